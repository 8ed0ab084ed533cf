/*
 * Lets a user rate a homework comment with one to three flowers and send a text review. It can
 * also show the homework and preview images passed in the launching Intent. goActivity packs the
 * comment id, the list position and the optional image URLs into the Intent, and initAllData reads
 * them back. onClick keeps the three flower selections consistent and calls postReview when the
 * submit view is tapped. postReview counts the lit flowers, sends the rating and text, and on
 * success returns the resulting ReviewModel together with the original position to the caller.
 */
package com.cytevan.community.activitys;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cytevan.community.R;
import com.cytevan.community.R2;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.business_center.data.repository.education.CourseDataSource;
import com.cytevan.core.business_center.models.ReviewModel;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widget.XImageLoader;

import rx.Subscription;

public class ReviewHomeworkActivity extends BusinessBaseActivity implements View.OnClickListener {
    @BindView(R2.id.iv_review_homework_flower1)
    ImageView ivReviewHomeworkFlower1;
    @BindView(R2.id.iv_review_homework_flower2)
    ImageView ivReviewHomeworkFlower2;
    @BindView(R2.id.iv_review_homework_flower3)
    ImageView ivReviewHomeworkFlower3;
    @BindView(R2.id.tv_review_homework_flower)
    TextView tvReviewHomeworkFlower;
    @BindView(R2.id.edt_review_homework)
    EditText edtReviewHomework;
    @BindView(R2.id.tv_review_homework)
    TextView tvReviewHomework;
    @BindView(R2.id.iv_homework)
    ImageView ivHomework;
    @BindView(R2.id.iv_preview)
    ImageView ivPreview;
    /**
     * Comment id read from the "id" extra and passed to postReview.
     */
    private String commentId;
    /**
     * List position from the caller; it is only echoed back in the result Intent.
     */
    private int position;

    public static void goActivity(Activity activity, String commentId, int position) {
        // Short form that sends no images and uses -1000 as the request code.
        ReviewHomeworkActivity.goActivity(activity, commentId, position, null, null, -1000);
    }

    public static void goActivity(Activity activity, String commentId, int position, String homeworkImgUrl, String previewImgUrl, int requestCode) {
        // The URL extras are added only when at least one URL is non-empty; otherwise the Intent
        // carries just id and position.
        if (XTextUtil.isEmpty(homeworkImgUrl) && XTextUtil.isEmpty(previewImgUrl)) {
            BaseActivity.startGoActivity(activity, new Intent(activity, ReviewHomeworkActivity.class)
                    .putExtra("id", commentId).putExtra("position", position), requestCode);
        } else {
            BaseActivity.startGoActivity(activity, new Intent(activity, ReviewHomeworkActivity.class)
                    .putExtra("id", commentId).putExtra("position", position)
                    .putExtra("homeworkImgUrl", homeworkImgUrl).putExtra("previewImgUrl", previewImgUrl), requestCode);
        }
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.review_homework_main;
    }

    @Override
    public void findViewByIds() {

    }

    @Override
    public void initAllData() {
        getSupportActionBar().setTitle("点评作业");
        commentId = getIntent().getStringExtra("id");
        // The position defaults to 0 when the extra is absent.
        position = getIntent().getIntExtra("position", 0);
        String homeworkImgUrl = getIntent().getStringExtra("homeworkImgUrl");
        String previewImgUrl = getIntent().getStringExtra("previewImgUrl");
        // Both URLs must be non-empty to load either image. If only one is given, neither view is
        // loaded.
        if (!XTextUtil.isEmpty(homeworkImgUrl) && !XTextUtil.isEmpty(previewImgUrl)) {
            XImageLoader.get().load(ivHomework, homeworkImgUrl);
            XImageLoader.get().load(ivPreview, previewImgUrl);
        }
    }

    @OnClick(value = {R2.id.iv_review_homework_flower1, R2.id.iv_review_homework_flower2,
            R2.id.iv_review_homework_flower3, R2.id.tv_review_homework})
    @Override
    public void onClick(View v) {
        // Each flower branch keeps the lit flowers a leading run (none, 1, 1-2 or 1-3), provided
        // they start that way. The rating is then simply their count.
        int i = v.getId();
        // Flower 1: from two or three lit it drops to one; from one lit it drops to zero; from
        // zero lit it becomes one.
        if (i == R.id.iv_review_homework_flower1) {
            if (ivReviewHomeworkFlower1.isSelected()) {
                if (ivReviewHomeworkFlower2.isSelected()) ivReviewHomeworkFlower1.setSelected(false);
                ivReviewHomeworkFlower2.setSelected(false);
                ivReviewHomeworkFlower3.setSelected(false);
            }
            ivReviewHomeworkFlower1.setSelected(!ivReviewHomeworkFlower1.isSelected());

        } else if (i == R.id.iv_review_homework_flower2) {
            // Flower 2: from three lit it drops to two, because 2 and 3 are cleared and then 2 is
            // toggled back on. From two lit it drops to one. From one or none lit, flowers 1 and 2
            // are lit.
            if (ivReviewHomeworkFlower2.isSelected()) {
                if (ivReviewHomeworkFlower3.isSelected()) {
                    ivReviewHomeworkFlower2.setSelected(false);
                    ivReviewHomeworkFlower3.setSelected(false);
                }
            } else {
                ivReviewHomeworkFlower1.setSelected(true);
            }
            ivReviewHomeworkFlower2.setSelected(!ivReviewHomeworkFlower2.isSelected());
        } else if (i == R.id.iv_review_homework_flower3) {
            // Flower 3: if it is off, flowers 1 and 2 are forced on and 3 is toggled on, giving
            // three. If it is on, only 3 is turned off, giving two.
            if (!ivReviewHomeworkFlower3.isSelected()) {
                ivReviewHomeworkFlower1.setSelected(true);
                ivReviewHomeworkFlower2.setSelected(true);
            }
            ivReviewHomeworkFlower3.setSelected(!ivReviewHomeworkFlower3.isSelected());
        } else if (i == R.id.tv_review_homework) {
            postReview();
        }
    }

    @Override
    public void initListener() {

    }

    /**
     * Sends the review. Only the count of lit flowers matters, not which views are lit.
     */
    private void postReview() {
        int rating = 0;
        if (ivReviewHomeworkFlower1.isSelected())
            rating++;
        if (ivReviewHomeworkFlower2.isSelected())
            rating++;
        if (ivReviewHomeworkFlower3.isSelected())
            rating++;
        // With no flower lit the review is not sent, and a toast asks the user to choose flowers.
        if (rating == 0) {
            XToastUtil.showToast("请选择小红花");
            return;
        }

        // Submit is made unclickable and deselected while the request runs, so a second tap cannot
        // send a duplicate review.
        tvReviewHomework.setClickable(false);
        tvReviewHomework.setSelected(false);
        // The second postReview argument is null; the text is read from the edit field at submit
        // time, so it may be empty.
        Subscription subscription = CourseDataSource.Factory.get()
                .postReview(commentId, null, rating, edtReviewHomework.getText().toString())
                .subscribe(new RxSubscriber<ReviewModel>() {

                    @Override
                    public void onNext(ReviewModel reviewModel) {
                        // 将点评结果和位置返回上个界面
                        if (null != reviewModel) {
                            // A result is set only for a non-null model, but the screen finishes
                            // either way.
                            setResult(Activity.RESULT_OK, new Intent()
                                    .putExtra("review", reviewModel)
                                    .putExtra("position", position));
                        }
                        finish();
                    }

                    @Override
                    protected void onFinally() {
                        // Runs whether the request succeeds or fails, restoring the submit view so
                        // the user can retry after an error.
                        tvReviewHomework.setClickable(true);
                        tvReviewHomework.setSelected(true);
                    }
                });
        // The subscription is added to the activity's subscriptions collection.
        subscriptions.add(subscription);
    }

}
