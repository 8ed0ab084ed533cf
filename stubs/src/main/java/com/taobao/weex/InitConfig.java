/*
 * Holds only four adapters, while the Weex SDK's InitConfig also takes others, such as storage and
 * URI adapters.
 */
package com.taobao.weex;

import com.taobao.weex.adapter.IDrawableLoader;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.IWXJSExceptionAdapter;

/** Stand-in for the Weex SDK (com.taobao.weex): the adapters the app hands the engine. */
public class InitConfig {
    final IWXHttpAdapter httpAdapter;
    final IDrawableLoader drawableLoader;
    final IWXJSExceptionAdapter jsExceptionAdapter;
    final IWXImgLoaderAdapter imgAdapter;

    private InitConfig(Builder builder) {
        httpAdapter = builder.httpAdapter;
        drawableLoader = builder.drawableLoader;
        jsExceptionAdapter = builder.jsExceptionAdapter;
        imgAdapter = builder.imgAdapter;
    }

    public static class Builder {
        private IWXHttpAdapter httpAdapter;
        private IDrawableLoader drawableLoader;
        private IWXJSExceptionAdapter jsExceptionAdapter;
        private IWXImgLoaderAdapter imgAdapter;

        public Builder setHttpAdapter(IWXHttpAdapter adapter) {
            this.httpAdapter = adapter;
            return this;
        }

        public Builder setDrawableLoader(IDrawableLoader loader) {
            this.drawableLoader = loader;
            return this;
        }

        public Builder setJSExceptionAdapter(IWXJSExceptionAdapter adapter) {
            this.jsExceptionAdapter = adapter;
            return this;
        }

        public Builder setImgAdapter(IWXImgLoaderAdapter adapter) {
            this.imgAdapter = adapter;
            return this;
        }

        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
