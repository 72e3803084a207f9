// Stand-in for androidx.databinding's MergedDataBinderMapper: a small working replacement that chains mappers, loading the app's mapper by class name.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Asks each of its mappers in turn and returns the first answer. Mappers named by class name are
 * loaded with reflection on first use (so nothing here refers to them at compile time); each
 * mapper's {@link DataBinderMapper#collectDependencies()} are added as well, once per class.
 * A named mapper that cannot be loaded makes every lookup fail with an IllegalStateException.
 */
public class MergedDataBinderMapper extends DataBinderMapper {
    private final List<String> mPendingClassNames;
    private final List<DataBinderMapper> mMappers = new CopyOnWriteArrayList<>();
    private final Set<Class<?>> mAddedClasses = new HashSet<>();

    public MergedDataBinderMapper(String... mapperClassNames) {
        mPendingClassNames = new ArrayList<>(Arrays.asList(mapperClassNames));
    }

    /** Adds a mapper and, recursively, its dependencies; a mapper class is only added once. */
    public synchronized void addMapper(DataBinderMapper mapper) {
        if (mAddedClasses.add(mapper.getClass())) {
            mMappers.add(mapper);
            for (DataBinderMapper dependency : mapper.collectDependencies()) {
                addMapper(dependency);
            }
        }
    }

    private synchronized List<DataBinderMapper> mappers() {
        while (!mPendingClassNames.isEmpty()) {
            String className = mPendingClassNames.get(0);
            DataBinderMapper mapper;
            try {
                Class<?> cls = Class.forName(className, true, MergedDataBinderMapper.class.getClassLoader());
                mapper = cls.asSubclass(DataBinderMapper.class).getDeclaredConstructor().newInstance();
                addMapper(mapper);
            } catch (Exception | LinkageError e) {
                // Left pending, so the next lookup tries again and fails the same clear way.
                throw new IllegalStateException("Data binding: cannot load the mapper " + className
                        + " (is the app's generated DataBinderMapperImpl compiled and on the class"
                        + " path?): " + e, e);
            }
            mPendingClassNames.remove(0);
        }
        return mMappers;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, view, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        for (DataBinderMapper mapper : mappers()) {
            ViewDataBinding binding = mapper.getDataBinder(bindingComponent, views, layoutId);
            if (binding != null) {
                return binding;
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        for (DataBinderMapper mapper : mappers()) {
            int layoutId = mapper.getLayoutId(tag);
            if (layoutId != 0) {
                return layoutId;
            }
        }
        return 0;
    }

    @Override
    public String convertBrIdToString(int id) {
        for (DataBinderMapper mapper : mappers()) {
            String name = mapper.convertBrIdToString(id);
            if (name != null) {
                return name;
            }
        }
        return null;
    }
}
