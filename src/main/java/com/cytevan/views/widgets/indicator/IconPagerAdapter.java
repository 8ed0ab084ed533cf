package com.cytevan.views.widgets.indicator;

/**
 * Implement this interface to create a pager which provides an Icon for each
 * of its pages.
 */
public interface IconPagerAdapter {

	/**
	 * Get icon representing the page at {@code index} in the adapter.
	 */
	int getIconResId(int index);

	// From PagerAdapter
	int getCount();
}
