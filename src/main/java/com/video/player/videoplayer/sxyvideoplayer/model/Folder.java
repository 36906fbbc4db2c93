package com.video.player.videoplayer.sxyvideoplayer.model;

/**
 * A folder that holds videos. path is the folder's own directory and name its last part; the
 * hidden ones are stored with Gson under "hildeFolder".
 */
public class Folder {

    private String name;
    private String path;
    private int totalVideos;
    private boolean selected;
    private boolean showallChck;

    public Folder(String name, String path, int totalVideos) {
        this.name = name;
        this.path = path;
        this.totalVideos = totalVideos;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isShowallChck() {
        return showallChck;
    }

    public void setShowallChck(boolean showallChck) {
        this.showallChck = showallChck;
    }
}
