// Stand-in for the support library's LinearLayoutManager, which no registry here serves:
// RecyclerView's stand-in always lays its rows out in one vertical line.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
