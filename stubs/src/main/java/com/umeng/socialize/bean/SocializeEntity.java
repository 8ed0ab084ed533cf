package com.umeng.socialize.bean;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the shared item a post reports on. */
public class SocializeEntity {
}
