package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil loads by name (the build plugin writes it): it merges
 * the mappers of the modules whose layouts are in the app.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.elvalia.dialogslib.DataBinderMapperImpl());
        addMapper(new com.elvalia.maskeditlib.DataBinderMapperImpl());
        addMapper(new net.elvalia.marketlibrary.DataBinderMapperImpl());
        addMapper(new net.elvalia.stickerkeyboardlib.DataBinderMapperImpl());
        addMapper(new com.elvalia.loopplib.DataBinderMapperImpl());
    }
}
