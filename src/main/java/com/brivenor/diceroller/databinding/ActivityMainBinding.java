/*
 * Binds the activity_main layout: inflate builds the view tree, and bind finds the navigation host
 * container and the toolbar under its root by ID, keeping them in final fields next to the root
 * that getRoot returns. A missing child makes bind throw instead of returning a partial binding.
 */
package com.brivenor.diceroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.brivenor.diceroller.R;

public final class ActivityMainBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final FragmentContainerView mainNavHost;
    public final MaterialToolbar materialToolbar;

    private ActivityMainBinding(ConstraintLayout rootView, FragmentContainerView mainNavHost,
                                MaterialToolbar materialToolbar) {
        this.rootView = rootView;
        this.mainNavHost = mainNavHost;
        this.materialToolbar = materialToolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Inflating with false always returns the layout root itself rather than the parent; when
        // attachToParent is true the parent must be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ActivityMainBinding.bind(root);
    }

    public static ActivityMainBinding bind(View rootView) {
        int id;
        // The labelled block lets each failed lookup jump to the shared error path while id still
        // holds the ID that was not found; checks run in order, so the first missing view is the
        // one reported.
        missingId:
        {
            id = R.id.mainNavHost;
            FragmentContainerView mainNavHost = ViewBindings.findChildViewById(rootView, id);
            if (mainNavHost == null) {
                break missingId;
            }

            id = R.id.materialToolbar;
            MaterialToolbar materialToolbar = ViewBindings.findChildViewById(rootView, id);
            if (materialToolbar == null) {
                break missingId;
            }

            return new ActivityMainBinding((ConstraintLayout) rootView, mainNavHost, materialToolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
