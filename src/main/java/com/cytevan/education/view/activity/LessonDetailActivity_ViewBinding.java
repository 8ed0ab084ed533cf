/*
 * ButterKnife binder for LessonDetailActivity. The constructor looks up 26 views under a root view
 * and stores each in the activity's field, and unbind sets every one of those fields back to null.
 * Each lookup fails if its id is missing from the layout or the view found there has a different
 * class. Any change to the layout or to a field's type must therefore be made on both sides.
 */
package com.cytevan.education.view.activity;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.business_center.widgets.MJBToolbar;
import com.cytevan.core.business_center.widgets.banner.MJBBannerView;
import com.cytevan.education.R;
import com.cytevan.education.view.view.WeChatConsultBottomLayout;

public class LessonDetailActivity_ViewBinding implements Unbinder {
	/**
	 * The bound activity; it is null after unbind, which is how a second unbind is detected.
	 */
	private LessonDetailActivity target;

	/**
	 * Uses the window's decor view as the root, so it works only after the activity's content view
	 * has been set.
	 */
	@UiThread
	public LessonDetailActivity_ViewBinding(LessonDetailActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	/**
	 * The quoted strings name each field for the error raised when its lookup fails.
	 */
	@UiThread
	public LessonDetailActivity_ViewBinding(LessonDetailActivity target, View source) {
		this.target = target;

		// The first three views form the collapsing toolbar structure: the toolbar layout, the app
		// bar and the coordinator around them.
		target.lytToolbarLayout = Utils.findRequiredViewAsType(source, R.id.lyt_toolbar_layout, "field 'lytToolbarLayout'", CollapsingToolbarLayout.class);
		target.lytAppBar = Utils.findRequiredViewAsType(source, R.id.lyt_app_bar, "field 'lytAppBar'", AppBarLayout.class);
		target.lytMain = Utils.findRequiredViewAsType(source, R.id.lyt_main, "field 'lytMain'", CoordinatorLayout.class);
		target.tvObjective = Utils.findRequiredViewAsType(source, R.id.tv_lesson_objective, "field 'tvObjective'", TextView.class);
		target.tvLessonContent = Utils.findRequiredViewAsType(source, R.id.tv_lesson_content_text, "field 'tvLessonContent'", TextView.class);
		target.llLessonContent = Utils.findRequiredViewAsType(source, R.id.ll_lesson_content, "field 'llLessonContent'", LinearLayout.class);
		target.llTeacherContent = Utils.findRequiredViewAsType(source, R.id.ll_teachers_content, "field 'llTeacherContent'", LinearLayout.class);
		// Bound as a TextView despite its ll prefix, so the view under this id must be a TextView.
		target.llTeacherContentTitle = Utils.findRequiredViewAsType(source, R.id.ll_teachers_content_title, "field 'llTeacherContentTitle'", TextView.class);
		target.tvDetailSchoolName = Utils.findRequiredViewAsType(source, R.id.tv_detail_school_name, "field 'tvDetailSchoolName'", TextView.class);
		target.tvDetailSchoolAddress = Utils.findRequiredViewAsType(source, R.id.tv_detail_school_address, "field 'tvDetailSchoolAddress'", TextView.class);
		// The scroll view, banner, toolbar and consult layout are custom widgets, and each id must
		// map to exactly that class.
		target.svSchoolImgs = Utils.findRequiredViewAsType(source, R.id.sv_school_images, "field 'svSchoolImgs'", ImagesHorizontalScrollView.class);
		target.bvBanner = Utils.findRequiredViewAsType(source, R.id.bv_banner, "field 'bvBanner'", MJBBannerView.class);
		target.tvGotoSchoolDetail = Utils.findRequiredViewAsType(source, R.id.tv_goto_school_detail, "field 'tvGotoSchoolDetail'", TextView.class);
		target.scrollView = Utils.findRequiredViewAsType(source, R.id.nested_scroll_view, "field 'scrollView'", NestedScrollView.class);
		target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", MJBToolbar.class);
		target.ivToolbarShare = Utils.findRequiredViewAsType(source, R.id.iv_toolbar_share, "field 'ivToolbarShare'", ImageView.class);
		target.llPeriodDesc = Utils.findRequiredViewAsType(source, R.id.ll_period_description, "field 'llPeriodDesc'", LinearLayout.class);
		target.clPeriodDescTitle = Utils.findRequiredViewAsType(source, R.id.cl_period_description_title, "field 'clPeriodDescTitle'", ConstraintLayout.class);
		target.tvPeriodDescTitle = Utils.findRequiredViewAsType(source, R.id.tv_period_description_title, "field 'tvPeriodDescTitle'", TextView.class);
		target.ivPeriodDescArrow = Utils.findRequiredViewAsType(source, R.id.iv_period_desc_arrow, "field 'ivPeriodDescArrow'", ImageView.class);
		// These four ids are camelCase and match the field names directly.
		target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
		target.tvTuition = Utils.findRequiredViewAsType(source, R.id.tvTuition, "field 'tvTuition'", TextView.class);
		target.tvCourseTarget = Utils.findRequiredViewAsType(source, R.id.tvCourseTarget, "field 'tvCourseTarget'", TextView.class);
		target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
		target.lytWechatConsult = Utils.findRequiredViewAsType(source, R.id.lytWechatConsult, "field 'lytWechatConsult'", WeChatConsultBottomLayout.class);
		// The stub itself is stored here. Inflating it later takes the stub out of the hierarchy,
		// while this field still points at the stub.
		target.vStubCouponGroups = Utils.findRequiredViewAsType(source, R.id.vStubCouponGroups, "field 'vStubCouponGroups'", ViewStub.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		LessonDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling these lets the views be collected while the activity object itself lives on.
		target.lytToolbarLayout = null;
		target.lytAppBar = null;
		target.lytMain = null;
		target.tvObjective = null;
		target.tvLessonContent = null;
		target.llLessonContent = null;
		target.llTeacherContent = null;
		target.llTeacherContentTitle = null;
		target.tvDetailSchoolName = null;
		target.tvDetailSchoolAddress = null;
		target.svSchoolImgs = null;
		target.bvBanner = null;
		target.tvGotoSchoolDetail = null;
		target.scrollView = null;
		target.toolbar = null;
		target.ivToolbarShare = null;
		target.llPeriodDesc = null;
		target.clPeriodDescTitle = null;
		target.tvPeriodDescTitle = null;
		target.ivPeriodDescArrow = null;
		target.tvTitle = null;
		target.tvTuition = null;
		target.tvCourseTarget = null;
		target.tvDesc = null;
		target.lytWechatConsult = null;
		target.vStubCouponGroups = null;
	}
}
