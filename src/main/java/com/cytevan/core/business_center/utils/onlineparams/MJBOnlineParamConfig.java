/*
 * Fetches the online parameter map through StaticDataSource and reads single entries back from
 * OnlineParamStore. update subscribes to the remote source and hands each emitted map to the
 * store, which replaces its in-memory copy and persists it. getParams reads from that store, which
 * falls back to the persisted copy when memory is empty.
 */
package com.cytevan.core.business_center.utils.onlineparams;

import android.content.Context;

import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.core.support.utils.XLogUtil;

import java.util.Map;

public class MJBOnlineParamConfig implements IOnlineParamConfig {
    public MJBOnlineParamConfig() {
    }

    @Override
    public String getParams(Context context ,String entryName, String defaultVal) {
        String value = null;
        try{
            // Each store read may reparse the persisted JSON while memory is empty; a null or
            // empty map leaves value null.
            if (OnlineParamStore.getInstance().getParams(context) != null && !OnlineParamStore.getInstance().getParams(context).isEmpty()) {
                value = OnlineParamStore.getInstance().getParams(context).get(entryName);
            }
        }
        catch (Exception e){
            XLogUtil.log().i("e : "+e.getLocalizedMessage());
        }
        // Returns null for a missing key or a failed read, since defaultVal is not applied here;
        // OnlineParamProxy substitutes it.
        return value;
    }

    @Override
    public void update(final Context context) {
        StaticDataSource.Factory.get().getOnlineParams().subscribe(new RxSubscriber<Map<String, String>>() {
            @Override
            protected void onError(int code, String msg) {
                XLogUtil.log().i("MJBOnlineParamConfig onError : msg : "+msg);
                super.onError(code, msg);
            }

            @Override
            public void onNext(Map<String, String> map) {
                XLogUtil.log().i("MJBOnlineParamConfig onNext");
                // Replaces the whole stored set with the emitted map rather than merging.
                OnlineParamStore.getInstance().setParams(map,context);
            }
        });
    }
}
