/*
 * Registers the app's own generated binding mapper, so lookups through the merged mapper reach
 * this app's layouts.
 */
package androidx.databinding;

/**
 * The app's merged mapper, which the Android build generates per app and DataBindingUtil loads by
 * this name; it hands on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new pomelo.fruit.watermelon.DataBinderMapperImpl());
  }
}
