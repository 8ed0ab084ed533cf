/*
 * Keeps one shared table of emoticon faces loaded from an XML asset, and turns bracketed face
 * codes in text into inline image spans. The constructor parses faces.xml once. It fills
 * faceModels and mFacesText in the same order, so a code's index in mFacesText also indexes its
 * model. Groups not marked gone are also added to emojiLists. replace matches every code with one
 * regex and sets an image span sized to the text. setClickableTextView builds colored, optionally
 * clickable segments and passes them through replace.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.cytevan.core.business_center.BusinessApp;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.ClickableTextModel;
import com.cytevan.core.business_center.models.community.FaceGroupModel;
import com.cytevan.core.business_center.models.community.FaceModel;
import com.cytevan.core.business_center.widgets.ClickPreventableTextView;
import com.cytevan.core.support.utils.VerticalImageSpan;
import com.cytevan.core.support.utils.XResourcesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class XFacesUtil {
    public List<FaceModel> faceModels = new ArrayList<>();
    public List<String> mFacesText = new ArrayList<>();
    public List<FaceGroupModel> emojiLists = new ArrayList<>();
    /**
     * Bitmaps keyed by face code; soft references let memory pressure reclaim them, and
     * getFaceBitmap then reloads them.
     */
    public ArrayMap<String,SoftReference<Bitmap>> mFaceCache = new ArrayMap<>();

    /**
     * Joins every quoted code into one alternation, e.g. [a] and [b] give (\Q[a]\E|\Q[b]\E), with
     * the trailing '|' overwritten by ')'. With no codes the string is just ')', which fails to
     * compile, so replace returns its input. The pattern is rebuilt on every call.
     */
    private static Pattern buildFacePattern() {
        StringBuilder patternString = new StringBuilder(XFacesUtil.getInstance().mFacesText.size() * 3);
        patternString.append('(');
        for (int i = 0; i < XFacesUtil.getInstance().mFacesText.size(); i++) {
            patternString.append(Pattern.quote(XFacesUtil.getInstance().mFacesText.get(i)));
            patternString.append('|');
        }
        patternString.replace(patternString.length() - 1, patternString.length(), ")");
        return Pattern.compile(patternString.toString());
    }

    /**
     * Holder idiom: the instance, and so the asset parse, is created once, on the first
     * getInstance call.
     */
    private static class InstanceHolder {
        private static XFacesUtil instance = new XFacesUtil();
    }

    public static XFacesUtil getInstance() {
        return InstanceHolder.instance;
    }

    void loadFaces(Context context, String fileName) {
        if(context == null) return;
        // Parsing is skipped only when all three lists already hold data, so a repeat call adds no
        // duplicates.
        if (faceModels.isEmpty()==false&&emojiLists.isEmpty()==false&&mFacesText.isEmpty()==false){
            return;
        }
        InputStream is = null;
        try {
            int eventType;
            List<FaceModel> list = null;
            int gone = 0;
            int icon = 0;
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            is = context.getAssets().open(fileName);
            xpp.setInput(is, "UTF-8");
            eventType = xpp.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        // Each integer-array starts a new group. gone="1" keeps it out of
                        // emojiLists, and icon is resolved like item references.
                        if ("integer-array".equals(xpp.getName())) {
                            list = new ArrayList<>();
                            list.clear();
                            if ("1".equals(xpp.getAttributeValue(null, "gone")))
                                gone = 1;
                            icon = getFaceResourceId(context, xpp.getAttributeValue(null, "icon"));
                        } else if ("item".equals(xpp.getName())) {
                            String name = xpp.getAttributeValue(null, "name");
                            // The name attribute becomes the bracketed code, e.g. smile gives
                            // [smile], and the text content is the resource reference; both lists
                            // must grow together for replace's index lookup.
                            list.add(new FaceModel("["+name+"]", getFaceResourceId(context, xpp.nextText())));
                            mFacesText.add("[" + name + "]");
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        // On group close, every face goes to faceModels and visible groups go to
                        // emojiLists; gone and icon are reset so they do not carry into the next
                        // group.
                        if ("integer-array".equals(xpp.getName()) && list != null) {
                            faceModels.addAll(list);
                            if (gone == 0)
                                emojiLists.add(new FaceGroupModel(icon, list));
                            gone = 0;
                            icon = 0;
                        }
                        break;
                }
                eventType = xpp.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null)
                    is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public Bitmap getFaceBitmap(FaceModel response){
        try{
            // A hit whose soft reference was cleared falls through, reloads the bitmap and
            // replaces the entry.
            if (mFaceCache.containsKey(response.getFaceName())){
                Bitmap bitmap = mFaceCache.get(response.getFaceName()).get();
                if (bitmap!=null){
                    return bitmap;
                }
            }

            Bitmap bitmap = XResourcesUtil.getResourceToBitmap(response.getId());
            mFaceCache.put(response.getFaceName(),new SoftReference<Bitmap>(bitmap));

            return bitmap;
        }catch (Exception e){
            return null;
        }
    }

    private XFacesUtil() {
        loadFaces(BusinessApp.getInstance(), "faces.xml");
    }

    public static CharSequence replace(CharSequence charSequence) {
        return replace(charSequence, null);
    }

    /**
     * Face images take the TextView's text size in pixels, or the dp15 dimension when no view is
     * given.
     */
    public static CharSequence replace(CharSequence charSequence, TextView textView) {
        if (textView != null)
            return replace(charSequence, 0, 0, (int) textView.getTextSize());
        else
            return replace(charSequence, 0, 0, (int) XResourcesUtil.getDimension(R.dimen.dp15));
    }

    public static CharSequence replace(CharSequence charSequence, int l, int t, int wh) {
        try {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(charSequence);
            Matcher matcher = buildFacePattern().matcher(charSequence);
            while (matcher.find()) {
                // The match's index in mFacesText selects the model in faceModels whose drawable
                // is loaded.
                Drawable drawable = BusinessApp.getInstance().getResources().getDrawable(getInstance().faceModels.get(getInstance().mFacesText.indexOf(matcher.group())).getId());
                if (drawable != null) {
                    // Bounds are a square of side wh offset by l and t, e.g. l=t=0 and wh=45 give
                    // 0,0 to 45,45.
                    drawable.setBounds(l, t, wh + l, wh + t);
                    spannableStringBuilder.setSpan(new VerticalImageSpan(drawable), matcher.start(),
                            matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            return spannableStringBuilder;
        } catch (Exception e) {
            return charSequence;
        }
    }

    int getFaceResourceId(Context context, String faceName) {
        if (faceName == null) return 0;
        String[] r = faceName.replace("@", "").split("\\/");
        return context.getResources()
                .getIdentifier(r[1], r[0], "com.cytevan.activity");
    }


    public static TextViewClickableSpan getClickableSpan(Context context, String url){
        return new TextViewClickableSpan(context, url);
    }


    public static void setClickableTextView(Context context, ClickPreventableTextView mTextView, List<ClickableTextModel> list){
        if(list != null && !list.isEmpty()){
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                // Empty segments are skipped; a segment with a route gets a clickable span over
                // exactly the characters just appended.
                if(!TextUtils.isEmpty(list.get(i).getText())){
                    spannableStringBuilder.append(list.get(i).getText());
                    String url = list.get(i).getAppRoute();
                    if(!TextUtils.isEmpty(url)){
                        spannableStringBuilder.setSpan(getClickableSpan(context, url),spannableStringBuilder.length()-list.get(i).getText().length(),spannableStringBuilder.length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    spannableStringBuilder.append("");
                }
            }

            int start = 0;
            int end = 0;
            // start and end advance together by each item's text length, so each color span covers
            // one item's segment. Coloring stops once the offset reaches the built text's length.
            for (int i = 0; i < size; i++) {
                if(start < spannableStringBuilder.length()){
                    spannableStringBuilder.setSpan(new ForegroundColorSpan(XResourcesUtil.getColor(list.get(i).getColor())),start,end + list.get(i).getText().length(),Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    start += list.get(i).getText().length();
                    end += list.get(i).getText().length();
                }
            }

            // Face codes in the segments become images before display, and the link movement
            // method lets clickable spans receive taps.
            mTextView.setText(replace(spannableStringBuilder));
            mTextView.setFocusable(true);
            mTextView.setMovementMethod(ClickPreventableTextView.LocalLinkMovementMethod.getInstance());
        }
    }
}
