package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Mode 0 loads the parent of the editor's path. Every other mode reloads the path itself. A null
 * path loads nothing.
 */
public final class ValueChangeAction implements Function0 {
   public final byte mode;
   public final MutableState editor;
   public final CoroutineScope filter;
   public final SftpValue handler;
   public final MutableState validator;
   public final MutableState formatter;
   public final MutableState valueState;
   public final MutableState source;

   public ValueChangeAction(
      MutableState editor, CoroutineScope filter, SftpValue handler, MutableState validator, MutableState formatter, MutableState valueState, MutableState source, byte mode
   ) {
      this.mode = mode;
      this.editor = editor;
      this.filter = filter;
      this.handler = handler;
      this.validator = validator;
      this.formatter = formatter;
      this.valueState = valueState;
      this.source = source;
   }

   @Override
   public final Object invoke() {
      byte currentMode = this.mode;
      Unit unit = Unit.INSTANCE;
      MutableState pathState = this.editor;
      switch (currentMode) {
         case 0:
            String path = (String)pathState.getValue();
            if (path != null) {
               // parent directory of the current path, or the root
               String parent = StringsKt.substringBeforeLast(StringsKt.trimEnd(path, new char[]{'/'}), '/', "");
               String target = parent;
               // Trailing slashes are trimmed before the split. "/a/b/" gives "/a", while "/a",
               // "a" and "/" all give "" and so load "/".
               if (parent.length() == 0) {
                  target = "/";
               }

               UiHelpers.launchFileOperation(this.filter, this.handler, this.validator, this.formatter, this.valueState, pathState, this.source, target);
            }
            break;
         default:
            String value = (String)pathState.getValue();
            if (value != null) {
               UiHelpers.launchFileOperation(this.filter, this.handler, this.validator, this.formatter, this.valueState, pathState, this.source, value);
            }
      }

      return unit;
   }
}
