/*
 * Handles the user-info response. It parses the JSON with UserApi, stores a non-null result
 * directly in the manager's user field, and then passes the manager's current user to the optional
 * callback.
 */
package com.cytevan.util;

import com.cytevan.api.request.UserApi;
import com.cytevan.model.UserInfo;

import org.json.JSONObject;

class UserInfoResponseListener
  implements com.android.volley.Response.Listener<JSONObject>
{
private final UserManager.UserCallback callback;
final UserManager manager;

UserInfoResponseListener(UserManager manager, UserManager.UserCallback callback)
{
this.manager = manager;
this.callback = callback;
}

@Override
public void onResponse(JSONObject response)
{
 UserInfo user = UserApi.getInstance().handleUserResponse(response);
  // When parsing returns null, the previous user stays and the callback still receives it. This
  // path bypasses setUser, so nothing is written to DataCache.
  if (user != null)
    this.manager.user = user;
  if (this.callback != null)
    this.callback.onUserLoaded(this.manager.user);
}
}
