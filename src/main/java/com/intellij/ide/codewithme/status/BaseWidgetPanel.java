package com.intellij.ide.codewithme.status;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;

import com.intellij.ide.codewithme.CallbackEntry;
import com.intellij.ide.codewithme.ClientRef;
import com.intellij.ide.codewithme.ClientSession2;
import com.intellij.ide.remote.ActionRegistry;
import com.intellij.ide.remote.SessionContext;
import com.intellij.ide.stats.ClickEvent;
import com.intellij.session.tasks.Callback;
import com.jetbrains.codeWithMe.model.ReflectionIndex;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class BaseWidgetPanel extends ReflectiveModelProxy {
    @NotNull
    protected final ClientSession2 host;

    protected final ActionRegistry settings;

    private boolean initialized;

    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    // Unpacks the encoded string table; entries are decoded lazily by decodeString.
    static {
        String[] strings = new String[14];
        int count = 0;
        String source = "";
        int length = source.length();
        char chunkLength = '>';
        int position = -1;
        int key = 104;
        boolean lastPart = false;
        while (true) {
            position++;
            char[] chars = source.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                switch (index % 7) {
                    case 0:
                        mask = 72;
                        break;
                    case 1:
                        mask = 12;
                        break;
                    case 2:
                        mask = 101;
                        break;
                    case 3:
                        mask = 7;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 113;
                        break;
                    default:
                        mask = 105;
                        break;
                }
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            strings[count++] = new String(chars).intern();
            position += chunkLength;
            if (position < length) {
                chunkLength = source.charAt(position);
                continue;
            }
            if (lastPart) {
                break;
            }
            source = "";
            length = source.length();
            chunkLength = '\u0007';
            position = -1;
            key = 66;
            lastPart = true;
        }
        encodedStrings = strings;
        decodedStrings = new String[14];
    }

    protected BaseWidgetPanel(@NotNull long key, @NotNull ClientSession2 session, @NotNull ClientRef component,
            @NotNull ActionRegistry settings, @NotNull SessionContext sessionContext) {
        super(sessionContext, key ^ 0x6daba3036b2fL);
        long superKey = key ^ 0x6daba3036b2fL;
        long initKey = key ^ 0x416c2f1eec40L;
        long setKey = key ^ 0x21f3ea15bda0L;
        long mergeKey = key ^ 0x6a5beb4e5d9dL;
        long adviseKey = key ^ 0x22e5ef6f1824L;
        long bindKey = key ^ 0x27d455ab60b9L;
        if (session == null) {
            throwNullArgument(0);
        }
        if (component == null) {
            throwNullArgument(1);
        }
        if (settings == null) {
            throwNullArgument(2);
        }
        if (sessionContext == null) {
            throwNullArgument(3);
        }
        try {
            this.host = session;
            this.settings = settings;
            Object[] args = ReflectionIndex.args(initKey,
                    ReflectionIndex.field(-4091072622314413561L, key).get(null), null);
            Method method = ReflectionIndex.method(-4092158611248375414L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(initKey,
                    ReflectionIndex.field(-4051956857994869284L, key).get(null), null);
            method = ReflectionIndex.method(-4092158611248375414L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(ReflectionIndex.field(-4089535036389074713L, key).get(null), null, setKey);
            method = ReflectionIndex.method(-4071483461062456198L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // Keeps the newer value when present and records whether it was taken.
            args = ReflectionIndex.args(ReflectionIndex.field(-4093528616355519333L, key).get(null),
                    ReflectionIndex.field(-4051956857994869284L, key).get(null),
                    ReflectionIndex.field(-4091072622314413561L, key).get(null), mergeKey,
                    (BiFunction<WidgetValue, WidgetValue, WidgetValue>) (previous, next) -> {
                try {
                    long lambdaKey = 93763574659788L;
                    boolean active = Capabilities.isActive();
                    if (!active) {
                        return next;
                    }
                    if (next != null) {
                        ReflectionIndex.field(9149592242046302094L, lambdaKey).setBoolean(this, true);
                        return next;
                    }
                    ReflectionIndex.field(9149592242046302094L, lambdaKey).setBoolean(this, false);
                    return previous;
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = ReflectionIndex.method(-4045666748615478086L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(ReflectionIndex.field(-4093528616355519333L, key).get(null),
                    (Consumer<WidgetValue>) value -> {
                try {
                    long lambdaKey = 106275399878240L;
                    long callKey = lambdaKey ^ 0x5b0378f16f6fL;
                    if (value != null) {
                        return;
                    }
                    Capabilities mode;
                    if (ReflectionIndex.field(4779959975582419746L, lambdaKey).getBoolean(this)) {
                        mode = (Capabilities) ReflectionIndex.field(4906264215774306600L, lambdaKey).get(null);
                    } else {
                        mode = (Capabilities) ReflectionIndex.field(4966226686282401523L, lambdaKey).get(null);
                    }
                    Object[] callArgs = ReflectionIndex.args(callKey, mode, null);
                    Method callMethod = ReflectionIndex.method(4907411781654387365L, lambdaKey);
                    try {
                        callMethod.invoke(this, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, adviseKey);
            method = ReflectionIndex.method(-4105092192083128967L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(bindKey,
                    ReflectionIndex.field(-4098038529235407975L, key).get(null),
                    ReflectionIndex.field(-4091916867484325660L, key).get(null),
                    (Function<ClientRef, CardEvent>) this::createRenderer);
            method = ReflectionIndex.method(-4045091576502370675L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(ReflectionIndex.field(-4092275008758692392L, key).get(null), null, setKey);
            method = ReflectionIndex.method(-4071483461062456198L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(ReflectionIndex.field(-4098038529235407975L, key).get(null),
                    (Consumer<CardEvent>) event -> {
                try {
                    long lambdaKey = 130789199056805L;
                    long checkKey = lambdaKey ^ 0x41dc9474eb2L;
                    long valueKey = lambdaKey ^ 0x72cab2fc8158L;
                    long assignKey = lambdaKey ^ 0x2dc72d4f774aL;
                    boolean active = Capabilities.isActive();
                    Object current = event;
                    if (active) {
                        Object[] callArgs = ReflectionIndex.args(checkKey);
                        Method callMethod = ReflectionIndex.method(996635928872185301L, lambdaKey);
                        boolean skip;
                        try {
                            skip = (Boolean) callMethod.invoke(current, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (skip) {
                            return;
                        }
                        callArgs = ReflectionIndex.args(valueKey);
                        callMethod = ReflectionIndex.method(993773744099069197L, lambdaKey);
                        try {
                            current = callMethod.invoke(event, callArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    }
                    try {
                        if (current != null) {
                            Object[] callArgs = ReflectionIndex.args(
                                    ReflectionIndex.field(999620702000647986L, lambdaKey).get(null), null, assignKey);
                            Method callMethod = ReflectionIndex.method(978727431745848976L, lambdaKey);
                            try {
                                callMethod.invoke(this, callArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        }
                    } catch (IllegalArgumentException e) {
                        throw unwrap2(e);
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }, adviseKey);
            method = ReflectionIndex.method(-4105092192083128967L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(bindKey,
                    ReflectionIndex.field(-4127194848582100997L, key).get(null),
                    ReflectionIndex.field(-4092275008758692392L, key).get(null),
                    (Function<Callback, Runnable>) task -> {
                long taskKey = 61522932004061L;
                try {
                    return task != null ? (() -> {
                        try {
                            long runKey = 82486878321464L;
                            Object[] runArgs = ReflectionIndex.args(runKey ^ 0x4442e97a4450L);
                            Method runMethod = ReflectionIndex.method(-4679673107227435459L, runKey);
                            try {
                                runMethod.invoke(this, runArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    }) : null;
                } catch (IllegalArgumentException e) {
                    throw unwrap2(e);
                }
            });
            method = ReflectionIndex.method(-4045091576502370675L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(ReflectionIndex.field(-4091916867484325660L, key).get(null), component, setKey);
            method = ReflectionIndex.method(-4071483461062456198L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            args = ReflectionIndex.args(bindKey,
                    ReflectionIndex.field(-4046834262095146830L, key).get(null),
                    ReflectionIndex.field(-4091916867484325660L, key).get(null),
                    (Function<ClientRef, String>) client -> {
                try {
                    long lambdaKey = 135347850648295L;
                    Object[] callArgs = ReflectionIndex.args(lambdaKey ^ 0x6f6fd6c62935L, client, settings);
                    Method callMethod = ReflectionIndex.method(2221023242593707039L, lambdaKey);
                    try {
                        return (String) callMethod.invoke(null, callArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            });
            method = ReflectionIndex.method(-4045091576502370675L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected final CardEvent<Callback> createRenderer(@NotNull ClientRef client) {
        try {
            long key = 76218801096992L;
            long argKey = key ^ 0x35fc6d3748f6L;
            boolean active = Capabilities.isActive();
            if (active && client == null) {
                Object[] args = ReflectionIndex.args(4);
                Method method = ReflectionIndex.method(-8280647101524840241L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            Object[] args = ReflectionIndex.args(client, argKey,
                    ReflectionIndex.field(-8407993345474127008L, key).get(this));
            Method method = ReflectionIndex.method(-8439655926837499803L, key);
            Object result;
            try {
                result = method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] wrapArgs = ReflectionIndex.args(result);
            Method wrap = ReflectionIndex.method(-8408034506632716987L, key);
            try {
                return (CardEvent) wrap.invoke(null, wrapArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Nullable
    public static Callback resolveComponent(@NotNull ClientRef client, @NotNull long key,
            @NotNull ActionRegistry settings) {
        try {
            long argKey = key ^ 0x23c896774fbbL;
            boolean active = Capabilities.isActive();
            try {
                if (client == null) {
                    Object[] args = ReflectionIndex.args(5);
                    Method method = ReflectionIndex.method(-4187487109142464455L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap2(e);
            }
            Object result = settings;
            if (active) {
                if (settings == null) {
                    Object[] args = ReflectionIndex.args(6);
                    Method method = ReflectionIndex.method(-4187487109142464455L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                Object[] args = ReflectionIndex.args(client, argKey);
                Method method = ReflectionIndex.method(-4338013458854530887L, key);
                Object entries;
                try {
                    entries = method.invoke(settings, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] streamArgs = ReflectionIndex.args(entries);
                Method streamMethod = ReflectionIndex.method(-4359076055492859260L, key);
                Object stream;
                try {
                    stream = streamMethod.invoke(null, streamArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] mapArgs = ReflectionIndex.args((Function<CallbackEntry, Callback>) entry -> {
                    try {
                        long entryKey = 55628955947540L;
                        Object[] entryArgs = ReflectionIndex.args(entryKey ^ 0x18496741f19cL);
                        Method entryMethod = ReflectionIndex.method(-7823320204606826840L, entryKey);
                        try {
                            return (Callback) entryMethod.invoke(entry, entryArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable thrown) {
                        throw rethrow(thrown);
                    }
                });
                Method mapMethod = ReflectionIndex.method(-4359164452113982832L, key);
                Object mapped;
                try {
                    mapped = mapMethod.invoke(stream, mapArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                Object[] pickArgs = ReflectionIndex.args(null);
                Method pickMethod = ReflectionIndex.method(-4411954580421838206L, key);
                try {
                    result = pickMethod.invoke(mapped, pickArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (Callback) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    protected static String readTitle(long key, @NotNull ClientRef client, @NotNull ActionRegistry settings) {
        try {
            boolean active = Capabilities.isActive();
            Object result = settings;
            if (key > 0L) {
                if (active && settings == null) {
                    Object[] args = ReflectionIndex.args(7);
                    Method method = ReflectionIndex.method(4028305427952814653L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                result = settings;
                Object[] args = ReflectionIndex.args(client);
                Method method = ReflectionIndex.method(3593896350990948299L, key);
                Object target = result;
                try {
                    result = method.invoke(target, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return (String) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void initLayout(long key) {
        try {
            long readKey = key ^ 0x6097ba0a320fL;
            long setKey = key ^ 0x547306e18787L;
            Object target = ReflectionIndex.field(-214024149931454018L, key).get(null);
            Object[] args = ReflectionIndex.args(readKey,
                    ReflectionIndex.field(-211066584090869761L, key).get(null));
            Method method = ReflectionIndex.method(-205164498329623245L, key);
            Object value;
            try {
                value = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] convertArgs = ReflectionIndex.args((Callback) value);
            Method convert = ReflectionIndex.method(-209167533854397683L, key);
            Object converted;
            try {
                converted = convert.invoke(null, convertArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] setArgs = ReflectionIndex.args(target, converted, setKey);
            Method set = ReflectionIndex.method(-191303075463776675L, key);
            try {
                set.invoke(this, setArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] clearArgs = ReflectionIndex.args(ReflectionIndex.field(-211066584090869761L, key).get(null),
                    null, setKey);
            Method clear = ReflectionIndex.method(-191303075463776675L, key);
            try {
                clear.invoke(this, clearArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    boolean matchesContext(long key) {
        try {
            long readKey = key ^ 0x6ff1c25d9e9L;
            long idKey = key ^ 0x3e7d22410f8cL;
            Object[] args = ReflectionIndex.args(readKey,
                    ReflectionIndex.field(1654937218293250341L, key).get(null));
            Method method = ReflectionIndex.method(1639729802852519637L, key);
            Object value;
            try {
                value = method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            ClientRef current = (ClientRef) value;
            Object source = ReflectionIndex.field(1657011184718251726L, key).get(this);
            Object[] idArgs = ReflectionIndex.args(idKey);
            Method idMethod = ReflectionIndex.method(1627689042311124283L, key);
            ClientRef expected;
            try {
                expected = (ClientRef) idMethod.invoke(source, idArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return current.equals(expected);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public boolean isEnabled(long key) {
        try {
            long checkKey = key ^ 0x69c373bab2afL;
            boolean active = Capabilities.isActive();
            Object[] args = ReflectionIndex.args(checkKey);
            Method method = ReflectionIndex.method(-6606771962031234110L, key);
            boolean enabled;
            try {
                enabled = (Boolean) method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            if (key > 0L && active) {
                if (!enabled) {
                    return false;
                }
                Object source = ReflectionIndex.field(-6606695737496045092L, key).get(this);
                Object[] noArgs = ReflectionIndex.noArgs();
                Method check = ReflectionIndex.method(-6610428149299333982L, key);
                try {
                    enabled = (Boolean) check.invoke(source, noArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            return enabled;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    void dispatchEvent(@NotNull long key, @NotNull ClickEvent event) {
        try {
            long checkKey = key ^ 0x68903dd17d1fL;
            long sendKey = key ^ 0x5a8b9d1f117eL;
            boolean active = Capabilities.isActive();
            try {
                if (event == null) {
                    Object[] args = ReflectionIndex.args(8);
                    Method method = ReflectionIndex.method(7900580076213670014L, key);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
            } catch (IllegalArgumentException e) {
                throw unwrap2(e);
            }
            if (key <= 0L) {
                return;
            }
            if (active) {
                Object[] args = ReflectionIndex.args(checkKey);
                Method method = ReflectionIndex.method(7773220330586631282L, key);
                boolean ready;
                try {
                    ready = (Boolean) method.invoke(this, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (!ready) {
                    return;
                }
            }
            Object[] args = ReflectionIndex.args(ReflectionIndex.field(7778918633978942683L, key).get(null),
                    event, sendKey);
            Method method = ReflectionIndex.method(7755572552632901796L, key);
            try {
                method.invoke(this, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Builds the message for a null argument at the given position and throws it.
    private static void throwNullArgument(int index) {
        long key = 123447068386681L;
        boolean active = Capabilities.isActive();
        String format = decodeString(-1118289240 + -(char) -5456, -1118420310 - -(char) -3563, (int) key);
        Object[] args = new Object[3];
        if (active) {
            switch (index) {
                case 1:
                    args[0] = decodeString(-1118289240 + -(char) -5458, 1118289240 + (char) -11167, (int) key);
                    break;
                case 2:
                    args[0] = decodeString(-1118289240 + -(char) -5459, 1118289240 + (char) -7029, (int) key);
                    break;
                case 3:
                    args[0] = decodeString(-1118289240 + -(char) -5460, -1118289240 + -(char) -8018, (int) key);
                    break;
                case 4:
                case 5:
                    args[0] = decodeString(-1118289240 + -(char) -5461, 1118420310 - (char) -5521, (int) key);
                    break;
                case 6:
                case 7:
                    args[0] = decodeString(-1118289240 + -(char) -5462, -1118420310 - -(char) -16428, (int) key);
                    break;
                case 8:
                    args[0] = decodeString(-1118289240 + -(char) -5463, 1118289240 + (char) -13380, (int) key);
                    break;
                default:
                    args[0] = decodeString(-1118289240 + -(char) -5457, -1118289240 + -(char) -6223, (int) key);
                    break;
            }
        }
        args[1] = decodeString(-1118289240 + -(char) -5448, 1118420310 - (char) -2475, (int) key);
        if (active) {
            switch (index) {
                case 4:
                    args[2] = decodeString(-1118289240 + -(char) -5450, -1118289240 + -(char) -6150, (int) key);
                    break;
                case 5:
                case 6:
                    args[2] = decodeString(-1118289240 + -(char) -5451, -1118420310 - -(char) -11474, (int) key);
                    break;
                case 7:
                    args[2] = decodeString(-1118289240 + -(char) -5452, 1118289240 + (char) -7514, (int) key);
                    break;
                case 8:
                    args[2] = decodeString(-1118289240 + -(char) -5453, -1118289240 + -(char) -12203, (int) key);
                    break;
                default:
                    args[2] = decodeString(-1118289240 + -(char) -5449, 1118420310 - (char) -16144, (int) key);
                    break;
            }
        }
        throw new IllegalArgumentException(String.format(format, args));
    }

    private static IllegalArgumentException unwrap2(IllegalArgumentException exception) {
        return exception;
    }

    // Decodes and caches one entry of the string table.
    private static String decodeString(int index, int seedBits, int salt) {
        int slot = (index ^ salt ^ 0xffffb281) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int seed;
            switch (chars[0] & 0xff) {
                case 0: seed = 230; break;
                case 1: seed = 112; break;
                case 2: seed = 185; break;
                case 3: seed = 66; break;
                case 4: seed = 255; break;
                case 5: seed = 170; break;
                case 6: seed = 1; break;
                case 7: seed = 31; break;
                case 8: seed = 102; break;
                case 9: seed = 137; break;
                case 10: seed = 81; break;
                case 11: seed = 191; break;
                case 12: seed = 25; break;
                case 13: seed = 138; break;
                case 14: seed = 160; break;
                case 15: seed = 96; break;
                case 16: seed = 146; break;
                case 17: seed = 190; break;
                case 18: seed = 78; break;
                case 19: seed = 131; break;
                case 20: seed = 152; break;
                case 21: seed = 235; break;
                case 22: seed = 125; break;
                case 23: seed = 251; break;
                case 24: seed = 222; break;
                case 25: seed = 23; break;
                case 26: seed = 221; break;
                case 27: seed = 189; break;
                case 28: seed = 217; break;
                case 29: seed = 37; break;
                case 30: seed = 91; break;
                case 31: seed = 252; break;
                case 32: seed = 143; break;
                case 33: seed = 93; break;
                case 34: seed = 4; break;
                case 35: seed = 153; break;
                case 36: seed = 209; break;
                case 37: seed = 49; break;
                case 38: seed = 21; break;
                case 39: seed = 239; break;
                case 40: seed = 65; break;
                case 41: seed = 210; break;
                case 42: seed = 196; break;
                case 43: seed = 244; break;
                case 44: seed = 214; break;
                case 45: seed = 24; break;
                case 46: seed = 0; break;
                case 47: seed = 108; break;
                case 48: seed = 187; break;
                case 49: seed = 250; break;
                case 50: seed = 195; break;
                case 51: seed = 127; break;
                case 52: seed = 242; break;
                case 53: seed = 34; break;
                case 54: seed = 172; break;
                case 55: seed = 85; break;
                case 56: seed = 205; break;
                case 57: seed = 134; break;
                case 58: seed = 192; break;
                case 59: seed = 70; break;
                case 60: seed = 157; break;
                case 61: seed = 149; break;
                case 62: seed = 233; break;
                case 63: seed = 140; break;
                case 64: seed = 14; break;
                case 65: seed = 225; break;
                case 66: seed = 216; break;
                case 67: seed = 71; break;
                case 68: seed = 180; break;
                case 69: seed = 9; break;
                case 70: seed = 117; break;
                case 71: seed = 238; break;
                case 72: seed = 107; break;
                case 73: seed = 105; break;
                case 74: seed = 220; break;
                case 75: seed = 109; break;
                case 76: seed = 136; break;
                case 77: seed = 186; break;
                case 78: seed = 212; break;
                case 79: seed = 231; break;
                case 80: seed = 155; break;
                case 81: seed = 17; break;
                case 82: seed = 29; break;
                case 83: seed = 183; break;
                case 84: seed = 36; break;
                case 85: seed = 207; break;
                case 86: seed = 90; break;
                case 87: seed = 147; break;
                case 88: seed = 175; break;
                case 89: seed = 40; break;
                case 90: seed = 10; break;
                case 91: seed = 80; break;
                case 92: seed = 106; break;
                case 93: seed = 2; break;
                case 94: seed = 7; break;
                case 95: seed = 211; break;
                case 96: seed = 11; break;
                case 97: seed = 8; break;
                case 98: seed = 30; break;
                case 99: seed = 203; break;
                case 100: seed = 60; break;
                case 101: seed = 59; break;
                case 102: seed = 135; break;
                case 103: seed = 159; break;
                case 104: seed = 100; break;
                case 105: seed = 20; break;
                case 106: seed = 15; break;
                case 107: seed = 165; break;
                case 108: seed = 171; break;
                case 109: seed = 48; break;
                case 110: seed = 128; break;
                case 111: seed = 161; break;
                case 112: seed = 77; break;
                case 113: seed = 148; break;
                case 114: seed = 61; break;
                case 115: seed = 22; break;
                case 116: seed = 174; break;
                case 117: seed = 84; break;
                case 118: seed = 204; break;
                case 119: seed = 44; break;
                case 120: seed = 67; break;
                case 121: seed = 39; break;
                case 122: seed = 188; break;
                case 123: seed = 194; break;
                case 124: seed = 145; break;
                case 125: seed = 45; break;
                case 126: seed = 42; break;
                case 127: seed = 229; break;
                case 128: seed = 223; break;
                case 129: seed = 208; break;
                case 130: seed = 32; break;
                case 131: seed = 139; break;
                case 132: seed = 219; break;
                case 133: seed = 232; break;
                case 134: seed = 88; break;
                case 135: seed = 120; break;
                case 136: seed = 35; break;
                case 137: seed = 58; break;
                case 138: seed = 237; break;
                case 139: seed = 247; break;
                case 140: seed = 73; break;
                case 141: seed = 121; break;
                case 142: seed = 43; break;
                case 143: seed = 111; break;
                case 144: seed = 162; break;
                case 145: seed = 76; break;
                case 146: seed = 79; break;
                case 147: seed = 55; break;
                case 148: seed = 97; break;
                case 149: seed = 28; break;
                case 150: seed = 95; break;
                case 151: seed = 177; break;
                case 152: seed = 167; break;
                case 153: seed = 64; break;
                case 154: seed = 236; break;
                case 155: seed = 234; break;
                case 156: seed = 52; break;
                case 157: seed = 150; break;
                case 158: seed = 199; break;
                case 159: seed = 215; break;
                case 160: seed = 158; break;
                case 161: seed = 68; break;
                case 162: seed = 206; break;
                case 163: seed = 92; break;
                case 164: seed = 101; break;
                case 165: seed = 156; break;
                case 166: seed = 27; break;
                case 167: seed = 193; break;
                case 168: seed = 69; break;
                case 169: seed = 19; break;
                case 170: seed = 246; break;
                case 171: seed = 75; break;
                case 172: seed = 142; break;
                case 173: seed = 5; break;
                case 174: seed = 38; break;
                case 175: seed = 126; break;
                case 176: seed = 83; break;
                case 177: seed = 200; break;
                case 178: seed = 124; break;
                case 179: seed = 46; break;
                case 180: seed = 115; break;
                case 181: seed = 176; break;
                case 182: seed = 182; break;
                case 183: seed = 240; break;
                case 184: seed = 213; break;
                case 185: seed = 99; break;
                case 186: seed = 154; break;
                case 187: seed = 181; break;
                case 188: seed = 164; break;
                case 189: seed = 33; break;
                case 190: seed = 253; break;
                case 191: seed = 13; break;
                case 192: seed = 241; break;
                case 193: seed = 166; break;
                case 194: seed = 50; break;
                case 195: seed = 129; break;
                case 196: seed = 56; break;
                case 197: seed = 218; break;
                case 198: seed = 254; break;
                case 199: seed = 245; break;
                case 200: seed = 57; break;
                case 201: seed = 16; break;
                case 202: seed = 87; break;
                case 203: seed = 72; break;
                case 204: seed = 114; break;
                case 205: seed = 53; break;
                case 206: seed = 132; break;
                case 207: seed = 243; break;
                case 208: seed = 248; break;
                case 209: seed = 62; break;
                case 210: seed = 104; break;
                case 211: seed = 89; break;
                case 212: seed = 122; break;
                case 213: seed = 144; break;
                case 214: seed = 151; break;
                case 215: seed = 110; break;
                case 216: seed = 51; break;
                case 217: seed = 163; break;
                case 218: seed = 113; break;
                case 219: seed = 26; break;
                case 220: seed = 197; break;
                case 221: seed = 86; break;
                case 222: seed = 118; break;
                case 223: seed = 202; break;
                case 224: seed = 173; break;
                case 225: seed = 228; break;
                case 226: seed = 18; break;
                case 227: seed = 12; break;
                case 228: seed = 198; break;
                case 229: seed = 94; break;
                case 230: seed = 179; break;
                case 231: seed = 201; break;
                case 232: seed = 98; break;
                case 233: seed = 169; break;
                case 234: seed = 63; break;
                case 235: seed = 141; break;
                case 236: seed = 3; break;
                case 237: seed = 133; break;
                case 238: seed = 54; break;
                case 239: seed = 119; break;
                case 240: seed = 168; break;
                case 241: seed = 130; break;
                case 242: seed = 178; break;
                case 243: seed = 227; break;
                case 244: seed = 82; break;
                case 245: seed = 224; break;
                case 246: seed = 116; break;
                case 247: seed = 47; break;
                case 248: seed = 103; break;
                case 249: seed = 123; break;
                case 250: seed = 249; break;
                case 251: seed = 74; break;
                case 252: seed = 6; break;
                case 253: seed = 41; break;
                case 254: seed = 226; break;
                default: seed = 184; break;
            }
            int mixed = seedBits ^ salt;
            int evenKey = (mixed & 0xff) - seed;
            if (evenKey < 0) {
                evenKey += 256;
            }
            int oddKey = ((mixed & 0xffff) >>> 8) - seed;
            if (oddKey < 0) {
                oddKey += 256;
            }
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (i % 2 == 0) {
                    chars[i] = (char) (c ^ evenKey);
                    evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xff;
                } else {
                    chars[i] = (char) (c ^ oddKey);
                    oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xff;
                }
            }
            decodedStrings[slot] = new String(chars).intern();
        }
        return decodedStrings[slot];
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
