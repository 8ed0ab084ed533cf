/*
 * Sends account requests and parses user and notification replies into the app's shared state.
 * Login methods send the request, turn data.result into a UserInfo through parseUser and store it
 * with UserManager, while saveAccountInfo and the load methods read an already fetched reply and
 * add items to MJLApplication lists. Every request method clears and refills the one params map of
 * this instance, so it holds one request at a time. Failures are printed and become false, a
 * default or partly filled object, or no further change.
 */
package com.cytevan.api.request;

import android.util.Log;

import com.cytevan.MJLApplication;
import com.cytevan.model.GoodsInfo;
import com.cytevan.model.KeyValueItem;
import com.cytevan.model.OrderInfo;
import com.cytevan.model.ShareContent;
import com.cytevan.model.UserInfo;
import com.cytevan.util.ApiResponseHandler;
import com.cytevan.util.DataCache;
import com.cytevan.util.UserManager;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApi {
	private static UserApi instance;
	private static DataCache dataHelper;
	/**
	 * Holds the parameters of one request at a time; each request method clears it before filling
	 * it.
	 */
	private Map<String, Object> params = new HashMap<String, Object>();
	
	public Boolean logout(){
		params.clear();
		params.put("method", "logout");
		
		
		try {
			JSONObject json = ApiClient.requestJson(null, params, 75);
			// Only status 1 returns true; a failed request or missing key falls to the catch and
			// returns false.
			if(json.getJSONObject("data").getJSONObject("result").getInt("status") == 1){
				return true;
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		return false;
	}
		

	// Returns null when the uid is "0"
	private UserInfo parseUser(JSONObject result) {
		// If parsing throws, this partly filled object is returned rather than null, with fields
		// set up to the failing key.
		UserInfo userInfo = new UserInfo();
		try {
			JSONObject json = result.getJSONObject("data");
			userInfo.setUid(json.getString("uid"));
			// Every key below is read with get methods, so one missing or mistyped field ends
			// parsing at that point.
			if(!json.getString("uid").equals("0")){
				userInfo.setAdmin(json.getInt("is_admin"));
				userInfo.setUserName(json.getString("user_name"));
				userInfo.setOwner(json.getBoolean("is_owner"));
				userInfo.setEmail(json.getString("email"));
				userInfo.setFollowCount(json.getInt("follows"));
				userInfo.setCredits(json.getInt("credits"));
				userInfo.setCollectCount(json.getInt("collects"));
				userInfo.setFavCount(json.getInt("favs"));
				userInfo.setFavsBarCount(json.getInt("favs_bar"));
				userInfo.setShareCount(json.getInt("shares"));
				userInfo.setAlbumCount(json.getInt("albums"));
				userInfo.setGender(json.getInt("gender"));
				userInfo.setBirthYear(json.getInt("birth_year"));
				userInfo.setBirthMonth(json.getInt("birth_month"));
				userInfo.setBirthDay(json.getInt("birth_day"));
				userInfo.setIdentity(json.getInt("identity"));
				userInfo.setMedals(json.getInt("medals"));
				userInfo.setIntroduce(json.getString("introduce"));
				userInfo.setAvatar(json.getString("avatar"));
				userInfo.setAvatarSmall(json.getString("avatar_s"));
				userInfo.setAvatarLarge(json.getString("avatar_b"));
				
				JSONObject object = json.getJSONObject("notice_stat");
				userInfo.setCommentNoticeCount(object.getInt("comment"));
				userInfo.setSystemNoticeCount(object.getInt("system"));
				userInfo.setUserInfoNoticeCount(object.getInt("user_info"));
				
				// Claimed shops reuse GoodsInfo fields: sku is shop_id, id is audit_status,
				// description is title, name is address, coverUrl is telephone, price and
				// originalPrice are latitude and longitude as floats, detailUrl, shareUrl and
				// qrCodeUrl are city, province and district, and remark is owner_uid.
				JSONArray array = json.getJSONArray("nailshop_claim");
				List<GoodsInfo> claimShoplist = new ArrayList<GoodsInfo>();						
				
				for(int i = 0; i < array.length(); i++){
					
					GoodsInfo goodsInfo = new GoodsInfo();
					goodsInfo.setSku(array.getJSONObject(i).getString("shop_id"));
					goodsInfo.setId(array.getJSONObject(i).getInt("audit_status"));
					goodsInfo.setDescription(array.getJSONObject(i).getString("title"));
					goodsInfo.setName(array.getJSONObject(i).getString("address"));			
					goodsInfo.setCoverUrl(array.getJSONObject(i).getString("telephone"));
					goodsInfo.setPrice((float) array.getJSONObject(i).getDouble("latitude"));
					goodsInfo.setOriginalPrice((float) array.getJSONObject(i).getDouble("longitude"));
					goodsInfo.setDetailUrl(array.getJSONObject(i).getString("city"));
					goodsInfo.setShareUrl(array.getJSONObject(i).getString("province"));
					goodsInfo.setQrCodeUrl(array.getJSONObject(i).getString("district"));
					goodsInfo.setRemark(array.getJSONObject(i).getString("owner_uid"));
					// The pipe is escaped because split takes a regex, where a bare | would split
					// between every character; "7|9" gives {"7", "9"}, stored as tags here, and
					// claim_apply_uid is split the same way into images.
					String[] temp = (array.getJSONObject(i).getString("staff_uid")).split("\\|");			
					goodsInfo.setTags(temp);
					String[] temp1 = ((array.getJSONObject(i).getString("claim_apply_uid")).split("\\|"));					
					goodsInfo.setImages(temp1);
					claimShoplist.add(goodsInfo);
				}
				userInfo.setClaimShops(claimShoplist);

				
				JSONArray array2 = json.getJSONArray("nailshop_bind");
				List<GoodsInfo> bindShoplist = new ArrayList<GoodsInfo>();
				
				// Only the first bound shop is read, with the same field mapping as the claimed
				// shops; an empty array leaves the list empty.
				if(array2.length() != 0){
					GoodsInfo goodsInfo = new GoodsInfo();
					goodsInfo.setSku(array2.getJSONObject(0).getString("shop_id"));					
				
					goodsInfo.setId(array2.getJSONObject(0).getInt("audit_status"));
					goodsInfo.setDescription(array2.getJSONObject(0).getString("title"));
					goodsInfo.setName(array2.getJSONObject(0).getString("address"));			
					goodsInfo.setCoverUrl(array2.getJSONObject(0).getString("telephone"));
					goodsInfo.setPrice((float) array2.getJSONObject(0).getDouble("latitude"));
					goodsInfo.setOriginalPrice((float) array2.getJSONObject(0).getDouble("longitude"));
					goodsInfo.setDetailUrl(array2.getJSONObject(0).getString("city"));
					goodsInfo.setShareUrl(array2.getJSONObject(0).getString("province"));
					goodsInfo.setQrCodeUrl(array2.getJSONObject(0).getString("district"));			
					goodsInfo.setRemark(array2.getJSONObject(0).getString("owner_uid"));
					
					String[] temp = (array2.getJSONObject(0).getString("staff_uid")).split("\\|");			
					goodsInfo.setTags(temp);
					String[] temp1 = ((array2.getJSONObject(0).getString("claim_apply_uid")).split("\\|"));					
					goodsInfo.setImages(temp1);
					bindShoplist.add(goodsInfo);
				}
				userInfo.setBindShops(bindShoplist);
				return userInfo;
			}else 
				return null;
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return userInfo;
	}

	public Boolean loginWithSina(String accessToken, String expiresIn, String sina_uid){
		params.clear();
		params.put("method", "third_login_callback");
		params.put("action", "login");
		params.put("type", "sina");
		params.put("sina_access_token", accessToken);
		params.put("sina_expires_in", expiresIn);
		// sina_expires_in and sina_remind_in both carry expiresIn, and sina_appid is fixed at "1".
		params.put("sina_remind_in", expiresIn);
		params.put("sina_uid", sina_uid);
		params.put("sina_appid", "1");
		
		try {
			JSONObject json = ApiClient.requestJson(null, params, 72);
			JSONObject result = json.getJSONObject("data").getJSONObject("result");
			if (result.getInt("status") == 1) {
				UserInfo userInfo = new UserInfo();
				// With uid "0" parseUser returns null, so setStatus throws; the catch turns that
				// into false and no user is stored, whereas the QQ login checks for null instead.
				userInfo = parseUser(result);
				userInfo.setStatus(result.getInt("status"));
				UserManager.getInstance().setUser(userInfo);	
				return true;
			}
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return false;
	}
	public Boolean loginWithQq(String qq_open_id,String qq_access_token) {
		
		// The current time string is URL-encoded before going into the params, using the platform
		// default charset as the one-argument encode does.
		String qq_expires_date = URLEncoder.encode(MJLApplication.getInstance().currentTimeString());
		params.clear();
		params.put("method", "third_login_callback");
		params.put("action", "login");
		params.put("type", "qq");
		params.put("qq_access_token", qq_access_token);
		params.put("qq_expires_date", qq_expires_date);
		params.put("qq_open_id", qq_open_id);		
		try {
			JSONObject json = ApiClient.requestJson(null, params, 73);
			Log.e("QQlogin", "QQlogin");
			JSONObject result = json.getJSONObject("data").getJSONObject("result");
			if (result.getInt("status") == 1) {
				UserInfo userInfo = new UserInfo();
				userInfo = parseUser(result);
				// A null from parseUser, as for uid "0", returns false without storing a user even
				// though status was 1.
				if(userInfo != null){
					userInfo.setStatus(result.getInt("status"));
					UserManager.getInstance().setUser(userInfo);	
				}else 
					return false;
				
				return true;
			}
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return false;
	}
	public void saveAccountInfo(JSONObject json){
		try {
			// Missing keys become "" or 0 through the opt methods, except medals, read with
			// getInt: without it the catch is reached and nothing is added.
			JSONObject object1 = json.getJSONObject("data").getJSONObject("result");
			UserInfo userInfo = new UserInfo();
			JSONObject json1 = object1.getJSONObject("data");
			userInfo.setUid(json1.optString("uid"));
			userInfo.setUserName(json1.optString("user_name"));
			userInfo.setAvatar(json1.optString("avatar"));
			userInfo.setAvatarLarge(json1.optString("avatar_b"));
			userInfo.setAvatarSmall(json1.optString("avatar_s"));
			userInfo.setEmail(json1.optString("email"));
			userInfo.setFollowCount(json1.optInt("follows"));
			userInfo.setFavCount(json1.optInt("favs"));
			userInfo.setCollectCount(json1.optInt("collects"));						
			userInfo.setShareCount(json1.optInt("shares"));
			userInfo.setAlbumCount(json1.optInt("albums"));
			userInfo.setMedals(json1.getInt("medals"));
			userInfo.setGender(json1.optInt("gender"));
			userInfo.setBirthYear(json1.optInt("birth_year"));
			userInfo.setBirthMonth(json1.optInt("birth_month"));
			userInfo.setBirthDay(json1.optInt("birth_day"));
			userInfo.setIdentity(json1.optInt("identity"));
			userInfo.setIntroduce(json1.optString("introduce"));
			// Inserted at index 0, so the newest account comes first in userItems.
			MJLApplication.getInstance().userItems.add(0, userInfo);
			
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	public UserInfo handleUserResponse(JSONObject json){
		UserInfo userInfo = new UserInfo();
		try {
			ApiResponseHandler.getInstance().handleResponse(json);
			int resultCode = json.getInt("result_code");
			// Parsed whatever result_code is, and status 1 is set only for code 0. With uid "0"
			// parseUser gives null, so null is returned, either directly or after setStatus throws
			// and is caught.
			userInfo = parseUser(json.getJSONObject("data").getJSONObject("result"));
			if(resultCode == 0){					
				userInfo.setStatus(1);					
			}
		} catch (Exception e) {
			e.printStackTrace();
		}			
		return userInfo;
	}
	public Boolean loginWithEmail(String email,String passWord) {
		params.clear();
		params.put("method", "login");
		params.put("email_name", email);
		params.put("password",passWord);
		
		try {
			JSONObject json = ApiClient.requestJson(null, params, 74);
			JSONObject result = json.getJSONObject("data").getJSONObject("result");
			if (result.getInt("status") == 1) {
				UserInfo userInfo = new UserInfo();
				// Same flow as the Sina login, including the throw and false result when uid is
				// "0".
				userInfo = parseUser(result);
				userInfo.setStatus(result.getInt("status"));
				UserManager.getInstance().setUser(userInfo);			
				return true;
			}
		} catch (Exception e) {	
			e.printStackTrace();
		}
		return false;
	}
	
	public KeyValueItem fetchUserResult(ArrayList<NameValuePair> param, Map<?, ?> params, int apiId){
		KeyValueItem knowledgeItem = new KeyValueItem();	
		try {				
			UserInfo userInfo = new UserInfo();
			JSONObject json = ApiClient.requestJson(param, params, apiId);
			ApiResponseHandler.getInstance().handleResponse(json);
			// If data is absent, optJSONObject returns null and the chained call throws, caught
			// below, so the item keeps its defaults.
			JSONObject result = json.optJSONObject("data").optJSONObject("result");
			int resultCode = json.optInt("result_code");
			// When status is not 1, userInfo stays the empty one made above and is still passed to
			// setUser below.
			if (result.getInt("status") == 1) {								
				userInfo = parseUser(result);				
				userInfo.setStatus(result.getInt("status"));
			}
			// Key and selected are set only after parsing; an exception from parseUser's result or
			// setStatus skips them and setUser.
			knowledgeItem.setKey(result.optString("msg"));
			if(result.optInt("status") == 1){
				knowledgeItem.setSelected(true);
			}else 
				knowledgeItem.setSelected(false);			
			UserManager.getInstance().setUser(userInfo);								
		} catch (Exception e) {		
			e.printStackTrace();
		}
		return knowledgeItem;
	}
	
	
	/**
	 * currentPage is only passed on to distributeNotifications, where 1001 adds the section
	 * headers.
	 */
	public void loadNotifications(JSONObject json, int currentPage) {
		try {
			ApiResponseHandler.getInstance().handleResponse(json);
			
			// Each item maps onto OrderInfo fields: remark is id, orderNo is create_time, amount
			// is status, payMethod is type and shipTime is time, while the nested fields read
			// depend on type.
			JSONArray array = json.getJSONObject("data").getJSONObject("result").getJSONArray("data");	
			
			for (int i = 0; i < array.length(); i++) {
				OrderInfo orderInfo = new OrderInfo();
				try {
				orderInfo.setRemark(array.getJSONObject(i).getString("id"));
				orderInfo.setOrderNo(array.getJSONObject(i).getString("create_time"));
				orderInfo.setAmount(array.getJSONObject(i).getInt("status"));
				orderInfo.setPayMethod(array.getJSONObject(i).getString("type"));
				String str = array.getJSONObject(i).getString("type");
				// medal_spread is parsed like a medal here but sorted into tab 55 below, since
				// only medal and medal_back go to tab 53.
				if(str.equals("medal") || str.equals("medal_back") || str.equals("medal_spread")){
					JSONObject json1 = array.getJSONObject(i).getJSONObject("medal");
					orderInfo.setDeliveryCode(json1.getString("mid"));
					orderInfo.setReceiverAddress(json1.getString("name"));
					orderInfo.setPayTime(json1.getString("img"));
				}else if(str.equals("fav")){
					JSONObject json1 = array.getJSONObject(i).getJSONObject("user");
					orderInfo.setExpressNo(json1.getString("uid"));
					orderInfo.setReceiverName(json1.getString("user_name"));
					orderInfo.setReceiverPhone(json1.getString("avatar"));
					JSONObject json2 = array.getJSONObject(i).getJSONObject("share");
					orderInfo.setTitle(json2.getString("share_id"));
					JSONArray array1 = json2.getJSONArray("images");
					// Each share-based item needs at least one image. An empty images array
					// throws, and only that item is skipped.
					orderInfo.setPayTime(array1.getJSONObject(0).getString("url"));					
				}else if(str.equals("tutorial")){
					JSONObject json1 = array.getJSONObject(i).getJSONObject("share");
					orderInfo.setCover(json1.getString("topic_id"));
					orderInfo.setTitle(json1.getString("share_id"));
					JSONArray array2 = json1.getJSONArray("images");
					orderInfo.setPayTime(array2.getJSONObject(0).getString("url"));	
				}else if(str.equals("best") || str.equals("good")){
					JSONObject json1 = array.getJSONObject(i).getJSONObject("share");
					orderInfo.setTitle(json1.getString("share_id"));
					JSONArray array2 = json1.getJSONArray("images");
					orderInfo.setPayTime(array2.getJSONObject(0).getString("url"));	
				}else {
					orderInfo.setReceiverAddress(array.getJSONObject(i).getString("title"));
					orderInfo.setNote(array.getJSONObject(i).getString("app_route"));
				}
				// time is read for every type, so a missing time skips the item like any other
				// JSONException.
				orderInfo.setShipTime(array.getJSONObject(i).getString("time"));
				} catch (JSONException e) {
					e.printStackTrace();
					// A bad item is skipped without being added, unlike loadCommentNotices, where
					// one bad item ends the loop.
					continue;
				}
				// Status 0 items go to a tab list by type: medal and medal_back to 53, tutorial to
				// 52, fav to 51, all others to 55; other statuses go to 54 when type is non-empty.
				// For example a best notice with status 0 lands in 55.
				if(orderInfo.getAmount() == 0){
					if(orderInfo.getPayMethod().equals("medal") || orderInfo.getPayMethod().equals("medal_back")){
						MJLApplication.getInstance().getTabItems(53).add(orderInfo);
					}else if(orderInfo.getPayMethod().equals("tutorial")){
						MJLApplication.getInstance().getTabItems(52).add(orderInfo);
					}else if(orderInfo.getPayMethod().equals("fav")){
						MJLApplication.getInstance().getTabItems(51).add(orderInfo);
					}else {
						MJLApplication.getInstance().getTabItems(55).add(orderInfo);
					}
					
				}else {
					if(!orderInfo.getPayMethod().equals("")){
						MJLApplication.getInstance().getTabItems(54).add(orderInfo);
					}
					
				}
				
			}
			
			// Tab lists are passed in the order 52, 53, 51, 55, 54, matching the tutorial, medal,
			// love, system and other parameters.
			distributeNotifications(MJLApplication.getInstance().getTabItems(52), 
					MJLApplication.getInstance().getTabItems(53), MJLApplication.getInstance().getTabItems(51), 
					MJLApplication.getInstance().getTabItems(55), MJLApplication.getInstance().getTabItems(54), currentPage);
		} catch (Exception e) {			
			e.printStackTrace();
		}
	}
	private void distributeNotifications(List<OrderInfo> tutorialNotices, List<OrderInfo> medalNotices, List<OrderInfo> loveNotices, 
			List<OrderInfo> systemNotices, List<OrderInfo> notices, int currentPage){
		 
		
		// Each section starts with a header OrderInfo whose count is the tab id, added only when
		// currentPage is 1001, and the tab's items follow it.
		OrderInfo orderInfo = new OrderInfo();
		orderInfo.setCount(52);
		if(currentPage == 1001){
			MJLApplication.getInstance().searchItems.add(orderInfo);
			MJLApplication.getInstance().draftItems.add(orderInfo);
		}
		
		
		// For page 1001 with one tutorial notice and nothing else, searchItems gets header 52,
		// that notice, then headers 53, 51, 55 and 54.
		if(tutorialNotices.size() != 0){
			for(int i = 0; i < tutorialNotices.size(); i++)
			{
				MJLApplication.getInstance().searchItems.add(tutorialNotices.get(i));
				MJLApplication.getInstance().draftItems.add(tutorialNotices.get(i));
			}
		}
		
		OrderInfo orderInfo1 = new OrderInfo();
		orderInfo1.setCount(53);
		if(currentPage == 1001){
			MJLApplication.getInstance().searchItems.add(orderInfo1);
			MJLApplication.getInstance().draftItems.add(orderInfo1);
		}		
		
		if(medalNotices.size() != 0){
			for(int i = 0; i < medalNotices.size(); i++)
			{
				MJLApplication.getInstance().searchItems.add(medalNotices.get(i));
				MJLApplication.getInstance().draftItems.add(medalNotices.get(i));
			}
		}
		
		OrderInfo orderInfo2 = new OrderInfo();
		orderInfo2.setCount(51);
		if(currentPage == 1001){
			MJLApplication.getInstance().searchItems.add(orderInfo2);
			MJLApplication.getInstance().draftItems.add(orderInfo2);
		}
		if(loveNotices.size() != 0){
			for(int i = 0; i < loveNotices.size(); i++)
			{
				MJLApplication.getInstance().searchItems.add(loveNotices.get(i));
				MJLApplication.getInstance().draftItems.add(loveNotices.get(i));
			}
		}
		
		OrderInfo orderInfo3 = new OrderInfo();
		orderInfo3.setCount(55);
		if(currentPage == 1001){
			MJLApplication.getInstance().searchItems.add(orderInfo3);
			MJLApplication.getInstance().draftItems.add(orderInfo3);
		}
		if(systemNotices.size() != 0){
			for(int i = 0; i < systemNotices.size(); i++)
			{
				MJLApplication.getInstance().searchItems.add(systemNotices.get(i));
				MJLApplication.getInstance().draftItems.add(systemNotices.get(i));
			}
		}
		
		// Section 54 differs: its header goes to both lists, but its items only to searchItems,
		// not draftItems.
		OrderInfo orderInfo4 = new OrderInfo();
		orderInfo4.setCount(54);
		if(currentPage == 1001){
			MJLApplication.getInstance().draftItems.add(orderInfo4);
			MJLApplication.getInstance().searchItems.add(orderInfo4);
		}
		if(notices.size() != 0){
			for(int i = 0; i < notices.size(); i++)
			{
				MJLApplication.getInstance().searchItems.add(notices.get(i));
			}
		}		
	}
	
	public void loadCommentNotices(JSONObject json){
		try {
			ApiResponseHandler.getInstance().handleResponse(json);
			
			JSONArray array = json.getJSONObject("data").getJSONObject("result").getJSONArray("data");	
			
			for (int i = 0; i < array.length(); i++) {
				ShareContent commentNotice = new ShareContent();
				// ShareContent fields are reused: id is type, code is comment_id, type is
				// share_id, extra is topic_id, desc is parent_id, url is content, imageUrl is
				// create_time and subtitle is time.
				commentNotice.setId(array.getJSONObject(i).getString("type"));
				commentNotice.setCode(array.getJSONObject(i).getString("comment_id"));
				commentNotice.setType(array.getJSONObject(i).getString("share_id"));
				commentNotice.setExtra(array.getJSONObject(i).getString("topic_id"));
				commentNotice.setDesc(array.getJSONObject(i).getString("parent_id"));
				commentNotice.setUrl(array.getJSONObject(i).getString("content"));
				commentNotice.setImageUrl(array.getJSONObject(i).getString("create_time"));
				commentNotice.setSubtitle(array.getJSONObject(i).getString("time"));
				
				// The commenter's uid, user_name and avatar go into notes, title and wechatText.
				JSONObject json1 = array.getJSONObject(i).getJSONObject("user");
				commentNotice.setNotes(json1.getString("uid"));
				commentNotice.setTitle(json1.getString("user_name"));
				commentNotice.setWechatText(json1.getString("avatar"));
				
				
				// The images array needs at least one entry; an empty or missing one throws, and
				// since the try wraps the whole loop it stops there, with earlier items already
				// added to discoveryItems.
				JSONArray array2 = array.getJSONObject(i).getJSONArray("images");
				commentNotice.setWeiboText(array2.getJSONObject(0).getString("url"));
				MJLApplication.getInstance().discoveryItems.add(commentNotice);
			}
		} catch (Exception e) {			
			e.printStackTrace();
		}
		
	}
	
	public static UserApi getInstance() {
		if (instance == null) {
			instance = new UserApi();
			// The DataCache is fetched with the application context only when the instance is
			// first created.
			dataHelper = DataCache.getInstance(MJLApplication.appContext);
		}
		return instance;
	}

	
}
