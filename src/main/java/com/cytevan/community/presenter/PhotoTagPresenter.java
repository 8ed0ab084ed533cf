/*
 * Builds the flat row list for the photo tag editor and hands it to the view. initData must run
 * first, because it sets the refresh mode and creates uiData, which loadFromServer clears and
 * refills. getPhotoTags then either reuses the repository's list and snapshots clones of it, or
 * fetches the server tag groups and adds the local defaults after them. The merged groups are
 * flattened into title and tag rows and cached back in the repository.
 */
package com.cytevan.community.presenter;

import android.support.annotation.NonNull;

import com.cytevan.community.model.CombinePhotoTagBean;
import com.cytevan.community.model.PhotoTagRepository;
import com.cytevan.core.business_center.models.PhotoTagModel;
import com.cytevan.core.business_center.mvp.BasePresenterImpl;
import com.cytevan.core.business_center.network.StaticApi;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhotoTagPresenter extends BasePresenterImpl<PhotoTagProtocol.View> implements PhotoTagProtocol.Presenter {
    private boolean forceRefresh;
    /**
     * In the cache path this is the repository's own list, and the server path stores this list
     * there, so check changes on its rows also show up in the cache.
     */
    private ArrayList<CombinePhotoTagBean> uiData;
    /*原始数据，用来作为复位等操作*/
    private ArrayList<CombinePhotoTagBean> originalData;
    /**
     * Reused on every load: it is cleared, then filled with the server groups followed by
     * defaultModels.
     */
    private ArrayList<PhotoTagModel> fetchedModels = new ArrayList<>();
    /*
    *   本地默认标签（甲型、款式、颜色），追加在服务器返回的标签之后
    */
    private static final ArrayList<PhotoTagModel> defaultModels = new ArrayList<>();

    static {
        // Three fixed groups, built once when the class loads; they always come after the server
        // groups in the merged list.
        List<PhotoTagModel.TagText> tags1 = new ArrayList<>();
        tags1.add(new PhotoTagModel.TagText("方形"));
        tags1.add(new PhotoTagModel.TagText("方圆形"));
        tags1.add(new PhotoTagModel.TagText("圆形"));
        tags1.add(new PhotoTagModel.TagText("尖形"));
        tags1.add(new PhotoTagModel.TagText("异形"));
        tags1.add(new PhotoTagModel.TagText("脚部"));
        defaultModels.add(new PhotoTagModel("甲型", "", tags1, 1));

        List<PhotoTagModel.TagText> tags2 = new ArrayList<>();
        tags2.add(new PhotoTagModel.TagText("法式"));
        tags2.add(new PhotoTagModel.TagText("新娘"));
        tags2.add(new PhotoTagModel.TagText("简约"));
        tags2.add(new PhotoTagModel.TagText("日式"));
        tags2.add(new PhotoTagModel.TagText("可爱"));
        tags2.add(new PhotoTagModel.TagText("手绘"));
        tags2.add(new PhotoTagModel.TagText("渐变"));
        tags2.add(new PhotoTagModel.TagText("雕花"));
        tags2.add(new PhotoTagModel.TagText("韩式"));
        defaultModels.add(new PhotoTagModel("款式", "", tags2, 2));

        List<PhotoTagModel.TagText> tags3 = new ArrayList<>();
        tags3.add(new PhotoTagModel.TagText("红"));
        tags3.add(new PhotoTagModel.TagText("黄"));
        tags3.add(new PhotoTagModel.TagText("绿"));
        tags3.add(new PhotoTagModel.TagText("蓝"));
        tags3.add(new PhotoTagModel.TagText("紫"));
        tags3.add(new PhotoTagModel.TagText("粉"));
        tags3.add(new PhotoTagModel.TagText("金"));
        tags3.add(new PhotoTagModel.TagText("银"));
        tags3.add(new PhotoTagModel.TagText("黑"));
        tags3.add(new PhotoTagModel.TagText("白"));
        tags3.add(new PhotoTagModel.TagText("裸"));
        tags3.add(new PhotoTagModel.TagText("灰"));
        tags3.add(new PhotoTagModel.TagText("橙"));
        tags3.add(new PhotoTagModel.TagText("棕"));
        defaultModels.add(new PhotoTagModel("颜色", "", tags3, 3));
    }

    public PhotoTagPresenter(@NonNull PhotoTagProtocol.View view) {
        super(view);
    }

    /**
     * Without forceRefresh the in-memory list is tried first, and the server is still used when
     * that list is missing or empty.
     */
    @Override
    public void getPhotoTags() {
        if (forceRefresh){
            loadFromServer();
        }else {
            loadFromMemoryCache();
        }
    }
    /**
     * Number of groups in the latest server response; the map step uses it to flag the first
     * serverTagCount title rows as server data.
     */
    private int serverTagCount;

    private void loadFromMemoryCache() {
        XLogUtil.log().d("getPhotoTagFromMemoryCache!");
        // Takes the repository's list itself, not a copy, and this replaces the list created in
        // initData.
        uiData = PhotoTagRepository.getInstance().getCombinePhotoTagData();
        originalData = new ArrayList<>();

        //copy缓存里面的数据
        if (uiData != null) {
            // Clones every row into originalData so resetOriginalData can later restore the check
            // states as they were at load time.
            for (CombinePhotoTagBean item : uiData) {
                try {
                    CombinePhotoTagBean clone = (CombinePhotoTagBean) item.clone();
                    originalData.add(clone);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        if (uiData!=null&&uiData.size()>0){
            view.onGettingTagsSuccess(uiData);
        }else {
            // A null cache is replaced with a new list because loadFromServer clears and refills
            // uiData.
            if (uiData == null) {
                uiData = new ArrayList<>();
            }
            loadFromServer();
        }
    }

    private void loadFromServer() {
        XLogUtil.log().d("getPhotoTagsFromServer!");
        // Zips one server emission with the default groups. onErrorResumeNext turns a failed
        // request into an empty list, so the screen still gets the three default groups.
        Subscription subscription = Observable.zip(
                RxRetrofit.Builder.newBuilder(context)
                        .setWriteCacheOption(995)
                        .setReadCacheOption(992)
                        .setErrorToastShown(false)
                        .build().loadList(StaticApi.getPhotoTags())
                        .onErrorResumeNext(throwable -> Observable.just(new ArrayList<PhotoTagModel>())),
                Observable.just(defaultModels),
                (serverTags, localTags) -> {
                    // Example: two server groups give serverTagCount 2 and a merged list of five
                    // groups, with the two server ones first.
                    serverTagCount = serverTags.size();
                    fetchedModels.clear();
                    fetchedModels.addAll(serverTags);
                    fetchedModels.addAll(localTags);
                    return fetchedModels;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(tagModels -> {
                    // Runs on the main thread because of the observeOn above. Each group becomes
                    // one title row with its limit and description, followed by one UNCHECKED row
                    // per tag. With no server groups this gives 3 titles plus 6, 9 and 14 tags, 32
                    // rows.
                    uiData.clear();
                    int i = 0;
                    for (PhotoTagModel tagModel : tagModels) {
                        CombinePhotoTagBean titleBean = new CombinePhotoTagBean(tagModel.getTitle(),
                                CombinePhotoTagBean.UNCHECKED, CombinePhotoTagBean.ITEM_TITLE);
                        titleBean.setMaxCheckedLimit(tagModel.getMaxCheckedLimit());

                        /**
                        * 设置是否为服务器返回的标签！
                        */
                        if (++i <= serverTagCount) {
                            titleBean.setServerData(true);
                        }

                        titleBean.setDesc(tagModel.getDesc());
                        uiData.add(titleBean);

                        for (PhotoTagModel.TagText tag : tagModel.getTags()) {
                            CombinePhotoTagBean tagBean = new CombinePhotoTagBean(tag.name,
                                    CombinePhotoTagBean.UNCHECKED, CombinePhotoTagBean.ITEM_TAG);
                            uiData.add(tagBean);
                        }
                    }

                    return uiData;
                })
                //通知缓存此次数据
                .doOnNext(combinePhotoTagBeen -> {
                    // Stores the uiData reference in the repository on a new thread, and the next
                    // load without forceRefresh then reuses this same list.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            PhotoTagRepository.getInstance().setCombinePhotoTagData(uiData);
                        }
                    }).start();
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<CombinePhotoTagBean>>() {

                    @Override
                    public void onNext(List<CombinePhotoTagBean> combineBeanList) {
                        view.onGettingTagsSuccess(combineBeanList);
                    }
                });

        // Kept in the inherited compositeSubscription along with the presenter's other
        // subscriptions.
        compositeSubscription.add(subscription);
    }

    @Override
    public void initData(boolean b) {
        // Records whether getPhotoTags should skip the cache, and gives the view an empty list
        // before any load.
        this.forceRefresh = b;
        uiData = new ArrayList<>();
        view.onInitData(uiData);
    }

    /**
     * @return a new list with the texts of all checked tags
     */
    public ArrayList<String> getCheckedTags() {
        ArrayList<String> checkedList = new ArrayList<>();
        // Title rows are built UNCHECKED, so unless a caller changes them only tag texts are
        // collected, in list order.
        for (CombinePhotoTagBean item : uiData) {
            if (item.isChecked()) {
                checkedList.add(item.getText());
            }
        }
        return checkedList;
    }

    public ArrayList<CombinePhotoTagBean> getUIData(){
        return uiData;
    }

    @Override
    public void resetOriginalData() {
        // Puts the snapshot from loadFromMemoryCache back into the repository; a forced load takes
        // no new snapshot.
        PhotoTagRepository.getInstance().setCombinePhotoTagData(originalData);
    }
}
