/*
 * Contract for any object able to supply one View.
 */
package com.cytevan.interfaces;

import android.view.View;

public interface ViewInterface {

    View getView();
}
