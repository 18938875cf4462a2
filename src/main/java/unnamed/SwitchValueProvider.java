/*
 * Supplies the key tables on demand, chosen by a one-byte kind: invoke switches on kind and builds a
 * new table (key names, Compose key codes to keysyms, letter and digit keys to characters), or returns
 * null. Nothing is cached, so every invoke makes a new table; KeyMappings holds them lazily. The kind is
 * fixed at construction and read only by invoke, which may be called any number of times.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.ui.input.key.Key_androidKt;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class SwitchValueProvider implements Function0 {
    /**
     * Selects the invoke branch and never changes after construction; cases 2 to 4 are handled,
     * and any other value, including a negative byte, falls to default and yields null.
     */
    public final byte kind;

    public SwitchValueProvider(byte b) {
        this.kind = b;
    }

    /** Each call re-runs the chosen branch and gives a new table. */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 2:
                // key names to keysym values
                HashMap keys = new HashMap(8);
                keys.put("esc", 65307);
                keys.put("escape", 65307);
                keys.put("tab", 65289);
                keys.put("enter", 65293);
                keys.put("return", 65293);
                keys.put("del", 65535);
                keys.put("delete", 65535);
                keys.put("ins", 65379);
                keys.put("insert", 65379);
                keys.put("bksp", 65288);
                keys.put("backspace", 65288);
                keys.put("home", 65360);
                keys.put("end", 65367);
                keys.put("pgup", 65365);
                keys.put("pageup", 65365);
                keys.put("pgdn", 65366);
                keys.put("pagedown", 65366);
                keys.put("up", 65362);
                keys.put("down", 65364);
                keys.put("left", 65361);
                keys.put("right", 65363);
                keys.put("space", 32);
                keys.put("prtsc", 65377);
                keys.put("print", 65377);
                keys.put("menu", 65383);
                keys.put("pause", 65299);
                keys.put("break", 65299);
                // Adds twelve more entries: i2 runs from 1 to 12 and the value is 65469 + i2, so
                // i2 = 1 stores 65470 and i2 = 12 stores 65481, the same values case 3 gives
                // the F1 and F12 keys.
                int i2 = 1;
                while (i2 < 13) {
                    String name = "f" + i2;
                    KeyMappings keySyms = KeyMappings.INSTANCE;
                    keys.put(name, Integer.valueOf(65469 + i2));
                    i2++;
                }
                // The table is handed back as a read-only copy (MapsKt.toMap), not as the HashMap
                // it was filled in.
                return MapsKt.toMap(keys);
            case 3:
                // key codes to keysym values
                Pair[] pairs = new Pair[42];
                pairs[0] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_DEL), 65288);
                pairs[1] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_TAB), 65289);
                pairs[2] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_ENTER), 65293);
                pairs[3] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_NUMPAD_ENTER), 65293);
                pairs[4] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_ESCAPE), 65307);
                pairs[5] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_FORWARD_DEL), 65535);
                pairs[6] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_INSERT), 65379);
                pairs[7] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_MOVE_HOME), 65360);
                pairs[8] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_MOVE_END), 65367);
                pairs[9] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_PAGE_UP), 65365);
                pairs[10] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_PAGE_DOWN), 65366);
                pairs[11] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_LEFT), 65361);
                pairs[12] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_RIGHT), 65363);
                pairs[13] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_UP), 65362);
                pairs[14] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_DPAD_DOWN), 65364);
                pairs[15] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_SHIFT_LEFT), 65505);
                pairs[16] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_SHIFT_RIGHT), 65506);
                pairs[17] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_CTRL_LEFT), 65507);
                pairs[18] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_CTRL_RIGHT), 65508);
                pairs[19] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_ALT_LEFT), 65513);
                pairs[20] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_ALT_RIGHT), 65514);
                pairs[21] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_META_LEFT), 65515);
                pairs[22] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_META_RIGHT), 65516);
                pairs[23] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_CAPS_LOCK), 65509);
                pairs[24] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_NUM_LOCK), 65407);
                pairs[25] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_SCROLL_LOCK), 65300);
                pairs[26] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_SYSRQ), 65377);
                pairs[27] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_BREAK), 65299);
                pairs[28] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_MENU), 65383);
                pairs[29] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_SPACE), 32);
                pairs[30] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F1), 65470);
                pairs[31] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F2), 65471);
                pairs[32] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F3), 65472);
                pairs[33] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F4), 65473);
                pairs[34] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F5), 65474);
                pairs[35] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F6), 65475);
                pairs[36] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F7), 65476);
                pairs[37] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F8), 65477);
                pairs[38] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F9), 65478);
                pairs[39] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F10), 65479);
                pairs[40] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F11), 65480);
                pairs[41] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F12), 65481);
                return MapsKt.mapOf(pairs);
            case 4:
                // Maps the 26 letter keys to lowercase letters and the ten digit keys to their
                // digit characters; 26 + 10 gives the 36 slots, all filled.
                Pair[] letterPairs = new Pair[36];
                letterPairs[0] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_A), 'a');
                letterPairs[1] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_B), 'b');
                letterPairs[2] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_C), 'c');
                letterPairs[3] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_D), 'd');
                letterPairs[4] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_E), 'e');
                letterPairs[5] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_F), 'f');
                letterPairs[6] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_G), 'g');
                letterPairs[7] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_H), 'h');
                letterPairs[8] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_I), 'i');
                letterPairs[9] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_J), 'j');
                letterPairs[10] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_K), 'k');
                letterPairs[11] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_L), 'l');
                letterPairs[12] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_M), 'm');
                letterPairs[13] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_N), 'n');
                letterPairs[14] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_O), 'o');
                letterPairs[15] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_P), 'p');
                letterPairs[16] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_Q), 'q');
                letterPairs[17] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_R), 'r');
                letterPairs[18] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_S), 's');
                letterPairs[19] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_T), 't');
                letterPairs[20] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_U), 'u');
                letterPairs[21] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_V), 'v');
                letterPairs[22] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_W), 'w');
                letterPairs[23] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_X), 'x');
                letterPairs[24] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_Y), 'y');
                letterPairs[25] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_Z), 'z');
                letterPairs[26] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_0), '0');
                letterPairs[27] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_1), '1');
                letterPairs[28] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_2), '2');
                letterPairs[29] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_3), '3');
                letterPairs[30] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_4), '4');
                letterPairs[31] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_5), '5');
                letterPairs[32] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_6), '6');
                letterPairs[33] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_7), '7');
                letterPairs[34] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_8), '8');
                letterPairs[35] = new Pair(Key_androidKt.Key(KeyEvent.KEYCODE_9), '9');
                return MapsKt.mapOf(letterPairs);
            default:
                return null;
        }
    }
}
