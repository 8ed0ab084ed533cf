/*
 * Carries a configuration payload made of two lists: menu entries and top banners. Each entry is a
 * plain bean in a static nested class. The lists are stored and returned as given, with no
 * defaulting or copying, so either getter returns null until its setter has run. Neither
 * field-spec method gives a field list: the special one returns null and the plain one returns an
 * empty string.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.List;

public class MyConfigModel extends BaseModel {
    /**
     * Returned exactly as stored, so it stays null until setMenu is called.
     */
    private List<Menu> menu;
    private List<Banner> topBanner;

    public List<Menu> getMenu() {
        return menu;
    }

    public List<Banner> getTopBanner() {
        return topBanner;
    }

    public void setMenu(List<Menu> menu) {
        this.menu = menu;
    }

    public void setTopBanner(List<Banner> topBanner) {
        this.topBanner = topBanner;
    }

    /**
     * One banner entry: a title, an image, a ratio and an app route. appRoute has a getter but no
     * setter in this class.
     */
    public static class Banner {
        private String title;
        private String image;
        /**
         * A primitive float, so it reads as 0 when no value was set.
         */
        private float ratio;
        private String appRoute;

        public String getAppRoute() {
            return appRoute;
        }

        public String getImage() {
            return image;
        }

        public float getRatio() {
            return ratio;
        }

        public String getTitle() {
            return title;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setRatio(float ratio) {
            this.ratio = ratio;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One menu entry. key, title, tips, icon and appRoute are strings with no empty-string
     * fallback. showNotice is a primitive flag.
     */
    public static class Menu {
        private String key;
        private String title;
        private String tips;
        private String icon;
        private String appRoute;
        /**
         * Defaults to false when the payload leaves it out.
         */
        private boolean showNotice;

        public String getAppRoute() {
            return appRoute;
        }

        public String getIcon() {
            return icon;
        }

        public String getKey() {
            return key;
        }

        public String getTips() {
            return tips;
        }

        public String getTitle() {
            return title;
        }

        public boolean isShowNotice() {
            return showNotice;
        }

        public void setAppRoute(String appRoute) {
            this.appRoute = appRoute;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public void setShowNotice(boolean showNotice) {
            this.showNotice = showNotice;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * Gives no special field list; the method returns null.
     */
    @Override
    public String tofieldSpecialString() {
        return null;
    }

    /**
     * Returns an empty string, unlike the special variant, which returns null.
     */
    @Override
    public String tofieldString() {
        return "";
    }
}
