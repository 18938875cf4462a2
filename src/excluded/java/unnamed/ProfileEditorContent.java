/*
 * Composable modifier factory. On each invoke it fetches or creates a remembered scope holder,
 * then builds a scoped modifier from the default coroutine config, that holder and the key. It
 * chains that modifier with a ModifierElement carrying the stored layout flags, alignment and
 * supplier.
 */
package unnamed;
import kotlin.jvm.functions.Function3;

public final class ProfileEditorContent implements Function3 {
    public final ScopeKey key;
    public final boolean reverseLayout;
    public final boolean enabled;
    public final LayoutAlignment alignment;
    public final ValueSupplier supplier;

    public ProfileEditorContent(ScopeKey scopeKey, boolean reverseLayout, boolean enabled, LayoutAlignment alignment, ValueSupplier supplier) {
        this.key = scopeKey;
        this.reverseLayout = reverseLayout;
        this.enabled = enabled;
        this.alignment = alignment;
        this.supplier = supplier;
    }

    @Override
    public final Object invoke(Object modifierArg, Object composerArg, Object changedArg) {
        UiModifier modifier = (UiModifier) modifierArg;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // This group is opened here and closed by endGroup below, so the remembered-value lookup
        // between them sits in its own group.
        composer.startReplaceGroup(-1525724089);
        Object remembered = composer.rememberedValue();
        Object scopeHolder = remembered;
        // Empty means nothing is remembered yet, so a new holder is obtained from rememberScope.
        if (remembered == ComposerEmpty.Empty) {
            scopeHolder = MessageFormatter.rememberScope(composer);
        }
        UiModifier then = ScopeUtils.createScopedModifier(CoroutineConfig.Default, (ScopeHolder) scopeHolder, this.key).then(new ModifierElement(this.reverseLayout, (ScopeHolder) scopeHolder, null, this.enabled, this.alignment, this.supplier));
        composer.endGroup(false);
        return then;
    }
}
