/*
 * Two suspend helpers. probe stores a peer opened by the client on the socket and starts the
 * socket with a callback and a fallback. resolve looks up a host on the resolver's context,
 * decodes the two packed halves into an address, and publishes it only when it is new and the
 * state still targets that host.
 */
package unnamed

import kotlinx.coroutines.withContext

internal class AddressResolveJob {
    suspend fun probe(socket: SocketProbe, client: NetworkClient, connectEndpoint: PeerInfo, peerKey: Long, settings: ConnectionSettings, request: ProbeRequest) {
        socket.peer = client.openPeer(connectEndpoint, peerKey)
        socket.start(ProbeCallback(client, socket, settings, request), ProbeFallback(client, socket, connectEndpoint, 10))
    }

    suspend fun resolve(
        resolver: HostResolver,
        host: String,
        hint: Long,
        current: PackedAddress?,
        state: ConnectionState, decoder: AddressDecoder
    ) {
        // The lookup runs only when the host is non-empty and PackedAddress.isUnset rejects the
        // hint; otherwise packed is null and nothing changes.
        val packed = if (host.isNotEmpty() && !PackedAddress.isUnset(hint)) {
            withContext(resolver.context) { ResolveBlock(resolver, hint, host).run() }
        } else {
            null
        }
        packed?.let {
            // The packed value holds two 32-bit halves.
            val high = (it.value shr 32).toInt()
            val low = it.value.toInt()
            val addr = NumberUtils.pack(decoder.decode(high), decoder.decode(low))
            // The state is read after the lookup suspends, so a result is dropped if the layout's
            // host or the decoder changed meanwhile.
            if (!PackedAddress.sameAs(addr, current) && state.current().layout.host == host && decoder === state.decoder) {
                state.layoutState.value = ConnectionState.withAddress(state.current().layout, addr)
                state.lastAddress = PackedAddress(addr)
            }
        }
    }
}
