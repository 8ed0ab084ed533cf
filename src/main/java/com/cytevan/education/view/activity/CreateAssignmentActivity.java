/*
 * Screen where a user hands in homework for one lesson: text typed into a field plus at most one
 * photo from the camera or the album. The lesson id arrives as an intent extra and goes to the
 * presenter. The presenter owns the upload bean that holds the chosen file path, and it runs the
 * photo upload and the submission. This activity reacts through the protocol callbacks below.
 * Picking a photo starts its upload at once, deleting it in the image viewer cancels that upload,
 * and submit is allowed only when there is text or a photo path.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.ImageUpload;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.CreateAssignmentPresenter;
import com.cytevan.education.presenter.CreateAssignmentProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * description：上传作业
 */

public class CreateAssignmentActivity extends BaseMvpActivity<CreateAssignmentPresenter> implements CreateAssignmentProtocol.View {
    public static final String TAG = "CreateAssignmentActivity";

    /**
     * Request code for the image viewer opened by openImageLookActivity; its result returns here
     * with any deleted paths under "deletePath".
     */
    public static final int SELECT_OR_DEL_PHOTO_REQUEST_CODE = 10081;
    /**
     * Extra key shared by both launchers and read back in initAllData.
     */
    private static final String LESSON_ID_EXTRA = "lesson_id_extra";
    /**
     * Page name attached to every tracker event this screen sends.
     */
    private static final String PAGE_NAME = "上传作业";

    /**
     * Chooser trigger: hidden once a photo is picked, shown again when the photo is removed or a
     * pick returns nothing.
     */
    @BindView(R2.id.iv_choose_assignment_photo)
    ImageView ivChoosePhoto;

    /**
     * Preview of the picked photo; handlePhotoLayout sets its height from the image's proportions.
     */
    @BindView(R2.id.iv_assignment_photo)
    ImageView ivPhoto;

    @BindView(R2.id.cl_photo)
    ConstraintLayout clPhoto;

    @BindView(R2.id.et_content)
    EditText etContent;

    @BindView(R2.id.tv_submit)
    TextView tvSubmit;

    /**
     * Visible from onUploadPhotoStarted until the upload succeeds, is cancelled or fails.
     */
    @BindView(R2.id.pb_photo_upload)
    ProgressBar pbPhotoUpload;

    /**
     * Read from the intent in initAllData; it is null when the activity was started without the
     * extra.
     */
    private String mLessonId;

    /**
     * Sends a page-entry event with the lesson id as its parameter before starting the screen;
     * startActivityForResult below sends no such event.
     */
    public static void goActivity(Context context, String lessonId) {

        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder(PAGE_NAME).pageParam(lessonId).action("进入页面").build();
        EventStatisticsUtil.onPageHit(userTrackerModel);

        Intent intent = new Intent(context, CreateAssignmentActivity.class);
        intent.putExtra(LESSON_ID_EXTRA, lessonId);
        context.startActivity(intent);
    }

    /**
     * Uses request code 901 on the fragment so that the fragment's own onActivityResult gets the
     * outcome; onSubmitSuccess sets RESULT_OK, so the caller can tell a finished submission from a
     * back press.
     */
    public static void startActivityForResult(Fragment fragment, String lessonId) {
        Intent intent = new Intent(fragment.getContext(), CreateAssignmentActivity.class);
        intent.putExtra(LESSON_ID_EXTRA, lessonId);
        fragment.startActivityForResult(intent, 901);
    }

    /**
     * Replaces the base progress dialog with a cancelable translucent one and ignores the passed
     * callback. Cancelling it calls setCanSubmitImmediately(false), which undoes the true set by
     * the submit button.
     */
    @Override
    protected Dialog buildProgressDialog(String message, final XAlertDialogUtil.Callback callBack) {
        return XAlertDialogUtil.createTranslucenceDialog((Activity) getContext(), message, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                presenter.setCanSubmitImmediately(false);
            }
        });
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("交作业");
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.create_assignment_activity;
    }

    @Override
    public void initAllData() {
        // The presenter must exist before any listener or onActivityResult runs, since every one
        // of them calls into it.
        mLessonId = getIntent().getStringExtra(LESSON_ID_EXTRA);
        setPresenter(new CreateAssignmentPresenter(this, mLessonId));
    }

    @Override
    public void initListener() {
        ivChoosePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the keyboard first so the photo chooser menu is not hidden behind it; the
                // pick comes back as PHOTO_GRAPH or PHOTO_ALBUM.
                XKeyboardUtil.closeKeyboard(mContext);
                TakePhotosUtil.showChooseMenu(CreateAssignmentActivity.this, 0, 1);
            }
        });

        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openImageLookActivity();
            }
        });

        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks the submit only when both the text and the photo path are empty.
                if(!validateInput()){
                    XToastUtil.showToast("你还没有任何作业可以提交哦~");
                    return;
                }
                // The flag is set before submitAssignment so the presenter already sees it while
                // submitting; cancelling the progress dialog turns it off again.
                presenter.setCanSubmitImmediately(true);
                presenter.submitAssignment();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // One bean is shared with the presenter, so the path changes below are what the upload and
        // validateInput see.
        ImageUpload.ImageUploadBeen uploadHelpingBean = presenter.getUploadHelpingBean();
        switch (requestCode) {
            // photo taken or picked from the album
            case ActivityForResult.PHOTO_GRAPH:
            case ActivityForResult.PHOTO_ALBUM:
                XLogUtil.log().i("onActivityResult, " + "PHOTO_GRAPH PHOTO_ALBUM ");
                List<String> pathList = TakePhotosUtil.onActivityResult(this, requestCode, resultCode, data);
                // Only the first returned path is used. A photo that is the same as the current
                // one does nothing, so the same file is not uploaded twice. For example, picking
                // a.jpg and then a.jpg again starts no upload, while picking b.jpg next cancels
                // a.jpg's upload and starts b.jpg's.
                if (!pathList.isEmpty()) {
                    ivChoosePhoto.setVisibility(View.GONE);
                    // Within this class the bean path is only ever set to a picked path or to the
                    // empty string.
                    if (!uploadHelpingBean.getOriginalFilePath().equals(pathList.get(0))) {
                        uploadHelpingBean.setOriginalFilePath(pathList.get(0));
                        XImageLoader.get().load(ivPhoto, "file://" + uploadHelpingBean.getOriginalFilePath());
                        //重新绘制图片布局。
                        handlePhotoLayout(true);
                        // Cancels before uploading so that only the newest file's upload stays
                        // running.
                        presenter.cancelUploadPhoto();
                        presenter.uploadPhoto();
                    }

                } else {
                    // An empty result, such as a cancelled pick, also removes a photo that was
                    // chosen before.
                    ivChoosePhoto.setVisibility(View.VISIBLE);
                    handlePhotoLayout(false);
                    uploadHelpingBean.setOriginalFilePath("");
                    presenter.cancelUploadPhoto();
                }
                break;
            case SELECT_OR_DEL_PHOTO_REQUEST_CODE:
                // data is null when the viewer closes without a result; any non-empty deletePath
                // list clears the single photo.
                List<String> deletePath = data == null ? null : data.getStringArrayListExtra("deletePath");
                if (deletePath != null && deletePath.size() > 0) {
                    uploadHelpingBean.setOriginalFilePath("");
                    ivChoosePhoto.setVisibility(View.VISIBLE);
                    handlePhotoLayout(false);
                    presenter.cancelUploadPhoto();
                }
                break;
        }
    }

    /**
     * Example: empty text and empty path give false. Text of "hi" with no photo, or a photo with
     * no text, gives true. Spaces alone count as text.
     */
    private boolean validateInput() {
        return !TextUtils.isEmpty(etContent.getText().toString())
                || !TextUtils.isEmpty(presenter.getUploadHelpingBean().getOriginalFilePath());
    }

    /**
     * Wraps the one local file in a single ImageCollectionModel, with the same ImageModel passed
     * to both setM and setW. The viewer opens at index 0 in delete mode.
     */
    private void openImageLookActivity() {
        List<ImageCollectionModel> photos = new ArrayList<>();
        ImageCollectionModel photo = new ImageCollectionModel();
        ImageModel imageModel = new ImageModel();
        imageModel.setUrl("file://" + presenter.getUploadHelpingBean().getOriginalFilePath());
        photo.setM(imageModel);
        photo.setW(imageModel);
        photos.add(photo);

        ImageLookActivity.goActivity(mActivity, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images_delete, photos)
                , SELECT_OR_DEL_PHOTO_REQUEST_CODE);
    }

    /**
     * The preview fills the screen width, and its height keeps the photo's proportions up to a cap
     * of the screen height minus the dp105 and dp56 dimensions. Example: on a 1080-px-wide screen,
     * a 4000x3000 photo gives 1080*3000/4000 = 810. A 1000x3000 photo gives 3240, which a 1900 cap
     * cuts to 1900. With hasPhoto false, the params stay as they are and the preview is hidden.
     */
    private void handlePhotoLayout(boolean hasPhoto) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivPhoto.getLayoutParams();
        int[] originalPhotoWH = getImageWidthHeight(presenter.getUploadHelpingBean().getOriginalFilePath());
        if (hasPhoto) {
            int width = XScreenUtil.getScreenWidth();
            // The multiplication comes before the division so that integer division does not round
            // the ratio away.
            int height = width * originalPhotoWH[1] / originalPhotoWH[0];
            int maxHeight = XScreenUtil.getScreenHeight() - XResourcesUtil.getDimensionPixelSize(R.dimen.dp105) - XResourcesUtil.getDimensionPixelSize(R.dimen.dp56);
            if (height < maxHeight) {
                // h:宽/高
                String dimensionRatio = String.format("h,%s:%s", width, height);
                layoutParams.height = height;
                XLogUtil.log().i(String.format("height < maxHeight , width : %s , height : %s , maxHeight : %s , dimensionRatio : %s", width, height, maxHeight, dimensionRatio));

            } else {
                String dimensionRatio = String.format("h,%s:%s", width, maxHeight);
                layoutParams.height = maxHeight;
                XLogUtil.log().i(String.format("height > maxHeight , width : %s , height : %s , maxHeight : %s , dimensionRatio : %s", width, height, maxHeight, dimensionRatio));
            }
        }
        ivPhoto.setLayoutParams(layoutParams);
        ivPhoto.setVisibility(hasPhoto ? View.VISIBLE : View.GONE);
    }

    /**
     * Reads only the image header, so no pixel memory is allocated; the result is {width, height}.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();

        /**
         * 最关键在此，把options.inJustDecodeBounds = true;
         * 这里再decodeFile()，返回的bitmap为空
         * ，但此时调用options.outHeight时，已经包含了图片的高了
         */
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options); // 此时返回的bitmap为null
        /**
         *options.outHeight为原始图片的高
         */
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public String getContent() {
        // The presenter pulls the text through this at submit time.
        return etContent.getText().toString();
    }

    @Override
    public void onSubmitSuccess() {
        dismissProgressDialog();
        XToastUtil.showToast("上传成功");
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSubmitFailure(String errorMsg) {
        // The screen stays open, and the text and photo are kept, so the user can submit again.
        XToastUtil.showToast("上传失败 " + errorMsg);
        dismissProgressDialog();
    }

    @Override
    public void onSubmitStart() {
        showProgressDialog(getContext(), "请稍候", null);
    }

    @Override
    public void onUploadPhotoStarted() {
        pbPhotoUpload.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUploadPhotoSuccess(String url) {
        pbPhotoUpload.setVisibility(View.GONE);
    }

    @Override
    public void onUploadPhotoCancel() {
        pbPhotoUpload.setVisibility(View.GONE);
    }

    @Override
    public void onUploadPhotoError(String errorStr) {

        // Also dismisses the progress dialog, in case a submission's dialog is showing when the
        // photo upload fails.
        pbPhotoUpload.setVisibility(View.GONE);
        dismissProgressDialog();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This "enter" event and the "out" event in onPause bracket each time the screen is in the
        // foreground.
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder(PAGE_NAME).action("enter").isOutpoint("0").build();
        EventStatisticsUtil.onPageHit(userTrackerModel);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserTrackerModel userTrackerModel = new UserTrackerModel.Builder(PAGE_NAME).action("out").isOutpoint("0").build();
        EventStatisticsUtil.onPageHit(userTrackerModel);
    }
}
