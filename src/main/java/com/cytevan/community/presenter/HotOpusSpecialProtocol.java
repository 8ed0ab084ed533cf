/*
 * Contract for the hot opus page. The presenter holds the opus list and uses these callbacks to
 * tell the view when to redraw the adapter, when a load has ended and which special slots to show.
 */
package com.cytevan.community.presenter;

import androidx.annotation.Nullable;

import com.cytevan.core.business_center.model.pojo.slot.HOpusBlockChildViewModel;
import com.cytevan.core.business_center.models.ShareModel;
import com.cytevan.core.business_center.mvp.BaseView;
import com.cytevan.core.support.enums.Update;

import java.util.List;

public class HotOpusSpecialProtocol {
    public interface View extends BaseView {
        void notifyAdapter(boolean isRefresh);
        void onLoadOpusSuccess(boolean refresh);
        void updateSpecialView(@Nullable List<HOpusBlockChildViewModel> hOpusBlockChildViewModels);
    }

    public interface Presenter {
        void loadOpus(Update update);
        List<ShareModel> getOpus();
        void refreshAll(boolean refresh);
    }
}
