/*
 * Drives the status of a remote session. The constructor checks its eight object arguments, gets a
 * SessionController from the given HandlerFactory, and then runs a one-time setup step that writes
 * ExternalLinkItem values and boolean flags into properties of this handler. updateSessionState
 * later chooses a list of items and refreshes a toggle and a stored state. Then, while holding the
 * lock of an ActionRegistry read from this instance, it asks a loader for a pending object and
 * subscribes a callback that stores either the result or an error text. Each call is resolved
 * through MethodHandle from a numeric id paired with a key. Text values come from a static table
 * of 16 encoded entries, which decryptString decodes on first use and caches in a parallel array.
 */
package com.intellij.ide.codewithme.status;

import com.intellij.codewithme.protocol.Callback;
import com.intellij.icons.AllIcons;
import com.intellij.ide.codewithme.ClientRef;
import com.intellij.ide.codewithme.ClientSession2;
import com.intellij.ide.consent.EventDispatcher;
import com.intellij.ide.remote.ActionRegistry;
import com.intellij.ide.remote.HandlerFactory;
import com.intellij.ide.remote.SessionContext;
import com.intellij.ide.remote.SessionController;
import com.intellij.ide.codewithme.remote.StatusItem;
import com.jetbrains.codeWithMe.model.MethodHandle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.Icon;

import org.jetbrains.annotations.NotNull;

/**
 * Extends AbstractRemoteHandler, which receives the client session, a key derived from sessionId,
 * the client reference, the action registry, the event dispatcher and the session context;
 * updateSessionState overrides a method of a supertype.
 */
final class CodeWithMeStatusHandler extends AbstractRemoteHandler implements SessionConfig {
  /**
   * Executor given at construction and kept for the handler's lifetime; it is the first field
   * assigned inside the constructor's try block.
   */
  private final @NotNull Executor executor;
  /**
   * SessionController returned by the handler factory during construction; it is assigned before
   * the setup step runs.
   */
  private final @NotNull SessionController delegate;
  /**
   * Listener passed to the constructor as a raw Consumer and kept as Consumer<Boolean>; it is
   * assigned before the setup step runs.
   */
  private final @NotNull Consumer<Boolean> statusListener;
  /**
   * Encoded entries, filled once by the static initializer; decryptString only reads from this
   * array and never writes to it.
   */
  private static final String[] encodedStrings;
  /**
   * Cache of decoded text with the same 16 slots as the encoded table; a null slot means that
   * entry has not been decoded yet.
   */
  private static final String[] decryptedStrings;

  // Builds the encoded string table.
  static {
    // Room for 16 entries. count is the next free slot and rises by one for every decoded chunk
    // across both passes, so the two passes together must yield at most 16 chunks.
    String[] strings = new String[16];
    int count = 0;
    String source = "";
    int sourceLength = ""
      .length();
    // Chunk lengths are held as chars, so this first length is the character code of '2', which is
    // 50; every later length is read directly from the source text.
    char chunkLength = '2';
    // Starts one before the first character because each round increments offset before cutting
    // the chunk, so the first chunk begins at index 0.
    int offset = -1;
    nextChunk:
    while (true) {
      // The first pass masks with key 11; the second pass, set up further down, switches to key
      // 94.
      int xorKey = 11;
      offset++;
      String chunk = source.substring(offset, offset + chunkLength);
      // Mode -1 marks the first pass and sends a finished chunk to the default branch; mode 0
      // marks the second pass and sends it to case 0.
      int mode = -1;
      while (true) {
        int currentMode = mode;
        int modeCopy = mode;
        // The chunk's chars are decoded in place in this array while position walks from 0 up to
        // its length.
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int position = 0;
        int limit = charCount;
        char[] buffer = chars;
        int keyCopy = xorKey;
        int pending;
        // A one-char chunk is masked first; a longer chunk first tests whether position has
        // reached the limit. Both paths then alternate one test and one mask step per char.
        if (charCount <= 1) {
          pending = 0;
        } else {
          pending = 1;
        }
        while (true) {
          if (pending != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int keyValue = keyCopy;
            limit = limitCopy;
            if (limitCopy <= position) {
              // Reached once every char of the chunk has been masked; interning makes equal
              // decoded entries share one String instance.
              String decoded = new String(buffer).intern();
              int limitValue = limit;
              switch (currentMode) {
                case 0:
                  strings[count++] = decoded;
                  // After storing, offset jumps over the chunk and the char found there gives the
                  // next chunk's length; running off the end of the source in the second pass
                  // publishes both tables and ends the initializer.
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    break;
                  }
                  encodedStrings = strings;
                  decryptedStrings = new String[16];
                  break nextChunk;
                default:
                  strings[count++] = decoded;
                  if ((offset += chunkLength) < sourceLength) {
                    chunkLength = source.charAt(offset);
                    continue nextChunk;
                  }
                  source = "";
                  sourceLength = ""
                    .length();
                  chunkLength = '\u0019';
                  offset = -1;
                  break;
              }
              // Shared by both passes: the chunk after the first pass ends, and every later chunk
              // of the second pass, is cut here with key 94 and mode 0 before the outer loop runs
              // the masking again.
              xorKey = 94;
              offset++;
              chunk = source.substring(offset, offset + chunkLength);
              mode = 0;
              break;
            }
            pending = 0;
            continue;
          }
          int stepKey = keyCopy;
          char[] target = buffer;
          int targetIndex = position;
          while (true) {
            char[] current = target;
            int currentIndex = targetIndex;
            int currentKey = stepKey;
            char original = target[targetIndex];
            int salt;
            // The salt cycles with the char's position in its chunk, with a period of seven, so
            // the mask at position p is key ^ salt(p mod 7); with key 11 at position 0 the mask is
            // 11 ^ 80 = 91.
            switch (position % 7) {
              case 0:
                salt = 80;
                break;
              case 1:
                salt = 30;
                break;
              case 2:
                salt = 45;
                break;
              case 3:
                salt = 98;
                break;
              case 4:
                salt = 11;
                break;
              case 5:
                salt = 115;
                break;
              default:
                salt = 85;
                break;
            }
            // XORing with the same mask again restores the original value, so this single step
            // both encodes and decodes.
            current[currentIndex] = (char) (original ^ (currentKey ^ salt));
            position++;
            // Both pass keys are non-zero, so after masking one char this step always hands
            // control back to the limit test.
            if (keyCopy != 0) {
              pending = 1;
              break;
            }
            stepKey = keyCopy;
            target = buffer;
            targetIndex = keyCopy;
          }
        }
      }
    }
  }

  CodeWithMeStatusHandler(@NotNull ClientSession2 clientSession,
                          @NotNull ClientRef clientRef,
                          @NotNull ActionRegistry actionRegistry,
                          @NotNull EventDispatcher eventDispatcher,
                          @NotNull Executor executor,
                          @NotNull long sessionId,
                          @NotNull HandlerFactory handlerFactory,
                          @NotNull Consumer statusListener,
                          @NotNull SessionContext sessionContext) {
    // Java requires the super call to come first, so the base class receives sessionId ^
    // 0x20fa2457599d before any of the null checks below run.
    super(clientSession, sessionId ^ 0x20fa2457599dL, clientRef, actionRegistry, eventDispatcher, sessionContext);
    long superKey = sessionId ^ 0x20fa2457599dL;
    // Each key is sessionId XORed with its own constant, which gives the factory call and the
    // setup call separate keys derived from one session id.
    long factoryKey = sessionId ^ 0x7ab0cdab799dL;
    long setupKey = sessionId ^ 0x27a32706c022L;
    // Indices follow the order of the object parameters with sessionId skipped, from 0 for
    // clientSession up to 7 for sessionContext; argumentError always throws, so a null argument
    // stops construction at its check.
    if (clientSession == null) {
      argumentError(0);
    }
    if (clientRef == null) {
      argumentError(1);
    }
    if (actionRegistry == null) {
      argumentError(2);
    }
    if (eventDispatcher == null) {
      argumentError(3);
    }
    if (executor == null) {
      argumentError(4);
    }
    if (handlerFactory == null) {
      argumentError(5);
    }
    if (statusListener == null) {
      argumentError(6);
    }
    if (sessionContext == null) {
      argumentError(7);
    }
    // All three final fields are assigned inside this try, and any Throwable, checked or not,
    // leaves through sneakyThrow.
    try {
      this.executor = executor;
      // The factory call gets factoryKey, eventDispatcher, actionRegistry and clientRef in that
      // order; its result must be a SessionController, or the cast below throws
      // ClassCastException.
      Object[] factoryArgs = MethodHandle.args(factoryKey, eventDispatcher, actionRegistry, clientRef);
      // The method is picked by a fixed id together with sessionId and is invoked on
      // handlerFactory.
      Method createMethod = MethodHandle.method(3978019179345325966L, sessionId);
      SessionController controller;
      try {
        controller = (SessionController) createMethod.invoke(handlerFactory, factoryArgs);
      } catch (InvocationTargetException e) {
        // Unwrapping means the caller sees the exception the target threw rather than the
        // reflection wrapper around it.
        throw e.getTargetException();
      }
      this.delegate = controller;
      this.statusListener = statusListener;
      // Runs only after delegate and statusListener are set, so the setup step can read them from
      // this instance; it is passed setupKey as its only argument.
      Object[] setupArgs = MethodHandle.args(setupKey);
      Method setupMethod = MethodHandle.method(3939622086458082395L, sessionId);
      try {
        setupMethod.invoke(this, setupArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // sneakyThrow never returns; writing throw around the call keeps the compiler's reachability
      // and definite-assignment checks satisfied.
      throw sneakyThrow(thrown);
    }
  }

  // Every step below goes through a reflective lookup keyed by the given value.
  private void setupClient(long key) {
    try {
      // Each derived key is the method's key XORed with a constant. bundleKey goes to the title
      // lookups, linkKey into every ExternalLinkItem, putKey to every property write, itemsKey to
      // the item queries, and checkKey to the static check that can allow the third link.
      long bundleKey = key ^ 0xd004c281364L;
      long linkKey = key ^ 0x5cddc46a1cf9L;
      long putKey = key ^ 0xb80ac0d8d8bL;
      long itemsKey = key ^ 0x7a6ef3430e98L;
      long checkKey = key ^ 0x7af7df47ab9L;
      // Read once at the start; together with the sign of key, its value later decides whether the
      // third link is written.
      boolean flag = ControlFlags.isEnabled();
      // Reading a static field with a null target yields the property the first link is stored
      // under.
      Object firstProperty = MethodHandle.field(-683688213992835043L, key).get(null);
      // Each title lookup is a static call given a decoded string, bundleKey and an empty Object
      // array, and its result must be a String. The id wraps through char: (char) -13402 is 65536
      // - 13402 = 52134, so decryptString receives 981583230 + 52134 and reduces it with key to a
      // table index.
      Object[] firstTitleArgs = MethodHandle.args(decryptString(981583230 + (char) -13402, 981583230 + (char) -13347,
        (int) key), bundleKey, new Object[0]);
      Method firstTitleMethod = MethodHandle.method(-864559605094651018L, key);
      String firstTitle;
      try {
        firstTitle = (String) firstTitleMethod.invoke(null, firstTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The first link takes a second decoded string as its target, along with the external-link
      // arrow icon and linkKey; the write goes to a method on this with the property and putKey.
      Object[] firstLinkArgs = MethodHandle.args(firstProperty,
        new ExternalLinkItem(firstTitle, AllIcons.Ide.External_link_arrow,
          decryptString(981583230 + (char) -13401, -981583230 + -(char) -916, (int) key), linkKey), putKey);
      // The same method id serves every property write in this method, each taking a property, a
      // value and putKey.
      Method firstLinkMethod = MethodHandle.method(-624868751486567343L, key);
      try {
        firstLinkMethod.invoke(this, firstLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A separate flag property is written false right after the first link; nothing later in
      // this method changes it.
      Object[] firstFlagArgs = MethodHandle.args(MethodHandle.field(-683435091563786830L,
        key).get(null), Boolean.valueOf(false), putKey);
      Method firstFlagMethod = MethodHandle.method(-624868751486567343L, key);
      try {
        firstFlagMethod.invoke(this, firstFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Builds the second link's target. An instance field of this is asked for items using
      // itemsKey, a static call wraps them, a Function reading each StatusItem's primary text is
      // applied, and a final call combines the mapped texts into one value.
      Object primaryOwner = MethodHandle.field(-642647505594947804L, key).get(this);
      Object[] primaryItemsArgs = MethodHandle.args(itemsKey);
      Method primaryItemsMethod = MethodHandle.method(-683529036699488525L, key);
      Object primaryItems;
      try {
        primaryItems = primaryItemsMethod.invoke(primaryOwner, primaryItemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryStreamArgs = MethodHandle.args(primaryItems);
      Method primaryStreamMethod = MethodHandle.method(-634071356152291786L, key);
      Object primaryStream;
      try {
        primaryStream = primaryStreamMethod.invoke(null, primaryStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The explicit Function type makes the method reference into an object that can go into the
      // reflective argument array.
      Object[] primaryMapArgs = MethodHandle.args((Function<StatusItem, String>) StatusItem::getPrimaryText);
      Method primaryMapMethod = MethodHandle.method(-634159701200114142L, key);
      Object primaryMapped;
      try {
        primaryMapped = primaryMapMethod.invoke(primaryStream, primaryMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] primaryJoinArgs = MethodHandle.args("");
      Method primaryJoinMethod = MethodHandle.method(-686879529613308368L, key);
      Object primaryJoined;
      try {
        primaryJoined = primaryJoinMethod.invoke(primaryMapped, primaryJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A non-String result from the combine call fails here with ClassCastException.
      String primaryText = (String) primaryJoined;
      Object secondProperty = MethodHandle.field(-681082995467492759L, key).get(null);
      Object[] secondTitleArgs = MethodHandle.args(decryptString(981583230 + (char) -13400, -981714300 - -(char) -12395,
        (int) key), bundleKey, new Object[0]);
      Method secondTitleMethod = MethodHandle.method(-864559605094651018L, key);
      String secondTitle;
      try {
        secondTitle = (String) secondTitleMethod.invoke(null, secondTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The second link's target is computed once, so it reflects the items present when setup
      // runs until something writes the property again.
      Object[] secondLinkArgs = MethodHandle.args(secondProperty,
        new ExternalLinkItem(secondTitle, AllIcons.Ide.External_link_arrow, primaryText, linkKey), putKey);
      Method secondLinkMethod = MethodHandle.method(-624868751486567343L, key);
      try {
        secondLinkMethod.invoke(this, secondLinkArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This flag is first written false; it is the flag that is turned true below when the third
      // link is allowed.
      Object[] secondFlagArgs = MethodHandle.args(MethodHandle.field(-681162184216578467L,
        key).get(null), Boolean.valueOf(false), putKey);
      Method secondFlagMethod = MethodHandle.method(-624868751486567343L, key);
      boolean enabled;
      try {
        secondFlagMethod.invoke(this, secondFlagArgs);
        // enabled just copies the flag read at the start of the method.
        enabled = flag;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // Decides whether the third link exists; the third property is first reset to null. With a
      // non-negative key, enabled true skips straight to building the link and leaves the flag
      // false; enabled false asks the static check, and a false answer returns with the link
      // unset. With a negative key, enabled alone decides. Example: key 5, enabled false and the
      // check returns true, so the flag is set true and the link is built.
      thirdLink:
      {
        IllegalArgumentException failure;
        try {
          Object[] resetArgs = MethodHandle.args(MethodHandle.field(-680955973486207534L,
            key).get(null), null, putKey);
          Method resetMethod = MethodHandle.method(-624868751486567343L, key);
          try {
            resetMethod.invoke(this, resetArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          boolean allowed = enabled;
          if (key >= 0L) {
            if (allowed) {
              break thirdLink;
            }
            Object[] checkArgs = MethodHandle.args(checkKey);
            Method checkMethod = MethodHandle.method(-635836925562044276L, key);
            try {
              allowed = (Boolean) checkMethod.invoke(null, checkArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
          if (!allowed) {
            return;
          }
        } catch (IllegalArgumentException caught) {
          try {
            throw passThrough(caught);
          } catch (IllegalArgumentException rethrown) {
            failure = rethrown;
            throw passThrough(failure);
          }
        }
        // Reached only when allowed is true and the early shortcut was not taken; the flag written
        // false above becomes true before the link is built.
        try {
          Object[] enableArgs = MethodHandle.args(MethodHandle.field(-681162184216578467L,
            key).get(null), Boolean.valueOf(true), putKey);
          Method enableMethod = MethodHandle.method(-624868751486567343L, key);
          try {
            enableMethod.invoke(this, enableArgs);
            break thirdLink;
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        } catch (IllegalArgumentException caught) {
          failure = caught;
        }
        throw passThrough(failure);
      }
      // This is the property that was reset to null above, so after the final write it holds the
      // new item.
      Object thirdProperty = MethodHandle.field(-680955973486207534L, key).get(null);
      Object[] thirdTitleArgs = MethodHandle.args(decryptString(981583230 + (char) -13399, -981583230 + -(char) -708,
        (int) key), bundleKey, new Object[0]);
      Method thirdTitleMethod = MethodHandle.method(-864559605094651018L, key);
      String thirdTitle;
      try {
        thirdTitle = (String) thirdTitleMethod.invoke(null, thirdTitleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Icon icon = AllIcons.Ide.External_link_arrow;
      // The items are queried again rather than reused, so the third link's text reflects the
      // items at this moment; the Function now reads each item's secondary text.
      Object secondaryOwner = MethodHandle.field(-642647505594947804L, key).get(this);
      Object[] secondaryItemsArgs = MethodHandle.args(itemsKey);
      Method secondaryItemsMethod = MethodHandle.method(-683529036699488525L, key);
      Object secondaryItems;
      try {
        secondaryItems = secondaryItemsMethod.invoke(secondaryOwner, secondaryItemsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryStreamArgs = MethodHandle.args(secondaryItems);
      Method secondaryStreamMethod = MethodHandle.method(-634071356152291786L, key);
      Object secondaryStream;
      try {
        secondaryStream = secondaryStreamMethod.invoke(null, secondaryStreamArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryMapArgs = MethodHandle.args((Function<StatusItem, String>) StatusItem::getSecondaryText);
      Method secondaryMapMethod = MethodHandle.method(-634159701200114142L, key);
      Object secondaryMapped;
      try {
        secondaryMapped = secondaryMapMethod.invoke(secondaryStream, secondaryMapArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] secondaryJoinArgs = MethodHandle.args("");
      Method secondaryJoinMethod = MethodHandle.method(-686879529613308368L, key);
      Object secondaryJoined;
      try {
        secondaryJoined = secondaryJoinMethod.invoke(secondaryMapped, secondaryJoinArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // This write ends the method; nothing is returned to the constructor.
      Object[] thirdLinkArgs = MethodHandle.args(thirdProperty,
        new ExternalLinkItem(thirdTitle, icon, (String) secondaryJoined, linkKey), putKey);
      Method thirdLinkMethod = MethodHandle.method(-624868751486567343L, key);
      try {
        thirdLinkMethod.invoke(this, thirdLinkArgs);
        return;
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Refreshes the stored state and starts a load whose outcome a callback writes back. Unlike
   * setupClient, the key here is a fixed constant, and every derived key comes from that constant.
   */
  @Override
  public void updateSessionState() {
    try {
      long key = 32620123590173L;
      // flagKey feeds both flag queries, putKey the state write, and loadKey the load call.
      long flagKey = key ^ 0x727adc85c37aL;
      long putKey = key ^ 0x469e606e76f2L;
      long loadKey = key ^ 0x577d458bb787L;
      List items;
      // Picks the items. If the flag query on this returns true, a static call given a decoded
      // name supplies them; otherwise a static call with no arguments does. Either result is cast
      // to a raw List.
      loaded:
      {
        try {
          Object[] flagArgs = MethodHandle.args(flagKey,
            MethodHandle.field(1007326895453124299L, key).get(null));
          Method flagMethod = MethodHandle.method(887782060901880902L, key);
          Object flagValue;
          try {
            flagValue = flagMethod.invoke(this, flagArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          // The flag result is unboxed here, so a null result throws NullPointerException.
          if ((Boolean) flagValue) {
            Object[] namedArgs = MethodHandle.args(decryptString(-152958690 + -(char) -24891,
              -152958690 + -(char) -16505, (int) key));
            Method namedMethod = MethodHandle.method(889628562855802431L, key);
            try {
              items = (List) namedMethod.invoke(null, namedArgs);
              break loaded;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          }
        } catch (IllegalArgumentException e) {
          throw passThrough(e);
        }
        Object[] defaultArgs = MethodHandle.noArgs();
        Method defaultMethod = MethodHandle.method(1134455159956343788L, key);
        try {
          items = (List) defaultMethod.invoke(null, defaultArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      List selected = items;
      // The toggle target is an instance field, and it receives the Boolean that the same flag
      // method returns for a different static property.
      Object toggleTarget = MethodHandle.field(1005969770910382712L, key).get(this);
      Object[] toggleFlagArgs = MethodHandle.args(flagKey,
        MethodHandle.field(1005793126309465380L, key).get(null));
      Method toggleFlagMethod = MethodHandle.method(887782060901880902L, key);
      Object toggleValue;
      try {
        toggleValue = toggleFlagMethod.invoke(this, toggleFlagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] toggleArgs = MethodHandle.args((Boolean) toggleValue);
      Method toggleMethod = MethodHandle.method(1110479660458349276L, key);
      try {
        toggleMethod.invoke(toggleTarget, toggleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static call with no arguments produces the state value, which is written under a static
      // property using putKey.
      Object stateProperty = MethodHandle.field(896973640509481163L, key).get(null);
      Object[] stateArgs = MethodHandle.noArgs();
      Method stateMethod = MethodHandle.method(893233403156273356L, key);
      Object state;
      try {
        state = stateMethod.invoke(null, stateArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] putArgs = MethodHandle.args(stateProperty, state, putKey);
      Method putMethod = MethodHandle.method(877436876221663016L, key);
      try {
        putMethod.invoke(this, putArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The lock is the ActionRegistry held in a field of this, and the cast fails if the field
      // holds anything else. Loading and subscribing both happen while the lock is held, so
      // another thread locking the same registry cannot run between them.
      synchronized ((ActionRegistry) MethodHandle.field(895537246107278429L, key).get(this)) {
        Object loader = MethodHandle.field(1005471846026753016L, key).get(this);
        // The load call receives loadKey and the items chosen above, and returns the object the
        // subscribe call is then invoked on.
        Object[] loadArgs = MethodHandle.args(loadKey, selected);
        Method loadMethod = MethodHandle.method(1005515549238111064L, key);
        Object pending;
        try {
          pending = loadMethod.invoke(loader, loadArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The callback receives a result or an error. Inside a lambda, this is the enclosing
        // handler, so every invoke(this, ...) writes to this handler's properties. The callback
        // uses its own fixed key, separate from the method's.
        Object[] subscribeArgs = MethodHandle.args((BiConsumer<Callback, Throwable>) (result, error) -> {
          try {
            long callKey = 13192150885839L;
            long startKey = callKey ^ 0x4ba6723d255cL;
            long notifyKey = callKey ^ 0xa4082e7cc5eL;
            long storeKey = callKey ^ 0x50cb1ff8dd20L;
            long clearKey = callKey ^ 0x3054daf38cc0L;
            long errorTextKey = callKey ^ 0x3fa827ab9efbL;
            // Read when the callback runs, not when it is subscribed.
            boolean active = ControlFlags.isActive();
            // Three outcomes. When inactive, control goes straight to the error write below. When
            // active with an error, the result property gets the wrapped null and then the error
            // write follows. When active without an error, the start and notify calls run, the
            // wrapped result is stored, the error property is cleared, a ready flag is set true,
            // and the callback returns.
            reportError:
            {
              IllegalArgumentException failure;
              storeEmpty:
              {
                IllegalArgumentException pendingFailure;
                rethrow:
                {
                  try {
                    if (!active) {
                      break reportError;
                    }
                    if (error != null) {
                      break storeEmpty;
                    }
                  } catch (IllegalArgumentException caught) {
                    try {
                      throw passThrough(caught);
                    } catch (IllegalArgumentException rethrown) {
                      pendingFailure = rethrown;
                      break rethrow;
                    }
                  }
                  try {
                    try {
                      // A static call with startKey runs before anything is written on the success
                      // path.
                      Object[] startArgs = MethodHandle.args(startKey);
                      Method startMethod = MethodHandle.method(-6474208365214549333L, callKey);
                      try {
                        startMethod.invoke(null, startArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] notifyArgs = MethodHandle.args(notifyKey,
                        MethodHandle.field(-6362691373861736725L, callKey).get(null));
                      Method notifyMethod = MethodHandle.method(-6362055527004600878L, callKey);
                      try {
                        notifyMethod.invoke(this, notifyArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The result goes through a static wrap call before it is stored; the error
                      // case uses the same wrap call with null, so both outcomes write the same
                      // property.
                      Object resultProperty = MethodHandle.field(-6367906720917599463L, callKey).get(null);
                      Object[] wrapArgs = MethodHandle.args(result);
                      Method wrapMethod = MethodHandle.method(-6359109592839278166L, callKey);
                      Object wrapped;
                      try {
                        wrapped = wrapMethod.invoke(null, wrapArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      Object[] storeArgs = MethodHandle.args(resultProperty, wrapped, storeKey);
                      Method storeMethod = MethodHandle.method(-6341245958812865286L, callKey);
                      try {
                        storeMethod.invoke(this, storeArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // Clears, with null, the property the error path writes, using a separate
                      // method that takes clearKey, the property and the value.
                      Object[] clearArgs = MethodHandle.args(clearKey,
                        MethodHandle.field(-6360800004013899129L, callKey).get(null), null);
                      Method clearMethod = MethodHandle.method(-6361956434618255094L, callKey);
                      try {
                        clearMethod.invoke(this, clearArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // The ready flag is written true only on this success path.
                      Object[] readyArgs = MethodHandle.args(MethodHandle.field(-6363498838190884229L,
                        callKey).get(null), Boolean.valueOf(true), storeKey);
                      Method readyMethod = MethodHandle.method(-6341245958812865286L, callKey);
                      try {
                        readyMethod.invoke(this, readyArgs);
                      } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                      }
                      // active is already known to be true here, so the return below ends the
                      // callback.
                      if (!active) {
                        break storeEmpty;
                      }
                      return;
                    } catch (IllegalArgumentException caught) {
                      pendingFailure = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure = caught;
                    throw passThrough(failure);
                  }
                }
                // Any IllegalArgumentException raised by the checks above is rethrown unchanged.
                try {
                  throw passThrough(pendingFailure);
                } catch (IllegalArgumentException caught) {
                  failure = caught;
                  throw passThrough(failure);
                }
              }
              try {
                // The error case stores the wrap of null under the result property, replacing any
                // earlier stored result, and then falls through to the error write.
                Object emptyProperty = MethodHandle.field(-6367906720917599463L, callKey).get(null);
                Object[] emptyArgs = MethodHandle.args(null);
                Method emptyMethod = MethodHandle.method(-6359109592839278166L, callKey);
                Object emptyValue;
                try {
                  emptyValue = emptyMethod.invoke(null, emptyArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] storeEmptyArgs = MethodHandle.args(emptyProperty, emptyValue, storeKey);
                Method storeEmptyMethod = MethodHandle.method(-6341245958812865286L, callKey);
                try {
                  storeEmptyMethod.invoke(this, storeEmptyArgs);
                  break reportError;
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
              } catch (IllegalArgumentException caught) {
                failure = caught;
              }
              throw passThrough(failure);
            }
            // The error text comes from a static call given errorTextKey and error; on the
            // inactive path error may be null and is passed as it is.
            Object errorProperty = MethodHandle.field(-6360800004013899129L, callKey).get(null);
            Object[] errorTextArgs = MethodHandle.args(errorTextKey, error);
            Method errorTextMethod = MethodHandle.method(-6361973949279364528L, callKey);
            Object errorText;
            try {
              errorText = errorTextMethod.invoke(null, errorTextArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            Object[] storeErrorArgs = MethodHandle.args(errorProperty, errorText, storeKey);
            Method storeErrorMethod = MethodHandle.method(-6341245958812865286L, callKey);
            try {
              storeErrorMethod.invoke(this, storeErrorArgs);
              return;
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
          } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
          }
        }, MethodHandle.field(1005587493368654687L, key).get(this));
        Method subscribeMethod = MethodHandle.method(893360767997593828L, key);
        try {
          // Subscribing on the pending object registers the callback above; this call's own
          // failures are unwrapped like every other call here.
          subscribeMethod.invoke(pending, subscribeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      // Any Throwable raised while building, loading or subscribing leaves unchanged through
      // sneakyThrow.
      throw sneakyThrow(thrown);
    }
  }

  // Throws for a missing argument at the given parameter index.
  private static void argumentError(int argument) {
    // Fixed key used for every string decoded in this method.
    long key = 44258756549248L;
    // Read once; when it is true, the argument switch is skipped.
    boolean flag = ControlFlags.isEnabled();
    String format;
    Object[] formatArgs;
    // The nested labelled blocks act as a jump table. The switch breaks out of the label for the
    // argument's index, and the code right after that label's closing brace stores that index's
    // text in formatArgs[0].
    formatted:
    {
      IllegalArgumentException failure7;
      argument7:
      {
        IllegalArgumentException failure6;
        failed6:
        {
          argument6:
          {
            IllegalArgumentException failure5;
            failed5:
            {
              argument5:
              {
                IllegalArgumentException failure4;
                failed4:
                {
                  argument4:
                  {
                    IllegalArgumentException failure3;
                    failed3:
                    {
                      argument3:
                      {
                        IllegalArgumentException failure2;
                        failed2:
                        {
                          argument2:
                          {
                            IllegalArgumentException failure1;
                            failed1:
                            {
                              argument1:
                              {
                                IllegalArgumentException failure0;
                                failed0:
                                {
                                  try {
                                    format = decryptString(-881445750 - -2619, 881445750 - 10811,
                                      (int) key);
                                    // Three slots: slot 0 names the argument, and slots 1 and 2
                                    // receive fixed decoded texts after the jump table.
                                    formatArgs = new Object[3];
                                    // With the flag true, slot 0 stays null and the message is
                                    // formatted with only slots 1 and 2 filled.
                                    if (flag) {
                                      break formatted;
                                    }
                                    // Index 0 and any index outside 1 to 7 fall through the
                                    // default case and use the index 0 text. Example:
                                    // argumentError(4) breaks out of argument4 and stores its text
                                    // in the block that follows.
                                    switch (argument) {
                                      case 1:
                                        break argument1;
                                      case 2:
                                        break argument2;
                                      case 3:
                                        break argument3;
                                      case 4:
                                        break argument4;
                                      case 5:
                                        break argument5;
                                      case 6:
                                        break argument6;
                                      case 7:
                                        break argument7;
                                      default:
                                        break;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    try {
                                      throw passThrough(caught);
                                    } catch (IllegalArgumentException rethrown) {
                                      failure0 = rethrown;
                                      break failed0;
                                    }
                                  }
                                  // The index 0 text; the flag is false on this path, so the
                                  // following break goes straight to formatted.
                                  try {
                                    try {
                                      formatArgs[0] = decryptString(-881445750 - -2620, 881445750 + 9359,
                                        (int) key);
                                      if (flag) {
                                        break argument1;
                                      }
                                      break formatted;
                                    } catch (IllegalArgumentException caught) {
                                      failure0 = caught;
                                    }
                                  } catch (IllegalArgumentException caught) {
                                    failure1 = caught;
                                    break failed1;
                                  }
                                }
                                // passThrough returns the same exception object, so this rethrows
                                // the original failure.
                                try {
                                  throw passThrough(failure0);
                                } catch (IllegalArgumentException caught) {
                                  failure1 = caught;
                                  break failed1;
                                }
                              }
                              try {
                                try {
                                  // Index 1 text, reached by breaking out of argument1.
                                  formatArgs[0] = decryptString(-881445750 - -2621, -881445750 - -13300,
                                    (int) key);
                                  if (flag) {
                                    break argument2;
                                  }
                                  break formatted;
                                } catch (IllegalArgumentException caught) {
                                  failure1 = caught;
                                }
                              } catch (IllegalArgumentException caught) {
                                failure2 = caught;
                                break failed2;
                              }
                            }
                            try {
                              throw passThrough(failure1);
                            } catch (IllegalArgumentException caught) {
                              failure2 = caught;
                              break failed2;
                            }
                          }
                          try {
                            try {
                              // Index 2 text, reached by breaking out of argument2.
                              formatArgs[0] = decryptString(-881445750 - -2622, 881445750 + 9101, (int) key);
                              if (flag) {
                                break argument3;
                              }
                              break formatted;
                            } catch (IllegalArgumentException caught) {
                              failure2 = caught;
                            }
                          } catch (IllegalArgumentException caught) {
                            failure3 = caught;
                            break failed3;
                          }
                        }
                        try {
                          throw passThrough(failure2);
                        } catch (IllegalArgumentException caught) {
                          failure3 = caught;
                          break failed3;
                        }
                      }
                      try {
                        try {
                          // Index 3 text, reached by breaking out of argument3.
                          formatArgs[0] = decryptString(-881445750 - -2623, -881445750 - 9403, (int) key);
                          if (flag) {
                            break argument4;
                          }
                          break formatted;
                        } catch (IllegalArgumentException caught) {
                          failure3 = caught;
                        }
                      } catch (IllegalArgumentException caught) {
                        failure4 = caught;
                        break failed4;
                      }
                    }
                    try {
                      throw passThrough(failure3);
                    } catch (IllegalArgumentException caught) {
                      failure4 = caught;
                      break failed4;
                    }
                  }
                  try {
                    try {
                      // Index 4 text, reached by breaking out of argument4, as in the
                      // argumentError(4) example.
                      formatArgs[0] = decryptString(-881445750 - -2624, 881445750 + 5513, (int) key);
                      if (flag) {
                        break argument5;
                      }
                      break formatted;
                    } catch (IllegalArgumentException caught) {
                      failure4 = caught;
                    }
                  } catch (IllegalArgumentException caught) {
                    failure5 = caught;
                    break failed5;
                  }
                }
                try {
                  throw passThrough(failure4);
                } catch (IllegalArgumentException caught) {
                  failure5 = caught;
                  break failed5;
                }
              }
              try {
                try {
                  // Index 5 text, reached by breaking out of argument5.
                  formatArgs[0] = decryptString(-881445750 - -2625, -881445750 - 4609, (int) key);
                  if (flag) {
                    break argument6;
                  }
                  break formatted;
                } catch (IllegalArgumentException caught) {
                  failure5 = caught;
                }
              } catch (IllegalArgumentException caught) {
                failure6 = caught;
                break failed6;
              }
            }
            try {
              throw passThrough(failure5);
            } catch (IllegalArgumentException caught) {
              failure6 = caught;
              break failed6;
            }
          }
          try {
            try {
              // Index 6 text, reached by breaking out of argument6.
              formatArgs[0] = decryptString(-881445750 - -2626, -881445750 - 7366, (int) key);
              if (flag) {
                break argument7;
              }
              break formatted;
            } catch (IllegalArgumentException caught) {
              failure6 = caught;
            }
          } catch (IllegalArgumentException caught) {
            failure7 = caught;
            throw passThrough(failure7);
          }
        }
        try {
          throw passThrough(failure6);
        } catch (IllegalArgumentException caught) {
          failure7 = caught;
          throw passThrough(failure7);
        }
      }
      try {
        // Index 7 text, reached by breaking out of argument7; it goes to formatted with no flag
        // test.
        formatArgs[0] = decryptString(-881445750 - -2627, -881445750 - -2367, (int) key);
        break formatted;
      } catch (IllegalArgumentException caught) {
        failure7 = caught;
      }
      throw passThrough(failure7);
    }
    // The first decoder argument rises by one per text: 2619 for the format, 2620 plus the index
    // for slot 0, and 2628 and 2629 for slots 1 and 2, each added to -881445750.
    formatArgs[1] = decryptString(-881445750 - -2628, -881445750 - -3694, (int) key);
    formatArgs[2] = decryptString(-881445750 - -2629, -881445750 - -1101, (int) key);
    // Every path through this method ends in a throw, so it never returns normally.
    String message = String.format(format, formatArgs);
    throw new IllegalArgumentException(message);
  }

  /**
   * Returns its argument unchanged, so throw passThrough(e) rethrows the very same exception with
   * its original stack trace.
   */
  private static IllegalArgumentException passThrough(IllegalArgumentException argument) {
    return argument;
  }

  // Decrypts one string-table entry and caches it.
  private static String decryptString(int id, int seed, int key) {
    // The index is the low 16 bits of id ^ key ^ 0x6440. Callers must pass an id and key whose
    // index is below 16, the size of both tables, or the array access throws
    // ArrayIndexOutOfBoundsException.
    int index = (id ^ key ^ 0x6440) & 0xffff;
    // The cache is keyed only by index: once an entry is decoded, later calls with that index
    // return the cached text whatever seed they pass.
    if (CodeWithMeStatusHandler.decryptedStrings[index] == null) {
      // toCharArray returns a fresh array, so decoding in place leaves the encoded table
      // unchanged.
      char[] chars = encodedStrings[index].toCharArray();
      int base;
      // The low byte of the first char selects one of 256 shift values; a low byte of 255 takes
      // the default.
      switch (chars[0] & 0xff) {
        case 0:
          base = 66;
          break;
        case 1:
          base = 54;
          break;
        case 2:
          base = 183;
          break;
        case 3:
          base = 227;
          break;
        case 4:
          base = 61;
          break;
        case 5:
          base = 145;
          break;
        case 6:
          base = 146;
          break;
        case 7:
          base = 239;
          break;
        case 8:
          base = 135;
          break;
        case 9:
          base = 189;
          break;
        case 10:
          base = 124;
          break;
        case 11:
          base = 251;
          break;
        case 12:
          base = 179;
          break;
        case 13:
          base = 106;
          break;
        case 14:
          base = 177;
          break;
        case 15:
          base = 229;
          break;
        case 16:
          base = 211;
          break;
        case 17:
          base = 30;
          break;
        case 18:
          base = 191;
          break;
        case 19:
          base = 194;
          break;
        case 20:
          base = 0;
          break;
        case 21:
          base = 69;
          break;
        case 22:
          base = 196;
          break;
        case 23:
          base = 72;
          break;
        case 24:
          base = 1;
          break;
        case 25:
          base = 202;
          break;
        case 26:
          base = 4;
          break;
        case 27:
          base = 186;
          break;
        case 28:
          base = 67;
          break;
        case 29:
          base = 170;
          break;
        case 30:
          base = 243;
          break;
        case 31:
          base = 163;
          break;
        case 32:
          base = 41;
          break;
        case 33:
          base = 215;
          break;
        case 34:
          base = 76;
          break;
        case 35:
          base = 226;
          break;
        case 36:
          base = 120;
          break;
        case 37:
          base = 147;
          break;
        case 38:
          base = 32;
          break;
        case 39:
          base = 21;
          break;
        case 40:
          base = 82;
          break;
        case 41:
          base = 115;
          break;
        case 42:
          base = 219;
          break;
        case 43:
          base = 36;
          break;
        case 44:
          base = 141;
          break;
        case 45:
          base = 174;
          break;
        case 46:
          base = 48;
          break;
        case 47:
          base = 35;
          break;
        case 48:
          base = 159;
          break;
        case 49:
          base = 25;
          break;
        case 50:
          base = 91;
          break;
        case 51:
          base = 113;
          break;
        case 52:
          base = 95;
          break;
        case 53:
          base = 212;
          break;
        case 54:
          base = 99;
          break;
        case 55:
          base = 164;
          break;
        case 56:
          base = 44;
          break;
        case 57:
          base = 39;
          break;
        case 58:
          base = 230;
          break;
        case 59:
          base = 42;
          break;
        case 60:
          base = 62;
          break;
        case 61:
          base = 13;
          break;
        case 62:
          base = 142;
          break;
        case 63:
          base = 85;
          break;
        case 64:
          base = 246;
          break;
        case 65:
          base = 80;
          break;
        case 66:
          base = 22;
          break;
        case 67:
          base = 237;
          break;
        case 68:
          base = 255;
          break;
        case 69:
          base = 23;
          break;
        case 70:
          base = 165;
          break;
        case 71:
          base = 208;
          break;
        case 72:
          base = 75;
          break;
        case 73:
          base = 129;
          break;
        case 74:
          base = 123;
          break;
        case 75:
          base = 173;
          break;
        case 76:
          base = 15;
          break;
        case 77:
          base = 217;
          break;
        case 78:
          base = 68;
          break;
        case 79:
          base = 134;
          break;
        case 80:
          base = 38;
          break;
        case 81:
          base = 223;
          break;
        case 82:
          base = 161;
          break;
        case 83:
          base = 117;
          break;
        case 84:
          base = 132;
          break;
        case 85:
          base = 154;
          break;
        case 86:
          base = 158;
          break;
        case 87:
          base = 59;
          break;
        case 88:
          base = 209;
          break;
        case 89:
          base = 228;
          break;
        case 90:
          base = 241;
          break;
        case 91:
          base = 187;
          break;
        case 92:
          base = 2;
          break;
        case 93:
          base = 51;
          break;
        case 94:
          base = 70;
          break;
        case 95:
          base = 110;
          break;
        case 96:
          base = 11;
          break;
        case 97:
          base = 139;
          break;
        case 98:
          base = 111;
          break;
        case 99:
          base = 83;
          break;
        case 100:
          base = 79;
          break;
        case 101:
          base = 150;
          break;
        case 102:
          base = 224;
          break;
        case 103:
          base = 244;
          break;
        case 104:
          base = 128;
          break;
        case 105:
          base = 114;
          break;
        case 106:
          base = 137;
          break;
        case 107:
          base = 33;
          break;
        case 108:
          base = 180;
          break;
        case 109:
          base = 47;
          break;
        case 110:
          base = 188;
          break;
        case 111:
          base = 235;
          break;
        case 112:
          base = 213;
          break;
        case 113:
          base = 162;
          break;
        case 114:
          base = 108;
          break;
        case 115:
          base = 19;
          break;
        case 116:
          base = 3;
          break;
        case 117:
          base = 167;
          break;
        case 118:
          base = 160;
          break;
        case 119:
          base = 204;
          break;
        case 120:
          base = 149;
          break;
        case 121:
          base = 250;
          break;
        case 122:
          base = 131;
          break;
        case 123:
          base = 169;
          break;
        case 124:
          base = 118;
          break;
        case 125:
          base = 119;
          break;
        case 126:
          base = 71;
          break;
        case 127:
          base = 16;
          break;
        case 128:
          base = 156;
          break;
        case 129:
          base = 102;
          break;
        case 130:
          base = 143;
          break;
        case 131:
          base = 73;
          break;
        case 132:
          base = 222;
          break;
        case 133:
          base = 96;
          break;
        case 134:
          base = 155;
          break;
        case 135:
          base = 172;
          break;
        case 136:
          base = 87;
          break;
        case 137:
          base = 152;
          break;
        case 138:
          base = 126;
          break;
        case 139:
          base = 34;
          break;
        case 140:
          base = 60;
          break;
        case 141:
          base = 176;
          break;
        case 142:
          base = 254;
          break;
        case 143:
          base = 253;
          break;
        case 144:
          base = 181;
          break;
        case 145:
          base = 138;
          break;
        case 146:
          base = 10;
          break;
        case 147:
          base = 28;
          break;
        case 148:
          base = 37;
          break;
        case 149:
          base = 12;
          break;
        case 150:
          base = 43;
          break;
        case 151:
          base = 94;
          break;
        case 152:
          base = 101;
          break;
        case 153:
          base = 247;
          break;
        case 154:
          base = 31;
          break;
        case 155:
          base = 109;
          break;
        case 156:
          base = 63;
          break;
        case 157:
          base = 24;
          break;
        case 158:
          base = 89;
          break;
        case 159:
          base = 8;
          break;
        case 160:
          base = 168;
          break;
        case 161:
          base = 88;
          break;
        case 162:
          base = 206;
          break;
        case 163:
          base = 49;
          break;
        case 164:
          base = 203;
          break;
        case 165:
          base = 6;
          break;
        case 166:
          base = 27;
          break;
        case 167:
          base = 178;
          break;
        case 168:
          base = 220;
          break;
        case 169:
          base = 86;
          break;
        case 170:
          base = 52;
          break;
        case 171:
          base = 245;
          break;
        case 172:
          base = 193;
          break;
        case 173:
          base = 98;
          break;
        case 174:
          base = 238;
          break;
        case 175:
          base = 93;
          break;
        case 176:
          base = 20;
          break;
        case 177:
          base = 199;
          break;
        case 178:
          base = 107;
          break;
        case 179:
          base = 201;
          break;
        case 180:
          base = 242;
          break;
        case 181:
          base = 136;
          break;
        case 182:
          base = 153;
          break;
        case 183:
          base = 46;
          break;
        case 184:
          base = 190;
          break;
        case 185:
          base = 240;
          break;
        case 186:
          base = 248;
          break;
        case 187:
          base = 140;
          break;
        case 188:
          base = 185;
          break;
        case 189:
          base = 112;
          break;
        case 190:
          base = 97;
          break;
        case 191:
          base = 17;
          break;
        case 192:
          base = 249;
          break;
        case 193:
          base = 214;
          break;
        case 194:
          base = 192;
          break;
        case 195:
          base = 225;
          break;
        case 196:
          base = 77;
          break;
        case 197:
          base = 175;
          break;
        case 198:
          base = 133;
          break;
        case 199:
          base = 200;
          break;
        case 200:
          base = 171;
          break;
        case 201:
          base = 29;
          break;
        case 202:
          base = 14;
          break;
        case 203:
          base = 130;
          break;
        case 204:
          base = 57;
          break;
        case 205:
          base = 55;
          break;
        case 206:
          base = 184;
          break;
        case 207:
          base = 81;
          break;
        case 208:
          base = 125;
          break;
        case 209:
          base = 74;
          break;
        case 210:
          base = 105;
          break;
        case 211:
          base = 218;
          break;
        case 212:
          base = 195;
          break;
        case 213:
          base = 9;
          break;
        case 214:
          base = 92;
          break;
        case 215:
          base = 53;
          break;
        case 216:
          base = 148;
          break;
        case 217:
          base = 121;
          break;
        case 218:
          base = 198;
          break;
        case 219:
          base = 45;
          break;
        case 220:
          base = 252;
          break;
        case 221:
          base = 90;
          break;
        case 222:
          base = 197;
          break;
        case 223:
          base = 104;
          break;
        case 224:
          base = 216;
          break;
        case 225:
          base = 26;
          break;
        case 226:
          base = 232;
          break;
        case 227:
          base = 65;
          break;
        case 228:
          base = 5;
          break;
        case 229:
          base = 58;
          break;
        case 230:
          base = 78;
          break;
        case 231:
          base = 144;
          break;
        case 232:
          base = 234;
          break;
        case 233:
          base = 166;
          break;
        case 234:
          base = 100;
          break;
        case 235:
          base = 56;
          break;
        case 236:
          base = 157;
          break;
        case 237:
          base = 50;
          break;
        case 238:
          base = 210;
          break;
        case 239:
          base = 18;
          break;
        case 240:
          base = 127;
          break;
        case 241:
          base = 231;
          break;
        case 242:
          base = 233;
          break;
        case 243:
          base = 182;
          break;
        case 244:
          base = 221;
          break;
        case 245:
          base = 151;
          break;
        case 246:
          base = 103;
          break;
        case 247:
          base = 7;
          break;
        case 248:
          base = 207;
          break;
        case 249:
          base = 84;
          break;
        case 250:
          base = 122;
          break;
        case 251:
          base = 40;
          break;
        case 252:
          base = 64;
          break;
        case 253:
          base = 236;
          break;
        case 254:
          base = 116;
          break;
        default:
          base = 205;
          break;
      }
      int shift = base;
      int mixed;
      // Both running keys come from mixed = seed ^ key. The even key is the low byte minus the
      // shift, and the odd key is bits 8 to 15 minus the shift; each is wrapped into 0 to 255 by
      // adding 256 when negative. For a low byte of 10 and a shift of 66, 10 - 66 = -56, which
      // becomes 200.
      int evenKey = ((mixed = seed ^ key) & 0xff) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xffff) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions use separate running keys, and each key is updated from the char it
      // just produced, so a char decodes correctly only if every earlier char of the same parity
      // did; this is why the whole entry is decoded from index 0.
      for (int i = 0; i < chars.length; i++) {
        int parity = i % 2;
        int charIndex = i;
        char ch = chars[charIndex];
        if (parity == 0) {
          chars[charIndex] = (char) (ch ^ evenKey);
          // (evenKey >>> 3 | evenKey << 5), masked to 8 bits, rotates the key right by three: 200
          // (11001000) becomes 25 (00011001). The result is then XORed with the decoded char and
          // masked to 8 bits.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
        } else {
          chars[charIndex] = (char) (ch ^ oddKey);
          // Same update for odd positions, using their own key.
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
        }
      }
      // Interning lets the decoded text share one instance with any equal String constant.
      CodeWithMeStatusHandler.decryptedStrings[index] = new String(chars).intern();
    }
    // Returns either the entry decoded just now or the one cached by an earlier call.
    return CodeWithMeStatusHandler.decryptedStrings[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // The unchecked cast to T is erased, so any Throwable, checked ones included, is thrown
    // without a throws clause; the RuntimeException return type only lets callers write throw
    // sneakyThrow(e), and no value is ever returned.
    throw (T) thrown;
  }
}
