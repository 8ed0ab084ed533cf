/*
 * Holds a named group of brands as BrandModelResult entries. If no list is set, getBrands creates
 * and keeps an empty one, so it never returns null. Both field-list methods return null.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandCategoryModelResult extends BaseModel {
    private String name;
    private List<BrandModelResult> brands;

    public List<BrandModelResult> getBrands() {
        // Because the new list is stored on the model, items that callers add through the returned
        // reference stay on the model.
        if(brands == null){
            brands = new ArrayList<>();
        }
        return brands;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    public void setBrands(List<BrandModelResult> brands) {
        this.brands = brands;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }
}
