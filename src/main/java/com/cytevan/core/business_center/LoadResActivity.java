/*
 * A start screen that installs MultiDex on a background task, asks the application to finish its
 * setup, and then closes itself. Completion is kept in a multi-process shared-preferences flag and
 * announced by a broadcast, so the screen can be closed either by its own task or by any caller of
 * closeLoadResActivity. onCreate clears the flag and registers the receiver before it starts the
 * task. onDestroy unregisters the receiver, drops any pending close and ends the whole process.
 */
package com.cytevan.core.business_center;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.multidex.MultiDex;

public class LoadResActivity extends Activity {
    public final static String START_FINISH = "START_FINISH";
    public final static String BROADCAST_ACTION_CLOSE_ACTIVITY = "cytevan.broadcast.action.close_activity";
    private long exitTime = 0;
    Handler handler;

    /**
     * Posted 1.5 s after the install task ends, if no close was recorded by then. It records the
     * close and broadcasts it, and this activity's own receiver then finishes the screen.
     */
    Runnable finishRun = new Runnable() {
        @Override
        public void run() {
            closeLoadResActivity(getApplicationContext());
        }
    };
    /**
     * Sets the flag before broadcasting, so anything that reacts to the broadcast by calling
     * isFinish already sees true.
     */
    public static void closeLoadResActivity(Context context) {
        LoadResActivity.startFinish(context,true);
        Log.d("loadDex","isFinish"+LoadResActivity.isFinish(context));
        context.sendBroadcast(new Intent(LoadResActivity.BROADCAST_ACTION_CLOSE_ACTIVITY));
    }
    /**
     * Reads from a preferences file named after the broadcast action, in MODE_MULTI_PROCESS so
     * writes from another process are picked up. It is false when nothing has been stored.
     */
    public static boolean isFinish(Context context){
        return   context.getSharedPreferences("cytevan.broadcast.action.close_activity", MODE_MULTI_PROCESS).getBoolean(START_FINISH, false);
    }
    public static void startFinish(Context context,boolean isFinish){
        // commit writes synchronously, so the flag is stored before closeLoadResActivity sends its
        // broadcast.
        context.getSharedPreferences("cytevan.broadcast.action.close_activity", MODE_MULTI_PROCESS).edit().putBoolean(START_FINISH,isFinish).commit();
    }
    /**
     * Finishes with the empty transition whenever the close action arrives, whoever sent it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
            overridePendingTransition(R.anim.null_anim, R.anim.null_anim);

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
        setContentView(R.layout.loadres_main);
        handler = new Handler();
        // Clearing the flag keeps a true value left from an earlier run from closing this screen
        // as soon as the task ends.
        startFinish(getApplicationContext(),false);
        registerReceiver(broadcastReceiver, new IntentFilter(BROADCAST_ACTION_CLOSE_ACTIVITY));
        new DexInstallTask().execute();
        System.out.println("loadDex:"+"Start");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);
        // Removing the callback keeps finishRun from firing after destruction. System.exit then
        // ends the whole process, not only this screen.
        handler.removeCallbacks(finishRun);
        System.exit(0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A second Back press within 2000 ms of the first finishes the activity. Otherwise a toast
        // asks for another press and the time is recorded. The key is consumed in both cases.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if((System.currentTimeMillis()-exitTime) > 2000){
                Toast.makeText(getApplicationContext(), "再按一次返回键,可直接退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs MultiDex.install and then the app's installFinish off the main thread. Any exception is
     * only logged, and onPostExecute runs either way.
     */
    class DexInstallTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                MultiDex.install(getApplication());
                ((BusinessApp)getApplication()).installFinish(getApplication());

            } catch (Exception e) {
                System.out.println("loadDex:"+"Error" + e.getLocalizedMessage());

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            System.out.println("loadDex:"+"get install finish");

            // If a close was already recorded, the screen finishes at once; otherwise it waits 1.5
            // s and closes through finishRun.
            if (isFinish(getApplicationContext())) {
                finish();
                overridePendingTransition(R.anim.null_anim, R.anim.null_anim);
            } else {
                handler.postDelayed(finishRun, 1500);
            }


        }
    }


}
