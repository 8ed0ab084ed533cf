/*
 * RecyclerView adapter that binds a list of BaseModel items to data-binding layouts. Each model's
 * layoutType gives the view type, a subclass maps that type to a layout id, and the model's BR
 * value picks the binding variable it is stored in. setModels supplies the list; until then the
 * item count is 0.
 */
package com.velvovex.r2.adapter;

import android.app.Activity;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velvovex.r2.model.BaseModel;
import com.velvovex.r2.util.ListUtil;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 功能：基础RecyclerAdapter
 */

public abstract class BaseModelRecyclerViewAdapter extends RecyclerView.Adapter<BaseModelRecyclerViewAdapter.OrderListViewHolder> {
    protected Activity activity;
    protected LayoutInflater layoutInflater;//watch out potential memory leak!
    protected Context context;
    /**
     * Held as a wildcard list; getModels casts it unchecked to List<BaseModel> for reading.
     */
    private List<? extends BaseModel> models;

    public BaseModelRecyclerViewAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        layoutInflater = LayoutInflater.from(activity);
    }

    @Override
    public OrderListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the item view itself.
        ViewDataBinding viewDataBinding = DataBindingUtil.inflate(layoutInflater, getLayoutId(viewType), parent, false);
        OrderListViewHolder viewHolder = new OrderListViewHolder(viewDataBinding.getRoot());
        viewHolder.setViewDataBinding(viewDataBinding);
        // Runs once when a holder is created, not on each rebind.
        AutoUtils.auto(viewDataBinding.getRoot());
        return viewHolder;
    }

    protected BaseModel getItem(int position) {
        return models.get(position);
    }


    @Override
    public void onBindViewHolder(OrderListViewHolder holder, int position) {
        // Because the variable id comes from each model, different model types can bind to
        // different layout variables.
        BaseModel baseModel = getItem(position);
        final ViewDataBinding binding = holder.getViewDataBinding();
        //通过BR来设置baseModel
        binding.setVariable(baseModel.BR.get(), baseModel);
    }

    @Override
    public int getItemViewType(int position) {
        // This value is the itemType later passed to getLayoutId.
        return getModels().get(position).layoutType.get();
    }

    protected abstract int getLayoutId(int itemType);

    @Override
    public int getItemCount() {
        // A null or empty list reports 0 items, so getItem is never called on a null list.
        return ListUtil.isEmpty(models) ? 0 : models.size();
    }

    public void setModels(List<? extends BaseModel> models) {
        this.models = models;
    }

    public List<BaseModel> getModels() {
        return (List<BaseModel>) models;
    }

    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding viewDataBinding;

        public ViewDataBinding getViewDataBinding() {
            return viewDataBinding;
        }

        public void setViewDataBinding(ViewDataBinding viewDataBinding) {
            this.viewDataBinding = viewDataBinding;
        }

        public OrderListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
