/*
 * Drives the chat overlay of a live room: it inflates a layout holding a message list, a heart
 * animation area, a viewer-enter tip and a goods card. It also serves as the message callback of
 * the LiveTribeHelper created in setTribeId. invoke routes each LiveMessageModel by its type
 * string: control events go to the IMActionListener, likes go to the heart layout, and chat-like
 * entries are queued in newMessages. Those queued entries reach the adapter's list in batches on
 * the main thread. The "watching" count sets how often a Timer ticks HeartHandler, and each tick
 * adds one heart. destroy cancels that timer, and from then on restartTimer cannot start a new
 * one.
 */
package com.cytevan.community.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.cytevan.community.R;
import com.cytevan.community.view.adapters.LiveMsgAdapter;
import com.cytevan.core.business_center.models.LiveMessageModel;
import com.cytevan.core.business_center.models.mall.GoodsReferenceModel;
import com.cytevan.core.business_center.utils.MJBIMManager;
import com.cytevan.core.business_center.utils.im.LiveTribeHelper;
import com.cytevan.core.business_center.widgets.InputTextMsgDialog;
import com.cytevan.core.business_center.widgets.PeriscopeLayout;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Implements a Kotlin Function1, so the tribe helper can call invoke directly for each incoming
 * message.
 */
public class LiveImView implements Function1<LiveMessageModel, Unit> {
    private Context context;
    private View rootView;

    private ListView msgListView;
    public PeriscopeLayout mPraiseView;

    private LiveTribeHelper tribeHelper;
    private IMActionListener listener;
    private LiveMsgAdapter msgAdapter;
    /**
     * Backing list shared with msgAdapter; it is mutated only in the flush runnable and destroy,
     * and is capped at 400 entries.
     */
    private ArrayList<LiveMessageModel> messages;
    /**
     * Pending entries that wait here until the next scheduled flush copies them into messages.
     */
    private ArrayList<LiveMessageModel> newMessages;
    /**
     * Time at which the last flush was scheduled, not the time it ran.
     */
    private long lastFlushTime;

    private TextView enterTipView;
    /**
     * A nickname whose entry tip is hidden instead of shown; when null, every entrant is
     * announced.
     */
    private String filterName;

    private ConstraintLayout goodsLayout;
    private TextView goodsNumberView;
    private ImageView goodsCoverView;
    private TextView goodsNameView;
    private TextView goodsPriceView;

    public LiveImView(Context context){
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.liveim_view_layout,null);
        initViews();
        initListeners();
    }

    public void addHeart(){
        mPraiseView.addHeart();
    }

    /**
     * Setting timer to null makes any restartTimer runnable still queued return early, so no new
     * Timer starts after destroy.
     */
    public void destroy(){
        if (newMessages != null){
            newMessages.clear();
        }

        if (messages != null){
            messages.clear();
        }

        if (tribeHelper != null){
            tribeHelper.destroy();
        }
        if (mPraiseView !=null){
            mPraiseView.destroy();
        }
        if (timer !=null){
            timer.cancel();
        }
        timer = null;
    }

    public View getLiveImView() {
        return rootView;
    }

    @Override
    public Unit invoke(LiveMessageModel model) {

        // Control types such as end_live, gift, praise and watching return early and are never
        // queued for the list.
        if (model.getType().equals("end_live")){
            if (listener != null){
                listener.endLive(model.getWatched_count(),model.getDuration());
            }
            return null;
        }

        if (model.getType().equals("gift")){
            if (listener != null){
                listener.showGift(model.getGiftModel().getGift_id(),model.getGiftModel().getTip());
            }
            return null;
        }

        if (model.getType().equals("praise")){
            mPraiseView.addHeart();
            return null;
        }

        if (model.getType().equals("watching")){
            if (listener != null){
                listener.watchingCount(model.getWatching_count(),model.getReal_watching_count());
            }
            // Besides reporting the count, each watching update retunes the heart tick rate to
            // match the audience size.
            initTimerInterval(model.getWatching_count());
            return null;
        }

        if (model.getType().equals("add_to_cart")){
            // Cart events are throttled to one per 2 s. Example: shown at t=1000, dropped at
            // t=2500 (1500 ms ≤ 2000), shown at t=3100. lastAddTime is also set by follow_host and
            // add_wechat, so those events suppress a cart event that follows within 2 s.
            if (System.currentTimeMillis() - lastAddTime > 2000){
                model.setBg_drawable(R.drawable.corners_99ff335c_radius3);
                newMessages.add(model);
                lastAddTime = System.currentTimeMillis();
            }
        } else if (model.getType().equals("follow_host")){
            model.setBg_drawable(R.drawable.corners_99ff335c_radius3);
            newMessages.add(model);
            lastAddTime = System.currentTimeMillis();
        } else if (model.getType().equals("add_wechat")){
            model.setBg_drawable(R.drawable.corners_99ff335c_radius3);
            newMessages.add(model);
            lastAddTime = System.currentTimeMillis();
        } else if (model.getType().equals("show_goods")){
            if (listener != null){
                listener.showGoods(model.getSerial_number());
            }
        } else if (model.getType().equals("goods_list_changed")){
            if (listener != null){
                listener.goodsListChanged(model.getChange_count());
            }
        } else if (model.getType().equals("txt")){
            // Messages whose id equals the logged-in user name get a different background so the
            // user's own chat stands out.
            if (model.getId().equals(MJBIMManager.get().getLoginUserName())) {
                model.setBg_drawable(R.drawable.corners_995fd12a_radius3);
            }
            newMessages.add(model);
        } else {
            newMessages.add(model);
        }

        // Batch pending messages into the displayed list at most every 500 ms
        if (System.currentTimeMillis() - lastFlushTime - 500 > 0){

            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    messages.addAll(newMessages);
                    newMessages.clear();
                    // Drops the oldest entries from the front until at most 400 remain.
                    while (messages.size() > 400){
                        messages.remove(0);
                    }
                    // mainHandler uses the main looper, so the adapter is notified on the UI
                    // thread.
                    msgAdapter.notifyDataSetChanged();
                }
            },500);

            lastFlushTime = System.currentTimeMillis();
        }

        return null;
    }

    /**
     * Callbacks to the hosting screen; endLive's min parameter receives model.getDuration().
     */
    public interface IMActionListener{
        void endLive(int watchedCount,int min);
        void showGift(String giftId,String tip);
        void showGoods(int serial_number);
        void watchingCount(int watchingCount,int realWatchingCount);

        void clickGoods(GoodsReferenceModel goods);

        void goodsListChanged(int changeCount);
    }

    public void setIMActionListener(IMActionListener listener){
        this.listener = listener;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    /**
     * When XTextUtil.isEmpty reports the id empty, the method returns without creating a helper,
     * so sendMessage and sendCustomMessage then do nothing.
     */
    public void setTribeId(String chatText){
        if (XTextUtil.isEmpty(chatText)){
            return;
        }
        tribeHelper = new LiveTribeHelper(chatText,this,null);

        // Each batch of entrant names shows only the first name. The helper's name list is cleared
        // afterwards, so every batch starts fresh.
        tribeHelper.setNickNameChangeListener(new Function1<List<String>, Unit>() {
            @Override
            public Unit invoke(List<String> strings) {

                // Removing the pending hide before posting a new one makes the tip vanish 4 s
                // after the latest batch, not the first one.
                enterTipView.removeCallbacks(hideEnterTipTask);
                enterTipView.postDelayed(hideEnterTipTask,4000);

                if (strings.size() != 0){
                    String nickName = strings.get(0);
                    if (filterName == null){
                        enterTipView.setText(nickName + "进入了直播间");
                        if (enterTipView.getVisibility() != View.VISIBLE) {
                            enterTipView.setVisibility(View.VISIBLE);
                        }
                    } else{
                        // The entrant matching filterName hides the tip instead of announcing
                        // themselves.
                        if (!nickName.equals(filterName)){
                            enterTipView.setText(nickName + "进入了直播间");
                            if (enterTipView.getVisibility() != View.VISIBLE) {
                                enterTipView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (enterTipView.getVisibility() != View.GONE){
                                enterTipView.setVisibility(View.GONE);
                            }
                        }
                    }

                }else{
                    if (enterTipView.getVisibility() != View.GONE){
                        enterTipView.setVisibility(View.GONE);
                    }
                }
                tribeHelper.clearNickNames();
                return null;
            }
        });
    }

    public void sendMessage(String message,String type){
        // Praise messages are never sent through the helper here.
        if (tribeHelper != null && !type.equals("praise")){
            tribeHelper.sendMessage(message,type);
        }
    }

    public void sendCustomMessage(String customType , Map<String,String> customInfo){
        if (tribeHelper != null){
            tribeHelper.sendCustomMessage(customType,customInfo);
        }
    }

    private void initViews(){
        goodsLayout = rootView.findViewById(R.id.rlGoods);
        goodsNumberView = rootView.findViewById(R.id.tvGoodsNumber);
        goodsCoverView = rootView.findViewById(R.id.ivGoodsCover);
        goodsNameView = rootView.findViewById(R.id.tvGoodsName);
        goodsPriceView = rootView.findViewById(R.id.tvGoodsPrice);

        msgListView = (ListView) rootView.findViewById(R.id.lv_liveim_view_msg);

        newMessages = new ArrayList<>();
        messages = new ArrayList<>();
        msgAdapter = new LiveMsgAdapter(context,messages);
        mPraiseView = rootView.findViewById(R.id.liveim_view_praise_layout);
        enterTipView = rootView.findViewById(R.id.tv_liveim_view_people_enter);

        msgListView.setAdapter(msgAdapter);
    }

    private void initListeners(){

    }

    Runnable hideGoodsTask = new Runnable() {
        @Override
        public void run() {
            goodsLayout.setVisibility(View.GONE);
        }
    };

    private Runnable hideEnterTipTask = new Runnable() {
        @Override
        public void run() {
            enterTipView.setVisibility(View.GONE);
        }
    };

    /**
     * A null goods is ignored. Otherwise the card stays up until 6 s after the latest call,
     * because each call resets the hide task. Its click listener reports the goods passed to that
     * call.
     */
    public void showGoods(@Nullable final GoodsReferenceModel goods){
        if (goods == null){
            return;
        }
        goodsLayout.setVisibility(View.VISIBLE);
        goodsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.clickGoods(goods);
                }
            }
        });

        XImageLoader.get().show(goodsCoverView,goods.getCover().getM().getUrl());
        goodsNameView.setText(goods.getTitle());
        // Appending an empty string turns the value into text, so the CharSequence overload of
        // setText is used.
        goodsNumberView.setText(goods.getSerial_number() +"");
        goodsPriceView.setText("￥" + goods.getPrice());

        goodsLayout.removeCallbacks(hideGoodsTask);
        goodsLayout.postDelayed(hideGoodsTask,6000);
    }

    /**
     * context must be an Activity, because it is cast to one to reach the window manager. Text
     * entered in the dialog is sent as a "txt" message.
     */
    public void showInputMsgDialog(){
        InputTextMsgDialog inputTextMsgDialog = new InputTextMsgDialog(context, R.style.inputdialog, new XAlertDialogUtil.StringCallback() {
            @Override
            public void getCallback(String result) {
                sendMessage(result,"txt");
            }
        });

        WindowManager manager = ((Activity) context).getWindowManager();
        Display d = manager.getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = inputTextMsgDialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth(); //宽度设置为屏幕
        inputTextMsgDialog.getWindow().setAttributes(p);     //设置生效

        inputTextMsgDialog.setCancelable(true);
        inputTextMsgDialog.show();
    }

    /**
     * Milliseconds between heart ticks, chosen by initTimerInterval.
     */
    int timerInterval = 500;
    /**
     * Interval of the currently scheduled timer; it starts at 0, so the first initTimerInterval
     * call always schedules one.
     */
    long currentInterval = 0;
    HeartHandler handler = new HeartHandler();
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private Timer timer = new Timer();
    long lastAddTime;
    /**
     * Maps the audience size to a tick interval: below 200 gives 500 ms, below 500 gives 200,
     * below 1000 gives 150, below 2000 gives 120, otherwise 100. Example: 750 viewers give 150 ms,
     * about 6.7 hearts per second.
     */
    public void initTimerInterval(int count){
        if (count < 200){
            timerInterval = 500;
        } else if (count < 500){
            timerInterval = 200;
        } else if (count < 1000){
            timerInterval = 150;
        } else if (count < 2000){
            timerInterval = 120;
        } else {
            timerInterval = 100;
        }

        restartTimer();

    }

    void restartTimer(){
        // Restarts only when the interval changes, so repeated counts within the same band leave
        // the running timer alone.
        if (mPraiseView != null && currentInterval != timerInterval){
            // Posting to the heart view runs the swap on its thread, and the null check inside
            // then respects a destroy that happened before it ran.
            mPraiseView.post(new Runnable() {
                @Override
                public void run() {
                    if (timer == null){
                        return;
                    }
                    // A cancelled java.util.Timer cannot schedule again, so a fresh one is created
                    // for the new interval.
                    timer.cancel();
                    timer = new Timer();

                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            // TimerTask runs on the timer's own thread; sending a message hands
                            // each tick to HeartHandler's looper.
                            handler.sendEmptyMessage(0);
                        }
                    },0, timerInterval);

                    // Reads timerInterval when the runnable runs, so several quick calls settle on
                    // the latest interval.
                    currentInterval = timerInterval;
                }
            });
        }
    }


    /**
     * Created with the no-argument Handler constructor, so it uses the looper of the thread that
     * built this object. Each message adds one heart.
     */
    class HeartHandler extends Handler {

        public HeartHandler() {
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (mPraiseView != null){
                mPraiseView.addHeart();
            }

        }
    }
}
