package atd.values;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.lifecycle.f0_2;

import atd.decode.DecodeState;
import atd.reflect.MethodResolver;

import java.lang.reflect.Method;
import java.util.List;

public final class StringListValue extends StringValue {
  private static byte[] keyBytes = null;

  private static int keyOffset;

  private static char encodedChar;

  private static char[] encodedChars;

  private static int stateOne;

  private static int stateTwo;

  private static int stateThree;

  private static int stateFour;

  static {
    keyOffset = 0;
    initKeyBytes();
    stateOne = 0;
    stateTwo = 1;
    stateThree = 0;
    stateFour = 1;
    initEncodedData();
    CdmaCellLocation.convertQuartSecToDecDegrees(0);
    AudioTrack.getMinVolume();
    stateThree = (stateFour + 59) % 128;
  }

  public StringListValue(List<String> list) {
    super(TextUtils.join(separator(), list));
  }

  private static String separator() {
    byte shift = (byte) (TextUtils.getCapsMode("", 0, 0) + 51);
    int length = (android.os.Process.myTid() >> 22) + 1;
    Object[] out = new Object[1];
    decodeString(shift, length, "", out);
    return ((String) out[0]).intern();
  }

  public static void initEncodedData() {
    encodedChars = new char[] { '\u6788' };
    encodedChar = '\u523f';
  }

  public static void initKeyBytes() {
    keyBytes = new byte[] {};
    keyOffset = 2;
  }

  // Decodes the given characters pairwise against the alphabet and stores the result in out[0].
  private static void decodeString(byte shift, int length, String encoded, Object[] out) {
    try {
      Object source;
      if (encoded != null) {
        stateOne = (stateTwo + 105) % 128;
        source = encoded.toCharArray();
      } else {
        source = encoded;
      }
      char[] input = (char[]) source;
      DecodeState state = new DecodeState();
      char[] alphabet = encodedChars;
      Class<Integer> intType = int.class;
      Throwable failure;
      decode: {
        if (alphabet != null) {
          int round = stateOne + 103;
          stateTwo = round % 128;
          int count;
          char[] mapped;
          if (round % 2 == 0) {
            count = alphabet.length;
            mapped = new char[count];
          } else {
            count = alphabet.length;
            mapped = new char[count];
          }
          for (int index = 0; index < count; index++) {
            char original = alphabet[index];
            char converted;
            try {
              Object[] args = { (int) original };
              Object method = MethodResolver.getCached(-1841418173);
              if (method == null) {
                int first = TextUtils.getOffsetBefore("", 0) + 28;
                char second = (char) (TextUtils.indexOf("", '0') + 28267);
                int third = (ViewConfiguration.getFadingEdgeLength() >> 16) + 2106;
                int offset = keyOffset;
                byte nameArg = (byte) (offset - 2);
                method = MethodResolver.resolve(first, second, third, -1657202588, false,
                    decodeFromBytes((byte) (offset + 5), nameArg, nameArg), new Class[] { intType });
              }
              converted = (Character) ((Method) method).invoke(null, args);
            } catch (Throwable thrown) {
              failure = thrown;
              break decode;
            }
            mapped[index] = converted;
          }
          alphabet = mapped;
        }
        char key = encodedChar;
        char keyValue;
        try {
          Object[] args = { (int) key };
          Object method = MethodResolver.getCached(-1841418173);
          if (method == null) {
            int first = (ViewConfiguration.getTouchSlop() >> 8) + 28;
            char second = (char) (View.combineMeasuredStates(0, 0) + 28266);
            int third = (byte) KeyEvent.getModifierMetaStateMask() + 2107;
            int offset = keyOffset;
            byte nameArg = (byte) (offset - 2);
            method = MethodResolver.resolve(first, second, third, -1657202588, false,
                decodeFromBytes((byte) (offset + 5), nameArg, nameArg), new Class[] { intType });
          }
          keyValue = (Character) ((Method) method).invoke(null, args);
        } catch (Throwable thrown) {
          failure = thrown;
          break decode;
        }
        char[] result = new char[length];
        int pairLength;
        if (length % 2 != 0) {
          pairLength = length - 1;
          result[pairLength] = (char) (input[pairLength] - shift);
        } else {
          pairLength = length;
        }
        if (pairLength > 1) {
          state.pos = 0;
          while (true) {
            int index = state.pos;
            if (index >= pairLength) {
              break;
            }
            char first = input[index];
            state.first = first;
            char second = input[index + 1];
            state.second = second;
            if (first == second) {
              int counter = stateOne;
              stateTwo = (counter + 59) % 128;
              result[index] = (char) (first - shift);
              index++;
              result[index] = (char) (second - shift);
              stateTwo = (counter + 51) % 128;
            } else {
              int lookup;
              try {
                Object[] args = { state, state, (int) keyValue, state, state, (int) keyValue, state, state,
                    (int) keyValue, state, state, (int) keyValue, state };
                Object method = MethodResolver.getCached(-903131477);
                if (method == null) {
                  int firstArg = View.resolveSizeAndState(0, 0, 0) + 36;
                  char secondArg = (char) (KeyEvent.keyCodeFromString("") + 62928);
                  int thirdArg = (ViewConfiguration.getWindowTouchSlop() >> 8) + 945;
                  byte nameStart = (byte) (keyOffset + 1);
                  byte nameArg = (byte) (nameStart - 3);
                  String methodName = decodeFromBytes(nameStart, nameArg, nameArg);
                  Class[] parameterTypes = { Object.class, Object.class, intType, Object.class, Object.class,
                      intType, Object.class, Object.class, intType, Object.class, Object.class, intType,
                      Object.class };
                  method = MethodResolver.resolve(firstArg, secondArg, thirdArg, -986945908, false,
                      methodName, parameterTypes);
                }
                lookup = (Integer) ((Method) method).invoke(null, args);
              } catch (Throwable thrown) {
                failure = thrown;
                break decode;
              }
              int gap = state.gap;
              if (lookup == gap) {
                int position;
                try {
                  Object[] args = { state, state, (int) keyValue, (int) keyValue, state, state, (int) keyValue,
                      (int) keyValue, state, (int) keyValue, state };
                  Object method = MethodResolver.getCached(1719803062);
                  if (method == null) {
                    int firstArg = 19 - TextUtils.indexOf("", '0', 0, 0);
                    char secondArg = (char) (ViewConfiguration.getDoubleTapTimeout() >> 16);
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int thirdArg = 1878 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
                    byte nameArg = (byte) (keyOffset - 2);
                    String methodName = decodeFromBytes(nameArg, nameArg, nameArg);
                    Class[] parameterTypes = { Object.class, Object.class, intType, intType, Object.class,
                        Object.class, intType, intType, Object.class, intType, Object.class };
                    method = MethodResolver.resolve(firstArg, secondArg, thirdArg, 1770337425, false,
                        methodName, parameterTypes);
                  }
                  position = (Integer) ((Method) method).invoke(null, args);
                } catch (Throwable thrown) {
                  failure = thrown;
                  break decode;
                }
                int secondIndex = state.row2 * keyValue + state.gap;
                int pos = state.pos;
                result[pos] = alphabet[position];
                result[pos + 1] = alphabet[secondIndex];
              } else {
                int row1 = state.row1;
                int row2 = state.row2;
                if (row1 == row2) {
                  int counterA = state.counterA = f0_2.x(state.counterA, keyValue, 1, keyValue);
                  int newGap = state.gap = f0_2.x(gap, keyValue, 1, keyValue);
                  int pos = state.pos;
                  result[pos] = alphabet[row1 * keyValue + counterA];
                  result[pos + 1] = alphabet[row2 * keyValue + newGap];
                } else {
                  int secondIndex = row2 * keyValue + state.counterA;
                  int pos = state.pos;
                  result[pos] = alphabet[row1 * keyValue + gap];
                  result[pos + 1] = alphabet[secondIndex];
                }
              }
            }
            state.pos += 2;
          }
        }
        for (int index = 0; index < length; index++) {
          result[index] ^= 0x359a;
        }
        out[0] = new String(result);
        return;
      }
      Throwable cause = failure.getCause();
      if (cause != null) {
        throw cause;
      }
      throw failure;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  private static String decodeFromBytes(short start, short lengthArg, byte offsetArg) {
    int scaledLength = lengthArg * 3;
    int position = offsetArg * 4 + 4;
    byte[] source = keyBytes;
    int base = 120 - start;
    byte[] result = new byte[1 - scaledLength];
    int last = 0 - scaledLength;
    int value;
    int index;
    if (source == null) {
      value = base + position++;
      index = 0;
    } else {
      value = base;
      index = 0;
    }
    while (true) {
      result[index] = (byte) value;
      if (index == last) {
        return new String(result, 0);
      }
      byte step = source[position];
      index++;
      position++;
      value = step + value;
    }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
