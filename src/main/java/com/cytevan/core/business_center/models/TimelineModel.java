/*
 * Holds one timeline entry with its text fields, a create time, a rating, and nested sender, image
 * and reference models, and tells the base model which fields to request. The text getters pass
 * each field through XTextUtil.isEmpty with an empty-string fallback. The nested-model getters
 * create and store an empty model when the field is null, so they never hand back null.
 * tofieldString joins the plain field names with the child field lists built for the sender and
 * reference types and a literal image entry.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.business_center.models.community.ReferenceModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;

public class TimelineModel extends BaseModel implements Serializable {

        private String action;
        private String app_route;
        private String content;
        private double create_time;

        /**
         * Public, so code can read or assign it directly and bypass the lazy creation in getImage;
         * reference below is public in the same way.
         */
        public ImageCollectionModel image;
        private int rating;
        public ReferenceModel reference;
        private UserModel sender;
        private String type;

        public String getAction() {
                return XTextUtil.isEmpty(action,"");
        }

        public String getApp_route() {
                return XTextUtil.isEmpty(app_route,"");
        }

        public String getContent() {
                return XTextUtil.isEmpty(content,"");
        }

        public double getCreate_time() {
                return create_time;
        }

        /**
         * On the first call with a null field this creates and stores an empty
         * ImageCollectionModel, so a getter call changes the object's state.
         */
        public ImageCollectionModel getImage() {
                if(image == null){
                        image = new ImageCollectionModel();
                }
                return image;
        }

        public int getRating() {
                return rating;
        }

        /**
         * Spelled getRefrence and paired with setRefrence, so callers must use this spelling; it
         * creates and stores an empty ReferenceModel when the field is null.
         */
        public ReferenceModel getRefrence() {
                if(reference == null){
                        reference = new ReferenceModel();
                }
                return reference;
        }

        public UserModel getSender() {
                if(sender ==null){
                        sender = new UserModel();
                }
                return sender;
        }

        public String getType() {
                return XTextUtil.isEmpty(type,"");
        }

        public void setAction(String action) {
                this.action = action;
        }

        public void setApp_route(String app_route) {
                this.app_route = app_route;
        }

        public void setContent(String content) {
                this.content = content;
        }

        public void setCreate_time(double create_time) {
                this.create_time = create_time;
        }

        public void setImage(ImageCollectionModel image) {
                this.image = image;
        }

        public void setRating(int rating) {
                this.rating = rating;
        }

        public void setRefrence(ReferenceModel reference) {
                this.reference = reference;
        }

        public void setSender(UserModel sender) {
                this.sender = sender;
        }

        public void setType(String type) {
                this.type = type;
        }

        @Override
        public String tofieldString() {

                // The result is one comma-joined list: first the six plain field names, then
                // sender expanded through getChildFields from UserModel's special field string,
                // then the literal entry image.m(640|webp), then reference expanded the same way
                // from ReferenceModel.
                return getStringBuilder()
                        .append("content,action,create_time,app_route,rating,type").append(",")
                        .append(BaseModel.getChildFields("sender", BaseModel.tofieldToSpecialString(UserModel.class))).append(",")
                        .append("image.m(640|webp)").append(",")
                        .append(BaseModel.getChildFields("reference", BaseModel.tofieldToSpecialString(ReferenceModel.class)))
                        .toString();
        }

        @Override
        public String tofieldSpecialString() {
                return "";
        }
}
