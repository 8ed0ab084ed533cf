package com.cytevan.core.business_center.models.community;

/**
 * One emoji face: its name as written in text ("[name]") and its drawable.
 */
public class FaceModel {

    private String faceName;
    private int id;

    public FaceModel() {
    }

    public FaceModel(String faceName, int id) {
        this.faceName = faceName;
        this.id = id;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
