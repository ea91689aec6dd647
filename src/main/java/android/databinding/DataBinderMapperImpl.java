package android.databinding;

/**
 * The app's mapper, which DataBindingUtil creates: the app module's mapper and, through its
 * dependencies, those of every module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  /**
   * Package-private is enough, because DataBindingUtil is in this same package.
   */
  DataBinderMapperImpl() {
    addMapper(new cn.belrivel.foods.DataBinderMapperImpl());
  }
}
