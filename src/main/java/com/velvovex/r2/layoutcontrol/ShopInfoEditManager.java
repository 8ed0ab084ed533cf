/*
 * Drives a shop information form in one of two modes chosen by the create flag: setting up a new
 * shop, or editing the current shop after fetching its data from the server. renderShopKeeperView
 * builds the rows into a ShopInfoHelpBean, shows them through a ShopInformAdapter, and sends row
 * clicks by position to the photo upload, a text edit screen or the city chooser. Each edit writes
 * the new value both into its row and into whichever post bean the mode uses. saveInfo validates
 * that bean, then sends a create or an update request, and onSaveSuccess finishes the flow.
 * setCreate must be called before renderShopKeeperView, and the host activity must forward its
 * onActivityResult here so the city choice is applied.
 */
package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.cytevan.core.business_center.models.LocationModel;
import com.cytevan.core.business_center.utils.BaiDuMapUtilInit;
import com.velvovex.r2.activity.CityChoiceActivity;
import com.velvovex.r2.activity.CommEditActivity;
import com.velvovex.r2.adapter.ShopInformAdapter;
import com.velvovex.r2.aliyunoss.AliyunManagerFactory;
import com.velvovex.r2.aliyunoss.PutObjectSamples;
import com.velvovex.r2.bean.CityChoiceIdBean;
import com.velvovex.r2.bean.ShopInfoEditPostBean;
import com.velvovex.r2.bean.ShopInfoHelpBean;
import com.velvovex.r2.bean.ShopSetupPostBean;
import com.velvovex.r2.bean.ShopSetupResultBean;
import com.velvovex.r2.bean.UserInfoResultBean;
import com.velvovex.r2.beancontrol.UserInfoBeanControl;
import com.velvovex.r2.control.UpdateShopPhotoControl;
import com.velvovex.r2.datacontrol.UserInfoResultDataControl;
import com.velvovex.r2.layout.ShopInformView;
import com.velvovex.r2.net.RetroitRequset;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ActivityManager;
import com.velvovex.r2.util.GlideWrapper;
import com.velvovex.r2.util.JsonUtil;
import com.velvovex.r2.util.LoginSuccess;
import com.velvovex.r2.util.PictureUtil;
import com.velvovex.r2.util.StringTools;
import com.trello.rxlifecycle.ActivityLifecycleProvider;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 商铺信息相关请求控制类
 */
public class ShopInfoEditManager implements Viewmanager {
    /**
     * Log tag for every Log call in this class, including the caught exceptions in validateInput,
     * onSaveSuccess and upLoadImage.
     */
    private static final String TAG = "ShopInfoEditManager";
    /**
     * Screen that owns the list; this class gives it the adapter and click listener and asks it to
     * refresh.
     */
    private ShopInformView view;
    /**
     * Row model shared with the adapter; it is created once and its item list is replaced on each
     * buildItemList call.
     */
    private ShopInfoHelpBean shopInfoHelpBean;
    /**
     * Created lazily by the first showInfoView call, so the row update methods rely on that call
     * having run.
     */
    private ShopInformAdapter informAdapter;
    /**
     * Id of the fetched shop, set only in edit mode when the shop info arrives.
     */
    private int shopId;
    /**
     * Payload for the update request in edit mode; filled by createEditPostBean once the fetch
     * returns, so it is null until then.
     */
    private ShopInfoEditPostBean shopInfoEditPostBean;
    /**
     * Payload for the create request, made fresh in create mode by renderShopKeeperView.
     */
    private ShopSetupPostBean shopSetupPostBean;
    /**
     * Mode switch read by almost every method to pick the post bean and the request.
     */
    private boolean create;


    /**
     * The view is kept for the lifetime of this manager; no rendering happens until
     * renderShopKeeperView is called.
     */
    public ShopInfoEditManager(ShopInformView view) {
        this.view = view;
    }

    /**
     * Row order here is the contract for the click switch and the update methods, which index rows
     * 0 to 4 by position; reordering rows breaks both. A fifth row is added only in create mode.
     */
    private void buildItemList(ShopSetupResultBean shopSetupResultBean) {
        if (shopInfoHelpBean == null) {
            shopInfoHelpBean = new ShopInfoHelpBean();
        }
        List<ShopInfoHelpBean.Item> itemList = new ArrayList<ShopInfoHelpBean.Item>();
        ShopInfoHelpBean.Item item1 = new ShopInfoHelpBean.Item();
        item1.setKey("店铺头图");
        item1.setValue(shopSetupResultBean.getHeadFigureUrl());
        itemList.add(item1);
        ShopInfoHelpBean.Item item2 = new ShopInfoHelpBean.Item();
        item2.setKey("店铺名");
        item2.setValue(shopSetupResultBean.getName());
        itemList.add(item2);
        ShopInfoHelpBean.Item item3 = new ShopInfoHelpBean.Item();
        item3.setKey("所在城市");
        // The three region names are each passed through StringTools.solveEmptyStr and joined with
        // no separator, so a state, city and area show as one string.
        item3.setValue(StringTools.solveEmptyStr(shopSetupResultBean.getStateName())
                + StringTools.solveEmptyStr(shopSetupResultBean.getCityName())
                + StringTools.solveEmptyStr(shopSetupResultBean.getAreaName()));
        itemList.add(item3);
        ShopInfoHelpBean.Item item4 = new ShopInfoHelpBean.Item();
        item4.setKey("店铺地址");
        // Only the address row gets an explicit type; the others keep whatever the default in
        // ShopInfoHelpBean.Item is.
        item4.setType(4);
        item4.setValue(shopSetupResultBean.getAddress());
        itemList.add(item4);
        // In create mode the owner name row starts empty, and validateInput later insists it is
        // filled.
        if (create) {
            ShopInfoHelpBean.Item item5 = new ShopInfoHelpBean.Item();
            item5.setKey("店主姓名");
            item5.setValue("");
            itemList.add(item5);
        }
        shopInfoHelpBean.setItemList(itemList);
    }

    @Override
    public void reRenderView(Activity activity, Context viewContext) {
        //do nothing
    }

    public boolean isCreate() {
        return create;
    }

    /**
     * Must be set before renderShopKeeperView, since that method reads the flag once to choose
     * between an empty form and a server fetch.
     */
    public void setCreate(boolean create) {
        this.create = create;
    }

    @Override
    public void renderShopKeeperView(final Activity activity, final Context viewContext) {
        // Create mode skips the network and renders rows from an empty result bean, so every row
        // starts with whatever values a new ShopSetupResultBean holds.
        if (isCreate()) {
            shopSetupPostBean = new ShopSetupPostBean();
            ShopSetupResultBean shopSetupResultBean = new ShopSetupResultBean();
            showInfoView(activity, viewContext, shopSetupResultBean);
        } else {
            // The activity is cast to ActivityLifecycleProvider, so the host must implement it or
            // this throws ClassCastException; the cast ties the request to that activity's
            // lifecycle.
            RetroitRequset.getInstance().getShopInfo(activity, viewContext, ((ActivityLifecycleProvider) activity))
                    .subscribe(new SimpleAction() {
                        @Override
                        public void onNext(Object o) {
                            handleShopInfo((ShopSetupResultBean) o);
                        }

                        public void handleShopInfo(ShopSetupResultBean shopSetupResultBean) {
                            Log.i(TAG, "onSucess: " + shopSetupResultBean);
                            // The edit payload is copied from the server result before the rows
                            // are shown, so later edits start from the stored values.
                            createEditPostBean(shopSetupResultBean);
                            shopId = shopSetupResultBean.getId();
                            showInfoView(activity, viewContext, shopSetupResultBean);
                        }
                    });
        }
        // The listener is set in both modes, right away and before any fetch finishes; a click
        // arriving first would read the row list before it is built.
        view.setOnListViewItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // Read before the switch so each edit screen opens prefilled with the row's
                // current text.
                final String value = shopInfoHelpBean.getItemList().get(position).getValue();
                switch (position) {
                    case 0:
                        // Position 0 is the photo row; the upload result updates the row and the
                        // post bean in handlePhotoUploaded.
                        uploadShopPhoto(activity, viewContext);
                        break;
                    case 1:
                        // The callback updates state, then closes the edit screen it was given,
                        // which returns the user to this list.
                        CommEditActivity.startForResult(activity, "编辑店铺名", value, "确定", new CommEditActivity.Callback() {
                            @Override
                            public void onFinish(Activity activity, Context context, String result) {
                                updateShopName(result);
                                activity.finish();
                            }
                        });
                        break;
                    case 2:
                        // Position 2 opens the city chooser; its answer comes back through
                        // onActivityResult rather than a callback.
                        startCityChoice(activity, viewContext);
                        break;
                    case 3:
                        CommEditActivity.startForResult(activity, "编辑店铺地址", value, "确定", new CommEditActivity.Callback() {
                            @Override
                            public void onFinish(Activity activity, Context context, String result) {
                                updateShopAddress(result);
                                activity.finish();
                            }
                        });
                        break;
                    // Position 4 exists only in create mode, so in edit mode the switch never sees
                    // this case.
                    case 4:
                        CommEditActivity.startForResult(activity, "编辑店主姓名", value, "确定", new CommEditActivity.Callback() {
                            @Override
                            public void onFinish(Activity activity, Context context, String result) {
                                updateShopKeeperName(result);
                                activity.finish();
                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Picks and uploads a photo through UpdateShopPhotoControl, then stores the returned URL in
     * the row and the active post bean.
     */
    private void uploadShopPhoto(final Activity activity, final Context viewContext) {
        new UpdateShopPhotoControl(activity, viewContext, (ActivityLifecycleProvider) activity)
                .postToAliyun(viewContext)
                .filter(new Func1<UpdateShopPhotoControl.UploadPhotoEvent, Boolean>() {
                    @Override
                    public Boolean call(UpdateShopPhotoControl.UploadPhotoEvent uploadPhotoEvent) {
                        return uploadPhotoEvent.success;
                    }
                })
                .subscribe(new SimpleAction() {
                    @Override
                    public void onNext(Object o) {
                        handlePhotoUploaded((UpdateShopPhotoControl.UploadPhotoEvent) o);
                    }

                    public void handlePhotoUploaded(UpdateShopPhotoControl.UploadPhotoEvent event) {
                        // The local bitmap, when present, is shown at once in the header row; the
                        // list is refreshed either way.
                        if (event.bitmap != null) {
                            informAdapter.setHeadBitmap(event.bitmap);
                        }
                        view.refreshListView();
                        if (isCreate()) {
                            shopSetupPostBean.setHeadFigureUrl(event.url);
                        } else {
                            shopInfoEditPostBean.setHeadFigureUrl(event.url);
                        }
                        // The row's value becomes the uploaded URL, which the edit screen and
                        // validation then see.
                        shopInfoHelpBean.getItemList().get(0).setValue(event.url);
                    }
                });
    }

    /**
     * Checks run in form order, and only the first missing field is toasted. An exception is only
     * logged, after which the method returns false and nothing is submitted.
     */
    private boolean validateInput(Activity activity, Context viewContext) {
        try {
            // In edit mode this reads the payload made by createEditPostBean; if the fetch has not
            // returned, the bean is null and the exception path below returns false.
            String headUrl = isCreate() ? shopSetupPostBean.getHeadFigureUrl() : shopInfoEditPostBean.getHeadFigureUrl();
            if (StringTools.isEmpty(headUrl)) {
                showToast(activity, viewContext, "请选择头像");
                return false;
            }

            String shopName = isCreate() ? shopSetupPostBean.getName() : shopInfoEditPostBean.getName();
            if (StringTools.isEmpty(shopName)) {
                showToast(activity, viewContext, "请填写店铺名字");
                return false;
            }
            // A state id of 0 is treated as no city chosen; the ids are set only in
            // onActivityResult or copied from the server.
            int stateId = isCreate() ? shopSetupPostBean.getStateId() : shopInfoEditPostBean.getStateId();
            if (stateId == 0) {
                showToast(activity, viewContext, "请选择店铺所在城市");
                return false;
            }
            String address = isCreate() ? shopSetupPostBean.getAddress() : shopInfoEditPostBean.getAddress();
            if (StringTools.isEmpty(address)) {
                showToast(activity, viewContext, "请填写店铺地址");
                return false;
            }
            // The owner name is required only in create mode, matching the fifth row that exists
            // only in that mode.
            if (isCreate()) {
                String userName = shopSetupPostBean.getUserName();
                if (StringTools.isEmpty(userName)) {
                    showToast(activity, viewContext, "请填写店主姓名");
                    return false;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "onClick: ", e);
            return false;
        }
        return true;
    }

    @Override
    public void renderShopManagerView(Activity activity, Context viewContext) {

    }

    @Override
    public void renderShopClerkView(Activity activity, Context viewContext) {

    }

    /**
     * Public entry for the save action: nothing is sent unless every check in validateInput
     * passes.
     */
    public void saveInfo(final Activity activity, final Context viewContext) {
        if (validateInput(activity, viewContext)) {
            submitInfo(activity, viewContext);
        }
    }

    /**
     * Only the activity is used for the toast; viewContext is accepted but not read.
     */
    private void showToast(Activity activity, Context viewContext, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }


    /**
     * Copies the cached map location into the active post bean; when the cache is empty the
     * coordinates stay as they were, which in edit mode are the values copied from the server.
     */
    private void updateLocation(Activity activity, Context viewContext) {
        LocationModel locationModel = BaiDuMapUtilInit.getInstance().getMapCache();
        if (locationModel != null) {
            if (isCreate()) {
                shopSetupPostBean.setLatitude(locationModel.getLatitude());
                shopSetupPostBean.setLongitude(locationModel.getLongitude());
            } else {
                shopInfoEditPostBean.setLatitude(locationModel.getLatitude());
                shopInfoEditPostBean.setLongitude(locationModel.getLongitude());
            }
        }
    }


    private void startCityChoice(Activity activity, Context viewContext) {
        updateLocation(activity, viewContext);
        // The request code 650 must match the one checked in onActivityResult, or the chosen city
        // is ignored.
        CityChoiceActivity.startForResult(activity, 650);
    }


    /**
     * Updates row 4 and the adapter; only the create payload gets the name, as that row exists
     * only in create mode.
     */
    private void updateShopKeeperName(String result) {
        shopInfoHelpBean.getItemList().get(4).setValue(result);
        informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
        informAdapter.notifyDataSetChanged();
        if (isCreate()) {
            shopSetupPostBean.setUserName(result);
        }
    }

    /**
     * Builds a new edit payload from the fetched shop and replaces the field, so a second fetch
     * discards any earlier edits.
     */
    private void createEditPostBean(ShopSetupResultBean shopSetupResultBean) {
        ShopInfoEditPostBean shopInfoEditPostBean = new ShopInfoEditPostBean();
        shopInfoEditPostBean.setAreaId(shopSetupResultBean.getAreaId());
        shopInfoEditPostBean.setAddress(shopSetupResultBean.getAddress());
        shopInfoEditPostBean.setHeadFigureUrl(shopSetupResultBean.getHeadFigureUrl());
        shopInfoEditPostBean.setCityId(shopSetupResultBean.getCityId());
        shopInfoEditPostBean.setLatitude(shopSetupResultBean.getLatitude());
        shopInfoEditPostBean.setLongitude(shopSetupResultBean.getLongitude());
        shopInfoEditPostBean.setName(shopSetupResultBean.getName());
        shopInfoEditPostBean.setStateId(shopSetupResultBean.getStateId());
        this.shopInfoEditPostBean = shopInfoEditPostBean;
    }

    /**
     * Serialises whichever payload the current mode uses.
     */
    private String buildPostJson() {
        return isCreate() ? JsonUtil.toJson(shopSetupPostBean) : JsonUtil.toJson(shopInfoEditPostBean);
    }

    private void submitInfo(final Activity activity, final Context viewContext) {
        // The location is refreshed right before sending so the request carries the latest cached
        // coordinates.
        updateLocation(activity, viewContext);
        if (isCreate()) {
            RetroitRequset.getInstance().shopSetUp(activity, viewContext, (ActivityLifecycleProvider) activity, shopSetupPostBean)
                    .subscribe(new SimpleAction() {
                        @Override
                        public void onNext(Object o) {
                            handleSubmitResult((ShopSetupResultBean) o);
                        }

                        public void handleSubmitResult(ShopSetupResultBean shopSetupResultBean) {
                            onSaveSuccess(activity, viewContext, shopSetupResultBean);
                        }
                    });
        } else {
            RetroitRequset.getInstance().shopUpdate(activity, viewContext, (ActivityLifecycleProvider) activity, shopInfoEditPostBean)
                    .subscribe(new SimpleAction() {
                        @Override
                        public void onNext(Object o) {
                            handleSubmitResult((ShopSetupResultBean) o);
                        }

                        public void handleSubmitResult(ShopSetupResultBean shopSetupResultBean) {
                            onSaveSuccess(activity, viewContext, shopSetupResultBean);
                        }
                    });
        }
    }

    /**
     * Runs after a successful create or update response and decides where the user goes next.
     */
    private void onSaveSuccess(final Activity activity, final Context viewContext, ShopSetupResultBean shopSetupResultBean) {
        try {
            if (isCreate()) {
                // Clears the cached image for the submitted head URL; wrapped in try so a cache
                // failure is only logged and does not stop the success flow.
                GlideWrapper.clearCache(shopSetupPostBean.getHeadFigureUrl());
            } else {
                GlideWrapper.clearCache(shopInfoEditPostBean.getHeadFigureUrl());
            }
        } catch (Exception e) {
            Log.e(TAG, "onSucess: ", e);
        }
        if (isCreate()) {
            Toast.makeText(activity, "开店成功", Toast.LENGTH_LONG).show();
            if (shopSetupResultBean != null) {
                // The new shop id from the response is stored in the user info data; a null
                // response skips this but still continues the flow.
                int shopId = shopSetupResultBean.getId();
                UserInfoResultDataControl.getInstance(viewContext).setShopId(shopId);
            }
            // Every other activity is finished first, so after the jump the current activity is
            // the only one left from the old stack.
            ActivityManager.getInstance().finishAllActivityExceptThis(activity);
            // User info is reloaded before the login jump runs, and the jump happens only when
            // that request emits.
            UserInfoBeanControl.getUserInfo(activity, viewContext, (ActivityLifecycleProvider) activity)
                    .subscribe(new SimpleAction() {
                        @Override
                        public void onNext(Object o) {
                            handleUserInfo((UserInfoResultBean) o);
                        }

                        public void handleUserInfo(UserInfoResultBean userInfoResultBean) {
                            LoginSuccess.loginSuccessJump(activity);
                        }
                    });
        } else {
            // In edit mode the screen simply closes after a toast.
            Toast.makeText(activity, "修改成功", Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }


    /**
     * Must be called from the host activity's onActivityResult; only the city chooser result with
     * request code 650 and RESULT_OK is handled, and all others are ignored.
     */
    public void onActivityResult(Activity activity, Context viewContext, int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 650) {
            // The extras are expected to hold the display text under "result" and the id bean
            // under "RESULTBEAN"; missing data or extras throw here.
            Bundle bundle = data.getExtras();
            String result = bundle.getString("result");
            CityChoiceIdBean cityChoiceIdBean = bundle.getParcelable("RESULTBEAN");
            // Row 2 gets the display text while the state, city and area ids go into the active
            // payload, which validateInput later checks.
            shopInfoHelpBean.getItemList().get(2).setValue(result);
            informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
            if (isCreate()) {
                shopSetupPostBean.setStateId(cityChoiceIdBean.getStateId());
                shopSetupPostBean.setCityId(cityChoiceIdBean.getCityId());
                shopSetupPostBean.setAreaId(cityChoiceIdBean.getAreaId());
            } else {
                shopInfoEditPostBean.setStateId(cityChoiceIdBean.getStateId());
                shopInfoEditPostBean.setCityId(cityChoiceIdBean.getCityId());
                shopInfoEditPostBean.setAreaId(cityChoiceIdBean.getAreaId());
            }
            informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
            informAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Rebuilds the rows from the given result; the first call creates the adapter and attaches it
     * to the view, and later calls rebind and notify the existing adapter.
     */
    private void showInfoView(final Activity activity, final Context viewContext, ShopSetupResultBean shopSetupResultBean) {
        buildItemList(shopSetupResultBean);
        if (informAdapter == null) {
            informAdapter = new ShopInformAdapter(viewContext, LayoutInflater.from(activity));
            informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
            view.setListViewAdapter(informAdapter);
        } else {
            informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
            informAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Writes the edited name into row 1 and the active payload, keeping the display and the
     * request in step.
     */
    private void updateShopName(String shopName) {
        shopInfoHelpBean.getItemList().get(1).setValue(shopName);
        informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
        informAdapter.notifyDataSetChanged();
        if (isCreate()) {
            shopSetupPostBean.setName(shopName);
        } else {
            shopInfoEditPostBean.setName(shopName);
        }
    }

    /**
     * Writes the edited address into row 3 and the active payload; an empty result is kept and
     * then rejected by validateInput on save.
     */
    private void updateShopAddress(String shopAddress) {
        shopInfoHelpBean.getItemList().get(3).setValue(shopAddress);
        informAdapter.setShopInfoHelpBean(shopInfoHelpBean);
        informAdapter.notifyDataSetChanged();
        if (isCreate()) {
            shopSetupPostBean.setAddress(shopAddress);
        } else {
            shopInfoEditPostBean.setAddress(shopAddress);
        }
    }

    /**
     * Uploads headImg through the Aliyun OSS manager with the camera head path and a fixed key
     * argument; the outcome is delivered to resultCallBack, and any exception thrown while
     * starting is only logged.
     */
    private void upLoadImage(Activity activity, Context viewContext, String headImg, PutObjectSamples.ResultCallBack resultCallBack) {
        try {
            String cameraHeadPath = PictureUtil.getCameraHeadPath(viewContext);
            AliyunManagerFactory.INSTANCE.getAliyunManager(viewContext, "http://oss-cn-shanghai.aliyuncs.com")
                    .upLoad(headImg, cameraHeadPath, "avatarrr", resultCallBack);
        } catch (Exception e) {
            Log.e(TAG, "sendHeadImg: ", e);
        }
    }

}
