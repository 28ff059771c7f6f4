/*
 * Shows the dice state held by a ViewModel shared with the hosting activity and forwards taps to
 * it. onCreateView inflates the binding and stores the title in shared state; onCreate starts a
 * coroutine that, while the fragment is started, collects uiState and on each emission rebinds
 * both buttons and rewrites the four texts.
 */
package com.brivenor.diceroller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.brivenor.diceroller.databinding.FragmentDiceBinding
import kotlinx.coroutines.launch

class DiceFragment : Fragment() {
    /**
     * Assigned in onCreateView; the collector reads it only after the fragment reaches STARTED,
     * which comes after view creation.
     */
    private lateinit var binding: FragmentDiceBinding

    private val diceRollViewModel: DiceRollViewModel by activityViewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleScope.launch {
            // Collection is cancelled below STARTED and restarts from the latest state on the next
            // start, which refreshes the views on return.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                diceRollViewModel.uiState.collect {
                    binding.rollDiceButton.setOnClickListener {
                        diceRollViewModel.rollDice()
                    }
                    binding.settingsButton.setOnClickListener { findNavController().navigate(R.id.settingsFragment) }
                    // The size and count come from uiState.value, the state current when this
                    // block runs.
                    binding.dieSizeText.text = getString(
                        R.string.dieSizeText,
                        diceRollViewModel.uiState.value.sides.toString()
                    )
                    binding.numRollsText.text = getString(
                        R.string.numRollsText,
                        diceRollViewModel.uiState.value.rollCount.toString()
                    )
                    // The ViewModel is activity-scoped, so the rolls survive this fragment's view
                    // being recreated after returning from settings.
                    if (diceRollViewModel.uiState.value.previousRoll != null)
                        // The previous roll is null until the second roll, so the line is cleared
                        // instead of showing the word null.
                        binding.prevRollText.text = getString(
                            R.string.prevRollText,
                            diceRollViewModel.uiState.value.previousRoll.toString()
                        )
                    else
                        binding.prevRollText.text = ""
                    // Before the first roll, currentRoll is null and the placeholder string is
                    // shown.
                    if (diceRollViewModel.uiState.value.currentRoll != null)
                        binding.currentRollText.text =
                            diceRollViewModel.uiState.value.currentRoll.toString()
                    else
                        binding.currentRollText.text =
                            getString(R.string.placeholderDiceText)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Set on each view creation: back from settings brings this fragment back without onCreate.
        diceRollViewModel.setTitle(getString(R.string.DiceRoller))
        binding = FragmentDiceBinding.inflate(inflater, container, false)
        return binding.root
    }
}
