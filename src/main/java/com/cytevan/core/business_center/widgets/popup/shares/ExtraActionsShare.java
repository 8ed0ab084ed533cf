/*
 * Share-panel entry whose label, icon URL and click behaviour all come from the
 * ShareExtraActionsModel supplied at construction. A click branches on the model's type string:
 * copy the data, copy it and call XUtil.launchWechat, or save an image from the data. getResID
 * still returns the fixed share_copy_link drawable alongside the model's icon URL.
 */
package com.cytevan.core.business_center.widgets.popup.shares;

import android.app.Activity;
import android.graphics.Bitmap;

import com.cytevan.core.business_center.R;
import com.cytevan.core.business_center.image_loader.ImageLoaderUtil;
import com.cytevan.core.business_center.models.ShareEntityModel;
import com.cytevan.core.business_center.models.ShareExtraActionsModel;
import com.cytevan.core.business_center.utils.Util;
import com.cytevan.core.business_center.widgets.popup.shares.base.CommonShare;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.core.support.utils.XUtil;

import java.util.UUID;

import rx.functions.Action1;

public class ExtraActionsShare extends CommonShare {

    /**
     * Must be non-null, since getText, getIconUrl and viewClick all read it without a check.
     */
    private ShareExtraActionsModel extraActionsModel;

    public ExtraActionsShare(Activity activity,ShareExtraActionsModel extraActionsModel) {
        super(activity);
        this.extraActionsModel = extraActionsModel;
    }

    @Override
    public int getResID() {
        return R.drawable.share_copy_link;
    }

    @Override
    public String getText() {
        return extraActionsModel.getName();
    }

    @Override
    public String getIconUrl(){
        return extraActionsModel.getIcon();
    }

    @Override
    protected void viewClick(ShareEntityModel shareEntityModel) {
        // Types are matched exactly and case-sensitively. Any value other than the three below
        // makes the click do nothing.
        String type = extraActionsModel.getType();
        if (type.equals("copyData")){
            Util.saveClipBoard(extraActionsModel.getData());
            XToastUtil.showToast("复制成功");
        }else if (type.equals("copyDataAndOpenWechat")){
            Util.saveClipBoard(extraActionsModel.getData());
            // The launch is skipped when XUtil.isWeixinAvilible returns false. The data is still
            // copied and the success toast still shows.
            if(XUtil.isWeixinAvilible(getActivity())) {
                XUtil.launchWechat(getActivity());
            }

            XToastUtil.showToast("复制成功");
        }else if (type.equals("saveImage")){
            // A random UUID serves as the file name so repeated saves do not collide, and the
            // image is written as JPEG. The first callback toasts the saved path; the second
            // reports failure.
            ImageLoaderUtil.saveUriToLocal(getActivity(),extraActionsModel.getData(), UUID.randomUUID().toString(),
                    Bitmap.CompressFormat.JPEG,true).subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    XToastUtil.showToast("图片保存在: " + s);
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    XToastUtil.showToast("保存图片失败");
                }
            });

        }
    }
}
