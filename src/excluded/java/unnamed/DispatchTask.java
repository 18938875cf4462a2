// Library copies kept out of the build: the kinds of DispatchTask that are Compose styles and action internals
// (0, 4 and the default), cut unchanged from src/main/java/unnamed/DispatchTask.java.
package unnamed;

import kotlin.Unit;

import android.os.Trace;

public final class DispatchTask implements Supplier {
    @Override
    public final Object get() {
        byte k = this.kind;
        Unit u = Unit.INSTANCE;
        final Object t = this.target;
        final Object o = this.owner;
        final Object s = this.state;
        final Object c = this.callback;
        final Object r = this.receiver;

        // Any kind outside 0..4 takes the default branch; mismatched field types there throw
        // ClassCastException.
        switch (k) {
            case 0: {
                Supplier supplier = (Supplier)c;
                ActionSpec v1 = (ActionSpec)s;
                ((ActionHost)r).perform( supplier, v1, (String)o,(ActionListener)t );
                return u;
            }
            }case 4:
                StyledNode node = (StyledNode)r;
                StyleInputs inputs = (StyleInputs)c;
                StyleProperties prev = (StyleProperties)s;
                StyleProperties next = (StyleProperties)o;
                ValueRef container = (ValueRef)t;

                StyleBuilder builder = node.styleBuilder;
                StyleDefinition definition = node.styleDefinition;
                // Trace sections must pair, so endSection sits in finally and runs even when
                // building throws.
                Trace.beginSection("Compose:Styles:build");
                try {
                    builder.node = node;
                    builder.inputs = inputs.snapshot();
                    StyleProperties current = builder.currentProperties;
                    StyleProperties spare = builder.spareProperties;
                    // swap buffers, reusing the spare one after a reset
                    if (spare != null) {
                        StyleReset.DEFAULT.applyTo(spare);
                    } else {
                        spare = new StyleProperties();
                    }
                    builder.currentProperties = spare;
                    builder.spareProperties = current;
                    // Cleared so no result from the previous build survives the swap.
                    builder.cachedResult = null;
                    definition.buildInto(builder);
                    builder.finish();
                } finally {
                    Trace.endSection();
                }
                // Runs after the trace section has ended, so it is not counted under
                // "Compose:Styles:build".
                builder.applyChanges(0, prev);
                node.previousProperties = prev;
                node.nextProperties = next;
                container.value = builder.result();
                return u;

            default:
                CoroutineScope scope1 = (CoroutineScope)r;
                NetworkEnvironment env1 = (NetworkEnvironment)c;
                Session session = (Session)s;
                Renderer renderer = (Renderer)o;
                Notifier noce = (Notifier)t;
                Coroutines.launch(scope1, null, new SessionTask(env1, session, renderer, noce, null, (byte) 2), 3);
                return u;

        }

    }
}
