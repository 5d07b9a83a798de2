/*
 * Edits the resume's languages as a list of text rows, in the same way as the interests screen.
 * onCreateView binds the buttons, then setupList opens a ResumeDatabase, refills the items list
 * from the stored languages, wraps it in an InterestAdapter and adds a blank row when empty;
 * onDestroyView closes that database. Preview puts the rows into ResumeData.languages and opens
 * PreviewSectionActivity, after a cached interstitial when allowed. Save rewrites the stored
 * languages from the adapter and leaves. Both actions first require that no row is blank.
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
import java.util.ArrayList;
import java.util.List;

public class LanguageFragment extends ResumeFragment implements View.OnClickListener {


    LinearLayout viewContent, btnAdd, btnSave, llNodata, llButton,btnPreview;
    RecyclerView rvContent;
    InterestAdapter adapter;
    /**
     * Created once with the fragment and never reassigned, so every adapter built in setupList
     * wraps this same list instance.
     */
    List<TextItem> items = new ArrayList<>();
    /**
     * Opened in setupList and closed in onDestroyView; onClick reads and writes languages through
     * it only while the view exists.
     */
    ResumeDatabase dataStore;

    public LanguageFragment() {
        // Required empty public constructor
    }

    /**
     * Must run before setupList, which needs rvContent; the three buttons share onClick.
     */
    private void bindViews(View view) {
        viewContent = view.findViewById(R.id.viewContent);
        rvContent = view.findViewById(R.id.rv_content);
        btnPreview = view.findViewById(R.id.btnPreview);
        btnAdd = view.findViewById(R.id.btnAdd);
        btnSave = view.findViewById(R.id.btnSave);
        llNodata = view.findViewById(R.id.llNodata);
        llButton = view.findViewById(R.id.llButton);

        btnAdd.setOnClickListener(this);
        btnSave.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
    }

    private void setupList() {
        // The store is opened, then prepared; an IOException is printed and loading continues
        // against the opened store.
        dataStore = new ResumeDatabase(getActivity());
        dataStore.open();
        try {
            dataStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Clearing matters when the view is built again for the same fragment, as on return from
        // the back stack: without it the stored languages would be appended a second time.
        items.clear();
        items.addAll(dataStore.getLanguages());
        // Same adapter as the interests screen, built with the false flag instead of true.
        adapter = new InterestAdapter(items, false, dataStore,this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        rvContent.setLayoutManager(layoutManager);
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setAdapter(adapter);

        // Called after setAdapter so a blank row added to an empty list shows up.
        ensureEmptyItem();
    }

    /**
     * Factory that passes the arguments to the inherited setResumeInfo; the empty constructor
     * remains for framework re-creation.
     */
    public static ResumeFragment newInstance(FragmentArgs resumeInfo) {
        LanguageFragment fragment = new LanguageFragment();
        fragment.setResumeInfo(resumeInfo);
        return fragment;
    }

    /**
     * Each row is trimmed before the test, so rows "English" and " " fail at the second with the
     * empty message. An empty list returns true, so callers check the size first.
     */
    boolean validateItems() {
        for (TextItem item : adapter.getItems()) {
            if (item.getText().trim().equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;

    }

    /**
     * Keeps at least one row on screen. A row left blank blocks Save and Preview through
     * validateItems.
     */
    public void ensureEmptyItem() {
        if (adapter.getItemCount() <= 0) { // there's no item
            adapter.addItem(new TextItem(""));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAdd:
                // Unlike the interests screen, only the button bar is made visible; viewContent
                // keeps its current visibility.
                llButton.setVisibility(View.VISIBLE);
                adapter.addItem(new TextItem(""));
                return;
            case R.id.btnPreview:
                // Needed because validateItems accepts an empty list.
                if (adapter.getItems().size() == 0) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!validateItems()) {
                    return;
                }
                // Preview works from ResumeData only; the database is left unchanged on this path.
                ResumeData.languages = adapter.getItems();
                // Shows an ad only when one is cached, the device is online and remote config
                // enables it; after the ad, onNextAction opens the preview and caches the next
                // interstitial.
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
                // No rows means Save deletes the stored languages without validating and leaves
                // with the saved message.
                if (adapter.getItems().size() == 0) {
                    dataStore.deleteLanguages();
                    getActivity().onBackPressed();

                    Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                if (!validateItems()) {
                    return;
                }
                // Stored languages are deleted first when any exist; each branch then inserts
                // every adapter row in list order.
                if (dataStore.hasLanguages()) {
                    dataStore.deleteLanguages();
                    for (TextItem item : adapter.getItems()) {
                        dataStore.insertLanguage(item);
                    }
                } else {
                    for (TextItem item : adapter.getItems()) {
                        dataStore.insertLanguage(item);
                    }
                }
                // Leaves via the activity's back handling, then shows the centered long
                // confirmation toast.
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
        View view = inflater.inflate(R.layout.fragment_language, container, false);

        bindViews(view);

        setupList();
        // Loads an interstitial only when none is cached, so Preview can show one later.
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
