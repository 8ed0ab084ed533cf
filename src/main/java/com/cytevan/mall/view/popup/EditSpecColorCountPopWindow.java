/*
 * Shows a full-screen popup for reviewing chosen colour specs and their quantities, then either
 * adding them to the cart, paying a pre-sale deposit or ordering directly. The caller fills the
 * shared list through setData, and the adapter edits counts in that same list in place. The add,
 * minus, input, tap and long-press callbacks change or delete rows, with bounds checks against the
 * list. Cancel, a cart add or a deposit reports the list back through OnUpdateDataListener.
 * Dismissing the popup cancels any cart request still in flight through the shared
 * CompositeSubscription.
 */
package com.cytevan.mall.view.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.content.intents.GoodsItemImageLookIntent;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.models.mall.GoodsColorItemModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;
import com.cytevan.mall.activity.GoodsItemImageLookActivity;
import com.cytevan.mall.activity.PreSaleDepositOrderPreviewActivity;
import com.cytevan.mall.adapter.GoodsSeletedSpecItemAdapter;
import com.cytevan.mall.data.repository.CartDataSource;
import com.cytevan.mall.event.UpdateCartContentEvent;
import com.cytevan.mall.interfaces.OnAddCartSuccessCallBack;
import com.cytevan.mall.util.DialogUtil;
import com.cytevan.mall.util.GoodsSpecHelper;
import com.cytevan.mall.view.activity.OrderPreviewActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;
import com.ypy.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * 编辑规格颜色数量弹窗
 */
public class EditSpecColorCountPopWindow implements View.OnClickListener, PopupWindow.OnDismissListener{
    /**
     * Page name attached to every tracking hit sent from this popup.
     */
    private static String PAGE_NAME = "选择规格";
    private Context context;
    private PopupWindow popupWindow;
    private OnAddCartSuccessCallBack onAddCartSuccessCallBack;
    private List<GoodsColorItemModel> list=new ArrayList<>();
    private RecyclerView recyclerView;
    private TextView tvAction;
    private TextView tvOrder;
    private ImageView ivCancel;
    private GoodsSeletedSpecItemAdapter adapter;
    private OnUpdateDataListener onUpdateDataListener;
    private String goodsId;
    private String traceId;
    /**
     * Total quantity summed from the rows on the last submit; a successful cart add adds it to the
     * unread cart badge.
     */
    private int count=0;
    private GoodsSpecHelper.GoodsSpecBean goodsSpecBean;
    /**
     * Created lazily before a cart request and set back to null in onDismiss, so each opening
     * starts a fresh container.
     */
    private CompositeSubscription compositeSubscription;
    private CartDataSource cartRepository = CartDataSource.Factory.get();
    /**
     * The order matters: findViewById creates the views and adapter that setListener and
     * setActionTxt then use. The context must be a BusinessBaseActivity, because the progress
     * dialog calls cast it.
     */
    public EditSpecColorCountPopWindow(Context context,GoodsSpecHelper.GoodsSpecBean goodsSpecBean){
        this.context=context;
        this.goodsId=goodsSpecBean.getGoodsId();
        this.traceId=goodsSpecBean.getTraceId();
        this.goodsSpecBean=goodsSpecBean;
        findViewById();
        setListener();
        setActionTxt();
    }

    private void addCart() {
        EventStatisticsUtil.onEvent("clickCartButtonOnSpecSelectPage","goodsId",goodsId,"type","甲油胶");
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId + "")
                .action("点击加入购物车")
                .actionParam("trace_id",traceId +"")
                .isOutpoint("1")
                .build());
        addGoodsItemToCart();
    }

    /**
     * Builds one JSON object per row, e.g. rows with counts 2 and 3 give two entries and count =
     * 5. Each item id must parse as an integer, because it is sent as a numeric specId.
     */
    private void addGoodsItemToCart() {
        if(list.isEmpty())return;
        if (compositeSubscription==null){
            compositeSubscription=new CompositeSubscription();
        }
        // Reset so the badge increment reflects only this submission.
        count=0;
        ((BusinessBaseActivity)context).showProgressDialog(context,"",null);
        final JSONArray jsonArray=new JSONArray();
        for (GoodsColorItemModel spec:list) {
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("specId",Integer.parseInt(spec.getItem_id()));
                jsonObject.put("count",spec.getCount());
                // promotionId is sent only when the bean carries a non-zero promotion.
                if (goodsSpecBean.getPromotionId()!=0){
                    jsonObject.put("promotionId",goodsSpecBean.getPromotionId());
                }
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            count+=spec.getCount();
        }
        RxSubscriber<Boolean> subscriber=new RxSubscriber<Boolean>() {
            @Override
            protected void onError(int code, String message) {
                super.onError(code, message);
                // Error code 30111 opens the buy-limit dialog with the goods' limit route; any
                // other error shows its message as a toast.
                if(code==30111) {//限购
                    DialogUtil.buyLimitDialog(context, message, goodsSpecBean.getBuyLimitAppRoute());
                }else {
                    XToastUtil.showToast(message);
                }
            }

            @Override
            protected void onFinally() {
                super.onFinally();
                ((BusinessBaseActivity)context).dismissProgressDialog();
            }

            @Override
            public void onNext(Boolean status) {
                if(onAddCartSuccessCallBack!=null){
                    onAddCartSuccessCallBack.onSuccess();
                }
                // Reports the list with isCanel false, so the update listener is expected to be
                // set before the cart add runs.
                onUpdateDataListener.onUpdate(list,false);
                dismiss();
                // Adds the submitted quantity to the stored unread-cart count, e.g. 4 already + 5
                // submitted = 9, then posts an event so cart views refresh.
                int cartCount= MessageFactory.getInstance().getCount(MessageType.unreadcart)+count;
                MessageFactory.getInstance().setCount(MessageType.unreadcart,cartCount);
                UpdateCartContentEvent event=new UpdateCartContentEvent(true);
                EventBus.getDefault().post(event);
            }
        };
        if (compositeSubscription==null){
            compositeSubscription=new CompositeSubscription();
        }
        // The subscription is kept in the composite so onDismiss can cancel it, which stops these
        // callbacks from running after the popup closes.
        Subscription subscription = cartRepository.addCartItemNotShowErrorToast(jsonArray.toString())
                .compose(RxHelper.<Boolean>applySchedule())
                .subscribe(subscriber);
        compositeSubscription.add(subscription);
    }

    private void findViewById() {
        View view = LayoutInflater.from(context).inflate(R.layout.goodsitem_select_category_view, null);
        popupWindow=new PopupWindow(context);
        popupWindow.setAnimationStyle(R.style.AnimFadeFromBottom);
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setOnDismissListener(this);
        // Semi-transparent black backdrop behind the full-screen content.
        ColorDrawable cd = new ColorDrawable(0x7F000000);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.setFocusable(false);

        // The adapter is given the same list instance, so setData and row deletions must mutate
        // this list rather than replace it.
        recyclerView = (RecyclerView) view.findViewById(R.id.scrollview);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter=new GoodsSeletedSpecItemAdapter(context,list);
        recyclerView.setAdapter(adapter);

        tvAction=(TextView)view.findViewById( R.id.tv_action);
        tvOrder=(TextView)view.findViewById(R.id.tv_order);
        ivCancel=(ImageView) view.findViewById(R.id.iv_cancel);
        // The one-tap order button appears only when the spec bean asks for it.
        tvOrder.setVisibility(goodsSpecBean.getShowOrderBtn()?View.VISIBLE:View.GONE);
    }

    private void handleAction() {
        // The action runs inside UserDataUtil's login-check callback. An empty list shows a prompt
        // instead of submitting.
        UserDataUtil.getInstance().onLoginIsSuccessClick(context, new UserDataUtil.UserIsLoginInterface() {
            @Override
            public void LoginSuccess() {
                if(list==null||list.isEmpty()){
                    XToastUtil.showToast("请选择");
                    return;
                }
                // Pre-sale beans go to the deposit flow; every other bean adds to the cart.
                if(goodsSpecBean instanceof GoodsSpecHelper.PreSaleGoodsSpecBean){
                    toPreSale();
                }else {
                    addCart();
                }
            }
        });
    }

    private void setActionTxt() {
        // The label follows the same pre-sale test as handleAction, so the text always matches the
        // action taken.
        if(goodsSpecBean instanceof GoodsSpecHelper.PreSaleGoodsSpecBean){
            tvAction.setText("支付定金");
        }else {
            tvAction.setText("加入购物车");
        }
    }

    private void setListener() {
        ivCancel.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        tvOrder.setOnClickListener(this);
        adapter.setOnItemCountClickListener(new GoodsSeletedSpecItemAdapter.OnItemCountClickListener() {
            @Override
            public void add(int position, GoodsColorItemModel data) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(goodsId)
                        .action("修改数量")
                        .build());
                // Guards against a stale adapter position once rows have been removed.
                if(position>=list.size()||position<0)return;
                // An increment is capped at stock, e.g. stock 5 and count 5 gives 6, which is
                // clamped back to 5 with a toast.
                int count=data.getCount()+1;
                if(count>data.getStock()){
                    count=(int)data.getStock();
                    XToastUtil.showToast("库存不足~");
                }
                data.setCount(count);
                adapter.notifyItemChanged(position);
            }
            @Override
            public void input(int position, GoodsColorItemModel data) {
                if(position>=list.size()||position<0)return;
                showInputCountDialog(position,data);
            }

            @Override
            public void minus(int position, GoodsColorItemModel data) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(goodsId)
                        .action("修改数量")
                        .build());
                if(position>=list.size()||position<0)return;
                int count=data.getCount();
                // Going down from 1 asks to delete the row instead of setting 0, so the minus
                // button never leaves a row with count 0.
                if(count==1){
                    showDeleteDialog(position,"数量置零");
                    return;
                }
                count--;
                data.setCount(count);
                adapter.notifyItemChanged(position);
            }
        });
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The viewer gets every row's image and opens at the tapped position; each row
                // needs a non-null image for the URL lookup.
                if (position>=list.size())return;
                List<GoodsItemImageLookIntent.ImageLookItem> imageLookItems = new ArrayList<>();
                for (GoodsColorItemModel item : list) {
                    GoodsItemImageLookIntent.ImageLookItem imageLookItem =
                            new GoodsItemImageLookIntent.ImageLookItem(item.getSpec_name(), item.getImage().getM().getUrl());
                    imageLookItems.add(imageLookItem);
                }
                if (!imageLookItems.isEmpty()){//图片大图
                    EventStatisticsUtil. onUMEvent("clickSpecImageOnSpecSelectPage");
                    EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                            .action("查看规格大图")
                            .actionParam("goods_id",goodsId)
                            .isOutpoint("1")
                            .build());
                    GoodsItemImageLookActivity.goActivity((Activity) context,new GoodsItemImageLookIntent(position, imageLookItems),goodsId);
                }
            }
        });
        // A long press reuses the delete confirmation with its own tracking type and returns true
        // to consume the event.
        adapter.setOnItemLongClickListener(new BaseRecyclerAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(View view, int position) {
                EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .action("左滑删除规格")
                        .actionParam("goods_id",goodsId)
                        .build());
                showDeleteDialog(position,"左滑手势");
                return true;
            }
        });
    }

    /**
     * The cancel button only records a tracking hit. The confirm button removes the row at the
     * given position.
     */
    private void showDeleteDialog(final int position, final String type) {
        XAlertDialogUtil.myAlertDialog(context, "确定要删除吗?", "取消", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(goodsId)
                        .action("点击删除规格弹窗中再想想")
                        .build());
            }
        }, "确定", new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                EventStatisticsUtil. onEvent("deleteSelectedItemOnSpecSelectPage","type",type);
                EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                        .pageParam(goodsId)
                        .action("点击删除规格弹窗中删除")
                        .build());
                // Re-checks the bounds, because the list may have shrunk while the dialog was
                // open.
                if(position>=list.size()){
                    return;
                }
                list.remove(position);
                // A full refresh, since removal shifts every later position.
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        });
    }
    /**
     * Opens a numeric entry dialog bounded by the row's stock. The final flag is true for all
     * beans except pre-sale ones.
     */
    private void showInputCountDialog(final int position, final GoodsColorItemModel item) {
        if (item==null){
            return;
        }
        DialogUtil.editGoodsItemNumDialog(context, item.getCount(), item.getStock(),
                new XAlertDialogUtil.StringCallback() {
                    @Override
                    public void getCallback(String content) {
                        // A value of 0 goes through the delete confirmation; any other value
                        // replaces the row's count.
                        int count = Integer.parseInt(content);
                        if (count==0){
                            showDeleteDialog(position,"数量置零");
                        }else {
                            item.setCount(count);
                            adapter.notifyItemChanged(position);
                        }
                    }
                },!(goodsSpecBean instanceof GoodsSpecHelper.PreSaleGoodsSpecBean)
        );
    }
    /**
     * Sends rows as specId and count only, with no promotionId. The popup is dismissed before the
     * order preview opens.
     */
    private void toOrder() {
        EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder("选择规格")
                .pageParam(goodsId)
                .action("点击一键下单")
                .isOutpoint("1")
                .build());
        if(list.isEmpty())return;
        JSONArray jsonArray=new JSONArray();
        for (GoodsColorItemModel spec:list) {
            try {
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("specId",Integer.parseInt(spec.getItem_id()));
                jsonObject.put("count",spec.getCount());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            count+=spec.getCount();
        }
        dismiss();
        OrderPreviewActivity.goActivity((Activity)context,jsonArray.toString(),95);
    }

    /**
     * Builds an object keyed by item id with the count as a string, e.g. {"101":"2"}. Rows with
     * the same id overwrite each other.
     */
    private void toPreSale(){
        JSONObject goodItems = new JSONObject();
        try {
            for (GoodsColorItemModel colorItem : list) {
                goodItems.put(colorItem.getItem_id(),colorItem.getCount() + "");
            }
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .pageParam(goodsId  + "")
                    .action("点击支付定金")
                    .isOutpoint("1")
                    .build());
            PreSaleDepositOrderPreviewActivity.goActivity((Activity) context,goodItems.toString());
            dismiss();
            // Reports the list with isCanel false after the deposit preview has been launched.
            onUpdateDataListener.onUpdate(list,false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closing the window also triggers onDismiss, which ends any pending request.
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Returns the live list, so the caller sees and can affect the edits made here.
     */
    public List<GoodsColorItemModel> getList() {
        return list;
    }

    public boolean isShow() {
        return popupWindow.isShowing();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_cancel) {
            EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                    .action("返回选择颜色页")
                    .actionParam("goods_id",goodsId)
                    .isOutpoint("1")
                    .build());
            // The cancel icon reports the current edits with isCanel true before closing.
            if (onUpdateDataListener!=null){
                onUpdateDataListener.onUpdate(list,true);
            }
            dismiss();
        } else if (id == R.id.tv_action) {
            handleAction();
        } else if (id == R.id.tv_order) {
            toOrder();
        }
    }

    @Override
    public void onDismiss() {
        EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId  + "")
                .action("out")
                .actionParam("trace_id", traceId)
                .build());
        // Cancels a pending cart add and hides its progress dialog. The field is set to null
        // because an unsubscribed CompositeSubscription would immediately cancel anything added
        // later.
        if (compositeSubscription!=null){
            compositeSubscription.unsubscribe();
            compositeSubscription=null;
            ((BusinessBaseActivity)context).dismissProgressDialog();
        }
    }

    /**
     * Copies the items into the existing list instead of replacing it, because the adapter holds
     * this same instance.
     */
    public void setData(List<GoodsColorItemModel> specColorItemModels) {
        this.list.clear();
        this.list.addAll(specColorItemModels);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnAddCartSuccessCallBack(OnAddCartSuccessCallBack onAddCartSuccessCallBack) {
        this.onAddCartSuccessCallBack = onAddCartSuccessCallBack;
    }

    public void setOnUpdateDataListener(OnUpdateDataListener onUpdateDataListener) {
        this.onUpdateDataListener = onUpdateDataListener;
    }


    /**
     * isCanel is true when the popup is closed from the cancel icon and false after a cart add or
     * a deposit.
     */
    public interface OnUpdateDataListener {
        void onUpdate(List<GoodsColorItemModel> list, boolean isCanel);
    }

    /**
     * Despite the name, the popup is shown centred in the window of the given view, not as a
     * drop-down, and an enter tracking hit is sent first.
     */
    public void showAsDropDown(View viewById) {
        EventStatisticsUtil. onPageHit(new UserTrackerModel.Builder(PAGE_NAME)
                .pageParam(goodsId)
                .action("enter")
                .actionParam("trace_id",traceId + "")
                .build());
        popupWindow.showAtLocation(viewById, Gravity.CENTER, 0,0);
    }
}
