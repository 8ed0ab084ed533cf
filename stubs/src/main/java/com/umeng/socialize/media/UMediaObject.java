package com.umeng.socialize.media;

/** Stand-in for the Umeng share and sign-in SDK (com.umeng.socialize): something to share, with its title, description and thumbnail. */
public abstract class UMediaObject {
    private String title;
    private String description;
    private UMImage thumb;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
