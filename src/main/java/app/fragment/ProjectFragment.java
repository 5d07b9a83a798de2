/*
 * Lets the user edit a resume's project entries as a list of title and description rows stored in
 * a ResumeDatabase. onCreateView inflates the layout, wires the add, save and preview buttons,
 * opens the store, loads the saved projects into the adapter and seeds one blank row when there
 * are none. Save and preview both validate the adapter's current list first. Save rewrites the
 * stored projects and leaves the screen. Preview publishes the list to ResumeData and opens the
 * preview screen, sometimes after an interstitial ad.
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

public class ProjectFragment extends ResumeFragment implements View.OnClickListener {
    LinearLayout emptyView;
    LinearLayout contentView;
    LinearLayout addButton;
    LinearLayout saveButton;
    RecyclerView recyclerView;
    ResumeDatabase store;
    LinearLayout buttonBar;
    LinearLayout previewButton;
    List<Project> items;
    ValueDescriptionAdapter adapter;

    public ProjectFragment() {
    }

    /**
     * Must run before setupList, because setupList uses recyclerView; clicks on all three buttons
     * go to onClick.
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
     * An IOException from prepareDatabase is only printed, so loading goes on and getProjects
     * reads whatever the store then holds.
     */
    private void setupList() {
        store = new ResumeDatabase(getActivity());
        store.open();
        try {
            store.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        items = store.getProjects();
        adapter = new ValueDescriptionAdapter(items, Boolean.TRUE, store, ProjectFragment.this);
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
        ResumeFragment projectFragment = new ProjectFragment();
        projectFragment.setResumeInfo(args);
        return projectFragment;
    }

    /**
     * Stops at the first row whose title and description are both blank after trimming and shows
     * the empty message. One filled field is enough: title "App" with description "  " passes,
     * while "" with " " fails.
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

    public void addEmptyItem() {
        // Adds a blank Project only when the adapter has no rows, so a user with no saved projects
        // starts with a form instead of an empty list.
        if (adapter.getItemCount() <= 0) {
            adapter.addItem(new Project("", ""));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAdd) {
            contentView.setVisibility(View.VISIBLE);
            buttonBar.setVisibility(View.VISIBLE);
            adapter.addItem(new Project("", ""));
        } else if (id == R.id.btnPreview) {
            // An empty list can't be previewed; the user gets the empty message and nothing else
            // changes.
            if (adapter.getItems().size() == 0) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateItems()) {
                return;
            }
            // Set before either branch below, so ResumeData.projects already holds this list when
            // the preview screen starts.
            ResumeData.projects = adapter.getItems();
            // Show the interstitial first when one is loaded, then open the preview
            if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext())
                    && RemoteConfig.isLoadInterAllItem(requireContext())) {
                // The ad is shown only when one is cached, the device is online and the remote
                // setting allows it; otherwise the preview opens at once.
                AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        // After the ad, the preview opens and a new interstitial is requested so a
                        // later tap can show one again.
                        startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                        AdCache.loadInterstitial(requireContext());
                    }
                });
            } else {
                startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
            }
        } else if (id == R.id.btnSave) {
            // An empty list skips validation: all stored projects are cleared, the screen closes
            // and a centered saved message appears.
            if (adapter.getItems().size() == 0) {
                store.deleteProjects();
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
            if (store.hasProjects()) {
                store.deleteProjects();
                // Items are inserted in list order. The two branches differ only in the clearing
                // call made when hasProjects reports stored rows.
                for (Project project : adapter.getItems()) {
                    store.insertProject(project);
                }
            } else {
                for (Project project : adapter.getItems()) {
                    store.insertProject(project);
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
        View view = inflater.inflate(R.layout.fragment_project, container, Boolean.FALSE);
        bindViews(view);
        setupList();
        // Requests an interstitial up front when none is cached, so one may be ready by the time
        // preview is tapped.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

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
        store.close();
    }
}
