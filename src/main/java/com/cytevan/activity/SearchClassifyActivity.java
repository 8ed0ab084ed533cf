/*
 * Shows the category search layout and wires only its back button, to SearchClassifyCloseListener.
 */
package com.cytevan.activity;

import android.os.Bundle;

import com.cytevan.BasicActivity;

/**
 * 分类搜索页面
 */
public class SearchClassifyActivity extends BasicActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.searchclassifyactivity_main);

        bindListeners();
 	}

	private void bindListeners() {
		findViewById(R.id.back).setOnClickListener(new SearchClassifyCloseListener(this));
	}
}
