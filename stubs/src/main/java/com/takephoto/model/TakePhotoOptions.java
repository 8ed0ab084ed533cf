package com.takephoto.model;

import java.io.Serializable;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): where to pick from (withOwnGallery false: the system's picker). */
public class TakePhotoOptions implements Serializable {
    private boolean withOwnGallery;

    public static class Builder {
        private final TakePhotoOptions options = new TakePhotoOptions();

        public Builder setWithOwnGallery(boolean withOwnGallery) {
            options.withOwnGallery = withOwnGallery;
            return this;
        }

        public TakePhotoOptions create() {
            return options;
        }
    }
}
