/*
 * Reads video rows from the external media store through query, turning each row into a Video.
 * fetchAllFolders groups the list cached by the last fetchAllVideos call, so it must follow that
 * call: before it, the cache is empty and no folders come back. fetchVideosByFolder runs its own
 * query and neither reads nor changes the cache.
 */
package com.video.player.videoplayer.sxyvideoplayer.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.video.player.videoplayer.sxyvideoplayer.FolderListActivity;
import com.video.player.videoplayer.sxyvideoplayer.model.Folder;
import com.video.player.videoplayer.sxyvideoplayer.model.Video;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the videos that Android's media store lists, and the folders that hold them.
 */
public class VideoandFoldersUtility {

    /**
     * query reads columns by index, so this order is fixed: 0 id, 1 path, 2 display name, 3
     * duration, 4 resolution.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.RESOLUTION};

    private Context context;
    /**
     * The videos of the last fetchAllVideos call, which fetchAllFolders groups.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * The sort type of the last fetchAllVideos call, which fetchAllFolders keeps for the name sorts.
     */
    private int sortType;

    public VideoandFoldersUtility(Context context) {
        this.context = context;
    }

    /**
     * All videos, in the order of sortType (FolderListActivity.NAME_ASC to SIZE_DESC).
     */
    public List<Video> fetchAllVideos(int sortType) {
        // Both the sort and the list are replaced, so a later fetchAllFolders follows this sort.
        this.sortType = sortType;
        videos = query(null, null, sortOrder(sortType));
        return videos;
    }

    /**
     * The folders of the videos last fetched, with counts: by folder name for the name sorts, else
     * in the order their first video came.
     */
    public List<Folder> fetchAllFolders() {
        // LinkedHashMap keeps each parent folder at the place of its first video; e.g. videos in
        // Movies, Clips, Movies give Movies 2 then Clips 1.
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Video video : videos) {
            String parent = new File(video.getPath()).getParent();
            Integer count = counts.get(parent);
            counts.put(parent, count == null ? 1 : count + 1);
        }
        List<Folder> folders = new ArrayList<>();
        for (Map.Entry<String, Integer> entry : counts.entrySet()) {
            // The folder's name is the last part of its path; its path is the parent directory's
            // full path.
            folders.add(new Folder(new File(entry.getKey()).getName(), entry.getKey(), entry.getValue()));
        }
        // Only the name sorts re-sort the folders. With a name sort the videos come ordered by
        // file name, not folder name, so folders would otherwise appear in the order of their
        // first video. For other sorts that order stands; e.g. sizes a 100 and b 300 in Movies and
        // c 200 in Clips, size descending, give Movies then Clips.
        if (sortType == FolderListActivity.NAME_ASC || sortType == FolderListActivity.NAME_DESC) {
            Comparator<Folder> byName = new Comparator<Folder>() {
                @Override
                public int compare(Folder a, Folder b) {
                    return a.getName().compareToIgnoreCase(b.getName());
                }
            };
            // Names compare ignoring case; NAME_DESC uses the reverse of the same comparator.
            Collections.sort(folders, sortType == FolderListActivity.NAME_ASC ? byName : Collections.reverseOrder(byName));
        }
        return folders;
    }

    /**
     * The videos that lie directly in the folder at path.
     */
    public List<Video> fetchVideosByFolder(String path) {
        // Every file under path matches the LIKE pattern, subfolders included.
        File folder = new File(path);
        List<Video> inFolder = new ArrayList<>();
        for (Video video : query(MediaStore.Video.Media.DATA + " LIKE ?", new String[]{path + "/%"}, null)) {
            // Keeps only videos whose parent is exactly the folder, dropping deeper files such as
            // path/x/y.mp4 and rows matched only because a '_' or '%' in path acts as a LIKE
            // wildcard.
            if (folder.equals(new File(video.getPath()).getParentFile())) {
                inFolder.add(video);
            }
        }
        return inFolder;
    }

    /**
     * Maps a sort type to an ORDER BY clause for the media store.
     */
    private static String sortOrder(int sortType) {
        switch (sortType) {
            case FolderListActivity.NAME_ASC:
                return MediaStore.Video.Media.DISPLAY_NAME + " ASC";
            case FolderListActivity.NAME_DESC:
                return MediaStore.Video.Media.DISPLAY_NAME + " DESC";
            case FolderListActivity.DATE_ASC:
                return MediaStore.Video.Media.DATE_ADDED + " ASC";
            case FolderListActivity.SIZE_ASC:
                return MediaStore.Video.Media.SIZE + " ASC";
            case FolderListActivity.SIZE_DESC:
                return MediaStore.Video.Media.SIZE + " DESC";
            // Any other value, including DATE_DESC, sorts newest added first.
            default:
                return MediaStore.Video.Media.DATE_ADDED + " DESC";
        }
    }

    private List<Video> query(String selection, String[] selectionArgs, String sortOrder) {
        List<Video> list = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, selectionArgs, sortOrder);
        // A null cursor gives an empty list.
        if (cursor == null) {
            return list;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(1);
                String name = cursor.getString(2);
                String resolution = cursor.getString(4);
                // A missing display name falls back to the file name from the path, and a missing
                // resolution becomes an empty string; the duration column is formatted by
                // FolderListActivity.parseTimeFromMilliseconds.
                list.add(new Video(cursor.getLong(0), name != null ? name : new File(path).getName(), path,
                        FolderListActivity.parseTimeFromMilliseconds(cursor.getString(3)),
                        resolution != null ? resolution : ""));
            }
        } finally {
            // Closed in finally, so it is released even if building a row throws.
            cursor.close();
        }
        return list;
    }
}
