/*
 * Registers AdSense renderers and uses them to create and fill views for a given ad type string.
 * Build collects the renderers, either one by one or as the default set, and create() hands that
 * list and the Context to a new factory. Every lookup compares the String hash code of the
 * requested type with each renderer's adType() hash code and takes the first match, so
 * registration order decides which renderer answers. getAdSenseView creates the view from the
 * matched renderer, then initAdSenseView binds the data and routes item clicks to the
 * OnAdSenseItemListener. The static helpers turn item or navigator models into AdSenseBean lists.
 */
package com.cytevan.core.business_center.factorys;

import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.models.AdSenseItemModel;
import com.cytevan.core.business_center.models.AdSenseModel;
import com.cytevan.core.business_center.models.NavigatorModel;
import com.cytevan.core.business_center.utils.adsenses.A5AdSense;
import com.cytevan.core.business_center.utils.adsenses.AdSense;
import com.cytevan.core.business_center.utils.adsenses.AdSenseBean;
import com.cytevan.core.business_center.utils.adsenses.B1AdSense;
import com.cytevan.core.business_center.utils.adsenses.B2AdSense;
import com.cytevan.core.business_center.utils.adsenses.B3AdSense;
import com.cytevan.core.business_center.utils.adsenses.B4AdSense;
import com.cytevan.core.business_center.utils.adsenses.C1AdSense;
import com.cytevan.core.business_center.utils.adsenses.C3AdSense;
import com.cytevan.core.business_center.utils.adsenses.HorizontalAdSense;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * 根据 AdSense 类型创建并绑定对应的 AdSenseView
 */
public class AdSenseFactory {
    /**
     * create() assigns the builder's own list rather than a copy, so later addAdSense calls on the
     * same Build also change this registry.
     */
    List<AdSense> adSenses = new ArrayList<>();
    private Context context;
    /**
     * Read at click time, not at bind time, so a listener set after views are bound still receives
     * clicks; while it is null, clicks are dropped.
     */
    OnAdSenseItemListener itemListener;

    /**
     * 设置 OnAdSenseItemListener 监听
     *
     * @param itemListener
     */
    public void setOnAdSenseItemListener(OnAdSenseItemListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface OnAdSenseItemListener {
        void itemClick(View adSenseView, String adType, AdSenseBean adSenseBean, int adSenseBeanPosition);
    }

    public static class Build {
        public List<AdSense> adSenseList = new ArrayList<>();
        public Context context;
        public boolean isRadius = false;

        public Build(Context context) {
            this.context = context;
        }

        public Build addAdSense(AdSense adSense) {
            adSenseList.add(adSense);
            return this;
        }

        public Build setIsRadius(boolean isRadius) {
            this.isRadius = isRadius;
            return this;
        }


        public Build addDefaultAdSense() {
            return addDefaultAdSense(-1, -1);
        }

        /**
         * Registers A1–A4, A5, B1, B2, B4, B3, C1 and C3 in that order; any renderer added earlier
         * with the same type wins, because lookups take the first match.
         */
        public Build addDefaultAdSense(int paddingLeft, int paddingRight) {


            //A1 - A4
            for (int i = 0; i < 4; i++) {
                // For example, i = 0 gives "A1" and i = 3 gives "A4"; all four share
                // HorizontalAdSense and differ only by type.
                String type = "A" + (i + 1);
                AdSense adSense = new HorizontalAdSense(type);
                adSense.setPaddingLeft(paddingLeft);
                adSense.setPaddingRight(paddingRight);
                adSenseList.add(adSense);
            }

            //A5
            AdSense a5AdSense = new A5AdSense();
            a5AdSense.setPaddingLeft(paddingLeft);
            a5AdSense.setPaddingRight(paddingRight);
            adSenseList.add(a5AdSense);

            //B1
            AdSense b1AdSense = new B1AdSense();
            b1AdSense.setPaddingLeft(paddingLeft);
            b1AdSense.setPaddingRight(paddingRight);
            adSenseList.add(b1AdSense);

            //B2
            AdSense b2AdSense = new B2AdSense();
            b2AdSense.setPaddingLeft(paddingLeft);
            b2AdSense.setPaddingRight(paddingRight);
            adSenseList.add(b2AdSense);

            //B4
            AdSense b4AdSense = new B4AdSense();
            b4AdSense.setPaddingLeft(paddingLeft);
            b4AdSense.setPaddingRight(paddingRight);
            adSenseList.add(b4AdSense);

            //B3
            AdSense b3AdSense = new B3AdSense();
            // B3 gets no padding calls, so it keeps the padding its constructor leaves.
            adSenseList.add(b3AdSense);

            //C1
            AdSense c1AdSense = new C1AdSense();
            c1AdSense.setPaddingLeft(paddingLeft);
            c1AdSense.setPaddingRight(paddingRight);
            adSenseList.add(c1AdSense);

            //C3
            AdSense c3AdSense = new C3AdSense();
            c3AdSense.setPaddingLeft(paddingLeft);
            c3AdSense.setPaddingRight(paddingRight);
            adSenseList.add(c3AdSense);

            return this;
        }

        public AdSenseFactory create() {
            AdSenseFactory adSenseFactory = new AdSenseFactory();
            adSenseFactory.adSenses = adSenseList;
            adSenseFactory.context = context;
            return adSenseFactory;
        }
    }


    /**
     * A null list gives null and an empty list gives an empty list; each item must have a cover,
     * since its URL is read directly, and each bean takes the item's id.
     */
    public static List<AdSenseBean> adSenseItemModeltoBeens(List<AdSenseItemModel> adSenseItemModels) {
        if (adSenseItemModels == null) return null;
        List<AdSenseBean> items = new ArrayList<>();
        for (AdSenseItemModel item : adSenseItemModels) {
            items.add(new AdSenseBean(
                    item.getTitle(),
                    item.getSubtitle(),
                    item.getCover().getUrl(),
                    item.getApp_route(),
                    item.getMark_image()
            ).setId(item.getId()));
        }
        return items;
    }

    /**
     * Uses the image's M-size URL, passes no mark image, and sets no id on the beans.
     */
    public static List<AdSenseBean> navigatorModeltoBeens(List<NavigatorModel> navigatorModels) {
        if (navigatorModels == null) return null;
        List<AdSenseBean> items = new ArrayList<>();
        for (NavigatorModel item : navigatorModels) {
            items.add(new AdSenseBean(
                    item.getName(),
                    item.getDesc(),
                    item.getImage().getM().getUrl(),
                    item.getApp_route(),
                    null
            ));
        }
        return items;
    }

    /**
     * 获取AdSenseView
     *
     * @param type             AdSense 类型
     * @param adSenseBeanList  AdSense 数据 List<AdSenseBean>
     * @param adSenseViewRatio AdSense View 的比例
     * @return adSenseView
     */
    public View getAdSenseView(String type, List<AdSenseBean> adSenseBeanList, float adSenseViewRatio) {
        // type must be non-null. With no registered match, the view is null and nothing binds;
        // otherwise the view is returned at once, and binding follows later on the main thread.
        View adSenseView = onCreateSubView(type.hashCode());
        initAdSenseView(type, adSenseView, adSenseBeanList, adSenseViewRatio);
        return adSenseView;
    }

    /**
     * 根据 adSenseModel 获取AdSenseView
     *
     * @param adSenseModel adSenseModel
     * @return adSenseView
     */
    public View getAdSenseView(AdSenseModel adSenseModel) {
        // Uses the one-argument converter, so the beans carry item ids but no position.
        return getAdSenseView(adSenseModel.getType(), adSenseItemModeltoBeens(adSenseModel.getItems()), adSenseModel.getRatio());
    }

    /**
     * 获取item的类型
     *
     * @param type
     * @return
     */
    public int getItemSubViewType(String type) {
        // A null type maps to 0; any other type maps to the same hash key that needCreateSubView,
        // onCreateAdSense and onCreateSubView compare.
        if (type == null) {
            return 0;
        }
        return type.hashCode();
    }

    /**
     * 初始化 AdSenseView 数据(子view 初始化 单个数据)
     *
     * @param type             AdSense 类型
     * @param adSenseView      adSenseView
     * @param adSenseBeanList  list<AdSenseBean>
     * @param adSenseViewRatio adSenseViewRatio
     */
    public void initAdSenseView(String type, final View adSenseView, final List<AdSenseBean> adSenseBeanList, final float adSenseViewRatio) {
        // takeFirst emits only the first renderer whose type hash matches, then completes; if none
        // matches, nothing is emitted and no listener or data is set.
        Observable.from(adSenses)
                .takeFirst(new Func1<AdSense, Boolean>() {
                    @Override
                    public Boolean call(AdSense adSense) {
                        return type.hashCode() == adSense.adType().hashCode();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AdSense>() {
                    @Override
                    public void call(final AdSense adSense) {
                        // The wrapper adds the renderer's own adType() to each click before
                        // passing it to itemListener.
                        adSense.setOnAdClickListener(new AdSense.OnAdClickListener() {
                            @Override
                            public void onClick(View view, AdSenseBean adSenseItem, int position) {
                                if (null != itemListener) {
                                    itemListener.itemClick(view, adSense.adType(), adSenseItem, position);
                                }
                            }
                        });
                        adSense.bindView(adSenseView, adSenseBeanList, adSenseViewRatio);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * 是否需要创建view
     *
     * @param type
     * @return
     */
    public boolean needCreateSubView(int type) {
        // Returns true as soon as any registered renderer's type hash equals the given key.
        for (AdSense adSense : adSenses) {
            if (type == adSense.adType().hashCode()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取对应类型的 AdSense
     *
     * @param type
     * @return
     */
    public AdSense onCreateAdSense(int type) {
        // Returns the registered renderer itself, not a new one, or null when no type hash
        // matches.
        for (AdSense adSense : adSenses) {
            if (type == adSense.adType().hashCode()) {
                return adSense;
            }
        }
        return null;
    }

    /**
     * Asks the first matching renderer to build a new view with the factory's Context; returns
     * null when nothing matches.
     */
    public View onCreateSubView(int type){
        for (AdSense adSense : adSenses) {
            if (type == adSense.adType().hashCode()) {
                return adSense.createView(context);
            }
        }
        return null;
    }

    /**
     * 将 AdSenseItemModel 列表转换为 AdSenseBean 列表
     *
     * @param adSenseItemModels AdSense 数据
     * @param type              设置为每个 AdSenseBean 的 id
     * @param adSenseIndex      设置为每个 AdSenseBean 的 position
     * @return AdSenseBean 列表
     */
    public static List<AdSenseBean> adSenseItemModeltoBeens(List<AdSenseItemModel> adSenseItemModels, String type, int adSenseIndex) {
        // Unlike the one-argument version, every bean gets the same position and uses the type
        // string as its id. For example, type "B1" with index 2 gives each bean the id "B1" and
        // position 2.
        if (adSenseItemModels == null) return null;
        List<AdSenseBean> items = new ArrayList<>();
        for (AdSenseItemModel item : adSenseItemModels) {
            items.add(new AdSenseBean(
                    item.getTitle(),
                    item.getSubtitle(),
                    item.getCover().getUrl(),
                    item.getApp_route(),
                    item.getMark_image()
            ).setPosition(adSenseIndex).setId(type));
        }
        return items;
    }
}
