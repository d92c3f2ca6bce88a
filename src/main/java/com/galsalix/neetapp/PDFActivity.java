/*
 * Shows a PDF bundled in the app's assets, named by the "pdf" intent extra, and opens it in a
 * background task at the page last saved under its "title" key. The current page is saved back on
 * back press and on destroy. A download button copies the asset to a folder on external storage,
 * gated by the allow-download flag or a per-day counter kept through SharedPrefsManager. When
 * speech is enabled, the saved copy goes through TextToSpeechTask, which extracts its text page by
 * page; onInit speaks that text once the TextToSpeech engine it creates is ready. With ads on, a
 * banner and two interstitials load, shown after downloads and on back presses.
 */
package com.galsalix.neetapp;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Implements OnInitListener so the TextToSpeech engine built in TextToSpeechTask reports readiness
 * to onInit here, which then speaks the extracted text.
 */
public class PDFActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    private static final String TAG = "PDFActivity";
    /**
     * Request code matched in onRequestPermissionsResult for the storage permission asked for by
     * the download button.
     */
    private static final int PERMISSION_STORAGE_CODE = 1000;
    PDFView pdf;

    FloatingActionButton downloadFab;
    SharedPreferences sharedPreferences;
    SharedPreferences.Editor editor;
    /**
     * Asset path of the PDF, used both to open it for viewing and as the source when saving a
     * copy.
     */
    String pdfLink;
    /**
     * Starts as the current millis but is replaced in onCreate by the "title" extra, which is null
     * when absent; it names the saved file and is the preferences key for the last page read.
     */
    String title = String.valueOf(System.currentTimeMillis());
    AdView adView;
    /**
     * interstitialAd is shown after downloads and reloads itself on close; onBackInters is shown
     * on back press and finishes the activity when closed.
     */
    InterstitialAd interstitialAd, onBackInters;
    /**
     * Shown while an interstitial is on screen and dismissed from each onAdClosed callback.
     */
    Loading alert;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);


        // Ad requests below are made right away, without waiting for this initialization callback.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        try {
            pdfLink = getIntent().getStringExtra("pdf");
            title = getIntent().getStringExtra("title");

        } catch (Exception e) {
            Toast.makeText(this, "Some Error Occurred, Please Try Again.", Toast.LENGTH_SHORT).show();
        }

        // Shown just before the asset stream is opened at the end of onCreate and dismissed when
        // opening succeeds or fails.
        dialog = new ProgressDialog(this);
        dialog.setTitle("Loading...");
        dialog.setMessage("Opening Please Wait...");
        dialog.setCanceledOnTouchOutside(false);

        // Private file for this screen: last page per title plus the "pdfTimes" and "times" ad
        // counters, kept apart from the file SharedPrefsManager uses.
        sharedPreferences = getApplicationContext().getSharedPreferences("PDFActivity", MODE_PRIVATE);
        editor = sharedPreferences.edit();

        pdfPage = findViewById(R.id.pdfPageTxt);
        adView = findViewById(R.id.adView);
        // Both interstitials are built even when ads are off, so the isLoaded calls in the click
        // and back handlers always have an object to call on.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        onBackInters = new InterstitialAd(this);
        onBackInters.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

        // getShowAds defaults to true, so ads load unless the flag was set to false.
        if (SharedPrefsManager.getShowAds(PDFActivity.this)) {
            adView.loadAd(new AdRequest.Builder().build());

            interstitialAd.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                // Requests the next ad on close so a later download can show one without waiting
                // for a fresh load.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    alert.dismiss();
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }
            });
            interstitialAd.loadAd(new AdRequest.Builder().build());

            onBackInters.setAdListener(new AdListener() {

                @Override
                public void onAdLoaded() {
                    // Code to be executed when an ad finishes loading.
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdOpened() {
                    // Code to be executed when the ad is displayed.
                }

                @Override
                public void onAdClicked() {
                    // Code to be executed when the user clicks on an ad.
                }

                @Override
                public void onAdLeftApplication() {
                    // Code to be executed when the user has left the app.
                }

                // Finishing here completes the back press that onBackPressed deferred while the ad
                // was shown.
                @Override
                public void onAdClosed() {
                    // Code to be executed when the interstitial ad is closed.
                    alert.dismiss();
                    finish();
                }
            });
            onBackInters.loadAd(new AdRequest.Builder().build());

        } else {
            adView.setVisibility(View.GONE);
        }
        // Created after the listeners are attached; they read the field only when an ad closes, by
        // which time it is set.
        alert = new Loading();


        downloadFab = findViewById(R.id.downloadBtn);


        // The formatted day, such as "dd-MMM-yyyy" in the default locale, is the
        // SharedPrefsManager key for the daily download count, so each new day starts from 0. It
        // is computed once here and does not change while the activity stays open.
        Date currentTime = Calendar.getInstance().getTime();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String format = simpleDateFormat.format(currentTime);
        Log.d(TAG, "onCreate: " + format);

        downloadFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The allow-download flag, false by default, skips the daily limit entirely.
                if (SharedPrefsManager.getAllowDownload(PDFActivity.this)) {
// For PREMIUM USER
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // When permission is still denied this press only asks for it and saves
                        // nothing; the user has to press again after granting, since
                        // onRequestPermissionsResult only shows a toast.
                        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                            String[] permissionNeeded = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                            requestPermissions(permissionNeeded, PERMISSION_STORAGE_CODE);
                        } else {
                            addFilesToSystem(pdfLink, PDFActivity.this);
                        }
                    } else {
                        addFilesToSystem(pdfLink, PDFActivity.this);
                    }
                    // add interstitial

                    if (SharedPrefsManager.getShowAds(PDFActivity.this)) {
                        // for REGULAR USER
                        if (sharedPreferences.getInt("pdfTimes", 0) == 1) {
                            // "pdfTimes" counts presses: the first moves it from 0 to 1, and the
                            // second finds 1, shows the interstitial if loaded (otherwise requests
                            // one) and resets it to 0, so an ad falls on every second press.
                            if (interstitialAd.isLoaded()) {
                                alert.showDialog(PDFActivity.this);
                                interstitialAd.show();
                            } else {
                                interstitialAd.loadAd(new AdRequest.Builder().build());
                            }
                            editor.putInt("pdfTimes", 0);
                            editor.apply();
                        } else {
                            editor.putInt("pdfTimes", sharedPreferences.getInt("pdfTimes", 0) + 1);
                            editor.apply();
                        }
                    }
                } else {
                    // 0 in frequency --> user has not used yet. 1 --> user have used once
// for Regular User
                    if (SharedPrefsManager.getTime(PDFActivity.this, format) <= 1) {
                        // The check passes while the day's count is 0 or 1; each passing press
                        // that reaches addFilesToSystem adds one, even when the file already
                        // exists, while a press that only asks for permission leaves the count
                        // unchanged. Trace: 0 passes and becomes 1, 1 passes and becomes 2, 2
                        // shows the toast.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                                String[] permissionNeeded = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                                requestPermissions(permissionNeeded, PERMISSION_STORAGE_CODE);
                            } else {
                                addFilesToSystem(pdfLink, PDFActivity.this);
                                SharedPrefsManager.setTime(PDFActivity.this, format, SharedPrefsManager.getTime(PDFActivity.this, format) + 1);
                            }
                        } else {
                            addFilesToSystem(pdfLink, PDFActivity.this);
                            SharedPrefsManager.setTime(PDFActivity.this, format, SharedPrefsManager.getTime(PDFActivity.this, format) + 1);
                        }
                        // add interstitial
                        if (SharedPrefsManager.getShowAds(PDFActivity.this)) {
                            // Same every-second-press interstitial counter as the branch for
                            // allowed downloads, shared through the same "pdfTimes" key.
                            if (sharedPreferences.getInt("pdfTimes", 0) == 1) {
                                if (interstitialAd.isLoaded()) {
                                    alert.showDialog(PDFActivity.this);
                                    interstitialAd.show();
                                } else {
                                    interstitialAd.loadAd(new AdRequest.Builder().build());
                                }
                                editor.putInt("pdfTimes", 0);
                                editor.apply();
                            } else {
                                editor.putInt("pdfTimes", sharedPreferences.getInt("pdfTimes", 0) + 1);
                                editor.apply();
                            }
                        }

                    } else {
                        Toast.makeText(PDFActivity.this, "For downloading more than 1 PDF in 1 day become a " +
                                "PREMIUM USER.", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        });


        // The view must be assigned before the task runs, because onPostExecute loads the stream
        // into it.
        pdf = findViewById(R.id.pdfViewer);
        dialog.show();
        new RetrivePdfStream().execute(pdfLink);
    }

    /**
     * fileName is the asset path, not a file name; the copy goes to <external
     * storage>/<app_name>/<title>.pdf and is skipped with a toast when that file already exists.
     */
    public void addFilesToSystem(String fileName, Context context) {
        File saveFolder = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name));

        File saveFile = new File(saveFolder, title + ".pdf");

        if (!saveFile.exists()) {
            Toast.makeText(context, "Downloading PDF...", Toast.LENGTH_SHORT).show();
            // Creates the app folder before FileOutputStream opens a file inside it.
            saveFolder.mkdirs();

            try (InputStream in = context.getAssets().open(fileName);
                 OutputStream out = new FileOutputStream(saveFile)) {
                // Copies with a single buffer sized by in.available(), one read and one write.
                byte[] buff = new byte[in.available()];
                in.read(buff);
                out.write(buff);
                in.close();
                out.close();
                Toast.makeText(PDFActivity.this, "PDF Saved Successfully", Toast.LENGTH_SHORT).show();
                // Passes the saved copy as a file: URI, which TextToSpeechTask opens through
                // URLConnection and copies again into the storage root before reading its text.
                if (SharedPrefsManager.getSpeakEnabled(context)) {
                    new TextToSpeechTask().execute(saveFile.toURI().toString());
                }

                // Asks the media scanner to index the new file so it shows up to other apps; the
                // completion callback does nothing.
                MediaScannerConnection.scanFile(context, new String[]{saveFile.toString()}, null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });


            } catch (IOException e) {
                Toast.makeText(context, "Some Error Occurred : " + e.toString(), Toast.LENGTH_LONG).show();
                e.printStackTrace();
                Log.d(TAG, "addFilesToSystem: " + e.getMessage());
            }
        } else {
            Toast.makeText(context, "This PDF Already Exists.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only reports the outcome; the download is not retried, so the user presses the button again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSION_STORAGE_CODE: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(this, "Permission Granted.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "Permission Denied.", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    ProgressDialog dialog;


    /**
     * Opens the asset off the main thread; a null stream tells onPostExecute to show an error and
     * close the screen.
     */
    class RetrivePdfStream extends AsyncTask<String, Void, InputStream> {
        @Override
        protected InputStream doInBackground(String... strings) {
            InputStream inputStream = null;

            try {
                inputStream = getAssets().open(strings[0]);
            } catch (IOException e) {
                dialog.dismiss();
                Log.d(TAG, "\n\ndoInBackground: " + e.getMessage());
            }
            return inputStream;
        }

        @Override
        protected void onPostExecute(InputStream inputStream) {
            if (inputStream == null) {
                Toast.makeText(PDFActivity.this, "Some Error Occurred While Opening PDF.", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Log.d(TAG, "\n\nSuccess Again\n " + inputStream);
                // defaultPage reads the zero-based page stored under the title by onDestroy and
                // onBackPressed, with 0 when none is saved.
                pdf.fromStream(inputStream)
                        .enableSwipe(true)
                        .defaultPage(sharedPreferences.getInt(title, 0))
                        .enableDoubletap(true)
                        .onPageChange(new OnPageChangeListener() {
                            @Override
                            public void onPageChanged(int page, int pageCount) {
                                // Shows pages one-based: page 0 of 12 appears as "1 / 12".
                                pdfPage.setText((page + 1) + " / " + pageCount);
                            }
                        })
                        .load();
                pdf.fitToWidth();
                // Shows the zero-based current page with no count until the page listener writes
                // the "n / total" form.
                pdfPage.setText("" + pdf.getCurrentPage());
                dialog.dismiss();
            }
        }
    }

    /**
     * Saves the current page under the title so the next opening of the same PDF resumes there.
     */
    @Override
    protected void onDestroy() {
        if (pdf != null) {
            editor.putInt(title, pdf.getCurrentPage()).apply();
        }
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Saves the page first, then runs the "times" counter: values 0, 1 and 2 are incremented and
     * the activity finishes at once; at 3 the back interstitial shows if loaded and finish comes
     * from its onAdClosed, otherwise it finishes now, and the count resets to 0. Ads therefore
     * fall on every fourth back press.
     */
    @Override
    public void onBackPressed() {
        if (pdf != null) {
            editor.putInt(title, pdf.getCurrentPage()).apply();
            Log.d(TAG, "onBackPressed: " + pdf.getCurrentPage());
            Log.d(TAG, "onBackPressed: " + sharedPreferences.getInt(title, 0));
        }
        if (SharedPrefsManager.getShowAds(PDFActivity.this)) {
            if (sharedPreferences.getInt("times", 0) == 3) {
                if (onBackInters.isLoaded()) {
                    alert.showDialog(PDFActivity.this);
                    onBackInters.show();
                } else {
                    finish();
                }
                editor.putInt("times", 0);
                editor.apply();
            } else {
                editor.putInt("times", sharedPreferences.getInt("times", 0) + 1);
                editor.apply();
                finish();
            }
        } else {
            finish();
        }
    }

    TextView pdfPage;


//    TEXT TO SPEECH

    StringBuilder text;
    PdfReader pdfReader;
    /**
     * Created in TextToSpeechTask.onPostExecute and stopped and shut down in onPause.
     */
    TextToSpeech textToSpeech;
    private String pdfPath;

    /**
     * On success it sets the voice, a speech rate and pitch of 0.8 (below the normal 1.0), and US
     * English, then queues the text TextToSpeechTask built; on failure nothing is spoken.
     */
    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            Set<String> features = new HashSet<>();
            features.add("male");
            Voice male = new Voice("en-us-x-sfg#male_2-local", Locale.US,
                    Voice.QUALITY_HIGH, Voice.LATENCY_LOW, true, features);
            textToSpeech.setVoice(male);
            textToSpeech.setSpeechRate(0.8f);
            textToSpeech.setPitch(0.8f);
            textToSpeech.setLanguage(Locale.US);

            // Logs the result code of a second setVoice call with the same voice.
            Log.d(TAG, "onInit: "+  textToSpeech.setVoice(male));
            speech(String.valueOf(text), textToSpeech);

        } else {
            Log.d(TAG, "Initialization Failed!");
        }
    }

    /**
     * Refits the page width to the new screen size when the configuration changes.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (pdf != null) {
            pdf.fitToWidth();
        }
    }

    // Queues the text in chunks of 20 characters; the remainder is queued once a chunk runs past the end
    private void speech(String string, TextToSpeech textToSpeech) {

        String cut;
        // Trace for a 45-character string: chunks 0–20 and 20–40 are queued, substring(40, 60)
        // throws, so 40–45 is queued and the loop ends. An empty string throws on the first cut
        // and queues an empty remainder. Each chunk's utterance id is its own text.
        int a = 0, b = 20;
        while (true) {
            Log.e("in loop", "" + a);
            try {
                cut = string.substring(a, b);
                HashMap<String, String> params = new HashMap();
                params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, cut);
                textToSpeech.speak(cut, TextToSpeech.QUEUE_ADD, params);
                a = a + 20;
                b = b + 20;
                // creat more chunks
            } catch (Exception e) {
                textToSpeech.speak(string.substring(a, string.length()), TextToSpeech.QUEUE_ADD, null, null);
                break;
            }
        }


    }

    /* Description of class TextToSpeechTask

      This is used to download a PDF from the given URL for conversion to Speech String
      It extends AsyncTask which is used to perform large file downloads in background using multithreading
     */

    class TextToSpeechTask extends AsyncTask<String, Integer, String> {

        /**
         * Its own progress dialog, separate from the activity's dialog field.
         */
        ProgressDialog dialog;
        /**
         * Set once in onPreExecute so doInBackground writes and onPostExecute reads the same
         * "<app_name> <millis>.pdf" name.
         */
        String currentTimeMills;

        // onPreExecute --> It allows the UI to be managed on background task start
        @Override
        protected void onPreExecute() {
            dialog = new ProgressDialog(PDFActivity.this);
            dialog.setMessage("Preparing Text To Speech");
            dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            dialog.setMax(100);
            dialog.setProgress(0);
            dialog.show();
            currentTimeMills = String.valueOf(System.currentTimeMillis());
        }

        // doInBackground --> Main Work Of Downloading the PDF is done in this
        @Override
        protected String doInBackground(String... Url) {
            try {
                URL url = new URL(Url[0]);
                URLConnection connection = url.openConnection();
                connection.connect();

                int fileLength = connection.getContentLength();
                // Writes into the root of external storage, not the app folder used by
                // addFilesToSystem.
                String path = Environment.getExternalStorageDirectory().getPath();
                // Fetching downloaded file; both streams are closed whether or not the copy throws.
                try (InputStream inputStream = new BufferedInputStream(connection.getInputStream(), 8192);
                     FileOutputStream fileOutputStream = new FileOutputStream(
                             path + "/" + getString(R.string.app_name) + " " + currentTimeMills + ".pdf")) {
                    // Reads in 1 KB pieces from an 8 KB buffered stream, adding each count to
                    // total for the progress bar.
                    byte[] bytes = new byte[1024];
                    int total = 0, count;

                    while ((count = inputStream.read(bytes)) != -1) {
                        total += count;
                        fileOutputStream.write(bytes, 0, count);
                        // Percent of the reported length, multiplied first (in long, so files past
                        // 21 MB do not overflow): 512 of 2048 bytes gives 25. An unknown length
                        // (-1) leaves the bar as it is.
                        if (fileLength > 0) {
                            publishProgress((int) (total * 100L / fileLength));
                        }
                    }
                }
            } catch (MalformedURLException exception) {
                // Both failures log and return null so onPostExecute stops after closing the
                // dialog.
                Log.d("MyTag", exception.getMessage() + " " + exception.getCause() + exception.getLocalizedMessage());
                return null;
            } catch (IOException exception) {
                Log.d("MyTag", "IO " + exception.getMessage() + " " + exception.getCause() + exception.getLocalizedMessage());
                return null;
            }


            // Reached only when the whole file was written; a failed download returns null and
            // onPostExecute then reads nothing.
            return "Download Completed  " + Url[0];
        }

        // This is used to update the status of the download progress bar
        @Override
        protected void onProgressUpdate(Integer... progress) {
            dialog.setProgress(progress[0]);
        }

        // onPostExecute method occurs after doInBackground method is executed
        @Override
        protected void onPostExecute(String string) {
            // Dismissed before the null check so the dialog closes on failure as well as success.
            dialog.dismiss(); // Removing Progress Dailog Box
            if (string == null) {
                return;
            }
            Log.d(TAG, string);
            String path = Environment.getExternalStorageDirectory().getPath();
            File file = new File(path + "/" + getString(R.string.app_name) + " "
                    + currentTimeMills + ".pdf");
            pdfPath = file.getAbsolutePath();
            Log.d(TAG, "onCreate: " + pdfPath);
            try {
                // A fresh builder per run; onInit reads this field when the engine becomes ready.
                text = new StringBuilder();


                // Local reader; iText numbers pages from 1, hence i + 1. For 3 pages it reads
                // pages 1, 2 and 3, each followed by a newline.
                PdfReader pdfReader = new PdfReader(pdfPath);
                int pages = pdfReader.getNumberOfPages();
                for (int i = 0; i < pages; i++) {
                    text.append(PdfTextExtractor.getTextFromPage(pdfReader, i + 1)).append("\n");
                }
                Log.d(TAG, "\n\nonCreate: Final Text " + text);





                pdfReader.close();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Created only after the text is complete, with the activity as listener,
                        // so onInit speaks the full text.
                        textToSpeech = new TextToSpeech(getApplicationContext(), PDFActivity.this);

                    }
                });
            } catch (Exception exception) {
                // Any failure reading or extracting the PDF is logged, and no speech engine is
                // created.
                Log.d(TAG, "onCreate: Error : " + exception.getMessage());
            }
        }
    }

    @Override
    public void onPause() {
        // Leaving the screen ends speech, and the engine is not rebuilt until another
        // TextToSpeechTask run.
        if (textToSpeech != null) {
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onPause();
    }
}
