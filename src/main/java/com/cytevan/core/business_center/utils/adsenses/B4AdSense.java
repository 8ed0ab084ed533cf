/*
 * Shows up to four navigation tiles, each with an image and a title inside a clickable
 * RelativeLayout. bindView first binds the annotated fields through ButterKnife against the given
 * root. It then walks the beans and fills tile i + 1 from bean i. Tiles with no bean keep whatever
 * they showed before. Both padding setters return this without storing anything.
 */
package com.cytevan.core.business_center.utils.adsenses;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class B4AdSense implements AdSense {
    /**
     * These view fields are null until ButterKnife.bind runs in bindView, which fills them through
     * B4AdSense_ViewBinding. Each bindView call points them at that call's root view.
     */
    @BindView(R.id.iv_user_navigators_adapter_item_image1)
    ImageView ivUserNavigatorsAdapterItemImage1;
    @BindView(R.id.tv_user_navigators_adapter_item_name1)
    TextView tvUserNavigatorsAdapterItemName1;
    @BindView(R.id.rl_user_navigators_adapter_item1)
    RelativeLayout rlUserNavigatorsAdapterItem1;
    @BindView(R.id.iv_user_navigators_adapter_item_image2)
    ImageView ivUserNavigatorsAdapterItemImage2;
    @BindView(R.id.tv_user_navigators_adapter_item_name2)
    TextView tvUserNavigatorsAdapterItemName2;
    @BindView(R.id.rl_user_navigators_adapter_item2)
    RelativeLayout rlUserNavigatorsAdapterItem2;
    @BindView(R.id.iv_user_navigators_adapter_item_image3)
    ImageView ivUserNavigatorsAdapterItemImage3;
    @BindView(R.id.tv_user_navigators_adapter_item_name3)
    TextView tvUserNavigatorsAdapterItemName3;
    @BindView(R.id.rl_user_navigators_adapter_item3)
    RelativeLayout rlUserNavigatorsAdapterItem3;
    @BindView(R.id.iv_user_navigators_adapter_item_image4)
    ImageView ivUserNavigatorsAdapterItemImage4;
    @BindView(R.id.tv_user_navigators_adapter_item_name4)
    TextView tvUserNavigatorsAdapterItemName4;
    @BindView(R.id.rl_user_navigators_adapter_item4)
    RelativeLayout rlUserNavigatorsAdapterItem4;

    @BindView(R.id.ll_section_main)
    LinearLayout llSectionMain;


    /**
     * Each tile's click wrapper receives this value at bind time, so it has to be set before
     * bindView.
     */
    AdSense.OnAdClickListener onAdClickListener;

    @Override
    public String adType() {
        return "B4";
    }

    @Override
    public void setIsRadius(boolean isRadius) {

    }

    @Override
    public View createView(Context context) {
        return View.inflate(context, R.layout.b4_adsense_item, null);
    }

    @Override
    public void bindView(View rootView, List<AdSenseBean> data, float imageHeight) {
        // This must come before the loop, which dereferences the bound fields. Because one
        // instance holds one set of fields, binding a second root moves every field to the new
        // views.
        ButterKnife.bind(this, rootView);

        // The i < 4 bound caps the loop at four tiles. Six beans fill all four and ignore the last
        // two, while two beans leave tiles 3 and 4 unchanged.
        for (int i = 0; i < data.size() && i < 4; i++) {


            switch (i){

                case 0:{
                    XImageLoader.get().load(ivUserNavigatorsAdapterItemImage1, data.get(i).getCover());
                    tvUserNavigatorsAdapterItemName1.setText(data.get(i).getTitle());

                    // Each tile's position is its bean index i, counted from 0.
                    rlUserNavigatorsAdapterItem1.setOnClickListener(new OnAdSenseClickListener(data.get(i), onAdClickListener, i));
                }
                break;
                case 1:{
                    XImageLoader.get().load(ivUserNavigatorsAdapterItemImage2, data.get(i).getCover());
                    tvUserNavigatorsAdapterItemName2.setText(data.get(i).getTitle());

                    rlUserNavigatorsAdapterItem2.setOnClickListener(new OnAdSenseClickListener(data.get(i), onAdClickListener, i));
                }
                break;
                case 2:{
                    XImageLoader.get().load(ivUserNavigatorsAdapterItemImage3, data.get(i).getCover());
                    tvUserNavigatorsAdapterItemName3.setText(data.get(i).getTitle());

                    rlUserNavigatorsAdapterItem3.setOnClickListener(new OnAdSenseClickListener(data.get(i), onAdClickListener, i));
                }
                break;
                // The loop bound means this branch runs only for i == 3.
                default:{
                    XImageLoader.get().load(ivUserNavigatorsAdapterItemImage4, data.get(i).getCover());
                    tvUserNavigatorsAdapterItemName4.setText(data.get(i).getTitle());

                    rlUserNavigatorsAdapterItem4.setOnClickListener(new OnAdSenseClickListener(data.get(i), onAdClickListener, i));
                }
                break;
            }


        }
    }

    @Override
    public void setOnAdClickListener(OnAdClickListener onAdClickListener) {

        this.onAdClickListener = onAdClickListener;
    }

    /**
     * Ignores gap, so this layout keeps the padding from its inflated layout.
     */
    @Override
    public AdSense setPaddingLeft(int gap) {
        return this;
    }

    @Override
    public AdSense setPaddingRight(int gap) {
        return this;
    }
}
