/*
 * Reads the recommend-school title from the online parameters; a null model throws here, and
 * loadRecommendTitle's onErrorResumeNext replaces that with the default title.
 */
package com.cytevan.education.presenter

import com.cytevan.core.business_center.models.OnlineParametersModel
import rx.functions.Func1

object OnlineTitleExtractor : Func1<OnlineParametersModel, String> {
    override fun call(t: OnlineParametersModel?): String {
        return t!!.education_recommend_school_title
    }
}
