package com.cytevan.activity.test;

import android.app.Activity;
import android.view.View;

/**
 * Description:快速添加按钮
 */
public interface TestButtonInterface {

    /**
     * 按钮监听
     *
     * @param activity 上下文
     * @param view     被点击控件
     */
    void onClick(Activity activity, View view);

    /**
     * 按钮标题
     *
     * @return 标题名称
     */
    String title();

}
