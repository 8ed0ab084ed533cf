/*
 * Empty FileProvider subclass that keeps all AndroidX FileProvider behaviour unchanged.
 */
package com.cytevan.appupdatelib;

import androidx.core.content.FileProvider;

public class XFileProvider extends FileProvider {
}
