/*
 * Builds a status widget panel on top of BaseWidgetPanel from a list of Callback objects and keeps
 * the panel and those callbacks connected through subscriptions. The constructor checks its
 * arguments, builds the handlers map from the list and takes a RootNode from it as owner. It then
 * runs a wiring step with the client reference and registry, and subscribes to callbacks, click
 * events and action items so that each event is forwarded to the matching objects. Almost every
 * step goes through methods and fields resolved at run time from ReflectionTable by a numeric id
 * and the long adder, and derived keys are passed along as extra arguments. Error texts come from
 * a 22-entry string table, unpacked in the static initializer and decoded on demand by
 * decryptString. Argument failures are raised by throwFormatted2, and checked exceptions from
 * reflective calls are rethrown unchecked through sneakyThrow.
 */
package com.intellij.ide.codewithme.status;

import com.intellij.ide.codewithme.ClientRef;
import com.intellij.ide.codewithme.ClientSession2;
import com.intellij.ide.consent.CardKind;
import com.intellij.ide.remote.ActionItem;
import com.intellij.ide.remote.ActionRegistry;
import com.intellij.ide.remote.DetailedText;
import com.intellij.ide.remote.SessionContext;
import com.intellij.ide.stats.ClickEvent;
import com.intellij.util.containers.ContainerUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class ComponentFactory extends BaseWidgetPanel implements Attachable {

  /**
   * Map from DetailedText to Callback, assigned once in the constructor from the Map returned by
   * the second reflective step. It is final, so it must be set during construction and cannot be
   * replaced afterwards.
   */
  private final Map<DetailedText, Callback> handlers;
  /**
   * The RootNode taken from the constructor's callback list by class. It is assigned once, after
   * handlers and before the wiring step.
   */
  private final RootNode owner;
  private boolean initialized2;
  /**
   * Raw entries produced by the static initializer, one per table slot. decryptString copies an
   * entry's characters before working on them, so the entries themselves are not changed.
   */
  private static final String[] encodedStrings;
  /**
   * On-demand cache of decoded entries, the same length as encodedStrings. A null slot means that
   * entry has not been decoded yet; decryptString fills it on first request and returns the cached
   * string afterwards.
   */
  private static final String[] decodedStrings;

  // Unpacks the encoded string table in two passes, each with its own seed.
  static {
    // Twenty-two slots, matching the length of decodedStrings. count advances by one for each
    // decoded chunk across both passes, so the two passes together must not produce more than 22
    // chunks.
    String[] strings = new String[22];
    int count = 0;
    String packed = "";
    int packedLength = "".length();
    // Length of the first chunk of the first pass, 18 characters. Each later chunk takes its
    // length from the single character just before it in the packed text.
    char chunkLength = '\u0012';
    // Starts at -1 because the loop increments before reading. The first chunk therefore starts at
    // offset 0, and for later chunks the increment steps past the length character.
    int position = -1;
    // Seed mixed into every mask of the first pass; the second pass switches to 53.
    int seed = 79;
    boolean secondPart = false;
    while (true) {
      position++;
      char[] chars = packed.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        // The mask cycles through seven fixed values by position within the chunk and restarts at
        // every chunk. For example, the character at position 9 uses case 2 (9 % 7), so with seed
        // 79 it is XORed with 79 ^ 80, which is 31.
        switch (index % 7) {
          case 0:
            mask = 58;
            break;
          case 1:
            mask = 10;
            break;
          case 2:
            mask = 80;
            break;
          case 3:
            mask = 3;
            break;
          case 4:
            mask = 46;
            break;
          case 5:
            mask = 45;
            break;
          default:
            mask = 34;
            break;
        }
        // XOR is its own inverse, so applying the same seed and mask sequence again restores the
        // packed characters. The char cast keeps the result within 16 bits.
        chars[index] = (char) (chars[index] ^ (seed ^ mask));
        index++;
      }
      while (index < chars.length);
      // Interning makes equal entries share one String instance.
      strings[count++] = new String(chars).intern();
      // Moves past the chunk just decoded. If packed text remains, the character at the new
      // position gives the next chunk's length, and the loop's increment then skips over that
      // character.
      if ((position += chunkLength) < packedLength) {
        chunkLength = packed.charAt(position);
        continue;
      }
      // When a pass has used up its packed text, the loop ends if this was the second pass.
      // Otherwise the state below is reset so that the second pass appends its entries after those
      // of the first pass.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      // The second pass starts with a 10-character chunk and seed 53. count is not reset, so
      // entries from the first pass are not overwritten.
      chunkLength = '\n';
      position = -1;
      seed = 53;
      secondPart = true;
    }
    // The unpacked entries are published only after both passes finish, and every slot of
    // decodedStrings starts as null.
    encodedStrings = strings;
    decodedStrings = new String[22];
  }

  /**
   * Creates the panel for one client and connects it to the given callback list. Arguments are
   * checked for null in parameter order, then a fixed sequence of reflective steps runs. Later
   * steps read the fields set by earlier ones, so the order must be kept. Any exception from a
   * step, checked or not, reaches the caller as the underlying exception rather than an
   * InvocationTargetException.
   */
  public ComponentFactory(
    @NotNull ClientSession2 session,
    @NotNull long adder,
    @NotNull ClientRef clientRef,
    @NotNull ActionRegistry registry,
    @NotNull List handlers
  ) throws IllegalAccessException {
    // Java requires this call first, so it runs before the null checks below. It passes a key
    // derived from adder, the session, the client reference, the registry and a SessionContext
    // read from a static field resolved through the reflection table.
    super(adder ^ 0x7b9bfc36aadfL,
          session,
          clientRef,
          registry,
          (SessionContext) com.jetbrains.codeWithMe.model.ReflectionTable.field(7861030951121978069L, adder).get(null));
    // Each step gets its own key: adder XORed with a fixed constant. The same adder therefore
    // always yields the same set of keys.
    long checkKey = adder ^ 0x3305d049efb5L;
    long groupKey = adder ^ 0x44ffd78feb47L;
    long findKey = adder ^ 0x1b9ca6947a27L;
    long wireKey = adder ^ 0x51e4ef801f6cL;
    long subscribeKey = adder ^ 0x597e1359b2fbL;
    long clickKey = adder ^ 0x597e1359b2fbL;
    // Read once here and reused inside the callback loop, so the loop's stopping rule is fixed for
    // the whole constructor.
    boolean enabled = Capabilities.enabled();
    // These checks run in parameter order, so with several null arguments the first one decides
    // the reported index: session 0, clientRef 1, registry 2, handlers 3. throwFormatted2 never
    // returns normally, so a null argument ends construction here.
    if (session == null) {
      throwFormatted2(0);
    }
    if (clientRef == null) {
      throwFormatted2(1);
    }
    if (registry == null) {
      throwFormatted2(2);
    }
    if (handlers == null) {
      throwFormatted2(3);
    }
    try {
      // Clears a boolean field of this instance, resolved through the reflection table, before any
      // handler can run. setBoolean requires the resolved field to be of type boolean.
      com.jetbrains.codeWithMe.model.ReflectionTable.field(7855334163963052884L, adder).setBoolean(this, false);
      // First step: a method on this instance is called with checkKey and the callback list. Its
      // return value is ignored, so it can only affect construction by throwing, and any exception
      // it raises aborts construction.
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(checkKey, handlers);
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7855415836472854682L, adder);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        // Method.invoke wraps exceptions thrown by the target in InvocationTargetException.
        // Rethrowing the target exception lets the caller see the underlying error instead of the
        // wrapper. Every reflective call in this class follows the same pattern.
        throw invocationTargetException.getTargetException();
      }
      // Second step: called with groupKey and the same list, it returns the Map that becomes the
      // handlers field.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(groupKey, handlers);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7855500047474474512L, adder);
      Map map;
      try {
        map = (Map) method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Assigned here, before the owner lookup and the wiring step that follow.
      this.handlers = map;
      // Looks up an element of the list by the RootNode class, using findKey. The object this
      // returns is then asked, through another resolved method, for the value that becomes owner.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(handlers, findKey, RootNode.class);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7855561463529584982L, adder);
      Object found;
      try {
        found = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // This supplier is evaluated only if the method invoked on the lookup result calls it. It
      // builds an IllegalStateException whose message is two table entries placed around
      // String.valueOf(clientRef).
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args((Supplier<IllegalStateException>) () -> {
        long key = 101198531177671L;
        String text = String.valueOf(clientRef);
        return new IllegalStateException(decryptString(-511697280 + -(char) -1312, -511697280 + -(char) -6455, (int) key)
          + text + decryptString(-511697280 + -(char) -1314, 511697280 + (char) -484, (int) key));
      });
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7855663524592592752L, adder);
      Object ownerNode;
      try {
        // Invoked on the lookup result rather than on this panel. Its return value is cast to
        // RootNode, so any other type fails here with ClassCastException.
        ownerNode = method.invoke(found, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      this.owner = (RootNode) ownerNode;

      // Wiring step with clientRef, wireKey and registry. It runs after handlers and owner are
      // assigned, so any reflective read of this instance's fields during the call sees those
      // values.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(clientRef, wireKey, registry);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7855733836383089369L, adder);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Subscribes this panel through a resolved method, passing a static value, a Consumer of
      // Callback and subscribeKey. Each Callback delivered to the consumer is passed, with a key
      // derived from the lambda's own constant, to another method on this instance.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        com.jetbrains.codeWithMe.model.ReflectionTable.field(7855824424108073942L, adder).get(null),
        (Consumer<Callback>) callback -> {
          try {
            long key = 49477543588781L;
            Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(key ^ 0x6368237425c9L, callback);
            Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(-1065930216483459909L, key);
            try {
              call.invoke(this, callArgs);
              return;
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          catch (Throwable throwable) {
            // Consumer.accept cannot throw checked exceptions, so sneakyThrow rethrows whatever
            // the reflective call raised without wrapping it.
            throw sneakyThrow(throwable);
          }
        },
        subscribeKey
      );
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7915274245730559910L, adder);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }

      // Walks the callback list itself, not the handlers map, through iterator, hasNext and next
      // methods resolved from the table.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7982156056163118909L, adder);
      Iterator iterator;
      try {
        iterator = (Iterator) method.invoke(handlers, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      while (true) {
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7981976323710238902L, adder);
        boolean hasNext;
        try {
          hasNext = (Boolean) method.invoke(iterator, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (!hasNext) {
          break;
        }
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7982036923513312724L, adder);
        Object next;
        try {
          next = method.invoke(iterator, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // Each element must be a Callback; any other element fails here with ClassCastException.
        Callback callback = (Callback) next;
        try {
          // Registers a Consumer of ClickEvent on this callback. Each click event it receives is
          // forwarded to a method on this panel together with a static value and a derived key, so
          // clicks from any listed callback reach the panel.
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
            com.jetbrains.codeWithMe.model.ReflectionTable.field(7923315724226351834L, adder).get(null),
            (Consumer<ClickEvent>) clickEvent -> {
                  try {
                    long key = 86676040398912L;
                    Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
                      com.jetbrains.codeWithMe.model.ReflectionTable.field(4189766176595903754L, key).get(null),
                      clickEvent,
                      key ^ 0x15e0401640afL
                    );
                    Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(4210895675702735221L, key);
                    try {
                      call.invoke(this, callArgs);
                      return;
                    }
                    catch (InvocationTargetException invocationTargetException) {
                      throw invocationTargetException.getTargetException();
                    }
                  }
                  catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                  }
                },
            clickKey
          );
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7923818287198536907L, adder);
          try {
            method.invoke(callback, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Decides whether to keep iterating. With enabled true, every element is processed. With
          // enabled false, processing stops after the first element: a positive adder makes the
          // constructor return at once, skipping the action-item subscription below, while for
          // other values of adder the loop breaks and that subscription still runs.
          boolean proceed = enabled;
          if (adder > 0L) {
            if (!proceed) {
              return;
            }
            proceed = enabled;
          }
          if (proceed) {
            continue;
          }
        }
        catch (IllegalStateException illegalStateException) {
          // wrapException returns its argument, so an IllegalStateException from this element's
          // registration is rethrown as the same object and aborts construction.
          throw wrapException(illegalStateException);
        }
        break;
      }

      // Subscribes a Consumer of ActionItem through the same resolved method as the first
      // subscription. Each action item is forwarded, in list order, to every element of the
      // constructor's list by a resolved method called on that element. An exception from one
      // element stops delivery to the elements after it.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        com.jetbrains.codeWithMe.model.ReflectionTable.field(7923501498133319417L, adder).get(null),
        (Consumer<ActionItem>) actionItem -> handlers.forEach((Consumer<Callback>) item -> {
          try {
            long key = 127656136226049L;
            Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
              com.jetbrains.codeWithMe.model.ReflectionTable.field(3991486586457445480L, key).get(null),
              actionItem,
              key ^ 0x2f2ed4284deeL
            );
            Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(3992974342258496345L, key);
            try {
              call.invoke(item, callArgs);
              return;
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        }),
        subscribeKey
      );
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(7915274245730559910L, adder);
      try {
        method.invoke(this, arguments);
        // Normal end of construction.
        return;
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      // Any Throwable from the steps above leaves the constructor unchanged through sneakyThrow.
      // This includes exceptions unwrapped from InvocationTargetException and
      // IllegalAccessException from field reads.
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Validates the callback list and throws an IllegalStateException naming the client when a rule
   * is broken. With enabled true and adder zero or more, three checks run in order: a true result
   * from the list's no-argument query is an error, the list must contain a RootNode, and it must
   * contain a ConnectionModel. With enabled true and a negative adder, the query result must
   * instead be true, and the ConnectionModel check follows. The method returns nothing, so passing
   * simply means not throwing.
   */
  private void checkNonEmpty(@NotNull long adder, @NotNull List items) {
    try {
      long clientKey = adder ^ 0x5d897a814d42L;
      boolean enabled = Capabilities.enabled();
      Object object = items;
      if (enabled) {
        // A null list is reported with index 4 through a resolved static method, before any other
        // work.
        if (object == null) {
          Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(4);
          Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-9029440630326261457L, adder);
          try {
            method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        // Obtains the client reference that is used only to build error messages, from a method on
        // this instance called with clientKey and a static value.
        Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(clientKey,
          com.jetbrains.codeWithMe.model.ReflectionTable.field(-9053115032730751602L, adder).get(null));
        Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-9049377727466841474L, adder);
        try {
          object = method.invoke(this, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      ClientRef clientRef = (ClientRef) object;
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-9099063297334392675L, adder);
      boolean result;
      try {
        // A no-argument boolean query on the list; its result feeds the checks below.
        result = (Boolean) method.invoke(items, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      boolean proceed = enabled;
      // Runs only when adder is zero or more. A true query result is an error here, and the value
      // is then replaced by whether any element is a RootNode; instanceof is used, so subclasses
      // count. Example: a list holding only a ConnectionModel, with a false query result, passes
      // this test and then fails the next check for lack of a RootNode.
      if (adder >= 0L && proceed) {
        if (result) {
          String text = String.valueOf(clientRef);
          throw new IllegalStateException(decryptString(-1357229850 - 16800, 1357229850 + 917, (int) adder)
            + text + decryptString(-1357229850 - 16799, 1357229850 + 3824, (int) adder));
        }
        result = ContainerUtil.exists(items, item -> ((Callback) item) instanceof RootNode);
      }
      // A false value here throws. The value is then replaced by whether any element is a
      // ConnectionModel.
      if (proceed) {
        if (!result) {
          String text = String.valueOf(clientRef);
          throw new IllegalStateException(decryptString(-1357229850 - 16802, 1357229850 + 10754, (int) adder)
            + text + decryptString(-1357229850 - 16801, 1357229850 + 14019, (int) adder));
        }
        result = ContainerUtil.exists(items, item -> ((Callback) item) instanceof ConnectionModel);
      }
      // Last rule: a false value at this point throws, with the same message shape of two table
      // entries around the client text.
      if (!result) {
        String text = String.valueOf(clientRef);
        throw new IllegalStateException(decryptString(-1357229850 - 16804, -1357229850 - 13713, (int) adder)
          + text + decryptString(-1357229850 - 16803, -1357229850 - -4708, (int) adder));
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Connects the panel to card events and to the registry's actions. It reports null arguments
   * with indices 5 and 6 and registers a function that picks a Callback for a CardEvent and
   * DetailedText. It also passes the keys of a map field to a method on this panel. When the
   * registry reports the same client object, it adds a header from the registry text and links
   * every copied item to this panel in both directions.
   */
  private void wireComponents(@NotNull ClientRef clientRef, @NotNull long adder, @NotNull ActionRegistry actionRegistry) {
    try {
      long bindKey = adder ^ 0x4024f8f8e82eL;
      long addKey = adder ^ 0xb8cf9a30813L;
      long clientKey = adder ^ 0x22a6a88f4927L;
      long textKey = adder ^ 0x3b923682b8dL;
      long headerKey = adder ^ 0x1b4200d173aL;
      long copyKey = adder ^ 0x6571a2de432L;
      long actionKey = adder ^ 0x89afcd9ad97L;
      long listenerKey = adder ^ 0x89afcd9ad97L;

      boolean disabled = Capabilities.disabled();
      // A null clientRef is reported with index 5 through a resolved static method, before
      // anything else.
      if (clientRef == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(5);
        Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8244289329445566966L, adder);
        try {
          method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // The registry null check and the function registration happen only when adder is positive.
      if (adder > 0L) {
        if (actionRegistry == null) {
          Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(6);
          Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8244289329445566966L, adder);
          try {
            method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        // Registers, through a method on this panel, three static values, bindKey and a function
        // that resolves which Callback serves a given CardEvent and DetailedText.
        Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
          com.jetbrains.codeWithMe.model.ReflectionTable.field(8244172639146130618L, adder).get(null),
          com.jetbrains.codeWithMe.model.ReflectionTable.field(8256221631403892266L, adder).get(null),
          com.jetbrains.codeWithMe.model.ReflectionTable.field(8244509619227733812L, adder).get(null),
          bindKey,
          (BiFunction<CardEvent, DetailedText, Callback>) (cardEvent, detailedText) -> {
            try {
              long key = 76483647952398L;
              long ownerKey = key ^ 0x41b6b59658f3L;
              boolean enabled = Capabilities.enabled();
              Object value;
              // The function first queries the event with a key derived from the lambda's own
              // constant.
              Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(ownerKey);
              Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3143050158837050202L, key);
              try {
                value = call.invoke(cardEvent, callArgs);
              }
              catch (InvocationTargetException invocationTargetException) {
                throw invocationTargetException.getTargetException();
              }
              // With enabled true, a non-null query result selects a RootNode read from a field of
              // this panel. A null result instead looks the DetailedText up in a map field of this
              // panel, and that lookup's result is returned even when it is null. With enabled
              // false, the query result itself is returned as the Callback.
              if (enabled) {
                if (value != null) {
                  return (RootNode) com.jetbrains.codeWithMe.model.ReflectionTable.field(-3127376895826056197L, key).get(this);
                }
                Object handlerMap = com.jetbrains.codeWithMe.model.ReflectionTable.field(-3127505155269550756L, key).get(this);
                callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(detailedText);
                call = com.jetbrains.codeWithMe.model.ReflectionTable.method(-2923587633162738042L, key);
                try {
                  value = call.invoke(handlerMap, callArgs);
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
              }
              return (Callback) value;
            }
            catch (Throwable throwable) {
              throw sneakyThrow(throwable);
            }
          }
        );
        Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8244347066413515017L, adder);
        try {
          method.invoke(this, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Reads a static value and a map field of this panel, then takes a Set from the map through
      // a no-argument method.
      Object group = com.jetbrains.codeWithMe.model.ReflectionTable.field(8244408374982587123L, adder).get(null);
      Object handlerMap = com.jetbrains.codeWithMe.model.ReflectionTable.field(8244625914998176686L, adder).get(this);
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8165148414588096826L, adder);
      Set set;
      try {
        set = (Set) method.invoke(handlerMap, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The set is copied into a new ArrayList, so the method called here receives a list separate
      // from the set it came from.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(group, new ArrayList(set), addKey);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8271992259994991049L, adder);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Same method as the previous call and again with addKey, this time passing two static
      // values.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        com.jetbrains.codeWithMe.model.ReflectionTable.field(8244509619227733812L, adder).get(null),
        com.jetbrains.codeWithMe.model.ReflectionTable.field(8176954142876000034L, adder).get(null),
        addKey
      );
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8271992259994991049L, adder);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Asks the registry for a client reference with clientKey. The block below runs only when
      // that reference is the very same object as clientRef; the comparison uses identity, not
      // equals.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(clientKey);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8278434802094921882L, adder);
      ClientRef registryClient;
      try {
        registryClient = (ClientRef) method.invoke(actionRegistry, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      if (clientRef == registryClient) {
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(textKey);
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8276606908522900386L, adder);
        String text;
        try {
          // Text from the registry for the header. It can be null, in which case no header is
          // added.
          text = (String) method.invoke(actionRegistry, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        Object source = text;
        if (adder > 0L) {
          // A non-null text is passed to a method on this panel together with a static value,
          // headerKey and an empty ActionHandle array.
          if (source != null) {
            arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
              com.jetbrains.codeWithMe.model.ReflectionTable.field(8248242437050642543L, adder).get(null),
              headerKey,
              text,
              new ActionHandle[0]
            );
            method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8253902813913217074L, adder);
            try {
              method.invoke(this, arguments);
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          // When adder is positive, the items to link are replaced by the result of a method on
          // this panel called with copyKey.
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(copyKey);
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8244568824073972391L, adder);
          try {
            source = method.invoke(this, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        // Iterates the items through iterator, hasNext and next methods resolved from the table.
        // The method returns as soon as hasNext reports false.
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8190360249448132689L, adder);
        Iterator iterator;
        try {
          iterator = (Iterator) method.invoke(source, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // The loop condition is !disabled, read once at the top of the method. With disabled true,
        // only the first item is linked and the method then ends.
        do {
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8190355341793550298L, adder);
          boolean hasNext;
          try {
            hasNext = (Boolean) method.invoke(iterator, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          if (!hasNext) {
            return;
          }
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8190277158385486520L, adder);
          Object next;
          try {
            next = method.invoke(iterator, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Each item must be a Callback; any other item fails here with ClassCastException.
          Callback callback = (Callback) next;
          // Forward direction: subscribes on this panel a Consumer of ActionDescriptor that hands
          // each descriptor to this item, together with a static value and a derived key.
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
            com.jetbrains.codeWithMe.model.ReflectionTable.field(8248242437050642543L, adder).get(null),
            (Consumer<ActionDescriptor>) actionDescriptor -> {
              try {
                long key = 718506167490L;
                Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
                  com.jetbrains.codeWithMe.model.ReflectionTable.field(1029623183429782609L, key).get(null),
                  actionDescriptor,
                  key ^ 0x5b93dcc1742dL
                );
                Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(1056817313094314650L, key);
                try {
                  call.invoke(callback, callArgs);
                  return;
                }
                catch (InvocationTargetException invocationTargetException) {
                  throw invocationTargetException.getTargetException();
                }
              }
              catch (Throwable throwable) {
                throw sneakyThrow(throwable);
              }
            },
            actionKey
          );
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8265479816272246986L, adder);
          try {
            method.invoke(this, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
          // Reverse direction: registers on the item a Consumer of ActionDescriptor that hands
          // each descriptor back to this panel. Descriptors from either side therefore reach the
          // other.
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
            com.jetbrains.codeWithMe.model.ReflectionTable.field(8248242437050642543L, adder).get(null),
            (Consumer<ActionDescriptor>) actionDescriptor -> {
                  try {
                    long key = 9021361336671L;
                    Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
                      com.jetbrains.codeWithMe.model.ReflectionTable.field(-5488484660804488756L, key).get(null),
                      actionDescriptor,
                      key ^ 0x5300e586c9b0L
                    );
                    Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(-5517088015829305238L, key);
                    try {
                      call.invoke(this, callArgs);
                      return;
                    }
                    catch (InvocationTargetException invocationTargetException) {
                      throw invocationTargetException.getTargetException();
                    }
                  }
                  catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                  }
                },
            listenerKey
          );
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8258298953942342567L, adder);
          try {
            method.invoke(callback, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        } while (!disabled);
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns a new list holding the value of one field of this panel and all values of a map field,
   * in the map's iteration order. A fresh list is created on each call, so callers can change it
   * without affecting the map.
   */
  @NotNull
  private List copyItems(long adder) {
    try {
      Object handlerMap = com.jetbrains.codeWithMe.model.ReflectionTable.field(-7613108939590213732L, adder).get(this);
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-7703457595821368893L, adder);
      int size;
      try {
        // The map's size is read first so the list can be created with enough room.
        size = (Integer) method.invoke(handlerMap, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The capacity is the map's size plus one, matching the single field value and the map's
      // values that the two calls below hand to the list. For a map with 3 values, the capacity is
      // 4.
      ArrayList arrayList = new ArrayList<>(size + 1);
      try {
        // The first call on the list passes one field value of this panel, before any map values
        // are added.
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
          com.jetbrains.codeWithMe.model.ReflectionTable.field(-7612983151661586117L, adder).get(this)
        );
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-7570569170189038274L, adder);
        try {
          method.invoke(arrayList, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        handlerMap = com.jetbrains.codeWithMe.model.ReflectionTable.field(-7613108939590213732L, adder).get(this);
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-7669150563081149364L, adder);
        Object values;
        try {
          // Reads the map field again, takes its values through a no-argument method and passes
          // them to the list in one call.
          values = method.invoke(handlerMap, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(values);
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-7612787530681023256L, adder);
        try {
          method.invoke(arrayList, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (adder > 0L && arrayList == null) {
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(7);
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-7612315785066144316L, adder);
          try {
            method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        // A fresh ArrayList cannot be null here, so the list built above is what the caller
        // receives.
        return arrayList;
      }
      catch (IllegalStateException illegalStateException) {
        throw wrapException(illegalStateException);
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Attachable hook. It finds the client reference through a method on this panel. When enabled is
   * true and that reference is non-null, it computes a state for the client and passes a static
   * target, that state and updateKey to another method on this panel; in every other case it
   * returns without doing anything.
   */
  @Override
  public void attach(long adder) {
    try {
      long clientKey = adder ^ 0x26bd7e01c4e3L;
      long updateKey = adder ^ 0x1259c2ea716bL;
      boolean enabled = Capabilities.enabled();
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        clientKey, com.jetbrains.codeWithMe.model.ReflectionTable.field(864028002144822319L, adder).get(null)
      );
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(849876115651646431L, adder);
      Object value;
      try {
        value = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      ClientRef clientRef = (ClientRef) value;
      // Nothing happens when enabled is false or no client is found, so the state lookup below
      // never receives null.
      if (!enabled) return;
      if (clientRef == null) {
        return;
      }
      Object target = com.jetbrains.codeWithMe.model.ReflectionTable.field(859030849808557906L, adder).get(null);
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(clientRef);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(798150369131735741L, adder);
      Object state;
      try {
        state = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(target, state, updateKey);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(843330877583868081L, adder);
      try {
        method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Does its work once per panel, when a ConnectionModel is ready. A boolean field of this panel
   * marks that the work is done, and it is set only at the very end, after the model's apply call
   * returns. Any early return leaves the flag clear, so a later callback can still trigger the
   * work. Early returns happen when the callback is not a ConnectionModel, is in the wrong state,
   * fails the final-state test, or has a handled event or an event list that fails its query. With
   * disabled true, the method continues only when the flag is already set, and the steps guarded
   * by !disabled are skipped.
   */
  private void registerHandler(long adder, Callback callback) {
    try {
      long stateKey = adder ^ 0x2047ea781b03L;
      long finalKey = adder ^ 0x56bbf9a6a00fL;
      long checkKey = adder ^ 0x3d79b29b9773L;
      long listKey = adder ^ 0x4baec9205899L;
      long applyKey = adder ^ 0x58df90dcd47dL;
      boolean disabled = Capabilities.disabled();
      // The done flag, read through the reflection table. When disabled is false, a set flag ends
      // the call at once.
      boolean check = com.jetbrains.codeWithMe.model.ReflectionTable.field(-3100853658717078880L, adder).getBoolean(this);
      if (!disabled) {
        if (check) return;
        check = callback instanceof ConnectionModel;
      }
      if (!check) return;
      ConnectionModel connectionModel = (ConnectionModel) callback;
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        stateKey,
        com.jetbrains.codeWithMe.model.ReflectionTable.field(-3165631927827278835L, adder).get(null)
      );
      // Reads the callback's state with stateKey and a static value. Any state other than the one
      // CallbackState constant, compared by identity, ends the call.
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3170256852115211473L, adder);
      Object state;
      try {
        state = method.invoke(callback, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      if (state != (CallbackState) com.jetbrains.codeWithMe.model.ReflectionTable.field(-3164474228080296143L, adder).get(null)) {
        return;
      }
      Object value = connectionModel;
      if (!disabled) {
        // A static check on the model with finalKey; a false result ends the call. The callback is
        // then asked again with stateKey and a different static value, and that result is treated
        // as a CardEvent.
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(finalKey, value);
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3102113565211121791L, adder);
        boolean finalState;
        try {
          finalState = (Boolean) method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (!finalState) return;
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
          stateKey,
          com.jetbrains.codeWithMe.model.ReflectionTable.field(-3165723389022046643L, adder).get(null)
        );
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3170256852115211473L, adder);
        try {
          value = method.invoke(callback, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      CardEvent cardEvent = (CardEvent) value;
      Object current = cardEvent;
      // Only when adder is positive: an event whose keyed query returns true ends the call.
      // Otherwise current becomes the event's list.
      if (adder > 0L && !disabled) {
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(checkKey);
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3164347749637442540L, adder);
        boolean handled;
        try {
          handled = (Boolean) method.invoke(current, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        if (handled) return;
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(listKey);
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3167245979292379956L, adder);
        try {
          current = method.invoke(cardEvent, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      boolean apply;
      // A null current sets apply to true. That happens when there is no list, or, for adder zero
      // or less, when there is no event. Otherwise the list is fetched (again, when disabled is
      // false), and its no-argument boolean query decides.
      if (!disabled && current == null) {
        apply = true;
      }
      else {
        if (!disabled) {
          arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(listKey);
          method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3167245979292379956L, adder);
          try {
            current = method.invoke(cardEvent, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        List list = (List) current;
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.noArgs();
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-2884309351165616420L, adder);
        try {
          apply = (Boolean) method.invoke(list, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // A false apply ends the call with the flag still clear.
      if (!apply) return;
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(applyKey);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-3107261254959516989L, adder);
      try {
        method.invoke(connectionModel, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Set only after the apply call returns, so an exception from apply leaves the flag clear
      // and a later call can try again.
      com.jetbrains.codeWithMe.model.ReflectionTable.field(-3100853658717078880L, adder).setBoolean(this, true);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * With enabled true, returns true only when the host has a card event that its keyed check does
   * not mark as done and whose kind is one specific CardKind constant, compared by identity. A
   * null host is reported with index 8.
   */
  private static boolean isFinalState(@NotNull long adder, @NotNull CardHost host) {
    try {
      long eventKey = adder ^ 0x76fc13debb0cL;
      long checkKey = adder ^ 0x6bc24b3d377cL;
      long kindKey = adder ^ 0x1d153086f896L;
      boolean enabled = Capabilities.enabled();
      Object value = host;
      if (enabled) {
        if (value == null) {
          Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(8);
          Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8430405227432345441L, adder);
          try {
            method.invoke(null, arguments);
          }
          catch (InvocationTargetException invocationTargetException) {
            throw invocationTargetException.getTargetException();
          }
        }
        Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
          eventKey, com.jetbrains.codeWithMe.model.ReflectionTable.field(8365146764018322304L, adder).get(null)
        );
        Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8363090548827495200L, adder);
        try {
          value = method.invoke(host, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      CardEvent cardEvent = (CardEvent) value;
      Object result = cardEvent;
      // For adder zero or more, a null event gives false without further queries.
      if (adder >= 0L && enabled && result == null) {
        return false;
      }
      if (enabled) {
        Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(checkKey);
        Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8366189229778867227L, adder);
        boolean done;
        try {
          done = (Boolean) method.invoke(result, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
        // An event reported as done also gives false.
        if (done) {
          return false;
        }
        arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(kindKey);
        method = com.jetbrains.codeWithMe.model.ReflectionTable.method(8360079676141008067L, adder);
        try {
          result = method.invoke(cardEvent, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      // Compared with == against a static CardKind value, so only that exact constant matches.
      return result == (CardKind) com.jetbrains.codeWithMe.model.ReflectionTable.field(8372138522197733895L, adder).get(null);
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Builds an ordered map from the list for three types, SessionSettings, ConnectionModel and
   * ListHandler, in that order. For each type, the first matching element is looked up and, if the
   * lookup result passes it on, put into the map under a key read from a static field. A
   * LinkedHashMap keeps that insertion order for anyone iterating the map. A null list is reported
   * with index 9.
   */
  private Map groupByType(@NotNull long adder, @NotNull List items) {
    try {
      long findKey = adder ^ 0x5f63711b9160L;

      if (items == null) {
        Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(9);
        Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8772294727821521443L, adder);
        try {
          method.invoke(null, arguments);
        }
        catch (InvocationTargetException invocationTargetException) {
          throw invocationTargetException.getTargetException();
        }
      }
      LinkedHashMap linkedHashMap = new LinkedHashMap<>();
      // First lookup, by SessionSettings with findKey.
      Object[] arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(items, findKey, SessionSettings.class);
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8771943932807196143L, adder);
      Object found;
      try {
        found = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // The consumer puts the element into the map under a static key. It is handed to a method
      // invoked on the lookup result, so nothing is added for this type if that method never calls
      // it.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        (Consumer<Callback>) callback -> {
          try {
            long key = 125260516141954L;
            Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
              com.jetbrains.codeWithMe.model.ReflectionTable.field(-6191292027601929478L, key).get(null),
              callback
            );
            Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(-6137015052939879231L, key);
            try {
              call.invoke(linkedHashMap, callArgs);
              return;
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        }
      );
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8754768362089339009L, adder);
      try {
        method.invoke(found, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Second lookup, by ConnectionModel, adding its element the same way under its own static
      // key.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(items, findKey, ConnectionModel.class);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8771943932807196143L, adder);
      try {
        found = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        (Consumer<Callback>) callback -> {
          try {
            long key = 38937201023314L;
            Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
              com.jetbrains.codeWithMe.model.ReflectionTable.field(1789076571226453644L, key).get(null),
              callback
            );
            Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(1730688299134332433L, key);
            try {
              call.invoke(linkedHashMap, callArgs);
              return;
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        }
      );
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8754768362089339009L, adder);
      try {
        method.invoke(found, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      // Third lookup, by ListHandler, added the same way under a third static key.
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(items, findKey, ListHandler.class);
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8771943932807196143L, adder);
      try {
        found = method.invoke(this, arguments);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
      arguments = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        (Consumer<Callback>) callback -> {
          try {
            long key = 39368524014813L;
            Object[] callArgs = com.jetbrains.codeWithMe.model.ReflectionTable.args(
              com.jetbrains.codeWithMe.model.ReflectionTable.field(-6551814517377037788L, key).get(null),
              callback
            );
            Method call = com.jetbrains.codeWithMe.model.ReflectionTable.method(-6517936328582556770L, key);
            try {
              call.invoke(linkedHashMap, callArgs);
              return;
            }
            catch (InvocationTargetException invocationTargetException) {
              throw invocationTargetException.getTargetException();
            }
          }
          catch (Throwable throwable) {
            throw sneakyThrow(throwable);
          }
        }
      );
      method = com.jetbrains.codeWithMe.model.ReflectionTable.method(-8754768362089339009L, adder);
      try {
        method.invoke(found, arguments);
        // The map is returned only after all three lookups have run.
        return linkedHashMap;
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  /**
   * Returns an Optional for the first list element whose class is type or a subtype of it, as
   * Class.isAssignableFrom decides. ContainerUtil.find gives null when nothing matches, and its
   * result is wrapped by a static method resolved from the table. Each element checked is cast to
   * Callback, so a non-Callback element before the match throws ClassCastException.
   */
  private Optional findFirst(List list, long adder, Class type) {
    try {
      Object[] objectArray = com.jetbrains.codeWithMe.model.ReflectionTable.args(
        (Callback) ContainerUtil.find(list, item -> type.isAssignableFrom(((Callback) item).getClass())));
      Method method = com.jetbrains.codeWithMe.model.ReflectionTable.method(1720402554488110821L, adder);
      try {
        return (Optional) method.invoke(null, objectArray);
      }
      catch (InvocationTargetException invocationTargetException) {
        throw invocationTargetException.getTargetException();
      }
    }
    catch (Throwable throwable) {
      throw sneakyThrow(throwable);
    }
  }

  // Reports a null argument (IllegalArgumentException) or a null result (IllegalStateException, index 7).
  private static void throwFormatted2(int index) {
    long key = 6551827710164L;
    boolean enabled = Capabilities.enabled();
    String format;
    // Index 7 uses its own format string; every other index shares one.
    if (index == 7) {
      format = decryptString(-2002618530 - -6241, 2002618530 - 8967, (int) key);
    }
    else {
      format = decryptString(-2002618530 - -6226, 2002618530 - 10828, (int) key);
    }
    int size = index;
    if (enabled) {
      // With enabled true, index 7 gets two format arguments and every other index gets three.
      size = index == 7 ? 2 : 3;
    }
    Object[] values = new Object[size];
    if (enabled) {
      // The first argument depends on the index, and some indices share a text: 1 and 5 share one,
      // 2 and 6 another, and 3, 4 and 9 a third. Indices 7 and 8 each have their own, and index 0
      // falls to default.
      switch (index) {
        case 1:
        case 5:
          values[0] = decryptString(-2002618530 - -6239, -2002618530 - -23771, (int) key);
          break;
        case 2:
        case 6:
          values[0] = decryptString(-2002618530 - -6238, -2002618530 - -5083, (int) key);
          break;
        case 3:
        case 4:
        case 9:
          values[0] = decryptString(-2002618530 - -6237, 2002618530 - 13677, (int) key);
          break;
        case 7:
          values[0] = decryptString(-2002618530 - -6236, -2002618530 - -25060, (int) key);
          break;
        case 8:
          values[0] = decryptString(-2002618530 - -6235, -2002618530 - -6040, (int) key);
          break;
        default:
          values[0] = decryptString(-2002618530 - -6240, 2002618530 - 14798, (int) key);
          break;
      }
    }
    // The second argument is one text for index 7 and another for every other index.
    if (index == 7) {
      values[1] = decryptString(-2002618530 - -6217, 2002618530 - 4880, (int) key);
    }
    else {
      values[1] = decryptString(-2002618530 - -6234, -2002618530 - -30522, (int) key);
      if (!enabled) {
        values[1] = decryptString(-2002618530 - -6217, 2002618530 - 4880, (int) key);
      }
    }
    // The third argument. With enabled true, each case breaks right after its own assignment.
    // Index 7 assigns nothing, which matters because its array has only two slots. Example: index
    // 5 takes the text it shares with 6, while index 2 falls under default.
    switch (index) {
      default:
        values[2] = decryptString(-2002618530 - -6216, 2002618530 - 18070, (int) key);
        if (enabled) break;
      case 4:
        values[2] = decryptString(-2002618530 - -6215, -2002618530 - -20199, (int) key);
        if (enabled) break;
      case 5:
      case 6:
        values[2] = decryptString(-2002618530 - -6214, -2002618530 - -22830, (int) key);
        if (enabled) break;
      case 7:
        if (enabled) break;
      case 8:
        values[2] = decryptString(-2002618530 - -6213, 2002618530 - 10372, (int) key);
        if (enabled) break;
      case 9:
        values[2] = decryptString(-2002618530 - -6212, 2002618530 - 22541, (int) key);
    }
    // String.format fills the chosen format's placeholders with these values in order.
    String message = String.format(format, values);
    RuntimeException exception;
    // Index 7 throws IllegalStateException and every other index throws IllegalArgumentException,
    // so the method never returns normally.
    if (index == 7) {
      exception = new IllegalStateException(message);
    }
    else {
      exception = new IllegalArgumentException(message);
    }
    throw exception;
  }

  /**
   * Returns the exception unchanged. Callers throw the result, so the caught exception is rethrown
   * as the same object with its stack trace intact.
   */
  private static IllegalStateException wrapException(IllegalStateException illegalStateException) {
    return illegalStateException;
  }

  // Decodes one entry of the string table on first use and caches it.
  private static String decryptString(int index, int seed, int key) {
    // The three arguments are combined into a slot number, keeping only the low 16 bits. Callers
    // must pass values that land on 0 to 21, or the array access fails.
    int slot = (index ^ key ^ 0xFFFF8F63) & 0xFFFF;
    if (decodedStrings[slot] == null) {
      char[] chars = encodedStrings[slot].toCharArray();
      int shift;
      // The low byte of the entry's first character selects a shift between 0 and 255 from a fixed
      // 256-way table. Cases 0 to 254 are listed, and a low byte of 255 uses the default.
      switch (chars[0] & 0xFF) {
        case 0: {
          shift = 123;
          break;
        }
        case 1: {
          shift = 114;
          break;
        }
        case 2: {
          shift = 12;
          break;
        }
        case 3: {
          shift = 168;
          break;
        }
        case 4: {
          shift = 102;
          break;
        }
        case 5: {
          shift = 141;
          break;
        }
        case 6: {
          shift = 91;
          break;
        }
        case 7: {
          shift = 92;
          break;
        }
        case 8: {
          shift = 56;
          break;
        }
        case 9: {
          shift = 20;
          break;
        }
        case 10: {
          shift = 75;
          break;
        }
        case 11: {
          shift = 153;
          break;
        }
        case 12: {
          shift = 10;
          break;
        }
        case 13: {
          shift = 73;
          break;
        }
        case 14: {
          shift = 63;
          break;
        }
        case 15: {
          shift = 173;
          break;
        }
        case 16: {
          shift = 255;
          break;
        }
        case 17: {
          shift = 104;
          break;
        }
        case 18: {
          shift = 110;
          break;
        }
        case 19: {
          shift = 126;
          break;
        }
        case 20: {
          shift = 51;
          break;
        }
        case 21: {
          shift = 133;
          break;
        }
        case 22: {
          shift = 199;
          break;
        }
        case 23: {
          shift = 131;
          break;
        }
        case 24: {
          shift = 71;
          break;
        }
        case 25: {
          shift = 210;
          break;
        }
        case 26: {
          shift = 190;
          break;
        }
        case 27: {
          shift = 164;
          break;
        }
        case 28: {
          shift = 42;
          break;
        }
        case 29: {
          shift = 50;
          break;
        }
        case 30: {
          shift = 22;
          break;
        }
        case 31: {
          shift = 254;
          break;
        }
        case 32: {
          shift = 170;
          break;
        }
        case 33: {
          shift = 230;
          break;
        }
        case 34: {
          shift = 62;
          break;
        }
        case 35: {
          shift = 45;
          break;
        }
        case 36: {
          shift = 202;
          break;
        }
        case 37: {
          shift = 214;
          break;
        }
        case 38: {
          shift = 239;
          break;
        }
        case 39: {
          shift = 118;
          break;
        }
        case 40: {
          shift = 247;
          break;
        }
        case 41: {
          shift = 183;
          break;
        }
        case 42: {
          shift = 111;
          break;
        }
        case 43: {
          shift = 64;
          break;
        }
        case 44: {
          shift = 156;
          break;
        }
        case 45: {
          shift = 95;
          break;
        }
        case 46: {
          shift = 192;
          break;
        }
        case 47: {
          shift = 220;
          break;
        }
        case 48: {
          shift = 4;
          break;
        }
        case 49: {
          shift = 129;
          break;
        }
        case 50: {
          shift = 236;
          break;
        }
        case 51: {
          shift = 41;
          break;
        }
        case 52: {
          shift = 151;
          break;
        }
        case 53: {
          shift = 135;
          break;
        }
        case 54: {
          shift = 237;
          break;
        }
        case 55: {
          shift = 29;
          break;
        }
        case 56: {
          shift = 67;
          break;
        }
        case 57: {
          shift = 94;
          break;
        }
        case 58: {
          shift = 144;
          break;
        }
        case 59: {
          shift = 55;
          break;
        }
        case 60: {
          shift = 30;
          break;
        }
        case 61: {
          shift = 125;
          break;
        }
        case 62: {
          shift = 187;
          break;
        }
        case 63: {
          shift = 76;
          break;
        }
        case 64: {
          shift = 93;
          break;
        }
        case 65: {
          shift = 139;
          break;
        }
        case 66: {
          shift = 47;
          break;
        }
        case 67: {
          shift = 186;
          break;
        }
        case 68: {
          shift = 26;
          break;
        }
        case 69: {
          shift = 23;
          break;
        }
        case 70: {
          shift = 53;
          break;
        }
        case 71: {
          shift = 40;
          break;
        }
        case 72: {
          shift = 136;
          break;
        }
        case 73: {
          shift = 200;
          break;
        }
        case 74: {
          shift = 130;
          break;
        }
        case 75: {
          shift = 231;
          break;
        }
        case 76: {
          shift = 176;
          break;
        }
        case 77: {
          shift = 191;
          break;
        }
        case 78: {
          shift = 99;
          break;
        }
        case 79: {
          shift = 78;
          break;
        }
        case 80: {
          shift = 128;
          break;
        }
        case 81: {
          shift = 18;
          break;
        }
        case 82: {
          shift = 38;
          break;
        }
        case 83: {
          shift = 134;
          break;
        }
        case 84: {
          shift = 195;
          break;
        }
        case 85: {
          shift = 179;
          break;
        }
        case 86: {
          shift = 172;
          break;
        }
        case 87: {
          shift = 68;
          break;
        }
        case 88: {
          shift = 221;
          break;
        }
        case 89: {
          shift = 80;
          break;
        }
        case 90: {
          shift = 218;
          break;
        }
        case 91: {
          shift = 181;
          break;
        }
        case 92: {
          shift = 194;
          break;
        }
        case 93: {
          shift = 24;
          break;
        }
        case 94: {
          shift = 109;
          break;
        }
        case 95: {
          shift = 97;
          break;
        }
        case 96: {
          shift = 159;
          break;
        }
        case 97: {
          shift = 224;
          break;
        }
        case 98: {
          shift = 116;
          break;
        }
        case 99: {
          shift = 240;
          break;
        }
        case 100: {
          shift = 145;
          break;
        }
        case 101: {
          shift = 146;
          break;
        }
        case 102: {
          shift = 245;
          break;
        }
        case 103: {
          shift = 132;
          break;
        }
        case 104: {
          shift = 242;
          break;
        }
        case 105: {
          shift = 74;
          break;
        }
        case 106: {
          shift = 227;
          break;
        }
        case 107: {
          shift = 222;
          break;
        }
        case 108: {
          shift = 147;
          break;
        }
        case 109: {
          shift = 46;
          break;
        }
        case 110: {
          shift = 34;
          break;
        }
        case 111: {
          shift = 167;
          break;
        }
        case 112: {
          shift = 57;
          break;
        }
        case 113: {
          shift = 105;
          break;
        }
        case 114: {
          shift = 98;
          break;
        }
        case 115: {
          shift = 13;
          break;
        }
        case 116: {
          shift = 49;
          break;
        }
        case 117: {
          shift = 72;
          break;
        }
        case 118: {
          shift = 48;
          break;
        }
        case 119: {
          shift = 69;
          break;
        }
        case 120: {
          shift = 81;
          break;
        }
        case 121: {
          shift = 112;
          break;
        }
        case 122: {
          shift = 103;
          break;
        }
        case 123: {
          shift = 54;
          break;
        }
        case 124: {
          shift = 11;
          break;
        }
        case 125: {
          shift = 120;
          break;
        }
        case 126: {
          shift = 17;
          break;
        }
        case 127: {
          shift = 137;
          break;
        }
        case 128: {
          shift = 32;
          break;
        }
        case 129: {
          shift = 96;
          break;
        }
        case 130: {
          shift = 58;
          break;
        }
        case 131: {
          shift = 154;
          break;
        }
        case 132: {
          shift = 185;
          break;
        }
        case 133: {
          shift = 140;
          break;
        }
        case 134: {
          shift = 100;
          break;
        }
        case 135: {
          shift = 82;
          break;
        }
        case 136: {
          shift = 83;
          break;
        }
        case 137: {
          shift = 155;
          break;
        }
        case 138: {
          shift = 241;
          break;
        }
        case 139: {
          shift = 0;
          break;
        }
        case 140: {
          shift = 171;
          break;
        }
        case 141: {
          shift = 225;
          break;
        }
        case 142: {
          shift = 204;
          break;
        }
        case 143: {
          shift = 189;
          break;
        }
        case 144: {
          shift = 198;
          break;
        }
        case 145: {
          shift = 25;
          break;
        }
        case 146: {
          shift = 79;
          break;
        }
        case 147: {
          shift = 124;
          break;
        }
        case 148: {
          shift = 44;
          break;
        }
        case 149: {
          shift = 251;
          break;
        }
        case 150: {
          shift = 59;
          break;
        }
        case 151: {
          shift = 142;
          break;
        }
        case 152: {
          shift = 5;
          break;
        }
        case 153: {
          shift = 217;
          break;
        }
        case 154: {
          shift = 31;
          break;
        }
        case 155: {
          shift = 88;
          break;
        }
        case 156: {
          shift = 27;
          break;
        }
        case 157: {
          shift = 226;
          break;
        }
        case 158: {
          shift = 184;
          break;
        }
        case 159: {
          shift = 85;
          break;
        }
        case 160: {
          shift = 52;
          break;
        }
        case 161: {
          shift = 180;
          break;
        }
        case 162: {
          shift = 169;
          break;
        }
        case 163: {
          shift = 209;
          break;
        }
        case 164: {
          shift = 90;
          break;
        }
        case 165: {
          shift = 213;
          break;
        }
        case 166: {
          shift = 197;
          break;
        }
        case 167: {
          shift = 188;
          break;
        }
        case 168: {
          shift = 19;
          break;
        }
        case 169: {
          shift = 7;
          break;
        }
        case 170: {
          shift = 1;
          break;
        }
        case 171: {
          shift = 166;
          break;
        }
        case 172: {
          shift = 203;
          break;
        }
        case 173: {
          shift = 234;
          break;
        }
        case 174: {
          shift = 117;
          break;
        }
        case 175: {
          shift = 60;
          break;
        }
        case 176: {
          shift = 238;
          break;
        }
        case 177: {
          shift = 244;
          break;
        }
        case 178: {
          shift = 165;
          break;
        }
        case 179: {
          shift = 143;
          break;
        }
        case 180: {
          shift = 248;
          break;
        }
        case 181: {
          shift = 87;
          break;
        }
        case 182: {
          shift = 161;
          break;
        }
        case 183: {
          shift = 115;
          break;
        }
        case 184: {
          shift = 149;
          break;
        }
        case 185: {
          shift = 174;
          break;
        }
        case 186: {
          shift = 9;
          break;
        }
        case 187: {
          shift = 212;
          break;
        }
        case 188: {
          shift = 252;
          break;
        }
        case 189: {
          shift = 21;
          break;
        }
        case 190: {
          shift = 163;
          break;
        }
        case 191: {
          shift = 66;
          break;
        }
        case 192: {
          shift = 160;
          break;
        }
        case 193: {
          shift = 28;
          break;
        }
        case 194: {
          shift = 246;
          break;
        }
        case 195: {
          shift = 206;
          break;
        }
        case 196: {
          shift = 216;
          break;
        }
        case 197: {
          shift = 61;
          break;
        }
        case 198: {
          shift = 175;
          break;
        }
        case 199: {
          shift = 162;
          break;
        }
        case 200: {
          shift = 228;
          break;
        }
        case 201: {
          shift = 101;
          break;
        }
        case 202: {
          shift = 229;
          break;
        }
        case 203: {
          shift = 196;
          break;
        }
        case 204: {
          shift = 35;
          break;
        }
        case 205: {
          shift = 211;
          break;
        }
        case 206: {
          shift = 8;
          break;
        }
        case 207: {
          shift = 205;
          break;
        }
        case 208: {
          shift = 193;
          break;
        }
        case 209: {
          shift = 3;
          break;
        }
        case 210: {
          shift = 43;
          break;
        }
        case 211: {
          shift = 158;
          break;
        }
        case 212: {
          shift = 152;
          break;
        }
        case 213: {
          shift = 106;
          break;
        }
        case 214: {
          shift = 2;
          break;
        }
        case 215: {
          shift = 86;
          break;
        }
        case 216: {
          shift = 182;
          break;
        }
        case 217: {
          shift = 6;
          break;
        }
        case 218: {
          shift = 235;
          break;
        }
        case 219: {
          shift = 243;
          break;
        }
        case 220: {
          shift = 39;
          break;
        }
        case 221: {
          shift = 219;
          break;
        }
        case 222: {
          shift = 107;
          break;
        }
        case 223: {
          shift = 36;
          break;
        }
        case 224: {
          shift = 201;
          break;
        }
        case 225: {
          shift = 127;
          break;
        }
        case 226: {
          shift = 148;
          break;
        }
        case 227: {
          shift = 16;
          break;
        }
        case 228: {
          shift = 108;
          break;
        }
        case 229: {
          shift = 157;
          break;
        }
        case 230: {
          shift = 113;
          break;
        }
        case 231: {
          shift = 253;
          break;
        }
        case 232: {
          shift = 150;
          break;
        }
        case 233: {
          shift = 84;
          break;
        }
        case 234: {
          shift = 208;
          break;
        }
        case 235: {
          shift = 249;
          break;
        }
        case 236: {
          shift = 232;
          break;
        }
        case 237: {
          shift = 65;
          break;
        }
        case 238: {
          shift = 70;
          break;
        }
        case 239: {
          shift = 177;
          break;
        }
        case 240: {
          shift = 121;
          break;
        }
        case 241: {
          shift = 119;
          break;
        }
        case 242: {
          shift = 207;
          break;
        }
        case 243: {
          shift = 233;
          break;
        }
        case 244: {
          shift = 33;
          break;
        }
        case 245: {
          shift = 138;
          break;
        }
        case 246: {
          shift = 223;
          break;
        }
        case 247: {
          shift = 77;
          break;
        }
        case 248: {
          shift = 37;
          break;
        }
        case 249: {
          shift = 215;
          break;
        }
        case 250: {
          shift = 14;
          break;
        }
        case 251: {
          shift = 178;
          break;
        }
        case 252: {
          shift = 89;
          break;
        }
        case 253: {
          shift = 15;
          break;
        }
        case 254: {
          shift = 250;
          break;
        }
        default: {
          shift = 122;
          break;
        }
      }
      // seed and key are mixed. The low byte of the result starts the key for even positions and
      // the second byte starts the key for odd positions, each reduced by shift.
      int mix = seed ^ key;
      int evenKey = (mix & 0xFF) - shift;
      // A negative difference wraps into the range 0 to 255. For example, a low byte of 0x10 with
      // a shift of 0x30 gives 0x10 - 0x30 + 256, which is 224.
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mix & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even and odd positions are decoded with separate running keys, so the characters alternate
      // between two independent streams.
      for (int i = 0; i < chars.length; i++) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          // After each character, its key is rotated right by three bits within one byte and XORed
          // with the character just produced. Each key therefore depends on the earlier characters
          // at the same parity. For example, a key of 1 rotates to 32 (1 >>> 3 is 0, 1 << 5 is 32)
          // before the XOR.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        }
        else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      // The decoded text is interned and cached in the slot. Later calls that map to this slot
      // return it without decoding, whatever seed they pass.
      decodedStrings[slot] = new String(chars).intern();
    }
    return decodedStrings[slot];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
    // T is inferred as RuntimeException at each call site, so the compiler accepts the throw
    // without a throws clause. At run time the unchecked cast is not checked, so the same object
    // propagates whether it is checked or not. The RuntimeException return type lets callers write
    // throw sneakyThrow(t), which tells the compiler the statement never completes.
    throw (T) t;
  }

}
