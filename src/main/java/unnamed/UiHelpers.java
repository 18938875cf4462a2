/*
 * Builds Jetpack Compose screens directly against a Composer: a template picker prompt, a remote
 * file browser with a toolbar, progress row and dialogs, a reusable text input dialog, a type
 * badge, a template editor, a filterable template list and a two-pane templates screen. Each
 * composable opens a restart group and folds its parameter checks into a dirty bit mask. It skips
 * its body when that mask shows nothing changed, and on exit registers a UiHelpersRestart holding
 * its arguments. Screen state lives in remembered MutableState slots read back in call order, and
 * callbacks are remembered objects rebuilt only when what they capture changes. Plain helpers
 * launch coroutines for directory loads and file operations, format byte counts and group
 * templates for display.
 */
package unnamed;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.adaptive.navigation.ThreePaneScaffoldNavigator;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ScopeUpdateScope;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import android.os.Binder;
import android.os.Parcelable;
import android.os.Trace;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;

/**
 * Abstract with only static members, so everything here is called without an instance.
 */
public abstract class UiHelpers {

    /**
     * Shows a screen-filling box whose centred column holds a title, an 8 dp gap and an outlined
     * cancel button that invokes onCancel.
     */
    public static final void TemplateSelectionPrompt(Function0 onCancel, Composer composer, int changed) {
        // Every path through this function, the skip branch included, must reach endRestartGroup
        // so the group opened here is closed.
        composer.startRestartGroup(1575712421);
        // onCancel takes bits 1 to 3 of the mask. changedInstance adds 4 for a new instance and 2
        // for the same one, and bits the caller already set in changed are kept.
        int dirty = changed | (composer.changedInstance(onCancel) ? 4 : 2);
        // With onCancel reporting no change, the low two bits are 2 and the first argument is
        // false.
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            // The outer box fills the available space and centres its only child, the column.
            Modifier fillMax = SizeModifiers.fillMaxSize;
            MeasurePolicy boxPolicy = BoxPolicies.of(UiNodeConstants.alignCenter, false);
            // The key hash and the local map are read before the node starts, because they are
            // written into the node right after it is created or reused.
            int hash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier boxModifier = UiKit.materializeModifier(composer, fillMax);
            // Node emission keeps a fixed order: start the reusable node, create or reuse it, then
            // set measure policy, locals, key hash and modifier. A matching endNode closes it
            // later.
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = NodeFactories.layoutNode;
            // Inserting is true on first composition, so a new layout node is created. On later
            // passes the node already in the tree is reused.
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = UiNodeConstants.setMeasurePolicy;
            NodeUtils.set(setPolicy, composer, boxPolicy);
            Function2 setLocals = UiNodeConstants.setLocalMap;
            NodeUtils.set(setLocals, composer, locals);
            Function2 setHash = UiNodeConstants.setKeyHash;
            NodeUtils.set(setHash, composer, Integer.valueOf(hash));
            // finishSetup runs only after the first node in each function. Nested nodes set their
            // key hash through ComposeSupport.setKeyHash instead.
            NodeUtils.finishSetup(composer);
            Function2 setModifier = UiNodeConstants.setModifier;
            NodeUtils.set(setModifier, composer, boxModifier);
            Alignment.Horizontal centerHorizontally = UiNodeConstants.alignCenterHorizontally;
            // The inner column stacks its children from the top and centres them horizontally.
            MeasurePolicy columnPolicy = ColumnPolicies.of(Arrangement.INSTANCE.getTop(), centerHorizontally, composer, 48);
            int columnHash = composer.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier modifierRoot = Modifier.Companion;
            Modifier columnModifier = UiKit.materializeModifier(composer, modifierRoot);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUtils.set(setPolicy, composer, columnPolicy);
            NodeUtils.set(setLocals, composer, columnLocals);
            ComposeSupport.setKeyHash(columnHash, composer, setHash, composer);
            NodeUtils.set(setModifier, composer, columnModifier);
            // The title takes its style from the theme's title typography, read through the theme
            // composition local.
            TextComponents.text("Select a template", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    ((ThemeValues) composer.consume(ThemeLocals.theme)).typography.getTitle(), composer, 6, 0, 131070);
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 8.0F));
            // dirty & 0xe hands onCancel's own three change bits to the button, so the button
            // receives this function's change state for that argument.
            UiKit.outlinedButton(onCancel, null, false, null, null, null, null, TemplateComposables.cancelLabel, composer, dirty & 0xe | 0x30000000, 510);
            // The first endNode closes the column and the second closes the box, innermost first.
            composer.endNode();
            composer.endNode();
        } else {
            // When nothing changed, the whole body is skipped and the slots it wrote earlier are
            // kept as they are.
            composer.skipToGroupEnd();
        }
        // endRestartGroup gives null when no restart scope is needed. Otherwise the scope stores
        // the argument, the original changed value and byte 4, a value no other composable here
        // uses.
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            restart.updateScope(new UiHelpersRestart(new Object[]{onCancel}, changed, (byte) 4));
        }
    }

    /**
     * Renders a remote file browser: a header with up, title, refresh and close, a scrolling row
     * of action chips, an optional transfer progress row, and a content area. Up to three dialogs
     * follow: new folder, rename and delete confirmation. All of its state lives in remembered
     * MutableState slots shared with the actions and coroutines it creates.
     */
    public static final void RemoteFileBrowser(SftpValue viewModel, QrScanner settings, Function0 onClose, Function1 onMessage,
                                               Composer composer, int changed) {
        composer.startRestartGroup(-1289803217);
        // viewModel, settings, onClose and onMessage take bits 1–3, 4–6, 7–9 and 10–12. In each
        // group the higher value (4, 32, 256, 2048) means changed and the lower one (2, 16, 128,
        // 1024) means unchanged.
        int dirty = changed | (composer.changed(viewModel) ? 4 : 2) | (composer.changed(settings) ? 32 : 16)
                | (composer.changedInstance(onClose) ? 256 : 128) | (composer.changedInstance(onMessage) ? 2048 : 1024);
        // 0x493 is 1171 and 1170 is 2 + 16 + 128 + 1024, the all-unchanged pattern. If settings
        // changed, bit 32 is set and bit 16 is clear, so the masked value is 1154, not 1170, and
        // the body runs.
        if (composer.shouldExecute((dirty & 0x493) != 1170, dirty & 1)) {
            // Remembered slots are read back in the order they were written. Adding, removing or
            // reordering any rememberedValue call here shifts every later slot.
            Object scopeSlot = composer.rememberedValue();
            Object empty = ComposerSentinels.empty;
            if (scopeSlot == empty) {
                // The coroutine scope is created once and shared by the directory load, every
                // toolbar action and the list content.
                scopeSlot = UiKit.rememberTaskScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            Object pathSlot = composer.rememberedValue();
            if (pathSlot == empty) {
                // currentPath stays null until a directory has loaded. The title then shows an
                // ellipsis, and the up button and the new folder chip stay disabled.
                pathSlot = StateFactory.stateOf(null);
                composer.updateRememberedValue(pathSlot);
            }
            MutableState currentPath = (MutableState) pathSlot;
            Object entriesSlot = composer.rememberedValue();
            if (entriesSlot == empty) {
                entriesSlot = StateFactory.stateOf(CollectionsKt.emptyList());
                composer.updateRememberedValue(entriesSlot);
            }
            MutableState entries = (MutableState) entriesSlot;
            Object selectedSlot = composer.rememberedValue();
            if (selectedSlot == empty) {
                // selectedNames holds entry paths, not names: the delete dialog matches it against
                // each item's path.
                selectedSlot = StateFactory.stateOf(SetsKt.emptySet());
                composer.updateRememberedValue(selectedSlot);
            }
            MutableState selectedNames = (MutableState) selectedSlot;
            Object loadingSlot = composer.rememberedValue();
            if (loadingSlot == empty) {
                loadingSlot = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(loadingSlot);
            }
            MutableState loading = (MutableState) loadingSlot;
            Object errorSlot = composer.rememberedValue();
            if (errorSlot == empty) {
                errorSlot = StateFactory.stateOf(null);
                composer.updateRememberedValue(errorSlot);
            }
            MutableState errorMessage = (MutableState) errorSlot;
            Object progressSlot = composer.rememberedValue();
            if (progressSlot == empty) {
                // A null transferProgress hides the progress row. Any non-null value shows it.
                progressSlot = StateFactory.stateOf(null);
                composer.updateRememberedValue(progressSlot);
            }
            MutableState transferProgress = (MutableState) progressSlot;
            Object jobSlot = composer.rememberedValue();
            if (jobSlot == empty) {
                // runningJob holds the active operation's job. While it is non-null, the upload,
                // paste, download and delete chips are disabled, so only one operation runs at a
                // time.
                jobSlot = StateFactory.stateOf(null);
                composer.updateRememberedValue(jobSlot);
            }
            MutableState runningJob = (MutableState) jobSlot;
            Object newFolderSlot = composer.rememberedValue();
            if (newFolderSlot == empty) {
                newFolderSlot = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(newFolderSlot);
            }
            MutableState showNewFolder = (MutableState) newFolderSlot;
            Object renameSlot = composer.rememberedValue();
            if (renameSlot == empty) {
                // renameTarget holds the entry being renamed, and a non-null value opens the
                // rename dialog.
                renameSlot = StateFactory.stateOf(null);
                composer.updateRememberedValue(renameSlot);
            }
            MutableState renameTarget = (MutableState) renameSlot;
            Object deleteSlot = composer.rememberedValue();
            if (deleteSlot == empty) {
                deleteSlot = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(deleteSlot);
            }
            MutableState confirmDelete = (MutableState) deleteSlot;
            // viewModelBits is 4 only when viewModel was reported changed, so this comparison
            // stands in for a fresh equality check.
            int viewModelBits = dirty & 0xe;
            // The non-short-circuit | makes changedInstance run on every pass, so the slots it
            // reads stay in step across recompositions.
            boolean loadChanged = viewModelBits == 4 | composer.changedInstance(scope);
            Object loadEffect = composer.rememberedValue();
            if (loadChanged || loadEffect == empty) {
                loadEffect = new DirectoryLoad(viewModel, scope, loading, errorMessage, entries, currentPath, selectedNames, null);
                composer.updateRememberedValue(loadEffect);
            }
            // viewModel is passed as the effect's key, and the remembered DirectoryLoad is the
            // block it runs.
            TemplateUi.launchedEffect((Function2) loadEffect, composer, viewModel);
            Modifier fillMax = SizeModifiers.fillMaxSize;
            Alignment.Horizontal start = UiNodeConstants.alignStart;
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnPolicies.of(top, start, composer, 0);
            int hash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = UiKit.materializeModifier(composer, fillMax);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = UiNodeConstants.setMeasurePolicy;
            NodeUtils.set(setPolicy, composer, columnPolicy);
            Function2 setLocals = UiNodeConstants.setLocalMap;
            NodeUtils.set(setLocals, composer, locals);
            Function2 setHash = UiNodeConstants.setKeyHash;
            NodeUtils.set(setHash, composer, Integer.valueOf(hash));
            NodeUtils.finishSetup(composer);
            Function2 setModifier = UiNodeConstants.setModifier;
            NodeUtils.set(setModifier, composer, columnModifier);
            Modifier fillWidth = SizeModifiers.fillMaxWidth;
            // The header row spans the full width, centres its children vertically and has 4 dp of
            // side padding.
            Modifier headerModifier = UiKit.paddingSides(fillWidth, 4.0F, 0.0F, 4.0F, 0.0F, 10);
            Alignment.Vertical centerVertically = UiNodeConstants.alignCenterVertically;
            Arrangement.Horizontal rowArrangement = Arrangement.INSTANCE.getCenter();
            MeasurePolicy headerPolicy = RowPolicies.of(rowArrangement, centerVertically, composer, 48);
            int headerHash = composer.getCompoundKeyHash();
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerNodeModifier = UiKit.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUtils.set(setPolicy, composer, headerPolicy);
            NodeUtils.set(setLocals, composer, headerLocals);
            ComposeSupport.setKeyHash(headerHash, composer, setHash, composer);
            NodeUtils.set(setModifier, composer, headerNodeModifier);
            // The up and refresh actions are both ValueChangeAction objects built over the same
            // state. They differ only in their byte, 0 for up and 1 for refresh, and are rebuilt
            // when scope or viewModel changes.
            boolean upChanged = composer.changedInstance(scope) | viewModelBits == 4;
            Object upAction = composer.rememberedValue();
            if (upChanged || upAction == empty) {
                upAction = new ValueChangeAction(currentPath, scope, viewModel, loading, errorMessage, entries, selectedNames,
                        (byte) 0);
                composer.updateRememberedValue(upAction);
            }
            // Up is disabled while the path is still null, and when it is "/".
            TemplateUi.iconButton((Function0) upAction, null,
                    currentPath.getValue() != null && !Intrinsics.areEqual((String) currentPath.getValue(), "/"), null,
                    null, BrowserComposables.upIcon, composer, 1572864, 58);
            if (!(1.0F > 0.0)) {
                Preconditions.illegalArgument("invalid weight; must be greater than zero");
            }
            // Weight 1 makes the title column take whatever width is left after the fixed-size
            // buttons in the row.
            Modifier weight = UiForwardersKt.WeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            MeasurePolicy titlePolicy = ColumnPolicies.of(top, start, composer, 0);
            int titleHash = composer.getCompoundKeyHash();
            CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
            Modifier titleModifier = UiKit.materializeModifier(composer, weight);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUtils.set(setPolicy, composer, titlePolicy);
            NodeUtils.set(setLocals, composer, titleLocals);
            ComposeSupport.setKeyHash(titleHash, composer, setHash, composer);
            NodeUtils.set(setModifier, composer, titleModifier);
            CompositionLocal themeLocal = ThemeLocals.theme;
            TextComponents.text("Files on remote machine", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0,
                    ((ThemeValues) composer.consume(ThemeLocals.theme)).typography.getTitle(), composer, 6, 0, 131070);
            String pathValue = (String) currentPath.getValue();
            // An ellipsis stands in for the path until the first load sets currentPath.
            String pathText = pathValue == null ? "\u2026" : pathValue;
            TextComponents.text(pathText, null, 0L, 0L, null, null, 0L, 0L, 2, false, 1, 0, ((ThemeValues) composer.consume(ThemeLocals.theme)).typography.getCaption(),
                    composer, 0, 24960, 110590);
            // This endNode closes the title column only; the header row stays open for the refresh
            // and close buttons.
            composer.endNode();
            boolean refreshChanged = composer.changedInstance(scope) | viewModelBits == 4;
            Object refreshAction = composer.rememberedValue();
            if (refreshChanged || refreshAction == empty) {
                refreshAction = new ValueChangeAction(currentPath, scope, viewModel, loading, errorMessage, entries, selectedNames,
                        (byte) 1);
                composer.updateRememberedValue(refreshAction);
            }
            TemplateUi.iconButton((Function0) refreshAction, null, false, null, null, BrowserComposables.refreshIcon, composer, 1572864, 62);
            // dirty >> 6 & 0xe moves onClose's bits down to the first-parameter slot: 256 becomes
            // 4 and 128 becomes 2. 0x180000 is then ORed in.
            TemplateUi.iconButton(onClose, null, false, null, null, BrowserComposables.closeIcon, composer, dirty >> 6 & 0xe | 0x180000, 62);
            composer.endNode();
            // The toolbar scrolls horizontally, so chips past the screen edge stay reachable
            // instead of being squeezed.
            Modifier toolbarModifier = TemplateUi.paddingH(ScrollSupport.horizontalScroll(fillWidth, ScrollSupport.rememberScroll(composer), false), 8.0F, 0.0F, 2);
            // Chips are spaced 8 dp apart and centred vertically in the row.
            MeasurePolicy toolbarPolicy = RowPolicies.of(new SpacedArrangement(8.0F, new AlignCaseLambda((byte) 0)), UiNodeConstants.alignCenterVertically, composer, 6);
            int toolbarHash = composer.getCompoundKeyHash();
            CompositionLocalMap toolbarLocals = composer.getCurrentCompositionLocalMap();
            Modifier toolbarNodeModifier = UiKit.materializeModifier(composer, toolbarModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUtils.set(setPolicy, composer, toolbarPolicy);
            NodeUtils.set(setLocals, composer, toolbarLocals);
            ComposeSupport.setKeyHash(toolbarHash, composer, setHash, composer);
            NodeUtils.set(setModifier, composer, toolbarNodeModifier);
            boolean scopeChanged = composer.changedInstance(scope);
            int messageBits = dirty & 0x1c00;
            int settingsBits = dirty & 0x70;
            // Upload-files is rebuilt when scope, onMessage, viewModel or settings changes. The
            // masks isolate each argument's group: 0x1c00 for onMessage, 0x70 for settings and 0xe
            // for viewModel.
            boolean firstChanged = scopeChanged | messageBits == 2048 | viewModelBits == 4 | settingsBits == 32;
            Object firstAction = composer.rememberedValue();
            if (firstChanged || firstAction == empty) {
                firstAction = new BrowserTransfer(scope, settings, currentPath, viewModel, transferProgress, onMessage, loading,
                        errorMessage, entries, selectedNames, runningJob, (byte) 0);
                composer.updateRememberedValue(firstAction);
            }
            // The upload chips are disabled whenever runningJob holds a job.
            TemplateUi.assistChip((Function0) firstAction, BrowserComposables.uploadFilesLabel, null, runningJob.getValue() == null, null, null, null, null, null,
                    null, composer, 48);
            boolean secondChanged = composer.changedInstance(scope) | settingsBits == 32 | messageBits == 2048 | viewModelBits == 4;
            Object secondAction = composer.rememberedValue();
            if (secondChanged || secondAction == empty) {
                secondAction = new BrowserTransfer(scope, settings, currentPath, viewModel, transferProgress, onMessage, loading,
                        errorMessage, entries, selectedNames, runningJob, (byte) 1);
                composer.updateRememberedValue(secondAction);
            }
            TemplateUi.assistChip((Function0) secondAction, BrowserComposables.uploadFolderLabel, null, runningJob.getValue() == null, null, null, null, null, null,
                    null, composer, 48);
            // The paste chip sits in its own replace group with a fixed key, separate from the
            // chips around it.
            composer.startReplaceGroup(659596594);
            boolean thirdChanged = messageBits == 2048 | settingsBits == 32 | composer.changedInstance(scope) | viewModelBits == 4;
            Object thirdAction = composer.rememberedValue();
            if (thirdChanged || thirdAction == empty) {
                // Paste uses a BrowserTransfer constructor with a different argument order and no
                // byte.
                thirdAction = new BrowserTransfer(settings, onMessage, currentPath, viewModel, transferProgress, scope, loading,
                        errorMessage, entries, selectedNames, runningJob);
                composer.updateRememberedValue(thirdAction);
            }
            TemplateUi.assistChip((Function0) thirdAction, BrowserComposables.pasteLabel, null, runningJob.getValue() == null, null, null, null, null, null,
                    null, composer, 48);
            composer.endReplaceGroup();
            boolean selectionActionChanged = composer.changedInstance(scope) | settingsBits == 32 | messageBits == 2048
                    | viewModelBits == 4;
            Object selectionAction = composer.rememberedValue();
            if (selectionActionChanged || selectionAction == empty) {
                // Download is built from the same state, with entries and selectedNames first so
                // it can read which entries are selected.
                selectionAction = new BrowserTransfer(scope, entries, selectedNames, settings, viewModel, transferProgress,
                        onMessage, currentPath, loading, errorMessage, runningJob);
                composer.updateRememberedValue(selectionAction);
            }
            // Download needs a non-empty selection and no running job.
            TemplateUi.assistChip((Function0) selectionAction, BrowserComposables.downloadLabel, null,
                    !((Set) selectedNames.getValue()).isEmpty() && runningJob.getValue() == null,
                    null, null, null, null, null, null, composer, 48);
            // This action is remembered with no keys, since it captures only showNewFolder, a
            // remembered state object that stays the same across passes.
            Object newFolderAction = composer.rememberedValue();
            if (newFolderAction == empty) {
                newFolderAction = new FlagSetter(showNewFolder, (byte) 18);
                composer.updateRememberedValue(newFolderAction);
            }
            // New folder stays disabled until a directory has loaded and currentPath is set.
            TemplateUi.assistChip((Function0) newFolderAction, BrowserComposables.newFolderLabel, null, currentPath.getValue() != null, null, null, null,
                    null, null, null, composer, 54);
            Object renameAction = composer.rememberedValue();
            if (renameAction == empty) {
                // RenameSelection reads entries and selectedNames and writes renameTarget, so the
                // rename dialog opens for the selected entry.
                renameAction = new RenameSelection(entries, selectedNames, renameTarget, (byte) 11);
                composer.updateRememberedValue(renameAction);
            }
            // Rename needs exactly one selected entry. With zero or two selected, the chip is
            // disabled.
            TemplateUi.assistChip((Function0) renameAction, BrowserComposables.renameLabel, null, ((Set) selectedNames.getValue()).size() == 1, null, null, null,
                    null, null, null, composer, 54);
            Object deleteAction = composer.rememberedValue();
            if (deleteAction == empty) {
                deleteAction = new FlagSetter(confirmDelete, (byte) 19);
                composer.updateRememberedValue(deleteAction);
            }
            // Delete needs a non-empty selection and no running job, the same rule as download.
            TemplateUi.assistChip((Function0) deleteAction, BrowserComposables.deleteLabel, null,
                    !((Set) selectedNames.getValue()).isEmpty() && runningJob.getValue() == null,
                    null, null, null, null, null, null, composer, 54);
            // This endNode closes the toolbar row before the optional progress block.
            composer.endNode();
            TransferProgress progress = (TransferProgress) transferProgress.getValue();
            Modifier modifierRoot = Modifier.Companion;
            // Both branches open a replace group, with keys that differ by one. Switching between
            // null and non-null progress therefore replaces the group instead of misreading slots.
            if (progress == null) {
                composer.startReplaceGroup(916565432);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(916565433);
                Modifier progressModifier = TemplateUi.paddingHV(fillWidth, 16.0F, 8.0F);
                MeasurePolicy progressPolicy = ColumnPolicies.of(top, start, composer, 0);
                int progressHash = composer.getCompoundKeyHash();
                CompositionLocalMap progressLocals = composer.getCurrentCompositionLocalMap();
                Modifier progressNodeModifier = UiKit.materializeModifier(composer, progressModifier);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUtils.set(setPolicy, composer, progressPolicy);
                NodeUtils.set(setLocals, composer, progressLocals);
                ComposeSupport.setKeyHash(progressHash, composer, setHash, composer);
                NodeUtils.set(setModifier, composer, progressNodeModifier);
                // The progress row puts the summary text and a cancel button side by side.
                MeasurePolicy progressRowPolicy = RowPolicies.of(rowArrangement, centerVertically, composer, 48);
                int progressRowHash = composer.getCompoundKeyHash();
                CompositionLocalMap progressRowLocals = composer.getCurrentCompositionLocalMap();
                Modifier progressRowModifier = UiKit.materializeModifier(composer, modifierRoot);
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(nodeFactory);
                } else {
                    composer.useNode();
                }
                NodeUtils.set(setPolicy, composer, progressRowPolicy);
                NodeUtils.set(setLocals, composer, progressRowLocals);
                ComposeSupport.setKeyHash(progressRowHash, composer, setHash, composer);
                NodeUtils.set(setModifier, composer, progressRowModifier);
                // The summary joins name, bytes and file counts. For example, bytesDone = 1536, bytesTotal = 3072,
                // filesDone = 1 and filesTotal = 2 give "a.txt · 1.5 KB of 3.0 KB · 1/2 files".
                String fileName = progress.name;
                String doneText = formatBytes(progress.bytesDone);
                String totalText = formatBytes(progress.bytesTotal);
                int filesDone = progress.filesDone;
                int fileCount = progress.filesTotal;
                String summary = new StringBuilder().append(fileName).append(" \u00b7 ").append(doneText).append(" of ").append(totalText).append(" \u00b7 ")
                        .append(filesDone).append("/").append(fileCount).append(" files").toString();
                TextStyle smallStyle = ((ThemeValues) composer.consume(ThemeLocals.theme)).typography.getCaption();
                if (!(1.0F > 0.0)) {
                    Preconditions.illegalArgument("invalid weight; must be greater than zero");
                }
                // The summary gets weight 1 so the cancel button keeps its width.
                TextComponents.text(summary, UiForwardersKt.WeightElement(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true), 0L, 0L, null, null,
                        0L, 0L, 2, false, 1, 0, smallStyle, composer, 0, 24960, 110588);
                Object cancelAction = composer.rememberedValue();
                if (cancelAction == empty) {
                    // Cancel is remembered once and captures only runningJob.
                    cancelAction = new FlagSetter(runningJob, (byte) 20);
                    composer.updateRememberedValue(cancelAction);
                }
                TemplateUi.textButton((Function0) cancelAction, null, false, null, null, null, BrowserComposables.cancelLabel, composer, 805306374, 510);
                composer.endNode();
                // The fraction lambda is rebuilt only when a different TransferProgress instance
                // arrives, since the check is by identity.
                boolean progressChanged = composer.changedInstance(progress);
                Object progressFraction = composer.rememberedValue();
                if (progressChanged || progressFraction == empty) {
                    progressFraction = new ProgressFraction(progress, (byte) 16);
                    composer.updateRememberedValue(progressFraction);
                }
                // The progress bar spans the full width under the summary row.
                TemplateUi.progressBar((Function0) progressFraction, fillWidth, 0L, 0L, 0, 0.0F, null, composer, 48);
                composer.endNode();
                composer.endReplaceGroup();
            }
            // The divider separates the toolbar and progress block from the content area.
            ConnectionComposables.divider(null, 0.0F, 0L, composer, 0, 7);
            MeasurePolicy contentPolicy = BoxPolicies.of(Alignment.Companion.getTopStart(), false);
            int contentHash = composer.getCompoundKeyHash();
            CompositionLocalMap contentLocals = composer.getCurrentCompositionLocalMap();
            Modifier contentModifier = UiKit.materializeModifier(composer, fillMax);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUtils.set(setPolicy, composer, contentPolicy);
            NodeUtils.set(setLocals, composer, contentLocals);
            ComposeSupport.setKeyHash(contentHash, composer, setHash, composer);
            NodeUtils.set(setModifier, composer, contentModifier);
            // Content is chosen in this order: a spinner only while loading with no entries, then
            // the error, then the empty-folder message, then the list. A reload over an existing
            // listing keeps the old entries visible.
            if ((Boolean) loading.getValue() && ((List) entries.getValue()).isEmpty()) {
                composer.startReplaceGroup(-269516722);
                TemplateUi.spinner(TemplateUi.centered(modifierRoot), 0L, 0.0F, 0L, 0, 0.0F, composer, 0, 62);
                composer.endReplaceGroup();
            } else if (errorMessage.getValue() != null) {
                composer.startReplaceGroup(235009429);
                String error = (String) errorMessage.getValue();
                // getClass() throws if the value read again is null. The branch condition has just
                // seen a non-null value.
                error.getClass();
                long errorColor = ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getError();
                TextComponents.text(error, UiKit.padding(modifierRoot, 16.0F), errorColor, 0L, null, null, 0L, 0L, 0, false, 0, 0, null,
                        composer, 48, 0, 262136);
                composer.endReplaceGroup();
            } else if (((List) entries.getValue()).isEmpty()) {
                composer.startReplaceGroup(-269509644);
                TextComponents.text("This folder is empty.", UiKit.padding(modifierRoot, 16.0F), 0L, 0L, null, null, 0L, 0L, 0, false, 0,
                        0, null, composer, 54, 0, 262140);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-269505601);
                // The list content is rebuilt when scope or viewModel changes. It captures every
                // state the row actions need to reload or change selection.
                boolean listChanged = composer.changedInstance(scope) | viewModelBits == 4;
                Object listContent = composer.rememberedValue();
                if (listChanged || listContent == empty) {
                    listContent = new RemoteListContent(entries, scope, viewModel, selectedNames, loading, errorMessage, currentPath);
                    composer.updateRememberedValue(listContent);
                }
                Coroutines.lazyList(fillMax, null, null, null, null, null, false, null, (Function1) listContent, composer, 6, 510);
                composer.endReplaceGroup();
            }
            // The first endNode closes the content box and the second closes the root column. The
            // dialogs after this are emitted outside the layout.
            composer.endNode();
            composer.endNode();
            if ((Boolean) showNewFolder.getValue()) {
                composer.startReplaceGroup(-1742366272);
                Object dismissNewFolder = composer.rememberedValue();
                if (dismissNewFolder == empty) {
                    dismissNewFolder = new FlagSetter(showNewFolder, (byte) 22);
                    composer.updateRememberedValue(dismissNewFolder);
                }
                boolean createChanged = composer.changedInstance(scope) | viewModelBits == 4 | messageBits == 2048;
                Object createAction = composer.rememberedValue();
                if (createChanged || createAction == empty) {
                    createAction = new CreateFolder(scope, showNewFolder, currentPath, viewModel, onMessage, loading,
                            errorMessage, entries, selectedNames);
                    composer.updateRememberedValue(createAction);
                }
                // The new-folder dialog starts with an empty field and hands the typed text to
                // CreateFolder.
                InputDialog("New folder", "", "Create", (Function0) dismissNewFolder, (Function1) createAction, composer, 3510);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1741917485);
                composer.endReplaceGroup();
            }
            // A null renameTarget emits an empty group, and a non-null one opens the rename dialog
            // filled with that entry's name.
            RemoteItem renameEntry = (RemoteItem) renameTarget.getValue();
            if (renameEntry == null) {
                composer.startReplaceGroup(-1741887385);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1741887384);
                String entryName = renameEntry.name;
                Object dismissRename = composer.rememberedValue();
                if (dismissRename == empty) {
                    dismissRename = new FlagSetter(renameTarget, (byte) 23);
                    composer.updateRememberedValue(dismissRename);
                }
                // The confirm action is also keyed on the entry's identity, so renaming a
                // different entry gets a new action.
                boolean confirmRenameChanged = composer.changedInstance(scope) | viewModelBits == 4 | composer.changedInstance(renameEntry)
                        | messageBits == 2048;
                Object confirmRename = composer.rememberedValue();
                if (confirmRenameChanged || confirmRename == empty) {
                    confirmRename = new RenameEntry(scope, renameTarget, viewModel, renameEntry, onMessage, currentPath,
                            loading, errorMessage, entries, selectedNames);
                    composer.updateRememberedValue(confirmRename);
                }
                // Going straight from one rename target to another keeps the same group, so
                // InputDialog keeps the text it already holds rather than the new entry's name.
                InputDialog("Rename", entryName, "Rename", (Function0) dismissRename, (Function1) confirmRename, composer, 3462);
                composer.endReplaceGroup();
            }
            if ((Boolean) confirmDelete.getValue()) {
                composer.startReplaceGroup(-1741492692);
                Iterable allEntries = (List) entries.getValue();
                // selectedEntries is rebuilt on every pass while the dialog shows, from the
                // current entries and selection.
                ArrayList selectedEntries = new ArrayList<>();
                // Selection is matched on each entry's path. The rename dialog shows its name, so the two
                // fields must stay distinct.
                for (Object entry : allEntries) {
                    RemoteItem item = (RemoteItem) entry;
                    if (((Set) selectedNames.getValue()).contains(item.path)) {
                        selectedEntries.add(entry);
                    }
                }
                Object dismissDelete = composer.rememberedValue();
                if (dismissDelete == empty) {
                    dismissDelete = new FlagSetter(confirmDelete, (byte) 24);
                    composer.updateRememberedValue(dismissDelete);
                }
                // The confirm button gets the selected entries along with every state the delete
                // flow updates. The dismiss button and the dialog's text are built from
                // confirmDelete and the selected entries.
                Dialogs.alertDialog((Function0) dismissDelete,
                        RuntimeSupport.rememberComposable(-345003291, new DeleteConfirm(scope, viewModel, onMessage, confirmDelete, currentPath, loading,
                                errorMessage, entries, selectedNames, transferProgress, runningJob, selectedEntries),
                                composer),
                        null, RuntimeSupport.rememberComposable(-175129, new StateContent(confirmDelete, (byte) 7), composer),
                        RuntimeSupport.rememberComposable(344653033, new DeleteQuestion(selectedEntries, (byte) 21), composer), BrowserComposables.deleteTitle, null, 0L, 0L, 0L, 0L,
                        null, composer, 1772598, 0, 16276);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-1740809421);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            // Byte 6 is unique to this composable among the restart scopes registered here.
            restart.updateScope(new UiHelpersRestart(new Object[]{viewModel, settings, onClose, onMessage}, changed, (byte) 6));
        }
    }

    /**
     * Starts a coroutine in scope that runs DirectoryLoad for path, writing into the same loading,
     * error, entries, path and selection states the browser renders from. Unlike runFileOperation,
     * the job is not stored in runningJob.
     */
    public static final void launchFileOperation(CoroutineScope scope, SftpValue viewModel, MutableState loading, MutableState errorMessage, MutableState entries,
                                                 MutableState currentPath, MutableState selectedNames, String path) {
        CoreUtils.launch(scope, null, new DirectoryLoad(viewModel, path, loading, errorMessage, entries, currentPath, selectedNames, null), 3);
    }

    // Starts the operation and keeps its job in runningJob.
    public static final void runFileOperation(CoroutineScope scope, Function1 onMessage, MutableState currentPath, SftpValue viewModel, MutableState loading,
                                              MutableState errorMessage, MutableState entries, MutableState selectedNames, MutableState transferProgress,
                                              MutableState runningJob, String message, Function1 operation) {
        // The job goes into runningJob at once, which disables the transfer and delete chips until
        // the state is cleared. FileOperationJob receives the operation, the success message and
        // onMessage.
        runningJob.setValue(CoreUtils.launch(scope, null, new FileOperationJob(operation, onMessage, message, currentPath, scope, viewModel,
                loading, errorMessage, entries, selectedNames, transferProgress, runningJob, null), 3));
    }

    /**
     * Pastes items into the current remote directory as a tracked file operation.
     */
    public static final void pasteItemsFrom(MutableState currentPath, SftpValue viewModel, MutableState transferProgress, CoroutineScope scope,
                                            Function1 onMessage, MutableState loading, MutableState errorMessage, MutableState entries,
                                            MutableState selectedNames, MutableState runningJob, List items) {
        String path = (String) currentPath.getValue();
        // Nothing happens before a directory has loaded or when there is nothing to paste.
        if (path == null || items.isEmpty()) {
            return;
        }
        // With three items and path "/srv/data" the message reads "Pasted 3 item(s) to
        // /srv/data.".
        runFileOperation(scope, onMessage, currentPath, viewModel, loading, errorMessage, entries, selectedNames,
                transferProgress, runningJob, "Pasted " + items.size() + " item(s) to " + path + ".",
                new BrowserOperation(viewModel, items, path, transferProgress, null, (byte) 2));
    }

    /**
     * Shows an alert dialog with a title, a text field seeded from initialText, a confirm button
     * that passes the text to onConfirm, and a dismiss button wired to onDismiss.
     */
    public static final void InputDialog(String title, String initialText, String confirmLabel, Function0 onDismiss,
                                         Function1 onConfirm, Composer composer, int changed) {
        composer.startRestartGroup(-2000575116);
        // initialText (32/16) is compared only when the caller left bits 0x30 clear, and onConfirm
        // (16384/8192) is always compared. The bits for title, confirmLabel and onDismiss come
        // only from changed.
        int dirty = ((changed & 0x30) == 0 ? changed | (composer.changed(initialText) ? 32 : 16) : changed)
                | (composer.changedInstance(onConfirm) ? 16384 : 8192);
        // 0x2493 is 9363, and 9362 is 2 + 16 + 128 + 1024 + 8192. The body is skipped only when
        // all five arguments read as unchanged and bit 0 is clear.
        if (composer.shouldExecute((dirty & 0x2493) != 9362, dirty & 1)) {
            Object textSlot = composer.rememberedValue();
            if (textSlot == ComposerSentinels.empty) {
                // The text state is built from initialText only while the slot reads back as empty.
                // A later initialText does not replace text already held in the slot.
                textSlot = StateFactory.stateOf(initialText);
                composer.updateRememberedValue(textSlot);
            }
            MutableState text = (MutableState) textSlot;
            // The confirm content gets both onConfirm and the text state, so it reads the current
            // text when pressed. The field content is bound to the same text state.
            Dialogs.alertDialog(onDismiss, RuntimeSupport.rememberComposable(-1616751684, new InputConfirm(onConfirm, text, confirmLabel, (byte) 7), composer), null,
                    RuntimeSupport.rememberComposable(1730163646, new ActionContent(onDismiss, (byte) 6), composer),
                    RuntimeSupport.rememberComposable(782111680, new TemplateLabel(title, 9), composer),
                    RuntimeSupport.rememberComposable(308085697, new StateContent(text, (byte) 6), composer), null, 0L, 0L, 0L, 0L, null, composer, 1772598,
                    0, 16276);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            restart.updateScope(new UiHelpersRestart(new Object[]{title, initialText, confirmLabel, onDismiss, onConfirm}, changed, (byte) 5));
        }
    }

    /**
     * Draws a 48 by 40 rounded badge filled with a per-type accent colour and labelled ALL, VNC or
     * SSH.
     */
    public static final void ConnectionTypeIcon(TemplateType type, Composer composer, int changed) {
        composer.startRestartGroup(-1390701776);
        // The ordinal int is compared rather than the enum object, and its result sits in bits 1
        // to 3.
        int dirty = (composer.changed(type.ordinal()) ? 4 : 2) | changed;
        if (composer.shouldExecute((dirty & 3) != 2, dirty & 1)) {
            int ordinal = type.ordinal();
            long color;
            // Ordinals 0, 1 and 2 map to the theme's allAccent, vncAccent and sshAccent colours and to the labels ALL, VNC and
            // SSH. Any other ordinal is unreachable and returns early.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        // Each colour branch opens its own replace group key, so a change of type
                        // swaps groups cleanly.
                        composer.startReplaceGroup(-729575581);
                        composer.endReplaceGroup();
                        AlignCaseLambda.unreachable();
                        return;
                    }
                    composer.startReplaceGroup(-729568798);
                    color = ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getSshAccent();
                    composer.endReplaceGroup();
                } else {
                    composer.startReplaceGroup(-729571167);
                    color = ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getVncAccent();
                    composer.endReplaceGroup();
                }
            } else {
                composer.startReplaceGroup(-729573504);
                color = ((ThemeValues) composer.consume(ThemeLocals.theme)).colors.getAllAccent();
                composer.endReplaceGroup();
            }
            // The ordinal is switched on a second time, for the label, using the same three cases
            // as the colour.
            int labelOrdinal = type.ordinal();
            String label;
            if (labelOrdinal != 0) {
                if (labelOrdinal != 1) {
                    if (labelOrdinal != 2) {
                        AlignCaseLambda.unreachable();
                        return;
                    }
                    label = "SSH";
                } else {
                    label = "VNC";
                }
            } else {
                label = "ALL";
            }
            // Corners are rounded at 10 dp.
            Shape shape = Shapes.rounded(10.0F);
            Surfaces.surface(SizeModifiers.size(Modifier.Companion, 48.0F, 40.0F), shape, color, 0L, 0.0F, 0.0F,
                    RuntimeSupport.rememberComposable(976807691, new TemplateLabel(label, 13), composer), composer, 12582918, 120);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            restart.updateScope(new UiHelpersRestart(new Object[]{type}, changed, (byte) 0));
        }
    }

    /**
     * Edits one template: a top bar with back and actions, name and group fields, optional group
     * chips, a type selector, a press-Enter switch, the body text, a save button, an optional test
     * button and a delete confirmation. All edits go to draftState. onSave only receives a trimmed
     * copy when the name is not blank.
     */
    public static final void TemplateEditor(Template template, boolean isNew, List existingGroups, Function1 onSave,
                                            Function0 onDelete, Function1 onTest, Function0 onBack, Composer composer, int changed) {
        composer.startRestartGroup(-273377959);
        // template uses 4/2, existingGroups 256/128 and onSave 2048/1024, while isNew's bits 4 to
        // 6 come only from changed.
        int dirty = (composer.changed(template) ? 4 : 2) | changed | (composer.changed(existingGroups) ? 256 : 128)
                | (composer.changedInstance(onSave) ? 2048 : 1024);
        if ((changed & 0x6000) == 0) {
            dirty |= composer.changedInstance(onDelete) ? 16384 : 8192;
        }
        // onBack always adds 1048576 when changed or 524288 when not, in bits 19 to 21.
        int dirtyAll = ((0x30000 & changed) == 0 ? dirty | (composer.changedInstance(onTest) ? 131072 : 65536) : dirty)
                | (composer.changedInstance(onBack) ? 1048576 : 524288);
        // Same flag rule: 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 = 599186. isNew adds no
        // flag of its own here, so its 16 comes only from changed. onDelete and onTest are
        // compared only when the caller left their bits in changed clear.
        if (composer.shouldExecute((0x92493 & dirtyAll) != 599186, dirtyAll & 1)) {
            // The draft, attempted and confirm-delete states are rebuilt only when template.id
            // changes. A new template object with the same id keeps the draft already being edited.
            String templateId = template.id;
            boolean draftKeyChanged = composer.changed(templateId);
            Object draftSlot = composer.rememberedValue();
            Object empty = ComposerSentinels.empty;
            if (draftKeyChanged || draftSlot == empty) {
                draftSlot = StateFactory.stateOf(template);
                composer.updateRememberedValue(draftSlot);
            }
            MutableState draftState = (MutableState) draftSlot;
            // attempted becomes true on the first save press and stays true for this template id.
            // From then on, a blank name shows its error.
            boolean attemptedKeyChanged = composer.changed(templateId);
            Object attemptedSlot = composer.rememberedValue();
            if (attemptedKeyChanged || attemptedSlot == empty) {
                attemptedSlot = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(attemptedSlot);
            }
            MutableState attempted = (MutableState) attemptedSlot;
            boolean confirmKeyChanged = composer.changed(templateId);
            Object confirmSlot = composer.rememberedValue();
            if (confirmKeyChanged || confirmSlot == empty) {
                confirmSlot = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(confirmSlot);
            }
            MutableState confirmDelete = (MutableState) confirmSlot;
            // nameBlank is worked out again on every pass from the current draft's name.
            boolean nameBlank = TextUtils.isBlank(((Template) draftState.getValue()).name);
            Modifier fillMax = SizeModifiers.fillMaxSize;
            Alignment.Horizontal start = UiNodeConstants.alignStart;
            Arrangement.Vertical top = Arrangement.INSTANCE.getTop();
            MeasurePolicy columnPolicy = ColumnPolicies.of(top, start, composer, 0);
            int hash = composer.getCompoundKeyHash();
            CompositionLocalMap locals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = UiKit.materializeModifier(composer, fillMax);
            composer.startReusableNode();
            boolean inserting = composer.getInserting();
            Function0 nodeFactory = NodeFactories.layoutNode;
            if (inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setPolicy = UiNodeConstants.setMeasurePolicy;
            NodeUtils.set(setPolicy, composer, columnPolicy);
            Function2 setLocals = UiNodeConstants.setLocalMap;
            NodeUtils.set(setLocals, composer, locals);
            Function2 setHash = UiNodeConstants.setKeyHash;
            NodeUtils.set(setHash, composer, Integer.valueOf(hash));
            NodeUtils.finishSetup(composer);
            Function2 setModifier = UiNodeConstants.setModifier;
            NodeUtils.set(setModifier, composer, columnModifier);
            // The top bar's title depends on isNew, its navigation icon calls onBack, and its
            // actions get onDelete, confirmDelete, attempted, nameBlank, onSave and the draft.
            AppBars.topBar(RuntimeSupport.rememberComposable(913827979, new TemplateTitle((byte) 4, isNew), composer), null,
                    RuntimeSupport.rememberComposable(-1160192823, new ActionContent(onBack, (byte) 9), composer),
                    RuntimeSupport.rememberComposable(1356767296, new EditorActions(onDelete, confirmDelete, attempted, nameBlank, onSave, draftState),
                            composer),
                    0.0F, null, null, null, composer, 3462, 498);
            Modifier fillWidth = SizeModifiers.fillMaxWidth;
            // The form scrolls vertically and takes IME padding, so the keyboard does not cover
            // the focused field.
            Modifier formModifier = UiKit.paddingSides(TemplateUi.imePadding(ScrollSupport.verticalScroll(fillWidth, ScrollSupport.rememberScroll(composer), true)), 0.0F, 0.0F, 0.0F, 24.0F,
                    7);
            MeasurePolicy formPolicy = ColumnPolicies.of(top, start, composer, 0);
            int formHash = composer.getCompoundKeyHash();
            CompositionLocalMap formLocals = composer.getCurrentCompositionLocalMap();
            Modifier formNodeModifier = UiKit.materializeModifier(composer, formModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUtils.set(setPolicy, composer, formPolicy);
            NodeUtils.set(setLocals, composer, formLocals);
            ComposeSupport.setKeyHash(formHash, composer, setHash, composer);
            NodeUtils.set(setModifier, composer, formNodeModifier);
            TemplateUi.sectionHeader("Template", null, composer, 6);
            String name = ((Template) draftState.getValue()).name;
            // Both the error flag and the "Required" text need attempted and nameBlank. A blank
            // name shows no error until save has been pressed once.
            boolean showNameError = (Boolean) attempted.getValue() && nameBlank;
            String nameError = ((Boolean) attempted.getValue()).booleanValue() && nameBlank ? "Required" : null;
            // Each field gets a DraftSetter over the same draftState, told apart by byte: 16 for
            // name, 17 for group, 18 for press Enter and 19 for body.
            boolean nameDraftChanged = composer.changed(draftState);
            Object onNameChange = composer.rememberedValue();
            if (nameDraftChanged || onNameChange == empty) {
                onNameChange = new DraftSetter(draftState, (byte) 16);
                composer.updateRememberedValue(onNameChange);
            }
            TemplateUi.textFieldRow("Name in the picklist", name, (Function1) onNameChange, null, "Restart print spooler", nameError,
                    showNameError, 0, false, 0, composer, 24582, 904);
            String group = ((Template) draftState.getValue()).group;
            boolean groupDraftChanged = composer.changed(draftState);
            Object onGroupChange = composer.rememberedValue();
            if (groupDraftChanged || onGroupChange == empty) {
                onGroupChange = new DraftSetter(draftState, (byte) 17);
                composer.updateRememberedValue(onGroupChange);
            }
            TemplateUi.textFieldRow("Group (optional)", group, (Function1) onGroupChange, null, "PowerShell, Linux, Office\u2026", null,
                    false, 0, false, 0, composer, 24582, 1000);
            // Group chips appear only when some groups already exist. An empty list emits an empty
            // replace group instead.
            if (!existingGroups.isEmpty()) {
                composer.startReplaceGroup(699547131);
                PaddingValues chipPadding = TemplateUi.paddingValuesH(16.0F, 2);
                Arrangement.Horizontal chipSpacing = new SpacedArrangement(8.0F, new AlignCaseLambda((byte) 0));
                // (dirtyAll & 0x380) == 256 holds when existingGroups was reported changed.
                boolean chipsChanged = (dirtyAll & 0x380) == 256 | composer.changed(draftState);
                Object chipContent = composer.rememberedValue();
                if (chipsChanged || chipContent == empty) {
                    chipContent = new GroupChips(existingGroups, draftState, (byte) 8);
                    composer.updateRememberedValue(chipContent);
                }
                TemplateUi.lazyRow(null, null, chipPadding, chipSpacing, null, null, false, null, (Function1) chipContent, composer, 24960,
                        491);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(699948829);
                composer.endReplaceGroup();
            }
            TemplateUi.sectionHeader("Show in", null, composer, 6);
            // The segmented row's content writes the chosen type into the draft.
            TemplateUi.segmentedRow(TemplateUi.paddingHV(fillWidth, 16.0F, 4.0F), 0.0F, RuntimeSupport.rememberComposable(163283226, new TypeChoiceContent(draftState, (byte) 10), composer),
                    composer, 390);
            boolean pressEnter = ((Template) draftState.getValue()).pressEnter;
            boolean enterDraftChanged = composer.changed(draftState);
            Object onEnterChange = composer.rememberedValue();
            if (enterDraftChanged || onEnterChange == empty) {
                onEnterChange = new DraftSetter(draftState, (byte) 18);
                composer.updateRememberedValue(onEnterChange);
            }
            TemplateUi.switchRow("Press Enter after inserting", pressEnter, (Function1) onEnterChange,
                    "Runs the command right away. Leave off to check or edit the text before running it.", false,
                    composer, 3078, 16);
            TemplateUi.sectionHeader("Text", null, composer, 6);
            String body = ((Template) draftState.getValue()).text;
            TextStyle bodyStyle = TemplateUi.monospaceStyle(composer);
            InputOptions keyboardOptions = new InputOptions(0, 0, 124);
            // The body field is at least 220 dp tall, and NaN leaves the maximum open.
            Modifier bodyModifier = TemplateUi.paddingHV(TemplateUi.heightIn(fillWidth, 220.0F, Float.NaN), 16.0F, 4.0F);
            boolean bodyDraftChanged = composer.changed(draftState);
            Object onBodyChange = composer.rememberedValue();
            if (bodyDraftChanged || onBodyChange == empty) {
                onBodyChange = new DraftSetter(draftState, (byte) 19);
                composer.updateRememberedValue(onBodyChange);
            }
            TemplateUi.bodyField(body, (Function1) onBodyChange, bodyModifier, false, bodyStyle, TemplateComposables.bodyLabel, TemplateComposables.bodyPlaceholder, null, null,
                    RuntimeSupport.rememberComposable(1488038124, new StateContent(draftState, (byte) 16), composer), false, null, keyboardOptions, null,
                    false, 0, 10, null, null, composer, 14156160, 817889664, 7696152);
            TemplateUi.helperText("SSH: the text is pasted as one block, so multi-line PowerShell scripts arrive intact. VNC: the text is typed as keystrokes (each line break is Enter).",
                    composer, 0);
            Modifier modifierRoot = Modifier.Companion;
            Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 16.0F));
            // nameBlank is captured by value in SaveAttempt, so it must be a key. Otherwise a
            // stale blank-name flag would survive a rename of the draft.
            boolean saveChanged = composer.changed(attempted) | composer.changed(nameBlank) | (dirtyAll & 0x1c00) == 2048
                    | composer.changed(draftState);
            Object saveAction = composer.rememberedValue();
            if (saveChanged || saveAction == empty) {
                saveAction = new SaveAttempt(nameBlank, onSave, attempted, draftState, (byte) 1);
                composer.updateRememberedValue(saveAction);
            }
            UiKit.filledButton((Function0) saveAction, TemplateUi.paddingH(fillWidth, 16.0F, 0.0F, 2), false, null, null, null, null, null,
                    RuntimeSupport.rememberComposable(345922357, new TemplateSaveLabel((byte) 2, isNew), composer), composer, 805306416, 508);
            // The test button appears only when onTest is given, and it runs onTest with the
            // draft.
            if (onTest != null) {
                composer.startReplaceGroup(702192361);
                Spacers.spacer(composer, SizeModifiers.height(modifierRoot, 8.0F));
                // 131072 in the onTest group means onTest was reported changed.
                boolean testCallbackChanged = (0x70000 & dirtyAll) == 131072;
                boolean testChanged = composer.changed(draftState) | testCallbackChanged;
                Object testAction = composer.rememberedValue();
                if (testChanged || testAction == empty) {
                    testAction = new DraftAction(onTest, draftState, (byte) 1);
                    composer.updateRememberedValue(testAction);
                }
                UiKit.outlinedButton((Function0) testAction, TemplateUi.paddingH(fillWidth, 16.0F, 0.0F, 2), false, null, null, null, null, TemplateComposables.copyLabel,
                        composer, 805306416, 508);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(702426845);
                composer.endReplaceGroup();
            }
            composer.endNode();
            composer.endNode();
            // The delete dialog needs both the confirm flag and an onDelete callback. Without
            // onDelete, the flag alone shows nothing.
            if ((Boolean) confirmDelete.getValue() && onDelete != null) {
                composer.startReplaceGroup(-939916661);
                boolean confirmChanged = composer.changed(confirmDelete);
                Object dismissAction = composer.rememberedValue();
                if (confirmChanged || dismissAction == empty) {
                    dismissAction = new FlagSetter(confirmDelete, (byte) 11);
                    composer.updateRememberedValue(dismissAction);
                }
                // The dialog's confirm content runs onDelete and clears confirmDelete, and its
                // text is built from the draft.
                Dialogs.alertDialog((Function0) dismissAction, RuntimeSupport.rememberComposable(-2018601108, new TemplateBars((byte) 1, onDelete, confirmDelete), composer),
                        null, RuntimeSupport.rememberComposable(773267882, new StateContent(confirmDelete, (byte) 14), composer), TemplateComposables.deleteTitle,
                        RuntimeSupport.rememberComposable(-1481379577, new StateContent(draftState, (byte) 15), composer), null, 0L, 0L, 0L, 0L, null,
                        composer, 1772592, 0, 16276);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-939488055);
                composer.endReplaceGroup();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            // Byte 1 is unique to the editor among the restart scopes here, and isNew is boxed
            // into the argument array.
            restart.updateScope(new UiHelpersRestart(new Object[]{template, isNew, existingGroups, onSave, onDelete, onTest, onBack}, changed, (byte) 1));
        }
    }

    // Marks the save as attempted and saves the trimmed template unless the name is blank.
    public static final void attemptSave(boolean nameBlank, Function1 onSave, MutableState attempted, MutableState draftState) {
        // attempted is set before the blank check, so a refused save still turns on the name
        // error.
        attempted.setValue(Boolean.TRUE);
        if (nameBlank) {
            return;
        }
        // onSave gets a copy of the draft whose name and group are trimmed, so "  Restart  " is
        // saved as "Restart". The draft itself keeps the untrimmed text.
        onSave.invoke(TemplateDrafts.copy((Template) draftState.getValue(), null, TextUtils.trim(((Template) draftState.getValue()).name).toString(),
                TextUtils.trim(((Template) draftState.getValue()).group).toString(), null, null, false, 0L, 121));
    }

    /**
     * Shows the template list screen: templates are filtered first by the chosen type and then by
     * the search query, and the matches go to a scaffold. Query, type filter and menu state are
     * remembered locally.
     */
    public static final void TemplateListScreen(List templates, String text, Notifier host, Function1 onPick,
                                                Function0 onSaveClick, Function0 onRestoreExamples, Composer composer, int changed) {
        composer.startRestartGroup(-750521179);
        // Six arguments are each compared: templates 4/2, text 32/16, host 256/128, onPick
        // 2048/1024, onSaveClick 16384/8192 and onRestoreExamples 131072/65536.
        int dirty = changed | (composer.changed(templates) ? 4 : 2) | (composer.changed(text) ? 32 : 16)
                | (composer.changed(host) ? 256 : 128) | (composer.changedInstance(onPick) ? 2048 : 1024)
                | (composer.changedInstance(onSaveClick) ? 16384 : 8192) | (composer.changedInstance(onRestoreExamples) ? 131072 : 65536);
        // 0x12493 is 74899, and 74898 is the sum of the six unchanged values. Any changed
        // argument, or bit 0, breaks equality and runs the body.
        if (composer.shouldExecute((0x12493 & dirty) != 74898, dirty & 1)) {
            Object querySlot = composer.rememberedValue();
            Object empty = ComposerSentinels.empty;
            if (querySlot == empty) {
                querySlot = StateFactory.stateOf("");
                composer.updateRememberedValue(querySlot);
            }
            MutableState query = (MutableState) querySlot;
            Object typeSlot = composer.rememberedValue();
            if (typeSlot == empty) {
                typeSlot = StateFactory.stateOf(null);
                composer.updateRememberedValue(typeSlot);
            }
            MutableState typeFilter = (MutableState) typeSlot;
            Object flagSlot = composer.rememberedValue();
            if (flagSlot == empty) {
                flagSlot = StateFactory.stateOf(Boolean.FALSE);
                composer.updateRememberedValue(flagSlot);
            }
            MutableState menuOpen = (MutableState) flagSlot;
            // The filtering is not remembered; it runs again over the whole list on every pass
            // through the body.
            ArrayList byType = new ArrayList<>();
            Iterator iterator = templates.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                Template template = (Template) item;
                // A null filter keeps every template. Otherwise a template is kept when its type
                // equals the filter, and templates of type TemplateType.ALL are always kept.
                if (typeFilter.getValue() != null && template.type != typeFilter.getValue()
                        && template.type != TemplateType.ALL) {
                    continue;
                }
                byType.add(item);
            }
            ArrayList matches = new ArrayList<>();
            int size = byType.size();
            int index = 0;
            nextTemplate:
            while (index < size) {
                Object item = byType.get(index);
                index++;
                Template template = (Template) item;
                // A blank query keeps every template. Otherwise the trimmed query is tried against
                // name, group and text, and the template is kept on the first field for which
                // a case-insensitive contains holds.
                if (!TextUtils.isBlank((String) query.getValue())) {
                    List fields = UiKit.listOf(new String[]{template.name, template.group, template.text});
                    if (fields.isEmpty()) {
                        continue;
                    }
                    Iterator fieldIterator = fields.iterator();
                    String field;
                    String needle;
                    do {
                        if (!fieldIterator.hasNext()) {
                            continue nextTemplate;
                        }
                        field = (String) fieldIterator.next();
                        // The query is trimmed for each field it is tried on. A query of " shell "
                        // becomes "shell" and matches a group of "PowerShell" without regard to
                        // case.
                        needle = TextUtils.trim((String) query.getValue()).toString();
                    } while (!TextUtils.contains(field, needle, true));
                }
                matches.add(item);
            }
            // The scaffold gets a top bar built from onRestoreExamples and menuOpen, a slot built
            // from host, one from onSaveClick, and content that receives the search and filter
            // states, text, the matches and the unfiltered list.
            UiRuntime.scaffold(null, RuntimeSupport.rememberComposable(-672250007, new TemplateBars((byte) 0, onRestoreExamples, menuOpen), composer), null,
                    RuntimeSupport.rememberComposable(-286387605, new NotifierHostLambda(host), composer),
                    RuntimeSupport.rememberComposable(-93456404, new ActionContent(onSaveClick, (byte) 8), composer), 0, 0L, 0L, null,
                    RuntimeSupport.rememberComposable(-888747852, new TemplateListContent(onSaveClick, onPick, query, typeFilter, text, matches, templates),
                            composer),
                    composer, 805334064, 485);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            restart.updateScope(new UiHelpersRestart(new Object[]{templates, text, host, onPick, onSaveClick, onRestoreExamples}, changed, (byte) 2));
        }
    }

    /**
     * Collects the store's templates into state and lays out a two-pane scaffold driven by a
     * remembered pane navigator. Both panes share the navigator, host, a remembered coroutine
     * scope, the store and the collected templates.
     */
    public static final void TemplatesScreen(TemplateStore screenState, Notifier host, Composer composer, int changed) {
        composer.startRestartGroup(-424397527);
        // Only screenState is compared, by identity. host's bits 4 to 6 come from changed alone.
        int dirty = (composer.changedInstance(screenState) ? 4 : 2) | changed;
        // 0x13 is 19 and 18 is 2 + 16, so the body is skipped only when screenState reads as the
        // same instance and the caller marked host unchanged.
        if (composer.shouldExecute((dirty & 0x13) != 18, dirty & 1)) {
            ThreePaneScaffoldNavigator panelState = PaneStates.rememberPaneState(composer);
            Object scopeSlot = composer.rememberedValue();
            if (scopeSlot == ComposerSentinels.empty) {
                scopeSlot = UiKit.rememberTaskScope(composer);
                composer.updateRememberedValue(scopeSlot);
            }
            CoroutineScope scope = (CoroutineScope) scopeSlot;
            // Each new value of the store's templates updates collected, which recomposes the
            // panes that read it.
            State collected = StateCollectors.collect(screenState.getTemplates(), composer);
            // The two composable lambdas get the same captures in different orders and are told
            // apart by byte 0 and 1.
            PaneLayouts.twoPane(panelState.getScaffoldDirective(), panelState.getScaffoldValue(),
                    RuntimeSupport.rememberComposable(-1772033565, new ComposeLambdaPair(panelState, host, scope, screenState, collected, (byte) 0), composer),
                    RuntimeSupport.rememberComposable(-1590300316, new ComposeLambdaPair(panelState, scope, screenState, host, collected, (byte) 1), composer),
                    null, composer, 3456);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope restart = composer.endRestartGroup();
        if (restart != null) {
            restart.updateScope(new UiHelpersRestart(new Object[]{screenState, host}, changed, (byte) 3));
        }
    }

    /**
     * Starts a PaneKeyTask for text on panelState in scope and returns at once, without keeping
     * the job.
     */
    public static final void launchPanel(CoroutineScope scope, ThreePaneScaffoldNavigator panelState, String text) {
        CoreUtils.launch(scope, null, ConnectionCallbacksKt.PaneKeyTask(panelState, text, null, (byte) 1), 3);
    }

    /**
     * Formats a byte count with binary units, truncated to one decimal place. Under 1024 bytes the
     * raw count is printed, so 1023 gives "1023 B".
     */
    public static final String formatBytes(long bytes) {
        if (bytes < 1024L) {
            return bytes + " B";
        }
        List units = UiKit.listOf(new String[]{"KB", "MB", "GB", "TB"});
        // The first division already reaches KB, so unit index 0 means KB.
        double value = bytes / 1024.0;
        int unit = 0;
        // Each pass divides by 1024 and moves up one unit, stopping below 1024 or at TB.
        // 5368709120 gives 5242880 KB, then 5120 MB, then 5 GB, shown as "5.0 GB". Past TB the
        // value keeps growing, as in "2048.0 TB".
        for (; value >= 1024.0 && unit < units.size() - 1; value /= 1024.0, unit++) {
        }
        // The cast truncates instead of rounding: 1996 bytes give 1.949, then 19.49, then 19, so
        // the result is "1.9 KB".
        return (long) (value * 10.0) / 10.0 + " " + units.get(unit);
    }

    /**
     * Groups templates by their trimmed group name and returns the groups as (name, sorted
     * members) pairs, ordered by the group comparator. Templates whose group is blank, or becomes
     * blank after trimming, land under "Other templates".
     */
    public static final ArrayList groupTemplates(ArrayList templates) {
        // LinkedHashMap keeps groups in first-seen order, but the final order of groups and of
        // members is set by the TemplateOrder comparators below.
        LinkedHashMap groups = new LinkedHashMap<>();
        int size = templates.size();
        int index = 0;
        while (index < size) {
            Object template = templates.get(index);
            index++;
            // Trimming puts "Ops" and " Ops " into the same group.
            String group = TextUtils.trim(((Template) template).group).toString();
            if (TextUtils.isBlank(group)) {
                group = "Other templates";
            }
            Object members = groups.get(group);
            if (members == null) {
                members = new ArrayList<>();
                groups.put(group, members);
            }
            ((List) members).add(template);
        }
        // Groups are sorted as map entries, so the group comparator can see both the name and the
        // members.
        Iterable sortedGroups = ListOps.sortedWith((Iterable) groups.entrySet(), new TemplateOrder((byte) 13));
        ArrayList result = new ArrayList<>(groups.size());
        for (Map.Entry entry : (Iterable<Map.Entry>) sortedGroups) {
            String key = (String) entry.getKey();
            // Each group's members are sorted with their own comparator before being paired with
            // the group name.
            List sortedMembers = ListOps.sortedWith((List) entry.getValue(), new TemplateOrder((byte) 14));
            result.add(new Pair(key, sortedMembers));
        }
        return result;
    }

}
