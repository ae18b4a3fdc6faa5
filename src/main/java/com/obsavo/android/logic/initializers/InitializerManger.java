package com.obsavo.android.logic.initializers;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.obsavo.operators.actions.Action;
import com.obsavo.operators.fillers.ViewProvider;
import com.obsavo.operators.setups.Setup;
import com.obsavo.operators.values.ValueProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the steps that set up a screen and runs them in the order added.
 */
public class InitializerManger {

    /**
     * One deferred setup step. Nothing runs until initialize is called.
     */
    public interface Initializer {
        void initialize();
    }

    /**
     * Null on a first creation, set when the screen is restored.
     */
    private final Bundle savedInstanceState;

    private final List<Initializer> initializers = new ArrayList<>();

    public InitializerManger(Bundle savedInstanceState) {
        this.savedInstanceState = savedInstanceState;
    }

    /**
     * Runs the setup on the provided view.
     */
    public <V extends View> InitializerManger add(Setup<? super V> setup, ViewProvider<V> provider) {
        // The provider is asked only when the step runs, not when it is added.
        return add(() -> setup.setup(provider.getView()));
    }

    /**
     * Steps run in the order they were added. Adding the same step twice runs it twice.
     */
    public InitializerManger add(Initializer initializer) {
        initializers.add(initializer);
        return this;
    }

    public InitializerManger addAction(Action action) {
        return add(action::execute);
    }

    /**
     * The action runs only on a first creation, not on a restore.
     */
    public InitializerManger addSingleAction(Action action) {
        // Decided when the step is added, from the bundle given to the constructor, not when
        // initialize runs.
        if (savedInstanceState == null) {
            addAction(action);
        }
        return this;
    }

    public InitializerManger addOnClick(Action action, ViewProvider<? extends View> provider) {
        // Set when initialize runs, replacing any earlier click listener on that view. The action
        // runs on every click.
        return add(() -> provider.getView().setOnClickListener(v -> action.execute()));
    }

    /**
     * Puts the created fragment in the container unless a fragment with that tag is already there
     * (e.g. restored by the fragment manager).
     */
    public InitializerManger addFragment(FragmentManager fragmentManager, int containerId,
                                         ValueProvider<? extends Fragment> creator, String tag) {
        return add(() -> {
            // The creator is asked only when no fragment has the tag, so no fragment is built and
            // then thrown away.
            if (fragmentManager.findFragmentByTag(tag) == null) {
                fragmentManager.beginTransaction()
                        .replace(containerId, creator.getValue(), tag)
                        .commit();
            }
        });
    }

    /**
     * Runs every step on each call, so a second call repeats them all, single actions included.
     */
    public void initialize() {
        for (Initializer initializer : initializers) {
            initializer.initialize();
        }
    }
}
