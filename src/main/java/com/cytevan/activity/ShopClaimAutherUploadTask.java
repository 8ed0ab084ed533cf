/*
 * Runnable that performs one shop claim network step chosen by action and stores the result on the
 * activity. It then posts a Message to activity.uploadHandler with arg1 set to the action. Actions
 * 0, 1 and 2 decode the file at imagePath, upload it, and save the returned value in icPath,
 * secondImagePath or thirdImagePath. Action -1 submits the claim using those saved values, and
 * action 5 fetches the service agreement link. Image uploads must finish before -1 for their paths
 * to be filled in.
 */
package com.cytevan.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.util.Log;

import com.cytevan.api.request.ShopApi;
import com.cytevan.api.request.TopicParser;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;

class ShopClaimAutherUploadTask implements Runnable {

    final ShopClaimAutherUploadActivity activity;

    private final String imagePath;

    private final int action;

    ShopClaimAutherUploadTask(ShopClaimAutherUploadActivity activity, int action, String imagePath){
        this.activity = activity;
        this.action = action;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {

        Log.d("thread.......", "mThread........");
        Message msg = Message.obtain();

        switch(action) {
            case 0:
                Bitmap bmp = ImageUtils.decodeFile(imagePath);
                activity.icPath = TopicParser.getInstance().uploadImage(CookieStore.bitmapToBytes(bmp), "nailshopowner");
                break;
            case 1:
                Bitmap bmp2 = ImageUtils.decodeFile(imagePath);
                activity.secondImagePath = TopicParser.getInstance().uploadImage(CookieStore.bitmapToBytes(bmp2), "nailshopowner");
                break;
            case 2:
                Bitmap bmp3 = ImageUtils.decodeFile(imagePath);
                activity.thirdImagePath = TopicParser.getInstance().uploadImage(CookieStore.bitmapToBytes(bmp3), "nailshopowner");
                break;
            case -1:

                // 数据提交
                activity.extraParams.clear();
                activity.extraParams.put("method", "nailshop_apply");
                activity.extraParams.put("uid", activity.userId);
                activity.extraParams.put("shop_id", activity.shopId);
                activity.extraParams.put("identity_card_path", activity.icPath);
                // authType 0 sends secondImagePath under business_license_path. 1 sends it and
                // thirdImagePath under the two rental_contract keys. 2 sends it under
                // shop_photo_path. Any other value adds neither path.
                switch (activity.authType) {
                    case 0:
                        activity.extraParams.put("business_license_path", activity.secondImagePath);
                        break;
                    case 1:
                        activity.extraParams.put("rental_contract_index_path", activity.secondImagePath);
                        activity.extraParams.put("rental_contract_signature_path", activity.thirdImagePath);
                        break;
                    case 2:
                        activity.extraParams.put("shop_photo_path", activity.secondImagePath);
                        break;
                }
                activity.controller = ShopApi.getInstance().submitShopData(activity.extraParams);
                break;

            case 5:

                // 请求服务协议链接
                activity.extraParams.clear();
                activity.extraParams.put("method", "get_templates_url");
                activity.extraParams.put("type", "nailshop_protocol");
                activity.controller = ShopApi.getInstance().fetchShopProtocol(activity.extraParams);
                break;

            default:
                break;
        }

        // arg1 always carries the action, even an unknown one, which the handler then ignores.
        msg.arg1 = action;
        activity.uploadHandler.sendMessage(msg);
    }
}
