/*
 * Carries only code. A new instance holds 0, the success value, until setCode changes it.
 */
package com.velvovex.r2.bean;

/**
 * 保存文件的结果：0 成功，-1 失败，-2 没有存储权限
 */
public class JsSaveFileCallBackBean {
    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
