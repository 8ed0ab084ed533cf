/*
 * Shows the comment list for one opus and lets the user post comments, reply to a chosen comment
 * and delete comments. goActivity puts the opus id and a keyboard flag into the Intent, and
 * initAllData reads them back, creates the presenter, calls presenter.initData and requests the
 * first page. onInitData builds the adapter around the presenter's list, and initEditor then wires
 * the adapter, the send layout and the list. mReplayId is the shared reply target: it is set when
 * a comment is picked, sent with postComment, and reset to null whenever the input is cleared.
 * Presenter callbacks refresh the adapter, and a successful post or delete sets RESULT_OK for the
 * caller.
 */
package com.cytevan.community.activitys;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cytevan.community.presenter.OpusCommentPresenter;
import com.cytevan.community.presenter.OpusCommentProtocol;
import com.cytevan.community.view.adapters.OpusCommentAdapter;
import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.dialog.SystemPushDialog;
import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.mvp.BaseMvpActivity;
import com.cytevan.core.business_center.utils.UserDataUtil;
import com.cytevan.core.business_center.utils.keyBroadClose;
import com.cytevan.core.business_center.widgets.SendMessageLayout;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XKeyboardUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;
import com.cytevan.core.support.widgets.pulltorefresh.lib.PullToRefreshBase;
import com.cytevan.core.support.widgets.pulltorefresh.lib.extras.IXListViewListener;

import java.util.List;

/**
 * 作品 编辑评论控制类
 * <p> 用法 OpusCommentActivity.goActivity(context, opusId);
 * <p>用法 OpusCommentActivity.goActivity(context, opusId, true);是否显示键盘
 */
public class OpusCommentActivity extends BaseMvpActivity<OpusCommentPresenter> implements OpusCommentProtocol.View {
    public static final String TAG = "ShareCommentActivity";
    public final static String OPUS_ID_EXTRA = "opus_id_extra";
    public final static String OPUS_NEED_TO_OPEN_KEYBOARD_EXTRA = "opus_need_to_open_keyboard_extra";

    private PullToRefreshRecyclerView mRecyclerView;
    private OpusCommentAdapter mAdapter;

    private SendMessageLayout mSendMsgLayout;

    /**
     * Null means a top-level comment; otherwise it holds the comment id being replied to and is
     * passed as-is to postComment.
     */
    private String mReplayId;//回复评论使用ID
    private String mOpusId;//分享ID


    /**
     * Opens the screen without raising the keyboard.
     */
    public static void goActivity(Context context, String opusId) {
        goActivity(context, opusId, false);
    }

    public static void goActivity(Context context,
                                  String opusId, boolean isOpenKeyBord) {
        Intent intent = new Intent(context, OpusCommentActivity.class);
        intent.putExtra(OPUS_ID_EXTRA, opusId);
        intent.putExtra(OPUS_NEED_TO_OPEN_KEYBOARD_EXTRA,
                isOpenKeyBord);
        context.startActivity(intent);
    }

    @Override
    public void findViewByIds() {
        mRecyclerView = findViewById(com.cytevan.community.R.id.xlv_pull_to_refresh);
        mSendMsgLayout = findViewById(com.cytevan.community.R.id.send_msg_layout);

        getSupportActionBar().setTitle("评论");
    }

    @Override
    public void initAllData() {
        setPresenter(new OpusCommentPresenter(this));
        mOpusId = getIntent().getStringExtra(OPUS_ID_EXTRA);
        XLogUtil.log().i("mOpusId  = " + mOpusId);

        presenter.initData();
        // Update.Top loads from the start of the list; onLoadMore later asks for Update.Bottom.
        presenter.getComments(mOpusId, Update.Top);
        // The flag defaults to false, so the keyboard only opens when the caller asked for it.
        if (getIntent().getBooleanExtra(OPUS_NEED_TO_OPEN_KEYBOARD_EXTRA, false)) {
            XKeyboardUtil.openKeyboard(mSendMsgLayout.etMessage);
        }
    }

    @Override
    protected void setPresenter(OpusCommentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initListener() {
        initEditor();
    }

    @Override
    public int onCreateViewLayoutId() {
        return com.cytevan.community.R.layout.opus_comment_activity;
    }


    /**
     * Dereferences mAdapter, so onInitData must already have created the adapter before
     * initListener runs.
     */
    private void initEditor() {
        mSendMsgLayout.hidePhotoView();
        // Branch order on a tap: with the keyboard open, the tap only closes it, and it drops the
        // reply target if nothing was typed. With the keyboard closed and text present, a dialog
        // asks before replying, because handleCommentClick clears the typed text. With no text, an
        // author gets reply plus delete, and anyone else replies at once.
        mAdapter.setOnOpusCommentClickListener(new OpusCommentAdapter.OnOpusCommentClickListener() {
            @Override
            public void onClick(View view, CommentModel model, int position) {
                if (XKeyboardUtil.isOpenKeyboard(mSendMsgLayout.etMessage)) {
                    XKeyboardUtil.closeKeyboard(mContext);
                    if (!mSendMsgLayout.hasContent()) {
                        mSendMsgLayout.clear();
                        mReplayId = null;
                    }
                } else {
                    if (mSendMsgLayout.hasContent()) {
                        XLogUtil.log().i("[showReplyAndDelDialog] position :" + position);
                        // Admins can delete other users' comments from this branch only when text
                        // is present; with empty input they reach deletion through a long press.
                        if (amICommentUser(model) || amIAdmin()) {
                            //如果点击的是自己的评论或是管理员，弹出回复和删除的对话框
                            showReplyAndDelDialog(model);
                        } else {
                            //如果填写过内容，更换评论人.只显示回复
                            showReplyDialog(model);
                        }
                    } else {
                        if (amICommentUser(model)) {
                            //如果是自己的评论，在任何情况下，都可以删除以及回复
                            showReplyAndDelDialog(model);
                        } else {
                            //如果没写内容，正常回复评论
                            handleCommentClick(model);
                        }
                    }
                }
            }

            @Override
            public void onLongClick(View view, CommentModel model, int position) {
                // A long press does nothing for non-admin users.
                if (amIAdmin()) {
                    XLogUtil.log().d("[showReplyAndDelDialog] position = " + position);
                    showReplyAndDelDialog(model);
                }
            }
        });
        mSendMsgLayout.setOnSendClick(new SendMessageLayout.OnSendClick() {
            @Override
            public void send(final String imageCode, final String sendContent) {
                XLogUtil.log().d(String.format("[setOnSendClick] imageCode :%s , sendContent : %s", imageCode, sendContent));
                // The check passes if either the image code or the text is non-empty. When both
                // are empty it shows a toast and posts nothing.
                if (!XTextUtil.isEmpty(imageCode) || !XTextUtil.isEmpty(sendContent)) {
                    presenter.postComment(mOpusId, mReplayId, sendContent);
                } else {
                    XToastUtil.showToast("请输入内容...");
                }
            }
        });

        mSendMsgLayout.addOnSoftKeyBoardVisibleListener(new XKeyboardUtil.OnSoftKeyBoardVisibleListener() {
            @Override
            public void onSoftKeyBoardVisible(boolean visible) {
                XLogUtil.log().d("[addOnSoftKeyBoardVisibleListener] visible : " + visible);
                // Hiding the keyboard with an empty input resets the layout and the reply target,
                // so the next send is a top-level comment.
                if (!visible && !mSendMsgLayout.hasContent()) {
                    mSendMsgLayout.clear();
                    mReplayId = null;
                }
            }
        }, false);
        mRecyclerView.getRefreshableView().setOnTouchListener(new keyBroadClose(mContext, mSendMsgLayout));
    }

    /**
     * 是否是管理员
     */
    private boolean amIAdmin() {
        // Returns the admin flag stored in UserDataUtil for the signed-in user.
        if (UserDataUtil.getInstance().
                getAdmin()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是评论人
     *
     * @param model 评论实体
     */
    private boolean amICommentUser(CommentModel model) {
        // Requires the comment's user and its uid to be non-null; the match is an exact string
        // equality on uid.
        if (model.getUser().getUid()
                .equals(UserDataUtil.getInstance().getUserData().getUid())) {
            return true;
        }
        return false;
    }

    private void handleCommentClick(CommentModel model) {
        // Any draft is discarded first. After that, the hint names the author and the next send
        // goes out as a reply to this comment id.
        mSendMsgLayout.clear();
        mSendMsgLayout.setHintText("回复:" + model.getUser().getNickname());
        mReplayId = model.getCommentId();
    }

    private void showReplyAndDelDialog(final CommentModel model) {
        // The message shows nickname and content. Reply selects the comment, and delete opens a
        // second confirmation, so a delete always takes two taps.
        XAlertDialogUtil.simpleBaseDialog(mContext,
                model.getUser().getNickname() + ":" + model.getContent(), "回复", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        handleCommentClick(model);
                    }
                }, "删除评论", new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        showDelConfirmDialog(model);
                    }
                });
    }


    private void showReplyDialog(final CommentModel model) {
        // Empty message with a single reply button; cancelling leaves the current draft and reply
        // target untouched.
        XAlertDialogUtil.simpleBaseDialog(mContext, "", "回复:" + model.getUser().getNickname(), new XAlertDialogUtil.Callback() {
            @Override
            public void getCallback() {
                handleCommentClick(model);
            }
        });
    }

    private void showDelConfirmDialog(final CommentModel model) {

        // The cancel button has no callback; only confirming reaches presenter.deleteComment.
        XAlertDialogUtil.myAlertDialog(mContext
                , "您确定要删除评论吗？"
                , XResourcesUtil.getString(R.string.dialog_cancel), null
                , XResourcesUtil.getString(R.string.dialog_submit), new XAlertDialogUtil.Callback() {
                    @Override
                    public void getCallback() {
                        presenter.deleteComment(model);
                    }
                });
    }


    @Override
    public void onGettingCommentsSuccess(List<CommentModel> list) {
        // Runs before the adapter refresh so the pull modes match the newly loaded count.
        controlRecyclerViewRefreshable();
        mAdapter.notifyDataSetChanged();
        mRecyclerView.onRefreshComplete();
    }

    private void controlRecyclerViewRefreshable() {
        // Example: 10 comments held allows only pull-to-refresh from the top with load-more off.
        // 24 or more enables both directions.
        int minPage = 24;
        if (presenter.getCommentDataSize() < minPage) {
            mRecyclerView.setPullRefreshLoadEnable(true, false, PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        }
    }

    @Override
    public void onGettingCommentsError(String errorMessage) {
        // On error only the refresh indicator stops; the list keeps its current contents.
        mRecyclerView.onRefreshComplete();
    }

    @Override
    public void onPostCommentSuccess() {
        XLogUtil.log().d("onPostCommentSuccess");
        SystemPushDialog.openDialog(this);
        mSendMsgLayout.clear();
        mAdapter.notifyDataSetChanged();
        // Scrolls so the comment at the presenter's last position sits at the top of the viewport
        // with zero offset.
        mRecyclerView.scrollToPositionWithOffset(presenter.getLastCommentPosition(),0);
        // Cleared after the post so a following send is not sent as another reply to the same
        // comment.
        mReplayId = null;

        // Tells the calling activity that the comment set changed.
        setResult(RESULT_OK);
    }

    @Override
    public void onDeleteCommentsSuccess(int position) {
        XLogUtil.log().d("onDeleteCommentsSuccess");
        mSendMsgLayout.clear();
        // The position argument is unused; the whole adapter is refreshed instead.
        mAdapter.notifyDataSetChanged();
        mReplayId = null;

        setResult(RESULT_OK);
    }


    @Override
    public void onInitData(List<CommentModel> list) {
        // Later callbacks only call notifyDataSetChanged and never pass the adapter a new list.
        mAdapter = new OpusCommentAdapter(getContext(), list, false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Pulling down refetches from the top; pulling up asks the presenter for the next page.
        mRecyclerView.setOnXListViewListener(new IXListViewListener() {
            @Override
            public void onRefresh() {
                presenter.getComments(mOpusId, Update.Top);
            }

            @Override
            public void onLoadMore() {
                presenter.getComments(mOpusId, Update.Bottom);
            }
        });
        // Starts with both directions on; controlRecyclerViewRefreshable narrows this after each
        // fetch.
        mRecyclerView.setPullRefreshLoadEnable(true, true, PullToRefreshBase.Mode.BOTH);
        mRecyclerView.setAdapter(mAdapter);
    }


}
