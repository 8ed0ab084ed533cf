package com.cytevan.activity;

import com.cytevan.util.CollectManager;

/**
 * Collect-update callback tied to SpecialTopicActivity. onUpdate is empty, so an update from
 * CollectManager changes nothing in the activity.
 */
class SpecialTopicNoopCallback implements CollectManager.UpdateCallback {
	final SpecialTopicActivity activity;

	SpecialTopicNoopCallback(SpecialTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onUpdate() {
		// noop
	}
}
