/*
 * Tag picker shown over a photo, with three groups of CheckBoxes for shape, style and color whose
 * labels come from SearchClassifyUtil arrays. Shape allows one choice, style at most two and color
 * at most three; when a group is full, its unchecked boxes fade and stop taking clicks. initTags
 * snapshots the current choices and fills the selected tag list, and reSet rolls the boxes back to
 * that snapshot. setReset decides whether the snapshot is appended or overwritten. The photo path
 * comes from the host activity's imagePath extra.
 */
package com.cytevan.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cytevan.activity.R;
import com.cytevan.core.business_center.fragment.base.BaseFragment;
import com.cytevan.core.business_center.utils.SearchClassifyUtil;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.widget.XImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class PhotoTagFragment extends BaseFragment {

    public static final String TAG = "PhotoTagFragment";

    @BindView(R.id.main_rl)
    RelativeLayout rlMain;
    @BindView(R.id.sv_img)
    ImageView mLyimg;
    private TextView tagTextView;
    private Animation shakeAnimation;
    private Animation tagBgAlphaAnimation;
    private Animation tagBgAlpha1Animation;
    /**
     * Number of checked boxes per group; getTagsCount adds the three live counts.
     */
    public int ShapeCount = 0;
    public int StyleCount = 0;
    public int ColorCount = 0;
    /**
     * ColorCount as of the last initTags, the color counterpart of shapeCountSaved and
     * styleCountSaved.
     */
    public int ColorCount_temp = 0;

    //定义形状view的id.
    private int[] shapeViewIds = new int[]{R.id.shape1,R.id.shape2,R.id.shape3,R.id.shape4,R.id.shape5,R.id.shape6};
    private int shapeCountSaved = 0;
    /**
     * Element i is whether shape i is checked; the Saved vectors hold the copy taken by initTags.
     */
    private Vector<Boolean> shapeChecked = new Vector<Boolean>();
    private Vector<Boolean> shapeCheckedSaved = new Vector<Boolean>();
    //定义风格view的id.
    private int[] styleViewIds = new int[]{R.id.style1,R.id.style2,R.id.style3,R.id.style4,R.id.style5,R.id.style6,R.id.style7,R.id.style8,R.id.style9};
    private int styleCountSaved = 0;
    private Vector<Boolean> styleChecked = new Vector<Boolean>();
    private Vector<Boolean> styleCheckedSaved = new Vector<Boolean>();
    //定义颜色view的id.
    private int[] colorViewIds = new int[]{R.id.color1,R.id.color2,R.id.color3,R.id.color4,R.id.color5,R.id.color6,R.id.color7,R.id.color8,R.id.color9,R.id.color10,R.id.color11,R.id.color12,R.id.color13};
    private Vector<Boolean> colorChecked = new Vector<Boolean>();
    private Vector<Boolean> colorCheckedSaved = new Vector<Boolean>();

    /**
     * Filled by initTags in the order shapes, colors, styles; getTags hands out this live list,
     * not a copy.
     */
    private List<String> selectedTags = new ArrayList<>();
    /**
     * Index of the shape box currently treated as the single selection; a new choice unchecks this
     * one first.
     */
    private int lastShapeIndex = 0;
    private String imagePath = "";

    @Override
    public int onCreateViewLayoutId(Bundle savedInstanceState) {
        return R.layout.phototagactivity_main;
    }

    @Override
    public void findIdByView(View view) {
        // Loaded once from another module's R; shake plays on tap, tag_bg_alpha when a box is
        // disabled, and tag_bg_alpha1 when it is enabled again.
        this.shakeAnimation = AnimationUtils.loadAnimation(this.mActivity,com.cytevan.job.R.anim.shake_y);
        this.tagBgAlphaAnimation = AnimationUtils.loadAnimation(this.mActivity,com.cytevan.job.R.anim.tag_bg_alpha);
        this.tagBgAlpha1Animation = AnimationUtils.loadAnimation(this.mActivity,com.cytevan.job.R.anim.tag_bg_alpha1);
    }

    public List<String> getTags(){
        return selectedTags;
    }

    public int getTagsCount(){
        return ShapeCount + StyleCount + ColorCount;
    }

    @Override
    public void initAllData() {
        // Each bind call appends one false per tag to its checked vector, so this must run once
        // before initTags or any click handler reads the vectors.
        bindShapeViews();
        bindStyleViews();

        bindColorViews();
        loadImage();
    }

    /**
     * Takes a snapshot for a later reSet and rebuilds selectedTags from the live vectors.
     */
    public void initTags(){
        selectedTags.clear();

        shapeCountSaved = ShapeCount;
        styleCountSaved = StyleCount;
        ColorCount_temp = ColorCount;

        for(int i=0; i<shapeChecked.size(); i++){
            // On the first snapshot the saved vectors are empty, so entries must be appended. Once
            // setReset(true) has been called they are overwritten in place, and calling it before
            // any snapshot makes setElementAt throw ArrayIndexOutOfBoundsException.
            if(restoring){
                shapeCheckedSaved.setElementAt(shapeChecked.elementAt(i),i);
            }else{
                shapeCheckedSaved.add(shapeChecked.elementAt(i));
            }
            if(shapeChecked.elementAt(i)) {
                // Index i maps straight to SearchClassifyUtil.shapeTag[i], the same label the box
                // shows.
                selectedTags.add(SearchClassifyUtil.shapeTag[i]);
            }
        }

        for(int i=0; i<colorChecked.size(); i++){
            if(restoring){
                colorCheckedSaved.setElementAt(colorChecked.elementAt(i),i);
            }else{
                colorCheckedSaved.add(colorChecked.elementAt(i));
            }
            if(colorChecked.elementAt(i)){
                selectedTags.add(SearchClassifyUtil.colorTag[i]);
            }
        }

        for(int i=0; i<styleChecked.size(); i++){
            if(restoring){
                styleCheckedSaved.setElementAt(styleChecked.elementAt(i), i);
            }else{
                styleCheckedSaved.add(styleChecked.elementAt(i));
            }
            if(styleChecked.elementAt(i)){
                selectedTags.add(SearchClassifyUtil.styleTag[i]);
            }
        }
    }

    @Override
    public void setOnListener() {

    }

    private boolean restoring = false;
    /**
     * Restores the counts first, then each group's boxes and flags from the last initTags
     * snapshot.
     */
    public void reSet(){
        ShapeCount = shapeCountSaved;
        StyleCount = styleCountSaved;
        ColorCount = ColorCount_temp;

        restoreShapeState();

        restoreStyleState();

        restoreColorState();
    }

    public void setReset(boolean reset){
        this.restoring = reset;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read before the view exists; null if the launching intent has no imagePath extra.
        this.imagePath = activity.getIntent().getStringExtra("imagePath");
    }

    //形状tag逻辑.
    private void bindShapeViews(){
        // shapeTag may have at most six entries, one per id in shapeViewIds; the index is stored
        // as the box tag so the shared handler can find its flag.
        for(int i=0; i<SearchClassifyUtil.shapeTag.length; i++)
        {
            shapeChecked.add(false);
            CheckBox v = (CheckBox)mView.findViewById(shapeViewIds[i]);
            v.setTag(i);
            v.setChecked(false);
            v.setText(SearchClassifyUtil.shapeTag[i]);

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    v.startAnimation(shakeAnimation);

                    int id = (int) v.getTag();

                    // Selecting a shape first clears the previous one, both box and flag, so at
                    // most one stays set. Example: with shape 0 chosen, tapping 2 unchecks box 0,
                    // sets flag 2 true, lastShapeIndex to 2 and ShapeCount to 1; tapping 2 again
                    // clears it and ShapeCount drops to 0.
                    if(!shapeChecked.elementAt(id)){
                        if(lastShapeIndex != id){
                            ((CheckBox)mView.findViewById(shapeViewIds[lastShapeIndex])).setChecked(false);
                            shapeChecked.setElementAt(false,lastShapeIndex);
                        }
                        shapeChecked.setElementAt(!shapeChecked.elementAt(id), id);
                        lastShapeIndex = id;
                        ShapeCount = 1;
                    }else{
                        shapeChecked.setElementAt(!shapeChecked.elementAt(id), id);
                        ShapeCount = ShapeCount -1;
                    }
                }
            });
        }
    }
    private void restoreShapeState(){
        for(int i=0; i<SearchClassifyUtil.shapeTag.length; i++)
        {
            CheckBox v = (CheckBox)mView.findViewById(shapeViewIds[i]);
            shapeChecked.setElementAt(shapeCheckedSaved.elementAt(i),i);
            v.setChecked(shapeCheckedSaved.elementAt(i));
            if(shapeCheckedSaved.elementAt(i)){
                // The last checked index wins; with none checked, lastShapeIndex keeps its old
                // value.
                lastShapeIndex = i;
            }
        }
    }
    //风格tag逻辑
    private void bindStyleViews(){

        for(int i=0; i<SearchClassifyUtil.styleTag.length; i++)
        {
            styleChecked.add(false);
            CheckBox v = (CheckBox)mView.findViewById(styleViewIds[i]);
            v.setTag(i);
            v.setChecked(false);
            v.setText(SearchClassifyUtil.styleTag[i]);

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = (int) v.getTag();
                    CheckBox checkBox = (CheckBox)v;

                    if(!styleChecked.elementAt(id)){
                        // Handles a third pick while two are set: the CheckBox has already toggled
                        // itself on tap, so it is unchecked again and its flag stays false.
                        if(StyleCount>1) {
                            checkBox.setChecked(false);
                            styleChecked.setElementAt(false,id);
                        }else {
                            checkBox.startAnimation(shakeAnimation);
                            styleChecked.setElementAt(!styleChecked.elementAt(id), id);
                            StyleCount = StyleCount + 1;
                            // Reaching the limit of two locks every still-unchecked style box.
                            if (StyleCount == 2){
                                disableUnchecked(styleChecked, styleViewIds);
                            }
                        }
                    }else{
                        checkBox.startAnimation(shakeAnimation);
                        // Unlocking happens before this box's flag is cleared, so only the boxes
                        // that were locked fade back in, not the one being unchecked.
                        if (StyleCount == 2) {
                            enableUnchecked(styleChecked, styleViewIds);
                        }
                        styleChecked.setElementAt(!styleChecked.elementAt(id), id);
                        StyleCount = StyleCount - 1;
                    }
                }
            });
        }
    }
    private  void restoreStyleState(){
        for(int i=0; i<SearchClassifyUtil.styleTag.length; i++)
        {
            CheckBox v = (CheckBox)mView.findViewById(styleViewIds[i]);
            // Every locked box is unlocked first, then the group is locked again after the loop
            // only if the restored count is at the limit of two.
            if(!v.isClickable()){
                v.startAnimation(tagBgAlpha1Animation);
                v.setClickable(true);
            }
            styleChecked.setElementAt(styleCheckedSaved.elementAt(i), i);
            v.setChecked(styleCheckedSaved.elementAt(i));
        }
        if(StyleCount == 2)
            disableUnchecked(styleChecked, styleViewIds);
    }

    //颜色tag逻辑
    private void bindColorViews(){

        for(int i=0; i<SearchClassifyUtil.colorTag.length; i++)
        {
            colorChecked.add(false);
            CheckBox v = (CheckBox)mView.findViewById(colorViewIds[i]);
            v.setTag(i);
            v.setChecked(false);
            v.setText(SearchClassifyUtil.colorTag[i]);

            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int id = (int)v.getTag();
                    CheckBox checkBox = (CheckBox)v;
                    if(!colorChecked.elementAt(id)){
                        // Same scheme as styles with a limit of three colors: a fourth tap is
                        // reverted, and the third locks the rest.
                        if(ColorCount > 2){
                            ((CheckBox)v).setChecked(false);
                            colorChecked.setElementAt(false,id);
                        }
                        else{
                            checkBox.startAnimation(shakeAnimation);
                            colorChecked.setElementAt(!colorChecked.elementAt(id), id);
                            ColorCount = ColorCount + 1;

                            if(ColorCount == 3){
                                disableUnchecked(colorChecked, colorViewIds);
                            }
                        }
                    }
                    else{
                        checkBox.startAnimation(shakeAnimation);
                        // Unlock before clearing this flag, as with styles, so this box itself is
                        // not faded.
                        if(ColorCount == 3) {
                            enableUnchecked(colorChecked, colorViewIds);
                        }
                        colorChecked.setElementAt(!colorChecked.elementAt(id), id);
                        ColorCount = ColorCount - 1;
                    }
                }
            });
        }
    }

    private void restoreColorState(){
        for(int i=0; i<SearchClassifyUtil.colorTag.length; i++)
        {
            CheckBox v = (CheckBox)mView.findViewById(colorViewIds[i]);
            if(!v.isClickable()){
                v.startAnimation(tagBgAlpha1Animation);
                v.setClickable(true);
            }
            colorChecked.setElementAt(colorCheckedSaved.elementAt(i), i);
            v.setChecked(colorCheckedSaved.elementAt(i));
        }
        // Re-locks the unchecked colors when the restored count is already three.
        if(ColorCount == 3)
            disableUnchecked(colorChecked, colorViewIds);
    }

    private void loadImage(){
        // Loads imagePath into the sv_img ImageView bound by the view binding.
        XImageLoader.get().load(mLyimg, imagePath);
    }

    /**
     * Fades and makes unclickable each box whose flag is false; bs and id must be the matching
     * vector and id array of one group, and bs may not be longer than id.
     */
    private void disableUnchecked(Vector<Boolean> bs, int[] id)
    {
        XLogUtil.log().e("bs:"+bs.size()+"id:"+id.length);
        for(int i=0; i<bs.size(); i++){
            if(!bs.elementAt(i) ){
                CheckBox check = (CheckBox)mView.findViewById(id[i]);
                check.startAnimation(tagBgAlphaAnimation);
                check.setClickable(false);
            }
        }
    }
    /**
     * Reverse of disableUnchecked: fades each unchecked box back in and lets it take clicks again.
     */
    private void enableUnchecked(Vector<Boolean> bs,int[] id){
        XLogUtil.log().e("bs:"+bs.size()+"id:"+id.length);
        for(int i=0; i<bs.size(); i++){
            if(!bs.elementAt(i)){
                CheckBox check = (CheckBox)mView.findViewById(id[i]);
                check.startAnimation(tagBgAlpha1Animation);
                check.setClickable(true);
            }
        }
    }
}
