/*
 * Generic list-screen contract: a presenter for item type D loads data into a list it exposes, and
 * its view is told to redraw and is given a result code with a more flag.
 */
package com.cytevan.job.presenter;

import com.cytevan.core.business_center.mvp.IPresenter;
import com.cytevan.core.business_center.mvp.IView;

import java.util.List;

public class FindDataProtocol {
    public interface View extends IView {
        void notifyDataSetChange();

        void onLoadDataComplete(int result, boolean more);
    }

    public interface Presenter<D, V extends View> extends IPresenter<V> {

        void loadData(boolean load);

        List<D> getData();
    }
}
