/*
 * Lets the user edit a resume's references (position, company, name, email and phone) in a list
 * backed by a ResumeDatabase. onCreateView binds the buttons, opens the store, loads the stored
 * references into a ReferenceAdapter and seeds one blank Reference when there are none. Validation
 * is stricter than a blank check: every row needs an email and a phone that match Android's
 * address and phone patterns. Save replaces the stored references and closes the screen. Preview
 * publishes the list through ResumeData.references, sometimes after an interstitial.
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
import app.adapter.ReferenceAdapter;
import model.FragmentArgs;
import model.Reference;

import java.io.IOException;
import java.util.List;

import app.utils.RemoteConfig;
import app.utils.ResumeFragment;

import callback.AdCallback;

public class ReferenceFragment extends ResumeFragment implements View.OnClickListener {

    RecyclerView recyclerView;

    LinearLayout contentView;
    ResumeDatabase store;
    ReferenceAdapter adapter;
    List<Reference> items;
    LinearLayout emptyView;
    LinearLayout buttonBar;
    LinearLayout addButton;
    LinearLayout saveButton;
    LinearLayout previewButton;

    /**
     * Must run before setupList, which needs recyclerView; all three buttons route to onClick.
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
     * An IOException from prepareDatabase is printed and ignored, so getReferences still runs on
     * the opened store.
     */
    private void setupList() {
        store = new ResumeDatabase(getActivity());
        store.open();
        try {
            store.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        items = store.getReferences();
        adapter = new ReferenceAdapter(items, store, ReferenceFragment.this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        addEmptyItem();
    }

    /**
     * Attaches the resume arguments through setResumeInfo before returning the fragment.
     */
    public static ResumeFragment newInstance(FragmentArgs args) {
        ResumeFragment referenceFragment = new ReferenceFragment();
        referenceFragment.setResumeInfo(args);
        return referenceFragment;
    }

    /**
     * Checks each row in order and stops at the first failure, showing one message: empty, then
     * email, then phone.
     */
    boolean validateItems() {
        for (Reference reference : adapter.getItems()) {
            // Only a row with all five fields blank after trimming gets the empty message.
            if (reference.getPosition().trim().equals("") && reference.getCompany().trim().equals("") && reference.getName().trim().equals("") && reference.getEmail().trim().equals("") && reference.getPhone().trim().equals("")) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return false;
            }
            // Email is checked before phone, and neither is trimmed. Name "Ann" with an empty
            // email passes the blank check but fails here, because the pattern needs a full
            // address. So a reference can't be saved or previewed without both a valid email and a
            // valid phone.
            if (!isValidEmail(reference.getEmail())) {
                Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.email), Toast.LENGTH_SHORT).show();
                return false;
            } else if (!isValidPhone(reference.getPhone())) {
                Toast.makeText(getContext(), getString(R.string.err) + ": " + getString(R.string.phone), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }

    public void addEmptyItem() {
        if (adapter.getItemCount() <= 0) {
            adapter.addItem(new Reference("", "", "", "", ""));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnAdd) {
            buttonBar.setVisibility(View.VISIBLE);
            adapter.addItem(new Reference("", "", "", "", ""));
        } else if (id == R.id.btnPreview) {
            // An empty list can't be previewed; the empty message is shown instead.
            if (adapter.getItems().size() == 0) {
                Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                return;
            }
            if (!validateItems()) {
                return;
            }

            // Set before the ad decision, so ResumeData.references holds this list whichever
            // branch opens the preview.
            ResumeData.references = adapter.getItems();

            // Show the interstitial first when one is loaded, then open the preview
            if (AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext())
                    && RemoteConfig.isLoadInterAllItem(requireContext())) {
                // The ad is used only when one is cached, the device is online and the remote flag
                // allows it. Its callback opens the preview, then requests a fresh interstitial.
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
            // An empty list is saved without validation: stored references are deleted, the screen
            // closes and the saved message appears centered.
            if (adapter.getItems().size() == 0) {
                store.deleteReferences();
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
            if (store.hasReferences()) {
                store.deleteReferences();
                // References are inserted in list order. The branches differ only in clearing
                // stored rows first when hasReferences reports some.
                for (Reference reference : adapter.getItems()) {
                    store.insertReference(reference);
                }
            } else {
                for (Reference reference : adapter.getItems()) {
                    store.insertReference(reference);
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
        View view = inflater.inflate(R.layout.fragment_reference, container, Boolean.FALSE);
        bindViews(view);
        setupList();
        // Preloads an interstitial only when none is cached, so one may be ready when preview is
        // tapped.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }
        return view;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * matches() requires the whole string to fit the EMAIL_ADDRESS pattern, so an empty string or
     * one with surrounding spaces is rejected.
     */
    private boolean isValidEmail(String target) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    /**
     * The whole string must fit the PHONE pattern, which needs at least two digits, so an empty
     * phone fails.
     */
    private boolean isValidPhone(String target) {
        return android.util.Patterns.PHONE.matcher(target).matches();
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
