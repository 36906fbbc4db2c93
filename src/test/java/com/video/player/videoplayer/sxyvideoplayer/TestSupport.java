/*
 * Helpers shared by the Robolectric tests. An in-memory SQLite content provider registered under
 * the "media" authority serves as the media store, and addVideo writes a real file of the given
 * size and inserts a matching row. installMediaStore must run before addVideo, since addVideo
 * writes through the static database the provider creates. The rest lay out windows, drain the
 * main looper, draw patterns on a 300x300 grid, press PIN buttons by their text, reach the shadow
 * fingerprint manager and read or write named preference files.
 */
package com.video.player.videoplayer.sxyvideoplayer;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.pinlockview.PinLockView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: a media store that lists the video files a test makes, and the hands that draw
 * patterns, type pins and scan fingers.
 */
final class TestSupport {

    private TestSupport() {
    }

    /**
     * The media store for a run: one table of videos, queried as the real provider is.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * Static so addVideo can insert rows directly; replaced each time a provider instance is
         * created.
         */
        static SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives an in-memory database, so each new provider starts empty.
            db = SQLiteDatabase.create(null);
            // duration is a TEXT column, so addVideo stores milliseconds as a string.
            db.execSQL("CREATE TABLE video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                    + " duration TEXT, resolution TEXT, _size INTEGER, date_added INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The Uri is ignored: every query goes to the one video table, with the caller's
            // projection, selection, arguments and sort passed through.
            return db.query("video", projection, selection, args, null, null, sort);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes through the provider do nothing; tests fill the table through addVideo.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void installMediaStore() {
        // Closes the previous provider's database before a new one replaces it.
        if (MediaProvider.db != null) {
            MediaProvider.db.close();
        }
        // Registers the provider under the "media" authority, which runs onCreate and so sets a
        // new db.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Writes a video file of the given size and lists it in the media store.
     */
    static File addVideo(File dir, String name, int size, long dateAdded, long durationMs) throws IOException {
        // Creates parent folders as needed; the file holds size zero bytes, so its length on disk
        // matches the _size column.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        ContentValues values = new ContentValues();
        values.put("_data", file.getPath());
        values.put("_display_name", name);
        // Milliseconds as text, e.g. 65000 for one minute five seconds.
        values.put("duration", String.valueOf(durationMs));
        values.put("resolution", "1280x720");
        values.put("_size", size);
        values.put("date_added", dateAdded);
        MediaProvider.db.insert("video", null, values);
        return file;
    }

    /**
     * The class name of the activity that activity started next, or null when it started none.
     */
    static String next(Activity activity) {
        android.content.Intent intent = shadowOf(activity).getNextStartedActivity();
        // Expects an explicit intent; one without a component makes getComponent return null.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Lays out the activity's window so that lists bind their rows.
     */
    static void layout(Activity activity) {
        idle();
        View decor = activity.getWindow().getDecorView();
        // Measures the window at exactly 1080x1920 pixels so RecyclerViews have room to bind rows.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        idle();
    }

    /**
     * Draws through the given cells (0 to 8, row by row) with one touch.
     */
    static void drawPattern(PatternLockView view, int... cells) {
        // Laid out at 300x300, each of the nine cells is a 100-pixel square, so a touch 50 pixels
        // into it hits its centre.
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 300);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell gets the down event, the last the up, the rest moves; a single-cell
            // draw sends only a down.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // column = cell % 3 and row = cell / 3, so cell 5 is touched at x = 2*100+50 = 250, y
            // = 1*100+50 = 150; each event is one millisecond after the last.
            MotionEvent event = MotionEvent.obtain(time, time + i, action, cells[i] % 3 * 100 + 50, cells[i] / 3 * 100 + 50, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    static void typePin(PinLockView view, String digits) {
        for (char digit : digits.toCharArray()) {
            // Throws NullPointerException if no button shows the digit, since findButton then
            // returns null.
            findButton(view, String.valueOf(digit)).performClick();
        }
    }

    /**
     * Depth-first search for a Button whose text equals the string, checking each child before
     * descending into it; returns null when none matches.
     */
    static Button findButton(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof Button && text.contentEquals(((Button) child).getText())) {
                return (Button) child;
            }
            if (child instanceof ViewGroup) {
                Button found = findButton((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static ShadowFingerprintManager fingerprint() {
        Context app = RuntimeEnvironment.getApplication();
        // Shadow of the application's fingerprint service, used to set hardware and enrolment and
        // to fire scan results.
        return Shadow.extract(app.getSystemService(FingerprintManager.class));
    }

    static void store(String file, String key, String value) {
        // commit writes synchronously; mode 0 is private.
        RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().putString(key, value).commit();
    }

    static String stored(String file, String key) {
        // Absent keys read as an empty string, which the lock tests treat as no lock.
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).getString(key, "");
    }

    static void storeBoolean(String file, String key, boolean value) {
        RuntimeEnvironment.getApplication().getSharedPreferences(file, 0).edit().putBoolean(key, value).commit();
    }
}
