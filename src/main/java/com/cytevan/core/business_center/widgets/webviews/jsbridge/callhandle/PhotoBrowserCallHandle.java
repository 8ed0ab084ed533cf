/*
 * Opens the full-screen image viewer for a list of page photos. Each entry of the "photos" array
 * becomes an ImageCollectionModel whose M image takes "url" and whose W image takes "wurl". The
 * viewer starts at "currentIndex".
 */
package com.cytevan.core.business_center.widgets.webviews.jsbridge.callhandle;

import android.app.Activity;
import android.view.ViewGroup;

import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.content.intents.ImageLookIntent;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.CallHandle;
import com.cytevan.core.business_center.widgets.webviews.jsbridge.XJsCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PhotoBrowserCallHandle implements CallHandle {

    @Override
    public void action(ViewGroup webView, JSONObject jsonObject, XJsCallback xJsCallback) {
        try {
            // getJSONArray throws instead of returning null when photos is not an array, so that
            // case lands in the catch and nothing opens.
            if (!jsonObject.isNull("photos") && jsonObject.getJSONArray("photos")!=null) {
                List<ImageCollectionModel> imageModels = new ArrayList<>();
                for (int i = 0; i <jsonObject.getJSONArray("photos").length() ; i++) {
                    // An entry that is not an object throws here, which drops the whole call
                    // rather than just that entry.
                    JSONObject obj = jsonObject.getJSONArray("photos").getJSONObject(i);
                    ImageCollectionModel collectionModel = new ImageCollectionModel();
                    ImageModel imageModel = new ImageModel();
                    imageModel.setUrl(obj.optString("url"));
                    ImageModel wimageModel = new ImageModel();
                    wimageModel.setUrl(obj.optString("wurl"));
                    collectionModel.setM(imageModel);
                    collectionModel.setW(wimageModel);
                    imageModels.add(collectionModel);
                }
                // A missing currentIndex gives 0, the first photo. An empty array still opens the
                // viewer, with no images.
                int cIndex = jsonObject.optInt("currentIndex");
                ImageLookIntent im = new ImageLookIntent(cIndex, ImageLookActivity.ImageLookType.images, imageModels);
                ImageLookActivity.goActivity((Activity) webView.getContext(), im);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public String tag() {
        return "photoBrowser";
    }


}
