/*
 * Wraps one AddOrderResultDate in data with a plain getter and setter; it is not Parcelable.
 */
package com.velvovex.r2.bean;

/**
 * 创建订单
 */
public class AddOrderResultBean
{
    private AddOrderResultDate data;

    public AddOrderResultDate getData()
    {
        return data;
    }

    public void setData(AddOrderResultDate data)
    {
        this.data = data;
    }
}
