/*
 * Renders the combined search results page as a RecyclerView of slices, one row per
 * SearchSliceModel, each previewing one result category. getItemSubViewType maps the model's type
 * string to a view-type code, onCreateSubViewHolder inflates the matching row layout, and
 * onBindSubViewHolder dispatches to an init method that fills the row, usually by building a
 * nested list or grid adapter over that slice's items. The keyword from setKeyword and the page
 * name are shared by every row: they highlight matches, build the "see all" labels and deep links,
 * and tag each tracker event. Call setKeyword before rows are bound.
 */
package com.cytevan.views.adapters;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cytevan.activity.R;
import com.cytevan.activity.ShareSearchResultActivity;
import com.cytevan.activity.search.TopicSearchResultActivity;
import com.cytevan.community.view.adapters.NormalCourseSearchSliceAdapter;
import com.cytevan.community.view.adapters.OnlineCourseSearchSliceAdapter;
import com.cytevan.community.view.adapters.TieCourseSearchSliceAdapter;
import com.cytevan.core.business_center.model.pojo.search.TieCoursePojo;
import com.cytevan.core.business_center.models.community.CourseModel;
import com.cytevan.core.business_center.models.education.LiveLessonModel;
import com.cytevan.core.business_center.models.search.SearchSliceModel;
import com.cytevan.core.business_center.route.RouteProxy;
import com.cytevan.core.business_center.utils.EventStatisticsUtil;
import com.cytevan.core.support.adapter.BaseRecyclerAdapter;
import com.cytevan.core.support.adapter.ViewHolder;
import com.cytevan.core.support.adapter.recycler.RecyclerArrayAdapter;
import com.cytevan.core.support.image.Options;
import com.cytevan.core.support.utils.XGridView;
import com.cytevan.core.support.utils.XListView;
import com.cytevan.core.support.utils.XLogUtil;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XViewUtil;
import com.cytevan.core.support.widget.XImageLoader;
import com.cytevan.mall.activity.GoodsSearchResultActivity;
import com.cytevan.third_library.event_statistics.models.UserTrackerModel;

import java.util.List;

public class SearchSliceAdapter extends BaseRecyclerAdapter<SearchSliceModel> {

    public static final String TAG = "SearchSliceAdapter";

    /**
     * View-type codes returned by getItemSubViewType, one per slice type string; an unrecognised
     * string maps to 0, which matches none of them.
     */
    private static final int ITEM_OPUS = 91;   //美图
    private static final int ITEM_NORMAL_COURSE = 92;   //视频教程
    private static final int ITEM_ONLINE_COURSE = 93;   //线上课程
    private static final int ITEM_TOPIC = 94;   //帖子
    private static final int ITEM_MALL_GOODS = 95;   //商品
    private static final int ITEM_TIE_COURSE = 96;   //课程
    private static final int ITEM_USER = 97;   //用户


    /**
     * Kept for navigation: most click handlers below cast it to Activity, so the adapter must be
     * built with an Activity context.
     */
    private Context mContext;
    private String mKeyword ;
    /**
     * Page name sent with every tracker event this adapter fires; callers may replace the default
     * with setCurrentPageName.
     */
    private String currentPageName="综合搜索结果页";

    public SearchSliceAdapter(Context context, List<SearchSliceModel> listData) {
        // The layout id given to the base class is the opus slice layout; each type's own layout
        // is inflated in onCreateSubViewHolder.
        super(context, listData, R.layout.search_slice_item_opus);
        mContext =context;
    }

    public String getCurrentPageName() {
        return currentPageName;
    }

    public void setCurrentPageName(String currentPageName) {
        this.currentPageName = currentPageName;
    }

    public void setKeyword(String keyword){
        // Null or empty input is stored as an empty string, so String.format and Uri.encode below
        // get a string. Binds read the field when they run, and click handlers read it when
        // clicked, so a later change reaches new binds and all later clicks.
        mKeyword = XTextUtil.isEmpty(keyword)?"":keyword;
    }
    /**
     * Left empty: all binding is done per view type in onBindSubViewHolder.
     */
    @Override
    public void convert(View convertView, SearchSliceModel item, int position) {
    }

    @Override
    public void onBindSubViewHolder(View convertView, SearchSliceModel item, int position) {
        super.onBindSubViewHolder(convertView, item, position);
        // Dispatches on the row's view-type code; a code outside the seven constants reaches
        // default and the row is left unbound.
        switch (getItemViewType(position)){
            case ITEM_OPUS:
                initOpus(convertView,item,position);
                break;
            case ITEM_NORMAL_COURSE:
                initNormalCourse(convertView,item,position);
                break;
            case ITEM_ONLINE_COURSE:
                initOnlineCourse(convertView,item,position);
                break;
            case ITEM_TIE_COURSE:
                initTieCourse(convertView,item,position);
                break;
            case ITEM_MALL_GOODS:
                initMallGoods(convertView,item,position);
                break;
            case ITEM_TOPIC:
                initTopic(convertView,item,position);
                break;
            case ITEM_USER:
                initUser(convertView,item,position);
                break;
            default:

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSubViewHolder(ViewGroup parent, int viewType) {
        RecyclerArrayAdapter.MyHolder myHolder = null;
        // The three course types share one layout because their init methods fill the same list,
        // title and "see all" views; any other code leaves myHolder null.
        switch (viewType){
            case ITEM_OPUS:
                myHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.search_slice_item_opus,parent,false));
                break;
            case ITEM_NORMAL_COURSE:
            case ITEM_ONLINE_COURSE:
            case ITEM_TIE_COURSE:
                myHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.search_slice_item_course,parent,false));
                break;
            case ITEM_TOPIC:
                myHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.search_slice_item_topic,parent,false));
                break;
            case ITEM_MALL_GOODS:
                myHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.search_slice_item_goods,parent,false));
                break;
            case ITEM_USER:
                myHolder = new RecyclerArrayAdapter.MyHolder(getInflater().inflate(R.layout.item_user_of_search_slice,parent,false));
                break;
            default:

                break;
        }
        return myHolder;
    }

    @Override
    public int getItemSubViewType(int position) {
        // Matches the type string exactly and case-sensitively; equals is called on the literal,
        // so a null type falls through to 0 instead of throwing.
        String type = getItem(position).getType();
        if("opus".equals(type)){
            return ITEM_OPUS;
        }else if("normal_course".equals(type)){
            return ITEM_NORMAL_COURSE;
        } else if("online_course".equals(type)){
            return ITEM_ONLINE_COURSE;
        } else if("topic".equals(type)){
            return ITEM_TOPIC;
        } else if("mall_goods".equals(type)){
            return ITEM_MALL_GOODS;
        } else if("tie_course".equals(type)){
            return ITEM_TIE_COURSE;
        }else if("user".equals(type)){
            return ITEM_USER;
        }

        return 0;
    }

    private void initOpus(View empty, SearchSliceModel item, int pos) {
        XLogUtil.log().d("initOpus");
        //检索UI
        XGridView gv_opus_content = (XGridView)ViewHolder.get(empty,R.id.gv_opus_content);
        // A fresh nested adapter is built on every bind, so a recycled row shows this slice's
        // items rather than those of the row it last held.
        OpusSearchSliceAdapter adapter = new OpusSearchSliceAdapter(getContext(),item.getOpus());
        adapter.setKeyword(mKeyword);
        gv_opus_content.setAdapter(adapter);
        TextView tv_opus_more = (TextView) ViewHolder.get(empty,R.id.tv_opus_more);

        // With total 12 and keyword cat the label reads 查看全部12张"cat"美图, and
        // convertKeywordColorSpan colours the occurrences of cat in the main colour.
        tv_opus_more.setText(XTextUtil.convertKeywordColorSpan(String.format("查看全部%d张\"%s\"美图",item.getTotal(),mKeyword),mKeyword, com.lorroro.im.R.color.main_color));
        ConstraintLayout cl_opus_more = (ConstraintLayout)ViewHolder.get(empty,R.id.cl_opus_more);
        cl_opus_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records the "see more" click with its result type before opening the full opus
                // result screen for the keyword.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果查看更多")
                        .actionParam("type",
                                "美图结果")
                        .build());
                ShareSearchResultActivity.goActivity((Activity) mContext,mKeyword);
            }
        });
    }

    private void initNormalCourse(View empty, SearchSliceModel item, int pos) {
        XLogUtil.log().d("initNormalCourse");

        //检索UI
        XListView ll_course_content = (XListView)ViewHolder.get(empty, R.id.ll_course_content);
        NormalCourseSearchSliceAdapter adapter = new NormalCourseSearchSliceAdapter(getContext(),item.getNormal_course());
        // Tag clicks are sent to both analytics calls with the tag name; this listener starts no
        // navigation.
        adapter.setOnTagClickListener(new NormalCourseSearchSliceAdapter.OnCourseTagClickListener() {
            @Override
            public void onTagClick(String tagName) {
                EventStatisticsUtil.onUMEvent("clickResultOnIntegratedSearchResultPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果中的来自xx")
                        .actionParam("标签名",tagName)
                        .build());
            }
        });
        adapter.setKeyword(mKeyword);
        // Course clicks are tracked with the course id; this listener only records the event and
        // does not navigate.
        adapter.setOnCourseItemClickListener(new NormalCourseSearchSliceAdapter.OnCourseItemClickListener() {
            @Override
            public void onCourseItemClick(CourseModel courseModel) {
                EventStatisticsUtil.onUMEvent("clickResultOnIntegratedSearchResultPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果")
                        .actionParam("type","视频教程")
                        .actionParam("ID",courseModel.getCourse_id())
                        .build());
            }
        });
        ll_course_content.setAdapter(adapter);

        TextView itemTitleTv = (TextView) ViewHolder.get(empty, com.lorroro.im.R.id.tvTitle);
        itemTitleTv.setText("视频教程");

        TextView tv_course_more = (TextView) ViewHolder.get(empty,R.id.tv_course_more);
        // %s prints the total whatever its numeric type; the keyword sits in quotes and is
        // highlighted as in the opus row.
        tv_course_more.setText(XTextUtil.convertKeywordColorSpan(String.format("查看全部%s个\"%s\"视频教程",item.getTotal(),mKeyword),mKeyword, com.lorroro.im.R.color.main_color));
        ConstraintLayout cl_course_more = (ConstraintLayout)ViewHolder.get(empty,R.id.cl_course_more);
        cl_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果查看更多")
                        .actionParam("type",
                                "视频教程")
                        .build());
                // Uri.encode escapes the keyword for the query string, so a keyword such as a&b
                // becomes a%26b and cannot split into an extra parameter.
                RouteProxy.goActivity((Activity) mContext,String.format("lorroro://course_search_result?keyword=%s&type=normal_course",Uri.encode(mKeyword)));
            }
        });
    }

    private void initOnlineCourse(View empty, SearchSliceModel item, int pos) {
        XLogUtil.log().d("initOnlineCourse");

        //检索UI
        XListView ll_course_content = (XListView)ViewHolder.get(empty,R.id.ll_course_content);
        OnlineCourseSearchSliceAdapter adapter = new OnlineCourseSearchSliceAdapter(getContext(),item.getOnline_course());
        adapter.setKeyword(mKeyword);
        ll_course_content.setAdapter(adapter);
        // Unlike the normal-course row, clicks are handled on the list view itself, which reads
        // the clicked model back from the list's adapter.
        ll_course_content.setOnItemClickListener(new XListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the nested adapter holding the LiveLessonModel items taken
                // from getOnline_course above.
                final LiveLessonModel item = (LiveLessonModel) parent.getAdapter().getItem(position);

                EventStatisticsUtil.onUMEvent("clickResultOnIntegratedSearchResultPage");
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果")
                        .actionParam("type","线上课")
                        .actionParam("ID",item.getId())
                        .build());

                RouteProxy.goActivity((Activity) mContext,String.format("lorroro://live_lessons/%s",item.getId()));
            }
        });

        TextView itemTitleTv = (TextView) ViewHolder.get(empty, com.lorroro.im.R.id.tvTitle);
        itemTitleTv.setText("线上课");

        TextView tv_course_more = (TextView) ViewHolder.get(empty,R.id.tv_course_more);
        tv_course_more.setText(XTextUtil.convertKeywordColorSpan(String.format("查看全部%d个\"%s\"线上课",item.getTotal(),mKeyword),mKeyword, com.lorroro.im.R.color.main_color));
        ConstraintLayout cl_course_more = (ConstraintLayout)ViewHolder.get(empty,R.id.cl_course_more);
        cl_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果查看更多")
                        .actionParam("type",
                                "线上课")
                        .build());
                // Same "see all" route as the normal-course row, differing only in
                // type=online_course.
                RouteProxy.goActivity((Activity) mContext,String.format("lorroro://course_search_result?keyword=%s&type=online_course",Uri.encode(mKeyword)));

            }
        });

    }

    //课程
    private void initTieCourse(View empty, SearchSliceModel item, int pos) {
        XListView ll_course_content = (XListView)ViewHolder.get(empty,R.id.ll_course_content);
        TieCourseSearchSliceAdapter tieCourseSearchSliceAdapter = new TieCourseSearchSliceAdapter(getContext(),item.getTie_course());
        ll_course_content.setAdapter(tieCourseSearchSliceAdapter);
        ll_course_content.setOnItemClickListener(new XListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast relies on the nested adapter holding the TieCoursePojo items taken from
                // getTie_course above.
                TieCoursePojo item = (TieCoursePojo) parent.getAdapter().getItem(position);

                // Unlike the other course rows, this click sends only the page-hit event and no
                // onUMEvent.
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果")
                        .actionParam("type","课程结果")
                        .actionParam("ID",item.getId())
                        .build());

                RouteProxy.goActivity((Activity) mContext,"lorroro://education/tie/course/details?id="+item.getId());
            }
        });

        TextView itemTitleTv = (TextView) ViewHolder.get(empty, com.lorroro.im.R.id.tvTitle);
        itemTitleTv.setText("课程");

        TextView tv_course_more = (TextView) ViewHolder.get(empty,R.id.tv_course_more);
        tv_course_more.setText(XTextUtil.convertKeywordColorSpan(String.format("查看全部%d个\"%s\"课程",item.getTotal(),mKeyword),mKeyword, com.lorroro.im.R.color.main_color));
        ConstraintLayout cl_course_more = (ConstraintLayout)ViewHolder.get(empty,R.id.cl_course_more);
        cl_course_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果查看更多")
                        .actionParam("type",
                                "课程结果")
                        .build());

                // Same "see all" route as the other course rows, with type=tie_course.
                RouteProxy.goActivity((Activity) mContext,String.format("lorroro://course_search_result?keyword=%s&type=tie_course",Uri.encode(mKeyword)));
            }
        });
    }

    //商品
    private void initMallGoods(View empty, SearchSliceModel item, int pos) {
        XLogUtil.log().d("initGoods");

        //检索UI
        XGridView gv_goods_content = (XGridView)ViewHolder.get(empty,R.id.gv_goods_content);
        GoodsSearchSliceAdapter adapter = new GoodsSearchSliceAdapter(getContext(),item.getMall_goods());
        adapter.setKeyword(mKeyword);
        gv_goods_content.setAdapter(adapter);

        TextView tv_goods_more = (TextView) ViewHolder.get(empty,R.id.tv_goods_more);
        tv_goods_more.setText(XTextUtil.convertKeywordColorSpan(String.format("查看全部%d个\"%s\"商品",item.getTotal(),mKeyword),mKeyword, com.lorroro.im.R.color.main_color));
        ConstraintLayout cl_goods_more = (ConstraintLayout)ViewHolder.get(empty,R.id.cl_goods_more);
        cl_goods_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果查看更多")
                        .actionParam("type",
                                "商品结果")
                        .build());
                // Like the opus row, this opens a result activity directly instead of routing a
                // deep link, passing the keyword in two argument slots.
                GoodsSearchResultActivity.goActivity((Activity) mContext,"",mKeyword,mKeyword,null);
            }
        });
    }

    private void initTopic(View empty, SearchSliceModel item, int pos) {
        XLogUtil.log().d("initTopic");

        //检索UI
        XListView lv_topic_content = (XListView)ViewHolder.get(empty,R.id.lv_topic_content);
        TopicSearchSliceAdapter adapter = new TopicSearchSliceAdapter(getContext(),item.getTopic());
        adapter.setKeyword(mKeyword);
        lv_topic_content.setAdapter(adapter);

        TextView tv_topic_more = (TextView) ViewHolder.get(empty,R.id.tv_topic_more);
        // The label follows the same pattern as the other rows: the total, then the highlighted
        // keyword in quotes.
        tv_topic_more.setText(XTextUtil.convertKeywordColorSpan(String.format("查看全部%d个\"%s\"帖子",item.getTotal(),mKeyword),mKeyword, com.lorroro.im.R.color.main_color));
        ConstraintLayout cl_topic_more = (ConstraintLayout)ViewHolder.get(empty,R.id.cl_topic_more);
        cl_topic_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventStatisticsUtil.onPageHit(new UserTrackerModel.Builder(currentPageName)
                        .action("点击搜索结果查看更多")
                        .actionParam("type",
                                "帖子结果")
                        .build());
                // Takes the Context as it is, without the Activity cast the other rows use.
                TopicSearchResultActivity.goActivity(mContext,mKeyword);
            }
        });
    }

    private void initUser(View empty, SearchSliceModel item, int pos) {
        XLogUtil.log().d("initUser");
        /**
         * 用户信息view
         */
        ImageView[] imageViews = new ImageView[]{(ImageView) ViewHolder.get(empty, com.cytevan.job.R.id.ivFirst),
                (ImageView) ViewHolder.get(empty, com.cytevan.job.R.id.ivSecond),
                (ImageView) ViewHolder.get(empty, com.cytevan.job.R.id.ivThird),
                (ImageView) ViewHolder.get(empty, R.id.ivFourth),
                (ImageView) ViewHolder.get(empty, R.id.ivFifth)};
        // Both arrays run first to fifth, so index i in each belongs to the same user,
        // getUser().get(i).
        TextView[] textViews = new TextView[]{(TextView) ViewHolder.get(empty, R.id.tvFirst),
                (TextView) ViewHolder.get(empty, R.id.tvSecond),
                (TextView) ViewHolder.get(empty, R.id.tvThird),
                (TextView) ViewHolder.get(empty, R.id.tvFourth),
                (TextView) ViewHolder.get(empty, R.id.tvFifth)};
        ImageView ivMore = (ImageView) ViewHolder.get(empty,R.id.ivMore);

        //初始化
        for (int i = 0; i < 5; i++) {
            // Fills at most five slots and stops at the list's end. VISIBLE is set explicitly
            // because a recycled row may have had these slots hidden for a shorter list. With 3
            // users, slots 0 to 2 are filled and the loop breaks at i = 3.
            if(i<item.getUser().size()){
                ImageView imageView = imageViews[i];
                TextView textView = textViews[i];
                // Each shown user needs an avatar with an M-size entry, since the chain
                // dereferences every step.
                String image = item.getUser().get(i).getAvatar().getM().getUrl();
                String name = item.getUser().get(i).getNickname();
                imageView.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                XImageLoader.get().show(imageView, image, Options.getCircleCrop());
                textView.setText(name);
            }else {
                break;
            }
        }

        //隐藏
        int index= item.getUser().size()>5?5:item.getUser().size();
        // index is the list size capped at five, and slots from there on are set INVISIBLE so they
        // keep their space: with 3 users slots 3 and 4 are hidden, with 7 users none are.
        for (int i = index; i < 5; i++) {
            ImageView imageView = imageViews[i];
            TextView textView = textViews[i];
            imageView.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.INVISIBLE);
        }

        //处理更多按钮
        if(item.getTotal()>5){
            // When the total exceeds five, the more icon shows and the fifth label is overwritten
            // with 更多. With total 20 and 7 users returned, the fifth avatar still shows the fifth
            // user while its label reads 更多.
            ivMore.setVisibility(View.VISIBLE);
            TextView fifthTv = (TextView) ViewHolder.get(empty, R.id.tvFifth);
            fifthTv.setText("更多");
        }else {
            ivMore.setVisibility(View.INVISIBLE);
        }

        // One listener serves all eleven views and is rebuilt on each bind, so it captures the
        // current item. It resolves the clicked view either to a user index or to the full
        // user-search link. A uid, when found, takes precedence and yields the user-details route.
        // The tvFifth case follows the label rule above: above five in total it opens user search,
        // otherwise the fifth user's page.
        View.OnClickListener onClickListener = v -> {
            String url = "";
            String uid = "";
            switch (v.getId()){
                case com.cytevan.job.R.id.ivFirst:
                case R.id.tvFirst:
                    uid = item.getUser().get(0).getUid();
                    break;
                case com.cytevan.job.R.id.ivSecond:
                case R.id.tvSecond:
                    uid = item.getUser().get(1).getUid();
                    break;
                case com.cytevan.job.R.id.ivThird:
                case R.id.tvThird:
                    uid = item.getUser().get(2).getUid();
                    break;
                case R.id.ivFourth:
                case R.id.tvFourth:
                    uid = item.getUser().get(3).getUid();
                    break;
                case R.id.ivFifth :
                    uid = item.getUser().get(4).getUid();
                    break;
                case R.id.tvFifth:
                    if(item.getTotal()<=5){
                        uid = item.getUser().get(4).getUid();
                    }else {
                        url = "lorroro://user_search_result?keyword="+Uri.encode(mKeyword);
                    }
                    break;
                case R.id.ivMore:
                    url = "lorroro://user_search_result?keyword="+Uri.encode(mKeyword);
                    break;
                default:
                    break;
            }
            // A uid replaces any url set in the switch.
            if(XTextUtil.isNotEmpty(uid)){
                url = "lorroro://user_details?uid="+uid;
            }
            if(XTextUtil.isNotEmpty(url)){
                // The activity comes from the clicked view via XViewUtil.getViewActivity rather
                // than from mContext; nothing happens when neither a uid nor a url was set.
                RouteProxy.goActivity(XViewUtil.getViewActivity(v),url);
            }
        };
        // Listeners go on every slot, including those hidden for this row.
        XViewUtil.setClickListener(onClickListener,imageViews);
        XViewUtil.setClickListener(onClickListener,textViews);
        ivMore.setOnClickListener(onClickListener);
    }

}
