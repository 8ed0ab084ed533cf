/*
 * Builds the home recommendation feed: a flat list of feed items with ad-sense group sections and
 * slide-banner sections spliced in after every 16 items. Three requests fill the shared
 * RecommendState: ad-sense groups, advertising and pages of 24 feed items. Each arrival rebuilds
 * sectionData, the list handed out by getSectionData, and tells the view to refresh. A Top load
 * replaces the feed and rebuilds everything, while later pages are converted and appended to
 * sectionData directly, continuing the ad cadence where the loaded feed stopped. pageIndex tracks
 * the last loaded page and is rolled back when a page load fails.
 */
package com.cytevan.community.presenter;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;

import com.cytevan.community.view.viewholders.AdSenseCombineBean;
import com.cytevan.core.business_center.data.repository.CommonDataSource;
import com.cytevan.core.business_center.models.AdSenseGroupModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.AdvertisingModel;
import com.cytevan.core.business_center.models.OpusWithAdvertisingModel;
import com.cytevan.core.business_center.models.combine.CombineBean;
import com.cytevan.core.business_center.models.combine.ICombine;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.GeneralApi;
import com.cytevan.core.business_center.network.ShareApi;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.enums.Update;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Subscription;

public class OpusRecommendPresenter extends BasePresenterImpl<OpusRecommendProtocol.View> implements OpusRecommendProtocol.Presenter {
    public static final String SLIDE_BANNER_TAG = "slide_banner";
    public static final String OPUS_TAG = "opus";
    public static final String SIMULATION_TAG = "simulation";
    /**
     * Passed to the view in onFinally of the next feed load and then cleared; only refreshAll sets
     * it.
     */
    private boolean autoRefreshing;
    /**
     * One ad section is placed after every 16 feed items.
     */
    private final int adInterval = 16;
    private RecommendState state = new RecommendState();
    /**
     * Handed out by getSectionData, so the view reads this instance; it is cleared and refilled,
     * never replaced.
     */
    private List<ICombine> sectionData = new ArrayList<>();
    /**
     * Starts at -1, so a Bottom load before any Top load still requests offset 0.
     */
    private int pageIndex = -1;

    public OpusRecommendPresenter(@NonNull OpusRecommendProtocol.View view) {
        super(view);
    }

    @Override
    public List<ICombine> getSectionData() {
        return sectionData;
    }

    @Override
    public void loadOpus(String keyword, Update update) {
        // After a Top success pageIndex is 0, so the next Bottom load asks for offset 24 and the
        // one after that for offset 48.
        loadOpuses(keyword, update == Update.Top ? 0 : ++pageIndex * 24, update);
    }

    @Override
    public void refreshAll(boolean autoRefreshing, final String keyword) {
        // The field becomes true only when the caller passes false; passing true leaves the field
        // unchanged.
        if (!autoRefreshing) this.autoRefreshing = true;
        // The three requests run independently, and each success rebuilds sectionData, so the feed
        // can be rebuilt up to three times in arrival order.
        loadAdsenseGroups();
        loadOpus(keyword, Update.Top);
        loadAdvertising();
    }

    private void loadAdsenseGroups() {
        // Cache reading is enabled only while state.groups is still empty.
        Subscription s = RxRetrofit.Builder.newBuilder(context)
                .enableWriteCache(true)
                .enableReadCache(state.groups.isEmpty())
                .build()
                .load(GeneralApi.getAdsenseGroups("home_top", "home"))
                .compose(RxHelper.<List<AdSenseGroupModel>>applySchedule())
                .subscribe(new RxSubscriber<List<AdSenseGroupModel>>() {
                    @Override
                    public void onNext(List<AdSenseGroupModel> adSenseGroupModels) {
                        for (int i = 0; i < adSenseGroupModels.size(); i++) {
                            AdSenseGroupModel gm = adSenseGroupModels.get(i);
                            if (gm != null) {
                                // ad_position is the 1-based index in the server list; a null
                                // entry is skipped but still takes its number, so [g1, null, g2]
                                // gives positions 1 and 3.
                                gm.ad_position = (i + 1);
                            }
                        }
                        state.groups.clear();
                        state.groups.addAll(adSenseGroupModels);
                        refreshSections();
                    }
                });
        compositeSubscription.add(s);
    }

    private void loadAdvertising() {
        Subscription s = CommonDataSource.Factory.get().getAdvertising(GeneralApi.AdType.feed_opus_recommend, false)
                .subscribe(new RxSubscriber<AdvertisingModel>() {
                    @Override
                    public void onNext(AdvertisingModel advertisingModel) {
                        // Stored even when null, which removes the slide-banner sections on the
                        // next rebuild.
                        state.advertising = advertisingModel;
                        refreshSections();
                    }
                });
        compositeSubscription.add(s);
    }

    /**
     * An exception in any step is caught and ignored, and notifyAdapter is then skipped.
     */
    private synchronized void refreshSections() {
        try {
            sectionData.clear();
            // Reset so the rebuilt feed splices in sections starting from the first one.
            state.adSenseIndex = 0;
            buildSections();
            sectionData.addAll(toCombineBeans(state.opuses));
            // Passes false here; the Top path in loadOpuses follows with its own
            // notifyAdapter(true).
            view.notifyAdapter(false);
        } catch (Exception ignored) {
        }
    }

    private void loadOpuses(String keyword, int offset, final Update update) {
        ArrayMap<String, String> params = new ArrayMap<>();
        // An item count, already multiplied by the page size in loadOpus.
        params.put("offset", "" + offset);
        params.put("limit", "24");
        if (XTextUtil.isNotEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        // Cache reading is enabled only while state.opuses is empty; keyword is sent only when it
        // is non-empty.
        Subscription s = RxRetrofit.Builder.newBuilder(context)
                .enableReadCache(state.opuses.isEmpty())
                .enableWriteCache(true)
                .build()
                .load(ShareApi.getHomeOpuses(params))
                .compose(RxHelper.<List<OpusWithAdvertisingModel>>applySchedule())
                .subscribe(new RxSubscriber<List<OpusWithAdvertisingModel>>() {
                    @Override
                    protected void onError(int errCode, String msg) {
                        super.onError(errCode, msg);
                        if (update != Update.Top) {
                            // Undoes the increment from loadOpus, so the same page is requested
                            // again next time.
                            pageIndex--;
                        }
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // The view gets the flag as it stands now, and it is then cleared so that
                        // only one load reports true.
                        view.onLoadOpusSuccess(autoRefreshing);
                        autoRefreshing = false;
                    }

                    @Override
                    public void onNext(List<OpusWithAdvertisingModel> opusWithAdvertisingModels) {
                        if (update == Update.Top) {
                            pageIndex = 0;
                            state.opuses.clear();
                            state.opuses.addAll(opusWithAdvertisingModels);
                            refreshSections();
                        } else {
                            // Must run before state.opuses grows, because toCombineBeans uses the
                            // current state.opuses size to continue the ad cadence.
                            sectionData.addAll(toCombineBeans(opusWithAdvertisingModels));
                            state.opuses.addAll(opusWithAdvertisingModels);
                        }
                        // On Top this is the second notification, after the notifyAdapter(false)
                        // from refreshSections.
                        view.notifyAdapter(update == Update.Top);
                        // pageIndex is 2 after the second Bottom page since the last Top load
                        // (offset 48), so the pop-up can show again after each refresh.
                        if (pageIndex == 2) {
                            view.showFavoritePop();
                        }
                    }
                });
        compositeSubscription.add(s);
    }

    /**
     * Inputs for rebuilds: the loaded groups, feed items and advertising, plus the sections
     * derived from them and adSenseIndex, the next section to splice in.
     */
    class RecommendState {
        List<AdSenseGroupModel> groups = new ArrayList<>();
        List<OpusWithAdvertisingModel> opuses = new ArrayList<>();
        AdvertisingModel advertising;
        List<List<CombineBean>> sections = new ArrayList<List<CombineBean>>();
        int adSenseIndex = 0;
    }

    private void buildSections() {
        List<List<CombineBean>> ads = new ArrayList<>();
        // With no groups, the advertising alone makes one slide-banner section.
        if (state.groups.size() == 0 && state.advertising != null) {
            ads.add(Arrays.asList(new CombineBean[]{new CombineBean<>(SLIDE_BANNER_TAG, state.advertising)}));
        }
        // pos starts at home_top, so a slide-banner section goes before the first group whose
        // position differs and again at each later change; groups home_top, home_top, home give
        // [g1], [g2], [banner], [g3].
        String pos = "home_top";
        for (AdSenseGroupModel gm : state.groups) {
            if (gm == null) continue;
            String s = gm.getPosition();
            if (!s.equals(pos) && state.advertising != null) {
                ads.add(Arrays.asList(new CombineBean[]{new CombineBean<>(SLIDE_BANNER_TAG, state.advertising)}));
            }
            List<CombineBean> cb = toAdSenseBeans(gm);
            ads.add(cb);
            pos = s;
        }
        state.sections.clear();
        state.sections.addAll(ads);
    }

    private List<CombineBean> toCombineBeans(List<OpusWithAdvertisingModel> todos) {
        List<CombineBean> ret = new ArrayList<>();
        List<List<CombineBean>> sections = state.sections;
        int removed = state.opuses != todos ? state.opuses.size() % adInterval : 0;

        for (int i = 0; i < todos.size(); i++) {
            OpusWithAdvertisingModel m = todos.get(i);
            if (m.opus != null) {
                ret.add(new CombineBean(OPUS_TAG, m.getOpus()));
            } else if (m.simulation_advertising != null) {
                ret.add(new CombineBean(SIMULATION_TAG, m.getSimulation_advertising()));
            }
            // In a full rebuild removed is 0, so sections follow the items at index 15, 31 and 47;
            // index 0 never gets one, and insertion stops once the sections run out.
            if (i != 0 && (i + removed + 1) % adInterval == 0 && state.adSenseIndex < sections.size()) {
                for (CombineBean cb : sections.get(state.adSenseIndex)) {
                    ret.add(cb);
                }
                state.adSenseIndex++;
            }
        }
        return ret;
    }

    private List<CombineBean> toAdSenseBeans(AdSenseGroupModel gm) {
        List<CombineBean> ret = new ArrayList<>();
        if (gm == null) return ret;
        for (AdSenseModel am : gm.getAdsenses()) {
            // Stamps the group id and the 1-based group position onto each ad-sense model, which
            // changes the group's own models.
            am.setGroup_id(gm.getId());
            am.group_position = gm.ad_position;
            ret.add(new AdSenseCombineBean(am));
        }
        return ret;
    }
}
