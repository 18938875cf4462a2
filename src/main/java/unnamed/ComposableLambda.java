/*
 * Dispatches one shared two-argument callback to a behaviour fixed by a case index. Cases 0
 * through 27 treat the first argument as a Composer and the second as an Integer of flag bits, ask
 * the scope whether to run, and then either emit one text or icon element into that scope or tell
 * the scope to skip. Every other index does nothing. Every path returns Unit.INSTANCE.
 */
package unnamed;

import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Two-argument callback whose behaviour is selected by a case index given at construction.
 */
public final class ComposableLambda implements Function2 {
  /**
   * Set once in the constructor and never changed, and invoke switches on it on every call, so one
   * instance always behaves the same way. Indices 28 and up, and all negative indices, do nothing.
   */
  public final byte caseIndex;

  public ComposableLambda(byte caseIndex) {
    this.caseIndex = caseIndex;
  }

  /**
   * Cases 0 to 27 take a Composer and an Integer. A mismatch fails with ClassCastException at the first cast, and
   * a null Integer fails when it is unboxed for the bit tests.
   */
  @Override
  public final Object invoke(Object composerParam, Object changedParam) {
    switch (caseIndex) {
      case 0:
        {
          // Both casts run before anything else in the branch, so wrong argument types fail before
          // the scope is touched.
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          // Every Composer branch opens with this gate. The second argument is bit 0 of the flags, and
          // the first is true unless the low two bits are exactly binary 10. For example, 0 gives
          // (true, 0), 2 gives (false, 0) and 3 gives (true, 1).
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            // Apart from the string, the arguments here are the same in cases 1, 2, 3, 6, 10, 13,
            // 14, 15, 17, 18, 21, 22 and 25.
            TextComponents.text(
                "Background data and battery",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            // When the scope declines, skip is called instead of emitting, so each rendering
            // branch calls exactly one of text, show or skipToGroupEnd per invocation.
            scope.skipToGroupEnd();
          }
          break;
        }
      case 1:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Open system settings to restrict background data and battery use for this app.",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 2:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Erase all app data",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 3:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Deletes all connections, saved passwords, templates and trusted servers from this device.",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 4:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          // Case 4 emits nothing when the gate passes; its only effect is the skip call when the
          // gate fails.
          if (!scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 5:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            // Icon branches pass a fixed icon, an optional label and the same trailing numbers.
            // The label is null in cases 7, 16 and 19, so only the icon and label vary between
            // icon branches.
            IconDisplay.show(MaterialIcons.close(), "Close", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 6:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          // Cases 6 and 17 emit the same string with the same arguments, so either index gives
          // identical output.
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Search templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 7:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            // Same icon and arguments as case 19.
            IconDisplay.show(MaterialIcons.clear(), null, null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 8:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            // Same call as case 20, label included.
            IconDisplay.show(MaterialIcons.close(), "Clear search", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 9:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            // Case 9 is the only branch that reads from the scope before emitting: it fetches the
            // ThemeValues stored under ThemeLocals.theme and uses its label (caption) style. The
            // cast fails if that local holds another type.
            var captionStyle = ((ThemeValues) scope.consume(ThemeLocals.theme)).typography.getCaption();
            // Unlike the plain text cases, this passes a modifier padded 6 dp horizontally and
            // 2 dp vertically, the fetched label style, and different trailing numbers (0x36 and
            // 131068 instead of 6 and 262142).
            TextComponents.text(
                "Runs",
                StateFlowFactory.padding(Modifier.Companion, 6.0f, 2.0f),
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                captionStyle,
                scope,
                0x36,
                0,
                131068);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 10:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 11:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            // Case 11 differs from the plain text cases only in its monospace font family and
            // 262014 as the last argument.
            StyledTexts.text(
                "Get-Service Spooler | Restart-Service -PassThru",
                null,
                0L,
                0L,
                FontFamily.Companion.getMonospace(),
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262014);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 12:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            IconDisplay.show(MaterialIcons.moreVert(), "More options", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 13:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Delete template?",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 14:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Restore example templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 15:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "New template",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 16:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            IconDisplay.show(MaterialIcons.search(), null, null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 17:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Search templates",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 18:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "For SSH",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 19:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            IconDisplay.show(MaterialIcons.clear(), null, null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 20:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            IconDisplay.show(MaterialIcons.close(), "Clear search", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 21:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "All",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 22:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "For VNC",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 23:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            IconDisplay.show(MaterialIcons.close(), "Cancel", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 24:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            IconDisplay.show(MaterialIcons.delete(), "Delete template", null, 0L, scope, 0x30, 0x0c);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 25:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            TextComponents.text(
                "Template text",
                null,
                0L,
                0L,
                null,
                null,
                0L,
                0L,
                0,
                false,
                0,
                0,
                null,
                scope,
                6,
                0,
                262142);
          } else {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 26:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          // Cases 26 and 27 behave like case 4: no output when the gate passes, skip when it
          // fails.
          if (!scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            scope.skipToGroupEnd();
          }
          break;
        }
      case 27:
        {
          var scope = (Composer) composerParam;
          var value = (Integer) changedParam;
          if (!scope.shouldExecute((value & 0x03) != 0x02, value & 0x01)) {
            scope.skipToGroupEnd();
          }
          break;
        }
    }
    // Every branch, including the skip paths, returns the same Unit.INSTANCE; callers get no result
    // from this callback.
    return Unit.INSTANCE;
  }
}
