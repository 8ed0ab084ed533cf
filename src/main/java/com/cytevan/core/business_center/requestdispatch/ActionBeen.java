/*
 * Action half of a dispatch rule: an optional method override, a URL replacement string, and
 * parameters to add or remove. The collection getters create and store an empty collection when
 * the field is null. The string getters pass the field through XTextUtil.isEmpty with "" as the
 * fallback.
 */
package com.cytevan.core.business_center.requestdispatch;

import androidx.collection.ArrayMap;

import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;

class ActionBeen {
    public String method;
    public String url_replace;
    public ArrayMap<String, String> add_params;
    public ArrayList<String> remove_params;

    /**
     * Because the new map is stored in the field, writes to the returned map stay on this object.
     */
    public ArrayMap<String, String> getAdd_params() {
        if (add_params == null) {
            add_params = new ArrayMap<>();
        }
        return add_params;
    }

    public String getMethod() {
        return XTextUtil.isEmpty(method, "");
    }

    public ArrayList<String> getRemove_params() {
        if (remove_params == null) {
            remove_params = new ArrayList<>();
        }
        return remove_params;
    }

    public String getReplace() {
        return XTextUtil.isEmpty(url_replace, "");
    }

    public void setAdd_params(ArrayMap<String, String> add_params) {
        this.add_params = add_params;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setRemove_params(ArrayList<String> remove_params) {
        this.remove_params = remove_params;
    }

    public void setReplace(String url_replace) {
        this.url_replace = url_replace;
    }
}
