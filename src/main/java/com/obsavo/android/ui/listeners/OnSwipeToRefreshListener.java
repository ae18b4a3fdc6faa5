/*
 * Binds an action to a SwipeRefreshLayout by registering, at construction, a refresh listener that
 * runs the action on each pull-to-refresh.
 */
package com.obsavo.android.ui.listeners;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obsavo.operators.actions.Action;

/**
 * Listen for swipeToRefresh events
 */

public class OnSwipeToRefreshListener<I, T extends SwipeRefreshLayout> {

    public OnSwipeToRefreshListener(T view, Action action) {
        // Registering replaces any refresh listener the view already had.
        view.setOnRefreshListener(
                createOnRefreshListener(action));
    }

    private SwipeRefreshLayout.OnRefreshListener createOnRefreshListener(Action action) {
        return new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                action.execute();
            }
        };
    }
}
