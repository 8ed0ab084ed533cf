/*
 * Opens a screen with a vertical RecyclerView driven by MallIndexAdapter over a list this activity
 * owns; loadAdGroup runs last in onCreate, after the adapter is attached.
 */
package com.cytevan.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.models.slot.BaseAdapterBean;
import com.cytevan.mall.adapter.MallIndexAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideoTestActivity extends Activity {

    private RecyclerView rv;
    private MallIndexAdapter adapter;
    /**
     * The list handed to the adapter in onCreate, which starts empty.
     */
    private List<BaseAdapterBean> adapterData = new ArrayList<>();


    public static void goActivity(Activity activity) {
        Intent intent = new Intent(activity, VideoTestActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycleview);
        // The id comes from another module's R class, so the activity_recycleview layout must
        // contain a view with that id, or rv is null and the next line fails.
        rv = findViewById(com.cytevan.job.R.id.rvList);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MallIndexAdapter(this,adapterData);
        rv.setAdapter(adapter);

        loadAdGroup();
    }

    boolean change;


    private void loadAdGroup() {
    }

}
