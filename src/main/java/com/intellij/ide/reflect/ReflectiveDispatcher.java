/*
 * Forwards Callback operations to objects found at run time through ReflectionTable. Each
 * forwarding method looks up a field holding the receiver and a Method to call on it, keyed by a
 * fixed constant and the caller's long seed, then casts the result to the expected type. Every
 * reflective call goes through invoke, which unwraps InvocationTargetException so the callee's own
 * exception surfaces, and every throwable is rethrown unchecked by sneakyThrow. A static
 * initialized flag, set true by the static initializer, gates the type dispatch in resolveTarget
 * and the null return in getCurrentActionEvent. The same initializer fills the string table that
 * decryptString reads lazily and caches by index.
 */
package com.intellij.ide.reflect;

import com.intellij.ide.remote.SessionContext;
import com.intellij.ide.codewithme.status.Attachable;
import com.intellij.ide.codewithme.status.Callback;
import com.intellij.ide.codewithme.status.Capabilities;
import com.intellij.ide.codewithme.status.ConnectionModel;
import com.intellij.ide.codewithme.status.Item;
import com.intellij.ide.codewithme.status.LicenseController;
import com.intellij.ide.codewithme.remote.status.Lifecycle;
import com.intellij.ide.codewithme.status.ListHandler;
import com.intellij.ide.codewithme.remote.status.Monitor;
import com.intellij.ide.codewithme.remote.status.Notifier;
import com.intellij.ide.codewithme.remote.status.Observer;
import com.intellij.ide.codewithme.status.SessionCallbacks;
import com.intellij.ide.codewithme.status.SessionModel;
import com.intellij.ide.codewithme.status.SessionSettings;
import com.intellij.ide.codewithme.status.Subscription;
import com.intellij.ide.codewithme.stats.StatsEvent;
import com.intellij.ide.codewithme.stats.StatsTracker;
import com.jetbrains.codeWithMe.model.ReflectionTable;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements Callback by reflective forwarding; subclasses fix M and supply the delegate.
 */
public abstract class ReflectiveDispatcher<M extends Callback> implements Callback {
  /**
   * Set once at construction. The methods below never name it directly; they read their receivers
   * through ReflectionTable field lookups on this.
   */
  protected final M delegate;

  protected ReflectiveDispatcher(M delegate) {
    this.delegate = delegate;
  }

  /**
   * Reads a field of this chosen by ReflectionTable from a fixed constant and seed, and casts it
   * to Callback. Any failure, including a ClassCastException from the cast, is rethrown unchecked.
   */
  public Callback getLinkedField(long seed) {
    try {
      return (Callback)ReflectionTable.field(-12746381716758966L, seed).get(this);
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  protected ActionEvent getCurrentActionEvent(long seed) {
    // Takes the AWT event being dispatched now, which is null outside dispatch. A null event
    // passes the cast and comes back as null.
    var e = EventQueue.getCurrentEvent();
    // Only while initialized is true does an event that is not an ActionEvent yield null instead
    // of reaching the cast.
    if (isInitialized() && !(e instanceof ActionEvent)) return null;
    return (ActionEvent)e;
  }

  @Override
  @NotNull
  public SessionContext invokeAndCheck(long seed) {
    try {
      // Calls a looked-up method on the object held in a looked-up field of this, passing the seed
      // unchanged (seed ^ 0L equals seed).
      var context = (SessionContext)invoke(ReflectionTable.method(-2052983496325969384L, seed), ReflectionTable.field(-1951875797773859471L, seed).get(this), ReflectionTable.args(seed ^ 0L));

      // For a non-negative seed and a null result, a static method (null receiver) is called with
      // args(0); its result is discarded and context is returned as it is.
      if (seed >= 0 && context == null) invoke(ReflectionTable.method(-1977555673836565796L, seed), null, ReflectionTable.args(0));

      return context;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @NotNull
  protected StatsEvent selectTarget(long seed) {
    try {
      // Calls a looked-up method on this to get a SessionContext and uses its ordinal as an index
      // into a static int[] read from a static field. The int found there picks one of two static
      // StatsEvent fields; for example, a table value of 2 returns the second field's value. Any
      // other table value raises MatchException, an ordinal outside the array raises
      // ArrayIndexOutOfBoundsException, and a null context raises NullPointerException, all
      // rethrown through sneakyThrow.
      var result = switch (((int[])ReflectionTable.field(3646222198777149748L, seed).get(null))[((SessionContext)invoke(ReflectionTable.method(3646112986633929314L, seed), this, ReflectionTable.args(seed ^ 0x6bf45441d617L))).ordinal()]) {
        case 1 -> (StatsEvent)ReflectionTable.field(3874100700354679293L, seed).get(null);
        case 2 -> (StatsEvent)ReflectionTable.field(3761038891339737826L, seed).get(null);
        default -> throw new MatchException(null, null);
      };

      // With a positive seed and a null StatsEvent, a static method is called with args(1); the
      // null is still returned.
      if (seed > 0 && result == null) invoke(ReflectionTable.method(3645985384395447499L, seed), null, ReflectionTable.args(1));

      return result;
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  public StatsTracker fetchResult(final long seed) {
    try {
      // Calls a static looked-up method with the seed XORed with a constant and the value of a
      // field of this, and casts the result, which may be null.
      return (StatsTracker)invoke(ReflectionTable.method(7451040711737989918L, seed), null, ReflectionTable.args(seed ^ 0x492392555d43L, ReflectionTable.field(7446979759686829760L, seed).get(this)));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Nullable
  protected static StatsTracker resolveTarget(@Nullable long seed0, @Nullable Callback target) {
    try {
      // Key passed to the inner call on target in the three wrapping branches.
      var nestedSeed = seed0 ^ 0x76004a08f3e1L;

      // Equal to seed0; used as the first argument of the outer static call in the wrapping
      // branches.
      var seed = seed0 ^ 0L;

      // Read once, so every step sees the same value even if setInitialized is called meanwhile.
      var initialized = isInitialized();

      // Each type check only applies while the flag is set and the key has the expected sign.
      var matched = target instanceof Lifecycle;
      // If initialized is false, no step runs and matched stays the Lifecycle test. A Lifecycle
      // target then reaches the final wrapping call, and any other target returns null.
      if (initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4211771847323489470L, seed0).get(null);
        matched = target instanceof ConnectionModel;
      }

      // A negative seed0 skips every step needing seed0 >= 0 or > 0, leaving matched as the last
      // test computed. For example, with seed0 = -1 a ConnectionModel target skips all middle
      // steps and is returned through the wrapping call of the last initialized step, not through
      // the ConnectionModel field.
      if (seed0 >= 0 && initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4376654254447463234L, seed0).get(null);
        matched = target instanceof SessionSettings;
      }

      if (seed0 >= 0 && initialized) {
        // SessionSettings and Notifier matches read the same field constant.
        if (matched) return (StatsTracker)ReflectionTable.field(4376766642917124809L, seed0).get(null);
        matched = target instanceof Notifier;
      }

      // A seed0 of 0 runs the >= 0 steps but skips the > 0 ones. So with seed0 = 0 a Notifier
      // target skips this step and gets the field the next step returns for SessionCallbacks.
      if (seed0 > 0 && initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4376766642917124809L, seed0).get(null);
        matched = target instanceof SessionCallbacks;
      }

      if (seed0 >= 0 && initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4211693931623723008L, seed0).get(null);
        matched = target instanceof ListHandler;
      }

      if (seed0 > 0 && initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4376715107407318384L, seed0).get(null);
        matched = target instanceof Observer;
      }

      if (seed0 >= 0 && initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4211836893164857815L, seed0).get(null);
        matched = target instanceof SessionModel;
      }

      if (seed0 > 0 && initialized) {
        // SessionModel and Monitor matches read the same field constant.
        if (matched) return (StatsTracker)ReflectionTable.field(4406380680647130334L, seed0).get(null);
        matched = target instanceof Monitor;
      }

      if (seed0 >= 0 && initialized) {
        if (matched) return (StatsTracker)ReflectionTable.field(4406380680647130334L, seed0).get(null);
        matched = target instanceof Item;
      }

      if (seed0 >= 0 && initialized) {
        // An Item match is resolved in two calls. A method invoked on target with nestedSeed and a
        // static field's value yields a Callback, which is passed with seed to a static method
        // that returns the StatsTracker.
        if (matched) return (StatsTracker)invoke(ReflectionTable.method(4189512239680095837L, seed0), null, ReflectionTable.args(seed, (Callback)invoke(ReflectionTable.method(4387256415939220429L, seed0), target, ReflectionTable.args(nestedSeed, ReflectionTable.field(4324631046881879782L, seed0).get(null)))));
        matched = target instanceof Attachable;
      }

      if (initialized) {
        // Same two-call wrapping for an Attachable match, with a different static field as the
        // inner argument.
        if (matched) return (StatsTracker)invoke(ReflectionTable.method(4189512239680095837L, seed0), null, ReflectionTable.args(seed, (Callback)invoke(ReflectionTable.method(4387256415939220429L, seed0), target, ReflectionTable.args(nestedSeed, ReflectionTable.field(4449090096902531314L, seed0).get(null)))));
        // Reached only when no earlier test matched. For seed0 <= 0 target itself is returned, so
        // LicenseController is tested only for a positive seed0.
        if (seed0 <= 0) return (StatsTracker)(Object)target;
        matched = target instanceof LicenseController;
      }

      // A null target always ends in null, since instanceof is false for null.
      if (!matched) return null;

      // LicenseController match: the same two-call wrapping with a third static field.
      return (StatsTracker)invoke(ReflectionTable.method(4189512239680095837L, seed0), null, ReflectionTable.args(seed, (Callback)invoke(ReflectionTable.method(4387256415939220429L, seed0), target, ReflectionTable.args(nestedSeed, ReflectionTable.field(4328916083173814976L, seed0).get(null)))));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public void storeValue(Capabilities capabilities, Object value, long seed) {
    try {
      // Argument order mirrors the parameters, with the seed passed unchanged; the callee's result
      // is discarded.
      invoke(ReflectionTable.method(8829247888698203831L, seed), ReflectionTable.field(8967501824921591274L, seed).get(this), ReflectionTable.args(capabilities, value, seed ^ 0L));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Object invokeWithArg(long seed, final Capabilities capabilities) {
    try {
      // Forwards to a looked-up method on the object in a field of this and returns whatever it
      // returns, uncast beyond Object.
      return (Object)invoke(ReflectionTable.method(-3529735277246111700L, seed), ReflectionTable.field(-3892583967446669214L, seed).get(this), ReflectionTable.args(seed ^ 0L, capabilities));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Subscription applyWithFunction(long seed, final Capabilities capabilities, final Capabilities value, Function function) {
    try {
      // Passes both Capabilities and the Function through untouched; the result must be a
      // Subscription or the cast fails inside the try.
      return (Subscription)invoke(ReflectionTable.method(-6841738034516546521L, seed), ReflectionTable.field(-6815088343670292237L, seed).get(this), ReflectionTable.args(seed ^ 0L, capabilities, value, function));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Subscription applyWithBiFunction(final Capabilities capabilities, Capabilities first, final Capabilities second, long seed, BiFunction function) {
    try {
      // Same forwarding, with the seed in fourth place as in this method's parameters.
      return (Subscription)invoke(ReflectionTable.method(-7194140935286274995L, seed), ReflectionTable.field(-7183315288282776105L, seed).get(this), ReflectionTable.args(capabilities, first, second, seed ^ 0L, function));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Subscription applyWithConsumer(Capabilities capabilities, Consumer consumer, long seed) {
    try {
      // Each forwarding method uses its own pair of field and method constants, so receivers may
      // differ between methods.
      return (Subscription)invoke(ReflectionTable.method(-2374426429666413008L, seed), ReflectionTable.field(-2740734544819455890L, seed).get(this), ReflectionTable.args(capabilities, consumer, seed ^ 0L));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  @Override
  public Subscription applyWithConsumerSecond(Capabilities capabilities, final long seed, Capabilities value, Consumer consumer) {
    try {
      // Arguments keep this method's parameter order, with the seed second.
      return (Subscription)invoke(ReflectionTable.method(-4646116955139868232L, seed), ReflectionTable.field(-5079500363102119911L, seed).get(this), ReflectionTable.args(capabilities, seed ^ 0L, value, consumer));
    } catch (Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Calls the method and rethrows the exception raised by the called method itself.
  private static Object invoke(Method method, Object target, Object[] args) throws Throwable {
    // Other reflective failures, such as IllegalAccessException or IllegalArgumentException,
    // propagate unchanged; callers wrap them through sneakyThrow.
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  /**
   * Starts false and is set true as the first step of the static initializer; resolveTarget,
   * getCurrentActionEvent and throwIllegalState branch on it.
   */
  private static boolean initialized;

  /**
   * Public, so callers can switch the dispatch paths of resolveTarget at run time.
   */
  public static void setInitialized(boolean flag) {
    ReflectiveDispatcher.initialized = flag;
  }

  public static boolean isInitialized() {
    return initialized;
  }

  public static boolean isUninitialized() {
    return !isInitialized();
  }

  /**
   * Builds the message with String.format from table entries fetched by decryptString: the first
   * entry is the format and the second its first argument. The third argument is an entry chosen
   * by i (1 or any other value), or null while uninitialized.
   */
  private static void throwIllegalState(int i) {
    // Only the low 32 bits reach decryptString, through the int cast.
    long key = 104837714422560L;
    throw new IllegalStateException(String.format(decryptString(-1857655110 + -(char) -21423, 1857655110 + (char) -30174, (int) key), decryptString(-1857655110 + -(char) -21422, 1857655110 + (char) -22519, (int) key), isUninitialized() ? null : switch (i) {
      case 1 -> decryptString(-1857655110 + -(char) -21424, 1857655110 + (char) -18399, (int) key);
      default -> decryptString(-1857655110 + -(char) -21425, -1857655110 + -(char) -20253, (int) key);
    }));
  }

  /**
   * Filled once in the static initializer; decryptString reads entry idx and never writes it.
   */
  private static final String[] encryptedStrings;

  /**
   * Cache parallel to encryptedStrings. A null slot means not yet computed; the string is stored
   * interned on first use.
   */
  private static final String[] decryptedStrings;

  // Unpacks the string table read by decryptString.
  static {
    // Set before the tables exist, so isInitialized is already true when decryptString first runs.
    setInitialized(true);
    String[] decoded = new String[4];
    // decodeChunks returns the next free index, so the second call appends after the strings of
    // the first.
    int count = decodeChunks("", '*', 115, decoded, 0);
    decodeChunks("", '\t', 102, decoded, count);
    encryptedStrings = decoded;
    // Same length as the decoded array, so both are indexed alike.
    decryptedStrings = new String[4];
  }

  // Each chunk is preceded by its length; the first length is passed in.
  private static int decodeChunks(String blob, char firstChunkLength, int key, String[] target, int count) {
    // Walks blob as length-prefixed chunks. Each chunk's chars are XORed with key combined with a
    // repeating seven-entry mask, then stored interned at target[count].
    int chunkLength = firstChunkLength;
    int position = 0;
    while (true) {
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        // Mask repeats every seven chars; for example, index 7 uses the same mask as index 0.
        int mask = switch (index % 7) {
          case 0 -> 68;
          case 1 -> 72;
          case 2 -> 71;
          case 3 -> 14;
          case 4 -> 104;
          case 5 -> 55;
          default -> 56;
        };
        // XOR with the same value again restores the input, so the transform is its own inverse.
        chars[index] ^= key ^ mask;
      } while (++index < chars.length);
      target[count++] = new String(chars).intern();
      position += chunkLength;
      // Stops once position reaches the end; otherwise the char at position gives the next chunk's
      // length and is consumed.
      if (position >= blob.length()) {
        return count;
      }
      chunkLength = blob.charAt(position++);
    }
  }

  /**
   * Chooses entry idx from x and key, returning the cached string if present. Otherwise it derives
   * an 8-bit mask from the entry's first char, splits y ^ key into low and high bytes each reduced
   * by that mask modulo 256, and XORs even-index chars with the rolling low byte and odd-index
   * chars with the rolling high byte.
   */
  private static String decryptString(int x, int y, int key) {
    // Only the low 16 bits select the entry, so idx must fall inside the four-slot tables.
    int idx = (x ^ key ^ 0xFFFFE949) & 0xFFFF;
    if (decryptedStrings[idx] != null) {
      return decryptedStrings[idx];
    }

    // Only the low byte of the first char picks the mask; every value from 0 to 254 has its own
    // case, and 255 falls to default.
    int mask = switch (encryptedStrings[idx].toCharArray()[0] & 0xFF) {
      case 0 -> 123;
      case 1 -> 97;
      case 2 -> 178;
      case 3 -> 10;
      case 4 -> 190;
      case 5 -> 174;
      case 6 -> 200;
      case 7 -> 86;
      case 8 -> 218;
      case 9 -> 67;
      case 10 -> 166;
      case 11 -> 61;
      case 12 -> 85;
      case 13 -> 211;
      case 14 -> 201;
      case 15 -> 173;
      case 16 -> 81;
      case 17 -> 23;
      case 18 -> 94;
      case 19 -> 152;
      case 20 -> 251;
      case 21 -> 138;
      case 22 -> 100;
      case 23 -> 171;
      case 24 -> 49;
      case 25 -> 82;
      case 26 -> 163;
      case 27 -> 116;
      case 28 -> 55;
      case 29 -> 240;
      case 30 -> 155;
      case 31 -> 9;
      case 32 -> 164;
      case 33 -> 65;
      case 34 -> 188;
      case 35 -> 157;
      case 36 -> 21;
      case 37 -> 227;
      case 38 -> 68;
      case 39 -> 161;
      case 40 -> 192;
      case 41 -> 107;
      case 42 -> 133;
      case 43 -> 74;
      case 44 -> 18;
      case 45 -> 62;
      case 46 -> 204;
      case 47 -> 35;
      case 48 -> 147;
      case 49 -> 79;
      case 50 -> 70;
      case 51 -> 194;
      case 52 -> 187;
      case 53 -> 179;
      case 54 -> 210;
      case 55 -> 241;
      case 56 -> 150;
      case 57 -> 180;
      case 58 -> 60;
      case 59 -> 24;
      case 60 -> 31;
      case 61 -> 203;
      case 62 -> 245;
      case 63 -> 19;
      case 64 -> 8;
      case 65 -> 56;
      case 66 -> 135;
      case 67 -> 213;
      case 68 -> 223;
      case 69 -> 32;
      case 70 -> 137;
      case 71 -> 225;
      case 72 -> 183;
      case 73 -> 169;
      case 74 -> 117;
      case 75 -> 115;
      case 76 -> 153;
      case 77 -> 45;
      case 78 -> 63;
      case 79 -> 27;
      case 80 -> 154;
      case 81 -> 53;
      case 82 -> 212;
      case 83 -> 158;
      case 84 -> 131;
      case 85 -> 118;
      case 86 -> 52;
      case 87 -> 89;
      case 88 -> 41;
      case 89 -> 50;
      case 90 -> 176;
      case 91 -> 95;
      case 92 -> 93;
      case 93 -> 196;
      case 94 -> 144;
      case 95 -> 15;
      case 96 -> 44;
      case 97 -> 2;
      case 98 -> 80;
      case 99 -> 34;
      case 100 -> 244;
      case 101 -> 254;
      case 102 -> 198;
      case 103 -> 148;
      case 104 -> 38;
      case 105 -> 96;
      case 106 -> 43;
      case 107 -> 193;
      case 108 -> 88;
      case 109 -> 11;
      case 110 -> 22;
      case 111 -> 71;
      case 112 -> 124;
      case 113 -> 7;
      case 114 -> 222;
      case 115 -> 189;
      case 116 -> 66;
      case 117 -> 140;
      case 118 -> 113;
      case 119 -> 72;
      case 120 -> 51;
      case 121 -> 25;
      case 122 -> 249;
      case 123 -> 214;
      case 124 -> 224;
      case 125 -> 120;
      case 126 -> 129;
      case 127 -> 36;
      case 128 -> 122;
      case 129 -> 84;
      case 130 -> 141;
      case 131 -> 228;
      case 132 -> 5;
      case 133 -> 202;
      case 134 -> 181;
      case 135 -> 185;
      case 136 -> 199;
      case 137 -> 236;
      case 138 -> 253;
      case 139 -> 29;
      case 140 -> 165;
      case 141 -> 255;
      case 142 -> 20;
      case 143 -> 170;
      case 144 -> 239;
      case 145 -> 99;
      case 146 -> 234;
      case 147 -> 83;
      case 148 -> 142;
      case 149 -> 172;
      case 150 -> 128;
      case 151 -> 13;
      case 152 -> 246;
      case 153 -> 145;
      case 154 -> 248;
      case 155 -> 149;
      case 156 -> 77;
      case 157 -> 238;
      case 158 -> 59;
      case 159 -> 111;
      case 160 -> 159;
      case 161 -> 16;
      case 162 -> 39;
      case 163 -> 57;
      case 164 -> 103;
      case 165 -> 221;
      case 166 -> 47;
      case 167 -> 191;
      case 168 -> 215;
      case 169 -> 26;
      case 170 -> 235;
      case 171 -> 136;
      case 172 -> 126;
      case 173 -> 250;
      case 174 -> 229;
      case 175 -> 125;
      case 176 -> 209;
      case 177 -> 101;
      case 178 -> 175;
      case 179 -> 12;
      case 180 -> 73;
      case 181 -> 1;
      case 182 -> 217;
      case 183 -> 205;
      case 184 -> 168;
      case 185 -> 232;
      case 186 -> 54;
      case 187 -> 231;
      case 188 -> 160;
      case 189 -> 75;
      case 190 -> 87;
      case 191 -> 177;
      case 192 -> 98;
      case 193 -> 219;
      case 194 -> 106;
      case 195 -> 42;
      case 196 -> 92;
      case 197 -> 151;
      case 198 -> 130;
      case 199 -> 186;
      case 200 -> 17;
      case 201 -> 139;
      case 202 -> 134;
      case 203 -> 48;
      case 204 -> 33;
      case 205 -> 110;
      case 206 -> 143;
      case 207 -> 127;
      case 208 -> 252;
      case 209 -> 6;
      case 210 -> 243;
      case 211 -> 233;
      case 212 -> 220;
      case 213 -> 3;
      case 214 -> 121;
      case 215 -> 102;
      case 216 -> 28;
      case 217 -> 46;
      case 218 -> 108;
      case 219 -> 0;
      case 220 -> 184;
      case 221 -> 237;
      case 222 -> 119;
      case 223 -> 90;
      case 224 -> 230;
      case 225 -> 226;
      case 226 -> 146;
      case 227 -> 105;
      case 228 -> 195;
      case 229 -> 197;
      case 230 -> 182;
      case 231 -> 69;
      case 232 -> 247;
      case 233 -> 216;
      case 234 -> 162;
      case 235 -> 4;
      case 236 -> 114;
      case 237 -> 91;
      case 238 -> 30;
      case 239 -> 37;
      case 240 -> 78;
      case 241 -> 40;
      case 242 -> 206;
      case 243 -> 132;
      case 244 -> 242;
      case 245 -> 64;
      case 246 -> 14;
      case 247 -> 58;
      case 248 -> 112;
      case 249 -> 207;
      case 250 -> 76;
      case 251 -> 109;
      case 252 -> 167;
      case 253 -> 156;
      case 254 -> 208;
      default -> 104;
    };

    int mixed = y ^ key;
    // Subtraction wraps into 0..255; for example, a low byte of 5 and a mask of 10 give -5, then
    // 251.
    int low = (mixed & 0xFF) - mask;
    if (low < 0) {
      low += 0x100;
    }

    // Bits 8 to 15 of mixed, reduced the same way.
    int high = ((mixed & 0xFFFF) >>> 8) - mask;
    if (high < 0) {
      high += 0x100;
    }

    char[] chars = encryptedStrings[idx].toCharArray();
    for (int i = 0; i < chars.length; i++) {
      if (i % 2 == 0) {
        chars[i] ^= low;
        // Rotates right by three within eight bits once masked (1 becomes 32) and feeds back the
        // char just produced, so each output depends on every earlier char of the same parity.
        low = (low >>> 3 | low << 5);
        low = (low ^ chars[i]) & 0xFF;
      } else {
        chars[i] ^= high;
        high = (high >>> 3 | high << 5);
        high = (high ^ chars[i]) & 0xFF;
      }
    }

    // Stored interned, so later calls with the same idx skip the work.
    decryptedStrings[idx] = new String(chars).intern();

    return decryptedStrings[idx];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T lets a checked throwable leave without a throws clause; the
    // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler sees
    // the branch end.
    throw (T) thrown;
  }
}
