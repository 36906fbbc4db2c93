package com.video.player.videoplayer.sxyvideoplayer.model;

/**
 * A named link saved on the play-with-link screen; stored with Gson under "LinkArray".
 */
public class LinkModel {

    private String name;
    private String link;

    public LinkModel(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public String getName() {
        return name;
    }

    public String getLink() {
        return link;
    }
}
