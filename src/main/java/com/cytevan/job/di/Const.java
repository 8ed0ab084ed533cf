/*
 * Holds string constants grouped under the nested Name interface; as interface fields they are
 * implicitly public, static and final.
 */
package com.cytevan.job.di;

public class Const {
    public interface Name{
        /**
         * 求职者端数据源
         */
        String FOR_APPLICANT = "ForApplicant";
        /**
         * 招聘者端数据源
         */
        String FOR_RECRUITER = "ForRecruiter";

        /**
         * v1版本数据源
         */
        String SERVICE_V1 = "ServiceV1";

        /**
         * v3版本数据源
         */
        String SERVICE_V3 = "ServiceV3";

    }
}
