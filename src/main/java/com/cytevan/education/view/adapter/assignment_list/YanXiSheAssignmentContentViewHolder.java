/*
 * Shows an assignment's text after passing it through XFacesUtil.replace. Only the content
 * TextView's visibility changes; the item view itself keeps its inflated size and visibility.
 */
package com.cytevan.education.view.adapter.assignment_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.core.business_center.utils.XFacesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.education.R;

/**
 * The text of a YanXiShe assignment; an empty text collapses the row.
 */
public class YanXiSheAssignmentContentViewHolder extends RecyclerView.ViewHolder implements IAssignmentViewHolder<String> {

  private TextView contentView;

  public YanXiSheAssignmentContentViewHolder(View itemView) {
    super(itemView);
    contentView = (TextView) itemView.findViewById(R.id.tv_content);
  }

  public static YanXiSheAssignmentContentViewHolder create(Context context, ViewGroup parent) {
    return new YanXiSheAssignmentContentViewHolder(LayoutInflater.from(context).inflate(R.layout.item_assignment_list_assignment_content, parent, false));
  }

  @Override
  public void onBindView(View itemView, String content) {
    // Null or empty content, as judged by XTextUtil.isEmpty, hides the text view and leaves its
    // old text untouched.
    if (XTextUtil.isEmpty(content)) {
      contentView.setVisibility(View.GONE);
    } else {
      // Visibility is set back on every non-empty bind because a recycled holder may have been
      // hidden by an earlier empty row.
      contentView.setVisibility(View.VISIBLE);
      contentView.setText(XFacesUtil.replace(content));
    }
  }

  /**
   * The row holds no listeners or resources, so the lifecycle and touch callbacks have nothing to
   * do.
   */
  @Override
  public void onDestroy() {

  }

  @Override
  public void onEnableTouch() {

  }

  @Override
  public void onDisEnableTouch() {

  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {

  }
}
