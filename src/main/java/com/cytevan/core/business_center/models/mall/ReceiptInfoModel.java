/*
 * Holds the receipt choices. Its field list nests ReceiptCategoryModel's own, so a field added
 * there is asked for here too.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.List;

/**
 * The receipt choices of the mall: titles (personal, company), types and categories.
 */
public class ReceiptInfoModel extends BaseModel {

    public List<String> titles;
    public List<String> types;
    public List<ReceiptCategoryModel> categories;

    @Override
    public String tofieldString() {
        // The trailing comma after types joins the nested categories part onto the plain fields.
        return getStringBuilder().append("titles,types,")
                .append(getChildFields("categories[]", tofieldToString(ReceiptCategoryModel.class))).toString();
    }

    @Override
    public String tofieldSpecialString() {
        return tofieldString();
    }
}
