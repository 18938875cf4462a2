/*
 * Draws a two-pane connections screen for VNC and SSH profiles with the Compose runtime, and
 * parses quick-connect text into a throwaway profile. ConnectionsScreen collects the view model's
 * flows and hands them to two pane lambdas. ConnectionList filters and buckets profiles on every
 * run of its body, while ConnectionDetailPane and ConnectionItem turn one profile into rows and
 * remembered callbacks. Every composable follows the same order: open a restart group, fold
 * argument changes into a dirty mask, read remembered slots in a fixed order, emit nodes, close
 * the group and register a restart lambda.
 */
@file:OptIn(androidx.compose.material3.adaptive.ExperimentalMaterial3AdaptiveApi::class, androidx.compose.runtime.InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composer
import java.util.ArrayList
import java.util.LinkedHashMap
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator
import kotlinx.coroutines.CoroutineScope

/**
 * Holds shared composable bodies, design tokens and the screen's composable functions. Fields are
 * set once when the object initialises. The functions keep their state only in the composer's
 * remembered slots, never in fields here.
 */
object ConnectionUiUtils {

    // Composable bodies; those without a name of their own are named after the key they are registered with.
    @JvmField val connectionsIcon = KeyedComposable(587426090, false, ContentLambda(5.toByte()))
    @JvmField val connectionsLabel = KeyedComposable(2135650093, false, ContentLambda(6.toByte()))
    @JvmField val templatesIcon = KeyedComposable(488380129, false, ContentLambda(7.toByte()))
    @JvmField val templatesLabel = KeyedComposable(-2022004700, false, ContentLambda(8.toByte()))
    @JvmField val logIcon = KeyedComposable(-1643284958, false, ContentLambda(9.toByte()))
    @JvmField val logLabel = KeyedComposable(141297509, false, ContentLambda(10.toByte()))
    @JvmField val settingsIcon = KeyedComposable(520017251, false, ContentLambda(11.toByte()))
    @JvmField val settingsLabel = KeyedComposable(-1990367578, false, ContentLambda(12.toByte()))
    @JvmField val pasteSetupCodeLabel = KeyedComposable(934389674, false, ComposeBlockLambda(11.toByte()))
    @JvmField val bodyKeyMinus2005431840 = KeyedComposable(-2005431840, false, ActionLabelContent(0.toByte()))
    @JvmField val quickConnectActionLabel = KeyedComposable(-77733935, false, ComposeBlockLambda(12.toByte()))
    @JvmField val connectLabel = KeyedComposable(1306761736, false, ComposeBlockLambda(13.toByte()))
    @JvmField val wakeUpLabel = KeyedComposable(-779081079, false, ComposeBlockLambda(14.toByte()))
    @JvmField val duplicateLabel = KeyedComposable(-1296849876, false, ComposeBlockLambda(15.toByte()))
    @JvmField val bodyKey464137519 = KeyedComposable(464137519, false, ComposeBlockLambda(16.toByte()))
    @JvmField val favoritesTitle = KeyedComposable(-20807730, false, ComposeBlockLambda(17.toByte()))
    @JvmField val bodyKey1172005064 = KeyedComposable(1172005064, false, ActionLabelContent(5.toByte()))
    @JvmField val bodyKeyMinus437586670 = KeyedComposable(-437586670, false, ActionLabelContent(6.toByte()))
    @JvmField val bodyKey1884215248 = KeyedComposable(1884215248, false, ActionLabelContent(7.toByte()))
    @JvmField val bodyKeyMinus2012716033 = KeyedComposable(-2012716033, false, MenuItemContent(11.toByte()))
    @JvmField val bodyKey1286169338 = KeyedComposable(1286169338, false, MenuItemContent(12.toByte()))
    @JvmField val bodyKey1966225252 = KeyedComposable(1966225252, false, ActionLabelContent(20.toByte()))
    @JvmField val bodyKeyMinus1969730077 = KeyedComposable(-1969730077, false, MenuItemContent(5.toByte()))
    @JvmField val bodyKey233509969 = KeyedComposable(233509969, false, MenuItemContent(6.toByte()))
    @JvmField val bodyKeyMinus334462254 = KeyedComposable(-334462254, false, MenuItemContent(7.toByte()))
    @JvmField val bodyKey1894621964 = KeyedComposable(1894621964, false, MenuItemContent(8.toByte()))
    @JvmField val bodyKeyMinus1177712787 = KeyedComposable(-1177712787, false, ActionLabelContent(21.toByte()))
    @JvmField val bodyKeyMinus1682827910 = KeyedComposable(-1682827910, false, ActionLabelContent(22.toByte()))
    @JvmField val bodyKey1699544958 = KeyedComposable(1699544958, false, MenuItemContent(9.toByte()))

    /**
     * Design tokens kept as named fields: enum-like constants from ColorToken, TypeToken and
     * ShapeToken, plus plain Float sizes whose unit is decided by the code that reads them.
     */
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

    /**
     * The fields from here down mix new tokens with alias chains. Each alias is initialised from
     * the field just above it in its chain, so every onSurfaceAlias ends at ColorToken.OnSurface
     * and every onSurfaceVariantAlias at ColorToken.OnSurfaceVariant. The onSecondaryContainer,
     * secondaryContainer, surface, primary and error chains resolve the same way to their head
     * token.
     */
    @JvmField val surfaceColor = ColorToken.Surface
    @JvmField val cornerNoneShape = ShapeToken.CornerNone
    /**
     * The alpha38 fields are five separate Float fields that all hold 0.38. They interleave with
     * the onSurface aliases, so changing one alpha value leaves the other four as they are.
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

    /**
     * ErrorStatus falls back to "Disconnected" when it has no reason. ConnectingStatus and
     * FailedStatus return their message as is. null comes only from the unreachable branch.
     */
    @JvmStatic fun connectionStateLabel(state: ConnectionStatus): String? = when (state) {
        // IdleStatus and ConnectedStatus are compared by equality against the subject, while the
        // other three branches are type checks that read a field of the matched value. For
        // example, ErrorStatus with a null reason yields "Disconnected".
        IdleStatus -> "Waiting"
        is ConnectingStatus -> state.message
        ConnectedStatus -> "Connected"
        is ErrorStatus -> state.reason ?: "Disconnected"
        is FailedStatus -> state.message
        else -> {
            // Any ConnectionStatus value that matches none of the five branches goes through this
            // helper and then yields null. Adding a subtype without a branch therefore lands here.
            AlignCaseLambda.unreachable()
            null
        }
    }

    /**
     * Builds the selection key for showing a profile: id "42" gives "view:42". ConnectionItem
     * compares selectedKey against this form and the "edit:" form, so both prefixes must agree
     * with whatever produces selectedKey.
     */
    fun viewKey(viewId: String): String = "view:$viewId"

    /**
     * Shows one profile as a single column. The column holds a top bar, then a scrolling content
     * column with the protocol badge and name, a full-width Connect button, a row with the test
     * button and, when a MAC address is set, Wake up. A Duplicate text button, a divider and
     * detail rows follow, and the delete dialog comes last when its flag is set. Every callback is
     * remembered and rebuilt only when the arguments it captures change, so an unchanged
     * recomposition hands the same lambda instances to the buttons.
     */
    @JvmStatic fun ConnectionDetailPane(
        viewModel: NetworkEnvironment,
        connection: ConnectionProfile,
        settings: Notifier,
        onBack: Function0<*>,
        onEdit: Function0<*>,
        onDuplicate: Function0<*>,
        onDeleted: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(515739808)
        // Each argument takes a three-bit slot, the first at bits 1-3. The composer's change check
        // contributes 4 for changed and 2 for unchanged, shifted three bits per argument, so
        // connection gives 32 or 16 and onDeleted gives 1048576 or 524288. These bits are ORed
        // over the caller's changed value.
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changed(connection)) 32 else 16) or
            (if (composer.changed(settings)) 256 else 128) or
            (if (composer.changedInstance(onBack)) 2048 else 1024) or
            (if (composer.changedInstance(onEdit)) 16384 else 8192) or
            (if (composer.changedInstance(onDuplicate)) 131072 else 65536) or
            (if (composer.changedInstance(onDeleted)) 1048576 else 524288)
        // 0x92493 keeps bit 0 plus the low bit of each of the seven slots, and 599186 is 0x92492,
        // those seven low bits alone. The first argument is therefore false only when every
        // argument reported unchanged and bit 0 is clear. Bit 0 is passed separately as the second
        // argument.
        if (composer.shouldExecute((0x92493 and dirty) != 599186, dirty and 1)) {
            // Remembered slots are read by position: scope, the delete flag and the busy flag must
            // keep this order. A remember inserted before them would hand each later read another
            // value's slot on the next recomposition.
            var scopeValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (scopeValue === empty) {
                // The test and Wake-on-LAN jobs run in the view model's scope: closing the pane
                // neither cancels them nor drops their message.
                scopeValue = viewModel.scope
                // The scope is stored once with no key. A later, different viewModel argument does
                // not replace it while this call stays in the composition.
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            var deleteValue = composer.rememberedValue()
            if (deleteValue === empty) {
                // The top bar's action lambda and the dialog lambdas all receive this state. While
                // it is true, the alert dialog at the end of this body is composed.
                deleteValue = StateFactory.stateOf(false)
                composer.updateRememberedValue(deleteValue)
            }
            val showDeleteDialog = deleteValue as MutableState<Any?>
            var busyValue = composer.rememberedValue()
            if (busyValue === empty) {
                // The test task, its button label and the button's enabled argument all read this
                // flag. The test button gets !busy, so it is enabled only while busy is false.
                busyValue = StateFactory.stateOf(false)
                composer.updateRememberedValue(busyValue)
            }
            val busy = busyValue as MutableState<Any?>
            val fillSize = SizeModifiers.fillMaxSize
            val top = Arrangements.top
            val start = UiNodeConstants.alignStart
            val columnPolicy = ColumnPolicies.of(top, start, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            // The root column fills the available size. Its measure policy, composition locals,
            // key hash and modifier are written after the node is created or reused, and each
            // nested node below repeats that order of setters.
            val rootModifier = UiKit.materializeModifier(composer, fillSize)
            // Each startReusableNode in this body is closed by an endNode() further down: the
            // title column, header row, actions row, content column and this root column.
            composer.startReusableNode()
            // On first composition the composer is inserting and a new layout node is created. On
            // recomposition the node already at this position is reused, and only the setters that
            // follow update it.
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
            // The top bar's slots are remembered composable lambdas keyed by fixed integers. The
            // first captures the connection, the third captures onBack, and the fourth captures
            // onEdit together with showDeleteDialog.
            AppBars.topBar(
                RuntimeSupport.rememberComposable(-1145054802, ConnectionLambda(connection, 5.toByte()), composer),
                null,
                RuntimeSupport.rememberComposable(2033944368, CallbackLambda(onBack, 2.toByte()), composer),
                RuntimeSupport.rememberComposable(-1456683111, ToggleLambda(0.toByte(), onEdit, showDeleteDialog), composer),
                0.0f, null, null, null, composer, 3462, 498,
            )
            val scrollState = ScrollSupport.rememberScroll(composer)
            val emptyModifier = Modifier
            // verticalScroll wraps the bare Modifier first and the 16 padding is added after it.
            // The padding therefore sits inside the scrolled content and scrolls with it.
            val scrollModifier = UiKit.padding(ScrollSupport.verticalScroll(emptyModifier, scrollState, true), 16.0f)
            // Children of the content column are spaced 12 apart. The header row below uses the
            // same 12 spacing and centres its children vertically.
            val contentPolicy = ColumnPolicies.of(SpacedArrangement(12.0f, AlignCaseLambda(0.toByte())), start, composer, 6)
            val contentKeyHash = composer.compoundKeyHash.hashCode()
            val contentLocalMap = composer.currentCompositionLocalMap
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
            val headerLocalMap = composer.currentCompositionLocalMap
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
            // protocol, notes, group and username are read once here. The header and the detail
            // rows further down reuse them.
            val protocol = connection.protocol
            val notes = connection.notes
            val group = connection.group
            val username = connection.username
            ProtocolBadge(protocol, composer, 0)
            val titlePolicy = ColumnPolicies.of(top, start, composer, 0)
            val titleKeyHash = composer.compoundKeyHash.hashCode()
            val titleLocalMap = composer.currentCompositionLocalMap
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
                // and hidden forms never mix. The endReplaceGroup after the if closes whichever group
                // opened. The same pattern repeats for every optional row below.
                composer.startReplaceGroup(1304891656)
                TextComponents.text(
                    "User: $username", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    (composer.consume(theme) as ThemeValues).typography.body, composer, 0, 0, 131070,
                )
            } else {
                composer.startReplaceGroup(1797010632)
            }
            composer.endReplaceGroup()
            composer.endNode()
            composer.endNode()
            // Bits of the dirty mask that track the view model, connection and settings arguments.
            val viewModelBits = dirty and 0xe
            // viewModelChanged is 1 when the view model's slot holds 4 or, for any other slot
            // value, when the composer sees a new instance. connectInvalid adds 1 when the
            // connection slot holds 32. Example: the same viewModel with a new connection gives 0
            // or 1 = 1, so TaggedCallback is rebuilt around the new profile.
            val viewModelChanged = if (viewModelBits != 4 && !composer.changedInstance(viewModel)) 0 else 1
            val connectionBits = dirty and 0x70
            val connectInvalid = (if (connectionBits != 32) 0 else 1) or viewModelChanged
            var connectValue = composer.rememberedValue()
            if (connectInvalid != 0 || connectValue === empty) {
                connectValue = TaggedCallback(viewModel, connection, 14.toByte())
                composer.updateRememberedValue(connectValue)
            }
            val onConnect = connectValue as Function0<*>
            val fillWidth = SizeModifiers.fillMaxWidth
            // Connect fills the width and uses the shared connectLabel body. onConnect is the
            // remembered TaggedCallback, so it acts on the viewModel and connection captured at
            // its last rebuild.
            UiKit.filledButton(
                onConnect, fillWidth, false, null, null, null, null, null,
                connectLabel, composer, 805306416, 508,
            )
            val actionsPolicy = RowPolicies.of(
                SpacedArrangement(8.0f, AlignCaseLambda(0.toByte())),
                UiNodeConstants.alignTop,
                composer,
                6,
            )
            val actionsKeyHash = composer.compoundKeyHash.hashCode()
            val actionsLocalMap = composer.currentCompositionLocalMap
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
            // busy is read during composition, so a change to it recomposes this pane and flips
            // the test button's enabled argument.
            val notBusy = !(busy.value as Boolean)
            // Weight validation with the constant 1.0: the check passes, and the clamp to
            // Float.MAX_VALUE leaves 1.0 unchanged.
            if (!(1.0f > 0.0)) {
                Preconditions.illegalArgument("invalid weight; must be greater than zero")
            }
            val weight = WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true)
            // The test task is rebuilt when the scope instance or viewModel changes, when the
            // connection slot holds 32, or when the settings slot (bits 7-9, mask 0x380) holds
            // 256. Otherwise the remembered DispatchTask is reused; it carries scope, busy,
            // viewModel, connection and settings.
            val scopeOrViewModelChanged = composer.changedInstance(scope) or (viewModelBits == 4 || composer.changedInstance(viewModel))
            val settingsBits = dirty and 0x380
            val taskInvalid = scopeOrViewModelChanged or (connectionBits == 32) or (settingsBits == 256)
            var taskValue = composer.rememberedValue()
            if (taskInvalid || taskValue === empty) {
                taskValue = DispatchTask(scope, busy, viewModel, connection, settings, 1.toByte())
                composer.updateRememberedValue(taskValue)
            }
            // The label slot is a remembered lambda that also receives busy, alongside the task
            // and the enabled flag.
            UiKit.outlinedButton(
                taskValue as Function0<*>, weight, notBusy, null, null, null, null,
                RuntimeSupport.rememberComposable(-1796367129, StateContentLambda(busy, 4.toByte()), composer),
                composer, 805306368, 504,
            )
            // Wake up appears only when the connection has a MAC address.
            if (!TextUtils.isBlank(connection.macAddress)) {
                composer.startReplaceGroup(-1013203033)
                // Wake up is keyed on the same inputs as the test task, but its lambda lives in
                // its own slot inside this replace group. Clearing the MAC address drops that slot
                // together with the group.
                val launchInvalid = composer.changedInstance(scope) or (viewModelBits == 4 || composer.changedInstance(viewModel)) or
                    (connectionBits == 32) or (settingsBits == 256)
                var launchValue = composer.rememberedValue()
                if (launchInvalid || launchValue === empty) {
                    val launch = ConnectionLaunchLambda(scope, viewModel, connection, settings, 3.toByte())
                    composer.updateRememberedValue(launch)
                    launchValue = launch
                }
                val onLaunch = launchValue as Function0<*>
                val weightValue = 1.0f
                if (!(1.0f > 0.0)) {
                    Preconditions.illegalArgument("invalid weight; must be greater than zero")
                }
                UiKit.outlinedButton(
                    onLaunch,
                    WeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weightValue, true),
                    false, null, null, null, null,
                    wakeUpLabel, composer, 805306368, 508,
                )
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1012709079)
                composer.endReplaceGroup()
            }
            composer.endNode()
            // (dirty shr 15) and 0xe moves onDuplicate's slot from bits 16-18 down to bits 1-3,
            // the first-argument slot of textButton. For example, 131072 shifted right 15 becomes
            // 4, so "changed" is passed on.
            UiKit.textButton(
                onDuplicate, fillWidth, false, null, null, null, null,
                duplicateLabel, composer, ((dirty shr 15) and 0xe) or 0x30000030, 508,
            )
            ConnectionComposables.divider(null, 0.0f, 0L, composer, 0, 7)
            // The Protocol row is always shown. The rows after it each appear only under their own
            // condition; for example, Group appears only for a non-blank group.
            DetailRow("Protocol", protocol.label, composer, 6)
            if (!TextUtils.isBlank(group)) {
                composer.startReplaceGroup(-163668106)
                DetailRow("Group", group, composer, 6)
            } else {
                composer.startReplaceGroup(-778711314)
            }
            composer.endReplaceGroup()
            // Color quality, scaling and touch mode appear only for VNC, and a null touchMode
            // reads as App default. The inner view-only group closes before the outer VNC group,
            // which is why two endReplaceGroup calls follow.
            if (protocol == Protocol.VNC) {
                composer.startReplaceGroup(-778651329)
                DetailRow("Color quality", connection.colorDepth.label, composer, 6)
                DetailRow("Scaling", connection.scaleMode.label, composer, 6)
                val touchMode = connection.touchMode
                DetailRow("Touch mode", if (touchMode != null) touchMode.label else "App default", composer, 6)
                if (connection.viewOnly) {
                    composer.startReplaceGroup(-163657164)
                    DetailRow("Input", "View only", composer, 54)
                } else {
                    composer.startReplaceGroup(-778374034)
                }
                composer.endReplaceGroup()
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-778360146)
                composer.endReplaceGroup()
            }
            // The tunnel row concatenates sshPort into the text; port 22 gives "SSH tunnel on port
            // 22".
            if (connection.useSshTunnel) {
                composer.startReplaceGroup(-163654413)
                DetailRow("Security", "SSH tunnel on port " + connection.sshPort, composer, 6)
            } else {
                composer.startReplaceGroup(-778258962)
            }
            composer.endReplaceGroup()
            // The file transfer row shows when enableFileTransfer is true or the protocol is SSH.
            // An SSH profile with file transfer off still shows SFTP; only a non-SSH profile with
            // it off hides the row.
            if (!connection.enableFileTransfer && protocol != Protocol.SSH) {
                composer.startReplaceGroup(-778143890)
            } else {
                composer.startReplaceGroup(-163649833)
                DetailRow("File transfer", "SFTP", composer, 54)
            }
            composer.endReplaceGroup()
            // Only the length of the stored password is checked, not its content. Any non-empty
            // value shows "Saved (encrypted)" and an empty one shows "Ask when connecting".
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
            composer.endReplaceGroup()
            composer.endNode()
            composer.endNode()
            // The dialog group comes after the root column's endNode, so the dialog is emitted
            // outside that column's node.
            if (showDeleteDialog.value as Boolean) {
                composer.startReplaceGroup(1311722267)
                // The dismiss lambda is stored without keys because it captures only
                // showDeleteDialog, a remembered state that keeps its identity across
                // recompositions.
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = DismissLambda(showDeleteDialog, 13.toByte())
                    composer.updateRememberedValue(dismissValue)
                }
                // The confirm slot receives viewModel, connection, scope, onDeleted and the flag.
                // Because scope is the view model's, any job started in it is not cancelled when
                // the dialog leaves the composition.
                Dialogs.alertDialog(
                    dismissValue as Function0<*>,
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
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(1312313282)
                composer.endReplaceGroup()
            }
        } else {
            // When the body is skipped, the previous nodes and remembered values stay as they are.
            composer.skipToGroupEnd()
        }
        // endRestartGroup gives null when there is nothing to restart. Otherwise the lambda
        // captures every argument and the original changed value, so the runtime can rerun this
        // function by itself.
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(DetailsRestartLambda(
                viewModel, connection, settings, onBack, onEdit, onDuplicate, onDeleted, changed,
            ))
        }
    }

    /**
     * Builds the list pane. It filters connections by the remembered protocol filter and search
     * query, then splits the matches into favorites, at most five recent non-favorites, and the
     * rest grouped by group name. All of it goes to the scaffold's content lambda. These lists are
     * rebuilt on every run of the body and are not remembered.
     */
    @JvmStatic fun ConnectionList(
        viewModel: NetworkEnvironment,
        connections: List<*>,
        sessions: List<*>,
        selectedKey: String?,
        settings: Notifier,
        onSelect: Function1<Any?, *>,
        onCreated: Function1<Any?, *>,
        onOpenSettings: Function0<*>,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(751056367)
        // Same 3-bit slot layout as in ConnectionDetailPane, extended to eight parameters, with
        // onOpenSettings at bits 22-24.
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changed(connections)) 32 else 16) or
            (if (composer.changed(sessions)) 256 else 128) or
            (if (composer.changed(selectedKey)) 2048 else 1024) or
            (if (composer.changed(settings)) 16384 else 8192) or
            (if (composer.changedInstance(onSelect)) 131072 else 65536) or
            (if (composer.changedInstance(onCreated)) 1048576 else 524288) or
            (if (composer.changedInstance(onOpenSettings)) 8388608 else 4194304)
        // 0x492493 adds bit 22, the low bit of the eighth slot, to the seven-slot mask used in
        // ConnectionDetailPane. 4793490 is 0x492492, the same bits without bit 0.
        if (composer.shouldExecute((dirty and 0x492493) != 4793490, dirty and 1)) {
            var queryValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (queryValue === empty) {
                // query starts empty and protocolFilter starts null. Both states are handed to
                // ListContentLambda below, together with showAddDialog's sibling lambdas.
                queryValue = StateFactory.stateOf("")
                composer.updateRememberedValue(queryValue)
            }
            val query = queryValue as MutableState<Any?>
            var filterValue = composer.rememberedValue()
            if (filterValue === empty) {
                filterValue = StateFactory.stateOf(null)
                composer.updateRememberedValue(filterValue)
            }
            val protocolFilter = filterValue as MutableState<Any?>
            var addValue = composer.rememberedValue()
            if (addValue === empty) {
                addValue = StateFactory.stateOf(false)
                composer.updateRememberedValue(addValue)
            }
            val showAddDialog = addValue as MutableState<Any?>
            val byProtocol = ArrayList<Any?>()
            // A null filter keeps every connection; otherwise only profiles whose protocol equals
            // the filter pass. Example: an SSH filter over three VNC and two SSH profiles leaves
            // the two SSH ones in their original order.
            for (item in connections) {
                val connection = item as ConnectionProfile
                if (protocolFilter.value as Protocol? == null || connection.protocol == protocolFilter.value as Protocol?) {
                    byProtocol.add(item)
                }
            }
            val matching = ArrayList<Any?>()
            for (index in 0 until byProtocol.size) {
                val item = byProtocol[index]
                val connection = item as ConnectionProfile
                // A blank query keeps every profile. Otherwise the trimmed query is matched
                // case-insensitively as a substring of name, host, group, username or notes; "
                // Lab " matches host "lab-server". The trim is repeated for each field of each
                // profile.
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
                // Favorites come only from profiles that passed both filters, so a favorite hidden
                // by the search or the protocol filter is left out of this section as well.
                if ((item as ConnectionProfile).favorite) {
                    favoriteItems.add(item)
                }
            }
            val favorites = ListOps.sortedWith(favoriteItems, ConnectionComparator(7.toByte()))
            val recentItems = ArrayList<Any?>()
            for (index in 0 until matching.size) {
                val item = matching[index]
                val connection = item as ConnectionProfile
                // A profile with lastUsedEpochMs of 0 never lands in recent. Because favorites are
                // excluded here, no profile appears in both sections.
                if (!connection.favorite && connection.lastUsedEpochMs > 0L) {
                    recentItems.add(item)
                }
            }
            val sortedRecent = ListOps.sortedWith(recentItems, ConnectionComparator(9.toByte()))
            // At most five recently used connections are shown.
            val recent: List<*>
            // With seven sorted recent entries, the loop copies the first five and stops at count
            // 5. With five or fewer, the whole sorted list is copied.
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
            // others holds matches that are in neither section: never-used non-favorites, plus
            // used ones past the fifth. Example: eight matches with two favorites and six used
            // non-favorites give two favorites, five recent and one other. contains compares by
            // equals.
            val others = ArrayList<Any?>()
            for (index in 0 until matching.size) {
                val item = matching[index]
                val connection = item as ConnectionProfile
                if (!favorites.contains(connection) && !recent.contains(connection)) {
                    others.add(item)
                }
            }
            // A blank group is filed under "Other connections", so a profile whose group is
            // literally that text shares the same bucket. Each bucket keeps the order in which its
            // profiles passed the filters.
            val groups = LinkedHashMap<Any?, Any?>()
            for (index in 0 until others.size) {
                val item = others[index]
                var group = (item as ConnectionProfile).group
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
            // The map's entries are sorted with the comparator built from byte 8, so the final
            // section order comes from that comparator and not from first-seen order.
            val sortedGroups = ListOps.sortedWith(groups.entries, ConnectionComparator(8.toByte()))
            val floatingAction = RuntimeSupport.rememberComposable(-600998221, StateLambda(showAddDialog, 5.toByte()), composer)
            // The snackbar host is ConnectionsScreen's, over both panes.
            val settingsAction = null
            val topAction = RuntimeSupport.rememberComposable(1681575862, CallbackLambda(onOpenSettings, 4.toByte()), composer)
            // The content lambda receives the query and filter states, the callbacks and every
            // derived list. matching, favorites, recent and sortedGroups are new objects on each
            // run of the body. onOpenSettings is passed both to the top action and to the content.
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
            // The add dialog group opens only while showAddDialog is true. The floating action's
            // StateLambda is the other holder of this flag.
            if (showAddDialog.value as Boolean) {
                composer.startReplaceGroup(-2054613325)
                var dismissValue = composer.rememberedValue()
                if (dismissValue === empty) {
                    dismissValue = DismissLambda(showAddDialog, 14.toByte())
                    composer.updateRememberedValue(dismissValue)
                }
                val onDismiss = dismissValue as Function0<*>
                // 0x380000 masks onCreated's slot at bits 19-21, and 1048576 is 4 in that slot. A
                // new onCreated or viewModel therefore rebuilds AddConnectionLambda, while
                // onDismiss, which captures only the remembered flag, is stored once.
                val createInvalid = (if ((dirty and 0x380000) == 1048576) 1 else 0) or
                    (if ((dirty and 0xe) != 4 && !composer.changedInstance(viewModel)) 0 else 1)
                var createValue = composer.rememberedValue()
                if (createInvalid != 0 || createValue === empty) {
                    createValue = AddConnectionLambda(onCreated, viewModel, showAddDialog, 6.toByte())
                    composer.updateRememberedValue(createValue)
                }
                QuickConnectDialog(onDismiss, createValue as Function1<Any?, *>, composer, 6)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-2054367309)
                composer.endReplaceGroup()
            }
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(ListRestartLambda(
                viewModel, connections, sessions, selectedKey, settings, onSelect, onCreated, onOpenSettings, changed,
            ))
        }
    }

    /**
     * Draws one list row for a profile. A click calls onSelect through SelectLambda, the trailing
     * slot gets a menu lambda holding scope, viewModel, connection and onEdit, and the row is
     * raised when selectedKey points at this profile.
     */
    @JvmStatic fun ConnectionItem(
        viewModel: NetworkEnvironment,
        connection: ConnectionProfile,
        selectedKey: String?,
        onSelect: Function1<Any?, *>,
        onEdit: Function1<Any?, *>,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-146915858)
        val dirty = changed or (if (composer.changedInstance(viewModel)) 4 else 2) or
            (if (composer.changed(connection)) 32 else 16) or
            (if (composer.changed(selectedKey)) 256 else 128) or
            (if (composer.changedInstance(onSelect)) 2048 else 1024) or
            (if (composer.changedInstance(onEdit)) 16384 else 8192)
        // There are five slots here: 0x2493 is bit 0 plus the low bit of each slot, and 9362 is
        // 0x2492.
        if (composer.shouldExecute((dirty and 0x2493) != 9362, dirty and 1)) {
            var scopeValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (scopeValue === empty) {
                // Each row remembers its own task scope, stored once with no key and separate from
                // the scope ConnectionsScreen remembers.
                scopeValue = UiKit.rememberTaskScope(composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            // Raised while the connection is shown or being edited.
            val elevation = if (!nullSafeEquals(selectedKey, viewKey(connection.id)) && !nullSafeEquals(selectedKey, "edit:" + connection.id)) 0.0f else 4.0f
            // The click lambda is rebuilt when the connection slot (0x70) holds 32 or the onSelect
            // slot (0x1c00, bits 10-12) holds 2048, which is 4 shifted into that slot.
            val clickInvalid = (if ((dirty and 0x70) != 32) 0 else 1) or (if ((dirty and 0x1c00) == 2048) 1 else 0)
            var clickValue = composer.rememberedValue()
            if (clickInvalid != 0 || clickValue === empty) {
                clickValue = SelectLambda(onSelect, connection, 0.toByte())
                composer.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as Function0<*>
            val modifier = UiKit.clickable(Modifier, false, null, null, onClick, 15)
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
            restartScope.updateScope(ConnectionActionLambda(viewModel, connection, selectedKey, onSelect, onEdit, changed, 0.toByte()))
        }
    }

    /**
     * The entry composable. It remembers the pane navigator state and a task scope, collects
     * connections, settings and open sessions from the view model, and builds two remembered pane
     * lambdas that share the navigator and the scope. NotifierOverlay is composed after the panes.
     */
    fun ConnectionsScreen(viewModel: NetworkEnvironment, settings: Notifier, composer: Composer, changed: Int) {
        composer.startRestartGroup(1347972485)
        // Only viewModel is checked here; the settings slot comes from changed as given. 0x13 !=
        // 18 tests bit 0 and the low bits of both slots.
        val dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val paneState = PaneStates.rememberPaneState(composer)
            var scopeValue = composer.rememberedValue()
            if (scopeValue === ComposerSentinels.empty) {
                scopeValue = UiKit.rememberTaskScope(composer)
                composer.updateRememberedValue(scopeValue)
            }
            val scope = scopeValue as CoroutineScope
            val connections = StateCollectors.collect(viewModel.connections, composer)
            val appSettings = StateCollectors.collect(viewModel.settings, composer)
            val uiState = viewModel.openSessions
            // openSessions is collected with its current value passed as the initial value.
            val ui = StateCollectors.collectWithInitial(uiState, uiState.value, composer, 0, 0)
            // Both pane lambdas are keyed by fixed integers and capture paneState and scope. The
            // first gets the collected sessions and the second gets the collected settings.
            PaneLayouts.twoPane(
                paneState.scaffoldDirective,
                paneState.scaffoldValue,
                RuntimeSupport.rememberComposable(
                    -537579841,
                    SettingsLambda(viewModel, paneState, settings, scope, connections, ui, 0.toByte()),
                    composer,
                ),
                RuntimeSupport.rememberComposable(
                    -1431514752,
                    SettingsLambda(paneState, scope, viewModel, settings, appSettings, connections, 1.toByte()),
                    composer,
                ),
                null, composer, 3456,
            )
            // One snackbar host for both panes: at phone width the list pane is hidden while the
            // details (whose Test and Wake up report here) show.
            NotifierOverlay(settings, composer)
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(ScreenRestartLambda(viewModel, settings, changed, 0.toByte()))
        }
    }

    /**
     * Starts a coroutine in scope that runs PaneTask with the navigator, and returns at once. The
     * result of launch is not kept.
     */
    fun launchPaneTask(scope: CoroutineScope, paneState: ThreePaneScaffoldNavigator<Any>) {
        CoreUtils.launch(scope, null, PaneTask(paneState, null, 0.toByte()), 3)
    }

    /**
     * Works like launchPaneTask, except that key is passed unchanged to PaneKeyTask along with the
     * navigator.
     */
    fun launchPaneTaskWithKey(scope: CoroutineScope, paneState: ThreePaneScaffoldNavigator<Any>, key: String) {
        CoreUtils.launch(scope, null, PaneKeyTask(paneState, key, null, 0.toByte()), 3)
    }

    /**
     * Draws a two-line column: the label in the caption style and muted color, and the value below
     * it in the value style. Only value is checked for change, and only when the caller left its
     * slot (mask 0x30) at zero; label's slot comes from changed as given.
     */
    fun DetailRow(label: String, value: String, composer: Composer, changed: Int) {
        composer.startRestartGroup(1508818184)
        val dirty: Int
        if ((changed and 0x30) == 0) {
            dirty = changed or (if (composer.changed(value)) 32 else 16)
        } else {
            dirty = changed
        }
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val columnPolicy = ColumnPolicies.of(Arrangements.top, UiNodeConstants.alignStart, composer, 0)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val modifier = UiKit.materializeModifier(composer, Modifier)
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
            // (dirty shr 3) and 0xe moves value's slot from bits 4-6 to bits 1-3 for the text
            // call's first argument; for example, 32 becomes 4.
            TextComponents.text(
                value, null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                (composer.consume(theme) as ThemeValues).typography.value, composer, (dirty shr 3) and 0xe, 0, 131070,
            )
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(RowRestartLambda(1.toByte(), changed, label, value))
        }
    }

    /**
     * Draws a centred placeholder: a full-size box aligns a column holding the title, an 8 spacer
     * and a text button that calls onAction. dirty and 0xe passes onAction's slot straight through
     * to textButton.
     */
    @JvmStatic fun EmptyConnectionState(onAction: Function0<*>, composer: Composer, changed: Int) {
        composer.startRestartGroup(-2057751617)
        val dirty = changed or (if (composer.changedInstance(onAction)) 4 else 2)
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val fillSize = SizeModifiers.fillMaxSize
            val boxPolicy = BoxPolicies.of(UiNodeConstants.alignCenter, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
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
            val columnLocalMap = composer.currentCompositionLocalMap
            val emptyModifier = Modifier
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
            composer.endNode()
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(CallbackLambda(onAction, changed, 3.toByte()))
        }
    }

    /**
     * Draws title in the theme's section header style and primary color, with a padded modifier.
     * The composer is asked about title only when changed and 6 is zero, that is, when the caller
     * did not fill the slot.
     */
    @JvmStatic fun SectionTitle(title: String, composer: Composer, changed: Int) {
        composer.startRestartGroup(496219679)
        val dirty: Int
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(title)) 4 else 2)
        } else {
            dirty = changed
        }
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val theme = ThemeLocals.theme
            val style = (composer.consume(theme) as ThemeValues).typography.sectionHeader
            val color = (composer.consume(theme) as ThemeValues).colors.primary
            TextComponents.text(
                title, UiKit.paddingSides(Modifier, 16.0f, 16.0f, 0.0f, 4.0f, 4), color, 0L, null, null,
                0L, 0L, 0, false, 0, 0, style, composer, (dirty and 0xe) or 0x30, 0, 131064,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(TextRestartLambda(title, changed, 1.toByte()))
        }
    }

    /**
     * Draws one row for an open session. status is collected from session.status and handed to the
     * third slot's lambda. A click runs SessionSelectLambda with viewModel and session, which is
     * rebuilt when either of them changes.
     */
    fun SessionListItem(viewModel: NetworkEnvironment, session: RemoteSession, composer: Composer, changed: Int) {
        composer.startRestartGroup(615088802)
        val dirty = (if (composer.changedInstance(viewModel)) 4 else 2) or changed or (if (composer.changed(session)) 32 else 16)
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            val status = StateCollectors.collect(session.status, composer)
            // The session slot (0x70) holding 32, or a changed viewModel, forces a new click
            // lambda. Otherwise the stored one is reused.
            val clickInvalid = (if ((dirty and 0x70) != 32) 0 else 1) or
                (if ((dirty and 0xe) != 4 && !composer.changedInstance(viewModel)) 0 else 1)
            var clickValue = composer.rememberedValue()
            if (clickInvalid != 0 || clickValue === ComposerSentinels.empty) {
                clickValue = SessionSelectLambda(viewModel, session, 0.toByte())
                composer.updateRememberedValue(clickValue)
            }
            val onClick = clickValue as Function0<*>
            val modifier = UiKit.clickable(Modifier, false, null, null, onClick, 15)
            ListItems.listItem(
                RuntimeSupport.rememberComposable(-1892792188, SessionLambda(session, 0.toByte()), composer),
                modifier,
                RuntimeSupport.rememberComposable(1785945185, SettingsTextLambda(status, 0.toByte()), composer),
                RuntimeSupport.rememberComposable(-1282776320, SessionLambda(session, 1.toByte()), composer),
                RuntimeSupport.rememberComposable(-56530529, SessionItemLambda(viewModel, session), composer),
                null, 0.0f, composer, 224262, 452,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(SessionItemLambda(viewModel, session, changed))
        }
    }

    /**
     * Draws a 48 by 40 surface with rounded corners of 10, filled with the protocol's accent color
     * and showing its label. Ordinal 0 gives vncAccent and "VNC", ordinal 1 gives sshAccent and
     * "SSH". Only the ordinal is compared for change.
     */
    fun ProtocolBadge(protocol: Protocol, composer: Composer, changed: Int) {
        composer.startRestartGroup(-1239346244)
        val dirty = (if (composer.changed(protocol.ordinal)) 4 else 2) or changed
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val ordinal = protocol.ordinal
            val color: Long
            // Each color branch opens its own replace group with a distinct key around the theme
            // read. Any ordinal other than 0 or 1 goes through the unreachable helper and returns.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    composer.startReplaceGroup(-1305797540)
                    composer.endReplaceGroup()
                    AlignCaseLambda.unreachable()
                    return
                }
                composer.startReplaceGroup(-1305793330)
                color = (composer.consume(ThemeLocals.theme) as ThemeValues).colors.sshAccent
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1305795507)
                color = (composer.consume(ThemeLocals.theme) as ThemeValues).colors.vncAccent
                composer.endReplaceGroup()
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
            // Before the surface is drawn, the label is resolved with the same ordinal test as the
            // color. That keeps label and color aligned for ordinals 0 and 1.
            val shape = Shapes.rounded(10.0f)
            Surfaces.surface(
                SizeModifiers.size(Modifier, 48.0f, 40.0f), shape, color, 0L, 0.0f, 0.0f,
                RuntimeSupport.rememberComposable(1128163223, TextLambda(label, 8.toByte()), composer),
                composer, 12582918, 120,
            )
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(BadgeRestartLambda(protocol, changed))
        }
    }

    /**
     * Remembers the chosen protocol, starting at VNC, and the typed address, starting empty. It
     * shows an alert dialog whose confirm and body lambdas both receive onConnect, address and
     * protocol, in swapped order between the two lambdas. Only onConnect is checked for change;
     * onDismiss's slot comes from changed as given.
     */
    fun QuickConnectDialog(onDismiss: Function0<*>, onConnect: Function1<Any?, *>, composer: Composer, changed: Int) {
        composer.startRestartGroup(1992053807)
        val dirty = changed or (if (composer.changedInstance(onConnect)) 32 else 16)
        if (composer.shouldExecute((dirty and 0x13) != 18, dirty and 1)) {
            var protocolValue = composer.rememberedValue()
            val empty = ComposerSentinels.empty
            if (protocolValue === empty) {
                protocolValue = StateFactory.stateOf(Protocol.VNC)
                composer.updateRememberedValue(protocolValue)
            }
            val protocol = protocolValue as MutableState<Any?>
            var addressValue = composer.rememberedValue()
            if (addressValue === empty) {
                addressValue = StateFactory.stateOf("")
                composer.updateRememberedValue(addressValue)
            }
            val address = addressValue as MutableState<Any?>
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
            restartScope.updateScope(DualCaseLambda(6.toByte(), changed, onDismiss, onConnect))
        }
    }

    // Parses "user@host:port", also with a bracketed IPv6 host.
    fun parseQuickConnect(host: MutableState<Any?>, protocol: MutableState<Any?>): ConnectionProfile? {
        // Whitespace around the input is dropped first. Empty or all-blank text gives null and no
        // profile.
        val input = TextUtils.trim(host.value as String).toString()
        if (input.isEmpty()) {
            return null
        }

        val atIndex = TextUtils.indexOf(input, '@', 0, 6)
        val beforeAt = if (atIndex == -1) "" else input.substring(0, atIndex)
        val userInfo = (if (TextUtils.containsChar(input, '@')) beforeAt else null) ?: ""
        val hostStart = TextUtils.indexOf(input, '@', 0, 6)
        val rawHost = if (hostStart != -1) input.substring(hostStart + 1, input.length) else input

        var colonCount = 0
        for (char in rawHost) {
            if (char == ':') {
                colonCount++
            }
        }

        val isIpv6 = colonCount > 1
        val parsedHostName = if (isIpv6) {
            TextUtils.bracketedHost(TextUtils.removePrefix(rawHost, "["))
        } else {
            val colon = TextUtils.indexOf(rawHost, ':', 0, 6)
            if (colon == -1) rawHost else rawHost.substring(0, colon)
        }
        val parsedPort = if (isIpv6) {
            NumberParsing.toIntOrNull(TextUtils.substringAfter(rawHost, "]:", ""))
        } else {
            val colon = TextUtils.indexOf(rawHost, ':', 0, 6)
            NumberParsing.toIntOrNull(if (colon != -1) rawHost.substring(colon + 1, rawHost.length) else "")
        }

        // A missing or non-numeric port falls back to the selected protocol's standardPort. The
        // profile gets the id "quick" and is built fresh on each call.
        return ConnectionProfile(
            "quick",
            protocol.value as Protocol,
            parsedHostName,
            parsedPort ?: (protocol.value as Protocol).standardPort.toInt(),
            userInfo, 0,
        )
    }

    /**
     * Draws a centred column with 24 padding: a headline, an 8 spacer, a muted description, a 16
     * spacer and a filled button that calls onContinue. dirty and 0xe forwards onContinue's slot
     * to that button.
     */
    fun WelcomePane(onContinue: Function0<*>, composer: Composer, changed: Int) {
        composer.startRestartGroup(138917803)
        val dirty = changed or (if (composer.changedInstance(onContinue)) 4 else 2)
        if (composer.shouldExecute((dirty and 3) != 2, dirty and 1)) {
            val paddedWidth = UiKit.padding(SizeModifiers.fillMaxWidth, 24.0f)
            val centerHorizontally = UiNodeConstants.alignCenterHorizontally
            val columnPolicy = ColumnPolicies.of(Arrangements.top, centerHorizontally, composer, 48)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentCompositionLocalMap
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
            val emptyModifier = Modifier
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
            composer.endNode()
        } else {
            composer.skipToGroupEnd()
        }
        val restartScope = composer.endRestartGroup()
        if (restartScope != null) {
            restartScope.updateScope(CallbackLambda(onContinue, changed, 1.toByte()))
        }
    }

    /**
     * Returns true when both arguments are null or when a.equals(b) holds. For example, (null,
     * "view:1") gives false and ("view:1", "view:1") gives true.
     */
    @JvmStatic fun nullSafeEquals(a: Any?, b: Any?): Boolean {
        return if (a == null) b == null else a == b
    }

}
