/*
 * Robolectric tests of the app's start. The manifest's launcher activity must reach StartActivity
 * once three seconds of main-looper time pass. A denied storage permission keeps the splash
 * waiting until it is granted. The offline dialog either backs out or checks the network again and
 * goes on. A package-removed broadcast shows a toast. idleFor moves the paused looper's clock
 * forward, running delayed work due in that span.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The shared test application, used for permissions, the package manager and broadcasts.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The README's start command: the manifest's launcher entry, taken on to the screen it reaches.
     */
    @Test
    public void launcherReachesStartActivity() throws Exception {
        // Granting storage beforehand keeps the splash from asking for it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The launch intent names the launcher activity from the manifest; its class is loaded by
        // name and built with that intent.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(launcher, launch).setup().get();
        System.out.println("Screen shown: " + launcher.getSimpleName());
        // Three seconds of looper time let the splash's delayed step run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The short class name starts with '.', which substring(1) drops for printing.
        System.out.println("Screen reached: " + next.getComponent().getShortClassName().substring(1));
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes once it moves on.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedStoragePermissionKeepsTheSplashUntilGranted() {
        SplActivity splash = Robolectric.buildActivity(SplActivity.class).setup().get();
        // Without the permission, the splash asks for storage among its permissions.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.READ_EXTERNAL_STORAGE));
        // Robolectric records the permission request as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());

        // Denying every permission must start nothing, even after five seconds.
        splash.onRequestPermissionsResult(23, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Granting them leads on to StartActivity within three seconds.
        splash.onRequestPermissionsResult(23, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(StartActivity.class.getName(), TestSupport.next(splash));
    }

    @Test
    public void offlineDialogChecksAgainAndGoesOnOrBacksOut() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        // The online network info is kept so the second case can restore it; null makes the device
        // offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);

        SplActivity stays = Robolectric.buildActivity(SplActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second offline, the splash shows an alert dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The negative button finishes the splash and starts nothing.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(stays.isFinishing());
        assertNull(shadowOf(stays).getNextStartedActivity());

        SplActivity goesOn = Robolectric.buildActivity(SplActivity.class).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The network is restored before the positive button, so the new check finds it online and
        // StartActivity follows.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(StartActivity.class.getName(), TestSupport.next(goesOn));
    }

    @Test
    public void packageRemovedBroadcastShowsTheReceiverToast() {
        Robolectric.buildActivity(SplActivity.class).setup();
        // The broadcast carries a package URI; idling delivers it after the splash has been built.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:some.removed.app")));
        shadowOf(getMainLooper()).idle();
        // The latest toast must carry this exact text.
        assertEquals("App Unsta;;;;", ShadowToast.getTextOfLatestToast());
    }
}
