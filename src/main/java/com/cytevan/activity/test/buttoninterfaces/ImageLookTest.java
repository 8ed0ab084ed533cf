/*
 * Test button that opens ImageLookActivity on a list of three images. It passes the list, a start
 * position and the images view type as intent extras.
 */
package com.cytevan.activity.test.buttoninterfaces;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cytevan.activity.test.TestButtonInterface;
import com.cytevan.core.business_center.activity.ImageLookActivity;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.ImageModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageLookTest implements TestButtonInterface {
    @Override
    public void onClick(Activity activity, View view){

        List<ImageCollectionModel> imageCollectionModels = new ArrayList<>();

        ImageModel imageModel = new ImageModel();

        imageModel.setUrl("http://cdn.example/public/upload/share/000/014/025/27/9c53ddc506588a1671f4a575faba7af5na00R4.jpg@320w_80Q.jpg");

        ImageCollectionModel imageCollectionModel = new ImageCollectionModel();
        imageCollectionModel.setL(imageModel);

        // The same ImageCollectionModel is added three times, so all entries share one ImageModel
        // and show the same URL.
        imageCollectionModels.add(imageCollectionModel);
        imageCollectionModels.add(imageCollectionModel);
        imageCollectionModels.add(imageCollectionModel);

        Intent intent = new Intent();
        intent.setClass(activity, ImageLookActivity.class);
        // The cast selects the Serializable overload of putExtra; ArrayList implements
        // Serializable.
        intent.putExtra("listImages", (Serializable) imageCollectionModels);
        // Counting from zero, position 1 is the second of the three entries.
        intent.putExtra("position", 1);
        intent.putExtra("imageLookType", ImageLookActivity.ImageLookType.images);
        activity.startActivity(intent);

    }

    @Override
    public String title() {
        return "图片查看放大";
    }
}
