package com.framework.base;

/**
 * ViewPager下的Fragment
 */
public abstract class BasePagerFragment extends BaseFragment {

    /**
     * 获取对应标签图标资源
     *
     * @return int
     */
    public abstract int getIcon();

}
