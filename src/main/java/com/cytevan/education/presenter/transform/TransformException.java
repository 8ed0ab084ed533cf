/*
 * Unchecked exception signalling a failed data conversion; the no-argument form uses a fixed
 * default message.
 */
package com.cytevan.education.presenter.transform;

public class TransformException extends RuntimeException {

    public TransformException(){
        this("数据转换出错");
    }

    public TransformException(String detailMessage) {
        super(detailMessage);
    }
}
