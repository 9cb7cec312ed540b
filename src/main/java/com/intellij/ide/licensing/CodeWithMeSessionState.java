/*
 * Extends the remote session bridge with a session state object. Its constructor checks two
 * arguments, decides whether to pass the fallback server on, and stores two flags from reflective
 * static calls. Most methods, fields and arguments here are reached through ReflectiveAccess
 * lookups, each keyed by a long constant plus the key the caller passes, so the behavior depends
 * on that key. onStartupComplete can take over the startup notification: for a non-read-write
 * start with one of two flag fields set, it asks a resolver for a check result. If that result is
 * false, it hands runOnEdt to a reflectively chosen Application method instead of calling the
 * superclass. Error text and two string arguments come from decode, which unpacks a seven-entry
 * table on first use and caches each entry.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.ClientRef;
import com.intellij.ide.licensing.Descriptor;
import com.intellij.ide.licensing.Marker;
import com.intellij.ide.licensing.ServerRef;
import com.intellij.ide.remote.DetailedText;
import com.intellij.ide.licensing.model.ProjectInfo;
import com.intellij.licensing.client.Callback;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.util.NlsContexts;
import com.jetbrains.codeWithMe.model.ReflectiveAccess;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.jetbrains.annotations.NotNull;

/**
 * Each instance is fully configured by its constructor; the two boolean fields below never change
 * after it returns.
 */
final class CodeWithMeSessionState extends RemoteSessionBridge {
  /**
   * Set once in the constructor by unboxing a reflective static call on fallbackServer.
   */
  private final boolean readOnly;
  /**
   * Set the same way as readOnly, but with a different derived key and method lookup.
   */
  private final boolean guest;
  /**
   * Held here as well as passed to the superclass constructor, and visible within the package.
   */
  final LicenseSession session;

  /**
   * projectName and clientName are checked inside the super call's argument list, because Java
   * allows no statements before super. A null one throws IllegalArgumentException, with position 0
   * or 1 choosing the message. The superclass also gets key XORed with a constant, plus
   * licenseServer as given.
   */
  CodeWithMeSessionState(long key, LicenseSession session,
                         @NotNull String projectHash,
                         @NotNull ClientRef clientRef,
                         @NotNull ProjectInfo projectName,
                         @NlsContexts.DetailedDescription DetailedText clientName,
                         @NlsContexts.DetailedDescription ServerRef licenseServer,
                         String fallbackServer) {
    // The last super argument is null whenever isEnabledByProperty returns true for
    // fallbackServer; otherwise it is fallbackServer itself. For example, if the first check
    // inside isEnabledByProperty reports true, the superclass never sees the fallback server.
    super(session, projectHash, clientRef, checkNonNull(projectName, 0), checkNonNull(clientName, 1), key ^ 0x3dce57eefeccL, licenseServer, isEnabledByProperty(key ^ 0x58209d37b8bfL, fallbackServer) ? null : fallbackServer);
    this.session = session;
    // The target is null, so the looked-up method is used as a static method. Casting its result
    // to Boolean and unboxing it means a null result would throw NullPointerException during
    // construction.
    readOnly = (Boolean) invoke(null, ReflectiveAccess.stringKeyArgs(fallbackServer, key ^ 0x43f64b3da50eL), ReflectiveAccess.method(-400811371638802916L, key));
    guest = (Boolean) invoke(null, ReflectiveAccess.stringKeyArgs(fallbackServer, key ^ 0x55d8f33f4d93L), ReflectiveAccess.method(-400695447189458916L, key));
  }

  // Reports a null argument by its position before the value is passed on.
  private static <T> T checkNonNull(T param, int side) {
    if (param == null) {
      // throwFormattedError always throws, so the return below is reached only for a non-null
      // value.
      throwFormattedError(side);
    }
    return param;
  }

  @Override
  public void onStartupComplete(boolean readWrite, long key) {
    // All four derived keys are computed up front from the one key argument, and each later lookup
    // uses its own key.
    long descriptorKey = key ^ 0x322ff7485363L;
    long infoKey = key ^ 0x1f7e4f2c43c9L;
    long resolveKey = key ^ 0x544d85f7a9cfL;
    long checkKey = key ^ 0x5c3adcb99468L;
    // If FlowGuard.markers() returns null, the method returns at once, and even
    // super.onStartupComplete is not called.
    Marker[] markers = FlowGuard.markers();
    if (markers == null) {
      return;
    }

    // Takeover is considered only when readWrite is false and at least one of two boolean fields
    // of this object is true. With short-circuiting, the second field is read only when the first
    // is false.
    if (!readWrite && (readBoolean(ReflectiveAccess.field(-6608614319263872231L, key), this)
            || readBoolean(ReflectiveAccess.field(-6608584190591984660L, key), this))) {
      // Walks from a field of this object to a nested object, which then supplies the Descriptor
      // through a call keyed by descriptorKey.
      Object owner = readField(ReflectiveAccess.field(-6608470865041012545L, key), this);
      Object descriptorSource = readField(ReflectiveAccess.field(-6397221647326738634L, key), owner);
      Descriptor info = (Descriptor) invoke(descriptorSource, ReflectiveAccess.keyArgs(descriptorKey), ReflectiveAccess.method(-6407702557287562131L, key));
      Callback callback = null;
      // A null Descriptor leaves callback null, and that sends the code to the static resolver
      // branch below.
      if (info != null) {
        callback = (Callback) invoke(info, ReflectiveAccess.emptyArgs(), ReflectiveAccess.method(-6395910325443679056L, key));
      }
      Resolver resolver;
      if (callback != null) {
        // The same field is read twice more instead of reusing owner from above, so each read sees
        // the field's value at that moment.
        Object resolverOwner = readField(ReflectiveAccess.field(-6608470865041012545L, key), this);
        Object infoOwner = readField(ReflectiveAccess.field(-6608470865041012545L, key), this);
        Object infoSource = readField(ReflectiveAccess.field(-6397221647326738634L, key), infoOwner);
        Object sessionInfo = invoke(infoSource, ReflectiveAccess.keyArgs(infoKey), ReflectiveAccess.method(-6407312051156380031L, key));
        // The resolver comes from the session info, resolveKey and the Descriptor, packed together
        // by resolveArgs.
        resolver = (Resolver) invoke(resolverOwner, ReflectiveAccess.resolveArgs(sessionInfo, resolveKey, info), ReflectiveAccess.method(-6395671986564912334L, key));
      } else {
        // With no callback, the resolver is read from a static field, since the target is null.
        resolver = (Resolver) readField(ReflectiveAccess.field(-6395375327634765866L, key), null);
      }
      // The check result picks the path: true falls through to the superclass handler, and false
      // passes runOnEdt to the Application and returns without calling super.
      boolean detachReason = (Boolean) invoke(resolver, ReflectiveAccess.keyArgs(checkKey), ReflectiveAccess.method(-6396443671120581042L, key));
      if (!detachReason) {
        Application application = ApplicationManager.getApplication();
        // The method reference is cast to Runnable so runnableArgs can wrap it as the only element
        // of the argument array.
        invoke(application, ReflectiveAccess.runnableArgs((Runnable) this::runOnEdt), ReflectiveAccess.method(-6389014368511601251L, key));
        return;
      }
    }
    // Reached for a read-write start, when neither flag field is set, or when the resolver check
    // returned true.
    super.onStartupComplete(readWrite, key);
  }

  /**
   * Returns the first reflective check when it is true or when markers is null, and only otherwise
   * returns a second check. For example, first false with markers present gives the second check's
   * result.
   */
  private static boolean isEnabledByProperty(long key, String remote) {
    Marker[] markers = FlowGuard.markers();
    // Each of the two checks passes remote with key XORed by a different constant, so both use
    // separate derived keys.
    boolean enabled = (Boolean) invoke(null, ReflectiveAccess.stringKeyArgs(remote, key ^ 0x1bd6d60a1db1L), ReflectiveAccess.method(4814154551076556451L, key));
    if (markers == null || enabled) {
      return enabled;
    }
    return (Boolean) invoke(null, ReflectiveAccess.stringKeyArgs(remote, key ^ 0xdf86e08f52cL), ReflectiveAccess.method(4814112420590012579L, key));
  }

  /**
   * Passes a string from decode and featureName as a pair to a static method. The int cast gives
   * decode the low 32 bits of remote as its salt, while the method lookup uses the full long.
   */
  private static boolean checkFeature(String featureName, long remote) {
    return (Boolean) invoke(null, ReflectiveAccess.stringPairArgs(decode(-2006026350 + -(char) -3269, 2006026350 + (char) -23231, (int) remote), featureName),
            ReflectiveAccess.method(6643868028639828408L, remote));
  }

  /**
   * Built like checkFeature but with a different decode entry and method lookup, with accessName
   * as the second string of the pair.
   */
  private static boolean checkAccess(String accessName, long remote) {
    return (Boolean) invoke(null, ReflectiveAccess.stringPairArgs(decode(812634000 - 25285, -812634000 - -32471, (int) remote), accessName),
            ReflectiveAccess.method(-5427166391702376155L, remote));
  }

  /**
   * A Runnable takes no arguments, so this method uses a fixed key, and every derived key below
   * comes from it.
   */
  private void runOnEdt() {
    long key = 123470320405338L;
    long infoKey = key ^ 0x264af0744d6dL;
    long optionsKey = key ^ 0x2d34c299517bL;
    long applyKey = key ^ 0x24169c24ff7bL;
    // The same field of this object is read twice: once as the source of info, and once as the
    // owner of the resolver field.
    Object metaSession = readField(ReflectiveAccess.field(-8529056831627238060L, key), this);
    Object info = invoke(metaSession, ReflectiveAccess.keyArgs(infoKey), ReflectiveAccess.method(-8452405907253979686L, key));
    Object resolverOwner = readField(ReflectiveAccess.field(-8529056831627238060L, key), this);
    Object resolver = readField(ReflectiveAccess.field(-8443182721140938019L, key), resolverOwner);
    // The options handler is fetched from the resolver with optionsKey before the final call is
    // built.
    Object optionsHandler = invoke(resolver, ReflectiveAccess.keyArgs(optionsKey), ReflectiveAccess.method(-8444807768967257623L, key));
    // The final argument list joins the options handler, applyKey, a literal false and a boolean
    // field of this object read at this moment.
    Object[] arguments = ReflectiveAccess.flagArgs(optionsHandler, applyKey, false,
            readBoolean(ReflectiveAccess.field(-8529011255903799801L, key), this));
    // Called on info, and any result is discarded; exceptions from the target pass up through
    // invoke.
    invoke(info, arguments, ReflectiveAccess.method(-8440548934197194679L, key));
  }

  /**
   * Builds a message from decoded format text and three parameters, then always throws
   * IllegalArgumentException, so it never returns normally.
   */
  private static void throwFormattedError(int side) {
    long key2 = 130616938869655L;
    // markers decides only whether the first parameter is filled; the message and the other two
    // parameters are decoded either way.
    Marker[] markers = FlowGuard.markers();
    String message = decode(1606524990 + 18951, 1606524990 + 6927, (int) key2);
    Object[] parameters = new Object[3];
    // When markers is null, parameters[0] is still null when the array reaches String.format.
    if (markers != null) {
      // side 1, used for clientName, picks one string. Every other value, including 0 for
      // projectName, takes the default entry.
      switch (side) {
        case 1:
          parameters[0] = decode(1606524990 + 18949, -1606524990 - 91, (int) key2);
          break;
        default:
          parameters[0] = decode(1606524990 + 18950, 1606524990 + 23574, (int) key2);
      }
    }

    parameters[1] = decode(1606524990 + 18948, -1606524990 - -1209, (int) key2);
    parameters[2] = decode(1606524990 + 18947, -1606524990 - 3960, (int) key2);
    // String.format fills the decoded format text with the three parameters in order.
    String errorMessage = String.format(message, parameters);
    throw new IllegalArgumentException(errorMessage);
  }

  // Calls a reflectively resolved method and rethrows what the target threw.
  private static Object invoke(Object target, Object[] arguments, Method method) {
    // Unwrapping InvocationTargetException means callers see the target's own exception, not the
    // reflection wrapper. IllegalAccessException is rethrown unchanged, and neither needs a throws
    // clause.
    try {
      return method.invoke(target, arguments);
    } catch (InvocationTargetException e) {
      // sneakyThrow never returns; the throw keyword here only gives the catch block a terminating
      // statement, as Java requires.
      throw sneakyThrow(e.getTargetException());
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * A null target reads a static field, as the static resolver branch in onStartupComplete does.
   */
  private static Object readField(Field field, Object target) {
    try {
      return field.get(target);
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  /**
   * Field.getBoolean returns a primitive directly; a field that cannot be read as boolean raises
   * IllegalArgumentException from the reflection API.
   */
  private static boolean readBoolean(Field field, Object target) {
    try {
      return field.getBoolean(target);
    } catch (IllegalAccessException e) {
      throw sneakyThrow(e);
    }
  }

  // Rethrows a checked exception without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // Generic type erasure makes the cast to T unchecked at run time, so any Throwable passes out
    // unchanged. The declared RuntimeException return type lets callers write throw
    // sneakyThrow(...).
    throw (T) thrown;
  }

  /**
   * Turns indexKey and salt into a table slot, decodes that entry on first use, and returns the
   * cached string after that. cipherKey only matters on the first call for a slot.
   */
  private static String decode(int indexKey, int cipherKey, int salt) {
    // Only the low 16 bits of slot are used as an index, and they must fall in 0 to 6, the size of
    // both arrays.
    int slot = indexKey ^ salt ^ 0xffffd9d0;
    // A later call that maps to the same slot returns the cached string and skips all decoding.
    if (cache[slot & 0xffff] == null) {
      final char[] buf = strings[slot & 0xffff].toCharArray();
      // The salt is XORed into the cipher key too, so the same salt affects both the slot and the
      // decoding.
      int key2 = cipherKey ^ salt;
      int s = 0;
      // The low byte of the first encoded character picks the shift value s from a fixed 256-way
      // table; byte 255 takes the default.
      switch (buf[0] & 0xff) {
        case 0:
          s = 153;
          break;
        case 1:
          s = 169;
          break;
        case 2:
          s = 192;
          break;
        case 3:
          s = 108;
          break;
        case 4:
          s = 98;
          break;
        case 5:
          s = 101;
          break;
        case 6:
          s = 39;
          break;
        case 7:
          s = 196;
          break;
        case 8:
          s = 15;
          break;
        case 9:
          s = 27;
          break;
        case 10:
          s = 121;
          break;
        case 11:
          s = 151;
          break;
        case 12:
          s = 25;
          break;
        case 13:
          s = 81;
          break;
        case 14:
          s = 128;
          break;
        case 15:
          s = 194;
          break;
        case 16:
          s = 89;
          break;
        case 17:
          s = 142;
          break;
        case 18:
          s = 149;
          break;
        case 19:
          s = 227;
          break;
        case 20:
          s = 146;
          break;
        case 21:
          s = 219;
          break;
        case 22:
          s = 180;
          break;
        case 23:
          s = 23;
          break;
        case 24:
          s = 183;
          break;
        case 25:
          s = 34;
          break;
        case 26:
          s = 188;
          break;
        case 27:
          s = 135;
          break;
        case 28:
          s = 236;
          break;
        case 29:
          s = 162;
          break;
        case 30:
          s = 226;
          break;
        case 31:
          s = 67;
          break;
        case 32:
          s = 44;
          break;
        case 33:
          s = 143;
          break;
        case 34:
          s = 229;
          break;
        case 35:
          s = 148;
          break;
        case 36:
          s = 99;
          break;
        case 37:
          s = 209;
          break;
        case 38:
          s = 102;
          break;
        case 39:
          s = 42;
          break;
        case 40:
          s = 248;
          break;
        case 41:
          s = 254;
          break;
        case 42:
          s = 74;
          break;
        case 43:
          s = 68;
          break;
        case 44:
          s = 215;
          break;
        case 45:
          s = 46;
          break;
        case 46:
          s = 0;
          break;
        case 47:
          s = 163;
          break;
        case 48:
          s = 29;
          break;
        case 49:
          s = 249;
          break;
        case 50:
          s = 24;
          break;
        case 51:
          s = 41;
          break;
        case 52:
          s = 230;
          break;
        case 53:
          s = 110;
          break;
        case 54:
          s = 177;
          break;
        case 55:
          s = 33;
          break;
        case 56:
          s = 16;
          break;
        case 57:
          s = 155;
          break;
        case 58:
          s = 193;
          break;
        case 59:
          s = 159;
          break;
        case 60:
          s = 93;
          break;
        case 61:
          s = 184;
          break;
        case 62:
          s = 198;
          break;
        case 63:
          s = 103;
          break;
        case 64:
          s = 202;
          break;
        case 65:
          s = 87;
          break;
        case 66:
          s = 140;
          break;
        case 67:
          s = 167;
          break;
        case 68:
          s = 160;
          break;
        case 69:
          s = 57;
          break;
        case 70:
          s = 154;
          break;
        case 71:
          s = 123;
          break;
        case 72:
          s = 216;
          break;
        case 73:
          s = 228;
          break;
        case 74:
          s = 223;
          break;
        case 75:
          s = 43;
          break;
        case 76:
          s = 186;
          break;
        case 77:
          s = 235;
          break;
        case 78:
          s = 237;
          break;
        case 79:
          s = 244;
          break;
        case 80:
          s = 109;
          break;
        case 81:
          s = 91;
          break;
        case 82:
          s = 129;
          break;
        case 83:
          s = 242;
          break;
        case 84:
          s = 50;
          break;
        case 85:
          s = 207;
          break;
        case 86:
          s = 22;
          break;
        case 87:
          s = 197;
          break;
        case 88:
          s = 111;
          break;
        case 89:
          s = 94;
          break;
        case 90:
          s = 205;
          break;
        case 91:
          s = 185;
          break;
        case 92:
          s = 208;
          break;
        case 93:
          s = 116;
          break;
        case 94:
          s = 11;
          break;
        case 95:
          s = 88;
          break;
        case 96:
          s = 21;
          break;
        case 97:
          s = 253;
          break;
        case 98:
          s = 127;
          break;
        case 99:
          s = 190;
          break;
        case 100:
          s = 120;
          break;
        case 101:
          s = 35;
          break;
        case 102:
          s = 100;
          break;
        case 103:
          s = 77;
          break;
        case 104:
          s = 225;
          break;
        case 105:
          s = 243;
          break;
        case 106:
          s = 165;
          break;
        case 107:
          s = 217;
          break;
        case 108:
          s = 241;
          break;
        case 109:
          s = 60;
          break;
        case 110:
          s = 233;
          break;
        case 111:
          s = 144;
          break;
        case 112:
          s = 5;
          break;
        case 113:
          s = 7;
          break;
        case 114:
          s = 75;
          break;
        case 115:
          s = 112;
          break;
        case 116:
          s = 168;
          break;
        case 117:
          s = 107;
          break;
        case 118:
          s = 166;
          break;
        case 119:
          s = 136;
          break;
        case 120:
          s = 206;
          break;
        case 121:
          s = 255;
          break;
        case 122:
          s = 171;
          break;
        case 123:
          s = 247;
          break;
        case 124:
          s = 181;
          break;
        case 125:
          s = 152;
          break;
        case 126:
          s = 18;
          break;
        case 127:
          s = 45;
          break;
        case 128:
          s = 9;
          break;
        case 129:
          s = 195;
          break;
        case 130:
          s = 92;
          break;
        case 131:
          s = 222;
          break;
        case 132:
          s = 137;
          break;
        case 133:
          s = 147;
          break;
        case 134:
          s = 95;
          break;
        case 135:
          s = 172;
          break;
        case 136:
          s = 58;
          break;
        case 137:
          s = 105;
          break;
        case 138:
          s = 175;
          break;
        case 139:
          s = 6;
          break;
        case 140:
          s = 221;
          break;
        case 141:
          s = 64;
          break;
        case 142:
          s = 47;
          break;
        case 143:
          s = 125;
          break;
        case 144:
          s = 55;
          break;
        case 145:
          s = 224;
          break;
        case 146:
          s = 12;
          break;
        case 147:
          s = 48;
          break;
        case 148:
          s = 179;
          break;
        case 149:
          s = 130;
          break;
        case 150:
          s = 17;
          break;
        case 151:
          s = 114;
          break;
        case 152:
          s = 173;
          break;
        case 153:
          s = 69;
          break;
        case 154:
          s = 214;
          break;
        case 155:
          s = 139;
          break;
        case 156:
          s = 238;
          break;
        case 157:
          s = 164;
          break;
        case 158:
          s = 49;
          break;
        case 159:
          s = 199;
          break;
        case 160:
          s = 134;
          break;
        case 161:
          s = 119;
          break;
        case 162:
          s = 252;
          break;
        case 163:
          s = 210;
          break;
        case 164:
          s = 104;
          break;
        case 165:
          s = 53;
          break;
        case 166:
          s = 200;
          break;
        case 167:
          s = 124;
          break;
        case 168:
          s = 117;
          break;
        case 169:
          s = 182;
          break;
        case 170:
          s = 3;
          break;
        case 171:
          s = 122;
          break;
        case 172:
          s = 20;
          break;
        case 173:
          s = 31;
          break;
        case 174:
          s = 83;
          break;
        case 175:
          s = 66;
          break;
        case 176:
          s = 97;
          break;
        case 177:
          s = 32;
          break;
        case 178:
          s = 56;
          break;
        case 179:
          s = 51;
          break;
        case 180:
          s = 132;
          break;
        case 181:
          s = 231;
          break;
        case 182:
          s = 251;
          break;
        case 183:
          s = 73;
          break;
        case 184:
          s = 176;
          break;
        case 185:
          s = 187;
          break;
        case 186:
          s = 1;
          break;
        case 187:
          s = 76;
          break;
        case 188:
          s = 37;
          break;
        case 189:
          s = 213;
          break;
        case 190:
          s = 8;
          break;
        case 191:
          s = 38;
          break;
        case 192:
          s = 212;
          break;
        case 193:
          s = 234;
          break;
        case 194:
          s = 85;
          break;
        case 195:
          s = 118;
          break;
        case 196:
          s = 203;
          break;
        case 197:
          s = 78;
          break;
        case 198:
          s = 14;
          break;
        case 199:
          s = 145;
          break;
        case 200:
          s = 131;
          break;
        case 201:
          s = 19;
          break;
        case 202:
          s = 204;
          break;
        case 203:
          s = 28;
          break;
        case 204:
          s = 161;
          break;
        case 205:
          s = 250;
          break;
        case 206:
          s = 65;
          break;
        case 207:
          s = 245;
          break;
        case 208:
          s = 150;
          break;
        case 209:
          s = 157;
          break;
        case 210:
          s = 239;
          break;
        case 211:
          s = 138;
          break;
        case 212:
          s = 133;
          break;
        case 213:
          s = 10;
          break;
        case 214:
          s = 82;
          break;
        case 215:
          s = 211;
          break;
        case 216:
          s = 141;
          break;
        case 217:
          s = 189;
          break;
        case 218:
          s = 90;
          break;
        case 219:
          s = 201;
          break;
        case 220:
          s = 26;
          break;
        case 221:
          s = 54;
          break;
        case 222:
          s = 96;
          break;
        case 223:
          s = 36;
          break;
        case 224:
          s = 170;
          break;
        case 225:
          s = 63;
          break;
        case 226:
          s = 106;
          break;
        case 227:
          s = 115;
          break;
        case 228:
          s = 240;
          break;
        case 229:
          s = 59;
          break;
        case 230:
          s = 71;
          break;
        case 231:
          s = 79;
          break;
        case 232:
          s = 191;
          break;
        case 233:
          s = 61;
          break;
        case 234:
          s = 30;
          break;
        case 235:
          s = 2;
          break;
        case 236:
          s = 52;
          break;
        case 237:
          s = 174;
          break;
        case 238:
          s = 232;
          break;
        case 239:
          s = 62;
          break;
        case 240:
          s = 72;
          break;
        case 241:
          s = 218;
          break;
        case 242:
          s = 13;
          break;
        case 243:
          s = 113;
          break;
        case 244:
          s = 86;
          break;
        case 245:
          s = 84;
          break;
        case 246:
          s = 126;
          break;
        case 247:
          s = 4;
          break;
        case 248:
          s = 40;
          break;
        case 249:
          s = 80;
          break;
        case 250:
          s = 158;
          break;
        case 251:
          s = 220;
          break;
        case 252:
          s = 178;
          break;
        case 253:
          s = 246;
          break;
        case 254:
          s = 70;
          break;
        default:
          s = 156;
      }

      // Two byte keys come from the low and second bytes of key2 minus s, wrapped into 0 to 255.
      // For example, a byte of 10 with s of 25 gives -15, which becomes 241.
      int k0 = (key2 & 0xFF) - s;
      if (k0 < 0) {
        k0 += 256;
      }

      int k1 = (key2 >> 8 & 0xFF) - s;
      if (k1 < 0) {
        k1 += 256;
      }

      // Even and odd positions use separate running keys. After each character, its key is rotated
      // right by 3 within 8 bits and XORed with the decoded character. For example, a key of 1
      // rotates to 32 before the XOR.
      for (int j = 0; j < buf.length; j++) {
        if (j % 2 == 0) {
          buf[j] = (char)(buf[j] ^ k0);
          k0 = ((k0 >>> 3 | k0 << 5) ^ buf[j]) & 0xFF;
        } else {
          buf[j] = (char)(buf[j] ^ k1);
          k1 = ((k1 >>> 3 | k1 << 5) ^ buf[j]) & 0xFF;
        }
      }

      // The decoded string is interned before caching, so equal results share one instance.
      cache[slot & 0xffff] = new String(buf).intern();
    }
    return cache[slot & 0xffff];
  }
  /**
   * Holds the encoded entries filled by the static block and read only by decode.
   */
  private static final String[] strings;
  /**
   * Holds decoded results, with the same seven slots as strings; an empty slot means not decoded
   * yet.
   */
  private static final String[] cache;
  static {
    // Fills the seven-entry table from chunks whose lengths come before them, in two passes, each
    // with its own key and first length.
    String[] table = new String[7];
    int counter = 0;
    String inputDecoded = "";
    int inputDecodedLength = "".length();
    // i holds the current chunk length; each later length is read from the character just after
    // the chunk before it.
    int i = ')';
    // Starting at -1 makes the first increment point at index 0. After each chunk, the increment
    // at the top of the loop steps past the length character.
    int modifierInt = -1;
    int key = 107;
    boolean lastPart = false;
    while (true) {
      modifierInt++;
      char[] charArray = inputDecoded.substring(modifierInt, modifierInt + i).toCharArray();
      int j = 0;
      // the first character is decoded before the length is checked
      do {
        char character = charArray[j];
        // Each character is XORed with key combined with one of seven constants, chosen by its
        // position mod 7.
        int k = j % 7;
        switch (k) {
          case 0:
            character = (char)(character ^ (key ^ 39));
            break;
          case 1:
            character = (char)(character ^ (key ^ 25));
            break;
          case 2:
            character = (char)(character ^ (key ^ 92));
            break;
          case 3:
            character = (char)(character ^ (key ^ 81));
            break;
          case 4:
            character = (char)(character ^ (key ^ 67));
            break;
          case 5:
            character = (char)(character ^ (key ^ 38));
            break;
          default:
            character = (char)(character ^ (key ^ 16));
            break;
        }
        charArray[j] = character;
        j++;
      } while (j < charArray.length);
      // counter moves forward once per chunk, so the two passes together must yield at most seven
      // entries.
      table[counter++] = new String(charArray).intern();
      modifierInt += i;
      if (modifierInt < inputDecodedLength) {
        i = inputDecoded.charAt(modifierInt);
        continue;
      }
      // When the first pass runs out of input, the state below is reset with a new key and first
      // length. lastPart then ends the loop once the second pass runs out.
      if (lastPart) {
        break;
      }
      inputDecoded = "";
      inputDecodedLength = "".length();
      i = '\u0017';
      modifierInt = -1;
      key = 83;
      lastPart = true;
    }
    strings = table;
    // cache starts empty and is filled one slot at a time by decode.
    cache = new String[7];
  }

}
