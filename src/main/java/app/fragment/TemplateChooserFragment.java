/*
 * Shows the resume template gallery. onViewCreated opens the database, reads the ids of unlocked
 * templates, builds the list with loadTemplates and hands it to an adapter. Tapping an unlocked
 * template stores its id in HtmlBuffer and opens the template viewer. Tapping a locked one shows a
 * reward dialog that records the unlock. A local broadcast with action "loadAds" rebuilds the
 * whole list, while returning from the viewer rebinds only the ad rows.
 */
package app.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.CvAdsAdapter;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import model.TemplateItem;
import app.utils.RemoteConfig;
import com.bumptech.glide.Glide;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.ViewTemplateActivity;
import util.ClickAnalytics;
import util.HtmlBuffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TemplateChooserFragment extends Fragment {
    CvAdsAdapter templateAdapter;
    List<TemplateItem> templates;
    RecyclerView recyclerView;

    ResumeDatabase dataHelper;


    /**
     * Acts only after the adapter exists. The old list is cleared in place, loadTemplates then
     * assigns a fresh list, and setItems receives it. The purchasedIds read in onViewCreated are
     * reused, not read again.
     */
    BroadcastReceiver adsReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (templateAdapter != null) {
                if (templates != null) {
                    templates.clear();
                }
                loadTemplates();
                templateAdapter.setItems(templates);
            }
        }
    };

    /**
     * Returns {@code true} if the device has an active, connected network.
     * Used to skip native-ad slot items when offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) getActivity()
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * registerForActivityResult must be called before the fragment reaches STARTED. As a field
     * initializer, it runs while the fragment is constructed.
     */
    ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Refresh the native ad slots after returning from the template screen
                    if (!isNetworkAvailable()
                            || !com.nlbn.ads.util.ConsentManager.getInstance(requireActivity()).canRequestAds()) {
                        return;
                    }
                    // Only ad rows are rebound; template rows are left as they are.
                    for (TemplateItem item : templates) {
                        if (item.isAd()) {
                            templateAdapter.notifyItemChanged(templates.indexOf(item));
                        }
                    }
                }
            });
    /**
     * Ids read from the database in onViewCreated. loadTemplates marks the matching items as
     * purchased, so this must be set before the first load.
     */
    List<Integer> purchasedIds;

    /**
     * Reloads the cached ads first, and launches through resultLauncher so the callback above runs
     * on return whatever the result code.
     */
    public void openViewTemplate() {
        AdCache.reloadAll(requireActivity());
        resultLauncher.launch(new Intent(requireActivity(), ViewTemplateActivity.class));
    }

    /**
     * Rebuilds the list from scratch on each call. There are 19 templates in groups of four, with
     * an optional ad slot after templates 4, 8, 12 and 16. With all four slots the list has 23
     * items; offline it has 19. Each slot needs network, its own remote config switch and the consent
     * check.
     */
    public void loadTemplates() {
        templates = new ArrayList<>();
        // Template rows pass false as the last argument; ad slots pass true with a zero drawable.
        templates.add(new TemplateItem(1, R.drawable.temp1, true, false));
        templates.add(new TemplateItem(2, R.drawable.temp2, true, false));
        templates.add(new TemplateItem(3, R.drawable.temp3, true, false));
        templates.add(new TemplateItem(4, R.drawable.temp4, true, false));

        // Native ad slot, only when online and enabled
        if (isNetworkAvailable()
                && RemoteConfig.isLoadNativeHome(requireContext())
                && com.nlbn.ads.util.ConsentManager.getInstance(requireActivity()).canRequestAds()) {
            // Slot ids 0 to 3 overlap template ids 1 to 3, so the purchase pass at the end also
            // matches those slots.
            templates.add(new TemplateItem(0, 0, true, true));
        }

        templates.add(new TemplateItem(5, R.drawable.temp5, true, false));
        templates.add(new TemplateItem(6, R.drawable.temp6, true, false));
        templates.add(new TemplateItem(7, R.drawable.temp7, true, false));
        templates.add(new TemplateItem(8, R.drawable.temp8, true, false));

        if (isNetworkAvailable()
                && RemoteConfig.isLoadNativeHome1(requireContext())
                && com.nlbn.ads.util.ConsentManager.getInstance(requireActivity()).canRequestAds()) {
            templates.add(new TemplateItem(1, 0, true, true));
        }

        templates.add(new TemplateItem(9, R.drawable.temp9, true, false));
        templates.add(new TemplateItem(10, R.drawable.temp10, true, false));
        templates.add(new TemplateItem(11, R.drawable.temp11, true, false));
        templates.add(new TemplateItem(12, R.drawable.temp12, true, false));

        if (isNetworkAvailable()
                && RemoteConfig.isLoadNativeHome2(requireContext())
                && com.nlbn.ads.util.ConsentManager.getInstance(requireActivity()).canRequestAds()) {
            templates.add(new TemplateItem(2, 0, true, true));
        }

        templates.add(new TemplateItem(13, R.drawable.temp13, true, false));
        templates.add(new TemplateItem(14, R.drawable.temp14, true, false));
        templates.add(new TemplateItem(15, R.drawable.temp15, true, false));
        templates.add(new TemplateItem(16, R.drawable.temp16, true, false));

        if (isNetworkAvailable()
                && RemoteConfig.isLoadNativeHome3(requireContext())
                && com.nlbn.ads.util.ConsentManager.getInstance(requireActivity()).canRequestAds()) {
            templates.add(new TemplateItem(3, 0, true, true));
        }

        templates.add(new TemplateItem(17, R.drawable.temp17, true, false));
        templates.add(new TemplateItem(18, R.drawable.temp18, true, false));
        templates.add(new TemplateItem(19, R.drawable.temp19, true, false));


        // Marks each item whose id is in purchasedIds; for example, ids [2, 7] flag templates 2
        // and 7. The cost is the number of items times the number of ids.
        for (TemplateItem list : templates) {
            for (int item : purchasedIds) {
                if (list.getId() == item) {
                    list.setPurchased(true);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(adsReceiver);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The receiver's null check on templateAdapter covers a broadcast that arrives before the
        // adapter is assigned below.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(adsReceiver, new IntentFilter("loadAds"));

        recyclerView = view.findViewById(R.id.recycler_view);

        dataHelper = new ResumeDatabase(getActivity());

        dataHelper.open();
        try {
            dataHelper.prepareDatabase();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Must be read before loadTemplates, which uses it to flag unlocked templates.
        purchasedIds = dataHelper.getActiveTemplates();

        loadTemplates();

        // Fills the shared ResumeData with sample values before any template can be opened.
        ResumeData.fillSampleData();

        templateAdapter = new CvAdsAdapter(templates, requireActivity(), new CvAdsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(TemplateItem item) {
                ClickAnalytics.logTemplateClick(requireActivity(), item.getId());
                // The locked branch never opens the viewer itself, so after unlocking, the user
                // taps the template again.
                if (item.isUnlocked()) {
                    HtmlBuffer.templateId = item.getId();
                    openViewTemplate();

                } else {

                    // Locked template: offer a rewarded ad to unlock it
                    Dialog dialog = new Dialog(requireActivity());
                    View view = LayoutInflater.from(requireActivity()).inflate(R.layout.dialog_ads_reward, null, false);

                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog is 80% of the screen width; for example, 1080 px gives 864 px.
                    double pixels = 0.8;
                    int width = (int) (getResources().getDisplayMetrics().widthPixels * pixels);
                    dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
                    ImageView imageView = view.findViewById(R.id.ivGif);
                    TextView textView = view.findViewById(R.id.tvWatch);
                    Glide.with(requireActivity()).asGif().load(R.drawable.gif_reward).into(imageView);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Tapping the watch text records the unlock at once. The id is stored,
                            // so the next loadTemplates marks it purchased, and markSelected
                            // updates the adapter's row.
                            dialog.dismiss();
                            dataHelper.insertActiveTemplate(item.getId());
                            templateAdapter.markSelected(item);
                        }
                    });
                    dialog.show();
                }
            }
        });


        recyclerView.setAdapter(templateAdapter);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_choose_template, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database that onViewCreated opened for this view.
        dataHelper.close();
    }
}
