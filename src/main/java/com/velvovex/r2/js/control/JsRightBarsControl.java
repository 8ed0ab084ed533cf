/*
 * Rebuilds the right side of the title bar as a row of buttons from a JSON list sent by the page.
 * rightBars parses the list, clears the layout, and for each entry in order inflates a detached
 * item, configures it and appends it. A click reports the entry's state and its position in the
 * list to window.native.rightBarsClicked, so the page tells buttons apart by index. Icons come
 * from inline data: strings or from remote URLs loaded through Glide, and showBitmap sizes them.
 */
package com.velvovex.r2.js.control;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.r2.R;
import com.velvovex.r2.activity.WebViewBaseActivity;
import com.velvovex.r2.bean.JsBaseBean;
import com.velvovex.r2.bean.JsRightBarsBean;
import com.velvovex.r2.bean.JsRightBarsResultBean;
import com.velvovex.r2.util.AndroidUtil;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.ImageUtil;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.StringTools;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 设置右边导航栏多个按钮
 */
public final class JsRightBarsControl
{
  private WebViewBaseActivity activity;

  public JsRightBarsControl(WebViewBaseActivity activity)
  {
    this.activity = activity;
  }

  private void showBitmap(Bitmap bitmap, ImageView rightBarIcon)
  {
    if (bitmap != null && rightBarIcon != null)
    {
      float density = AndroidUtil.getDisplayMetrics(activity).density;
      // Same density / 2 scaling as the single-button control: on a density 1.5 screen a
      // 48-pixel-wide bitmap becomes 36 pixels wide.
      float resizeFactor = density / 2;
      int scaledWidth = (int) (bitmap.getWidth() * resizeFactor);
      int scaledHeight = (int) (bitmap.getHeight() * resizeFactor);
      rightBarIcon.setLayoutParams(new LinearLayout.LayoutParams(scaledWidth, scaledHeight));
      rightBarIcon.setImageBitmap(bitmap);
    }
  }

  public void rightBars(String js)
  {
    // Parsing comes first, so a Gson parse error throws while the old buttons are still shown. A
    // null content list instead fails at bars.size() after they have been cleared.
    List<JsRightBarsBean> bars = parseRightBars(js);
    activity.getRightBarLayout().removeAllViews();
    for (int i = 0; i < bars.size(); i++)
    {
      final JsRightBarsBean bean = bars.get(i);
      // Copied into a final local because the click listener captures it; the first button reports
      // 0, the third reports 2.
      final int index = i;
      // attachToRoot is false, so each item is a separate view that is configured here and added
      // explicitly at the end of the loop.
      ViewGroup rightBar = (ViewGroup) LayoutInflater.from(activity)
          .inflate(R.layout.webview_title_rightbar_item, activity.getRightBarLayout(), false);
      rightBar.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // Each click sends the bean's state and index as JSON, not the page-defined handler used
          // by the single-button control.
          activity.loadJsMethod("window.native.rightBarsClicked",
                                JsonUtil.toJson(new JsRightBarsResultBean(bean.getState(), index)));
        }
      });
      rightBar.setEnabled(bean.isEnabled());
      final ImageView rightBarIcon = (ImageView) rightBar.findViewById(R.id.id_rightBarIcon);
      if (StringTools.isNotEmpty(bean.getImage()))
      {
        if (bean.getImage().startsWith("data:"))
        {
          // 本地base64
          Bitmap bitmap = ImageUtil.base64WithDataPrefixToBitmap(bean.getImage());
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
          }, bean.getImage());
        }
      }
      TextView rightBarTitle = (TextView) rightBar.findViewById(R.id.id_rightBarText);
      rightBarTitle.setText(bean.getTitle());
      activity.getRightBarLayout().addView(rightBar);
    }
  }


  /**
   * The TypeToken keeps the List element type for Gson; only the content field of the JsBaseBean
   * wrapper is returned.
   */
  private List<JsRightBarsBean> parseRightBars(String barJson)
  {
    Type type = new TypeToken<JsBaseBean<List<JsRightBarsBean>>>()
    {
    }.getType();
    JsBaseBean<List<JsRightBarsBean>> leftBarsBean = new Gson().fromJson(barJson, type);
    return leftBarsBean.getContent();
  }
}
