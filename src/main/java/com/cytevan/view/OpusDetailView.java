/*
 * Builds the detail page for one shared work, taken from a list at a given position. The
 * constructor inflates a list view plus a header, binds the tags and fields of the list entry,
 * fetches the full detail from the server and wires the click handlers. When the detail reply
 * arrives, it replaces opus both here and in the caller's list. It then rebinds the text fields
 * and comment adapter and fills the shop and maker links. Clicks on the cover, author, shop and
 * maker open other activities with ids read from opus, shop and artist, each guarded against null.
 */
package com.cytevan.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.cytevan.MJLApplication;
import com.cytevan.activity.HomeContentActivity;
import com.cytevan.activity.OtherUserActivity;
import com.cytevan.activity.PhotoActivity;
import com.cytevan.activity.PhotoImageActivity;
import com.cytevan.activity.R;
import com.cytevan.activity.ShopContentActivity;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.adapter.TagsAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.TopicParser;
import com.cytevan.model.ImageInfo;
import com.cytevan.model.MediaItem;
import com.cytevan.model.TopicInfo;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.CookieStore;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 作品详情界面
 *
 */
public class OpusDetailView implements View.OnClickListener {

    /**
     * The current work: it starts as the list entry and is replaced by the parsed detail. It stays
     * null when position is not below the list size, and then no binding, request or listener
     * setup happens.
     */
    TopicInfo opus = null;
    /**
     * The same list object the caller passed in, so the detail written back at position is visible
     * to the caller.
     */
    List<TopicInfo> opusList = new ArrayList<TopicInfo>();
    int position;
    private JsonObjectRequest request = null;
    /**
     * artist and shop are filled only by the detail reply and are read by onClick. Before the
     * reply arrives, their clicks do nothing.
     */
    MediaItem artist;
    ImageInfo shop;
    private final int detailType = 27;
    private Boolean loading = false;
    private Map<String, Object> params = new HashMap<String, Object>();
    private RelativeLayout titleLayout;
    private View rootView;
    private View headView;
    XListView listView;

    ProgressBar progressBar;
    ScaleImageView coverImage;
    private TextView contentText;//作品内容
    private LinearLayout userLayout;//点击查看作品作者
    private TextView usernameText;//作者
    private TextView timeText;//发布作品时间
    private ImageView avatarImage;//作者头像
    GridView tagGrid;//标签列表
    LinearLayout shopMakerLayout;//美甲店师傅布局
    TextView shopNameText;//进入美甲店详情
    TextView makerNameText;//查看师傅详情
    private TextView identityText;//美甲师身份
    TextView labelText;//标签文本

    /**
     * Built by bindTags before bindOpus runs, because bindOpus always notifies it.
     */
    CommentAdapter tagAdapter;

    Context context;

    public OpusDetailView(Context context, List<TopicInfo> opusList,
                          int position) {
        this.context = context;
        this.opusList = opusList;
        this.position = position;
        // With position 5 and a list of 5 items, the check fails and opus stays null.
        if (this.position < this.opusList.size()) {
            opus = this.opusList.get(this.position);
        }
        initViews();

        if (opus != null) {
            // bindTags must come first: it creates tagAdapter, which bindOpus notifies, and it
            // adds headView to the list before the adapter is set.
            bindTags(opus);
            bindOpus(opus, true);

            // The id sent as share_id is opus.getCover(). Type 27 selects the share_detail
            // request, the only type whose reply is handled.
            loadDetail(opus.getCover(), 27);
            bindListeners();
        }
        // Fires even when opus is null, so every construction is counted.
        StatisticsManager.getInstance().trackEvent("enterOpusDetailsPage", "userIdentity", UserManager.getInstance().getUser().getUserId() + "");

    }

    private void initViews() {
        rootView = LayoutInflater.from(context).inflate(R.layout.photo_view, null);
        headView = LayoutInflater.from(context).inflate(R.layout.photo_adapt_head, null);
        // The XListView comes from rootView, but every other view lives in headView, which later
        // becomes the list's header.
        listView = (XListView) ViewUtils.findView(rootView, R.id.photo_lv);

        progressBar = (ProgressBar) ViewUtils.findView(headView, R.id.pb_photoadapter_imageprogressbar);
        coverImage = (ScaleImageView) ViewUtils.findView(headView, R.id.iv_photoadapter_bar);
        contentText = (TextView) ViewUtils.findView(headView, R.id.tv_photoadapter_concent);
        userLayout = (LinearLayout) ViewUtils.findView(headView, R.id.ly_photoadapter_user);
        usernameText = (TextView) ViewUtils.findView(headView, R.id.tv_photoadapter_username);
        timeText = (TextView) ViewUtils.findView(headView, R.id.tv_photoadapter_time);
        avatarImage = (ImageView) ViewUtils.findView(headView, R.id.iv_photoadapter_avadar);
        tagGrid = (GridView) ViewUtils.findView(headView, R.id.gv_photoadapter_tags);
        shopMakerLayout = (LinearLayout) ViewUtils.findView(headView, R.id.ly_photoadapter_shop_maker);
        shopNameText = (TextView) ViewUtils.findView(headView, R.id.tv_photo_shopname);
        makerNameText = (TextView) ViewUtils.findView(headView, R.id.tv_photo_makername);
        identityText=(TextView)ViewUtils.findView(headView,R.id.tv_photoadapter_user_identity);
        labelText=(TextView)ViewUtils.findView(headView,R.id.tv);

    }

    private void loadDetail(final String shareId, final int type) {

        // The shared params map is cleared so that keys from an earlier call, such as
        // need_difference, do not carry into this one.
        params.clear();

        if (type == 27) {
            params.put("method", "share_detail");
            params.put("share_id", shareId);

        } else {
            params.put("method", "tutorial_want");
            params.put("share_id", shareId);
            params.put("need_difference", "1");

        }

        String url = ApiClient.buildUrl(params, 1);
        request = new JsonObjectRequest(
                url, null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Replies for any type other than 27, or with a null shareId, are ignored.
                        // A reply that parses to null leaves the page as first bound.
                        if (type == 27 && shareId != null) {
                            TopicInfo detail = TopicParser.getInstance().parseTopicDetail(response);
                            if (detail == null) {
                                return;
                            }
                            opus = detail;
                            // The write-back is skipped if the list has shrunk below position
                            // since construction.
                            if (position < opusList.size()) {
                                opusList.set(position, opus);
                            }
                            // false refreshes only the text fields, so the cover size, image,
                            // avatar, tag grid and identity keep their first binding.
                            bindOpus(opus, false);

                            // The comment adapter is rebuilt from the detail's categories and set
                            // on the list, replacing the one bindTags made.
                            if (tagAdapter != null && opus != null) {
                                tagAdapter = new CommentAdapter(context, opus.getCategories(), opus.getCover(), "share", true);
                                listView.setAdapter(tagAdapter);
                                tagAdapter.notifyDataSetChanged();
                            }
                            // The shop and maker row is shown only when the detail carries shop
                            // data; otherwise the row keeps the visibility it has in the layout.
                            // Without maker data, the maker name and its label are hidden.
                            if (opus!=null&&opus.getImageInfo() != null) {
                                shop = opus.getImageInfo();
                                shopMakerLayout.setVisibility(View.VISIBLE);
                                shopNameText.setText(shop.getThumbnailUrl());

                                if (opus.getMediaItem() != null) {
                                    artist = opus.getMediaItem();
                                    makerNameText.setText(artist.getThumbnail());
                                } else {
                                    labelText.setVisibility(View.GONE);
                                    makerNameText.setVisibility(View.GONE);
                                }
                            }
                        }
                    }

                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request is only logged; the page keeps the data bound from the list
                // entry.
                VolleyLog.e("Error: ", error.getMessage());

            }
        }) {
            /**
             *
             * Params:重写getHeaders()函数
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Adds the stored cookie as a Cookie header when CookieStore has one, and sends no
                // other headers.
                HashMap<String, String> headers = new HashMap<String, String>();
                if (CookieStore.get("cookie") != null) {
                    headers.put("Cookie", CookieStore.get("cookie"));
                }
                return headers;
            }
        };
        // Tagged with PhotoActivity's simple name, so cancelling that tag on the queue also drops
        // this request.
        request.setTag(PhotoActivity.class.getSimpleName());
        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    /**
     * 设置标签
     *
     *
     */
    private void bindTags(TopicInfo topicInfo) {
        // Categories come from the argument, but the cover id comes from the opus field. The
        // constructor passes opus itself, so both match.
        tagAdapter = new CommentAdapter(context, topicInfo.getCategories(), opus.getCover(), "share", true);

        listView.addHeaderView(headView);

        listView.setAdapter(tagAdapter);
        tagAdapter.notifyDataSetChanged();
    }

    /**
     * @param topicInfo
     * @param full      true - init header / false - other
     */
    private void bindOpus(TopicInfo topicInfo, Boolean full) {
        if (topicInfo != null) {
            rootView.setTag(topicInfo);

            // The screen width from the application object sets the cover width.
            int width = MJLApplication.getInstance().screenWidth;

            if (full) {
                // Height is shareCount * width / commentCount. With commentCount 1000, shareCount
                // 800 and width 1080, rate is 1000/1080 ≈ 0.926 and height is 800/0.926 = 864. A
                // commentCount of 0 makes rate 0, and the cast of the infinite quotient gives
                // Integer.MAX_VALUE.
                double rate = topicInfo.getCommentCount() / (width * 1.0);
                int height = (int) (topicInfo.getShareCount() / rate);
                coverImage.setOriginalHeight(height);
                coverImage.setOriginalWidth(width);
                coverImage.setScaleType(ImageView.ScaleType.FIT_XY);

                // The image is loaded by the URI in getType() through a listener, not into a view,
                // so the listener sets the bitmap itself.
                ImageLoader.getInstance()
                        .loadImage(topicInfo.getType(), new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {
                                        progressBar.setVisibility(View.VISIBLE);
                                        // While loading, any bitmap already in the memory cache
                                        // for that URI is shown at once, taking the first match.
                                        if (MemoryCacheUtils.findCachedBitmapsForImageUri(topicInfo.getType(),
                                                ImageLoader.getInstance().getMemoryCache()).size() != 0) {
                                            coverImage.setImageBitmap(MemoryCacheUtils.findCachedBitmapsForImageUri(
                                                    topicInfo.getType(),
                                                    ImageLoader.getInstance().getMemoryCache())
                                                    .get(0));
                                        }

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view,
                                                                FailReason failReason) {
                                        // Failure and cancel only hide the progress bar; the cover
                                        // keeps whatever bitmap it had.
                                        progressBar.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view,
                                                                  Bitmap loadedImage) {
                                        progressBar.setVisibility(View.GONE);
                                        coverImage.setImageBitmap(loadedImage);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                        progressBar.setVisibility(View.GONE);

                                    }
                                }

                        );

                UserManager.getInstance().loadAvatar(topicInfo.getSummary(), avatarImage);


                ViewGroup.LayoutParams tagLayoutParams = tagGrid.getLayoutParams();
                // The grid is 65 dp per tag, converted by CookieStore.dipToPx, and has one column
                // per tag. So 4 tags give one row 260 dp wide.
                tagLayoutParams.width = CookieStore.dipToPx(context, 65f) * topicInfo.getTags().size();

                tagGrid.setLayoutParams(tagLayoutParams);
                tagGrid.setNumColumns(topicInfo.getTags().size());
                tagGrid.setAdapter(new TagsAdapter(context, topicInfo.getTags()));

                identityText.setText(UserManager.getInstance().getRoleTitle(topicInfo.getPosition()));



            }

            // These three texts and the adapter notify run on every call, whether full is true or
            // false.
            contentText.setText(topicInfo.getAuthor());
            usernameText.setText(topicInfo.getContent());
            timeText.setText(topicInfo.getSubtitle());


            tagAdapter.notifyDataSetChanged();

        }
    }

    public View getView() {
        return rootView;
    }

    private void bindListeners() {
        // Both pull gestures are turned off, so the list only shows the header and comments.
        listView.setPullLoadEnabled(false);
        listView.setPullRefreshEnabled(false);
        userLayout.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        shopNameText.setOnClickListener(this);
        makerNameText.setOnClickListener(this);
        tagGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {


                // This position is the grid cell and shadows the field of the same name. A tag
                // opens the same search screen as the search box, with type 18 and the tag text as
                // title and search term, and then records the tag name.
                if (tagGrid.getItemAtPosition(position) != null) {

                    Intent intent = new Intent();
                    intent.setClass(context, HomeContentActivity.class);
                    intent.putExtra("title", tagGrid.getItemAtPosition(position) + "");
                    intent.putExtra("type", 18);
                    intent.putExtra("search", tagGrid.getItemAtPosition(position) + "");

                    context.startActivity(intent);

                    StatisticsManager.getInstance().trackEventWithTwoParams("clickShareDetailsTag", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "tagName", tagGrid.getItemAtPosition(position) + "");
                }

            }

        });

    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent();

        // Each case checks its model object first, so a click before the needed data is present
        // starts nothing.
        switch (view.getId()) {
            case R.id.iv_photoadapter_bar:
                if (opus != null) {
                    StatisticsManager.getInstance().trackEventWithTwoParams("showPhoto", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "shareId", opus.getCover() + "");
                    intent.setClass(context, PhotoImageActivity.class);
                    // The cover screen gets opus.getId() as url and opus.getCover() as shareid,
                    // the same value sent as share_id in loadDetail.
                    intent.putExtra("url", opus.getId());

                    intent.putExtra("shareid", opus.getCover());
                    intent.putExtra("content", opus.getAuthor());
                    context.startActivity(intent);
                }
                break;
            case R.id.ly_photoadapter_user:

                if (opus != null) {
                    intent.setClass(context, OtherUserActivity.class);
                    intent.putExtra("uid", opus.getLink());
                    context.startActivity(intent);
                }

                break;
            case R.id.tv_photo_shopname:
                if (shop != null) {
                    StatisticsManager.getInstance().trackEventWithTwoParams("clickShopNameAtOpusDetailsPage", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "shopName", shop.getThumbnailUrl() + "");
                    intent.setClass(context, ShopContentActivity.class);
                    // shop.getUrl() is passed as the shop id, while the name shown and tracked is
                    // getThumbnailUrl().
                    intent.putExtra("shopid", shop.getUrl());

                    context.startActivity(intent);
                }
                break;
            case R.id.tv_photo_makername:
                if (artist != null) {
                    StatisticsManager.getInstance().trackEventWithTwoParams("clickMJArtistNameAtOpusDetailsPage", "userIdentity", UserManager.getInstance().getUser().getUserId() + "", "MJArtistName", artist.getThumbnail() + "");
                    intent.setClass(context, OtherUserActivity.class);
                    intent.putExtra("uid", artist.getUrl());
                    Log.e("ssssss", artist.getUrl());
                    context.startActivity(intent);

                }
                break;
        }
    }

}
