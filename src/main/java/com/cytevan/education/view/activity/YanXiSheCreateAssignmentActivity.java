/*
 * Screen for submitting homework on one course period. It shows the assignment requirement (text
 * plus an optional cover image) taken from the launching Intent, and lets the user attach one
 * photo from the camera or album and write text. Submission goes through the presenter. The
 * attached photo's path lives only in the presenter: validation, photo sizing and the preview all
 * read it from there, so it must be set before handlePhotoLayout(true) runs. The preview opens an
 * image viewer in delete mode, and a returned deletePath list clears the photo. The submit
 * callbacks drive a progress dialog, and cancelling that dialog cancels the presenter's
 * submission.
 */
package com.cytevan.education.view.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.content.ActivityForResult;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.TakePhotosUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.presenter.YanXiSheCreateAssignmentPresenter;
import com.cytevan.education.presenter.YanXiSheCreateAssignmentProtocol;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

public class YanXiSheCreateAssignmentActivity extends BaseMvpActivity<YanXiSheCreateAssignmentPresenter> implements YanXiSheCreateAssignmentProtocol.View {
    /**
     * Request code shared by both image-viewer launches, the cover and the attached photo;
     * onActivityResult only clears the photo when a non-empty deletePath list comes back.
     */
    public static final int SELECT_OR_DEL_PHOTO_REQUEST_CODE = 10081;
    private static final String PAGE_NAME = "交作业";

    @BindView(R2.id.iv_choose_assignment_photo)
    ImageView ivChoosePhoto;
    @BindView(R2.id.iv_assignment_photo)
    ImageView ivPhoto;
    @BindView(R2.id.cl_photo)
    ConstraintLayout clPhoto;
    @BindView(R2.id.et_content)
    EditText etContent;
    @BindView(R2.id.tv_submit)
    TextView tvSubmit;
    @BindView(R2.id.tv_assignment_switch)
    TextView tvAssignmentSwitch;
    @BindView(R2.id.tv_assignment_content)
    TextView tvAssignmentContent;
    @BindView(R2.id.iv_assignment_cover)
    ImageView ivAssignmentCover;

    /**
     * Both are read from the extras in initAllData; in this class they are used only as statistics
     * parameters.
     */
    String periodId;
    String periodName;

    /**
     * Starts from a fragment so the fragment's onActivityResult gets the RESULT_OK set in
     * onSubmitSuccess; the extra keys must match those read in initAllData and initAssignment.
     */
    public static void startActivityForResult(Fragment fragment, String course_period_id, String periodName, String content, ImageModel assignment_image_url) {
        Intent intent = new Intent(fragment.getContext(), YanXiSheCreateAssignmentActivity.class);
        intent.putExtra("PERIOD_ID", course_period_id);
        intent.putExtra("ASSIGNMENT_DESC", content);
        intent.putExtra("PERIOD_NAME", periodName);
        intent.putExtra("ASSIGNMENT_IMAGE_URL", (Parcelable) assignment_image_url);
        fragment.startActivityForResult(intent, 901);
    }

    /**
     * Same extras as the fragment launcher, but started through BaseActivity.startGoActivity with
     * no request code here.
     */
    public static void goActivity(Activity activity, String course_period_id, String periodName, String content, ImageModel assignment_image_url) {
        Intent intent = new Intent(activity, YanXiSheCreateAssignmentActivity.class);
        intent.putExtra("PERIOD_ID", course_period_id);
        intent.putExtra("ASSIGNMENT_DESC", content);
        intent.putExtra("PERIOD_NAME", periodName);
        intent.putExtra("ASSIGNMENT_IMAGE_URL", (Parcelable) assignment_image_url);
        BaseActivity.startGoActivity(activity, intent);
    }

    /**
     * inJustDecodeBounds reads only the image header, so no pixel memory is allocated; when the
     * file can't be decoded, BitmapFactory leaves both values at -1.
     */
    public static int[] getImageWidthHeight(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{options.outWidth, options.outHeight};
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_yan_xi_she_create_assignment;
    }

    @Override
    public void findViewByIds() {
        getSupportActionBar().setTitle("交作业");
    }

    @Override
    public void initListener() {
        // The keyboard is closed first so it does not stay over the chooser menu.
        ivChoosePhoto.setOnClickListener(v -> {
            XKeyboardUtil.closeKeyboard(mContext);
            TakePhotosUtil.showChooseMenu(this, 0, 1);
        });
        ivPhoto.setOnClickListener(v -> openImageLookActivity());
        tvSubmit.setOnClickListener(v -> {
            // The tap is tracked before validation, so rejected taps are counted too.
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(periodId).action("点击提交")
                    .actionParam("name", periodName).build());
            if (!validateInput()) {
                XToastUtil.showToast("你还没有任何作业可以提交哦~");
                return;
            }
            // Only the text is passed; the photo path is already held by the presenter.
            presenter.submitAssignment(etContent.getText().toString());
        });
        tvAssignmentSwitch.setOnClickListener(v -> {
            EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).pageParam(periodId).action("点击展开作业要求")
                    .actionParam("name", periodName).build());
            // The section collapses only when both views are visible; any other state expands
            // both, and the selected flag drives the switch's look.
            if (tvAssignmentContent.getVisibility() == View.VISIBLE && ivAssignmentCover.getVisibility() == View.VISIBLE) {
                tvAssignmentContent.setVisibility(View.GONE);
                ivAssignmentCover.setVisibility(View.GONE);
                tvAssignmentSwitch.setSelected(false);
            }else {
                tvAssignmentContent.setVisibility(View.VISIBLE);
                ivAssignmentCover.setVisibility(View.VISIBLE);
                tvAssignmentSwitch.setSelected(true);
            }


        });
    }

    private boolean validateInput() {
        // Input passes if either part is present, e.g. empty text with a chosen photo;
        // TextUtils.isEmpty checks length only, so whitespace-only text also passes.
        return !TextUtils.isEmpty(etContent.getText().toString()) || !TextUtils.isEmpty(presenter.getUploadPhotoPath());
    }

    @Override
    public void initAllData() {
        periodId = getIntent().getStringExtra("PERIOD_ID");
        periodName = getIntent().getStringExtra("PERIOD_NAME");
        // The presenter must exist before submit, validation or photo results call into it.
        setPresenter(new YanXiSheCreateAssignmentPresenter(this));
        initAssignment();
    }

    private void initAssignment() {
        // String.valueOf turns a missing extra into the text "null" rather than throwing.
        tvAssignmentContent.setText(String.valueOf(getIntent().getStringExtra("ASSIGNMENT_DESC")));
        ImageModel image = getIntent().getParcelableExtra("ASSIGNMENT_IMAGE_URL");
        if (image == null){
            return;
        }
        // The cover is scaled to the screen width minus 20dp, with its height taken from the
        // model's height-to-width ratio.
        double maxHeight = image.getHeight() / image.getWidth() * (XScreenUtil.getScreenWidth() - XDensityUtil.dp2px(20.0F));
        ViewGroup.LayoutParams layoutParams = ivAssignmentCover.getLayoutParams();
        layoutParams.height = (int) maxHeight;
        ivAssignmentCover.setLayoutParams(layoutParams);
        XImageLoader.get().load(ivAssignmentCover, image.getUrl());
        // The cover opens in plain view mode with the same request code as the photo preview.
        ivAssignmentCover.setOnClickListener(view -> ImageLookActivity.goActivity(mActivity, new ImageLookIntent(ImageLookActivity.ImageLookType.images, image.getUrl()), SELECT_OR_DEL_PHOTO_REQUEST_CODE));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 270 / 271: results of the camera or album chooser
        if (requestCode == ActivityForResult.PHOTO_GRAPH || requestCode == ActivityForResult.PHOTO_ALBUM) {
            XLogUtil.log().i("onActivityResult, PHOTO_GRAPH PHOTO_ALBUM ");
            // An empty list, such as after a cancelled pick, resets the screen to the chooser
            // button with no photo.
            List<String> stringList = TakePhotosUtil.onActivityResult(this, requestCode, resultCode, data);
            if (stringList.isEmpty() || stringList.size() == 0) {
                ivChoosePhoto.setVisibility(View.VISIBLE);
                handlePhotoLayout(false);
                presenter.setUploadPhotoPath(null);
                return;
            }
            ivChoosePhoto.setVisibility(View.GONE);
            // Only the first path is kept, and it is stored before handlePhotoLayout(true), which
            // measures the file by reading this path back from the presenter.
            presenter.setUploadPhotoPath(stringList.get(0));

            XImageLoader.get().load(ivPhoto, "file://" + stringList.get(0));
            handlePhotoLayout(true);
            return;
        }else if (requestCode == SELECT_OR_DEL_PHOTO_REQUEST_CODE){
            // Any non-empty deletePath list clears the single attached photo; a null Intent is
            // treated like no deletion.
            List<String> list = data == null ? null : data.getStringArrayListExtra("deletePath");
            if (list != null && list.size() > 0) {
                presenter.setUploadPhotoPath(null);
                ivChoosePhoto.setVisibility(View.VISIBLE);
                handlePhotoLayout(false);
            }
        }
    }

    /**
     * When showing, the photo gets the full screen width and a height that keeps the file's aspect
     * ratio, capped so it fits between the 105dp top area and the 56dp bottom area; when hiding,
     * only the visibility changes.
     */
    private void handlePhotoLayout(boolean isShow) {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivPhoto.getLayoutParams();
        String imageUrl = presenter.getUploadPhotoPath();
        int[] pxWidthHeights = getImageWidthHeight(imageUrl);

        if (isShow) {
            int width = XScreenUtil.getScreenWidth();
            // Example: a 1080 px wide screen and a 3000×4000 photo give 1080*4000/3000 = 1440;
            // with a 2340 px screen and dimens of 315 and 168 px, maxHeight is 1857, so 1440 is
            // used.
            int height = width * pxWidthHeights[1] / pxWidthHeights[0];
            int topViewHeight = (XResourcesUtil.getDimensionPixelSize(R.dimen.dp105));
            int bottomViewHeight = (XResourcesUtil.getDimensionPixelSize(R.dimen.dp56));
            int maxHeight = XScreenUtil.getScreenHeight() - topViewHeight - bottomViewHeight;
            // the ratio is only logged; the height is capped at maxHeight
            String dimensionRatio;
            if (height < maxHeight) {
                dimensionRatio = String.format("h,%s:%s", width, height);
                layoutParams.height = height;
                XLogUtil.log().i(String.format("height < maxHeight , width : %s , height : %s , maxHeight : %s , dimensionRatio : %s", width, height, maxHeight, dimensionRatio));
            } else {
                dimensionRatio = String.format("h,%s:%s", width, maxHeight);
                layoutParams.height = maxHeight;
                XLogUtil.log().i(String.format("height > maxHeight , width : %s , height : %s , maxHeight : %s , dimensionRatio : %s", width, height, maxHeight, dimensionRatio));
            }
        }
        ivPhoto.setLayoutParams(layoutParams);
        ivPhoto.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    private void openImageLookActivity() {
        List<ImageCollectionModel> imageCollectionModels = new ArrayList<>();
        ImageCollectionModel imageCollectionModel = new ImageCollectionModel();
        ImageModel imageModel = new ImageModel();
        // The viewer gets the local file through the same model in both slots.
        imageModel.setUrl("file://" + presenter.getUploadPhotoPath());
        imageCollectionModel.setM(imageModel);
        imageCollectionModel.setW(imageModel);
        imageCollectionModels.add(imageCollectionModel);
        ImageLookActivity.goActivity(mActivity, new ImageLookIntent(0, ImageLookActivity.ImageLookType.images_delete, imageCollectionModels), SELECT_OR_DEL_PHOTO_REQUEST_CODE);
    }

    @Override
    public void onSubmitStart() {
        // The dialog comes from the buildProgressDialog override below.
        showProgressDialog(getContext(), "请稍候", null);
    }

    @Override
    public void onSubmitSuccess() {
        dismissProgressDialog();
        XToastUtil.showToast("提交成功");
        // RESULT_OK tells a caller that used startActivityForResult that the assignment was
        // submitted.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onSubmitFailure(String error) {
        // The screen stays open with its input intact, so the user can submit again.
        XToastUtil.showToast("提交失败 " + error);
        dismissProgressDialog();
    }

    @Override
    protected Dialog buildProgressDialog(String content, XAlertDialogUtil.Callback callback) {
        // Dismissing this dialog by cancel asks the presenter to stop the submission in progress.
        return XAlertDialogUtil.createTranslucenceDialog((Activity) getContext(), content, true, (DialogInterface dialog) -> presenter.cancelAssignment());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Together with onResume this records an out/enter pair every time the screen is left or
        // shown again, including around the chooser and the viewer.
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("out").isOutpoint("0").build());
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(PAGE_NAME).action("enter").isOutpoint("0").build());
    }


}
