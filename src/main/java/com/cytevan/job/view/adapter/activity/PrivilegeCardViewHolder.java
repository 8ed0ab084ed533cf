/*
 * Binds a privilege-card activity row: name, description, validity period, card picture, cover
 * image, and a receive or use action. Most text, colours and images come from PrivilegeCardConfig,
 * keyed by the card's code and by whether the card is valid. The click on the whole item depends
 * on two things: an invalid card has no action, and a valid one either receives the card or, once
 * it has been received, goes to using it.
 */
package com.cytevan.job.view.adapter.activity;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.support.utils.XTimeUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.job.R;
import com.cytevan.job.model.PrivilegeCardActivityModel;
import com.cytevan.job.utils.PrivilegeCardConfig;

public class PrivilegeCardViewHolder extends AbstractActivityItemViewHolder {

    private Context context;

    public PrivilegeCardViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
    }

    /**
     * Only notifies the adapter's listener; it does no navigation of its own.
     */
    @NonNull
    private View.OnClickListener createReceiveClickListener(final ActivityAdapter.PrivilegeCardClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.receivePrivilegeCard();
                }
            }
        };
    }

    public static PrivilegeCardViewHolder build(CreateParams createParams) {
        View itemView = LayoutInflater.from(createParams.context).inflate(R.layout.item_privilege_card_activity, createParams.parent, false);
        return new PrivilegeCardViewHolder(createParams.context, itemView);
    }

    @Override
    void bind(BindParams bindParams) {
        ActivityDataItem item = bindParams.item;
        // A missing item or model leaves the view as it is and changes nothing.
        if (item == null || item.privilegeCardActivityModel == null) return;
        PrivilegeCardActivityModel privilegeCardActivityModel = item.privilegeCardActivityModel;

        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        TextView tvDesc = (TextView) itemView.findViewById(R.id.tv_desc);
        TextView tvReceive = (TextView) itemView.findViewById(R.id.tv_receive);
        TextView tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        ImageView ivCardPicture = (ImageView) itemView.findViewById(R.id.iv_card_picture);
        ImageView ivBackground = (ImageView) itemView.findViewById(R.id.iv_background);

        tvName.setText(privilegeCardActivityModel.getName());
        tvDesc.setText(PrivilegeCardConfig.getDesc(privilegeCardActivityModel.getCode()));

        // Validity is worked out once here and drives the button text, the button colour and the
        // card picture.
        boolean isCardValid = PrivilegeCardConfig.isCardValid(privilegeCardActivityModel);
        String receiveText = PrivilegeCardConfig.getReceiveText(isCardValid, privilegeCardActivityModel.getHas_received());
        tvReceive.setText(receiveText);
        // A valid card takes its button colour from its code; an invalid card always gets the grey
        // colour resource.
        int colorRes = isCardValid ? PrivilegeCardConfig.getUseButtonTextColor(privilegeCardActivityModel.getCode()) : R.color.text_color_999999;
        tvReceive.setTextColor(ContextCompat.getColor(context, colorRes));

        tvTime.setText(formatValidPeriod(privilegeCardActivityModel));

        ivCardPicture.setImageResource(PrivilegeCardConfig.getBackground(privilegeCardActivityModel.getCode(), isCardValid));

        // The cover is loaded from its URL asynchronously through the shared image loader.
        XImageLoader.get().load(ivBackground, privilegeCardActivityModel.getCover().getUrl());

        bindReceiveAction(bindParams, privilegeCardActivityModel, itemView, tvReceive);
    }

    /**
     * For an invalid card, the click listener is cleared, so itemView keeps no listener from an
     * earlier bind.
     */
    private void bindReceiveAction(BindParams bindParams, PrivilegeCardActivityModel privilegeCardActivityModel, View itemView_v, TextView tvReceive) {
        boolean isCardValid = PrivilegeCardConfig.isCardValid(privilegeCardActivityModel);
        if (!isCardValid) {
            itemView_v.setOnClickListener(null);
            return;
        }

        // Only a received flag of exactly 1 counts as received; any other value wires the receive
        // action.
        boolean hasReceive = privilegeCardActivityModel.getHas_received() == 1;

        bindClickListener(itemView_v, bindParams.privilegeListener, hasReceive);
    }

    private void bindClickListener(View itemView_v, ActivityAdapter.PrivilegeCardClickListener listener, boolean hasReceive) {
        // The listener is set on the whole item, not only on tvReceive, so tapping anywhere on the
        // row runs the action.
        itemView_v.setOnClickListener(hasReceive ? createUseClickListener(listener) : createReceiveClickListener(listener));
    }

    @NonNull
    private View.OnClickListener createUseClickListener(final ActivityAdapter.PrivilegeCardClickListener listener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGotoUsePrivilegeCard();
                }

                // Navigation to the card list runs after the listener is notified, and it runs
                // even when no listener is set.
                if (context instanceof Activity) {
                    RouteProxy.goActivity((Activity) context, "lorroro://privilege_card_list");
                }
            }
        };
    }

    /**
     * Both times use the "yyyy.MM.dd" pattern and are joined by a single hyphen with no spaces.
     */
    private String formatValidPeriod(@NonNull PrivilegeCardActivityModel model) {
        return XTimeUtil.getStringFromTime(model.getStart_time(), "yyyy.MM.dd")
                + "-" + XTimeUtil.getStringFromTime(model.getEnd_time(), "yyyy.MM.dd")
                ;
    }
}
