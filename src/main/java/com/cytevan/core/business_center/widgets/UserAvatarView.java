/*
 * Shows a user's avatar through XImageLoader, optionally with a corner mark drawable and a
 * headwear image cached as a PNG file. Every setAvatar overload ends in the four-argument int
 * form, which stores the mark resource, mark size and avatar URL. With a headwear URL it checks
 * for a file named after the URL's hash. If the file exists, it draws avatar, headwear and mark
 * together. If not, it shows the placeholder and downloads in the background, then redraws on the
 * UI thread only if the view still wants that headwear. A click opens the user-details route when
 * a user id is set.
 */
package com.cytevan.core.business_center.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.image.MJBImageOption;
import com.cytevan.core.support.image.UserHeadwearAndMarkOption;
import com.cytevan.core.support.image.UserMarkOption;
import com.cytevan.core.support.image.glide.MJBRequestListener;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XExecutorUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.utils.helper.AppContextHelper;
import com.cytevan.core.support.widget.XImageLoader;

import java.io.File;

public class UserAvatarView extends AppCompatImageView {
    /**
     * Used when the uav_placeholder attribute is absent and when setPlaceholder receives 0.
     */
    @DrawableRes
    private static final int DEFAULT_HOLDER = R.drawable.icon_nologin_avatar;
    @DrawableRes
    private int placeholderRid = DEFAULT_HOLDER;
    //标记绘制标识物的原图号
    private int maskRid;
    //标记绘制标识物的大小
    private int maskSize;
    /**
     * Never null after a setAvatar call, because null is stored as "".
     */
    private String avatarUrl;
    /**
     * Set through setActionUid. The click handler routes only when this is non-empty.
     */
    private String userId;

    public enum MaskSize{
        small,normal,big
    }

    /**
     * Maps a mark key to a badge drawable. Unknown keys, including "", give 0, which the load
     * options receive as "no mark". The key must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    private int changeMark(String mark) {
        switch (mark) {
            case ("verified"):
                return R.drawable.icon_v_red;
            case ("official"):
                return R.drawable.icon_v_blue;
            case ("talent"):
                return R.drawable.icon_v_purple;
            case ("brand"):
                return R.drawable.icon_brand_verify;
            default:
                return 0;
        }
    }

    /**
     * Converts the size enum to pixels: 8, 15 or 20 dp. A null size throws NullPointerException
     * from the enum switch.
     */
    private int changeMaskSize(MaskSize size) {
        switch (size) {
            case small:
                return XDensityUtil.dp2px(8);
            case normal:
                return XDensityUtil.dp2px(15);
            case big:
                return XDensityUtil.dp2px(20);
            default:
                return 0;
        }
    }

    /**
     * Views built in code skip initView, so they get no click listener. placeholderRid stays
     * DEFAULT_HOLDER.
     */
    public UserAvatarView(Context context) {
        super(context);
    }

    public UserAvatarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Reads the placeholder attribute and recycles the TypedArray before initView runs.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.UserAvatarView, defStyleAttr, 0);
        placeholderRid = ta.getResourceId(R.styleable.UserAvatarView_uav_placeholder, DEFAULT_HOLDER);
        ta.recycle();
        initView();
    }

    private void initView(){
        if(isInEditMode()) return;

        // Clears any drawable until setAvatar supplies one.
        setImageResource(0);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(userId)) {
                    // The user id is appended unencoded to the route's uid query parameter.
                    RouteProxy.goActivity(XViewUtil.getContextActivity(getContext()), "lorroro://user_details?uid=" + userId);
                }

            }
        });
    }

    public void setPlaceholder(@DrawableRes int placeholderRid){
        if (placeholderRid == 0) {
            this.placeholderRid = DEFAULT_HOLDER;
        } else {
            this.placeholderRid = placeholderRid;
        }
    }

    public void setAvatar(String url) {
        setAvatar(url,"","", MaskSize.normal);
    }
    public void setAvatar(String url, String headwearUrl) {
        setAvatar(url,headwearUrl,"", MaskSize.normal);
    }

    /**
     * The int is used directly as the mark's width and height in pixels.
     */
    public void setAvatar(String url, String mark, int maskSize) {
        setAvatar(url, "", mark, maskSize);
    }
    public void setAvatar(String url, String mark, MaskSize maskSize) {
        setAvatar(url,"", mark, maskSize);
    }

    public void setAvatar(String url, String headwearUrl, String mark, MaskSize maskSize) {
        setAvatar(url, headwearUrl, mark, changeMaskSize(maskSize));
    }

    /**
     * The mark and size are stored before the headwear branch, so both drawing paths read the same
     * fields.
     */
    public void setAvatar(String url, String headwearUrl, String mark, int maskSize) {
        maskRid = changeMark(mark);
        this.maskSize = maskSize;
        this.avatarUrl = url != null ? url : "";

        if(XTextUtil.isNotEmpty(headwearUrl)) {
            this.headwearUrl = headwearUrl;
            // The file name is the decimal String.hashCode of the URL plus ".png". A negative hash
            // gives a name such as "-42.png".
            this.headwearFullFileName = getHeadwearFileName(headwearUrl) + ".png";
            if(HeadwearStorage.isHeadwearCached(headwearFullFileName)) {
                showHeadwearAndMark();
            } else {
                // downloadHeadwear reads the fields just assigned, so they must be set before this
                // call. Meanwhile only the placeholder is shown, and the avatar itself is not
                // loaded until the download finishes.
                downloadHeadwear();
                setImageResource(placeholderRid);
            }
        } else {
            // Clearing the field makes any pending download's URL comparison fail, so a late
            // download cannot replace this mark-only image.
            this.headwearUrl = null;
            showMark();
        }
    }

    /**
     * 从缓存中读取Headwear
     */
    private void showHeadwearAndMark() {
        setScaleType(ScaleType.CENTER_CROP);
        // The headwear is scaled from the layout-params size. For example, a width of 80 px gives
        // (int)(80 × 1.258) = 100 px.
        int headwearWidth = (int) (getLayoutParams().width * 1.258F);
        int headwearHeight = (int) (getLayoutParams().height * 1.258F);
        String headwearPath = HeadwearStorage.getHeadwearPath(headwearFullFileName);
        MJBImageOption option = new UserHeadwearAndMarkOption(headwearPath, headwearWidth, headwearHeight, maskRid, maskSize, maskSize);
        if(placeholderRid > 0)
            option.placeholder(placeholderRid);
        XImageLoader.get().superLoad(this, avatarUrl, option, new MJBRequestListener<Drawable>() {
            @Override
            public void onResourceReady(Drawable drawable) {
                // Once the combined drawable is ready, the scale type changes from CENTER_CROP to
                // CENTER.
                setScaleType(ScaleType.CENTER);
            }

            @Override
            public boolean onLoadFailed(@Nullable Exception e) {
                return false;
            }
        });
    }

    private String headwearFullFileName;
    private String headwearUrl;
    /**
     * 从网络加载Headwear
     */
    private void downloadHeadwear() {
        // Copying to finals captures the values from this call, so later setAvatar calls don't
        // change what the background task downloads or where it saves.
        final String url = headwearUrl;
        final String fullFileName = headwearFullFileName;
        XExecutorUtil.getInstance().getSinglePool().execute(new Runnable() {
            public void run() {
                Bitmap bitmap = XImageLoader.get().loadBitmapSync(getContext(), url);
                // On a failed fetch the task stops, and the placeholder stays up.
                if(bitmap == null) return;

                String headwearSavePath = ImageLoaderUtil.saveToSDCardByPath(bitmap, HeadwearStorage.getHeadwearPath(fullFileName), Bitmap.CompressFormat.PNG, false);
                // An empty returned path means the save failed, so nothing is redrawn.
                if(XTextUtil.isEmpty(headwearSavePath)) return;

                // post moves the redraw onto the view's UI thread.
                post(new Runnable() {
                    public void run() {
                        // Skips the redraw when the view has since been given another headwear URL
                        // or none.
                        if (url.equals(headwearUrl)) {
                            showHeadwearAndMark();
                        }
                    }
                });
            }
        });
    }

    /**
     * 获取Headwear在本地的路径
     */
    private static class HeadwearStorage {
        /**
         * Prefers the app's external Pictures directory, and uses files/Pictures when that is
         * unavailable. The Headwear subdirectory is created on demand by every call.
         */
        public static String getHeadwearPath(String fullFileName) {
            File picturesDir = AppContextHelper.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File appPicturesDir = picturesDir == null
                    ? new File(AppContextHelper.getContext().getFilesDir(), "Pictures")
                    : picturesDir;

            File iconDir = new File(appPicturesDir, "Headwear");
            if(!iconDir.exists()){
                iconDir.mkdirs();
            }

            return iconDir.getAbsolutePath() + File.separator + fullFileName;
        }

        public static boolean isHeadwearCached(String fullFileName){
            // Whenever external storage is not mounted, this reports the file as uncached, even
            // though getHeadwearPath may point to internal storage. setAvatar then downloads
            // again.
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                return false;// sd卡不可用时视为未缓存

            String dirName = "/DemoApp/headwear";
            if(XTextUtil.isEmpty(dirName))
                return false;

            if(XTextUtil.isEmpty(fullFileName))
                return false;

            final File file = new File(getHeadwearPath(fullFileName));
            // The path must exist and be a regular file, not a directory.
            if(file.exists() && file.isFile()){
                return true;
            }
            return false;
        }
    }

    /**
     * Returns "" for an empty URL. setAvatar only calls this with a non-empty one.
     */
    private String getHeadwearFileName(String url) {
        if(XTextUtil.isNotEmpty(url)) {
            return "" + url.hashCode();
        }
        return "";
    }

    /**
     * 绘制普通的角标
     */
    private void showMark() {
        setScaleType(ScaleType.CENTER_CROP);
        // The mark's width and height are both maskSize.
        MJBImageOption option = new UserMarkOption(maskRid, maskSize, maskSize);
        if(placeholderRid > 0)
            option.placeholder(placeholderRid);
        XImageLoader.get().load(this, avatarUrl, option);
    }

    public void setActionUid(String uid){
        this.userId = uid;
    }
}
