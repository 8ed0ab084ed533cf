package com.c.a.b.a;

import com.nostra13.universalimageloader.core.assist.FailReason;

/**
 * Stand-in for Universal-Image-Loader's FailReason under the name the legacy code's obfuscated
 * build of it calls: a() is the failure's type.
 */
public class b {
    private final FailReason reason;

    public b(FailReason reason) {
        this.reason = reason;
    }

    public FailReason.FailType a() {
        return reason.getType();
    }
}
