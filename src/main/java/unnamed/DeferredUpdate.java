package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Stores the arguments for a later emitCustomCombination call. invoke passes them in constructor
 * order and returns Unit.
 */
public final class DeferredUpdate implements Function0 {
    public final Integer id;
    public final Function1 owner;
    public final String label;
    public final boolean enabled;
    public final MutableState firstValue;
    public final MutableState secondValue;
    public final MutableState thirdValue;
    public final MutableState fourthValue;

    public DeferredUpdate(Integer id, Function1 owner, String label, boolean enabled, MutableState firstValue,
            MutableState secondValue, MutableState thirdValue, MutableState fourthValue) {
        this.id = id;
        this.owner = owner;
        this.label = label;
        this.enabled = enabled;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
    }

    @Override
    public final Object invoke() {
        // These locals hold the same values as the fields, so reading either gives the same
        // arguments.
        MutableState thirdValue = this.thirdValue;
        MutableState fourthValue = this.fourthValue;
        ShortcutCatalog.emitCustomCombination(
                this.id,
                this.owner,
                this.label,
                this.enabled,
                this.firstValue,
                this.secondValue,
                thirdValue,
                fourthValue
        );
        return Unit.INSTANCE;
    }
}
