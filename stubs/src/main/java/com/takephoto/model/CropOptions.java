package com.takephoto.model;

import java.io.Serializable;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): how to crop (withOwnCrop false: the system's crop screen). */
public class CropOptions implements Serializable {
    private boolean withOwnCrop;

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
