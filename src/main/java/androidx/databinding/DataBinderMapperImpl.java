package androidx.databinding;

/**
 * The app's root data binding mapper, which DataBindingUtil loads by this name (the data binding
 * compiler writes it in a Gradle build): it merges the mapper of the app module.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.renvenix.x431.diag.DataBinderMapperImpl());
    }
}
