/*
 * Checks each SharedPrefsManager flag and the per-date counter against its default on fresh
 * preferences, then checks that values set read back.
 */
package com.galsalix.neetapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharedPrefsManagerTest {

    @Test
    public void flagsAndCountsKeepTheirDefaultsUntilSet() {
        // Robolectric gives each test a fresh application, so these are true defaults.
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(SharedPrefsManager.getSpeakEnabled(context));
        assertTrue(SharedPrefsManager.getShowAds(context));
        assertFalse(SharedPrefsManager.getAllowDownload(context));
        // A date with nothing stored counts 0.
        assertEquals(0, SharedPrefsManager.getTime(context, "16-Dec-2026"));

        SharedPrefsManager.setSpeakEnabled(context, true);
        SharedPrefsManager.setShowAds(context, false);
        SharedPrefsManager.setAllowDownload(context, true);
        SharedPrefsManager.setTime(context, "16-Dec-2026", 3);
        assertTrue(SharedPrefsManager.getSpeakEnabled(context));
        assertFalse(SharedPrefsManager.getShowAds(context));
        assertTrue(SharedPrefsManager.getAllowDownload(context));
        assertEquals(3, SharedPrefsManager.getTime(context, "16-Dec-2026"));
        // Counts are kept per date string, so setting one day leaves the next day at 0.
        assertEquals(0, SharedPrefsManager.getTime(context, "17-Dec-2026"));
    }
}
