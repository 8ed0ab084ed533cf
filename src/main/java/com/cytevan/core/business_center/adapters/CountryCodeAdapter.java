/*
 * Feeds a pinned-section list of regions and lets a side index jump to a letter. Each entry is
 * either a letter header (type 1) or a region row showing a name and a code. getView picks the
 * header or row part of one shared layout from the entry's type, and getItemViewType with
 * isItemViewTypePinned tells the list which rows stay pinned. getSections and
 * getPositionForSection map index letters to the first matching entry. Header entries are never
 * created here; they must already be in the list passed in.
 */
package com.cytevan.core.business_center.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PinnedSectionListView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.StringMatcher;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter, SectionIndexer {

    /**
     * Replaced by the caller's list in the constructor, which is kept by reference rather than
     * copied.
     */
    private List<RegionModelResult> datas = new ArrayList<>();//获取到的数据
    private Context context;
    /**
     * Index letters are the 26 letters followed by '#' for entries starting with a digit, 27
     * sections in all; a section number is an index into this string.
     */
    private String mSections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    public CountryCodeAdapter(Context context, List<RegionModelResult> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public int getCount() {
        return datas != null ? datas.size() : 0;
    }

    @Override
    public RegionModelResult getItem(int i) {
        // An index past the end falls back to the first entry instead of throwing, so the list
        // must hold at least one entry whenever this is called.
        return i < datas.size() ? datas.get(i) : datas.get(0);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getViewTypeCount() {
        // With two view types, every entry's type must be 0 or 1, where 1 marks a letter header.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return getItem(position).type;
    }

    @Override
    public boolean isItemViewTypePinned(int viewType) {
        // Only header rows (type 1) stay pinned at the top while scrolling.
        return viewType == 1;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // A recycled row is reused as is; visibility alone decides whether its header part or its
        // region part shows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.country_code_adapter_item, null);
        }

        TextView title = (TextView) XViewUtil.findById(convertView, R.id.tv_country_code_adapter_item_title);
        RelativeLayout rl_title = (RelativeLayout) XViewUtil.findById(convertView, R.id.rl_country_code_adapter_item_title);
        TextView text = (TextView) XViewUtil.findById(convertView, R.id.tv_country_code_adapter_item_text);
        TextView code = (TextView) XViewUtil.findById(convertView, R.id.tv_country_code_adapter_item_code);
        RelativeLayout rl_text = (RelativeLayout) XViewUtil.findById(convertView, R.id.rl_country_code_adapter_item_text);
        TextView line = (TextView) XViewUtil.findById(convertView, R.id.tv_country_code_adapter_item_line);

        RegionModelResult model = getItem(position);
        if (model.type == 1) {
            rl_title.setVisibility(View.VISIBLE);
            rl_text.setVisibility(View.GONE);
            title.setText("" + model.getPinyin());
        } else {
            rl_title.setVisibility(View.GONE);
            rl_text.setVisibility(View.VISIBLE);
            text.setText("" + model.getName());
            code.setText("" + model.getCode());
            // For example, the first region row after header 'B' has no divider above it.
            if (position > 0 && getItem(position - 1).type == 1) {//遇上有字母要显示的，将横线隐藏
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
        }

        return convertView;
    }


    @Override
    public int getPositionForSection(int section) {
        // Section 0 ('A') always maps to the top of the list.
        if (section == 0) return 0;

        // Starts at the requested letter and walks back toward 'A', returning the first entry
        // whose pinyin initial matches according to StringMatcher.match. For example, asking for
        // 'D' when nothing starts with D lands on the first 'C' entry, or failing that a 'B'
        // entry, and so on. Returns 0 if nothing matches.
        for (int i = section; i >= 0; i--)
            for (int j = 0; j < getCount(); j++) {
                // For '#', an entry whose pinyin starts with any digit from 0 to 9 counts as a
                // match.
                if (mSections.charAt(i) == '#') {
                    for (int k = 0; k <= 9; k++) {
                        // The first character of every entry's pinyin is read, so each pinyin must
                        // be non-empty.
                        String num = String.valueOf(getItem(j).getPinyin().charAt(0));
                        if (StringMatcher.match(num, String.valueOf(k)))
                            return j;
                    }
                }
                String field = String.valueOf(getItem(j).getPinyin().charAt(0));
                if (StringMatcher.match(field, String.valueOf(mSections.charAt(i))))
                    return j;
            }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        return 0;
    }

    @Override
    public Object[] getSections() {
        // Returns one single-character string per index letter, in the same order as mSections.
        String[] sections = new String[mSections.length()];
        for (int i = 0; i < mSections.length(); i++)
            sections[i] = String.valueOf(mSections.charAt(i));
        return sections;
    }
}
