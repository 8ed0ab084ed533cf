/*
 * Builds the live room's bottom action bar from liveroom_footer and forwards each icon tap to one
 * ActionListener method. The screen hosting it therefore decides what praise, share, camera
 * switch, goods, beauty, comment and reward do. setShowActionView lets that screen hide icons per
 * LiveActionEnum value, and setGoodsCount drives a badge attached to the goods icon. Taps made
 * before setActionListener is called are dropped.
 */
package com.cytevan.community.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.community.R;
import com.cytevan.core.business_center.content.LiveActionEnum;
import com.cytevan.core.business_center.utils.BadgePointUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.widgets.BadgeView;
import com.cytevan.core.support.widgets.TipScreenPopoverView;

public class LiveRoomFooterView implements View.OnClickListener {

    private View rootView;
    private Context context;
    private ImageView shareView;
    private ImageView praiseView;
    private ImageView cameraView;
    private ImageView goodsView;
    private ImageView beautyView;
    private ImageView commentView;
    private ActionListener actionListener;

    private ImageView rewardView;

    TipScreenPopoverView tipScreenPopover;

    private BadgeView goodsBadge;

    /**
     * initViews must run before bindClickListeners, which reads the icon fields that initViews
     * fills.
     */
    public LiveRoomFooterView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.liveroom_footer, null);
        initViews();
        bindClickListeners();
    }

    private void initViews() {
        shareView = rootView.findViewById(R.id.iv_liveim_view_share);
        praiseView = rootView.findViewById(R.id.iv_liveim_view_praise);
        cameraView = rootView.findViewById(R.id.iv_liveim_view_camera);
        goodsView = rootView.findViewById(R.id.iv_liveim_view_goods);
        beautyView = rootView.findViewById(R.id.iv_liveim_view_beauty);
        commentView = rootView.findViewById(R.id.iv_liveim_view_comment);
        rewardView = rootView.findViewById(R.id.iv_reward);
        // bindClickListeners later sets this same listener on goodsView again, so a goods tap
        // still reaches onClick once.
        rootView.findViewById(R.id.iv_liveim_view_goods).setOnClickListener(this);

        // The badge is created only once. BadgePointUtil attaches it to goodsView, and all three
        // size arguments are the dp15 dimension in pixels.
        if (goodsBadge == null) {
            goodsBadge = BadgePointUtil.getPoint(context, goodsView,
                    XResourcesUtil.getDimensionPixelSize(R.dimen.dp15),
                    XResourcesUtil.getDimensionPixelSize(R.dimen.dp15),
                    XResourcesUtil.getDimensionPixelSize(R.dimen.dp15));
        }
    }

    private void bindClickListeners() {
        praiseView.setOnClickListener(this);
        shareView.setOnClickListener(this);
        cameraView.setOnClickListener(this);
        goodsView.setOnClickListener(this);
        beautyView.setOnClickListener(this);
        commentView.setOnClickListener(this);
        rewardView.setOnClickListener(this);
    }

    public View getGoodsView() {
        return goodsView;
    }

    public View getLiveImView() {
        return rootView;
    }

    @Override
    public void onClick(View v) {
        // Each branch checks the listener for null, and ids not listed here do nothing.
        int id = v.getId();
        if (id == R.id.iv_liveim_view_praise) {
            if (actionListener != null) {
                actionListener.praise();
            }
        } else if (id == R.id.iv_liveim_view_share) {
            if (actionListener != null) {
                actionListener.share();
            }
        } else if (id == R.id.iv_liveim_view_goods) {
            if (actionListener != null) {
                actionListener.showGoods();
            }
        } else if (id == R.id.iv_liveim_view_camera) {
            if (actionListener != null) {
                actionListener.changeCamera();
            }
        } else if (id == R.id.iv_liveim_view_beauty) {
            if (actionListener != null) {
                actionListener.liveBeauty();
            }
        } else if (id == R.id.iv_liveim_view_comment) {
            if (actionListener != null) {
                actionListener.comment();
            }
        } else if (id == R.id.iv_reward) {
            if (actionListener != null) {
                actionListener.showReward();
            }
        }
    }

    public void setActionListener(ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Zero hides the badge. Any other value, including a negative one, shows its decimal text, so
     * 3 shows as 3 and -1 as -1.
     */
    public void setGoodsCount(int count) {
        if (goodsBadge != null) {
            if (count == 0) {
                goodsBadge.setVisibility(View.GONE);
            } else {
                goodsBadge.setVisibility(View.VISIBLE);
                goodsBadge.setText("" + count);
            }
        }
    }

    /**
     * The visibility value goes straight to the icon, so View.VISIBLE, INVISIBLE and GONE all
     * work. An action with no branch here changes nothing, and the comment icon has no branch at
     * all.
     */
    public void setShowActionView(int visibility, LiveActionEnum action) {
        if (action == LiveActionEnum.camera) {
            cameraView.setVisibility(visibility);
        } else if (action == LiveActionEnum.goods) {
            goodsView.setVisibility(visibility);
        } else if (action == LiveActionEnum.praise) {
            praiseView.setVisibility(visibility);
        } else if (action == LiveActionEnum.share) {
            shareView.setVisibility(visibility);
        } else if (action == LiveActionEnum.beauty) {
            beautyView.setVisibility(visibility);
        } else if (action == LiveActionEnum.reward) {
            rewardView.setVisibility(visibility);
        }
    }

    /**
     * The methods take no arguments, so the implementer knows which icon was tapped only by which
     * method onClick calls.
     */
    public interface ActionListener {
        void comment();

        void praise();

        void share();

        void changeCamera();

        void showGoods();

        void showReward();

        void liveBeauty();
    }

}
