/*
 * Builds PDFActivity from an intent whose extras come from system properties, then pumps the main
 * looper until the activity's dialog is gone. Only after that does it read the page label and
 * toast and render the decor view.
 */
package com.galsalix.neetapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/**
 * The start: Robolectric, the app's host here, opens PDFActivity with -Dpdf and -Dtitle, waits for
 * the load, prints the page label and the last toast and saves the window to target/PDFActivity.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class)
                .putExtra("pdf", System.getProperty("pdf", "sample.pdf"))
                .putExtra("title", System.getProperty("title", "Sample"));
        PDFActivity activity = Robolectric.buildActivity(PDFActivity.class, intent).setup().get();
        // Polls at most 100 times at 50 ms, about 5 seconds. Each idle runs posted main-thread
        // work such as the viewer's page callback, and a load that never ends just ends the wait.
        for (int i = 0; i < 100 && activity.dialog.isShowing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs anything posted by the step that closed the dialog, before the label
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("page: " + ((TextView) activity.findViewById(R.id.pdfPageTxt)).getText());
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

        View window = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws if either side
        // is 0.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // folder exists there.
        try (FileOutputStream out = new FileOutputStream("target/PDFActivity.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
