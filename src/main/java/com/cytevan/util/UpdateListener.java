/*
 * Reacts to an update-check result by its status code. Status 0 passes the response back to the
 * umeng update class. Statuses 1, 2 and 3 each show a short toast with the Me_Setting_noupdata,
 * Me_Setting_nowifi or Me_Setting_timeout string, and any other status does nothing.
 */
package com.cytevan.util;

import android.content.Context;
import android.widget.Toast;

import com.cytevan.activity.R;

class UpdateListener implements com.umeng.c.d {
	final UrlRouter router;
	private final Context context;

	UpdateListener(UrlRouter router, Context context) {
		this.router = router;
		this.context = context;
	}

	@Override
	public void a(int status, com.umeng.c.e response) {
		switch (status) {

		case 0:

			com.umeng.c.c.a(this.context, response);
			break;
		case 1:
			Toast.makeText(this.context,
					(String) this.context.getResources().getText(R.string.Me_Setting_noupdata), Toast.LENGTH_SHORT)
					.show();
			break;
		case 2:
			Toast.makeText(this.context,
					(String) this.context.getResources().getText(R.string.Me_Setting_nowifi), Toast.LENGTH_SHORT).show();
			break;
		case 3:
			Toast.makeText(this.context,
					(String) this.context.getResources().getText(R.string.Me_Setting_timeout), Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}
}
