package cn.xiaoneng.coreapi;

/** Stand-in for the Xiaoneng customer-service SDK (cn.xiaoneng): how a chat behaves (link and card taps, the user's avatar). */
public class ChatParamsBody {
    public int clickurltoshow_type;
    public String headurl;
    public ItemParams itemparams = new ItemParams();

    public static class ItemParams {
        public int clicktoshow_type;
    }
}
