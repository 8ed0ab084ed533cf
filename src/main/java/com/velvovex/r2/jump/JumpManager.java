/*
 * Routes a JumpBean to the first handler that claims it. consumeJumpInfo gets a fresh handler list
 * from createJumpList, streams it item by item, keeps only handlers whose intercept returns true,
 * takes the first of those and calls its consumeJump. No scheduler is applied, so the whole chain
 * runs synchronously on the calling thread. Failures inside the chosen handler are logged rather
 * than thrown to the caller.
 */
package com.velvovex.r2.jump;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.velvovex.r2.rx.SimpleAction;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

public class JumpManager
{
    private static final String TAG = "JumpManager";

    private JumpManager()
    {
    }

    /**
     * Prefix shared by every handler's identifyUrl; a JumpBean url must start with this root plus
     * a handler path to be claimed.
     */
    public static final String JUMPURL_ROOT = "jump.app.example";

    private static JumpManager instance;

    /**
     * Lazy singleton; synchronized so that concurrent first calls still create only one instance.
     */
    public synchronized static JumpManager getInstance()
    {
        if (null == instance) {
            instance = new JumpManager();
        }
        return instance;
    }

    /**
     * defer rebuilds the list on every subscription, so each consumeJumpInfo call gets new handler
     * objects. List order is priority order, because the filter below keeps the first match.
     */
    public Observable<List<JumpInterface>> createJumpList()
    {
        return Observable.defer(new Func0<Observable<List<JumpInterface>>>()
        {
            @Override
            public Observable<List<JumpInterface>> call()
            {
                return buildJumpList();
            }

            public Observable<List<JumpInterface>> buildJumpList()
            {
                List<JumpInterface> jumpInterfaceList = new ArrayList<>();
                jumpInterfaceList.add(new JumpToRestartBindDwt());
                jumpInterfaceList.add(new JumpToRestartBindMjb());
                jumpInterfaceList.add(new JumpToRestartLogin());
                return Observable.just(jumpInterfaceList);
            }
        });
    }

    public void consumeJumpInfo(final Activity activity, final Context context,
            final JumpBean jumpBean)
    {
        createJumpList().flatMap(new Func1<List<JumpInterface>, Observable<JumpInterface>>()
        {
            @Override
            public Observable<JumpInterface> call(List<JumpInterface> jumpInterfaceList)
            {
                return toJumpStream(jumpInterfaceList);
            }

            public Observable<JumpInterface> toJumpStream(List<JumpInterface> jumpInterfaceList)
            {
                return Observable.from(jumpInterfaceList);
            }
        }).filter(new Func1<JumpInterface, Boolean>()
        {
            @Override
            public Boolean call(JumpInterface jumpInterface)
            {
                return shouldConsume(jumpInterface);
            }

            public Boolean shouldConsume(JumpInterface jumpInterface)
            {
                return jumpInterface.intercept(activity, context, jumpBean);
            }
        }).first().subscribe(new SimpleAction()
        {
            @Override
            public void onNext(Object value)
            {
                consume((JumpInterface) value);
            }

            public void consume(JumpInterface jumpInterface)
            {
                // Logging and dispatch are guarded separately, so a failing log line cannot stop
                // consumeJump, and an exception from the handler, such as a payload that is not a
                // LoginConfig, is only logged.
                try {
                    Log.i(TAG, "onNext: " + jumpInterface.getClass().getName());
                } catch (Exception throwable) {
                    Log.e(TAG, "call: ", throwable);
                }
                try {
                    jumpInterface.consumeJump(activity, context, jumpBean);
                } catch (Exception e) {
                    Log.e(TAG, "onNext: ", e);
                }
            }
        });
    }
}
