/*
 * Lets Weex JavaScript open the native gift-picker dialog and get the user's choice back.
 * showGiftDialog parses the JSON list of gift levels, builds a GiftDialog bound to the calling
 * Activity, and shows it. Each click on a gift and each confirm is turned into a
 * GiftDialogWeexCallbackBean, serialized to JSON and passed to the JS callback. Nothing happens,
 * and no callback fires, when the host Activity is null or finishing.
 */
package com.cytevan.mall;

import android.app.Activity;

import com.google.gson.reflect.TypeToken;
import com.cytevan.core.support.json.XGsonUtil;
import com.cytevan.mall.model.pojo.GiftLevelPojo;
import com.cytevan.mall.view.dialog.GiftDialog;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class WeexMallModule extends WXModule {
    /**
     * Name for registering this module with the Weex engine; the JS side addresses the module by
     * the name it is registered under.
     */
    public static final String REGISTRY_NAME = "mjb-mall-native";

    @JSMethod
    public void showGiftDialog(String giftLevelJson, String type, final JSCallback jsCallback) {
        // The Weex instance's context is cast to Activity, so the module must run inside an
        // Activity-hosted Weex page.
        final Activity activity = (Activity) mWXSDKInstance.getContext();
        if (activity == null) return;
        if (activity.isFinishing()) return;

        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // GiftLevelPojo items and not raw maps.
        List<GiftLevelPojo> giftList = XGsonUtil.jsonToList(giftLevelJson, new TypeToken<List<GiftLevelPojo>>() {
        }.getType());
        GiftDialog giftDialog = GiftDialog.create(activity, giftList, type, new GiftDialog.OnGiftConfirmListener() {
            @Override
            public void onGiftClicked(int giftLevel, int level, int specId) {
                // jsCallback may be null when JS passes no callback; the dialog still works, but
                // the choice is not reported.
                if (jsCallback != null) {
                    GiftDialogWeexCallbackBean callbackBean = new GiftDialogWeexCallbackBean();
                    callbackBean.setAction("点击赠品");
                    // A single gift click has no id list, so ids is sent as an empty string and
                    // spec_id carries the clicked spec.
                    callbackBean.setIds("");
                    callbackBean.setLevel(level);
                    callbackBean.setSpec_id(specId);

                    String serialize = XGsonUtil.objectToJson(callbackBean);
                    jsCallback.invoke(serialize);
                }
            }

            @Override
            public void onGiftConfirm(@NotNull List<Integer> specIdList, int level) {
                if (jsCallback != null) {
                    GiftDialogWeexCallbackBean callbackBean = new GiftDialogWeexCallbackBean();
                    callbackBean.setAction("点击确认领取");
                    // Joins the chosen spec ids with commas and no trailing comma, e.g. [12, 7,
                    // 30] becomes "12,7,30"; an empty list gives "".
                    StringBuilder ids = new StringBuilder();
                    for (int i = 0; i < specIdList.size(); i++) {
                        ids.append(specIdList.get(i).intValue());
                        if (i != specIdList.size() - 1) {
                            ids.append(",");
                        }
                    }
                    callbackBean.setIds(ids.toString());
                    callbackBean.setLevel(level);
                    // -1 marks that a confirm carries its specs in ids, not in a single spec_id.
                    callbackBean.setSpec_id(-1);

                    String serialize = XGsonUtil.objectToJson(callbackBean);
                    jsCallback.invoke(serialize);
                }
            }
        });
        giftDialog.show();
    }

    /**
     * JSON payload sent to JS; Gson uses the field names as keys, so action, ids, level and
     * spec_id are the keys JS reads.
     */
    private class GiftDialogWeexCallbackBean implements Serializable {
        private String action;
        private String ids;
        private int level;
        private int spec_id;

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public String getIds() {
            return ids;
        }

        public void setIds(String ids) {
            this.ids = ids;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSpec_id() {
            return spec_id;
        }

        public void setSpec_id(int spec_id) {
            this.spec_id = spec_id;
        }
    }
}
