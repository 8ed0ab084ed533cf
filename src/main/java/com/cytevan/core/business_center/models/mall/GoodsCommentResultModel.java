/*
 * A page of product comments: a total count, a count of comments that have images only, and the
 * items list. Its getter turns a null list into a stored empty one. Both field-string methods
 * build the same string: the two counts, then GoodsCommentModel's special field list under
 * items[].
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.models.base.BaseModel;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentResultModel extends BaseModel {
	int image_only_count;
	List<GoodsCommentModel> items;

	public GoodsCommentResultModel() {
	}

	public int getImage_only_count() {
		return image_only_count;
	}

	public void setImage_only_count(int image_only_count) {
		this.image_only_count = image_only_count;
	}

	public List<GoodsCommentModel> getItems() {
		if (items == null) {
			items = new ArrayList<GoodsCommentModel>();
		}
		return items;
	}

	public void setItems(List<GoodsCommentModel> items) {
		this.items = items;
	}

	public int getTotal_count() {
		return total_count;
	}

	public void setTotal_count(int total_count) {
		this.total_count = total_count;
	}

	/**
	 * Declared after its accessors, but it is an ordinary instance field that starts at 0, like
	 * image_only_count.
	 */
	int total_count;

	@Override
	public String tofieldSpecialString() {
		return getStringBuilder().append("total_count,image_only_count").append(",")
				.append(getChildFields("items[]", tofieldToSpecialString(GoodsCommentModel.class))).toString();
	}

	@Override
	public String tofieldString() {
		return getStringBuilder().append("total_count,image_only_count").append(",")
				.append(getChildFields("items[]", tofieldToSpecialString(GoodsCommentModel.class))).toString();
	}
}
