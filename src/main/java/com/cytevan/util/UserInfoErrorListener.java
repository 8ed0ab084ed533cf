package com.cytevan.util;

class UserInfoErrorListener
  implements com.android.volley.r.a_2
{
final UserManager manager;

UserInfoErrorListener(UserManager manager)
{
this.manager = manager;
}

@Override
public void a(com.android.volley.w error)
{
  com.android.volley.x.c("Error: ", error.getMessage());
}
}
