/*
 * A Function1 callback that writes into a single MutableState. Some kinds store the argument
 * unchanged. One fills a navigation suite with four tab items, and one resolves a PendingChoice.
 * Three keep only the digits of a string. The other 21 of the 30 kinds replace one field of the
 * ConnectionProfile held in the state through copy$default, keeping the rest.
 */
package unnamed;

import androidx.compose.material3.adaptive.navigationsuite.NavigationSuiteScope;
import androidx.compose.runtime.MutableState;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;
import kotlin.text.StringsKt;

/**
 * Behaviour is picked by kind, and every case returns Unit.INSTANCE. The getClass() calls throw on a null
 * argument before the state is touched.
 */
public final class StateUpdater implements Function1 {
    /**
     * Selects the case in invoke. Any value above 28 falls through to the default branch, which
     * expects a String.
     */
    public final byte kind;
    /**
     * The profile cases read the current value before writing, so for those kinds the state must
     * already hold a ConnectionProfile.
     */
    public final MutableState state;

    public StateUpdater(MutableState mutableState, byte b) {
        this.kind = b;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        MutableState mutableState = this.state;
        switch (this.kind) {
            // Stores obj unchanged, null included; case 2 does the same.
            case 0:
                Object it = obj;
                mutableState.setValue(it);
                return Unit.INSTANCE;
            // Adds the connections, templates, log and settings items in that order. Each is
            // marked selected when the state's MainTab equals its tab, and each gets a
            // ClickHandler on the same state with kinds 1 to 4.
            case 1:
                NavigationSuiteScope navigationSuite = (NavigationSuiteScope) obj;
                navigationSuite.getClass();
                NavigationItems.item(navigationSuite, ((MainTab) mutableState.getValue()) == MainTab.CONNECTIONS, new ClickHandler(mutableState, (byte) 1), ConnectionUiUtils.connectionsIcon, ConnectionUiUtils.connectionsLabel);
                NavigationItems.item(navigationSuite, ((MainTab) mutableState.getValue()) == MainTab.TEMPLATES, new ClickHandler(mutableState, (byte) 2), ConnectionUiUtils.templatesIcon, ConnectionUiUtils.templatesLabel);
                NavigationItems.item(navigationSuite, ((MainTab) mutableState.getValue()) == MainTab.LOG, new ClickHandler(mutableState, (byte) 3), ConnectionUiUtils.logIcon, ConnectionUiUtils.logLabel);
                NavigationItems.item(navigationSuite, ((MainTab) mutableState.getValue()) == MainTab.SETTINGS, new ClickHandler(mutableState, (byte) 4), ConnectionUiUtils.settingsIcon, ConnectionUiUtils.settingsLabel);
                return Unit.INSTANCE;
            case 2:
                Object it2 = obj;
                mutableState.setValue(it2);
                return Unit.INSTANCE;
            case 3:
                PendingChoice it3 = (PendingChoice) obj;
                // When isChosen is set, chosenValue is stored; otherwise fallbackValue is stored.
                mutableState.setValue(it3.isChosen ? it3.chosenValue : it3.fallbackValue);
                return Unit.INSTANCE;
            // Stores the list unchanged. A null state is passed over here, while every other case
            // calls setValue on it directly.
            case 4:
                List<String> it4 = (List) obj;
                if (mutableState != null) {
                    mutableState.setValue(it4);
                }
                return Unit.INSTANCE;
            case 5:
                ColorDepth it5 = (ColorDepth) obj;
                it5.getClass();
                // copy$default replaces only arguments whose mask bit is clear. 536805375 is 2^29
                // - 1 minus 65536, which clears bit 16, the position of it5. Every other profile
                // field is copied from the current value.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, it5, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536805375));
                return Unit.INSTANCE;
            case 6:
                ScaleMode it6 = (ScaleMode) obj;
                it6.getClass();
                // Mask 536739839 clears bit 17, the ScaleMode position.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, it6, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536739839));
                return Unit.INSTANCE;
            case 7:
                // Unboxing throws on a null obj before the state is read. The same holds for cases
                // 8, 9, 12 and 19.
                boolean it7 = ((Boolean) obj).booleanValue();
                // Mask 534773759 clears bit 21, so only position 21 changes.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, it7, null, null, 0, null, false, 0L, 0L, 534773759));
                return Unit.INSTANCE;
            case 8:
                boolean it8 = ((Boolean) obj).booleanValue();
                // Mask 535822335 clears bit 20.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, it8, false, null, null, 0, null, false, 0L, 0L, 535822335));
                return Unit.INSTANCE;
            case 9:
                boolean it9 = ((Boolean) obj).booleanValue();
                // Mask 536346623 clears bit 19.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, it9, false, false, null, null, 0, null, false, 0L, 0L, 536346623));
                return Unit.INSTANCE;
            case 10:
                // With no getClass check here, a null TouchMode goes into position 18 (mask
                // 536608767).
                TouchMode it10 = (TouchMode) obj;
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, it10, false, false, false, null, null, 0, null, false, 0L, 0L, 536608767));
                return Unit.INSTANCE;
            case 11:
                String it11 = (String) obj;
                it11.getClass();
                // Mask 532676607 clears bit 22.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, it11, null, 0, null, false, 0L, 0L, 532676607));
                return Unit.INSTANCE;
            case 12:
                boolean it12 = ((Boolean) obj).booleanValue();
                // Mask 536868863 clears bit 11.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, it12, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536868863));
                return Unit.INSTANCE;
            case 13:
                String it13 = (String) obj;
                it13.getClass();
                // Mask 528482303 clears bit 23.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, it13, 0, null, false, 0L, 0L, 528482303));
                return Unit.INSTANCE;
            case 14:
                String it14 = (String) obj;
                it14.getClass();
                StringBuilder sb = new StringBuilder();
                int length = it14.length();
                // Only characters that Character.isDigit accepts are kept, so "80a8" becomes
                // "808", and non-ASCII decimal digits pass too. The result then goes through
                // take(5), the first five characters.
                for (int i = 0; i < length; i++) {
                    char charAt = it14.charAt(i);
                    if (Character.isDigit(charAt)) {
                        sb.append(charAt);
                    }
                }
                // "123456" gives "12345", while shorter results, empty included, are stored whole.
                mutableState.setValue(StringsKt.take(sb.toString(), 5));
                return Unit.INSTANCE;
            case 15:
                String it15 = (String) obj;
                it15.getClass();
                // Mask 503316479 clears bit 25.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, it15, false, 0L, 0L, 503316479));
                return Unit.INSTANCE;
            case 16:
                String it16 = (String) obj;
                it16.getClass();
                // Mask 536870909 clears bit 1, the second position.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, it16, null, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870909));
                return Unit.INSTANCE;
            case 17:
                String it17 = (String) obj;
                it17.getClass();
                // The value is trimmed and is stored in position 4, the bit
                // cleared by 536870911 - 16.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, StringsKt.trim(it17).toString(), 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870895));
                return Unit.INSTANCE;
            case 18:
                String it18 = (String) obj;
                it18.getClass();
                StringBuilder sb2 = new StringBuilder();
                int length2 = it18.length();
                // The same digit filter and five-character limit as case 14.
                for (int i2 = 0; i2 < length2; i2++) {
                    char charAt2 = it18.charAt(i2);
                    if (Character.isDigit(charAt2)) {
                        sb2.append(charAt2);
                    }
                }
                mutableState.setValue(StringsKt.take(sb2.toString(), 5));
                return Unit.INSTANCE;
            case 19:
                boolean it19 = ((Boolean) obj).booleanValue();
                // Mask 536866815 clears bit 12.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, it19, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536866815));
                return Unit.INSTANCE;
            case 20:
                String it20 = (String) obj;
                it20.getClass();
                // Mask 536870907 clears bit 2.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, it20, null, null, 0, null, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870907));
                return Unit.INSTANCE;
            case 21:
                String it21 = (String) obj;
                it21.getClass();
                // Mask 536870847 clears bit 6.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, it21, null, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870847));
                return Unit.INSTANCE;
            case 22:
                String it22 = (String) obj;
                it22.getClass();
                // Mask 536870783 clears bit 7.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, it22, null, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870783));
                return Unit.INSTANCE;
            case 23:
                String it23 = (String) obj;
                it23.getClass();
                StringBuilder sb3 = new StringBuilder();
                int length3 = it23.length();
                // A third copy of the digit filter, with the same limit of five.
                for (int i3 = 0; i3 < length3; i3++) {
                    char charAt3 = it23.charAt(i3);
                    if (Character.isDigit(charAt3)) {
                        sb3.append(charAt3);
                    }
                }
                mutableState.setValue(StringsKt.take(sb3.toString(), 5));
                return Unit.INSTANCE;
            case 24:
                String it24 = (String) obj;
                it24.getClass();
                // Mask 536854527 clears bit 14.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, it24, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536854527));
                return Unit.INSTANCE;
            case 25:
                String it25 = (String) obj;
                it25.getClass();
                // Mask 536838143 clears bit 15.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, null, false, false, 0, null, it25, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536838143));
                return Unit.INSTANCE;
            case 26:
                String it26 = (String) obj;
                it26.getClass();
                // Mask 536870655 clears bit 8.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, it26, null, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870655));
                return Unit.INSTANCE;
            case 27:
                String it27 = (String) obj;
                it27.getClass();
                // Mask 536870399 clears bit 9.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, it27, null, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536870399));
                return Unit.INSTANCE;
            case 28:
                String it28 = (String) obj;
                it28.getClass();
                // Mask 536869887 clears bit 10.
                mutableState.setValue(ConnectionProfile.copy$default((ConnectionProfile) mutableState.getValue(), null, null, null, null, null, 0, null, null, null, null, it28, false, false, 0, null, null, null, null, null, false, false, false, null, null, 0, null, false, 0L, 0L, 536869887));
                return Unit.INSTANCE;
            // Every kind above 28 lands here and stores the string itself. A non-String obj fails
            // the cast.
            default:
                String it29 = (String) obj;
                it29.getClass();
                mutableState.setValue(it29);
                return Unit.INSTANCE;
        }
    }
}
