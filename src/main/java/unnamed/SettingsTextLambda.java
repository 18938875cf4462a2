/*
 * Composable text content for settings rows, chosen by a kind byte. Kind 0 shows the connection
 * state label, kind 1 shows the touchpad pointer speed as a percentage, and every other kind shows
 * the terminal font size in sp. Each branch reads the shared state when it is invoked, so the text
 * shows the value current at that composition.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;

public final class SettingsTextLambda implements Function2 {
   public final byte kind;
   public final State valueState;

   public SettingsTextLambda(State valueState, byte kind) {
      super();
      this.kind = kind;
      this.valueState = valueState;
   }

   @Override
   public Object invoke(Object composerArg, Object changedArg) {
      byte kind = this.kind;
      Unit unit = Unit.INSTANCE;
      switch (kind) {
         case 0: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            // Renders unless the low two bits of changed equal 2 and the composer permits
            // skipping, in which case skipToGroupEnd keeps the earlier output.
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               TextComposables.text(ConnectionUiUtils.connectionStateLabel((ConnectionStatus)this.valueState.getValue()), null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         case 1: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               // pointerSpeed is a fraction, which is scaled to a percentage and rounded, so 1.25
               // is shown as "125%".
               TextComposables.text("Touchpad pointer speed: " + MathKt.roundToInt(((AppSettings)this.valueState.getValue()).pointerSpeed * 100.0F) + "%", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
         // The default branch takes every kind other than 0 and 1, so this lambda never throws on
         // an unknown kind.
         default: {
            Composer composer = (Composer)composerArg;
            int changed = (Integer)changedArg;
            if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
               // The font size is rounded to the nearest whole sp, so 14.6 is shown as "Font size:
               // 15 sp".
               TextComposables.text("Font size: " + MathKt.roundToInt(((AppSettings)this.valueState.getValue()).terminalFontSizeSp) + " sp", null, 0L, 0L, null, null, 0L, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
            } else {
               composer.skipToGroupEnd();
            }

            return unit;
         }
      }
   }
}
