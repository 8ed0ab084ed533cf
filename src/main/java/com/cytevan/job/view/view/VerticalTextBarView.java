/*
 * Draws a vertical timeline in which each DateAndContent entry becomes a filled dot, a vertical
 * line segment and a wrapped block of text whose first line is the date. setTextList stores the
 * entries and requests layout. onMeasure then builds one StaticLayout per entry at the measured
 * width and keeps them in staticLayoutList, and onDraw walks that list from top to bottom. Drawing
 * therefore depends on a measure pass having run after the last setTextList call, because onDraw
 * only reads layouts from the list and never builds them. Sizes and colors come from XML
 * attributes when present and otherwise from the defaults.
 */
package com.cytevan.job.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.job.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖着显示的时间轴 view
 */
public class VerticalTextBarView extends View {

    private static final int DEFAULT_CHARACTER_COLOR = Color.BLACK;
    private static final int DEFAULT_DOT_COLOR = Color.BLACK;
    private static final int DEFAULT_LINE_COLOR = Color.BLACK;
    private static final float DEFAULT_CIRCLE_RADIUS = XDensityUtil.dp2px(4f);//小圆点的半径
    private static final float DEFAULT_CHARACTER_SIZE = XDensityUtil.sp2px(14f);//字符尺寸
    private static final float DEFAULT_TEXT_GRAPHIC_GAP = XDensityUtil.dp2px(15f);//小圆点与字符距离
    private static final float DEFAULT_ITEM_HEIGHT_GAP = XDensityUtil.dp2px(15f);//段落之间的间距
    private static final float DEFAULT_TEXT_GAP = 0f;
    private static final float DEFAULT_LINE_WIDTH = XDensityUtil.dp2px(0.5f);
    /**
     * The dot radius also sets the horizontal position of the line and of the text, and it is
     * subtracted twice from the wrap width.
     */
    private float circleRadius = DEFAULT_CIRCLE_RADIUS;//小圆点的半径
    private float characterSize = DEFAULT_CHARACTER_SIZE;//字符尺寸
    private float textGraphicGap = DEFAULT_TEXT_GRAPHIC_GAP;//小圆点与字符距离
    private float itemHeightGap = DEFAULT_ITEM_HEIGHT_GAP;//段落之间的间距
    private float textGap = DEFAULT_TEXT_GAP;//文本行之间的间距
    private float lineWidth = DEFAULT_LINE_WIDTH;//线的宽度

    private int characterColor=DEFAULT_CHARACTER_COLOR;//字符颜色
    private int lineColor=DEFAULT_LINE_COLOR;//线颜色
    private int dotColor=DEFAULT_DOT_COLOR;//圆点颜色


    private TextPaint textPaint;
    private Paint dotPaint;//小圆点画笔
    private Paint linePaint;//线画笔


    private Paint.FontMetrics fontMetrics;
    private float textHeight;
    //重新赋值会重新测量,重新计算
    private ArrayList<DateAndContent> textList;
    /**
     * Holds one layout per entry. It is rebuilt on every measure pass, and onDraw reads it by
     * index from 0 to textItemNum - 1.
     */
    private List<StaticLayout> staticLayoutList =new ArrayList<>();
    /**
     * Hand-off slot: getTextLayout writes the layout it builds here, and onMeasure copies it into
     * staticLayoutList right after each call.
     */
    private StaticLayout staticLayout;//单个小节
    private int textItemNum;//需要画的段落个数

    /**
     * 日期和内容封装类
     */
    public static class DateAndContent{
        private String date;
        private String content;

        public DateAndContent(String date, String content) {
            this.date = date;
            this.content = content;
        }

        String getContent() {
            return content;
        }

        String getDate() {
            return date;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDate(String date) {
            this.date = date;
        }
    }

    public VerticalTextBarView(Context context) {
        super(context);
        init();
    }
    public VerticalTextBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initAttrs must run before init, because init copies the size and color fields into the
        // paints. The one-argument constructor skips initAttrs, so only the defaults apply there.
        initAttrs(context,attrs);
        init();
    }

    public VerticalTextBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context,attrs);
        init();
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        // Attributes missing from the XML fall back to the DEFAULT_* values. Dimensions are read
        // as pixel values.
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VerticalTextBarView);
        circleRadius =a.getDimension(R.styleable.VerticalTextBarView_dotRadius,DEFAULT_CIRCLE_RADIUS);
        characterSize=a.getDimension(R.styleable.VerticalTextBarView_characterSize,DEFAULT_CHARACTER_SIZE);
        textGraphicGap=a.getDimension(R.styleable.VerticalTextBarView_textGraphicGap,DEFAULT_TEXT_GRAPHIC_GAP);
        itemHeightGap=a.getDimension(R.styleable.VerticalTextBarView_itemGap,DEFAULT_ITEM_HEIGHT_GAP);
        textGap=a.getDimension(R.styleable.VerticalTextBarView_textGap,DEFAULT_TEXT_GAP);
        lineWidth=a.getDimension(R.styleable.VerticalTextBarView_lineWidth,DEFAULT_LINE_WIDTH);
        characterColor=a.getColor(R.styleable.VerticalTextBarView_characterColor,DEFAULT_CHARACTER_COLOR);
        lineColor=a.getColor(R.styleable.VerticalTextBarView_lineColor,DEFAULT_LINE_COLOR);
        dotColor=a.getColor(R.styleable.VerticalTextBarView_dotColor,DEFAULT_DOT_COLOR);
        a.recycle();
    }


    /**
     * Builds the three paints from the current field values. Later changes to those fields do not
     * reach the paints unless init runs again.
     */
    private void init() {
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        dotPaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint=new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(dotColor);
        dotPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(characterSize);
        textPaint.setColor(characterColor);
        linePaint.setStrokeWidth(lineWidth);
        linePaint.setColor(lineColor);
        fontMetrics = textPaint.getFontMetrics();
        textHeight = fontMetrics.descent - fontMetrics.ascent;
    }

    /**
     * 初始化文本内容
     * @param width 可用宽度
     */
    private void getTextLayout(int width,int position) {
        //每一段的日期和内容
        DateAndContent dateAndContent = textList.get(position);
        // The date and content are joined with a newline so the date always heads the block and
        // the content starts on the next line. String concatenation turns a null date or content
        // into the text "null".
        String target=dateAndContent.getDate()+ "\n" + dateAndContent.getContent();
        // The wrap width is the view width minus horizontal padding, the dot diameter and the
        // dot-to-text gap. For example, 300 px with no padding, radius 8 and gap 30 gives 300 - 16
        // - 30 = 254 px. textGap is added as extra spacing to each line, and the spacing
        // multiplier stays at 1.
        staticLayout = new StaticLayout(target, textPaint,
                (int)(width-getPaddingRight()-getPaddingLeft()-2*circleRadius-textGraphicGap),
                Layout.Alignment.ALIGN_NORMAL, 1f, textGap, true);
    }


    /**
     * Returns early until a non-empty list has been set. For each entry it draws the dot at the
     * block's top-left, a line through the dot centre from the block top downward, and the text to
     * the right of the dot. currentY then advances by the block height plus itemHeightGap, which
     * mirrors the sum in onMeasure.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (textList==null||textItemNum==0){
            return;
        }
        float currentY=getPaddingTop();
        float currentX=getPaddingLeft();
        // Block height is the laid-out height of each StaticLayout, including font padding and
        // textGap. This must match the height used in onMeasure.
        for (int i = 0; i < textItemNum; i++) {
            StaticLayout staticLayout = staticLayoutList.get(i);
            //得出文本行数
            int lineCount = staticLayout.getLineCount();
            //根据行数和行间距得出总的高度,方便后面计算Y坐标
            float totalHeight =staticLayout.getHeight();
            //默认文本与线对齐
            currentX=getPaddingLeft();

            //绘制小圆点
            canvas.drawCircle(currentX+circleRadius,currentY+circleRadius,circleRadius,dotPaint);
            //绘制线
            if (i==textItemNum-1){//最后一个不需要间隔
                canvas.drawLine(currentX+circleRadius,currentY,getPaddingLeft()+circleRadius,currentY+totalHeight,linePaint);
            }else {
                // Earlier entries extend their line by itemHeightGap so it meets the top of the
                // next entry's line, which keeps the timeline continuous.
                canvas.drawLine(currentX+circleRadius,currentY,getPaddingLeft()+circleRadius,currentY+totalHeight+itemHeightGap,linePaint);
            }
            //绘制文本
            canvas.save();
            // Text starts at paddingLeft + circleRadius + textGraphicGap. The save and restore
            // pair keeps this translation from shifting the next entry's dot and line.
            canvas.translate(currentX+textGraphicGap+circleRadius,currentY);
            staticLayout.draw(canvas);
            canvas.restore();
            //基于文本高度 跟 间隔 重置currentY
            currentY+=totalHeight+ itemHeightGap;
        }
    }

    /**
     * Width is always the spec size. For AT_MOST and UNSPECIFIED, height is the vertical padding
     * plus every block height plus itemHeightGap between blocks. UNSPECIFIED uses that sum, while
     * AT_MOST uses it only when it fits the bound and otherwise keeps the bound. For example,
     * blocks 40 and 60 px high with 10 px top and bottom padding and a gap of 15 give 10 + 10 + 40
     * + 15 + 60 = 135, so AT_MOST 200 yields 135 and AT_MOST 100 yields 100. EXACTLY keeps the
     * given height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //自动填充宽度, 高度由计算得出
        /*
          mode为EXACTLY 则用该值, AT_MOST 则 和childHeight做对比 < 则child height否则用该值 的值
         */
        int width=MeasureSpec.getSize(widthMeasureSpec);
        int height=MeasureSpec.getSize(heightMeasureSpec);
        int heightMode=MeasureSpec.getMode(heightMeasureSpec);
        //width 为自动填充 ,height 要么为自定义 ,要么为 自动填充子控件宽度
        //根据宽度来算高度
        int finalHeight=getPaddingTop()+getPaddingBottom();//多种模式都需要初始值
        switch (heightMode){
            case MeasureSpec.AT_MOST:
            case MeasureSpec.UNSPECIFIED:
                //遍历
                staticLayoutList.clear();
                for (int i = 0; i < textItemNum; i++) {
                    //获取项数高度,拼装进行计算出宽高,保存
                    getTextLayout(width, i);
                    staticLayoutList.add(staticLayout);
                    int currentLineCount=staticLayout.getLineCount();
                    float totalHeight=staticLayout.getHeight();
                    finalHeight+=i==textItemNum-1?totalHeight:totalHeight+ itemHeightGap;//最后一个段落不要加间隔
                }
                if (heightMode!=MeasureSpec.UNSPECIFIED){
                    if (finalHeight<=height){//是否超出提供的Height
                        height=finalHeight;
                    }
                }else {
                    height=finalHeight;
                }
                break;
            case MeasureSpec.EXACTLY:
                //高度固定时也需要生成每段的layout供绘制使用
                staticLayoutList.clear();
                for (int i = 0; i < textItemNum; i++) {
                    getTextLayout(width, i);
                    staticLayoutList.add(staticLayout);
                }
                break;
            default:
                height=finalHeight;
                break;
        }
        setMeasuredDimension(width,height);

    }

    /**
     * 设置要显示的日期和内容
     * @param textList 要显示的日期和内容
     */
    public void setTextList(ArrayList<DateAndContent> textList) {
        // A null argument throws a NullPointerException at the size call below. requestLayout
        // triggers the measure pass that rebuilds the layouts onDraw needs.
        this.textList = textList;
        this.textItemNum =textList.size();
        requestLayout();
    }



}
