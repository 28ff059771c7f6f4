/*
 * Lets the user edit the die's side count and clear past rolls through a DiceRollViewModel scoped
 * to the host activity. onCreateView inflates the binding and attaches one text watcher that sends
 * each edit to the view model. onCreate starts a uiState collector that, while started, copies the
 * side count back into the field. That collector uses binding, so it depends on onCreateView
 * having run before the fragment reaches STARTED.
 */
package com.brivenor.diceroller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brivenor.diceroller.databinding.FragmentSettingsBinding
import kotlinx.coroutines.launch

class SettingsFragment : Fragment() {
    /**
     * Set only in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSettingsBinding
    private val diceRollViewModel : DiceRollViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        diceRollViewModel.setTitle(getString(R.string.Settings))

        //if a flow is collected by a fragment's view, it must be repeat on lifecycle!
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission sets the clear-rolls listener again, replacing the previous one
                // rather than adding another.
                diceRollViewModel.uiState.collect {
                    // avoid moving cursor to front of text constantly
                    if(!binding.numSidesTextField.isFocused)
                        binding.numSidesTextField.setText(diceRollViewModel.uiState.value.sides.toString())

                    binding.clearRollsButton.setOnClickListener {
                        diceRollViewModel.clearRolls()
                    }
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSettingsBinding.inflate(inflater, container, false)

        // Added once per view, not on each state emission, so watchers do not pile up.
        binding.numSidesTextField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any text that is not an integer, such as an empty field or "12a", falls back to 6
            // sides. Values like "0" or "-3" are passed on unchanged.
            override fun afterTextChanged(text: Editable?) {
                try {
                    diceRollViewModel.setNumberOfSides(text.toString().toInt())
                } catch (e: NumberFormatException) {
                    diceRollViewModel.setNumberOfSides(6)
                }
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        return binding.root
    }
}
