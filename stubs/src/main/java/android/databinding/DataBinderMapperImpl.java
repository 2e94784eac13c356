// Stand-in for the app-level mapper the data-binding build generates; merges the app module's mapper
// (and through it every module mapper it depends on). Found by name so the runtime builds without it.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        try {
            addMapper((DataBinderMapper) Class.forName("com.zalnerex.launcher.DataBinderMapperImpl").newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("app data binder mapper missing", e);
        }
    }
}
