/*
 * Edits the education entries of a resume stored in a ResumeDatabase that onCreateView opens and
 * onDestroyView closes. Rows are loaded into an EducationAdapter, with a blank row added when the
 * store has none. Add appends a blank row; Preview copies the rows to ResumeData.educations and
 * opens PreviewSectionActivity, possibly after an interstitial; Save replaces the stored rows and
 * goes back. Preview and Save both refuse to proceed while any row has all four fields blank.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import app.adapter.EducationAdapter;
import model.Education;
import model.FragmentArgs;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;

import callback.AdCallback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class EducationFragment extends ResumeFragment implements View.OnClickListener {

    LinearLayout btnAdd, btnSave, btnPreview;
    RecyclerView recyclerView;
    EducationAdapter adapter;
    List<Education> items;
    LinearLayout eduContent, buttonBar;
    LinearLayout noDataView;

    ResumeDatabase dataStore;


    /**
     * Builds the fragment through setResumeInfo, so the resume arguments are set before it is
     * shown.
     */
    public static ResumeFragment newInstance(FragmentArgs args) {
        ResumeFragment fragment = new EducationFragment();
        fragment.setResumeInfo(args);
        return fragment;
    }


    /**
     * Returns false as soon as one row has degree, school, start and end date all blank after
     * trimming; a row with only a school filled passes.
     */
    boolean hasNoEmptyEntry() {
        for (Education edu : adapter.getItems()) {
            if ((edu.getDegree().trim().equals("")) && (edu.getSchool().trim().equals("")) &&
                    (edu.getStartDate().trim().equals("")) && (edu.getEndDate().trim().equals(""))) {
                return false;
            }
        }
        return true;
    }


    /**
     * items is the list given to the adapter; onClick and ensureOneEmptyItem append to it and then
     * call notifyDataSetChanged.
     */
    public void setupList() {
        items = dataStore.getEducations();
        adapter = new EducationAdapter(items, dataStore, this, new EducationAdapter.EducationCallback() {
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        ensureOneEmptyItem();
    }

    /**
     * Adds one blank row when the adapter reports none, so the form always shows a row. That
     * untouched row fails hasNoEmptyEntry, so saving or previewing it gives the empty message.
     */
    public void ensureOneEmptyItem() {
        Log.e("yyyyy 1",adapter.getItemCount()+"");
            if (adapter.getItemCount() <= 0) {
                items.add(new Education("", "", "", ""));
                adapter.notifyDataSetChanged();
            }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnAdd:
                // Makes the content area and button bar visible before appending a blank row.
                eduContent.setVisibility(LinearLayout.VISIBLE);
                buttonBar.setVisibility(LinearLayout.VISIBLE);
                items.add(new Education("", "", "", ""));
                adapter.notifyDataSetChanged();

                break;
            case R.id.btnPreview:
                if (adapter.getItems().size() == 0) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();

                } else if (!hasNoEmptyEntry()) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                } else {
                    // The preview reads the rows from ResumeData, so they are copied there before
                    // the activity starts, with or without an ad.
                    ResumeData.educations = adapter.getItems();


                    if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {
                        AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                            @Override
                            public void onAdFinished() {
                                super.onAdFinished();
                                // Started only after the ad finishes; a fresh interstitial is then
                                // requested.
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
                // With no rows, the stored educations are cleared, so an emptied list is saved as
                // empty.
                if (adapter.getItems().size() == 0) {
                    dataStore.deleteEducation();
                    getActivity().onBackPressed();
                    Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                } else if (!hasNoEmptyEntry()) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                } else {
                    // Old rows are deleted before all current rows are inserted, so a save
                    // replaces the stored list instead of adding to it; three stored rows edited
                    // down to two leave two.
                    if (dataStore.hasEducation()) {
                        dataStore.deleteEducation();
                        for (Education education : adapter.getItems()) {
                            dataStore.insertEducation(education);
                        }
                    } else {
                        for (Education education : adapter.getItems()) {
                            dataStore.insertEducation(education);
                        }
                    }
                    // Goes back to the previous screen first and then shows the saved toast
                    // centred.
                    getActivity().onBackPressed();
                    Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();

                }
                break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_education, container, false);
        btnAdd = view.findViewById(R.id.btnAdd);
        btnSave = view.findViewById(R.id.btnSave);
        recyclerView = view.findViewById(R.id.rv_content);
        eduContent = view.findViewById(R.id.eduContent);
        noDataView = view.findViewById(R.id.llNodata);
        buttonBar = view.findViewById(R.id.llButton);
        btnPreview = view.findViewById(R.id.btnPreview);

        items = new ArrayList<>();

        // Opened here and closed in onDestroyView. If prepareDatabase throws an IOException, the
        // error is only printed and the list still loads.
        dataStore = new ResumeDatabase(getActivity());
        dataStore.open();
        try {
            dataStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        setupList();

        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        // Requests an interstitial only when none is cached, so Preview has one ready.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }


        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onCreateView opened for this view.
        dataStore.close();
    }
}
