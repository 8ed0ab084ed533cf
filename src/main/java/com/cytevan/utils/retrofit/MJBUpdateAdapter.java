/*
 * Routes the update library's HTTP hook through the app's static data source. It subscribes to the
 * gray-release stream and wraps each model in a response marked 200 for the listener. On error it
 * gives the listener an exception carrying the message.
 */
package com.cytevan.utils.retrofit;

import com.cytevan.core.business_center.data.repository.StaticDataSource;
import com.cytevan.core.business_center.network.base.RxSubscriber;
import com.cytevan.update.http.IUpdateHttpAdapter;
import com.cytevan.update.http.UpdateHttpRequest;
import com.cytevan.update.http.UpdateHttpResponse;
import com.cytevan.update.model.GrayUpdateModel;

public class MJBUpdateAdapter implements IUpdateHttpAdapter {
    @Override
    public void sendRequest(final UpdateHttpRequest request, final OnHttpListener listener) {
        StaticDataSource.Factory.get().getGrayRelease().subscribe(new RxSubscriber<GrayUpdateModel>() {
            @Override
            public void onNext(GrayUpdateModel objectData) {
                UpdateHttpResponse response = new UpdateHttpResponse();
                response.objectData = objectData;
                // The status is fixed at 200 for each model that arrives, since the subscriber
                // receives only the parsed model and no HTTP code.
                response.statusCode = 200;
                listener.onHttpFinish(response);
            }

            @Override
            protected void onError(int code, String message) {
                // The base handler runs first. The listener then gets an exception built from the
                // message alone, so the numeric code is not passed on.
                super.onError(code, message);
                listener.onHttpFailure(new Exception(message));
            }
        });
    }
}
