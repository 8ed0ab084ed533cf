/*
 * A deprecated product comment holding its images, rating, text, author, route, coins, time and
 * sub-comments. String getters fall back to "", and object or list getters create and store an
 * empty value when the field is null. The class can be written to an Android Parcel and rebuilt
 * from one: writeToParcel and the Parcel constructor handle the same fields in the same order, and
 * CREATOR rebuilds through that constructor. The two field-string methods list field names,
 * including UserModel's special fields under user and size specs for images[].
 */
package com.cytevan.core.business_center.models.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.cytevan.core.business_center.models.CommentModel;
import com.cytevan.core.business_center.models.ImageCollectionModel;
import com.cytevan.core.business_center.models.UserModel;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GoodsCommentModel extends BaseModel implements Parcelable {
	/**
	 * createFromParcel rebuilds through the protected Parcel constructor. newArray returns an
	 * array of the given size filled with nulls.
	 */
	public static final Creator<GoodsCommentModel> CREATOR = new Creator<GoodsCommentModel>() {
		@Override
		public GoodsCommentModel createFromParcel(Parcel source) {
			return new GoodsCommentModel(source);
		}

		@Override
		public GoodsCommentModel[] newArray(int size) {
			return new GoodsCommentModel[size];
		}
	};

	private ImageCollectionModel image;
	private List<ImageCollectionModel> images;
	private String title;
	private int rating;
	private String comment;
	private UserModel user;
	private String app_route;
	private int coins;
	private long create_time;
	/**
	 * Public, unlike the other fields, so code can assign it directly, including null, which the
	 * getter later replaces with an empty list.
	 */
	public List<CommentModel> sub_comments;


	public String getApp_route() {
		return XTextUtil.isEmpty(app_route,"");
	}

	public void setApp_route(String app_route) {
		this.app_route = app_route;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

	public String getComment() {
		return XTextUtil.isEmpty(comment,"");
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public long getCreate_time() {
		return create_time;
	}

	public void setCreate_time(long create_time) {
		this.create_time = create_time;
	}

	public ImageCollectionModel getImage() {
		if(image==null){
			image=new ImageCollectionModel();
		}
		return image;
	}

	public void setImage(ImageCollectionModel image) {
		this.image = image;
	}

	public List<ImageCollectionModel> getImages() {
		if(images==null){
			images=new ArrayList<ImageCollectionModel>();
		}
		return images;
	}

	public void setImages(List<ImageCollectionModel> images) {
		this.images = images;
	}

	public int getRating() {
		return rating;
	}

	public void setRating(int rating) {
		this.rating = rating;
	}

	public String getTitle() {
		return XTextUtil.isEmpty(title,"");
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public UserModel getUser() {
		if(user==null){
			user=new UserModel();
		}
		return user;
	}

	public void setUser(UserModel user) {
		this.user = user;
	}

	public List<CommentModel> getSub_comments() {
		if(sub_comments==null){
			sub_comments=new ArrayList<CommentModel>();
		}
		return sub_comments;
	}

	public void setSub_comments(List<CommentModel> sub_comments) {
		this.sub_comments = sub_comments;
	}


	/**
	 * Unlike tofieldString, this lists no single image and puts sub_comments before images. coins
	 * appears in neither string.
	 */
	@Override
	public String tofieldSpecialString(){
		return getStringBuilder()
				.append("title,rating,comment,app_route,create_time").append(",")
				.append(getChildFields("user",tofieldToSpecialString(UserModel.class))).append(",")
				.append("sub_comments[].user.nickname,sub_comments[].content").append(",")
				.append(getChildFields("images[]","m(320|webp),l(640|webp),w(640||1)"))

				.toString();
	}

	/**
	 * Adds the single image's special fields from ImageCollectionModel before user, then images[]
	 * and the sub-comment user nickname and content.
	 */
	@Override
	public String tofieldString() {
		return getStringBuilder()
				.append("title,rating,comment,app_route,create_time").append(",")
				.append(getChildFields("image",tofieldToSpecialString(ImageCollectionModel.class))).append(",")
				.append(getChildFields("user",tofieldToSpecialString(UserModel.class))).append(",")
				.append(getChildFields("images[]","m(320|webp),l(640|webp),w(640||1)")).append(",")
				.append("sub_comments[].user.nickname,sub_comments[].content")
				.toString();
	}
	//region 实现Parcelable
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor read for read, so a new field has to
		// be added at the same position in both. Raw fields are written, not getter defaults, so a
		// null image or user goes out as a null parcelable.
		dest.writeParcelable(this.image, flags);
		dest.writeTypedList(this.images);
		dest.writeString(this.title);
		dest.writeInt(this.rating);
		dest.writeString(this.comment);
		dest.writeParcelable(this.user, flags);
		dest.writeString(this.app_route);
		dest.writeInt(this.coins);
		dest.writeLong(this.create_time);
		// writeList stores each element with its type, so reading it back needs CommentModel's
		// class loader.
		dest.writeList(this.sub_comments);
	}

	public GoodsCommentModel() {
	}

	protected GoodsCommentModel(Parcel in) {
		// Reads raw fields in write order. A null image or user comes back as null, and the
		// getters supply defaults later.
		this.image = in.readParcelable(ImageCollectionModel.class.getClassLoader());
		this.images = in.createTypedArrayList(ImageCollectionModel.CREATOR);
		this.title = in.readString();
		this.rating = in.readInt();
		this.comment = in.readString();
		this.user = in.readParcelable(UserModel.class.getClassLoader());
		this.app_route = in.readString();
		this.coins = in.readInt();
		this.create_time = in.readLong();
		// readList fills an existing list, so a list is created first, and sub_comments is
		// therefore never null after unparceling.
		this.sub_comments = new ArrayList<CommentModel>();
		in.readList(this.sub_comments, CommentModel.class.getClassLoader());
	}

	//endregion
}
