/*
 * Retrofit GET to admin/clerk/resigned that resigns a clerk, passing the clerk id and a
 * confirmSalary code.
 */
package com.velvovex.r2.net.interfaces;

import com.velvovex.r2.bean.HttpResultBean;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

public interface ClerkResignService
{
    /**
     * Interface fields are implicitly public static final. Their names match the confirmSalary
     * parameter, but that parameter still accepts any int.
     */
    int confirmSalaryType01 = 0;
    int confirmSalaryType02 = 1;
    /**
     * 员工离职
     *
     * @param clerkId
     * @param confirmSalary
     * @return
     */
    @GET("admin/clerk/resigned")
    public Observable<HttpResultBean<String>> resignClerk(@Query("clerkId") int clerkId,
                                                          @Query("confirmSalary") int confirmSalary);
}
