package com.cytevan.activity.test;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.activity.test.buttoninterfaces.ApiTest;
import com.cytevan.activity.test.buttoninterfaces.AppDeviceTest;
import com.cytevan.activity.test.buttoninterfaces.CalendarTest;
import com.cytevan.activity.test.buttoninterfaces.CarshTest;
import com.cytevan.activity.test.buttoninterfaces.CoderTest;
import com.cytevan.activity.test.buttoninterfaces.DeviceTest;
import com.cytevan.activity.test.buttoninterfaces.DiamondPackageTest;
import com.cytevan.activity.test.buttoninterfaces.DiamondPayTest;
import com.cytevan.activity.test.buttoninterfaces.HttpModelTest;
import com.cytevan.activity.test.buttoninterfaces.ImageLookTest;
import com.cytevan.activity.test.buttoninterfaces.LiveHostTest;
import com.cytevan.activity.test.buttoninterfaces.LivePlaybackTest;
import com.cytevan.activity.test.buttoninterfaces.LiveTest;
import com.cytevan.activity.test.buttoninterfaces.LivePlaybackTest;
import com.cytevan.activity.test.buttoninterfaces.PopupWindowTest;
import com.cytevan.activity.test.buttoninterfaces.PushTest;
import com.cytevan.activity.test.buttoninterfaces.RequestDispatchTest;
import com.cytevan.activity.test.buttoninterfaces.RouteTest;
import com.cytevan.activity.test.buttoninterfaces.SharePopTest;
import com.cytevan.activity.test.buttoninterfaces.ShowBallTest;
import com.cytevan.activity.test.buttoninterfaces.UnionTest;
import com.cytevan.activity.test.buttoninterfaces.UpdateTest;
import com.cytevan.activity.test.buttoninterfaces.VideoTest;
import com.cytevan.activity.test.buttoninterfaces.ViewTest;
import com.cytevan.activity.test.buttoninterfaces.VikingTest;
import com.cytevan.activity.test.buttoninterfaces.WebViewTest;
import com.cytevan.core.business_center.activity.BusinessBaseActivity;
import com.cytevan.core.business_center.activity.base.BaseActivity;
import com.cytevan.core.support.widgets.pulltorefresh.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The admins' test page (AdminActivity opens it): one button per {@link TestButtonInterface},
 * titled by title(); a tap hands the click to its onClick.
 */
public class TestActivity extends BusinessBaseActivity {

    PullToRefreshRecyclerView pullToRefreshRecyclerView;

    private final List<TestButtonInterface> buttons = new ArrayList<>();

    public static void goActivity(Activity activity) {
        BaseActivity.startGoActivity(activity, new Intent(activity, TestActivity.class));
    }

    @Override
    public int onCreateViewLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    public void findViewByIds() {
    }

    @Override
    public void initAllData() {
        setTitle("测试");
        buttons.add(new AndRouterTest());
        buttons.add(new EducationModelTest());
        buttons.add(new LiveLessonDetailTest());
        buttons.add(new MultiImageLookRouteTest());
        buttons.add(new ApiTest());
        buttons.add(new AppDeviceTest());
        buttons.add(new CalendarTest());
        buttons.add(new CarshTest());
        buttons.add(new DeviceTest());
        buttons.add(new DiamondPackageTest());
        buttons.add(new DiamondPayTest());
        buttons.add(new HttpModelTest());
        buttons.add(new ImageLookTest());
        buttons.add(new PushTest());
        buttons.add(new RequestDispatchTest());
        buttons.add(new RouteTest());
        buttons.add(new SharePopTest());
        buttons.add(new UpdateTest());
        buttons.add(new VideoTest());
        buttons.add(new WebViewTest());
        buttons.add(new CoderTest());
        buttons.add(new LiveHostTest());
        buttons.add(new LivePlaybackTest());
        buttons.add(new PopupWindowTest());
        buttons.add(new UnionTest());
        buttons.add(new ShowBallTest());
        buttons.add(new ViewTest());
        buttons.add(new LiveTest());
        buttons.add(new VikingTest());
        buttons.add(new LessonVideoTest());
        buttons.add(new TeacherLiveTest());
        buttons.add(new LiveLessonlTest());
        buttons.add(new UserLiveLessonlTest());
        pullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        pullToRefreshRecyclerView.setAdapter(new ButtonAdapter());
    }

    @Override
    public void initListener() {
    }

    private class ButtonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            Button button = new Button(parent.getContext());
            button.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(button) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TestButtonInterface testButton = buttons.get(position);
            Button button = (Button) holder.itemView;
            button.setText(testButton.title());
            button.setOnClickListener(v -> testButton.onClick(TestActivity.this, v));
        }

        @Override
        public int getItemCount() {
            return buttons.size();
        }
    }
}
