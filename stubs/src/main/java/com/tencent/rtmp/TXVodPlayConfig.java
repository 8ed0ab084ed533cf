package com.tencent.rtmp;

/** Stand-in for Tencent LiteAV (com.tencent.rtmp): VOD player settings (the callers keep the defaults). */
public class TXVodPlayConfig {
}
