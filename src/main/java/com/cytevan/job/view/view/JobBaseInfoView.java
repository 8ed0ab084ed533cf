/*
 * A titled table that lays out label/value pairs two per row, in the map's insertion order. The
 * layout is inflated into this frame on construction, and initJobBaseInfo rebuilds the table from
 * scratch on each call. Each cell shows the key in dark grey followed by the value in lighter
 * grey.
 */
package com.cytevan.job.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.job.R;

import java.util.LinkedHashMap;
import java.util.Map;

public class JobBaseInfoView extends FrameLayout {

    private TextView txtTitle;

    private TableLayout tableLayout ;

    private int textSize;

    public JobBaseInfoView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public JobBaseInfoView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public JobBaseInfoView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // attachToRoot is true, so the inflated children become children of this view and are
        // looked up from it.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_job_base_info, this,true);
        tableLayout = (TableLayout) view.findViewById(R.id.layout_job_base_info_table);
        txtTitle = (TextView) view.findViewById(R.id.txt_title);

        // Kept as pixels and turned back into sp with px2sp when each cell's text size is set.
        textSize=getContext().getResources().getDimensionPixelSize(R.dimen.sp14);
    }

    /**
     * items must be non-null; a LinkedHashMap keeps the order in which pairs fill the cells left
     * to right, top to bottom.
     */
    public void initJobBaseInfo(LinkedHashMap<String,String> items){

        int itemSize = items.size();

        // Clearing first means repeated calls replace the rows rather than append to them.
        tableLayout.removeAllViews();

        FrameLayout.LayoutParams tableLps=new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.WRAP_CONTENT);

        // Stretching every column makes the two cells of a row share the width evenly.
        tableLayout.setStretchAllColumns(true);

        // two items per table row
        int i=1;
        // Trace with three items: i=1 starts row A, i=2 closes and adds A, i=3 starts row B and,
        // being the last item, adds B with one cell.
        TableRow tableRow=null;
        for(Map.Entry<String,String> entry:items.entrySet()){
            if(i%2!=0){
                tableRow=new TableRow(getContext());
            }
            if(tableRow==null)continue;

            TextView textView=new TextView(getContext());
            textView.setTextColor(Color.parseColor("#808080"));
            // Converting the stored pixel size back to sp keeps the final size equal to the sp14
            // dimension.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, XDensityUtil.px2sp(textSize));

            SpannableString spannableString=new SpannableString(String.format("%s  %s",entry.getKey(),entry.getValue()));
            // The span covers only the key's characters; the two spaces and the value keep the
            // view's #808080 colour.
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),0,entry.getKey().length(
            ), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

            tableRow.addView(textView);

            // A row is added when it holds two cells, or early when the last item leaves it with
            // one; each gets 5 dp bottom padding.
            if(i%2==0 || itemSize==i){
                tableRow.setPadding(0, 0, 0, XDensityUtil.dp2px(5f));
                tableLayout.addView(tableRow,tableLps);
            }
            i++;
        }
    }

    public void setTitle(String title){
        txtTitle.setText(title);
    }
}
