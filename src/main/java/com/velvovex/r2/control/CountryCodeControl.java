/*
 * Loads the country calling-code list from a bundled JSON asset, caches it in static fields, and
 * answers single-code lookups from a map built over that list. getCountryCodeBean goes through
 * getCountryCodeMap, which reuses the cached map or builds one from getCountryCodeBeans.
 * getCountryCodeBeans in turn reuses the cached list or reads the asset. Both caches use the same
 * concat-then-first pattern: the cached value is emitted only when it is non-empty; otherwise the
 * loading source runs and stores its result. Lookups are read on the io scheduler and delivered on
 * the Android main thread.
 */
package com.velvovex.r2.control;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.velvovex.r2.bean.CountryCodeBean;
import com.velvovex.r2.util.ListUtil;
import com.velvovex.r2.util.StringTools;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CountryCodeControl
{
    private static final String TAG = "CountryCodeControl";

    /**
     * 首先从内存中找 没有就去读本地
     * @param countryCode 国际区号
     * @return 国家的bean
     */
    public static Observable<CountryCodeBean> getCountryCodeBean(final Context context, final String countryCode)
    {
        // Example: for "86" the map is obtained, from memory or from the asset, and get("86") is
        // emitted; a code not present in the file makes the emitted item null.
        return getCountryCodeMap(context).map(new Func1<Map<String, CountryCodeBean>, CountryCodeBean>()
        {
            @Override
            public CountryCodeBean call(Map<String, CountryCodeBean> stringCountryCodeBeanMap)
            {
                return toBean(stringCountryCodeBeanMap);
            }
            public CountryCodeBean toBean(Map<String, CountryCodeBean> stringCountryCodeBeanMap)
            {
                return stringCountryCodeBeanMap.get(countryCode);
            }

        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Starts empty and is replaced, not filled, by the doOnNext in getCountryCodeMap; being
     * static, it is shared by every caller while the class stays loaded.
     */
    private static Map<String, CountryCodeBean> countryCodeMap = new HashMap<>();// 以countryCode为key

    private static Observable<Map<String, CountryCodeBean>> getCountryCodeMap(final Context
                                                                                 context)
    {
        // Observable.just captures the map reference when this method is called, so only calls
        // made after a successful build reuse it; concat subscribes to the build source only if
        // the filter dropped the cached map, and first() stops after one map.
        return Observable.concat(Observable.just(countryCodeMap).filter(new Func1<Map<String,
                CountryCodeBean>, Boolean>()
        {
            @Override
            public Boolean call(Map<String, CountryCodeBean> stringCountryCodeBeanMap)
            {
                return isNotEmptyMap(stringCountryCodeBeanMap);
            }

            public Boolean isNotEmptyMap(Map<String, CountryCodeBean> stringCountryCodeBeanMap)
            {
                return !stringCountryCodeBeanMap.isEmpty();
            }

        }), buildCountryCodeMap(context).doOnNext(new Action1<Map<String, CountryCodeBean>>()
        {
            @Override
            public void call(Map<String, CountryCodeBean> stringCountryCodeBeanMap)
            {
                storeMap(stringCountryCodeBeanMap);
            }

            public void storeMap(Map<String, CountryCodeBean> stringCountryCodeBeanMap)
            {
                // Storing the built map here lets later calls skip rebuilding; an empty map is
                // stored too, but it fails the non-empty filter next time, so the map is rebuilt.
                countryCodeMap = stringCountryCodeBeanMap;
            }

        })).first();
    }

    private static Observable<Map<String,CountryCodeBean>> buildCountryCodeMap(Context context)
    {
        return getCountryCodeBeans(context).map
                (new Func1<List<CountryCodeBean>, Map<String, CountryCodeBean>>()
                {
                    @Override
                    public Map<String, CountryCodeBean> call(List<CountryCodeBean> countryCodeBeans)
                    {
                       return toMap(countryCodeBeans);
                    }

                    public Map<String, CountryCodeBean> toMap(List<CountryCodeBean> countryCodeBeans)
                    {
                        Map<String,CountryCodeBean> temp = new HashMap<String, CountryCodeBean>();
                        // A list that ListUtil reports as empty produces an empty map rather than
                        // an error.
                        if (!ListUtil.isEmpty(countryCodeBeans))
                        {
                            for (CountryCodeBean countryCodeBean:countryCodeBeans)
                            {
                                // Keyed by getCountryCode; if two entries share a code, the later
                                // one in the list overwrites the earlier.
                                temp.put(countryCodeBean.getCountryCode(),countryCodeBean);
                            }
                        }
                        return temp;
                    }
                });
    }


    /**
     * Same caching rule as countryCodeMap, but it holds the parsed list; getCountryCodeBeans is
     * public, so callers that need the full list share this cache.
     */
    private static List<CountryCodeBean> countryCodeList = new ArrayList<>();

    public static Observable<List<CountryCodeBean>> getCountryCodeBeans(final Context context)
    {
        // Same concat-then-first order as getCountryCodeMap: the cached list is emitted when
        // ListUtil reports items; otherwise the asset is read and its list stored.
        return Observable.concat(Observable.just(countryCodeList).filter(new Func1<List<CountryCodeBean>,
                Boolean>()
        {

            @Override
            public Boolean call(List<CountryCodeBean> countryCodeBeans)
            {
                return hasItems(countryCodeBeans);
            }

            public Boolean hasItems(List<CountryCodeBean> countryCodeBeans)
            {
                return ListUtil.isNotEmpty(countryCodeBeans);
            }

        }),
                readCountryCodesFromAssets(context).doOnNext
                        (new Action1<List<CountryCodeBean>>()
                {
                    @Override
                    public void call(List<CountryCodeBean> countryCodeBeans)
                    {
                        storeList(countryCodeBeans);
                    }

                    public void storeList(List<CountryCodeBean> countryCodeBeans)
                    {
                        countryCodeList = countryCodeBeans;
                    }

                })).first();
    }


    private static Observable<List<CountryCodeBean>> readCountryCodesFromAssets(final
                                                                                        Context context)
    {
        return Observable.create(new Observable.OnSubscribe<List<CountryCodeBean>>()
        {
            @Override
            public void call(Subscriber<? super List<CountryCodeBean>> subscriber)
            {
                emit(subscriber);
            }
            public void emit(Subscriber<? super List<CountryCodeBean>> subscriber)
            {
                // The unsubscribe check skips the asset read when no subscriber is listening any
                // more.
                if ((subscriber!=null) &&( !subscriber.isUnsubscribed()))
                {
                    String jsonString = null;
                    try
                    {
                        jsonString = StringTools.decodeStream(context.getResources()
                                .getAssets().open("dwt_countryCode.json"));
                    } catch (IOException e)
                    {
                        // A failed open or read is only logged; jsonString stays null and falls
                        // into the empty branch below.
                        Log.e(TAG, "call: ",e );
                    }
                    if (StringTools.isEmpty(jsonString))
                    {
                        // Completing without onNext leaves the concat in getCountryCodeBeans with
                        // no item, so its first() signals an error rather than emitting an empty
                        // list.
                        subscriber.onCompleted();
                        return;
                    }
                    // The TypeToken keeps the generic List<CountryCodeBean> type that erasure
                    // would otherwise drop, so Gson builds CountryCodeBean elements instead of
                    // plain maps.
                    subscriber.onNext(new Gson().<List<CountryCodeBean>>fromJson(jsonString,new TypeToken<List<CountryCodeBean>>(){}.getType()));
                }

            }
        });
    }



}
