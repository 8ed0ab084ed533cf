/*
 * Holds fixed lookup tables for the search and sort filter screens, in three groups: style, color
 * and shape. Within a group every array is parallel, so index i of the icon, alternate icon, name,
 * sort icon and selected sort icon arrays all describe the same option. Style and color have 11
 * entries each and shape has 5. The fields are public, static and not final, so the arrays are
 * shared by all callers and a change made anywhere is seen everywhere.
 */
package com.cytevan.util;

import com.cytevan.activity.R;

public class SearchFilterOptions {
	
	/**
	 * Eleven style icons; the index matches searchStyleNames and the sort style arrays.
	 */
	public static int[] searchStyleIcons = new int[] {
		R.drawable.icon_search_style_a,
		R.drawable.icon_search_style_b,
		R.drawable.icon_search_style_c,
		R.drawable.icon_search_style_d,
		R.drawable.icon_search_style_e,
		R.drawable.icon_search_style_f,
		R.drawable.icon_search_style_g,
		R.drawable.icon_search_style_h,
		R.drawable.icon_search_style_i,
		R.drawable.icon_search_style_j,
		R.drawable.icon_search_style_k
		};

	/**
	 * Second set of style icons in the same order, using the drawables with the 1 suffix.
	 */
	public static int[] searchStyleIconsAlt = new int[] {
		R.drawable.icon_search_style_a1,
		R.drawable.icon_search_style_b1,
		R.drawable.icon_search_style_c1,
		R.drawable.icon_search_style_d1,
		R.drawable.icon_search_style_e1,
		R.drawable.icon_search_style_f1,
		R.drawable.icon_search_style_g1,
		R.drawable.icon_search_style_h1,
		R.drawable.icon_search_style_i1,
		R.drawable.icon_search_style_j1,
		R.drawable.icon_search_style_k1
		};

	/**
	 * Style labels; keep the order in step with both style icon arrays.
	 */
	public static String[] searchStyleNames = new String[] {
		"法式",
		"新娘",
		"简约",
		"日式",
		"可爱",
		"渐变",
		"手绘",
		"创意",
		"雕花",
		"光疗",
		"美足"
		};

	/**
	 * Same as searchStyleNames except for the last label.
	 */
	public static String[] searchStyleNamesAlt = new String[] {
		"法式",
		"新娘",
		"简约",
		"日式",
		"可爱",
		"渐变",
		"手绘",
		"创意",
		"雕花",
		"光疗",
		"脚"
		};

	/**
	 * Unselected sort style icons in style order; the trailing comma adds no element, so the
	 * length is still 11.
	 */
	public static int[] sortStyleIcons = new int[] {
		R.drawable.sort_style_fashi,
		R.drawable.sort_style_xinniang,
		R.drawable.sort_style_jianyue,
		R.drawable.sort_style_rishi,
		R.drawable.sort_style_keai,
		R.drawable.sort_style_jianbian,
		R.drawable.sort_style_shouhui,
		R.drawable.sort_style_chuangyi,
		R.drawable.sort_style_diaohua,
		R.drawable.sort_style_guangliao,
		R.drawable.sort_style_meizu,
		};

	/**
	 * Selected counterparts of sortStyleIcons, index for index.
	 */
	public static int[] sortStyleIconsSelected = new int[] {
		R.drawable.sort_style_fashi_select,
		R.drawable.sort_style_xinniang_select,
		R.drawable.sort_style_jianyue_select,
		R.drawable.sort_style_rishi_select,
		R.drawable.sort_style_keai_select,
		R.drawable.sort_style_jianbian_select,
		R.drawable.sort_style_shouhui_select,
		R.drawable.sort_style_chuangyi_select,
		R.drawable.sort_style_diaohua_select,
		R.drawable.sort_style_guangliao_select,
		R.drawable.sort_style_meizu_select,
		};

	/**
	 * Eleven color icons, ordered like searchColorNames.
	 */
	public static int[] searchColorIcons = new int[] {
		R.drawable.icon_search_color_a,
		R.drawable.icon_search_color_b,
		R.drawable.icon_search_color_c,
		R.drawable.icon_search_color_d,
		R.drawable.icon_search_color_e,
		R.drawable.icon_search_color_f,
		R.drawable.icon_search_color_g,
		R.drawable.icon_search_color_h,
		R.drawable.icon_search_color_i,
		R.drawable.icon_search_color_j,
		R.drawable.icon_search_color_k
		};

	/**
	 * Color icons with the 1 suffix, in the same order.
	 */
	public static int[] searchColorIconsAlt = new int[] {
		R.drawable.icon_search_color_a1,
		R.drawable.icon_search_color_b1,
		R.drawable.icon_search_color_c1,
		R.drawable.icon_search_color_d1,
		R.drawable.icon_search_color_e1,
		R.drawable.icon_search_color_f1,
		R.drawable.icon_search_color_g1,
		R.drawable.icon_search_color_h1,
		R.drawable.icon_search_color_i1,
		R.drawable.icon_search_color_j1,
		R.drawable.icon_search_color_k1
		};


	/**
	 * Color labels; index i names the color at index i of every color icon array.
	 */
	public static String[] searchColorNames = new String[] {
		"红色",
		"粉色",
		"紫色",
		"金色",
		"蓝色",
		"白色",
		"黑色",
		"绿色",
		"裸色",
		"银色",
		"黄色"		
		};


	/**
	 * Holds the same labels in the same order as searchColorNames.
	 */
	public static String[] searchColorNamesAlt = new String[] {
		"红色",
		"粉色",
		"紫色",
		"金色",
		"蓝色",
		"白色",
		"黑色",
		"绿色",
		"裸色",
		"银色",
		"黄色"		
		};

	/**
	 * Unselected sort color icons, in color order.
	 */
	public static int[] sortColorIcons = new int[] {
		R.drawable.sort_color_red,
		R.drawable.sort_color_pink,
		R.drawable.sort_color_purple,
		R.drawable.sort_color_gold,
		R.drawable.sort_color_blue,
		R.drawable.sort_color_white,
		R.drawable.sort_color_black,
		R.drawable.sort_color_green,
		R.drawable.sort_color_nake,
		R.drawable.sort_color_silver,
		R.drawable.sort_color_yellow
		};

	/**
	 * Selected sort color icons, parallel to sortColorIcons.
	 */
	public static int[] sortColorIconsSelected = new int[] {
		R.drawable.sort_color_red_select,
		R.drawable.sort_color_pink_select,
		R.drawable.sort_color_purple_select,
		R.drawable.sort_color_gold_select,
		R.drawable.sort_color_blue_select,
		R.drawable.sort_color_white_select,
		R.drawable.sort_color_black_select,
		R.drawable.sort_color_green_select,
		R.drawable.sort_color_nake_select,
		R.drawable.sort_color_silver_select,
		R.drawable.sort_color_yellow_select		
			};

	/**
	 * Five shape icons, ordered like searchShapeNames.
	 */
	public static int[] searchShapeIcons = new int[] {
		R.drawable.icon_search_shape_a,
		R.drawable.icon_search_shape_b,
		R.drawable.icon_search_shape_c,
		R.drawable.icon_search_shape_d,
		R.drawable.icon_search_shape_e
		};

	/**
	 * Shape icons with the 1 suffix, in the same order.
	 */
	public static int[] searchShapeIconsAlt = new int[] {
		R.drawable.icon_search_shape_a1,
		R.drawable.icon_search_shape_b1,
		R.drawable.icon_search_shape_c1,
		R.drawable.icon_search_shape_d1,
		R.drawable.icon_search_shape_e1
		};	

	/**
	 * Shape labels; index i matches every shape icon array.
	 */
	public static String[] searchShapeNames = new String[] {
		"方形",
		"方圆型",
		"圆形",
		"尖形",
		"异形"		
		};	

	/**
	 * Same labels and order as searchShapeNames.
	 */
	public static String[] searchShapeNamesAlt = new String[] {
		"方形",
		"方圆型",
		"圆形",
		"尖形",
		"异形"		
		};	

	/**
	 * Unselected sort shape icons in shape order.
	 */
	public static int[] sortShapeIcons = new int[] {
		R.drawable.sort_shape_fang,
		R.drawable.sort_shape_fangyuan,
		R.drawable.sort_shape_yuan,
		R.drawable.sort_shape_jian,
		R.drawable.sort_shape_yi		
			};

	/**
	 * Selected sort shape icons, parallel to sortShapeIcons.
	 */
	public static int[] sortShapeIconsSelected = new int[] {
		R.drawable.sort_shape_fang_select,
		R.drawable.sort_shape_fangyuan_select,
		R.drawable.sort_shape_yuan_select,
		R.drawable.sort_shape_jian_select,
		R.drawable.sort_shape_yi_select	
   			};	

}
