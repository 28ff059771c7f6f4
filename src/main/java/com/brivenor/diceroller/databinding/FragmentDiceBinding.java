/*
 * Binds the fragment_dice layout: inflate builds the tree, detached unless asked to attach, and
 * bind looks up four text views, the roll button and the settings image button by ID and returns
 * them together with the root. Lookups run in a fixed order, and the first one that comes back
 * null ends binding with an exception carrying that view's resource name, so a binding object
 * exists only when all six views were found.
 */
package com.brivenor.diceroller.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.brivenor.diceroller.R;

public final class FragmentDiceBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final TextView currentRollText;
    public final TextView dieSizeText;
    public final TextView numRollsText;
    public final TextView prevRollText;
    public final Button rollDiceButton;
    public final ImageButton settingsButton;

    private FragmentDiceBinding(ConstraintLayout rootView, TextView currentRollText,
                                TextView dieSizeText, TextView numRollsText, TextView prevRollText,
                                Button rollDiceButton, ImageButton settingsButton) {
        this.rootView = rootView;
        this.currentRollText = currentRollText;
        this.dieSizeText = dieSizeText;
        this.numRollsText = numRollsText;
        this.prevRollText = prevRollText;
        this.rollDiceButton = rollDiceButton;
        this.settingsButton = settingsButton;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static FragmentDiceBinding inflate(LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    public static FragmentDiceBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Passing false keeps inflate returning the layout root; the root is added to parent by
        // hand only afterwards, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_dice, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return FragmentDiceBinding.bind(root);
    }

    public static FragmentDiceBinding bind(View rootView) {
        // id is updated before every lookup so that, after a break, it names the view that was
        // missing.
        int id;
        missingId:
        {
            id = R.id.currentRollText;
            // The assignment assumes the layout declares this ID on a TextView; a different widget
            // type throws ClassCastException instead of the missing-view error.
            TextView currentRollText = ViewBindings.findChildViewById(rootView, id);
            if (currentRollText == null) {
                break missingId;
            }

            id = R.id.dieSizeText;
            TextView dieSizeText = ViewBindings.findChildViewById(rootView, id);
            if (dieSizeText == null) {
                break missingId;
            }

            id = R.id.numRollsText;
            TextView numRollsText = ViewBindings.findChildViewById(rootView, id);
            if (numRollsText == null) {
                break missingId;
            }

            id = R.id.prevRollText;
            TextView prevRollText = ViewBindings.findChildViewById(rootView, id);
            if (prevRollText == null) {
                break missingId;
            }

            id = R.id.rollDiceButton;
            Button rollDiceButton = ViewBindings.findChildViewById(rootView, id);
            if (rollDiceButton == null) {
                break missingId;
            }

            id = R.id.settingsButton;
            ImageButton settingsButton = ViewBindings.findChildViewById(rootView, id);
            if (settingsButton == null) {
                break missingId;
            }

            // The root cast assumes the layout's top element is a ConstraintLayout; any other root
            // type throws ClassCastException here.
            return new FragmentDiceBinding((ConstraintLayout) rootView, currentRollText, dieSizeText,
                    numRollsText, prevRollText, rollDiceButton, settingsButton);
        }
        // getResourceName turns the numeric ID into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
