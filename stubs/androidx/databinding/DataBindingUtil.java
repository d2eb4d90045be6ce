// Stand-in for androidx.databinding's runtime, which no package registry here serves: only the
// members that this app's bindings call. Written for this project, not taken from the library.
package androidx.databinding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Constructor;

/** Inflates a layout and binds it to the generated {@code <Layout>BindingImpl} class. */
public class DataBindingUtil {

    /**
     * Always null here; the library returns whatever setDefaultComponent stored, null until one is
     * set.
     */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent) {
        return inflate(inflater, layoutId, parent, attachToParent, getDefaultComponent());
    }

    static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId,
            ViewGroup parent, boolean attachToParent, Object component) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(component, view, layoutId);
    }

    public static <T extends ViewDataBinding> T setContentView(Activity activity, int layoutId) {
        activity.setContentView(layoutId);
        ViewGroup content = activity.findViewById(android.R.id.content);
        return bind(getDefaultComponent(), content.getChildAt(0), layoutId);
    }

    /** Finds {@code <package>.databinding.<CamelCaseLayoutName>BindingImpl} for the layout. */
    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(Object component, View root, int layoutId) {
        // Unlike the library's generated mapper, this builds the class name from the layout name:
        // layout activity_main in package p gives p.databinding.ActivityMainBindingImpl.
        String pkg = root.getResources().getResourcePackageName(layoutId);
        StringBuilder name = new StringBuilder(pkg).append(".databinding.");
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) {
                name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
        }
        try {
            Class<?> impl = Class.forName(name.append("BindingImpl").toString());
            Constructor<?> constructor = impl.getConstructor(DataBindingComponent.class, View.class);
            return (T) constructor.newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("No binding for layout " + name, e);
        }
    }
}
