/*
 * Reacts to plugins being loaded or unloaded at runtime by passing the plugin's id through a chain
 * of calls that can end in a delayed, guarded processing step on the owning license task. Each
 * call after the entry points is made by reflection: a method or field is looked up from a pair of
 * long keys and invoked, any InvocationTargetException is unwrapped so the original throwable
 * surfaces, and every throwable is rethrown unchecked through sneakyThrow. Each step builds the
 * key it passes on by XORing its own key with a fixed constant. The array from
 * AbstractLicenseTask.stateFlags() picks between two branches in several methods, and a guard
 * object reached through a field is set before processing and reset after it. Argument-error
 * messages come from a five-entry string table that is unpacked when the class loads and decoded
 * per entry on first use.
 */
package com.intellij.ide.licensing;

import com.intellij.ide.licensing.StateFlag;
import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.openapi.extensions.PluginId;
import com.jetbrains.codeWithMe.model.ReflectionSupport;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.jetbrains.annotations.NotNull;

/**
 * Listens for plugins being loaded or unloaded at runtime.
 * Calls go through {@link ReflectionSupport}, which resolves their targets from numeric keys.
 */
public class PluginStateListener implements DynamicPluginListener {
  /**
   * Created as false here; the methods below read their fields through key lookups, not by name.
   */
  private final AtomicBoolean initialized;
  private final AtomicBoolean disposed;
  /**
   * Holds the set returned by the constructor's reflective call and is assigned once.
   */
  private final Set<PluginId> pluginIds;
  /**
   * Package-private and set once from the constructor argument.
   */
  final AbstractLicenseTask owner;

  /**
   * Any failure in the reflective call, including one thrown inside the target, leaves
   * construction incomplete and reaches the caller unchecked.
   */
  protected PluginStateListener(AbstractLicenseTask owner, long key) {
    try {
      this.owner = owner;
      initialized = new AtomicBoolean(false);
      disposed = new AtomicBoolean(false);
      // A new empty HashSet is the only argument, so the target receives a set that no other code
      // holds yet.
      Object[] args = ReflectionSupport.args(new HashSet<PluginId>());
      Method method = ReflectionSupport.method(513480204380449483L, key);
      Set<PluginId> ids;
      try {
        // A null receiver means the resolved method must be static; the cast is unchecked, so a
        // result that is not a Set only fails when it is used as one.
        ids = (Set<PluginId>) method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        // Rethrowing the wrapped cause keeps the target's own exception type instead of the
        // reflection wrapper.
        throw e.getTargetException();
      }
      pluginIds = ids;
    }
    catch (Throwable t) {
      // sneakyThrow never returns, so writing throw in front of it only ends the block for the
      // compiler.
      throw sneakyThrow(t);
    }
  }

  /**
   * Looks up a set of ids for the loaded plugin, then hands that set and a derived key to an
   * instance method of this listener, whose (set, key) shape matches updatePlugins.
   */
  public void pluginLoaded(@NotNull IdeaPluginDescriptor pluginDescriptor) {
    try {
      long key = 64427330683502L;
      // The callee's key comes from this method's key XORed with a fixed constant.
      long updateKey = key ^ 0x6db7672e3ec8L;
      // The null branch makes a static reflective call with argument 0; pluginUnloaded makes the
      // same kind of call with 1.
      if (pluginDescriptor == null) {
        Object[] args = ReflectionSupport.args(0);
        Method method = ReflectionSupport.method(-4564548853753355018L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // The plugin id is the only input taken from the descriptor.
      Object[] args = ReflectionSupport.args(pluginDescriptor.getPluginId());
      Method method = ReflectionSupport.method(-4581240334723817881L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The returned object goes on untyped, together with the derived key.
      Object[] updateArgs = ReflectionSupport.args(ids, updateKey);
      Method updateMethod = ReflectionSupport.method(-4563907052084312826L, key);
      try {
        // Invoked on this, so the resolved method must be an instance method of this class or a
        // supertype.
        updateMethod.invoke(this, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Follows the same steps as pluginLoaded, but with its own key constants and argument 1 in the
   * null branch.
   */
  public void pluginUnloaded(@NotNull IdeaPluginDescriptor pluginDescriptor, boolean isUpdate) {
    try {
      long key = 41784499845608L;
      long updateKey = key ^ 0x712f7943c54eL;
      if (pluginDescriptor == null) {
        Object[] args = ReflectionSupport.args(1);
        Method method = ReflectionSupport.method(4260805025102602096L, key);
        try {
          method.invoke(null, args);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      Object[] args = ReflectionSupport.args(pluginDescriptor.getPluginId());
      Method method = ReflectionSupport.method(4317323288984790497L, key);
      Object ids;
      try {
        ids = method.invoke(null, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] updateArgs = ReflectionSupport.args(ids, updateKey);
      Method updateMethod = ReflectionSupport.method(4264805696550256256L, key);
      try {
        updateMethod.invoke(this, updateArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Gets a delay by passing the ids to an object held in one of this listener's fields, then
   * passes the ids, that delay and a derived key to an instance method whose (set, long, key)
   * shape matches applyPluginUpdates.
   */
  void updatePlugins(Set<PluginId> ids, long key) {
    try {
      long applyKey = key ^ 0x6bc9852b9d59L;
      // The field is resolved by key and read from this instance, so it must be declared on this
      // class or a supertype.
      Object target = ReflectionSupport.field(-116629311471634860L, key).get(this);
      Object[] args = ReflectionSupport.args(ids);
      Method method = ReflectionSupport.method(-112596956122990761L, key);
      long delay;
      try {
        // The result is unboxed into a long, so the resolved method must return a Long.
        delay = (Long) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The delay moves on unchanged; only the key is derived again.
      Object[] applyArgs = ReflectionSupport.args(ids, delay, applyKey);
      Method applyMethod = ReflectionSupport.method(-97909831163431149L, key);
      try {
        applyMethod.invoke(this, applyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Decides whether to schedule clearPendingPlugins after the given delay. With flags null, the
   * first call alone decides: false schedules, true does not. With flags present, a false first
   * result returns at once, and a true one defers to a second call with true, whose false result
   * schedules. Example: flags present, first call true, second false, so the static scheduling
   * call gets (delay, key, clearPendingPlugins).
   */
  void applyPluginUpdates(Set<PluginId> ids, long delay, long key) {
    try {
      long scheduleKey = key ^ 0x1e7ca66f5bafL;
      // The flags array is read once and checked only for null, which chooses between the two
      // decision paths below.
      StateFlag[] flags = AbstractLicenseTask.stateFlags();
      boolean result;
      Object target = ReflectionSupport.field(7149894378548928251L, key).get(this);
      Object[] args = ReflectionSupport.args(ids);
      Method method = ReflectionSupport.method(7150013015818544486L, key);
      try {
        // The ids are passed to an object read from a field of this listener, and the Boolean it
        // returns is unboxed.
        result = (Boolean) method.invoke(target, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        if (!result) {
          // With flags present, a false first result ends the method with nothing scheduled.
          return;
        }
        Object flag = ReflectionSupport.field(7149531700727900665L, key).get(this);
        Object[] flagArgs = ReflectionSupport.args(true);
        Method flagMethod = ReflectionSupport.method(6959614780442315450L, key);
        try {
          // The second call's result replaces the first, so from here on only it decides whether
          // scheduling happens.
          result = (Boolean) flagMethod.invoke(flag, flagArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      if (!result) {
        // The method reference binds this listener, so the scheduled task later runs
        // clearPendingPlugins on the same instance with its own fixed key.
        Object[] scheduleArgs = ReflectionSupport.args(delay, scheduleKey, (Runnable) this::clearPendingPlugins);
        Method scheduleMethod = ReflectionSupport.method(7195080955622395462L, key);
        try {
          scheduleMethod.invoke(null, scheduleArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Processes a snapshot of plugin ids under a guard. It first asks the set for a Boolean. If the
   * flags array is present and the answer is true, it returns, and otherwise it invokes the guard
   * with true. A true result from the guard, a false readiness check or a task state other than
   * the expected one marks a follow-up. Otherwise the owning task is invoked with the ids. The
   * guard is reset with false on failure and, for non-negative keys, after the attempt. The
   * finally block runs the follow-up even when an exception is leaving the method.
   */
  private void processPlugins(long key, Set<PluginId> ids) {
    try {
      // Three sub-keys are derived up front, for the readiness check, the task call and the
      // follow-up call.
      long checkKey = key ^ 0x467b38d4e162L;
      long processKey = key ^ 0x4ea2245b1a94L;
      long followUpKey = key ^ 0x2d9b263bd47aL;
      StateFlag[] flags = AbstractLicenseTask.stateFlags();
      boolean result;
      Object[] args = ReflectionSupport.noArgs();
      Method method = ReflectionSupport.method(3000058023109807998L, key);
      try {
        // The no-argument call is made on the ids set itself, so it must be a method available on
        // that set.
        result = (Boolean) method.invoke(ids, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      if (flags != null) {
        if (result) {
          // With flags present, a true answer from the set ends processing before the guard is
          // touched, and no follow-up runs because followUp was never set.
          return;
        }
        // A false result is already false here, so followUp starts as false on the flags path.
        result = false;
      }

      // Decides whether the follow-up call runs once processing ends
      boolean followUp = result;
      try {
        boolean started;
        Object guard = ReflectionSupport.field(3032145495766133952L, key).get(this);
        Object[] guardArgs = ReflectionSupport.args(true);
        Method guardMethod = ReflectionSupport.method(3005803752071545753L, key);
        try {
          // The guard is read from a field of this listener and invoked with true; the Boolean it
          // returns decides the branches below.
          started = (Boolean) guardMethod.invoke(guard, guardArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        if (flags == null) {
          // Without flags, the guard result only decides the follow-up; no readiness check, task
          // call or guard reset happens on this path.
          followUp = started;
        }
        else if (started) {
          // A true guard result skips processing and leaves the guard as it is, marking the ids
          // for the follow-up call.
          followUp = true;
        }
        else {
          // Stays true unless a negative key finishes the task call, so in most cases the guard is
          // reset to false before the method returns.
          boolean resetGuard = true;
          try {
            boolean ready;
            Object[] checkArgs = ReflectionSupport.args(checkKey);
            Method checkMethod = ReflectionSupport.method(3034087535506967179L, key);
            try {
              // The readiness check is static and receives only its derived key.
              ready = (Boolean) checkMethod.invoke(null, checkArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }

            if (!ready) {
              // Not ready means nothing is processed now and the ids go to the follow-up call.
              followUp = true;
            }
            else {
              // The owning task is read through a field of this listener and must be an
              // AbstractLicenseTask, or the cast fails.
              AbstractLicenseTask task = (AbstractLicenseTask) ReflectionSupport.field(3034172539991384622L, key).get(this);
              Object[] processArgs = flags;
              boolean process = true;
              // For a non-negative key, processing depends on the task's current state; a negative
              // key skips this state check.
              if (key >= 0L) {
                Object source = ReflectionSupport.field(2961110384348097155L, key).get(task);
                Object[] stateArgs = ReflectionSupport.noArgs();
                Method stateMethod = ReflectionSupport.method(3006034016381487579L, key);
                Object state;
                try {
                  state = stateMethod.invoke(source, stateArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // The state is compared by reference with a value read from a static field, so
                // only that exact instance counts as a match.
                if (state != (TaskState) ReflectionSupport.field(2960868053451801985L, key).get(null)) {
                  followUp = true;
                  process = false;
                }
                else {
                  task = (AbstractLicenseTask) ReflectionSupport.field(3034172539991384622L, key).get(this);
                  // The task is read again, and the arguments become the derived process key and
                  // the ids.
                  processArgs = ReflectionSupport.args(processKey, ids);
                }
              }

              if (process) {
                Method processMethod = ReflectionSupport.method(3032062161344232700L, key);
                try {
                  processMethod.invoke(task, processArgs);
                }
                catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                // With a negative key, a completed task call leaves the guard set, because the
                // reset below is skipped.
                if (key < 0L) {
                  resetGuard = false;
                }
              }
            }
          }
          catch (Throwable failure) {
            // Any failure after the guard was set resets it with false before the failure is
            // rethrown, so a thrown exception does not leave it set.
            Object guardField = ReflectionSupport.field(3032145495766133952L, key).get(this);
            Object[] resetArgs = ReflectionSupport.args(false);
            Method resetMethod = ReflectionSupport.method(2980826753253314712L, key);
            try {
              resetMethod.invoke(guardField, resetArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            // Rethrows the original failure after the reset; the finally block below still runs.
            throw failure;
          }

          if (resetGuard) {
            Object guardField = ReflectionSupport.field(3032145495766133952L, key).get(this);
            Object[] resetArgs = ReflectionSupport.args(false);
            Method resetMethod = ReflectionSupport.method(2980826753253314712L, key);
            try {
              resetMethod.invoke(guardField, resetArgs);
            }
            catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
      }
      finally {
        // Runs only for non-negative keys and only when followUp was set on some path; it passes
        // the same ids set with its own derived key.
        if (key >= 0L && followUp) {
          Object[] followUpArgs = ReflectionSupport.args(ids, followUpKey);
          Method followUpMethod = ReflectionSupport.method(3034298716669915060L, key);
          try {
            followUpMethod.invoke(this, followUpArgs);
          }
          catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Runs from the task scheduled in applyPluginUpdates. It invokes a flag field with false,
   * snapshots and empties a pending set under that set's monitor, then passes the snapshot and a
   * derived key to an instance method whose (key, set) shape matches processPlugins.
   */
  private void clearPendingPlugins() {
    try {
      long key = 85961467726577L;
      long processKey = key ^ 0x349a9f82a22dL;
      // The flag call with false comes first, so it happens before the pending ids are collected.
      Object flag = ReflectionSupport.field(-8631623694057929993L, key).get(this);
      Object[] args = ReflectionSupport.args(false);
      Method method = ReflectionSupport.method(-8398313109778353483L, key);
      try {
        method.invoke(flag, args);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      final HashSet<PluginId> idsToRemove;
      // The lock is taken on the object the field holds, so the copy and the following call happen
      // together for any code that locks the same set; ids added later wait for the next run.
      synchronized ((Set<PluginId>) ReflectionSupport.field(-8631159929905187339L, key).get(this)) {
        // The copy is a new HashSet, so later work on the snapshot does not affect the shared set
        // and the shared set can change without affecting the snapshot.
        idsToRemove = new HashSet<>((Set<PluginId>) ReflectionSupport.field(-8631159929905187339L, key).get(this));
        Object pending = ReflectionSupport.field(-8631159929905187339L, key).get(this);
        Object[] clearArgs = ReflectionSupport.noArgs();
        Method clearMethod = ReflectionSupport.method(-8630626583990676161L, key);
        try {
          // The no-argument call runs inside the lock, right after the copy, on the same shared
          // set.
          clearMethod.invoke(pending, clearArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Processing happens outside the lock and uses the copy.
      Object[] processArgs = ReflectionSupport.args(processKey, idsToRemove);
      Method processMethod = ReflectionSupport.method(-8630666490683480646L, key);
      try {
        processMethod.invoke(this, processArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable t) {
      throw sneakyThrow(t);
    }
  }

  /**
   * Always ends by throwing IllegalArgumentException; the message is a decoded pattern filled with
   * three decoded arguments.
   */
  private static void throwInvalidArgument(int n) {
    // Only the low 32 bits of this key reach decodeString, through the int cast.
    long key = 68107498930405L;
    StateFlag[] flags = AbstractLicenseTask.stateFlags();
    // The index and salt are computed from fixed constant expressions; decodeString turns them
    // into a table slot and the start values of its rolling keys.
    final String pattern = decodeString(-2092401480 + -(char) -5574, -2092401480 + -(char) -23330, (int) key);
    Object[] formatArgs = new Object[3];
    formatArgs[0] = decodeString(-2092401480 + -(char) -5575, -2092401480 + -(char) -9159, (int) key);
    formatArgs[1] = decodeString(-2092401480 + -(char) -5572, -2092401480 + -(char) -21011, (int) key);
    // The third format argument is set only when the flags array is present; n equal to 1 picks
    // one entry and any other value picks another.
    if (flags != null) {
      switch (n) {
        case 1:
          formatArgs[2] = decodeString(-2092401480 + -(char) -5570, 2092401480 + (char) -4369, (int) key);
          break;
        default:
          formatArgs[2] = decodeString(-2092401480 + -(char) -5573, -2092401480 + -(char) -10881, (int) key);
          break;
      }
    }
    // If flags is null, the third format argument stays null when the pattern is applied.
    String message = String.format(pattern, formatArgs);
    throw new IllegalArgumentException(message);
  }
  /**
   * Filled once by the static initializer with the still-encoded entries; it holds five entries.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of decoded entries, indexed the same way as encodedStrings and filled lazily by
   * decodeString.
   */
  private static final String[] decodedStrings;
  // Unpacks the encoded string table when the class loads
  static {
    // The table has room for five entries, so the packed sources must yield at most five chunks.
    String[] strings = new String[5];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // The first chunk length is given directly; each later length is read from the character that
    // comes before its chunk.
    char chunkLength = '>';
    int offset = -1;
    outer:
    while (true) {
      // Chunks from the first packed source use key 124; chunks from the second use 63, set
      // further below.
      int key = 124;
      // Stepping past the current position skips the length character, so the chunk starts right
      // after it.
      offset++;
      String chunk = packed.substring(offset, offset + chunkLength);
      int mode = -1;
      while (true) {
        char[] chars = chunk.toCharArray();
        int position = 0;
        do {
          int mask;
          // The mask repeats every seven positions, so position 9 uses the same mask as position
          // 2, which is 78.
          switch (position % 7) {
            case 0:
              mask = 62;
              break;
            case 1:
              mask = 67;
              break;
            case 2:
              mask = 78;
              break;
            case 3:
              mask = 44;
              break;
            case 4:
              mask = 77;
              break;
            case 5:
              mask = 39;
              break;
            default:
              mask = 25;
              break;
          }
          // Each character is XORed with the source key combined with the positional mask; on the
          // first source, position 0 uses 124 ^ 62.
          chars[position] = (char) (chars[position] ^ (key ^ mask));
          position++;
        } while (position < chars.length);
        // Interning lets equal entries share one String instance.
        String decoded = new String(chars).intern();
        switch (mode) {
          case 0:
            strings[count++] = decoded;
            // In mode 0, the offset moves past the chunk and, if the source is not used up, the
            // next character becomes the next chunk length; otherwise unpacking ends.
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              break;
            }
            break outer;
          default:
            strings[count++] = decoded;
            // In the first mode, any remaining data restarts the outer loop, which sets the key
            // back to 124 and takes the next chunk.
            if ((offset += chunkLength) < packedLength) {
              chunkLength = packed.charAt(offset);
              continue outer;
            }
            // Once the first source is used up, the second source is loaded with a fixed first
            // chunk length of 12, and unpacking goes on in mode 0 with key 63.
            packed = "";
            packedLength = "".length();
            chunkLength = '\f';
            offset = -1;
            break;
        }
        // Every chunk that reaches this point belongs to the second source, so it uses key 63.
        key = 63;
        offset++;
        chunk = packed.substring(offset, offset + chunkLength);
        mode = 0;
      }
    }
    // The finished table is published only after every chunk is unpacked, which happens before any
    // other static use of the class.
    encodedStrings = strings;
    decodedStrings = new String[5];
  }
  // Decodes one entry of the string table on first use and caches it
  private static String decodeString(int index, int salt, int key) {
    // The slot is masked to 16 bits but must land between 0 and 4, because both tables have five
    // entries.
    int slot = (index ^ key ^ 21147) & 0xffff;
    // A null slot means the entry has not been decoded yet; later calls return the cached string.
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int seed;
      // The low byte of the first character picks one of 256 seeds, and that character is itself
      // decoded with the rest.
      switch (chars[0] & 255) {
        case 0:
          seed = 189;
          break;
        case 1:
          seed = 130;
          break;
        case 2:
          seed = 121;
          break;
        case 3:
          seed = 145;
          break;
        case 4:
          seed = 212;
          break;
        case 5:
          seed = 179;
          break;
        case 6:
          seed = 55;
          break;
        case 7:
          seed = 237;
          break;
        case 8:
          seed = 63;
          break;
        case 9:
          seed = 135;
          break;
        case 10:
          seed = 40;
          break;
        case 11:
          seed = 0;
          break;
        case 12:
          seed = 163;
          break;
        case 13:
          seed = 138;
          break;
        case 14:
          seed = 175;
          break;
        case 15:
          seed = 125;
          break;
        case 16:
          seed = 152;
          break;
        case 17:
          seed = 54;
          break;
        case 18:
          seed = 109;
          break;
        case 19:
          seed = 232;
          break;
        case 20:
          seed = 242;
          break;
        case 21:
          seed = 99;
          break;
        case 22:
          seed = 12;
          break;
        case 23:
          seed = 98;
          break;
        case 24:
          seed = 223;
          break;
        case 25:
          seed = 199;
          break;
        case 26:
          seed = 65;
          break;
        case 27:
          seed = 102;
          break;
        case 28:
          seed = 220;
          break;
        case 29:
          seed = 253;
          break;
        case 30:
          seed = 155;
          break;
        case 31:
          seed = 11;
          break;
        case 32:
          seed = 172;
          break;
        case 33:
          seed = 190;
          break;
        case 34:
          seed = 238;
          break;
        case 35:
          seed = 159;
          break;
        case 36:
          seed = 2;
          break;
        case 37:
          seed = 89;
          break;
        case 38:
          seed = 154;
          break;
        case 39:
          seed = 106;
          break;
        case 40:
          seed = 60;
          break;
        case 41:
          seed = 103;
          break;
        case 42:
          seed = 173;
          break;
        case 43:
          seed = 38;
          break;
        case 44:
          seed = 204;
          break;
        case 45:
          seed = 44;
          break;
        case 46:
          seed = 195;
          break;
        case 47:
          seed = 233;
          break;
        case 48:
          seed = 91;
          break;
        case 49:
          seed = 1;
          break;
        case 50:
          seed = 108;
          break;
        case 51:
          seed = 67;
          break;
        case 52:
          seed = 222;
          break;
        case 53:
          seed = 14;
          break;
        case 54:
          seed = 245;
          break;
        case 55:
          seed = 201;
          break;
        case 56:
          seed = 151;
          break;
        case 57:
          seed = 137;
          break;
        case 58:
          seed = 64;
          break;
        case 59:
          seed = 180;
          break;
        case 60:
          seed = 157;
          break;
        case 61:
          seed = 128;
          break;
        case 62:
          seed = 107;
          break;
        case 63:
          seed = 52;
          break;
        case 64:
          seed = 13;
          break;
        case 65:
          seed = 131;
          break;
        case 66:
          seed = 177;
          break;
        case 67:
          seed = 76;
          break;
        case 68:
          seed = 144;
          break;
        case 69:
          seed = 117;
          break;
        case 70:
          seed = 241;
          break;
        case 71:
          seed = 191;
          break;
        case 72:
          seed = 97;
          break;
        case 73:
          seed = 78;
          break;
        case 74:
          seed = 16;
          break;
        case 75:
          seed = 243;
          break;
        case 76:
          seed = 51;
          break;
        case 77:
          seed = 86;
          break;
        case 78:
          seed = 56;
          break;
        case 79:
          seed = 224;
          break;
        case 80:
          seed = 82;
          break;
        case 81:
          seed = 227;
          break;
        case 82:
          seed = 3;
          break;
        case 83:
          seed = 26;
          break;
        case 84:
          seed = 197;
          break;
        case 85:
          seed = 231;
          break;
        case 86:
          seed = 93;
          break;
        case 87:
          seed = 35;
          break;
        case 88:
          seed = 202;
          break;
        case 89:
          seed = 167;
          break;
        case 90:
          seed = 133;
          break;
        case 91:
          seed = 25;
          break;
        case 92:
          seed = 218;
          break;
        case 93:
          seed = 34;
          break;
        case 94:
          seed = 20;
          break;
        case 95:
          seed = 85;
          break;
        case 96:
          seed = 203;
          break;
        case 97:
          seed = 96;
          break;
        case 98:
          seed = 140;
          break;
        case 99:
          seed = 83;
          break;
        case 100:
          seed = 208;
          break;
        case 101:
          seed = 149;
          break;
        case 102:
          seed = 158;
          break;
        case 103:
          seed = 8;
          break;
        case 104:
          seed = 36;
          break;
        case 105:
          seed = 72;
          break;
        case 106:
          seed = 101;
          break;
        case 107:
          seed = 206;
          break;
        case 108:
          seed = 251;
          break;
        case 109:
          seed = 183;
          break;
        case 110:
          seed = 32;
          break;
        case 111:
          seed = 29;
          break;
        case 112:
          seed = 182;
          break;
        case 113:
          seed = 116;
          break;
        case 114:
          seed = 80;
          break;
        case 115:
          seed = 249;
          break;
        case 116:
          seed = 148;
          break;
        case 117:
          seed = 105;
          break;
        case 118:
          seed = 53;
          break;
        case 119:
          seed = 115;
          break;
        case 120:
          seed = 219;
          break;
        case 121:
          seed = 211;
          break;
        case 122:
          seed = 213;
          break;
        case 123:
          seed = 114;
          break;
        case 124:
          seed = 6;
          break;
        case 125:
          seed = 84;
          break;
        case 126:
          seed = 168;
          break;
        case 127:
          seed = 73;
          break;
        case 128:
          seed = 124;
          break;
        case 129:
          seed = 250;
          break;
        case 130:
          seed = 17;
          break;
        case 131:
          seed = 18;
          break;
        case 132:
          seed = 165;
          break;
        case 133:
          seed = 68;
          break;
        case 134:
          seed = 129;
          break;
        case 135:
          seed = 15;
          break;
        case 136:
          seed = 146;
          break;
        case 137:
          seed = 207;
          break;
        case 138:
          seed = 147;
          break;
        case 139:
          seed = 5;
          break;
        case 140:
          seed = 110;
          break;
        case 141:
          seed = 58;
          break;
        case 142:
          seed = 39;
          break;
        case 143:
          seed = 226;
          break;
        case 144:
          seed = 236;
          break;
        case 145:
          seed = 255;
          break;
        case 146:
          seed = 127;
          break;
        case 147:
          seed = 181;
          break;
        case 148:
          seed = 41;
          break;
        case 149:
          seed = 221;
          break;
        case 150:
          seed = 209;
          break;
        case 151:
          seed = 176;
          break;
        case 152:
          seed = 79;
          break;
        case 153:
          seed = 43;
          break;
        case 154:
          seed = 19;
          break;
        case 155:
          seed = 87;
          break;
        case 156:
          seed = 28;
          break;
        case 157:
          seed = 4;
          break;
        case 158:
          seed = 94;
          break;
        case 159:
          seed = 185;
          break;
        case 160:
          seed = 100;
          break;
        case 161:
          seed = 166;
          break;
        case 162:
          seed = 90;
          break;
        case 163:
          seed = 240;
          break;
        case 164:
          seed = 48;
          break;
        case 165:
          seed = 246;
          break;
        case 166:
          seed = 132;
          break;
        case 167:
          seed = 174;
          break;
        case 168:
          seed = 23;
          break;
        case 169:
          seed = 50;
          break;
        case 170:
          seed = 143;
          break;
        case 171:
          seed = 139;
          break;
        case 172:
          seed = 88;
          break;
        case 173:
          seed = 235;
          break;
        case 174:
          seed = 136;
          break;
        case 175:
          seed = 247;
          break;
        case 176:
          seed = 112;
          break;
        case 177:
          seed = 217;
          break;
        case 178:
          seed = 75;
          break;
        case 179:
          seed = 178;
          break;
        case 180:
          seed = 111;
          break;
        case 181:
          seed = 31;
          break;
        case 182:
          seed = 169;
          break;
        case 183:
          seed = 248;
          break;
        case 184:
          seed = 33;
          break;
        case 185:
          seed = 118;
          break;
        case 186:
          seed = 7;
          break;
        case 187:
          seed = 104;
          break;
        case 188:
          seed = 59;
          break;
        case 189:
          seed = 160;
          break;
        case 190:
          seed = 47;
          break;
        case 191:
          seed = 92;
          break;
        case 192:
          seed = 142;
          break;
        case 193:
          seed = 71;
          break;
        case 194:
          seed = 192;
          break;
        case 195:
          seed = 196;
          break;
        case 196:
          seed = 150;
          break;
        case 197:
          seed = 119;
          break;
        case 198:
          seed = 252;
          break;
        case 199:
          seed = 120;
          break;
        case 200:
          seed = 230;
          break;
        case 201:
          seed = 123;
          break;
        case 202:
          seed = 194;
          break;
        case 203:
          seed = 10;
          break;
        case 204:
          seed = 164;
          break;
        case 205:
          seed = 21;
          break;
        case 206:
          seed = 22;
          break;
        case 207:
          seed = 141;
          break;
        case 208:
          seed = 24;
          break;
        case 209:
          seed = 134;
          break;
        case 210:
          seed = 228;
          break;
        case 211:
          seed = 57;
          break;
        case 212:
          seed = 66;
          break;
        case 213:
          seed = 153;
          break;
        case 214:
          seed = 254;
          break;
        case 215:
          seed = 225;
          break;
        case 216:
          seed = 210;
          break;
        case 217:
          seed = 30;
          break;
        case 218:
          seed = 186;
          break;
        case 219:
          seed = 205;
          break;
        case 220:
          seed = 81;
          break;
        case 221:
          seed = 184;
          break;
        case 222:
          seed = 193;
          break;
        case 223:
          seed = 214;
          break;
        case 224:
          seed = 62;
          break;
        case 225:
          seed = 215;
          break;
        case 226:
          seed = 74;
          break;
        case 227:
          seed = 126;
          break;
        case 228:
          seed = 42;
          break;
        case 229:
          seed = 27;
          break;
        case 230:
          seed = 239;
          break;
        case 231:
          seed = 171;
          break;
        case 232:
          seed = 234;
          break;
        case 233:
          seed = 170;
          break;
        case 234:
          seed = 229;
          break;
        case 235:
          seed = 187;
          break;
        case 236:
          seed = 188;
          break;
        case 237:
          seed = 69;
          break;
        case 238:
          seed = 45;
          break;
        case 239:
          seed = 122;
          break;
        case 240:
          seed = 77;
          break;
        case 241:
          seed = 156;
          break;
        case 242:
          seed = 198;
          break;
        case 243:
          seed = 37;
          break;
        case 244:
          seed = 95;
          break;
        case 245:
          seed = 200;
          break;
        case 246:
          seed = 70;
          break;
        case 247:
          seed = 161;
          break;
        case 248:
          seed = 61;
          break;
        case 249:
          seed = 46;
          break;
        case 250:
          seed = 49;
          break;
        case 251:
          seed = 162;
          break;
        case 252:
          seed = 9;
          break;
        case 253:
          seed = 216;
          break;
        case 254:
          seed = 113;
          break;
        default:
          seed = 244;
          break;
      }
      // Salt and key together give two bytes: the low byte starts the key for even positions and
      // the next byte starts the key for odd positions.
      int mixed = salt ^ key;
      // Subtracting the seed wraps into 0 to 255; for example, a low byte of 10 with seed 40 gives
      // -30, which becomes 226.
      int evenKey = (mixed & 255) - seed;
      if (evenKey < 0) {
        evenKey += 256;
      }

      int oddKey = ((mixed & 0xffff) >>> 8) - seed;
      if (oddKey < 0) {
        oddKey += 256;
      }

      // Even and odd positions each keep their own rolling key, so the two interleaved halves are
      // decoded independently.
      for (int position = 0; position < chars.length; position++) {
        if (position % 2 == 0) {
          chars[position] = (char) (chars[position] ^ evenKey);
          // The key is rotated right by three bits within eight and then XORed with the character
          // just decoded; for example, key 1 rotates to 32 before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xFF;
        }
        else {
          chars[position] = (char) (chars[position] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xFF;
        }
      }

      // The decoded text is interned and cached, so each slot is decoded at most once while it
      // stays set.
      decodedStrings[slot] = new String(chars).intern();
    }

    return decodedStrings[slot];
  }

  /**
   * The unchecked cast to a type parameter lets a checked exception pass without a throws clause;
   * the method always throws, and its return type exists only so callers can write throw in front
   * of the call.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
