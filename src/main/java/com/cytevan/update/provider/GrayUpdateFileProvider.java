/*
 * Declares a FileProvider subclass that adds no behavior of its own.
 */
package com.cytevan.update.provider;

import androidx.core.content.FileProvider;

public class GrayUpdateFileProvider extends FileProvider {

}
