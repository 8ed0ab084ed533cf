package com.cytevan.core.business_center.models.education;

/**
 * 任务点评模型
 */
public interface IAssignmentReviewModel {
}
