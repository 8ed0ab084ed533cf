/*
 * Holds a tip with a type, title, description, route and image, and gives the base model a fixed
 * field list to request. Title, type and route go through XTextUtil.isEmpty with an empty-string
 * fallback. getDescription returns the raw field, which may be null. getImage creates and stores
 * an empty image model the first time it finds the field null.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

public class TipModel extends BaseModel {

        private String app_route;
        private String description;
        private ImageCollectionModel image;
        private String title;
        private String type;

        public String getApp_route() {
                return XTextUtil.isEmpty(app_route,"");
        }

        public String getDescription() {
                return description;
        }

        public ImageCollectionModel getImage() {
                if(image == null){
                        image = new ImageCollectionModel();
                }
                return image;
        }

        public String getTitle() {
                return XTextUtil.isEmpty(title,"");
        }

        public String getType() {
                return XTextUtil.isEmpty(type,"");
        }

        @Override
        public String tofieldSpecialString() {
                return null;
        }

        @Override
        public String tofieldString() {
                return "type,description,title,app_route,image.m(180|webp)";


        }
}
