/*
 * Search screen with a text field, a search button, a sort radio group and an XListView with both
 * pull gestures off. onCreate inflates the view once, finds the widgets and builds three
 * SearchAdapter instances (20, 21 and 22). It starts on newAdapter with the style button checked,
 * and onCreateView returns that same view each time. Sort changes, item taps, the search button
 * and input keys go to listener objects that receive this fragment. Resume and pause are reported
 * to StatisticsManager.
 */
package com.cytevan.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.cytevan.activity.R;
import com.cytevan.adapter.SearchAdapter;
import com.cytevan.ui.base.XListView;
import com.cytevan.util.StatisticsManager;

public class SearchClassifyFragment extends Fragment {
	/**
	 * Built once in initViews. They are package-private, so code elsewhere in this package can
	 * read them.
	 */
	SearchAdapter allAdapter, newAdapter, popularAdapter;
	private RadioButton styleButton;
	XListView listView = null;
	EditText searchInput;
	private View rootView;
	private RadioGroup sortGroup;
	private ImageView searchButton;
	int sortType;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The reused view may still sit in an earlier container; only this view is removed from
		// that parent.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.searchclassifyfragment_main, null,false);
		rootView.setDrawingCacheEnabled(true);
		
		// Order matters. initViews creates the widgets and adapters, and applyAdapter checks the
		// style button before bindListeners registers SortCheckedListener, so that first check
		// fires no sort listener.
		initViews();
		applyAdapter();
		bindListeners();
	}
	
	private void applyAdapter() {
		// 适配器初始化
		listView.setAdapter(newAdapter);
		styleButton.setChecked(true);
	}

	private void bindListeners() {
		// With both gestures off, the list neither refreshes nor loads more from a pull.
		listView.setPullLoadEnabled(false);
		listView.setPullRefreshEnabled(false);
		sortGroup.setOnCheckedChangeListener(new SortCheckedListener(this));
		listView.setOnItemClickListener(new ClassifyItemClickListener(this));
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		searchInput.setOnKeyListener(new SearchKeyListener(this));
	}

	private void initViews() {
		listView = (XListView) rootView.findViewById(R.id.search_scroll_view);
		sortGroup = (RadioGroup) rootView.findViewById(R.id.sort);
		styleButton = (RadioButton) rootView.findViewById(R.id.search_style);
		searchInput = (EditText) rootView.findViewById(R.id.search);
		searchButton = (ImageView) rootView.findViewById(R.id.search_image);

		// getActivity() is available here because onCreate runs after the fragment is attached.
		allAdapter = new SearchAdapter(getActivity(), 20);
		newAdapter = new SearchAdapter(getActivity(), 21);
		popularAdapter = new SearchAdapter(getActivity(), 22);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		StatisticsManager.getInstance().onFragmentResume(this);
	};
	
	@Override
	public void onPause() {
		super.onPause();
		StatisticsManager.getInstance().onFragmentPause(this);
	};
}
