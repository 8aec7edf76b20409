package androidx.databinding;

/**
 * The mapper DataBindingUtil loads by this name (the data binding compiler would generate it):
 * the app's mapper, which brings in the library adapters' mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.syrivik.qbonos.DataBinderMapperImpl());
    }
}
