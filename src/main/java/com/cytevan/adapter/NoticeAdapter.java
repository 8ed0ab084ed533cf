/*
 * Shows the notice list: an OrderInfo with an empty pay method becomes a section header, and any
 * other becomes a notice row whose text and avatar depend on that pay method string. Header rows
 * check the section's list from MJLApplication.getTabItems to decide whether to show the
 * empty-section text. Avatars on "fav" rows carry a user id tag that NoticeUserClickListener turns
 * into a profile launch.
 */
package com.cytevan.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.MJLApplication;
import com.cytevan.activity.R;
import com.cytevan.model.OrderInfo;
import com.cytevan.ui.base.ScaleImageView;
import com.cytevan.util.ViewUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter {

	Context context;

	private List<OrderInfo> notices = new ArrayList<OrderInfo>();

	/** 构造函数 */
	public NoticeAdapter(Context context, List<OrderInfo> items2) {
		this.context = context;
		this.notices = items2;
	}

	/**
	 * Replaces the backing list without calling notifyDataSetChanged; a null list makes getCount
	 * return 0.
	 */
	public void setNotices(List<OrderInfo> notices) {
		this.notices = notices;
	}

	@Override
	public int getCount() {
		return notices != null ? notices.size() : 0;
	}

	public OrderInfo getNotice(int position) {
		// Positions at or past the end return the first notice, e.g. position 4 on a two-item list
		// gives notice 0.
		return position < notices.size() ? notices.get(position) : notices
				.get(0);
	}

	@Override
	public Object getItem(int position) {
		return getNotice(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderInfo notice = getNotice(position);// 列表中消息对象
		View v;
		// An empty pay method marks a header row. The header layout is inflated anew on every
		// call, and buildNoticeItem does the same, so a recycled view of the other layout is never
		// bound.
		if (notice.getPayMethod().equals("")) {

			View headview = LayoutInflater.from(context).inflate(
					R.layout.noticeadapter_headview, null);// 系统消息布局
			TextView tv = (TextView) ViewUtils.findView(headview,
					R.id.sys_tutorial_title);// 标题
			tv.getPaint().setFakeBoldText(true);
			TextView tu = (TextView) ViewUtils.findView(headview,
					R.id.sys_tutorial_content);// 如果没有
			// The count field holds the section code here. Codes 51, 52, 53 and 55 set a title and
			// show the placeholder only when MJLApplication's tab list for that same code is
			// empty; 54 sets the title alone; any other code keeps the layout's default text.
			int type = notice.getCount();// 记录消息类型
			switch (type) {// 遍历消息类型
			case 54:
				tv.setText("历史通知");
				break;
			case 51:
				tv.setText("收藏");
				if (MJLApplication.getInstance().getTabItems(51).size() != 0) {
					tu.setVisibility(View.GONE);
				} else {
					tu.setVisibility(View.VISIBLE);
				}
				break;
			case 52:
				tv.setText("教程");
				if (MJLApplication.getInstance().getTabItems(52).size() != 0) {
					tu.setVisibility(View.GONE);
				} else {
					tu.setVisibility(View.VISIBLE);
				}
				break;
			case 53:
				tv.setText("勋章");
				if (MJLApplication.getInstance().getTabItems(53).size() != 0) {
					tu.setVisibility(View.GONE);
				} else {
					tu.setVisibility(View.VISIBLE);
				}
				break;
			case 55:
				tv.setText("其他");
				
				if (MJLApplication.getInstance().getTabItems(55).size() != 0) {
					tu.setVisibility(View.GONE);
				} else {
					tu.setVisibility(View.VISIBLE);
				}
				break;
			}
			/* 加载消息头部 */
			v = headview;
		} else {

			v = buildNoticeItem(notice, convertView);
		}
		return v;
	}

	/* 加载消息布局 */
	private View buildNoticeItem(OrderInfo notice, View convertView) {

		View view = LayoutInflater.from(context).inflate(
				R.layout.noticeadapter_item, null);

		ScaleImageView avatar = (ScaleImageView) ViewUtils.findView(view,
				R.id.imageView1);
		TextView name = (TextView) ViewUtils.findView(view, R.id.textView1);// 名称
		TextView desp = (TextView) ViewUtils.findView(view, R.id.textView2);// 描述内容
		ScaleImageView icon = (ScaleImageView) ViewUtils
				.findView(view, R.id.imageView2);// 消息图像
		// Visibility is reset to visible first because the best, good and fallback branches below
		// hide the avatar.
		avatar.setScaleType(ImageView.ScaleType.CENTER);
		avatar.setVisibility(View.VISIBLE);
		// For "fav" notices the avatar carries the expressNo value under R.string.result, which
		// NoticeUserClickListener passes on as the user id, and the receiver name is shown with an
		// "@" prefix.
		if (notice.getPayMethod().equals("fav")) {
			name.setVisibility(View.VISIBLE);
			avatar.setTag(R.string.result, notice.getExpressNo());
			name.setText("@" + notice.getReceiverName());
			desp.setText(context.getResources().getString(
					R.string.Me_Notice_collect));
			ImageLoader.getInstance().displayImage(notice.getReceiverPhone(), avatar);
			avatar.setOnClickListener(new NoticeUserClickListener(this));
		} else {
			name.setVisibility(View.GONE);
			if (notice.getPayMethod().equals("tutorial")) {
				desp.setText(context.getResources().getString(
						R.string.Me_Notice_Tutorial));
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.tutorial_active, avatar);
			} else {
				if (notice.getPayMethod().equals("best")) {
					avatar.setVisibility(View.GONE);
					desp.setText(context.getResources().getString(
							R.string.Me_Notice_best));
				} else if (notice.getPayMethod().equals("good")) {
					avatar.setVisibility(View.GONE);
					desp.setText(context.getResources().getString(
							R.string.Me_Notice_good));
				} else if (notice.getPayMethod().equals("medal")) {
					// The receiver address value is inserted between the brackets of the message.
					desp.setText("恭喜您获得勋章["
							+ notice.getReceiverAddress() + "],查看>>");
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.notice_medal, avatar);
				} else if (notice.getPayMethod().equals("medal_back")) {
					desp.setText("您的勋章["
							+ notice.getReceiverAddress() + "]被收回,查看>>");
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.notice_medal, avatar);
				} else if (notice.getPayMethod().equals("medal_spread")) {
					desp.setText(context.getResources().getString(
							R.string.Me_Notice_medal_spread));
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.notice_medal, avatar);
				} else {
					// Any pay method not matched above shows the receiver address value as plain
					// text with no avatar.
					desp.setText(notice.getReceiverAddress());
					avatar.setVisibility(View.GONE);
				}
			}
		}

		// Every notice row, whatever its pay method, loads the pay time value as the URI of the
		// second image.
		icon.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(notice.getPayTime(), icon);

		return view;
	}
}
