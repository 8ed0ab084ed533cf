/*
 * Turns shop request replies into model objects: submitShopData and fetchShopProtocol send a
 * request and read the reply, while updateShopInfo and parseShopResult only read a JSON reply
 * already fetched. KeyValueItem results carry selected as true only for result_code 0, with key
 * holding result_message.
 */
package com.cytevan.api.request;

import java.util.ArrayList;
import java.util.Map;

import com.cytevan.model.GoodsInfo;
import com.cytevan.model.KeyValueItem;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopApi {
	
	static ShopApi instance;

	public static ShopApi getInstance() {
		if (instance == null) {
			instance = new ShopApi();

		}
		return instance;
	}
	
	public GoodsInfo updateShopInfo(JSONObject json, GoodsInfo item){
		
		try {
			JSONObject json1 = json.getJSONObject("data").getJSONObject("result");
			// GoodsInfo fields are reused here: remark gets the uid and sku gets the shop_id. If a
			// JSONException comes after remark is set, the caller still gets null, not the
			// half-filled item.
			item.setRemark(json1.optString("uid"));
			
			JSONObject json2 = json1.getJSONObject("data");			
			item.setSku(json2.optString("shop_id"));
		} catch (JSONException e) {		
			e.printStackTrace();
			item = null;
		}
		return item;
	}
	
	
	public KeyValueItem submitShopData(Map<String, Object> paramValues){

		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		// The params are turned into one string by buildUrl with 507 and sent as the single form
		// field named data.
		String jsonStr = ApiClient.buildUrl(paramValues, 507);
		
		param.clear();
		param.add(new BasicNameValuePair("data", jsonStr));
		KeyValueItem knowledgeItem = new KeyValueItem();
		try {		
			JSONObject json = ApiClient.requestJson(param, null, 87);
			if(json.getInt("result_code") != 0){
				knowledgeItem.setSelected(false);
			}else 
				knowledgeItem.setSelected(true);
			knowledgeItem.setKey(json.getString("result_message"));
		} catch (JSONException e) {	
			e.printStackTrace();
		}			
		return knowledgeItem;		
	}
	
	public KeyValueItem fetchShopProtocol(Map<String, Object> params){
		KeyValueItem knowledgeItem = new KeyValueItem();
		try {		
			JSONObject json = ApiClient.requestJson(null, params, 89);
			if(json.getInt("result_code") != 0){
				knowledgeItem.setSelected(false);
			
			}else 
				knowledgeItem.setSelected(true);
			
			knowledgeItem.setKey(json.getString("result_message"));
			// Read after selected and key are set, so a reply without data.result still returns
			// those two, with value left unset.
			JSONObject json1 = json.getJSONObject("data").getJSONObject("result");
			knowledgeItem.setValue(json1.getString("nailshop_protocol"));
			
		} catch (JSONException e) {	
			e.printStackTrace();
		}			
		return knowledgeItem;		
	}
	
	public KeyValueItem parseShopResult(JSONObject json){
		KeyValueItem knowledgeItem = new KeyValueItem();
		try {		
			
			if(json.getInt("result_code") != 0){
				knowledgeItem.setSelected(false);
			
			}else 
				knowledgeItem.setSelected(true);
			
			knowledgeItem.setKey(json.getString("result_message"));
			
		} catch (JSONException e) {	
			e.printStackTrace();
		}			
		return knowledgeItem;		
	}
	
}
