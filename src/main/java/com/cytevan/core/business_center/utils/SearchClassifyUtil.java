package com.cytevan.core.business_center.utils;

import java.util.Arrays;
import java.util.List;

/**
 * The nail-art tags of opus search and tagging: shapes, styles and colors (PhotoTagFragment lays
 * them out on fixed check boxes: 6 shapes, 9 styles, 13 colors) and the option lists of the search
 * filter popups.
 */
public final class SearchClassifyUtil {

    private SearchClassifyUtil() {
    }

    public static final String[] shapeTag = {"方形", "圆形", "椭圆形", "方圆形", "尖形", "梯形"};

    public static final String[] styleTag = {"简约", "法式", "渐变", "彩绘", "贴钻", "日式", "韩式", "欧美", "新娘"};

    public static final String[] colorTag = {"红色", "粉色", "橙色", "黄色", "绿色", "蓝色", "紫色", "棕色", "黑色", "白色", "灰色", "金色", "银色"};

    /** The color filter's options. */
    public static final List<String> colorText = Arrays.asList(colorTag);

    /** The shape filter's options. */
    public static final List<String> shapeText = Arrays.asList(shapeTag);

    /** The style filter's options. */
    public static final List<String> shapeTags = Arrays.asList(styleTag);
}
