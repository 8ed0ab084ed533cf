/*
 * A named group of spec options, such as a colour with its choices, read from JSON and
 * Serializable so the whole group can be passed on.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SpecGroupModelResult implements Serializable {

    /**
     * name : 颜色
     * specs : [{"key":"3","name":"浅蓝"}]
     */

    private String name;
    private List<SpecModelResult> specs;

    public String getName() {
        return XTextUtil.isEmpty(name,"");
    }

    /**
     * Creates and keeps an empty list when none is set, so callers can loop over it or add to it
     * without a null check. Anything added changes this object's own list.
     */
    public List<SpecModelResult> getSpecs() {
        if (specs==null)
            specs = new ArrayList<>();
        return specs;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSpecs(List<SpecModelResult> specs) {
        this.specs = specs;
    }
}
