/*
 * Callback that passes one item of type T to toChatting.
 */
package com.cytevan.job.view.view;

public interface OnItemChattingClickListener<T>{
    void  toChatting(T item);
}
