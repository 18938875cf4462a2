package unnamed

import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

/** The sessions a template is offered in: ordinal 0 every session, 1 VNC, 2 SSH (as ConnectionTypeIcon labels them). */
enum class TemplateType { ALL, VNC, SSH }

/**
 * A text the session picklist inserts: in SSH it is pasted as one block, in VNC typed as keystrokes;
 * with [pressEnter] Enter follows it. Templates are listed by [group] (blank: "Other templates").
 */
data class Template(
    @JvmField val id: String = UUID.randomUUID().toString(),
    @JvmField val name: String = "",
    @JvmField val group: String = "",
    @JvmField val text: String = "",
    @JvmField val type: TemplateType = TemplateType.ALL,
    @JvmField val pressEnter: Boolean = false,
    @JvmField val updatedAt: Long = 0L,
)

/**
 * The saved templates, kept as a JSON array in [file] (in the app's files directory, beside the
 * connections) and written atomically after every change.
 */
class TemplateStore(private val file: File) {
    private val lock = Mutex()
    private val state = MutableStateFlow(load())

    val templates: StateFlow<List<Template>> = state.asStateFlow()

    fun find(id: String): Template? = state.value.firstOrNull { it.id == id }

    /** Adds the template or replaces the one with its id, stamped with the current time. */
    suspend fun save(template: Template) = update { list ->
        val saved = template.copy(updatedAt = System.currentTimeMillis())
        if (list.any { it.id == template.id }) list.map { if (it.id == template.id) saved else it } else list + saved
    }

    suspend fun delete(id: String) = update { list -> list.filter { it.id != id } }

    suspend fun clear() = update { emptyList() }

    /** Puts back the examples shipped with the app (example_templates.json beside this class), replacing those of their ids. */
    suspend fun restoreExamples() {
        val examples = parse(TemplateStore::class.java.getResource("example_templates.json")!!.readText())
        update { list -> list.filter { saved -> examples.none { it.id == saved.id } } + examples }
    }

    private suspend fun update(change: (List<Template>) -> List<Template>) = lock.withLock {
        val next = change(state.value)
        state.value = next
        withContext(Dispatchers.IO) { runCatching { ConnectionConfigs.writeAtomically(file, encode(next)) } }
    }

    /** A missing or unreadable file gives no templates. */
    private fun load(): List<Template> = if (!file.exists()) emptyList() else runCatching { parse(file.readText()) }.getOrDefault(emptyList())

    private fun parse(json: String): List<Template> =
        ConnectionConfigs.JSON.parseToJsonElement(json).jsonArray.map { element ->
            val o = element.jsonObject
            fun text(key: String) = (o[key] as? JsonPrimitive)?.takeIf { it.isString }?.content ?: ""
            Template(
                id = text("id").ifEmpty { UUID.randomUUID().toString() },
                name = text("name"),
                group = text("group"),
                text = text("text"),
                type = TemplateType.entries.firstOrNull { it.name == text("type") } ?: TemplateType.ALL,
                pressEnter = o["pressEnter"]?.jsonPrimitive?.booleanOrNull ?: false,
                updatedAt = o["updatedAt"]?.jsonPrimitive?.longOrNull ?: 0L,
            )
        }

    private fun encode(list: List<Template>): String = JsonArray(
        list.map {
            JsonObject(
                mapOf(
                    "id" to JsonPrimitive(it.id), "name" to JsonPrimitive(it.name), "group" to JsonPrimitive(it.group),
                    "text" to JsonPrimitive(it.text), "type" to JsonPrimitive(it.type.name),
                    "pressEnter" to JsonPrimitive(it.pressEnter), "updatedAt" to JsonPrimitive(it.updatedAt),
                ),
            )
        },
    ).toString()
}
