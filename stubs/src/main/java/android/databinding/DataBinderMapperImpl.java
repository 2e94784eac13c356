// Stand-in for the app-level mapper the data-binding build generates; merges the app module's mapper and
// the module mappers (each with the mappers it depends on). Found by name, so a module whose classes are
// not built yet is skipped instead of breaking every binding.
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    private static final String[] MAPPERS = {
            "com.zalnerex.launcher.DataBinderMapperImpl",
            "com.zalnerex.launcher.application.DataBinderMapperImpl",
            "com.zalnerex.launcher.control.DataBinderMapperImpl",
            "com.zalnerex.launcher.library.DataBinderMapperImpl",
            "com.zalnerex.launcher.user.DataBinderMapperImpl",
            "com.zalnerex.launcher.usercenter.DataBinderMapperImpl",
    };

    DataBinderMapperImpl() {
        for (String name : MAPPERS) {
            try {
                addMapper((DataBinderMapper) Class.forName(name).newInstance());
            } catch (ReflectiveOperationException | LinkageError e) {
                android.util.Log.w("DataBinding", "mapper not available: " + name);
            }
        }
    }
}
