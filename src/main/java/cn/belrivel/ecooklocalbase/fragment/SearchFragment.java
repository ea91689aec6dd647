package cn.belrivel.ecooklocalbase.fragment;

import cn.belrivel.base.base.ui.BaseFragment;

/**
 * 搜索基类
 */
public abstract class SearchFragment extends BaseFragment {
    /**
     * 搜索
     * @param word 字符串
     */
    public abstract void search(String word);
}
