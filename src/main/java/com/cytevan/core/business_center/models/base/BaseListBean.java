/*
 * Response envelope whose data is a ListResponse that wraps a list of T under the key list.
 */
package com.cytevan.core.business_center.models.base;

import java.io.Serializable;
import java.util.List;

public class BaseListBean<T> extends BaseBean<BaseListBean.ListResponse<T>> {

    public static class ListResponse<T> implements Serializable {
        public List<T> list;
    }
}
