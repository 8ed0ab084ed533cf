/*
 * A serializable set of settings for a text input screen: title, initial text, edit area height in
 * dp, input type, hint and maximum input count. The constructors fill different subsets. Fields a
 * constructor leaves out keep Java defaults: a null hint, and zero for input type and count.
 */
package com.cytevan.content.intents;

import androidx.annotation.StringRes;

import com.cytevan.core.support.utils.XResourcesUtil;

import java.io.Serializable;

public class InputIntent implements Serializable {
    private static final long serialVersionUID = -3293435639726191689L;
    public String title;
    public String text;
    public int editLayoutHeightDP;
    public int inputType;
    public String hint;
    public int maxInputCount;

    public InputIntent(String title, String text, int editLayoutHeightDP, String hint, int inputType, int maxInputCount) {
        this.title = title;
        this.text = text;
        this.editLayoutHeightDP = editLayoutHeightDP;
        this.hint =hint;
        this.inputType = inputType;
        this.maxInputCount = maxInputCount;
    }

    public InputIntent(String title, String text, int editLayoutHeightDP, @StringRes int hint, int inputType, int maxInputCount) {
        this.title = title;
        this.text = text;
        this.editLayoutHeightDP = editLayoutHeightDP;
        // The string resource is resolved at construction, so the stored hint is plain text and
        // survives serialization as is.
        this.hint = XResourcesUtil.getString(hint);
        this.inputType = inputType;
        this.maxInputCount = maxInputCount;
    }

    public InputIntent(String title, String text, int editLayoutHeightDP,int inputType) {
        this.title = title;
        this.text = text;
        this.editLayoutHeightDP = editLayoutHeightDP;
        this.inputType = inputType;
    }
    public InputIntent(String title, String text, int editLayoutHeightDP) {
        this.title = title;
        this.text = text;
        this.editLayoutHeightDP = editLayoutHeightDP;
    }

    public InputIntent(String title, String text) {
        this.title = title;
        this.text = text;
        // The two-argument form falls back to a 50 dp edit height.
        this.editLayoutHeightDP = 50;
    }
}
