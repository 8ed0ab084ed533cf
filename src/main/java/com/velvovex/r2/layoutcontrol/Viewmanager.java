package com.velvovex.r2.layoutcontrol;

import android.app.Activity;
import android.content.Context;

/**
 * description: specify an interface for the request control ,for openshop,clerk,etc.
 */
public interface Viewmanager {
    /**
     * One render method per shop role. ShopInfoEditManager fills only the keeper view and leaves
     * the others empty.
     */
    void reRenderView(Activity activity, Context viewContext);

    void renderShopManagerView(Activity activity, Context viewContext);

    void renderShopKeeperView(Activity activity, Context viewContext);

    void renderShopClerkView(Activity activity, Context viewContext);
}
