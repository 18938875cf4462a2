package unnamed

import java.security.KeyPairGenerator
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.UUID

/**
 * Pairs the profile with the server whose setup code (the text of its QR code) is [code]:
 * `tether://pair?host=H&port=P&id=PAIRING_ID&server=SERVER_ID&secret=SECRET&expires=EPOCH_SECONDS`,
 * where SERVER_ID is the base64url SHA-256 of the server's public key, SECRET the base64url pairing
 * secret and host and port optional. A new P-256 device key pair is made here (Base64 PKCS#8 private
 * key, Base64 X.509 public key), with a device id if the profile has none, and the secure sign-in is
 * turned on. A text that is no setup code throws ScanException.
 */
fun ConnectionProfile.pairedWith(code: String): ConnectionProfile {
    val fields = code.trim().takeIf { it.startsWith("tether://pair?") }?.substringAfter('?')?.split('&')
        ?.associate { it.substringBefore('=') to it.substringAfter('=', "") }.orEmpty()
    val serverId = fields["server"].orEmpty()
    val pairingId = fields["id"].orEmpty()
    val secret = fields["secret"].orEmpty()
    if (serverId.isBlank() || pairingId.isBlank() || secret.isBlank()) throw ScanException("This is not a Tether setup code.")
    val keys = KeyPairGenerator.getInstance("EC").apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair()
    val base64 = Base64.getEncoder()
    return copy(
        host = fields["host"] ?: host,
        port = fields["port"]?.toIntOrNull() ?: port,
        tetherSecure = true,
        tetherServerId = serverId,
        tetherDeviceId = tetherDeviceId.ifBlank { UUID.randomUUID().toString() },
        tetherDeviceKey = base64.encodeToString(keys.private.encoded),
        tetherDevicePublicKey = base64.encodeToString(keys.public.encoded),
        tetherPairingId = pairingId,
        tetherPairingSecret = secret,
        tetherPairingExpires = fields["expires"]?.toLongOrNull() ?: 0L,
    )
}
