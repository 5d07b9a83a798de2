/*
 * Edits the work experience entries of a resume held in a ResumeDatabase, which setupList opens
 * during onCreateView and onDestroyView closes. Rows go into an ExperienceAdapter, with a blank
 * row added when the store has none. Add appends a blank row; Preview copies the rows into
 * ResumeData.experiences and opens PreviewSectionActivity, possibly after an interstitial; Save
 * replaces the stored rows, clears two ImmersiveActivity flags and goes back. Both Preview and
 * Save go through validateDates, which requires that no row is fully blank and that each row has
 * dates in dd/MM/yyyy form.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.nlbn.ads.util.AdsHelper;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.ImmersiveActivity;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import app.adapter.ExperienceAdapter;
import model.Experience;
import model.FragmentArgs;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;

import callback.AdCallback;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class ExperienceFragment extends ResumeFragment implements View.OnClickListener {
    LinearLayout btnSave, btnAdd, btnPreview;
    LinearLayout viewContent, buttonBar;
    LinearLayout noDataView;
    RecyclerView recyclerView;
    ExperienceAdapter adapter;
    List<Experience> items;
    ResumeDatabase dataStore;


    /**
     * Builds the fragment through setResumeInfo, so the resume arguments are set before it is
     * shown.
     */
    public static ResumeFragment newInstance(FragmentArgs args) {
        ResumeFragment fragment = new ExperienceFragment();
        fragment.setResumeInfo(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.btnAdd:
                // Makes the content area and button bar visible, then lets the adapter append a
                // blank row.
                viewContent.setVisibility(LinearLayout.VISIBLE);
                buttonBar.setVisibility(LinearLayout.VISIBLE);
                adapter.addItem(new Experience("", "", "", "", ""));
                break;
            case R.id.btnPreview:
                if (adapter.getItems().size() == 0) {

                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                } else if (!validateDates()) {
                }
                else {
                    // Rows are copied to ResumeData before the preview starts, whether or not an
                    // ad is shown first.
                    ResumeData.experiences = adapter.getItems();
                    if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {
                        AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                            @Override
                            public void onAdFinished() {
                                super.onAdFinished();
                                startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                                AdCache.loadInterstitial(requireContext());
                            }
                        });
                    } else {
                        startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                    }
                }
                break;
            case R.id.btnSave:
                // With no rows, the stored experiences are cleared and the screen closes as a
                // successful save.
                if (adapter.getItems().size() == 0) {
                    dataStore.deleteExperiences();
                    getActivity().onBackPressed();
                    Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
                else if (validateDates()) {
                    // Stored rows are deleted before the current ones are inserted, so the save
                    // replaces the list; two stored rows edited down to one leave one.
                    if (dataStore.hasExperience()) {
                        dataStore.deleteExperiences();
                        for (Experience experience : adapter.getItems()) {
                            dataStore.insertExperience(experience);
                        }
                    } else {
                        for (Experience experience : adapter.getItems()) {
                            dataStore.insertExperience(experience);
                        }
                    }
                    ImmersiveActivity.needsRefresh = false;
                    ImmersiveActivity.needsReload = false;
                    getActivity().onBackPressed();
                    Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();


                }
                break;
        }
    }

    /**
     * Checks rows in order and stops at the first failure, showing its own toast: a fully blank
     * row gives the empty message, and otherwise the start and end dates must parse as dd/MM/yyyy.
     * A row with only a job title fails at its empty start date; start "01/02/2020" with end
     * "2020-02-01" fails on the end date.
     */
    private boolean validateDates() {
        // A new formatter is made for each call and used only inside this method.
        DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        for (Experience experience : adapter.getItems()) {
            if ((experience.getJobTitle().trim().equals("")) && (experience.getDescription().trim().equals(""))
                    && (experience.getStartDate().trim().equals("")) && (experience.getEndDate().trim().equals(""))&& (experience.getCompany().trim().equals(""))) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            } else {
                try {
                    formatter.parse(experience.getStartDate().trim());
                } catch (Exception e) {
                    Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.start_date), Toast.LENGTH_SHORT).show();
                    return false;
                }
                try {
                    formatter.parse(experience.getEndDate().trim());
                } catch (Exception e) {
                    Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.end_date), Toast.LENGTH_SHORT).show();
                    return false;
                }

            }

        }
        return true;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_experience, container, false);
        bindViews(view);
        setupList();
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * Finds the views, wires all three buttons to onClick and preloads an interstitial. setupList
     * uses the recyclerView found here, so it must run after this method.
     */
    private void bindViews(View v) {
        viewContent = v.findViewById(R.id.viewContent);
        noDataView = v.findViewById(R.id.llNodata);
        recyclerView = v.findViewById(R.id.rv_content);
        btnAdd = v.findViewById(R.id.btnAdd);
        btnSave = v.findViewById(R.id.btnSave);
        buttonBar = v.findViewById(R.id.llButton);
        btnPreview = v.findViewById(R.id.btnPreview);


        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPreview.setOnClickListener(this);

        // Requests an interstitial only when none is cached, so Preview has one ready.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }

    }

    /**
     * Opens the database that onDestroyView closes. An IOException from prepareDatabase is only
     * printed, and the rows are still read.
     */
    private void setupList() {
        dataStore = new ResumeDatabase(getActivity());
        dataStore.open();
        try {
            dataStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        items = dataStore.getExperiences();
        adapter = new ExperienceAdapter(items, dataStore, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ensureOneEmptyItem();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Adds one blank row when the adapter has none. That row fails validateDates, so Save or
     * Preview on an untouched screen shows the empty message.
     */
    public void ensureOneEmptyItem() {
        if (adapter.getItemCount() <= 0) {
            adapter.addItem(new Experience("", "", "", "", ""));

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onCreateView opened for this view.
        dataStore.close();
    }
}
