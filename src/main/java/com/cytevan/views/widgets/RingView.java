package com.cytevan.views.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XScreenUtil;

/**
 * Geometry uses the screen size, not the view's, so the ring lines up only when the view covers
 * the screen from its top-left corner.
 */
public class RingView extends View {

    private final Context context;
    private final Paint paint;
    private Bitmap mSrcB;
    private Bitmap mDstB;

    public RingView(Context context) {
        this(context, null);
    }
    
    public Bitmap makeDst() {
        // 和要画的画布大小一样
        Bitmap bm = Bitmap.createBitmap(XScreenUtil.getScreenWidth(), XScreenUtil.getScreenHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setAntiAlias(true);
        p.setColor(0xff1188ff);
        int width = XScreenUtil.getScreenWidth();
        int height = XScreenUtil.getScreenHeight();
        float size = 172.0F;
        // 2dp larger than the gray circle in makeSrc (172 vs 170dp), same centre.
        c.drawCircle(width/2, height/2-XDensityUtil.dp2px(context,85.0F), XDensityUtil.dp2px(size), p);
        return bm;
    }
    public Bitmap makeSrc() {
        Bitmap bm = Bitmap.createBitmap(XScreenUtil.getScreenWidth(),
                XScreenUtil.getScreenHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);

        // 半透明背景
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(0x211188ff);
        p.setStyle(Paint.Style.FILL);
        c.drawRect(0, 0, XScreenUtil.getScreenWidth(), XScreenUtil.getScreenHeight() - XDensityUtil.dp2px(85.0F), p);

        Paint p2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        p2.setAntiAlias(true);
        p2.setColor(0xff999999);// 灰
        int width = XScreenUtil.getScreenWidth();
        int height = XScreenUtil.getScreenHeight();
        float size = 170.0F;
        c.drawCircle(width / 2, height / 2 - XDensityUtil.dp2px(85.0F), XDensityUtil.dp2px(context, size), p2);

        return bm;
    }
    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        paint = new Paint();
    }

    @SuppressLint({ "DrawAllocation", "NewApi" })
    @Override
    protected void onDraw(Canvas canvas) {
        // Two screen-sized ARGB_8888 bitmaps per frame; at 1080x1920 each is about 8.3 MB.
        mSrcB = makeSrc();
        mDstB = makeDst();
        canvas.drawColor(Color.TRANSPARENT);
        paint.setFilterBitmap(false);
        canvas.drawBitmap(mSrcB, 0, 0, paint);
        // XOR 去掉两层重叠的部分，得到圆环
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.XOR));
        canvas.drawBitmap(mDstB, 0, 0, paint);
        paint.setXfermode(null);
    }

}
