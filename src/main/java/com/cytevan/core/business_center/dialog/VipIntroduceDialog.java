/*
 * Shows an image dialog. Tapping the background image logs a page-hit event, opens a route read
 * from online config, then closes the dialog. The close icon only dismisses it.
 */
package com.cytevan.core.business_center.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.business_center.widgets.BaseDialog;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

public class VipIntroduceDialog extends BaseDialog {

    public VipIntroduceDialog(Context context) {
        super(context, R.style.SimpleDialog);

        contentView.findViewById(R.id.ivBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tracking event is recorded before navigation, so it is logged even if no
                // activity is available to open the route.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder("首页").action("点击超级会员弹窗").build());

                goWebActivity(getActivity());
                dismiss();
            }
        });

        contentView.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private static void goWebActivity(Activity activity){
        // With no activity, nothing opens and the click handler still dismisses the dialog.
        if(activity == null){
            return;
        }

        // Passes the activity, an empty string and a built-in route string to
        // OnlineConfigUtil.getParams, then routes to whatever it returns.
        String url = OnlineConfigUtil.getParams(activity,"","lorroro://openurl_in_app?url=https%3a%2f%2fm.app.example%2fforce%2fweb%2findex.html%3fpage%3d71ab53e337c7950c_2182");

        RouteProxy.goActivity(activity,url);
    }

    @Override
    public View createContentView(Context context) {
        // Inflated with no parent view, so the layout's root layout parameters are not applied
        // against a container.
        return View.inflate(context, R.layout.vip_introduce_dialog,null);
    }

    public void showDialog() {
        show();
    }
}
