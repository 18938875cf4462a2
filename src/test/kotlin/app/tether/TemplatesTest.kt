/*
 * Template tests drive the Templates tab through its visible texts and clicks: creating,
 * searching, editing, deleting, restoring examples, filtering by session type and picking from a
 * session's top bar. After each UI step, `stored()` opens a fresh store over the templates file,
 * so the tests check what reached disk and not just the screen. The activity controller is kept so
 * that a test can recreate the activity. The `Screen` helper is then rebuilt, and it is released
 * after every test.
 */
package app.tether

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import unnamed.ConnectionProfile
import unnamed.Protocol
import unnamed.Template
import unnamed.copy
import unnamed.TemplateStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    /**
     * The controller, not just its activity, is kept so that `recreate()` can be called on it.
     */
    private val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    /**
     * A var because a recreated activity needs a new `Screen` over it.
     */
    private var screen = Screen(controller.get())

    @After fun idle() = screen.release()

    /**
     * Opens a new store each call, so the list reflects the file at that moment.
     */
    private fun stored(): List<Template> = TemplateStore(File(controller.get().filesDir, "templates.json")).templates.value

    private fun openTab() {
        screen.click("Templates")
        // The tab is shown once its search field's label is present.
        screen.until { "Search templates" in screen.texts() }
    }

    @Test fun createsFindsEditsAndDeletesATemplate() {
        openTab()
        assertTrue(screen.texts().contains("Create your first template"))
        screen.click("New template")
        screen.type("Name in the picklist", "Disk usage")
        screen.type("Group (optional)", "Linux")
        screen.type("Template text", "df -h")
        screen.click("Add template")
        screen.until { stored().size == 1 }
        // Name, group and text come back from the file exactly as typed.
        assertEquals(listOf("Disk usage", "Linux", "df -h"), stored().single().let { listOf(it.name, it.group, it.text) })

        // Under its group, and by search.
        screen.until { "Disk usage" in screen.texts() }
        val texts = screen.texts()
        // `indexOf` gives -1 for a missing text, and the range starts at 0, so this holds only
        // when the group heading "Linux" is shown before the template's name.
        assertTrue(texts.indexOf("Linux") in 0 until texts.indexOf("Disk usage"))
        // Upper-case "DF -" still finds the text "df -h", so the search ignores case and matches
        // the template text.
        screen.type("Search templates", "DF -")
        screen.until { "Disk usage" in screen.texts() }
        screen.click("Clear search")
        // Matches the template by its group rather than its name or text.
        screen.type("Search templates", "linux")
        screen.until { "Disk usage" in screen.texts() }
        screen.click("Clear search")
        screen.type("Search templates", "no such text")
        screen.until { "No templates match your search." in screen.texts() && "Disk usage" !in screen.texts() }
        screen.click("Clear search")
        screen.until { "Disk usage" in screen.texts() }

        screen.click("Disk usage")
        screen.until { "Edit template" in screen.texts() }
        screen.type("Name in the picklist", "Free space")
        screen.click("Save changes")
        // Waits until both the file and the list show the new name.
        screen.until { stored().single().name == "Free space" && "Free space" in screen.texts() }

        screen.click("Free space")
        screen.click("Delete template")
        // Deleting goes through a confirmation dialog. The entry stays stored until "Delete" is
        // pressed.
        screen.until { "Delete template?" in screen.texts() }
        screen.click("Delete")
        screen.until { stored().isEmpty() }
        screen.until { "Create your first template" in screen.texts() }
    }

    @Test fun restoresTheExamplesAndFiltersThemBySession() {
        openTab()
        screen.click("More options")
        screen.click("Restore example templates")
        // Restoring yields exactly five templates in the file.
        screen.until { stored().size == 5 && "Restart print spooler" in screen.texts() }
        assertTrue(listOf("PowerShell", "Linux", "Office").all { it in screen.texts() })

        // SSH keeps the SSH templates and those for every session.
        screen.click("For SSH")
        screen.until { "Mail signature" !in screen.texts() }
        assertTrue(listOf("Disk usage", "Restart print spooler").all { it in screen.texts() })
        screen.click("For VNC")
        // The VNC filter shows the template that the SSH filter hid and hides the SSH-only one.
        screen.until { "Mail signature" in screen.texts() && "Disk usage" !in screen.texts() }

        // Restoring again puts an edited example back instead of adding a second one.
        screen.click("All")
        screen.click("Restart print spooler")
        screen.type("Name in the picklist", "Spooler")
        screen.click("Save changes")
        screen.until { stored().any { it.name == "Spooler" } }
        screen.click("More options")
        screen.click("Restore example templates")
        // After the second restore the file must still hold exactly five entries, none of them
        // named "Spooler".
        screen.until { stored().size == 5 && stored().none { it.name == "Spooler" } }
    }

    @Test fun theSessionTopBarOffersTheSessionsTemplates() {
        openTab()
        screen.click("More options")
        screen.click("Restore example templates")
        screen.until { stored().size == 5 }
        // An SSH session on a closed loopback port: its screen shows, with its top bar.
        val port = java.net.ServerSocket(0).use { it.localPort }
        controller.get().viewModel.connect(ConnectionProfile("s", Protocol.SSH, "127.0.0.1", port, "ann", 0).copy(name = "Lab"))
        screen.click("Insert template")
        // The picker offers the SSH and all-session templates, as the SSH filter did above.
        screen.until { "Disk usage" in screen.texts() && "Restart print spooler" in screen.texts() }
        assertFalse("Mail signature" in screen.texts())
        screen.click("Disk usage")
        // Picking an entry closes the picker.
        screen.until { "Disk usage" !in screen.texts() }
        // Closes the one session opened above so it does not outlive the test.
        controller.get().viewModel.run { disconnect(openSessions.value.single()) }
    }

    @Test fun templatesSurviveARestart() {
        openTab()
        screen.click("New template")
        screen.type("Name in the picklist", "Greeting")
        screen.click("Add template")
        screen.until { stored().size == 1 }
        // Released before recreating, because the old `Screen` is tied to the activity that
        // `recreate()` replaces.
        screen.release()

        controller.recreate()
        screen = Screen(controller.get())
        openTab()
        screen.until { "Greeting" in screen.texts() }
    }

    @Test fun aBlankNameShowsRequiredAfterSave() {
        openTab()
        screen.click("New template")
        // The error text is absent before the first save attempt.
        assertFalse(screen.texts().contains("Required"))
        // A name of only spaces counts as blank.
        screen.type("Name in the picklist", "   ")
        screen.click("Add template")
        screen.until { "Required" in screen.texts() }
        assertTrue(stored().isEmpty())
    }
}
