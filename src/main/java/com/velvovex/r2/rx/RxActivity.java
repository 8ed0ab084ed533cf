/*
 * Turns startActivityForResult into an Observable. A headless fragment is added under a tag built
 * from the request code. The fragment launches the intent once in onCreate, and when the result
 * arrives it removes itself, emits one ActivityBackWrapper and completes. The subject is a
 * PublishSubject, so the caller must subscribe to the returned Observable before the result
 * arrives; anything emitted earlier is not replayed.
 */
package com.velvovex.r2.rx;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * startActivityForResult 的 Observable 形式：结果以 ActivityBackWrapper 发出一次后结束。
 * 通过一个不显示界面的 fragment 发起请求并接收结果。
 */
public class RxActivity {

    public static Observable<ActivityBackWrapper> startActivityForResult(FragmentActivity activity, Intent intent, int requestCode) {
        ResultFragment fragment = new ResultFragment();
        Bundle args = new Bundle();
        args.putParcelable(ResultFragment.INTENT_KEY, intent);
        args.putInt(ResultFragment.REQUEST_KEY, requestCode);
        fragment.setArguments(args);
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.beginTransaction().add(fragment, ResultFragment.TAG + requestCode).commitAllowingStateLoss();
        // Runs the add at once, so onCreate, and with it the launch, happens before this method
        // returns the Observable.
        fragmentManager.executePendingTransactions();
        return fragment.result;
    }

    public static class ResultFragment extends Fragment {
        static final String TAG = "RxActivityResult";
        static final String INTENT_KEY = "INTENT_KEY";
        static final String REQUEST_KEY = "REQUEST_KEY";
        static final String STARTED_KEY = "STARTED_KEY";
        final PublishSubject<ActivityBackWrapper> result = PublishSubject.create();
        private boolean started;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (savedInstanceState != null) {
                // The restored flag stops a recreated fragment from launching the intent a second
                // time.
                started = savedInstanceState.getBoolean(STARTED_KEY, started);
            }
            // Arguments are required to launch; without them the fragment waits and emits nothing.
            if (!started && getArguments() != null) {
                started = true;
                Intent intent = getArguments().getParcelable(INTENT_KEY);
                startActivityForResult(intent, getArguments().getInt(REQUEST_KEY));
            }
        }

        @Override
        public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            outState.putBoolean(STARTED_KEY, started);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Null once the fragment is detached; removal is then skipped but the result is still
            // emitted.
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
            result.onNext(new ActivityBackWrapper(data, requestCode, resultCode));
            result.onCompleted();
        }
    }
}
