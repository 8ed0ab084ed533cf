/*
 * Shows one shop's page: a list header with a static map, name, phone and a role-dependent prompt
 * and action row, above a pull-to-refresh list of the shop's shares and staff. The shop comes
 * either as the serializable "result" extra or by id from the "shopid" extra through a cloud
 * detail search, whose callback parses the POI and binds it like the extra. Staff and share lists
 * and the bind, unbind and claim calls go out as Volley requests built from the shared
 * requestParams map, and separate listener classes handle each outcome. refreshPromptState sets
 * isOwnerFlag, which then decides the settings-menu options and the extras passed to the upload
 * screen.
 */
package com.cytevan.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytevan.BasicActivity;
import com.cytevan.adapter.ShareAdapter;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.MediaItem;
import com.cytevan.model.TopicInfo;
import com.cytevan.model.UserInfo;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.ShopParser;
import com.cytevan.ui.base.ShopClaimManager;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.CookieStore;
import com.cytevan.util.DialogHelper;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.MapLocationManager;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.TextHelper;
import com.cytevan.util.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 美甲商店主页
 */
public class ShopContentActivity extends BasicActivity implements View.OnClickListener, CloudListener, XListView.XListViewListener,
        eu.inmite.android.lib.dialogs.b, eu.inmite.android.lib.dialogs.c {
    /** 滚动视图组件 */
    XListView scrollListView = null;
    private TextView backButton, settingButton, titleText;// 返回事件响应按钮
    private ImageView mapIcon, uploadPhotoIcon, tishiImage;// 上传作品图标, 提示图标
    GridView makersGridView;// 该店美甲师列表
    private RelativeLayout promptLayout, doRl;// 关闭提示图标的Layout
    private TextView nearbyText, phoneText, promptText, doText, todoText;// 店铺名称，店铺电话，提示文字
    TextView noPhotoText, lineView;
    /**
     * Numeric shop id used by every list request; it is parsed from the shop's sku or from the
     * "shopid" extra, and stays 0 when initData finds neither.
     */
    int shopId;
    int position;
    HorizontalScrollView makersScrollView;
    private ImageView promptCloseIcon;
    ProgressBar progressBar;
    /**
     * Rebuilt on each bindShop call; it holds the current shop and receives the scroll, state and
     * tab callbacks this activity forwards.
     */
    private ShopClaimManager shopMenuDialog;

    /**
     * Header inflated in initViews and placed above the list; most shop widgets are looked up
     * inside it, not in the activity layout.
     */
    private View headView = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopcontentactivity_main);
        // Views must exist before initData, because bindShop writes into them when the shop
        // arrives in the intent.
        initViews();
        // initCloud gets this activity, which is the CloudListener, before initData may start a
        // detail search by id.
        MapLocationManager.getInstance().initCloud(this);
        initData();
        // Listeners are bound last, once initViews has filled every field they use.
        bindClickListeners();
    }

    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        promptCloseIcon.setOnClickListener(this);
        promptLayout.setOnClickListener(this);
        todoText.setOnClickListener(this);
        mapIcon.setOnClickListener(this);
        nearbyText.setOnClickListener(this);
        uploadPhotoIcon.setOnClickListener(this);
        phoneText.setOnClickListener(this);
    }

    /**
     * 根据用户角色 与所进入的shop的关系， 设置提示layout和动作按钮是否显示。
     *
     * @param staffInfo 登录用户信息
     */
    final void refreshPromptState(UserInfo staffInfo, GoodsInfo shopInfo) {
        // Nothing changes unless both the user and the shop are known.
        if (null != staffInfo && null != shopInfo) {
            if (staffInfo.getRole() == 2 || staffInfo.getRole() == 3) {
                // The bind prompt shows only when the staff user has no shops yet and the
                // "shopprompt" flag, true by default, has not been cleared by the close icon.
                if (staffInfo.getStaffShops().size() == 0 && CookieStore.getBoolean("shopprompt", true)) {
                    promptLayout.setVisibility(View.VISIBLE);

                    final String s = getResources().getString(R.string.ShopContent_bangding);
                    // Underlines the last four characters of the prompt, e.g. a 10-character
                    // string gets a span from 6 to 10.
                    TextHelper.setUnderlineSpan(this, s, promptText, s.length() - 4, s.length());
                    setOverlayResId(R.drawable.bind_first);

                } else {
                    promptLayout.setVisibility(View.GONE);
                }

                if (staffInfo.getStaffShops().size() != 0) {
                    GoodsInfo staffShop = staffInfo.getStaffShops().get(0);
                    if (staffShop.getSku().equals(shopInfo.getSku())) {
                        doRl.setVisibility(View.GONE);
                        tishiImage.setImageBitmap(ImageUtils.decodeResource(R.drawable.icon_gantan));
                        doText.setText(getResources().getString(R.string.ShopContent_doingthere));
                        todoText.setText(getResources().getString(R.string.ShopContent_nodoingthere));
                        todoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                        isOwnerFlag = true;
                    } else {
                        doRl.setVisibility(View.GONE);
                    }
                } else {
                    doRl.setVisibility(View.GONE);
                }

            } else if (staffInfo.getRole() == 4) {
                // The remark is compared with the user id further down; a remark of "0" or ""
                // counts as no owner, and only then can the claim prompt appear.
                if (shopInfo.getRemark().equals("0") || shopInfo.getRemark().equals("")) {

                    if (staffInfo.getOwnedShops().size() == 0 && CookieStore.getBoolean("shopprompt", true)) {
                        promptLayout.setVisibility(View.VISIBLE);

                        final String s = getResources().getString(R.string.ShopContent_renling);
                        TextHelper.setUnderlineSpan(this, s, promptText, s.length() - 4, s.length());
                        setOverlayResId(R.drawable.claim_first);

                    } else {
                        promptLayout.setVisibility(View.GONE);
                    }
                } else {
                    promptLayout.setVisibility(View.GONE);
                }

                // Ownership is a string match, e.g. user id 57 matches remark "57".
                if (shopInfo.getRemark().equals(String.valueOf(staffInfo.getUserId()))) {
                    doRl.setVisibility(View.GONE);
                    tishiImage.setImageBitmap(ImageUtils.decodeResource(R.drawable.icon_tishi));
                    doText.setText(getResources().getString(R.string.ShopContent_havingthere));
                    todoText.setText(getResources().getString(R.string.ShopContent_nohavingthere));
                    todoText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    isOwnerFlag = true;
                } else {
                    doRl.setVisibility(View.GONE);
                }
            } else {
                // Users with any other role see neither the prompt nor the action row.
                doRl.setVisibility(View.GONE);
                promptLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reused as a one-element list for ShopParser in onGetDetailSearchResult.
     */
    private List<CloudPoiInfo> poiInfoList = new ArrayList<CloudPoiInfo>();
    /** 店铺信息模型 */
    GoodsInfo shopInfo = new GoodsInfo();
    /** 该店美甲师请求 */
    private com.android.volley.toolbox.JsonObjectRequest requestShopStaffs = null;
    /** 美甲师列表Adapter */
    ShareAdapter staffAdapter = null;
    /** 该店美甲师列表 */
    List<TopicInfo> staffList = new ArrayList<TopicInfo>();
    /** 该店作品列表 */
    List<MediaItem> shareList = new ArrayList<MediaItem>();
    /**
     * Page index for load-more; onLoadMore pre-increments it, so the first load-more asks for page
     * 1, i.e. rows from 24.
     */
    int shareOffset = 0;
    /** API请求参数Map */
    private Map<String, Object> requestParams = new HashMap<String, Object>();
    /** 登录用户信息 */
    UserInfo staffInfo = new UserInfo();
    /** 该店铺和登录用户的关系标记 */
    Boolean isOwnerFlag = false;

    /** 解绑 */
    int cancelType = 1;
    /** 绑定 */
    int bindType = 2;

    /**
     * Takes the shop from the "result" extra, or else from the "shopid" string, which starts a
     * cloud detail search; both list requests go out right away either way, with whatever shopId
     * holds.
     */
    private void initData() {
        position = getIntent().getIntExtra("position", -1);
        shopInfo = (GoodsInfo) getIntent().getSerializableExtra("result");
        if (shopInfo != null) {

            bindShop(shopInfo);

            // The sku must be numeric, or parseInt throws NumberFormatException.
            shopId = Integer.parseInt(shopInfo.getSku());

        } else {

            String temp = getIntent().getStringExtra("shopid");
            // Empty ids and the literal text "null" are skipped, leaving shopId at 0.
            if (!TextUtils.isEmpty(temp) && !temp.equals("null")) {
                shopId = Integer.parseInt(temp);
                requestShopDetail(shopId);
            }
        }

        // First page of shares: start 0, count 24, request code 1001.
        loadShopData(0, 24, 1001, shopId);

        // Staff list; request type 23 does not use the start and count arguments.
        requestData(0, 0, 23, shopId, 23);
    }

    /**
     * Fills the header from a shop and rebuilds the claim menu; it runs from initData, from the
     * detail-search callback and after the screens for codes 26 and 28 return, and each time it
     * re-reads the logged-in user.
     */
    private void bindShop(GoodsInfo info) {
        // 初始化弹框
        shopMenuDialog = new ShopClaimManager(this);

        // 登录用户信息
        staffInfo = UserManager.getInstance().getUser();

        if (info != null) {

            shopMenuDialog.updateShopInfo(info);
            shopMenuDialog.setListener(new ShopContentLoadMoreListener(this, info));

            // 根据店铺位置心中经纬度，请求静态地图
            ImageLoader.getInstance().displayImage(MapLocationManager.getInstance().buildStaticMapUrl(info.getOriginalPrice(), info.getPrice(),
                    14), mapIcon);
            // 显示店铺名
            titleText.setText(info.getDescription());
            nearbyText.setText(info.getName());

            // 显示店铺电话(如果没有显示“未有电话信息”)
            if (!info.getCoverUrl().equals("")) {
                // The cover-url field is the text shown as the phone number; onClick splits the
                // same field into numbers to dial.
                phoneText.setText(info.getCoverUrl());
            } else {
                phoneText.setText(getResources().getString(R.string.ShopContent_notelphone));
            }

            // 设置各种提示文字
            if (staffInfo.getUserType() == 1) {
                // The role-based prompt is set only for userType 1; for other users the prompt and
                // action row are left as they are.
                refreshPromptState(staffInfo, info);
            }
        }
    }

    /**
     * The result comes back asynchronously in onGetDetailSearchResult.
     */
    private void requestShopDetail(int shopId) {
        MapLocationManager.getInstance().detailSearch2(shopId);
    }

    /**
     * API请求绑定或者解绑店铺
     *
     * @param type    类型
     * @param params1 是否绑定
     * @param params2 用户ID
     * @param params3 店铺ID
     */
    void requestBindOrCancel(int type, Boolean params1, String params2, String params3) {
        // requestParams is shared with requestData, so it is cleared before each build.
        requestParams.clear();

        // type and params1 pick the method: bindType with true gives nailshop_bind_apply, bindType
        // with false nailshop_cancel_bind_apply, and cancelType with false nailshop_cancel_apply.
        if (type == cancelType) {
            if (params1)
                ;
            else {
                requestParams.put("method", "nailshop_cancel_apply");
            }
        } else {
            if (params1)
                requestParams.put("method", "nailshop_bind_apply");
            else {
                requestParams.put("method", "nailshop_cancel_bind_apply");
            }
        }

        requestParams.put("uid", params2);
        requestParams.put("shop_id", params3);
        String url = ApiClient.buildUrl(requestParams, 88);

        // The success listener gets type, params1 and the user id so it can act on the outcome;
        // errors go to a separate listener.
        com.android.volley.toolbox.JsonObjectRequest sRequest = new ShopContentRequest(this, url, null,
                new ShopContentClaimSuccessListener(this, type, params1, params2), new ShopContentClaimErrorListener(this));
        // The class-name tag lets the Volley queue cancel these requests as a group.
        sRequest.setTag(ShopContentActivity.class.getSimpleName());

        RequestManager.getInstance(this).getRequestQueue().add(sRequest);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        backButton = (TextView) findViewById(R.id.back);
        settingButton = (TextView) findViewById(R.id.setting);
        titleText = (TextView) findViewById(R.id.title);
        scrollListView = (XListView) findViewById(R.id.shop_scroll_view);
        progressBar = (ProgressBar) findViewById(R.id.progress);

        // The header is inflated with no parent and added before setAdapter, which older ListView
        // versions require.
        headView = LayoutInflater.from(this).inflate(R.layout.shopcontentactivity_headview, null);
        scrollListView.addHeaderView(headView);

        scrollListView.setPullLoadEnabled(true);
        scrollListView.setPullRefreshEnabled(true);
        scrollListView.setXListViewListener(this);

        // The adapter is backed by staffList.
        staffAdapter = new ShareAdapter(this, staffList);
        scrollListView.setAdapter(staffAdapter);

        mapIcon = (ImageView) headView.findViewById(R.id.map);
        nearbyText = (TextView) headView.findViewById(R.id.nearby_text);
        phoneText = (TextView) headView.findViewById(R.id.phone_text);
        promptCloseIcon = (ImageView) headView.findViewById(R.id.prompt_close);
        promptText = (TextView) headView.findViewById(R.id.prompt_text);
        promptLayout = (RelativeLayout) headView.findViewById(R.id.prompt_rl);
        doRl = (RelativeLayout) headView.findViewById(R.id.do_rl);
        doText = (TextView) headView.findViewById(R.id.do_text);
        todoText = (TextView) headView.findViewById(R.id.todo_text);
        tishiImage = (ImageView) headView.findViewById(R.id.tishiimage);
        uploadPhotoIcon = (ImageView) headView.findViewById(R.id.upload_photo_icon);
        noPhotoText = (TextView) headView.findViewById(R.id.no_photo);
        makersScrollView = (HorizontalScrollView) headView.findViewById(R.id.hs_shopadapter_makers);
        makersGridView = (GridView) headView.findViewById(R.id.gv_shopmakers);
        lineView = (TextView) headView.findViewById(R.id.line);

    }

    /**
     * One handler for every header and title click, dispatched on view id.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;

            case R.id.setting:
                if (shopInfo != null) {
                    if (isOwnerFlag) {
                        if (staffInfo.getRole() == 4) {
                            // Owners get one option to leave, worded by role.
                            shopMenuDialog.showShopOperationDialog(isOwnerFlag, "我不是店主了");
                        }
                        if (staffInfo.getRole() == 2 || staffInfo.getRole() == 3) {
                            shopMenuDialog.showShopOperationDialog(isOwnerFlag, "我不在这家店工作了");
                        }
                    } else {
                        if (staffInfo.getRole() == 4) {
                            shopMenuDialog.showShopOperationDialog(isOwnerFlag, "我是这家店的店主");
                        }
                        if (staffInfo.getRole() == 2 || staffInfo.getRole() == 3) {
                            shopMenuDialog.showShopOperationDialog(isOwnerFlag, "我在这家店工作");
                        }
                        if (staffInfo.getRole() == 1 || staffInfo.getRole() == 0) {
                            // Roles 0 and 1 with no link are offered both the owner claim and the
                            // staff option.
                            shopMenuDialog.showShopOperationDialog(isOwnerFlag, "我是这家店的店主", "我在这家店工作");
                        }
                    }
                }

                break;

            case R.id.phone_text:

                if (shopInfo != null && !TextUtils.isEmpty(shopInfo.getCoverUrl())) {

                    String callNumber = shopInfo.getCoverUrl();

                    String[] numberArray;

                    // Parentheses are stripped and commas split numbers, e.g. "(021)123,456"
                    // becomes ["021123", "456"].
                    if (callNumber.contains("(")) {
                        callNumber = callNumber.replace("(", "").replace(")", "");
                    }

                    if (callNumber.contains(",")) {
                        numberArray = callNumber.split(",");
                    } else {
                        numberArray = new String[]{callNumber};
                    }

                    DialogHelper.getInstance().showCallDialog(this, "拨打电话", numberArray);
                }
                break;

            case R.id.prompt_rl:
                if (staffInfo != null && shopInfo != null) {
                    if (staffInfo.getRole() == 2 || staffInfo.getRole() == 3) {
                        // A visible progress bar marks a request in flight, so repeated taps send
                        // nothing more.
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                            requestBindOrCancel(bindType, true, staffInfo.getUserId() + "", shopInfo.getSku());
                        }
                    } else if (staffInfo.getRole() == 4) {

                        intent.setClass(this, ShopClaimAutherActivity.class);
                        intent.putExtra("uid", staffInfo.getUserId());
                        intent.putExtra("result", shopInfo);
                        // Request code 28 brings onActivityResult back to rebind the shop and
                        // refresh the prompt.
                        startActivityForResult(intent, 28);
                    }
                }
                break;

            case R.id.prompt_close:
                promptLayout.setVisibility(View.GONE);
                // The stored flag keeps refreshPromptState from showing the prompt on later
                // visits.
                CookieStore.putBoolean("shopprompt", false);
                break;

            case R.id.map:
                openMap();
                break;

            case R.id.nearby_text:
                openMap();

                break;

            case R.id.upload_photo_icon:
                StatisticsManager.getInstance().trackEvent("clickCreateOpusAtShopDetailsPage", "userIdentity", UserManager.getInstance().getUser().getRole() + "");

                Intent intent2 = new Intent();
                intent2.setClass(this, PhotoShareActivity.class);

                // Shop extras are added only for userType 1, and the maker id and name only when
                // the user is linked to this shop.
                if (staffInfo.getUserType() == 1) {
                    if (isOwnerFlag) {
                        intent2.putExtra("shopId", shopInfo.getSku());
                        intent2.putExtra("shopName", shopInfo.getDescription());
                        intent2.putExtra("makerId", staffInfo.getUserId());
                        intent2.putExtra("makerName", staffInfo.getUserName());
                    } else {
                        intent2.putExtra("shopId", shopInfo.getSku());
                        intent2.putExtra("shopName", shopInfo.getDescription());
                    }
                }
                startActivity(intent2);
                break;

            case R.id.todo_text:
                if (staffInfo != null && shopInfo != null) {
                    if (staffInfo.getRole() == 2 || staffInfo.getRole() == 3) {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                            // For staff this sends nailshop_cancel_bind_apply; the role-4 branch
                            // below sends nailshop_cancel_apply.
                            requestBindOrCancel(bindType, false, staffInfo.getUserId() + "", shopInfo.getSku());
                        }
                    } else if (staffInfo.getRole() == 4) {
                        if (progressBar.getVisibility() != View.VISIBLE) {
                            progressBar.setVisibility(View.VISIBLE);
                            requestBindOrCancel(cancelType, false, staffInfo.getUserId() + "", shopInfo.getSku());
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 打开百度地图
     */
    private void openMap() {
        if (shopInfo != null) {
            Intent intent = new Intent();
            intent.setClass(this, ShopClaimBaiduMapActivity.class);
            intent.putExtra("type", 88);
            // Coordinates go as integer millionths of a degree, truncated: a price of 39.915
            // becomes 39915000 for "lat", and originalPrice gives "lon" the same way.
            intent.putExtra("lat", (int) (shopInfo.getPrice() * 1E6));
            intent.putExtra("lon", (int) (shopInfo.getOriginalPrice() * 1E6));
            intent.putExtra("zoom", 14);
            startActivity(intent);
        }
    }

    /**
     * Forwards the scroll distance to the claim menu.
     */
    @Override
    public void d(int dy) {
        shopMenuDialog.onScrolled(dy);
    }

    @Override
    public void b(int state) {
        shopMenuDialog.startPerfectActivity(state);
    }

    @Override
    public void c(int position2) {
        shopMenuDialog.onTabChanged(position2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // initCloud is called with this activity again on each resume, not only in onCreate.
        MapLocationManager.getInstance().initCloud(this);
        StatisticsManager.getInstance().trackEvent("enterShopDetailsPage", "userIdentity", UserManager.getInstance().getUser().getRole() + "");
    }

    @Override
    public void onGetDetailSearchResult(DetailSearchResult result, int arg1) {
        // Only a result with a POI is used; it is wrapped in a one-element list for ShopParser,
        // and the first parsed shop replaces shopInfo, while shopId keeps the value from the
        // "shopid" extra.
        if (result.poiInfo != null) {
            poiInfoList.clear();
            poiInfoList.add(result.poiInfo);
            if (ShopParser.getInstance().toShops(poiInfoList).size() != 0) {
                shopInfo = ShopParser.getInstance().toShops(poiInfoList).get(0);
                bindShop(shopInfo);
            }
        }
    }

    @Override
    public void onGetSearchResult(CloudSearchResult arg0, int arg1) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 26 and 28 rebind the shop whatever the result code is, and refresh the prompt with
        // the user re-read from UserManager.
        if (requestCode == 26 ||
                requestCode == 28) { // 28 auther.

            bindShop(shopInfo);
            refreshPromptState(UserManager.getInstance().getUser(), shopInfo);
        }
    }

    /**
     * Always a share-list request, type 24.
     */
    private void loadShopData(int startIndex, int offset, int requestCode, int shopId) {
        requestData(startIndex, offset, requestCode, shopId, 24);
    }

    /**
     * 请求该店铺的美甲师和作品列表
     *
     * @param startIndex  起始页号
     * @param offset    偏移量
     * @param requestCode 刷新或者加载更多
     * @param shopId    店铺ID
     * @param requestType 请求类型
     */
    private void requestData(int startIndex, int offset, int requestCode, int shopId, int requestType) {
        com.sina.weibo.sdk.d.a_2.e("shop", "==" + this.shopId);
        switch (requestType) {
            // 获取该店美甲师列表
            case 23:
                // Staff requests send only the method and shop id.
                requestParams.clear();
                requestParams.put("method", "get_shop_staffs");
                requestParams.put("shop_id", shopId);
                break;

            // 获取商店的作品列表
            case 24:
                requestParams.clear();
                requestParams.put("method", "share_list");
                requestParams.put("count", offset + "");
                // start is a row offset, not a page: page 2 with 24 per page gives start 48.
                requestParams.put("start", startIndex * offset);
                requestParams.put("shop_id", shopId);
                break;

            default:
                break;
        }

        String url = ApiClient.buildUrl(requestParams, requestType);
        // The field holds only the latest request; the listeners receive requestType and
        // requestCode, 1001 for refresh and 1002 for load-more.
        requestShopStaffs = new ShopContentDataRequest(this, url, null, new ShopContentDataListener(this, requestType, requestCode),
                new ShopContentDataErrorListener(this, requestCode));
        // 20-second initial timeout, up to 3 retries, backoff multiplier 1.0.
        requestShopStaffs.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 3, 1.0F));

        RequestManager.getInstance(this).getRequestQueue().add(requestShopStaffs);
    }

    /**
     * XListView 刷新事件回调接口
     */
    @Override
    public void onRefresh() {
        // Refresh reloads only the first page of shares with code 1001; the staff list is not
        // requested again.
        loadShopData(0, 24, 1001, shopId);
    }

    /**
     * XListView 加载更多事件回调接口
     */
    @Override
    public void onLoadMore() {
        loadShopData(++shareOffset, 24, 1002, shopId);
    }
}
