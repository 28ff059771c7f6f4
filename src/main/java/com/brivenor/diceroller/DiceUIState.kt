/*
 * Immutable dice screen snapshot; the rolls stay null until the dice are rolled.
 */
package com.brivenor.diceroller

data class DiceUIState(
    val currentRoll: Int? = null,
    val previousRoll: Int? = null,
    val rollCount: Int = 0,
    val sides: Int = 6,
    val appTitle: String = ""
)
