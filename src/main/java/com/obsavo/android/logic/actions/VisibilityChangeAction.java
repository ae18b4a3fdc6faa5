/*
 * Sets a view's visibility from one of three enum values, each holding the matching View constant.
 * The view is fetched from the provider on every execute call, not when the action is built.
 */
package com.obsavo.android.logic.actions;

import android.view.View;

import com.obsavo.operators.actions.ParametrizedAction;
import com.obsavo.operators.fillers.ViewProvider;

/**
 * Sets the visibility of the provided view.
 */
public class VisibilityChangeAction<V extends View> implements ParametrizedAction<VisibilityChangeAction.Visibility> {

    public enum Visibility {
        VISIBLE(View.VISIBLE), INVISIBLE(View.INVISIBLE), GONE(View.GONE);

        private final int value;

        Visibility(int value) {
            this.value = value;
        }
    }

    private final ViewProvider<V> provider;

    public VisibilityChangeAction(ViewProvider<V> provider) {
        this.provider = provider;
    }

    @Override
    public void execute(Visibility param) {
        // A null param throws here, because its value field is read.
        provider.getView().setVisibility(param.value);
    }
}
