/*
 * Lets the user pick gifts for a promotion from a list whose adapter is built on the presenter's
 * getData() collection. When a selection changes, the adapter hands a map to the presenter to
 * post. After a successful post the gifts are loaded again, and the load callback only tells the
 * adapter to redraw. A separate callback sets the header's promotion title and remaining count.
 */
package com.cytevan.mall.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cytevan.core.business_center.mvp.NewBaseMvpActivity;
import com.cytevan.mall.R;
import com.cytevan.mall.adapter.FullGiftAdapter;
import com.cytevan.mall.presenter.PromotionFullGiftPresenter;
import com.cytevan.mall.presenter.PromotionFullGiftProtocol;

/**
 * @Description 优惠-赠品选择
 */
@Deprecated
public class PromotionFullGiftActivity extends NewBaseMvpActivity<PromotionFullGiftPresenter>
        implements PromotionFullGiftProtocol.View{

    @BindView(R.id.rv)
    public RecyclerView listView;

    private FullGiftAdapter fullGiftAdapter;

    /**
     * The promotion id is passed as the promotion_id extra.
     */
    public static void goActivity(Activity activity, String promotionId) {
        Intent intent = new Intent(activity, PromotionFullGiftActivity.class)
                .putExtra("promotion_id", promotionId);
        startGoActivity(activity, intent);
    }

    @Override
    protected PromotionFullGiftPresenter initPresenter() {
        return new PromotionFullGiftPresenter(this);
    }

    @Override
    public void onPostFullGiftSuccess() {
        // Reloads after each successful post, so the list and header reflect the server's state
        // after the change.
        getPresenter().loadFullGift();
    }

    @Override
    public void updatePromotionTitle(String promotionTitle, long remainCount) {
        fullGiftAdapter.setViewHeadData(promotionTitle, remainCount);
    }

    @Override
    public void onLoadFullGiftSuccess() {
        fullGiftAdapter.notifyData();
    }

    @Override
    protected void initView() {
        getSupportActionBar().setTitle("查看赠品");
        listView.setLayoutManager(new LinearLayoutManager(mContext));
        // The presenter returned by getPresenter() must already exist here, since the adapter
        // takes its data from it.
        fullGiftAdapter = new FullGiftAdapter(mContext, getPresenter().getData());
        listView.setAdapter(fullGiftAdapter);

        getPresenter().loadFullGift();

        // The listener is attached after the first load starts, so changes only come from later
        // user action.
        fullGiftAdapter.setOnChangeGiftListener(new FullGiftAdapter.OnChangeGiftListener() {
            @Override
            public void changeSelected(ArrayMap<String, String> map) {
                getPresenter().postFullGift(map);
            }
        });
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_promotion_full_gift;
    }
}
