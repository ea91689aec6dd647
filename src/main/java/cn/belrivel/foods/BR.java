/*
 * Integer ids for data-binding variables; DataBinderMapperImpl maps these same numbers back to
 * names.
 */
package cn.belrivel.foods;

public class BR {
  public static final int _all = 0;

  public static final int collectViewModel = 1;

  public static final int detailViewModel = 2;

  public static final int eVideoList = 3;

  public static final int home = 4;

  public static final int viewModel = 5;
}
