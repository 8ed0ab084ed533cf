/*
 * Carries one fragment name, set once in the constructor; unlike the two other events, it
 * implements no Event interface.
 */
package com.cytevan.job.event;

public class SwitchFragmentEvent{

    private String fragmentName;

    public SwitchFragmentEvent(String fragmentName){
        this.fragmentName = fragmentName;
    }

    public String getFragmentName(){
        return fragmentName;

    }
}
