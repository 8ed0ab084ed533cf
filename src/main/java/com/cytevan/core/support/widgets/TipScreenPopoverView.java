/*
 * Shows one image as a popover beside a touch rectangle inside a host ViewGroup, optionally over a
 * dimmed full-size backdrop that dismisses on any click or touch. showPopoverFromRectInViewGroup
 * attaches this layout to the host and builds a candidate rect for each permitted arrow direction
 * from the host's and the touch rect's screen frames. It places the image view in the candidate
 * with the larger area by setting its size and margins. Delegate callbacks bracket both show and
 * dismiss, and an optional content size caps the candidate rects.
 */
package com.cytevan.core.support.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.IntDef;
import androidx.collection.ArrayMap;

import com.cytevan.core.support.utils.XResourcesUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

public class TipScreenPopoverView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {

    /**
     * The directions are separate bits so callers can OR them into one permittedArrowDirections
     * mask; Up places the popover below the touch rect and Down places it above.
     */
    public static final int PopoverArrowDirectionUp = 1;
    public static final int PopoverArrowDirectionDown = 1 << 1;
    private PopoverViewDelegate delegate;
    private ViewGroup parentView;
    /**
     * One candidate rect per permitted direction, rebuilt on every show, in coordinates relative
     * to the host's top-left corner.
     */
    private Map<Integer, Rect> possibleRects;
    private ImageView popoverView;
    private  Rect popoverLayoutRect;
    /**
     * Kept as the caller passed it; realContentSize adds the image view's padding and is what
     * actually caps the candidate rects, and a zero component leaves that dimension uncapped.
     */
    private  Point contentSizeForViewInPopover = new Point(0,0);
    private  Point realContentSize = new Point(0,0);
    /**
     * Extra offsets added to every placement in adjustPopoverInRect, set through setMargin.
     */
    int leftMargin;
    int topMargin;
    boolean haveBackground;
    boolean show = false;

    private void addAvailableRects(Rect layoutRect, Rect touchRect, int permittedArrowDirections) {
        // A fresh map each time, so rects from an earlier show never linger; a mask with neither
        // bit leaves it empty.
        possibleRects = new ArrayMap<>();
        if ((permittedArrowDirections & PopoverArrowDirectionUp) != 0) {
            Rect arrowUpRect = calculateAvailableRects(layoutRect, touchRect, PopoverArrowDirectionUp);
            possibleRects.put(PopoverArrowDirectionUp, arrowUpRect);
        }
        if ((permittedArrowDirections & PopoverArrowDirectionDown) != 0) {
            Rect arrowDownRect = calculateAvailableRects(layoutRect, touchRect, PopoverArrowDirectionDown);
            possibleRects.put(PopoverArrowDirectionDown, arrowDownRect);
        }
    }

    private void addPopoverInRect(Rect rect) {
        // addView has to come first: until then popoverView has no layout params, and adding it to
        // this RelativeLayout gives it RelativeLayout params, which adjustPopoverInRect casts to.
        addView(popoverView);
        adjustPopoverInRect(rect);
    }

    private void adjustPopoverInRect(Rect rect){
        LayoutParams param = (LayoutParams) popoverView.getLayoutParams();
        param.width = rect.width();
        param.height = rect.height();
        param.leftMargin = rect.left + leftMargin;
        // The host's top padding is taken off the top margin, while the left margin gets no
        // matching adjustment.
        param.topMargin = rect.top + topMargin-parentView.getPaddingTop();
        popoverView.setLayoutParams(param);
    }

    private Rect calculateAvailableRects(Rect layoutRect, Rect touchRect, int popoverArrowDirection) {
        // With both bits set, Up wins here; only addAvailableRects, which passes one bit at a
        // time, weighs both directions.
        if ((popoverArrowDirection & PopoverArrowDirectionUp) != 0) {
            return getRectForArrowUp(layoutRect, touchRect);
        } else if ((popoverArrowDirection & PopoverArrowDirectionDown) != 0) {
                return getRectForArrowDown(layoutRect, touchRect);
        } else {
            throw new IllegalArgumentException("无法识别的箭头方向");
        }
    }

    private Integer getBestRect() {
        Integer bestDirection = null;
        for (Integer direction : possibleRects.keySet()) {
            if (bestDirection == null) {
                bestDirection = direction;
            } else {
                Rect bestRect = possibleRects.get(bestDirection);
                Rect tempRect = possibleRects.get(direction);
                // Keeps the direction with the larger area, and on a tie the one met first stays;
                // with a 1080x1920 host, a touch rect (400,300,600,400) and content 500x300, Up
                // and Down both give 150000.
                if (bestRect.width() * bestRect.height() < tempRect.width() * tempRect.height()) {
                    bestDirection = direction;
                }
            }
        }
        return bestDirection;
    }

    /**
     * Screen coordinates, so the touch rect handed in must be in screen space too.
     */
    public static Rect getFrameForView(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new Rect(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }

    private Rect getRectForArrowDown(Rect layoutRect, Rect touchRect) {
        int calculatedWidth = layoutRect.width()<0?0:layoutRect.width();
        // The Down candidate may fill the whole host width and the space from the host top to the
        // touch top, floored at 0 when the touch lies above the host.
        int calculatedHeight = touchRect.top - layoutRect.top <0?0:touchRect.top - layoutRect.top;

        if(realContentSize.x > 0 && realContentSize.x < calculatedWidth){
            calculatedWidth = realContentSize.x ;
        }

        if(realContentSize.y > 0 && realContentSize.y < calculatedHeight){
            calculatedHeight = realContentSize.y;
        }

        int startX = 0;
        // Centres the rect on the touch, then clamps it inside the host; a touch centred at x=1000
        // with width 500 in a 1080-wide host gives 750, which the clamp pulls back to 530.
        startX = touchRect.centerX() - layoutRect.left - calculatedWidth / 2;
        if(startX < 0){
            startX = 0;
        } else if (startX + calculatedWidth > layoutRect.width()) {
            startX = layoutRect.width() - calculatedWidth;
        }
        // The bottom edge sits on the touch top; in the example, height 300 and touch top 300 give
        // startY 0 and the rect (250,0,750,300).
        int startY = (touchRect.top - layoutRect.top) - calculatedHeight;

        return new Rect(startX, startY, startX + calculatedWidth, startY + calculatedHeight);
    }

    private Rect getRectForArrowUp(Rect layoutRect, Rect touchRect) {
        int calculatedWidth = layoutRect.width()<0?0:layoutRect.width();
        // The Up candidate gets the space below the touch bottom; in the example, 1920 - 400 =
        // 1520, capped by the content to 300.
        int calculatedHeight = layoutRect.height() - (touchRect.bottom - layoutRect.top) <0?0:layoutRect.height() - (touchRect.bottom - layoutRect.top);

        if(realContentSize.x > 0 && realContentSize.x < calculatedWidth){
            calculatedWidth = realContentSize.x ;
        }

        if(realContentSize.y > 0 && realContentSize.y < calculatedHeight){
            calculatedHeight = realContentSize.y;
        }

        int startX = 0;
        startX = touchRect.centerX() - layoutRect.left - calculatedWidth / 2;
        if(startX < 0){
            startX = 0;
        } else if (startX + calculatedWidth > layoutRect.width()) {
            startX = layoutRect.width() - calculatedWidth;
        }
        // The top edge sits on the touch bottom, so the example yields (250,400,750,700).
        int startY = touchRect.bottom - layoutRect.top;

        return new Rect(startX, startY, startX + calculatedWidth, startY + calculatedHeight);
    }

    private void initPopoverView(int resId, boolean haveBackground){
        // Runs while popoverView is still null; this works because it only reaches
        // setOnClickListener when haveBackground is true, and that path goes to super.
        havaBackgroundColor(haveBackground);
        popoverView = new ImageView(getContext());
        popoverView.setImageBitmap(XResourcesUtil.getResourceToBitmap(resId));
    }

    public void dismissPopover() {
        show =false;
        if (delegate != null) {
            delegate.popoverViewWillDismiss(TipScreenPopoverView.this);
        }
        // Willdismiss fires before any removal and diddismiss after, so the delegate sees the
        // popover both attached and detached.
        popoverView.setImageDrawable(null);
        // Detaches popoverView so a later show can add it again.
        removeAllViews();
        if(parentView != null){
            parentView.removeView(TipScreenPopoverView.this);
        }
        if (delegate != null) {
            delegate.popoverViewDidDismiss(TipScreenPopoverView.this);
        }
    }

    public Point getContentSizeForViewInPopover() {
        return contentSizeForViewInPopover;
    }

    public PopoverViewDelegate getDelegate() {
        return delegate;
    }

    void havaBackgroundColor(boolean haveBackground) {
        this.haveBackground = haveBackground;
        if(haveBackground){
            // A translucent black backdrop that routes both clicks and touches to dismissPopover.
            setBackgroundColor(0x8A000000);
            setOnClickListener(this);
            setOnTouchListener(this);
        }else{
            setBackgroundColor(Color.TRANSPARENT);
        }
    }

    public boolean isShow() {
        return show;
    }

    @Override
    public void onClick(View v) {
        dismissPopover();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        dismissPopover();
        // Returning false lets the touch carry on to the normal click handling.
        return false;
    }

    public void refreshPosition(Rect touchRect, int permittedArrowDirections){
        // Uses this layout's own frame as the host rect and skips the best-area choice; the
        // popover must already be added, since the layout params are read.
        Rect newPop = calculateAvailableRects(getFrameForView(this), touchRect, permittedArrowDirections);
        adjustPopoverInRect(newPop);
    }

    public void setContentSizeForViewInPopover(Point contentSizeForViewInPopover) {
        this.contentSizeForViewInPopover = contentSizeForViewInPopover;
        // Only the copy gets the padding: content (400,200) with 10 pixels of padding on each side
        // becomes (420,220). popoverView must already exist.
        realContentSize = new Point(contentSizeForViewInPopover);
        realContentSize.x += popoverView.getPaddingLeft()+popoverView.getPaddingRight();
        realContentSize.y += popoverView.getPaddingTop()+popoverView.getPaddingBottom();
    }

    public void setDelegate(PopoverViewDelegate delegate) {
        this.delegate = delegate;
    }

    public void setMargin(int leftMargin, int topMargin){
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener){
        // With a backdrop, clicks go to the overlay itself; without one, they go to the image.
        if(haveBackground){
            super.setOnClickListener(listener);
        }else {
            popoverView.setOnClickListener(listener);
        }
    }

    public void showPopoverFromRectInViewGroup(ViewGroup viewGroup, Rect touchRect, int permittedArrowDirections) {
        // Already attached, so a repeated show is ignored until dismissPopover removes it.
        if(getParent() != null){
            return;
        }
        show=true;
        if (delegate != null) {
            delegate.popoverViewWillShow(TipScreenPopoverView.this);
        }
        parentView = viewGroup;
        // MATCH_PARENT lets the backdrop cover the host and catch stray taps; without one, the
        // overlay only wraps its content.
        parentView.addView(TipScreenPopoverView.this,haveBackground?new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT):new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
        popoverLayoutRect = TipScreenPopoverView.getFrameForView(parentView);
        addAvailableRects(popoverLayoutRect, touchRect, permittedArrowDirections);
        Integer bestDirection = getBestRect();
        addPopoverInRect(possibleRects.get(bestDirection));
        if (delegate != null) {
            delegate.popoverViewDidShow(TipScreenPopoverView.this);
        }
    }

    /**
     * Defaults to having a backdrop.
     */
    public TipScreenPopoverView(Context context, int resId) {
        super(context);
        initPopoverView(resId,true);
    }

    public TipScreenPopoverView(Context context, AttributeSet attrs, int resId,boolean haveBackground) {
        super(context, attrs);
        initPopoverView(resId,haveBackground);
    }

    public TipScreenPopoverView(Context context, AttributeSet attrs, int defStyleAttr, int resId,boolean haveBackground) {
        super(context, attrs, defStyleAttr);
        initPopoverView(resId,haveBackground);
    }

    public TipScreenPopoverView(Context context, int resId,boolean haveBackground) {
        super(context);
        initPopoverView(resId,haveBackground);
    }

    public TipScreenPopoverView(Context context, int resId,Point contentSizeForViewInPopover) {
        super(context);
        initPopoverView(resId,true);
        setContentSizeForViewInPopover(contentSizeForViewInPopover);
    }

    public TipScreenPopoverView(Context context, int resId, Point contentSizeForViewInPopover, boolean haveBackground) {
        super(context);
        initPopoverView(resId, haveBackground);
        setContentSizeForViewInPopover(contentSizeForViewInPopover);
    }

    /**
     * The annotation is source-only and limited to the two flags.
     */
    @IntDef({PopoverArrowDirectionUp, PopoverArrowDirectionDown})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PopoverArrowDirection {
    }

    /**
     * Called in the order WillShow, DidShow and later WillDismiss, DidDismiss, each with this
     * popover.
     */
    public interface PopoverViewDelegate {

        void popoverViewWillShow(TipScreenPopoverView popoverView);

        void popoverViewDidShow(TipScreenPopoverView popoverView);

        void popoverViewWillDismiss(TipScreenPopoverView popoverView);

        void popoverViewDidDismiss(TipScreenPopoverView popoverView);
    }
}
