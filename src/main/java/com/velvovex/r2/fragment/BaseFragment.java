package com.velvovex.r2.fragment;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * fragment基类定义
 */

public class BaseFragment extends RxFragment
{

}
