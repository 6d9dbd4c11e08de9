package com.framework.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base fragment for BaseActivity's container. Subclasses inflate their view in onCreateView;
 * initData runs from onCreate and initView once the view exists. While started, the fragment is
 * the one that handles the back key first.
 */
public abstract class BaseFragment extends Fragment implements BackHandledInterface {

    /**
     * 标题资源id, 0 when there is none.
     */
    public abstract int getTitle();

    public abstract void initData(Bundle savedInstanceState);

    public abstract void initView(View view, Bundle savedInstanceState);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData runs before any view exists, so it must not touch views. The saved state is
        // null on a first creation.
        super.onCreate(savedInstanceState);
        initData(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs each time a view is created for this fragment, for example again after a
        // detached fragment is attached.
        initView(view, savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Activity activity = getActivity();
        // Only a BaseActivity is told that this fragment now takes the back key first. Any other
        // host is left alone.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).setSelectedFragment(this);
        }
    }

    /**
     * 返回键处理, false lets the activity handle it.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
