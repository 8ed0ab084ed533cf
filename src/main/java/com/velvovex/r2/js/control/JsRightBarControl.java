/*
 * Replaces the right side of the web view's title bar with one button described by JSON from the
 * page. rightBar clears the layout and inflates an item into it. It fills the icon from an inline
 * data: image or from a remote image loaded through Glide, then sets the title, the enabled state
 * and a click that calls a page JavaScript function. For remote images, showBitmap runs
 * asynchronously after rightBar has returned.
 */
package com.velvovex.r2.js.control;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.velvovex.r2.R;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsTooBarBean;
import com.velvovex.r2.util.AndroidUtil;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.StringTools;

public final class JsRightBarControl
{
  private final WebViewBaseActivity activity;

  public JsRightBarControl(WebViewBaseActivity activity)
  {
    this.activity = activity;
  }

  /**
   * Scales by density / 2, so a 40x40 bitmap shows at 40x40 pixels on a density 2 screen and at
   * 60x60 on density 3. A null bitmap or view leaves the icon untouched.
   */
  private void showBitmap(Bitmap bitmap, ImageView rightBarIcon)
  {
    if (bitmap != null && rightBarIcon != null)
    {
      float density = AndroidUtil.getDisplayMetrics(activity).density;
      float resizeFactor = density / 2;
      int scaledWidth = (int) (bitmap.getWidth() * resizeFactor);
      int scaledHeight = (int) (bitmap.getHeight() * resizeFactor);
      rightBarIcon.setLayoutParams(new LinearLayout.LayoutParams(scaledWidth, scaledHeight));
      rightBarIcon.setImageBitmap(bitmap);
    }
  }

  public final void rightBar(String barJson)
  {
    activity.getRightBarLayout().removeAllViews();
    final JsTooBarBean bean = JsonUtil.toObject(barJson, JsTooBarBean.class);
    // With attachToRoot true, inflate adds the item to the layout and returns the root, so
    // rightBar is the right-bar layout itself. The click listener and enabled state below are
    // therefore set on that layout.
    View rightBar = LayoutInflater.from(activity).inflate(R.layout.webview_title_rightbar_item, activity.getRightBarLayout(), true);
    final ImageView rightBarIcon = (ImageView) rightBar.findViewById(R.id.id_rightBarIcon);
    TextView rightBarTitle = (TextView) rightBar.findViewById(R.id.id_rightBarText);
    String image = bean.getImage();
    if (StringTools.isNotEmpty(image))
    {
      // Strings starting with data: are decoded on the calling thread; anything else is handed to
      // Glide as a URL.
      if (image.startsWith("data:"))
      {
        // 本地base64
        Bitmap bitmap = ImageUtil.base64WithDataPrefixToBitmap(image);
        showBitmap(bitmap, rightBarIcon);
      }
      else
      {
        GlideWrapper.LoadImage(activity, new SimpleTarget<Bitmap>()
        {
          @Override
          public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition)
          {
            showBitmap(resource, rightBarIcon);
          }
        }, image);
      }
    }
    rightBarTitle.setText(bean.getTitle());
    rightBar.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public final void onClick(View v)
      {
        String jsMethod = bean.getOnClick();
        // Without an onClick name, the default window.native.rightBarClicked is called. Otherwise
        // every "()" is removed, so doShare() becomes doShare before loadJsMethod gets it with an
        // empty argument.
        if (StringTools.isEmpty(jsMethod))
        {
          jsMethod = "window.native.rightBarClicked";
        }
        else
        {
          jsMethod = jsMethod.replace("()", "");
        }
        activity.loadJsMethod(jsMethod, "");
      }
    });
    rightBar.setEnabled(bean.isEnabled());
  }
}
