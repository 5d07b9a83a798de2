/*
 * Drives the personal-info editor (fragment 0 of Create2Activity) through Robolectric by typing
 * into its form, clicking its buttons, and checking toasts, started intents and the row that
 * ResumeDatabase stores. seed copies the bundled database and resets the static HtmlBuffer fields
 * before each test. reset clears ResumeData and puts a fresh presenter into the FragmentArgs
 * singleton, so a presenter override installed by one test cannot leak into the next. The helpers
 * look the form up in content_frame and idle the main looper after every click, so posted work
 * such as toasts, fragment transactions and activity starts has run before any assertion reads its
 * effect.
 */
package app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.draberex.builder.cv.maker.pdf.R;
import com.draberex.builder.cv.maker.pdf.activity.AddPersonalDetail;
import com.draberex.builder.cv.maker.pdf.activity.Create2Activity;
import com.draberex.builder.cv.maker.pdf.activity.PreviewSectionActivity;
import com.yalantis.ucrop.UCropActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.model.PersonalInfoPresenter;
import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import model.FragmentArgs;
import model.PersonalInfo;
import util.HtmlBuffer;

/** The personal info editor (Create2Activity FRAGMENT 0) and AddPersonalDetail. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoEditorTest {
    /**
     * Application context used for database paths, shared strings and resource lookups in every
     * test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void seed() throws Exception {
        // A fresh sandbox may lack the databases directory, so it is created before the bundled
        // database is copied into it.
        ctx.getDatabasePath("resumedb.sqlite").getParentFile().mkdirs();
        new ResumeDatabase(ctx).copyDatabaseFromAssets();
        // Both fields are static and outlive a single test, so every test starts with template 1
        // and no picked photo.
        HtmlBuffer.templateId = 1;
        HtmlBuffer.photoPath = null;
    }

    @After
    public void reset() {
        // Runs after each test so that neither cached resume data nor a recording presenter
        // carries over into the next test.
        ResumeData.clear();
        FragmentArgs.getInstance().presenter = new PersonalInfoPresenter();
    }

    @Test
    public void saveValidatesStoresAndReadsBack() {
        // Collects every value the form passes to updateName; only the last entry is checked, so
        // the test does not depend on how often the watcher fires for one setText.
        List<String> typed = new ArrayList<>();
        FragmentArgs.getInstance().presenter = new PersonalInfoPresenter() {
            @Override
            public void updateName(String value) {
                typed.add(value);
            }
        };
        ActivityController<Create2Activity> c = open();
        View form = form(c.get());
        type(form, R.id.input_name, "Jane Roe");
        assertEquals("Jane Roe", typed.get(typed.size() - 1));

        // Each refused save fixes exactly one field, showing the checks run in order email, phone,
        // birth; for example a bad email is reported even though the phone is valid.
        type(form, R.id.input_email, "jane.example.com");
        type(form, R.id.input_phone, "555 0100");
        assertSaveRefused(form, R.string.email);
        type(form, R.id.input_email, "jane@example.com");
        type(form, R.id.input_phone, "phone");
        assertSaveRefused(form, R.string.phone);
        type(form, R.id.input_phone, "555 0100");
        // "1990-02-01" is refused and "01/02/1990" is accepted, so the birth field expects a
        // slash-separated date.
        type(form, R.id.input_birth, "1990-02-01");
        assertSaveRefused(form, R.string.birth);
        type(form, R.id.input_birth, "01/02/1990");
        click(form, R.id.btnSave);
        // An accepted save finishes the host activity rather than leaving the form open.
        assertTrue(c.get().isFinishing());

        // The personal info table is read as a single row at index 0, the same row
        // assertSaveRefused checks for an empty name.
        PersonalInfo row = new ResumeDatabase(ctx).open().getPersonalInfos().get(0);
        // The four stored fields are joined with "|" so that one assertion covers all of them.
        assertEquals("Jane Roe|jane@example.com|555 0100|01/02/1990", row.getName() + "|" + row.getEmail() + "|" + row.getPhone() + "|" + row.getBirth());
        // A newly opened editor has to fill the form from the stored row, which proves the save
        // can be read back.
        form = form(open().get());
        assertEquals("Jane Roe", text(form, R.id.input_name));
        assertEquals("01/02/1990", text(form, R.id.input_birth));
    }

    @Test
    public void addPersonalDetailSwitchesChooseTheOptionalFields() {
        ActivityController<Create2Activity> c = open();
        View form = form(c.get());
        // By default the avatar block is shown and the birth block is hidden.
        assertEquals(View.VISIBLE, form.findViewById(R.id.viewAvatar).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.viewBirth).getVisibility());

        // The Add button starts AddPersonalDetail; the test takes the intent the host recorded and
        // builds that activity from it.
        click(form, R.id.btnAdd);
        Intent next = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(AddPersonalDetail.class.getName(), next.getComponent().getClassName());
        AddPersonalDetail detail = Robolectric.buildActivity(AddPersonalDetail.class, next).setup().get();
        // Each click toggles one switch: photo goes off, while birth and twitter go on.
        detail.findViewById(R.id.swPhoto).performClick();
        detail.findViewById(R.id.swBirth).performClick();
        detail.findViewById(R.id.swTwitter).performClick();
        detail.findViewById(R.id.btnSave).performClick();
        assertTrue(detail.isFinishing());

        // Pausing and resuming the host is what makes the form apply the flags saved by
        // AddPersonalDetail; without this, the visibility assertions would still see the old
        // state.
        c.pause().resume();
        assertEquals(View.GONE, form.findViewById(R.id.viewAvatar).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.viewBirth).getVisibility());
        assertEquals(View.VISIBLE, form.findViewById(R.id.viewTwitter).getVisibility());
        // viewMartial stays hidden because its switch was never touched.
        assertEquals(View.GONE, form.findViewById(R.id.viewMartial).getVisibility());
        // The switches load from the stored row.
        detail = Robolectric.buildActivity(AddPersonalDetail.class).setup().get();
        assertTrue(detail.birthSwitch.isChecked());
        assertFalse(detail.photoSwitch.isChecked());
    }

    @Test
    public void previewShowsTheTypedName() {
        // Name, email and phone are filled before the preview is opened.
        View form = form(open().get());
        type(form, R.id.input_name, "Jane Roe");
        type(form, R.id.input_email, "jane@example.com");
        type(form, R.id.input_phone, "555 0100");
        Create2Activity host = (Create2Activity) form.getContext();
        click(form, R.id.btnPreview);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(PreviewSectionActivity.class.getName(), next.getComponent().getClassName());
        PreviewSectionActivity preview = Robolectric.buildActivity(PreviewSectionActivity.class, next).setup().get();
        WebView page = preview.findViewById(R.id.webViewZoom);
        // The shadow WebView records the last loadDataWithBaseURL call, so the generated HTML can
        // be searched for the typed name.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Jane Roe"));
    }

    @Test
    public void pickedPhotoIsCroppedAndItsPathSaved() throws Exception {
        ActivityController<Create2Activity> c = open();
        Create2Activity host = c.get();
        View form = form(host);
        // Without the storage permission the source sheet comes first; choosing opens the picker.
        click(form, R.id.profile_image);
        // The tag is the one under which the host adds the photo-source sheet; a different tag
        // would make this lookup return null.
        DialogFragment sheet = (DialogFragment) host.getSupportFragmentManager().findFragmentByTag("Bottom Sheet Dialog Fragment");
        sheet.requireView().findViewById(R.id.tvGallery).performClick();
        // The picker is started from posted work, so the looper is idled before the started intent
        // is read.
        settle();
        ShadowActivity.IntentForResult pick = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A real 8x8 PNG is written so that the picked Uri points at an image the cropper can
        // decode.
        File picked = new File(ctx.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The file Uri is handed back as the picker's result, which makes the host start the crop
        // activity for result.
        shadowOf(host).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ShadowActivity.IntentForResult crop = shadowOf(host).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, crop.intent).setup().get();
        // The cropper's top-level layout is taken from its content root, and its last child is
        // clicked as the control that completes the crop.
        ViewGroup screen = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(screen.getChildCount() - 1).performClick();
        // The cropper's own result code and intent are sent back to the host, just as the
        // framework would deliver them.
        shadowOf(host).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());

        // Handling the crop result sets the static HtmlBuffer.photoPath to the cropped file.
        File cropped = new File(HtmlBuffer.photoPath);
        // The cropped image lives in the app's external Documents directory, and it must be
        // non-empty.
        assertEquals(ctx.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), cropped.getParentFile());
        assertTrue(cropped.length() > 0);
        type(form, R.id.input_name, "Jane Roe");
        type(form, R.id.input_email, "jane@example.com");
        type(form, R.id.input_phone, "555 0100");
        click(form, R.id.btnSave);
        // A save after cropping stores that same path in the personal info row.
        assertEquals(cropped.getPath(), new ResumeDatabase(ctx).open().getPersonalInfos().get(0).getPhotoPath());
    }

    /**
     * The FRAGMENT extra 0 selects the personal-info editor; setup takes the activity through
     * create, start and resume before the looper is idled.
     */
    private ActivityController<Create2Activity> open() {
        Intent intent = new Intent(ctx, Create2Activity.class).putExtra("FRAGMENT", 0);
        ActivityController<Create2Activity> c = Robolectric.buildActivity(Create2Activity.class, intent).setup();
        settle();
        return c;
    }

    /**
     * Checks that the toast reads the error label, ": ", then the field's label (for a bad phone,
     * the err string followed by ": " and the phone string), and that the stored name is still
     * empty, meaning nothing was written.
     */
    private void assertSaveRefused(View form, int field) {
        click(form, R.id.btnSave);
        assertEquals(ctx.getString(R.string.err) + ": " + ctx.getString(field), ShadowToast.getTextOfLatestToast());
        assertEquals("", new ResumeDatabase(ctx).open().getPersonalInfos().get(0).getName());
    }

    /**
     * The editor fragment sits in content_frame; requireView throws if its view has not been
     * created yet.
     */
    private static View form(Create2Activity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.content_frame).requireView();
    }

    /**
     * Advances the main looper by 100 ms of virtual time, running tasks posted with delays inside
     * that window.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void click(View parent, int id) {
        parent.findViewById(id).performClick();
        settle();
    }

    /**
     * Sets the text without focusing the field; the form's watchers see the change directly.
     */
    private static void type(View parent, int id, String text) {
        ((EditText) parent.findViewById(id)).setText(text);
    }

    private static String text(View parent, int id) {
        return ((EditText) parent.findViewById(id)).getText().toString();
    }
}
