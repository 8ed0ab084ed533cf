/*
 * Starts a keyword search from the fragment's input box when the search button is tapped, or shows
 * a hint toast for 1500 ms when the box is empty.
 */
package com.cytevan.view;

import android.content.Intent;
import android.view.View;

import com.cytevan.activity.HomeContentActivity;
import com.cytevan.activity.R;
import com.cytevan.util.ToastUtil;

//搜索标签点击事件
class SearchButtonClickListener implements View.OnClickListener {
    final SearchClassifyFragment fragment;

    SearchButtonClickListener(SearchClassifyFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        // Only exactly empty text is rejected; text made of spaces passes and is searched as
        // typed.
        if (fragment.searchInput.getText().toString().equals("")|| fragment.searchInput.getText().toString()==null) {
            ToastUtil.show(fragment.getActivity(),
                    R.string.HomeSearchActivity, 1500);
        } else {
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), HomeContentActivity.class);
            intent.putExtra("title", fragment.searchInput.getText().toString());
            intent.putExtra("type", 18);
            intent.putExtra("search", fragment.searchInput.getText().toString());
            fragment.getActivity().startActivity(intent);
            // Clearing after startActivity leaves the box empty when the user returns.
            fragment.searchInput.setText("");
        }
    }
}
