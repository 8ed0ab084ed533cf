/*
 * Sends each state change from UserCenterController.setState to every listener added with
 * addListener, in insertion order. It does nothing while the list is still null.
 */
package com.umeng.socialize.view.controller;

class StateDispatcher implements UserCenterController.OBListener {
    final UserCenterController owner;

    StateDispatcher(UserCenterController owner) {
        this.owner = owner;
    }

    @Override
    public void onStateChanged(UserCenterController.AccountState newState) {
        if (owner.listeners != null) {
            for (UserCenterController.OBListener listener : owner.listeners) {
                listener.onStateChanged(newState);
            }
        }

    }
}
