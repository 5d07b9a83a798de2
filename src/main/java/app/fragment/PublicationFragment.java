/*
 * Lets the user edit a resume's publication entries, each held as a Project with a title and a
 * description, in a list backed by a ResumeDatabase. onCreateView binds the buttons, opens the
 * store, loads the stored publications and seeds a blank row when the list is empty. Preview and
 * save both require every row to have some text. Save replaces the stored publications and closes
 * the screen. Preview puts the list in ResumeData.publications and opens the preview screen, after
 * an interstitial when conditions allow.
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

import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.nlbn.ads.util.AdsHelper;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import app.adapter.ValueDescriptionAdapter;
import model.FragmentArgs;
import model.Project;

import java.io.IOException;
import java.util.List;

import app.utils.RemoteConfig;
import app.utils.ResumeFragment;

import callback.AdCallback;

public class PublicationFragment extends ResumeFragment implements View.OnClickListener {

    RecyclerView recyclerView;

    LinearLayout buttonBar;
    LinearLayout contentView;
    ResumeDatabase store;
    ValueDescriptionAdapter adapter;
    List<Project> items;
    LinearLayout emptyView;
    LinearLayout addButton;
    LinearLayout saveButton;
    LinearLayout previewButton;

    public PublicationFragment() {
    }

    /**
     * Runs before setupList, which needs recyclerView; the add, save and preview buttons all
     * report to onClick.
     */
    private void bindViews(View view) {
        contentView = view.findViewById(R.id.viewContent);
        recyclerView = view.findViewById(R.id.rv_content);
        addButton = view.findViewById(R.id.btnAdd);
        saveButton = view.findViewById(R.id.btnSave);
        emptyView = view.findViewById(R.id.llNodata);
        buttonBar = view.findViewById(R.id.llButton);
        previewButton = view.findViewById(R.id.btnPreview);
        addButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        previewButton.setOnClickListener(this);
    }

    /**
     * A failed prepareDatabase only prints its IOException; getPublications still runs on the open
     * store.
     */
    private void setupList() {
        store = new ResumeDatabase(getActivity());
        store.open();
        try {
            store.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        items = store.getPublications();
        // Boolean.FALSE is the flag this screen gives the adapter, together with the shared store
        // and this fragment.
        adapter = new ValueDescriptionAdapter(items, Boolean.FALSE, store, PublicationFragment.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        addEmptyItem();
    }

    /**
     * Attaches the resume arguments through setResumeInfo before handing the fragment back.
     */
    public static ResumeFragment newInstance(FragmentArgs args) {
        ResumeFragment publicationFragment = new PublicationFragment();
        publicationFragment.setResumeInfo(args);
        return publicationFragment;
    }

    /**
     * A row fails only when both title and description trim to empty. For example, title "Paper"
     * with an empty description is accepted; the first fully blank row stops the check with the
     * empty message.
     */
    boolean validateItems() {
        for (Project project : adapter.getItems()) {
            if (project.getDescription().trim().equals("") && project.getTitle().trim().equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Keeps at least one editable row on screen by adding a blank entry when the adapter holds
     * none.
     */
    public void addEmptyItem() {
        if (adapter.getItemCount() <= 0) {
            adapter.addItem(new Project("", ""));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAdd) {
            // Only the button bar is made visible here before the blank row is appended.
            buttonBar.setVisibility(View.VISIBLE);
            adapter.addItem(new Project("", ""));
        } else if (id == R.id.btnPreview) {
            if (adapter.getItems().size() == 0) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateItems()) {
                return;
            }
            // Assigned before the ad decision, so the preview finds ResumeData.publications set on
            // either path.
            ResumeData.publications = adapter.getItems();
            // Show the interstitial first when one is loaded, then open the preview
            if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext())
                    && RemoteConfig.isLoadInterAllItem(requireContext())) {
                // Shown only with a cached ad, a network connection and the remote flag on; the
                // callback opens the preview and then requests the next interstitial.
                AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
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
            // Saving an empty list deletes every stored publication without validation, then
            // closes the screen with the centered saved message.
            if (adapter.getItems().size() == 0) {
                store.deletePublications();
                getActivity().onBackPressed();
                Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            if (!validateItems()) {
                return;
            }
            // Replace the stored entries with the current list
            if (store.hasPublications()) {
                store.deletePublications();
                // Rows are inserted in list order. The only difference between the branches is the
                // clearing call when hasPublications reports stored rows.
                for (Project project : adapter.getItems()) {
                    store.insertPublication(project);
                }
            } else {
                for (Project project : adapter.getItems()) {
                    store.insertPublication(project);
                }
            }
            getActivity().onBackPressed();
            Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_publication, container, Boolean.FALSE);
        bindViews(view);
        setupList();
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests an ad after the view exists, but only when none is already cached.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onCreateView opened for this view.
        store.close();
    }
}
