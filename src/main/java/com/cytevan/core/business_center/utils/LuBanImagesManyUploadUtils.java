/*
 * Tracks a batch of images as ImageModel entries and uploads each one through the
 * LuBanImageUploadUtils singleton, acting as its listener. Each entry gets the next tag as its
 * image id, and that number is passed as the upload position, so callbacks find their entry by
 * comparing the id string with the position. A returned code marks an entry done. An entry with no
 * code and a cleared upload flag is resubmitted by checkImagesUpload.
 */
package com.cytevan.core.business_center.utils;

import android.content.Context;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.network.base.BaseRetrofitApi;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:压缩多图上传返回字符串code 并记录
 */
public class LuBanImagesManyUploadUtils implements LuBanImageUploadUtils.ImageUpLoadListener {
    /**
     * Starts at -1 and is incremented before use, so ids run 0, 1, 2. No method here resets it, so
     * a second batch of two images after three gets ids 3 and 4.
     */
    public int tag = -1;// 上传图片的id号
    private LuBanImagesManyUploadListener statusListener;
    private List<ImageModel> imageList = new ArrayList<>();
    private LuBanImagesManyUploadProgressListener progressListener = null;
    String bizType;

    /**
     * 成功 正在上传 失败 三个状态
     */
    public enum UploadStatus {
        success, loading, fail
    }

    @Override
    public void imageUploadSuccess(String imageCode, int position) {
        XLogUtil.log().e("onImageSuccessUpLoad====" + position);
        // Counts entries holding any non-null code, restored ones included; with three entries and
        // one already done, the second success reports progress 2 of 3, and the third also fires
        // success.
        int isUploadCount = 0;
        for (ImageModel imageCollects : imageList) {
            if (imageCollects.getImage_id().equals("" + position)) {
                imageCollects.setCode(imageCode);
                imageCollects.setImageUpload(false);
            }
            if (imageCollects.getCode() != null) {
                isUploadCount = isUploadCount + 1;
            }
        }
        if (progressListener != null) {
            progressListener.imageUploadProgress(isUploadCount, imageList.size());
        }
        if (isUploadCount == imageList.size()) {
            if (statusListener != null) {
                statusListener.imageUploadStatus(UploadStatus.success);
            }
        }
    }

    @Override
    public void imageUploadFail(int statusCode, String content, int position) {
        XLogUtil.log().e("imageUploadFail====tag:" + content + position);
        for (ImageModel imageCollects : imageList) {
            if (imageCollects.getImage_id().equals("" + position)) {
                imageCollects.setImageUpload(false);
            }
        }
        // Any single failure reports fail even while other images are still uploading; the failed
        // entry keeps a null code, so checkImagesUpload will resubmit it.
        if (statusListener != null) {
            statusListener.imageUploadStatus(UploadStatus.fail);
        }
    }

    /**
     * 初始化图片列表
     */
    public void initImageCodes(Context context, List<String> imagePaths, String bizType, LuBanImagesManyUploadListener statusListener) {
        this.statusListener = statusListener;
        for (String url : imagePaths) {
            tag = tag + 1;
            ImageModel addImageModel = new ImageModel();
            //转换成file://开头的路径
            url = url.indexOf("file://") == 0 ? url : "file://" + url;
            addImageModel.setUrl(url);
            addImageModel.setImage_id("" + tag);
            addImageModel.setImageUpload(true);
            imageList.add(addImageModel);
            this.bizType = bizType;
            LuBanImageUploadUtils.getInstance().initImageCode(context, url, bizType, tag, this);
        }
    }

    /**
     * 清除正在上传的图片组的资源
     */
    public void onDestroy() {
        // Clears the shared singleton, dropping every pending upload and its listener, not only
        // this batch's; tag keeps its value.
        LuBanImageUploadUtils.getInstance().onDestroy();
        statusListener = null;
        imageList.clear();
    }

    /**
     * 删除图片
     */
    public void removeImageCodes(int position) {
        // The argument is a list index, not an image id: after index 0 is removed from ids 0, 1,
        // 2, index 1 holds id 2.
        if (-1 < position && position < imageList.size()) {
            //停止下载这个图片
            int imageIndex = 0;
            try {
                imageIndex = Integer.parseInt(imageList.get(position).getImage_id());
            } catch (ClassCastException e) {

            }
            // The entry's id is passed as a string to BaseRetrofitApi.cancel.
            BaseRetrofitApi.cancel("" + imageIndex);
            imageList.remove(position);
        }
    }

    /**
     * 不用重新上传，恢复数据
     */
    public void setOnRestoreDatas(List<ImageModel> imagePathsImageCollects) {
        imageList.addAll(imagePathsImageCollects);
    }

    public void removeImageCodes(String imageCode) {
        for (int i = 0; i < imageList.size(); i++) {
            if (imageList.get(i).getUrl().equals(imageCode)) {
                removeImageCodes(i);
                break;
            }
        }
    }

    public List<ImageModel> getImageeCollectList() {
        return imageList;
    }

    public List<String> getImageCodes() {
        List<String> imageCodesController = new ArrayList<>();
        for (ImageModel postSaveBean : imageList) {
            // Empty codes are left out here, though an empty non-null code still counts as done in
            // the success checks.
            if (!XTextUtil.isEmpty(postSaveBean.getCode())) {
                imageCodesController.add(postSaveBean.getCode());
            }
        }
        return imageCodesController;
    }

    public void clearImageCollectList() {
        if (imageList != null) {
            imageList.clear();
        }
    }

    public UploadStatus checkImagesUpload(Context context) {
        int uploadImageCodeCount = 0;
        int uploadSuccessCount = 0;
        for (ImageModel imageCollect : imageList) {
            if (imageCollect.getCode() != null) {
                uploadSuccessCount = uploadSuccessCount + 1;
            } else if (imageCollect.isImageUpload()) {
                uploadImageCodeCount = uploadImageCodeCount + 1;
            } else {
                if (!XTextUtil.isEmpty(imageCollect.getUrl())) {
                    if (XTextUtil.isEmpty(imageCollect.getCode())) {
                        imageCollect.setImageUpload(true);
                        LuBanImageUploadUtils.getInstance().initImageCode(context, imageCollect.getUrl(), bizType, Integer.parseInt(imageCollect.getImage_id()), this);
                    }
                }
            }
        }
        // Resubmitted entries are not counted in the same call: with one done and two failed out
        // of three, both are resent and fail is returned, while a later call made as they run
        // returns loading. An empty list returns success.
        if (uploadImageCodeCount > 0) {
            return UploadStatus.loading;
        }
        if (uploadSuccessCount == imageList.size()) {
            return UploadStatus.success;
        }
        return UploadStatus.fail;
    }

    public void cancelImageUpload() {
        for (ImageModel imageCollect : imageList) {
            // Only clears the flags: uploads already started still report back, and entries left
            // without a code are resubmitted by the next checkImagesUpload.
            imageCollect.setImageUpload(false);
        }
    }

    //进度接口
    public interface LuBanImagesManyUploadProgressListener {
        void imageUploadProgress(int doneCount, int totalCount);
    }

    //成功/失败接口
    public interface LuBanImagesManyUploadListener {
        void imageUploadStatus(UploadStatus status);
    }

    /**
     * 回调函数  成功 失败 进度
     */
    public void initImageCodes(Context context, List<String> imagePaths, String bizType, LuBanImagesManyUploadListener statusListener, LuBanImagesManyUploadProgressListener progressListener) {
        this.statusListener = statusListener;
        this.progressListener = progressListener;
        for (String url : imagePaths) {
            tag = tag + 1;
            ImageModel addImageModel = new ImageModel();
            //转换成file://开头的路径
            url = url.indexOf("file://") == 0 ? url : "file://" + url;
            addImageModel.setUrl(url);
            addImageModel.setImage_id("" + tag);
            addImageModel.setImageUpload(true);
            imageList.add(addImageModel);
            this.bizType = bizType;
            LuBanImageUploadUtils.getInstance().initImageCode(context, url, bizType, tag, this);
        }
    }

}
