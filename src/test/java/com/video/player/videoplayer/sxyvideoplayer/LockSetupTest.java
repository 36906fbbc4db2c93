/*
 * Robolectric tests for setting and removing app locks: the secure screen routes to pattern, PIN
 * and fingerprint setup, and its "all" extra picks the whole-app preference files (Pattern, Pin,
 * finger) or the folder ones (Pattern_folder, Pin_folder). Pattern and PIN must be entered twice
 * alike before Set is enabled. Saving a lock empties the other lock entries of its scope, then
 * starts the start screen with the task cleared. Preferences are written and read through
 * TestSupport.store and stored, where an absent value reads as an empty string.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.idle;
import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.next;
import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.store;
import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockSetupTest {

    /**
     * Opens the secure screen with "yes" for the whole-app scope or "no" for the folder scope.
     */
    private static SecurePlayerActivity secure(String all) {
        return Robolectric.buildActivity(SecurePlayerActivity.class,
                new Intent().putExtra("all", all)).setup().get();
    }

    /**
     * A finished setup must start the start screen with FLAG_ACTIVITY_CLEAR_TASK set and finish
     * itself; idle first so a posted start is recorded.
     */
    private static void assertBackToStart(Activity activity) {
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void patternIsConfirmedThenSavedInTheWholeAppScope() {
        SecurePlayerActivity secure = secure("yes");
        secure.findViewById(R.id.cvPattern).performClick();
        assertEquals(PatternActivity.class.getName(), next(secure));
        // Seeds the other whole-app locks so the save can be seen to clear them.
        store("Pin", "Pin", "1111");
        store("finger", "finger", "yes");

        PatternActivity activity = Robolectric.buildActivity(PatternActivity.class).setup().get();
        PatternLockView view = activity.findViewById(R.id.patter_lock_view);
        Button set = activity.findViewById(R.id.btnSet);
        // Cells 0,1,2,5 are the first draw and the heading then asks for confirmation; a different
        // second draw (0,3,6) is refused with a toast and keeps Set disabled, and only a matching
        // repeat enables it.
        TestSupport.drawPattern(view, 0, 1, 2, 5);
        assertEquals("Confirm Pattern", ((TextView) activity.findViewById(R.id.tvPattern)).getText().toString());
        TestSupport.drawPattern(view, 0, 3, 6);
        assertEquals("Pattern Does't Not Match try again", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isEnabled());
        TestSupport.drawPattern(view, 0, 1, 2, 5);
        assertTrue(set.isEnabled());

        // No log line may contain the drawn pattern's digits.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg.contains("0125"));
        }
        set.performClick();
        // The pattern is saved as its cell indices joined into a string: 0,1,2,5 gives "0125".
        assertEquals("0125", stored("Pattern", "Pattern"));
        assertEquals("", stored("Pin", "Pin"));
        assertEquals("", stored("finger", "finger"));
        assertEquals("", stored("Pattern_folder", "Pattern"));
        assertBackToStart(activity);
    }

    @Test
    public void pinIsConfirmedThenSavedInTheFolderScope() {
        SecurePlayerActivity secure = secure("no");
        secure.findViewById(R.id.cvPin).performClick();
        assertEquals(PinActivity.class.getName(), next(secure));
        // Seeds the folder pattern so the PIN save can be seen to clear it.
        store("Pattern_folder", "Pattern", "012");

        PinActivity activity = Robolectric.buildActivity(PinActivity.class).setup().get();
        PinLockView view = activity.findViewById(R.id.pin_lock_view);
        Button set = activity.findViewById(R.id.btnSet);
        // Same two-step confirm as the pattern: 1234, then a mismatched 1235 is refused, then 1234
        // again enables Set.
        TestSupport.typePin(view, "1234");
        assertEquals("Confirm Pin", ((TextView) activity.findViewById(R.id.tvPattern)).getText().toString());
        TestSupport.typePin(view, "1235");
        assertEquals("Pin Does't Not Match try again", ShadowToast.getTextOfLatestToast());
        assertFalse(set.isEnabled());
        TestSupport.typePin(view, "1234");
        assertTrue(set.isEnabled());

        set.performClick();
        // Scope "no" stores the PIN in Pin_folder; the whole-app Pin stays empty.
        assertEquals("1234", stored("Pin_folder", "Pin"));
        assertEquals("", stored("Pattern_folder", "Pattern"));
        assertEquals("", stored("Pin", "Pin"));
        assertBackToStart(activity);
    }

    @Test
    public void successfulScanStoresTheFingerprintLock() {
        // The shadow fingerprint manager reports hardware and an enrolled finger, so the screen
        // goes straight to scanning.
        TestSupport.fingerprint().setIsHardwareDetected(true);
        TestSupport.fingerprint().setHasEnrolledFingerprints(true);
        store("Pin", "Pin", "1234");
        secure("yes");
        fingerPrintActivity activity = Robolectric.buildActivity(fingerPrintActivity.class).setup().get();
        assertEquals("Scan your finger", ((TextView) activity.findViewById(R.id.tvMessage)).getText().toString());

        // A successful scan writes "yes" to finger and clears the whole-app Pin.
        TestSupport.fingerprint().authenticationSucceeds();
        assertEquals("yes", stored("finger", "finger"));
        assertEquals("", stored("Pin", "Pin"));
        assertBackToStart(activity);
    }

    @Test
    public void fingerprintScreenShowsTheAddFallbackWhenScanningCannotWork() {
        // Without hardware the message explains the lack and the add panel replaces the finger
        // panel; its button opens the security settings.
        fingerPrintActivity noHardware = Robolectric.buildActivity(fingerPrintActivity.class).setup().get();
        assertTrue(((TextView) noHardware.findViewById(R.id.tvMessage)).getText().toString().startsWith("Your device does not have"));
        assertEquals(View.VISIBLE, noHardware.findViewById(R.id.llAdd).getVisibility());
        assertEquals(View.GONE, noHardware.findViewById(R.id.llFinger).getVisibility());
        noHardware.findViewById(R.id.btnAdd).performClick();
        assertEquals(Settings.ACTION_SECURITY_SETTINGS, shadowOf(noHardware).getNextStartedActivity().getAction());

        // Hardware with no enrolled finger still shows the add panel; only with both set does it
        // hide, and a failed scan then shows a retry message and stores nothing.
        TestSupport.fingerprint().setIsHardwareDetected(true);
        fingerPrintActivity noneEnrolled = Robolectric.buildActivity(fingerPrintActivity.class).setup().get();
        assertEquals(View.VISIBLE, noneEnrolled.findViewById(R.id.llAdd).getVisibility());

        TestSupport.fingerprint().setHasEnrolledFingerprints(true);
        fingerPrintActivity failing = Robolectric.buildActivity(fingerPrintActivity.class).setup().get();
        assertEquals(View.GONE, failing.findViewById(R.id.llAdd).getVisibility());
        TestSupport.fingerprint().authenticationFails();
        assertEquals("Cannot recognize your finger print. Please try again.",
                ((TextView) failing.findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("", stored("finger", "finger"));
    }

    @Test
    public void storedLockGuardsChangesAndRemoveClearsTheScope() {
        // One lock per scope: the folder pattern 0,4,8 guards this "no" screen, while the
        // whole-app pattern 0,1,2 must not open it and must outlive the removal.
        store("Pattern_folder", "Pattern", "048");
        store("Pattern", "Pattern", "012");
        SecurePlayerActivity secure = secure("no");
        assertEquals(View.VISIBLE, secure.findViewById(R.id.cvUnLock).getVisibility());

        // With a lock stored, picking a lock type first shows a pattern dialog; the whole-app
        // pattern is refused with a toast and nothing starts, while the folder pattern closes the
        // dialog and opens PIN setup.
        secure.findViewById(R.id.cvPin).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        PatternLockView view = dialog.findViewById(R.id.patter_lock_view);
        TestSupport.drawPattern(view, 0, 1, 2);
        assertEquals("Wrong Pattern Try Again", ShadowToast.getTextOfLatestToast());
        assertNull(next(secure));
        TestSupport.drawPattern(view, 0, 4, 8);
        assertFalse(dialog.isShowing());
        assertEquals(PinActivity.class.getName(), next(secure));

        // Remove asks for the same pattern, then clears only Pattern_folder, hides its card and
        // toasts success.
        secure.findViewById(R.id.cvUnLock).performClick();
        TestSupport.drawPattern((PatternLockView) ShadowDialog.getLatestDialog().findViewById(R.id.patter_lock_view), 0, 4, 8);
        assertEquals("", stored("Pattern_folder", "Pattern"));
        assertEquals("012", stored("Pattern", "Pattern"));
        assertEquals(View.GONE, secure.findViewById(R.id.cvUnLock).getVisibility());
        assertEquals("Unlock (Remove Lock) Successfully", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void secureScreenHidesFingerprintWithoutHardwareAndRemoveWithoutLock() {
        SecurePlayerActivity secure = secure("yes");
        // With no fingerprint hardware in the shadow and no lock stored, both the fingerprint and
        // remove cards are hidden.
        assertEquals(View.GONE, secure.findViewById(R.id.cvFinger).getVisibility());
        assertEquals(View.GONE, secure.findViewById(R.id.cvUnLock).getVisibility());
    }
}
