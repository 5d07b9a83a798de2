/*
 * Edits the resume's interests as a list of text rows. onCreateView binds the buttons, then
 * setupList opens a ResumeDatabase, loads the stored interests into an InterestAdapter and adds a
 * blank row when none came back; that database stays open until onDestroyView closes it. Preview
 * copies the rows into ResumeData.hobbies and opens PreviewSectionActivity, showing a cached
 * interstitial first when allowed. Save rewrites the stored interests from the adapter and returns
 * to the previous screen. Both actions go through validateItems, which refuses any blank row.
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

import app.adapter.InterestAdapter;
import callback.AdCallback;
import app.resume2.ResumeDatabase;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;

import model.FragmentArgs;
import model.TextItem;

import java.io.IOException;
import java.util.List;

public class InterestsFragment extends ResumeFragment implements View.OnClickListener {

    LinearLayout btnAdd, btnSave,llButton, llNodata,btnPreview,viewContent;
    RecyclerView rvContent;
    InterestAdapter adapter;
    /**
     * Opened in setupList and closed in onDestroyView, so onClick can only read and write through
     * it while the view exists.
     */
    ResumeDatabase dataStore;
    /**
     * Filled from the database in setupList and handed to the adapter; each new view assigns a
     * fresh list here rather than refilling the old one.
     */
    List<TextItem> items;

    public InterestsFragment() {
        // Required empty public constructor
    }

    /**
     * Trims each row before testing, so a row of only spaces counts as blank: rows "Music" and "
     * " stop at the second with the empty message and return false. An empty list passes, which is
     * why onClick checks the size on its own.
     */
    private boolean validateItems() {
        for (TextItem item : adapter.getItems()) {
            if (item.getText().trim().equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    /**
     * Must run before setupList, which uses rvContent. All three buttons share onClick, which
     * switches on the view id.
     */
    private void bindViews(View view) {
        viewContent = view.findViewById(R.id.viewContent);
        rvContent = view.findViewById(R.id.rv_content);
        btnAdd = view.findViewById(R.id.btnAdd);
        btnSave = view.findViewById(R.id.btnSave);
        llNodata = view.findViewById(R.id.llNodata);
        llButton = view.findViewById(R.id.llButton);
        btnPreview = view.findViewById(R.id.btnPreview);

        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPreview.setOnClickListener(this);

    }

    private void setupList() {
        // The database is opened and prepared before any read; if preparation throws IOException
        // the trace is printed and loading still goes on against the opened store.
        dataStore = new ResumeDatabase(getActivity());
        dataStore.open();
        try {
            dataStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        items = dataStore.getInterests();
        // Besides the rows, the adapter gets the database and this fragment; the true flag is the
        // only argument that differs from the language screen's adapter.
        adapter = new InterestAdapter(items, true, dataStore,this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rvContent.setLayoutManager(layoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setAdapter(adapter);

        // Runs after setAdapter, so a blank row, when needed, goes through the adapter and shows
        // in the list.
        ensureEmptyItem();
    }

    /**
     * Factory that passes the fragment arguments to the inherited setResumeInfo; the public empty
     * constructor remains for the framework's own re-creation.
     */
    public static ResumeFragment newInstance(FragmentArgs resumeInfo) {
        InterestsFragment fragment = new InterestsFragment();
        fragment.setResumeInfo(resumeInfo);
        return fragment;
    }

    /**
     * Guarantees at least one row, so a new section has a field to type in. That blank row blocks
     * Save and Preview until it is filled, because validateItems rejects it.
     */
    public void ensureEmptyItem() {
        if (adapter.getItemCount() <= 0) { // there's no item
            adapter.addItem(new TextItem(""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Makes the list area and button bar visible and appends a blank row, which must be
            // filled before Save or Preview succeed.
            case R.id.btnAdd:
                viewContent.setVisibility(View.VISIBLE);
                llButton.setVisibility(View.VISIBLE);
                adapter.addItem(new TextItem(""));
                return;
            case R.id.btnPreview:
                // Rejected here because validateItems alone would let an empty list through.
                if (adapter.getItems().size() == 0) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!validateItems()) {
                    return;
                }
                // The preview reads the rows from ResumeData; nothing is written to the database
                // on this path.
                ResumeData.hobbies = adapter.getItems();

                // An ad is shown only when one is cached, the device is online and remote config
                // enables it; otherwise the preview opens at once. After the ad, onNextAction
                // opens the preview and loads the next interstitial into the cache.
                if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {
                    AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                        @Override
                        public void onNextAction() {
                            super.onNextAction();
                            startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                            AdCache.loadInterstitial(requireContext());
                        }
                    });

                }else {
                    startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                }
                return;
            case R.id.btnSave:
                // With no rows, Save skips validation, deletes the stored interests and leaves
                // with the saved message.
                if (adapter.getItems().size() == 0) {
                    dataStore.deleteInterests();
                    getActivity().onBackPressed();

                    Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (!validateItems()) {
                    return;
                }
                // When interests are already stored they are deleted first; either branch then
                // inserts each adapter row in list order.
                if (dataStore.hasInterests()) {
                    dataStore.deleteInterests();
                    for (TextItem item : adapter.getItems()) {
                        dataStore.insertInterest(item);
                    }
                } else {
                    for (TextItem item : adapter.getItems()) {
                        dataStore.insertInterest(item);
                    }
                }
                // Leaves through the activity's back handling before the centered confirmation
                // toast is built and shown.
                getActivity().onBackPressed();

                Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            default:
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_interests, container, false);

        bindViews(view);

        setupList();
        // Loads an interstitial only when none is cached, so a later Preview has one to show and
        // an existing one is reused.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }

        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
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
        dataStore.close();
    }
}
