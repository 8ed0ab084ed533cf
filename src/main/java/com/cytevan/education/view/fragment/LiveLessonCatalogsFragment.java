/*
 * Shows a live course's catalog in a RecyclerView. updateData builds a teaching-mode summary from
 * the course's counts, passes it to the presenter's initData, then asks the presenter for the
 * catalog by course id. The presenter answers through onInitData, which creates the adapter and
 * attaches it, and onGettingCatalogSuccess, which refreshes it. The bought and finished flags
 * reach the adapter only when it already exists.
 */
package com.cytevan.education.view.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.mvp.BaseMvpFragment;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.education.R;
import com.cytevan.education.R2;
import com.cytevan.education.model.CombineCatalogModel;
import com.cytevan.education.presenter.LiveLessonCatalogPresenter;
import com.cytevan.education.presenter.LiveLessonCatalogProtocol;
import com.cytevan.education.view.adapter.LiveLessonCatalogAdapter;

import java.util.List;

/**
 * 直播课程目录
 */
public class LiveLessonCatalogsFragment extends BaseMvpFragment<LiveLessonCatalogPresenter> implements LiveLessonCatalogProtocol.View {

    public static final String TAG = "LiveLessonCatalogsFragment";
    @BindView(R2.id.rv_live_lesson_catalog)
    RecyclerView mRecyclerView;

    private LiveLessonCatalogAdapter catalogAdapter;

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.live_lesson_catalog_fragment;
    }

    @Override
    public void findIdByView(View view) {
        ButterKnife.bind(view);
    }

    @Override
    public void initAllData() {
        setPresenter(new LiveLessonCatalogPresenter(this));
    }

    @Override
    public void setOnListener() {

    }

    public static LiveLessonCatalogsFragment newInstance() {
        return new LiveLessonCatalogsFragment();
    }

    @SuppressLint("ValidFragment")
    public LiveLessonCatalogsFragment() {
    }

    /**
     * Returns null until onInitData has created the adapter.
     */
    public List<CombineCatalogModel> getLiveLessonCatalogs(){
        if (catalogAdapter != null){
            return catalogAdapter.getAllItems();
        }
        return null;
    }

    @Override
    public void onGettingCatalogSuccess(List<CombineCatalogModel> list) {
        // Redraws the existing adapter; the list argument is not used here.
        catalogAdapter.notifyDataSetChanged();
    }

    @Override
    public void onInitData(List<CombineCatalogModel> list) {
        // The adapter and layout manager are set here, not in setup, so the list stays empty until
        // the presenter supplies data.
        catalogAdapter = new LiveLessonCatalogAdapter(mActivity, list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(catalogAdapter);
    }

    /**
     * presenter is used directly, so this must run after initAllData has set it.
     */
    public void updateData(LiveLessonModel liveLessonModel) {
        XLogUtil.log().i("LiveLessonCatalogsFragment" + " , update data!");
        String modeDescription = buildModeDescription(liveLessonModel);
        presenter.initData(modeDescription);
        presenter.getCatalogs(liveLessonModel.getId());
        if (catalogAdapter != null){
            catalogAdapter.setBought(liveLessonModel.isBought());
            // A status of 2 marks the course finished in the adapter.
            catalogAdapter.setFinished(liveLessonModel.getStatus() == 2);
        }
    }

    /**
     * Live and playback counts are summed into one entry, and zero counts are left out. Example: 3
     * live, 2 playback, 0 video, 4 images gives "授课方式: 直播x5 资料x4 " with a trailing space; all
     * zeros leave only the prefix.
     */
    private String buildModeDescription(LiveLessonModel liveLessonModel) {
        StringBuilder builder = new StringBuilder();
        builder.append("授课方式: ");
        if (liveLessonModel.getLive_count() + liveLessonModel.getPlay_back_count() > 0){
            builder.append(String.format("直播x%s ", liveLessonModel.getLive_count() + liveLessonModel.getPlay_back_count()));
        }

        if (liveLessonModel.getVideo_count() > 0){
            builder.append(String.format("视频x%s ", liveLessonModel.getVideo_count()));
        }

        if (liveLessonModel.getImage_count() > 0){
            builder.append(String.format("资料x%s ", liveLessonModel.getImage_count()));
        }
        return builder.toString();
    }
}
