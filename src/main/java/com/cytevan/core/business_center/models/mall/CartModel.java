/*
 * Cart totals, groups of cart items and tip data, plus the field-list strings built from them. The
 * object and list getters create and store an empty instance when a field is null, and getTip
 * falls back to "" through XTextUtil, so these readers get no null. Both field strings list the
 * prices, tip and cart_groups children taken from CartGroupModel. Only the special one lists
 * vip_tips.icon, and only the plain one lists the shipment_add_on_tip fields.
 */
package com.cytevan.core.business_center.models.mall;

import com.cytevan.core.business_center.model.pojo.mall.CartAddonTipPojo;
import com.cytevan.core.business_center.models.base.BaseModel;
import com.cytevan.core.support.utils.XTextUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车模型
 */

public class CartModel extends BaseModel {
	private double sale_price;
	private double original_price;
	private double discount_amount;
	/**
	 * price_grade is in neither field string, yet its getter still creates an empty model when it
	 * is null.
	 */
	@Deprecated
	private PriceGradeModel price_grade;
	private List<CartGroupModel> cart_groups;
	private String tip;
	private VipTipsModel vip_tips;
	private CartAddonTipPojo shipment_add_on_tip;
	public double getSale_price() {
		return sale_price;
	}

	public void setSale_price(double sale_price) {
		this.sale_price = sale_price;
	}

	public double getOriginal_price() {
		return original_price;
	}

	public void setOriginal_price(double original_price) {
		this.original_price = original_price;
	}

	public double getDiscount_amount() {
		return discount_amount;
	}

	public void setDiscount_amount(double discount_amount) {
		this.discount_amount = discount_amount;
	}

	public PriceGradeModel getPrice_grade() {
		if(price_grade==null){
			price_grade=new PriceGradeModel();
		}
		return price_grade;
	}

	public void setPrice_grades(PriceGradeModel price_grades) {
		this.price_grade = price_grades;
	}

	public List<CartGroupModel> getCart_groups() {
		if(cart_groups==null){
			cart_groups=new ArrayList<CartGroupModel>();
		}
		return cart_groups;
	}

	public void setCart_groups(List<CartGroupModel> cart_groups) {
		this.cart_groups = cart_groups;
	}

	public String getTip() {
		return XTextUtil.isEmpty(tip,"");
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * vip_tips and shipment_add_on_tip have getters but no setters in this class.
	 */
	public VipTipsModel getVip_tips() {
		if(vip_tips==null){
			vip_tips=new VipTipsModel();
		}
		return vip_tips;
	}

	public CartAddonTipPojo getShipment_add_on_tip() {
		if(shipment_add_on_tip==null){
			shipment_add_on_tip=new CartAddonTipPojo();
		}
		return shipment_add_on_tip;
	}


	@Override
	public String tofieldSpecialString(){
		// getChildFields nests CartGroupModel's field list under cart_groups[], joined by commas
		// to the flat names around it.
		return getStringBuilder()
				.append("sale_price,original_price,discount_amount,tip,").append(getChildFields("cart_groups[]", tofieldToString(CartGroupModel.class))).append(",")
				.append("vip_tips.title,vip_tips.route,vip_tips.icon").toString();
	}

	@Override
	public String tofieldString() {
		return getStringBuilder()
				.append("sale_price,original_price,discount_amount,tip,").append(getChildFields("cart_groups[]", tofieldToString(CartGroupModel.class))).append(",")
				.append("vip_tips.title,vip_tips.route").append(",")
				.append("shipment_add_on_tip.title,shipment_add_on_tip.route").toString();
	}
}
