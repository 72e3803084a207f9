// Stand-in for androidx.databinding's MergedDataBinderMapper: a small working replacement that
// loads the app's mapper by class name and asks it and its dependencies in turn.
package androidx.databinding;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the app's mapper and the mappers its {@link DataBinderMapper#collectDependencies()} names in
 * turn and returns the first answer. The app's mapper is loaded by class name on first use (so
 * nothing here refers to it at compile time); if it cannot be loaded, every lookup fails with an
 * IllegalStateException.
 */
public class MergedDataBinderMapper extends DataBinderMapper {
    private final String appMapperClass;
    private List<DataBinderMapper> mappers;

    MergedDataBinderMapper(String appMapperClass) {
        this.appMapperClass = appMapperClass;
    }

    private synchronized List<DataBinderMapper> mappers() {
        if (mappers == null) {
            DataBinderMapper appMapper;
            try {
                appMapper = Class.forName(appMapperClass).asSubclass(DataBinderMapper.class)
                        .getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Data binding: cannot load the mapper "
                        + appMapperClass, e);
            }
            List<DataBinderMapper> all = new ArrayList<>();
            all.add(appMapper);
            // Only direct dependencies are added, with no duplicate check, while androidx adds
            // mappers recursively and skips a mapper class it already holds.
            all.addAll(appMapper.collectDependencies());
            mappers = all;
        }
        return mappers;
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
