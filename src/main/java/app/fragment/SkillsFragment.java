/*
 * Edits the resume's skills list. onCreateView binds the views, opens the resume database and
 * loads the stored skills into an adapter, which also gets the database and this fragment. The
 * adapter's current items are the working copy that Add, Preview and Save act on. Preview checks
 * the items and copies them into ResumeData, sometimes after an interstitial ad, while Save
 * replaces the stored skills with them. The database stays open while the view exists.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.SkillAdapter;
import callback.AdCallback;
import model.FragmentArgs;
import model.Skill;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import java.io.IOException;
import java.util.List;

public class SkillsFragment extends ResumeFragment implements View.OnClickListener {
    SkillAdapter skillsAdapter;
    List<Skill> skillItems;
    RecyclerView recyclerView;
    LinearLayout contentLayout, saveButton, listLayout, emptyLayout, addButton, buttonLayout, previewButton;
    ResumeDatabase dataHelper;

    private void bindViews(View rootView) {
        contentLayout = rootView.findViewById(R.id.viewContent);
        recyclerView = rootView.findViewById(R.id.rv_content);

        addButton = rootView.findViewById(R.id.btnAdd);

        saveButton = rootView.findViewById(R.id.btnSave);

        listLayout = rootView.findViewById(R.id.eduContent);

        emptyLayout = rootView.findViewById(R.id.llNodata);

        buttonLayout = rootView.findViewById(R.id.llButton);

        previewButton = rootView.findViewById(R.id.btnPreview);

        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);

    }

    /**
     * Opens the database and prepares it before the first query. An IOException from preparation
     * is only printed, and loading goes on with whatever getSkills returns.
     */
    private void setupRecyclerView() {
        dataHelper = new ResumeDatabase(getActivity());

        dataHelper.open();
        try {
            dataHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        skillItems = dataHelper.getSkills();
        skillsAdapter = new SkillAdapter(skillItems, dataHelper, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(skillsAdapter);

        // Adds one blank row when nothing is stored, so the list is never empty at first.
        ensureEmptyItem();
    }

    public static ResumeFragment newInstance(FragmentArgs args) {
        ResumeFragment fragment = new SkillsFragment();
        fragment.setResumeInfo(args);

        return fragment;
    }

    /**
     * Rejects the whole list if any skill name is blank after trimming, with one toast for the
     * first blank name. For example, names "Java" and "  " fail on the second.
     */
    boolean validateInputs() {
        for (Skill item : skillsAdapter.getItems()) {
            if (item.getName().trim().equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        return true;
    }

    /**
     * Adds a blank skill at level 4 only when the adapter has no items, so at most one row is
     * added per call.
     */
    public void ensureEmptyItem() {
        if (skillsAdapter.getItemCount() <= 0) {
            skillsAdapter.addItem(new Skill("", 4));
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.btnAdd) {
            listLayout.setVisibility(View.VISIBLE);
            buttonLayout.setVisibility(View.VISIBLE);

            // New rows start with an empty name and level 4. They must be named before Preview or
            // Save will pass validation.
            skillsAdapter.addItem(new Skill("", 4));

        } else if (id == R.id.btnPreview) {

            if (skillsAdapter.getItems().size() == 0) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateInputs()) {
                return;
            }

            // The list is stored before the ad decision, so both paths below preview the same
            // items.
            ResumeData.skills = skillsAdapter.getItems();
            // Show an interstitial before the preview when one is loaded and enabled
            if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {

                // The preview opens only in onNextAction, after the ad is done, and then a new
                // interstitial is requested for the next time.
                com.nlbn.ads.util.AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                        AdCache.loadInterstitial(requireContext());
                    }
                });
            } else {
                startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));

            }
        } else if (id == R.id.btnSave) {
            // An empty list on Save deletes all stored skills and leaves the screen, with no
            // validation.
            if (skillsAdapter.getItems().size() == 0) {
                dataHelper.deleteSkills();
                getActivity().onBackPressed();
                Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            if (!validateInputs()) {
                return;
            }
            // Both branches insert every item. The hasSkills branch deletes the old rows first, so
            // afterwards the stored skills equal the adapter's list.
            if (dataHelper.hasSkills()) {
                dataHelper.deleteSkills();

                for (Skill item : skillsAdapter.getItems()) {
                    dataHelper.insertSkill(item);
                }
            } else {
                for (Skill item : skillsAdapter.getItems()) {
                    dataHelper.insertSkill(item);
                }
            }

            getActivity().onBackPressed();
            Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View rootView = inflater.inflate(R.layout.fragment_skills, viewGroup, false);
        bindViews(rootView);
        setupRecyclerView();
        // Loads an interstitial only when none is cached, so Preview may have one ready.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }

        return rootView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onCreateView opened for this view.
        dataHelper.close();
    }
}
