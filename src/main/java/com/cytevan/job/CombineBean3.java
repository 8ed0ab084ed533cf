/*
 * Adds thirdData to the two-value holder, so a triple can be passed wherever a CombineBean is
 * accepted.
 */
package com.cytevan.job;

/**
 * 合并三个数据的实体类
 */
public class CombineBean3<T1, T2, T3> extends CombineBean<T1, T2> {
    public T3 thirdData;

    public CombineBean3() {
    }

    public CombineBean3(T1 firstData, T2 secondData, T3 thirdData) {
        super(firstData, secondData);
        this.thirdData = thirdData;
    }
}
