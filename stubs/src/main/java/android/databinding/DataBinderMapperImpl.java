// Stand-in for the app-level mapper the data-binding build generates; merges the app module's mapper
// with every module mapper it depends on.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.zalnerex.launcher.DataBinderMapperImpl());
    }
}
