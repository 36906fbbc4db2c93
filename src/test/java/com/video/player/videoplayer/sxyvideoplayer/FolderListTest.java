/*
 * Robolectric tests of FolderListActivity over a media store holding three videos in two temporary
 * folders, Movies and Clips. AsyncTask work runs inline, so each load finishes inside the click
 * that starts it. layout is called after every change so the RecyclerView binds its rows before
 * row and names read them. The tests cover counts, the six sorts, search, hiding and showing
 * folders behind a pattern or fingerprint lock, selection during a reload, the hidden setting and
 * opening a folder; hideMovies is the shared hiding sequence.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.video.player.videoplayer.sxyvideoplayer.TestSupport.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FolderListTest {

    @Rule
    public TemporaryFolder temp = new TemporaryFolder();
    /**
     * The two video folders under the temporary root; hiding a folder removes it at this path.
     */
    private File movies, clips;

    /**
     * Three videos whose six sort orders all differ: a, b in Movies, c in Clips.
     */
    @Before
    public void makeVideos() throws Exception {
        // AsyncTask work runs on the calling thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        TestSupport.installMediaStore();
        movies = new File(temp.getRoot(), "Movies");
        clips = new File(temp.getRoot(), "Clips");
        // The orders asserted below line up with the third number ordering the size sorts and the
        // fourth ordering the date sorts, e.g. size ascending gives a (100), c (200), b (300) and
        // date ascending b (10), a (20), c (30).
        TestSupport.addVideo(movies, "a.mp4", 100, 20, 65000);
        TestSupport.addVideo(movies, "b.mp4", 300, 10, 5000);
        TestSupport.addVideo(clips, "c.mp4", 200, 30, 3725000);
    }

    /**
     * Laying out after setup lets rows be looked up by position.
     */
    private FolderListActivity open() {
        FolderListActivity activity = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        layout(activity);
        return activity;
    }

    /**
     * Only rows that have been laid out have a view holder here.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Reads the tvName text of every adapter position, so all rows must be laid out.
     */
    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) row(list, i).findViewById(R.id.tvName)).getText().toString());
        }
        return names;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button that opens a PopupMenu, then calls the popup's item listener directly with
     * the chosen item.
     */
    private static void choose(FolderListActivity activity, int button, int item) {
        activity.findViewById(button).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem menuItem = popup.getMenu().findItem(item);
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(menuItem);
        layout(activity);
    }

    /**
     * Long press, a tick on Movies, then hide.
     */
    private void hideMovies(FolderListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        // Position 1 is Movies in the default order Clips, Movies.
        row(list, 1).performLongClick();
        layout(activity);
        row(list, 1).findViewById(R.id.chk).performClick();
        layout(activity);
        choose(activity, R.id.ivMenuHide, R.id.mehide);
        // Hiding removes Movies from its own path.
        assertFalse(movies.exists());
    }

    @Test
    public void listsFoldersWithTheirVideoCounts() {
        FolderListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        // Each row shows "N Videos", and the header shows selected over total folders.
        assertEquals(Arrays.asList("Clips", "Movies"), names(list));
        assertEquals("1 Videos", text(row(list, 0), R.id.tvTotalVideo));
        assertEquals("2 Videos", text(row(list, 1), R.id.tvTotalVideo));
        assertEquals("0/2", text(activity.getWindow().getDecorView(), R.id.tvTotalFolder));

        // With the "total" setting off, a newly opened list hides the counts.
        TestSupport.storeBoolean("total", "total", false);
        list = open().findViewById(R.id.rvFolder);
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.tvTotalVideo).getVisibility());
    }

    @Test
    public void sixSortOrdersReorderTheListAndAreRemembered() throws Exception {
        FolderListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        // Size descending: b (300) in Movies is the largest video, so Movies comes first.
        choose(activity, R.id.ivSort, R.id.sort_size_dsc);
        assertEquals(Arrays.asList("Movies", "Clips"), names(list));

        // meVideo switches the list to videos, so names now reads file names.
        choose(activity, R.id.ivMenu, R.id.meVideo);
        // Each sort paired with its expected order, e.g. date descending gives c (30), a (20), b
        // (10).
        int[] sorts = {R.id.sort_name_asc, R.id.sort_name_dsc, R.id.sort_date_asc, R.id.sort_date_dsc, R.id.sort_size_asc, R.id.sort_size_dsc};
        String[] orders = {"[a.mp4, b.mp4, c.mp4]", "[c.mp4, b.mp4, a.mp4]", "[b.mp4, a.mp4, c.mp4]",
                "[c.mp4, a.mp4, b.mp4]", "[a.mp4, c.mp4, b.mp4]", "[b.mp4, c.mp4, a.mp4]"};
        for (int i = 0; i < sorts.length; i++) {
            choose(activity, R.id.ivSort, sorts[i]);
            assertEquals(orders[i], names(list).toString());
        }

        // a_trailhead and z_summit make the first video by name fall in Movies (a.mp4) and the
        // last in Hiking, so folder order follows folder names only if the folders are re-sorted
        // by name.
        File hiking = new File(temp.getRoot(), "Hiking");
        TestSupport.addVideo(hiking, "a_trailhead.mp4", 50, 40, 1000);
        TestSupport.addVideo(hiking, "z_summit.mp4", 60, 50, 1000);
        // meAll switches back to folders.
        choose(activity, R.id.ivMenu, R.id.meAll);
        choose(activity, R.id.ivSort, R.id.sort_name_asc);
        assertEquals(Arrays.asList("Clips", "Hiking", "Movies"), names(list));
        choose(activity, R.id.ivSort, R.id.sort_name_dsc);
        assertEquals(Arrays.asList("Movies", "Hiking", "Clips"), names(list));
        // A newly opened activity keeps name descending, so the chosen sort is remembered.
        assertEquals(Arrays.asList("Movies", "Hiking", "Clips"), names((RecyclerView) open().findViewById(R.id.rvFolder)));
    }

    @Test
    public void searchFiltersFoldersByName() {
        FolderListActivity activity = open();
        activity.findViewById(R.id.ivSearch).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.edtSearch).getVisibility());
        ((TextView) activity.findViewById(R.id.edtSearch)).setText("MOV");
        // The typed "MOV" matches "Movies" regardless of case.
        layout(activity);
        assertEquals(Arrays.asList("Movies"), names((RecyclerView) activity.findViewById(R.id.rvFolder)));
    }

    @Test
    public void selectedFoldersAreHiddenAndShownBehindTheFolderLock() {
        FolderListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        // A long press starts selection mode: header rlHeader1 and checkboxes on every row appear.
        row(list, 0).performLongClick();
        layout(activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rlHeader1).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.chk).getVisibility());
        // In selection mode a tap ticks the row instead of opening it, giving 1 of 2.
        row(list, 0).performClick();
        layout(activity);
        assertEquals("1/2", text(activity.getWindow().getDecorView(), R.id.tvTotalFolder));
        // Back leaves selection mode, hides the checkboxes and keeps the activity open.
        activity.onBackPressed();
        layout(activity);
        assertEquals(View.GONE, activity.findViewById(R.id.rlHeader1).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.chk).getVisibility());
        assertFalse(activity.isFinishing());

        hideMovies(activity);
        // Hiding leaves a dot-prefixed folder and records the folder in the "folder" preferences
        // under "hildeFolder".
        assertTrue(new File(temp.getRoot(), ".Movies").isDirectory());
        assertTrue(activity.getSharedPreferences("folder", 0).getString("hildeFolder", "").contains("Movies"));
        assertEquals(Arrays.asList("Clips"), names(list));

        // With a folder pattern stored, the hide menu item asks for it instead of acting, so the
        // list stays unchanged.
        TestSupport.store("Pattern_folder", "Pattern", "246");
        choose(activity, R.id.ivMenu, R.id.mehide);
        assertEquals(Arrays.asList("Clips"), names(list));
        PatternLockView lock = ShadowDialog.getLatestDialog().findViewById(R.id.patter_lock_view);
        // Drawing cells 2, 4, 6, matching the stored "246", brings Movies back on disk and in the
        // list.
        TestSupport.drawPattern(lock, 2, 4, 6);
        layout(activity);
        assertTrue(movies.isDirectory());
        assertEquals(Arrays.asList("Clips", "Movies"), names(list));

        // With hidden folders shown, the same item hides them again without asking for the
        // pattern.
        choose(activity, R.id.ivMenu, R.id.mehide);
        assertFalse(movies.exists());
        assertEquals(Arrays.asList("Clips"), names(list));
    }

    @Test
    public void fingerprintShowsHiddenFoldersOnlyFromItsDialog() {
        // Fingerprint hardware present with an enrolled fingerprint.
        TestSupport.fingerprint().setIsHardwareDetected(true);
        TestSupport.fingerprint().setHasEnrolledFingerprints(true);
        FolderListActivity activity = open();
        hideMovies(activity);
        // An authentication succeeding before any dialog is opened must leave Movies hidden.
        TestSupport.store("finger_folder", "finger", "yes");
        TestSupport.fingerprint().authenticationSucceeds();
        layout(activity);
        assertFalse(movies.exists());

        // Opening the hide item's dialog first makes the next authentication success show Movies
        // again.
        choose(activity, R.id.ivMenu, R.id.mehide);
        TestSupport.fingerprint().authenticationSucceeds();
        layout(activity);
        assertTrue(movies.isDirectory());
        assertEquals(Arrays.asList("Clips", "Movies"), names((RecyclerView) activity.findViewById(R.id.rvFolder)));
    }

    @Test
    public void selectionCountsTheShownFoldersWhileAReloadRuns() {
        FolderListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.rvFolder);
        row(list, 0).performLongClick();
        layout(activity);
        List<Runnable> background = new ArrayList<>();
        // From here background tasks are queued instead of run, so a reload can be held mid-way.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        choose(activity, R.id.ivSort, R.id.sort_name_asc);
        // Runs only the first queued task, so the reload has not finished when the row is tapped.
        background.remove(0).run();
        // The count must still read 1 of the 2 shown folders.
        row(list, 0).performClick();
        assertEquals("1/2", text(activity.getWindow().getDecorView(), R.id.tvTotalFolder));
    }

    @Test
    public void hiddenSettingListsHiddenFoldersOnItsOwn() {
        hideMovies(open());
        // With the hidden setting on, a newly opened list brings Movies back on disk and lists it.
        TestSupport.storeBoolean("Hidden", "hidden", true);
        RecyclerView list = open().findViewById(R.id.rvFolder);
        assertTrue(movies.isDirectory());
        assertEquals(Arrays.asList("Clips", "Movies"), names(list));
    }

    @Test
    public void folderTapOpensItsVideos() {
        FolderListActivity activity = open();
        // Row 1 is Movies; a tap outside selection mode opens VideoActivity.
        row((RecyclerView) activity.findViewById(R.id.rvFolder), 1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        // The folder's full path and name go in the "path" and "name" extras.
        assertEquals(movies.getPath(), intent.getStringExtra("path"));
        assertEquals("Movies", intent.getStringExtra("name"));
    }
}
