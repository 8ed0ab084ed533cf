/*
 * A Volley error callback for the user-info request that only logs the message, leaving the user
 * and any callback untouched.
 */
package com.cytevan.util;

class UserInfoErrorListener
  implements com.android.volley.Response.ErrorListener
{
final UserManager manager;

UserInfoErrorListener(UserManager manager)
{
this.manager = manager;
}

@Override
public void onErrorResponse(com.android.volley.VolleyError error)
{
  com.android.volley.VolleyLog.e("Error: ", error.getMessage());
}
}
