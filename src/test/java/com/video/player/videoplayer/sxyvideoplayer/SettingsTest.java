/*
 * Robolectric tests for the settings screen: each of the five switches shows its stored boolean
 * and flips it when clicked, the players obey the flipped values, and the two lock entries open
 * the secure screen with its scope extra. The three arrays are parallel, pairing each switch id
 * with its preference file and key by index.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.Intent;
import android.widget.Switch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final int[] SWITCHES = {R.id.swHidden, R.id.swAutomatically, R.id.swBrightness, R.id.swDuration, R.id.swTotalCount};
    private static final String[] FILES = {"Hidden", "autoPlay", "control", "duration", "total"};
    private static final String[] KEYS = {"hidden", "autoPlay", "control", "duration", "total"};

    @Test
    public void switchesShowAndSaveTheirSettingsWhichThePlayersObey() {
        TestSupport.storeBoolean("duration", "duration", false);
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Expected starting states: duration is seeded false above, hidden shows off by default
        // and the other three show on.
        boolean[] shown = {false, true, true, false, true};
        for (int i = 0; i < SWITCHES.length; i++) {
            Switch sw = activity.findViewById(SWITCHES[i]);
            assertEquals(KEYS[i], shown[i], sw.isChecked());
            sw.performClick();
            // The default passed to getBoolean is the old state, so the assertion passes only if
            // the click wrote the flipped value.
            assertEquals(KEYS[i], !shown[i], activity.getSharedPreferences(FILES[i], 0).getBoolean(KEYS[i], shown[i]));
        }

        // control is now false, so the online player opens full screen; new settings screens
        // likewise show hidden on and control (swBrightness) off.
        JZVideoPlayerStandard player = Robolectric.buildActivity(OnlineVideoPlayer.class,
                new Intent().putExtra("url", "http://localhost/v.mp4").putExtra("title", "V")).setup().get().findViewById(R.id.videoplayer);
        assertEquals(JZVideoPlayer.SCREEN_WINDOW_FULLSCREEN, player.currentScreen);
        assertTrue(Robolectric.buildActivity(SettingActivity.class).setup().get().<Switch>findViewById(R.id.swHidden).isChecked());
        assertFalse(Robolectric.buildActivity(SettingActivity.class).setup().get().<Switch>findViewById(R.id.swBrightness).isChecked());
    }

    @Test
    public void lockEntriesOpenTheSecureScreenInTheirScope() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The whole-app entry passes "yes" and the folder entry passes "no".
        activity.findViewById(R.id.cvLockWholeapp).performClick();
        idle();
        Intent whole = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurePlayerActivity.class.getName(), whole.getComponent().getClassName());
        assertEquals("yes", whole.getStringExtra("all"));
        activity.findViewById(R.id.cvFolderLock).performClick();
        idle();
        assertEquals("no", shadowOf(activity).getNextStartedActivity().getStringExtra("all"));
    }
}
