/*
 * Robolectric tests for the home screen: with no lock stored Play Video opens the folder list,
 * while a stored pattern, PIN or fingerprint lock first shows a dialog that opens the folder list
 * only for the right input. The other buttons start their screens or fire browser, share and
 * rating intents. Locks are seeded into the whole-app preference files through TestSupport before
 * the activity is built.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Dialog;
import android.content.Intent;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.idle;
import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    private StartActivity start() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void playVideoWithoutLockOpensFolderListAfterTheAdStep() {
        StartActivity activity = start();
        activity.findViewById(R.id.llPlayVideo).performClick();
        // Runs pending main-looper tasks so a start posted by the click is recorded before it is
        // read.
        idle();
        assertEquals(FolderListActivity.class.getName(), next(activity));
    }

    @Test
    public void patternLockOpensFolderListOnlyForTheStoredPattern() {
        // The stored pattern "0124" is cells 0,1,2,4; a draw of 0,1,2 is refused with a toast, the
        // dialog stays up and nothing starts, while the exact cells open the folder list.
        TestSupport.store("Pattern", "Pattern", "0124");
        StartActivity activity = start();
        activity.findViewById(R.id.llPlayVideo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PatternLockView view = dialog.findViewById(R.id.patter_lock_view);

        TestSupport.drawPattern(view, 0, 1, 2);
        idle();
        assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(activity));

        TestSupport.drawPattern(view, 0, 1, 2, 4);
        idle();
        assertEquals(FolderListActivity.class.getName(), next(activity));
    }

    @Test
    public void pinLockOpensFolderListOnlyForTheStoredPin() {
        TestSupport.store("Pin", "Pin", "1234");
        StartActivity activity = start();
        activity.findViewById(R.id.llPlayVideo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PinLockView view = dialog.findViewById(R.id.pin_lock_view);

        // A wrong PIN gets the same toast text as a wrong pattern, keeps the dialog and starts
        // nothing.
        TestSupport.typePin(view, "4321");
        idle();
        assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(activity));

        TestSupport.typePin(view, "1234");
        idle();
        assertEquals(FolderListActivity.class.getName(), next(activity));
    }

    @Test
    public void fingerprintLockOpensFolderListOnlyForAKnownFinger() {
        TestSupport.fingerprint().setIsHardwareDetected(true);
        TestSupport.fingerprint().setHasEnrolledFingerprints(true);
        TestSupport.store("finger", "finger", "yes");
        StartActivity activity = start();
        // A scan before Play Video is clicked must start nothing.
        TestSupport.fingerprint().authenticationSucceeds();
        idle();
        assertNull(next(activity));
        activity.findViewById(R.id.llPlayVideo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();

        // A failed scan toasts a retry message and keeps the dialog; the later success opens the
        // folder list.
        TestSupport.fingerprint().authenticationFails();
        idle();
        assertEquals("Cannot recognize your finger print. Please try again.", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertNull(next(activity));

        TestSupport.fingerprint().authenticationSucceeds();
        idle();
        assertEquals(FolderListActivity.class.getName(), next(activity));
    }

    @Test
    public void homeButtonsOpenTheirScreens() {
        StartActivity activity = start();
        activity.findViewById(R.id.llPlayWithLink).performClick();
        idle();
        assertEquals(ActivityPlayWithLink.class.getName(), next(activity));
        activity.findViewById(R.id.llSecure).performClick();
        idle();
        // Secure from the home screen opens the secure screen in whole-app scope.
        Intent secure = shadowOf(activity).getNextStartedActivity();
        assertEquals(SecurePlayerActivity.class.getName(), secure.getComponent().getClassName());
        assertEquals("yes", secure.getStringExtra("all"));
        activity.findViewById(R.id.llSetting).performClick();
        idle();
        assertEquals(SettingActivity.class.getName(), next(activity));
    }

    @Test
    public void privacyShareAndRateFireTheirIntents() {
        StartActivity activity = start();
        // Share text and rate link both point at the app's store listing, built from its package
        // name.
        String store = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();

        // Privacy opens a plain view intent on a fixed web address.
        activity.findViewById(R.id.llPv).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.google.com", browser.getDataString());

        activity.findViewById(R.id.llShare).performClick();
        // Share wraps an ACTION_SEND intent in a chooser, so the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(store, share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.llRate).performClick();
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(store, rate.getDataString());
    }
}
