/*
 * Binds ReviewHomeworkActivity's views and click handling. Eight view fields are looked up by id
 * and assigned to the activity. The three flower views and the submit view also receive a
 * DebouncingOnClickListener that forwards each click to the activity's onClick. Those four views
 * are kept in this binder's own fields, so that unbind() can null the activity's fields and detach
 * each listener. Calling unbind() a second time throws.
 */
package com.cytevan.community.activitys;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cytevan.community.R;

public class ReviewHomeworkActivity_ViewBinding implements Unbinder {
  /**
   * Bound activity; null after unbind().
   */
  private ReviewHomeworkActivity target;

  /**
   * Kept only so unbind() can remove the listeners from these views.
   */
  private View flower1View;
  private View flower2View;
  private View flower3View;
  private View submitView;

  @UiThread
  public ReviewHomeworkActivity_ViewBinding(ReviewHomeworkActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewHomeworkActivity_ViewBinding(final ReviewHomeworkActivity target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the click method, so a missing id is reported
    // against both.
    view = Utils.findRequiredView(source, R.id.iv_review_homework_flower1, "field 'ivReviewHomeworkFlower1' and method 'onClick'");
    target.ivReviewHomeworkFlower1 = Utils.castView(view, R.id.iv_review_homework_flower1, "field 'ivReviewHomeworkFlower1'", ImageView.class);
    flower1View = view;
    // A debounced listener drops rapid repeat clicks before forwarding the click view to the
    // activity's onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_review_homework_flower2, "field 'ivReviewHomeworkFlower2' and method 'onClick'");
    target.ivReviewHomeworkFlower2 = Utils.castView(view, R.id.iv_review_homework_flower2, "field 'ivReviewHomeworkFlower2'", ImageView.class);
    flower2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_review_homework_flower3, "field 'ivReviewHomeworkFlower3' and method 'onClick'");
    target.ivReviewHomeworkFlower3 = Utils.castView(view, R.id.iv_review_homework_flower3, "field 'ivReviewHomeworkFlower3'", ImageView.class);
    flower3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This view and the edit field get no listener; they are only assigned to the activity.
    target.tvReviewHomeworkFlower = Utils.findRequiredViewAsType(source, R.id.tv_review_homework_flower, "field 'tvReviewHomeworkFlower'", TextView.class);
    target.edtReviewHomework = Utils.findRequiredViewAsType(source, R.id.edt_review_homework, "field 'edtReviewHomework'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_review_homework, "field 'tvReviewHomework' and method 'onClick'");
    target.tvReviewHomework = Utils.castView(view, R.id.tv_review_homework, "field 'tvReviewHomework'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ivHomework = Utils.findRequiredViewAsType(source, R.id.iv_homework, "field 'ivHomework'", ImageView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.iv_preview, "field 'ivPreview'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewHomeworkActivity target = this.target;
    // Nulling the stored target first makes a repeated unbind() throw instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReviewHomeworkFlower1 = null;
    target.ivReviewHomeworkFlower2 = null;
    target.ivReviewHomeworkFlower3 = null;
    target.tvReviewHomeworkFlower = null;
    target.edtReviewHomework = null;
    target.tvReviewHomework = null;
    target.ivHomework = null;
    target.ivPreview = null;

    // Detaching each listener keeps the views from calling onClick on the activity after unbind.
    flower1View.setOnClickListener(null);
    flower1View = null;
    flower2View.setOnClickListener(null);
    flower2View = null;
    flower3View.setOnClickListener(null);
    flower3View = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
