/*
 * Does one step of a shop-error report, chosen by requestType. Codes 1, 2 and 3 upload the image
 * at imagePath and store the returned value in the activity's imagePath1, imagePath2 or
 * imagePath3. Code -1 builds the remark parameters from those fields and the error text, then
 * submits them. Whatever the code, the task ends by sending a Message to the activity's
 * uploadHandler, so an image is included only if its upload stored a non-null value before the -1
 * run.
 */
package com.cytevan.activity;

import android.os.Message;
import android.util.Log;

import com.cytevan.api.request.ShopApi;
import com.cytevan.api.request.TopicParser;
import com.cytevan.util.CookieStore;
import com.cytevan.util.ImageUtils;
import com.cytevan.util.UserManager;

class ShopClaimErrorUploadTask implements Runnable {

	final ShopClaimErrorActivity activity;
	
	private final int requestType;
	
	private final String imagePath;
	
	ShopClaimErrorUploadTask(ShopClaimErrorActivity activity, int requestType, String imagePath) {
		this.activity = activity;
		this.requestType = requestType;
		this.imagePath = imagePath;
	}
	
	@Override
	public void run() {
		Log.d("thread.......", "mThread........");
		//调用网络
		//调用上传图片
		Message msg=Message.obtain();
		// Any other code does no work but still sends the message below.
		switch (requestType) {
		case -1:
			// Cleared first so keys from an earlier submit are not sent again.
			activity.extraParams.clear();
			activity.extraParams.put("method", "nailshop_add_remark");
			activity.extraParams.put("uid", "" + UserManager.getInstance().getUser().getUid());
			activity.extraParams.put("shop_id", activity.shopId);
			activity.extraParams.put("user_remark", activity.errorEdit.getText().toString());
			
			// Null slots are left out, so only images that uploaded appear as img1 to img3.
			if(activity.imagePath1!=null){
				activity.extraParams.put("img1", activity.imagePath1);
			}
			if(activity.imagePath2!=null){
				activity.extraParams.put("img2", activity.imagePath2);
			}
			if(activity.imagePath3!=null){
				activity.extraParams.put("img3", activity.imagePath3);
			}
			
			activity.controller = ShopApi.getInstance().submitShopData(activity.extraParams);
			break;
			
		case 1:
			activity.imagePath1 = TopicParser.getInstance()
				.uploadImage(CookieStore.encodeImage(ImageUtils.readImage(imagePath)),
						"shopcorrect");
			break;
			
		case 2:
			activity.imagePath2 = TopicParser.getInstance()
				.uploadImage(CookieStore.encodeImage(ImageUtils.readImage(imagePath)),
						"shopcorrect");
			break;
			
		case 3:
			activity.imagePath3 = TopicParser.getInstance()
				.uploadImage(CookieStore.encodeImage(ImageUtils.readImage(imagePath)),
						"shopcorrect");
			break;
		}
		
		// arg1 carries the request code so the handler can tell which step finished.
		msg.arg1=requestType;
		activity.uploadHandler.sendMessage(msg);
	}

}
