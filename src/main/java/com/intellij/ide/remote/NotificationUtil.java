/*
 * Shows IDE notifications and an in-product dialog, built either from plain text or from a
 * descriptor or XML document. It also schedules callbacks until the application is ready, and
 * offers helpers that run code on the event thread under a given modality. Most public methods
 * reach their targets through Invocations with a per-call long derived from their key argument by
 * XOR, and the key's sign also chooses branches. Every reflective call unwraps
 * InvocationTargetException, and the outer catch passes any throwable through rethrowUnchecked, so
 * callers see the original exception. Shared state is the static marker array, which most methods
 * read once on entry to pick branches, plus the string table built once in the static initializer
 * and decoded lazily into decodedCache by decodeString.
 */
package com.intellij.ide.remote;

import com.intellij.license.util.Callback;
import com.intellij.diagnostic.LoadingState;
import com.intellij.ide.AppLifecycleListener;
import com.intellij.ide.licensing.model.ActionDescriptor;
import com.intellij.ide.remote.NotificationDescriptor;
import com.intellij.ide.licensing.model.NotificationLevel;
import com.intellij.ide.ui.InProductNotificationDialog;
import com.intellij.notification.Notification;
import com.intellij.notification.NotificationAction;
import com.intellij.notification.NotificationType;
import com.intellij.notification.Notifications;
import com.intellij.notification.NotificationsManager;
import com.intellij.openapi.application.Application;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.util.concurrency.AppExecutorUtil;
import com.intellij.util.ui.EdtInvocationManager;
import com.jetbrains.codeWithMe.model.Invocations;
import com.jetbrains.license.util.ValueRef;

import java.awt.KeyboardFocusManager;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NotNull;

// Calls go through Invocations: a numeric key selects the target member,
// and its arguments are packed into an array beforehand.
public final class NotificationUtil {

    // Flow-control marker; null unless replaced through setDecodedStrings.
    static private String[] decodedStrings;
    /**
     * Filled once by the static initializer with 21 entries and never written afterwards in this
     * class. decodeString only reads an entry and decodes a copy of its characters, so every entry
     * keeps its stored form for later calls.
     */
    static private final String[] encodedStrings;
    /**
     * Runs parallel to encodedStrings and has the same length of 21. Slot i stays null until
     * decodeString first decodes entry i; after that, the interned result is returned directly to
     * every call whose index maps to i.
     */
    static private final String[] decodedCache;

    // Builds the encoded string table from two packed blobs.
    static {
        // The capacity of 21 must cover every chunk in both blobs together. A further chunk would
        // throw ArrayIndexOutOfBoundsException at strings[count++] during class initialization,
        // and that would make the class unusable.
        String[] strings = new String[21];
        // Next free slot in the table. It advances once per decoded chunk and is not reset when
        // the loop moves to the second blob, so second-blob entries follow the first-blob ones in
        // index order.
        int count = 0;
        String blob = "";
        int blobLength = "".length();
        // Length of the first chunk of the first blob. Every later chunk length is read from the
        // blob itself, from the single character that follows the previous chunk.
        int chunkLength = 11;
        // chunkKey does two jobs. It is mixed into every character's XOR mask, and its value 44
        // tells the end-of-blob test below that the first blob is still being read, so the switch
        // to the second blob happens exactly once.
        int chunkKey = 44;
        // Starting at -1 lets the pre-increment at the top of the loop land on 0. After each
        // chunk, offset points at the stored length character and the next pre-increment steps
        // over it. For example, a first chunk of 11 covers positions 0 to 10, the next length sits
        // at 11, and the next chunk starts at 12.
        int offset = -1;
        // Clears the marker before any table entry exists. Every branch guarded by a non-null
        // getDecodedStrings() stays off until setDecodedStrings is called with an array.
        setDecodedStrings(null);
        while (true) {
            offset++;
            // toCharArray returns a fresh copy, so the chunk is decoded in place without touching
            // the blob string. The end index offset + chunkLength must not pass the blob length,
            // or substring throws StringIndexOutOfBoundsException.
            char[] stringChars = blob.substring(offset, offset + chunkLength).toCharArray();
            int i1 = 0;
            do {
                int c;
                // The mask constant repeats with period 7 over positions within a chunk,
                // regardless of the chunk's length. Position 0 of a first-blob chunk uses 72, so
                // its character is XORed with 44 ^ 72 = 100; position 7 wraps back to 72.
                switch (i1 % 7) {
                    case 0: {
                        c = 72;
                        break;
                    }
                    case 1: {
                        c = 60;
                        break;
                    }
                    case 2: {
                        c = 122;
                        break;
                    }
                    case 3: {
                        c = 58;
                        break;
                    }
                    case 4: {
                        c = 119;
                        break;
                    }
                    case 5: {
                        c = 63;
                        break;
                    }
                    default: {
                        c = 74;
                        break;
                    }
                }
                // XOR with chunkKey ^ c is its own inverse, so applying the same mask that
                // produced a stored character restores it. The cast keeps the result inside the
                // 16-bit char range.
                stringChars[i1] = (char) (stringChars[i1] ^ (chunkKey ^ c));
                i1++;
            } while (i1 < stringChars.length);
            // Interning makes equal entries share one instance. The stored value is still in the
            // form that decodeString reverses later with a caller-supplied key and path.
            strings[count++] = new String(stringChars).intern();
            offset += chunkLength;
            // While characters remain, the one at offset holds the next chunk's length as its
            // numeric char value. That value replaces chunkLength for the next pass.
            if (offset < blobLength) {
                chunkLength = blob.charAt(offset);
            } else if (chunkKey == 44) {
                // continue with the second blob
                blob = "";
                blobLength = "".length();
                // Resetting the length, key and offset restarts the same loop over the second
                // blob, with a first chunk of 24 and key 55. Because chunkKey is no longer 44,
                // reaching the end of this blob takes the break branch instead.
                chunkLength = 24;
                chunkKey = 55;
                offset = -1;
            } else {
                break;
            }
        }
        // Assigned only after both blobs are fully processed, so the final field is complete
        // before any static method of the class can call decodeString.
        encodedStrings = strings;
        decodedCache = new String[21];
    }

    /**
     * Installs the text area's forward and backward focus traversal keys. Each set is obtained by
     * a reflective call whose single argument is a KeyStroke parsed from a decoded table entry.
     * The entry text must therefore be valid for KeyStroke.getKeyStroke(String), which returns
     * null for text it cannot parse. The full key selects the reflective target, while its
     * truncation to int feeds decodeString.
     */
    public static void applyFocusTraversalKeys(long key, JTextArea statusTextArea) {
        try {
            // decodeString XORs its first and third arguments with 0x2992 to form the table index,
            // so a different key reads a different entry. The truncated key must bring the index
            // below 21, or the lookup throws ArrayIndexOutOfBoundsException.
            Object[] args = Invocations.args(KeyStroke.getKeyStroke(decodeString(-1084473180 - -(char) -27514,
                    1084473180 - 21785, (int) key)));
            // Both reflective calls use this same member key. Only the KeyStroke argument differs
            // between the forward set and the backward set.
            Method method = Invocations.method(-91666665763479375L, key);
            Set traversalKeys;
            try {
                traversalKeys = (Set) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                // Rethrowing the target exception means the outer catch, and then
                // rethrowUnchecked, pass the real cause to the caller instead of a reflection
                // wrapper. Every reflective call in this class repeats this pattern.
                throw e.getTargetException();
            }
            // setFocusTraversalKeys throws IllegalArgumentException for a set that contains null,
            // a KEY_TYPED stroke, or a stroke already mapped to another traversal direction. The
            // forward set is installed first, so the backward set must not reuse any forward
            // stroke.
            statusTextArea.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
                    traversalKeys
            );
            Object[] args1 = Invocations.args(KeyStroke.getKeyStroke(decodeString(-1084473180 - -(char) -27513,
                    1084473180 - (char) -18175, (int) key)));
            Method method1 = Invocations.method(-91666665763479375L, key);
            Set traversalKeys1;
            try {
                traversalKeys1 = (Set) method1.invoke(null, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            statusTextArea.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
                    traversalKeys1
            );
        } catch (Throwable throwable) {
            // Any throwable, checked or unchecked, leaves through rethrowUnchecked. The method
            // needs no throws clause, yet the caller still receives the original exception object.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Shows one notification, either from the given title, content and type, or from a descriptor
     * produced from them. In the descriptor case the notification uses the descriptor's title and
     * content, a type taken from its level, and its actions. Six sub-keys come from key XOR fixed
     * constants, one for each reflective step, so changing key changes every downstream target.
     */
    public static void showNotification(@NlsContexts.NotificationTitle String title,
                                        @NlsContexts.NotificationContent String content,
                                        NotificationType type, long key) {
        try {
            long duplicate = key ^ 0x1e34822d2f32L;
            long dismiss = key ^ 0x623cc4df7d33L;
            long request = key ^ 0xdb171dbf4ceL;
            long deny = key ^ 0x57dbff9d03c2L;
            long email = key ^ 0x3f95f4769789L;
            long license = key ^ 0x16141bd9302fL;
            // Read once into a local so every branch below sees the same marker value, even if
            // setDecodedStrings is called while this method runs.
            String[] decodedStrings = getDecodedStrings();
            // The descriptor lookup receives the raw title and content plus the duplicate sub-key.
            // A null result is the condition for the plain-text shortcut below.
            Object[] args = Invocations.args(title, content, duplicate);
            Method method = Invocations.method(-4612915931366168277L, key);
            NotificationDescriptor notificationDescriptor;
            try {
                notificationDescriptor = (NotificationDescriptor) method.invoke(null, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // For key zero or below, the marker array itself becomes the argument array of the
            // level read. When the marker is null, Method.invoke treats the null array like an
            // empty one.
            Object[] args1 = decodedStrings;
            // Only a positive key can take the plain-text shortcut. With key zero or below, the
            // code goes straight to reading the level from the descriptor.
            if (key > 0L) {
                if (decodedStrings == null && notificationDescriptor == null) {
                    // Not a structured notification: show the text as it is.
                    Object[] args2 = Invocations.args(dismiss, title, content, type,
                            (Function<Notification, Notification>) notification -> notification);
                    // The identity configurator adds nothing to the notification. The return skips
                    // every descriptor read, so a null descriptor is never used on this path. The
                    // notify member and the dismiss sub-key are the same ones used by the final
                    // call below.
                    Method method1 = Invocations.method(-4874482574022034569L, key);
                    try {
                        method1.invoke(null, args2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
                // Reached for a positive key when a descriptor exists or the marker is set. The
                // level read then receives the request sub-key as its only argument.
                args1 = Invocations.args(request);
            }
            Method method1 = Invocations.method(-4612555655889869469L, key);
            NotificationLevel level;
            try {
                // The level is read from the descriptor instance. A null level is allowed here and
                // is handled when the notification type is chosen below.
                level = (NotificationLevel) method1.invoke(notificationDescriptor, args1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] titleArgs = Invocations.args(deny);
            Method titleMethod = Invocations.method(-4612662505561778846L, key);
            String descriptorTitle;
            try {
                descriptorTitle = (String) titleMethod.invoke(notificationDescriptor, titleArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = Invocations.args(email);
            Method contentMethod = Invocations.method(-4613018896922902196L, key);
            String descriptorContent;
            try {
                descriptorContent = (String) contentMethod.invoke(notificationDescriptor, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            NotificationType notificationType;
            // The caller's type is used only when key is non-negative, the marker is null and the
            // level is null; for example, key 5 with no level keeps the type parameter unchanged.
            // Otherwise the type is asked of the level object, with the marker as argument array
            // for a negative key and the license sub-key otherwise.
            if (key >= 0L && decodedStrings == null && level == null) {
                notificationType = type;
            } else {
                Object[] typeArgs = key < 0L ? decodedStrings : Invocations.args(license);
                Method typeMethod = Invocations.method(-4613055863324322318L, key);
                try {
                    notificationType = (NotificationType) typeMethod.invoke(level, typeArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The configurator captures notificationDescriptor and reads its actions each time it
            // is applied, not at this point. It uses its own fixed base key, so its reflective
            // targets do not depend on the caller's key.
            Function<Notification, Notification> configurator = notification -> {
                try {
                    // Base key for this lambda. sink and err are derived from it by XOR, in the
                    // same way the enclosing method derives its sub-keys from key.
                    long out = 89678931679400L;
                    long sink = out ^ 0x5a0e17220db5L;
                    long err = out ^ 0x7e4ca258248L;
                    String[] decodedStrings1 = NotificationUtil.getDecodedStrings();
                    Object[] actionsArgs = Invocations.args(sink);
                    Method actionsMethod = Invocations.method(-2699112339088750979L, out);
                    Object notificationActions;
                    try {
                        // The actions object is read from the descriptor and then walked through
                        // reflectively called members whose results are treated as an Iterator, a
                        // Boolean and an element. Every element must be an ActionDescriptor, or
                        // the cast below throws ClassCastException.
                        notificationActions = actionsMethod.invoke(notificationDescriptor, actionsArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] iteratorArgs = Invocations.noArgs();
                    Method iteratorMethod = Invocations.method(-2740666883839727829L, out);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) iteratorMethod.invoke(notificationActions, iteratorArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] hasNextArgs = Invocations.noArgs();
                        Method hasNextMethod = Invocations.method(-2738753853076637810L, out);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] nextArgs = Invocations.noArgs();
                        Method nextMethod = Invocations.method(-2738834510444387604L, out);
                        Object next;
                        try {
                            next = nextMethod.invoke(iterator, nextArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ActionDescriptor actionDescriptor = (ActionDescriptor) next;
                        Object[] actionArgs = Invocations.args(err);
                        Method actionMethod = Invocations.method(-2699139467624564007L, out);
                        NotificationAction action;
                        try {
                            // Each ActionDescriptor is converted into a NotificationAction with
                            // the err sub-key. The action is then appended to the notification, so
                            // actions are added in iteration order.
                            action = (NotificationAction) actionMethod.invoke(actionDescriptor, actionArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        // With a non-null marker, only the first action is added before returning.
                        // With a null marker, all actions are added and the same notification is
                        // returned after the loop. An empty actions collection returns the
                        // notification unchanged.
                        if (decodedStrings1 != null) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            };
            // Uses the same notify member and dismiss sub-key as the plain-text path, but passes
            // the descriptor's title and content instead of the parameters, together with the
            // chosen type and the configurator.
            Object[] notifyArgs = Invocations.args(dismiss, descriptorTitle, descriptorContent, notificationType,
                    configurator);
            Method method2 = Invocations.method(-4874482574022034569L, key);
            try {
                method2.invoke(null, notifyArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Parses an XML string into an XmlNotificationDescriptor. It returns null when the root
     * element name differs from a decoded table entry, when the marker is null and the first
     * looked-up child is absent, for key zero, or when anything throws. Every child lookup uses
     * the root's own namespace, so children declared in another namespace read as missing.
     */
    static private NotificationDescriptor parseNotificationElement(@NlsContexts.NotificationTitle String title,
            String string, long key) {
        String[] decodedStrings = NotificationUtil.getDecodedStrings();
        try {
            // JDOMUtil.load parses the whole string at once. Malformed XML throws, lands in the
            // catch below, and ends with a null result.
            @NlsSafe Element rootElement = JDOMUtil.load(string);
            // The root name check uses String.equals on the decoded entry, so it is exact and
            // case-sensitive. Any other root name falls through to the final return of null.
            if (decodeString(-1883738040 + -(char) -19253, 1883738040 + (char) -10884, (int) key)
                    .equals(rootElement.getName())) {
                // getChildText returns null for a missing child and the child's text for a present
                // one, even when that text is empty. Only an absent element counts as missing
                // below.
                Namespace defaultNS = rootElement.getNamespace();
                String mainElement = rootElement.getChildText(decodeString(-1883738040 + -(char) -19252,
                        -1883738040 + -(char) -29898, (int) key), defaultNS);
                String content;
                // With a non-null marker, the first child's text is reused as content and the
                // second child is never read. With a null marker, a missing first child ends
                // parsing with null before content is looked up.
                if (decodedStrings != null) {
                    content = mainElement;
                } else {
                    if (mainElement == null) {
                        return null;
                    }
                    content = rootElement.getChildText(decodeString(-1883738040 + -(char) -19251,
                            1883738040 + (char) -29235, (int) key), defaultNS);
                }
                String severity = rootElement.getChildText(decodeString(-1883738040 + -(char) -19250,
                        1883738040 + (char) -5796, (int) key), defaultNS);
                // equals is called on the decoded string, not on severity, so a missing severity
                // child simply compares unequal instead of throwing NullPointerException.
                boolean isExpirable = decodeString(-1883738040 + -(char) -19249, 1883738040 + 30099, (int) key)
                        .equals(severity);
                NotificationLevel level = null;
                // For a non-negative key, severity maps to one of three static NotificationLevel
                // fields. For a negative key, the first value maps to the field used for the
                // second value on the other branch, the third maps as before, and the second is
                // not recognized. Unmatched or missing severity leaves level null.
                if (decodedStrings == null) {
                    if (key >= 0L) {
                        if (isExpirable) {
                            level = (NotificationLevel) Invocations.field(-8012141648878724560L, key).get(null);
                        } else if (decodeString(-1883738040 + -(char) -19248, 1883738040 + (char) -10094, (int) key)
                                .equals(severity)) {
                            level = (NotificationLevel) Invocations.field(-8012065375608786980L, key).get(null);
                        } else if (decodeString(-1883738040 + -(char) -19247, 1883738040 + (char) -14038, (int) key)
                                .equals(severity)) {
                            level = (NotificationLevel) Invocations.field(-8012850620814841329L, key).get(null);
                        }
                    } else if (isExpirable) {
                        level = (NotificationLevel) Invocations.field(-8012065375608786980L, key).get(null);
                    } else if (decodeString(-1883738040 + -(char) -19247, 1883738040 + (char) -14038, (int) key)
                            .equals(severity)) {
                        level = (NotificationLevel) Invocations.field(-8012850620814841329L, key).get(null);
                    }
                } else if (isExpirable) {
                    // read, but the value is not used
                    Invocations.field(-8012850620814841329L, key).get(null);
                }

                // The actions container child may be missing. For a non-negative key that case
                // takes a list from a no-argument static member, so actions is not left null.
                Element childActions = rootElement.getChild(decodeString(-1883738040 + -(char) -19246,
                        -1883738040 + -(char) -17101, (int) key), defaultNS);
                List<NamedValue> actions;
                if (key < 0L) {
                    actions = (List) childActions;
                } else if (childActions == null) {
                    Object[] args = Invocations.noArgs();
                    Method method = Invocations.method(-7832255569739639012L, key);
                    try {
                        actions = (List) method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } else {
                    // The fresh list collects one NamedValue for each action element that has both
                    // a name child and a value child. Elements missing either child are skipped
                    // without error.
                    actions = new ArrayList<>();
                    // Only direct children of the container that carry the decoded element name
                    // are walked, again in the root's namespace. Other children of the container
                    // are ignored.
                    List<Element> actionElements = childActions.getChildren(decodeString(-1883738040 + -(char) -19245,
                            -1883738040 + -(char) -13934, (int) key), defaultNS);
                    Object[] args = Invocations.noArgs();
                    Method method = Invocations.method(-7801618112783183296L, key);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) method.invoke(actionElements, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] args1 = Invocations.noArgs();
                        Method method1 = Invocations.method(-7802231129825067573L, key);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) method1.invoke(iterator, args1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            // Key zero makes the whole parse return null once the action elements
                            // are exhausted, even when title, content and severity were all
                            // present. For any other key, a non-null marker swaps the collected
                            // list for the one from the no-argument static member.
                            if (key == 0L) {
                                return null;
                            }
                            if (decodedStrings != null) {
                                Object[] args2 = Invocations.noArgs();
                                Method method2 = Invocations.method(-7832255569739639012L, key);
                                try {
                                    actions = (List) method2.invoke(null, args2);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                            break;
                        }
                        Object[] args2 = Invocations.noArgs();
                        Method method2 = Invocations.method(-7802309025469830999L, key);
                        Element customInfo;
                        try {
                            customInfo = (Element) method2.invoke(iterator, args2);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        String actionName = customInfo.getChildText(decodeString(-1883738040 + -(char) -19244,
                                1883738040 + 32126, (int) key), defaultNS);
                        // A non-null marker stops the walk after reading the first element's name.
                        // The list collected so far, empty at that point, is kept, because the
                        // replacement above happens only when iteration ends normally.
                        if (decodedStrings != null) {
                            break;
                        }
                        if (actionName != null) {
                            String actionValue = customInfo.getChildText(decodeString(-1883738040 + -(char) -19243,
                                    1883738040 + (char) -4424, (int) key), defaultNS);
                            // Adding requires a positive key as well as a value. For example, key
                            // 0 with two complete action elements adds nothing, and then returns
                            // null when the iteration ends.
                            if (key > 0L && actionValue != null) {
                                // NamedValue receives the name and value text exactly as
                                // getChildText returned them, without trimming. The add member is
                                // invoked on the actions list itself.
                                Object[] args3 = Invocations.args(new NamedValue(actionName, actionValue));
                                Method method3 = Invocations.method(-7835660784341604048L, key);
                                try {
                                    method3.invoke(actions, args3);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            }
                        }
                    }
                }
                // level may be null and actions may be empty; both are passed on as they are. The
                // title parameter goes in unchanged, next to the parsed content and the first
                // child's text.
                return new XmlNotificationDescriptor(level, content, title, mainElement, actions);
            }
        }
        catch (Throwable throwable) {
            // Any parse failure yields no descriptor.
        }

        // Reached when the root name does not match, or after the catch above has swallowed an
        // exception.
        return null;
    }

    /**
     * Shows the in-product notification dialog when it is enabled, otherwise a notification
     * built from the descriptor.
     */
    public static void showInProductDialogIfEnabled(long key, Callback callback, NotificationDescriptor manifest) {
        try {
            // Seven sub-keys are derived from key, one for each reflective step. The labeled block
            // decides whether to post the dialog; every break out of it skips the dialog and falls
            // through to building a regular notification from manifest.
            long predicate = key ^ 0x160e697d87afL;
            long descriptor = key ^ 0x4bdf02222a72L;
            long arguments = key ^ 0x3d71a979b174L;
            long manifests = key ^ 0x553fa292253fL;
            long info = key ^ 0x671b273f4678L;
            long manifest2 = key ^ 0x7cbe4d3d8299L;
            long event = key ^ 0x896923bcf85L;
            // Holds the marker, read once so the dialog gate and the return after posting the
            // dialog agree on its value.
            String[] statements = getDecodedStrings();
            boolean withoutArgs = false;
            showDialog:
            {
                Object[] temp = Invocations.args(predicate);
                Method method = Invocations.method(971151588099073523L, key);
                int enabledState;
                try {
                    // The callback's boolean answer becomes enabledState 1 or 0. For a
                    // non-negative key with a null marker it is then replaced by an integer from
                    // manifest, which the checks below interpret.
                    enabledState = ((Boolean) method.invoke(callback, temp)) ? 1 : 0;
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                if (statements == null) {
                    // With a null marker, a false answer from the callback ends the gate at once.
                    // A negative key also ends it, but flags that the title is read with a null
                    // argument array.
                    if (enabledState == 0) {
                        break showDialog;
                    }
                    if (key < 0L) {
                        withoutArgs = true;
                        break showDialog;
                    }
                    temp = Invocations.args(descriptor);
                    method = Invocations.method(957662868233025510L, key);
                    try {
                        // For a non-negative key, the manifest's integer replaces the callback's
                        // answer. For example, a manifest value of -1 with a positive key breaks
                        // out below, and a notification is shown instead of the dialog.
                        enabledState = (Integer) method.invoke(manifest, temp);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                }
                // For a positive key, a non-negative manifest value is not itself the decision;
                // InProductNotificationDialog.enabled() decides. For key zero the manifest value
                // goes straight to the zero check below, so any non-zero value posts the dialog.
                if (key > 0L) {
                    if (enabledState < 0) {
                        break showDialog;
                    }
                    enabledState = InProductNotificationDialog.enabled() ? 1 : 0;
                }
                if (enabledState == 0) {
                    break showDialog;
                }
                Application application = ApplicationManager.getApplication();
                // The dialog is built inside this runnable, not here. The runnable is handed with
                // ModalityState.nonModal() to a reflective member of the Application, and this
                // method only passes it on.
                Object[] arg = Invocations.args((Runnable) () -> {
                    try {
                        long jobCopy = 99048017223658L;
                        Object[] o1 = Invocations.args(jobCopy ^ 0x210530bdfaf1L);
                        Method m1 = Invocations.method(-2465395803577669787L, jobCopy);
                        int status;
                        try {
                            // The status comes from manifest and the long from a static
                            // no-argument member. Both are read when the runnable executes, not
                            // when it is handed over.
                            status = (Integer) m1.invoke(manifest, o1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        long date;
                        Object[] arguments1 = Invocations.noArgs();
                        Method currentJulianDay = Invocations.method(-2422483880805606768L, jobCopy);
                        try {
                            date = (Long) currentJulianDay.invoke(null, arguments1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // The null first argument is passed to the dialog constructor as it is.
                        // show() comes before handleAction(), so the action is handled only after
                        // show returns.
                        InProductNotificationDialog dialog = new InProductNotificationDialog(null, status, date);
                        dialog.show();
                        dialog.handleAction();
                    } catch (Throwable throwable) {
                        throw rethrowUnchecked(throwable);
                    }
                }, ModalityState.nonModal());
                Method applicationMethod = Invocations.method(1077896168412425942L, key);
                try {
                    applicationMethod.invoke(application, arg);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                // With a null marker, posting the dialog replaces the notification. With a
                // non-null marker, control leaves the block and the notification below is shown as
                // well.
                if (statements == null) {
                    return;
                }
            }
            // Method.invoke accepts a null argument array for a member with no parameters. The
            // null array is used only on the negative-key path flagged inside the gate.
            Object[] args = withoutArgs ? null : Invocations.args(arguments);
            Method notificationMethod = Invocations.method(957838770871117780L, key);
            Object title;
            try {
                title = notificationMethod.invoke(manifest, args);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] contentArgs = Invocations.args(manifests);
            Method contentMethod = Invocations.method(958467836787536890L, key);
            Object content;
            try {
                content = contentMethod.invoke(manifest, contentArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Object[] levelArgs = Invocations.args(info);
            Method levelMethod = Invocations.method(957722713862150101L, key);
            Object level;
            try {
                level = levelMethod.invoke(manifest, levelArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The type is asked of the level object read just before. The level read must
            // therefore succeed first, and its result must accept the typed member.
            Object[] typeArgs = Invocations.args(manifest2);
            Method typeMethod = Invocations.method(958502046655440708L, key);
            Object type;
            try {
                type = typeMethod.invoke(level, typeArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            // The configurator adds one NotificationAction for each ActionDescriptor read from
            // manifest, in iteration order, and stops after the first when the marker is non-null.
            // It uses its own fixed base key, so it does not depend on the caller's key.
            Object[] arg1 = Invocations.args(event, title, content, type, (Function<Notification, Notification>) notification -> {
                try {
                    long length = 26042767968998L;
                    long id = length ^ 0x1c319a10dffbL;
                    long version = length ^ 0x41db47175006L;
                    String[] decodedStrings = getDecodedStrings();
                    Object[] arguments1 = Invocations.args(id);
                    Method method2 = Invocations.method(631794359054832691L, length);
                    Object s;
                    try {
                        s = method2.invoke(manifest, arguments1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object[] localArgs2 = Invocations.noArgs();
                    Method method3 = Invocations.method(844838084112332133L, length);
                    Iterator iterator;
                    try {
                        iterator = (Iterator) method3.invoke(s, localArgs2);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    while (true) {
                        Object[] args3 = Invocations.noArgs();
                        Method method1 = Invocations.method(843224117826069952L, length);
                        boolean hasNext;
                        try {
                            hasNext = (Boolean) method1.invoke(iterator, args3);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (!hasNext) {
                            break;
                        }
                        Object[] args4 = Invocations.noArgs();
                        Method method4 = Invocations.method(843284434304331938L, length);
                        Object next;
                        try {
                            next = method4.invoke(iterator, args4);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ActionDescriptor actionDescriptor = (ActionDescriptor) next;
                        Object[] localArgs1 = Invocations.args(version);
                        Method method5 = Invocations.method(631907800778467479L, length);
                        NotificationAction action;
                        try {
                            action = (NotificationAction) method5.invoke(actionDescriptor, localArgs1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Notification withAction = notification.addAction(action);
                        if (decodedStrings != null) {
                            return withAction;
                        }
                    }
                    return notification;
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            });
            // The variable is reused for the final static call, which receives the event sub-key,
            // title, content, type and configurator.
            notificationMethod = Invocations.method(1075288590326499777L, key);
            try {
                notificationMethod.invoke(null, arg1);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Expires earlier notifications with the same type, title and content, then shows
     * the one produced by the function.
     */
    public static void notifyWithFilter(long key, @NlsContexts.NotificationTitle String title,
                                        @NlsContexts.NotificationContent String text,
                                        NotificationType notificationType,
                                        Function function) {
        try {
            // The whole body is wrapped in an AppCallback and handed, with a derived key, to a
            // static member. Nothing here touches notifications directly; expiring and showing
            // happen when that callback is invoked with an Application.
            Object[] arguments = Invocations.args((AppCallback) application -> {
                try {
                    long parameter = 16407227763977L;
                    long descriptor = parameter ^ 0x2d372eef802L;
                    long number = parameter ^ 0x7ed3bd77a3fcL;
                    // The predicate accepts a shown notification only if type, title and content
                    // all compare equal through a static two-argument member. They are checked in
                    // that order and the check stops at the first mismatch. With a non-null
                    // marker, only the type is compared.
                    Object[] args = Invocations.args((Predicate<Notification>) notification -> {
                        try {
                            long expiration = 82062391678655L;
                            String[] decodedStrings = NotificationUtil.getDecodedStrings();
                            Object[] equalsArgs = Invocations.args(notificationType, notification.getType());
                            Method equalsMethod = Invocations.method(-7562732214866144640L, expiration);
                            boolean equals;
                            try {
                                equals = (Boolean) equalsMethod.invoke(null, equalsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (decodedStrings != null) {
                                return equals;
                            }
                            if (!equals) {
                                return false;
                            }
                            equalsArgs = Invocations.args(title, notification.getTitle());
                            equalsMethod = Invocations.method(-7562732214866144640L, expiration);
                            try {
                                equals = (Boolean) equalsMethod.invoke(null, equalsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (!equals) {
                                return false;
                            }
                            equalsArgs = Invocations.args(text, notification.getContent());
                            equalsMethod = Invocations.method(-7562732214866144640L, expiration);
                            try {
                                return (Boolean) equalsMethod.invoke(null, equalsArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                        } catch (Throwable throwable) {
                            throw rethrowUnchecked(throwable);
                        }
                    }, descriptor);
                    // Expiring runs before the new notification is created. The new one is not
                    // shown yet, so it cannot be caught by its own filter.
                    Method method = Invocations.method(-8129658869940017748L, parameter);
                    try {
                        method.invoke(null, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    Object notificationBus;
                    // ExpirableNotification carries the same title, text and type that the filter
                    // compares, so a later call with equal values expires this one. The function
                    // receives it reflectively and must return a Notification, or the cast below
                    // throws ClassCastException.
                    Object[] localArgs = Invocations.args(new ExpirableNotification(title, text, number, notificationType));
                    Method method1 = Invocations.method(-8306254809116649803L, parameter);
                    try {
                        notificationBus = method1.invoke(
                                function,
                                localArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    // Notifications.Bus.notify without a project argument posts the notification
                    // at application level.
                    Notifications.Bus.notify((Notification) notificationBus);
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            }, key ^ 0x560990606affL);
            Method method = Invocations.method(-4506273049675227811L, key);
            try {
                method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Expires shown notifications that the predicate accepts.
     */
    public static void expireNotifications(Predicate predicate, long key) {
        try {
            // Read once. A non-null marker breaks out before the first element is examined, so
            // nothing is expired.
            String[] decodedStrings = getDecodedStrings();
            // The result is a snapshot array of the ExpirableNotification instances currently
            // registered. Expiring entries while walking it does not change the array.
            ExpirableNotification[] notifications = NotificationsManager.getNotificationsManager()
                    .getNotificationsOfType(ExpirableNotification.class, null);
            int i = 0;
            while (i < notifications.length) {
                ExpirableNotification expirableNotification = notifications[i];
                if (decodedStrings != null) {
                    break;
                }
                // The predicate is invoked reflectively with each notification, and the ones it
                // accepts are expired in array order.
                if (key >= 0L) {
                    Object[] args = Invocations.args(expirableNotification);
                    Method method = Invocations.method(8405870111409079738L, key);
                    boolean matches;
                    try {
                        matches = (Boolean) method.invoke(predicate, args);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (matches) {
                        expirableNotification.expire();
                    }
                    i++;
                }
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Wraps consumer and value in a ConsumerRunnable and passes it, with a sub-key derived from
     * key, to a static member. When and where the wrapper runs is decided by that member and by
     * ConsumerRunnable.
     */
    public static void runWithConsumer(Consumer consumer, long key, Runnable value) {
        try {
            Object[] localArgs3 = Invocations.args(new ConsumerRunnable(consumer, value), key ^ 0x75406c47b299L);
            Method method1 = Invocations.method(1806123498307241275L, key);
            try {
                method1.invoke(null, localArgs3);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Hands the application to the callback as soon as it is ready.
     */
    public static void invokeWhenReady(@NotNull AppCallback callback, long key) {
        try {
            String[] decodedStrings = getDecodedStrings();
            // A negative key returns before anything is scheduled, so the callback is never
            // invoked.
            if (key < 0L) {
                return;
            }
            // A null callback with a null marker triggers a static call with argument 0. The
            // arguments 0, 1, 2 and 3 used here and in the three null checks below match the cases
            // of throwFormattedError's switch. Execution then continues.
            if (decodedStrings == null && callback == null) {
                Object[] args = Invocations.args(0);
                Method method = Invocations.method(-6327429311915663496L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            final AppCallback callback1 = callback;
            // Every readiness check runs on the Swing event thread through invokeLater, so it
            // happens after the currently running event.
            SwingUtilities.invokeLater(() -> {
                try {
                    long beginReading = 130799124075903L;
                    long readBytes = beginReading ^ 0x546ce711ef2fL;
                    long processBytes = beginReading ^ 0x6fffe5a5403eL;
                    String[] decodedStrings1 = getDecodedStrings();
                    Application application = ApplicationManager.getApplication();
                    // Readiness needs an Application and the APP_READY loading state. A missing
                    // Application retries after 3000 ms, while a present but not-ready one retries
                    // after only 100 ms. The retry runnable hands callback1 back to a static
                    // member with a derived key.
                    if (decodedStrings1 != null || application == null || !LoadingState.APP_READY.isOccurred()) {
                        // Not ready yet: try again later.
                        Object[] args19 = Invocations.args(application == null ? 3000L : 100L, readBytes, (Runnable) () -> {
                            try {
                                long item = 17509964374135L;
                                Object[] localArgs1 = Invocations.args(callback1, item ^ 0x61bc82114a64L);
                                Method method2 = Invocations.method(-2166874376039809594L, item);
                                try {
                                    method2.invoke(null, localArgs1);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                            } catch (Throwable throwable) {
                                throw rethrowUnchecked(throwable);
                            }
                        });
                        Method method1 = Invocations.method(-2928929573029299514L, beginReading);
                        try {
                            method1.invoke(null, args19);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // With a null marker, the method stops after scheduling the retry, so the
                        // callback is not invoked on this pass.
                        if (decodedStrings1 == null) {
                            return;
                        }
                    }
                    // A disposed Application is never passed to the callback. Instead, a different
                    // callback member receives the processBytes sub-key, and the method returns
                    // when the marker is null.
                    if (application.isDisposed()) {
                        Object[] args57 = Invocations.args(processBytes);
                        Method method1 = Invocations.method(-2929020195986854403L, beginReading);
                        try {
                            method1.invoke(callback1, args57);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        if (decodedStrings1 == null) {
                            return;
                        }
                    }
                    // Only a live, ready Application reaches the callback member that takes it as
                    // argument.
                    Object[] args57 = Invocations.args(application);
                    Method method1 = Invocations.method(-3121536417347791830L, beginReading);
                    try {
                        method1.invoke(callback1, args57);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            });
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Runs the runnable on the application's shared executor once the application is ready;
     * otherwise it schedules a retry after 3000 ms. A null runnable with a positive key first
     * triggers a static call with argument 1 and then continues.
     */
    public static void executeAsync(@NotNull Runnable runnable, long key) {
        try {
            if (key > 0L && runnable == null) {
                Object[] args = Invocations.args(1);
                Method method = Invocations.method(3035476728493432168L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Any negative key returns here without running or scheduling anything.
            if (key < 0L) {
                return;
            }
            if (LoadingState.APP_READY.isOccurred()) {
                Application application = ApplicationManager.getApplication();
                // Negative keys have already returned, so this only catches key zero. For example,
                // key 0 after APP_READY returns without running, while key 0 before APP_READY
                // falls through to the retry schedule below.
                if (key <= 0L) {
                    return;
                }
                if (application != null) {
                    // The runnable goes to the application-wide executor from AppExecutorUtil
                    // through a reflective member that takes it as its only argument.
                    ExecutorService appExecutorService = AppExecutorUtil.getAppExecutorService();
                    Object[] args39 = Invocations.args(runnable);
                    Method method = Invocations.method(3010105467417551928L, key);
                    try {
                        method.invoke(appExecutorService, args39);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    return;
                }
            }
            // Application not ready yet: retry in three seconds.
            ScheduledExecutorService appScheduledExecutorService = AppExecutorUtil.getAppScheduledExecutorService();
            // The retry runnable passes runnable and a derived key to a static member. The
            // scheduled executor measures the 3000 ms delay from the moment of scheduling.
            Object[] args19 = Invocations.args((Runnable) () -> {
                try {
                    long retryKey = 52860531773818L;
                    Object[] localArgs1 = Invocations.args(runnable, retryKey ^ 0x4d308123979L);
                    Method method1 = Invocations.method(1403987370643466947L, retryKey);
                    try {
                        method1.invoke(null, localArgs1);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            }, 3000L, TimeUnit.MILLISECONDS);
            Method method = Invocations.method(2985688363340497657L, key);
            try {
                method.invoke(appScheduledExecutorService, args19);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static void runOnAppLifecycle(long key, @NotNull Runnable runnable) {
        try {
            // Sub-key passed with the 3000 ms delay to the scheduling member when the application
            // is not ready yet.
            long runnable0 = key ^ 0x30de0d167fadL;
            // A null runnable triggers a static call with argument 2, and execution then
            // continues.
            if (runnable == null) {
                Object[] args = Invocations.args(2);
                Method method = Invocations.method(5178585984982233238L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // Key zero or below returns without running, scheduling or subscribing.
            if (key <= 0L) {
                return;
            }
            Application application;
            // Because of short-circuit evaluation, getApplication is called only after APP_READY
            // has occurred. Either failure schedules a retry after 3000 ms that hands a derived
            // key and runnable to a static member.
            if (!LoadingState.APP_READY.isOccurred() || (application = ApplicationManager.getApplication()) == null) {
                // Application not ready yet: retry in three seconds.
                Object[] localArgs1 = Invocations.args(3000L, runnable0, (Runnable) () -> {
                    try {
                        long letter = 136576309631752L;
                        Object[] args45 = Invocations.args(letter ^ 0x6e73c73fdef5L, runnable);
                        Method method2 = Invocations.method(-7314502028802937581L, letter);
                        try {
                            method2.invoke(null, args45);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                    } catch (Throwable throwable) {
                        throw rethrowUnchecked(throwable);
                    }
                });
                Method method1 = Invocations.method(5176956631286819396L, key);
                try {
                    method1.invoke(null, localArgs1);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                return;
            }
            // When the Application is already disposed, the runnable runs at once on the calling
            // thread instead of being subscribed.
            if (application.isDisposed()) {
                runnable.run();
                return;
            }
            // Otherwise a RunnableLifecycleListener wrapping runnable subscribes to
            // AppLifecycleListener.TOPIC over a simpleConnect connection. When the runnable runs
            // depends on which lifecycle callbacks that listener implements.
            application.getMessageBus().simpleConnect().subscribe(
                    AppLifecycleListener.TOPIC,
                    new RunnableLifecycleListener(runnable)
            );
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Passes a derived key, runnable and ModalityState.nonModal() to a static member and returns
     * its Boolean result. A null result would throw NullPointerException on unboxing.
     */
    public static boolean invokeNonModal(long key, Runnable runnable) {
        try {
            Object[] arguments;
            arguments = Invocations.args(key ^ 0x265f65270177L, runnable,
                    ModalityState.nonModal());
            Method method = Invocations.method(-3326863106182898780L, key);
            try {
                return (Boolean) method.invoke(null, arguments);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    public static boolean invokeAndWaitInState(long key, @NotNull Runnable myRunnable, @NotNull ModalityState modalityState) {
        try {
            long o = key ^ 0x30b97ec8f24bL;
            long runnable = key ^ 0x178f9f4dbe2L;
            // A null modality state triggers a static call with argument 3, and execution then
            // continues.
            if (modalityState == null) {
                Object[] args = Invocations.args(3);
                Method method = Invocations.method(-3220863341247716347L, key);
                try {
                    method.invoke(null, args);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
            }
            // The ValueRef starts at TRUE and is set to FALSE only when the modality check
            // refuses. Its final value is what the method returns.
            ValueRef myException = new ValueRef<>(Boolean.TRUE, o);
            // invokeAndWaitIfNeeded runs the lambda at once when already on the event thread, and
            // otherwise blocks until the event thread has run it. The ValueRef read afterwards
            // therefore sees the lambda's write.
            EdtInvocationManager.invokeAndWaitIfNeeded(() -> {
                try {
                    long j = 38688541268877L;
                    long caughtException = j ^ 0x6adfe5fadd9dL;
                    String[] decodedStrings = getDecodedStrings();
                    Application instance = ApplicationManager.getApplication();
                    // Without an Application the modality check is skipped and myRunnable always
                    // runs. With one, if the current modality does not accept the requested state,
                    // FALSE is recorded and the runnable is skipped.
                    if (instance != null && !ModalityState.current().accepts(modalityState)) {
                        // Current modality does not allow it: record failure instead of running.
                        Object[] values1 = Invocations.args(Boolean.FALSE, caughtException);
                        Method method1 = Invocations.method(6451554516310015932L, j);
                        try {
                            method1.invoke(myException, values1);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        // With a non-null marker, FALSE is recorded but myRunnable still runs
                        // afterwards.
                        if (decodedStrings == null) {
                            return;
                        }
                    }
                    myRunnable.run();
                } catch (Throwable throwable) {
                    throw rethrowUnchecked(throwable);
                }
            });
            Object[] values = Invocations.args(runnable);
            Method method = Invocations.method(-3212369837611666505L, key);
            Object o1;
            try {
                // Reads the flag back with a derived key. The method returns TRUE when the
                // runnable ran normally; an exception from myRunnable propagates out of
                // invokeAndWaitIfNeeded instead.
                o1 = method.invoke(myException, values);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            return (Boolean) o1;
        } catch (Throwable throwable) {
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Always throws IllegalArgumentException; it never returns normally. The message is built from
     * a decoded format string and three decoded arguments chosen by n.
     */
    static private void throwFormattedError(int n) {
        // Fixed key, so every message depends only on n and not on any caller's key.
        long key = 50543359347177L;
        String format = decodeString(184153350 + (char) -5264, -184153350 + -(char) -29426, (int) key);
        Object[] args = new Object[3];
        // n equal to 3 selects its own first argument. Every other value, including 0, 1 and 2,
        // shares the default one.
        switch (n) {
            case 3: args[0] = decodeString(184153350 + (char) -5266, 184153350 + (char) -15130, (int) key); break;
            default: args[0] = decodeString(184153350 + (char) -5265, -184153350 + -(char) -23477, (int) key); break;
        }
        // The middle argument is the same for every value of n.
        args[1] = decodeString(184153350 + (char) -5275, 184153350 + (char) -23219, (int) key);
        // n equal to 1, 2 or 3 each selects its own third argument. Any other value, including 0,
        // takes the default.
        switch (n) {
            case 1: args[2] = decodeString(184153350 + (char) -5277, -184153350 + -(char) -23831, (int) key); break;
            case 2: args[2] = decodeString(184153350 + (char) -5278, -184153350 + -(char) -4982, (int) key); break;
            case 3: args[2] = decodeString(184153350 + (char) -5271, 184153350 + (char) -15649, (int) key); break;
            default: args[2] = decodeString(184153350 + (char) -5276, 184153350 + (char) -11548, (int) key); break;
        }
        // String.format ignores surplus arguments. A format needing more than three, or a
        // mismatched conversion, throws IllegalFormatException, which is a subclass of
        // IllegalArgumentException, so callers see that exception type either way.
        String message = String.format(format, args);
        throw new IllegalArgumentException(message);
    }

    /**
     * Replaces the marker that most methods read. Passing null restores the default branches.
     * Methods copy the marker when they start, and lambdas when they run, so a change affects only
     * code that reads it afterwards.
     */
    public static void setDecodedStrings(String[] strings) {
        NotificationUtil.decodedStrings = strings;
    }

    /**
     * Returns the stored array itself, not a copy. Element changes made by a caller are therefore
     * seen by later readers, including showNotification, which may pass the array as a reflective
     * argument array.
     */
    public static String[] getDecodedStrings() {
        return NotificationUtil.decodedStrings;
    }

    /**
     * Returns its argument unchanged.
     */
    private static Throwable wrapThrowable(Throwable throwable) {
        return throwable;
    }

    // Decodes one entry of the string table and caches it.
    private static String decodeString(int n, int key, int path) {
        // The table index is n XOR path XOR 0x2992, masked to 16 bits. For example, if n ^ path
        // equals 0x2992 ^ 5, the index is 5. Any result of 21 or more throws
        // ArrayIndexOutOfBoundsException.
        int chars = (n ^ path ^ 0x2992) & 65535;
        // A cache hit ignores key and path entirely. Whichever call first decodes an entry fixes
        // the cached text for every later call that maps to the same index.
        if (NotificationUtil.decodedCache[chars] != null) {
            return NotificationUtil.decodedCache[chars];
        } else {
            // Decodes a copy of the characters, so the table entry stays intact for later misses.
            char[] charArray = NotificationUtil.encodedStrings[chars].toCharArray();
            int m;
            // The low byte of the first stored character selects m from a 256-entry table. m only
            // shifts the two starting keys computed below.
            switch (charArray[0] & 255) {
                case 0:
                    m = 48;
                    break;
                case 1:
                    m = 127;
                    break;
                case 2:
                    m = 41;
                    break;
                case 3:
                    m = 182;
                    break;
                case 4:
                    m = 132;
                    break;
                case 5:
                    m = 252;
                    break;
                case 6:
                    m = 192;
                    break;
                case 7:
                    m = 185;
                    break;
                case 8:
                    m = 162;
                    break;
                case 9:
                    m = 64;
                    break;
                case 10:
                    m = 103;
                    break;
                case 11:
                    m = 92;
                    break;
                case 12:
                    m = 198;
                    break;
                case 13:
                    m = 149;
                    break;
                case 14:
                    m = 240;
                    break;
                case 15:
                    m = 91;
                    break;
                case 16:
                    m = 59;
                    break;
                case 17:
                    m = 72;
                    break;
                case 18:
                    m = 244;
                    break;
                case 19:
                    m = 214;
                    break;
                case 20:
                    m = 163;
                    break;
                case 21:
                    m = 202;
                    break;
                case 22:
                    m = 130;
                    break;
                case 23:
                    m = 85;
                    break;
                case 24:
                    m = 172;
                    break;
                case 25:
                    m = 190;
                    break;
                case 26:
                    m = 81;
                    break;
                case 27:
                    m = 248;
                    break;
                case 28:
                    m = 27;
                    break;
                case 29:
                    m = 143;
                    break;
                case 30:
                    m = 100;
                    break;
                case 31:
                    m = 66;
                    break;
                case 32:
                    m = 13;
                    break;
                case 33:
                    m = 145;
                    break;
                case 34:
                    m = 30;
                    break;
                case 35:
                    m = 211;
                    break;
                case 36:
                    m = 4;
                    break;
                case 37:
                    m = 235;
                    break;
                case 38:
                    m = 231;
                    break;
                case 39:
                    m = 232;
                    break;
                case 40:
                    m = 116;
                    break;
                case 41:
                    m = 141;
                    break;
                case 42:
                    m = 146;
                    break;
                case 43:
                    m = 189;
                    break;
                case 44:
                    m = 68;
                    break;
                case 45:
                    m = 38;
                    break;
                case 46:
                    m = 50;
                    break;
                case 47:
                    m = 237;
                    break;
                case 48:
                    m = 183;
                    break;
                case 49:
                    m = 243;
                    break;
                case 50:
                    m = 10;
                    break;
                case 51:
                    m = 60;
                    break;
                case 52:
                    m = 36;
                    break;
                case 53:
                    m = 104;
                    break;
                case 54:
                    m = 70;
                    break;
                case 55:
                    m = 174;
                    break;
                case 56:
                    m = 173;
                    break;
                case 57:
                    m = 187;
                    break;
                case 58:
                    m = 169;
                    break;
                case 59:
                    m = 180;
                    break;
                case 60:
                    m = 114;
                    break;
                case 61:
                    m = 102;
                    break;
                case 62:
                    m = 120;
                    break;
                case 63:
                    m = 154;
                    break;
                case 64:
                    m = 140;
                    break;
                case 65:
                    m = 194;
                    break;
                case 66:
                    m = 63;
                    break;
                case 67:
                    m = 37;
                    break;
                case 68:
                    m = 201;
                    break;
                case 69:
                    m = 118;
                    break;
                case 70:
                    m = 206;
                    break;
                case 71:
                    m = 222;
                    break;
                case 72:
                    m = 121;
                    break;
                case 73:
                    m = 20;
                    break;
                case 74:
                    m = 138;
                    break;
                case 75:
                    m = 247;
                    break;
                case 76:
                    m = 43;
                    break;
                case 77:
                    m = 108;
                    break;
                case 78:
                    m = 212;
                    break;
                case 79:
                    m = 0;
                    break;
                case 80:
                    m = 11;
                    break;
                case 81:
                    m = 136;
                    break;
                case 82:
                    m = 160;
                    break;
                case 83:
                    m = 225;
                    break;
                case 84:
                    m = 57;
                    break;
                case 85:
                    m = 32;
                    break;
                case 86:
                    m = 90;
                    break;
                case 87:
                    m = 47;
                    break;
                case 88:
                    m = 181;
                    break;
                case 89:
                    m = 215;
                    break;
                case 90:
                    m = 17;
                    break;
                case 91:
                    m = 148;
                    break;
                case 92:
                    m = 195;
                    break;
                case 93:
                    m = 25;
                    break;
                case 94:
                    m = 155;
                    break;
                case 95:
                    m = 210;
                    break;
                case 96:
                    m = 255;
                    break;
                case 97:
                    m = 250;
                    break;
                case 98:
                    m = 75;
                    break;
                case 99:
                    m = 133;
                    break;
                case 100:
                    m = 6;
                    break;
                case 101:
                    m = 124;
                    break;
                case 102:
                    m = 44;
                    break;
                case 103:
                    m = 242;
                    break;
                case 104:
                    m = 22;
                    break;
                case 105:
                    m = 153;
                    break;
                case 106:
                    m = 188;
                    break;
                case 107:
                    m = 115;
                    break;
                case 108:
                    m = 125;
                    break;
                case 109:
                    m = 97;
                    break;
                case 110:
                    m = 106;
                    break;
                case 111:
                    m = 254;
                    break;
                case 112:
                    m = 16;
                    break;
                case 113:
                    m = 216;
                    break;
                case 114:
                    m = 199;
                    break;
                case 115:
                    m = 1;
                    break;
                case 116:
                    m = 171;
                    break;
                case 117:
                    m = 142;
                    break;
                case 118:
                    m = 49;
                    break;
                case 119:
                    m = 159;
                    break;
                case 120:
                    m = 101;
                    break;
                case 121:
                    m = 84;
                    break;
                case 122:
                    m = 12;
                    break;
                case 123:
                    m = 251;
                    break;
                case 124:
                    m = 204;
                    break;
                case 125:
                    m = 245;
                    break;
                case 126:
                    m = 33;
                    break;
                case 127:
                    m = 164;
                    break;
                case 128:
                    m = 238;
                    break;
                case 129:
                    m = 88;
                    break;
                case 130:
                    m = 191;
                    break;
                case 131:
                    m = 76;
                    break;
                case 132:
                    m = 161;
                    break;
                case 133:
                    m = 51;
                    break;
                case 134:
                    m = 144;
                    break;
                case 135:
                    m = 203;
                    break;
                case 136:
                    m = 217;
                    break;
                case 137:
                    m = 122;
                    break;
                case 138:
                    m = 213;
                    break;
                case 139:
                    m = 209;
                    break;
                case 140:
                    m = 55;
                    break;
                case 141:
                    m = 80;
                    break;
                case 142:
                    m = 241;
                    break;
                case 143:
                    m = 179;
                    break;
                case 144:
                    m = 52;
                    break;
                case 145:
                    m = 29;
                    break;
                case 146:
                    m = 45;
                    break;
                case 147:
                    m = 79;
                    break;
                case 148:
                    m = 239;
                    break;
                case 149:
                    m = 2;
                    break;
                case 150:
                    m = 96;
                    break;
                case 151:
                    m = 21;
                    break;
                case 152:
                    m = 205;
                    break;
                case 153:
                    m = 234;
                    break;
                case 154:
                    m = 175;
                    break;
                case 155:
                    m = 65;
                    break;
                case 156:
                    m = 86;
                    break;
                case 157:
                    m = 28;
                    break;
                case 158:
                    m = 236;
                    break;
                case 159:
                    m = 40;
                    break;
                case 160:
                    m = 147;
                    break;
                case 161:
                    m = 7;
                    break;
                case 162:
                    m = 223;
                    break;
                case 163:
                    m = 197;
                    break;
                case 164:
                    m = 157;
                    break;
                case 165:
                    m = 112;
                    break;
                case 166:
                    m = 77;
                    break;
                case 167:
                    m = 177;
                    break;
                case 168:
                    m = 137;
                    break;
                case 169:
                    m = 18;
                    break;
                case 170:
                    m = 249;
                    break;
                case 171:
                    m = 139;
                    break;
                case 172:
                    m = 31;
                    break;
                case 173:
                    m = 61;
                    break;
                case 174:
                    m = 83;
                    break;
                case 175:
                    m = 69;
                    break;
                case 176:
                    m = 193;
                    break;
                case 177:
                    m = 93;
                    break;
                case 178:
                    m = 152;
                    break;
                case 179:
                    m = 78;
                    break;
                case 180:
                    m = 134;
                    break;
                case 181:
                    m = 8;
                    break;
                case 182:
                    m = 99;
                    break;
                case 183:
                    m = 129;
                    break;
                case 184:
                    m = 15;
                    break;
                case 185:
                    m = 158;
                    break;
                case 186:
                    m = 200;
                    break;
                case 187:
                    m = 87;
                    break;
                case 188:
                    m = 126;
                    break;
                case 189:
                    m = 19;
                    break;
                case 190:
                    m = 151;
                    break;
                case 191:
                    m = 62;
                    break;
                case 192:
                    m = 233;
                    break;
                case 193:
                    m = 150;
                    break;
                case 194:
                    m = 35;
                    break;
                case 195:
                    m = 253;
                    break;
                case 196:
                    m = 56;
                    break;
                case 197:
                    m = 53;
                    break;
                case 198:
                    m = 46;
                    break;
                case 199:
                    m = 227;
                    break;
                case 200:
                    m = 34;
                    break;
                case 201:
                    m = 246;
                    break;
                case 202:
                    m = 3;
                    break;
                case 203:
                    m = 71;
                    break;
                case 204:
                    m = 230;
                    break;
                case 205:
                    m = 107;
                    break;
                case 206:
                    m = 67;
                    break;
                case 207:
                    m = 156;
                    break;
                case 208:
                    m = 196;
                    break;
                case 209:
                    m = 5;
                    break;
                case 210:
                    m = 184;
                    break;
                case 211:
                    m = 23;
                    break;
                case 212:
                    m = 109;
                    break;
                case 213:
                    m = 9;
                    break;
                case 214:
                    m = 117;
                    break;
                case 215:
                    m = 168;
                    break;
                case 216:
                    m = 82;
                    break;
                case 217:
                    m = 14;
                    break;
                case 218:
                    m = 224;
                    break;
                case 219:
                    m = 89;
                    break;
                case 220:
                    m = 221;
                    break;
                case 221:
                    m = 167;
                    break;
                case 222:
                    m = 113;
                    break;
                case 223:
                    m = 170;
                    break;
                case 224:
                    m = 226;
                    break;
                case 225:
                    m = 73;
                    break;
                case 226:
                    m = 165;
                    break;
                case 227:
                    m = 26;
                    break;
                case 228:
                    m = 128;
                    break;
                case 229:
                    m = 110;
                    break;
                case 230:
                    m = 94;
                    break;
                case 231:
                    m = 135;
                    break;
                case 232:
                    m = 105;
                    break;
                case 233:
                    m = 131;
                    break;
                case 234:
                    m = 207;
                    break;
                case 235:
                    m = 74;
                    break;
                case 236:
                    m = 95;
                    break;
                case 237:
                    m = 186;
                    break;
                case 238:
                    m = 98;
                    break;
                case 239:
                    m = 208;
                    break;
                case 240:
                    m = 24;
                    break;
                case 241:
                    m = 54;
                    break;
                case 242:
                    m = 219;
                    break;
                case 243:
                    m = 166;
                    break;
                case 244:
                    m = 39;
                    break;
                case 245:
                    m = 119;
                    break;
                case 246:
                    m = 123;
                    break;
                case 247:
                    m = 111;
                    break;
                case 248:
                    m = 220;
                    break;
                case 249:
                    m = 58;
                    break;
                case 250:
                    m = 218;
                    break;
                case 251:
                    m = 176;
                    break;
                case 252:
                    m = 229;
                    break;
                case 253:
                    m = 42;
                    break;
                case 254:
                    m = 178;
                    break;
                default:
                    // Covers only the value 255, since the cases above list 0 through 254 and the
                    // switch value is masked to 0–255.
                    m = 228;
            }
            int c = m;
            // mixed combines key and path. Its low byte, minus m, seeds the even-position key,
            // taken modulo 256. For example, a low byte of 16 with m 48 gives -32, which becomes
            // 224.
            int mixed = key ^ path;
            int even = (mixed & 0xff) - c;
            if (even < 0) {
                even += 256;
            }
            // Masking to 16 bits before shifting takes bits 8–15 alone, so the sign of mixed does
            // not matter. The odd-position key is that byte minus m, wrapped into 0–255 the same
            // way.
            int odd = ((mixed & 0xffff) >>> 8) - c;
            if (odd < 0) {
                odd += 256;
            }

            // Characters alternate between the even and odd streams. After each character, that
            // stream's key is rotated right by 3 within 8 bits and XORed with the decoded
            // character. For example, 224 rotates to 28 before the XOR.
            for (int key1 = 0; key1 < charArray.length; ++key1) {
                switch (key1 % 2) {
                    case 0:
                        charArray[key1] = (char) (charArray[key1] ^ even);
                        // The update uses the decoded character, not the stored one, so each
                        // character depends on all earlier characters of the same parity and
                        // decoding must go front to back.
                        even = ((even >>> 3 | even << 5) ^ charArray[key1]) & 255;
                        break;
                    default:
                        charArray[key1] = (char) (charArray[key1] ^ odd);
                        odd = ((odd >>> 3 | odd << 5) ^ charArray[key1]) & 255;
                }
            }
            // The result is interned and cached in its slot, so every later call mapping to this
            // index returns this same instance.
            NotificationUtil.decodedCache[chars] = new String(charArray).intern();
            return NotificationUtil.decodedCache[chars];
        }
    }

    /**
     * The cast to T is unchecked and erased, so the original throwable is thrown unchanged without
     * being declared. T is inferred as RuntimeException at the call sites. The RuntimeException
     * return type lets callers write throw rethrowUnchecked(t) so the compiler sees the path end,
     * even though the method never returns.
     */
    @SuppressWarnings("all")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
