/*
 * Describes one privilege-card category: text and images for the introduce, how-to-use and
 * view-the-effect sections, a cover, an available count, a usage mode, a validity window in
 * seconds, a tip and a code. The model travels both as a Parcelable and as a Serializable, and the
 * two tofield methods list its field names for BaseModel. The three section image getters create
 * an empty ImageModel on demand, and most string getters pass through XTextUtil.isEmpty with a ""
 * fallback. transformValidTimeTip turns the validity window into a short expiry text.
 */
package com.cytevan.job.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.ImageModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 特权卡分类model
 */
public class PrivilegeCardCategoryModel extends BaseModel implements Serializable, Parcelable {

    /**
     * usage_mode is a plain int, so its setter does not restrict it to these two constants.
     */
    public static final int USAGE_MODE_TO_BE_USE = 0;
    public static final int USAGE_MODE_EXIST = 1;

    /**
     * Seven resume_ codes, matched below by seven job_ codes with the same suffixes; getCode
     * returns the raw code string for comparison against them.
     */
    public static final String CODE_RESUME_RECOMMEND_JOB = "resume_recommend_job";
    public static final String CODE_RESUME_REFRESH_UPDATE_TIME = "resume_refresh_update_time";
    public static final String CODE_RESUME_STICKY = "resume_sticky";
    public static final String CODE_RESUME_CUSTOM = "resume_custom";
    public static final String CODE_RESUME_SMS = "resume_sms";
    public static final String CODE_RESUME_SESSION = "resume_session";
    public static final String CODE_RESUME_ASSISTANT = "resume_assistant";

    public static final String CODE_JOB_RECOMMEND_RESUME = "job_recommend_resume";
    public static final String CODE_JOB_REFRESH_UPDATE_TIME = "job_refresh_update_time";
    public static final String CODE_JOB_STICKY = "job_sticky";
    public static final String CODE_JOB_CUSTOM = "job_custom";
    public static final String CODE_JOB_SMS = "job_sms";
    public static final String CODE_JOB_SESSION = "job_session";
    public static final String CODE_JOB_ASSISTANT = "job_assistant";


    /**
     * A fixed serialVersionUID keeps the Serializable form stable across changes to this class,
     * instead of letting Java derive one from its members.
     */
    private static final long serialVersionUID = 4947299159184935940L;
    private String id;
    private String name;

    private String code;
    private int available_count;
    /**
     * 生效类型
     */
    private int usage_mode;
    /**
     * 卡介绍
     */
    private String introduce;
    /**
     * 如何使用
     */
    private String how_to_use;
    /**
     * 看看效果
     */
    private String view_the_effect;

    /**
     * 卡介绍图
     */
    private ImageModel introduce_img;

    /**
     * 如何使用图
     */
    private ImageModel how_to_use_img;

    /**
     * 看看效果图
     */
    private ImageModel view_the_effect_img;

    /**
     * 特权卡封面
     */
    private ImageModel cover;
    /**
     * Validity bounds are epoch seconds held as int; transformValidTimeTip multiplies them by
     * 1000L and treats zero or less as no window.
     */
    private int valid_start_time;
    private int valid_end_time;
    private String tip;

    /**
     * Must read in the same order writeToParcel writes: id, name, tip, available_count,
     * usage_mode, the three section texts, both validity times, the four images and finally code;
     * reordering only one side shifts every later field.
     */
    private PrivilegeCardCategoryModel(Parcel in) {
        id = in.readString();
        name = in.readString();
        tip = in.readString();
        available_count = in.readInt();
        usage_mode = in.readInt();
        introduce = in.readString();
        how_to_use = in.readString();
        view_the_effect = in.readString();
        valid_start_time = in.readInt();
        valid_end_time = in.readInt();
        // An image written as null reads back as null, so after unparceling the lazy image getters
        // may still create empty objects.
        introduce_img = in.readParcelable(PrivilegeCardCategoryModel.class.getClassLoader());
        how_to_use_img = in.readParcelable(PrivilegeCardCategoryModel.class.getClassLoader());
        view_the_effect_img = in.readParcelable(PrivilegeCardCategoryModel.class.getClassLoader());
        cover = in.readParcelable(PrivilegeCardCategoryModel.class.getClassLoader());
        code = in.readString();
    }

    public void setUsage_mode(int usage_mode) {
        this.usage_mode = usage_mode;
    }

    public void setValid_end_time(int valid_end_time) {
        this.valid_end_time = valid_end_time;
    }

    public void setValid_start_time(int valid_start_time) {
        this.valid_start_time = valid_start_time;
    }

    /**
     * Leaves every field at its default; the Parcel constructor is private and is reached only
     * through CREATOR.
     */
    public PrivilegeCardCategoryModel() {
    }

    public static final Creator<PrivilegeCardCategoryModel> CREATOR = new Creator<PrivilegeCardCategoryModel>() {
        @Override
        public PrivilegeCardCategoryModel createFromParcel(Parcel in) {
            return new PrivilegeCardCategoryModel(in);
        }

        @Override
        public PrivilegeCardCategoryModel[] newArray(int size) {
            return new PrivilegeCardCategoryModel[size];
        }
    };

    public int getAvailable_count() {
        return available_count;
    }

    public ImageModel getCover() {
        // Unlike the three section images, cover is returned as stored and may be null.
        return cover;
    }

    public String getHow_to_use() {
        return XTextUtil.isEmpty(how_to_use, "");
    }

    public ImageModel getHow_to_use_img() {
        // Creates and stores an empty ImageModel on first access, so the field stays non-null from
        // then on and a later writeToParcel writes that empty object rather than null.
        if (null == how_to_use_img) {
            how_to_use_img = new ImageModel();
        }
        return how_to_use_img;
    }

    public String getId() {
        return XTextUtil.isEmpty(id, "");
    }

    public String getIntroduce() {
        return XTextUtil.isEmpty(introduce, "");
    }

    public ImageModel getIntroduce_img() {
        if (null == introduce_img) {
            introduce_img = new ImageModel();
        }
        return introduce_img;
    }

    public String getName() {
        return XTextUtil.isEmpty(name, "");
    }

    /**
     * 获取使用类型
     */
    public int getUsage_mode() {
        return usage_mode;
    }

    /**
     * 获取有效期限，截止日期
     */
    public int getValid_end_time() {
        return valid_end_time;
    }

    /**
     * 获取有效期限，开始日期
     */
    public int getValid_start_time() {
        return valid_start_time;
    }

    public String getView_the_effect() {
        return XTextUtil.isEmpty(view_the_effect, "");
    }

    public ImageModel getView_the_effect_img() {
        if (null == view_the_effect_img) {
            view_the_effect_img = new ImageModel();
        }
        return view_the_effect_img;
    }

    public void setAvailable_count(int available_count) {
        this.available_count = available_count;
    }

    public void setCover(ImageModel cover) {
        this.cover = cover;
    }

    public void setHow_to_use(String how_to_use) {
        this.how_to_use = how_to_use;
    }

    public void setHow_to_use_img(ImageModel how_to_use_img) {
        this.how_to_use_img = how_to_use_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public void setIntroduce_img(ImageModel introduce_img) {
        this.introduce_img = introduce_img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setView_the_effect(String view_the_effect) {
        this.view_the_effect = view_the_effect;
    }

    public void setView_the_effect_img(ImageModel view_the_effect_img) {
        this.view_the_effect_img = view_the_effect_img;
    }


    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return XTextUtil.isEmpty(tip, "");
    }

    @Override
    public String tofieldString() {
        // Lists the plain field names, then cover's child fields built from ImageModel's own field
        // list; the three section texts and section images are left out here.
        return "id,name,code,tip,available_count,usage_mode,valid_start_time,valid_end_time,"
                + getChildFields("cover", tofieldToString(ImageModel.class));
    }

    @Override
    public String tofieldSpecialString() {
        // Puts the four image child-field groups first, each followed by a comma, then all the
        // plain fields including the three section texts.
        return getStringBuilder()
                .append(getChildFields("introduce_img", tofieldToString(ImageModel.class))).append(",")
                .append(getChildFields("how_to_use_img", tofieldToString(ImageModel.class))).append(",")
                .append(getChildFields("view_the_effect_img", tofieldToString(ImageModel.class))).append(",")
                .append(getChildFields("cover", tofieldToString(ImageModel.class))).append(",")
                .append("id,name,code,tip,available_count,usage_mode,introduce,how_to_use,view_the_effect,valid_start_time,valid_end_time")
                .toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must stay in step with the Parcel constructor; code comes last, after the
        // four images.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(tip);
        dest.writeInt(available_count);
        dest.writeInt(usage_mode);
        dest.writeString(introduce);
        dest.writeString(how_to_use);
        dest.writeString(view_the_effect);
        dest.writeInt(valid_start_time);
        dest.writeInt(valid_end_time);
        dest.writeParcelable(introduce_img, flags);
        dest.writeParcelable(how_to_use_img, flags);
        dest.writeParcelable(view_the_effect_img, flags);
        dest.writeParcelable(cover, flags);
        dest.writeString(code);
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Uses the device's default time zone: a null card or a non-positive start or end gives "",
     * otherwise the end instant is moved to 23:59:59.999 of its day and compared with midnight
     * tomorrow and with midnight seven days ahead.
     */
    public static String transformValidTimeTip(PrivilegeCardCategoryModel card) {
        if (null == card) {
            return "";
        }
        if (card.getValid_end_time() > 0 && card.getValid_start_time() > 0) {
            // The int is widened to long before multiplying by 1000L, so converting a large
            // seconds value to milliseconds cannot overflow int.
            long endTs = card.getValid_end_time() * 1000L;

            // 生成有效期终点的Calendar对象
            Calendar calendarEnd = GregorianCalendar.getInstance();
            calendarEnd.setTimeInMillis(endTs);
            calendarEnd.set(Calendar.HOUR_OF_DAY, 23);
            calendarEnd.set(Calendar.MINUTE, 59);
            calendarEnd.set(Calendar.SECOND, 59);
            calendarEnd.set(Calendar.MILLISECOND, 999);

            // 生成明天0点整的Calendar对象
            Calendar calendarTomorrow = GregorianCalendar.getInstance();
            calendarTomorrow.add(Calendar.DAY_OF_MONTH, 1);
            calendarTomorrow.set(Calendar.HOUR_OF_DAY, 0);
            calendarTomorrow.set(Calendar.MINUTE, 0);
            calendarTomorrow.set(Calendar.SECOND, 0);
            calendarTomorrow.set(Calendar.MILLISECOND, 0);

            // Any end day on or before today finishes at or before 23:59:59.999 today, earlier
            // than midnight tomorrow, so a window that has already passed also gets this text.
            if (calendarEnd.getTimeInMillis() <= calendarTomorrow.getTimeInMillis()) {
                // 特权卡在今天结束
                return "今晚到期";
            } else {
                // 生成7天后的0点整Calendar对象
                Calendar calendarAWeek = GregorianCalendar.getInstance();
                calendarAWeek.add(Calendar.DAY_OF_MONTH, 7);
                calendarAWeek.set(Calendar.HOUR_OF_DAY, 0);
                calendarAWeek.set(Calendar.MINUTE, 0);
                calendarAWeek.set(Calendar.SECOND, 0);
                calendarAWeek.set(Calendar.MILLISECOND, 0);
                // End days from tomorrow through six days ahead fall here; an end day exactly
                // seven days ahead finishes at 23:59:59.999, after that midnight, and gets the
                // date range instead.
                if (calendarEnd.getTimeInMillis() <= calendarAWeek.getTimeInMillis()) {
                    // 特权卡在7天内结束
                    GregorianCalendar calendarNow = new GregorianCalendar();
                    // Counts whole 24-hour spans from now to the rounded end by dividing by
                    // 86400000f: at 10:00 today with the card ending tomorrow, the gap is about
                    // 37.99 hours, so floor gives 1 and the text reads 1天后到期.
                    int interval = (int) Math.floor((calendarEnd.getTimeInMillis() - calendarNow.getTimeInMillis()) / (1000 * 60 * 60 * 24f));
                    // A zero or negative count yields "" instead of a day count.
                    if (interval <= 0) {
                        return "";
                    }
                    return interval + "天后到期";
                } else {
                    // 特权卡在7天后结束
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
                    // The range pairs the raw start instant with the end's day, both formatted as
                    // yyyy.MM.dd in the default locale and joined by a hyphen.
                    return simpleDateFormat.format(new Date(card.getValid_start_time() * 1000L)) + "-" + simpleDateFormat.format(calendarEnd.getTime());
                }
            }
        } else {
            return "";
        }
    }

}
