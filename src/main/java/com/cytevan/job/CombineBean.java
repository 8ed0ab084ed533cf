/*
 * Mutable holder pairing two values of independent types in public fields firstData and
 * secondData.
 */
package com.cytevan.job;

/**
 * 合并两个数据的实体类
 */
public class CombineBean<T1, T2> {
    public T1 firstData;
    public T2 secondData;

    public CombineBean() {
    }

    public CombineBean(T1 firstData, T2 secondData) {
        this.firstData = firstData;
        this.secondData = secondData;
    }
}
