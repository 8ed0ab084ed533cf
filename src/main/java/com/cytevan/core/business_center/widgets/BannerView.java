/*
 * Image carousel: a MyGallery fills the frame, and a FlowIndicator of dots sits 5dp above its
 * bottom edge. updateData, or setBannerAdapter with a ready adapter, feeds the items to the
 * gallery and sizes the indicator to the item count. It then installs touch, click and selection
 * listeners chosen by that count. Positions coming back from the gallery are reduced modulo the
 * data size before they reach the caller's listeners or the indicator. onDestroy nulls the child
 * views, after which the guarded methods do nothing.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.BannerModel;
import com.cytevan.core.support.adapter.BannerBaseAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.core.support.widgets.FlowIndicator;

import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout {
	/**
	 * Last wrapped position passed to onItemSelectedListener. Starting at -1 guarantees that the
	 * first selection is reported.
	 */
	int lastIndex = -1;

	private AdapterView.OnItemClickListener mOnItemClickListener;

	private FlowIndicator flowIndicator;

	//控件
	private  MyGallery gallery =null;

	private List<String> imgList = new ArrayList<>();
	private List<String> titleList = new ArrayList<>();

	private AdapterView.OnItemSelectedListener onItemSelectedListener;

	/**
	 * Width and height parts of the image aspect ratio; 1:1 makes each image as tall as the screen
	 * is wide. They are read only when a BannerAdapter is created, so changing them affects only
	 * the next updateData.
	 */
	private double widths = 1/1D;
	private double heights = 1/1D;

	/**
	 * for XML inflate
	 */
	public BannerView(Context context, AttributeSet attrs){
		super(context, attrs);
		init(context);
	}
	/**
	 * for programatic creation
	 */
	public BannerView(Context context) {
		super(context);
		init(context);
		
	}
	
	public BannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	private void bannerInit(Context context,List<String> list){

		// A null flowIndicator means init was skipped in edit mode or onDestroy has run, so the
		// update is dropped.
		if(null == list || null == imgList || null == flowIndicator){
			return;
		}

		imgList.clear();
		imgList.addAll(list);

        initFlowIndicator(imgList.size());

		//设置轮播
		BannerBaseAdapter<String> adapter=new BannerAdapter(context, imgList,widths,heights);

		gallery.setAdapter(adapter);
		gallery.setFocusable(true);

		initListener();
	}

	private void init(Context context) {
		if(isInEditMode()){
			return;
		}

		this.removeAllViews();
		gallery = new MyGallery(context);
		LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		gallery.setLayoutParams(params);
		// Runs after super has applied the XML attributes, so the gallery picks up any background
		// set in the layout.
		gallery.setBackgroundDrawable(getBackground());
		gallery.setFadingEdgeLength(0);
		gallery.setSoundEffectsEnabled(false);
		
		addView(gallery);
		flowIndicator = new FlowIndicator(context, null);
		LayoutParams fp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
		fp.bottomMargin = XDensityUtil.dp2px(5f);
		flowIndicator.setLayoutParams(fp);
        flowIndicator.setVisibility(GONE);

        flowIndicator.setCount(1);
		flowIndicator.setPointNormalColor(XResourcesUtil.getColor(R.color.black_45));
		flowIndicator.setRadius(XResourcesUtil.getDimension(R.dimen.dp3));
		flowIndicator.setPointSelectedColor(XResourcesUtil.getColor(R.color.main_color));
		flowIndicator.setSpace(XResourcesUtil.getDimension(R.dimen.dp10));
		addView(flowIndicator);
	}

	/**
	 * Zero items hide the whole banner, one item shows it without dots, and two or more items show
	 * the dots.
	 */
	private void initFlowIndicator(int size){
        if(size == 0){
            //隐藏掉空的轮播图控件
            setVisibility(GONE);
            flowIndicator.setVisibility(GONE);
            flowIndicator.setCount(0);
        }else if(size == 1){
            setVisibility(VISIBLE);
            flowIndicator.setVisibility(GONE);
            flowIndicator.setCount(imgList.size());
        }else{
            setVisibility(VISIBLE);
            flowIndicator.setVisibility(VISIBLE);
            flowIndicator.setCount(size);
        }
    }

	private void initListener(){
	    if(gallery.getAdapter() == null){
	        return;
        }
		final int dataSize = ((BannerBaseAdapter) gallery.getAdapter()).getDataSize();
		if(dataSize == 0){
			return;
		}
		// With a single image, the touch listener consumes every event, so the gallery cannot be
		// flung. A lifted finger is reported as a click on position 0 with a null parent.
		if(dataSize == 1){
			gallery.setOnTouchListener(new View.OnTouchListener() {
				@Override public boolean onTouch(View v, MotionEvent event) {
					switch (event.getAction()) {
						case MotionEvent.ACTION_DOWN:
							//do nothing, to break the event
							break;
						case MotionEvent.ACTION_UP:
							if (null != mOnItemClickListener) {
								mOnItemClickListener.onItemClick(null, v, 0, 0);
							}
							break;
						case MotionEvent.ACTION_MOVE:
							break;
						default:
							break;
					}
					return true;
				}
			});
		}else {
			gallery.setOnTouchListener(null);
			gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (dataSize != 0 && null != mOnItemClickListener) {
						// Gallery positions can exceed the data size. For example, with 3 images,
						// position 7 is reported as 7 % 3 = 1.
						mOnItemClickListener.onItemClick(parent, view, position % dataSize, id);
					}
				}
			});
			
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position,long id) {
					if (0 != dataSize) {
						position = position % dataSize;
						if (null != flowIndicator) {
							flowIndicator.setSeletion(position);
						}
					}
					// Callers hear only about changes of the wrapped index, so a repeated
					// selection of the same image is filtered out.
					if (null != onItemSelectedListener && lastIndex != position) {
						onItemSelectedListener.onItemSelected(parent, view, position, id);
					}
					lastIndex = position;
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					if(onItemSelectedListener != null){
						onItemSelectedListener.onNothingSelected(parent);
					}
				}
			});
		}
	}
	
	public MyGallery getGallery() {
		return gallery;
	}

	public List<String> getList() {
		return imgList;
	}

	/**
	 * Runs on every attach, including after a detach, so the gallery's destroy and then resumeAuto
	 * are called each time the banner returns to a window.
	 */
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if(gallery != null){
			gallery.destroy();
		}
		resumeAuto();
	}
	
	/**
	 * Releases the children and the click listener. Afterwards, bannerInit, pauseAuto, resumeAuto,
	 * setFlowIndicatorShow and the point color setters return without acting.
	 */
	public void onDestroy() {
		if (null != gallery) {
			gallery.destroy();
		}
		gallery = null;
		flowIndicator = null;
		mOnItemClickListener = null;
		imgList.clear();
	}
	
	@Override
	protected void onDetachedFromWindow() {
		if(gallery != null){
			gallery.destroy();
		}
		super.onDetachedFromWindow();
	}
	
	public void pauseAuto() {
		if (null != gallery) {
			gallery.pauseAuto();
		}
	}

	public void resumeAuto() {
		if(null != gallery){
			gallery.resumeAuto();
		}
	}

	/**
	 * Uses an adapter built elsewhere. Its getDataSize drives the indicator and the listeners,
	 * while imgList and titleList are left unchanged. The adapter must not be null.
	 */
	public void setBannerAdapter(BannerBaseAdapter adapter){
        initFlowIndicator(adapter.getDataSize());
		gallery.setAdapter(adapter);
		gallery.setFocusable(true);
		initListener();
	}

	//设置指示点的显示隐藏
	public void setFlowIndicatorShow(boolean isShow) {
		if (null == flowIndicator) {
			return;
		}
		if(isShow) {
			flowIndicator.setVisibility(View.VISIBLE);
		}else {
			flowIndicator.setVisibility(View.GONE);
		}
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener mOnItemClickListener) {
		this.mOnItemClickListener = mOnItemClickListener;
	}
	
	public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener){
		onItemSelectedListener = listener;
	}

	public void setPointNormalColor(@ColorInt int normalColor){
		if(flowIndicator != null){
			flowIndicator.setPointNormalColor(normalColor);
		}
	}

	public void setPointSelectedColor(@ColorInt int selectColor){
		if(flowIndicator != null){
			flowIndicator.setPointSelectedColor(selectColor);
		}
	}

	//设置宽高比
	public void setWidthHeightProportion(float ratio) {
		// A single ratio means width over height. For example, 2.0 gives images half as tall as
		// the screen is wide.
		widths = ratio;
		heights = 1;
	}

	//设置宽高比
	public void setWidthHeightProportion(double width, double height) {
		widths = width;
		heights = height;
	}
	
	
    /**
     * Accepts BannerModel items (image and title) or plain URL strings (no title). The first
     * element of any other type abandons the whole update and keeps the previous data. A null list
     * is ignored, and an empty list hides the banner.
     */
    public <E> void updateData(List<E> data_list) {
		if (null != data_list) {
			List<String> tmp_list = new ArrayList<>();
			List<String> tmp_titles = new ArrayList<>();
			for (int i = 0; i < data_list.size(); i++) {
				E e = data_list.get(i);
				if (e instanceof BannerModel) {
					BannerModel banner = (BannerModel)e;
					tmp_list.add(banner.getImage());
					tmp_titles.add(banner.getTitle());
				}else if(e instanceof String){
				    String banner = (String)e;
                    tmp_list.add(banner);
				}else {
					return;
				}
			}

			titleList.clear();
			titleList.addAll(tmp_titles);
			bannerInit(getContext(), tmp_list);

			// Reports position 0 with a null parent and view right away, so the caller learns of
			// the first image without waiting for the gallery's own selection callback.
			if(onItemSelectedListener != null && data_list.size() != 0) {
				onItemSelectedListener.onItemSelected(null, null, 0, 0);
			}
		}
	}
	
    private class BannerAdapter extends BannerBaseAdapter<String> {
		/**
		 * Field initializers copy the outer ratio. The constructor then replaces a zero part with
		 * 1, so height / width in convert stays finite and nonzero.
		 */
		private double width = widths;
		private double height = heights;
		public BannerAdapter(Context context, List<String> mList,double width, double height) {
			super(context, mList, R.layout.banner_item);


			if(width == 0){
				this.width = 1;
			}

			if(height == 0){
				this.height = 1;
			}

		}

        @Override
        public View convert(View convertView, String item,int position) {
            ImageView imageView =  ViewHolder.get(convertView, R.id.siv_banneriten_image);
            TextView  textView =  ViewHolder.get(convertView, R.id.tv_banner_title);
			
			// Image height follows the screen width, not the banner's width. With a 2:1 ratio on a
			// 1080 px screen, the height is (int)(1080 * 0.5) = 540.
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (XScreenUtil.getScreenWidth() * (height / width)));
			
			imageView.setLayoutParams(lp);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (!XTextUtil.isEmpty(item)) {
                XImageLoader.get().load(imageView, item);
			}
			// Titles are looked up by the same position as the image. When no title entry exists
			// for that position, the text view is left as it is.
			if(titleList.size() != 0 && getDataSize() != 0 && position < titleList.size() && titleList.get(position) != null){
				if(!XTextUtil.isEmpty(titleList.get(position))){
					textView.setVisibility(VISIBLE);
					textView.setText(titleList.get(position));
				}else{
					textView.setVisibility(GONE);
					textView.setText("");
				}
			}
            return convertView;
        }
    }

}
