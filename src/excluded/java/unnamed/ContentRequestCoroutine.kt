/*
 * Suspend callable that requests the held key from the held ContentSource, always using
 * RequestTypes.primary as the request type.
 */
package unnamed

internal class ContentRequestCoroutine(
    private val `$receiver`: ContentSource,
    private val `$key`: String,
    private val `$priority`: Byte,
) {

    suspend operator fun invoke() {
        val requestType = RequestTypes.primary
        `$receiver`.request(
            requestType,
            `$key`
        )
    }
}
