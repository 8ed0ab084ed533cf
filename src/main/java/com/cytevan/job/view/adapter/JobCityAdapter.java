/*
 * Backs a pinned-section city list in which each item is either a letter header (type 1, pinned)
 * or a city, with a side index that maps letters to list positions. getView uses one layout and
 * switches between its header part and its city part by type, hiding the divider line on the first
 * city after a header. getPositionForSection scans the items for the first pinyin initial matching
 * the requested letter, falling back to earlier letters.
 */
package com.cytevan.job.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PinnedSectionListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.StringMatcher;
import com.cytevan.job.R;

import java.util.ArrayList;
import java.util.List;

public class JobCityAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter,
        SectionIndexer {
    private Context context;
    private List<RegionModelResult> datas = new ArrayList<>();
    /**
     * Section index characters: index 0 is 'A', 25 is 'Z' and 26 is '#'; getSections returns one
     * single-character string per entry.
     */
    private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
    private LayoutInflater inf;

    public JobCityAdapter(Context context, List<RegionModelResult> datas) {
        this.context = context;
        this.datas = datas;
        this.inf = LayoutInflater.from(context);
    }

    @Override public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    /**
     * Types come straight from the model; with a view type count of 2 they must be 0 or 1, and 1
     * is the pinned header type.
     */
    @Override public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override public int getViewTypeCount() {
        return 2;
    }

    @Override public boolean isItemViewTypePinned(int viewType) {
        return (viewType == 1);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getPositionForSection(int section) {
        if (section == 0)
            return 0;
        // Walks the letters from the requested section downward and returns the first item whose
        // pinyin starts with that letter; for example section 2 ('C') with no C entries falls back
        // to the first 'B' item. At j == 0 the digits 0–9 are matched instead of 'A', and 0 is
        // returned when nothing matches.
        for (int j = section; j >= 0; j--) {
            for (int i = 0; i < getCount(); i++) {
                if (j == 0) {
                    for (int k = 0; k <= 9; k++) {
                        if (StringMatcher.match(String.valueOf(getItem(i).getPinyin().charAt(0)),
                                String.valueOf(k)))
                            return i;
                    }
                } else {
                    if (StringMatcher.match(String.valueOf(getItem(i).getPinyin().charAt(0)),
                            String.valueOf(mSections.charAt(j))))
                        return i;
                }
            }
        }
        return 0;

    }

    @Override
    public Object[] getSections() {
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public int getSectionForPosition(int position) {
        // Always section 0; the index is only used in the letter-to-position direction.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Inflated without a parent, so the root layout params in the item layout are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.job_city_pin_adapter_item, null);
        }
        TextView pinned_title = ViewHolder.get(convertView, R.id.pinned_title);
        RelativeLayout rl_pinned_title = ViewHolder.get(convertView, R.id.rl_pinned_title);
        TextView pinned_text = ViewHolder.get(convertView, R.id.pinned_text);
        RelativeLayout rl_pinned_text = ViewHolder.get(convertView, R.id.rl_pinned_text);
        TextView rl_pinned_textline = ViewHolder.get(convertView, R.id.rl_pinned_textline);

        RegionModelResult obj = getItem(position);

        // Headers show the pinyin text and cities the name; each branch sets both parts'
        // visibility so a recycled view shows the right one.
        if (obj.type == 1) {
            rl_pinned_title.setVisibility(View.VISIBLE);
            rl_pinned_text.setVisibility(View.GONE);
            pinned_title.setText("" + obj.getPinyin());
        } else {
            rl_pinned_title.setVisibility(View.GONE);
            rl_pinned_text.setVisibility(View.VISIBLE);
            pinned_text.setText("" + obj.getName());
            if (position > 0 && getItem(position - 1).type == 1) {
                rl_pinned_textline.setVisibility(View.GONE);
            } else {
                rl_pinned_textline.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }

    @Override
    public RegionModelResult getItem(int position) {
        // An out-of-range position yields the first item instead, so the list must be non-empty
        // for this to return.
        return position < datas.size() ? datas.get(position) : datas.get(0);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
