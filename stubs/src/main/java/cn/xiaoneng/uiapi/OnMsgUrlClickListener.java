package cn.xiaoneng.uiapi;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): hears a tapped link (type 1), e-mail or number in a message. */
public interface OnMsgUrlClickListener {
    void onClickUrlorEmailorNumber(int type, String data);
}
