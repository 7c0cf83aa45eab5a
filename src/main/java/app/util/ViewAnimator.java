/*
 * Shows and hides Views with alpha fades or a circular reveal. Visibility changes at the point
 * each effect needs: before a fade-in or a show starts, and in an end listener once a fade-out or
 * a hide finishes. toggleReveal picks circularShow or circularHide from the target's current
 * visibility.
 */
package app.util;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewAnimationUtils;

public class ViewAnimator {

    public static void fadeIn(View view, long duration) {
        // The view is made visible before animating, since an alpha change on a GONE or INVISIBLE
        // view shows nothing.
        view.setVisibility(View.VISIBLE);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 0, 1f).setDuration(duration);
        alphaAnimator.start();
    }

    public static void fadeOut(final View view, long duration) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(duration);
        alphaAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                // With alpha back at 1, a later plain setVisibility(VISIBLE) shows the view fully
                // instead of at alpha 0.
                view.setAlpha(1f); //确保视图隐藏后，其 alpha 保持原样（1f）
            }
        });
        alphaAnimator.start();
    }

    public static void toggleReveal(View btn, View target, long duration) {
        // Only VISIBLE counts as shown; INVISIBLE and GONE both lead to circularShow.
        if (target.getVisibility() == View.VISIBLE) {
            circularHide(btn, target, duration);
        } else {
            circularShow(btn, target, duration);
        }
    }

    public static void circularHide(View btn, final View target, long duration) {
        int posion[] = new int[2];
        btn.getLocationInSurface(posion);
        // The centre is btn's midpoint taken from getLeft and getTop, which are relative to btn's
        // parent, and it is used as a point in target's coordinates. The start radius is target's
        // diagonal; for example, 300x400 gives 500, which covers the whole target from any point
        // inside it.
        Animator anim = ViewAnimationUtils.createCircularReveal(
            target,
            btn.getLeft() + btn.getWidth() / 2,
            btn.getTop() + btn.getHeight() / 2,
            (int) Math.hypot(target.getWidth(), target.getHeight()),
            0);
        anim.setDuration(duration);
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}
            @Override
            public void onAnimationRepeat(Animator animation) {}
            @Override
            public void onAnimationCancel(Animator animation) {}
            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE is set only at the end, so the shrinking circle stays visible for the full
                // duration.
                target.setVisibility(View.GONE);
            }
        });
        anim.start();
    }

    public static void circularShow(View btn, View target, long duration) {
        int posion[] = new int[2];
        btn.getLocationInWindow(posion);
        int cx = btn.getLeft() + btn.getWidth() / 2;
        int cy = btn.getTop() + btn.getHeight() / 2;
        int r = (int) Math.hypot(target.getWidth(), target.getHeight());

        // Visibility is set before the reveal starts, because the circle grows from radius 0 over
        // a view that must already be drawn.
        target.setVisibility(View.VISIBLE);

        Animator animator = ViewAnimationUtils
            .createCircularReveal(target, cx, cy, 0, r)
            .setDuration(duration);
        animator.start();
    }

}
