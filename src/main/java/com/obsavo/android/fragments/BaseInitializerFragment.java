package com.obsavo.android.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavo.android.logic.initializers.InitializerManger;
import com.obsavo.operators.fillers.ViewProvider;

/**
 * A fragment that inflates its layout and, once its activity is created, lets the subclass fill
 * an InitializerManger and runs it.
 */
public abstract class BaseInitializerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment manager adds the view itself.
        return inflater.inflate(getLayoutResourceId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs once the activity is created, so both it and this fragment's view exist for the
        // initializers.
        InitializerManger init = new InitializerManger(savedInstanceState);
        setupInitializer(init, savedInstanceState);
        init.initialize();
    }

    public abstract int getLayoutResourceId();

    public abstract void setupInitializer(InitializerManger init, Bundle savedState);

    /**
     * Finds the view in this fragment's view each time it is asked.
     */
    public <T extends View> ViewProvider<T> view(int id) {
        // getView() is null before onCreateView and after the view is destroyed.
        return () -> getView().findViewById(id);
    }

    /**
     * The host activity as the given type.
     */
    public <T> T getParent(Class<T> clazz) {
        // Throws ClassCastException when the host is another type.
        return clazz.cast(getActivity());
    }
}
