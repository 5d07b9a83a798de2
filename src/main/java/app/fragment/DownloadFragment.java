/*
 * Shows the files found in the app's cv folder under the public Downloads directory as a
 * two-column grid, newest first, and lets the user open, delete or share each one. When the folder
 * yields no files, a single "Sample" entry stands in the list and a create button leads to
 * SectionsActivity. Opening a file sets HtmlBuffer.outputPath and starts DownPreviewActivity,
 * sometimes after an interstitial ad gated by a 60-second gap kept in the static lastAdTime. Back
 * in onResume, an open count kept in AppPrefs decides whether to show a rating dialog, and its
 * highest ratings hand over to the Play in-app review flow.
 */
package app.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.nlbn.ads.util.AdsHelper;
import com.nlbn.ads.util.AppResumeManager;
import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.DownPreviewActivity;
import com.draberex.builder.cv.maker.pdf.activity.HomeActivity;
import com.draberex.builder.cv.maker.pdf.activity.SectionsActivity;

import app.adapter.FileAdapter;
import app.resume.AdCache;
import app.utils.AppUtils;
import app.utils.RemoteConfig;
import util.AppPrefs;
import util.HtmlBuffer;

import callback.AdCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class DownloadFragment extends Fragment {
    /**
     * Static, so it outlives this fragment; it is set to true whenever a file is opened from the
     * grid and is never reset here.
     */
    public static boolean openingFromPreview = false;
    /**
     * Absolute paths shown by the adapter, in the same newest-first order as files; it holds only
     * "Sample" when nothing was found.
     */
    List<String> filePaths;
    List<File> files;
    FileAdapter adapter;
    RecyclerView recyclerView;
    Button createButton;
    /**
     * Epoch milliseconds of the last interstitial finished from onOpen. It is static so the
     * 60-second gap holds across fragment instances, and the starting 0 lets the first eligible
     * open show an ad.
     */
    public static long lastAdTime = 0;

    /**
     * Matches ".pdf" anywhere in the path, not only at the end; every other path is treated as an
     * image when opening or sharing.
     */
    boolean isPdf(String filePath) {
        return filePath.contains(".pdf");
    }

    /**
     * Shows the delete toast only when the file existed and was removed; a missing file is skipped
     * silently and a failed delete is only logged.
     */
    void deleteFile(String filePath) {
        File file = new File(filePath);
        if (file.exists()) {
            if (file.delete()) {
                Toast toast = Toast.makeText(requireContext(), R.string.delete, Toast.LENGTH_LONG);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                Log.e("vvvvv", "file not Deleted :" + file.getPath());
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_download, container, false);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Applies the stored language to the context before the fragment's own creation runs.
        AppUtils.loadSavedLanguage(requireContext());
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Turns the resume ad for HomeActivity back on, since onShare turns it off before leaving
        // for the share chooser.
        AppResumeManager.getInstance().enableAppResumeWithActivity(HomeActivity.class);
        if (DownPreviewActivity.showInterstitial && !AppPrefs.isRated(requireContext())) {
            // Cleared before the count check, so the dialog is considered once per return from the
            // preview.
            DownPreviewActivity.showInterstitial = false;
            int count = AppPrefs.getDownloadOpens(requireContext());
            // The count grows by one on each open in onOpen, so the dialog can appear only on the
            // 2nd, 4th, 6th and 8th opens. After the third open nothing is shown, and past 8 it
            // never shows again.
            if (count == 2 || count == 4 || count == 6 || count == 8) {
                showRatingDialog(false);
            }
        }

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AppUtils.loadSavedLanguage(requireContext());
        filePaths = new ArrayList<>();
        files = new ArrayList<>();
        createButton = view.findViewById(R.id.btnCreate);

        try {
            File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + getResources().getString(R.string.app_name) + "/cv");
            // listFiles returns null when the folder is missing; requireNonNull then throws, and
            // the catch leaves files empty, which leads to the "Sample" branch below.
            for (File file : Objects.requireNonNull(directory.listFiles())) {
                // Subdirectories are skipped; only plain files are listed.
                if (file.isFile()) {
                    files.add(file);
                }
            }


        } catch (Exception ignored) {
        }
        // newest files first
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file1, File file2) {
                // The reversed comparison gives descending modification time: a file modified at
                // 2000 ms compared with one at 1000 ms returns -1 and is placed first.
                if (file1.lastModified() == file2.lastModified()) {
                    return 0;
                } else if (file1.lastModified() < file2.lastModified()) {
                    return 1;
                }
                return -1;
            }
        });

        for (File file : files) {
            filePaths.add(file.getAbsolutePath());

        }
        recyclerView = view.findViewById(R.id.rcvDown);

        // With nothing found, one "Sample" entry keeps the grid non-empty, the create button
        // appears and a native ad for that screen is loaded.
        if (filePaths.size() == 0) {
            Log.e("xxx", filePaths.toString());
            filePaths.add("Sample");
            createButton.setVisibility(View.VISIBLE);
            AdCache.loadNativeCreate(requireContext());
        } else {
            createButton.setVisibility(View.GONE);
        }
        adapter = new FileAdapter(requireContext(), filePaths, new FileAdapter.FileActionListener() {
            @Override
            public void onOpen(int position) {
                openingFromPreview = true;
                AppPrefs.incrementDownloadOpens(requireContext());
                // The ad shows only when more than 60000 ms have passed since lastAdTime, an
                // interstitial is cached, the network is connected and the remote flag allows it.
                // If lastAdTime was 10 s ago, the ad is skipped and the file opens directly.
                if (System.currentTimeMillis() - lastAdTime > 60000 && AdCache.interstitialAd != null && IronSourceUtils.isNetworkConnected(requireContext()) && RemoteConfig.isLoadInterAllItem(requireContext())) {
                    AdsHelper.getInstance().showInterstitial(requireContext(), AdCache.interstitialAd, new AdCallback() {
                        @Override
                        public void onAdFinished() {
                            super.onAdFinished();
                            // The preview starts only after the ad finishes; lastAdTime is stamped
                            // then, and a new interstitial is requested for the next open.
                            HtmlBuffer.outputPath = filePaths.get(position);
                            startActivity(new Intent(requireContext(), DownPreviewActivity.class).putExtra("PDF", isPdf(filePaths.get(position))));
                            lastAdTime = System.currentTimeMillis();
                            AdCache.loadInterstitial(requireContext());
                        }
                    });
                } else {
                    // This path leaves lastAdTime unchanged, so the next open can still show an ad
                    // once an interstitial is ready.
                    HtmlBuffer.outputPath = filePaths.get(position);
                    startActivity(new Intent(requireContext(), DownPreviewActivity.class).putExtra("PDF", isPdf(filePaths.get(position))));
                }
            }

            @Override
            public void onDelete(int position) {
                // Removes the file from disk, then drops its path; removal is by value, so it
                // takes the first equal path.
                deleteFile(filePaths.get(position));
                filePaths.remove(filePaths.get(position));
                // If the last real entry was deleted, the "Sample" entry and the create button
                // return, and notifyDataSetChanged redraws the whole grid.
                if (filePaths.size() == 0) {
                    filePaths.add("Sample");
                    createButton.setVisibility(View.VISIBLE);// empty view
                }
                adapter.notifyDataSetChanged();

            }

            @Override
            public void onShare(int position) {
                // Stops the resume ad while the share chooser is in front; onResume turns it back
                // on.
                AppResumeManager.getInstance().disableAppResumeWithActivity(HomeActivity.class);
                if (isPdf(filePaths.get(position)))
                    sharePdf(new File(filePaths.get(position)));
                else
                    shareImage(new File(filePaths.get(position)));

            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2));
        recyclerView.setAdapter(adapter);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(requireContext(), SectionsActivity.class).putExtra("DownActivity", true));
            }
        });

        // Requests an interstitial only when none is cached, so later opens have one to show.
        if (AdCache.interstitialAd == null) {
            AdCache.loadInterstitial(requireContext());
        }
    }

    /**
     * The content URI is built before the existence check and needs a FileProvider declared with
     * the package name plus ".provider" as its authority. If the file no longer exists, nothing is
     * shared.
     */
    private void sharePdf(File pdf) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        Uri photoURI = FileProvider.getUriForFile(this.requireContext(), this.getContext().getPackageName() + ".provider", pdf);
        if (pdf.exists()) {
            intentShareFile.setType("application/pdf");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);

            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    "Sharing File...");
            intentShareFile.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

            intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // createChooser makes the user pick the receiving app each time.
            startActivity(Intent.createChooser(intentShareFile, "Share File"));
        }
    }

    private void shareImage(File imageToShare) {
        Intent intentShareFile = new Intent(Intent.ACTION_SEND);
        Uri photoURI = FileProvider.getUriForFile(this.requireContext(), this.getContext().getPackageName() + ".provider", imageToShare);
        if (imageToShare.exists()) {
            intentShareFile.setType("image/*");
            intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);

            intentShareFile.putExtra(Intent.EXTRA_SUBJECT,
                    "Sharing File...");

            intentShareFile.putExtra(Intent.EXTRA_TEXT, "Sharing File...");

            intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(intentShareFile, "Share File"));
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    /**
     * The dialog is not cancelable, so back presses and outside taps don't close it and only its
     * buttons can. Its width is 80% of the screen: a 1080 px screen gives 864 px.
     */
    private void showRatingDialog(boolean backPress) {
        final Dialog dialog = new Dialog(requireContext());
        View view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_rating, null, false);

        //setting window of dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        // The transparent window background lets the rating layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //custom width of dialog
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.80);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);


        TextView tvLater = view.findViewById(R.id.tv_notnow);
        TextView btnRate = view.findViewById(R.id.btn_rate);

        RatingBar ratingBar = view.findViewById(R.id.rtb);

        //by click on "later"
        tvLater.setOnClickListener(view1 -> onLaterClicked(backPress, dialog, view1));
        btnRate.setOnClickListener(view1 -> submitRating(ratingBar, dialog, view1));

        dialog.show();
    }

    /**
     * Dismisses only when backPress is false, as onResume passes. The user is not marked as rated,
     * so the dialog can return at the next qualifying count.
     */
    private static void onLaterClicked(boolean backPress, Dialog dialog, View view1) {
        if (!backPress) dialog.dismiss();
    }

    /**
     * Zero stars keeps the dialog open and shows a prompt; 1 to 4 stars marks the user rated and
     * closes it; above 4 asks Play for review info first.
     */
    private void submitRating(RatingBar ratingBar, Dialog dialog, View view1) {
        if (ratingBar.getRating() == 0) {
            Toast.makeText(requireContext(), getString(R.string.please_feedback), Toast.LENGTH_SHORT).show();
        } else if (ratingBar.getRating() <= 4) {
            AppPrefs.setRated(requireContext());
            dialog.dismiss();
        } else {
            ReviewManager manager = ReviewManagerFactory.create(requireContext());
            Task<ReviewInfo> request = manager.requestReviewFlow();
            request.addOnCompleteListener(task -> requestReviewFlow(manager, dialog, task));
        }
    }

    /**
     * If the review info could not be fetched, the dialog closes without marking the user rated.
     */
    private void requestReviewFlow(ReviewManager manager, Dialog dialog, Task<ReviewInfo> task) {
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(requireActivity(), reviewInfo);
            flow.addOnCompleteListener(task1 -> onReviewFlowDone(dialog, task1));
        }
        else{
            dialog.dismiss();
        }
    }
    /**
     * Marks the user rated whatever the flow's task outcome, then closes the dialog, so onResume
     * stops offering it.
     */
    private void onReviewFlowDone(Dialog dialog, Task<Void> task) {
        AppPrefs.setRated(requireContext());
        dialog.dismiss();
    }
}
