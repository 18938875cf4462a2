/*
 * Holds the app's user settings as an immutable value of seventeen fields, shaped as a
 * kotlinx.serialization class. The plain constructor stores all fields as given, and the
 * no-argument constructor fills every default. The seenMask constructor fills defaults only for
 * fields whose bit is clear, and both default paths must produce the same values. copy$default
 * builds a changed copy by choosing, bit by bit, between an old field and a new argument. equals,
 * hashCode and toString cover every field in declaration order.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;

public final class AppSettings {
    /**
     * Single companion instance, created when the class initializes.
     */
    public static final AppSettingsCompanion Companion = new AppSettingsCompanion();

    /**
     * Holds one slot per field in declaration order, seventeen in all. Slots 0, 3 and 8 line up
     * with the object-typed fields themeMode, backgroundGrace and defaultTouchMode and hold lazily
     * built serializers; the null slots belong to primitive fields. PUBLICATION mode lets racing
     * threads each run an initializer, but they all then use the first value stored.
     */
    public static final Lazy[] childSerializers = {LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer((byte) 13)), null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer((byte) 14)), null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new LazyInitializer((byte) 15)), null, null, null, null, null, null, null, null};

    /**
     * Bit 1 in both masks; defaults to ThemeMode.SYSTEM.
     */
    public final ThemeMode themeMode;

    /**
     * Bit 2; defaults to true, like most of the boolean fields.
     */
    public final boolean dynamicColor;

    public final boolean disconnectInBackground;

    /**
     * Bit 8; defaults to BackgroundGrace.IMMEDIATELY.
     */
    public final BackgroundGrace backgroundGrace;

    public final boolean keepScreenOn;

    public final boolean blockScreenshots;

    public final boolean rememberPasswords;

    public final boolean confirmDisconnect;

    /**
     * Bit 256; defaults to TouchMode.DIRECT.
     */
    public final TouchMode defaultTouchMode;

    public final boolean showExtraKeys;

    public final boolean hapticFeedback;

    public final boolean autoSyncClipboard;

    public final boolean showSessionStats;

    /**
     * Bit 8192; defaults to 1.0 and is compared with Float.compare in equals.
     */
    public final float pointerSpeed;

    public final boolean invertScroll;

    /**
     * Bit 32768; defaults to 14.0.
     */
    public final float terminalFontSizeSp;

    /**
     * Bit 65536, the highest of the seventeen mask bits; defaults to 2000.
     */
    public final int terminalScrollbackLines;

    // Each set bit in seenMask marks a field that was present; missing fields get their defaults.
    public AppSettings(int seenMask, ThemeMode themeMode, boolean dynamicColor, boolean disconnectInBackground, BackgroundGrace backgroundGrace, boolean keepScreenOn, boolean blockScreenshots, boolean rememberPasswords, boolean confirmDisconnect, TouchMode defaultTouchMode, boolean showExtraKeys, boolean hapticFeedback, boolean autoSyncClipboard, boolean showSessionStats, float pointerSpeed, boolean invertScroll, float terminalFontSizeSp, int terminalScrollbackLines) {
        // Bit values double in field order, from 1 for themeMode up to 65536 for
        // terminalScrollbackLines. Example: seenMask 0 gives every default and matches the
        // no-argument constructor. seenMask 8193 (1 + 8192) takes only the themeMode and
        // pointerSpeed arguments and defaults the rest.
        if ((seenMask & 1) != 0) {
            this.themeMode = themeMode;
        } else {
            this.themeMode = ThemeMode.SYSTEM;
        }
        // The object fields test for a set bit and the other fields for a clear bit. Both forms
        // keep the argument exactly when the bit is set.
        if ((seenMask & 2) == 0) {
            this.dynamicColor = true;
        } else {
            this.dynamicColor = dynamicColor;
        }
        if ((seenMask & 4) == 0) {
            this.disconnectInBackground = true;
        } else {
            this.disconnectInBackground = disconnectInBackground;
        }
        if ((seenMask & 8) != 0) {
            this.backgroundGrace = backgroundGrace;
        } else {
            this.backgroundGrace = BackgroundGrace.IMMEDIATELY;
        }
        if ((seenMask & 16) == 0) {
            this.keepScreenOn = true;
        } else {
            this.keepScreenOn = keepScreenOn;
        }
        if ((seenMask & 32) == 0) {
            this.blockScreenshots = true;
        } else {
            this.blockScreenshots = blockScreenshots;
        }
        if ((seenMask & 64) == 0) {
            this.rememberPasswords = true;
        } else {
            this.rememberPasswords = rememberPasswords;
        }
        if ((seenMask & 128) == 0) {
            this.confirmDisconnect = true;
        } else {
            this.confirmDisconnect = confirmDisconnect;
        }
        if ((seenMask & 256) != 0) {
            this.defaultTouchMode = defaultTouchMode;
        } else {
            this.defaultTouchMode = TouchMode.DIRECT;
        }
        if ((seenMask & 512) == 0) {
            this.showExtraKeys = true;
        } else {
            this.showExtraKeys = showExtraKeys;
        }
        if ((seenMask & 1024) == 0) {
            this.hapticFeedback = true;
        } else {
            this.hapticFeedback = hapticFeedback;
        }
        if ((seenMask & 2048) == 0) {
            this.autoSyncClipboard = true;
        } else {
            this.autoSyncClipboard = autoSyncClipboard;
        }
        // showSessionStats and invertScroll default to false, unlike the other booleans, which
        // default to true.
        if ((seenMask & 4096) == 0) {
            this.showSessionStats = false;
        } else {
            this.showSessionStats = showSessionStats;
        }
        // The numeric defaults are pointer speed 1.0, font size 14.0 and 2000 scrollback lines,
        // the same values the no-argument constructor passes.
        if ((seenMask & 8192) == 0) {
            this.pointerSpeed = 1.0f;
        } else {
            this.pointerSpeed = pointerSpeed;
        }
        if ((seenMask & 16384) == 0) {
            this.invertScroll = false;
        } else {
            this.invertScroll = invertScroll;
        }
        if ((seenMask & 32768) == 0) {
            this.terminalFontSizeSp = 14.0f;
        } else {
            this.terminalFontSizeSp = terminalFontSizeSp;
        }
        if ((seenMask & 65536) == 0) {
            this.terminalScrollbackLines = 2000;
        } else {
            this.terminalScrollbackLines = terminalScrollbackLines;
        }
    }

    // Each set bit in mask keeps the value of settings instead of the given argument.
    public static AppSettings copy$default(AppSettings settings, ThemeMode themeMode, boolean dynamicColor, boolean disconnectInBackground, BackgroundGrace backgroundGrace, boolean keepScreenOn, boolean blockScreenshots, boolean rememberPasswords, boolean confirmDisconnect, TouchMode defaultTouchMode, boolean showExtraKeys, boolean hapticFeedback, boolean autoSyncClipboard, boolean showSessionStats, float pointerSpeed, boolean invertScroll, float terminalFontSizeSp, int terminalScrollbackLines, int mask) {
        float newPointerSpeed;
        boolean newInvertScroll;
        int newScrollbackLines;
        ThemeMode newThemeMode;
        boolean newDynamicColor;
        boolean newDisconnectInBackground;
        BackgroundGrace newBackgroundGrace;
        boolean newKeepScreenOn;
        boolean newBlockScreenshots;
        boolean newRememberPasswords;
        boolean newConfirmDisconnect;
        TouchMode newTouchMode;
        boolean newShowExtraKeys;
        boolean newHapticFeedback;
        boolean newAutoSyncClipboard;
        boolean newShowSessionStats;
        // Uses the same bit layout as the seenMask constructor, but a set bit keeps the old value.
        // Example: to change only pointerSpeed, a caller passes every bit except 8192, that is
        // 131071 - 8192 = 122879, so only the pointerSpeed argument is used.
        if ((mask & 1) != 0) {
            newThemeMode = settings.themeMode;
        } else {
            newThemeMode = themeMode;
        }
        if ((mask & 2) != 0) {
            newDynamicColor = settings.dynamicColor;
        } else {
            newDynamicColor = dynamicColor;
        }
        if ((mask & 4) != 0) {
            newDisconnectInBackground = settings.disconnectInBackground;
        } else {
            newDisconnectInBackground = disconnectInBackground;
        }
        if ((mask & 8) != 0) {
            newBackgroundGrace = settings.backgroundGrace;
        } else {
            newBackgroundGrace = backgroundGrace;
        }
        if ((mask & 16) != 0) {
            newKeepScreenOn = settings.keepScreenOn;
        } else {
            newKeepScreenOn = keepScreenOn;
        }
        if ((mask & 32) != 0) {
            newBlockScreenshots = settings.blockScreenshots;
        } else {
            newBlockScreenshots = blockScreenshots;
        }
        if ((mask & 64) != 0) {
            newRememberPasswords = settings.rememberPasswords;
        } else {
            newRememberPasswords = rememberPasswords;
        }
        if ((mask & 128) != 0) {
            newConfirmDisconnect = settings.confirmDisconnect;
        } else {
            newConfirmDisconnect = confirmDisconnect;
        }
        if ((mask & 256) != 0) {
            newTouchMode = settings.defaultTouchMode;
        } else {
            newTouchMode = defaultTouchMode;
        }
        if ((mask & 512) != 0) {
            newShowExtraKeys = settings.showExtraKeys;
        } else {
            newShowExtraKeys = showExtraKeys;
        }
        if ((mask & 1024) != 0) {
            newHapticFeedback = settings.hapticFeedback;
        } else {
            newHapticFeedback = hapticFeedback;
        }
        if ((mask & 2048) != 0) {
            newAutoSyncClipboard = settings.autoSyncClipboard;
        } else {
            newAutoSyncClipboard = autoSyncClipboard;
        }
        if ((mask & 4096) != 0) {
            newShowSessionStats = settings.showSessionStats;
        } else {
            newShowSessionStats = showSessionStats;
        }
        if ((mask & 8192) != 0) {
            newPointerSpeed = settings.pointerSpeed;
        } else {
            newPointerSpeed = pointerSpeed;
        }
        if ((mask & 16384) != 0) {
            newInvertScroll = settings.invertScroll;
        } else {
            newInvertScroll = invertScroll;
        }
        // The font size reuses its parameter instead of a new local; when the bit is clear, the
        // parameter already holds the new value.
        if ((mask & 32768) != 0) {
            terminalFontSizeSp = settings.terminalFontSizeSp;
        }
        if ((mask & 65536) != 0) {
            newScrollbackLines = settings.terminalScrollbackLines;
        } else {
            newScrollbackLines = terminalScrollbackLines;
        }
        // getClass throws NullPointerException for a null settings, even when mask is 0 and no
        // field was read above.
        settings.getClass();
        // Goes through the plain constructor, so no defaults apply here; every field comes from
        // settings or from the arguments.
        return new AppSettings(newThemeMode, newDynamicColor, newDisconnectInBackground, newBackgroundGrace, newKeepScreenOn, newBlockScreenshots, newRememberPasswords, newConfirmDisconnect, newTouchMode, newShowExtraKeys, newHapticFeedback, newAutoSyncClipboard, newShowSessionStats, newPointerSpeed, newInvertScroll, terminalFontSizeSp, newScrollbackLines);
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AppSettings)) {
            return false;
        }
        AppSettings other = (AppSettings) obj;
        // Object fields are compared by reference, not with equals.
        if (this.themeMode != other.themeMode) {
            return false;
        }
        if (this.dynamicColor != other.dynamicColor) {
            return false;
        }
        if (this.disconnectInBackground != other.disconnectInBackground) {
            return false;
        }
        if (this.backgroundGrace != other.backgroundGrace) {
            return false;
        }
        if (this.keepScreenOn != other.keepScreenOn) {
            return false;
        }
        if (this.blockScreenshots != other.blockScreenshots) {
            return false;
        }
        if (this.rememberPasswords != other.rememberPasswords) {
            return false;
        }
        if (this.confirmDisconnect != other.confirmDisconnect) {
            return false;
        }
        if (this.defaultTouchMode != other.defaultTouchMode) {
            return false;
        }
        if (this.showExtraKeys != other.showExtraKeys) {
            return false;
        }
        if (this.hapticFeedback != other.hapticFeedback) {
            return false;
        }
        if (this.autoSyncClipboard != other.autoSyncClipboard) {
            return false;
        }
        if (this.showSessionStats != other.showSessionStats) {
            return false;
        }
        // Unlike ==, Float.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        if (Float.compare(this.pointerSpeed, other.pointerSpeed) != 0) {
            return false;
        }
        if (this.invertScroll != other.invertScroll) {
            return false;
        }
        if (Float.compare(this.terminalFontSizeSp, other.terminalFontSizeSp) != 0) {
            return false;
        }
        if (this.terminalScrollbackLines != other.terminalScrollbackLines) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Folds the fields into one int in declaration order, passing 31 to each step, with
        // HashSteps.withFlag for booleans and MessageFormatter.combineFloatHash for floats. Every
        // field that equals compares feeds the hash, so equal values hash alike. A field added to
        // one of the two methods must also be added to the other.
        int hash = HashSteps.withFlag(HashSteps.withFlag(this.themeMode.hashCode() * 31, 31, this.dynamicColor), 31, this.disconnectInBackground);
        int hash1 = HashSteps.withFlag(HashSteps.withFlag(HashSteps.withFlag(HashSteps.withFlag((this.backgroundGrace.hashCode() + hash) * 31, 31, this.keepScreenOn), 31, this.blockScreenshots), 31, this.rememberPasswords), 31, this.confirmDisconnect);
        int hash2 = HashSteps.withFlag(HashSteps.withFlag(HashSteps.withFlag(HashSteps.withFlag((this.defaultTouchMode.hashCode() + hash1) * 31, 31, this.showExtraKeys), 31, this.hapticFeedback), 31, this.autoSyncClipboard), 31, this.showSessionStats);
        int hash3 = HashSteps.withFlag(MessageFormatter.combineFloatHash(this.pointerSpeed, hash2, 31), 31, this.invertScroll);
        int hash4 = MessageFormatter.combineFloatHash(this.terminalFontSizeSp, hash3, 31);
        // Integer.hashCode of an int is the int itself, so the last field is added unchanged.
        return Integer.hashCode(this.terminalScrollbackLines) + hash4;
    }

    public final String toString() {
        // Lists every field as name=value in declaration order.
        return "AppSettings(themeMode=" + this.themeMode + ", dynamicColor=" + this.dynamicColor + ", disconnectInBackground=" + this.disconnectInBackground + ", backgroundGrace=" + this.backgroundGrace + ", keepScreenOn=" + this.keepScreenOn + ", blockScreenshots=" + this.blockScreenshots + ", rememberPasswords=" + this.rememberPasswords + ", confirmDisconnect=" + this.confirmDisconnect + ", defaultTouchMode=" + this.defaultTouchMode + ", showExtraKeys=" + this.showExtraKeys + ", hapticFeedback=" + this.hapticFeedback + ", autoSyncClipboard=" + this.autoSyncClipboard + ", showSessionStats=" + this.showSessionStats + ", pointerSpeed=" + this.pointerSpeed + ", invertScroll=" + this.invertScroll + ", terminalFontSizeSp=" + this.terminalFontSizeSp + ", terminalScrollbackLines=" + this.terminalScrollbackLines + ")";
    }

    /**
     * Stores every argument as given, with no defaults and no checks; the no-argument constructor
     * and copy$default delegate here.
     */
    public AppSettings(ThemeMode themeMode, boolean dynamicColor, boolean disconnectInBackground, BackgroundGrace backgroundGrace, boolean keepScreenOn, boolean blockScreenshots, boolean rememberPasswords, boolean confirmDisconnect, TouchMode defaultTouchMode, boolean showExtraKeys, boolean hapticFeedback, boolean autoSyncClipboard, boolean showSessionStats, float pointerSpeed, boolean invertScroll, float terminalFontSizeSp, int terminalScrollbackLines) {
        this.themeMode = themeMode;
        this.dynamicColor = dynamicColor;
        this.disconnectInBackground = disconnectInBackground;
        this.backgroundGrace = backgroundGrace;
        this.keepScreenOn = keepScreenOn;
        this.blockScreenshots = blockScreenshots;
        this.rememberPasswords = rememberPasswords;
        this.confirmDisconnect = confirmDisconnect;
        this.defaultTouchMode = defaultTouchMode;
        this.showExtraKeys = showExtraKeys;
        this.hapticFeedback = hapticFeedback;
        this.autoSyncClipboard = autoSyncClipboard;
        this.showSessionStats = showSessionStats;
        this.pointerSpeed = pointerSpeed;
        this.invertScroll = invertScroll;
        this.terminalFontSizeSp = terminalFontSizeSp;
        this.terminalScrollbackLines = terminalScrollbackLines;
    }

    /** The serializer, under the name Kotlin callers use for a serializable class. */
    public static KSerializer<AppSettings> serializer() {
        return AppSettingsSerializer.INSTANCE;
    }

    /**
     * Passes the same defaults that the seenMask constructor uses for clear bits, so the two lists
     * must be changed together.
     */
    public AppSettings() {
        this(ThemeMode.SYSTEM, true, true, BackgroundGrace.IMMEDIATELY, true, true, true, true, TouchMode.DIRECT, true, true, true, false, 1.0f, false, 14.0f, 2000);
    }
}
