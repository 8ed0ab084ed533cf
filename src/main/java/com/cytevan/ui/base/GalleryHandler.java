/*
 * Turns message 1 from GalleryAutoScrollTask into a simulated key press on the gallery, after
 * logging the selected position; any other message is ignored.
 */
package com.cytevan.ui.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class GalleryHandler extends Handler
{

	final MyGallery gallery;

    GalleryHandler(MyGallery gallery)
    {
    	this.gallery = gallery;
    }
    
    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
        case 1:
            int k = gallery.getSelectedItemPosition();
            Log.i("msg", (new StringBuilder("position:")).append(k).toString());
            // 到最后一项时向左翻，否则向右翻
            if (gallery.getCount() - 1 <= k)
            {
            	
                // The KeyEvent argument is null, so only the key code is given.
                gallery.onKeyDown(21, null);
                return;
            }
            gallery.onKeyDown(22, null);
            return;
        }
    }
}
