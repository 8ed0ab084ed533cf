/*
 * Full-screen, top-anchored dialog that fetches the hot cities from the server and shows their
 * names in a selectable wrap view. Tapping a name hands it to the optional listener and closes the
 * dialog. Every constructor inflates and binds the views, then starts the request. The request is
 * kept in a CompositeSubscription that dismiss clears, which lets onStart decide whether to
 * reload. cityList is shared by the mapping step, the click handler and updateSelectionByStr, so
 * positions in the view always index into it.
 */
package com.cytevan.education.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.models.RegionModelResult;
import com.cytevan.core.business_center.network.base.RxHelper;
import com.cytevan.core.business_center.network.base.RxRetrofit;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.business_center.widgets.ClickSelectIndicatorAutoWrapView;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.R;
import com.cytevan.education.model.SchoolApi;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Func1;
import rx.subscriptions.CompositeSubscription;

/**
 * 课程城市选择弹窗
 */

public class SchoolCitySelectionDialog extends Dialog {
    private static final String TAG = "SchoolCitySelectionDialog";
    @BindView(R.id.dummy_navigator)
    View dummyNavigator;
    @BindView(R.id.dummy_background)
    View dummyBackground;
    @BindView(R.id.csv_cities)
    ClickSelectIndicatorAutoWrapView autoWrapRadioGroup;
    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;
    private Context mContext;

    /**
     * Holds the city request; a finished subscription stays here until dismiss clears it, so a
     * non-empty composite means a request has run since the last dismiss.
     */
    private CompositeSubscription subscriptions = new CompositeSubscription();

    private OnCitySelectListener onCitySelectListener;

    /**
     * Top gravity plus MATCH_PARENT in both dimensions and zero decor padding make the window
     * cover the whole screen width.
     */
    public static SchoolCitySelectionDialog create(Activity activity) {
        SchoolCitySelectionDialog dialog = new SchoolCitySelectionDialog(activity, R.style.FadeInOutDialogTheme);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.TOP;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        //宽度充满
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(lp);
        dialog.setCancelable(true);
        return dialog;
    }

    /**
     * Although declared after create, this initializer runs before any constructor body, so the
     * list exists when init() calls loadCities().
     */
    private List<String> cityList = new ArrayList<>();

    public SchoolCitySelectionDialog(@NonNull Context context) {
        super(context);
        mContext = context;
        init();
    }

    public SchoolCitySelectionDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
        init();
    }

    protected SchoolCitySelectionDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        mContext = context;
        init();
    }

    private void init() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_school_city_selection, null);
        setContentView(contentView);
        ButterKnife.bind(this, contentView);
        // The placeholder background and navigator areas act as tap-to-close zones around the city
        // list.
        dummyBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolCitySelectionDialog.this.dismiss();
            }
        });
        dummyNavigator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SchoolCitySelectionDialog.this.dismiss();
            }
        });
        loadCities();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // clear unsubscribes and removes every request but leaves the composite usable, so a later
        // onStart can add a new one.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.clear();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // On the first show after construction, the request from init() is still in the composite,
        // so no second request starts. After a dismiss, a show with an empty list loads again.
        if (cityList.isEmpty() && !subscriptions.hasSubscriptions()) {
            loadCities();
        }
    }

    /**
     * 请求城市列表
     */
    private void loadCities() {
        Subscription subscription = RxRetrofit.Builder.newBuilder(getContext())
                .setErrorToastShown(false)
                .build()
                .load(SchoolApi.loadCites())
                .map(new Func1<RegionModelResult, List<String>>() {
                    @Override
                    public List<String> call(RegionModelResult baseModel) {
                        // The list is cleared and refilled in place. Entries with empty names are
                        // skipped, and each remaining name goes through removeCityLastChar. The
                        // returned list is cityList itself.
                        cityList.clear();
                        List<RegionModelResult> cities = baseModel.getHot_cities();
                        if (XUtil.isNotEmpty(cities)) {
                            for (RegionModelResult city : cities) {
                                if (!XTextUtil.isEmpty(city.getName())) {
                                    String cityName = XUtil.removeCityLastChar(city.getName());
                                    cityList.add(cityName);
                                }
                            }
                        }
                        return cityList;
                    }
                })
                .compose(RxHelper.<List<String>>applySchedule())
                .subscribe(new RxSubscriber<List<String>>() {

                    @Override
                    protected void onError(int code, String errorMessage) {
                        super.onError(code, errorMessage);
                    }

                    @Override
                    protected void onFinally() {
                        super.onFinally();
                        // Runs after either success or error, so the progress bar never stays
                        // visible after a finished request.
                        pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        pbLoading.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(List<String> list) {
                        // An empty result leaves the wrap view as it was, with no items to tap.
                        if (null == list || list.isEmpty()) {
                            return;
                        }
                        // Passes -1 instead of a list index, so no city is given as the selection.
                        autoWrapRadioGroup.initData(list, -1);
                        autoWrapRadioGroup.setOnSelectClickListener(new ClickSelectIndicatorAutoWrapView.SelectClickListener() {
                            @Override
                            public void OnClick(int position) {
                                if(onCitySelectListener != null) {
                                    // position indexes cityList, the same list given to initData,
                                    // so the reported name matches the tapped item.
                                    onCitySelectListener.onCitySelect(cityList.get(position));
                                }
                                dismiss();
                            }
                        });
                    }
                });
        subscriptions.add(subscription);
    }

    public interface OnCitySelectListener {
        void onCitySelect(String city);
    }

    public OnCitySelectListener getOnCitySelectListener() {
        return onCitySelectListener;
    }

    public void setOnCitySelectListener(OnCitySelectListener onCitySelectListener) {
        this.onCitySelectListener = onCitySelectListener;
    }

    /**
     * Only exact matches against the stored, shortened names count. With the list [A, B, C], "B"
     * re-initialises the view with index 1. A name that is missing, or that is passed before
     * loading finishes, changes nothing.
     */
    public void updateSelectionByStr(String city) {
        if(cityList.contains(city)) {
            int selection = cityList.indexOf(city);
            autoWrapRadioGroup.initData(cityList, selection);
        }
    }
}
