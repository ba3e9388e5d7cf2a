/*
 * Builds and drives a two-phase AnimatorSet that interpolates width, height and radius as ints and
 * pushes each value into the shared animatedValues object. createAnimation rebuilds the set only
 * when its five inputs change, and it creates each ValueAnimator through createValueAnimator, so
 * every frame reaches applyAnimatedValue. In the first phase, height and radius move forward while
 * width runs over the whole length a. In the second phase, height and radius return to their start
 * values. d(progress) moves the already-built set to a position by hand instead of starting it.
 */
package com.rd.animation.type;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.animation.AccelerateDecelerateInterpolator;

import d.l.b.c.b.b_2;
import d.l.b.d.a;

public class DropAnimation extends a<AnimatorSet> {

    /**
     * Created once in the constructor and updated in place: width values go to f, height values to
     * d and radius values to e.
     */
    public b_2 animatedValues;
    /**
     * These hold the last inputs given to createAnimation. They start at 0, so a first call with
     * all zeros counts as unchanged and builds nothing.
     */
    public int widthStart;
    public int widthEnd;
    public int heightStart;
    public int heightEnd;
    public int radius;

    public DropAnimation(d.l.b.b.b_2.a listener) {
        super(listener);
        animatedValues = new b_2();
    }

    @Override
    public AnimatorSet a() {
        // Only creates an empty set. createAnimation stores it in c and adds the animators to it.
        AnimatorSet animator = new AnimatorSet();
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        return animator;
    }

    public final ValueAnimator createValueAnimator(
            int start,
            int end,
            long duration,
            final AnimationType type) {

        ValueAnimator valueAnimator = ValueAnimator.ofInt(start, end);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.setDuration(duration);

        // The listener captures type, so each frame sends the current value to the matching setter
        // of animatedValues.
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyAnimatedValue(animation, type);
            }
        });

        return valueAnimator;
    }

    public DropAnimation setDuration(long duration) {
        super.b(duration);
        return this;
    }

    public final boolean isDifferentFrom(int widthStart, int widthEnd, int heightStart, int heightEnd, int radius) {
        if (this.widthStart != widthStart) {
            return true;
        }

        if (this.widthEnd != widthEnd) {
            return true;
        }

        if (this.heightStart != heightStart) {
            return true;
        }

        if (this.heightEnd != heightEnd) {
            return true;
        }

        if (this.radius != radius) {
            return true;
        }

        return false;
    }

    public final void applyAnimatedValue(ValueAnimator animator, AnimationType type) {
        // The cast holds because every animator here comes from ValueAnimator.ofInt, whose
        // animated value is an Integer.
        int value = (int) animator.getAnimatedValue();

        switch (type) {
            case Width:
                animatedValues.f(value);
                break;
            case Height:
                animatedValues.d(value);
                break;
            case Radius:
                animatedValues.e(value);
                break;
        }

        // When b_4 is null the values are still stored, but no call is made.
        if (b_4 != null) {
            b_4.a(animatedValues);
        }
    }

    @Override
    public DropAnimation d(float progress) {
        if (c != null) {
            // Progress is scaled by a to get a play time: progress 0.75 with a = 600 gives 450 ms.
            long playTime = (long) (progress * (float) a);
            boolean reverse = false;

            // Children before the first one whose duration reaches a get the raw play time. After
            // that, each child is offset by its own duration, so with a = 600 and a play time of
            // 450, a 300 ms second-phase animator is set to 150. A negative offset means that
            // child has not started and is skipped, and times past the end are clamped to its
            // duration.
            for (Animator animator: ((AnimatorSet) c).getChildAnimations()) {
                
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                long duration = valueAnimator.getDuration();

                long play = playTime;

                if (reverse) {
                    play -= duration;
                }

                if (play < 0) {
                    continue;
                }

                if (play >= duration) {
                    play = duration;
                }

                if (valueAnimator.getValues() != null && valueAnimator.getValues().length > 0) {
                    valueAnimator.setCurrentPlayTime(play);
                }

                if (!reverse && duration >= a) {
                    reverse = true;
                }
            }
        }
        return this;
    }

    public DropAnimation createAnimation(
            int widthStart,
            int widthEnd,
            int heightStart,
            int heightEnd,
            int radius) {

        // Rebuilding only on changed inputs keeps the existing set. A change made only through
        // setDuration does not rebuild it.
        if (isDifferentFrom(widthStart, widthEnd, heightStart, heightEnd, radius)) {
            c = a();

            this.widthStart = widthStart;
            this.widthEnd = widthEnd;
            this.heightStart = heightStart;
            this.heightEnd = heightEnd;
            this.radius = radius;

            // The int cast truncates: radius 10 gives 6 and radius 12 gives 8.
            int midEndRadius = (int) ((double) radius / 1.5);
            // Both phases take half of a with integer division, so for a = 601 each phase is 300
            // and the width animator runs 1 ms past them.
            long heightReverseDuration = a / 2;
            long heightDuration = a / 2;

            ValueAnimator widthAnim = createValueAnimator(
                    widthStart, widthEnd, a, AnimationType.Width
            );

            ValueAnimator heightAnim = createValueAnimator(
                    heightStart, heightEnd, heightDuration, AnimationType.Height
            );

            ValueAnimator radiusAnim = createValueAnimator(
                    radius, midEndRadius, heightDuration, AnimationType.Radius
            );

            ValueAnimator heightReverseAnim = createValueAnimator(
                    heightEnd, heightStart, heightReverseDuration, AnimationType.Height
            );

            ValueAnimator radiusReverseAnim = createValueAnimator(
                    midEndRadius, radius, heightReverseDuration, AnimationType.Radius
            );

            // heightAnim, radiusAnim and widthAnim start together. Both reverse animators start
            // when heightAnim ends, which makes the second phase follow the first.
            c.play(heightAnim)
                    .with(radiusAnim)
                    .with(widthAnim)
                    .before(heightReverseAnim)
                    .before(radiusReverseAnim);
        }

        return this;
    }

    public enum AnimationType {
        Width,
        Height,
        Radius
    }
}
