// Stand-in for the AndroidSwipeLayout library (daimajia): keeps a RecyclerView's swipe rows in step; a row bound
// to another item shows closed.
package com.daimajia.swipe.implments;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.daimajia.swipe.SwipeLayout;

public class SwipeItemRecyclerMangerImpl {

    public SwipeItemRecyclerMangerImpl(RecyclerView.Adapter adapter) {
    }

    public void bindView(View view, int position) {
        if (view instanceof SwipeLayout) {
            ((SwipeLayout) view).close();
        }
    }
}
