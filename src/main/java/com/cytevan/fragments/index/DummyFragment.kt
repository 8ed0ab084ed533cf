/*
 * An empty fragment whose view teardown only runs the base class behaviour.
 */
package com.cytevan.fragments.index

import androidx.fragment.app.Fragment

class DummyFragment : Fragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
