/*
 * Integer ids for data-binding variable names, which DataBinderMapperImpl maps back to strings;
 * each value must stay unique.
 */
package cn.belrivel.enews;

/**
 * enews 模块的 DataBinding bindName 总表 严禁重名
 */
public class BR {
    public static final int _all = 0;
    public static final int collectViewModel = 1;
    public static final int detailViewModel = 2;
    public static final int eVideoList = 3;
    public static final int home = 4;
    public static final int viewModel = 5;
}
