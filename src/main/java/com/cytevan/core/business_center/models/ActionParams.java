/*
 * Builds string key-value pairs into a JSON object string.
 */
package com.cytevan.core.business_center.models;

import java.util.HashMap;

import org.json.JSONObject;

public class ActionParams {

    private HashMap<String, String> keyAndValues;

    /**
     * Keeps the builder's own map, so pairs added to the builder after build() also show up in
     * this instance.
     */
    private ActionParams(Builder builder){
        this.keyAndValues = builder.keyAndValues;
    }

    public String getActionParamsJson(){
        // With no pairs the result is an empty string, not "{}".
        if(keyAndValues != null && !keyAndValues.isEmpty()){
            return new JSONObject(keyAndValues).toString();
        }
        return "";
    }

    public static final class Builder {
        private HashMap<String, String> keyAndValues = new HashMap<>();

        public Builder addKeyAndValues(String key, String value){
            // Concatenation turns a null key or value into the text "null"; a repeated key
            // overwrites the earlier value.
            keyAndValues.put(""+key, ""+value);
            return this;
        }

        public ActionParams build() {
            return new ActionParams(this);
        }
    }

}
