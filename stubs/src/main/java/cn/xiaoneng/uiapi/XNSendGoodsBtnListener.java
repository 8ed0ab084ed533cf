package cn.xiaoneng.uiapi;

import android.view.View;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): wires the "send goods" button of the goods bar shown above a chat. */
public interface XNSendGoodsBtnListener {
    void setSendGoodsBtnListener(View view, String goodsId, String goodsName, String goodsImageUrl,
                                 String goodsDesc, String extra);
}
