/*
 * Renders a grid of media candidates. It marks videos with a duration label, numbers selected
 * items by their order in the host's selection list, and greys out items that the current
 * selection mode forbids. The host supplies both click handling and the current selection lists
 * through OnItemClickClass, and convert asks it for that list each time a checked row is bound.
 * Clicks are routed back to the host with the row's position.
 */
package com.cytevan.core.business_center.activity.photo_picker;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytevan.core.business_center.R;
import com.cytevan.core.support.adapter.SimpleAdapter;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.List;

public class ImgsAdapter extends SimpleAdapter<ImgsResult> {

    OnItemClickClass onItemClickClass;
    /**
     * Defaults to allowing both images and videos until setCanSelectType changes it; a new value
     * only affects rows bound afterwards.
     */
    CanSelectType canSelectType = CanSelectType.image_video;

    enum CanSelectType {
        //可以選擇的類型
        image,//圖片
        video,//視頻
        image_video//圖片和視頻都可以選擇
    }

    public void setCanSelectType(CanSelectType canSelectType) {
        this.canSelectType = canSelectType;
    }

    public interface OnItemClickClass {
        void OnItemClick(View v, int Position);

        /**
         * Returns the ordered paths already selected; the flag tells the host whether the row
         * being bound is a video.
         */
        List<String> onGetCheckFileList(boolean isVideo);
    }

    public ImgsAdapter(Context context, List<ImgsResult> datas, OnItemClickClass onItemClickClass) {
        super(context, datas, R.layout.imgsitem);
        this.onItemClickClass = onItemClickClass;
    }


    /**
     * Treats duration as milliseconds and formats it as minutes:seconds; for example, 125400
     * rounds to 125 seconds, giving "2:05". A zero duration leaves the text untouched.
     */
    private void onMetaDataUpdate(TextView textView, int duration) {
        if (duration == 0) {
            return;
        }
        final int V_DURATION = Math.round(duration / 1000f);
        final int V_MINUTES = V_DURATION / 60;
        final int V_SECONDS = V_DURATION % 60;
        final String formattedDuration = String.format("%d:%02d", V_MINUTES, V_SECONDS);
        textView.setText(String.format(formattedDuration));
    }

    @Override
    public View convert(View convertView, final ImgsResult imgsResult, final int position) {
        ImageView imgview = (ImageView) XViewUtil.findById(convertView, R.id.ivImage);
        TextView tvTime = (TextView) XViewUtil.findById(convertView, R.id.tvDuration);
        View vBg = XViewUtil.findById(convertView, R.id.vBg);
        final TextView vCheck = (TextView) XViewUtil.findById(convertView, R.id.tvCheck);
        // An item counts as a video only when it has data with a nonzero duration; items without
        // data are treated as images and get no cover loaded.
        boolean isVideo = false;

        if (imgsResult.getData() != null) {
            XImageLoader.get().show(imgview, imgsResult.getData().getCover());
            if (imgsResult.getData().duration != 0) {
                //展示视频时间
                isVideo = true;
            }
        }


        if (isVideo) {
            tvTime.setVisibility(View.VISIBLE);
            onMetaDataUpdate(tvTime, imgsResult.getData().duration);
        } else {
            tvTime.setVisibility(View.GONE);
        }

        //如果是选中状态的话,要显示出来选择的第几个
        if (imgsResult.isCheck()) {
            if (onItemClickClass != null) {
                List<String> selectedList = onItemClickClass.onGetCheckFileList(isVideo);
                //找到当前选中对得位置
                int selectedTvCheckText = -1;
                for (int i = 0; i < selectedList.size(); i++) {
                    if (imgsResult.getData() != null)
                        if (selectedList.get(i) != null)
                            if (selectedList.get(i).equals(imgsResult.getData().filePath)) {
                                selectedTvCheckText = i;
                            }
                }
                if (selectedTvCheckText != -1) {
                    vCheck.setText(String.valueOf(selectedTvCheckText + 1));
                    vCheck.setVisibility(View.VISIBLE);
                } else {
                    vCheck.setVisibility(View.GONE);
                }
            }else {
                vCheck.setVisibility(View.GONE);
            }
        }else {
            vCheck.setVisibility(View.GONE);
        }


        // This step runs after the badge step because each listener records whether the badge is
        // visible. Rows the mode forbids get the vBg overlay and a null listener, which also
        // clears any listener left on a recycled view.
        switch (canSelectType) {
            case image:
                //只能选图片
                if (isVideo) {
                    //是视频,不能选择
                    vBg.setVisibility(View.VISIBLE);
                    convertView.setOnClickListener(null);
                } else {
                    //是图片,可以选择
                    vBg.setVisibility(View.GONE);
                    convertView.setOnClickListener(new ItemClickListener(vCheck, position, (vCheck.getVisibility() == View.VISIBLE ? true : false)));
                }
                break;
            case video:
                //只能选视频
                if (isVideo) {
                    //是视频,可以选择
                    vBg.setVisibility(View.GONE);
                    convertView.setOnClickListener(new ItemClickListener(vCheck, position, (vCheck.getVisibility() == View.VISIBLE ? true : false)));
                } else {
                    //是图片,不能选择
                    vBg.setVisibility(View.VISIBLE);
                    convertView.setOnClickListener(null);
                }
                break;
            case image_video:
                //都可以选择
                vBg.setVisibility(View.GONE);
                convertView.setOnClickListener(new ItemClickListener(vCheck, position, (vCheck.getVisibility() == View.VISIBLE ? true : false)));
                break;
        }

        return convertView;
    }

    class ItemClickListener implements View.OnClickListener {
        int position;
        boolean checked;
        View v;

        ItemClickListener(View v, int position, boolean checked) {
            this.position = position;
            this.checked = checked;
            this.v = v;
        }

        @Override
        public void onClick(View v) {
            // Passes the stored badge view, not the clicked row, along with the bound position.
            if (onItemClickClass != null)
                onItemClickClass.OnItemClick(this.v, this.position);
        }
    }


}
