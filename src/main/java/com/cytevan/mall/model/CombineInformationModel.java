package com.cytevan.mall.model;

import com.cytevan.core.business_center.models.base.BaseModel;

/**
 * One row of the mall message center: a newest message of one kind, or a promotion information
 * entry, or the head and foot of the information list.
 */
public class CombineInformationModel extends BaseModel {

    public enum Type {
        Message, InformationHead, Information, InformationFoot
    }

    private Type type;
    private MallMessageModel messageModel;
    private InformationModel informationModel;

    public CombineInformationModel(Type type) {
        this.type = type;
    }

    public CombineInformationModel(MallMessageModel messageModel) {
        this.type = Type.Message;
        this.messageModel = messageModel;
    }

    public CombineInformationModel(InformationModel informationModel) {
        this.type = Type.Information;
        this.informationModel = informationModel;
    }

    @Override
    public String tofieldString() {
        return null;
    }

    @Override
    public String tofieldSpecialString() {
        return null;
    }

    public Type getType() {
        return type;
    }

    public MallMessageModel getMessageModel() {
        return messageModel;
    }

    public InformationModel getInformationModel() {
        return informationModel;
    }
}
