package com.takephoto.permission;

import com.takephoto.model.InvokeParam;

/** Stand-in for TakePhoto (com.takephoto, a renamed copy of the TakePhoto library; not served): asked before a pick whether its permissions are there. */
public interface InvokeListener {
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
