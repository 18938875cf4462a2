/*
 * Kotlinx serializer for AppSettings with 17 elements, all marked optional. serialize writes each
 * element in index order, skipping any that equals the value tested for it unless the format asks
 * for defaults. deserialize reads elements in whatever order the input gives and records each
 * index seen as a bit in a mask. It then passes the mask and values to the AppSettings
 * constructor. The indices are shared by the descriptor, the encode and decode branches and
 * childSerializers, so adding or reordering an element means changing all four together.
 */
package unnamed;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.BooleanSerializer;
import kotlinx.serialization.internal.FloatSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

public final class AppSettingsSerializer implements GeneratedSerializer {
   public static final AppSettingsSerializer INSTANCE;
   /**
    * Built once in the static block, and used by both directions to name element indices.
    */
   private static final SerialDescriptor descriptor;

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      AppSettings settings = (AppSettings)value;
      // Throws NullPointerException on a null value before anything is written.
      settings.getClass();
      int scrollbackLines = settings.terminalScrollbackLines;
      float fontSize = settings.terminalFontSizeSp;
      boolean invertScroll = settings.invertScroll;
      float pointerSpeed = settings.pointerSpeed;
      boolean showSessionStats = settings.showSessionStats;
      boolean autoSyncClipboard = settings.autoSyncClipboard;
      boolean hapticFeedback = settings.hapticFeedback;
      boolean showExtraKeys = settings.showExtraKeys;
      TouchMode touchMode = settings.defaultTouchMode;
      boolean confirmDisconnect = settings.confirmDisconnect;
      boolean rememberPasswords = settings.rememberPasswords;
      boolean blockScreenshots = settings.blockScreenshots;
      boolean keepScreenOn = settings.keepScreenOn;
      BackgroundGrace grace = settings.backgroundGrace;
      boolean disconnectInBackground = settings.disconnectInBackground;
      boolean dynamicColor = settings.dynamicColor;
      ThemeMode themeMode = settings.themeMode;
      SerialDescriptor desc = descriptor;
      // Each beginStructure is paired with the endStructure at the end, after the last element.
      CompositeEncoder output = encoder.beginStructure(desc);
      // Elements 0, 3 and 8 are enums whose serializers come lazily from AppSettings; the rest use
      // primitive encode calls.
      Lazy[] serializers = AppSettings.childSerializers;
      // Written when the format wants defaults or the value differs. A themeMode of SYSTEM is left
      // out under a format that skips defaults.
      if (output.shouldEncodeElementDefault(desc, 0) || themeMode != ThemeMode.SYSTEM) {
         output.encodeSerializableElement(desc, 0, (KSerializer)serializers[0].getValue(), themeMode);
      }

      // This boolean and the ones through index 11 are tested against true, so each is written
      // only when false unless defaults are forced.
      if (output.shouldEncodeElementDefault(desc, 1) || !dynamicColor) {
         output.encodeBooleanElement(desc, 1, dynamicColor);
      }

      if (output.shouldEncodeElementDefault(desc, 2) || !disconnectInBackground) {
         output.encodeBooleanElement(desc, 2, disconnectInBackground);
      }

      if (output.shouldEncodeElementDefault(desc, 3) || grace != BackgroundGrace.IMMEDIATELY) {
         output.encodeSerializableElement(desc, 3, (KSerializer)serializers[3].getValue(), grace);
      }

      if (output.shouldEncodeElementDefault(desc, 4) || !keepScreenOn) {
         output.encodeBooleanElement(desc, 4, keepScreenOn);
      }

      if (output.shouldEncodeElementDefault(desc, 5) || !blockScreenshots) {
         output.encodeBooleanElement(desc, 5, blockScreenshots);
      }

      if (output.shouldEncodeElementDefault(desc, 6) || !rememberPasswords) {
         output.encodeBooleanElement(desc, 6, rememberPasswords);
      }

      if (output.shouldEncodeElementDefault(desc, 7) || !confirmDisconnect) {
         output.encodeBooleanElement(desc, 7, confirmDisconnect);
      }

      if (output.shouldEncodeElementDefault(desc, 8) || touchMode != TouchMode.DIRECT) {
         output.encodeSerializableElement(desc, 8, (KSerializer)serializers[8].getValue(), touchMode);
      }

      if (output.shouldEncodeElementDefault(desc, 9) || !showExtraKeys) {
         output.encodeBooleanElement(desc, 9, showExtraKeys);
      }

      if (output.shouldEncodeElementDefault(desc, 10) || !hapticFeedback) {
         output.encodeBooleanElement(desc, 10, hapticFeedback);
      }

      if (output.shouldEncodeElementDefault(desc, 11) || !autoSyncClipboard) {
         output.encodeBooleanElement(desc, 11, autoSyncClipboard);
      }

      // Tested the other way, against false, so showSessionStats is written only when true;
      // invertScroll below follows the same rule.
      if (output.shouldEncodeElementDefault(desc, 12) || showSessionStats) {
         output.encodeBooleanElement(desc, 12, showSessionStats);
      }

      // Float.compare treats NaN as unequal to 1.0, so NaN is written, and so is a speed of 1.5.
      if (output.shouldEncodeElementDefault(desc, 13) || Float.compare(pointerSpeed, 1.0F) != 0) {
         output.encodeFloatElement(desc, 13, pointerSpeed);
      }

      if (output.shouldEncodeElementDefault(desc, 14) || invertScroll) {
         output.encodeBooleanElement(desc, 14, invertScroll);
      }

      // A font size of 14.0 is omitted, while 16.0 is written.
      if (output.shouldEncodeElementDefault(desc, 15) || Float.compare(fontSize, 14.0F) != 0) {
         output.encodeFloatElement(desc, 15, fontSize);
      }

      // 2000 lines is omitted; 5000 is written.
      if (output.shouldEncodeElementDefault(desc, 16) || scrollbackLines != 2000) {
         output.encodeIntElement(desc, 16, scrollbackLines);
      }

      output.endStructure(desc);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      SerialDescriptor desc = descriptor;
      CompositeDecoder input = decoder.beginStructure(desc);
      Lazy[] serializers = AppSettings.childSerializers;
      // Fields missing from the input keep these null, false or zero values, and their mask bits
      // stay clear.
      TouchMode touchMode = null;
      ThemeMode themeMode = null;
      BackgroundGrace grace = null;
      float pointerSpeed = 0.0F;
      float fontSize = 0.0F;
      // Bit i is set when element i is read: reading only pointerSpeed (13) and terminalFontSizeSp
      // (15) gives 8192 | 32768 = 40960.
      int mask = 0;
      boolean dynamicColor = false;
      boolean disconnectInBackground = false;
      boolean keepScreenOn = false;
      boolean blockScreenshots = false;
      boolean rememberPasswords = false;
      boolean confirmDisconnect = false;
      boolean showExtraKeys = false;
      boolean hapticFeedback = false;
      boolean autoSyncClipboard = false;
      boolean showSessionStats = false;
      boolean invertScroll = false;
      int scrollbackLines = 0;
      boolean reading = true;

      while (reading) {
         // Returns DECODE_DONE when no elements remain, which ends the loop.
         int index = input.decodeElementIndex(desc);
         switch (index) {
            case CompositeDecoder.DECODE_DONE:
               reading = false;
               break;
            case 0:
               // The previous value is passed along; a repeated index overwrites the earlier
               // result, and its bit is set again.
               themeMode = (ThemeMode)input.decodeSerializableElement(desc, 0, (KSerializer)serializers[0].getValue(), themeMode);
               mask |= 1;
               break;
            case 1:
               dynamicColor = input.decodeBooleanElement(desc, 1);
               mask |= 2;
               break;
            case 2:
               disconnectInBackground = input.decodeBooleanElement(desc, 2);
               mask |= 4;
               break;
            case 3:
               grace = (BackgroundGrace)input.decodeSerializableElement(desc, 3, (KSerializer)serializers[3].getValue(), grace);
               mask |= 8;
               break;
            case 4:
               keepScreenOn = input.decodeBooleanElement(desc, 4);
               mask |= 16;
               break;
            case 5:
               blockScreenshots = input.decodeBooleanElement(desc, 5);
               mask |= 32;
               break;
            case 6:
               rememberPasswords = input.decodeBooleanElement(desc, 6);
               mask |= 64;
               break;
            case 7:
               confirmDisconnect = input.decodeBooleanElement(desc, 7);
               mask |= 128;
               break;
            case 8:
               touchMode = (TouchMode)input.decodeSerializableElement(desc, 8, (KSerializer)serializers[8].getValue(), touchMode);
               mask |= 256;
               break;
            case 9:
               showExtraKeys = input.decodeBooleanElement(desc, 9);
               mask |= 512;
               break;
            case 10:
               hapticFeedback = input.decodeBooleanElement(desc, 10);
               mask |= 1024;
               break;
            case 11:
               autoSyncClipboard = input.decodeBooleanElement(desc, 11);
               mask |= 2048;
               break;
            case 12:
               showSessionStats = input.decodeBooleanElement(desc, 12);
               mask |= 4096;
               break;
            case 13:
               pointerSpeed = input.decodeFloatElement(desc, 13);
               mask |= 8192;
               break;
            case 14:
               invertScroll = input.decodeBooleanElement(desc, 14);
               mask |= 16384;
               break;
            case 15:
               fontSize = input.decodeFloatElement(desc, 15);
               mask |= 32768;
               break;
            case 16:
               scrollbackLines = input.decodeIntElement(desc, 16);
               mask |= 65536;
               break;
            default:
               // An index outside 0 to 16 aborts decoding.
               throw new UnknownFieldException(index);
         }
      }

      input.endStructure(desc);
      // The mask goes first, so the constructor can tell present elements from absent ones.
      return new AppSettings(mask, themeMode, dynamicColor, disconnectInBackground, grace, keepScreenOn, blockScreenshots, rememberPasswords, confirmDisconnect, touchMode, showExtraKeys, hapticFeedback, autoSyncClipboard, showSessionStats, pointerSpeed, invertScroll, fontSize, scrollbackLines);
   }

   @Override
   public final KSerializer[] childSerializers() {
      Lazy[] serializers = AppSettings.childSerializers;
      // Slots follow element indices. The array is created as KSerializer[], so the cast on return
      // succeeds.
      Object[] result = new KSerializer[17];
      result[0] = serializers[0].getValue();
      BooleanSerializer booleanSerializer = BooleanSerializer.INSTANCE;
      result[1] = booleanSerializer;
      result[2] = booleanSerializer;
      result[3] = serializers[3].getValue();
      result[4] = booleanSerializer;
      result[5] = booleanSerializer;
      result[6] = booleanSerializer;
      result[7] = booleanSerializer;
      result[8] = serializers[8].getValue();
      result[9] = booleanSerializer;
      result[10] = booleanSerializer;
      result[11] = booleanSerializer;
      result[12] = booleanSerializer;
      FloatSerializer floatSerializer = FloatSerializer.INSTANCE;
      result[13] = floatSerializer;
      result[14] = booleanSerializer;
      result[15] = floatSerializer;
      result[16] = IntSerializer.INSTANCE;
      return (KSerializer[])result;
   }

   static {
      // INSTANCE is assigned before the descriptor is built, since the descriptor is given this
      // serializer.
      AppSettingsSerializer serializer = new AppSettingsSerializer();
      INSTANCE = serializer;
      // The element count 17 must equal the number of addElement calls below; the names take
      // indices 0 to 16 in call order.
      PluginGeneratedSerialDescriptor settingsDescriptor = new PluginGeneratedSerialDescriptor("app.tether.model.AppSettings", serializer, 17);
      settingsDescriptor.addElement("themeMode", true);
      settingsDescriptor.addElement("dynamicColor", true);
      settingsDescriptor.addElement("disconnectInBackground", true);
      settingsDescriptor.addElement("backgroundGrace", true);
      settingsDescriptor.addElement("keepScreenOn", true);
      settingsDescriptor.addElement("blockScreenshots", true);
      settingsDescriptor.addElement("rememberPasswords", true);
      settingsDescriptor.addElement("confirmDisconnect", true);
      settingsDescriptor.addElement("defaultTouchMode", true);
      settingsDescriptor.addElement("showExtraKeys", true);
      settingsDescriptor.addElement("hapticFeedback", true);
      settingsDescriptor.addElement("autoSyncClipboard", true);
      settingsDescriptor.addElement("showSessionStats", true);
      settingsDescriptor.addElement("pointerSpeed", true);
      settingsDescriptor.addElement("invertScroll", true);
      settingsDescriptor.addElement("terminalFontSizeSp", true);
      settingsDescriptor.addElement("terminalScrollbackLines", true);
      descriptor = settingsDescriptor;
   }
}
