package com.obsavo.android.logic.setups.swipe;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obsavo.operators.setups.Setup;

/**
 * Only attaches the listener that was given; it starts or ends no refreshing itself.
 */
public class OnSwipeToRefresh<V extends SwipeRefreshLayout> implements Setup<V> {

    /**
     * Callback tworzony podczas konstruowania
     * setup'u i reagujący na wykrycie przez komponent
     * swipe w dół ekranu.
     */
    private SwipeRefreshLayout.OnRefreshListener onRefresh;

    /**
     * Konstruktor wymagający podania callbacka
     * reagującego na wykrycie przez App swipe'a
     * w dół ekranu.
     *
     * @param onRefresh callback wykonywany na wykrycie swipe w dół aplikacji
     */
    public OnSwipeToRefresh(SwipeRefreshLayout.OnRefreshListener onRefresh) {
        this.onRefresh = onRefresh;
    }

    @Override
    public void setup(V content) {
        // Replaces any listener the layout already had.
        content.setOnRefreshListener(onRefresh);
    }

    public static <V extends SwipeRefreshLayout> OnSwipeToRefresh<V> onRefresh(SwipeRefreshLayout.OnRefreshListener executor) {
        return new OnSwipeToRefresh<>(executor);
    }
}
