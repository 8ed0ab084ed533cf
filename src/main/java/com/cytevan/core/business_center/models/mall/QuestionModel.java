/*
 * Represents a question with its text and a list of answer entities, passed between Android
 * components as a Parcelable. Only tofieldSpecialString names fields, using dotted paths into each
 * answer's user data, content and praise state. tofieldString returns null.
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

public class QuestionModel extends BaseModel implements Parcelable{
    private String content;
    private List<AnswerEntityModel> answers;

    /**
     * Creates and keeps an empty list when none was set, so the result is never null and changes
     * made to it persist.
     */
    public List<AnswerEntityModel> getAnswers() {
        if (answers == null) {
            answers = new ArrayList<>();
        }
        return answers;
    }

    public String getContent() {
        return XTextUtil.isEmpty(content, "");
    }

    public void setAnswers(List<AnswerEntityModel> answers) {
        this.answers = answers;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String tofieldSpecialString() {
        return "content,answers[].user.uid,answers[].user.verified_type,answers[].user.nickname,answers[].user.avatar.m(160|webp),answers[].content,answers[].answer_id,answers[].praise_count,answers[].praised";
    }

    @Override
    public String tofieldString() {
        return null;
    }

    public QuestionModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.content);
        // writeList writes each entry as a generic value. Each AnswerEntityModel must therefore be
        // a type that Parcel.writeValue supports, or writing fails at runtime.
        dest.writeList(this.answers);
    }

    protected QuestionModel(Parcel in) {
        this.content = in.readString();
        // The list is allocated first because readList adds into an existing list. Entries are
        // rebuilt with AnswerEntityModel's class loader.
        this.answers = new ArrayList<AnswerEntityModel>();
        in.readList(this.answers, AnswerEntityModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<QuestionModel> CREATOR = new Parcelable.Creator<QuestionModel>() {
        @Override
        public QuestionModel createFromParcel(Parcel source) {
            return new QuestionModel(source);
        }

        @Override
        public QuestionModel[] newArray(int size) {
            return new QuestionModel[size];
        }
    };
}
