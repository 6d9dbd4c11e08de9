package com.framework.base;

/**
 * 标签页中的Fragment (one page of a BaseTabFragment).
 */
public abstract class BaseMenuFragment extends BaseFragment {
}
