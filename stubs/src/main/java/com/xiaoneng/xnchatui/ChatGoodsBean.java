package com.xiaoneng.xnchatui;

/** Stand-in for the Xiaoneng chat UI helper (com.xiaoneng.xnchatui): the goods a chat is opened from. */
public class ChatGoodsBean {
    public String goodsId;
    public String goodsName;
    public String image;
    public String price;
    public String url;
}
