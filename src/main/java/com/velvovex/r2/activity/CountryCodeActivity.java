/*
 * Shows a list of countries and regions grouped under letter headers and returns the picked one to
 * the caller. start launches it for a result, and onCreate loads the beans through
 * CountryCodeControl. mapToModels turns them into a flat list of header and item models for the
 * adapter. Tapping an item puts its bean in the result Intent under RESULTKEY, which
 * parseResultIntent reads back on the caller's side.
 */
package com.velvovex.r2.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velvovex.r2.BR;
import com.velvovex.r2.R;
import com.velvovex.r2.adapter.CountryCodeAdapter;
import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.control.CountryCodeControl;
import com.velvovex.r2.model.BaseModel;
import com.velvovex.r2.model.CountryCodeGroupModel;
import com.velvovex.r2.model.CountryCodeItemModel;
import com.velvovex.r2.rx.SimpleAction;
import com.velvovex.r2.util.ListUtil;
import com.velvovex.r2.util.StatusBarCompat;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 国家和地区  列表选择
 */
public class CountryCodeActivity extends DwtBaseActivity {
    private static final String TAG = "CountryCodeActivity";
    private static final String TITLE = "选择国家和地区";
    //startForResult 的intent请求
    private static final String RESULTKEY = "RESULTKEY";
    private RecyclerView recyclerView;

    public static void start(Activity from, int requestCode) {
        Intent intent = new Intent(from, CountryCodeActivity.class);
        from.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns null when the Intent, its extras or the RESULTKEY entry is missing, as when the user
     * leaves without picking.
     */
    public static CountryCodeBean parseResultIntent(Intent intent) {
        CountryCodeBean data = null;
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                data = bundle.getParcelable(RESULTKEY);
            }
        }
        return data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrycode);
        recyclerView = (RecyclerView) findViewById(R.id.id_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        setTitle(TITLE);
        StatusBarCompat.compat(this);
        // The loaded beans are mapped to view models, and the subscriber hands them to a new
        // adapter.
        CountryCodeControl.getCountryCodeBeans(getApplicationContext())
                .map(new Func1<List<CountryCodeBean>, List<BaseModel>>() {
                    @Override
                    public List<BaseModel> call(List<CountryCodeBean> countryCodeBeen) {
                        return mapToModels(countryCodeBeen);
                    }
                })
                .subscribe(new SimpleAction<List<BaseModel>>() {
                    @Override
                    public void onNext(List<BaseModel> baseModels) {
                        showCountryList(baseModels);
                    }

                    /**
                     * 用adapter展示转化后的数据
                     */
                    public void showCountryList(List<BaseModel> baseModels) {
                        CountryCodeAdapter adapter = new CountryCodeAdapter(CountryCodeActivity.this, getApplicationContext());
                        adapter.setModels(baseModels);
                        recyclerView.setAdapter(adapter);
                    }
                });
    }

    /**
     * Builds a flat list in which a group header comes before the first entry of each initial
     * letter. A header is added whenever the upper-cased first letter of the English name differs
     * from the previous entry's, so entries with the same initial must be adjacent. For "Albania",
     * "Algeria", "Belgium" the result is header A, Albania (first), Algeria, header B, Belgium
     * (first). A null or empty input gives null, and every English name must have at least one
     * character.
     */
    private List<BaseModel> mapToModels(List<CountryCodeBean> countryCodeBeanList) {
        List<BaseModel> models = null;
        if (ListUtil.isEmpty(countryCodeBeanList)) {
            models = null;
        } else {
            models = new ArrayList<>();
            // Starts empty so the first bean always opens a group.
            String starWord = "";
            for (CountryCodeBean countryCodeBean : countryCodeBeanList) {
                String currentStarWord = countryCodeBean.getEngName().substring(0, 1).toUpperCase();
                if (!starWord.equals(currentStarWord)) {
                    models.add(mapToGroupModel(currentStarWord));
                    models.add(mapToChildModel(countryCodeBean, true));
                } else {
                    models.add(mapToChildModel(countryCodeBean, false));
                }
                starWord = currentStarWord;
            }
        }
        return models;
    }

    /**
     * 生成国家条目模型，点击后将所选国家返回给上个页面；组内第一个条目不显示分隔线
     */
    private BaseModel mapToChildModel(final CountryCodeBean countryCodeBean, boolean firstInGroup) {
        CountryCodeItemModel model = new CountryCodeItemModel();
        model.BR.set(BR.model);
        model.layout.set(R.layout.countrycode_item);
        model.spacelineVisible.set(!firstInGroup);
        model.click.set(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The whole bean is returned, so the caller gets both the name and the code.
                bundle.putParcelable(RESULTKEY,countryCodeBean);
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
                // Finishing right after setResult delivers RESULT_OK with the bean to the caller
                // that used start.
                finish();
            }
        });
        // Item rows use layoutType 1, distinct from the 0 set on header rows in mapToGroupModel.
        model.layoutType.set(1);
        model.countryName.set(countryCodeBean.getChinese());
        model.countryCode.set(countryCodeBean.getCountryCode());
        return model;
    }

    /**
     * Header row model showing the single upper-case letter passed in.
     */
    private BaseModel mapToGroupModel(String starWord) {
        CountryCodeGroupModel model = new CountryCodeGroupModel();
        model.layoutType.set(0);
        model.layout.set(R.layout.countrycode_group_item);
        model.BR.set(BR.model);
        model.letter.set(starWord);
        return model;
    }
}
