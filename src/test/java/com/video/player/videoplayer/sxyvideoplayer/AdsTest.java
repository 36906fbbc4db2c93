/*
 * Robolectric tests of the ads. Banners on two screens load nothing, leave their container empty
 * and log errors. On StartActivity the interstitial step shows a progress dialog and opens
 * SettingActivity only after the main looper idles, for both values of the fullads singleton's
 * isfb flag. Offline, the click opens SettingActivity at once.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.ViewGroup;

import com.video.player.videoplayer.sxyvideoplayer.adsmodel.fullads;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Messages logged under tag "error" in this test.
     */
    private static List<String> errors() {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("error")) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void bannersServeNoAdAndLogTheFailure() {
        Activity google = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Activity facebook = Robolectric.buildActivity(ActivityPlayWithLink.class).setup().get();
        idle();
        // Both banner failures must show up in the error log as these exact messages.
        assertTrue(errors().contains("3"));
        assertTrue(errors().contains("No fill"));
        // A failed banner adds no child view to llbanner.
        assertEquals(0, ((ViewGroup) google.findViewById(R.id.llbanner)).getChildCount());
        assertEquals(0, ((ViewGroup) facebook.findViewById(R.id.llbanner)).getChildCount());
    }

    @Test
    public void interstitialStepWaitsOnlineAndIsSkippedOffline() {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The isfb flag is set directly on the singleton, so both ad paths are covered in one
        // activity.
        for (boolean facebook : new boolean[]{true, false}) {
            fullads.getInstance().isfb = facebook;
            activity.findViewById(R.id.llSetting).performClick();
            // Before idling, the progress dialog is up and no screen has started.
            Dialog progress = ShadowDialog.getLatestDialog();
            assertTrue(progress.isShowing());
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Running the pending main-looper work finishes the step: the dialog closes and
            // SettingActivity is next.
            idle();
            assertFalse(progress.isShowing());
            assertEquals(SettingActivity.class.getName(), TestSupport.next(activity));
        }

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the click must start SettingActivity without any idle call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.llSetting).performClick();
        assertEquals(SettingActivity.class.getName(), TestSupport.next(activity));
    }
}
