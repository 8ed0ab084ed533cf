/*
 * An EditText with a tap-to-clear icon at its right edge and two optional formats, money and rate.
 * While the field has focus it listens to its own text: the clear icon follows whether text is
 * present, outside listeners get each TextWatcher call, and afterTextChanged trims money or rate
 * input to its digit limits. Focus changes drive the formatting: gaining focus strips padding
 * zeros for editing, and losing focus pads the value to two decimals for money or one for rate.
 * setInputStyle chooses a format, and setClearIconVisible(true) allows the icon at all.
 */
package com.velvovex.r2.commonview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.velvovex.r2.R;
import com.velvovex.r2.util.MoneyConvertUtil;
import com.velvovex.r2.util.SoftInputUtil;
import com.velvovex.r2.util.StringTools;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带删除按钮的EditText
 */
public class ClearEditText extends EditText implements TextWatcher, View.OnFocusChangeListener
{
    private static final String TAG = "ClearEditText";
    /**
     * 钱输的EditText
     */
    public static final int MONEYSTYLE = 1;
    /**
     * 比率的EditText
     */
    public static final int RATESTYLE = 2;


    /**
     * Drawable used as the clear icon; taken from the right compound drawable set in the layout,
     * else a default icon.
     */
    private Drawable mClearDrawable;
    /**
     * Gate for the icon; false by default, so no icon shows until setClearIconVisible(true).
     */
    private boolean clearIconVisible = false;

    /**
     * Holds the last focus state so onTextChanged only toggles the icon while focused.
     */
    private boolean hasFoucs;

    /**
     * MONEYSTYLE, RATESTYLE, or 0 by default, which applies neither format.
     */
    private int inputStyle;

    public ClearEditText(Context context, AttributeSet attrs)
    {
        this(context, attrs, android.R.attr.editTextStyle);
        init(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context)
    {
        this(context, null);
        init(context, null, 0);

    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    private void init(Context context, AttributeSet attrs, int defStyle)
    {
        // textSizeHint holds a dimension resource id, not a size; -1 means the attribute is
        // absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.edittext);
        int size = a.getResourceId(R.styleable.edittext_textSizeHint, -1);
        // Only a non-empty hint can be resized, as the size is carried by a span over the hint
        // text.
        if (size != -1 && getHint() != null && StringTools.isNotEmpty(getHint().toString()))
        {
            setHintTextSize(getHint().toString(), size);
        }
        a.recycle();//回收掉我们的 TypeArray 让下次调用更加高效。
        init();
    }

    /**
     * 设置hint字体大小
     *
     * @param hintText torint
     * @param size     sp
     */
    public void setHintTextSize(String hintText, int size)
    {
        SpannableString ss = new SpannableString(hintText);//定义hint的值

        // size is a resource id resolved to pixels here, so callers pass R.dimen ids rather than
        // sp values.
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(getResources().getDimensionPixelSize(size), false);//设置字体大小 false表示单位是px
        ss.setSpan(ass, 0, ss.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        SpannedString ss2 = new SpannedString(ss);
        setHint(ss2);//一定要进行转换,否则属性会moren失效
    }

    public interface OnFocusChangedListener
    {
        void onFocusChange(View v, boolean hasFocus);
    }

    private OnClearTextWatcher onClearTextWatcher;
    /**
     * Receives focus changes after this view's own handling; setOnFocusChangeListener is already
     * taken by init, and replacing it would skip the formatting.
     */
    public OnFocusChangedListener onFocusChangedListener;

    public void setOnFocusChangedListener(OnFocusChangedListener onFocusChangedListener)
    {
        this.onFocusChangedListener = onFocusChangedListener;
    }

    /**
     * Length filter for money input: keeps up to six integer and six decimal digits by shortening
     * the inserted text. Example: with dest "1.234567", typing "8" at the end gives DotValue 1 and
     * returns an empty sequence, so the key is dropped. Returning null accepts the insertion
     * unchanged.
     */
    InputFilter lengthfilter = new InputFilter()
    {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest,
                                   int dstart, int dend)
        {
            Log.i(TAG, "source: " + source + " start:" + start + " end:" + end + " dest:" + dest + " dstart" + dstart + " dend:" + dend);
			/*删除等特殊字符，直接返回*/
            if ("".equals(source.toString())
                    || ".".equals(source.toString()))
            {
                return null;
            }
			/*判断当前输入有没有超限*/
            String dValue = dest.toString();
            // split drops a trailing empty part, so "123." yields one element and takes the branch
            // below.
            String[] splitArray = dValue.split("\\.");//当前输入字符串分成两部分，分别分析。
            if (splitArray.length > 1)//整数部分和小数部分，各占一个数组
            {

                int DotValue = splitArray[1].length() + 1 - 6;//小数位最大六位数
                if (DotValue > 0 && dstart > dValue.indexOf("."))//插入点为小数区域
                {
                    return source.subSequence(start, end - DotValue);
                }
                int InValue = splitArray[0].length() + 1 - 6;//整数位最大不能超过6位数
                if (InValue > 0 && dValue.indexOf(".") > dstart)//整数区域插入
                {
                    return source.subSequence(start, end - InValue);
                }
            }
            else if (splitArray.length > 0)
            {
                // Without a dot in dest, indexOf is -1, so once the text already has six digits
                // any insertion past position 0 is cut; inserting at position 0 is not.
                int InValue = splitArray[0].length() + 1 - 6;
                if (InValue > 0 && dValue.indexOf(".") + 1 < dstart)//整数区域插入
                {
                    return source.subSequence(start, end - InValue);
                }
            }
            return null;
        }
    };

    /**
     * 这个是表情，有些界面禁用
     *
     * @param str 包含中文
     * @return boolean
     */
    public boolean isEmoji(String str)
    {
        // find() reports a match anywhere in str, not only a whole-string match.
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
        Matcher matcher = emoji.matcher(str);
        return matcher.find();
    }

    private void init()
    {
        if (!isInEditMode())
        {
            if (mClearDrawable == null)
            {
                // Index 2 of getCompoundDrawables is the right drawable; one set in the layout
                // takes priority over the default icon.
                mClearDrawable = getCompoundDrawables()[2];
            }
            if (mClearDrawable == null)
            {
                mClearDrawable = getResources().getDrawable(R.drawable.deleteicon);
            }
            int iconSize = getResources().getDimensionPixelOffset(R.dimen.deleteiconsize);
            iconSize = AutoUtils.getPercentWidthSizeBigger(iconSize);
            // Bounds must be set because initClearIcon uses setCompoundDrawables, which draws a
            // drawable at its own bounds instead of its intrinsic size.
            mClearDrawable.setBounds(0, 0, iconSize, iconSize);
            // Starts hidden; the icon appears only once the field has focus and text.
            initClearIcon(false);
            setOnFocusChangeListener(this);
        }
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        int minEditor = getResources().getDimensionPixelSize(R.dimen.clerksalary_extra_item_edtminwidth);
        // Runs after inflation, so this minimum width overrides any minWidth given in the layout.
        setMinWidth(AutoUtils.getPercentWidthSize(minEditor));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        if (event.getAction() == MotionEvent.ACTION_UP)
        {
            // After init, only initClearIcon sets the right drawable here, and only while the icon
            // shows, so taps clear text only when the icon is visible.
            if (getCompoundDrawables()[2] != null)
            {
                int eventX = (int) event.getX();
                int eventY = (int) event.getY();
                int deltaHeight = getCompoundDrawables()[2].getBounds().height();
                int topDistance = (getHeight() - deltaHeight) / 2;
                // Hit area: horizontally between the start of the padding-plus-icon zone and the
                // plain right padding, vertically the icon-height band centered in the view.
                // Example: height 100 and icon 40 give a band from 30 to 70.
                boolean isInnerWidth = (eventX > (getWidth() - getTotalPaddingRight()))
                        && (eventX < (getWidth() - getPaddingRight()));
                boolean isInnerHeight = (eventY > topDistance) && (eventY < (deltaHeight
                        + topDistance));
                if (isInnerWidth && isInnerHeight)
                {
                    setText("");
                }
            }
        }
        // The event is still passed on, so normal EditText touch handling runs after clearing.
        return super.onTouchEvent(event);
    }

    public OnClearTextWatcher getOnClearTextWatcher()
    {
        return onClearTextWatcher;
    }

    public void setOnClearTextWatcher(OnClearTextWatcher onClearTextWatcher)
    {
        this.onClearTextWatcher = onClearTextWatcher;
    }

    public TextWatcher getClearTextChangeListener()
    {
        // Returns this view itself, which is the watcher it registers on focus.
        return this;
    }


    @Override
    public void setCursorVisible(boolean visible)
    {
        super.setCursorVisible(visible);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        // Formatting failures, such as Long.parseLong on non-digit text, are logged and end this
        // block early, which also skips the outside listener.
        try
        {
            Log.i(TAG, "onFocusChange: onFocusChange");
            this.hasFoucs = hasFocus;
            /**
             * 判断是否显示，显示就添加清除，不然不会回调这个方法的
             */
            if (hasFocus)
            {
                // The watcher is added on focus and removed on blur, so trimming and outside
                // TextWatcher callbacks happen only while focused.
                SoftInputUtil.show(getContext(), this);
                addTextChangedListener(this);
                initClearIcon(getText().length() > 0);
            }
            else
            {
                initClearIcon(false);
                // Removed before the blur formatting below, so its setText does not run the
                // trimming in afterTextChanged.
                removeTextChangedListener(this);
            }
            if (inputStyle == MONEYSTYLE)
            {
                moneyChange(hasFocus);
            }
            if (inputStyle == RATESTYLE)
            {
                if (hasFocus)
                {
                    String rate = getText().toString();
                    if (rate.indexOf(".") > 0)
                    {
                        // Strips trailing zeros after a dot: "12.50" gives "12.5", "10.0" gives
                        // "10." and then "10" after the next line, and "0.0" ends as "".
                        rate = rate.replaceAll("0+?$", "");//去掉多余的0
                        rate = rate.replaceAll("[.]$", "");//如最后一位是.则去掉
                        if (rate.equals("0"))//如果全部都是0,则去掉前面的0
                        {
                            rate = "";
                        }
                    }
                    else//if no point found ,then rate is just a integer
                    {
                        // An all-zero integer such as "0" or "00" becomes empty.
                        if(StringTools.isNotEmpty(rate)&&Long.parseLong(rate)==0)//若是整数，且为0，则去掉0
                        {
                            rate = "";
                        }
                    }
                    setText(rate);
                }
                else//focus is false
                {
                    String rate = getText().toString();//获取文本框内容
                    if(StringTools.isAllBlank(rate))
                    {
                        rate = "0.0";
                    }
                    else//非空字符串,且不全为空串
                    {
                        int position = rate.indexOf(".");
                        if (position != -1)//含有小数点的情况，去掉小数点超过1位的数据
                        {
                            // Keeps at most one decimal digit, then the steps below pad it:
                            // "12.345" gives "12.3", "12" and "12." give "12.0", and ".5" gives
                            // "0.5".
                            rate = rate.substring(0, Math.min(position + 2, rate.length()));
                        }
                        if (!rate.contains("."))//不含小数点的需要添加小数点
                        {
                            rate += ".0";
                        }
                        if (rate.endsWith("."))
                        {
                            rate += "0";
                        }
                        if (rate.startsWith("."))//如果是.开头则在前面填充0
                        {
                            rate = "0" + rate;
                        }
                    }
                    setText(rate);
                }
            }
            if (onFocusChangedListener != null)
            {
                // Called after the text has been reformatted, so the listener sees the final
                // value.
                onFocusChangedListener.onFocusChange(v, hasFocus);
            }
        }
        catch (Exception e)
        {
            Log.e(TAG, "onFocusChange: ", e);
        }
        if (hasFocus)
        {
            try
            {
                String str = getText().toString();
                // On focus the cursor goes to the end of the possibly reformatted text; this runs
                // even if the formatting above failed.
                setSelection(str.length());
            }
            catch (Exception e)
            {
                Log.e(TAG, "onFocusChange: ", e);
            }
        }
    }

    /**
     * 处理金额变化删除0，并且在小数点取消时补齐为默认的金额
     *
     * @param hasFocus 是否有焦点的标志位
     */
    private void moneyChange(boolean hasFocus)
    {
        try
        {
            String moneyStr = getText().toString();
            if (moneyStr.startsWith("0"))//开头是0
            {
                // Text starting with 0 is passed through MoneyConvertUtil.conVertMoney four times
                // before the focus-specific steps.
                moneyStr = MoneyConvertUtil.conVertMoney(MoneyConvertUtil.conVertMoney(moneyStr));
                moneyStr = MoneyConvertUtil.conVertMoney(MoneyConvertUtil.conVertMoney(moneyStr));//两次去0
            }
            int position = moneyStr.indexOf(".");
            if (hasFocus)//如果有焦点则需要去掉0的
            {
                // Trailing decimal zeros are dropped first: "12.30" becomes "12.3" and "12.00" is
                // cut at the dot to "12".
                if (position != -1)//含有小数点
                {
                    if (moneyStr.endsWith("00"))//截去小数点
                    {
                        moneyStr = moneyStr.substring(0, position);
                    }
                    else if (moneyStr.endsWith("0"))
                    {
                        moneyStr = moneyStr.substring(0, position + 2);
                    }

                }
                // Remaining trailing zeros and a bare dot are removed; if only "0" is left, or the
                // integer text is zero, the field is emptied.
                if (moneyStr.indexOf(".") > 0)
                {
                    moneyStr = moneyStr.replaceAll("0+?$", "");//去掉后面无用的零如：2.00-->2.
                    moneyStr = moneyStr.replaceAll("[.]$", "");//如小数点后面没有值，去掉点。respectively 2. ->2
                    if ("0".equals(moneyStr))//如果全部都是0,则去掉前面的0
                    {
                        moneyStr = "";
                    }
                }
                else//去掉0字符串，无用零
                {
                    if (StringTools.isNotEmpty(moneyStr) && Long.parseLong(moneyStr) == 0)//若是整数，且为0，则去掉0
                    {
                        moneyStr = "";
                    }
                }
            }
            else//如果没有焦点则需要加上分钱的0
            {
                // On blur the value is padded to exactly two decimals: "5" gives "5.00", "5.1"
                // gives "5.10", "5.123" gives "5.12", and an empty field gives "0.00".
                if (position != -1)//含有小数点的情况，去掉小数点超过2位的数据
                {
                    moneyStr = moneyStr.substring(0, Math.min(position + 3, moneyStr.length()));
                }
                if (!moneyStr.contains("."))//不含小数点的需要添加小数点
                {
                    moneyStr += ".00";
                }
                if (moneyStr.endsWith("."))
                {
                    moneyStr += "00";
                }
                // Recomputed because the steps above may have added the dot; one missing decimal
                // digit is filled here.
                position = moneyStr.indexOf(".");
                if (2 > moneyStr.length() - 1 - position)
                {
                    moneyStr = moneyStr + "0";
                }
                if (moneyStr.startsWith("."))//如果是.开头则在前面填充0
                {
                    moneyStr = "0" + moneyStr;
                }
            }
            // When focused this setText runs through afterTextChanged and onlyMoney; on blur the
            // watcher is already removed.
            setText(moneyStr);
        }
        catch (Exception e)
        {
            Log.e(TAG, "moneyChange: ", e);
        }

    }

    public void setInputStyle(int inputStyle)
    {
        this.inputStyle = inputStyle;
        // setFilters replaces every filter, so a length limit from the layout is dropped in either
        // branch.
        if (inputStyle == MONEYSTYLE)//只有这种输入金额的用lengthfilter过滤
        {
            setFilters(new InputFilter[]{lengthfilter});
        }
        else//去掉过滤器
        {
            // Any other style, rate included, runs with no input filter; rate limits come only
            // from onlyRate.
            setFilters(new InputFilter[]{});
        }
    }

    /**
     * 判断金额话
     */
    private String onlyMoney(CharSequence st)
    {
		/*判断是否有超出规定的间增输入*/
        String dValue = st.toString();
        // Called from afterTextChanged for money input; each setText here triggers the watcher
        // again, and the recursion ends once the text is within limits.
        if (dValue.indexOf(".") != -1) //含有小数点
        {
            if ((dValue.length() - dValue.indexOf(".") - 1) > 8)
            {
                int Sposition = getSelectionEnd();//光标位置
                dValue = dValue.substring(0, dValue.indexOf(".") + 9);
                setText(dValue);
                // The old cursor position is clamped to the new length, so shortening the text
                // never puts the selection out of range.
                int endposition = Math.max(Math.min(Sposition, dValue.length()), 0);//取值范围，光标不能小于0不能大于字符串最大长度，字符串高线或者缩短都能保证光标在合适位置
                setSelection(endposition);//为了光标确定在输入的位置
            }
            if (dValue.indexOf(".") > 6)//整数区域if Int > 6-->subtring,otherwise nothing happen
            {
                int Sposition = getSelectionEnd();
                // Past six integer digits the leading ones are dropped: "1234567.5" becomes
                // "234567.5".
                dValue = dValue.substring(dValue.indexOf(".") - 6, dValue.length());//超过6位数，截去多余位数
                setText(dValue);
                int endposition = Math.min(Math.max(Sposition, 0), dValue.length() - 1);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                setSelection(endposition);
            }
        }
        else //没有小数点的情况，整数区域if Int > 6-->subtring,otherwise nothing happen
        {
            if (dValue.length() > 6)
            {
                int Sposition = getSelectionEnd();
                // Without a dot the last six digits stay: "1234567" becomes "234567".
                dValue = dValue.substring(dValue.length() - 6, dValue.length());//超过6位数，截去多余位数
                setText(dValue);
                int endposition = Math.max(Math.min(Sposition, dValue.length()), 0);//光标0<position<total,原因，光标一般都在最后面，字符串高线或者缩短都能保证光标在合适位置
                setSelection(endposition);
            }
        }
        Log.i(TAG, "onlyMoney: " + dValue);
        return dValue;
    }

    /**
     * Only stores the gate; the icon changes at the next focus or text change, when initClearIcon
     * runs.
     */
    public void setClearIconVisible(boolean visible)
    {
        clearIconVisible = visible;
    }

    /**
     * @param visible 是否可见，能否可见，若visible 为false，则无论onFocusChange怎么调用都不会可见，
     *                若visible true，则根据onFocusChang会有变化
     */
    protected void initClearIcon(boolean visible)
    {
        // The icon shows only when both the gate and the caller allow it; the other three compound
        // drawables are kept as they are.
        Drawable right = (clearIconVisible && visible) ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        // While focused the icon follows the text: shown for any text, hidden when it is empty.
        if (hasFoucs)
        {
            initClearIcon(s.length() > 0);
        }
        Log.i(TAG, "onTextChanged: " + s.toString());
        if (onClearTextWatcher != null)
        {
            onClearTextWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
        if (onClearTextWatcher != null)
        {
            onClearTextWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void afterTextChanged(Editable s)
    {
        Log.i(TAG, "afterTextChanged: " + s.toString());
        if (onClearTextWatcher != null)
        {
            onClearTextWatcher.afterTextChanged(s);
        }
        // The outside watcher runs before trimming; trimming calls setText, so the watchers run
        // again with the trimmed text.
        if (inputStyle == MONEYSTYLE)
        {
            onlyMoney(s);
        }
        else if (inputStyle == RATESTYLE)
        {
            onlyRate(s);
        }
    }

    /**
     * 过滤提成比例的值，超过100的时候直接赋值成100不用输入了
     *
     * @param rate 要过滤的值Starting Number
     * @return 过滤后的值
     */
    public static String rocessRate(String rate)
    {
        // Empty input goes to StringTools.solveEmptyStr; otherwise values above 100 become "100",
        // so "150.5" gives "100" and "99.9" stays. Non-numeric text makes Float.parseFloat throw
        // NumberFormatException.
        if (StringTools.isEmpty(rate))
        {
            rate = StringTools.solveEmptyStr(rate);

        }
        else
        {
            if (Float.parseFloat(rate) > 100f)
            {
                rate = "100";
            }
        }
        return rate;
    }

    /**
     * 过滤比例输入，限制整数和小数的位数
     *
     * @param st editable
     */
    private void onlyRate(Editable st)
    {
        /*
		 * 判断是否有超出规定的间增输入
		 */
        String dValue = st.toString();
        if (dValue.indexOf(".") != -1) //含有小数点
        {
            // Decimals beyond eight digits are cut, as in onlyMoney.
            if ((dValue.length() - dValue.indexOf(".") - 1) > 8)
            {
                int Sposition = getSelectionEnd();//光标位置
                dValue = dValue.substring(0, dValue.indexOf(".") + 9);
                setText(dValue);
                int endposition = Math.min(Sposition, dValue.length());//取值范围，光标不能大于字符串最大长度，字符串高线或者缩短都能保证光标在合适位置
                setSelection(endposition);//为了光标确定在输入的位置
            }
            if (dValue.indexOf(".") != (dValue.length() - 1))//小数点到字符结尾可以操作
            {
                // tailNumber is the decimal digits; whether it is zero decides if a three-digit
                // integer part may stay.
                String tailNumber = dValue.substring(Math.min(dValue.indexOf(".") + 1, dValue.length() - 1));
                long tailLongNumber = Long.parseLong(tailNumber);
                // With a non-zero decimal part, any integer part over two digits keeps only its
                // last two: "123.5" becomes "23.5".
                if (tailLongNumber > 0)
                {
                    if (dValue.substring(0, dValue.indexOf(".")).length() > 2)
                    {
                        String TestStr = dValue.substring(dValue.substring(0, dValue.indexOf(".")).length() - 2, dValue.length());
                        int Sposition = getSelectionEnd();
                        setText(TestStr);
                        // The cursor steps back one place and is clamped into the new text.
                        int endposition = Math.max(Math.min(Sposition - 1, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                        setSelection(endposition);
                    }
                }
                else
                {
                    if (dValue.substring(0, dValue.indexOf(".")).length() > 2)//if int > 2,subString
                    {
                        // With a zero decimal part, more than three integer digits keep the last
                        // two: "1234.0" becomes "34.0".
                        if (dValue.substring(0, dValue.indexOf(".")).length() > 3)//if int > 3,SubString,the extra value of Special
                        {
                            String TestStr = dValue.substring(dValue.substring(0, dValue.indexOf(".")).length() - 2, dValue.length());//超过2位数，截去多余位数
                            int Sposition = getSelectionEnd();
                            setText(TestStr);
                            int endposition = Math.max(Math.min(Sposition - 1, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                            setSelection(endposition);
                            return;
                        }
                        // Exactly three integer digits stay only if the first is 1, so "100.0" and
                        // "150.0" stay; otherwise they are cut to the last two, and "250.0"
                        // becomes "50.0".
                        long t_m = Long.parseLong(dValue.charAt(0) + "");
                        if (t_m > 1)//if int>2,-->subString
                        {
                            String TestStr = dValue.substring(dValue.substring(0, dValue.indexOf(".")).length() - 2, dValue.length());//超过2位数，截去多余位数
                            int Sposition = getSelectionEnd();
                            setText(TestStr);
                            int endposition = Math.max(Math.min(Sposition - 1, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                            setSelection(endposition);
                        }
                    }
                }
            }
            else //小数点在最后一位
            {
                // A trailing dot follows the same rules as a zero decimal part: "250." becomes
                // "50." and "100." stays.
                if (dValue.substring(0, dValue.indexOf(".")).length() > 2) //整数区域大于2的情况下
                {
                    if (dValue.substring(0, dValue.indexOf(".")).length() > 3)//整数区域大于3的时候直接1利截取
                    {
                        String TestStr = dValue.substring(dValue.substring(0, dValue.indexOf(".")).length() - 2, dValue.length());//超过2位数，截去多余位数
                        int Sposition = getSelectionEnd();
                        setText(TestStr);
                        int endposition = Math.max(Math.min(Sposition - 1, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                        setSelection(endposition);//避免小数点开始输入
                        return;
                    }
                    long t_m = Long.parseLong(dValue.charAt(0) + "");//整数区域为3的时候
                    if (t_m > 1)//如果第一位是大于1的时候，则截取
                    {
                        String TestStr = dValue.substring(dValue.substring(0, dValue.indexOf(".")).length() - 2, dValue.length());//超过2位数，截去多余位数
                        int Sposition = getSelectionEnd();
                        setText(TestStr);
                        int endposition = Math.max(Math.min(Sposition - 1, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                        setSelection(endposition);//避免小数点开始输入
                    }
                }
            }

        }
        else//没有小数点的情况，取值区域If>2-->subtring,otherwise nothing happen
        {
            // Without a dot, more than three digits keep the last two ("1234" gives "34"); three
            // digits drop the first unless it is 1 ("250" gives "50", "100" stays).
            if (dValue.length() > 2)//字符串长度大于2位的情况下
            {
                if (dValue.length() > 3)//字符串长度大于3位的情况下直接截去前两位
                {
                    String TestStr = dValue.substring(dValue.length() - 2, dValue.length());//超过2位数，截去多余位数
                    int Sposition = getSelectionEnd();
                    setText(TestStr);
                    int endposition = Math.max(Math.min(Sposition, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                    setSelection(endposition);
                    return;
                }
                long t_m = Long.parseLong(dValue.charAt(0) + "");
                if (t_m > 1)//截取第一位
                {
                    String TestStr = dValue.substring(1, dValue.length());//超过3位数，截去多余位数
                    int Sposition = getSelectionEnd();
                    setText(TestStr);
                    int endposition = Math.max(Math.min(Sposition - 1, TestStr.length()), 0);//最后光标小于总长度，字符串高线或者缩短都能保证光标在合适位置
                    setSelection(endposition);
                }

            }
        }
    }


    /**
     * Lets a caller receive this view's own TextWatcher calls; they are forwarded only while the
     * view has focus, since the watcher is registered on focus.
     */
    public interface OnClearTextWatcher
    {
        /**
         * 暴露TextWatcher给外面调用
         *
         * @param s                CharSequence
         * @param start            startposiition
         * @param before           int
         * @param count            inputCount
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        /**
         * BeforeTextChanged
         *
         * @param s       input value
         * @param start   start
         * @param count   count
         * @param after   after
         */
        void beforeTextChanged(CharSequence s, int start, int count, int after);


        /**
         * 这里是edit改变以后每次输入都会调用的方法，继承TextWatch需要的方法之一。
         *
         * @param s            Editable
         */
        void afterTextChanged(Editable s);
    }
}
