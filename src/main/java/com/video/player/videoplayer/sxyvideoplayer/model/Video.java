package com.video.player.videoplayer.sxyvideoplayer.model;

/**
 * One video of the media store: its id (for thumbnails), file name and path, and the duration and
 * resolution as shown in the lists.
 */
public class Video {

    private long _ID;
    private String name;
    private String path;
    private String duration;
    private String resolution;

    public Video(long _ID, String name, String path, String duration, String resolution) {
        this._ID = _ID;
        this.name = name;
        this.path = path;
        this.duration = duration;
        this.resolution = resolution;
    }

    public long get_ID() {
        return _ID;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public String getDuration() {
        return duration;
    }

    public String getResolution() {
        return resolution;
    }
}
