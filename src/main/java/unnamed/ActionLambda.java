/*
 * One no-argument action type that chooses among several UI actions by a kind byte and casts its
 * two stored objects to the types that kind expects. Kinds 2 to 7 and 9 are handled, and each
 * returns Unit. Any other kind throws IllegalStateException, and an object of the wrong type fails
 * with ClassCastException at its cast.
 */
package unnamed;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.flow.MutableStateFlow;


public final class ActionLambda implements Function0 {
   public final byte kind;
   public final Object first;
   public final Object second;

   @Override
   public Object invoke() {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object second = this.second;
      Object first = this.first;
      switch (kind) {
         case 2: {
            // Both actions run in order, first then second.
            Function0 firstAction = (Function0)first;
            Function0 secondAction = (Function0)second;
            firstAction.invoke();
            secondAction.invoke();
            return unit;
         }
         case 3: {
            QrScanner bridge = (QrScanner)first;
            RemoteSession session = (RemoteSession)second;
            String text = bridge.readClipboardText();
            // A null clipboard read means there is nothing to paste, and the session must be an
            // SshShellSession or the cast fails.
            if (text != null) {
               SshShellSession shell = (SshShellSession)session;
               TerminalInput.paste(shell, text);
            }

            return unit;
         }
         case 4: {
            Function1 callback = (Function1)first;
            TouchMode mode = (TouchMode)second;
            TouchMode direct = TouchMode.DIRECT;
            // Toggles the mode: DIRECT becomes TOUCHPAD, and any other mode, including TOUCHPAD,
            // becomes DIRECT.
            callback.invoke(mode == direct ? TouchMode.TOUCHPAD : direct);
            return unit;
         }
         case 5: {
            ((Function1)first).invoke((ScaleMode)second);
            return unit;
         }
         case 6: {
            MutableStateFlow holder = (MutableStateFlow)first;
            ScaleMode mode = (ScaleMode)second;
            holder.emit(mode, null);
            return unit;
         }
         case 7: {
            QrScanner bridge = (QrScanner)first;
            GameConnection client = (GameConnection)second;
            String text = bridge.readClipboardText();
            if (text != null) {
               // Each paste starts from a new KeyModifiers.
               ComponentTokens.typeText(client, text, new KeyModifiers());
            }

            return unit;
         }
         case 9: {
            TemplateType value = (TemplateType)first;
            MutableState state = (MutableState)second;
            // Replaces the template in state with a copy whose type is value, built from the
            // template held at the moment of the call.
            state.setValue(TemplateDrafts.copy((Template)state.getValue(), null, null, null, null, value, false, 0L, 111));
            return unit;
         }
         default:
            throw new IllegalStateException("No ActionLambda kind " + kind);
      }
   }

   /**
    * The arguments come in the order first, second, kind, which differs from the field order, so
    * callers must pass the kind last.
    */
   public ActionLambda(Object first, Object second, byte kind) {
      super();
      this.kind = kind;
      this.first = first;
      this.second = second;
   }
}
