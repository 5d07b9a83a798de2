/*
 * Robolectric tests that walk the launch flow screen by screen: splash, language choice, tutorial,
 * permission screen, home tabs and exit dialogs, plus opening a PDF or image handed in from
 * outside. Each test builds an activity, runs the main looper with idle(), and reads the next
 * started intent with next(), which checks the activity and then the application. seedDatabase and
 * the FileProviderRoots reset prepare the state that some activities need before they are built.
 */
package com.draberex.builder.cv.maker.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.draberex.builder.cv.maker.pdf.activity.HomeActivity;
import com.draberex.builder.cv.maker.pdf.activity.LanguageActivity;
import com.draberex.builder.cv.maker.pdf.activity.OpenWithApp;
import com.draberex.builder.cv.maker.pdf.activity.PermissionScreenActivity;
import com.draberex.builder.cv.maker.pdf.activity.SplashActivity;
import com.draberex.builder.cv.maker.pdf.activity.TutorialActivity;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.fragment.DownloadFragment;
import app.fragment.SettingsFragment;
import app.fragment.TemplateChooserFragment;
import app.resume2.ResumeDatabase;
import app.utils.AppUtils;
import util.AppPrefs;
import util.HtmlBuffer;

/** The launch flow, driven through the activities. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private final Application app = RuntimeEnvironment.getApplication();

    public static void idle() {
        // Five emulated seconds let delayed posts, such as splash timers, run before a test looks
        // for the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    public static Intent next(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so a second call sees the
        // following start, or null.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only going offline changes anything. Online keeps Robolectric's default network, and
        // this method never restores it.
        if (!online) shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void firstLaunchCopiesDatabaseAndOpensLanguage() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        idle();

        Intent intent = next(splash);
        assertEquals(LanguageActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("from_splash", false));
        // The copied database is opened read-only and sqlite_master is listed, to show that the
        // bundled tables arrived.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("resumedb.sqlite").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        List<String> tables = new ArrayList<>();
        try (Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null)) {
            while (c.moveToNext()) tables.add(c.getString(0));
        }
        db.close();
        assertTrue(tables.toString(), tables.contains("personalinfo") && tables.contains("template_active"));
    }

    /** Online the Uri is copied after the ad; offline after the fixed delay. */
    @Test
    public void viewIntentOpensCopiedPdf() throws Exception {
        File dir = new File(app.getCacheDir(), "in");
        dir.mkdirs();
        File pdf = new File(dir, "resume.pdf");
        byte[] bytes = "%PDF-1.4 test".getBytes(StandardCharsets.US_ASCII);
        Files.write(pdf.toPath(), bytes);
        // The cache must be cleared before getUriForFile; otherwise FileProvider would resolve
        // roots from an earlier test's cache directory.
        FileProviderRoots.forget();
        // The authority must equal the provider's declared authority, or getUriForFile finds no
        // provider.
        Uri uri = FileProvider.getUriForFile(app, "com.draberex.builder.cv.maker.pdf.provider", pdf);
        // Online runs first because setOnline(true) never undoes an earlier offline setting.
        for (boolean online : new boolean[]{true, false}) {
            setOnline(online);
            // Cleared on each pass, so the assertNotNull below proves that this pass set the path.
            HtmlBuffer.filePath = null;
            Intent view = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf");
            Activity splash = Robolectric.buildActivity(SplashActivity.class, view).setup().get();
            idle();

            Intent intent = next(splash);
            assertEquals(OpenWithApp.class.getName(), intent.getComponent().getClassName());
            assertTrue(intent.getBooleanExtra("PDF", false));
            assertNotNull("online=" + online, HtmlBuffer.filePath);
            File copy = new File(HtmlBuffer.filePath);
            // The copy must land under the cache directory and match the source byte for byte.
            assertTrue(copy.getPath().startsWith(app.getCacheDir().getPath()));
            assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        }
    }

    /** The copy closes the Uri's stream, and a read error reaches the caller instead of an empty copy. */
    @Test
    public void copyUriToCacheClosesTheStreamAndReportsReadErrors() throws Exception {
        byte[] bytes = "%PDF-1.4 test".getBytes(StandardCharsets.US_ASCII);
        // A one-element array lets the anonymous stream's close() record the call from inside the
        // inner class.
        boolean[] closed = {false};
        Uri uri = Uri.parse("content://files/resume.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(bytes) {
            @Override
            public void close() {
                closed[0] = true;
            }
        });
        assertArrayEquals(bytes, Files.readAllBytes(AppUtils.copyUriToCache(app, uri).toPath()));
        assertTrue(closed[0]);

        Uri broken = Uri.parse("content://files/broken.pdf");
        shadowOf(app.getContentResolver()).registerInputStream(broken, new InputStream() {
            @Override
            public int read() throws IOException {
                // Every read fails, so copyUriToCache must pass the IOException up instead of
                // leaving an empty file.
                throw new IOException("read failed");
            }
        });
        assertThrows(IOException.class, () -> AppUtils.copyUriToCache(app, broken));
    }

    /** Opened on an image (no "PDF" extra), share offers the file as an image. */
    @Test
    public void openWithAppSharesAnImageAsAnImage() throws Exception {
        File png = new File(app.getCacheDir(), "cv_1_1.png");
        FileProviderRoots.forget();
        // The viewer reads its file from HtmlBuffer.filePath; with no "PDF" extra it treats the
        // file as an image.
        HtmlBuffer.filePath = png.getPath();
        Activity viewer = Robolectric.buildActivity(OpenWithApp.class).setup().get();
        // Written once the screen is up: Robolectric decodes no image from a file descriptor.
        Files.write(png.toPath(), new byte[]{1});
        viewer.findViewById(R.id.btn_share).performClick();

        // The started intent is a chooser; the share intent itself is in its EXTRA_INTENT.
        Intent share = next(viewer).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
    }

    @Test
    public void choosingLanguageSavesItAndMovesOn() {
        // Each row holds whether from_splash is set, the language code expected to be saved, and
        // the activity expected to open next.
        String[][] cases = {{"true", "fr", TutorialActivity.class.getName()}, {"false", "de", HomeActivity.class.getName()}};
        for (String[] c : cases) {
            Intent start = new Intent(app, LanguageActivity.class);
            if (Boolean.parseBoolean(c[0])) start.putExtra("from_splash", true);
            Activity language = Robolectric.buildActivity(LanguageActivity.class, start).setup().get();
            RecyclerView list = language.findViewById(R.id.rv_language);
            // Rows 4 and 7 are taken as French and German; the saved-language assertion checks
            // that mapping.
            int position = c[1].equals("fr") ? 4 : 7;
            list.scrollToPosition(position);
            // Scrolling and idling lay the row out; findViewHolderForAdapterPosition returns null
            // for a row that is not bound yet.
            idle();
            list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.cv_item).performClick();
            // Tapping a row only selects it; iv_select confirms the choice and moves on.
            language.findViewById(R.id.iv_select).performClick();

            assertEquals(c[1], AppUtils.getSavedLanguage(app));
            Intent moved = next(language);
            assertEquals(c[2], moved.getComponent().getClassName());
            assertTrue(language.isFinishing());
            if (c[1].equals("fr")) {
                Activity tutorial = Robolectric.buildActivity(TutorialActivity.class, moved).setup().get();
                idle();
                // The tutorial built afterwards shows French text, so the saved language reaches
                // later screens.
                assertEquals("Suivant", ((TextView) tutorial.findViewById(R.id.btn_next)).getText().toString());
            }
        }
    }

    @Test
    public void tutorialLastPageLeadsByPermissionFlag() {
        for (boolean granted : new boolean[]{false, true}) {
            // Preferences persist across loop passes, so the not-granted pass must run first.
            if (granted) AppPrefs.setPermissionGranted(app);
            Activity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
            idle();
            // Three taps on btn_next go past the tutorial's last page.
            for (int page = 0; page < 3; page++) {
                tutorial.findViewById(R.id.btn_next).performClick();
                idle();
            }
            Class<?> expected = granted ? HomeActivity.class : PermissionScreenActivity.class;
            assertEquals(expected.getName(), next(tutorial).getComponent().getClassName());
            assertTrue(tutorial.isFinishing());
        }
    }

    @Test
    public void permissionContinueOpensHomeAndDenialOffersSettings() {
        Activity screen = Robolectric.buildActivity(PermissionScreenActivity.class).setup().get();
        screen.findViewById(R.id.switchStorage).performClick();
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{"android.permission.READ_MEDIA_IMAGES"}, asked);
        // 1234 is the request code passed back, and -1 is PERMISSION_DENIED; the denial brings up
        // the dialog that leads to app settings.
        screen.onRequestPermissionsResult(1234, asked, new int[]{-1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next(screen).getAction());

        // Continue opens home and stores the granted flag, even after the denial above.
        screen.findViewById(R.id.btnContinue).performClick();
        assertEquals(HomeActivity.class.getName(), next(screen).getComponent().getClassName());
        assertTrue(AppPrefs.isPermissionGranted(app));
    }

    /** The bundled database as SplashActivity leaves it on first launch. */
    public static void seedDatabase(Context context) throws Exception {
        // The open comes before copyDatabaseFromAssets, the same order PreviewActivityTest's setup
        // uses.
        ResumeDatabase db = new ResumeDatabase(context);
        db.open();
        db.copyDatabaseFromAssets();
    }

    @Test
    public void homeTabsShowTheirFragments() throws Exception {
        // Seeded before the activity is built, as first launch would leave it.
        seedDatabase(app);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle();
        assertTrue(shown(home) instanceof TemplateChooserFragment);
        BottomNavigationView bar = home.findViewById(R.id.bottomBar);
        // Each tab change is followed by idle(), so the fragment transaction commits before
        // shown() looks.
        bar.setSelectedItemId(R.id.nav_download);
        idle();
        assertTrue(shown(home) instanceof DownloadFragment);
        bar.setSelectedItemId(R.id.nav_setting);
        idle();
        assertTrue(shown(home) instanceof SettingsFragment);
        bar.setSelectedItemId(R.id.nav_home);
        idle();
        assertTrue(shown(home) instanceof TemplateChooserFragment);

        // With fromPreviewDownload, home opens on the downloads tab and also selects its menu
        // item.
        Intent fromPreview = new Intent(app, HomeActivity.class).putExtra("fromPreviewDownload", true);
        home = Robolectric.buildActivity(HomeActivity.class, fromPreview).setup().get();
        idle();
        assertTrue(shown(home) instanceof DownloadFragment);
        assertEquals(R.id.nav_download, ((BottomNavigationView) home.findViewById(R.id.bottomBar)).getSelectedItemId());
    }

    private static Fragment shown(HomeActivity home) {
        // Returns whichever fragment currently occupies frameLayout, where the tabs put their
        // content.
        return home.getSupportFragmentManager().findFragmentById(R.id.frameLayout);
    }

    /** First exit: rating dialog; 1-4 stars rate and close the app; then Back gives the exit dialog. */
    @Test
    public void backGivesRatingThenExitDialog() throws Exception {
        seedDatabase(app);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // With no earlier exit and no rating stored, Back shows the rating dialog.
        home.onBackPressed();
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.rtb)).setRating(3);
        rating.findViewById(R.id.btn_rate).performClick();
        assertTrue(AppPrefs.isRated(app));
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        exit.findViewById(R.id.btn_yes).performClick();
        // After the second Back the exits counter reads 2, one for each exit taken through the
        // dialogs.
        assertEquals(2, AppPrefs.getExits(app));
        assertTrue(home.isFinishing());
    }
}
