/*
 * Turns the type strings of featured-list ad entries into integer view types, then builds a view
 * holder for a given view type. getItemType does the string-to-type step; isNeedUIType uses it to
 * tell whether a string has any layout at all. onCreateViewHolder goes the other way, from the int
 * to one holder class's static factory. The ints are the ItemViewType constants, which are layout
 * resource ids, so each distinct layout gives a distinct type. No state is kept; everything except
 * onCreateViewHolder is static.
 */
package com.cytevan.mall.factory;

import android.view.ViewGroup;

import com.cytevan.mall.R;
import com.cytevan.mall.adapter.viewholder.A5ViewHolder;
import com.cytevan.mall.adapter.viewholder.ActivityCountDownViewHolder;
import com.cytevan.mall.adapter.viewholder.BannerViewHolder;
import com.cytevan.mall.adapter.viewholder.BaseAdViewHolder;
import com.cytevan.mall.adapter.viewholder.BrandViewHolder;
import com.cytevan.mall.adapter.viewholder.C1ViewHolder;
import com.cytevan.mall.adapter.viewholder.C2ViewHolder;
import com.cytevan.mall.adapter.viewholder.C3ViewHolder;
import com.cytevan.mall.adapter.viewholder.C4ViewHolder;
import com.cytevan.mall.adapter.viewholder.C5ViewHolder;
import com.cytevan.mall.adapter.viewholder.CategoriesViewHolder;
import com.cytevan.mall.adapter.viewholder.CategoryViewHolder;
import com.cytevan.mall.adapter.viewholder.G3ViewHolder;
import com.cytevan.mall.adapter.viewholder.L2BViewHolder;
import com.cytevan.mall.adapter.viewholder.L2DViewHolder;
import com.cytevan.mall.adapter.viewholder.L2EViewHolder;
import com.cytevan.mall.adapter.viewholder.L2ViewHolder;
import com.cytevan.mall.adapter.viewholder.L3BViewHolder;
import com.cytevan.mall.adapter.viewholder.L3CViewHolder;
import com.cytevan.mall.adapter.viewholder.L3ViewHolder;
import com.cytevan.mall.adapter.viewholder.MGuideBoxViewHolder;
import com.cytevan.mall.adapter.viewholder.MultipleColumnsViewHolder;
import com.cytevan.mall.adapter.viewholder.S1ViewHolder;
import com.cytevan.mall.adapter.viewholder.S2ViewHolder;
import com.cytevan.mall.adapter.viewholder.S3ViewHolder;
import com.cytevan.mall.adapter.viewholder.TitleViewHolder;
import com.cytevan.mall.adapter.viewholder.VouchersViewHolder;

/**
 * 精选列表的类型 工厂
 */

public class AdListTypeFactory {

    /**
     * True for every string that getItemType maps to a real layout. Unknown strings, and strings
     * differing only in letter case from a known one, give false. A null string throws a
     * NullPointerException from the String switch rather than returning false.
     */
    public static boolean isNeedUIType(String adType) {
        return getItemType(adType) != ItemViewType.UNDEFINED;
    }

    /**
     * Checks a view type (an int from getItemType), not a raw type string. Only five types pass:
     * A1, A2_A4 (so also "M_A2" to "M_A4"), A5, C1 and C2; UNDEFINED and all other types return
     * false.
     */
    public static boolean isFlashSupportAdType(int adViewType) {
        if (adViewType == ItemViewType.A5) return true;
        if (adViewType == ItemViewType.A2_A4) return true;
        if (adViewType == ItemViewType.A1) return true;
        if (adViewType == ItemViewType.C1) return true;
        if (adViewType == ItemViewType.C2) return true;
        if (adViewType == ItemViewType.A5) return true;

        return false;
    }

    /**
     * Matching is exact and case-sensitive. The "m_" names are lower case and the "M_" names upper
     * case, so "m_c1" falls to the default branch. Several strings share one type and so one
     * holder: "M_A2"/"M_A3"/"M_A4" → A2_A4, "M_L2_C"/"M_L2_E" → L2_E, "M_L3_B"/"M_L3_D" → L3_B. A
     * null adType throws a NullPointerException.
     */
    public static int getItemType(String adType) {
        switch (adType) {
            case "m_banner":
                return ItemViewType.MALL_HOME_BANNER;
            case "M_C1":
                return ItemViewType.C1;
            case "M_C2":
                return ItemViewType.C2;
            case "M_C3":
                return ItemViewType.C3;
            case "M_C4":
                return ItemViewType.C4;
            case "M_C5":
                return ItemViewType.C5;
            case "m_category_nav":
                return ItemViewType.MALL_CATEGORY;
            case "m_coupon":
                return ItemViewType.VOUCHER;
            case "M_A5":
                return ItemViewType.A5;
            case "M_A1":
                return ItemViewType.A1;
            // Example: "M_A3" returns A2_A4, and onCreateViewHolder then builds a
            // MultipleColumnsViewHolder for it, the same as for "M_A2" and "M_A4".
            case "M_A2":
                return ItemViewType.A2_A4;
            case "M_A3":
                return ItemViewType.A2_A4;
            case "M_A4":
                return ItemViewType.A2_A4;
            case "M_L2":
                return ItemViewType.L2;
            case "M_L2_B":
                return ItemViewType.L2_B;
            // "M_L2_C" has no view type of its own; it is rendered with the L2_E layout and
            // L2EViewHolder.
            case "M_L2_C":
                return ItemViewType.L2_E;
            case "M_L2_D":
                return ItemViewType.L2_D;
            case "M_L2_E":
                return ItemViewType.L2_E;
            case "M_L3":
                return ItemViewType.L3;
            case "M_L4":
                return ItemViewType.L4;
            case "M_L4_B":
                return ItemViewType.L4_B;
            case "M_G3":
                return ItemViewType.G3;
            case "M_S1":
                return ItemViewType.S1;
            case "M_S2":
                return ItemViewType.S2;
            case "M_S3":
                return ItemViewType.S3;
            // "M_L3_D" below shares this L3_B result, so both strings render through
            // L3BViewHolder.
            case "M_L3_B":
                return ItemViewType.L3_B;
            case "M_L3_D":
                return ItemViewType.L3_B;
            case "M_L3_C":
                return ItemViewType.L3_C;
            case "m_title":
                return ItemViewType.TITLE;
            case "m_guide_box":
                return ItemViewType.M_GUIDE_BOX;
            // UNDEFINED is the only value that makes isNeedUIType false. Callers that skip such
            // entries never reach the null branch of onCreateViewHolder.
            default:
                return ItemViewType.UNDEFINED;
        }
    }

    /**
     * Each branch hands the parent to one holder class's static onCreateViewHolder, which builds
     * the holder. Every type getItemType can return, other than UNDEFINED, has a branch here, so a
     * view type taken from getItemType only yields null when it is UNDEFINED. Because the
     * constants are runtime resource ids rather than compile-time constants in a switch, the
     * lookup is an if/else chain compared in order.
     */
    public BaseAdViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseAdViewHolder viewHolder;
        if (viewType == ItemViewType.A1) {
            viewHolder = ActivityCountDownViewHolder.onCreateViewHolder(parent);
        } else if (viewType == ItemViewType.A2_A4) {
            viewHolder = MultipleColumnsViewHolder.onCreateViewHolder(parent);
        } else if (viewType == ItemViewType.A5) {
            viewHolder = A5ViewHolder.onCreateViewHolder(parent);
        } else if (viewType == ItemViewType.S3) {
            viewHolder = S3ViewHolder.onCreateViewHolder(parent);
        } else if (viewType == ItemViewType.VOUCHER) {
            viewHolder = VouchersViewHolder.onCreateViewHolder(parent);
        } else if (viewType ==ItemViewType.S1) {
            viewHolder = S1ViewHolder.onCreateViewHolder(parent);
        } else if (viewType ==ItemViewType.S2) {
            viewHolder = S2ViewHolder.onCreateViewHolder(parent);
        } else if (viewType ==ItemViewType.MALL_CATEGORY) {
            viewHolder = CategoriesViewHolder.onCreateViewHolder(parent);
        } else if (viewType ==ItemViewType.MALL_HOME_BANNER) {
            viewHolder = BannerViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.C1) {
            viewHolder = C1ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.C2) {
            viewHolder = C2ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.C3) {
            viewHolder = C3ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.C4) {
            viewHolder = C4ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L2_B) {
            viewHolder = L2BViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L2) {
            viewHolder = L2ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L2_D) {
            viewHolder = L2DViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L2_E) {
            viewHolder = L2EViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L3) {
            viewHolder = L3ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L4) {
            // The L4 ("M_L4") type is built by BrandViewHolder, and L4_B ("M_L4_B") by
            // CategoryViewHolder in the next branch. These holder names don't follow the type
            // names, unlike most branches.
            viewHolder = BrandViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L4_B) {
            viewHolder = CategoryViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.G3) {
            viewHolder = G3ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L3_B) {
            viewHolder = L3BViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.L3_C) {
            viewHolder = L3CViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.C5) {
            viewHolder = C5ViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.TITLE) {
            viewHolder = TitleViewHolder.onCreateViewHolder(parent);
        }else if (viewType ==ItemViewType.M_GUIDE_BOX) {
            viewHolder = MGuideBoxViewHolder.onCreateViewHolder(parent);
        } else {
            viewHolder = null;
        }
        return viewHolder;
    }

    /**
     * Each view type is the id of the layout resource its entries use, so two types are equal only
     * if they use the same layout. This lets one int both tag an entry and name its layout.
     */
    public static class ItemViewType {
        public static final int MALL_HOME_BANNER = R.layout.mall_home_banner_item;
        public static final int C1 = R.layout.item_m_c1;
        public static final int C2 = R.layout.item_m_c2;
        public static final int C3 = R.layout.item_m_c3_goods;
        public static final int C4 = R.layout.item_m_c4_goods;
        public static final int C5 = R.layout.item_m_c5;
        public static final int L2 = R.layout.l2_item;
        public static final int L2_B = R.layout.item_l2_b;
        public static final int L2_D = R.layout.item_l2_d;
        public static final int L2_E = R.layout.item_m_l2_e;
        public static final int L3 = R.layout.l3_item;
        public static final int L3_B = R.layout.item_m_l3_b;
        public static final int L3_C = R.layout.item_m_l3_c;
        public static final int L4 = R.layout.item_mall_recommended_brand;
        public static final int L4_B = R.layout.item_mall_recommended_category;
        public static final int G3 = R.layout.item_mall_recommended_hot_sale;
        public static final int TITLE = R.layout.layout_resource_m_title;
        public static final int MALL_CATEGORY = R.layout.mall_home_categories_item;
        public static final int VOUCHER = R.layout.mall_home_vouchers_item;
        public static final int A1 = R.layout.a1_countdown_item;
        public static final int A2_A4 = R.layout.multiple_columns_item;
        public static final int A5 = R.layout.a5_item;
        public static final int S3 = R.layout.item_s3;
        public static final int S1 = R.layout.item_m_s1;
        public static final int S2 = R.layout.item_m_divide;
        public static final int M_GUIDE_BOX = R.layout.item_resource_slot_m_guide_box;
        /**
         * A negative sentinel: generated resource ids for an app are positive, so -111 cannot
         * equal any layout-based type above.
         */
        public static final int UNDEFINED = -111;
    }
}
