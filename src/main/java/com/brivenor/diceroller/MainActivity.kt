package com.brivenor.diceroller

import android.os.Bundle
import android.util.Log
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.brivenor.diceroller.databinding.ActivityMainBinding
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding
    private val diceRollViewModel by viewModels<DiceRollViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val prefsManager = PreferencesLocator.findPreferencesManager(this)

        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Values arrive as arbitrary stored types, so each is turned into a string and parsed; a
        // value that does not parse as an integer is logged and the view model keeps its current
        // values. A view model kept through a configuration change holds newer values than the
        // store, so they are restored only into a new one.
        if (lastNonConfigurationInstance == null) lifecycleScope.launch {
            try {
                diceRollViewModel.setRolls(
                    prefsManager.readSetting(PreferencesManager.Keys.NUM_ROLLS).toString().toInt())
                // If rolls parses but sides does not, rolls is already applied when the exception
                // is caught.
                diceRollViewModel.setNumberOfSides(
                    prefsManager.readSetting(PreferencesManager.Keys.NUM_SIDES).toString().toInt())
            } catch (exception: NumberFormatException) {
                Log.e(
                    "PreferencesManager",
                    "Failed to load preferences due to incompatible type (details: ${exception.message})"
                )
            }
        }

        // Keep the toolbar title in sync with the UI state while the activity is started.
        lifecycleScope.launch {
            // Collection stops below STARTED and restarts on each return, so the toolbar is only
            // touched while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                diceRollViewModel.uiState.collect {
                    // Reads the latest state rather than the emitted item; assigning only on
                    // change avoids redundant toolbar updates.
                    if (binding.materialToolbar.title != diceRollViewModel.uiState.value.appTitle) {
                        binding.materialToolbar.title = diceRollViewModel.uiState.value.appTitle
                    }
                }
            }
        }

    }

    override fun onStop() {
        super.onStop()

        val prefsManager = PreferencesLocator.findPreferencesManager(this)

        // Saves current counts each time the activity leaves the foreground, so the next onCreate
        // restores them. NonCancellable lets the save finish when onDestroy follows at once.
        lifecycleScope.launch {
            withContext(NonCancellable) {
                prefsManager.writeSetting(PreferencesManager.Keys.NUM_ROLLS, diceRollViewModel.uiState.value.rollCount)
                prefsManager.writeSetting(PreferencesManager.Keys.NUM_SIDES, diceRollViewModel.uiState.value.sides)
            }
        }

    }

}
