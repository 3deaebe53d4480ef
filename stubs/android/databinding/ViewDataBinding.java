// Stand-in for the data binding runtime, which no registry here serves: the base of the
// generated bindings, with the view lookup they are built from.
package android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewDataBinding {

    protected static class IncludedLayouts {
    }

    protected ViewDataBinding(DataBindingComponent bindingComponent, View root, int localFieldCount) {
    }

    /** The root goes at 0, each view whose id is in viewsWithIds at its index. */
    protected static Object[] mapBindings(DataBindingComponent bindingComponent, View root, int numBindings,
                                          IncludedLayouts includes, SparseIntArray viewsWithIds) {
        Object[] bindings = new Object[numBindings];
        mapViews(root, bindings, viewsWithIds);
        bindings[0] = root;
        return bindings;
    }

    private static void mapViews(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        int index = viewsWithIds.get(view.getId(), 0);
        if (index > 0) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapViews(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    protected void setRootTag(View view) {
        view.setTag(this);
    }

    /**
     * This binds at once, but the real runtime schedules the rebind for the next frame.
     */
    protected void requestRebind() {
        executeBindings();
    }

    public abstract boolean hasPendingBindings();

    protected abstract void executeBindings();
}
