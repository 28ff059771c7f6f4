/*
 * Binds the fragment_settings layout, whose root is a LinearLayout holding the clearRollsButton
 * button and the numSidesTextField edit text: inflate creates the tree and hands its root to bind,
 * which finds both children by ID and wraps them with the root.
 */
package com.brivenor.diceroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.diceroller.R;

public final class FragmentSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button clearRollsButton;
    public final EditText numSidesTextField;

    private FragmentSettingsBinding(LinearLayout rootView, Button clearRollsButton,
                                    EditText numSidesTextField) {
        this.rootView = rootView;
        this.clearRollsButton = clearRollsButton;
        this.numSidesTextField = numSidesTextField;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // The false argument makes inflate return the new root, not parent; attaching is done
        // separately and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentSettingsBinding.bind(root);
    }

    public static FragmentSettingsBinding bind(View rootView) {
        int id;
        // Either lookup returning null breaks out to the error path, which reports the ID last
        // assigned, so clearRollsButton is reported first if both are absent.
        missingId:
        {
            id = R.id.clearRollsButton;
            Button clearRollsButton = ViewBindings.findChildViewById(rootView, id);
            if (clearRollsButton == null) {
                break missingId;
            }

            id = R.id.numSidesTextField;
            EditText numSidesTextField = ViewBindings.findChildViewById(rootView, id);
            if (numSidesTextField == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout, matching the return type of
            // getRoot.
            return new FragmentSettingsBinding((LinearLayout) rootView, clearRollsButton, numSidesTextField);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
