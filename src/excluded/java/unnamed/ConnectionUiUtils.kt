// Library copies (kotlinx-serialization, Compose text selection, anchored drag, kotlin intrinsics) from the merged class ConnectionUiUtils, kept out of the build: nothing in the build calls them.
package unnamed

import java.util.concurrent.ConcurrentHashMap

object ConnectionUiUtils {
    @JvmField val MinimumTouchSize: Float = 10.0f
    @JvmField val sampleBuffer = DefaultCaseLambda(4.toByte())
    @JvmField val configHolder = ConfigHolder(ConfigCaseLambda(22.toByte()))
    @JvmField val lookupTable = FloatArray(91)
    @JvmField val stateHolder = StateHolder()
    @JvmField val markerInstance = Marker()

    // Key under which the per-descriptor name-to-index map is cached.
    @JvmField val descriptorIndexKey = SentinelCaseLambda(9.toByte())

    @JvmField val emptyStackTrace = emptyArray<StackTraceElement>()
    @JvmField val tagVersion15 = byteArrayOf(0x30, 0x31, 0x35, 0)
    @JvmField val tagVersion10 = byteArrayOf(0x30, 0x31, 0x30, 0)
    @JvmField val tagVersion09 = byteArrayOf(0x30, 0x30, 0x39, 0)
    @JvmField val tagVersion05 = byteArrayOf(0x30, 0x30, 0x35, 0)
    @JvmField val tagVersion01 = byteArrayOf(0x30, 0x30, 0x31, 0)
    @JvmField val tagVersion01Copy = byteArrayOf(0x30, 0x30, 0x31, 0)
    @JvmField val tagVersion02 = byteArrayOf(0x30, 0x30, 0x32, 0)
    @JvmField val defaultLambdaPair = LambdaPair(UpdateCaseLambda(21.toByte()), SpecCaseLambda(8.toByte()), 0.toByte())
    /**
     * Left and top at positive infinity, with right and bottom at negative infinity, give bounds
     * that contain no point: rectContainsOffset is false for every offset.
     */
    @JvmField val inverseInfiniteBounds = Bounds(
        Float.POSITIVE_INFINITY,
        Float.POSITIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
        Float.NEGATIVE_INFINITY,
    )
    @JvmField val emptyLongArray = LongArray(0)
    /**
     * Marks a removed entry in IntKeyedArray values. valueAt reports such a slot as absent.
     */
    @JvmField val sentinelObject = Any()
    @JvmField val extraLambda = ExtraCaseLambda(11.toByte())
    @JvmField val miscLambda = MiscCaseLambda(22.toByte())


    /**
     * Turns the -3 miss into a SerializationFailure. For a descriptor named Connection, name
     * "port" and an empty suffix, the message reads: Connection does not contain element with name
     * 'port'.
     */
    fun requireElementIndex(serialDescriptor: ElementDescriptor, decoder: SerialFormat, name: String, suffix: String): Int {
        val index = findElementIndex(serialDescriptor, decoder, name)
        if (index == -3) {
            throw SerializationFailure("${serialDescriptor.name()} does not contain element with name '$name'$suffix")
        }
        return index
    }

    // Returns the packed position for the magnifier, or the unspecified offset when none applies.
    fun magnifierCenter(state: TextSelectionState, size: Long, anchor: SelectionAnchor): Long {
        val entry = state.layoutFor(anchor)
        if (entry != null) {
            val provider = entry.resultProvider
            val container = state.containerCoordinates
            if (container != null) {
                val coordinates = entry.coordinates()
                if (coordinates != null) {
                    val offset = anchor.offset
                    val layout = provider.get() as TextLayout?
                    if (offset <= (if (layout == null) 0 else entry.lastOffset(layout))) {
                        val pointer = state.dragPosition.value as PointerPosition
                        // A packed offset holds x as raw float bits in its high 32 bits. Only the
                        // drag's x is used, mapped into this entry's coordinates.
                        val dragX = Float.fromBits((coordinates.localPositionOf(container, pointer.offset) shr 32).toInt())
                        val rangeLayout = provider.get() as TextLayout?
                        val lineRange: Long
                        if (rangeLayout == null) {
                            lineRange = TextRanges.zero
                        } else {
                            val paragraphs = rangeLayout.paragraphs
                            val lastOffset = entry.lastOffset(rangeLayout)
                            // With no characters there is no line to look up. The zero range
                            // stands in, and the collapsed branch below handles it.
                            if (lastOffset < 1) {
                                lineRange = TextRanges.zero
                            } else {
                                // An offset equal to the last offset points past the final
                                // character, so clamping to lastOffset - 1 keeps it on the last
                                // line. With lastOffset 10 and offset 10, the line lookup uses
                                // offset 9.
                                val line = paragraphs.lineForOffset(MathUtil.clampInt(offset, 0, lastOffset - 1))
                                lineRange = NodeUtils.packRange(rangeLayout.lineStart(line), paragraphs.lineEnd(line, true))
                            }
                        }
                        val anchorX: Float
                        // A collapsed range has no width to clamp into, so the magnifier x is the
                        // left edge of the offset's line.
                        if (TextRanges.isCollapsed(lineRange)) {
                            val collapsedLayout = provider.get() as TextLayout?
                            if (collapsedLayout != null) {
                                val paragraphs = collapsedLayout.paragraphs
                                val line = paragraphs.lineForOffset(offset)
                                // -1 marks "no x position". The check before placing the magnifier
                                // rejects it.
                                anchorX = if (line < paragraphs.lineCount) collapsedLayout.lineLeft(line) else -1.0f
                            } else {
                                anchorX = -1.0f
                            }
                        } else {
                            // The line range packs its start in the high 32 bits and its end in
                            // the low 32 bits.
                            val rangeStart = (lineRange shr 32).toInt()
                            val startLayout = provider.get() as TextLayout?
                            val startX: Float
                            if (startLayout != null) {
                                val paragraphs = startLayout.paragraphs
                                val line = paragraphs.lineForOffset(rangeStart)
                                startX = if (line < paragraphs.lineCount) startLayout.lineLeft(line) else -1.0f
                            } else {
                                startX = -1.0f
                            }
                            // The range end is exclusive, so subtracting one picks the last
                            // character still on the line. For a line spanning [5, 12) this looks
                            // up offset 11.
                            val rangeEnd = (lineRange and 0xffffffffL).toInt() - 1
                            val endLayout = provider.get() as TextLayout?
                            val endX: Float
                            if (endLayout != null) {
                                val paragraphs = endLayout.paragraphs
                                val line = paragraphs.lineForOffset(rangeEnd)
                                endX = if (line < paragraphs.lineCount) endLayout.lineRight(line) else -1.0f
                            } else {
                                endX = -1.0f
                            }
                            // Using min and max lets the clamp work whichever of startX and endX
                            // is larger. A drag at x 300 over a line running from 40 to 200 gives
                            // 200.
                            anchorX = MathUtil.clampFloat(dragX, Math.min(startX, endX), Math.max(startX, endX))
                        }
                        // A zero size skips the distance test. Otherwise the magnifier is dropped
                        // once the drag is more than half the magnifier width from the clamped x.
                        // With a width of 100 the limit is 50.
                        if (anchorX != -1.0f &&
                            (SizeUtils.sizesEqual(size, 0L) || !(Math.abs(dragX - anchorX) > (size shr 32).toInt() / 2))
                        ) {
                            val centerLayout = provider.get() as TextLayout?
                            val centerY: Float
                            if (centerLayout != null) {
                                val paragraphs = centerLayout.paragraphs
                                val line = paragraphs.lineForOffset(offset)
                                if (line < paragraphs.lineCount) {
                                    val top = paragraphs.lineTop(line)
                                    // This is the vertical midpoint of the line: top 20 and bottom
                                    // 40 give 30.
                                    centerY = (paragraphs.lineBottom(line) - top) / 2.0f + top
                                } else {
                                    centerY = -1.0f
                                }
                            } else {
                                centerY = -1.0f
                            }
                            if (centerY != -1.0f) {
                                // The point is built in the entry's coordinates and converted into
                                // the container's coordinates before it is returned.
                                return container.localPositionOf(
                                    coordinates,
                                    (anchorX.toRawBits().toLong() shl 32) or (centerY.toRawBits().toLong() and 0xffffffffL),
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any check above fails, including a drag too far from the line or a line
        // with no vertical position.
        return 9205357640488583168L
    }

    fun withNodeSpec(modifier: UiModifier, spec: NodeSpec): UiModifier {
        return modifier.then(NodeSpecElement(spec))
    }

    /**
     * Returns true without looking at annotations when the format's assumeMarked setting is on. A
     * null annotation list counts as unmarked.
     */
    fun hasRequiresOptInAnnotation(decoder: SerialFormat, serialDescriptor: ElementDescriptor): Boolean {
        return decoder.settings.assumeMarked || serialDescriptor.getAnnotations()?.any { it is MarkedAnnotation } == true
    }

    fun combinedElement(state: ElementState, source: ElementSource, options: ElementOptions): UiModifier {
        return CombinedElement(state, source, options)
    }

    fun checkDescriptorKind(decoder: SerialFormat, serialDescriptor: ElementDescriptor) {
        areEqual(serialDescriptor.kind(), SerialKinds.marker)
    }

    fun wrapSpec(spec: WrapSpec): UiModifier {
        return WrappedSpecElement(spec)
    }

    fun withCallback(modifier: UiModifier, callback: Callback1): UiModifier {
        return modifier.then(CallbackElement(callback))
    }

    suspend fun awaitSuspend(
        content: Callback,
        modifier: Callback2,
    ) {
        try {
            // An AbortException ends the call normally instead of propagating. Any other exception
            // still propagates.
            RuntimeSupport.runScoped(ScopedBlock(content, modifier, null, 2.toByte()))
        } catch (e: AbortException) {
        }
    }

    // Drops every frame up to and including the last one of the given class.
    fun trimStackTrace(throwable: RuntimeException, lastInternalClassName: String) {
        // The last occurrence wins: frames [A, Utils, Utils, B] trimmed on Utils leave [B]. If the
        // class never appears, lastIndex stays -1 and the whole trace is kept.
        val stackTrace = throwable.stackTrace
        val length = stackTrace.size
        var lastIndex = -1
        for (index in 0 until length) {
            if (lastInternalClassName == stackTrace[index].className) {
                lastIndex = index
            }
        }
        throwable.stackTrace = stackTrace.copyOfRange(lastIndex + 1, length)
    }


    fun withPairedCallbacks(
        modifier: UiModifier,
        pair: LambdaPair,
        first: Callback1,
        config: CallbackConfig,
        second: Callback1,
    ): UiModifier {
        return modifier.then(PairedCallbackElement(pair, first, config, second))
    }

    fun throwNotInitialized(name: String): Nothing {
        val exception = LateinitAccessException(
            "lateinit property $name has not been initialized",
        )
        // Everything up to the outermost frame of this object goes. When the caller is itself in
        // this object, the trace starts at that caller's caller.
        trimStackTrace(exception, ConnectionUiUtils::class.java.name)
        throw exception
    }

    /**
     * Both coordinates must be attached, otherwise the result is Bounds.zero. Only the top-left
     * corner is mapped and the size is copied, so the result keeps the input's width and height.
     */
    fun translateBounds(bounds: Bounds, source: LayoutCoords, target: LayoutCoords): Bounds {
        if (source.isAttached() && target.isAttached()) {
            val topLeft = bounds.topLeft()
            return NodeUtils.boundsOf(target.windowToLocal(CoreUtils.rootOf(source).toWindow(topLeft)), bounds.size())
        }
        return Bounds.zero
    }


    /**
     * Both corners are mapped to root separately and then unpacked, with x in the high 32 bits and
     * y in the low 32 bits.
     */
    fun rootBounds(coordinates: LayoutCoords): Bounds {
        val bounds = CoreUtils.layoutBounds(coordinates, true)
        val topLeft = coordinates.localToRoot(bounds.topLeft())
        val right = bounds.right
        val bottom = bounds.bottom
        val bottomRight = coordinates.localToRoot(
            (right.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL),
        )
        return Bounds(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 0xffffffffL).toInt()),
            Float.fromBits((bottomRight shr 32).toInt()),
            Float.fromBits((bottomRight and 0xffffffffL).toInt()),
        )
    }


    fun withAnchorState(modifier: UiModifier, state: AnchorState, enabled: Boolean, orientation: DragOrientation): UiModifier {
        return modifier.then(AnchorElement<Any?>(state, enabled, orientation))
    }

    // Animates from the current offset to the target anchor's position unless already there.
    suspend fun animateToAnchor(
        state: AnchorState,
        velocity: Float,
        scope: AnchorScope,
        anchors: AnchorMap,
        target: Any?,
        spec: MotionSpec,
    ) {
        val targetOffset = anchors.positionOf(target)
        val current = FloatRef()
        // A NaN offset is treated as 0.
        current.value = if (Float.isNaN((state.offsetState as FloatState).floatValue())) 0.0f else (state.offsetState as FloatState).floatValue()
        // A target with no position (NaN), or one equal to the current offset, starts no
        // animation.
        if (!Float.isNaN(targetOffset)) {
            val start = current.value
            if (start != targetOffset) {
                UiRuntime.animateValue(start, targetOffset, velocity, spec, DualCaseLambda(scope, current, 0.toByte()))
            }
        }
    }

    /**
     * Uses float equality: a null other, or NaN on either side, gives false, and 0.0 equals -0.0.
     */
    fun floatEquals(value: Float, other: Float?): Boolean {
        return other != null && value == other
    }


    /**
     * Keys must be sorted ascending within the first size entries for the binary search. A missing
     * key, a removed slot and a stored null all return null.
     */
    fun valueAt(array: IntKeyedArray, key: Int): Any? {
        val index = UiHelpers.binarySearch(array.keys, array.size, key)
        if (index >= 0) {
            val value = array.values[index]
            if (value !== sentinelObject) {
                return value
            }
        }
        return null
    }

    fun compareInts(a: Int, b: Int): Int {
        // Always returns -1, 0 or 1, and uses no subtraction, so extreme pairs such as
        // Int.MIN_VALUE and 1 still compare correctly.
        if (a < b) {
            return -1
        }
        if (a == b) {
            return 0
        }
        return 1
    }

    fun compareLongs(a: Long, b: Long): Int {
        if (a < b) {
            return -1
        }
        if (a == b) {
            return 0
        }
        return 1
    }

    /**
     * Edges are inclusive, so a rect from 0 to 10 contains x 10. NaN coordinates fail every
     * comparison and give false.
     */
    fun rectContainsOffset(rect: Bounds, offset: Long): Boolean {
        val x = Float.fromBits((offset shr 32).toInt())
        if (x >= rect.left && x <= rect.right) {
            val y = Float.fromBits((offset and 0xFFFFFFFFL).toInt())
            return y >= rect.top && y <= rect.bottom
        }
        return false
    }

    fun withHandler(modifier: UiModifier, handler: Callback1): UiModifier {
        return modifier.then(HandlerElement(handler))
    }

    fun withContentHandler(modifier: UiModifier, handler: Callback1): UiModifier {
        return modifier.then(ContentHandlerElement(handler))
    }

    fun withCacheHandler(modifier: UiModifier, handler: Callback1): UiModifier {
        return modifier.then(CacheHandlerElement(handler))
    }

    // Returns -3 when the name matches no element, also after looking up cached alternative names.
    fun findElementIndex(serialDescriptor: ElementDescriptor, decoder: SerialFormat, name: String): Int {
        checkDescriptorKind(decoder, serialDescriptor)
        val elementIndex = serialDescriptor.indexOf(name)
        // A direct match always wins. The alias map is consulted only on a miss, and only when the
        // format enables name aliases.
        if (elementIndex != -3 || !decoder.settings.useNameAliases) {
            return elementIndex
        }

        val cache = decoder.schemaCache
        val computeNames = TaggedCallback(serialDescriptor, decoder, 23.toByte())
        // The cache maps each descriptor to a small map of its own. The name-to-index map sits in
        // that map under descriptorIndexKey.
        val entries = cache.entries as ConcurrentHashMap<Any?, Any?>
        val descriptorEntries = entries[serialDescriptor] as Map<*, *>?
        val key = descriptorIndexKey
        var names: Any? = descriptorEntries?.get(key)
        // The get and the later put are separate steps, so concurrent first lookups for one
        // descriptor can each run computeNames, and the last put stays. computeNames must
        // therefore give the same map every time.
        if (names == null) {
            names = computeNames.invoke()
            var bucket = entries[serialDescriptor]
            if (bucket == null) {
                bucket = ConcurrentHashMap<Any?, Any?>(2)
                entries[serialDescriptor] = bucket
            }
            (bucket as MutableMap<Any?, Any?>)[key] = names
        }
        // A name missing from the alias map also ends as -3, the same value the direct lookup
        // returns for a miss.
        val index = (names as Map<*, *>)[name] as Int?
        return index ?: -3
    }

}
