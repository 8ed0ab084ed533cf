/*
 * A full-screen pager over TopicInfo photos, with collect, comment, share, delete and tutorial
 * actions for the current page. The photo list and start position come from the intent's "list"
 * and "position" extras. When no list arrives, a "share_detail" request for the "shareId" extra is
 * queued instead of building the pager. setupPager builds the adapter, and bindPhotoInfo fills the
 * bottom bar's counts and button states from the item shown. The click handlers share position,
 * shareId and currentPhoto as state. Requests carry the class name as tag and are cancelled in
 * onDestroy. onActivityResult passes every result to ShareHelper and, for code 102 with RESULT_OK,
 * rebuilds the current page's comment list.
 */
package com.cytevan.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cytevan.BasicActivity;
import com.cytevan.MJLApplication;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.adapter.PhotoImageAdapter;
import com.cytevan.model.TopicInfo;
import com.cytevan.util.ActivityResultHandler;
import com.cytevan.util.CollectManager;
import com.cytevan.util.DialogHelper;
import com.cytevan.util.RequestManager;
import com.cytevan.util.ShareHelper;
import com.cytevan.util.StatisticsManager;
import com.cytevan.util.UserManager;
import com.cytevan.api.request.ApiClient;
import com.cytevan.ui.base.FlipImageView;
import com.cytevan.ui.base.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoActivity extends BasicActivity implements
		View.OnClickListener ,eu.inmite.android.lib.dialogs.b,eu.inmite.android.lib.dialogs.c
{
	
	private TextView photoBackView, shareText,collectText, commentText,backButton;
	private RelativeLayout forwardLayout,shareLayout,commentLayout, tutorialLayout;
	TextView tutorialTitleText;
	ImageView tutorialIcon;
	Context context;
	private Boolean isLoading = false;
	// 图片内容的数据集
	List<TopicInfo> photoList = new ArrayList<TopicInfo>() ;
	private com.android.volley.toolbox.JsonObjectRequest detailRequest = null;
	private String shareId = null;
	/**
	 * Index into photoList that collect, share and delete act on; it starts from the "position"
	 * extra.
	 */
	int position = 0;
	
	//view pager 用到的变量
	private ViewPager pager = null;
	PhotoImageAdapter pagerAdapter = null;
	int currentIndex = 0;
	private Map<String, Object> requestParams = new HashMap<String, Object>();
	private FlipImageView collectImage ;
	/**
	 * Links the delete confirmation dialog to b(int), which acts only on this code.
	 */
	private final int DEFAULT_CODE = 42;
	TopicInfo currentPhoto = null;
	private final int DEFAULT_PAGE = 26;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photoactivity_main);
		context = this;
		// shareId is read before the pager exists; initPhotoPager needs it when no list was
		// passed.
		shareId = getIntent().getStringExtra("shareId");
		initViews();
		// Must precede initPhotoPager, which chooses between the local list and a network fetch by
		// photoList's size.
		readIntentExtras();
		initPhotoPager();
		// ShareHelper is set up with id "0", empty url and content, and code 101 before any photo
		// is bound.
		ShareHelper.getInstance().share(this, "0", "", "", 101, null);
		bindClickListeners();
	}

	private void initPhotoPager()
	{
		if (photoList.size() != 0)
		{
			setupPager(photoList);
		} else
		{
			// Action 1003 selects the "share_detail" request in requestPhotoDetail.
			requestPhotoDetail(shareId,1003);
		}
	}

	private void readIntentExtras()
	{
		position = getIntent().getIntExtra("position", 0);
		// If the "list" extra is missing, the empty ArrayList stays and initPhotoPager falls back
		// to fetching.
		if (((List<?>) getIntent()
				.getSerializableExtra("list")) != null)
		{
			photoList = (List<TopicInfo>) getIntent()
					.getSerializableExtra("list");
		}
	}

	/**
	 * Builds the pager from the photoList field, not from the argument.
	 */
	void setupPager(List<TopicInfo> mRequestList)
	{	
		// An out-of-range start index, for example 5 with 3 photos, leaves the pager without an
		// adapter and nothing bound.
		if (position < photoList.size())
		{
			pager.setPageMargin(0);
			pager.setPageMarginDrawable(R.color.BG);
			pagerAdapter = new PhotoImageAdapter(this, photoList);
			pager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();
			pager.setCurrentItem(position);
			bindPhotoInfo(photoList.get(position));
			pager.setOnPageChangeListener(new PhotoPageChangeListener(this));
		}
	}
	
	void bindPhotoInfo(TopicInfo topicInfo)
	{
		if (topicInfo != null)
		{
			// shareId tracks the bound item's getCover value; later the comment result and the
			// confirm callback use it.
			shareId = topicInfo.getCover();
			//设置收藏图标状态
			if (topicInfo.getPublished())
			{
				collectImage.setChecked(false);
			} else
			{
				collectImage.setChecked(true);
			}
			// backButton is the delete_photo view. It shows whenever notify is on, and otherwise
			// only for items whose getFeatured is true.
			if (UserManager.getInstance().isNotifyOn())
			{
				backButton.setVisibility(View.VISIBLE);
			} else
			{
				if (topicInfo.getFeatured())
				{
					backButton.setVisibility(View.VISIBLE);
				} else
				{
					backButton.setVisibility(View.GONE);
				}
			}
			// Labels show getStatus, getLikeCount and getViewCount in brackets; a status of 3
			// gives "分享(3)".
			shareText.setText("分享(" + topicInfo.getStatus() + ")");
			collectText.setText("收藏(" + topicInfo.getLikeCount() + ")");
			commentText.setText("评论(" + topicInfo.getViewCount() + ")");
			// 根据getCreateTime()判断需要初始化的按钮，2初始化看教程，其他初始化求教程
			if (topicInfo.getCreateTime()!=2)
			{// 求教程
				// With a rank of 0 the normal tutorial icon shows; any other rank shows the
				// pressed one.
				if (topicInfo.getRank() == 0)
				{
					tutorialIcon.setImageResource(R.drawable.icon_tutor_normal);
				} else
				{
					tutorialIcon.setImageResource(R.drawable.icon_tutor_press);
				}
				// The request-tutorial label shows getUpdateTime in brackets.
				tutorialTitleText.setText("求教程(" + topicInfo.getUpdateTime() + ")");

			} else
			{// 看教程
				tutorialIcon.setImageResource(R.drawable.icon_read);
				tutorialTitleText.setText("看教程");
			}
		}
	}
	
	
	/**
	 * Description:请求详细信息或求教程
	 */
	final void requestPhotoDetail(String share_id, final int action)
	{
		// Cleared first so tutorial keys never ride along on a detail request.
		requestParams.clear();
		if (action == 1003)
		{
			requestParams.put("method", "share_detail");
			requestParams.put("share_id", share_id);
		} else
		{
			requestParams.put("method", "tutorial_want");
			requestParams.put("share_id", share_id);
			requestParams.put("need_difference", "1");

		}
		String requestUrl = ApiClient.buildUrl(requestParams, 1);
		detailRequest = new PhotoJsonRequest(this, requestUrl, null, new PhotoDataResponseListener(this,action,share_id), new PhotoErrorListener(this));
		/**设置tag*/
		detailRequest.setTag(PhotoActivity.class.getSimpleName());
		RequestManager.getInstance(this).getQueue().add(detailRequest);
	}
	
	/**
	 * 按钮回调
	 */
	@Override
	public void b(int tag) {
		// Before deleting, both request codes on the application are set to 1003. The item at
		// position is then deleted by its getCover value.
		if(tag==DEFAULT_CODE){
			MJLApplication.getInstance().shareRequestCode = 1003;
			MJLApplication.getInstance().loginRequestCode = 1003;
			if(photoList.get(position)!=null){
				CollectManager.getInstance().deletePhoto(this, photoList.get(position).getCover(), new PhotoExitConfirmListener(this));
			}
		}
	}

	@Override
	public void c(int arg0) {}

	private void bindClickListeners()
	{
		shareLayout.setOnClickListener(this);
		commentLayout.setOnClickListener(this);
		forwardLayout.setOnClickListener(this);
		photoBackView.setOnClickListener(this);
		backButton.setOnClickListener(this);
		collectImage.setOnClickListener(this);
		tutorialLayout.setOnClickListener(this);
	}	
	
	private void onCollectClick()
	{
		if (position < photoList.size())
		{
			// toggleCollect returns a TopicInfo, which ActivityResultHandler receives with the
			// position and list.
			TopicInfo p = CollectManager.getInstance().toggleCollect(this,collectImage,collectText,photoList.get(position), new PhotoEmptyDialogListener(this)) ;
			ActivityResultHandler.getInstance().handle(this, position, photoList, p);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.photo_back://返回
				finish();
				break;
			case R.id.delete_photo:
				// Opens the delete confirmation tagged DEFAULT_CODE; the delete itself happens in
				// b(int).
				DialogHelper.getInstance().showConfirmDialog(this, DEFAULT_CODE,
						(String)this.getResources().getText(R.string.dialog_cancel_deletephoto),
						(String)this.getResources().getText(R.string.dialog_submit), 
						(String)this.getResources().getText(R.string.dialog_cencal));
				break;
			// The collect layout and the collect icon trigger the same toggle.
			case R.id.shoucang_ly://收藏
				onCollectClick() ;
				break;
			case R.id.shoucang://收藏
				onCollectClick() ;
				break;
			case R.id.rl_photoadapter_tutorclick://求教程按钮
				
				// currentPhoto comes from the current page view's tag; a null tag keeps whatever
				// currentPhoto held before.
				if(pagerAdapter!=null&&pagerAdapter.getCurrentView().getTag()!=null){
					currentPhoto = (TopicInfo) pagerAdapter.getCurrentView().getTag();
				}
				if(currentPhoto!=null){
					// A getCreateTime other than 2 needs login before the tutorial request. A
					// value of 2 opens SpecialTopicActivity with getExtra as "Topic_id".
					if(currentPhoto.getCreateTime()!=2){
						UserManager.getInstance().requireLogin(context,new PhotoTutorRequestListener(this));
					}else{
						Intent intent = new Intent();
						intent.setClass(context, SpecialTopicActivity.class);
						intent.putExtra("Topic_id", currentPhoto.getExtra());
						context.startActivity(intent);
					}
				}
				break;
			case R.id.pinglun_ly://评论
				// Commenting requires login first; the listener continues once it passes.
				UserManager.getInstance().requireLogin(this,new PhotoCommentClickListener(this));
				break;
			case R.id.fenxiang_ly://分享
				// Share is skipped when position is past the list or the item is null.
				if(position<photoList.size()){
					if(photoList.get(position)!=null){
						CollectManager.getInstance().share(photoList.get(position), this, this);
					}
				}
				break;
			default:
				break;
		
		}
	}
	
	private void initViews()
	{
		TextView title = (TextView) findViewById(R.id.title);
		shareLayout = (RelativeLayout) findViewById(R.id.shoucang_ly);
		commentLayout = (RelativeLayout) findViewById(R.id.pinglun_ly);
		forwardLayout = (RelativeLayout) findViewById(R.id.fenxiang_ly);
		// backButton holds the delete_photo view, not a back control; photo_back finishes the
		// activity.
		backButton = (TextView) findViewById(R.id.delete_photo);
		photoBackView = (TextView) findViewById(R.id.photo_back);
		collectImage = (FlipImageView) findViewById(R.id.shoucang);
		collectText = (TextView) findViewById(R.id.tv_photoadctivity_collettext);
		shareText = (TextView) findViewById(R.id.tv_photoadctivity_sharetext);
		commentText = (TextView) findViewById(R.id.tv_photoadctivity_commtext);
		tutorialLayout = (RelativeLayout) findViewById(R.id.rl_photoadapter_tutorclick);
		tutorialTitleText = (TextView) findViewById(R.id.tv_photoadapter_tutorclicktitle);
		tutorialIcon = (ImageView) findViewById(R.id.iv_photoadapter_tutorclickicon);
		pager = (ViewPager) findViewById(R.id.photopager);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		ShareHelper.getInstance().onActivityResult(requestCode, resultCode, data);
		// Only request code 102 with RESULT_OK refreshes comments; ShareHelper sees every result
		// first.
		if(requestCode ==102&&resultCode ==RESULT_OK){
			handleCommentResult(data);
		}
	}
	
	private void handleCommentResult(Intent data){
		// Needs both a result intent and a current page view, because the comment list lives
		// inside the page.
		if(data!=null&&pagerAdapter.getCurrentView()!=null){
			XListView commentListView = (XListView)pagerAdapter.getCurrentView().findViewById(R.id.photo_lv);
			TopicInfo currentTopicInfo = (TopicInfo)data.getSerializableExtra("result");
			if(currentTopicInfo!=null){
				// The adapter lists the result's getCategories under the current shareId with type
				// "share".
				CommentAdapter commentAdapter = new CommentAdapter(this,currentTopicInfo.getCategories(),shareId,"share",true);
				commentListView.setAdapter(commentAdapter);
				commentAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatisticsManager.getInstance().pageStart(this);
	}


	@Override
	protected void onPause() {
		super.onPause();
		StatisticsManager.getInstance().pageEnd(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels every request tagged with this class name, so Volley delivers no pending
		// response to a destroyed activity.
		RequestManager.getInstance(this).getQueue().cancelAll(PhotoActivity.class.getSimpleName());
	}

	@Override
	public void d(int arg0) { }
}
