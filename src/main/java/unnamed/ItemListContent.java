/*
 * Draws one row of a lazy list. invoke receives the item scope, a row index, the composer and
 * change flags, then reads the element at that index from items and emits a clickable listItem.
 * The click handler is an action that binds onItemClick to that element. It is kept in the
 * composer's remembered slot, so it is rebuilt only when the callback or the element changes.
 * Shortcut rows fill two content slots of listItem; Template rows fill three.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

import java.util.List;

/**
 * Item slot for a lazy list. With kind 0 the items are read as Shortcut, and any other id reads
 * them as Template, so the element type must match the id or the cast throws.
 */
public final class ItemListContent implements Function4 {
    /**
     * Read on every invoke to choose the branch. It is final, so an instance always draws the same
     * row type.
     */
    public final byte kind;
    /**
     * Indexed by the row number passed as p2. An index outside the list makes List.get throw.
     */
    public final List items;
    /**
     * Captured in every click action this instance creates. A different callback instance counts
     * as changed and forces a new action.
     */
    public final Function1 onItemClick;

    /**
     * Takes the list first and the byte last, unlike the field order. The byte becomes kind.
     */
    public ItemListContent(List list, Function1 actionCallback, byte b) {
        this.kind = b;
        this.items = list;
        this.onItemClick = actionCallback;
    }

    /**
     * Arguments arrive untyped: p1 must be a LazyItemScope, p2 and p4 any Number, and p3 a
     * Composer, or the casts throw ClassCastException. Every path returns Unit.
     */
    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Object empty = androidx.compose.runtime.Composer.Companion.getEmpty();
        List list = this.items;
        Function1 actionCallback = this.onItemClick;
        switch (b) {
            case 0:
                {
                    LazyItemScope itemScope = (LazyItemScope) p1;
                    int intValue = ((Number) p2).intValue();
                    Composer composer = (Composer) p3;
                    int changedFlags = ((Number) p4).intValue();
                    int dirty;
                    // When bits 2 and 4 of changedFlags are clear, dirty gets 2 if changed(itemScope)
                    // returns false and 4 otherwise. Bits 16 and 32 are filled the same way from
                    // changed(intValue).
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (!composer.changed(itemScope) ? 2 : 4);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 48) == 0) {
                        dirty |= composer.changed(intValue) ? 32 : 16;
                    }
                    // The first argument is false only when bits 128, 16 and 2 are set and bit 1
                    // is clear. Example: changedFlags 128 with both changed calls false gives
                    // 128|2|16 = 146, and 146 & 147 = 146, so the row may be skipped. A dirty
                    // value of 18 gives 18, so the row is drawn.
                    if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                        Shortcut shortcut = (Shortcut) list.get(intValue);
                        // This is opened here and matched by endReplaceGroup() at the end of this path, so
                        // keep the two paired.
                        composer.startReplaceGroup(-427561486);
                        // The non-short-circuit | makes sure both changed calls always run. Using
                        // || would skip the second whenever the first returns true.
                        boolean changed = composer.changedInstance(actionCallback) | composer.changed(shortcut);
                        Object rememberedValue = composer.rememberedValue();
                        // On first composition the remembered value is the empty sentinel, so an
                        // action is always created then, even when neither input changed.
                        if (changed || rememberedValue == empty) {
                            rememberedValue = new ItemClickAction(actionCallback, shortcut, (byte) 1);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function0 onClick = (Function0) rememberedValue;
                        // Wrapping the remembered onClick keeps the same handler instance across
                        // recompositions where neither the callback nor the shortcut changed.
                        Modifier modifier = UiKit.clickable(Modifier.Companion, false, null, null, onClick, 15);
                        // listItem receives two DialogActionContent slots for the shortcut: byte 0
                        // as its first parameter and byte 1 as its third, with the fourth to sixth
                        // parameters null.
                        ListItems.listItem(RuntimeSupport.rememberComposable(1949117147, new DialogActionContent(shortcut, (byte) 0), composer), modifier,
                                RuntimeSupport.rememberComposable(13201822, new DialogActionContent(shortcut, (byte) 1), composer),
                                null, null, null, 0.0f, composer, 3078, 500);
                        composer.endReplaceGroup();
                    } else {
                        // No group was opened on this path, so there is no endReplaceGroup to pair
                        // here.
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
            default:
                {
                    LazyItemScope itemScope = (LazyItemScope) p1;
                    int intValue = ((Number) p2).intValue();
                    Composer composer = (Composer) p3;
                    int changedFlags = ((Number) p4).intValue();
                    int dirty;
                    if ((changedFlags & 6) == 0) {
                        dirty = changedFlags | (!composer.changed(itemScope) ? 2 : 4);
                    } else {
                        dirty = changedFlags;
                    }
                    if ((changedFlags & 48) == 0) {
                        dirty |= composer.changed(intValue) ? 32 : 16;
                    }
                    if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
                        // Same flag checks and skip rule as kind 0. Only the element type, group
                        // key, action class and content slots differ.
                        Template entry = (Template) list.get(intValue);
                        composer.startReplaceGroup(1791346925);
                        boolean changed = composer.changedInstance(actionCallback) | composer.changed(entry);
                        Object rememberedValue = composer.rememberedValue();
                        if (changed || rememberedValue == empty) {
                            // EntryClickAction takes the place of ItemClickAction here and
                            // receives byte 0 instead of 1.
                            rememberedValue = new EntryClickAction(actionCallback, entry, (byte) 0);
                            composer.updateRememberedValue(rememberedValue);
                        }
                        Function0 onClick = (Function0) rememberedValue;
                        Modifier modifier = UiKit.clickable(Modifier.Companion, false, null, null, onClick, 15);
                        // Three ConnectionContent slots for the entry, with bytes 0, 1 and 2, fill
                        // the first, third and fifth parameters of listItem. Each slot has its own
                        // fixed rememberComposable key.
                        ListItems.listItem(RuntimeSupport.rememberComposable(715281177, new ConnectionContent(entry, (byte) 0), composer), modifier,
                                RuntimeSupport.rememberComposable(1845135158, new ConnectionContent(entry, (byte) 1), composer), null,
                                RuntimeSupport.rememberComposable(1166715380, new ConnectionContent(entry, (byte) 2), composer), null, 0.0f,
                                composer, 199686, 468);
                        // Closes the group opened with key 1791346925 before the remembered
                        // lookup, mirroring the pairing in the kind 0 branch.
                        composer.endReplaceGroup();
                    } else {
                        composer.skipToGroupEnd();
                    }
                    return unit;
                }
        }
    }
}
