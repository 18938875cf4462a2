/*
 * Runs as a callback that reads the current directory path and starts a file operation through
 * UiHelpers.launchFileOperation. It passes along the shared loading, error, entries and
 * checked-name states together with the path state itself.
 */
package unnamed;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Mode 0 loads the parent of the current directory. Every other mode reloads the directory itself. A null
 * path loads nothing.
 */
public final class ValueChangeAction implements Function0 {
   public final byte mode;
   public final MutableState currentDir;
   public final CoroutineScope browserScope;
   public final SftpValue sftpModel;
   public final MutableState loading;
   public final MutableState errorText;
   public final MutableState dirEntries;
   public final MutableState checkedNames;

   public ValueChangeAction(
      MutableState currentDir, CoroutineScope browserScope, SftpValue sftpModel, MutableState loading, MutableState errorText, MutableState dirEntries, MutableState checkedNames, byte mode
   ) {
      this.mode = mode;
      this.currentDir = currentDir;
      this.browserScope = browserScope;
      this.sftpModel = sftpModel;
      this.loading = loading;
      this.errorText = errorText;
      this.dirEntries = dirEntries;
      this.checkedNames = checkedNames;
   }

   @Override
   public final Object invoke() {
      byte currentMode = this.mode;
      Unit unit = Unit.INSTANCE;
      MutableState pathState = this.currentDir;
      switch (currentMode) {
         case 0:
            String path = (String)pathState.getValue();
            if (path != null) {
               // parent directory of the current path, or the root
               String parent = StringsKt.substringBeforeLast(StringsKt.trimEnd(path, new char[]{'/'}), '/', "");
               String target = parent;
               if (parent.length() == 0) {
                  target = "/";
               }

               UiHelpers.launchFileOperation(this.browserScope, this.sftpModel, this.loading, this.errorText, this.dirEntries, pathState, this.checkedNames, target);
            }
            break;
         default:
            // The current path is used unchanged as the target.
            String value = (String)pathState.getValue();
            if (value != null) {
               UiHelpers.launchFileOperation(this.browserScope, this.sftpModel, this.loading, this.errorText, this.dirEntries, pathState, this.checkedNames, value);
            }
      }

      return unit;
   }
}
