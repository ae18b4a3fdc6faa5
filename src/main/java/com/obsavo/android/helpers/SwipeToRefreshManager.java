package com.obsavo.android.helpers;

import android.support.v4.widget.SwipeRefreshLayout;

import com.obsavo.operators.fillers.ViewProvider;

/**
 * Pomocnik - menedżer komponentu SwipeRefreshLayout.
 */

public class SwipeToRefreshManager {
    /**
     * Dostarczyciel komponentu reprezentującego
     * element oznaczający wczytywanie danych
     * przez pociągnięcie widoku w dół.
     */
    ViewProvider<? extends SwipeRefreshLayout> swipeProvider;

    /**
     * Konstruktor wymagający przypisania dostarczyciela
     * komponentu SwipeRefreshLayout.
     *
     * @param swipeProvider dostarczyciel komponentu SwipeRefreshLayout
     */
    public SwipeToRefreshManager(ViewProvider<? extends SwipeRefreshLayout> swipeProvider) {
        this.swipeProvider = swipeProvider;
    }

    /**
     * Metoda włączająca wczytywanie danych.
     */
    public void onRefreshStart() {
        // getView() is called on every use, so the provider must return a live layout whenever
        // refreshing changes.
        swipeProvider.getView().setRefreshing(true);
    }

    /**
     * Metoda wyłączająca wczytywanie danych.
     */
    public void onRefreshEnd() {
        // The same rule applies here; this only hides the spinner and cancels no load.
        swipeProvider.getView().setRefreshing(false);
    }
}
