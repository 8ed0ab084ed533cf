/*
 * Base RecyclerView item decoration that gives subclasses one lazily built Paint and cached
 * resource lookups. The Paint is configured from the DecorationPaintParams passed to the
 * constructor, or from the builder defaults. Colors and pixel sizes are read through
 * XResourcesUtil once per resource id and then served from a shared SparseIntArray.
 */
package com.cytevan.core.business_center.views.decoration;

import android.graphics.Paint;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.support.utils.XResourcesUtil;

/**
 * recyclerview itemdecoration base
 */

public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    private Paint              decorationPaint;
    private SparseIntArray     resourceCache;
    private DecorationPaintParams paintParams;

    public BaseItemDecoration(){
        this(DecorationPaintParams.newBuilder().build());
    }

    /**
     * Created on first use. getColor and getDimen share this one map, so a resource id is resolved
     * by whichever of them asks first, and later calls return that stored value.
     */
    private SparseIntArray getResourceCache() {
        if(resourceCache == null){
            resourceCache = new SparseIntArray();
        }
        return resourceCache;
    }

    public int getColor(int resourceId){
        SparseIntArray cache = getResourceCache();
        if(cache.indexOfKey(resourceId) < 0){
            int color = XResourcesUtil.getColor(resourceId);
            cache.put(resourceId, color);
        }
        return cache.get(resourceId);
    }

    @NonNull
    public Paint getDecorationPaint(){
        // Built from paintParams on the first call only, so changing the params object afterwards
        // does not affect a Paint that already exists.
        if(decorationPaint == null){
            decorationPaint = new Paint();
            decorationPaint.setStrokeWidth(paintParams.getWidth());
            decorationPaint.setColor(paintParams.getColor());
            decorationPaint.setStyle(paintParams.getStyle());
            decorationPaint.setStrokeJoin(paintParams.getJoin());
            decorationPaint.setStrokeCap(paintParams.getCap());
            decorationPaint.setAntiAlias(paintParams.isAntiAlias());
        }
        return decorationPaint;
    }

    public BaseItemDecoration(DecorationPaintParams params){
        paintParams = params;
    }

    public int getDimen(int resourceId){
        SparseIntArray cache = getResourceCache();
        if(cache.indexOfKey(resourceId) < 0){
            int dimen = XResourcesUtil.getDimensionPixelSize(resourceId);
            cache.put(resourceId, dimen);
        }
        return cache.get(resourceId);
    }
}
