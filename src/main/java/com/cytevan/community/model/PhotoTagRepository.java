/*
 * Process-wide holder for the last built list of tag rows, reached through a lazily created
 * singleton. It stores and returns the list reference itself, so every caller shares one list
 * object.
 */
package com.cytevan.community.model;

import java.util.ArrayList;

public class PhotoTagRepository {

    private ArrayList<CombinePhotoTagBean> combineTagData;
    private static PhotoTagRepository instance = null;

    private PhotoTagRepository() {
    }

    public static PhotoTagRepository getInstance() {
        if (null == instance) {
            //需要两重判断，第一重是为了避免那些已经被初始化的对象还要被synchronized阻塞.
            //第二重是为了避免同时又两个线程同时通过第一重校验.
            synchronized (PhotoTagRepository.class) {
                if (null == instance) {
                    instance = new PhotoTagRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null until the first set call.
     */
    public ArrayList<CombinePhotoTagBean> getCombinePhotoTagData(){
        return combineTagData;
    }

    public void setCombinePhotoTagData(ArrayList<CombinePhotoTagBean> recentTag){
        this.combineTagData = recentTag;
    }

}
