/*
 * Builds a key-handling Modifier during composition. invoke remembers a ControllerState and a
 * ClipboardState for the call site and builds a KeyProcessor from the constructor fields plus
 * those two states. It caches a function reference to the processor's process method, which
 * FlowFactory.wrap turns into the returned Modifier. Remembered slots are positional, so the three
 * rememberedValue reads must keep their order between the balanced startGroup and endGroup calls.
 */
package unnamed;
import kotlin.jvm.functions.Function3;

public final class SelectionBehavior
implements Function3 {
    public final SelectionOwner owner;
    public final ConnectionState focus;
    public final SelectionState selection;
    public final boolean singleLine;
    public final boolean enabled;
    public final AddressDecoder style;
    public final Clipboard clipboard;
    public final Handler callback;
    public final int flags;

    public SelectionBehavior(SelectionOwner owner, ConnectionState focus, SelectionState selection, boolean singleLine, boolean enabled, AddressDecoder style, Clipboard clipboard, Handler callback, int flags) {
        this.owner = owner;
        this.focus = focus;
        this.selection = selection;
        this.singleLine = singleLine;
        this.enabled = enabled;
        this.style = style;
        this.clipboard = clipboard;
        this.callback = callback;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        composer.startGroup(851809892);
        Object remembered = composer.rememberedValue();
        Object empty = ComposerConstants.EMPTY;
        // A slot holding EMPTY means this is the first composition, so the state is created once
        // and then reused on every recomposition.
        if (remembered == empty) {
            remembered = new ControllerState();
            composer.updateRememberedValue(remembered);
        }
        ControllerState controllerState = (ControllerState)remembered;
        remembered = composer.rememberedValue();
        if (remembered == empty) {
            remembered = new ClipboardState();
            composer.updateRememberedValue(remembered);
        }
        ClipboardState clipboardState = (ClipboardState)remembered;
        KeyProcessor processor = new KeyProcessor(this.owner, this.focus, this.selection, this.singleLine, this.enabled, controllerState, this.style, this.clipboard, clipboardState, this.callback, this.flags);
        // A new processor is built on each call, and changed compares it with the value stored at
        // the last composition, so only a different processor forces a new reference.
        boolean changed = composer.changed(processor);
        Object handlerRef = composer.rememberedValue();
        if (changed || handlerRef == empty) {
            handlerRef = new FunctionReference(1, processor, KeyProcessor.class, "process", "process-ZmokQxo(Landroid/view/KeyEvent;)Z", 0, (byte)5);
            composer.updateRememberedValue(handlerRef);
        }
        Handler handler = (Handler)handlerRef;
        Modifier wrapped = FlowFactory.wrap(z21.a, handler);
        composer.endGroup(false);
        return wrapped;
    }
}
