package app.tether

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val screen = Screen(Robolectric.buildActivity(MainActivity::class.java).setup().get())

    @After fun idle() = screen.release()

    @Test fun showsTheFourTabsAndSwitchesBetweenThem() {
        val tabs = screen.clickables().map { it.second }
        listOf("Connections", "Templates", "Log", "Settings").forEach { tab -> assertTrue("$tab in $tabs", tabs.any { tab in it }) }
        assertTrue(screen.texts().contains("Search connections"))

        screen.click("Settings")
        assertTrue(screen.texts().contains("Save passwords on this device"))
        assertFalse(screen.texts().contains("Search connections"))
    }
}
