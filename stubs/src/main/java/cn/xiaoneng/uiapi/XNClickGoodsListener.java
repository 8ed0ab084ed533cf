package cn.xiaoneng.uiapi;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): hears a tap on a goods card. */
public interface XNClickGoodsListener {
    void onClickShowGoods(int orderid, int goodsType, String goodsId, String customImgUrl,
                          String customKey0, String customKey1, String customKey2, String customKey3);
}
