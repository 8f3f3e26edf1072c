package com.midenia.refactoring.presentation.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewbinding.ViewBinding;

import com.midenia.refactoring.DeepRiverApplication;
import com.midenia.refactoring.di.AppModule;

/**
 * Base of the MVP fragments. The presenter is created in onCreate, the binding in onCreateView,
 * and the presenter gets the fragment's lifecycle calls. Written in Java so that Kotlin callers
 * may read presenter, binding, appModule and lifecycleActivity as properties or through getters.
 */
public abstract class BaseFragmentImpl<P extends BasePresenter, B extends ViewBinding> extends Fragment {

    private P presenter;
    private B binding;

    public abstract P createPresenter(Bundle savedInstanceState);

    public abstract B inflateBinding(LayoutInflater inflater, ViewGroup container);

    public P getPresenter() {
        return presenter;
    }

    public B getBinding() {
        return binding;
    }

    /**
     * The activity this fragment is attached to, or null when it is not attached.
     */
    public FragmentActivity getLifecycleActivity() {
        return getActivity();
    }

    public AppModule getAppModule() {
        return ((DeepRiverApplication) requireContext().getApplicationContext()).getAppModule();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = createPresenter(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
