/*
 * Test button that fills a ShareEntityModel with a fixed entity id, title, text, link and image
 * URL, then shows a SharePopupWindow for it.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.widgets.popup.SharePopupWindow;

public class SharePopTest implements TestButtonInterface{
    SharePopupWindow sharePopupWindow;
    @Override
    public void onClick(Activity activity, View view) {
        // A new popup is made on every click, and the field keeps only the latest one.
        sharePopupWindow = new SharePopupWindow(activity);
        ShareEntityModel shareEntityModel = new ShareEntityModel();
        shareEntityModel.setShare_entity_id("share|1469376");
        shareEntityModel.setTitle("Monster Tip Mani by @sample_artist");
        shareEntityModel.setText("我在用示例应用，和百万美甲师一起选款，一起学教程，一起买买买！");
        shareEntityModel.setLink_url("http://m.example/#!share/1469376");
        shareEntityModel.setImage_url("http://cdn.example/public/upload/share/000/014/693/76/10251565_751771114868064_2100525414_n.jpg@1080w_100Q.jpg");
        sharePopupWindow.show(shareEntityModel);
    }

    @Override
    public String title() {
        return "分享控件测试";
    }
}
