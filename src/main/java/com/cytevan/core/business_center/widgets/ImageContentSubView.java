/*
 * Builds one zoomable image page. The constructor inflates imagecontentsub_view against the given
 * parent without attaching it, configures the TouchImageView and starts loading the URL. Callers
 * add the result of getView to a container themselves.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.image.Options;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;

public class ImageContentSubView{
  private String imageUrl;
  private View rootView;
  private Context context;
  private TouchImageView imageView;

  public ImageContentSubView(ViewGroup viewGroup, String imageUrl) {
    this.context = viewGroup.getContext();
    this.imageUrl = imageUrl;
    this.rootView = LayoutInflater.from(this.context).inflate(R.layout.imagecontentsub_view, viewGroup, false);
    this.imageView = (TouchImageView) this.rootView.findViewById(R.id.giv_imagecontentsub_image);

    setupView();
  }

  public View getView() {
    return this.rootView;
  }

  private void setupView() {
    // Zoom is capped at 10 and reset to 1 before any image arrives.
    this.imageView.setMaxZoom(10);
    this.imageView.setZoom(1);

    // An empty URL skips loading and leaves the view blank.
    if (!XTextUtil.isEmpty(imageUrl)) {
      loadImage(imageUrl);
    }
  }

  private void loadImage(String imageUrl) {
    // Uses a transparent placeholder, an error drawable on failure and full disk caching. Once the
    // drawable arrives, zoom is reset to 1 so each loaded image starts unzoomed.
    XImageLoader.get().show(this.imageView, imageUrl, Options.getPlaceholder(R.color.transparent, R.drawable.img_error_holder, R.color.transparent).diskCacheAll(), new MJBRequestListener<Drawable>() {
      @Override
      public void onResourceReady(Drawable resource) {
        ImageContentSubView.this.imageView.setZoom(1.0F);
      }

      @Override
      public boolean onLoadFailed(@Nullable Exception e) {
        XToastUtil.showToast("加载图片失败");

        return false;
      }
    });
  }
}
