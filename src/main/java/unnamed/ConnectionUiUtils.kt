package unnamed

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.concurrent.ConcurrentHashMap

object ConnectionUiUtils {
    @JvmField val MinimumTouchSize: Float = 10.0f
    @JvmField val sampleBuffer = DefaultCaseLambda(4.toByte())
    @JvmField val configHolder = ConfigHolder(ConfigCaseLambda(22.toByte()))
    @JvmField val lookupTable = FloatArray(91)
    @JvmField val stateHolder = StateHolder()
    @JvmField val markerInstance = Marker()

    // Composable bodies, named after the key they are registered with.
    @JvmField val bodyKey587426090 = KeyedComposable(587426090, false, BodyCaseLambda(5.toByte()))
    @JvmField val bodyKey2135650093 = KeyedComposable(2135650093, false, BodyCaseLambda(6.toByte()))
    @JvmField val bodyKey488380129 = KeyedComposable(488380129, false, BodyCaseLambda(7.toByte()))
    @JvmField val bodyKeyMinus2022004700 = KeyedComposable(-2022004700, false, BodyCaseLambda(8.toByte()))
    @JvmField val bodyKeyMinus1643284958 = KeyedComposable(-1643284958, false, BodyCaseLambda(9.toByte()))
    @JvmField val bodyKey141297509 = KeyedComposable(141297509, false, BodyCaseLambda(10.toByte()))
    @JvmField val bodyKey520017251 = KeyedComposable(520017251, false, BodyCaseLambda(11.toByte()))
    @JvmField val bodyKeyMinus1990367578 = KeyedComposable(-1990367578, false, BodyCaseLambda(12.toByte()))
    @JvmField val bodyKey934389674 = KeyedComposable(934389674, false, ContentCaseLambda(11.toByte()))
    @JvmField val bodyKeyMinus2005431840 = KeyedComposable(-2005431840, false, RowCaseLambda(0.toByte()))
    @JvmField val bodyKeyMinus77733935 = KeyedComposable(-77733935, false, ContentCaseLambda(12.toByte()))
    @JvmField val bodyKey1306761736 = KeyedComposable(1306761736, false, ContentCaseLambda(13.toByte()))
    @JvmField val bodyKeyMinus779081079 = KeyedComposable(-779081079, false, ContentCaseLambda(14.toByte()))
    @JvmField val bodyKeyMinus1296849876 = KeyedComposable(-1296849876, false, ContentCaseLambda(15.toByte()))
    @JvmField val bodyKey464137519 = KeyedComposable(464137519, false, ContentCaseLambda(16.toByte()))
    @JvmField val bodyKeyMinus20807730 = KeyedComposable(-20807730, false, ContentCaseLambda(17.toByte()))
    @JvmField val bodyKey1172005064 = KeyedComposable(1172005064, false, RowCaseLambda(5.toByte()))
    @JvmField val bodyKeyMinus437586670 = KeyedComposable(-437586670, false, RowCaseLambda(6.toByte()))
    @JvmField val bodyKey1884215248 = KeyedComposable(1884215248, false, RowCaseLambda(7.toByte()))
    @JvmField val bodyKeyMinus2012716033 = KeyedComposable(-2012716033, false, IconCaseLambda(11.toByte()))
    @JvmField val bodyKey1286169338 = KeyedComposable(1286169338, false, IconCaseLambda(12.toByte()))
    @JvmField val bodyKey1966225252 = KeyedComposable(1966225252, false, RowCaseLambda(20.toByte()))
    @JvmField val bodyKeyMinus1969730077 = KeyedComposable(-1969730077, false, SetterCaseLambda(5.toByte()))
    @JvmField val bodyKey233509969 = KeyedComposable(233509969, false, SetterCaseLambda(6.toByte()))
    @JvmField val bodyKeyMinus334462254 = KeyedComposable(-334462254, false, SetterCaseLambda(7.toByte()))
    @JvmField val bodyKey1894621964 = KeyedComposable(1894621964, false, SetterCaseLambda(8.toByte()))
    @JvmField val bodyKeyMinus1177712787 = KeyedComposable(-1177712787, false, RowCaseLambda(21.toByte()))
    @JvmField val bodyKeyMinus1682827910 = KeyedComposable(-1682827910, false, RowCaseLambda(22.toByte()))
    @JvmField val bodyKey1699544958 = KeyedComposable(1699544958, false, SetterCaseLambda(9.toByte()))

    @JvmField val primaryColor = ColorToken.Primary
    @JvmField val labelLargeType = TypeToken.LabelLarge
    @JvmField val surfaceContainerHighColor = ColorToken.SurfaceContainerHigh
    @JvmField val cornerExtraLargeShape = ShapeToken.CornerExtraLarge
    @JvmField val onSurfaceColor = ColorToken.OnSurface
    @JvmField val headlineSmallType = TypeToken.HeadlineSmall
    @JvmField val onSurfaceVariantColor = ColorToken.OnSurfaceVariant
    @JvmField val bodyMediumType = TypeToken.BodyMedium
    @JvmField val secondaryColor = ColorToken.Secondary
    @JvmField val cornerMediumShape = ShapeToken.CornerMedium
    @JvmField val size40: Float = 40.0f

    // Key under which the per-descriptor name-to-index map is cached.
    @JvmField val descriptorIndexKey = SentinelCaseLambda(9.toByte())
    @JvmField val surfaceColor = ColorToken.Surface
    @JvmField val cornerNoneShape = ShapeToken.CornerNone
    /**
     * Each alias holds the same token as the one before it, so every onSurfaceAliasN is
     * ColorToken.OnSurface. The other alias chains work the same way.
     */
    @JvmField val onSurfaceAlias1 = onSurfaceColor
    @JvmField val alpha38a: Float = 0.38f
    @JvmField val onSurfaceAlias2 = onSurfaceAlias1
    @JvmField val alpha38b: Float = 0.38f
    @JvmField val onSurfaceAlias3 = onSurfaceAlias2
    @JvmField val alpha38c: Float = 0.38f
    @JvmField val onSurfaceAlias4 = onSurfaceAlias3
    @JvmField val alpha38d: Float = 0.38f
    @JvmField val onSurfaceAlias5 = onSurfaceAlias4
    @JvmField val alpha38e: Float = 0.38f
    @JvmField val onSurfaceAlias6 = onSurfaceAlias5
    @JvmField val bodyLargeType = TypeToken.BodyLarge
    @JvmField val onSurfaceVariantAlias1 = onSurfaceVariantColor
    @JvmField val size16: Float = 16.0f
    @JvmField val size56: Float = 56.0f
    @JvmField val onSurfaceVariantAlias2 = onSurfaceVariantAlias1
    @JvmField val secondaryContainerColor = ColorToken.SecondaryContainer
    @JvmField val onSecondaryContainerColor = ColorToken.OnSecondaryContainer
    @JvmField val onSecondaryContainerAlias1 = onSecondaryContainerColor
    @JvmField val onSecondaryContainerAlias2 = onSecondaryContainerAlias1
    @JvmField val onSecondaryContainerAlias3 = onSecondaryContainerAlias2
    @JvmField val onSecondaryContainerAlias4 = onSecondaryContainerAlias3
    @JvmField val onSurfaceVariantAlias3 = onSurfaceVariantAlias2
    @JvmField val bodyMediumAlias1 = bodyMediumType
    @JvmField val size88: Float = 88.0f
    @JvmField val size10: Float = 10.0f
    @JvmField val onSurfaceVariantAlias4 = onSurfaceVariantAlias3
    @JvmField val size16Again: Float = 16.0f
    @JvmField val labelSmallType = TypeToken.LabelSmall
    @JvmField val size72: Float = 72.0f
    @JvmField val onSecondaryContainerAlias5 = onSecondaryContainerAlias4
    @JvmField val secondaryContainerAlias1 = secondaryContainerColor
    @JvmField val size56Again: Float = 56.0f
    @JvmField val cornerFullShape = ShapeToken.CornerFull
    @JvmField val onSecondaryContainerAlias6 = onSecondaryContainerAlias5
    @JvmField val size360: Float = 360.0f
    @JvmField val onSurfaceVariantAlias5 = onSurfaceVariantAlias4
    @JvmField val onSurfaceVariantAlias6 = onSurfaceVariantAlias5
    @JvmField val surfaceAlias1 = surfaceColor
    @JvmField val primaryAlias1 = primaryColor
    @JvmField val cornerExtraSmallShape = ShapeToken.CornerExtraSmall
    @JvmField val onSurfaceAlias7 = onSurfaceAlias6
    @JvmField val onSurfaceAlias8 = onSurfaceAlias7
    @JvmField val onSurfaceAlias9 = onSurfaceAlias8
    @JvmField val onSurfaceAlias10 = onSurfaceAlias9
    @JvmField val onSurfaceAlias11 = onSurfaceAlias10
    @JvmField val onSurfaceAlias12 = onSurfaceAlias11
    @JvmField val errorColor = ColorToken.Error
    @JvmField val onSurfaceAlias13 = onSurfaceAlias12
    @JvmField val errorAlias1 = errorColor
    @JvmField val onSurfaceVariantAlias7 = onSurfaceVariantAlias6
    @JvmField val errorAlias2 = errorAlias1
    @JvmField val errorAlias3 = errorAlias2
    @JvmField val errorAlias4 = errorAlias3
    @JvmField val onSurfaceAlias14 = onSurfaceAlias13
    @JvmField val primaryAlias2 = primaryAlias1
    @JvmField val onSurfaceVariantAlias8 = onSurfaceVariantAlias7
    @JvmField val primaryAlias3 = primaryAlias2
    @JvmField val onSurfaceVariantAlias9 = onSurfaceVariantAlias8
    @JvmField val onSurfaceVariantAlias10 = onSurfaceVariantAlias9
    @JvmField val onSurfaceAlias15 = onSurfaceAlias14
    @JvmField val onSurfaceVariantAlias11 = onSurfaceVariantAlias10
    @JvmField val onSurfaceVariantAlias12 = onSurfaceVariantAlias11
    @JvmField val onSurfaceVariantAlias13 = onSurfaceVariantAlias12
    @JvmField val onSurfaceVariantAlias14 = onSurfaceVariantAlias13
    @JvmField val onSurfaceVariantAlias15 = onSurfaceVariantAlias14
    @JvmField val outlineColor = ColorToken.Outline
    @JvmField val onSurfaceVariantAlias16 = onSurfaceVariantAlias15
    @JvmField val onSurfaceVariantAlias17 = onSurfaceVariantAlias16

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

    /**
     * DisconnectedStatus falls back to "Disconnected" when it has no reason. ProgressStatus and
     * FailedStatus return their message as is. null comes only from the unreachable branch.
     */
    fun connectionStateLabel(state: ConnectionStatus): String? = when (state) {
        WaitingStatus -> "Waiting"
        is ProgressStatus -> state.message
        ConnectedStatus -> "Connected"
        is DisconnectedStatus -> state.reason ?: "Disconnected"
        is FailedStatus -> state.message
        else -> {
            AlignCaseLambda.unreachable()
            null
        }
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
     * For id "42" the key is "view:42". ConnectionListItem compares selection keys in this form.
     */
    fun viewKey(viewId: String): String = "view:$viewId"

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

    fun ConnectionDetails(
        viewModel: ConnectionsViewModel,
        connection: Connection,
        settings: SettingsState,
        onBack: Callback,
        onEdit: Callback,
        onSecondaryAction: Callback,
        onDeleted: Callback,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(515739808)
        // Each parameter owns a 3-bit slot in this mask: viewModel at bits 1-3, connection at 4-6,
        // and so on up to onDeleted at 19-21. Within a slot, 4, 32, 256 and so on mean changed,
        // while 2, 16, 128 and so on mean unchanged. Reordering parameters means moving every mask
        // constant below.
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changed(connection)) 32 else 16) or
            (if (composer.changed(settings)) 256 else 128) or
            (if (composer.changedInstance(onBack)) 2048 else 1024) or
            (if (composer.changedInstance(onEdit)) 16384 else 8192) or
            (if (composer.changedInstance(onSecondaryAction)) 131072 else 65536) or
            (if (composer.changedInstance(onDeleted)) 1048576 else 524288)
        // 0x92493 keeps bit 0 and the low flag bit of each slot. 599186 is
        // 2+16+128+1024+8192+65536+524288, the sum of every "unchanged" flag. The body is
        // therefore skipped only when all seven arguments reported unchanged and bit 0 is clear.
        if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
            // Remembered slots are read by position, so these rememberedValue calls must run in
            // the same order on every pass. A slot is filled only while it still holds the empty
            // sentinel.
            var scopeValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (scopeValue === empty) {
                scopeValue = UiHelpers.rememberTaskScope(composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as TaskScope
            var deleteValue = composer.rememberedValue()
            if (deleteValue === empty) {
                deleteValue = StateFactory.stateOf(false)
                composer.updateRememberedValue(deleteValue)
            }
            val showDeleteDialog = deleteValue as MutableValue
            var busyValue = composer.rememberedValue()
            if (busyValue === empty) {
                busyValue = StateFactory.stateOf(false)
                composer.updateRememberedValue(busyValue)
            }
            val busy = busyValue as MutableValue
            val fillSize = SizeModifiers.fillMaxSize
            val top = Arrangements.top
            val start = UiNodeConstants.alignStart
            val columnPolicy = ColumnPolicies.of(top, start, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val rootModifier = UiKit.materializeModifier(composer, fillSize)
            // Each startReusableNode in this body is closed by an endGroup(true) further down: the
            // title column, header row, actions row, content column and this root column.
            composer.startReusableNode()
            val inserting = composer.inserting
            val factory = NodeFactories.layoutNode
            if (inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNodeConstants.setMeasurePolicy
            NodeUtils.set(setMeasurePolicy, composer, columnPolicy)
            val setLocalMap = UiNodeConstants.setLocalMap
            NodeUtils.set(setLocalMap, composer, localMap)
            val setKeyHash = UiNodeConstants.setKeyHash
            NodeUtils.set(setKeyHash, composer, keyHash)
            NodeUtils.finishSetup(composer)
            val setModifier = UiNodeConstants.setModifier
            NodeUtils.set(setModifier, composer, rootModifier)
            AppBars.topBar(
                RuntimeSupport.rememberComposable(-1145054802, ConnectionLambda(connection, 5.toByte()), composer),
                null,
                RuntimeSupport.rememberComposable(2033944368, CallbackLambda(onBack, 2.toByte()), composer),
                RuntimeSupport.rememberComposable(-1456683111, ToggleLambda(0.toByte(), onEdit, showDeleteDialog), composer),
                0.0f, null, null, null, composer, 3462, 498,
            )
            val scrollState = ScrollSupport.rememberScroll(composer)
            val emptyModifier = EmptyModifier.instance
            val scrollModifier = UiHelpers.padding(ScrollSupport.verticalScroll(emptyModifier, scrollState, true), 16.0f)
            val contentPolicy = ColumnPolicies.of(SpacedArrangement(12.0f, AlignCaseLambda(0.toByte())), start, composer, 6)
            val contentKeyHash = composer.compoundKeyHash.hashCode()
            val contentLocalMap = composer.currentLocalMap()
            val contentModifier = UiKit.materializeModifier(composer, scrollModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUtils.set(setMeasurePolicy, composer, contentPolicy)
            NodeUtils.set(setLocalMap, composer, contentLocalMap)
            ComposeSupport.setKeyHash(contentKeyHash, composer, setKeyHash, composer)
            NodeUtils.set(setModifier, composer, contentModifier)
            val centerVertically = UiNodeConstants.alignCenterVertically
            val headerPolicy = RowPolicies.of(SpacedArrangement(12.0f, AlignCaseLambda(0.toByte())), centerVertically, composer, 54)
            val headerKeyHash = composer.compoundKeyHash.hashCode()
            val headerLocalMap = composer.currentLocalMap()
            val headerModifier = UiKit.materializeModifier(composer, emptyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUtils.set(setMeasurePolicy, composer, headerPolicy)
            NodeUtils.set(setLocalMap, composer, headerLocalMap)
            ComposeSupport.setKeyHash(headerKeyHash, composer, setKeyHash, composer)
            NodeUtils.set(setModifier, composer, headerModifier)
            val protocol = connection.protocol
            val notes = connection.notes
            val group = connection.group
            val username = connection.username
            ProtocolBadge(protocol, composer, 0)
            val titlePolicy = ColumnPolicies.of(top, start, composer, 0)
            val titleKeyHash = composer.compoundKeyHash.hashCode()
            val titleLocalMap = composer.currentLocalMap()
            val titleModifier = UiKit.materializeModifier(composer, emptyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUtils.set(setMeasurePolicy, composer, titlePolicy)
            NodeUtils.set(setLocalMap, composer, titleLocalMap)
            ComposeSupport.setKeyHash(titleKeyHash, composer, setKeyHash, composer)
            NodeUtils.set(setModifier, composer, titleModifier)
            val displayName = connection.displayName()
            val theme = ThemeLocals.theme
            TextComponents.text(
                displayName, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                (composer.consume(theme) as ThemeValues).typography.title, composer, 0, 0, 131070,
            )
            if (!TextUtils.isBlank(username)) {
                // Each branch opens a replace group with its own key, so the slots of the shown
                // and hidden forms never mix. The endGroup after the if closes whichever group
                // opened. The same pattern repeats for every optional row below.
                composer.startReplaceGroup(1304891656)
                TextComponents.text(
                    "User: $username", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    (composer.consume(theme) as ThemeValues).typography.body, composer, 0, 0, 131070,
                )
            } else {
                composer.startReplaceGroup(1797010632)
            }
            composer.endGroup(false)
            // Closes the title column, then the header row.
            composer.endGroup(true)
            composer.endGroup(true)
            // Bits of the dirty mask that track the view model, connection and settings arguments.
            val viewModelBits = dirty and 0xe
            // The view model counts as changed when its slot holds 4. Any other slot value makes
            // the composer check the instance again.
            val viewModelChanged = if (viewModelBits != 4 && !composer.changedInstance(viewModel)) 0 else 1
            val connectionBits = dirty and 0x70
            val connectInvalid = (if (connectionBits != 32) 0 else 1) or viewModelChanged
            var connectValue = composer.rememberedValue()
            // Rebuilt when the view model or the connection changes, so the callback never keeps
            // an older pair.
            if (connectInvalid != 0 || connectValue === empty) {
                connectValue = TaggedCallback(viewModel, connection, 14.toByte())
                composer.updateRememberedValue(connectValue)
            }
            val onConnect = connectValue as Callback
            val fillWidth = SizeModifiers.fillMaxWidth
            UiKit.filledButton(
                onConnect, fillWidth, false, null, null, null, null, null,
                ConnectionComposables.connectLabel, composer, 805306416, 508,
            )
            val actionsPolicy = RowPolicies.of(
                SpacedArrangement(8.0f, AlignCaseLambda(0.toByte())),
                UiNodeConstants.alignTop,
                composer,
                6,
            )
            val actionsKeyHash = composer.compoundKeyHash.hashCode()
            val actionsLocalMap = composer.currentLocalMap()
            val actionsModifier = UiKit.materializeModifier(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUtils.set(setMeasurePolicy, composer, actionsPolicy)
            NodeUtils.set(setLocalMap, composer, actionsLocalMap)
            ComposeSupport.setKeyHash(actionsKeyHash, composer, setKeyHash, composer)
            NodeUtils.set(setModifier, composer, actionsModifier)
            // The button is disabled while a running task has set busy to true.
            val notBusy = !(busy.value as Boolean)
            if (!(1.0f > 0.0)) {
                Preconditions.illegalArgument("invalid weight; must be greater than zero")
            }
            val weight = WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            // The task callback captures the scope, busy flag, view model, connection and
            // settings. A change to the scope, view model, connection or settings rebuilds it.
            val scopeOrViewModelChanged = composer.changedInstance(scope) or (viewModelBits == 4 || composer.changedInstance(viewModel))
            val settingsBits = dirty and 0x380
            val taskInvalid = scopeOrViewModelChanged or (connectionBits == 32) or (settingsBits == 256)
            var taskValue = composer.rememberedValue()
            if (taskInvalid || taskValue === empty) {
                taskValue = ConnectionTaskLambda(scope, busy, viewModel, connection, settings, 1.toByte())
                composer.updateRememberedValue(taskValue)
            }
            UiKit.outlinedButton(
                taskValue as Callback, weight, notBusy, null, null, null, null,
                RuntimeSupport.rememberComposable(-1796367129, StateContentLambda(busy, 4.toByte()), composer),
                composer, 805306368, 504,
            )
            // The extra action appears only when the connection has a non-blank action target.
            if (!TextUtils.isBlank(connection.actionTarget)) {
                composer.startReplaceGroup(-1013203033)
                val launchInvalid = composer.changedInstance(scope) or (viewModelBits == 4 || composer.changedInstance(viewModel)) or
                    (connectionBits == 32) or (settingsBits == 256)
                var launchValue = composer.rememberedValue()
                if (launchInvalid || launchValue === empty) {
                    val launch = ConnectionLaunchLambda(scope, viewModel, connection, settings, 3.toByte())
                    composer.updateRememberedValue(launch)
                    launchValue = launch
                }
                val onLaunch = launchValue as Callback
                val weightValue = 1.0f
                if (!(1.0f > 0.0)) {
                    Preconditions.illegalArgument("invalid weight; must be greater than zero")
                }
                UiKit.outlinedButton(
                    onLaunch,
                    WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, true),
                    false, null, null, null, null,
                    ConnectionComposables.secondaryActionLabel, composer, 805306368, 508,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1012709079)
                composer.endGroup(false)
            }
            composer.endGroup(true)
            UiKit.textButton(
                onSecondaryAction, fillWidth, false, null, null, null, null,
                ConnectionComposables.textActionLabel, composer, ((dirty shr 15) and 0xe) or 0x30000030, 508,
            )
            ConnectionComposables.divider(null, 0.0f, 0L, composer, 0, 7)
            DetailRow("Protocol", protocol.label, composer, 6)
            if (!TextUtils.isBlank(group)) {
                composer.startReplaceGroup(-163668106)
                DetailRow("Group", group, composer, 6)
            } else {
                composer.startReplaceGroup(-778711314)
            }
            composer.endGroup(false)
            // The color quality, scaling, touch mode and input rows apply only to VNC connections.
            if (protocol == Protocol.VNC) {
                composer.startReplaceGroup(-778651329)
                DetailRow("Color quality", connection.colorQuality.label, composer, 6)
                DetailRow("Scaling", connection.scaling.label, composer, 6)
                val touchMode = connection.touchMode
                // A null touch mode means the connection follows the app-wide setting.
                DetailRow("Touch mode", if (touchMode != null) touchMode.label else "App default", composer, 6)
                if (connection.viewOnly) {
                    composer.startReplaceGroup(-163657164)
                    DetailRow("Input", "View only", composer, 54)
                } else {
                    composer.startReplaceGroup(-778374034)
                }
                composer.endGroup(false)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-778360146)
                composer.endGroup(false)
            }
            if (connection.sshTunnel) {
                composer.startReplaceGroup(-163654413)
                DetailRow("Security", "SSH tunnel on port " + connection.tunnelPort, composer, 6)
            } else {
                composer.startReplaceGroup(-778258962)
            }
            composer.endGroup(false)
            // The file transfer row shows when SFTP is enabled or the protocol is SSH.
            if (!connection.sftpEnabled && protocol != Protocol.SSH) {
                composer.startReplaceGroup(-778143890)
            } else {
                composer.startReplaceGroup(-163649833)
                DetailRow("File transfer", "SFTP", composer, 54)
            }
            composer.endGroup(false)
            DetailRow(
                "Password",
                if (connection.password.length > 0) "Saved (encrypted)" else "Ask when connecting",
                composer,
                6,
            )
            if (!TextUtils.isBlank(notes)) {
                composer.startReplaceGroup(-163643498)
                DetailRow("Notes", notes, composer, 6)
            } else {
                composer.startReplaceGroup(-777948466)
            }
            composer.endGroup(false)
            // Closes the content column, then the root column.
            composer.endGroup(true)
            composer.endGroup(true)
            if (showDeleteDialog.value as Boolean) {
                composer.startReplaceGroup(1311722267)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = DismissLambda(showDeleteDialog, 13.toByte())
                    composer.updateRememberedValue(dismissValue)
                }
                Dialogs.alertDialog(
                    dismissValue as Callback,
                    RuntimeSupport.rememberComposable(
                        1774909933,
                        ConnectionActionLambda(viewModel, connection, scope, onDeleted, showDeleteDialog),
                        composer,
                    ),
                    null,
                    RuntimeSupport.rememberComposable(-506211985, StateLambda(showDeleteDialog, 4.toByte()), composer),
                    ConnectionComposables.deleteDialogTitle,
                    RuntimeSupport.rememberComposable(-1780411214, ConnectionLambda(connection, 6.toByte()), composer),
                    null, 0L, 0L, 0L, 0L, null, composer, 1772598, 0, 16276,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1312313282)
                composer.endGroup(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            // The restart lambda gets the caller's original changed value, not dirty, so a restart
            // recomputes every change flag.
            restartScope.updateScope = DetailsRestartLambda(
                viewModel, connection, settings, onBack, onEdit, onSecondaryAction, onDeleted, changed,
            )
        }
    }

    fun ConnectionList(
        viewModel: ConnectionsViewModel,
        connections: List<*>,
        sessions: List<*>,
        selectedKey: String,
        settings: SettingsState,
        onSelect: Callback1,
        onCreated: Callback1,
        onOpenSettings: Callback,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(751056367)
        // Same 3-bit slot layout as in ConnectionDetails, extended to eight parameters, with
        // onOpenSettings at bits 22-24.
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changed(connections)) 32 else 16) or
            (if (composer.changed(sessions)) 256 else 128) or
            (if (composer.changed(selectedKey)) 2048 else 1024) or
            (if (composer.changed(settings)) 16384 else 8192) or
            (if (composer.changedInstance(onSelect)) 131072 else 65536) or
            (if (composer.changedInstance(onCreated)) 1048576 else 524288) or
            (if (composer.changedInstance(onOpenSettings)) 8388608 else 4194304)
        // 4793490 is the sum of all eight "unchanged" flags. Only then, with bit 0 clear, is the
        // body skipped.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x492493) != 4793490)) {
            var queryValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (queryValue === empty) {
                queryValue = StateFactory.stateOf("")
                composer.updateRememberedValue(queryValue)
            }
            val query = queryValue as MutableValue
            var filterValue = composer.rememberedValue()
            if (filterValue === empty) {
                filterValue = StateFactory.stateOf(null)
                composer.updateRememberedValue(filterValue)
            }
            val protocolFilter = filterValue as MutableValue
            var addValue = composer.rememberedValue()
            if (addValue === empty) {
                addValue = StateFactory.stateOf(false)
                composer.updateRememberedValue(addValue)
            }
            val showAddDialog = addValue as MutableValue
            val byProtocol = ArrayList<Any?>()
            for (item in connections) {
                val connection = item as Connection
                // A null filter keeps every protocol.
                if (protocolFilter.value as Protocol? == null || connection.protocol == protocolFilter.value as Protocol?) {
                    byProtocol.add(item)
                }
            }
            val matching = ArrayList<Any?>()
            for (index in 0 until byProtocol.size) {
                val item = byProtocol[index]
                val connection = item as Connection
                // A blank query skips text matching. Otherwise the trimmed query is matched
                // case-insensitively against name, host, group, username and notes, and a hit in
                // any one field keeps the connection.
                if (!TextUtils.isBlank(query.value as String)) {
                    val fields = UiKit.listOf(
                        arrayOf(connection.name, connection.host, connection.group, connection.username, connection.notes),
                    )
                    if (fields.isEmpty()) {
                        continue
                    }
                    if (!fields.any { TextUtils.contains(it as String, TextUtils.trim(query.value as String).toString(), true) }) {
                        continue
                    }
                }
                matching.add(item)
            }
            val favoriteItems = ArrayList<Any?>()
            for (index in 0 until matching.size) {
                val item = matching[index]
                if ((item as Connection).favorite) {
                    favoriteItems.add(item)
                }
            }
            // Favorites are drawn from the matching results only, so a search also hides favorites
            // that don't match.
            val favorites = ListOps.sortedWith(favoriteItems, ConnectionComparator(7.toByte()))
            val recentItems = ArrayList<Any?>()
            for (index in 0 until matching.size) {
                val item = matching[index]
                val connection = item as Connection
                // Recent means not a favorite and used at least once. A lastUsedAt of 0 counts as
                // never used.
                if (!connection.favorite && connection.lastUsedAt > 0L) {
                    recentItems.add(item)
                }
            }
            val sortedRecent = ListOps.sortedWith(recentItems, ConnectionComparator(9.toByte()))
            // At most five recently used connections are shown.
            val recent: List<*>
            // With eight recent connections, only the first five after sorting appear here. The
            // other three drop into the grouped section below.
            if (5 < sortedRecent.size) {
                val firstFive = ArrayList<Any?>(5)
                var count = 0
                for (item in sortedRecent) {
                    firstFive.add(item)
                    if (++count == 5) {
                        break
                    }
                }
                recent = UiKit.readOnlyList(firstFive)
            } else {
                recent = ListOps.toList(sortedRecent)
            }
            val others = ArrayList<Any?>()
            for (index in 0 until matching.size) {
                val item = matching[index]
                val connection = item as Connection
                // Membership is decided by equals, so a connection already listed as a favorite or
                // as recent is left out of the groups.
                if (!favorites.contains(connection) && !recent.contains(connection)) {
                    others.add(item)
                }
            }
            // LinkedHashMap keeps groups in first-seen order. The sort below then sets the final
            // order.
            val groups = LinkedHashMap<Any?, Any?>()
            for (index in 0 until others.size) {
                val item = others[index]
                var group = (item as Connection).group
                // Connections with a blank group are collected into one "Other connections"
                // bucket.
                if (TextUtils.isBlank(group)) {
                    group = "Other connections"
                }
                var bucket = groups[group]
                if (bucket == null) {
                    val created = ArrayList<Any?>()
                    groups[group] = created
                    bucket = created
                }
                (bucket as MutableList<Any?>).add(item)
            }
            val sortedGroups = ListOps.sortedWith(groups.entries, ConnectionComparator(8.toByte()))
            val floatingAction = RuntimeSupport.rememberComposable(-600998221, StateLambda(showAddDialog, 5.toByte()), composer)
            val settingsAction = RuntimeSupport.rememberComposable(-510937931, SettingsLambda(settings, 0.toByte()), composer)
            val topAction = RuntimeSupport.rememberComposable(1681575862, CallbackLambda(onOpenSettings, 4.toByte()), composer)
            UiRuntime.scaffold(
                null, floatingAction, null, settingsAction, topAction, 0, 0L, 0L, null,
                RuntimeSupport.rememberComposable(
                    399207550,
                    ListContentLambda(
                        viewModel, onOpenSettings, onSelect, onCreated, query, protocolFilter, selectedKey,
                        matching, sessions, connections, favorites, recent, sortedGroups,
                    ),
                    composer,
                ),
                composer, 805334064, 485,
            )
            if (showAddDialog.value as Boolean) {
                composer.startReplaceGroup(-2054613325)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = DismissLambda(showAddDialog, 14.toByte())
                    composer.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as Callback
                // 0x380000 is onCreated's slot, and the value 1048576 means it changed. Either
                // that or a changed view model rebuilds the create callback.
                val createInvalid = (if ((dirty and 0x380000) == 1048576) 1 else 0) or
                    (if ((dirty and 0xe) != 4 && !composer.changedInstance(viewModel)) 0 else 1)
                var createValue = composer.rememberedValue()
                if (createInvalid != 0 || createValue === empty) {
                    createValue = AddConnectionLambda(onCreated, viewModel, showAddDialog, 6.toByte())
                    composer.updateRememberedValue(createValue)
                }
                QuickConnectDialog(onDismiss, createValue as Callback1, composer, 6)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-2054367309)
                composer.endGroup(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = ListRestartLambda(
                viewModel, connections, sessions, selectedKey, settings, onSelect, onCreated, onOpenSettings, changed,
            )
        }
    }

    fun ConnectionListItem(
        viewModel: ConnectionsViewModel,
        connection: Connection,
        selectedKey: String,
        onSelect: Callback1,
        onEdit: Callback1,
        composer: UiComposer,
        changed: Int,
    ) {
        composer.startRestartGroup(-146915858)
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changed(connection)) 32 else 16) or
            (if (composer.changed(selectedKey)) 256 else 128) or
            (if (composer.changedInstance(onSelect)) 2048 else 1024) or
            (if (composer.changedInstance(onEdit)) 16384 else 8192)
        // 9362 is the sum of the five "unchanged" flags.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x2493) != 9362)) {
            var scopeValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (scopeValue === empty) {
                scopeValue = UiHelpers.rememberTaskScope(composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as TaskScope
            // Raised while the connection is shown or being edited.
            val elevation = if (!areEqual(selectedKey, viewKey(connection.id)) && !areEqual(selectedKey, "edit:" + connection.id)) 0.0f else 4.0f
            // 0x70 is the connection slot and 0x1c00 the onSelect slot. A change in either
            // rebuilds the click callback.
            val clickInvalid = (if ((dirty and 0x70) != 32) 0 else 1) or (if ((dirty and 0x1c00) == 2048) 1 else 0)
            var clickValue = composer.rememberedValue()
            if (clickInvalid != 0 || clickValue === empty) {
                clickValue = SelectLambda(onSelect, connection, 0.toByte())
                composer.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as Callback
            val modifier = UiHelpers.clickable(EmptyModifier.instance, false, null, null, onClick, 15)
            ListItems.listItem(
                RuntimeSupport.rememberComposable(-1168307120, ConnectionLambda(connection, 0.toByte()), composer),
                modifier,
                RuntimeSupport.rememberComposable(-1565278355, ConnectionLambda(connection, 1.toByte()), composer),
                RuntimeSupport.rememberComposable(-1697602100, ConnectionLambda(connection, 2.toByte()), composer),
                RuntimeSupport.rememberComposable(
                    -1829925845,
                    ItemMenuLambda(scope, viewModel, connection, onEdit, 1.toByte()),
                    composer,
                ),
                null, elevation, composer, 224262, 324,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = ConnectionActionLambda(viewModel, connection, selectedKey, onSelect, onEdit, changed, 0.toByte())
        }
    }

    fun ConnectionsScreen(viewModel: ConnectionsViewModel, settings: SettingsState, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1347972485)
        val dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed
        // Only the view model is compared here. The settings slot comes from the caller alone. 18
        // is 2+16, so the body is skipped only when the view model is unchanged and the caller
        // reported settings unchanged.
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val paneState = PaneStates.rememberPaneState(composer)
            var scopeValue = composer.rememberedValue()
            if (scopeValue === ComposerSentinels.empty) {
                scopeValue = UiHelpers.rememberTaskScope(composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as TaskScope
            val connections = StateCollectors.collect(viewModel.connectionRepository.items, composer)
            val sessions = StateCollectors.collect(viewModel.sessionRepository.items, composer)
            val uiState = viewModel.uiRepository.state
            // The current value is passed as the initial value, so the first frame already shows
            // the repository's state.
            val ui = StateCollectors.collectWithInitial(uiState, uiState.value, composer, 0, 0)
            PaneLayouts.twoPane(
                paneState.primaryPane(),
                paneState.secondaryPane(),
                RuntimeSupport.rememberComposable(
                    -537579841,
                    PaneContentLambda(viewModel, paneState, settings, scope, connections, ui, 0.toByte()),
                    composer,
                ),
                RuntimeSupport.rememberComposable(
                    -1431514752,
                    PaneContentLambda(paneState, scope, viewModel, settings, sessions, connections, 1.toByte()),
                    composer,
                ),
                null, composer, 3456,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = ScreenRestartLambda(viewModel, settings, changed, 0.toByte())
        }
    }

    fun launchPaneTask(scope: TaskScope, paneState: PaneState) {
        CoreUtils.launch(scope, null, PaneTask(paneState, null, 0.toByte()), 3)
    }

    fun launchPaneTaskWithKey(scope: TaskScope, paneState: PaneState, key: String) {
        CoreUtils.launch(scope, null, PaneKeyTask(paneState, key, null, 0.toByte()), 3)
    }

    fun DetailRow(label: String, value: String, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1508818184)
        val dirty: Int
        // The value is compared only when the caller left its slot (0x30) empty. The label is
        // never compared and relies on the caller's flags.
        if ((changed and 0x30) == 0) {
            dirty = changed or (if (composer.changed(value)) 32 else 16)
        } else {
            dirty = changed
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val columnPolicy = ColumnPolicies.of(Arrangements.top, UiNodeConstants.alignStart, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val modifier = UiKit.materializeModifier(composer, EmptyModifier.instance)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode)
            } else {
                composer.useNode()
            }
            NodeUtils.set(UiNodeConstants.setMeasurePolicy, composer, columnPolicy)
            NodeUtils.set(UiNodeConstants.setLocalMap, composer, localMap)
            NodeUtils.set(UiNodeConstants.setKeyHash, composer, keyHash)
            NodeUtils.finishSetup(composer)
            NodeUtils.set(UiNodeConstants.setModifier, composer, modifier)
            val theme = ThemeLocals.theme
            val labelStyle = (composer.consume(theme) as ThemeValues).typography.caption
            TextComponents.text(
                label, null, (composer.consume(theme) as ThemeValues).colors.mutedText, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                labelStyle, composer, 6, 0, 131066,
            )
            TextComponents.text(
                value, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                (composer.consume(theme) as ThemeValues).typography.value, composer, (dirty shr 3) and 0xe, 0, 131070,
            )
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = RowRestartLambda(1.toByte(), changed, label, value)
        }
    }

    fun EmptySelectionPane(onAction: Callback, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-2057751617)
        val dirty = changed or (if (composer.changedInstance(onAction)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val fillSize = SizeModifiers.fillMaxSize
            val boxPolicy = BoxPolicies.of(UiNodeConstants.alignCenter, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val boxModifier = UiKit.materializeModifier(composer, fillSize)
            composer.startReusableNode()
            val inserting = composer.inserting
            val factory = NodeFactories.layoutNode
            if (inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = UiNodeConstants.setMeasurePolicy
            NodeUtils.set(setMeasurePolicy, composer, boxPolicy)
            val setLocalMap = UiNodeConstants.setLocalMap
            NodeUtils.set(setLocalMap, composer, localMap)
            val setKeyHash = UiNodeConstants.setKeyHash
            NodeUtils.set(setKeyHash, composer, keyHash)
            NodeUtils.finishSetup(composer)
            val setModifier = UiNodeConstants.setModifier
            NodeUtils.set(setModifier, composer, boxModifier)
            val centerHorizontally = UiNodeConstants.alignCenterHorizontally
            val columnPolicy = ColumnPolicies.of(Arrangements.top, centerHorizontally, composer, 48)
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocalMap = composer.currentLocalMap()
            val emptyModifier = EmptyModifier.instance
            val columnModifier = UiKit.materializeModifier(composer, emptyModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            NodeUtils.set(setMeasurePolicy, composer, columnPolicy)
            NodeUtils.set(setLocalMap, composer, columnLocalMap)
            ComposeSupport.setKeyHash(columnKeyHash, composer, setKeyHash, composer)
            NodeUtils.set(setModifier, composer, columnModifier)
            TextComponents.text(
                "Select a connection", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                (composer.consume(ThemeLocals.theme) as ThemeValues).typography.title, composer, 6, 0, 131070,
            )
            Spacers.spacer(composer, SizeModifiers.height(emptyModifier, 8.0f))
            UiKit.textButton(
                onAction, null, false, null, null, null, null,
                ConnectionComposables.emptyPaneActionLabel, composer, (dirty and 0xe) or 0x30000000, 510,
            )
            composer.endGroup(true)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = CallbackLambda(onAction, changed, 3.toByte())
        }
    }

    fun SectionHeader(title: String, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(496219679)
        val dirty: Int
        // The title is compared only when the caller left its slot empty.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(title)) 4 else 2)
        } else {
            dirty = changed
        }
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val theme = ThemeLocals.theme
            val style = (composer.consume(theme) as ThemeValues).typography.sectionHeader
            val color = (composer.consume(theme) as ThemeValues).colors.primary
            TextComponents.text(
                title, UiHelpers.paddingSides(EmptyModifier.instance, 16.0f, 16.0f, 0.0f, 4.0f, 4), color, 0L, null, null,
                0L, 0L, 0, false, 0, 0, style, composer, (dirty and 0xe) or 0x30, 0, 131064,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = TextRestartLambda(title, changed, 1.toByte())
        }
    }

    fun SessionListItem(viewModel: ConnectionsViewModel, session: Session, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(615088802)
        val dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed or (if (composer.changed(session)) 32 else 16)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            val status = StateCollectors.collect(session.statusFlow(), composer)
            val clickInvalid = (if ((dirty and 0x70) != 32) 0 else 1) or
                (if ((dirty and 0xe) != 4 && !composer.changedInstance(viewModel)) 0 else 1)
            var clickValue = composer.rememberedValue()
            if (clickInvalid != 0 || clickValue === ComposerSentinels.empty) {
                clickValue = SessionSelectLambda(viewModel, session, 0.toByte())
                composer.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as Callback
            val modifier = UiHelpers.clickable(EmptyModifier.instance, false, null, null, onClick, 15)
            ListItems.listItem(
                RuntimeSupport.rememberComposable(-1892792188, SessionLambda(session, 0.toByte()), composer),
                modifier,
                RuntimeSupport.rememberComposable(1785945185, SessionStateLambda(status, 0.toByte()), composer),
                RuntimeSupport.rememberComposable(-1282776320, SessionLambda(session, 1.toByte()), composer),
                RuntimeSupport.rememberComposable(-56530529, SessionItemLambda(viewModel, session), composer),
                null, 0.0f, composer, 224262, 452,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = SessionItemLambda(viewModel, session, changed)
        }
    }

    fun ProtocolBadge(protocol: Protocol, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(-1239346244)
        // The protocol is compared by ordinal, so two values with the same ordinal count as
        // unchanged.
        val dirty = (if (composer.changedInt(protocol.ordinal)) 4 else 2) or changed
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val ordinal = protocol.ordinal
            val color: Long
            // Ordinal 0 takes the VNC accent and label, and ordinal 1 takes the SSH ones. The
            // color switch and the label switch must keep the same ordinal order.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startReplaceGroup(-1305797540)
                    composer.endGroup(false)
                    AlignCaseLambda.unreachable()
                    return
                }
                composer.startReplaceGroup(-1305793330)
                color = (composer.consume(ThemeLocals.theme) as ThemeValues).colors.sshAccent
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(-1305795507)
                color = (composer.consume(ThemeLocals.theme) as ThemeValues).colors.vncAccent
                composer.endGroup(false)
            }
            val labelOrdinal = protocol.ordinal
            val label: String
            if (labelOrdinal != 0) {
                if (labelOrdinal != 1) {
                    AlignCaseLambda.unreachable()
                    return
                }
                label = "SSH"
            } else {
                label = "VNC"
            }
            val shape = Shapes.rounded(10.0f)
            Surfaces.surface(
                SizeModifiers.size(EmptyModifier.instance, 48.0f, 40.0f), shape, color, 0L, 0.0f, 0.0f,
                RuntimeSupport.rememberComposable(1128163223, TextLambda(label, 8.toByte()), composer),
                composer, 12582918, 120,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = BadgeRestartLambda(protocol, changed)
        }
    }

    fun QuickConnectDialog(onDismiss: Callback, onConnect: Callback1, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(1992053807)
        // Only onConnect is compared. onDismiss's slot comes from the caller.
        val dirty = changed or (if (composer.changedInstance(onConnect)) 32 else 16)
        if (composer.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
            var protocolValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (protocolValue === empty) {
                // The dialog starts on VNC with an empty address.
                protocolValue = StateFactory.stateOf(Protocol.VNC)
                composer.updateRememberedValue(protocolValue)
            }
            val protocol = protocolValue as MutableValue
            var addressValue = composer.rememberedValue()
            if (addressValue === empty) {
                addressValue = StateFactory.stateOf("")
                composer.updateRememberedValue(addressValue)
            }
            val address = addressValue as MutableValue
            Dialogs.alertDialog(
                onDismiss,
                RuntimeSupport.rememberComposable(640919271, QuickConnectLambda(onConnect, address, protocol, 0.toByte()), composer),
                null,
                RuntimeSupport.rememberComposable(-1409489627, CallbackLambda(onDismiss, 5.toByte()), composer),
                ConnectionComposables.quickConnectTitle,
                RuntimeSupport.rememberComposable(1957347970, QuickConnectLambda(onConnect, protocol, address, 1.toByte()), composer),
                null, 0L, 0L, 0L, 0L, null, composer, 1772598, 0, 16276,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = DualCaseLambda(6.toByte(), changed, onDismiss, onConnect)
        }
    }

    // Parses "user@host:port", also with a bracketed IPv6 host.
    fun parseQuickConnect(host: MutableValue, protocol: MutableValue): Connection? {
        val input = TextUtils.trim(host.value as String).toString()
        // A blank or whitespace-only address yields null instead of a connection.
        if (input.isEmpty()) {
            return null
        }

        val atIndex = TextUtils.indexOf(input, '@', 0, 6)
        val beforeAt = if (atIndex == -1) "" else input.substring(0, atIndex)
        // No '@' means an empty username. Only the first '@' splits, so "a@b@host" gives user "a"
        // and host "b@host".
        val userInfo = (if (TextUtils.containsChar(input, '@')) beforeAt else null) ?: ""
        val hostStart = TextUtils.indexOf(input, '@', 0, 6)
        val rawHost = if (hostStart != -1) input.substring(hostStart + 1, input.length) else input

        var colonCount = 0
        for (char in rawHost) {
            if (char == ':') {
                colonCount++
            }
        }

        // More than one colon marks an IPv6 host. "host:22" has one colon and stays on the simple
        // path, while "[::1]:22" and "::1" do not.
        val isIpv6 = colonCount > 1
        val parsedHostName = if (isIpv6) {
            TextUtils.bracketedHost(TextUtils.removePrefix(rawHost, "["))
        } else {
            val colon = TextUtils.indexOf(rawHost, ':', 0, 6)
            // The host is everything before the first colon: "host:5901" gives "host".
            if (colon == -1) rawHost else rawHost.substring(0, colon)
        }
        val parsedPort = if (isIpv6) {
            // The port is whatever follows "]:", so "[::1]:22" gives 22. An unbracketed "::1" has
            // no "]:" and so no port.
            NumberParsing.toIntOrNull(TextUtils.substringAfter(rawHost, "]:", ""))
        } else {
            val colon = TextUtils.indexOf(rawHost, ':', 0, 6)
            NumberParsing.toIntOrNull(if (colon != -1) rawHost.substring(colon + 1, rawHost.length) else "")
        }

        return Connection(
            id = "quick",
            protocol = protocol.value as Protocol,
            host = parsedHostName,
            port = parsedPort ?: (protocol.value as Protocol).defaultPort.toInt(),
            username = userInfo,
        )
    }

    fun WelcomePane(onContinue: Callback, composer: UiComposer, changed: Int) {
        composer.startRestartGroup(138917803)
        val dirty = changed or (if (composer.changedInstance(onContinue)) 4 else 2)
        if (composer.shouldExecute(dirty and 1, (dirty and 3) != 2)) {
            val paddedWidth = UiHelpers.padding(SizeModifiers.fillMaxWidth, 24.0f)
            val centerHorizontally = UiNodeConstants.alignCenterHorizontally
            val columnPolicy = ColumnPolicies.of(Arrangements.top, centerHorizontally, composer, 48)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val modifier = UiKit.materializeModifier(composer, paddedWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(NodeFactories.layoutNode)
            } else {
                composer.useNode()
            }
            NodeUtils.set(UiNodeConstants.setMeasurePolicy, composer, columnPolicy)
            NodeUtils.set(UiNodeConstants.setLocalMap, composer, localMap)
            NodeUtils.set(UiNodeConstants.setKeyHash, composer, keyHash)
            NodeUtils.finishSetup(composer)
            NodeUtils.set(UiNodeConstants.setModifier, composer, modifier)
            val theme = ThemeLocals.theme
            TextComponents.text(
                "Welcome to Tether", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                (composer.consume(theme) as ThemeValues).typography.headline, composer, 6, 0, 131070,
            )
            val emptyModifier = EmptyModifier.instance
            Spacers.spacer(composer, SizeModifiers.height(emptyModifier, 8.0f))
            val bodyStyle = (composer.consume(theme) as ThemeValues).typography.body
            TextComponents.text(
                "Control your Windows, macOS and Linux computers with VNC and SSH. Your connections and passwords are stored only on this device and are never backed up.",
                null, (composer.consume(theme) as ThemeValues).colors.mutedText, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                bodyStyle, composer, 0, 0, 131066,
            )
            Spacers.spacer(composer, SizeModifiers.height(emptyModifier, 16.0f))
            UiKit.filledButton(
                onContinue, null, false, null, null, null, null, null,
                ConnectionComposables.welcomeActionLabel, composer, (dirty and 0xe) or 0x30000000, 510,
            )
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope = CallbackLambda(onContinue, changed, 1.toByte())
        }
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

    fun areEqual(a: Any?, b: Any?): Boolean {
        // Two nulls count as equal. Otherwise equals decides.
        return if (a == null) b == null else a == b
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
