/*
 * Merged mapper whose only source is the app's generated mapper, added once in the package-private
 * constructor.
 */
package androidx.databinding;

/**
 * The app's join to the data binding runtime: DataBindingUtil finds the app's bindings through
 * AppDataBinderMapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {

    DataBinderMapperImpl() {
        addMapper(new app.binding.AppDataBinderMapper());
    }
}
