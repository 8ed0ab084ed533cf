package com.alibaba.mobileim.gingko.model.tribe;

/** Stand-in for Alibaba OpenIM (com.alibaba.mobileim): a tribe (group). */
public class YWTribe {
    private final long tribeId;

    public YWTribe(long tribeId) {
        this.tribeId = tribeId;
    }

    public long getTribeId() {
        return tribeId;
    }
}
