/*
 * Each timer tick sends empty message 1 to the gallery's handler, which moves the gallery.
 */
package com.cytevan.ui.base;

import java.util.TimerTask;

class GalleryAutoScrollTask extends TimerTask
{

	final MyGallery gallery;

	GalleryAutoScrollTask(MyGallery gallery)
	{
		this.gallery = gallery;
	}

	@Override
	public void run()
	{
		gallery.handler.sendEmptyMessage(1);
	}
}
