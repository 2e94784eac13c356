/*
 * A CoordinatorLayout behavior that makes a NestedScrollView mirror the scroll position of every
 * NestedScrollView sibling. Every such sibling is declared a dependency, and on each change the
 * child scrolls to the dependency's X and Y offsets.
 */
package com.zalnerex.launcher.common.widget;

import android.support.design.widget.CoordinatorLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;

public class ScrollViewBehavior extends CoordinatorLayout.Behavior<NestedScrollView> {

    public ScrollViewBehavior() {
        super();
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, NestedScrollView child,
                                   View dependency) {
        return dependency instanceof NestedScrollView ? true : false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, NestedScrollView child,
                                          View dependency) {
        child.scrollTo(dependency.getScrollX(), dependency.getScrollY());
        // Returning true reports to CoordinatorLayout that the child was changed.
        return true;
    }
}
