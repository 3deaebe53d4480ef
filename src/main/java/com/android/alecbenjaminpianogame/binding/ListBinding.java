/*
 * Holder for a list screen: a RecyclerView, a header with an image and a title, and a banner area,
 * looked up once when the binding is built. The banner layout is a RelativeLayout, so it can serve
 * as the ViewGroup container for BaseAdActivity.createBanner. With no bound variables, rebinding
 * only resets the dirty flag.
 */
package com.android.alecbenjaminpianogame.binding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appmusic.alecbenjaminpianogame.R;

public class ListBinding extends ViewDataBinding {

    private static final IncludedLayouts includes =  null;

    /**
     * The number stored for each id is its index in the bindings array; slot 0 holds the root.
     */
    private static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.list, 1);
        viewsWithIds.put(R.id.header, 2);
        viewsWithIds.put(R.id.image, 3);
        viewsWithIds.put(R.id.title, 4);
        viewsWithIds.put(R.id.banner, 5);
    }

    public final RelativeLayout bannerLayout;
    public final LinearLayout headerLayout;
    public final ImageView imageView;
    public final RecyclerView recyclerList;
    private final RelativeLayout rootLayout;
    public final TextView titleView;
    private long dirtyFlags = -1L;

    public ListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 6 covers the root and five ids; raise it when adding an id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, includes, viewsWithIds);

        this.bannerLayout = (RelativeLayout)bindings[5];
        this.headerLayout = (LinearLayout)bindings[2];
        this.imageView = (ImageView)bindings[3];
        this.recyclerList = (RecyclerView)bindings[1];
        this.rootLayout = (RelativeLayout)bindings[0];
        // Clearing the root tag leaves it free for setRootTag below.
        this.rootLayout.setTag(null);
        this.titleView = (TextView)bindings[4];

        this.setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty()
    {
        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0L;
        }
    }
}
