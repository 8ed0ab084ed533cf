package com.cytevan.update.ui;

import com.cytevan.update.model.UpdatableInfo;

/**
 * 用户自定义下载界面实现这个接口
 */
public interface UpdateArrangeAdapter {

    /**
     * 下载失败
     *
     * @param error 具体错误
     */
    void onFailed(String error);


    /**
     * 下载中
     *
     * @param max     最大值
     * @param current 进度
     * @param isMini  是否是静默更新
     */
    void onInProgress(long max, long current, boolean isMini);


    /**
     * 更新启动
     *
     * @param info 更新实体
     */
    void onStart(UpdatableInfo info);


    /**
     * 下载成功 不包括安装
     *
     * @param location 保存路径
     */
    void onSuccess(String location);

}
