/*
 * Linear layout manager whose smooth scrolling brings the target item to the middle of the list
 * instead of the nearest edge.
 */
package com.elvalia.imagefitlib.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterLayoutManager extends LinearLayoutManager {

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Each call creates a new centering scroller bound to the RecyclerView's context and starts it
     * toward position.
     */
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        final Context recyclerViewContext = recyclerView.getContext();
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerViewContext);
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    /**
     * Smooth scroller that centers the target view in the visible area.
     */
    public static final class CenterSmoothScroller extends LinearSmoothScroller {

        /**
         * Constructor.
         *
         * @param context context of the recycler view.
         */
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * Returns the shift that moves the view's center onto the box's center, ignoring
         * snapPreference. For a box 0..1000 and a view 100..300 it gives 500 - 200 = 300. The
         * halves use integer division, so odd sizes round toward zero.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }
    }

}
