/*
 * Carries a home section's share list and optional interlude, with getters that fill in empty
 * defaults.
 */
package com.cytevan.core.business_center.models;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class HomeSectionModel extends BaseModel {
    private List<ShareModel> shares;

    @Nullable
    public InterludeModel interlude;

    @Override
    public String tofieldString() {
        StringBuilder builder = getStringBuilder();
        // Both field strings describe children through tofieldToSpecialString, so the two methods
        // return identical text: shares[] followed by interlude, comma-separated.
        builder.append(getChildFields("shares[]", tofieldToSpecialString(ShareModel.class))).append(",");
        builder.append(getChildFields("interlude", tofieldToSpecialString(InterludeModel.class)));

        return builder.toString();
    }

    @Override
    public String tofieldSpecialString() {
        StringBuilder builder = getStringBuilder();
        builder.append(getChildFields("shares[]", tofieldToSpecialString(ShareModel.class))).append(",");
        builder.append(getChildFields("interlude", tofieldToSpecialString(InterludeModel.class)));

        return builder.toString();
    }

    public List<ShareModel> getShares() {

        if (shares == null) {
            shares = new ArrayList<ShareModel>();
        }

        return shares;
    }

    public void setShares(List<ShareModel> shares) {
        this.shares = shares;
    }

    public InterludeModel getInterlude() {
        // Creates and stores an empty InterludeModel, so after this call the field is no longer
        // null for direct readers either.
        if(interlude == null){
            interlude = new InterludeModel();
        }
        return interlude;
    }

    public void setInterlude(InterludeModel interludeModel) {
        this.interlude = interludeModel;
    }
}
