package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): one account the user can bind: c its platform type, g bound, h the default, i the user id, j the profile. */
public class k {
    public String c;
    public boolean g;
    public boolean h;
    public String i;
    public j j;
}
