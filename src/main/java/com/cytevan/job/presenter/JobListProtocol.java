/*
 * Extends the recruitment list contract with the position at which list masking starts.
 */
package com.cytevan.job.presenter;

public interface JobListProtocol {
    interface Presenter extends RecruitmentListProtocol.Presenter<JobListProtocol.View> {
        /**
         * 获取在线配置 company_count_open_for_no_identity 的公司数
         */
        int getMaskStartPosition();
    }

    interface View extends RecruitmentListProtocol.View {

    }
}
