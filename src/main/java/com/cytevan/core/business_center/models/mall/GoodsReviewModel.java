/*
 * Holds one goods review parsed by Gson: text, id, rating, a mark, a time, a type, images, the
 * reviewing user and a nested reply of the same type. Getters for the list, the user and the reply
 * create and store an empty object when the field is null. Both field-string methods return null,
 * so this class supplies no key list of its own.
 */
package com.cytevan.core.business_center.models.mall;

import com.google.gson.annotations.SerializedName;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class GoodsReviewModel extends BaseModel{
    private String content;
    private int id;
    private int rating;
    @SerializedName(value = "recommendedMark", alternate = {"recommended_mark"}) private String recommended_mark;
    /**
     * An int, read from reviewTime or review_time.
     */
    @SerializedName(value = "reviewTime", alternate = {"review_time"}) private int review_time;
    private String type;
    public List<ImageCollectionModel> images;
    private GoodsReviewUserModel user;
    /**
     * Public like images, so callers can read it directly and get null where getReply would give
     * an empty object.
     */
    public GoodsReviewModel reply;

    public String getContent() {
        return XTextUtil.isEmpty(content,"");
    }

    public int getId() {
        return id;
    }

    public List<ImageCollectionModel> getImages() {
        return images == null ? images = new ArrayList<>() : images;
    }

    public int getRating() {
        return rating;
    }

    public String getRecommended_mark() {
        return XTextUtil.isEmpty(recommended_mark,"");
    }

    public GoodsReviewModel getReply() {
        // A review with no reply still yields an object here, and that empty reply's own getReply
        // creates another on demand, so walking replies through getReply alone never reaches null.
        return reply==null? reply=new GoodsReviewModel():reply;
    }

    public int getReview_time() {
        return review_time;
    }

    public String getType() {
        return XTextUtil.isEmpty(type,"");
    }

    public GoodsReviewUserModel getUser() {
        return user==null?user=new GoodsReviewUserModel():user;
    }

    public void setRecommended_mark(String recommended_mark) {
        this.recommended_mark = recommended_mark;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    @Override
    public String tofieldString() {
        return null;
    }
}
