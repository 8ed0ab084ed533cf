/*
 * Groups a list of FaceModel entries under an int drawbleID; unlike the models around it, this is
 * a plain class outside BaseModel.
 */
package com.cytevan.core.business_center.models.community;

import java.util.ArrayList;
import java.util.List;

public class FaceGroupModel {
    int drawbleID;
    List<FaceModel> faceModels;

    public FaceGroupModel(int drawbleID, List<FaceModel> faceModels) {
        this.drawbleID = drawbleID;
        this.faceModels = faceModels;
    }

    /**
     * Creates and stores an empty list on first read when none was given, so callers never get
     * null.
     */
    public List<FaceModel> getFaceModels() {
        if (faceModels ==null){
            faceModels = new ArrayList<>();
        }
        return faceModels;
    }

    public int getDrawbleID() {
        return drawbleID;
    }

    public void setFaceModels(List<FaceModel> faceModels) {
        this.faceModels = faceModels;
    }

    public void setDrawbleID(int drawbleID) {
        this.drawbleID = drawbleID;
    }
}
