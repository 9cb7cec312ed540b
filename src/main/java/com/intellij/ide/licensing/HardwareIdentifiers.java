/*
 * Gathers identifying values from the host and derives an identifier string from a machine id.
 * String constants come from decodeString, which lazily decrypts entries of a table that the
 * static initializer fills. Most collaborators are reached reflectively through MemberLookup,
 * using a fixed long id plus the caller's number argument. buildMachineId, isVirtualPlatform,
 * queryPlatformIds, queryWindowsIds and queryMacIds each wrap their body so that any Throwable is
 * rethrown unchanged through rethrow. The per-platform query methods return a pair of strings or
 * null, and isVirtualPlatform tests a pair obtained reflectively against two matcher objects and
 * then against a chain of prefix checks.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ClientSession2;
import com.intellij.internal.statistic.eventLog.fus.MachineIdManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.util.Pair;
import com.intellij.util.system.OS;
import com.jetbrains.codeWithMe.model.MemberLookup;
import com.sun.jna.Native;
import com.sun.jna.platform.mac.IOKit;
import com.sun.jna.platform.mac.IOKitUtil;
import com.sun.jna.platform.win32.COM.WbemcliUtil;
import com.sun.jna.platform.win32.Ole32;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

final class HardwareIdentifiers {
  private static final Logger LOG;
  /**
   * Encrypted entries filled by the static initializer; decodeString indexes this array with the
   * same index it uses for stringCache, so the two arrays must stay the same length.
   */
  private static final String[] strings;
  /**
   * Decrypted strings cached by index; a null slot means decodeString has not yet decrypted that
   * entry.
   */
  private static final String[] stringCache;

  // Decodes the packed string table: each chunk is prefixed by its length, the second table uses another seed
  static {
    // Both passes write into this one array: count is not reset between them, so entries from the
    // second table follow those of the first, and together they must fit in 27 slots.
    String[] decoded = new String[27];
    int count = 0;
    String blob = "";
    int blobLength = blob.length();
    char chunkLength = '\u0019';
    // pos starts at -1 because the loop increments it before reading. For the first chunk this
    // lands on index 0, since the first chunk's length is preset rather than read from the blob.
    int pos = -1;
    int seed = 49;
    boolean secondBlob = false;
    while (true) {
      pos++;
      char[] chars = blob.substring(pos, pos + chunkLength).toCharArray();
      int n = chars.length;
      int j = 0;
      do {
        // The mask cycles through seven values by position within the chunk, and each char is
        // XORed with seed ^ mask. For example, at j = 0 with seed 49 the char is XORed with 49 ^
        // 112 = 65.
        int mask = switch (j % 7) {
          case 0 -> 112;
          case 1 -> 20;
          case 2 -> 95;
          case 3 -> 14;
          case 4 -> 46;
          case 5 -> 125;
          default -> 76;
        };
        chars[j] = (char) (chars[j] ^ (seed ^ mask));
        j++;
      } while (j < n);
      decoded[count++] = new String(chars).intern();
      // After the chunk, pos points at the char holding the next chunk's length; the next
      // iteration's pos++ then steps past it.
      pos += chunkLength;
      if (pos < blobLength) {
        chunkLength = blob.charAt(pos);
        continue;
      }
      // Once the first blob is used up, the loop restarts on the second blob with chunk length 10
      // and seed 22. The loop ends when the second blob is used up.
      if (secondBlob) {
        break;
      }
      blob = "";
      blobLength = blob.length();
      chunkLength = '\n';
      pos = -1;
      seed = 22;
      secondBlob = true;
    }
    strings = decoded;
    stringCache = new String[27];
    LOG = Logger.getInstance(HardwareIdentifiers.class);
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Returns a decoded prefix followed by a hash of the machine id; the number argument keys every
   * reflective lookup and string decode inside.
   */
  static String buildMachineId(long number, String machineId) {
    try {
      // Derived from number and passed to the reflected boolean check below, which selects the
      // prefix.
      long sess = number ^ 0xa42e3e6f724L;
      ClientSession2[] sessions = AbstractLicenseTask.getSessions();
      String anonymizedId = machineId;
      if (sessions != null) {
        // An empty machineId fails here with a decoded message, before anonymization is attempted.
        if (anonymizedId.isEmpty()) {
          throw new IllegalArgumentException(decodeString(-1511630310 - -26915, 1511630310 - 10241, (int) number));
        }
        anonymizedId = MachineIdManager.INSTANCE.getAnonymizedMachineId(machineId);
      }

      String hash = anonymizedId;
      if (sessions != null) {
        // A null anonymized id is replaced by a decoded constant string instead of being hashed.
        if (hash == null) {
          hash = decodeString(-1511630310 - -26914, -1511630310 - -12680, (int) number);
        }
        else {
          // A static method is invoked reflectively with the UTF-8 bytes of the anonymized id. A
          // no-argument method is then invoked on its result, and the String it returns becomes
          // the hash. The target's own exception is unwrapped from InvocationTargetException so
          // callers see the original throwable.
          Object[] args1 = MemberLookup.args(anonymizedId.getBytes(StandardCharsets.UTF_8));
          Method method1 = MemberLookup.getMethod(4332185546005727473L, number);
          Object $result;
          try {
            $result = method1.invoke(null, args1);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }

          Object[] args2 = MemberLookup.noArgs();
          Method method2 = MemberLookup.getMethod(4486798602375599426L, number);
          try {
            hash = (String) method2.invoke($result, args2);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }

      Object[] args3 = MemberLookup.args(sess);
      Method method3 = MemberLookup.getMethod(4332289498717262189L, number);
      boolean licensed;
      try {
        licensed = (Boolean) method3.invoke(null, args3);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The reflected boolean chooses between two decoded prefixes, so one machine id yields two
      // distinct results depending on that check.
      final String licenseId = licensed
                               ? decodeString(-1511630310 - -26917, 1511630310 - (char) -31126, (int) number)
                               : decodeString(-1511630310 - -26916, -1511630310 - -(char) -30707, (int) number);
      return licenseId + hash;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Returns true as soon as any test matches the pair returned by the reflected static call;
   * otherwise it returns the result of the last test reached.
   */
  private static boolean isVirtualPlatform(long number) {
    try {
      long salt = number ^ 0x5d6296a18086L;
      ClientSession2[] sess = AbstractLicenseTask.getSessions();
      Object[] idArgs = MemberLookup.args(salt);
      Method idMethod = MemberLookup.getMethod(-3802627068787833445L, number);
      Pair<?, ?> idResult;
      try {
        idResult = (Pair<?, ?>) idMethod.invoke(null, idArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object first = idResult;
      if (sess != null) {
        // A null pair means no identifiers could be read, and the method answers false rather than
        // failing.
        if (first == null) {
          return false;
        }
        first = idResult.first;
      }
      final String platformId = (String) first;
      final String deviceId = (String) idResult.second;

      // Six decoded strings are passed to a reflected static factory, and the object it returns is
      // then asked, via a reflected instance method, whether it matches the first element of the
      // pair.
      Object[] platformMatcherArgs = MemberLookup.args(
        decodeString(1174387200 + 31261, 1174387200 + 22244, (int) number),
        decodeString(1174387200 + 31260, -1174387200 + -(char) -19393, (int) number),
        decodeString(1174387200 + 31263, 1174387200 + 28442, (int) number),
        decodeString(1174387200 + 31262, -1174387200 + -(char) -30098, (int) number),
        decodeString(1174387200 + 31249, 1174387200 + 31746, (int) number),
        decodeString(1174387200 + 31248, 1174387200 + 29629, (int) number));
      Method platformMatcherMethod = MemberLookup.getMethod(-3802579847681674147L, number);
      Object platformMatcher;
      try {
        platformMatcher = platformMatcherMethod.invoke(null, platformMatcherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] platformArgs = MemberLookup.args(platformId);
      Method matchMethod = MemberLookup.getMethod(-3847614930129092070L, number);
      boolean isVirtual;
      try {
        isVirtual = (Boolean) matchMethod.invoke(platformMatcher, platformArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (sess == null) {
        return isVirtual;
      }
      if (isVirtual) {
        return true;
      }

      // The second matcher is built the same way from four decoded strings. It is tested with the
      // second element of the pair, using the same reflected instance method id as the first
      // match.
      Object[] deviceMatcherArgs = MemberLookup.args(
        decodeString(1174387200 + 31251, 1174387200 + (char) -25042, (int) number),
        decodeString(1174387200 + 31250, -1174387200 - 19482, (int) number),
        decodeString(1174387200 + 31253, 1174387200 + (char) -17214, (int) number),
        decodeString(1174387200 + 31252, -1174387200 + -(char) -25543, (int) number));
      Method deviceMatcherMethod = MemberLookup.getMethod(-3802464862105498789L, number);
      Object deviceMatcher;
      try {
        deviceMatcher = deviceMatcherMethod.invoke(null, deviceMatcherArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] deviceArgs = MemberLookup.args(deviceId);
      Method deviceMatchMethod = MemberLookup.getMethod(-3847614930129092070L, number);
      try {
        isVirtual = (Boolean) deviceMatchMethod.invoke(deviceMatcher, deviceArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (sess == null) {
        return isVirtual;
      }
      if (isVirtual) {
        return true;
      }

      // The final tests are plain prefix and substring checks that combine both elements. A match
      // needs, for example, both the first element's prefix and the second element's prefix, or
      // the second element's substring under another first-element prefix.
      isVirtual = platformId.startsWith(decodeString(1174387200 + 31255, 1174387200 + (char) -29757, (int) number));
      // The combined checks run only for a non-negative number; otherwise the first-element prefix
      // result alone is returned.
      if (number >= 0L && sess != null) {
        if (isVirtual && deviceId.startsWith(decodeString(1174387200 + 31254, 1174387200 + (char) -22053, (int) number))) {
          return true;
        }
        isVirtual = platformId.startsWith(decodeString(1174387200 + 31241, 1174387200 + 26659, (int) number));
        if (isVirtual) {
          if (deviceId.startsWith(decodeString(1174387200 + 31240, -1174387200 - 20594, (int) number))) {
            return true;
          }
          if (deviceId.contains(decodeString(1174387200 + 31243, -1174387200 + -(char) -25603, (int) number))) {
            return true;
          }
        }
        isVirtual = deviceId.startsWith(decodeString(1174387200 + 31242, -1174387200 - 18133, (int) number));
      }
      return isVirtual;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  @SuppressWarnings("unchecked")
  private static Pair<String, String> queryPlatformIds(long number) {
    try {
      // Each platform branch receives its own value derived from number by XOR with a distinct
      // constant.
      long osId = number ^ 0x6d1e8a479ed5L;
      long serialId = number ^ 0x181007010ba0L;
      long productId = number ^ 0x5b0592417738L;
      try {
        // Each supported OS maps to its own reflected static method returning the pair; any other
        // OS gets null.
        switch (OS.CURRENT) {
          case Windows: {
            Object[] args = MemberLookup.args(osId);
            Method method = MemberLookup.getMethod(5457671464541934742L, number);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case macOS: {
            Object[] args = MemberLookup.args(serialId);
            Method method = MemberLookup.getMethod(5456762691691764906L, number);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          case Linux: {
            Object[] args = MemberLookup.args(productId);
            Method method = MemberLookup.getMethod(5456697865826911631L, number);
            try {
              return (Pair<String, String>) method.invoke(null, args);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          default:
            return null;
        }
      } catch (Throwable e) {
        ((Logger) MemberLookup.getField(5456935193365230535L, number).get(null)).debug(e);
        return null;
      }
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads two property values from the first row of a WMI query result and returns them as a pair,
   * or null when there is no row or a value is not a String.
   */
  private static Pair<String, String> queryWindowsIds(long number) throws Exception {
    try {
      // COM must be initialized on the calling thread before WMI can be queried; flag 2 requests
      // an apartment-threaded apartment.
      Ole32.INSTANCE.CoInitializeEx(null, 2);
      ClientSession2[] sess = AbstractLicenseTask.getSessions();
      // The query string is decoded per call, and execute waits at most 2000 milliseconds for
      // results.
      WbemcliUtil.WmiResult<WmiProperty> result = new WbemcliUtil.WmiQuery<>(
        decodeString(1524999450 + (char) -31420, 1524999450 + (char) -20126, (int) number), WmiProperty.class).execute(2000);

      Object vendor = result;
      if (sess != null) {
        // An empty result set returns null before any row is read, because getValue on row 0 would
        // otherwise fail.
        if (result.getResultCount() <= 0) return null;
        vendor = result.getValue((WmiProperty) MemberLookup.getField(-3067013026087771965L, number).get(null), 0);
      }
      Object model = result.getValue((WmiProperty) MemberLookup.getField(-3067492085599798974L, number).get(null), 0);

      // A property missing from the row does not come back as a String, so each value is
      // type-checked before the casts below.
      if (sess != null && !(vendor instanceof String)) {
        return null;
      }
      if (sess != null && !(model instanceof String)) {
        return null;
      }
      return new Pair<>((String) vendor, (String) model);
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads two byte-array properties from one IOKit service and returns them as a decoded pair, or
   * null when the service or a required property is absent.
   */
  private static Pair<String, String> queryMacIds(long number) {
    try {
      ClientSession2[] sess = AbstractLicenseTask.getSessions();
      IOKit.IOService platformExpert;
      try {
        platformExpert = IOKitUtil.getMatchingService(decodeString(-677369760 - -(char) -26934, 677369760 - 24920, (int) number));
        if (sess != null && platformExpert == null) {
          return null;
        }
      } catch (IllegalArgumentException e) {
        // wrapException returns its argument, so the IllegalArgumentException is rethrown as is.
        throw wrapException(e);
      }

      byte[] macidBytes = platformExpert.getByteArrayProperty(decodeString(-677369760 - -(char) -26935, -677369760 - -(char) -22848, (int) number));
      // Native.toString reads the bytes as UTF-8 up to the first NUL, which drops any terminator
      // stored in the property.
      String macid = sess != null && macidBytes == null ? null : Native.toString(macidBytes, StandardCharsets.UTF_8);

      byte[] serialBytes = platformExpert.getByteArrayProperty(decodeString(-677369760 - -(char) -26936, -677369760 - -(char) -30431, (int) number));
      String serial = sess != null && serialBytes == null ? null : Native.toString(serialBytes, StandardCharsets.UTF_8);

      // The service handle is released only after both properties have been read from it.
      platformExpert.release();
      String present = macid;
      // For a positive number both strings must be present; otherwise only the first is required
      // before the pair is built.
      if (number > 0L && sess != null) {
        if (macid == null) {
          return null;
        }
        present = serial;
      }
      if (present != null) {
        return new Pair<>(macid, serial);
      }
      return null;
    } catch (Throwable t) {
      throw rethrow(t);
    }
  }

  /**
   * Reads two files under one decoded root directory. An I/O failure propagates to the caller,
   * since this method has no catch.
   */
  private static Pair<String, String> readLinuxIds(long number) throws Exception {
    var root = Path.of(decodeString(1122090270 - (char) -1697, 1121959200 + (char) -9750, (int) number));
    var productnameFile = root.resolve(decodeString(1122090270 - (char) -1696, 1122090270 - (char) -2946, (int) number));
    // trim strips the trailing newline and any surrounding whitespace from the file contents.
    var productname = Files.readString(productnameFile).trim();
    var uuidFile = root.resolve(decodeString(1122090270 - (char) -1695, -1121959200 + -(char) -6129, (int) number));
    var uuid = Files.readString(uuidFile).trim();
    return new Pair<>(productname, uuid);
  }

  /**
   * Returns the same throwable unchanged.
   */
  private static Throwable wrapException(Throwable e) {
    return e;
  }

  /**
   * Returns the decrypted string at an index derived from keyA and key, decrypting it on first use
   * with a key derived from keyB and key. The index must fall in 0..26 or the array access fails.
   * For example, keyA ^ key == 0xfffffc8c gives index (0xfffffc8c ^ 0xfffffc89) & 0xffff = 5.
   */
  private static String decodeString(int keyA, int keyB, int key) {
    int i = (keyA ^ key ^ 0xfffffc89) & 0xffff;
    // Each entry is decrypted at most once; later calls return the cached interned string.
    if (HardwareIdentifiers.stringCache[i] == null) {
      char[] chars = HardwareIdentifiers.strings[i].toCharArray();

      // Decrypt using sbox
      int key1 = switch (chars[0] & 0xFF) {
        case 0 -> 248;
        case 1 -> 203;
        case 2 -> 19;
        case 3 -> 57;
        case 4 -> 28;
        case 5 -> 46;
        case 6 -> 107;
        case 7 -> 221;
        case 8 -> 51;
        case 9 -> 144;
        case 10 -> 179;
        case 11 -> 2;
        case 12 -> 53;
        case 13 -> 50;
        case 14 -> 54;
        case 15 -> 146;
        case 16 -> 227;
        case 17 -> 84;
        case 18 -> 157;
        case 19 -> 26;
        case 20 -> 122;
        case 21 -> 105;
        case 22 -> 171;
        case 23 -> 10;
        case 24 -> 52;
        case 25 -> 27;
        case 26 -> 238;
        case 27 -> 65;
        case 28 -> 99;
        case 29 -> 165;
        case 30 -> 214;
        case 31 -> 222;
        case 32 -> 68;
        case 33 -> 31;
        case 34 -> 138;
        case 35 -> 220;
        case 36 -> 61;
        case 37 -> 118;
        case 38 -> 151;
        case 39 -> 206;
        case 40 -> 228;
        case 41 -> 180;
        case 42 -> 189;
        case 43 -> 233;
        case 44 -> 7;
        case 45 -> 58;
        case 46 -> 9;
        case 47 -> 56;
        case 48 -> 152;
        case 49 -> 17;
        case 50 -> 121;
        case 51 -> 116;
        case 52 -> 183;
        case 53 -> 88;
        case 54 -> 156;
        case 55 -> 229;
        case 56 -> 13;
        case 57 -> 219;
        case 58 -> 218;
        case 59 -> 43;
        case 60 -> 131;
        case 61 -> 139;
        case 62 -> 253;
        case 63 -> 86;
        case 64 -> 72;
        case 65 -> 41;
        case 66 -> 194;
        case 67 -> 32;
        case 68 -> 181;
        case 69 -> 167;
        case 70 -> 135;
        case 71 -> 4;
        case 72 -> 130;
        case 73 -> 241;
        case 74 -> 234;
        case 75 -> 83;
        case 76 -> 213;
        case 77 -> 40;
        case 78 -> 231;
        case 79 -> 36;
        case 80 -> 192;
        case 81 -> 208;
        case 82 -> 100;
        case 83 -> 249;
        case 84 -> 132;
        case 85 -> 137;
        case 86 -> 217;
        case 87 -> 153;
        case 88 -> 174;
        case 89 -> 82;
        case 90 -> 186;
        case 91 -> 247;
        case 92 -> 55;
        case 93 -> 141;
        case 94 -> 85;
        case 95 -> 102;
        case 96 -> 202;
        case 97 -> 190;
        case 98 -> 235;
        case 99 -> 44;
        case 100 -> 12;
        case 101 -> 210;
        case 102 -> 136;
        case 103 -> 170;
        case 104 -> 39;
        case 105 -> 154;
        case 106 -> 0;
        case 107 -> 25;
        case 108 -> 207;
        case 109 -> 254;
        case 110 -> 30;
        case 111 -> 64;
        case 112 -> 94;
        case 113 -> 197;
        case 114 -> 63;
        case 115 -> 18;
        case 116 -> 74;
        case 117 -> 140;
        case 118 -> 77;
        case 119 -> 75;
        case 120 -> 211;
        case 121 -> 251;
        case 122 -> 232;
        case 123 -> 21;
        case 124 -> 169;
        case 125 -> 125;
        case 126 -> 11;
        case 127 -> 177;
        case 128 -> 187;
        case 129 -> 34;
        case 130 -> 113;
        case 131 -> 78;
        case 132 -> 164;
        case 133 -> 128;
        case 134 -> 109;
        case 135 -> 95;
        case 136 -> 244;
        case 137 -> 20;
        case 138 -> 76;
        case 139 -> 97;
        case 140 -> 133;
        case 141 -> 245;
        case 142 -> 193;
        case 143 -> 126;
        case 144 -> 79;
        case 145 -> 163;
        case 146 -> 175;
        case 147 -> 199;
        case 148 -> 127;
        case 149 -> 71;
        case 150 -> 14;
        case 151 -> 182;
        case 152 -> 148;
        case 153 -> 37;
        case 154 -> 134;
        case 155 -> 159;
        case 156 -> 15;
        case 157 -> 93;
        case 158 -> 255;
        case 159 -> 16;
        case 160 -> 114;
        case 161 -> 92;
        case 162 -> 160;
        case 163 -> 124;
        case 164 -> 1;
        case 165 -> 168;
        case 166 -> 108;
        case 167 -> 195;
        case 168 -> 73;
        case 169 -> 69;
        case 170 -> 188;
        case 171 -> 226;
        case 172 -> 111;
        case 173 -> 80;
        case 174 -> 110;
        case 175 -> 90;
        case 176 -> 250;
        case 177 -> 191;
        case 178 -> 172;
        case 179 -> 216;
        case 180 -> 117;
        case 181 -> 178;
        case 182 -> 81;
        case 183 -> 149;
        case 184 -> 98;
        case 185 -> 198;
        case 186 -> 230;
        case 187 -> 196;
        case 188 -> 155;
        case 189 -> 204;
        case 190 -> 225;
        case 191 -> 29;
        case 192 -> 35;
        case 193 -> 89;
        case 194 -> 6;
        case 195 -> 101;
        case 196 -> 3;
        case 197 -> 162;
        case 198 -> 143;
        case 199 -> 45;
        case 200 -> 215;
        case 201 -> 212;
        case 202 -> 22;
        case 203 -> 158;
        case 204 -> 209;
        case 205 -> 147;
        case 206 -> 42;
        case 207 -> 47;
        case 208 -> 119;
        case 209 -> 70;
        case 210 -> 120;
        case 211 -> 145;
        case 212 -> 96;
        case 213 -> 8;
        case 214 -> 166;
        case 215 -> 112;
        case 216 -> 252;
        case 217 -> 115;
        case 218 -> 33;
        case 219 -> 103;
        case 220 -> 246;
        case 221 -> 49;
        case 222 -> 161;
        case 223 -> 66;
        case 224 -> 205;
        case 225 -> 5;
        case 226 -> 67;
        case 227 -> 224;
        case 228 -> 123;
        case 229 -> 59;
        case 230 -> 201;
        case 231 -> 91;
        case 232 -> 23;
        case 233 -> 240;
        case 234 -> 242;
        case 235 -> 48;
        case 236 -> 239;
        case 237 -> 62;
        case 238 -> 106;
        case 239 -> 185;
        case 240 -> 24;
        case 241 -> 237;
        case 242 -> 142;
        case 243 -> 87;
        case 244 -> 150;
        case 245 -> 236;
        case 246 -> 200;
        case 247 -> 129;
        case 248 -> 223;
        case 249 -> 176;
        case 250 -> 173;
        case 251 -> 38;
        case 252 -> 60;
        case 253 -> 184;
        case 254 -> 243;
        default -> 104;
      };

      // The low byte of keyB ^ key minus the table value, wrapped into 0..255, seeds the key for
      // even positions. For example, low byte 10 and table value 20 give -10 + 256 = 246.
      int key2 = ((keyB ^ key) & 0xFF) - key1;
      if (key2 < 0) {
        key2 += 256;
      }

      // The high byte of the low 16 bits of keyB ^ key, reduced the same way, seeds the key for
      // odd positions. This overwrites key1 only after key2 has used the table value.
      key1 = (((keyB ^ key) & 0xFFFF) >>> 8) - key1;
      if (key1 < 0) {
        key1 += 256;
      }

      // Even and odd positions use separate running keys, including position 0, whose low byte
      // chose the table value before it was decrypted.
      for (int i2 = 0; i2 < chars.length; ++i2) {
        if (i2 % 2 == 0) {
          chars[i2] = (char) (chars[i2] ^ key2);
          // Each key is rotated right by 3 within 8 bits (0x01 becomes 0x20) and then XORed with
          // the char just decrypted. Every later key therefore depends on the earlier decrypted
          // chars of the same parity, so the chars must be processed in order.
          key2 = (key2 >>> 3 | key2 << 5) & 0xFF;
          key2 = (key2 ^ chars[i2]) & 0xFF;
        } else {
          chars[i2] = (char) (chars[i2] ^ key1);
          key1 = (key1 >>> 3 | key1 << 5) & 0xFF;
          key1 = (key1 ^ chars[i2]) & 0xFF;
        }

      }
      // The interned result is stored so later calls with the same index skip decryption.
      HardwareIdentifiers.stringCache[i] = new String(chars).intern();
    }

    return HardwareIdentifiers.stringCache[i];
  }
}
