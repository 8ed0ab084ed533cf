package com.umeng.socialize.controller;

/** Stand-in for the Umeng share and sign-in SDK, legacy build (com.umeng.socialize; obfuscated names kept as the app calls them): the request type, under this build's name. */
public enum a_2 {
    SOCIAL
}
