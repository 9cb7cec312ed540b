/*
 * Keeps, for each Capabilities key, a stored ValueBox and a list of Consumer listeners, and lets
 * callers publish a value, read it, subscribe to it, and derive one capability from one or two
 * others. Every field read and method call goes through MemberTable, which takes a numeric key
 * plus a long id and returns a Field or Method that is then read or invoked reflectively. publish
 * stores the new box first and notifies listeners only when the old and new values differ under a
 * static comparison. addListener can replay the stored value to a new listener straight away.
 * subscribeMapped, subscribeBoth and subscribeCombined register listeners with calls shaped like
 * addListener, readValue and publish, so those three form the base that the others build on.
 */
package com.intellij.ide.codewithme.status;

import com.intellij.ide.remote.SessionContext;
import com.intellij.openapi.util.Pair;
import com.jetbrains.codeWithMe.model.MemberTable;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

// Fields and methods are reached through MemberTable, which resolves them by numeric key.
public class ReflectiveModelProxy implements Callback {
    /**
     * Session context passed to the constructor; it is stored only after the null check has
     * passed, so a live instance never holds null here.
     */
    private final @NotNull
    SessionContext model;
    /**
     * Per-capability listener lists, created as an empty HashMap in the constructor; addListener's
     * factory creates each list as a CopyOnWriteArrayList.
     */
    private final Map<Capabilities<?>, List<Consumer<?>>> listeners;
    /**
     * Per-capability ValueBox holders, created empty in the constructor; readValue and publish
     * look a capability up here to find its current value.
     */
    private final Map<Capabilities<?>, ValueBox<?>> boxes;
    /**
     * Process-wide phase shared by every instance because it is static; the static initialiser
     * sets it to 0 and getStatusCode reads it.
     */
    private static int phase;
    /**
     * Seven encoded entries, assigned once at the end of static initialisation; decodeString reads
     * the slot it computes from its arguments.
     */
    private static final String[] encodedStrings;
    /**
     * Cache the same size as encodedStrings; a slot stays null until decodeString first decodes
     * it, and later calls return the cached interned string.
     */
    private static final String[] decodedStrings;

    static {
        // Fills the table of encoded strings that decodeString reads from.
        String[] decoded = new String[7];
        // Next free index in decoded; each stored part increments it, so the input can hold at
        // most seven parts before the array overflows.
        int count = 0;
        // Source of the packed parts for the first stage; it is swapped for a second source once
        // the first runs out.
        String data = "";
        int length = "".length();
        // Length of the first part; each later length is read from the single character that
        // follows the part before it.
        char segment = '>';
        // Starts at -1 so the pos++ at the top of the loop puts the first part at index 0.
        int pos = -1;
        // The phase is set before any part is processed, so it holds 0 once class initialisation
        // has finished.
        setPhase(0);
        // Each pass of the outer loop handles one part from the first source with key 94; after
        // that source runs out, the inner loop handles the parts of the second source with key 22.
        outer:
        while (true) {
            int key = 94;
            // Steps past the length character (or from -1 to 0 on the first pass), so the part
            // starts right after it; for example, after a 62-character part at 0, pos becomes 62,
            // the length is read there, and the next part starts at 63.
            pos++;
            String part = data.substring(pos, pos + segment);
            // -1 marks parts from the first source and takes the default branch below; 0 marks
            // parts from the second source.
            int stage = -1;
            while (true) {
                char[] chars = part.toCharArray();
                int charCount = chars.length;
                int index = 0;
                // The first character is always decoded, even for short parts.
                do {
                    int mask;
                    // The mask cycles with a period of seven over character positions; for
                    // example, position 8 gives 8 % 7 = 1, mask 72, and with key 94 the character
                    // is XORed with 94 ^ 72 = 22.
                    switch (index % 7) {
                        case 0:
                            mask = 84;
                            break;
                        case 1:
                            mask = 72;
                            break;
                        case 2:
                            mask = 108;
                            break;
                        case 3:
                            mask = 117;
                            break;
                        case 4:
                            mask = 25;
                            break;
                        case 5:
                            mask = 39;
                            break;
                        default:
                            mask = 32;
                            break;
                    }
                    // XOR with the same combined value undoes itself, so the same routine both
                    // encodes and decodes a part.
                    chars[index] = (char) (chars[index] ^ (key ^ mask));
                    index++;
                } while (index < charCount);
                // Interning makes equal decoded parts share one String instance.
                String value = new String(chars).intern();
                switch (stage) {
                    // Second-source parts: store the value, then either read the next length and
                    // run the inner loop again with key 22, or finish.
                    case 0:
                        decoded[count++] = value;
                        if ((pos += segment) < length) {
                            segment = data.charAt(pos);
                            break;
                        }
                        // The only assignment of both static final tables; it runs after the last
                        // second-source part has been stored.
                        encodedStrings = decoded;
                        decodedStrings = new String[7];
                        // Leaves both loops at once; control reaches this point only after the
                        // second source is exhausted.
                        break outer;
                    default:
                        // First-source parts: store the value, and if more data remains, read the
                        // next length and restart the outer loop, which resets the key to 94.
                        decoded[count++] = value;
                        if ((pos += segment) < length) {
                            segment = data.charAt(pos);
                            continue outer;
                        }
                        // The first source is exhausted, so the state switches to the second
                        // source, with a first part length of 9 and pos reset to -1 for the same
                        // stepping as before.
                        data = "";
                        length = "".length();
                        segment = '\t';
                        pos = -1;
                        break;
                }
                // From here on every part uses key 22 and skips its length character just as the
                // outer loop does.
                key = 22;
                pos++;
                part = data.substring(pos, pos + segment);
                // Later passes of the inner switch take the second-source branch.
                stage = 0;
            }
        }
    }

    /**
     * modelId is not read here; the null check runs before either map is created, so a null model
     * fails with the exception that throwFormatted(0) raises, not with a half-built object.
     */
    public ReflectiveModelProxy(@NotNull SessionContext model, long modelId) {
        if (model == null) {
            throwFormatted(0);
        }
        // Both maps start empty, so nothing is stored and nothing is subscribed until publish or
        // addListener runs.
        this.listeners = new HashMap<>();
        this.boxes = new HashMap<>();
        this.model = model;
    }

    /**
     * Reads the model field through the table and, for a positive modelId, makes a static failure
     * call when that field is null before it would return null; a zero or negative modelId returns
     * the field as read, null included.
     */
    @NotNull
    @Override
    public SessionContext getModel(long modelId) {
        try {
            try {
                // The Field is chosen by the constant together with modelId, read on this
                // instance, and cast to SessionContext.
                SessionContext current = (SessionContext) MemberTable.field(-2062551006605985270L, modelId).get(this);
                // Both conditions must hold; a positive id with a non-null field goes straight to
                // the return.
                if (modelId > 0L && current == null) {
                    // The resolved method is called statically (null receiver) with the single
                    // argument 1.
                    Object[] failArgs = MemberTable.args(1);
                    Method failMethod = MemberTable.method(-2062450750783374018L, modelId);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException e) {
                        // Unwraps the reflection wrapper so the caller sees the exception the
                        // invoked method actually threw; the same unwrapping follows every
                        // reflective invoke in this class.
                        throw e.getTargetException();
                    }
                }
                return current;
            } catch (IllegalArgumentException e) {
                // passThrough returns the same object, so the IllegalArgumentException propagates
                // unchanged; the outer catch then rethrows that same instance through sneakyThrow.
                throw passThrough(e);
            }
        } catch (Throwable thrown) {
            // Routes any Throwable, checked ones included, out of a method that declares none,
            // without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Finds or creates the capability's listener list, appends action, and, if a box is already
     * stored and modelId is positive, passes its value to action at once so the new listener
     * starts from the current state. The returned Subscription removes action from the same list
     * object it was added to.
     */
    @Override
    public Subscription addListener(Capabilities capabilities, Consumer action, long modelId) {
        try {
            Object listenerMap = MemberTable.field(-2415672280321698883L, modelId).get(this);
            // The factory ignores its key and builds a CopyOnWriteArrayList; the call gets the
            // capability and this factory, and its result is used as the list to append to.
            Object[] listArgs = MemberTable.args(capabilities, (Function<Capabilities, List>) key -> new CopyOnWriteArrayList<>());
            Method listMethod = MemberTable.method(-2415913392535945659L, modelId);
            Object listResult;
            try {
                listResult = listMethod.invoke(listenerMap, listArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Unchecked cast; the list found here is captured by the Subscription below, so
            // unsubscribing targets this list even if the map is later changed.
            List list = (List) listResult;
            Object[] addArgs = MemberTable.args(action);
            Method addMethod = MemberTable.method(-2538842187980970314L, modelId);
            try {
                // Appends action; the same consumer can be added more than once, and each copy is
                // then called on every publish.
                addMethod.invoke(list, addArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Second lookup, this time of the stored box for the same capability, to decide
            // whether to replay a value.
            Object boxMap = MemberTable.field(-2415707648992122348L, modelId).get(this);
            Object[] boxArgs = MemberTable.args(capabilities);
            Method boxMethod = MemberTable.method(-2591741163484271133L, modelId);
            Object boxResult;
            try {
                boxResult = boxMethod.invoke(boxMap, boxArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ValueBox entry = (ValueBox) boxResult;
            try {
                // The replay only happens for a positive modelId and an existing box; otherwise
                // the listener waits for the next publish.
                if (modelId > 0L && entry != null) {
                    // A field is read from the stored box and passed as the one argument to the
                    // method invoked on action.
                    Object[] acceptArgs = MemberTable.args(MemberTable.field(-2416092077904310330L, modelId).get(entry));
                    Method acceptMethod = MemberTable.method(-2585221395508215382L, modelId);
                    try {
                        acceptMethod.invoke(action, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw passThrough(e);
            }
            return () -> {
                try {
                    // Fixed id that does not depend on the modelId the subscription was created
                    // with, so removal resolves the same method every time.
                    long paramLong = 102743644108397L;
                    Object[] removeArgs = MemberTable.args(action);
                    Method removeMethod = MemberTable.method(-835501824907119886L, paramLong);
                    try {
                        // Removes action from the captured list; if the consumer was added more
                        // than once, how many copies go depends on the resolved method.
                        removeMethod.invoke(list, removeArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Listens to two capabilities and feeds mapped a Pair whose first element always comes from
     * cap0 and second from cap1, whichever side fired. The other side's value is fetched at that
     * moment, and closing the result closes both inner subscriptions.
     */
    @Override
    public Subscription subscribeBoth(Capabilities cap0, long modelId, Capabilities cap1, Consumer mapped) {
        try {
            // Id passed on to both registrations below; it is derived from modelId by XOR with a
            // constant.
            long innerId = modelId ^ 0x926dcb06077L;
            // Fires on cap0 changes; value becomes the Pair's first element and the current cap1
            // value, read at that moment, becomes the second.
            Consumer firstListener = value -> {
                try {
                    long paramLong = 58112779207673L;
                    // The arguments (id, capability) have the same shape as readValue, and the
                    // method is invoked on this.
                    Object[] readArgs = MemberTable.args(paramLong ^ 0x5b0a45eb0e9eL, cap1);
                    Method readMethod = MemberTable.method(-4488364363896612446L, paramLong);
                    Object other;
                    try {
                        other = readMethod.invoke(this, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Pair order is (cap0 value, cap1 value), so mapped can rely on the position
                    // no matter which side changed.
                    Object[] acceptArgs = MemberTable.args(new Pair(value, other));
                    Method acceptMethod = MemberTable.method(-4427849673528287432L, paramLong);
                    try {
                        acceptMethod.invoke(mapped, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
            // Mirror of the first listener: fires on cap1 and reads cap0, so other goes first in
            // the Pair.
            Consumer secondListener = value -> {
                try {
                    long paramLong = 48316520703212L;
                    Object[] readArgs = MemberTable.args(paramLong ^ 0x4421bb69698bL, cap0);
                    Method readMethod = MemberTable.method(-6439233430220046665L, paramLong);
                    Object other;
                    try {
                        other = readMethod.invoke(this, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] acceptArgs = MemberTable.args(new Pair(other, value));
                    Method acceptMethod = MemberTable.method(-6514455737924175827L, paramLong);
                    try {
                        acceptMethod.invoke(mapped, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
            // The arguments (capability, listener, id) have the same shape as addListener; because
            // that call can replay a stored value, mapped may already fire while the first
            // registration is running, before the second listener exists.
            Object[] firstArgs = MemberTable.args(cap0, firstListener, innerId);
            Method firstMethod = MemberTable.method(-4659849414004132566L, modelId);
            Subscription first;
            try {
                first = (Subscription) firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same method key is used for the second registration, now for cap1; if this call
            // throws, the first subscription is left registered.
            Object[] secondArgs = MemberTable.args(cap1, secondListener, innerId);
            Method secondMethod = MemberTable.method(-4659849414004132566L, modelId);
            Subscription second;
            try {
                second = (Subscription) secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Closing order is first then second; if closing the first throws, the second is not
            // closed.
            return () -> {
                try {
                    long paramLong = 44004561691686L;
                    Object[] firstCloseArgs = MemberTable.noArgs();
                    // No-argument method invoked on each Subscription, with a fixed id independent
                    // of modelId.
                    Method firstCloseMethod = MemberTable.method(-6398821629519852248L, paramLong);
                    try {
                        firstCloseMethod.invoke(first, firstCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] secondCloseArgs = MemberTable.noArgs();
                    Method secondCloseMethod = MemberTable.method(-6398821629519852248L, paramLong);
                    try {
                        secondCloseMethod.invoke(second, secondCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Stores value for cap, then notifies the capability's listeners unless the previous value
     * compares equal. The store always happens first, even when the notification is skipped.
     */
    @Override
    public void publish(Capabilities cap, Object value, long modelId) {
        try {
            // The static flag is read once, up front, and steers the branching below.
            boolean flag = Capabilities.isFlagSet();
            Object boxMap = MemberTable.field(8934488169380564880L, modelId).get(this);
            // A fresh ValueBox wraps value on every call; the resolved method receives (cap, box)
            // on the box map, and its result is treated as the box it replaces.
            Object[] putArgs = MemberTable.args(cap, new ValueBox(value));
            Method putMethod = MemberTable.method(8771283143460507564L, modelId);
            Object previous;
            try {
                previous = putMethod.invoke(boxMap, putArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Null when cap had no stored box before this call.
            ValueBox box = (ValueBox) previous;
            Object target;
            notify:
            {
                fetch:
                {
                    try {
                        target = box;
                        if (!flag) {
                            break notify;
                        }
                        // No previous box means this is the first value for cap, so the equality
                        // check is skipped and listeners are always notified.
                        if (target == null) {
                            break fetch;
                        }
                        // Pulls the old value out of the replaced box to compare it with the new
                        // one.
                        target = MemberTable.field(8934106025348983362L, modelId).get(box);
                        if (!flag) {
                            break notify;
                        }
                        Object[] equalsArgs = MemberTable.args(target, value);
                        Method equalsMethod = MemberTable.method(8744818983569194192L, modelId);
                        boolean unchanged;
                        try {
                            // Static two-argument comparison of (old, new) whose Boolean result is
                            // unboxed; for example, publishing 5 twice stores a second box holding
                            // 5, gets true here, and returns without notifying.
                            unchanged = (Boolean) equalsMethod.invoke(null, equalsArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!unchanged) {
                            break fetch;
                        }
                        // Returning here skips the notification only; the new box has already
                        // replaced the old one.
                        return;
                    } catch (IllegalArgumentException e) {
                        throw passThrough(e);
                    }
                }
                // The listener lookup passes a default list obtained from a static no-argument
                // call, so a capability with no listeners ends up iterating that default instead
                // of null.
                try {
                    Object listenerMap = MemberTable.field(8934523503656334905L, modelId).get(this);
                    Object[] emptyArgs = MemberTable.noArgs();
                    Method emptyMethod = MemberTable.method(8740398821766397214L, modelId);
                    Object emptyList;
                    try {
                        emptyList = emptyMethod.invoke(null, emptyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] lookupArgs = MemberTable.args(cap, emptyList);
                    Method lookupMethod = MemberTable.method(8934079019399800319L, modelId);
                    try {
                        target = lookupMethod.invoke(listenerMap, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (IllegalArgumentException e) {
                    throw passThrough(e);
                }
            }
            ((List) target).forEach((Consumer<Consumer>) listener -> {
                try {
                    // Fixed id independent of modelId, used to resolve the single-argument method
                    // invoked on each listener.
                    long paramLong = 43428023869458L;
                    Object[] acceptArgs = MemberTable.args(value);
                    Method acceptMethod = MemberTable.method(-6816746092325749549L, paramLong);
                    try {
                        acceptMethod.invoke(listener, acceptArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            });
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the stored value for cap through a three-step chain on the box lookup: wrap the
     * result that may be null, map it with ValueBox::getValue, then call the fallback method with
     * null as its argument.
     */
    @Override
    public Object readValue(long modelId, Capabilities cap) {
        try {
            Object boxMap = MemberTable.field(-3569778614210627048L, modelId).get(this);
            Object[] lookupArgs = MemberTable.args(cap);
            Method lookupMethod = MemberTable.method(-3745729532455141905L, modelId);
            Object box;
            try {
                // The box lookup can return null for a capability that was never published, which
                // is why the next step receives a possibly-null box.
                box = lookupMethod.invoke(boxMap, lookupArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = MemberTable.args((ValueBox) box);
            Method wrapMethod = MemberTable.method(-3517192484030716363L, modelId);
            Object wrapped;
            try {
                // Static wrap of the box; its result is the receiver for the mapping step.
                wrapped = wrapMethod.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Extracts the value from the box, so the caller gets the published value and never
            // the ValueBox holder.
            Object[] mapArgs = MemberTable.args((Function<ValueBox<Object>, Object>) ValueBox::getValue);
            Method mapMethod = MemberTable.method(-3517244820600957407L, modelId);
            Object mapped;
            try {
                mapped = mapMethod.invoke(wrapped, mapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The fallback argument is null, and it is handed to the final method on the mapped
            // result.
            Object[] fallbackArgs = MemberTable.args(null);
            Method fallbackMethod = MemberTable.method(-3570077073570564557L, modelId);
            try {
                return fallbackMethod.invoke(mapped, fallbackArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps cap0 derived from cap1: each cap1 value is passed through mapper and the result is
     * published to cap0. The returned Subscription is the single one created for cap1, so closing
     * it stops the derivation.
     */
    @Override
    public Subscription subscribeMapped(long modelId, Capabilities cap0, Capabilities cap1, Function mapper) {
        try {
            // The listener is built inline as the second argument of the registration, whose
            // (capability, listener, id) shape matches addListener.
            Object[] subscribeArgs = MemberTable.args(cap1, (Consumer<Object>) value -> {
                try {
                    long paramLong = 37492587977865L;
                    // Id for the publish call below, derived by XOR from this lambda's own fixed
                    // constant rather than from the caller's modelId.
                    long innerId = paramLong ^ 0x792dfaec2466L;
                    Object[] applyArgs = MemberTable.args(value);
                    Method applyMethod = MemberTable.method(6717802427025721141L, paramLong);
                    Object mappedValue;
                    try {
                        // mapper runs on the thread that published to cap1; for example, with x ->
                        // x * 2 a cap1 value of 3 becomes 6.
                        mappedValue = applyMethod.invoke(mapper, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // The arguments (capability, value, id) have the same shape as publish, so a
                    // mapped result equal to cap0's stored value does not notify cap0's listeners
                    // again.
                    Object[] publishArgs = MemberTable.args(cap0, mappedValue, innerId);
                    Method publishMethod = MemberTable.method(6825618115628832188L, paramLong);
                    try {
                        publishMethod.invoke(this, publishArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }, modelId ^ 0x531bac4789dL);
            Method subscribeMethod = MemberTable.method(-6359382071771877952L, modelId);
            try {
                return (Subscription) subscribeMethod.invoke(this, subscribeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Keeps result derived from cap0 and cap1: whenever either one changes, the other is read and
     * mapping is applied as (cap0 value, cap1 value), and the output is published to result.
     * Closing the returned Subscription closes both inner listeners, first one first.
     */
    @Override
    public Subscription subscribeCombined(Capabilities result, Capabilities cap0, Capabilities cap1, long modelId, BiFunction mapping) {
        try {
            // Shared registration id for both listeners, derived from modelId by XOR.
            long innerId = modelId ^ 0x48be042145b9L;
            Consumer firstListener = value -> {
                try {
                    long paramLong = 18387802908137L;
                    // Both ids are derived by XOR from this lambda's fixed constant, one for
                    // reading cap1 and one for publishing to result.
                    long readId = paramLong ^ 0x7f691411288eL;
                    long publishId = paramLong ^ 0x4b8da8fa9d06L;
                    Object[] readArgs = MemberTable.args(readId, cap1);
                    Method readMethod = MemberTable.method(-1754710575049228366L, paramLong);
                    Object other;
                    try {
                        other = readMethod.invoke(this, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Argument order is (new cap0 value, current cap1 value), which matches the
                    // BiFunction's parameter order.
                    Object[] applyArgs = MemberTable.args(value, other);
                    Method applyMethod = MemberTable.method(-1802237493928063191L, paramLong);
                    Object combined;
                    try {
                        combined = applyMethod.invoke(mapping, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Published with publish's argument shape, so an unchanged combined value does
                    // not notify result's listeners again.
                    Object[] publishArgs = MemberTable.args(result, combined, publishId);
                    Method publishMethod = MemberTable.method(-1740283762755654436L, paramLong);
                    try {
                        publishMethod.invoke(this, publishArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
            // Mirror of the first listener for cap1 changes; it uses its own fixed constant for
            // both derived ids.
            Consumer secondListener = value -> {
                try {
                    long paramLong = 63031149512763L;
                    long readId = paramLong ^ 0x5683bf22055cL;
                    long publishId = paramLong ^ 0x626703c9b0d4L;
                    Object[] readArgs = MemberTable.args(readId, cap0);
                    Method readMethod = MemberTable.method(-3858408481436298656L, paramLong);
                    Object other;
                    try {
                        other = readMethod.invoke(this, readArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // cap0's value goes first even though cap1 fired, so mapping always sees the
                    // two values in the same positions.
                    Object[] applyArgs = MemberTable.args(other, value);
                    Method applyMethod = MemberTable.method(-3805819419478449413L, paramLong);
                    Object combined;
                    try {
                        combined = applyMethod.invoke(mapping, applyArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] publishArgs = MemberTable.args(result, combined, publishId);
                    Method publishMethod = MemberTable.method(-3887894239343640306L, paramLong);
                    try {
                        publishMethod.invoke(this, publishArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
            // Registration for cap0; if that call replays a stored value, mapping can run before
            // the cap1 listener below is registered.
            Object[] firstArgs = MemberTable.args(cap0, firstListener, innerId);
            Method firstMethod = MemberTable.method(-7306349061439123228L, modelId);
            Subscription first;
            try {
                first = (Subscription) firstMethod.invoke(this, firstArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The same method key as the first registration, now for cap1.
            Object[] secondArgs = MemberTable.args(cap1, secondListener, innerId);
            Method secondMethod = MemberTable.method(-7306349061439123228L, modelId);
            Subscription second;
            try {
                second = (Subscription) secondMethod.invoke(this, secondArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Closes first, then second; a failure while closing the first leaves the second still
            // registered.
            return () -> {
                try {
                    long paramLong = 22916492774959L;
                    Object[] firstCloseArgs = MemberTable.noArgs();
                    Method firstCloseMethod = MemberTable.method(5565302844507023137L, paramLong);
                    try {
                        firstCloseMethod.invoke(first, firstCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] secondCloseArgs = MemberTable.noArgs();
                    Method secondCloseMethod = MemberTable.method(5565302844507023137L, paramLong);
                    try {
                        secondCloseMethod.invoke(second, secondCloseArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            };
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Builds a message from a format string and arguments looked up through decodeString, then
     * throws it: an IllegalStateException for index 1, and an IllegalArgumentException for any
     * other index (the constructor passes 0). It never returns normally.
     */
    private static void throwFormatted(int index) {
        // Shared third argument to every decodeString call below; only its low 32 bits are used,
        // after the cast to int.
        long key = 58386997334846L;
        // The flag decides how large the argument array is and which entries are filled.
        boolean flag = Capabilities.isFlagSet();
        String format;
        Object[] formatArgs;
        try {
            // index picks between two format strings, each chosen by a different first argument to
            // decodeString.
            if (index == 1) {
                format = decodeString(1211873220 + 30045, -1211873220 - 27884, (int) key);
            } else {
                format = decodeString(1211873220 + 30044, 1211873220 + (char) -28695, (int) key);
            }
            int size = index;
            // With the flag set, index 1 gets two format arguments and every other index gets
            // three.
            if (flag) {
                size = index == 1 ? 2 : 3;
            }
            formatArgs = new Object[size];
            firstArg:
            {
                // With the flag set, index values other than 1 fill slot 0 from one entry and then
                // leave the block; index 1 falls through and fills slot 0 from a different entry.
                if (!flag) {
                    break firstArg;
                }
                if (index != 1) {
                    formatArgs[0] = decodeString(1211873220 + 30046, -1211873220 + -(char) -28605, (int) key);
                    if (flag) {
                        break firstArg;
                    }
                }
                formatArgs[0] = decodeString(1211873220 + 30047, 1211873220 + (char) -24587, (int) key);
            }
            secondArg:
            {
                // The second argument follows the same split: one entry for index values other
                // than 1, another for index 1.
                if (index != 1) {
                    formatArgs[1] = decodeString(1211873220 + 30048, 1211873220 + (char) -25699, (int) key);
                    if (flag) {
                        break secondArg;
                    }
                }
                formatArgs[1] = decodeString(1211873220 + 30049, 1211873220 + (char) -25224, (int) key);
            }
            if (index != 1) {
                // The third argument exists only for index values other than 1, which matches
                // their three-slot array.
                formatArgs[2] = decodeString(1211873220 + 30050, 1211873220 + 26572, (int) key);
            }
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
        // String.format ignores surplus arguments and throws if the format refers to more
        // arguments than are supplied.
        String message = String.format(format, formatArgs);
        RuntimeException error;
        if (index != 1) {
            error = new IllegalArgumentException(message);
        } else {
            error = new IllegalStateException(message);
        }
        throw error;
    }

    /**
     * Overwrites the shared static phase for every instance; nothing here synchronises it.
     */
    public static void setPhase(int index) {
        phase = index;
    }

    public static int getPhase() {
        return phase;
    }

    /**
     * Maps the phase to a code: 104 while the phase is 0, which is its value after static
     * initialisation unless setPhase has changed it, and 0 for any other phase.
     */
    public static int getStatusCode() {
        int status = getPhase();
        try {
            if (status == 0) {
                return 104;
            }
            return 0;
        } catch (IllegalArgumentException e) {
            throw passThrough(e);
        }
    }

    /**
     * Identity helper that returns its argument, so that `throw passThrough(e)` rethrows the same
     * IllegalArgumentException instance.
     */
    private static IllegalArgumentException passThrough(IllegalArgumentException e) {
        return e;
    }

    // Decodes the string at the slot picked by index and key, caching the result.
    private static String decodeString(int index, int seed, int key) {
        // Picks the table slot from the low 16 bits of index ^ key ^ 0x7e1e, and the result must
        // fall within the seven-entry tables; for example, index 5 with key 0x7e1b gives 0x7e1e ^
        // 0x7e1e = 0, so slot 0.
        int slot = (index ^ key ^ 0x7e1e) & 0xffff;
        // A cached slot skips all of the work below, so each slot is decoded at most once and the
        // same interned instance is returned afterwards.
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int offset;
            // The low byte of the first encoded character picks a starting offset; the cases cover
            // 0 to 254, and the default covers 255.
            switch (chars[0] & 0xff) {
                case 0:
                    offset = 68;
                    break;
                case 1:
                    offset = 110;
                    break;
                case 2:
                    offset = 67;
                    break;
                case 3:
                    offset = 35;
                    break;
                case 4:
                    offset = 171;
                    break;
                case 5:
                    offset = 52;
                    break;
                case 6:
                    offset = 31;
                    break;
                case 7:
                    offset = 176;
                    break;
                case 8:
                    offset = 127;
                    break;
                case 9:
                    offset = 141;
                    break;
                case 10:
                    offset = 226;
                    break;
                case 11:
                    offset = 25;
                    break;
                case 12:
                    offset = 160;
                    break;
                case 13:
                    offset = 49;
                    break;
                case 14:
                    offset = 128;
                    break;
                case 15:
                    offset = 57;
                    break;
                case 16:
                    offset = 11;
                    break;
                case 17:
                    offset = 54;
                    break;
                case 18:
                    offset = 119;
                    break;
                case 19:
                    offset = 152;
                    break;
                case 20:
                    offset = 163;
                    break;
                case 21:
                    offset = 175;
                    break;
                case 22:
                    offset = 234;
                    break;
                case 23:
                    offset = 107;
                    break;
                case 24:
                    offset = 112;
                    break;
                case 25:
                    offset = 177;
                    break;
                case 26:
                    offset = 203;
                    break;
                case 27:
                    offset = 28;
                    break;
                case 28:
                    offset = 230;
                    break;
                case 29:
                    offset = 0;
                    break;
                case 30:
                    offset = 24;
                    break;
                case 31:
                    offset = 138;
                    break;
                case 32:
                    offset = 242;
                    break;
                case 33:
                    offset = 123;
                    break;
                case 34:
                    offset = 5;
                    break;
                case 35:
                    offset = 124;
                    break;
                case 36:
                    offset = 117;
                    break;
                case 37:
                    offset = 214;
                    break;
                case 38:
                    offset = 167;
                    break;
                case 39:
                    offset = 195;
                    break;
                case 40:
                    offset = 174;
                    break;
                case 41:
                    offset = 86;
                    break;
                case 42:
                    offset = 156;
                    break;
                case 43:
                    offset = 46;
                    break;
                case 44:
                    offset = 27;
                    break;
                case 45:
                    offset = 219;
                    break;
                case 46:
                    offset = 96;
                    break;
                case 47:
                    offset = 217;
                    break;
                case 48:
                    offset = 148;
                    break;
                case 49:
                    offset = 53;
                    break;
                case 50:
                    offset = 16;
                    break;
                case 51:
                    offset = 186;
                    break;
                case 52:
                    offset = 98;
                    break;
                case 53:
                    offset = 92;
                    break;
                case 54:
                    offset = 247;
                    break;
                case 55:
                    offset = 142;
                    break;
                case 56:
                    offset = 231;
                    break;
                case 57:
                    offset = 179;
                    break;
                case 58:
                    offset = 194;
                    break;
                case 59:
                    offset = 131;
                    break;
                case 60:
                    offset = 111;
                    break;
                case 61:
                    offset = 108;
                    break;
                case 62:
                    offset = 70;
                    break;
                case 63:
                    offset = 122;
                    break;
                case 64:
                    offset = 210;
                    break;
                case 65:
                    offset = 100;
                    break;
                case 66:
                    offset = 253;
                    break;
                case 67:
                    offset = 208;
                    break;
                case 68:
                    offset = 161;
                    break;
                case 69:
                    offset = 238;
                    break;
                case 70:
                    offset = 218;
                    break;
                case 71:
                    offset = 56;
                    break;
                case 72:
                    offset = 139;
                    break;
                case 73:
                    offset = 213;
                    break;
                case 74:
                    offset = 155;
                    break;
                case 75:
                    offset = 136;
                    break;
                case 76:
                    offset = 77;
                    break;
                case 77:
                    offset = 36;
                    break;
                case 78:
                    offset = 154;
                    break;
                case 79:
                    offset = 9;
                    break;
                case 80:
                    offset = 8;
                    break;
                case 81:
                    offset = 232;
                    break;
                case 82:
                    offset = 23;
                    break;
                case 83:
                    offset = 106;
                    break;
                case 84:
                    offset = 137;
                    break;
                case 85:
                    offset = 84;
                    break;
                case 86:
                    offset = 211;
                    break;
                case 87:
                    offset = 62;
                    break;
                case 88:
                    offset = 73;
                    break;
                case 89:
                    offset = 60;
                    break;
                case 90:
                    offset = 205;
                    break;
                case 91:
                    offset = 80;
                    break;
                case 92:
                    offset = 89;
                    break;
                case 93:
                    offset = 183;
                    break;
                case 94:
                    offset = 212;
                    break;
                case 95:
                    offset = 244;
                    break;
                case 96:
                    offset = 239;
                    break;
                case 97:
                    offset = 120;
                    break;
                case 98:
                    offset = 184;
                    break;
                case 99:
                    offset = 140;
                    break;
                case 100:
                    offset = 113;
                    break;
                case 101:
                    offset = 12;
                    break;
                case 102:
                    offset = 94;
                    break;
                case 103:
                    offset = 78;
                    break;
                case 104:
                    offset = 26;
                    break;
                case 105:
                    offset = 250;
                    break;
                case 106:
                    offset = 95;
                    break;
                case 107:
                    offset = 63;
                    break;
                case 108:
                    offset = 109;
                    break;
                case 109:
                    offset = 223;
                    break;
                case 110:
                    offset = 165;
                    break;
                case 111:
                    offset = 72;
                    break;
                case 112:
                    offset = 135;
                    break;
                case 113:
                    offset = 227;
                    break;
                case 114:
                    offset = 105;
                    break;
                case 115:
                    offset = 40;
                    break;
                case 116:
                    offset = 50;
                    break;
                case 117:
                    offset = 222;
                    break;
                case 118:
                    offset = 126;
                    break;
                case 119:
                    offset = 48;
                    break;
                case 120:
                    offset = 173;
                    break;
                case 121:
                    offset = 229;
                    break;
                case 122:
                    offset = 146;
                    break;
                case 123:
                    offset = 233;
                    break;
                case 124:
                    offset = 158;
                    break;
                case 125:
                    offset = 99;
                    break;
                case 126:
                    offset = 114;
                    break;
                case 127:
                    offset = 103;
                    break;
                case 128:
                    offset = 87;
                    break;
                case 129:
                    offset = 58;
                    break;
                case 130:
                    offset = 33;
                    break;
                case 131:
                    offset = 45;
                    break;
                case 132:
                    offset = 243;
                    break;
                case 133:
                    offset = 164;
                    break;
                case 134:
                    offset = 97;
                    break;
                case 135:
                    offset = 74;
                    break;
                case 136:
                    offset = 37;
                    break;
                case 137:
                    offset = 228;
                    break;
                case 138:
                    offset = 216;
                    break;
                case 139:
                    offset = 81;
                    break;
                case 140:
                    offset = 251;
                    break;
                case 141:
                    offset = 64;
                    break;
                case 142:
                    offset = 252;
                    break;
                case 143:
                    offset = 61;
                    break;
                case 144:
                    offset = 66;
                    break;
                case 145:
                    offset = 17;
                    break;
                case 146:
                    offset = 192;
                    break;
                case 147:
                    offset = 240;
                    break;
                case 148:
                    offset = 206;
                    break;
                case 149:
                    offset = 144;
                    break;
                case 150:
                    offset = 245;
                    break;
                case 151:
                    offset = 21;
                    break;
                case 152:
                    offset = 118;
                    break;
                case 153:
                    offset = 185;
                    break;
                case 154:
                    offset = 91;
                    break;
                case 155:
                    offset = 65;
                    break;
                case 156:
                    offset = 147;
                    break;
                case 157:
                    offset = 59;
                    break;
                case 158:
                    offset = 19;
                    break;
                case 159:
                    offset = 102;
                    break;
                case 160:
                    offset = 38;
                    break;
                case 161:
                    offset = 187;
                    break;
                case 162:
                    offset = 182;
                    break;
                case 163:
                    offset = 34;
                    break;
                case 164:
                    offset = 207;
                    break;
                case 165:
                    offset = 32;
                    break;
                case 166:
                    offset = 169;
                    break;
                case 167:
                    offset = 55;
                    break;
                case 168:
                    offset = 220;
                    break;
                case 169:
                    offset = 236;
                    break;
                case 170:
                    offset = 225;
                    break;
                case 171:
                    offset = 197;
                    break;
                case 172:
                    offset = 79;
                    break;
                case 173:
                    offset = 115;
                    break;
                case 174:
                    offset = 116;
                    break;
                case 175:
                    offset = 18;
                    break;
                case 176:
                    offset = 162;
                    break;
                case 177:
                    offset = 132;
                    break;
                case 178:
                    offset = 83;
                    break;
                case 179:
                    offset = 153;
                    break;
                case 180:
                    offset = 76;
                    break;
                case 181:
                    offset = 44;
                    break;
                case 182:
                    offset = 246;
                    break;
                case 183:
                    offset = 178;
                    break;
                case 184:
                    offset = 204;
                    break;
                case 185:
                    offset = 134;
                    break;
                case 186:
                    offset = 198;
                    break;
                case 187:
                    offset = 201;
                    break;
                case 188:
                    offset = 196;
                    break;
                case 189:
                    offset = 170;
                    break;
                case 190:
                    offset = 181;
                    break;
                case 191:
                    offset = 215;
                    break;
                case 192:
                    offset = 7;
                    break;
                case 193:
                    offset = 125;
                    break;
                case 194:
                    offset = 191;
                    break;
                case 195:
                    offset = 235;
                    break;
                case 196:
                    offset = 71;
                    break;
                case 197:
                    offset = 255;
                    break;
                case 198:
                    offset = 4;
                    break;
                case 199:
                    offset = 237;
                    break;
                case 200:
                    offset = 13;
                    break;
                case 201:
                    offset = 166;
                    break;
                case 202:
                    offset = 85;
                    break;
                case 203:
                    offset = 6;
                    break;
                case 204:
                    offset = 129;
                    break;
                case 205:
                    offset = 172;
                    break;
                case 206:
                    offset = 209;
                    break;
                case 207:
                    offset = 133;
                    break;
                case 208:
                    offset = 42;
                    break;
                case 209:
                    offset = 224;
                    break;
                case 210:
                    offset = 88;
                    break;
                case 211:
                    offset = 20;
                    break;
                case 212:
                    offset = 1;
                    break;
                case 213:
                    offset = 47;
                    break;
                case 214:
                    offset = 202;
                    break;
                case 215:
                    offset = 130;
                    break;
                case 216:
                    offset = 14;
                    break;
                case 217:
                    offset = 2;
                    break;
                case 218:
                    offset = 254;
                    break;
                case 219:
                    offset = 150;
                    break;
                case 220:
                    offset = 151;
                    break;
                case 221:
                    offset = 82;
                    break;
                case 222:
                    offset = 180;
                    break;
                case 223:
                    offset = 249;
                    break;
                case 224:
                    offset = 39;
                    break;
                case 225:
                    offset = 93;
                    break;
                case 226:
                    offset = 29;
                    break;
                case 227:
                    offset = 199;
                    break;
                case 228:
                    offset = 157;
                    break;
                case 229:
                    offset = 69;
                    break;
                case 230:
                    offset = 200;
                    break;
                case 231:
                    offset = 168;
                    break;
                case 232:
                    offset = 3;
                    break;
                case 233:
                    offset = 15;
                    break;
                case 234:
                    offset = 90;
                    break;
                case 235:
                    offset = 241;
                    break;
                case 236:
                    offset = 75;
                    break;
                case 237:
                    offset = 43;
                    break;
                case 238:
                    offset = 248;
                    break;
                case 239:
                    offset = 159;
                    break;
                case 240:
                    offset = 143;
                    break;
                case 241:
                    offset = 101;
                    break;
                case 242:
                    offset = 190;
                    break;
                case 243:
                    offset = 104;
                    break;
                case 244:
                    offset = 30;
                    break;
                case 245:
                    offset = 189;
                    break;
                case 246:
                    offset = 121;
                    break;
                case 247:
                    offset = 51;
                    break;
                case 248:
                    offset = 193;
                    break;
                case 249:
                    offset = 41;
                    break;
                case 250:
                    offset = 149;
                    break;
                case 251:
                    offset = 22;
                    break;
                case 252:
                    offset = 188;
                    break;
                case 253:
                    offset = 221;
                    break;
                case 254:
                    offset = 10;
                    break;
                default:
                    offset = 145;
                    break;
            }
            // seed and key are combined once; the low and high bytes of the result seed the two
            // running keys.
            int mixed = seed ^ key;
            // Subtraction is wrapped into 0 to 255; for example, mixed 0x1234 with offset 64 gives
            // low 0x34 - 64 = -12, which becomes 244.
            int low = (mixed & 0xff) - offset;
            if (low < 0) {
                low += 256;
            }
            // The same wrap applies to the second byte: in the same example, 0x12 - 64 = -46,
            // which becomes 210.
            int high = ((mixed & 0xffff) >>> 8) - offset;
            if (high < 0) {
                high += 256;
            }
            // Even positions use the low key and odd positions use the high key; after each
            // character, its key is rotated right by 3 within 8 bits and XORed with the decoded
            // character, so each output depends on every earlier one of the same parity (for
            // example, key 1 rotates to 32 before the XOR).
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                char current = chars[pos];
                if (parity == 0) {
                    chars[pos] = (char) (current ^ low);
                    low = ((low >>> 3 | low << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[pos] = (char) (current ^ high);
                    high = ((high >>> 3 | high << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interned before caching, so repeated calls for the same slot return one shared
            // instance.
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    /**
     * The type parameter is inferred as RuntimeException at each `throw sneakyThrow(x)` call, and
     * the cast is erased at runtime, so any Throwable, checked ones included, leaves unchanged
     * without being declared; the declared return type only lets callers write `throw` in front of
     * the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
