package com.cytevan.core.business_center.models.education;

/**
 * 任务模型
 */
public interface IAssignmentModel {
}
