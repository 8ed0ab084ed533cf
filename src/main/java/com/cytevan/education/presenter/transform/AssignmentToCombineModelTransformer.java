/*
 * Flattens a list of assignments into the row list that a mixed-type list screen shows, with one
 * group of rows for each assignment in input order. Both layouts first append the same assignment,
 * image, content and teacher rows through the create helpers, then turn the reviews into rating
 * and comment rows. call picks the older or the alternate builder from the flag set once in the
 * constructor. The rating row is inserted back at the position just after the teacher row, so it
 * sits above the comment rows that were appended before it.
 */
package com.cytevan.education.presenter.transform;

import android.text.TextUtils;

import com.cytevan.core.business_center.models.education.YanXiShePeriodAssignmentModel;
import com.cytevan.core.business_center.models.education.YanXiShePeriodReviewModel;
import com.cytevan.core.support.utils.XTextUtil;
import com.cytevan.core.support.utils.XUtil;
import com.cytevan.education.model.CombineAssignmentModel;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Func1;

/**
 * 将作业列表展开为列表展示用的组合数据：作业、图片、内容、老师主页、评价与评分
 */
public class AssignmentToCombineModelTransformer implements Func1<List<YanXiShePeriodAssignmentModel>,List<CombineAssignmentModel>> {

    /**
     * Chosen once per instance, so every call on this transformer uses the same builder.
     */
    private boolean useAlternateLayout;

    /**
     * @param useAlternateLayout 新老布局切换，false代表老布局
     */
    public AssignmentToCombineModelTransformer(boolean useAlternateLayout){
        this.useAlternateLayout = useAlternateLayout;
    }

    @Override
    public List<CombineAssignmentModel> call(List<YanXiShePeriodAssignmentModel> list) {
        // Returns a new list on each call; the input list is only read.
        return useAlternateLayout ? buildAlternateCombinedList(list) : buildCombinedList(list);
    }

    /**
     * For each assignment this appends the assignment row, then the image and content rows when
     * present, then a teacher row when there are reviews. It then adds one row per non-rating
     * review and finally inserts a rating row after the teacher row. With no reviews it adds a
     * single "no review" row instead. Example: an image, content and reviews [rating 4, text A,
     * voice B] give assignment, image, content, teacher, rating 4, first-content A, record B.
     */
    private List<CombineAssignmentModel> buildCombinedList(List<YanXiShePeriodAssignmentModel> list) {
        List<CombineAssignmentModel> combineModels = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            YanXiShePeriodAssignmentModel domainModel = list.get(i);
            // Every row built for this assignment gets this id.
            String id = String.valueOf(domainModel.getId());

            // 作业
            CombineAssignmentModel assignmentModel = createAssignmentModel(domainModel);
            combineModels.add(assignmentModel);

            CombineAssignmentModel imageModel = createImageModel(domainModel);
            if (null != imageModel){
                combineModels.add(imageModel);
            }

            // 作业内容
            CombineAssignmentModel contentModel = createContentModel(domainModel);
            if (null != contentModel){
                combineModels.add(contentModel);
            }

            // 老师主页
            CombineAssignmentModel teacherProfileModel = createTeacherProfileModel(domainModel);
            // lastIndex is an absolute position in combineModels that also counts the rows of
            // earlier assignments. It stays 0 only when there is no teacher row, and that happens
            // only when there are no reviews.
            int lastIndex = 0;
            if (null != teacherProfileModel){
                combineModels.add(teacherProfileModel);
                // The teacher row was just appended, so this is the current list size. In the
                // example above, for the first assignment the teacher sits at 3 and lastIndex is
                // 4.
                lastIndex = combineModels.lastIndexOf(teacherProfileModel) + 1;// 评分应该插在老师主页下面
            }
            // rating ends as the last positive rating among the reviews, or 0 if there is none.
            // isFirstContent marks the first non-rating review, whether it is voice or text, for
            // the First setters.
            int rating = 0;
            boolean isFirstContent = true;
            // 是否有评价？
            if (XUtil.isEmpty(domainModel.getReviews())){
                CombineAssignmentModel model = new CombineAssignmentModel(id);
                // 如果无评价，则展示"暂无评价"
                model.setNoAnyCommentAndRating(true);
                combineModels.add(model);
            }else {
                if (XUtil.isNotEmpty(domainModel.getReviews())){
                    // 得分与评论
                    for (int j = 0; j<domainModel.getReviews().size();j++){
                        YanXiShePeriodReviewModel reviewModel = domainModel.getReviews().get(j);
                        CombineAssignmentModel model = new CombineAssignmentModel(id);
                        // 得分
                        if (reviewModel.getRating() > 0){
                            rating = reviewModel.getRating();
                        }else {
                            // 评论
                            if (TextUtils.isEmpty(reviewModel.getContent())){
                                // 语音
                                if (isFirstContent){
                                    model.setYanXiSheFirstRecordReview(reviewModel);
                                    isFirstContent = false;
                                }else {
                                    model.setYanXiSheRecordReview(reviewModel);
                                }
                            }else {
                                if (isFirstContent){
                                    model.setYanXiSheFirstContentReview(reviewModel);
                                    isFirstContent = false;
                                }else {
                                    // 文本
                                    model.setYanXiSheContentReview(reviewModel);
                                }
                            }
                            // Only comment reviews reach here, so each one adds exactly one row,
                            // in review order.
                            combineModels.add(model);
                        }
                    }
                }

                // 评分
                CombineAssignmentModel ratingModel = new CombineAssignmentModel(id);
                ratingModel.setRatingResult(rating);
                // Inserting at lastIndex shifts the comment rows down by one, for example A from 4
                // to 5 and B from 5 to 6. This places the rating directly under the teacher row,
                // and the row is added even when rating is 0.
                combineModels.add(lastIndex,ratingModel);
            }
        }
        return combineModels;
    }

    /**
     * Builds the same assignment, image, content, teacher and comment rows as the older layout,
     * but ends each group differently. With a positive rating, the rating row goes under the
     * teacher row and a type 1000 row follows the comments. With no positive rating, including no
     * reviews at all, a type 1000 row and a row with rating 0 are appended. Every group then
     * closes with a type 961 row.
     */
    private List<CombineAssignmentModel> buildAlternateCombinedList(List<YanXiShePeriodAssignmentModel> list) {
        List<CombineAssignmentModel> combineModels = new ArrayList<>();
        for (int i = 0;i<list.size();i++){
            YanXiShePeriodAssignmentModel domainModel = list.get(i);
            String id = String.valueOf(domainModel.getId());

            // 作业
            CombineAssignmentModel assignmentModel = createAssignmentModel(domainModel);
            combineModels.add(assignmentModel);

            CombineAssignmentModel imageModel = createImageModel(domainModel);
            if (null != imageModel){
                combineModels.add(imageModel);
            }

            // 作业内容
            CombineAssignmentModel contentModel = createContentModel(domainModel);
            if (null != contentModel){
                combineModels.add(contentModel);
            }

            // 老师主页
            CombineAssignmentModel teacherProfileModel = createTeacherProfileModel(domainModel);
            int lastIndex = 0;
            if (null != teacherProfileModel){
                combineModels.add(teacherProfileModel);
                lastIndex = combineModels.lastIndexOf(teacherProfileModel) + 1;// 评分应该插在老师主页下面
            }

            int rating = 0;
            boolean isFirstContent = true;
            // 是否有评价？
            if (XUtil.isNotEmpty(domainModel.getReviews())){
                // 得分与评论
                for (int j = 0; j<domainModel.getReviews().size();j++){
                    YanXiShePeriodReviewModel reviewModel = domainModel.getReviews().get(j);
                    CombineAssignmentModel model = new CombineAssignmentModel(id);
                    // 得分
                    if (reviewModel.getRating() > 0){
                        rating = reviewModel.getRating();
                    }else {
                        // 评论
                        if (TextUtils.isEmpty(reviewModel.getContent())){
                            // 语音
                            if (isFirstContent){
                                model.setYanXiSheFirstRecordReview(reviewModel);
                                isFirstContent = false;
                            }else {
                                model.setYanXiSheRecordReview(reviewModel);
                            }
                        }else {
                            if (isFirstContent){
                                model.setYanXiSheFirstContentReview(reviewModel);
                                isFirstContent = false;
                            }else {
                                // 文本
                                model.setYanXiSheContentReview(reviewModel);
                            }
                        }
                        combineModels.add(model);
                    }
                }
            }
            // 评分部分
            if (rating > 0){
                // already rated
                CombineAssignmentModel ratingModel = new CombineAssignmentModel(id);
                ratingModel.setRatingResult(rating);
                combineModels.add(lastIndex,ratingModel);
            }else {
                // not rate yet
                combineModels.add(createPlaceholderModel(id));

                CombineAssignmentModel tipsOneModel = new CombineAssignmentModel(id);
                // Unlike the rated branch, this row is appended at the end, after the comment
                // rows, and gets setRating instead of setRatingResult.
                tipsOneModel.setRating(0);
                combineModels.add(tipsOneModel);
            }

            // In both branches the type 1000 row lands after the comment rows and before the type
            // 961 row.
            if (rating > 0){
                // already rated
                combineModels.add(createPlaceholderModel(id));
            }

            // Appended for every assignment whatever its reviews, so it is always the last row of
            // each group.
            CombineAssignmentModel tipsTwoModel = new CombineAssignmentModel(id);
            tipsTwoModel.setType(961);
            combineModels.add(tipsTwoModel);

        }
        return combineModels;
    }

    /**
     * Takes the teacher from the first review only. Returns null when there are no reviews, and
     * callers then skip the row.
     */
    private CombineAssignmentModel createTeacherProfileModel(YanXiShePeriodAssignmentModel domainModel) {
        CombineAssignmentModel model = null;
        // 老师主页
        if (XUtil.isNotEmpty(domainModel.getReviews())){
            model = new CombineAssignmentModel(String.valueOf(domainModel.getId()));
            model.setTeacherProfile(domainModel.getReviews().get(0).getTeacher());
        }
        return model;
    }

    private CombineAssignmentModel createAssignmentModel(YanXiShePeriodAssignmentModel domainModel) {
        String id = String.valueOf(domainModel.getId());
        CombineAssignmentModel model = new CombineAssignmentModel(id);
        model.setYanXiShePeriodAssignment(domainModel);
        return model;
    }

    /**
     * Returns null when the content text is empty, so no content row is added.
     */
    private CombineAssignmentModel createContentModel(YanXiShePeriodAssignmentModel domainModel) {
        CombineAssignmentModel model = null;
        String assignmentContent = domainModel.getContent();
        if (XTextUtil.isNotEmpty(assignmentContent)){
            model = new CombineAssignmentModel(String.valueOf(domainModel.getId()));
            model.setAssignmentContent(assignmentContent);
        }
        return model;
    }

    /**
     * Only the first image is used. Returns null when the list is empty, when the first entry is
     * null, or when its getM() URL is empty.
     */
    private CombineAssignmentModel createImageModel(YanXiShePeriodAssignmentModel domainModel) {
        CombineAssignmentModel model = null;
        // 图片为空或没有地址时不展示
        if (XUtil.isNotEmpty(domainModel.getImages()) && domainModel.getImages().get(0) != null && XTextUtil.isNotEmpty(domainModel.getImages().get(0).getM().getUrl())){
            model = new CombineAssignmentModel(String.valueOf(domainModel.getId()));
            model.setAssignmentImage(domainModel.getImages().get(0));
        }
        return model;
    }

    /**
     * Builds a row that carries only the id and type 1000; the alternate layout uses it after the
     * comment rows.
     */
    private CombineAssignmentModel createPlaceholderModel(String id) {
        CombineAssignmentModel model = new CombineAssignmentModel(id);
        model.setType(1000);
        return model;
    }
}
