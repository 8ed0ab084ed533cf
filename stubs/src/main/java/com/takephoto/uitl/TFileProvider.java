package com.takephoto.uitl;

import androidx.core.content.FileProvider;

/**
 * Stand-in for TakePhoto (com.takephoto, not served): the provider that shares the camera's and
 * the crop screen's target files ("<package>.takephoto.fileprovider"; a class of its own so that it
 * sits in the manifest beside the app's other FileProviders).
 */
public class TFileProvider extends FileProvider {
}
