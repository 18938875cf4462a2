/*
 * Defers a call to one of four composable functions until it is invoked with a Composer. Each
 * constructor fixes variant 0 to 3 and spreads its five arguments over the same five generic
 * fields. invoke then casts the fields back according to variant and passes them on, together with
 * the Composer and the stored flags.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class DispatchLambda2 implements Function2 {
    public final byte variant;
    /**
     * What state, callback, owner, holder and binding hold differs by variant. For example,
     * binding holds the modifier in variants 0 and 1, the colors in variant 2 and the indicator in
     * variant 3.
     */
    public final Object state;
    public final Object callback;
    public final Object owner;
    public final Object holder;
    public final Object binding;
    public final int flags;

    /**
     * Variant 1 puts the modifier in binding and the content in callback, matching the argument
     * order that case 1 in invoke rebuilds.
     */
    public DispatchLambda2(UiModifier modifier, FieldValue fieldValue, FieldOptions fieldOptions, FieldCallbacks fieldCallbacks, ComposableContent content, int flags) {
        this.variant = 1;
        this.binding = modifier;
        this.state = fieldValue;
        this.owner = fieldOptions;
        this.holder = fieldCallbacks;
        this.callback = content;
        this.flags = flags;
    }

    public DispatchLambda2(ContentState contentState, ContentPadding padding, ContentStyle style, ContentColors colors, ComposableContent content, int flags) {
        this.variant = 2;
        this.state = contentState;
        this.owner = padding;
        this.holder = style;
        this.binding = colors;
        this.callback = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        byte variant = this.variant;
        Object holder = this.holder;
        Object owner = this.owner;
        Unit unit = Unit.INSTANCE;
        int flags = this.flags;
        Object binding = this.binding;
        Object callback = this.callback;
        Object state = this.state;
        // Each branch takes the Composer from the first argument and passes flags with its lowest
        // bit set through SshConnector.updateFlags. For flags 6 that call is updateFlags(7).
        switch (variant) {
            case 0:
                Composer composer = (Composer) first;
                ((Number) second).intValue();
                UiHelpers.sheet((SheetState) state, (ComposableContent) callback, (SheetColors) holder, (UiModifier) binding, (ComposableContent) owner, composer, SshConnector.updateFlags(flags | 1));
                return unit;
            case 1:
                Composer composer2 = (Composer) first;
                ((Number) second).intValue();
                UiHelpers.field((UiModifier) binding, (FieldValue) state, (FieldOptions) owner, (FieldCallbacks) holder, (ComposableContent) callback, composer2, SshConnector.updateFlags(flags | 1));
                return unit;
            case 2:
                Composer composer3 = (Composer) first;
                ((Number) second).intValue();
                ContentLayouts.content((ContentState) state, (ContentPadding) owner, (ContentStyle) holder, (ContentColors) binding, (ComposableContent) callback, composer3, SshConnector.updateFlags(flags | 1));
                return unit;
            default:
                Composer composer4 = (Composer) first;
                ((Number) second).intValue();
                // Variant 3 passes owner and holder on as plain Object, because its constructor
                // takes them untyped.
                TabLayouts.tabs((TabState) state, (TabStyle) callback, this.owner, this.holder, (TabIndicator) binding, composer4, SshConnector.updateFlags(flags | 1));
                return unit;
        }
    }

    /**
     * Stores the sheet content in callback and the extra content in owner. Case 0 in invoke reads
     * them back from those slots, in that order.
     */
    public DispatchLambda2(SheetState sheetState, ComposableContent content, SheetColors colors, UiModifier modifier, ComposableContent extraContent, int flags) {
        this.variant = 0;
        this.state = sheetState;
        this.callback = content;
        this.holder = colors;
        this.binding = modifier;
        this.owner = extraContent;
        this.flags = flags;
    }

    public DispatchLambda2(TabState tabState, TabStyle tabStyle, Object owner, Object holder, TabIndicator indicator, int flags) {
        this.variant = 3;
        this.state = tabState;
        this.callback = tabStyle;
        this.owner = owner;
        this.holder = holder;
        this.binding = indicator;
        this.flags = flags;
    }
}
