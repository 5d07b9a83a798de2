/*
 * Checks the template preview screen. The test prepares the bundled database and sets the static
 * HtmlBuffer.templateId. It then builds ViewTemplateActivity and reads the HTML last given to the
 * WebView through Robolectric's shadow. Picking a colour should reload the page in that colour.
 * Continue should store the colour in ResumeData, open SectionsActivity and finish.
 */
package com.draberex.builder.cv.maker.pdf.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.draberex.builder.cv.maker.pdf.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.resume.ResumeData;
import app.resume2.ResumeDatabase;
import util.HtmlBuffer;

@RunWith(RobolectricTestRunner.class)
public class ViewTemplateActivityTest {

    @Test
    public void showsTheChosenTemplateWithSampleDataAndContinueStoresTheColour() throws Exception {
        new ResumeDatabase(RuntimeEnvironment.getApplication()).prepareDatabase();
        // As TemplateChooserFragment stores the picked template.
        HtmlBuffer.templateId = 4;
        ViewTemplateActivity activity = Robolectric.buildActivity(ViewTemplateActivity.class).setup().get();
        WebView webView = activity.findViewById(R.id.webView);
        // The first page shows the sample profile, so the template renders sample data rather than
        // the database.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Alex Sample"));

        activity.findViewById(R.id.chooseColor6).performClick();
        // Choosing colour 6 reloads the page with #1565C0 in it.
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("#1565C0"));
        activity.findViewById(R.id.btnContinue).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SectionsActivity.class.getName(), next.getComponent().getClassName());
        // The colour is stored in the static ResumeData.accentColor, where later screens can read
        // it.
        assertEquals("#1565C0", ResumeData.accentColor);
        assertTrue(activity.isFinishing());
    }
}
