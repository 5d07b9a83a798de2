/*
 * Edits the career objective as a single text field. bindViews fills it from AppPrefs, the help
 * button opens HelpActivity, and onResume takes any text picked there from HelpResult. Preview
 * puts the trimmed text into ResumeData.summary and opens PreviewSectionActivity, after a cached
 * interstitial when allowed, without saving it. Save writes the trimmed text to AppPrefs and
 * returns to the previous screen.
 */
package app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.nlbn.ads.util.AdsHelper;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.HelpActivity;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;

import callback.AdCallback;
import help.HelpResult;
import app.resume.AdCache;
import app.resume.ResumeData;
import app.utils.RemoteConfig;
import app.utils.ResumeFragment;
import util.AppPrefs;

import model.FragmentArgs;

import java.util.Objects;

public class ObjectiveFragment extends ResumeFragment implements View.OnClickListener {


    LinearLayout viewContent, btnSave, btnSelectObj,listHelp,btnPreview;
    EditText editObjective;

    public ObjectiveFragment() {
        // Required empty public constructor
    }

    /**
     * Fills the field from saved preferences each time the view is created; onResume, which runs
     * later, may replace that text with a help pick.
     */
    private void bindViews(View view) {
        viewContent = view.findViewById(R.id.viewContent);
        btnSave = view.findViewById(R.id.btnSave);
        editObjective = view.findViewById(R.id.edit_obj);
        btnSelectObj = view.findViewById(R.id.btnSelectObj);
        listHelp = view.findViewById(R.id.listHelp);
        btnPreview = view.findViewById(R.id.btnPreview);

        btnSave.setOnClickListener(this);
        btnSelectObj.setOnClickListener(this);
        btnPreview.setOnClickListener(this);
        editObjective.setText(AppPrefs.getObjective(getContext()));
    }





    /**
     * Factory that passes the arguments to the inherited setResumeInfo; the empty constructor
     * remains for framework re-creation.
     */
    public static ResumeFragment newInstance(FragmentArgs resumeInfo) {
        ObjectiveFragment fragment = new ObjectiveFragment();
        fragment.setResumeInfo(resumeInfo);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSelectObj:
                // The FRAGMENT extra tells HelpActivity which list to show; the chosen text comes
                // back through HelpResult in onResume, not as an activity result.
                Intent intent = new Intent(requireActivity(), HelpActivity.class);
                intent.putExtra("FRAGMENT",41);
                startActivity(intent);
                return;
            case R.id.btnPreview:
                // Blank or spaces-only text is rejected, and only the trimmed text reaches the
                // preview.
                String content = editObjective.getText().toString().trim();
                if (content.equals("")) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only ResumeData changes; the objective in AppPrefs keeps its old value until
                // Save.
                ResumeData.summary = content;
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
                // Same blank check as Preview, so a spaces-only objective is never stored.
                String objective = editObjective.getText().toString().trim();
                if (objective.equals("")) {
                    Toast.makeText(getContext(), R.string.empty, Toast.LENGTH_SHORT).show();
                    return;
                }
                AppPrefs.setObjective(getContext(), objective.trim());

                // Leaves through the activity's back handling before showing the centered
                // confirmation toast.
                getActivity().onBackPressed();

                Toast toast = Toast.makeText(getContext(), R.string.saved, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            default:
                return;
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_objective, container, false);

        bindViews(view);

        // Loads an interstitial only when none is cached, so Preview can show one later.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // take over a text picked on the help screen
        if (!Objects.equals(HelpResult.selectedText, "")) {
            editObjective.setText(HelpResult.selectedText);
            // Resetting the shared value applies a pick once, so later resumes keep whatever the
            // user typed since.
            HelpResult.selectedText = "";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle b) {
        super.onCreate(b);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
}
