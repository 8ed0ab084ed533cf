/*
 * Shows and posts comments on a share or a topic. onCreate reads the extras and finds views;
 * initUi then loads the list, which needs those views, and bindListeners wires the clicks.
 * requestComments builds a comment_list URL keyed by share_id or topic_id and queues a
 * CommentCookieRequest, whose response listener gets the key and the insert flag. Sending runs on
 * a CommentSendThread, and a visible progress bar marks a send in flight.
 */
package com.cytevan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.cytevan.BasicActivity;
import com.cytevan.R;
import com.cytevan.adapter.CommentAdapter;
import com.cytevan.adapter.ImageThumbAdapter;
import com.cytevan.api.request.ApiClient;
import com.cytevan.model.TopicInfo;
import com.cytevan.model.TopicModel;
import com.cytevan.util.RequestManager;
import com.cytevan.util.StatisticsManager;

import java.util.HashMap;
import java.util.Map;

public class CommentActivity extends BasicActivity implements View.OnClickListener {

	EditText contentEdit;
	String objectId;
	String objectIdKey = null; // 服务器规定的键值："share_id" 或 "topic_id"
	String replyCommentId;
	private TextView submitButton;
	private TextView backButton;
	private ImageView faceButton;
	private Animation rotateAnimation;
	ListView commentList;
	private GridView faceGrid;
	ProgressBar submitProgress;
	String objType = null;
	private final int shareType = 0;
	private final int topicType = 1;

	private String replyName;
	private Boolean faceVisible = false; // 表情面板默认不可见.
	CommentAdapter commentAdapter = null;
	private com.android.volley.toolbox.JsonObjectRequest commentRequest;

	TopicInfo commentModel = new TopicInfo();
	TopicModel commentListModel = new TopicModel();

	private Map<String, String> params = new HashMap<String, String>();

	/**
	 * 评论区
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.commentactivity_main);
		readIntentExtras();
		findViews();
		initUi();
		bindListeners();
	}

	private void readIntentExtras() {
		objectId = this.getIntent().getStringExtra("id");
		replyCommentId = this.getIntent().getStringExtra("comment_id");
		replyName = this.getIntent().getStringExtra("name");
		objType = this.getIntent().getStringExtra("obj_type");
		// An obj_type of share, or no obj_type at all, gives share_id; any other value, such as
		// topic, gives topic_id.
		if (objType != null) {
			if (objType.equals("share")) {
				objectIdKey = "share_id";
			} else {
				objectIdKey = "topic_id";
			}
		} else {
			objectIdKey = "share_id";
		}
	}

	private void initUi() {
		// With a comment_id extra the post is a reply, and the hint shows the reply text followed
		// by the name extra.
		if (replyCommentId != null) {
			contentEdit.setHint((String) getResources().getText(
					R.string.CommentActivity_reply)
					+ replyName);
		}

		ImageThumbAdapter thumbAdapter = new ImageThumbAdapter(this); // 表情适配器
		faceGrid.setAdapter(thumbAdapter);

		loadComments();
	}
	
	private void loadComments() {
		// The adapter is cleared first so the old list is not shown while the new one loads.
		commentList.setAdapter(null);
		requestComments(objectIdKey, objectId, false);
	}
	
	private void sendComment(String content) {
		// Sending runs on its own thread so the request does not block the UI thread.
		new CommentSendThread(this, content).start();
	}

	final void requestComments(String key, String id, boolean insert) {
		// params is shared across calls, so it is cleared before this call's keys are added.
		params.clear();
		params.put("method", "comment_list");
		// key is share_id or topic_id, as chosen in readIntentExtras.
		params.put(key, id + "");
		String url = ApiClient
				.buildUrl(params, 40);
		commentRequest = new CommentCookieRequest(this, url, null,
				new CommentResponseListener(this, key, insert),
				new CommentErrorListener(this));
		RequestManager.getInstance(this).getRequestQueue().add(commentRequest);
	}
	
	/**
	 * Built with this activity during field initialization, before onCreate runs.
	 */
	Handler handler = new CommentHandler(this);

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		faceButton.setOnClickListener(this);

		faceGrid.setOnItemClickListener(new CommentEmojiItemClickListener(this));

		commentList.setOnItemClickListener(new CommentReplyItemClickListener(this));
	}

	private void findViews() {
		contentEdit = (EditText) findViewById(R.id.comment_content);
		submitButton = (TextView) findViewById(R.id.submit);
		rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate);
		commentList = (ListView) findViewById(R.id.listView1);
		faceGrid = (GridView) findViewById(R.id.face_gridview);
		backButton = (TextView) findViewById(R.id.back);
		faceButton = (ImageView) findViewById(R.id.face);
		submitProgress = (ProgressBar) findViewById(R.id.comment_progress);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			// Empty input only shows a toast; nothing is sent.
			if (contentEdit.getText().length() == 0) {
				Toast.makeText(this, "亲，要输入评论喔~", Toast.LENGTH_SHORT).show();
			} else {
				// A visible progress bar marks a send in progress and blocks a second submit.
				if ((submitProgress.getVisibility() == View.GONE || submitProgress
						.getVisibility() == View.INVISIBLE)) {
					sendComment(contentEdit.getText().toString());
					// The bar is shown right after the send starts, so further taps fail the check
					// until it is hidden again.
					submitProgress.setVisibility(View.VISIBLE);
				}
			}
			break;
		case R.id.face:
			toggleFaceGrid();
			break;
		}
	}

	/**
	 * Shows exactly one of the comment list and the emoji grid, and flips faceVisible to match the
	 * grid.
	 */
	protected void toggleFaceGrid() {
		if (faceVisible) {
			commentList.setVisibility(View.VISIBLE);
			faceGrid.setVisibility(View.GONE);
			faceVisible = !faceVisible;
		} else {
			commentList.setVisibility(View.GONE);
			faceGrid.setVisibility(View.VISIBLE);
			faceVisible = !faceVisible;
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

}
