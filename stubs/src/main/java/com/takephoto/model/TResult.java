package com.takephoto.model;

import java.util.ArrayList;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): what a take gives. */
public class TResult {
    private final ArrayList<TImage> images;

    private TResult(ArrayList<TImage> images) {
        this.images = images;
    }

    public static TResult of(ArrayList<TImage> images) {
        return new TResult(images);
    }

    public ArrayList<TImage> getImages() {
        return images;
    }

    public TImage getImage() {
        return images.isEmpty() ? null : images.get(0);
    }
}
