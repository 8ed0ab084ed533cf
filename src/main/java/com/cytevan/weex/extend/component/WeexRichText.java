/*
 * Weex component that shows HTML text in a TextView inside an inflated FrameLayout. The RichText
 * library renders the text prop with images, link clicks and autoplay off, while the fontSize and
 * color props are converted with Weex's style and colour helpers. setProperty hands those two keys
 * to the annotated setters, convertEmptyProperty supplies their defaults, and destroy releases the
 * RichText binding before dropping the TextView.
 */
package com.cytevan.weex.extend.component;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.weex.R;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.zzhoujay.richtext.RichText;

import java.util.HashMap;
import java.util.Map;

public class WeexRichText extends WXComponent<FrameLayout>{

    public static final String COMPONENT_NAME = "mjb-richtext";

    /**
     * Twelve sp converted to pixels once, when the class is loaded.
     */
    private static final int DEFAULT_FONT_SIZE = XDensityUtil.sp2px(12);

    /**
     * Null until initComponentHostView runs and again after destroy, so every setter checks it
     * first.
     */
    @Nullable
    private TextView tvRich;

    public WeexRichText(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public WeexRichText(WXSDKInstance instance, WXVContainer parent, int type, BasicComponentData basicComponentData) {
        super(instance, parent, type, basicComponentData);
    }

    @Override
    @SuppressLint("InflateParams")
    protected FrameLayout initComponentHostView(@NonNull Context context) {
        // Inflated without a parent; the returned FrameLayout becomes the component's host view.
        FrameLayout root = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.layout_weex_rich_text, null, false);
        tvRich = (TextView) root.findViewById(R.id.tvRich);
        return root;
    }

    @Override
    public float getLayoutHeight() {
        return super.getLayoutHeight();
    }

    @WXComponentProp(name = "text")
    public void setText(String text){
        if(tvRich == null || text == null){
            return;
        }

        // Binding to this ties the render to the component, so RichText.clear(this) in destroy can
        // release it.
        RichText.fromHtml(text).noImage(true)
                .clickable(false)
                .autoPlay(false)
                .bind(this)
                .into(tvRich);
    }

    @Override
    protected Object convertEmptyProperty(String key, Object value) {
        Object obj;
        switch (key)
        {
            // An empty fontSize falls back to 12 sp in pixels and an empty color to black; other
            // keys use the base rule.
            case "fontSize": obj = DEFAULT_FONT_SIZE; break;
            case "color": obj = "black"; break;
            default:  obj = super.convertEmptyProperty(key, value);
        }
        return obj;
    }

    @WXComponentProp(name = "fontSize")
    public void setFontSize(String fontSize){
        if(tvRich == null || fontSize == null){
            return;
        }
        Map<String, Object> map = new HashMap<>(1);
        map.put("fontSize", fontSize);
        // WXStyle.getFontSize reads the value from a one-entry style map and scales it against the
        // instance viewport width; the result is applied as pixels.
        tvRich.setTextSize(TypedValue.COMPLEX_UNIT_PX, WXStyle.getFontSize(map, getInstance().getInstanceViewPortWidth()));
    }

    @WXComponentProp(name = "color")
    public void setColor(String color){
        if(tvRich == null || TextUtils.isEmpty(color)){
            return;
        }
        int colorInt = WXResourceUtils.getColor(color);
        // A colour that WXResourceUtils cannot parse comes back as Integer.MIN_VALUE and leaves
        // the current colour in place.
        if (colorInt != Integer.MIN_VALUE) {
            tvRich.setTextColor(colorInt);
        }
    }

    @Override
    protected boolean setProperty(String key, Object param) {
        // Returning false lets the base class dispatch these keys to the annotated setters.
        switch (key)
        {
            // handled through the @WXComponentProp setters
            case "fontSize": return false;
            case "color": return false;
            default:  return super.setProperty(key,param);
        }
    }

    @Override
    public void destroy() {
        RichText.clear(this);
        tvRich = null;
        super.destroy();
    }
}
