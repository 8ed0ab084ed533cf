/*
 * A presenter contract that reports the Class object of its view type T.
 */
package com.cytevan.activity.test.mvp.presenter;

public interface IPresenter<T> {
    Class<T> getViewClass();
}
