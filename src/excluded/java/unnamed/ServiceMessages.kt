/*
 * Sends the given text to the service's default target.
 */
package unnamed

private suspend fun Service.sendMessage(text: String) {
    send(defaultTarget, text)
}
