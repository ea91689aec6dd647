package com.dalletia.base.view;

/**
 * Binding variable ids of this module; the values are the app-wide ones (0 is every variable).
 */
public class BR {
  public static final int _all = 0;

  /**
   * DataBinderMapperImpl maps this id to its name, so changing one without the other breaks that
   * lookup.
   */
  public static final int viewModel = 5;
}
