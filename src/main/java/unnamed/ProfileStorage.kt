package unnamed

import android.util.Base64
import java.io.File
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.builtins.ListSerializer

/** What the connections view model asks of a store of saved connections. */
interface ProfileStore {
    val entries: StateFlow<List<ConnectionProfile>>

    suspend fun saveEntry(profile: ConnectionProfile)

    suspend fun removeEntry(profileId: String)

    suspend fun touchEntry(profileId: String)

    suspend fun reset()

    fun findEntry(profileId: String): ConnectionProfile?
}

/**
 * How EntryStore keeps credentials: encrypted with AES-GCM under a device key that is made once and
 * kept in the app's no-backup directory, so it never leaves the device.
 */
class EntryConfig(keyFile: File) {
    val key: SecretKey = if (keyFile.exists()) {
        SecretKeySpec(keyFile.readBytes(), "AES")
    } else {
        KeyGenerator.getInstance("AES").apply { init(256) }.generateKey().also {
            keyFile.parentFile?.mkdirs()
            keyFile.writeBytes(it.encoded)
        }
    }

    init {
        deviceKey = key
    }

    /** An empty secret stays empty; anything else becomes base64 of the IV and the ciphertext. */
    fun encrypt(text: String): String {
        if (text.isEmpty()) return text
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray()), Base64.NO_WRAP)
    }
}

private var deviceKey: SecretKey? = null

/** Decrypts a stored secret; a secret that cannot be decrypted reads as empty. */
fun decryptOrEmpty(text: String): String = if (text.isEmpty()) text else runCatching {
    val bytes = Base64.decode(text, Base64.NO_WRAP)
    val cipher = Cipher.getInstance("AES/GCM/NoPadding")
    cipher.init(Cipher.DECRYPT_MODE, deviceKey, GCMParameterSpec(128, bytes, 0, 12))
    String(cipher.doFinal(bytes, 12, bytes.size - 12))
}.getOrDefault("")

/** Writes the list with every credential encrypted. */
fun List<ConnectionProfile>.writeEntries(file: File, config: EntryConfig) {
    val stored = map {
        it.copy(
            password = config.encrypt(it.password),
            sshPassword = config.encrypt(it.sshPassword),
            privateKey = config.encrypt(it.privateKey),
            keyPassphrase = config.encrypt(it.keyPassphrase),
            tetherDeviceKey = config.encrypt(it.tetherDeviceKey),
            tetherPairingSecret = config.encrypt(it.tetherPairingSecret),
        )
    }
    ConnectionConfigs.writeAtomically(file, ConnectionConfigs.JSON.encodeToString(ListSerializer(ConnectionProfile.serializer()), stored))
}
