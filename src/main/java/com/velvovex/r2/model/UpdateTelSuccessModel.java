/*
 * Bindable holder for the phone number shown after a successful change.
 */
package com.velvovex.r2.model;

import android.databinding.ObservableField;

public class UpdateTelSuccessModel
{
    public final ObservableField<String> tel = new ObservableField<>();
}
