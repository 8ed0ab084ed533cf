/*
 * Reports whether a view sits at its start, so that a pull may begin.
 */
package com.cytevan.core.support.widgets.viewpagerheader.delegate;

import android.view.View;

public interface ViewDelegate {

	public boolean isReadyForPull(final View view, final float x, final float y);

}
