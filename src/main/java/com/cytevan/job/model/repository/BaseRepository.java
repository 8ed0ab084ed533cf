/*
 * Holds the Context shared by repositories. Only same-package subclasses can call its constructor.
 */
package com.cytevan.job.model.repository;

import android.content.Context;

@SuppressWarnings("ALL")
public abstract class BaseRepository {
    protected final Context context;

    BaseRepository(Context context){
        this.context = context;
    }
}
