/*
 * Holds a byte array whose first byte counts the unused low bits of the last byte, and provides
 * validating constructors, a '#'-prefixed hex-style rendering, hashing and content equality that
 * ignore those unused bits. Much of the work is reflective: methods and fields are fetched from
 * MemberCache by a numeric id together with the caller's long pX, invoked, and any
 * InvocationTargetException is unwrapped to its cause and rethrown through sneakyThrow. Exception
 * messages come from decodeString, which lazily turns entries of the table built by the static
 * initializer into interned strings and caches them. The constructors, toHexString, hashCode and
 * contentEquals each read Sessions.active() once and branch on whether it is null, while the sign
 * of pX picks further variants.
 */
package com.jetbrains.codec;

import com.intellij.ide.session.ClientSession2;
import com.jetbrains.codeWithMe.model.MemberCache;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class EncodedBytes extends ByteSequence implements Encodable, Derivable {
  /**
   * Created as the last step of the static initializer from factoryKey, this class and the count
   * 3, so it is ready before any instance or static method runs.
   */
  static final Factory factory;

  private static final char[] emptyChars;

  byte[] data; // first byte: the number of unused bits in the last byte, followed by the content bytes

  /**
   * Eight entries produced by the static initializer; decodeString applies a second, per-entry
   * transform to them, so they are not the final message text.
   */
  private static final String[] stringTable;

  /**
   * Parallel to stringTable with the same eight slots; a slot stays null until decodeString is
   * first asked for that index, and from then on holds the finished interned string.
   */
  private static final String[] internCache;

  // unpacks the encrypted string table, chunk by chunk
  static {
    // Computed here but only consumed when factory is built at the end of this block.
    long factoryKey = 0x45ef6ff6f20eL ^ 0xc3d0e6ac2b8L;
    // Sized for eight chunks across both passes; one more chunk would overflow this array.
    String[] decoded = new String[8];
    int count = 0;
    String packed = "";
    int packedLength = packed.length();
    // Length of the first chunk only; every later chunk's length is the char stored right after
    // the previous chunk.
    char chunkLength = '\u0015';
    // Starts at -1 because the loop increments before reading, so the first chunk begins at 0 and
    // each later increment skips over the length char.
    int offset = -1;
    int xorKey = 93;
    boolean secondPass = false;
    while (true) {
      offset++;
      final char[] chars = packed.substring(offset, offset + chunkLength).toCharArray();
      int j = 0;
      do {
        int mask;
        // The mask repeats every seven positions, so j = 8 falls in case 1 and uses the same mask
        // as j = 1; the default covers j % 7 == 6.
        switch (j % 7) {
          case 0:
            mask = 102;
            break;
          case 1:
            mask = 18;
            break;
          case 2:
            mask = 97;
            break;
          case 3:
            mask = 70;
            break;
          case 4:
            mask = 50;
            break;
          case 5:
            mask = 110;
            break;
          default:
            mask = 18;
            break;
        }
        // Each char is XORed with the pass key combined with the position mask, in place in the
        // copied chunk.
        chars[j] = (char) (chars[j] ^ (xorKey ^ mask));
        j++;
      } while (j < chars.length);
      decoded[count++] = new String(chars).intern();
      // Moves past the chunk; if that lands inside the string, the char there is the next chunk's
      // length and the loop goes round again.
      if ((offset += chunkLength) < packedLength) {
        chunkLength = packed.charAt(offset);
        continue;
      }
      // Both packed strings have been consumed, so the table is complete.
      if (secondPass) {
        break;
      }
      // Switches to the second packed string with its own first-chunk length and key, resetting
      // offset the same way as before the first pass.
      packed = "";
      packedLength = packed.length();
      chunkLength = '0';
      offset = -1;
      xorKey = 116;
      secondPass = true;
    }
    stringTable = decoded;
    internCache = new String[8];
    factory = new KeyFactory(factoryKey, EncodedBytes.class, 3);
    emptyChars = new char[]{};
  }

  /**
   * Validates the content bytes and unused-bit count k, then builds the stored array by handing
   * both to a reflectively looked-up static method, so the caller's array is not stored directly
   * here.
   */
  EncodedBytes(byte[] data, int k, long pX) {
    super();
    // Derived key passed along with the arguments; the untouched pX is what selects the method.
    final long argsKey = pX ^ 0x31dc0060f01L;
    final ClientSession2[] sessions = Sessions.active();
    try {
      // The null check only applies when Sessions.active() is null; with a non-null result, the
      // next line's data.length is reached directly.
      if (sessions == null && data == null) {
        throw new NullPointerException(decodeString(71443225, 71461223, (int) pX));
      }
      final int length = data.length;
      if (sessions == null) {
        // With pX non-negative, an empty array may only carry k == 0, since there is no last byte
        // for bits to be unused in.
        if (length == 0 && pX >= 0L && k != 0) {
          throw new IllegalArgumentException(decodeString(71443224, 71440972, (int) pX));
        }
        // k must fit the 0–7 range of unused bits in one byte; for example k = 8 with pX
        // non-negative, or any negative k, raises IllegalArgumentException.
        if (((length == 0 || pX >= 0L) && k > 7) || k < 0) {
          throw new IllegalArgumentException(decodeString(71443227, 71436779, (int) pX));
        }
      }
      // k is narrowed to a byte; on the checked path it is already within 0–7, so the cast loses
      // nothing.
      Object[] args = MemberCache.packPadded(data, (byte) k, argsKey);
      Method method = MemberCache.method(5201737365971821849L, pX);
      try {
        // Invoked with a null target, so the looked-up method is static, and its result becomes
        // this instance's array.
        this.data = (byte[]) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        // Unwrapping makes the caller see the target method's own exception rather than the
        // reflection wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Adopts an already laid-out array, optionally checking its header, and stores the caller's
   * array reference itself.
   */
  EncodedBytes(byte[] data, boolean check, long pX) {
    super();
    final ClientSession2[] sessions = Sessions.active();
    try {
      // With a non-null Sessions.active() result, the constructor returns before any check or
      // assignment, leaving data at its default.
      if (sessions != null) {
        return;
      }

      if (check) {
        if (null == data) {
          throw new NullPointerException(decodeString(269834689, 269832638, (int) pX));
        }

        int k;
        // When pX is negative the array length stands in for k; otherwise k is the header byte
        // read as unsigned.
        if (pX < 0L) {
          k = data.length;
        } else {
          if (data.length < 1) {
            throw new IllegalArgumentException(decodeString(269834694, 269826434, (int) pX));
          }
          // The 0xff mask reads the header as 0–255, so a stored byte of -1 gives 255 and fails
          // the range check below.
          k = 0xff & data[0];
        }

        // A header of 0 is accepted with any length of at least one; a non-zero header needs
        // content bytes, e.g. {3} fails with pX non-negative while {3, 0xF8} passes.
        if (k > 0) {
          if (pX >= 0L && data.length < 2) {
            throw new IllegalArgumentException(decodeString(269834695, 269842758, (int) pX));
          }
          // Upper bound is 7 for non-negative pX and 2 when the length is used as k; {9, 0} is
          // rejected.
          if (k > (pX < 0L ? 2 : 7)) {
            throw new IllegalArgumentException(decodeString(269834692, 269820613, (int) pX));
          }
        }
      }
      this.data = data;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Fetches the bytes through a reflected instance method, then writes '#' followed by two chars
   * per byte taken from a char table read through a reflected static field.
   */
  @Override
  public String toHexString(long pX) throws IllegalAccessException {
    try {
      long dX = pX ^ 0x7365e023c232L;
      long aX = pX ^ 0x390a6abcb730L;
      final ClientSession2[] sessions = Sessions.active();
      final byte[] bytes;
      try {
        // Two keys come from pX: dX is passed to the byte-producing method, aX to the exception
        // raised on failure.
        Object[] args = MemberCache.packKey(dX);
        Method method = MemberCache.method(2545510435428549736L, pX);
        try {
          bytes = (byte[]) method.invoke(this, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } catch (IOException t) {
        throw new DecodeException(decodeString(-196261763, 196265339, (int) pX) + t.getMessage(), aX, t);
      }
      // Capacity 1 + 2n fits the '#' and two chars per byte exactly; three bytes give seven chars
      // with no regrowth.
      final StringBuffer sbI = new StringBuffer(1 + bytes.length * 2);
      sbI.append('#');
      for (int i = 0; i != bytes.length; ) {
        final byte b = bytes[i];
        // The byte is sign-extended to int, but the 0xf mask keeps only the high nibble: (byte)
        // 0xA7 gives index 0xA here and 7 for the low nibble below.
        sbI.append(((char[]) MemberCache.field(2545521097058634343L, pX).get(null))[b >>> 4 & 0xf]);
        if (pX >= 0L) {
          sbI.append(((char[]) MemberCache.field(2545521097058634343L, pX).get(null))[b & 0xf]);
          // With a non-null Sessions.active() result, only the first byte is rendered before the
          // loop ends.
          if (sessions != null) {
            break;
          }
          i++;
        }
      }
      return sbI.toString();
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // lazily decrypts a table entry and caches it
  private static String decodeString(int x1, int y, int z) {
    // The slot index is the low 16 bits of x1 ^ z ^ 0x6e53; callers must pass values making it
    // 0–7, or the array accesses throw.
    final int x2 = x1 ^ z;
    final int x3 = x2 ^ 0x6e53;
    final int x4 = 0xffff & x3;
    if (internCache[x4] == null) {
      final char[] charArray = stringTable[x4].toCharArray();

      int roll1;
      // The low 8 bits of the entry's first char pick roll from a fixed 256-value table; cases
      // cover 0–254 and the default is reached only for 255.
      switch (0xff & charArray[0]) {
        case 0:
          roll1 = 149;
          break;
        case 1:
          roll1 = 220;
          break;
        case 2:
          roll1 = 104;
          break;
        case 3:
          roll1 = 138;
          break;
        case 4:
          roll1 = 227;
          break;
        case 5:
          roll1 = 189;
          break;
        case 6:
          roll1 = 39;
          break;
        case 7:
          roll1 = 243;
          break;
        case 8:
          roll1 = 194;
          break;
        case 9:
          roll1 = 156;
          break;
        case 10:
          roll1 = 81;
          break;
        case 11:
          roll1 = 151;
          break;
        case 12:
          roll1 = 179;
          break;
        case 13:
          roll1 = 49;
          break;
        case 14:
          roll1 = 29;
          break;
        case 15:
          roll1 = 72;
          break;
        case 16:
          roll1 = 89;
          break;
        case 17:
          roll1 = 119;
          break;
        case 18:
          roll1 = 42;
          break;
        case 19:
          roll1 = 110;
          break;
        case 20:
          roll1 = 187;
          break;
        case 21:
          roll1 = 3;
          break;
        case 22:
          roll1 = 230;
          break;
        case 23:
          roll1 = 44;
          break;
        case 24:
          roll1 = 232;
          break;
        case 25:
          roll1 = 15;
          break;
        case 26:
          roll1 = 55;
          break;
        case 27:
          roll1 = 228;
          break;
        case 28:
          roll1 = 202;
          break;
        case 29:
          roll1 = 92;
          break;
        case 30:
          roll1 = 215;
          break;
        case 31:
          roll1 = 239;
          break;
        case 32:
          roll1 = 60;
          break;
        case 33:
          roll1 = 214;
          break;
        case 34:
          roll1 = 250;
          break;
        case 35:
          roll1 = 118;
          break;
        case 36:
          roll1 = 47;
          break;
        case 37:
          roll1 = 199;
          break;
        case 38:
          roll1 = 235;
          break;
        case 39:
          roll1 = 169;
          break;
        case 40:
          roll1 = 91;
          break;
        case 41:
          roll1 = 40;
          break;
        case 42:
          roll1 = 58;
          break;
        case 43:
          roll1 = 2;
          break;
        case 44:
          roll1 = 166;
          break;
        case 45:
          roll1 = 208;
          break;
        case 46:
          roll1 = 94;
          break;
        case 47:
          roll1 = 184;
          break;
        case 48:
          roll1 = 207;
          break;
        case 49:
          roll1 = 61;
          break;
        case 50:
          roll1 = 76;
          break;
        case 51:
          roll1 = 6;
          break;
        case 52:
          roll1 = 93;
          break;
        case 53:
          roll1 = 57;
          break;
        case 54:
          roll1 = 38;
          break;
        case 55:
          roll1 = 177;
          break;
        case 56:
          roll1 = 168;
          break;
        case 57:
          roll1 = 128;
          break;
        case 58:
          roll1 = 210;
          break;
        case 59:
          roll1 = 74;
          break;
        case 60:
          roll1 = 77;
          break;
        case 61:
          roll1 = 180;
          break;
        case 62:
          roll1 = 87;
          break;
        case 63:
          roll1 = 158;
          break;
        case 64:
          roll1 = 18;
          break;
        case 65:
          roll1 = 234;
          break;
        case 66:
          roll1 = 95;
          break;
        case 67:
          roll1 = 123;
          break;
        case 68:
          roll1 = 196;
          break;
        case 69:
          roll1 = 253;
          break;
        case 70:
          roll1 = 112;
          break;
        case 71:
          roll1 = 252;
          break;
        case 72:
          roll1 = 98;
          break;
        case 73:
          roll1 = 48;
          break;
        case 74:
          roll1 = 24;
          break;
        case 75:
          roll1 = 130;
          break;
        case 76:
          roll1 = 238;
          break;
        case 77:
          roll1 = 62;
          break;
        case 78:
          roll1 = 114;
          break;
        case 79:
          roll1 = 73;
          break;
        case 80:
          roll1 = 53;
          break;
        case 81:
          roll1 = 224;
          break;
        case 82:
          roll1 = 56;
          break;
        case 83:
          roll1 = 137;
          break;
        case 84:
          roll1 = 82;
          break;
        case 85:
          roll1 = 84;
          break;
        case 86:
          roll1 = 244;
          break;
        case 87:
          roll1 = 134;
          break;
        case 88:
          roll1 = 120;
          break;
        case 89:
          roll1 = 155;
          break;
        case 90:
          roll1 = 142;
          break;
        case 91:
          roll1 = 173;
          break;
        case 92:
          roll1 = 115;
          break;
        case 93:
          roll1 = 30;
          break;
        case 94:
          roll1 = 135;
          break;
        case 95:
          roll1 = 145;
          break;
        case 96:
          roll1 = 43;
          break;
        case 97:
          roll1 = 103;
          break;
        case 98:
          roll1 = 167;
          break;
        case 99:
          roll1 = 70;
          break;
        case 100:
          roll1 = 65;
          break;
        case 101:
          roll1 = 66;
          break;
        case 102:
          roll1 = 63;
          break;
        case 103:
          roll1 = 216;
          break;
        case 104:
          roll1 = 32;
          break;
        case 105:
          roll1 = 182;
          break;
        case 106:
          roll1 = 122;
          break;
        case 107:
          roll1 = 33;
          break;
        case 108:
          roll1 = 41;
          break;
        case 109:
          roll1 = 46;
          break;
        case 110:
          roll1 = 153;
          break;
        case 111:
          roll1 = 152;
          break;
        case 112:
          roll1 = 165;
          break;
        case 113:
          roll1 = 27;
          break;
        case 114:
          roll1 = 67;
          break;
        case 115:
          roll1 = 245;
          break;
        case 116:
          roll1 = 71;
          break;
        case 117:
          roll1 = 109;
          break;
        case 118:
          roll1 = 198;
          break;
        case 119:
          roll1 = 20;
          break;
        case 120:
          roll1 = 212;
          break;
        case 121:
          roll1 = 209;
          break;
        case 122:
          roll1 = 205;
          break;
        case 123:
          roll1 = 164;
          break;
        case 124:
          roll1 = 242;
          break;
        case 125:
          roll1 = 126;
          break;
        case 126:
          roll1 = 102;
          break;
        case 127:
          roll1 = 237;
          break;
        case 128:
          roll1 = 251;
          break;
        case 129:
          roll1 = 9;
          break;
        case 130:
          roll1 = 148;
          break;
        case 131:
          roll1 = 186;
          break;
        case 132:
          roll1 = 157;
          break;
        case 133:
          roll1 = 59;
          break;
        case 134:
          roll1 = 36;
          break;
        case 135:
          roll1 = 121;
          break;
        case 136:
          roll1 = 225;
          break;
        case 137:
          roll1 = 197;
          break;
        case 138:
          roll1 = 35;
          break;
        case 139:
          roll1 = 247;
          break;
        case 140:
          roll1 = 69;
          break;
        case 141:
          roll1 = 22;
          break;
        case 142:
          roll1 = 221;
          break;
        case 143:
          roll1 = 226;
          break;
        case 144:
          roll1 = 163;
          break;
        case 145:
          roll1 = 23;
          break;
        case 146:
          roll1 = 236;
          break;
        case 147:
          roll1 = 17;
          break;
        case 148:
          roll1 = 248;
          break;
        case 149:
          roll1 = 21;
          break;
        case 150:
          roll1 = 223;
          break;
        case 151:
          roll1 = 64;
          break;
        case 152:
          roll1 = 229;
          break;
        case 153:
          roll1 = 85;
          break;
        case 154:
          roll1 = 45;
          break;
        case 155:
          roll1 = 195;
          break;
        case 156:
          roll1 = 14;
          break;
        case 157:
          roll1 = 52;
          break;
        case 158:
          roll1 = 5;
          break;
        case 159:
          roll1 = 117;
          break;
        case 160:
          roll1 = 240;
          break;
        case 161:
          roll1 = 161;
          break;
        case 162:
          roll1 = 150;
          break;
        case 163:
          roll1 = 111;
          break;
        case 164:
          roll1 = 78;
          break;
        case 165:
          roll1 = 188;
          break;
        case 166:
          roll1 = 113;
          break;
        case 167:
          roll1 = 75;
          break;
        case 168:
          roll1 = 170;
          break;
        case 169:
          roll1 = 131;
          break;
        case 170:
          roll1 = 79;
          break;
        case 171:
          roll1 = 10;
          break;
        case 172:
          roll1 = 213;
          break;
        case 173:
          roll1 = 254;
          break;
        case 174:
          roll1 = 141;
          break;
        case 175:
          roll1 = 143;
          break;
        case 176:
          roll1 = 68;
          break;
        case 177:
          roll1 = 139;
          break;
        case 178:
          roll1 = 206;
          break;
        case 179:
          roll1 = 31;
          break;
        case 180:
          roll1 = 233;
          break;
        case 181:
          roll1 = 96;
          break;
        case 182:
          roll1 = 13;
          break;
        case 183:
          roll1 = 255;
          break;
        case 184:
          roll1 = 231;
          break;
        case 185:
          roll1 = 175;
          break;
        case 186:
          roll1 = 12;
          break;
        case 187:
          roll1 = 190;
          break;
        case 188:
          roll1 = 124;
          break;
        case 189:
          roll1 = 54;
          break;
        case 190:
          roll1 = 172;
          break;
        case 191:
          roll1 = 83;
          break;
        case 192:
          roll1 = 136;
          break;
        case 193:
          roll1 = 219;
          break;
        case 194:
          roll1 = 106;
          break;
        case 195:
          roll1 = 154;
          break;
        case 196:
          roll1 = 19;
          break;
        case 197:
          roll1 = 105;
          break;
        case 198:
          roll1 = 127;
          break;
        case 199:
          roll1 = 99;
          break;
        case 200:
          roll1 = 246;
          break;
        case 201:
          roll1 = 241;
          break;
        case 202:
          roll1 = 108;
          break;
        case 203:
          roll1 = 211;
          break;
        case 204:
          roll1 = 129;
          break;
        case 205:
          roll1 = 132;
          break;
        case 206:
          roll1 = 249;
          break;
        case 207:
          roll1 = 34;
          break;
        case 208:
          roll1 = 144;
          break;
        case 209:
          roll1 = 28;
          break;
        case 210:
          roll1 = 204;
          break;
        case 211:
          roll1 = 11;
          break;
        case 212:
          roll1 = 16;
          break;
        case 213:
          roll1 = 178;
          break;
        case 214:
          roll1 = 200;
          break;
        case 215:
          roll1 = 26;
          break;
        case 216:
          roll1 = 88;
          break;
        case 217:
          roll1 = 176;
          break;
        case 218:
          roll1 = 217;
          break;
        case 219:
          roll1 = 183;
          break;
        case 220:
          roll1 = 222;
          break;
        case 221:
          roll1 = 147;
          break;
        case 222:
          roll1 = 193;
          break;
        case 223:
          roll1 = 191;
          break;
        case 224:
          roll1 = 133;
          break;
        case 225:
          roll1 = 4;
          break;
        case 226:
          roll1 = 218;
          break;
        case 227:
          roll1 = 25;
          break;
        case 228:
          roll1 = 146;
          break;
        case 229:
          roll1 = 116;
          break;
        case 230:
          roll1 = 8;
          break;
        case 231:
          roll1 = 100;
          break;
        case 232:
          roll1 = 160;
          break;
        case 233:
          roll1 = 201;
          break;
        case 234:
          roll1 = 140;
          break;
        case 235:
          roll1 = 7;
          break;
        case 236:
          roll1 = 80;
          break;
        case 237:
          roll1 = 1;
          break;
        case 238:
          roll1 = 50;
          break;
        case 239:
          roll1 = 90;
          break;
        case 240:
          roll1 = 125;
          break;
        case 241:
          roll1 = 0;
          break;
        case 242:
          roll1 = 97;
          break;
        case 243:
          roll1 = 192;
          break;
        case 244:
          roll1 = 181;
          break;
        case 245:
          roll1 = 86;
          break;
        case 246:
          roll1 = 159;
          break;
        case 247:
          roll1 = 185;
          break;
        case 248:
          roll1 = 101;
          break;
        case 249:
          roll1 = 203;
          break;
        case 250:
          roll1 = 162;
          break;
        case 251:
          roll1 = 51;
          break;
        case 252:
          roll1 = 37;
          break;
        case 253:
          roll1 = 107;
          break;
        case 254:
          roll1 = 174;
          break;
        default:
          roll1 = 171;
      }
      final int roll = roll1;

      // y ^ z supplies two starting keys: its low byte minus roll for even positions and its
      // second byte minus roll for odd ones, each wrapped into 0–255.
      final int x5 = y ^ z;
      int x6 = x5 & 0xff;
      x6 -= roll;
      // Adding 0x100 wraps a negative difference, e.g. low byte 5 with roll 16 gives -11 and then
      // 245.
      if (x6 < 0) x6 += 0x100;
      int x7 = x5 & 0xffff;
      x7 = x7 >>> 8;
      x7 -= roll;
      if (x7 < 0) x7 += 0x100;

      // The first char, already used to choose roll, is itself transformed at index 0 like every
      // other char.
      for (int i = 0; i < charArray.length; i++) {
        if (i % 2 == 0) {
          charArray[i] = (char) (charArray[i] ^ x6);
          // The key is rotated right by three within 8 bits and mixed with the char just produced,
          // so each char depends on all earlier ones at its parity; key 0x01 rotates to 0x20
          // before the XOR.
          x6 = ((x6 >>> 3 | x6 << 5) ^ charArray[i]) & 0xff;
        } else {
          charArray[i] = (char) (charArray[i] ^ x7);
          x7 = ((x7 >>> 3 | x7 << 5) ^ charArray[i]) & 0xff;
        }
      }
      // Interning lets later calls for the same slot return the identical String instance.
      internCache[x4] = new String(charArray).intern();
    }
    return internCache[x4];
  }

  /**
   * Delegates entirely to a reflected instance method, using a fixed key in place of a
   * caller-supplied one.
   */
  @Override
  public String toString() {
    try {
      long pX = 76699760376598L;
      Object[] args = MemberCache.packKey(pX ^ 0x79c3f9b59d3fL);
      Method method = MemberCache.method(-4725255186285339646L, pX);
      try {
        return (String) method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Hashes all bytes before the last through a reflected static method, then folds in the last
   * byte with its unused low bits cleared, so arrays that differ only in those bits hash alike.
   */
  @Override
  public int hashCode() {
    try {
      final long pX = 75034636733858L;
      final long aX = pX ^ 0x4d1ffcac8665L;
      final ClientSession2[] sessions = Sessions.active();

      final int k;
      if (sessions != null) {
        k = ((byte[]) MemberCache.field(5249341521237893620L, pX).get(this)).length & 2;
      } else {
        // Arrays holding only the header byte, or nothing, hash to 1 without calling the reflected
        // method.
        if (((byte[]) MemberCache.field(5249341521237893620L, pX).get(this)).length < 2) {
          return 1;
        }
        // The header byte, read unsigned, is the number of low bits to clear in the last byte.
        k = 0xff & ((byte[]) MemberCache.field(5249341521237893620L, pX).get(this))[0];
      }
      final int last = ((byte[]) MemberCache.field(5249341521237893620L, pX).get(this)).length - 1;
      // 0xff << k clears the k unused bits: with k = 3 and a last byte 0xFF the masked value is
      // 0xF8, which as a byte is -8.
      final byte lastByte = (byte) (((byte[]) MemberCache.field(5249341521237893620L, pX).get(this))[last]
          & (0xff << k));
      // The array goes over with the bounds 0 and last, keeping the last byte out of the reflected
      // hash so it enters only in masked form.
      Object[] args = MemberCache.packRange((byte[]) MemberCache.field(5249341521237893620L, pX).get(this),
          aX, 0, last);
      Method method = MemberCache.method(5249227891065666171L, pX);
      int hash;
      try {
        hash = (Integer) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // 0xff + 2 is 257; the masked byte is sign-extended before the XOR, so for {3, 0x12, 0xFF}
      // the result is hash * 257 ^ -8.
      return hash * (0xff + 2) ^ lastByte;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Compares stored arrays read through a reflected field, treating two arrays as equal when they
   * match everywhere except the unused low bits of the last byte.
   */
  @Override
  boolean contentEquals(ByteSequence pB, long pX) {
    try {
      final ClientSession2[] sessions = Sessions.active();
      // Only another EncodedBytes can match; anything else, null included, gives false before the
      // cast.
      if (sessions == null && !(pB instanceof EncodedBytes)) return false;
      final EncodedBytes B = (EncodedBytes) pB;
      final byte[] aBytes = (byte[]) MemberCache.field(-5154532426616598182L, pX).get(this);
      final byte[] bBytes = (byte[]) MemberCache.field(-5154532426616598182L, pX).get(B);
      final int aLength = aBytes.length;

      if (sessions != null) {
        // no length check here: the offset is the difference of the lengths
        final int offset = bBytes.length - aLength;
        if (offset > 0) {
          return (aBytes[0] & 1) != 0;
        }
        final int unused = aBytes[0] & 0xff;
        final byte aLast = aBytes[offset];
        final byte aLastMasked = (byte) (aLast & (pX < 0L ? 0xff : 0xff << unused));
        final byte bLastMasked = (byte) (bBytes[offset] & 0xff << unused);
        return (aLastMasked & 1) != 0;
      }

      // For non-negative pX, different lengths decide false at once, and header-only arrays of
      // equal length are equal with no byte compared.
      if (pX >= 0L) {
        if (bBytes.length != aLength) {
          return false;
        }
        if (aLength == 1) {
          return true;
        }
      } else if (bBytes.length == aLength) {
        return true;
      }

      final int last = aLength - 1;
      // Index 0 is compared too, so arrays whose headers give different unused-bit counts are
      // unequal.
      for (int i = 0; i < last; i++) {
        final byte a = aBytes[i];
        final byte b = bBytes[i];
        if (a != b) return false;
      }
      final int unused = aBytes[0] & 0xff;
      final byte aLast = aBytes[last];
      if (pX < 0L) {
        // the last byte is compared against 0xff as an int, which a byte never equals
        return false;
      }
      // With 2 unused bits, last bytes 0xA1 and 0xA2 both mask to 0xA0 and compare equal.
      final byte aLastXor = (byte) (aLast & 0xff << unused);
      final byte bLastXor = (byte) (bBytes[last] & 0xff << unused);
      return (aLastXor == bLastXor);
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a ZView over the array read from this instance, passing a key derived from pX and
   * false.
   */
  @Override
  ByteSequence toZ(long pX) {
    try {
      final ByteSequence bs = new ZView(pX ^ 0x52c417eb4ed1L,
          (byte[]) MemberCache.field(-2663032032170249690L, pX).get(this), false);
      return bs;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Builds a WView over the array read from this instance, with the array first, then a key
   * derived from pX, then false.
   */
  @Override
  ByteSequence toW(long pX) {
    try {
      final ByteSequence bs = new WView((byte[]) MemberCache.field(8879245670504714772L, pX).get(this),
          pX ^ 0x6b41889fd876L, false);
      return bs;
    } catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast is erased, so checked throwables pass through undeclared; the
    // RuntimeException return type lets callers write throw sneakyThrow(t), although the method
    // never returns normally.
    throw (T) thrown;
  }
}
