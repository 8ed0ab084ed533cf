/*
 * Shows the introduction part of a live lesson detail page: intro images, notices, a recommended
 * school and related courses. initAllData must run before updateData, because it creates the
 * course adapter over the relatedCourses list that bindRelatedCourses later refills. updateData
 * then fills every section from one LiveLessonModel. It hides a section when its data is empty or
 * null, and replaces old child views or click listeners on each call. Clicks log a tracking event,
 * then open another screen or the image viewer.
 */
package com.cytevan.education.view.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.adapters.CourseCommonAdapter;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.NoticeModel;
import com.cytevan.core.business_center.models.community.PostModel;
import com.cytevan.core.business_center.models.education.CoursesModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.education.SchoolModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.widgets.ImagesHorizontalScrollView;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.image.GrayPlaceHolderOption;
import com.cytevan.core.support.utils.XDensityUtil;
import com.cytevan.core.support.utils.XScreenUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.view.activity.SchoolInfoDetailActivity;
import com.cytevan.education.view.activity.TeacherProfileActivity;
import com.cytevan.education.view.view.NoticeItemView;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 线上课堂详情基本介绍页面
 */

public class LiveLessonDetailFragment extends BaseFragment {

	public static final String TAG = "LiveLessonDetailFragment";

	@BindView(R2.id.cl_notices)
	ConstraintLayout clNotices;
	@BindView(R2.id.ll_notices_container)
	LinearLayout llNoticesContainer;
	@BindView(R2.id.sv_school_images)
	ImagesHorizontalScrollView svSchoolImgs;
	@BindView(R2.id.tv_goto_school_detail)
	TextView tvGotoSchoolDetail;
	@BindView(R2.id.tv_school_name)
	TextView tvSchoolName;
	@BindView(R2.id.tv_school_address)
	TextView tvSchoolAddress;
	@BindView(R2.id.cl_school_layout)
	ConstraintLayout clSchoolLayout;
	@BindView(R2.id.clTeacherCourses)
	ConstraintLayout clTeacherCourses;
	@BindView(R2.id.rvTeacherCourses)
	RecyclerView rvTeacherCourses;
	@BindView(R2.id.clTeacherCourseMore)
	ConstraintLayout clTeacherCourseMore;
	@BindView(R2.id.llIntroImageContainer)
	LinearLayout llIntroImageContainer;

	/**
	 * Converted from dp to pixels once, when the fragment is constructed; the item decoration in
	 * initCourseList reads both spacings for every item it lays out.
	 */
	private int itemVerticalSpacing = XDensityUtil.dp2px(15);
	private int itemEndSpacing = XDensityUtil.dp2px(10);
	private CourseCommonAdapter courseAdapter;
	/**
	 * Backing list handed to courseAdapter; bindRelatedCourses refills this same object instead of
	 * assigning a new list, so the adapter keeps pointing at it.
	 */
	private List<CoursesModel> relatedCourses = new ArrayList<>();

	@SuppressLint("ValidFragment")
	public LiveLessonDetailFragment() {
	}

	public static LiveLessonDetailFragment newInstance() {
		return new LiveLessonDetailFragment();
	}

	@Override
	public int onCreateViewLayoutId(Bundle savedInstanceState) {
		return R.layout.live_lesson_detail_fragment;
	}

	@Override
	public void findIdByView(View mainView) {
		ButterKnife.bind(mainView);
	}

	@Override
	public void setOnListener() {
	}

	@Override
	public void initAllData() {
		// Creates courseAdapter, which bindRelatedCourses dereferences, so this must run before
		// any updateData call.
		initCourseList();
	}

	/**
	 * Each binder works only on its own section's views, so the order of these four calls does not
	 * affect the result.
	 */
	public void updateData(final LiveLessonModel model) {
		bindIntroImages(model);
		showNotices(model.getNotices());
		bindSchoolInfo(model.getRecommend_school());
		bindRelatedCourses(model);
	}

	private void bindIntroImages(LiveLessonModel model) {
		List<ImageCollectionModel> imageElements = model.getIntroduce_images();
		// An empty list hides the whole block but leaves its old children in place; they are only
		// replaced when a later call brings images.
		if(XUtil.isEmpty(imageElements)){
			llIntroImageContainer.setVisibility(View.GONE);
			return;
		}
		llIntroImageContainer.setVisibility(View.VISIBLE);
		fillImageContainer(llIntroImageContainer, imageElements);
	}

	private void bindRelatedCourses(final LiveLessonModel model) {
		// With no related courses the section is hidden, while relatedCourses still holds the
		// items from the previous update.
		if(XUtil.isEmpty(model.getRelated_courses())){
			clTeacherCourses.setVisibility(View.GONE);
			return;
		}
		// Refilled in place and then notified, so the adapter built over relatedCourses redraws
		// with the new items.
		relatedCourses.clear();
		relatedCourses.addAll(model.getRelated_courses());
		courseAdapter.notifyDataSetChanged();
		clTeacherCourses.setVisibility(View.VISIBLE);
		// Replaced on each call with non-empty courses; the lambda captures this model, so the
		// lesson id and teacher id come from the latest update.
		clTeacherCourseMore.setOnClickListener(v->{
			EventStatisticsUtil.onPageHit(new UserTrackerModel
					.Builder("线上课堂详情")
					.pageParam(model.getId())
					.action("点击查看讲师全部课程")
					.isOutpoint("1")
					.build());
			TeacherProfileActivity.goActivity(getContext(), model.getTeacher().getId());
		});
		courseAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, int position) {
				// The item kind is chosen by whether getOnline_course is null. Non-null builds a
				// live lesson route from its id; null builds a course route from the normal
				// course's course_id. The same check sets the type label sent with the tracking
				// event.
				boolean isOnline = courseAdapter.getItem(position).getOnline_course() != null;
				EventStatisticsUtil.onPageHit(new UserTrackerModel
						.Builder("线上课堂详情")
						.pageParam(model.getId())
						.action("点击讲师更多课程中课程")
						.actionParam("type", isOnline ? "线上课" : "教程")
						.isOutpoint("1")
						.build());
				if(isOnline){
					LiveLessonModel onlineCourse = courseAdapter.getItem(position).getOnline_course();
					// getContext is cast to Activity, so this click path needs the fragment to be
					// attached to an Activity host.
					RouteProxy.goActivity((Activity) getContext(), String. format("lorroro://live_lessons/%s", onlineCourse.getId()));
				}else{
					PostModel normalCourse = courseAdapter.getItem(position).getNormal_course();
					RouteProxy.goActivity((Activity) getContext(), "lorroro://course?id=" + normalCourse.getCourse_id());
				}
			}
		});
	}

	private void fillImageContainer(LinearLayout vContainer, final List<ImageCollectionModel> dataList){
		// Old children are removed first so repeated updates do not stack images.
		vContainer.removeAllViews();
		for(int i = 0; i < dataList.size(); i++){
			// Final copy of the loop index for the click listener, which opens the viewer at this
			// image together with the whole list.
			final int index = i;
			ImageCollectionModel item = dataList.get(i);
			// Height keeps the image's aspect ratio at full screen width: a screen 1080 px wide
			// and an image 800 by 600 give h = 1080 * 600 / 800 = 810.
			int h = (int) (XScreenUtil.getScreenWidth() *
					item.getM().getHeight() / item.getM().getWidth());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, h);
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(params);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageLookActivity.goActivity(getActivity(), new ImageLookIntent(index, ImageLookActivity.ImageLookType.images, dataList));
				}
			});
			vContainer.addView(imageView);
			// Loading starts after the view is added to the container, using the gray placeholder
			// option.
			XImageLoader.get().load(imageView, item.getM().getUrl(), GrayPlaceHolderOption.get());
		}
	}

	private void showNotices(List<NoticeModel> notices) {
		// Cleared before the empty check so stale notices disappear even when the section is then
		// hidden.
		llNoticesContainer.removeAllViews();
		if (notices.isEmpty()) {
			clNotices.setVisibility(View.GONE);
			return;
		}
		clNotices.setVisibility(View.VISIBLE);

		for (NoticeModel item : notices) {
			NoticeItemView vNotice = new NoticeItemView(getActivity());
			vNotice.update(item);
			llNoticesContainer.addView(vNotice);
		}
	}

	private void bindSchoolInfo(final SchoolModel school) {
		// A null school hides the section; otherwise the name, address, detail click and image
		// strip are all rebound, and the strip is cleared and refilled by index.
		if (school == null) {
			clSchoolLayout.setVisibility(View.GONE);
			return;
		}

		clSchoolLayout.setVisibility(View.VISIBLE);

		tvSchoolName.setText(school.getName());
		tvSchoolAddress.setText(school.getLocation().getCityAndDistrictAndDetail());

		tvGotoSchoolDetail.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				EventStatisticsUtil.onEvent("clickRecommendSchoolOnLiveLessonDetailPage", "school_id", school.getId());
				SchoolInfoDetailActivity.goActivity(getActivity(), school.getId());
			}
		});
		// Kept final so the viewer listener can open the tapped position within this school's full
		// image list.
		final List<ImageCollectionModel> images = school.getImages();
		svSchoolImgs.removeAllViews();

		for (int i = 0; i < images.size(); i++) {
			ImageCollectionModel imageCollectionModel = images.get(i);
			svSchoolImgs.addImageView(i, imageCollectionModel.getM().getUrl());
		}
		svSchoolImgs.setOnItemClickListener(new ImagesHorizontalScrollView.OnItemClickListener() {
			@Override
			public void OnItemClick(View view, int position, String imageUrl) {
				ImageLookActivity.goActivity(getActivity(), new ImageLookIntent(position, ImageLookActivity.ImageLookType.images, images));
			}
		});
	}

	private void initCourseList(){
		courseAdapter = new CourseCommonAdapter(getContext(), relatedCourses);

		rvTeacherCourses.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

		rvTeacherCourses.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
				super.getItemOffsets(outRect, view, parent, state);
				// Only adapter position 0 gets a left inset, which reuses itemVerticalSpacing (15
				// dp). Every item gets 15 dp above and below and 10 dp on the right, so the row
				// begins and ends with a gap.
				int position = parent.getChildAdapterPosition(view);
				outRect.top = itemVerticalSpacing;
				outRect.bottom = itemVerticalSpacing;
				if(position == 0){
					outRect.left = itemVerticalSpacing;
				}
				outRect.right = itemEndSpacing;
			}
		});
		// 设置适配器
		rvTeacherCourses.setAdapter(courseAdapter);
		rvTeacherCourses.setFocusable(false);
		rvTeacherCourses.setFocusableInTouchMode(false);
	}

}
