package cn.jpush.android.api;

import java.util.Set;

/** Stand-in for the JPush SDK (cn.jpush.android.api): hears the result of setting the alias and tags (0 is success). */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
