/*
 * Holds a single observable job identity number, starting at 0.
 */
package com.cytevan.core.business_center.views.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {
    val jobIdentity = MutableLiveData(0)
}
