package com.elvalia.imagefilterlib.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import g.o.c.h_2;

public final class NonSwipeViewPager extends ViewPager {
    public NonSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        h_2.e(context, "context");
        h_2.e(attrs, "attrs");
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        h_2.e(event, "event");
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        h_2.e(event, "event");
        return false;
    }
}
