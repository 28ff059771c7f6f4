/*
 * Robolectric tests that launch the app's launcher activity and drive it through its views,
 * checking the dice screen, the settings screen and the stored preferences. Each helper that
 * clicks or presses back then idles the main looper, so navigation and text updates have landed
 * before a test asserts. Preferences go through a shared locator and are cleared before every
 * test. Saves and loads run off the main thread, so tests that depend on them poll with waitUntil
 * instead of asserting at once.
 */
package com.brivenor.diceroller

import android.app.Activity
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.MaterialToolbar
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class DiceRollerTest {
    /**
     * A getter, so each use asks the locator again for the manager tied to the application.
     */
    private val preferences
        get() = PreferencesLocator.findPreferencesManager(RuntimeEnvironment.getApplication())

    /** The locator and its DataStore outlive a test in this JVM: each test starts from cleared preferences. */
    @Before
    fun clearPreferences() = runBlocking { preferences.clearPreferences() }

    /** Starts the activity that the manifest's launcher intent names, as Android does. */
    private fun launch(): ActivityController<out Activity> {
        val context = RuntimeEnvironment.getApplication()
        // The !! turns a manifest with no launcher entry into an immediate test failure.
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val name = context.packageManager.resolveActivity(intent, 0)!!.activityInfo.name
        // asSubclass rejects a resolved class that is not an Activity; setup() takes the activity
        // through creation to resumed, and the idle after it runs whatever that posted.
        val controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity::class.java), intent)
        return controller.setup().also { idle() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** DataStore works on IO threads: idles the main looper until the condition holds, for at most 5 s. */
    private fun waitUntil(condition: () -> Boolean) {
        // The condition is checked right after each idle, so one that already holds returns with
        // no sleep; otherwise 500 polls of 10 ms end in fail.
        repeat(500) {
            idle()
            if (condition()) return
            Thread.sleep(10)
        }
        fail("condition not met in time")
    }

    /**
     * The !! fails the test when the current screen has no view with that id.
     */
    private fun Activity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    private fun Activity.click(id: Int) {
        findViewById<android.view.View>(id)!!.performClick()
        idle()
    }

    private fun Activity.title() = findViewById<MaterialToolbar>(R.id.materialToolbar)!!.title?.toString()

    /**
     * Takes the navigation host's child fragment manager, whose primary navigation fragment is the
     * screen on display.
     */
    private fun Activity.screen(): Fragment =
        (this as AppCompatActivity).supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
            .childFragmentManager.primaryNavigationFragment!!

    private fun Activity.back() {
        (this as AppCompatActivity).onBackPressedDispatcher.onBackPressed()
        idle()
    }

    /**
     * Only leaving settings with back is done here; the tests then read the dice screen to see
     * that the typed text was applied.
     */
    private fun Activity.setSides(text: String) {
        click(R.id.settingsButton)
        findViewById<EditText>(R.id.numSidesTextField)!!.setText(text)
        back()
    }

    /**
     * If the click left the text unchanged, for example still "?", toInt throws and the test fails
     * there.
     */
    private fun Activity.roll(sides: Int): Int {
        click(R.id.rollDiceButton)
        val roll = text(R.id.currentRollText).toInt()
        assertTrue("roll $roll out of 1..$sides", roll in 1..sides)
        return roll
    }

    @Test
    fun startsAtTheDiceScreen() {
        val activity = launch().get()
        assertTrue(activity is MainActivity)
        assertTrue(activity.screen() is DiceFragment)
        assertEquals("Dice Roller", activity.title())
        assertEquals("Die size: 6", activity.text(R.id.dieSizeText))
        assertEquals("Rolls: 0", activity.text(R.id.numRollsText))
        assertEquals("?", activity.text(R.id.currentRollText))
        assertEquals("", activity.text(R.id.prevRollText))
    }

    @Test
    fun rollMovesTheLastRollToPreviousAndCounts() {
        val activity = launch().get()
        // With rolls 4 then 2, the previous-roll text shows 4 and the count shows 2.
        val first = activity.roll(6)
        activity.roll(6)
        assertEquals("Previous roll: $first", activity.text(R.id.prevRollText))
        assertEquals("Rolls: 2", activity.text(R.id.numRollsText))
    }

    @Test
    fun settingsButtonOpensSettingsWithTheSides() {
        val activity = launch().get()
        activity.click(R.id.settingsButton)
        assertTrue(activity.screen() is SettingsFragment)
        assertEquals("Settings", activity.title())
        assertEquals("6", activity.text(R.id.numSidesTextField))
    }

    @Test
    fun backFromSettingsShowsTheDiceScreen() {
        val activity = launch().get()
        activity.click(R.id.settingsButton)
        activity.back()
        assertTrue(activity.screen() is DiceFragment)
        assertEquals("Dice Roller", activity.title())
    }

    @Test
    fun typedSidesSetTheDieAndEmptyTextGivesSix() {
        val activity = launch().get()
        activity.setSides("20")
        assertEquals("Die size: 20", activity.text(R.id.dieSizeText))
        // Twenty rolls give twenty chances to catch a value outside 1..20.
        repeat(20) { activity.roll(20) }
        activity.setSides("")
        assertEquals("Die size: 6", activity.text(R.id.dieSizeText))
        // Like the empty text, 0 sides falls back to a die of 6.
        activity.setSides("0")
        assertEquals("Die size: 6", activity.text(R.id.dieSizeText))
        activity.click(R.id.settingsButton)
        val field = activity.findViewById<EditText>(R.id.numSidesTextField)!!
        val watchers = shadowOf(field as TextView).watchers
        // The sizes before and after two edits must match, so each edit must not add another
        // watcher to the field.
        val count = watchers.size
        field.setText("8")
        idle()
        field.setText("10")
        idle()
        assertEquals("text watchers on the sides field", count, watchers.size)
    }

    @Test
    fun clearRollsSetsTheCountToZero() {
        val activity = launch().get()
        activity.roll(6)
        activity.roll(6)
        activity.click(R.id.settingsButton)
        activity.click(R.id.clearRollsButton)
        activity.back()
        assertEquals("Rolls: 0", activity.text(R.id.numRollsText))
    }

    @Test
    fun rollsAndSidesAreKeptAcrossARestart() {
        val controller = launch()
        val activity = controller.get()
        activity.setSides("12")
        repeat(3) { activity.roll(12) }
        // Leaving by back stops and destroys the activity at once; the save must outlive it.
        controller.pause().stop().destroy()
        // Both stored values must reach 12 sides and 3 rolls before the test relaunches, or the
        // new activity could read stale data.
        waitUntil {
            runBlocking {
                preferences.readSetting(PreferencesManager.NUM_ROLLS) == 3 &&
                    preferences.readSetting(PreferencesManager.NUM_SIDES) == 12
            }
        }
        val again = launch()
        val restarted = again.get()
        // The new activity loads the stored values asynchronously, so the test waits for the die
        // size before checking the count.
        waitUntil { restarted.text(R.id.dieSizeText) == "Die size: 12" }
        assertEquals("Rolls: 3", restarted.text(R.id.numRollsText))
        // A rotation keeps the view model, whose counts are newer than the stored ones.
        restarted.roll(12)
        // recreate acts like a configuration change; the count shows 4, the view model's value,
        // not the 3 in storage.
        again.recreate()
        idle()
        assertEquals("Rolls: 4", again.get().text(R.id.numRollsText))
    }

    @Test
    fun preferencesManagerWritesReadsAndClears() = runBlocking {
        preferences.writeSetting(PreferencesManager.NUM_ROLLS, 5)
        assertEquals(5, preferences.readSetting(PreferencesManager.NUM_ROLLS))
        // A key that was never written reads back as null.
        assertNull(preferences.readSetting(PreferencesManager.NUM_SIDES))
        preferences.clearPreferences()
        assertNull(preferences.readSetting(PreferencesManager.NUM_ROLLS))
    }
}
