// Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime is not served by the registry).
package androidx.databinding;

/**
 * The root mapper that DataBindingUtil asks. It holds the app module's mapper, which names the
 * framework, fenvenex and base-adapters mappers as its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new tw.net.zalratec.m.openpoint.DataBinderMapperImpl());
    }
}
