/*
 * Subclasses FileProvider without adding members, so it behaves exactly as FileProvider does.
 */
package com.cytevan.core.business_center.provider;

import androidx.core.content.FileProvider;

public class XFileProvider extends FileProvider {

}
