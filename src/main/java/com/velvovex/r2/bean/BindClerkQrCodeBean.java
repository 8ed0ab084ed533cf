package com.velvovex.r2.bean;

/**
 * 店员扫码绑定店铺的二维码内容（JSON；原样提交给服务器）
 */
public class BindClerkQrCodeBean {
}
