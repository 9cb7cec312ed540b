/*
 * Backs a property held in a PropertyHolder of LicenseInfo: it turns that state into display text,
 * keeps one pending background task and passes changes on to listeners. Almost every field and
 * method access goes through MemberAccess, which resolves a member from a numeric id plus the
 * caller's key; methods then run through Method.invoke. InvocationTargetException is unwrapped so
 * the callee's own exception escapes, and each reflective method sends throwables out unchecked
 * through rethrow. User-facing strings come from a static encoded table that decodeString decodes
 * on demand and IdeBundle formats.
 */
package com.intellij.ide.consent;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.remote.LicenseInfo;
import com.intellij.ide.licensing.Handle;
import com.intellij.ide.licensing.Listener;
import com.intellij.ide.licensing.PropertyHolder;
import com.intellij.ide.licensing.RemoteException;
import com.jetbrains.codeWithMe.model.MemberAccess;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.Consumer;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclass of RemoteBackend that overrides setPresentation, isSelectable, refresh and the
 * package-private notifyListeners.
 */
public class RemoteProperty extends RemoteBackend {
  @NotNull
  private final PropertyHolder<LicenseInfo> property;
  /**
   * Copied from the constructor; isEnabledFor and isSelectable read boolean fields through
   * MemberAccess, not through this name.
   */
  private final boolean enabled;
  @Nullable
  private final String hint;
  /**
   * Starts false and is not assigned by this name anywhere in the class.
   */
  private boolean initialized;
  /**
   * Not touched by this name; setDescription and refresh keep a task in a field they resolve
   * through MemberAccess, check it with isDone and cancel it before replacing it.
   */
  private Future<?> pendingTask;
  // encoded string table and its lazily decoded cache
  private static final String[] ENCODED;
  /**
   * Same length as ENCODED; a null slot means not yet decoded, and decodeString fills a slot on
   * first use and returns the cached string afterwards.
   */
  private static final String[] DECODED;

  static {
    // Eighteen entries, one per chunk; if there are more chunks, the store below throws
    // ArrayIndexOutOfBoundsException.
    String[] strings = new String[18];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    // Length of the first chunk; each later length is read from the char that follows the chunk
    // before it.
    char chunkLength = '$';
    // Starts at -1 because the loop increments offset past the length char before each substring.
    int offset = -1;
    int key = 121;
    boolean lastPart = false;
    // the table is stored in two parts, each split into length-prefixed chunks
    while (true) {
      // Steps over the length char, so offset points at the first char of the chunk.
      offset++;
      char[] chars = data.substring(offset, offset + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask repeats every 7 positions, so positions 0 and 7 share mask 36.
        switch (index % 7) {
          case 0:
            mask = 36;
            break;
          case 1:
            mask = 12;
            break;
          case 2:
            mask = 92;
            break;
          case 3:
            mask = 75;
            break;
          case 4:
            mask = 96;
            break;
          case 5:
            mask = 12;
            break;
          default:
            mask = 22;
            break;
        }
        // Each char is XORed with key ^ mask; for key 121 at position 0 that is 121 ^ 36 = 93.
        chars[index] = (char) (chars[index] ^ (key ^ mask));
        index++;
      } while (index < chars.length);
      // Interning makes equal table strings share one instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk; if data remains, the char there gives the next chunk length.
      if ((offset += chunkLength) < dataLength) {
        chunkLength = data.charAt(offset);
        continue;
      }
      // Second part finished, so the table is complete.
      if (lastPart) {
        break;
      }
      // Switches to the second part, with its own data, a first chunk length of 17 and key 88.
      lastPart = true;
      data = "";
      dataLength = "".length();
      chunkLength = '\u0011';
      offset = -1;
      key = 88;
    }
    ENCODED = strings;
    DECODED = new String[18];
  }

  /**
   * key is accepted but neither stored nor used; only backend reaches the superclass.
   */
  public RemoteProperty(final ClientSessionImpl backend, @NotNull final PropertyHolder property, final long key, @Nullable final boolean enabled, @Nullable final String hint) {
    super(backend);
    this.property = property;
    this.enabled = enabled;
    this.hint = hint;
  }

  /**
   * Reads a field of this, then calls a method resolved from the same key on that object. The
   * arguments are built from key XOR a constant, and the string result is returned as is.
   */
  @Nullable
  public String getDisplayText(long key) {
    try {
      // Each argument key is the caller's key XOR a constant that differs per call, so one caller
      // key gives a different argument key at each call site.
      long argKey = key ^ 0x29116713dad6L;
      Object holder = MemberAccess.field(1479369076402491878L, key).get(this);
      Object[] args = MemberAccess.args(argKey);
      Method method = MemberAccess.method(1498678654826181690L, key);
      try {
        return (String) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        // Unwraps so that the callee's own exception reaches rethrow instead of the reflective
        // wrapper.
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // rethrow never returns; writing throw here only satisfies the compiler's return check.
      throw rethrow(thrown);
    }
  }

  /**
   * Invokes a method on this with (listener, key XOR constant, false), the same argument shape as
   * propagate; refresh passes true in that last slot.
   */
  @Override
  protected void setPresentation(@NotNull long key, @NotNull Listener remoteListener) {
    try {
      long propagateKey = key ^ 0x37a5b0aea785L;
      Object[] args = MemberAccess.args(remoteListener, propagateKey, false);
      Method method = MemberAccess.method(8027601684199968111L, key);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Asks the listener whether it is ready. Depending on FlowState.current() and the sign of key,
   * it may then notify user listeners with a holder's value, hand the listener to every
   * presentation listener, set a boolean field to true and finally call each target with
   * setInitialized. With no flow, a ready listener returns early and nobody is notified.
   */
  private void propagate(@NotNull Listener listener, long key, boolean setInitialized) {
    try {
      long readyKey = key ^ 0x705d6bdb621fL;
      // The null result of FlowState.current() takes the else branch, which skips the user and
      // update notifications.
      String[] flow = FlowState.current();
      Object[] args = MemberAccess.args(readyKey);
      Method isReady = MemberAccess.method(-3559387457654490254L, key);
      boolean ready;
      try {
        ready = (Boolean) isReady.invoke(listener, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object targets;
      if (flow != null) {
        // Only a listener that is not ready makes the user listeners hear the holder's current
        // value.
        if (!ready) {
          ((Collection) MemberAccess.field(-3494034204999561993L, key).get(this))
              .forEach((Consumer<UserListener>) userListener -> {
                try {
                  // The lambda uses a fixed key instead of the caller's key, so its lookups do not
                  // depend on key.
                  long lambdaKey = 104760812681831L;
                  long holderKey = lambdaKey ^ 0x5a00dac7ef6aL;
                  Object holder = MemberAccess.field(-4753180127830791246L, lambdaKey).get(this);
                  Object[] holderArgs = MemberAccess.args(holderKey);
                  Method getter = MemberAccess.method(-5176615358325169702L, lambdaKey);
                  Object value;
                  try {
                    // The value is fetched again for each user listener, not once for the whole
                    // loop.
                    value = getter.invoke(holder, holderArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                  Object[] notifyArgs = MemberAccess.args(value);
                  Method notify = MemberAccess.method(-5082481178423038882L, lambdaKey);
                  try {
                    notify.invoke(userListener, notifyArgs);
                  } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                  }
                } catch (Throwable thrown) {
                  throw rethrow(thrown);
                }
              });
        }
        ((Collection) MemberAccess.field(-3494151117817672510L, key).get(this))
            .forEach((Consumer<PresentationListener>) presentationListener -> {
              try {
                long lambdaKey = 93390453112523L;
                Object[] listenerArgs = MemberAccess.args(listener, lambdaKey ^ 0x5a4bcaeb68deL);
                Method update = MemberAccess.method(8837393778560993383L, lambdaKey);
                try {
                  update.invoke(presentationListener, listenerArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (Throwable thrown) {
                throw rethrow(thrown);
              }
            });
        targets = flow;
        // With a positive key, readiness is asked a second time after the notifications above; a
        // ready answer returns before the flag is set and before the final loop.
        if (key > 0L) {
          if (targets != null) {
            Object[] readyArgs = MemberAccess.args(readyKey);
            Method isReadyAgain = MemberAccess.method(-3559387457654490254L, key);
            try {
              ready = (Boolean) isReadyAgain.invoke(listener, readyArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (ready) {
              return;
            }
            // The flag is set before the loop below calls any target.
            MemberAccess.field(-3971405840436581535L, key).setBoolean(this, true);
          }
          targets = MemberAccess.field(-3494151117817672510L, key).get(this);
        }
      } else {
        // Without a flow, a ready listener ends the call with no effect beyond the isReady call
        // itself.
        if (ready) {
          return;
        }
        MemberAccess.field(-3971405840436581535L, key).setBoolean(this, true);
        targets = MemberAccess.field(-3494151117817672510L, key).get(this);
      }
      ((Collection) targets).forEach((Consumer<PresentationListener>) presentationListener -> {
        try {
          long lambdaKey = 93887379571210L;
          Object[] flagArgs = MemberAccess.args(lambdaKey ^ 0x6acec531ce81L, setInitialized);
          Method apply = MemberAccess.method(-8762336028981934561L, lambdaKey);
          try {
            apply.invoke(presentationListener, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Starts from text returned by a method on this. With a non-negative key, a flow and non-null
   * text, the text is wrapped in one of two messages chosen by isActive. Otherwise a description
   * is formatted together with two more decoded strings, and a non-negative key with no flow then
   * also passes through the status step.
   */
  @NotNull
  @Nls
  public String getPresentableName(long key) {
    try {
      long textKey = key ^ 0x70feee37e3c9L;
      long activeKey = key ^ 0x27bb5eba8231L;
      String[] flow = FlowState.current();
      Object[] args = MemberAccess.args(textKey);
      Method getText = MemberAccess.method(-627004478617302343L, key);
      String text;
      try {
        text = (String) getText.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String result = null;
      String name = text;
      Object[] params = flow;
      // Decides whether the active or inactive wrapping applies directly; for example key 5, a
      // flow and text "x" give true and skip the description branch.
      boolean withStatus = key >= 0L && params != null && name != null;
      if (!withStatus) {
        if (key >= 0L) {
          if (params != null) {
            // With a flow present, the name is replaced by the value of a field on this.
            name = (String) MemberAccess.field(-626963342552192205L, key).get(this);
          }
          params = flow;
        }
        String description;
        if (key >= 0L && params != null && name != null) {
          description = (String) MemberAccess.field(-626963342552192205L, key).get(this);
        } else {
          if (key >= 0L) {
            if (params != null) {
              // The message key comes from the table: slot = (index ^ (int) key ^ 0x473a) &
              // 0xffff, so the truncated key must map each index into 0..17.
              name = decodeString(189527220 - 16540, 189527220 - 1241, (int) key);
            }
            // With an empty params array, IdeBundle.message gets no format arguments in this case.
            params = new Object[0];
          }
          description = IdeBundle.message(name, params);
        }
        // The description and two more decoded strings fill the placeholders of the outer message.
        result = IdeBundle.message(decodeString(189527220 - 16539, 189527220 - 28700, (int) key),
            new Object[]{description, decodeString(189527220 - 16538, -189527220 - -6662, (int) key),
                decodeString(189527220 - 16537, 189527220 - 21700, (int) key)});
        // Recomputed so that a non-negative key with no flow still reaches the status step below.
        withStatus = key >= 0L && flow == null;
      }
      if (withStatus) {
        Object[] activeArgs = MemberAccess.args(activeKey);
        Method isActive = MemberAccess.method(-626849697500391332L, key);
        boolean active;
        try {
          active = (Boolean) isActive.invoke(this, activeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // When active, the first message wraps text. It is returned if key is not positive or a
        // flow exists; otherwise the second message below replaces it.
        if (active) {
          result = IdeBundle.message(decodeString(189527220 - 16536, 189527220 - 29159, (int) key), new Object[]{text});
          if (key <= 0L || flow != null) {
            return result;
          }
        }
        result = IdeBundle.message(decodeString(189527220 - 16535, -189527220 - -7598, (int) key), new Object[]{text});
      }
      return result;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Delegates to a method on an object held in a field and unboxes its Boolean result for the
   * caller.
   */
  public boolean isActive(long key) {
    try {
      long argKey = key ^ 0x2fc5d4a6f06aL;
      Object holder = MemberAccess.field(6479201332874402955L, key).get(this);
      Object[] args = MemberAccess.args(argKey);
      Method method = MemberAccess.method(6818821241917118060L, key);
      try {
        return (Boolean) method.invoke(holder, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Cancels any unfinished task, opens a Handle for path through an object held in a field, starts
   * a task for that handle and stores the result in the task field. A RemoteException from open or
   * start is not thrown: a static method turns it into an error value, which is then passed to a
   * report method on this.
   */
  public void setDescription(@NotNull long key, @NotNull String path) {
    try {
      long openKey = key ^ 0x40de30943028L;
      long taskKey = key ^ 0x360f3b277ff2L;
      long errorKey = key ^ 0x4f91ecb8c99L;
      long reportKey = key ^ 0x6758632f1a4aL;
      String[] flow = FlowState.current();
      Object target = this;
      Object[] callArgs = null;
      boolean prepared = false;
      // cancels a still running task before a new one is started
      lookup:
      {
        // With a positive key and no flow, the cancel step is skipped entirely.
        if (key > 0L) {
          if (flow == null) {
            break lookup;
          }
          target = MemberAccess.field(8443530835472264196L, key).get(target);
        }
        // A null task field means there is nothing to cancel.
        if ((Future<?>) target != null) {
          target = this;
          callArgs = flow;
          // prepared records that target and callArgs are already chosen, so the open step below
          // skips its own field lookup.
          if (key <= 0L) {
            prepared = true;
            break lookup;
          }
          if (callArgs == null) {
            break lookup;
          }
          Object task = MemberAccess.field(8443530835472264196L, key).get(target);
          Object[] noArgs = MemberAccess.noArgs();
          Method isDone = MemberAccess.method(8082975829877664500L, key);
          boolean done;
          try {
            // isDone is checked first, so only a task that has not finished is cancelled.
            done = (Boolean) isDone.invoke(task, noArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          if (!done) {
            Object runningTask = MemberAccess.field(8443530835472264196L, key).get(this);
            Object[] cancelArgs = MemberAccess.args(true);
            Method cancel = MemberAccess.method(8082811497640122713L, key);
            try {
              cancel.invoke(runningTask, cancelArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        }
        // Reset so that the opener lookup below starts from this.
        target = this;
      }
      RemoteException failure;
      try {
        if (!prepared) {
          // The opener object is read from a field, and it receives path and a derived key as
          // arguments.
          target = MemberAccess.field(8443384500984377421L, key).get(target);
          callArgs = MemberAccess.args(path, openKey);
        }
        Method open = MemberAccess.method(8242530599760224977L, key);
        Handle handle;
        try {
          handle = (Handle) open.invoke(target, callArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] taskArgs = MemberAccess.args(handle, taskKey);
        Method start = MemberAccess.method(8443141576092645387L, key);
        Object task;
        try {
          task = start.invoke(this, taskArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The new task replaces the old one only after start succeeds; if open or start throws a
        // RemoteException, the field keeps its previous value.
        MemberAccess.field(8443530835472264196L, key).set(this, task);
        return;
      } catch (RemoteException e) {
        failure = e;
      }
      Object[] errorArgs = MemberAccess.args(errorKey, failure);
      Method describeError = MemberAccess.method(8243051015575652625L, key);
      Object error;
      try {
        // The null receiver means the error builder is invoked as a static method.
        error = describeError.invoke(null, errorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] reportArgs = MemberAccess.args(reportKey, error);
      Method report = MemberAccess.method(8443445165166389317L, key);
      try {
        // Reporting is the last step, and nothing is stored on this path.
        report.invoke(this, reportArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns a boolean field chosen by key, with no further computation.
   */
  public boolean isEnabledFor(long key) {
    try {
      return MemberAccess.field(8465648480362324477L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Like isEnabledFor, this reads one boolean field chosen by key.
   */
  @Override
  public boolean isSelectable(long key) {
    try {
      return MemberAccess.field(5145269081942009060L, key).getBoolean(this);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Cancels an unfinished task, loads a fresh value from a static no-argument method, and passes
   * it with a derived key and true to a method on this.
   */
  @Override
  public void refresh(long key) {
    try {
      long reloadKey = key ^ 0x4708cd5ed86fL;
      String[] flow = FlowState.current();
      RemoteProperty receiver = this;
      Object source;
      resolve:
      {
        fetch:
        {
          // With no flow, cancellation is skipped and control goes straight to loading.
          if (flow == null) {
            break fetch;
          }
          if ((Future<?>) MemberAccess.field(1192721052002601380L, key).get(receiver) != null) {
            receiver = this;
            source = flow;
            // A non-positive key with a task present uses flow as the source and skips the load.
            if (key <= 0L) {
              break resolve;
            }
            if (source == null) {
              break fetch;
            }
            Object task = MemberAccess.field(1192721052002601380L, key).get(receiver);
            Object[] noArgs = MemberAccess.noArgs();
            Method isDone = MemberAccess.method(1552730612890226516L, key);
            boolean done;
            try {
              done = (Boolean) isDone.invoke(task, noArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!done) {
              Object runningTask = MemberAccess.field(1192721052002601380L, key).get(this);
              Object[] cancelArgs = MemberAccess.args(true);
              Method cancel = MemberAccess.method(1552613560341183737L, key);
              try {
                cancel.invoke(runningTask, cancelArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            }
          }
          receiver = this;
        }
        Object[] noArgs = MemberAccess.noArgs();
        Method load = MemberAccess.method(1607809892613536116L, key);
        try {
          // A static call, hence the null receiver.
          source = load.invoke(null, noArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // Passes true in the last slot, where setPresentation passes false.
      Object[] args = MemberAccess.args(source, reloadKey, true);
      Method method = MemberAccess.method(1192809168090788485L, key);
      try {
        method.invoke(receiver, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  @Override
  void notifyListeners(final long key) {
    try {
      ((Collection) MemberAccess.field(805873828007397487L, key).get(this))
          .forEach((Consumer<PresentationListener>) listener -> {
            try {
              long lambdaKey = 102089314733660L;
              Object[] args = MemberAccess.args(this, lambdaKey ^ 0x22410d155fc3L);
              Method method = MemberAccess.method(734933039968348971L, lambdaKey);
              try {
                method.invoke(listener, args);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
            } catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // decodes and caches an entry of the string table
  private static String decodeString(int index, int seed, int key) {
    // The slot must fall in 0..17, or the array access throws ArrayIndexOutOfBoundsException.
    int slot = (index ^ key ^ 0x473a) & 0xffff;
    if (DECODED[slot] == null) {
      char[] chars = ENCODED[slot].toCharArray();
      int shift;
      // The low byte of the first, still encoded char picks a base from a 256-entry table; default
      // covers 255.
      switch (chars[0] & 0xff) {
        case 0: shift = 80; break;
        case 1: shift = 87; break;
        case 2: shift = 234; break;
        case 3: shift = 222; break;
        case 4: shift = 199; break;
        case 5: shift = 94; break;
        case 6: shift = 133; break;
        case 7: shift = 132; break;
        case 8: shift = 198; break;
        case 9: shift = 236; break;
        case 10: shift = 98; break;
        case 11: shift = 246; break;
        case 12: shift = 40; break;
        case 13: shift = 106; break;
        case 14: shift = 233; break;
        case 15: shift = 39; break;
        case 16: shift = 51; break;
        case 17: shift = 91; break;
        case 18: shift = 56; break;
        case 19: shift = 184; break;
        case 20: shift = 174; break;
        case 21: shift = 143; break;
        case 22: shift = 251; break;
        case 23: shift = 204; break;
        case 24: shift = 64; break;
        case 25: shift = 162; break;
        case 26: shift = 240; break;
        case 27: shift = 192; break;
        case 28: shift = 99; break;
        case 29: shift = 107; break;
        case 30: shift = 144; break;
        case 31: shift = 153; break;
        case 32: shift = 239; break;
        case 33: shift = 109; break;
        case 34: shift = 245; break;
        case 35: shift = 58; break;
        case 36: shift = 186; break;
        case 37: shift = 134; break;
        case 38: shift = 25; break;
        case 39: shift = 188; break;
        case 40: shift = 157; break;
        case 41: shift = 168; break;
        case 42: shift = 15; break;
        case 43: shift = 155; break;
        case 44: shift = 92; break;
        case 45: shift = 165; break;
        case 46: shift = 105; break;
        case 47: shift = 27; break;
        case 48: shift = 235; break;
        case 49: shift = 62; break;
        case 50: shift = 78; break;
        case 51: shift = 69; break;
        case 52: shift = 36; break;
        case 53: shift = 6; break;
        case 54: shift = 18; break;
        case 55: shift = 203; break;
        case 56: shift = 154; break;
        case 57: shift = 75; break;
        case 58: shift = 216; break;
        case 59: shift = 65; break;
        case 60: shift = 123; break;
        case 61: shift = 83; break;
        case 62: shift = 118; break;
        case 63: shift = 167; break;
        case 64: shift = 32; break;
        case 65: shift = 54; break;
        case 66: shift = 191; break;
        case 67: shift = 146; break;
        case 68: shift = 163; break;
        case 69: shift = 76; break;
        case 70: shift = 17; break;
        case 71: shift = 149; break;
        case 72: shift = 125; break;
        case 73: shift = 49; break;
        case 74: shift = 223; break;
        case 75: shift = 196; break;
        case 76: shift = 61; break;
        case 77: shift = 127; break;
        case 78: shift = 226; break;
        case 79: shift = 59; break;
        case 80: shift = 224; break;
        case 81: shift = 200; break;
        case 82: shift = 35; break;
        case 83: shift = 100; break;
        case 84: shift = 4; break;
        case 85: shift = 108; break;
        case 86: shift = 173; break;
        case 87: shift = 213; break;
        case 88: shift = 81; break;
        case 89: shift = 141; break;
        case 90: shift = 152; break;
        case 91: shift = 210; break;
        case 92: shift = 159; break;
        case 93: shift = 218; break;
        case 94: shift = 116; break;
        case 95: shift = 135; break;
        case 96: shift = 88; break;
        case 97: shift = 0; break;
        case 98: shift = 182; break;
        case 99: shift = 71; break;
        case 100: shift = 46; break;
        case 101: shift = 89; break;
        case 102: shift = 45; break;
        case 103: shift = 19; break;
        case 104: shift = 16; break;
        case 105: shift = 180; break;
        case 106: shift = 252; break;
        case 107: shift = 70; break;
        case 108: shift = 102; break;
        case 109: shift = 113; break;
        case 110: shift = 181; break;
        case 111: shift = 183; break;
        case 112: shift = 206; break;
        case 113: shift = 33; break;
        case 114: shift = 244; break;
        case 115: shift = 8; break;
        case 116: shift = 129; break;
        case 117: shift = 1; break;
        case 118: shift = 190; break;
        case 119: shift = 10; break;
        case 120: shift = 47; break;
        case 121: shift = 189; break;
        case 122: shift = 255; break;
        case 123: shift = 128; break;
        case 124: shift = 90; break;
        case 125: shift = 214; break;
        case 126: shift = 207; break;
        case 127: shift = 247; break;
        case 128: shift = 114; break;
        case 129: shift = 34; break;
        case 130: shift = 2; break;
        case 131: shift = 67; break;
        case 132: shift = 140; break;
        case 133: shift = 232; break;
        case 134: shift = 14; break;
        case 135: shift = 217; break;
        case 136: shift = 60; break;
        case 137: shift = 195; break;
        case 138: shift = 23; break;
        case 139: shift = 249; break;
        case 140: shift = 121; break;
        case 141: shift = 44; break;
        case 142: shift = 117; break;
        case 143: shift = 164; break;
        case 144: shift = 85; break;
        case 145: shift = 26; break;
        case 146: shift = 120; break;
        case 147: shift = 177; break;
        case 148: shift = 142; break;
        case 149: shift = 119; break;
        case 150: shift = 55; break;
        case 151: shift = 169; break;
        case 152: shift = 131; break;
        case 153: shift = 209; break;
        case 154: shift = 215; break;
        case 155: shift = 24; break;
        case 156: shift = 137; break;
        case 157: shift = 53; break;
        case 158: shift = 5; break;
        case 159: shift = 160; break;
        case 160: shift = 13; break;
        case 161: shift = 139; break;
        case 162: shift = 93; break;
        case 163: shift = 250; break;
        case 164: shift = 28; break;
        case 165: shift = 29; break;
        case 166: shift = 57; break;
        case 167: shift = 148; break;
        case 168: shift = 126; break;
        case 169: shift = 212; break;
        case 170: shift = 171; break;
        case 171: shift = 219; break;
        case 172: shift = 253; break;
        case 173: shift = 202; break;
        case 174: shift = 161; break;
        case 175: shift = 241; break;
        case 176: shift = 178; break;
        case 177: shift = 82; break;
        case 178: shift = 187; break;
        case 179: shift = 86; break;
        case 180: shift = 229; break;
        case 181: shift = 231; break;
        case 182: shift = 156; break;
        case 183: shift = 66; break;
        case 184: shift = 194; break;
        case 185: shift = 110; break;
        case 186: shift = 158; break;
        case 187: shift = 205; break;
        case 188: shift = 242; break;
        case 189: shift = 201; break;
        case 190: shift = 12; break;
        case 191: shift = 211; break;
        case 192: shift = 104; break;
        case 193: shift = 243; break;
        case 194: shift = 84; break;
        case 195: shift = 221; break;
        case 196: shift = 7; break;
        case 197: shift = 22; break;
        case 198: shift = 73; break;
        case 199: shift = 52; break;
        case 200: shift = 225; break;
        case 201: shift = 43; break;
        case 202: shift = 3; break;
        case 203: shift = 50; break;
        case 204: shift = 42; break;
        case 205: shift = 96; break;
        case 206: shift = 220; break;
        case 207: shift = 185; break;
        case 208: shift = 103; break;
        case 209: shift = 31; break;
        case 210: shift = 175; break;
        case 211: shift = 48; break;
        case 212: shift = 208; break;
        case 213: shift = 150; break;
        case 214: shift = 122; break;
        case 215: shift = 95; break;
        case 216: shift = 151; break;
        case 217: shift = 230; break;
        case 218: shift = 237; break;
        case 219: shift = 97; break;
        case 220: shift = 193; break;
        case 221: shift = 130; break;
        case 222: shift = 228; break;
        case 223: shift = 248; break;
        case 224: shift = 166; break;
        case 225: shift = 227; break;
        case 226: shift = 124; break;
        case 227: shift = 254; break;
        case 228: shift = 77; break;
        case 229: shift = 179; break;
        case 230: shift = 111; break;
        case 231: shift = 197; break;
        case 232: shift = 170; break;
        case 233: shift = 238; break;
        case 234: shift = 30; break;
        case 235: shift = 79; break;
        case 236: shift = 147; break;
        case 237: shift = 74; break;
        case 238: shift = 101; break;
        case 239: shift = 68; break;
        case 240: shift = 41; break;
        case 241: shift = 21; break;
        case 242: shift = 145; break;
        case 243: shift = 9; break;
        case 244: shift = 11; break;
        case 245: shift = 38; break;
        case 246: shift = 63; break;
        case 247: shift = 138; break;
        case 248: shift = 172; break;
        case 249: shift = 136; break;
        case 250: shift = 176; break;
        case 251: shift = 72; break;
        case 252: shift = 20; break;
        case 253: shift = 115; break;
        case 254: shift = 112; break;
        default: shift = 37; break;
      }
      int base = shift;
      int mixed;
      // evenKey is the low byte of seed ^ key minus base, wrapped into 0..255; for example, low
      // byte 16 with base 40 gives 16 - 40 + 256 = 232.
      int evenKey = ((mixed = seed ^ key) & 0xff) - base;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // oddKey uses the second byte of the same mix and is wrapped the same way.
      int oddKey = ((mixed & 0xffff) >>> 8) - base;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; i++) {
        char c = chars[i];
        // Even and odd positions each keep their own running key.
        if (i % 2 == 0) {
          chars[i] = (char) (c ^ evenKey);
          // After each use the key is rotated right by 3 within 8 bits and XORed with the char
          // just decoded, so each result depends on the earlier chars of the same parity.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[i] = (char) (c ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interned so that the cached value is the pooled instance.
      DECODED[slot] = new String(chars).intern();
    }
    return DECODED[slot];
  }

  /**
   * The cast to the generic T is erased, so any Throwable, checked ones included, leaves without
   * being declared or wrapped. It never returns normally, which is why callers write throw
   * rethrow(...).
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
