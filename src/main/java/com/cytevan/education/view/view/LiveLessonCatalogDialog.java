/*
 * Shows a live lesson's catalog in a bottom sheet driven by LiveLessonCatalogPresenter. The
 * constructor asks the presenter to initialize, and the list it hands to onInitData becomes the
 * adapter's data. Each show resets the presenter and requests the catalog again, and the result
 * arrives through onGettingCatalogSuccess. Dismissal clears the presenter, so the sheet can be
 * shown and dismissed repeatedly.
 */
package com.cytevan.education.view.view;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.dialog.AbsBottomSheetDialog;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.education.R;
import com.cytevan.education.model.CombineCatalogModel;
import com.cytevan.education.presenter.LiveLessonCatalogPresenter;
import com.cytevan.education.presenter.LiveLessonCatalogProtocol;
import com.cytevan.education.view.adapter.LiveLessonCatalogAdapter;

import java.util.List;

/**
 * 立即学习 of a bought live lesson: its catalog in a bottom sheet, each step opening its room or
 * replay as in the catalog tab.
 */
public class LiveLessonCatalogDialog extends AbsBottomSheetDialog implements LiveLessonCatalogProtocol.View {

    private final RecyclerView rvCatalog;
    private final LiveLessonCatalogPresenter presenter;
    private final String liveLessonId;
    /**
     * Created in onInitData; onGettingCatalogSuccess dereferences it without a null check, so
     * onInitData must have run before any catalog result arrives.
     */
    private LiveLessonCatalogAdapter catalogAdapter;

    public LiveLessonCatalogDialog(@NonNull Context context, String liveLessonId) {
        super(context);
        this.liveLessonId = liveLessonId;
        setContentView(R.layout.dialog_live_lesson_catalog, context.getResources().getDimensionPixelSize(R.dimen.dp422));
        rvCatalog = findViewById(R.id.rv_live_lesson_catalog);
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        presenter = new LiveLessonCatalogPresenter(this);
        // Called once, at construction; later showings only reset the presenter and request the
        // catalog.
        presenter.initData("课程目录");
    }

    @Override
    public void show() {
        super.show();
        // A dismissed sheet cleared its requests; a new showing starts afresh.
        presenter.reset();
        presenter.getCatalogs(liveLessonId);
    }

    @Override
    public void dismiss() {
        presenter.clear();
        super.dismiss();
    }

    @Override
    public void onInitData(List<CombineCatalogModel> mData) {
        // The adapter keeps the mData list given here. onGettingCatalogSuccess never reads its own
        // argument, so new rows appear only if they land in this same list.
        catalogAdapter = new LiveLessonCatalogAdapter(getContext(), mData);
        // Only a bought lesson offers 立即学习.
        catalogAdapter.setBought(true);
        rvCatalog.setLayoutManager(new LinearLayoutManager(getContext()));
        rvCatalog.setAdapter(catalogAdapter);
    }

    @Override
    public void onGettingCatalogSuccess(List<CombineCatalogModel> mData) {
        // Only refreshes the adapter; the mData parameter is ignored.
        catalogAdapter.notifyDataSetChanged();
    }

    /**
     * No loading indicator is shown, so showLoading and dismissLoading are ignored.
     */
    @Override
    public void showLoading(String loadingText) {
    }

    @Override
    public void dismissLoading() {
    }

    @Override
    public void showToast(String toast) {
        XToastUtil.showToast(toast);
    }
}
