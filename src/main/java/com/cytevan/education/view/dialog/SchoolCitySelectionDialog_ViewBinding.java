/*
 * Finds the four views of SchoolCitySelectionDialog by id in a source view and assigns them to its
 * fields; unbind sets them back to null. The one-argument constructor uses the dialog window's
 * decor view as the source. Each lookup throws when its id is absent, and the typed lookups also
 * check the view class.
 */
package com.cytevan.education.view.dialog;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cytevan.core.business_center.widgets.ClickSelectIndicatorAutoWrapView;
import com.cytevan.education.R;

public class SchoolCitySelectionDialog_ViewBinding implements Unbinder {
  private SchoolCitySelectionDialog target;

  @UiThread
  public SchoolCitySelectionDialog_ViewBinding(SchoolCitySelectionDialog target) {
    // The decor view holds the content set by setContentView, so this works only after the layout
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SchoolCitySelectionDialog_ViewBinding(SchoolCitySelectionDialog target, View source) {
    this.target = target;

    target.dummyNavigator = Utils.findRequiredView(source, R.id.dummy_navigator, "field 'dummyNavigator'");
    target.dummyBackground = Utils.findRequiredView(source, R.id.dummy_background, "field 'dummyBackground'");
    target.autoWrapRadioGroup = Utils.findRequiredViewAsType(source, R.id.csv_cities, "field 'autoWrapRadioGroup'", ClickSelectIndicatorAutoWrapView.class);
    target.pbLoading = Utils.findRequiredViewAsType(source, R.id.pb_loading, "field 'pbLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SchoolCitySelectionDialog target = this.target;
    // The target is cleared on the first call, so a second unbind fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dummyNavigator = null;
    target.dummyBackground = null;
    target.autoWrapRadioGroup = null;
    target.pbLoading = null;
  }
}
