/*
 * Orders regions by the upper-cased first letter of their pinyin only, so "beijing" sorts before
 * "Shanghai". Names sharing a first letter compare equal, and empty pinyin sorts first.
 */
package com.cytevan.core.business_center.utils;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.Comparator;

public class ComparatorCity implements Comparator<RegionModelResult> {
    @Override
    public int compare(RegionModelResult o1, RegionModelResult o2) {
        // Two empty pinyins compare equal; one empty pinyin on the left sorts before any non-empty
        // one.
        if(XTextUtil.isEmpty(o1.getPinyin())) return XTextUtil.isEmpty(o2.getPinyin()) ? 0 : -1;
        if(XTextUtil.isEmpty(o2.getPinyin())) return 1;
        String c1 =""+o1.getPinyin().toUpperCase().charAt(0);
        String c2 =""+o2.getPinyin().toUpperCase().charAt(0);
        return c1.compareTo(c2);
    }
}
