package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the answer to a user fetch: a the profiles, b the default platform, c the user's profile. */
public class n {
    public List<j> a = new ArrayList<>();
    public Object b;
    public j c;
}
