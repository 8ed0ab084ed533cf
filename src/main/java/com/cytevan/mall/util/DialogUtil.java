/*
 * Static helpers that build modal dialogs from mall layouts. Each one inflates a layout, fills its
 * texts from arguments, string resources or online config, sets the layout as a Dialog's content,
 * and wires buttons that dismiss it. Most helpers show the dialog themselves and return nothing,
 * so callers learn about clicks only through the callbacks they pass. flashSaleLoad instead
 * returns a dialog that is not yet shown and cannot be cancelled, with its frame animation already
 * running, and leaves show and dismiss to the caller. The last helper delegates to the shared
 * XAlertDialogUtil alert.
 */
package com.cytevan.mall.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.OnlineConfigUtil;
import com.cytevan.core.support.utils.XAlertDialogUtil;
import com.cytevan.core.support.utils.XResourcesUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XToastUtil;
import com.cytevan.mall.R;

public class DialogUtil {

    /**
     * Shows a blocking tip. When route is non-empty, a link in the dialog navigates there through
     * RouteProxy and closes the dialog; otherwise the link is removed from the layout.
     */
    public static void buyLimitDialog(Context context, String tip, String route) {
        final Dialog dialog = new Dialog(context, R.style.SimpleDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.buylimit_dialog, null);
        TextView textTip = contentView.findViewById(R.id.tv_buylimit_tip);
        final TextView textRoute = contentView.findViewById(R.id.tv_buylimit_route);
        final TextView textSubmit = contentView.findViewById(R.id.tv_sumbit);
        // Concatenating with an empty string turns a null tip into the text "null" instead of
        // passing null to setText.
        textTip.setText("" + tip);
        if (!XTextUtil.isEmpty(route)) {
            textRoute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast needs context to be an Activity whenever a route is given; any
                    // other Context type throws ClassCastException when the link is clicked.
                    RouteProxy.goActivity((Activity) context, route);
                    dialog.dismiss();
                }
            });
        } else {
            textRoute.setVisibility(View.GONE);
        }
        dialog.setContentView(contentView);
        dialog.show();
        // With cancel disabled, the back key and outside taps do not close the dialog, so the
        // submit button or the route link is the only way out.
        dialog.setCancelable(false);
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a confirmation with an image. The message comes from resId rendered as HTML when resId
     * is non-zero, else from resIdStr when it is non-empty, else the layout's own text stays. A
     * zero resIdDesc likewise keeps the layout's description.
     */
    public static void createSuccessDialog(Context context, int resIdImg, int resId, String resIdStr, int resIdDesc, final XAlertDialogUtil.Callback callback) {
        final Dialog dialog = new Dialog(context, R.style.SimpleDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.create_success_dialog, null);
        TextView textSubmit = contentView.findViewById(R.id.tv_sumbit);
        TextView tvInfo = contentView.findViewById(R.id.tv_info);
        TextView tv_desc = contentView.findViewById(R.id.tv_desc);
        if (resIdDesc != 0) {
            tv_desc.setText(resIdDesc);
        }
        ImageView imageView = contentView.findViewById(R.id.iv_info_img);
        imageView.setImageResource(resIdImg);
        if (resId != 0) {
            tvInfo.setText(Html.fromHtml(XResourcesUtil.getString(resId)));
        } else if (resIdStr != null && !XTextUtil.isEmpty(resIdStr)) {
            tvInfo.setText(resIdStr);
        }
        dialog.setContentView(contentView);
        dialog.show();
        dialog.setCancelable(false);
        textSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    // The callback runs before dismiss, and only from the submit button, because
                    // the dialog cannot be cancelled.
                    callback.getCallback();
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * Lets the user edit a quantity with plus and minus buttons and a text field seeded with
     * inCount, then reports the result as a string through callback. When isLimitedCount is set,
     * values above stock are clamped to stock. A zero is reported as "1".
     */
    public static void editGoodsItemNumDialog(final Context context, final long inCount, final long stock, final XAlertDialogUtil.StringCallback callback, final boolean isLimitedCount) {
        final Dialog dialog = new Dialog(context, R.style.MyDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.edite_goods_item_num_dialog, null);
        contentView.setMinimumWidth(XResourcesUtil.getDimensionPixelSize(R.dimen.dp270));
        final EditText editText = contentView.findViewById(R.id.edt_count);
        editText.setText("" + inCount);
        // Puts the cursor after the seeded number.
        editText.setSelection(editText.getText().length());
        Button btLeft = contentView.findViewById(R.id.bt_left);
        Button btRight = contentView.findViewById(R.id.bt_right);
        Button btAdd = contentView.findViewById(R.id.btn_add);
        Button btMinus = contentView.findViewById(R.id.btn_minus);
        dialog.setContentView(contentView);
        dialog.show();
        btLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        btRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no callback the confirm button does nothing, not even dismiss.
                if (callback != null) {
                    String countStr = editText.getText().toString();
                    if (!XTextUtil.isEmpty(countStr)) {
                        long count = Long.parseLong(countStr);
                        if (isLimitedCount) {
                            // Example: stock 5 and entry 7 give 7 - 5 > 0, so a toast appears and
                            // "5" is reported; an entry of 5 is reported as "5".
                            if ((count - stock) > 0) {
                                XToastUtil.showToast("库存不足~");
                                callback.getCallback(stock + "");
                            } else {
                                // Only an exact zero is replaced by "1"; any other value within
                                // stock is passed back as the typed text, so "007" stays "007".
                                callback.getCallback(count == 0 ? "1" : countStr);
                            }
                        } else {
                            callback.getCallback(count == 0 ? "1" : countStr);
                        }
                        dialog.dismiss();
                    } else {
                        // An empty field keeps the dialog open and shows a toast asking for a
                        // number.
                        XToastUtil.showToast("请输入数量");
                    }
                }
            }
        });

        btAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = editText.getText().toString();
                if (!XTextUtil.isEmpty(countStr)) {
                    long count = Long.parseLong(countStr) + 1;
                    if (isLimitedCount) {
                        // Example: stock 5 and field "4" give 5, and since 5 >= 5 the field is set
                        // to stock; a field already above stock is also pulled back to stock.
                        boolean countOverStock = count >= stock;
                        editText.setText(countOverStock ? stock + "" : count + "");
                    } else {
                        editText.setText("" + count);
                    }
                } else {
                    // An empty field restarts at 1.
                    editText.setText("1");
                }
            }
        });

        btMinus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String countStr = editText.getText().toString();
                if (!XTextUtil.isEmpty(countStr)) {
                    // Minus stops at 1: "1" becomes 0 and is written back as "1". An empty field
                    // is left unchanged.
                    long count = Long.parseLong(countStr) - 1;
                    editText.setText(count <= 0 ? "1" : count + "");
                    if (Long.parseLong(countStr) - 1 <= 0) {
                        editText.setText("1");
                    } else {
                        editText.setText("" + (Long.parseLong(countStr) - 1));
                    }
                }
            }
        });


    }

    /**
     * Builds a loading dialog that the caller must show and dismiss; the animation starts here,
     * before the dialog is shown.
     */
    public static Dialog flashSaleLoad(Activity activity, XAlertDialogUtil alertDialogUtil) {
        final Dialog dialog = new Dialog(activity, R.style.SimpleDialog);
        View contentView = View.inflate(activity, R.layout.flash_loading, null);
        ImageView ivLoad = contentView.findViewById(R.id.iv);
        dialog.setContentView(contentView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The cast requires the iv view's background in flash_loading to be an AnimationDrawable.
        AnimationDrawable animationDrawable = (AnimationDrawable) ivLoad.getBackground();
        animationDrawable.start();
        return dialog;
    }

    /**
     * Shows a scrollable note titled by titleId. The body is the online config value for key
     * onlineConfig, falling back to the string resource normal.
     */
    public static void notesDialog(Context context, int titleId, String onlineConfig, int normal) {
        final Dialog dialog = new Dialog(context, R.style.SimpleDialog);
        View contentView = LayoutInflater.from(context).inflate(R.layout.alert_notes_popup, null);
        TextView textSubmit = contentView.findViewById(R.id.tv_notes);
        TextView textTitle = contentView.findViewById(R.id.tv_title);
        textTitle.setText(titleId);
        textSubmit.setText(OnlineConfigUtil.getParams(context, onlineConfig, XResourcesUtil.getString(normal)));
        // Lets text longer than the view scroll inside the TextView.
        textSubmit.setMovementMethod(new ScrollingMovementMethod());

        dialog.setContentView(contentView);
        dialog.show();
        dialog.setCancelable(false);
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }


    public static void showMoreUnPaidOrderDialog(Context context, XAlertDialogUtil.Callback callback) {
        // Uses the shared alert with one action button that has a fixed label and the given
        // callback, plus an empty label and a null callback for the second pair.
        XAlertDialogUtil.myAlertDialog(context, XResourcesUtil.getString(R.string.more_unpaid_orders), "立即处理", callback, "", null);
    }

}
