package com.takephoto.model;

import java.io.Serializable;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): a taken image: its file and, once compressed, the compressed copy. */
public class TImage implements Serializable {
    private final String originalPath;
    private String compressPath;

    private TImage(String originalPath) {
        this.originalPath = originalPath;
    }

    public static TImage of(String path) {
        return new TImage(path);
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    /** The file to use: the compressed copy when there is one. */
    public String getPath() {
        return compressPath != null ? compressPath : originalPath;
    }
}
