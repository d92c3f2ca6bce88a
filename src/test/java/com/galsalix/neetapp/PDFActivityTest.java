/*
 * Drives PDFActivity through Robolectric and judges it only by what it exposes: the page label,
 * toasts, dialogs, files on external storage, shared preferences, permission requests and its ad
 * and speech objects. Every test opens the activity through open(), which drains the main looper
 * so the viewer's posted page callback has run. AsyncTask work runs inline, so each tap's effects
 * can be asserted right after tapDownload().
 */
package com.galsalix.neetapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Environment;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class PDFActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes AsyncTask background work run synchronously on the calling thread, so saving and
        // text extraction finish inside the test's own steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private ActivityController<PDFActivity> open(String pdf, String title) {
        Intent intent = new Intent(app, PDFActivity.class).putExtra("pdf", pdf).putExtra("title", title);
        // setup() takes the activity through create, start, resume and visible, and the idle then
        // runs what those steps posted.
        ActivityController<PDFActivity> controller = Robolectric.buildActivity(PDFActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private String label(PDFActivity activity) {
        return ((TextView) activity.findViewById(R.id.pdfPageTxt)).getText().toString();
    }

    private void tapDownload(PDFActivity activity) {
        activity.findViewById(R.id.downloadBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private File savedCopy(String title) {
        // A download is expected in a folder named by the app_name string under external storage,
        // as title plus .pdf.
        return new File(Environment.getExternalStorageDirectory(), app.getString(R.string.app_name) + "/" + title + ".pdf");
    }

    private void storePage(String title, int page) {
        // commit() writes at once, so the next activity opened reads it. The key is the title and
        // the value a zero-based page.
        app.getSharedPreferences("PDFActivity", Context.MODE_PRIVATE).edit().putInt(title, page).commit();
    }

    private void grantStorage() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void opensAssetWithPageLabelAndKeepsItOnRotation() {
        ActivityController<PDFActivity> controller = open("sample.pdf", "Sample");
        PDFActivity activity = controller.get();
        // The first dialog shown is the loading spinner, which must be dismissed once the viewer
        // reports its first page.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
        assertEquals("1 / 3", label(activity));

        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // assertSame holds only if the controller keeps the instance, as it does when the activity
        // handles the orientation change itself instead of being recreated.
        controller.configurationChange(landscape);
        assertSame(activity, controller.get());
        assertEquals("1 / 3", label(activity));
    }

    @Test
    public void missingAssetToastsAndCloses() {
        PDFActivity activity = open("missing.pdf", "Missing").get();
        assertEquals("Some Error Occurred While Opening PDF.", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void remembersPagePerTitleOnBackAndOnDestroy() {
        storePage("Bio", 2);
        ActivityController<PDFActivity> bio = open("sample.pdf", "Bio");
        // Stored page 2 is the third of three pages, so it shows as 3 / 3.
        assertEquals("3 / 3", label(bio.get()));

        // Resetting to 0 first means a later 3 / 3 can only come from the page saved on back
        // press. The same is done before destroy.
        storePage("Bio", 0);
        bio.get().onBackPressed();
        assertTrue(bio.get().isFinishing());
        assertEquals("3 / 3", label(open("sample.pdf", "Bio").get()));

        storePage("Bio", 0);
        bio.pause().stop().destroy();
        assertEquals("3 / 3", label(open("sample.pdf", "Bio").get()));

        // A title with nothing stored starts on the first page.
        assertEquals("1 / 3", label(open("sample.pdf", "Chem").get()));
    }

    @Test
    public void allowedDownloadAsksForPermissionThenSavesOnce() throws Exception {
        SharedPrefsManager.setAllowDownload(app, true);
        PDFActivity activity = open("sample.pdf", "Bio").get();

        tapDownload(activity);
        // Without the storage permission, the first tap only asks for it and writes nothing.
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertFalse(savedCopy("Bio").exists());
        // The activity answers request code 1000 with its own toast for each outcome.
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        activity.onRequestPermissionsResult(1000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("Permission Granted.", ShadowToast.getTextOfLatestToast());

        grantStorage();
        tapDownload(activity);
        File copy = savedCopy("Bio");
        // One tap gives two toasts: the start message, then the success message as the latest.
        assertTrue(ShadowToast.showedToast("Downloading PDF..."));
        assertEquals("PDF Saved Successfully", ShadowToast.getTextOfLatestToast());
        byte[] asset = app.getAssets().open("sample.pdf").readAllBytes();
        // The copy must match the asset byte for byte and reach the media scanner under its full
        // path.
        assertArrayEquals(asset, Files.readAllBytes(copy.toPath()));
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(copy.toString()));

        tapDownload(activity);
        assertEquals("This PDF Already Exists.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dailyLimitStopsTheThirdTapOfTheDay() {
        // Counts are keyed by the date in this pattern, such as 16-Dec-2026.
        String today = new SimpleDateFormat("dd-MMM-yyyy").format(new Date());
        PDFActivity activity = open("sample.pdf", "Bio").get();

        // Downloads are not pre-allowed and storage is not yet granted, so this tap neither saves
        // nor counts.
        tapDownload(activity);
        assertEquals(0, SharedPrefsManager.getTime(app, today));
        assertFalse(savedCopy("Bio").exists());

        grantStorage();
        tapDownload(activity);
        assertEquals("PDF Saved Successfully", ShadowToast.getTextOfLatestToast());
        tapDownload(activity);
        assertEquals("This PDF Already Exists.", ShadowToast.getTextOfLatestToast());
        // Both the save and the already-exists tap count, which brings the day to 2.
        assertEquals(2, SharedPrefsManager.getTime(app, today));

        savedCopy("Bio").delete();
        // At a count of 2, the next tap is refused before any file is written, even with the copy
        // deleted, and the count stays put.
        tapDownload(activity);
        assertEquals("For downloading more than 1 PDF in 1 day become a PREMIUM USER.", ShadowToast.getTextOfLatestToast());
        assertFalse(savedCopy("Bio").exists());
        assertEquals(2, SharedPrefsManager.getTime(app, today));
    }

    @Test
    public void adsShowBannerAndInterstitialsAtTheirTurns() {
        SharedPrefsManager.setAllowDownload(app, true);
        grantStorage();
        PDFActivity activity = open("sample.pdf", "Bio").get();
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertTrue(activity.adView.getBackground() != null);

        tapDownload(activity);
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapDownload(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        // The second tap shows exactly one new dialog. It is the plain Loading dialog, not a
        // ProgressDialog, and is dismissed once the interstitial closes.
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        assertFalse(loading instanceof ProgressDialog);
        assertFalse(loading.isShowing());
        // The stub's show() clears the loaded flag, so true here means a new ad was requested
        // after the close.
        assertTrue(activity.interstitialAd.isLoaded());

        // Each pass is a fresh activity, so the back-press count must outlive the activity. The ad
        // stays loaded on presses one to three and is used up by show() on the fourth.
        for (int press = 1; press <= 4; press++) {
            PDFActivity screen = open("sample.pdf", "Bio").get();
            screen.onBackPressed();
            assertTrue(screen.isFinishing());
            assertEquals(press < 4, screen.onBackInters.isLoaded());
        }
    }

    @Test
    public void adsOffHideBannerAndSkipInterstitials() {
        SharedPrefsManager.setShowAds(app, false);
        SharedPrefsManager.setAllowDownload(app, true);
        grantStorage();
        PDFActivity activity = open("sample.pdf", "Bio").get();
        assertEquals(View.GONE, activity.adView.getVisibility());

        int dialogs = ShadowDialog.getShownDialogs().size();
        tapDownload(activity);
        tapDownload(activity);
        // With ads off, the download taps add no dialog and the interstitial never loads.
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertFalse(activity.interstitialAd.isLoaded());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readsDownloadedPdfAloudInChunksUntilPause() throws Exception {
        SharedPrefsManager.setAllowDownload(app, true);
        SharedPrefsManager.setSpeakEnabled(app, true);
        grantStorage();
        ActivityController<PDFActivity> controller = open("sample.pdf", "Bio");
        tapDownload(controller.get());

        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Speaking waits for a successful init, which the test fires by hand.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        StringBuilder expected = new StringBuilder();
        PdfReader reader = new PdfReader(app.getAssets().open("sample.pdf"));
        for (int page = 1; page <= reader.getNumberOfPages(); page++) {
            // The expected text is each page's extracted text plus a newline, in page order.
            expected.append(PdfTextExtractor.getTextFromPage(reader, page)).append("\n");
        }
        StringBuilder spoken = new StringBuilder();
        for (String chunk : shadowOf(tts).getSpokenTextList()) {
            // Every chunk is at most 20 characters, and joined they equal the whole text, so
            // splitting drops nothing.
            assertTrue(chunk.length() <= 20);
            spoken.append(chunk);
        }
        assertEquals(expected.toString(), spoken.toString());
        assertEquals(Locale.US, shadowOf(tts).getCurrentLanguage());

        controller.pause();
        assertTrue(shadowOf(tts).isStopped());
        assertTrue(shadowOf(tts).isShutdown());
    }

    @Test
    public void speechOffQueuesNothing() {
        SharedPrefsManager.setAllowDownload(app, true);
        grantStorage();
        tapDownload(open("sample.pdf", "Bio").get());
        assertTrue(savedCopy("Bio").exists());
        // Speech is off by default, so even a successful download creates no TextToSpeech.
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }
}
