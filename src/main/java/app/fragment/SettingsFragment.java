/*
 * Shows the settings rows for language, share, rating and privacy. onViewCreated binds the views
 * and wires the clicks. onResume refreshes the language label again, so a choice made in the
 * language screen shows on return. The rating row opens a star dialog: one to four stars are
 * recorded at once and hide the row, while higher values go through the Play in-app review flow
 * and are recorded when it finishes. A rated flag in preferences decides whether the row is shown.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.resume.AdCache;
import app.utils.AppUtils;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.nlbn.ads.util.AppResumeManager;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.HomeActivity;
import com.draberex.builder.cv.maker.pdf.activity.LanguageActivity;
import com.draberex.builder.cv.maker.pdf.activity.PrivacyActivity;
import util.AppPrefs;

public class SettingsFragment extends Fragment {

    View rootView;
    RelativeLayout languageLayout;
    RelativeLayout shareLayout;
    RelativeLayout ratingLayout;
    RelativeLayout policyLayout;
    TextView selectedLanguageText;
    /**
     * Starts true and is cleared when the share chooser is opened.
     */
    private boolean autoRatingPrompt = true;

    /**
     * Matches the click-listener shape used by the Not now button. The view argument is ignored
     * and the dialog is closed.
     */
    private static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    private void openLanguage(View view) {
        startActivity(new Intent(requireContext(), LanguageActivity.class));
    }

    private void onRatingClicked(View view) {
        showRatingDialog();
    }

    private void onShareClicked(View view) {
        shareApp();
    }

    private void openPrivacy(View view) {
        startActivity(new Intent(requireContext(), PrivacyActivity.class));
    }

    /**
     * Builds a new star dialog on each tap of the rating row. The dialog can be cancelled by back
     * or by touching outside, which records nothing.
     */
    private void showRatingDialog() {

        Dialog dialog = new Dialog(requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rating, null, false);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        // Replaces the default dialog background so only the inflated layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is 80% of the display width; for example, a display 1080 px wide gives 864
        // px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView btnNotNow = view.findViewById(R.id.tv_notnow);
        TextView btnRate = view.findViewById(R.id.btn_rate);
        RatingBar ratingBar = view.findViewById(R.id.rtb);

        btnNotNow.setOnClickListener(inputView -> dismissDialog(dialog, inputView));

        // The rating bar is captured so its value is read when Rate is pressed, not when the
        // dialog opens.
        btnRate.setOnClickListener(inputView -> submitRating(ratingBar, dialog, inputView));

        dialog.setOnDismissListener(dialogInterface -> {

        });
        dialog.show();
    }

    /**
     * Zero stars counts as no choice: a toast is shown and the dialog stays open. Values up to
     * four, for example 3, mark the app as rated, hide the row at once and close the dialog. Any
     * value above four, for example 5, requests a review flow, and the dialog stays open until
     * that request ends.
     */
    private void submitRating(RatingBar ratingBar, Dialog dialog, View inputView) {

        if (ratingBar.getRating() == 0) {
            Toast.makeText(requireContext(), getString(R.string.please_feedback), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ratingBar.getRating() <= 4) {
            AppPrefs.setRated(requireContext());
            if (AppPrefs.isRated(requireContext())) {
                ratingLayout.setVisibility(View.GONE);

            }
            dialog.dismiss();
        } else {

            // High ratings go to the in-app review flow
            ReviewManager reviewManager = ReviewManagerFactory.create(requireContext());
            reviewManager.requestReviewFlow().addOnCompleteListener(task -> requestReviewFlow(reviewManager, dialog, task));
        }
    }

    /**
     * Runs when the review request ends. On success, the returned ReviewInfo launches the flow
     * from the hosting activity. On failure, the dialog closes without recording a rating, so the
     * row stays available.
     */
    private void requestReviewFlow(ReviewManager reviewManager, Dialog dialog, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(requireActivity(), task.getResult())
                    .addOnCompleteListener(task1 -> onRatingFlowFinished(dialog, task1));
        } else {
            dialog.dismiss();
        }
    }

    /**
     * Records the rating whatever the launch outcome, since the task is not checked. The row itself
     * stays visible until the view is rebuilt.
     */
    private void onRatingFlowFinished(Dialog dialog, Task<Void> task) {
        AppPrefs.setRated(requireContext());
        dialog.dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Loads the saved language before the layout is inflated.
        AppUtils.loadSavedLanguage(requireContext());
        return inflater.inflate(R.layout.fragment_setting, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the label on every resume, so a language picked in the separate language
        // screen is shown on return.
        updateLanguageLabel();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        languageLayout = rootView.findViewById(R.id.rlLanguage);
        shareLayout = rootView.findViewById(R.id.rlShare);
        ratingLayout = rootView.findViewById(R.id.rlRating);
        policyLayout = rootView.findViewById(R.id.rlPolicy);
        selectedLanguageText = rootView.findViewById(R.id.tvSelectedLanguage);

        // Visibility is set only from the stored flag here and in the low-rating branch of
        // submitRating.
        if (AppPrefs.isRated(requireContext())) {
            ratingLayout.setVisibility(View.GONE);

        } else {
            ratingLayout.setVisibility(View.VISIBLE);

        }

        updateLanguageLabel();
        setupListeners();
        // Requests an ad load through AdCache each time the view is created.
        AdCache.loadNativeLanguage1(requireContext());

    }

    private void setupListeners() {
        languageLayout.setOnClickListener(this::openLanguage);
        ratingLayout.setOnClickListener(this::onRatingClicked);
        shareLayout.setOnClickListener(this::onShareClicked);
        policyLayout.setOnClickListener(this::openPrivacy);
    }

    /**
     * Maps the saved language code to a fixed English label. Any other code falls to the default
     * branch and leaves the label unchanged; on first display, the text from the layout stays.
     */
    private void updateLanguageLabel() {
        String languageCode = AppUtils.getSavedLanguage(requireContext());
        switch (languageCode) {
            case "fr":
                selectedLanguageText.setText("French");
                break;
            case "es":
                selectedLanguageText.setText("Spanish");
                break;
            case "zh":
                selectedLanguageText.setText("Chinese");
                break;
            // Java's Locale has long reported Indonesian with the legacy code "in", so that code
            // is matched here.
            case "in":
                selectedLanguageText.setText("Indonesian");
                break;
            case "hi":
                selectedLanguageText.setText("Hindi");
                break;
            case "pt":
                selectedLanguageText.setText("Portuguese");
                break;
            case "de":
                selectedLanguageText.setText("German");
                break;
            case "en":
                selectedLanguageText.setText("English");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a short pitch and the store link for this
     * package, and shows it in a chooser. App-resume handling for HomeActivity is turned off
     * before leaving the app. Any exception is caught and ignored, so a failure leaves the user on
     * this screen with no message.
     */
    private void shareApp() {
        try {
            AppResumeManager.getInstance().disableAppResumeWithActivity(HomeActivity.class);
            autoRatingPrompt = false;
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Resume Maker ");
            String shareMessage = "\nEasiest way to create your resume\n\n";
            shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.draberex.builder.cv.maker.pdf" + "\n\n";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            startActivity(Intent.createChooser(shareIntent, "choose one"));
        } catch (Exception e) {
            e.toString();
        }
    }
}
