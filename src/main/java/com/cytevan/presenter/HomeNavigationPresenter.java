package com.cytevan.presenter;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.content.enums.MessageType;
import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.factorys.MessageFactory;
import com.cytevan.core.business_center.fragment.BottomNavigationFragment;
import com.cytevan.core.business_center.models.OnlineParametersModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.utils.MJBIMManager;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XSharePreferencesUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Description：4tab统一管理器
 */

public class HomeNavigationPresenter extends BasePresenterImpl<HomeNavigationProtocol.View> implements HomeNavigationProtocol.Presenter {


    @NonNull
    private BottomNavigationFragment.BottomNavigationGroup navigationGroup;
    private static final int defaultIndex = 0;//如果切换位置需要调整
    private BottomNavigationFragment.BottomNavigationItem msgTab;
    private BottomNavigationFragment.BottomNavigationItem meTab;

    public HomeNavigationPresenter(@NonNull HomeNavigationProtocol.View view) {
        super(view);
    }


    @Override
    public BottomNavigationFragment.BottomNavigationGroup getBottomNavigationModel() {
        return navigationGroup;
    }

    @Override
    public void initData(Bundle bundle) {
        super.initData(bundle);
        List<BottomNavigationFragment.BottomNavigationItem> navigationList = new ArrayList<>();
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.main_tab_one), R.drawable.nav_home, false));
        navigationList.add(new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.main_tab_discover), R.drawable.nav_discover, false));
        // msgTab and meTab are kept so getNavigationHint can update their badges in place.
        // initData must run before getNavigationHint.
        msgTab = new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.main_tab_msg), R.drawable.nav_circle, false);
        navigationList.add(msgTab);
        meTab = new BottomNavigationFragment.BottomNavigationItem(XResourcesUtil.getString(R.string.main_tab_four), R.drawable.nav_me, false);
        navigationList.add(meTab);
        // Tab order is home, discover, messages, me. Entry indexes refer to positions in this
        // list.
        navigationGroup = new BottomNavigationFragment.BottomNavigationGroup(defaultIndex, navigationList);
        // A saved index in the bundle overrides the default entry tab.
        if (bundle != null) navigationGroup.setEntryIndex(bundle.getInt("cuttent", defaultIndex));


    }

    @Override
    public void onViewInitialized() {
        Subscription subscription = StaticDataSource.Factory.get().getOnlineParameters(false)
                .subscribe(new RxSubscriber<OnlineParametersModel>() {
                    @Override
                    public void onNext(OnlineParametersModel onlineParametersModel) {
                        handleOnlineParameters(onlineParametersModel);
                    }

                    private void handleOnlineParameters(OnlineParametersModel onlineParametersModel) {
                        // A null model, or a response that arrives after finish, is skipped.
                        if (onlineParametersModel != null && !HomeNavigationPresenter.this.isFinished())
                            HomeNavigationPresenter.this.getView().onlineParamsChange(onlineParametersModel);
                    }
                });
        compositeSubscription.add(subscription);
    }

    @Override
    public void getNavigationHint() {
        // The message badge sums three message types plus unread C2C messages. Example: 2 + 1 + 0
        // with 3 unread gives 6.
        int msgCount = MessageFactory.getInstance().getCount(MessageType.secretaryMessages) + MessageFactory.getInstance().getCount(MessageType.assistantMessages) + MessageFactory.getInstance().getCount(MessageType.timeline_comment);
        int msgC2cCount = (int) MJBIMManager.get().getUnreadC2CMessageCount() + msgCount;
        // Mall messages only toggle the dot; they are not counted.
        boolean hasMallMsg = MessageFactory.getInstance().getMallAllCount() > 0;
        msgTab.setHintCount(msgC2cCount);
        msgTab.setHasHint(hasMallMsg);

        // The me tab hint shows only when the flag is stored false. The default true means no hint
        // until the flag is written.
        meTab.setHasHint(!XSharePreferencesUtil.getBoolean("PreferencesKey_Newest_MJLFeed_Is_Read", true));
        // Badges were changed on the shared item objects, and the view must redraw to show them.
        getView().refreshBottomNavigation();
    }


}
