package com.cytevan.core.business_center.models.job;

/**
 * An option of a multiple-choice list (a company's benefits): its name and whether it is checked.
 */
public class ChoiceItemModel {

    private String name;
    private boolean select;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
