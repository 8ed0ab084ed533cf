package com.cytevan.activity.test.mvp.presenter;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.cytevan.activity.test.mvp.ui.view.view.ViewImpl;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A screen whose view is the ViewImpl named by its type argument (e.g.
 * {@code TestActivity extends ActivityPresenter<TestView>}): the view is made and shown in
 * onCreate, then initData runs; the view is destroyed with the screen.
 */
public abstract class ActivityPresenter<T extends ViewImpl> extends AppCompatActivity {

    protected T view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            view = getViewClass().newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("cannot create the view of " + getClass().getName(), e);
        }
        view.create(getLayoutInflater(), null);
        setContentView(view.getRootView());
        initData();
    }

    protected void initData() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (view != null) {
            view.destroy();
            view = null;
        }
    }

    @SuppressWarnings("unchecked")
    private Class<T> getViewClass() {
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        return (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
    }
}
