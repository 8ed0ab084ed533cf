/*
 * Holds one value of each kind, int, String, boolean, double, a nested HttpTestModel and a list of
 * them, and describes them as a field string.
 */
package com.cytevan.core.business_center.models;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class HttpTestModel extends BaseModel {
    /**
     * Fields are package-private, so classes in this package can bypass the getters' defaults.
     */
    int vaule_int;
    String vaule_string;
    boolean vaule_boolean;
    double vaule_double;
    HttpTestModel vaule_model;
    List<HttpTestModel> vaule_models;

    public int getVaule_int() {
        return vaule_int;
    }

    public void setVaule_int(int vaule_int) {
        this.vaule_int = vaule_int;
    }

    public String getVaule_string() {
        // Falls back to "" for an unset string, while the int, boolean and double fields read as
        // 0, false and 0.0 until set.
        return XTextUtil.isEmpty(vaule_string, "");
    }

    public void setVaule_string(String vaule_string) {
        this.vaule_string = vaule_string;
    }

    public boolean isVaule_boolean() {
        return vaule_boolean;
    }

    public void setVaule_boolean(boolean vaule_boolean) {
        this.vaule_boolean = vaule_boolean;
    }

    public double getVaule_double() {
        return vaule_double;
    }

    public void setVaule_double(double vaule_double) {
        this.vaule_double = vaule_double;
    }

    public HttpTestModel getVaule_model() {

        // Creates the nested model on demand only, so the self-referencing chain grows one level
        // per call and is never built eagerly.
        if (vaule_model == null) {
            vaule_model = new HttpTestModel();
        }

        return vaule_model;
    }

    public void setVaule_model(HttpTestModel vaule_model) {
        this.vaule_model = vaule_model;
    }

    public List<HttpTestModel> getVaule_models() {
        if (vaule_models == null) {
            vaule_models = new ArrayList<>();
        }
        return vaule_models;
    }

    public void setVaule_models(List<HttpTestModel> vaule_models) {
        this.vaule_models = vaule_models;
    }


    @Override
    public String tofieldString() {

        // Emits vaule_model then vaule_models[] as child fields, then the four scalar names, all
        // joined by commas.
        StringBuilder builder = getStringBuilder();
        String childFields = getChildFields("vaule_model", tofieldToString(HttpTestModel.class));
        builder.append(childFields).append(",");
        childFields = getChildFields("vaule_models[]", tofieldToString(HttpTestModel.class));
        builder.append(childFields).append(",");
        builder.append("vaule_int,vaule_string,vaule_boolean,vaule_double");

        return builder.toString();
    }

    @Override
    public String tofieldSpecialString() {
        // Returns null rather than a field string.
        return null;
    }
}
