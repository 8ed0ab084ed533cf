package cn.xiaoneng.uiapi;

import cn.xiaoneng.uicore.XNSDKUICore;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): the app's hooks into the chat screen. */
public class Ntalker {
    private static final Ntalker INSTANCE = new Ntalker();
    private final MessageExtension message = new MessageExtension();
    private final HeadBarExtension headBar = new HeadBarExtension();

    public static Ntalker getExtendInstance() {
        return INSTANCE;
    }

    public MessageExtension message() {
        return message;
    }

    public HeadBarExtension chatHeadBar() {
        return headBar;
    }

    public static class MessageExtension {
        public OnMsgUrlClickListener urlClickListener;
        public OnCustomMsgListener customMsgListener;
        public int customMsgType;
        public int customMsgLayout;
        public XNClickGoodsListener goodsClickListener;

        public void setOnMsgUrlClickListener(OnMsgUrlClickListener listener) {
            this.urlClickListener = listener;
        }

        public void setOnCustomMsgListener(int msgType, int layoutId, OnCustomMsgListener listener) {
            this.customMsgType = msgType;
            this.customMsgLayout = layoutId;
            this.customMsgListener = listener;
        }

        public void onClickShowGoods(XNClickGoodsListener listener) {
            this.goodsClickListener = listener;
        }

        /** Sends a custom message (e.g. a goods card) into the chat open now. */
        public boolean sendCustomMsg(int msgType, String[] params) {
            return XNSDKUICore.getInstance().sendCustom(msgType, params);
        }
    }

    public static class HeadBarExtension {
        public XNSendGoodsBtnListener sendGoodsListener;

        public void setOnSendGoodsListener(XNSendGoodsBtnListener listener) {
            this.sendGoodsListener = listener;
        }
    }
}
