/*
 * Gives fragments a fixed creation order: onCreateView inflates through createView, stores the
 * result in rootView, and then calls initView on it. Subclasses therefore only supply layout
 * inflation and view setup.
 */
package com.zalroria.step.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.presenter.FragmentPresenter;

public abstract class BaseFragment extends Fragment {
    public View rootView;

    public abstract View createView(LayoutInflater layoutInflater, ViewGroup viewGroup);

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = createView(layoutInflater, viewGroup);
        initView(this.rootView);
        return this.rootView;
    }

    public abstract void initView(View view);

    public FragmentPresenter presenter;
}
