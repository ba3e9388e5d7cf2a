/*
 * A LinearLayoutManager whose smooth scrolls stop with the target item centred in the RecyclerView
 * rather than at an edge. smoothScrollToPosition builds a CenteringSmoothScroller, points it at
 * the position and starts it. The scroller's calculateDtToFit ignores the snap preference and
 * returns the gap between the two midpoints.
 */
package com.elvalia.loopplib.util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * CenterLayoutManager smooth scrolls the target item to the center
 */
public final class CenterLayoutManager extends LinearLayoutManager {

    /**
     * CenteringSmoothScroller aligns the center of the target view with the center of the parent
     */
    public final static class CenteringSmoothScroller extends LinearSmoothScroller {

        @Override
        public int calculateDtToFit(
                int viewStart,
                int viewEnd,
                int boxStart,
                int boxEnd,
                int snapPreference) {

            // Example: box 0 to 1000 and view 100 to 300 give 500 minus 200, so 300, the move that
            // puts the view's centre at 500.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        public CenteringSmoothScroller(Context context) {
            super(context);
        }
    }


    @Override
    public void smoothScrollToPosition(
            RecyclerView recyclerView,
            RecyclerView.State state,
            int position) {
        // A new scroller is built for each call, since its target position is set once per scroll.
        CenteringSmoothScroller smoothScroller = new CenteringSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
