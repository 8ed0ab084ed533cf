/*
 * A compound view showing one search-history entry. init inflates item_history_textview into this
 * layout and binds tvSearchText, and setSearchHistoryText then writes the entry into it.
 */
package com.cytevan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.activity.R;

public class SearchHistoryItemView extends ConstraintLayout{
    public final static String TAG = "SearchHistoryItemView";

    @BindView(R.id.tv_search_text)
    TextView tvSearchText;

    public SearchHistoryItemView(Context context) {
        super(context);
        init();
    }

    public SearchHistoryItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchHistoryItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this view as root adds the layout's views as children, which the binding
        // needs in order to find tv_search_text.
        View view = ViewGroup.inflate(getContext(), R.layout.item_history_textview, this);
        ButterKnife.bind(this, view);

    }

    public void setSearchHistoryText(String historyText){
        // Relies on init having bound tvSearchText. Every constructor calls init, so the field is
        // set once the view exists.
        tvSearchText.setText(historyText);
    }
}
