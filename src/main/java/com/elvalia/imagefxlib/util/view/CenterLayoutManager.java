/*
 * A linear layout manager whose smooth scrolls end with the target item centred in the list rather
 * than just brought into view. Each smoothScrollToPosition call builds a new CenterSmoothScroller,
 * which replaces the usual fit distance with the offset between the two centres.
 */
package com.elvalia.imagefxlib.util.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public final class CenterLayoutManager extends LinearLayoutManager {
  public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void smoothScrollToPosition(RecyclerView recyclerView, final RecyclerView.State state,
      int position) {
    Context context = recyclerView.getContext();
    final RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(context);
    smoothScroller.setTargetPosition(position);
    startSmoothScroll(smoothScroller);
  }

  public static final class CenterSmoothScroller extends LinearSmoothScroller {
    public CenterSmoothScroller(Context context) {
      super(context);
    }

    // Distance that moves the view's center onto the center of the box
    @Override
    public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
        int snapPreference) {
      // Example: box 0 to 1000 and view 1200 to 1400 give 500 - 1300 = -800, moving the view
      // toward the start; halving rounds toward zero, and snapPreference has no effect.
      return boxStart + (boxEnd - boxStart) / 2 - (viewStart + (viewEnd - viewStart) / 2);
    }
  }
}
