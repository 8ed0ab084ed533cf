/*
 * Runs a keyword search when Enter is pressed in the fragment's input box. It hides the soft
 * keyboard, opens the search screen with the typed text, records the search and clears the box.
 */
package com.cytevan.view;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.cytevan.activity.HomeContentActivity;
import com.cytevan.util.StatisticsManager;

//通过软键盘搜索
class SearchKeyListener implements View.OnKeyListener {
    final SearchClassifyFragment fragment;

    SearchKeyListener(SearchClassifyFragment fragment) {
        this.fragment=fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key code is checked, so both the down and up events of one Enter press arrive
        // here.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager imm = (InputMethodManager) fragment.getActivity().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // 隐藏软键盘
            imm.hideSoftInputFromWindow(
                    fragment.getActivity().getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);

            if (!fragment.searchInput.getText().toString().equals("") && fragment.searchInput.getText().toString() != null) {
                Intent intent = new Intent();
                intent.setClass(fragment.getActivity(), HomeContentActivity.class);
                intent.putExtra("title", fragment.searchInput.getText().toString());
                intent.putExtra("type", 18);
                intent.putExtra("search", fragment.searchInput.getText().toString());
                fragment.getActivity().startActivity(intent);

                // The text is read for tracking before it is cleared. After setText(""), the
                // second Enter event finds an empty box and launches nothing.
                StatisticsManager.getInstance().trackEvent("searchcon", "text", fragment.searchInput.getText().toString());
                fragment.searchInput.setText("");
            }
        }
        // Returning false lets the view handle the key as well.
        return false;
    }
}
