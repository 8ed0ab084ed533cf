/*
 * Custom relative layout that inflates a role-choice screen with two role panels and a bind-shop
 * text, fills each panel's labels in code, and offers setters that attach click listeners or
 * change the bind-shop visibility. Views are looked up once in onFinishInflate, so the setters
 * depend on that having run first.
 */
package com.velvovex.r2.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvovex.r2.R;
import com.zhy.autolayout.AutoRelativeLayout;

/**
 * 角色选择的layout
 */
public class RoleChoiceView extends AutoRelativeLayout {
    private ViewGroup shopKeeper;
    private ViewGroup shopAssistant;
    private TextView mBindShop;

    public RoleChoiceView(Context context) {//java代码调用时调用
        super(context);
        initView(context);
    }

    public RoleChoiceView(Context context, AttributeSet attrs) {//android在加载xml布局文件的时候调用
        super(context, attrs);
        initView(context);
    }

    public RoleChoiceView(Context context, AttributeSet attrs, int defStyle) {//android在加载xml布局而且xml布局文件加了style属性的时候调用。
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Adds the layout's children under this view itself, so later lookups search this view's
        // own tree.
        inflate(context, R.layout.view_rolechoice, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViewById();
    }

    /**
     * A no-argument private overload, separate from View.findViewById(int), that caches the panels
     * and the bind-shop text. Both panels contain children with the same ids, so each label is
     * looked up inside its own panel, because a lookup from the root would return only the first
     * match.
     */
    private void findViewById() {
        shopKeeper = (ViewGroup) findViewById(R.id.rolechoice_shopkeeper);
        shopAssistant = (ViewGroup) findViewById(R.id.rolechoice_shopassistant);
        shopAssistant.setBackgroundResource(R.drawable.clerkbg);
        shopKeeper.setBackgroundResource(R.drawable.shopkeeperbg);
        TextView keeperRoleText = (TextView) shopKeeper.findViewById(R.id.rolechoice_item_id_role);
        TextView keeperCommendText = (TextView) shopKeeper.findViewById(R.id.rolechoice_item_id_commend);
        TextView assistantRoleText = (TextView) shopAssistant.findViewById(R.id.rolechoice_item_id_role);
        TextView assistantCommendText = (TextView) shopAssistant.findViewById(R.id.rolechoice_item_id_commend);
        mBindShop= (TextView) findViewById(R.id.id_bindShop);
        keeperRoleText.setText("我是店主");
        keeperCommendText.setText("创建店铺");
        assistantRoleText.setText("我是店员/店长");
        assistantCommendText.setText("绑定店铺");
    }

    public void setBindShopClickListener(OnClickListener _listener){
        mBindShop.setOnClickListener(_listener);
    }

    public void setShopKeeperListener(OnClickListener _listener) {
        shopKeeper.setOnClickListener(_listener);
    }

    public void setShopAssistantListener(OnClickListener _listener){
        shopAssistant.setOnClickListener(_listener);
    }

    /**
     * Expects one of the View visibility constants, such as VISIBLE or GONE.
     */
    public void setBindShopVisiblity(int _visibilty){
        mBindShop.setVisibility(_visibilty);
    }
}
