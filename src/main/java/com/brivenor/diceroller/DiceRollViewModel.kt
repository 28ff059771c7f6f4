package com.brivenor.diceroller

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class DiceRollViewModel : ViewModel() {
    private val _uiState: MutableStateFlow<DiceUIState> = MutableStateFlow(DiceUIState())
    val uiState: StateFlow<DiceUIState> = _uiState.asStateFlow()
    /**
     * update applies the lambda atomically, so concurrent rolls never lose a count. The old
     * current roll shifts to previous; with sides = 6 the new roll is in 1..6.
     */
    fun rollDice() =
        _uiState.update { currentState ->
            currentState.copy(
                previousRoll = currentState.currentRoll,
                currentRoll = (1..currentState.sides).random(),
                rollCount = currentState.rollCount + 1
            )
        }

    /**
     * A value below 1, which would make the range empty and the next rollDice throw, gives 6
     * sides, whether it is typed or restored from an earlier save.
     */
    fun setNumberOfSides(num: Int) =
        _uiState.update { currentState -> currentState.copy(sides = num.takeIf { it > 0 } ?: 6) }

    fun setTitle(title: String) =
        _uiState.update { currentState -> currentState.copy(appTitle = title) }

    fun setRolls(rolls: Int) =
        _uiState.update { currentState -> currentState.copy(rollCount = rolls) }

    fun clearRolls() =
        _uiState.update { currentState -> currentState.copy(rollCount = 0) }
}
