package androidx.databinding;

/**
 * The mapper DataBindingUtil creates (the class the data-binding compiler generates for the app):
 * merges the app's mapper, which brings in its own dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.alrivel.cyrotia.DataBinderMapperImpl());
    }
}
