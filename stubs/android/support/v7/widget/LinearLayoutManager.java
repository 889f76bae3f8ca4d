// Stand-in for android.support.v7.widget.LinearLayoutManager (recyclerview-v7, not served by any registry):
// the vertical layout; RecyclerView stacks its rows top to bottom once this is set.
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public LinearLayoutManager(Context context) {
    }
}
