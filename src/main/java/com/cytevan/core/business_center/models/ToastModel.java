/*
 * Holds a toast's title and icon and reads each one through XTextUtil.isEmpty with an empty-string
 * fallback. It reports those two names as its field list through the base model's string builder
 * and returns null from tofieldSpecialString.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class ToastModel extends BaseModel{
        /**
         * These fields are package-private, so classes in this package can assign them without
         * going through the setters.
         */
        String icon;
        String title;

        public String getIcon() {
                return XTextUtil.isEmpty(icon,"");
        }

        public void setIcon(String icon) {
                this.icon = icon;
        }

        public String getTitle() {
                return XTextUtil.isEmpty(title,"");
        }

        public void setTitle(String title) {
                this.title = title;
        }

        @Override
        public String tofieldString() {
                return getStringBuilder()
                        .append("title,icon")
                        .toString();
        }

        @Override
        public String tofieldSpecialString() {
                return null;
        }
}
