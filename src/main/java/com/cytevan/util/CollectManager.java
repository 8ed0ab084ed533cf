package com.cytevan.util;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.cytevan.api.request.ApiClient;
import com.cytevan.api.request.LikeApi;
import com.cytevan.model.TopicInfo;
import com.cytevan.model.TopicModel;
import com.cytevan.ui.base.FlipImageView;

import java.util.HashMap;
import java.util.Map;

/**
 * Collecting (liking) and deleting photos and collecting topics, for a signed-in user: the count
 * label and the flip icon follow the new state, the screen's callback hears the change.
 */
public class CollectManager {

    /** The API of shares (the detail and the deletes of share actions go to it). */
    private static final int SHARE_API = 1;
    /** The share template of ShareHelper for a user's photo. */
    private static final int SHARE_TEMPLATE = 101;

    private static CollectManager instance;

    /** Told when a photo's or topic's state changed (collected, deleted). */
    public interface UpdateCallback {
        void onUpdate();
    }

    public static synchronized CollectManager getInstance() {
        if (instance == null) {
            instance = new CollectManager();
        }
        return instance;
    }

    /** Collects or un-collects the photo once the user is signed in; the same photo, changed. */
    public TopicInfo toggleCollect(Context context, FlipImageView flipView, TextView countView,
                                   TopicInfo photo, UpdateCallback callback) {
        UserManager.getInstance().requireLogin(context,
                new ShareFavoriteListener(this, photo, callback, countView, flipView));
        return photo;
    }

    public void toggleCollect(Context context, FlipImageView flipView, TextView countView,
                              TopicModel topic, UpdateCallback callback) {
        UserManager.getInstance().requireLogin(context,
                new TopicFavoriteListener(this, topic, callback, countView, flipView));
    }

    /** Collects the photo (signed in, not collected yet) without a screen's count or icon. */
    public void collect(final TopicInfo photo, FragmentActivity activity, Context context) {
        UserManager.getInstance().requireLogin(context, new UserManager.LoginCallback() {
            @Override
            public void onLoggedIn() {
                if (!photo.getPublished()) {
                    LikeApi.getInstance().like("share_id", photo.getCover());
                    photo.setLikeCount(photo.getLikeCount() + 1);
                    photo.setPublished(true);
                }
            }
        });
    }

    /** Deletes the user's photo (share); the callback hears a confirmed delete. */
    public void deletePhoto(Context context, String shareId, UpdateCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("method", "share_delete");
        params.put("share_id", shareId);
        CookieRequest request = new CookieRequest(this, ApiClient.buildUrl(params, SHARE_API), null,
                new DeleteResponseListener(this, shareId, callback, context), new LogErrorListener(this));
        RequestManager.getInstance(context).getRequestQueue().add(request);
    }

    /** Shares the photo through the share panel (the user share template). */
    public void share(TopicInfo photo, Context context, FragmentActivity activity) {
        String thumbUrl = photo.getImageInfo() != null ? photo.getImageInfo().getUrl() : "";
        ShareHelper.getInstance().share(activity, photo.getShareId(), thumbUrl, photo.getAuthor(),
                SHARE_TEMPLATE, null);
    }
}
