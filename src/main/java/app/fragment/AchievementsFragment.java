/*
 * Lets the user edit the award rows of a resume, opening ResumeDatabase when the view is created.
 * Stored achievements load into an AchievementAdapter, which always gets at least one blank row.
 * Add appends another row. Preview validates the rows and hands them through ResumeData to
 * PreviewSectionActivity, sometimes after an interstitial ad. Save validates, replaces the stored
 * rows and leaves the screen.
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.nlbn.ads.util.AdsHelper;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import app.adapter.AchievementAdapter;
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

/**
 * Editor for the awards (achievements) list. Rows live in an AchievementAdapter and reach ResumeDatabase only when Save
 * is tapped.
 */
public class AchievementsFragment extends ResumeFragment implements View.OnClickListener {

    LinearLayout btnAdd, btnSave, llButton, llNodata, btnPreview, viewContent;
    RecyclerView rvContent;
    AchievementAdapter adapter;
    ResumeDatabase dataStore;
    /**
     * The list read from the database and handed to the adapter.
     */
    List<TextItem> items;

    public AchievementsFragment() {
        // Required empty public constructor
    }

    /**
     * Returns true only when every row has non-blank text; on the first blank row it shows a toast
     * and returns false.
     */
    private boolean validateItems() {
        for (TextItem item : adapter.getItems()) {
            // Blank means empty after trimming, so a row of only spaces also fails.
            if (item.getText().trim().equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    /**
     * Wires the three buttons to onClick, which tells them apart by view id.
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
        // open comes before prepareDatabase and the reads; a failing prepareDatabase is only
        // printed, and loading goes on.
        dataStore = new ResumeDatabase(getActivity());
        dataStore.open();
        try {
            dataStore.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        items = dataStore.getAchievements();
        adapter = new AchievementAdapter(items, dataStore, this);
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContent.setItemAnimator(new DefaultItemAnimator());
        rvContent.setAdapter(adapter);

        // Must follow the adapter's creation, since ensureEmptyItem reads its item count.
        ensureEmptyItem();
    }

    /**
     * Builds the fragment with its resume info set through the ResumeFragment base.
     */
    public static ResumeFragment newInstance(FragmentArgs resumeInfo) {
        AchievementsFragment fragment = new AchievementsFragment();
        fragment.setResumeInfo(resumeInfo);
        return fragment;
    }

    /**
     * Guarantees at least one row, so a new section has a field to type in.
     */
    public void ensureEmptyItem() {
        // A count of 0 gets a single blank row; any existing row, even a blank one, is left as it
        // is.
        if (adapter.getItemCount() <= 0) {
            adapter.addItem(new TextItem(""));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAdd) {
            // Add does not validate, so several blank rows can pile up; Preview and Save reject
            // them later.
            viewContent.setVisibility(View.VISIBLE);
            llButton.setVisibility(View.VISIBLE);
            adapter.addItem(new TextItem(""));
        } else if (id == R.id.btnPreview) {
            // An empty list has nothing to preview, so the click stops with a toast before
            // validation.
            if (adapter.getItems().size() == 0) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateItems()) {
                return;
            }
            // The preview screen reads from ResumeData, so the edited rows are handed over unsaved.
            ResumeData.awards = adapter.getItems();
            // The ad is shown only when one is cached, the device is online and the remote setting
            // allows it; otherwise the preview opens at once.
            if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {
                AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                    @Override
                    public void onNextAction() {
                        super.onNextAction();
                        // The preview opens only once the ad flow calls onNextAction, and a fresh
                        // interstitial is then requested for the next time.
                        startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
                        AdCache.loadInterstitial(requireContext());
                    }
                });
            } else {
                startActivity(new Intent(requireActivity(), PreviewSectionActivity.class));
            }
        } else if (id == R.id.btnSave) {
            // An empty list clears the stored rows; otherwise the stored rows are replaced.
            if (adapter.getItems().size() != 0) {
                if (!validateItems()) {
                    return;
                }
            }
            if (dataStore.hasAchievements()) {
                dataStore.deleteAchievements();
            }
            // Rows are inserted one by one, in adapter order.
            for (TextItem item : adapter.getItems()) {
                dataStore.insertAchievement(item);
            }
            // Back navigation comes first; the saved toast follows in the same click.
            getActivity().onBackPressed();

            Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievements, container, false);

        bindViews(view);

        setupList();
        // An interstitial is requested only when none is cached, so reopening the editor does not
        // replace an ad already loaded.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onCreateView opened for this view.
        dataStore.close();
    }
}
