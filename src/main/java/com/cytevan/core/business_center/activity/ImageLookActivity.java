/*
 * Shows a full-screen pager of images passed in an ImageLookIntent and lets the user save or
 * delete them depending on the requested mode. onCreate reads the intent, initIntentData builds
 * the display URL list and the ImageContentView, and setListener wires taps, long presses, the
 * save button and the delete button. Saving loads the chosen bitmap asynchronously, writes it to
 * local storage and reports the outcome with a toast. Deleted image URLs collect in deletePaths,
 * and every way out of the screen goes through setResultBack so the caller receives them as the
 * result.
 */
package com.cytevan.core.business_center.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.StatusBarUtil;
import com.cytevan.core.business_center.widgets.ImageContentView;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;

/**
 * Layout is not inflated from a resource; the view tree comes from ImageContentView and is
 * attached in onCreate.
 */
public class ImageLookActivity extends BusinessBaseActivity {
    private int position;
    private ImageLookType type;
    private List<ImageCollectionModel> mListImage;
    private ImageContentView mImageContentView;
    /**
     * Medium-size URLs of images the user deleted, in deletion order, returned to the caller under
     * the "deletePath" extra.
     */
    private List<String> deletePaths = new ArrayList<>();
    /**
     * Medium-size URLs still on screen, kept index-aligned with the content view's pages so a page
     * position maps to the URL that gets deleted.
     */
    private List<String> mTempList;
    private String opusId = "";

    public enum ImageLookType {
        images,
        images_delete,
        images_save
    }

    /**
     * Starts the viewer with request code -1000, the value used when the caller does not supply
     * its own code.
     */
    public static void goActivity(Activity activity, ImageLookIntent intent){
        goActivity(activity,intent,-1000);
    }

    public static void goActivity(Activity activity, ImageLookIntent intent, int requestCode){
        BaseActivity.startGoActivity(activity,
                new Intent(activity,ImageLookActivity.class).putExtra("imageLookIntent", intent), requestCode);
    }

    /**
     * Returns 0 because the content view is set in onCreate from mImageContentView rather than
     * from a layout id.
     */
    @Override
    public int onCreateViewLayoutId() {
        return 0;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public boolean setWindowSystemBar() {
        return false;
    }

    @Override
    public void initAllData() {
        // On API 23 and up, the layout extends under the navigation bar and the system bars are
        // made transparent so the image fills the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);
        }

    }

    /**
     * Paired with onResume to record leave and enter page-hit events for this screen.
     */
    @Override
    protected void onPause() {
        super.onPause();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("查看大图").action("out").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("查看大图").action("enter").build());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra nothing is built and no content view is set.
        ImageLookIntent intent = getIntent().getParcelableExtra("imageLookIntent");
        if(intent == null){
            return;
        }
        initIntentData(intent);
        // setListener runs only after the content view exists, because every listener is attached
        // to it or its buttons.
        if(mImageContentView != null){
            setContentView(mImageContentView.getView());
            setListener();
        }
    }


    /**
     * Copies position, mode, image list and opusId from the intent into fields, then builds the
     * view with the initial position.
     */
    private void initIntentData(ImageLookIntent intent) {
        List<String> list = new ArrayList<>();
        position = intent.position;
        type = intent.imageLookType;
        mListImage = intent.listImages;
        mTempList = new ArrayList<>();
        opusId = intent.opusID;
        if(!XTextUtil.isEmpty(opusId)){
            EventStatisticsUtil.onEvent("showPhoto","opusId",opusId);
        }
        if (mListImage != null) {
            for (ImageCollectionModel m : mListImage) {
                // The large URL is shown when a large variant exists, otherwise the medium one;
                // for example an entry with l set shows getL().getUrl().
                if (m.l != null) {
                    list.add(m.getL().getUrl());
                } else {
                    list.add(m.getM().getUrl());
                }
                // mTempList always takes the medium URL, whatever size is displayed, so deletions
                // report medium URLs.
                mTempList.add(m.getM().getUrl());
            }
        }
        if (mImageContentView == null) {
            mImageContentView = new ImageContentView(mContext, list, position);
        }

        // The mode picks which button is visible: none for images, delete only for images_delete,
        // save only for images_save.
        if (type == ImageLookType.images) {
            mImageContentView.showDeleteView(false);
            mImageContentView.showSaveView(false);
        } else if (type == ImageLookType.images_delete) {
            mImageContentView.showDeleteView(true);
            mImageContentView.showSaveView(false);
        } else if (type == ImageLookType.images_save) {
            mImageContentView.showDeleteView(false);
            mImageContentView.showSaveView(true);
        }

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            // 处理虚拟按键挡住删除和保存按钮问题
            int navigationBarHeight = XScreenUtil.getNavigationBarHeight();

            // Adds the navigation bar height to the bottom margin only when the button's params
            // support margins; other param types are left unchanged.
            if(mImageContentView.tvDelete.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImageContentView.tvDelete.getLayoutParams();
                params.setMargins(params.leftMargin,params.topMargin,params.rightMargin,params.bottomMargin + navigationBarHeight);
                mImageContentView.tvDelete.setLayoutParams(params);
            }

            if(mImageContentView.tvSave.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImageContentView.tvSave.getLayoutParams();
                params.setMargins(params.leftMargin,params.topMargin,params.rightMargin,params.bottomMargin + navigationBarHeight);
                mImageContentView.tvSave.setLayoutParams(params);
            }
        }

    }

    /**
     * Long-press entry point; in delete mode it does nothing, otherwise it asks for confirmation
     * before calling download.
     */
    private void save() {
        if (type == ImageLookType.images_delete) {
            return;
        }
        position = mImageContentView.getPosition();
        // Reads the current page from the view so the confirmation applies to the image the user
        // is looking at.
        if (mListImage != null && mListImage.get(position).getW().url != null) {
            XAlertDialogUtil.myAlertDialog(mContext, "保存图片?", "取消", null, "保存", new XAlertDialogUtil.Callback() {
                @Override
                public void getCallback() {
                    download();
                }
            });
        }
    }


    /**
     * Records statistics, picks the URL for the current page and saves that bitmap to local
     * storage through an Rx chain.
     */
    private void download() {
        if(!XTextUtil.isEmpty(opusId)){
            EventStatisticsUtil.onEvent("downloadOpusImage","opusId",opusId);
        }
        EventStatisticsUtil.onUMEvent("clickSavePhotoOnViewLargeImgPage");
        position = mImageContentView.getPosition();
        // Prefers the W variant URL and uses the medium URL when the W URL is an empty string.
        String url = mListImage.get(position).getW().getUrl();
        if (url.isEmpty()) {
            url = mListImage.get(position).getM().getUrl();
        }

        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("查看大图").action("保存图片").actionParam("图片URL",url).build());

        // onTerminateDetach releases references once the stream ends; flatMap turns a loaded
        // bitmap into the saved file path, or into an error when no bitmap came back.
        Subscription subscription = XImageLoader.get().loadBitmapAsync(this, url,true)
                .onTerminateDetach()
                .flatMap(new Func1<Bitmap, Observable<String>>() {
                    @Override
                    public Observable<String> call(Bitmap bitmap) {
                        if (bitmap != null){
                            // The file name is a random UUID so repeated saves of the same image
                            // do not collide.
                            return Observable.just(ImageLoaderUtil.saveImageToLocal(bitmap, UUID.randomUUID().toString(), true))
                                    .compose(RxHelper.applySchedule());
                        }else {
                            return Observable.error(new IllegalArgumentException("bitmap is null"));
                        }
                    }
                })
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        XToastUtil.showToast("保存失败");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        showProgressDialog(mContext,"请稍后...", null);
                    }

                    // An empty path means the save produced no file, so the failure toast is shown
                    // even though the stream did not error.
                    @Override
                    public void onNext(String path) {
                        if(XTextUtil.isNotEmpty(path)){
                            XToastUtil.showToast("图片保存成功");
                        }else {
                            XToastUtil.showToast("图片保存失败");
                        }
                        dismissProgressDialog();
                    }
                });

        // Registered in the base activity's subscriptions collection alongside the other
        // subscriptions it holds.
        subscriptions.add(subscription);
    }

    /**
     * A tap closes the viewer with the result, a long press goes through save, the save button
     * downloads directly and the delete button confirms before removing.
     */
    private void setListener() {
        mImageContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultBack();
            }
        });
        mImageContentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                save();
                // Returning true consumes the long press so it does not also fire the tap that
                // would close the screen.
                return true;
            }
        });
        mImageContentView.setOnSaveClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                download();
            }
        });
        mImageContentView.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                XAlertDialogUtil.myAlertDialog(mContext, "", "要删除图片吗？", "取消", null, "删除", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        // Guards against an empty list or a position past the end, which would
                        // make the get and remove below fail.
                        if (mTempList.size() == 0 || mImageContentView.getPosition() >= mTempList.size()) {
                            return;
                        }
                        // The URL is recorded before removal, and mTempList and the view are
                        // updated at the same position to stay aligned.
                        deletePaths.add(mTempList.get(mImageContentView.getPosition()));
                        mTempList.remove(mImageContentView.getPosition());
                        mImageContentView.deleteImageLocal(mImageContentView.getPosition());
                        // The screen closes by itself only after every original image has been
                        // deleted; with three images, deleting one leaves deletePaths at 1 of 3
                        // and the viewer stays open.
                        if(deletePaths.size() == 0 || deletePaths.size() != mListImage.size()){
                            return;
                        }
                        setResultBack();
                    }
                });
            }
        });
    }

    /**
     * Returns OK with the deleted URLs, which may be an empty list, and finishes the activity.
     */
    private void setResultBack() {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("deletePath", (ArrayList<String>) deletePaths);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A Back key press returns the deletion result before the default key handling runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            setResultBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
