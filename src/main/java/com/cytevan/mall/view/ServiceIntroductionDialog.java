/*
 * Shows a list of service tags in a dialog sized to the screen's width and height, with each row
 * giving a tag's title and description. The constructor inflates the layout, binds the inner
 * adapter to the list and makes the spacer view close the dialog. show() sizes the window before
 * displaying it, and does nothing when the activity is null or finishing.
 */
package com.cytevan.mall.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.models.mall.ServiceTagModel;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.mall.R;

import java.util.List;

public class ServiceIntroductionDialog extends Dialog {

    /**
     * Kept so show() can check the activity's state and read its display, and so the inner adapter
     * can pass it to its base class.
     */
    private Activity context;

    public ServiceIntroductionDialog(Activity context, List<ServiceTagModel> serviceTags) {
        super(context, R.style.MyDialog);
        this.context = context;

        setContentView(R.layout.view_service_info);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        //设置适配器
        recyclerView.setAdapter(new ServiceAdapter(serviceTags));
        // Tapping the v_space view closes the dialog.
        findViewById(R.id.v_space).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceIntroductionDialog.this.dismiss();
            }
        });
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void show() {
        // A finishing activity can no longer host a new window, so the call is skipped silently; a
        // null activity is skipped too, which avoids a crash when reading its window manager.
        if (context != null && !context.isFinishing()) {
            Display display = context.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = display.getWidth(); // 设置dialog宽度为屏幕宽度
            attributes.height = display.getHeight(); // 设置dialog高度为屏幕高度
            getWindow().setAttributes(attributes);
            super.show();
        }
    }

    /**
     * Inner rather than static so it can hand the dialog's activity to the base adapter; convert
     * only fills text, so rows need no other reset when recycled.
     */
    public class ServiceAdapter extends BaseRecyclerAdapter<ServiceTagModel> {
        public ServiceAdapter(List<ServiceTagModel> serviceTags) {
            super(context,serviceTags,R.layout.item_service_info);
        }

        @Override
        public void convert(View convertView, ServiceTagModel data, int position) {
            TextView tvName = XViewUtil.findById(convertView, R.id.tv_name);
            TextView tvDesc = XViewUtil.findById(convertView, R.id.tv_desc);
            tvName.setText(data.getTitle());
            tvDesc.setText(data.getDescription());
        }
    }
}
