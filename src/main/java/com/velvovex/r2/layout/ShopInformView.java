/*
 * Scrolling container that inflates a shop-detail layout holding two lists and keeps the second
 * list hidden at start. Callers can supply an adapter and an item-click listener for each list,
 * and can redraw the first list.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ScrollView;

import com.velvovex.r2.R;

/**
 * 门店详情的滚动View
 */
public class ShopInformView extends ScrollView {
    private ListView mListView;
    private ListView mLocListView;

    public ShopInformView(Context context) {//java代码调用时调用
        super(context);
        initView(context);
    }

    public ShopInformView(Context context, AttributeSet attrs) {//android在加载xml布局文件的时候调用
        super(context, attrs);
        initView(context);
    }

    public ShopInformView(Context context, AttributeSet attrs, int defStyle) {//android在加载xml布局而且xml布局文件加了style属性的时候调用。
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // The background is set on this scroll view itself, before the content is inflated, rather
        // than on the inflated content.
        setBackgroundResource(R.color.homepage01);
        inflate(context, R.layout.shopinform_layout, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById();
    }

    private void findViewById() {
        mListView= (ListView) findViewById(R.id.shopinform_layout_id_lv);
        mLocListView= (ListView) findViewById(R.id.shopinform_layout_id_loclist);
        // The location list starts GONE and takes no space in the scroll content, though its
        // adapter and listener can still be set while it is hidden.
        mLocListView.setVisibility(GONE);
    }

    public void setListViewAdapter(BaseAdapter _adapter){
        mListView.setAdapter(_adapter);
    }

    public void setOnListViewItemClickListener(AdapterView.OnItemClickListener listener){
        mListView.setOnItemClickListener(listener);
    }

    public void setLocListViewAdapter(BaseAdapter _adapter){
        mLocListView.setAdapter(_adapter);
    }

    public void setOnLocListViewItemClickListener(AdapterView.OnItemClickListener listener){
        mLocListView.setOnItemClickListener(listener);
    }

    /**
     * Rebuilds and redraws the visible rows of the main list only, without notifying the adapter's
     * observers. The location list is left untouched.
     */
    public void refreshListView(){
        mListView.invalidateViews();
    }
}
