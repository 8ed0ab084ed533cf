package com.cytevan.core.business_center.models.combine;

/**
 * One adapter item: the tag selects its section view, getData supplies its payload.
 */
public interface ICombine<T> {

    /**
     * 标记View Type;
     * 在CombineAdapter getItemSubViewType 中以 tag().hashCode() 作为视图类型
     *
     * @return String
     */
    String tag();

    /**
     * 数据
     *
     * @return T
     */
    T getData();
}
