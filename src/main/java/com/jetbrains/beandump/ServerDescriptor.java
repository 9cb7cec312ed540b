/*
 * Builds a read-only server description from a list of DOM nodes. parse walks the nodes, compares
 * element tag names case-insensitively against strings from decode, fills four text values and a
 * list of ServerEntry objects, and then rejects the result when a text value is missing. The
 * values come from reflective calls on methods that MemberRegistry looks up from a fixed id and
 * the caller's key, and the getters read fields the same way, so every public call needs that key.
 * readText takes an element's first-child text, parseEntries turns matching child elements into
 * ServerEntry objects, and FeatureFlags switches both between branches. All strings come from one
 * table that the static initializer fills and decode descrambles and caches per slot, and any
 * throwable raised in parse or a getter reaches the caller unchanged through rethrow.
 */
package com.jetbrains.beandump;

import com.jetbrains.codeWithMe.model.MemberRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Instances come only from parse because the constructor is private, and all instance state is
 * final and set once.
 */
public class ServerDescriptor {
    /**
     * The four text fields are final and assigned only in the constructor, and this class offers
     * no setter for them.
     */
    private final String title;
    private final String host;
    private final String user;
    private final String password;
    /**
     * Holds the unmodifiable view made by the constructor, so callers cannot add or remove entries
     * through it.
     */
    private final List<ServerEntry> entries;
    /**
     * Filled once by the static initializer and only read by decode, which indexes it by slot and
     * descrambles a copy of the chosen string.
     */
    private static final String[] strings;
    /**
     * Decoded strings by slot, filled lazily by decode; a null slot means that slot has not been
     * decoded yet.
     */
    private static final String[] cache;

    static {
        // Unpacks the encrypted string table read by decode
        String[] unpacked = new String[15];
        // Number of chunks stored so far, which is also the next free slot in unpacked; unpacked
        // has room for 15, and a sixteenth chunk would throw ArrayIndexOutOfBoundsException.
        int count = 0;
        // The current block's text; packedLength bounds the chunk loop for that block.
        String packed = "";
        int packedLength = packed.length();
        // Length of the first chunk of the current block; the lengths of later chunks are read
        // from the block text, one char in front of each chunk.
        char chunkLength = '\b';
        // Starts one before the block so the increment at the loop top lands on the first chunk;
        // later that increment steps past each length char.
        int position = -1;
        // Block key, combined with the per-position mask below; the second block sets its own key.
        int key = 10;
        // Set when the second block starts, so the end of that block ends the loop instead of
        // starting another block.
        boolean lastBlock = false;
        while (true) {
            position++;
            // The chunk is copied into a new char array, so the XOR below changes only that copy
            // and never packed.
            char[] chars = packed.substring(position, position + chunkLength).toCharArray();
            int index = 0;
            do {
                int mask;
                // Seven masks repeat by position inside the chunk and restart at position 0 for
                // every chunk.
                switch (index % 7) {
                    case 0:
                        mask = 17;
                        break;
                    case 1:
                        mask = 60;
                        break;
                    case 2:
                        mask = 122;
                        break;
                    case 3:
                        mask = 73;
                        break;
                    case 4:
                        mask = 31;
                        break;
                    case 5:
                        mask = 13;
                        break;
                    default:
                        mask = 75;
                        break;
                }
                // XOR with key ^ mask; for the first block at position 0 that is 10 ^ 17 = 27, and
                // applying the same XOR twice gives back the original char.
                chars[index] = (char) (chars[index] ^ (key ^ mask));
                index++;
            } while (index < chars.length);
            // Interned so equal strings from the table share one instance.
            unpacked[count++] = new String(chars).intern();
            // Moves past the chunk onto the char that holds the next chunk's length, if one is
            // left.
            position += chunkLength;
            // More text remains in this block: the char at position is taken as the next length,
            // and the increment at the loop top then skips over it.
            if (position < packedLength) {
                chunkLength = packed.charAt(position);
                continue;
            }
            // End of a block: the loop stops after the second block and otherwise switches to the
            // second block below.
            if (lastBlock) {
                break;
            }
            // All per-block state is reset together; a stale position or length would read the new
            // block at the wrong offsets.
            packed = "";
            packedLength = packed.length();
            chunkLength = '%';
            position = -1;
            key = 52;
            lastBlock = true;
        }
        // Assigned only after both blocks are read, so decode works on the complete table.
        strings = unpacked;
        // Same size as the table, so any slot that is valid for strings is also valid here.
        cache = new String[15];
    }

    /**
     * Collections.unmodifiableList wraps the given list instead of copying it, and it throws
     * NullPointerException for a null list, so a null entries argument fails here.
     */
    private ServerDescriptor(String title, String host, String user, String password, List<ServerEntry> entries) {
        this.title = title;
        this.host = host;
        this.user = user;
        this.password = password;
        this.entries = Collections.unmodifiableList(entries);
    }

    /**
     * Collects one ServerEntry per qualifying child element. When FeatureFlags.isActive is false
     * the loop stops after its first pass and the list comes back empty, and an empty node list
     * also yields an empty list. The key chooses the branches taken, and through decode it also
     * chooses which table strings serve as the tag and attribute names.
     */
    private static List<ServerEntry> parseEntries(long key, NodeList nodes) {
        List<ServerEntry> entries = new ArrayList<>();
        // Read once before the loop, so the whole pass works from one answer.
        boolean active = FeatureFlags.isActive();
        int index = 0;
        // index moves only when advance is set, so one node can be handled more than once.
        while (index < nodes.getLength()) {
            Node node = nodes.item(index);
            // Cleared where the current node must be looked at again instead of moving on.
            boolean advance = true;
            // Labeled block: every break step ends the work on the current node and falls through
            // to the index and flag checks below.
            step: {
                if (key >= 0L) {
                    // Inactive with a non-negative key: nothing is added, index stays, and the
                    // flag check after the block then ends the loop.
                    if (!active) {
                        advance = false;
                        break step;
                    }
                    // Text, comment and other non-element nodes are passed over, and index still
                    // moves on.
                    if (!(node instanceof Element)) {
                        break step;
                    }
                } else if (!active) {
                    break step;
                }

                Element element = (Element) node;
                // Only elements whose tag name equals the decoded string, ignoring case, are used;
                // the key takes part in choosing decode's table slot, so a different key compares
                // against a different string.
                if (key >= 0L && !decode(1298379420 - (char) -15879, 1298248350 + (char) -2375, (int) key)
                        .equalsIgnoreCase(element.getTagName())) {
                    break step;
                }

                // Reads the attribute that decides whether the entry is kept; DOM getAttribute
                // returns an empty string, not null, when the attribute is absent.
                String enabledValue = element.getAttribute(decode(1298379420 - (char) -15878,
                        1298379420 - (char) -15884, (int) key));
                String name;
                // With a negative key, a present attribute value becomes the name directly.
                if (enabledValue != null && key < 0L) {
                    name = enabledValue;
                } else if (enabledValue == null || enabledValue.isEmpty() || Boolean.parseBoolean(enabledValue)) {
                    name = element.getAttribute(decode(1298379420 - (char) -15877, 1298248350 + (char) -2983,
                            (int) key));
                } else {
                    // entries whose boolean attribute is false are skipped
                    break step;
                }

                // The value is read before the key check below, so it is fetched even when nothing
                // is added.
                String value = element.getAttribute(decode(1298379420 - (char) -15876,
                        1298379420 - (char) -13523, (int) key));
                // With a zero or negative key nothing is added and index is left where it is.
                if (key <= 0L) {
                    advance = false;
                    break step;
                }

                // Both name and value must be non-null; because getAttribute gives empty strings
                // for absent attributes, an element without them still yields an entry with empty
                // text.
                if (name != null && value != null) {
                    // ServerEntry receives the name, then two more attributes whose names come
                    // from decode, then the value, in that order.
                    entries.add(new ServerEntry(name,
                            element.getAttribute(decode(1298379420 - (char) -15883, -1298379420 - -(char) -17960,
                                    (int) key)),
                            element.getAttribute(decode(1298379420 - (char) -15882, 1298248350 + (char) -3505,
                                    (int) key)), value));
                }
            }

            // Moves to the next node unless a branch above asked to look at the same node again.
            if (advance) {
                ++index;
            }

            // Only a single pass is made while the flag is inactive.
            if (!active) {
                break;
            }
        }

        // Returned as a new mutable ArrayList; the constructor later wraps whatever list it is
        // given.
        return entries;
    }

    /**
     * With a positive key and the bypass flag off, parse walks the sibling nodes once and gives
     * each element to at most one of five handlers, chosen by tag name. Four handlers set title,
     * host, user and password by invoking the same looked-up method with textKey and the element.
     * The fifth sets entries through another looked-up method with entriesKey and the element's
     * children. A repeated tag overwrites the earlier value. After the walk the text values are
     * checked in the order title, host, user, password, and entries is never checked.
     */
    public static ServerDescriptor parse(NodeList nodes, long key) throws Exception {
        try {
            // Two keys are derived here, one passed along for the text values and one for the
            // entry list; the XOR constants are non-zero and differ, so each derived key differs
            // from key and from the other.
            long textKey = key ^ 0x7b2dd5836af0L;
            long entriesKey = key ^ 0x6a28359bd839L;
            // Read once, so the whole parse follows one set of branches.
            boolean bypassed = FeatureFlags.isBypassed();
            String title = null;
            String host = null;
            String user = null;
            String password = null;
            // Stays null unless some element matches the entries tag, and is then passed to the
            // constructor as it is.
            List<ServerEntry> entries = null;
            int index = 0;
            // Holds the text value that the checks after the loop are currently testing.
            String required;

            while (true) {
                // Once every node has been seen, control drops to the checks and leaves the loop
                // through the break after them.
                if (index < nodes.getLength()) {
                    Node node = nodes.item(index);
                    // With the flag on and a non-negative key, no node is read at all, and the
                    // loop is left with host as the value to check.
                    if (key >= 0L && bypassed) {
                        required = host;
                        break;
                    }

                    if (key >= 0L) {
                        // Non-element nodes, such as whitespace text between elements, are
                        // skipped.
                        if (!(node instanceof Element)) {
                            ++index;
                            continue;
                        }

                        Element element = (Element) node;
                        String tagName = element.getTagName();
                        // Tag names are compared case-insensitively against decoded strings, and
                        // as in every decode call the key takes part in choosing the table slot.
                        boolean matches = decode(2029618950 - 24170, -2029618950 - -20857, (int) key)
                                .equalsIgnoreCase(tagName);

                        if (key > 0L && !bypassed) {
                            if (matches) {
                                // MemberRegistry builds the argument array and finds the method
                                // from a fixed id and the key; the pair of textKey and element has
                                // the same shape as readText's parameters.
                                Object[] args = MemberRegistry.arguments(textKey, element);
                                Method method = MemberRegistry.method(1670106536069773887L, key);
                                try {
                                    // The null receiver means a static target is expected, and the
                                    // result is cast to String, so a result of another type raises
                                    // ClassCastException.
                                    title = (String) method.invoke(null, args);
                                } catch (InvocationTargetException invocationError) {
                                    // Unwraps the reflection wrapper so the caller sees the
                                    // target's own exception; the outer catch then passes it on
                                    // through rethrow.
                                    throw invocationError.getTargetException();
                                }
                                // matches takes the bypass flag, which is false on this branch, so
                                // the element is finished and the loop moves to the next node.
                                matches = bypassed;
                                if (!matches) {
                                    ++index;
                                    continue;
                                }
                            }
                            // No title match: the element is compared against the next tag name,
                            // for the host handler below.
                            matches = decode(2029618950 - 24169, 2029618950 - 19256, (int) key)
                                    .equalsIgnoreCase(tagName);
                        }

                        if (key >= 0L && !bypassed) {
                            if (matches) {
                                Object[] args = MemberRegistry.arguments(textKey, element);
                                Method method = MemberRegistry.method(1670106536069773887L, key);
                                try {
                                    host = (String) method.invoke(null, args);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                matches = bypassed;
                                // Only a positive key ends the element here; with key zero the
                                // element goes on to the later comparisons.
                                if (key > 0L) {
                                    if (!matches) {
                                        ++index;
                                        continue;
                                    }
                                    matches = decode(2029618950 - 24180, -2029618950 - -10202, (int) key)
                                            .equalsIgnoreCase(tagName);
                                }
                            } else {
                                // No host match: the element is compared against the tag for the
                                // user handler.
                                matches = decode(2029618950 - 24180, -2029618950 - -10202, (int) key)
                                        .equalsIgnoreCase(tagName);
                            }
                        }

                        if (key >= 0L && !bypassed) {
                            if (matches) {
                                Object[] args = MemberRegistry.arguments(textKey, element);
                                Method method = MemberRegistry.method(1670106536069773887L, key);
                                try {
                                    user = (String) method.invoke(null, args);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                matches = bypassed;
                                if (!matches) {
                                    ++index;
                                    continue;
                                }
                            }
                            // Sets up the comparison used by the password handler.
                            matches = decode(2029618950 - 24179, -2029618950 - -3475, (int) key)
                                    .equalsIgnoreCase(tagName);
                        }

                        // Unlike the earlier handlers, this one runs for any key while the flag is
                        // off.
                        if (!bypassed) {
                            if (matches) {
                                Object[] args = MemberRegistry.arguments(textKey, element);
                                Method method = MemberRegistry.method(1670106536069773887L, key);
                                try {
                                    password = (String) method.invoke(null, args);
                                } catch (InvocationTargetException invocationError) {
                                    throw invocationError.getTargetException();
                                }
                                matches = bypassed;
                                if (key > 0L) {
                                    if (!matches) {
                                        ++index;
                                        continue;
                                    }
                                    matches = decode(2029618950 - 24182, 2029618950 - 8433, (int) key)
                                            .equalsIgnoreCase(tagName);
                                }
                            } else {
                                // Sets up the comparison for the entries handler.
                                matches = decode(2029618950 - 24182, 2029618950 - 8433, (int) key)
                                        .equalsIgnoreCase(tagName);
                            }
                        }

                        if (matches) {
                            // The entries handler receives the element's child nodes and
                            // entriesKey, the same parameter shape as parseEntries, and its result
                            // is taken as a List of ServerEntry.
                            Object[] args = MemberRegistry.arguments(entriesKey, element.getChildNodes());
                            Method method = MemberRegistry.method(1670138688170899682L, key);
                            try {
                                // The cast is unchecked, so the element type of the returned list
                                // is not verified at this point.
                                entries = (List<ServerEntry>) method.invoke(null, args);
                            } catch (InvocationTargetException invocationError) {
                                throw invocationError.getTargetException();
                            }
                        }

                        // Every element that reaches this point, matched or not, moves the index
                        // forward once.
                        ++index;
                        continue;
                    }

                    if (!bypassed) {
                        continue;
                    }
                }

                // every text field is required; each missing one has its own message
                required = title;
                // Only a positive key with the flag off checks title here and moves on to host;
                // with key zero, required still holds title when the next check runs.
                if (key > 0L && !bypassed) {
                    if (required == null) {
                        throw new Exception(decode(2029618950 - 24181, -2029618950 - -9707, (int) key));
                    }
                    required = host;
                }
                // Leaves the loop once the checks that sit inside it are done.
                break;
            }

            // Second check, which tests host on the path with a positive key and the flag off,
            // with a message of its own.
            if (key >= 0L && !bypassed) {
                if (required == null) {
                    throw new Exception(decode(2029618950 - 24176, 2029618950 - 17856, (int) key));
                }
                required = user;
            }

            // Third check, for user, which runs for any key while the flag is off.
            if (!bypassed) {
                if (required == null) {
                    throw new Exception(decode(2029618950 - 24175, 2029618950 - 27531, (int) key));
                }
                required = password;
            }

            // The last check runs with no condition on whatever required holds. For example, nodes
            // with title and host but no user element pass the first two checks and fail at the
            // third, so the user message is the one raised.
            if (required == null) {
                throw new Exception(decode(2029618950 - 24178, 2029618950 - 18705, (int) key));
            }

            return new ServerDescriptor(title, host, user, password, entries);
        } catch (Throwable thrown) {
            // Every throwable, checked or not, leaves through rethrow unchanged, so the declared
            // Exception does not limit what callers may receive.
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the node value of the element's first child only, trimmed unless the bypass flag is
     * on. Text split by a comment, as in a<!--c-->b, yields only a. An element whose first child
     * is another element yields null, because DOM elements have a null node value. Whitespace-only
     * text trims to an empty string, not to null.
     */
    private static String readText(long key, Element element) {
        boolean bypassed = FeatureFlags.isBypassed();
        Node firstChild = element.getFirstChild();
        String text;
        // The element has no children and the flag is off, so the result is null.
        if (!bypassed && firstChild == null) {
            text = null;
        } else {
            text = firstChild.getNodeValue();
        }

        // With the flag on, the raw text is returned with its surrounding whitespace.
        if (bypassed) {
            return text;
        }

        // A value of "  host  " becomes "host", and a null node value stays null.
        return text != null ? text.trim() : null;
    }

    /**
     * Reads a field reflectively through MemberRegistry.field, using a fixed id and the caller's
     * key instead of reading title directly; any failure in the lookup or the access is rethrown
     * unchanged.
     */
    public String getTitle(long key) {
        try {
            return (String) MemberRegistry.field(-1190706095407199536L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern as getTitle, with its own id.
     */
    public String getUser(long key) {
        try {
            return (String) MemberRegistry.field(-292128730495982528L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same pattern again, with a distinct id; the key is passed through untouched.
     */
    public String getHost(long key) {
        try {
            return (String) MemberRegistry.field(-7450851858416547646L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same reflective read with its own id, and the String cast fails with ClassCastException if
     * the field found holds another type.
     */
    public String getPassword(long key) {
        try {
            return (String) MemberRegistry.field(9066538987794011021L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    public List<ServerEntry> getEntries(long key) {
        try {
            // Raw List cast, so the element type is not checked here.
            return (List) MemberRegistry.field(7667889631980841642L, key).get(this);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Descrambles one table string and caches it by slot. The slot is decodedStringNumber ^ xorKey
     * ^ 15034, cut to 16 bits, and it must be below 15, the size of both arrays, or the lookup
     * throws ArrayIndexOutOfBoundsException. The low byte of the string's first char picks a value
     * from a 256-way table. That value and symbol ^ xorKey together seed two byte-sized running
     * keys, one for even positions and one for odd positions.
     */
    private static String decode(int decodedStringNumber, int symbol, int xorKey) {
        char decodedStringNumberMasked = (char)((decodedStringNumber ^ xorKey ^ 15034) & '\uffff');
        // Cached per slot only: after the first call for a slot, later calls return that result
        // whatever symbol they pass.
        if (cache[decodedStringNumberMasked] == null) {
            String encodedString = strings[decodedStringNumberMasked];
            char[] encodedChars = encodedString.toCharArray();
            // The first char selects the table value below and is itself descrambled by the loop
            // as position 0.
            char charM = encodedChars[0];
            int symbolHalf = 0;
            // Maps each byte value from 0 to 255 to one byte value, and the low eight bits of the
            // first char choose the case.
            switch (charM & 255) {
                case 0:
                    symbolHalf = 77;
                    break;
                case 1:
                    symbolHalf = 249;
                    break;
                case 2:
                    symbolHalf = 86;
                    break;
                case 3:
                    symbolHalf = 167;
                    break;
                case 4:
                    symbolHalf = 48;
                    break;
                case 5:
                    symbolHalf = 52;
                    break;
                case 6:
                    symbolHalf = 131;
                    break;
                case 7:
                    symbolHalf = 142;
                    break;
                case 8:
                    symbolHalf = 69;
                    break;
                case 9:
                    symbolHalf = 115;
                    break;
                case 10:
                    symbolHalf = 70;
                    break;
                case 11:
                    symbolHalf = 190;
                    break;
                case 12:
                    symbolHalf = 245;
                    break;
                case 13:
                    symbolHalf = 147;
                    break;
                case 14:
                    symbolHalf = 133;
                    break;
                case 15:
                    symbolHalf = 107;
                    break;
                case 16:
                    symbolHalf = 224;
                    break;
                case 17:
                    symbolHalf = 99;
                    break;
                case 18:
                    symbolHalf = 177;
                    break;
                case 19:
                    symbolHalf = 183;
                    break;
                case 20:
                    symbolHalf = 33;
                    break;
                case 21:
                    symbolHalf = 212;
                    break;
                case 22:
                    symbolHalf = 88;
                    break;
                case 23:
                    symbolHalf = 196;
                    break;
                case 24:
                    symbolHalf = 209;
                    break;
                case 25:
                    symbolHalf = 32;
                    break;
                case 26:
                    symbolHalf = 18;
                    break;
                case 27:
                    symbolHalf = 50;
                    break;
                case 28:
                    symbolHalf = 94;
                    break;
                case 29:
                    symbolHalf = 59;
                    break;
                case 30:
                    symbolHalf = 120;
                    break;
                case 31:
                    symbolHalf = 139;
                    break;
                case 32:
                    symbolHalf = 98;
                    break;
                case 33:
                    symbolHalf = 151;
                    break;
                case 34:
                    symbolHalf = 235;
                    break;
                case 35:
                    symbolHalf = 153;
                    break;
                case 36:
                    symbolHalf = 45;
                    break;
                case 37:
                    symbolHalf = 174;
                    break;
                case 38:
                    symbolHalf = 9;
                    break;
                case 39:
                    symbolHalf = 121;
                    break;
                case 40:
                    symbolHalf = 192;
                    break;
                case 41:
                    symbolHalf = 2;
                    break;
                case 42:
                    symbolHalf = 253;
                    break;
                case 43:
                    symbolHalf = 37;
                    break;
                case 44:
                    symbolHalf = 119;
                    break;
                case 45:
                    symbolHalf = 242;
                    break;
                case 46:
                    symbolHalf = 250;
                    break;
                case 47:
                    symbolHalf = 17;
                    break;
                case 48:
                    symbolHalf = 56;
                    break;
                case 49:
                    symbolHalf = 240;
                    break;
                case 50:
                    symbolHalf = 41;
                    break;
                case 51:
                    symbolHalf = 84;
                    break;
                case 52:
                    symbolHalf = 156;
                    break;
                case 53:
                    symbolHalf = 39;
                    break;
                case 54:
                    symbolHalf = 222;
                    break;
                case 55:
                    symbolHalf = 109;
                    break;
                case 56:
                    symbolHalf = 8;
                    break;
                case 57:
                    symbolHalf = 96;
                    break;
                case 58:
                    symbolHalf = 189;
                    break;
                case 59:
                    symbolHalf = 200;
                    break;
                case 60:
                    symbolHalf = 226;
                    break;
                case 61:
                    symbolHalf = 194;
                    break;
                case 62:
                    symbolHalf = 20;
                    break;
                case 63:
                    symbolHalf = 23;
                    break;
                case 64:
                    symbolHalf = 186;
                    break;
                case 65:
                    symbolHalf = 65;
                    break;
                case 66:
                    symbolHalf = 54;
                    break;
                case 67:
                    symbolHalf = 136;
                    break;
                case 68:
                    symbolHalf = 103;
                    break;
                case 69:
                    symbolHalf = 207;
                    break;
                case 70:
                    symbolHalf = 114;
                    break;
                case 71:
                    symbolHalf = 175;
                    break;
                case 72:
                    symbolHalf = 64;
                    break;
                case 73:
                    symbolHalf = 5;
                    break;
                case 74:
                    symbolHalf = 238;
                    break;
                case 75:
                    symbolHalf = 110;
                    break;
                case 76:
                    symbolHalf = 172;
                    break;
                case 77:
                    symbolHalf = 78;
                    break;
                case 78:
                    symbolHalf = 71;
                    break;
                case 79:
                    symbolHalf = 124;
                    break;
                case 80:
                    symbolHalf = 10;
                    break;
                case 81:
                    symbolHalf = 168;
                    break;
                case 82:
                    symbolHalf = 188;
                    break;
                case 83:
                    symbolHalf = 179;
                    break;
                case 84:
                    symbolHalf = 118;
                    break;
                case 85:
                    symbolHalf = 126;
                    break;
                case 86:
                    symbolHalf = 170;
                    break;
                case 87:
                    symbolHalf = 19;
                    break;
                case 88:
                    symbolHalf = 239;
                    break;
                case 89:
                    symbolHalf = 234;
                    break;
                case 90:
                    symbolHalf = 97;
                    break;
                case 91:
                    symbolHalf = 225;
                    break;
                case 92:
                    symbolHalf = 146;
                    break;
                case 93:
                    symbolHalf = 161;
                    break;
                case 94:
                    symbolHalf = 223;
                    break;
                case 95:
                    symbolHalf = 43;
                    break;
                case 96:
                    symbolHalf = 87;
                    break;
                case 97:
                    symbolHalf = 127;
                    break;
                case 98:
                    symbolHalf = 72;
                    break;
                case 99:
                    symbolHalf = 158;
                    break;
                case 100:
                    symbolHalf = 165;
                    break;
                case 101:
                    symbolHalf = 155;
                    break;
                case 102:
                    symbolHalf = 230;
                    break;
                case 103:
                    symbolHalf = 191;
                    break;
                case 104:
                    symbolHalf = 16;
                    break;
                case 105:
                    symbolHalf = 113;
                    break;
                case 106:
                    symbolHalf = 116;
                    break;
                case 107:
                    symbolHalf = 80;
                    break;
                case 108:
                    symbolHalf = 213;
                    break;
                case 109:
                    symbolHalf = 246;
                    break;
                case 110:
                    symbolHalf = 125;
                    break;
                case 111:
                    symbolHalf = 26;
                    break;
                case 112:
                    symbolHalf = 106;
                    break;
                case 113:
                    symbolHalf = 216;
                    break;
                case 114:
                    symbolHalf = 152;
                    break;
                case 115:
                    symbolHalf = 193;
                    break;
                case 116:
                    symbolHalf = 104;
                    break;
                case 117:
                    symbolHalf = 210;
                    break;
                case 118:
                    symbolHalf = 205;
                    break;
                case 119:
                    symbolHalf = 111;
                    break;
                case 120:
                    symbolHalf = 92;
                    break;
                case 121:
                    symbolHalf = 176;
                    break;
                case 122:
                    symbolHalf = 82;
                    break;
                case 123:
                    symbolHalf = 220;
                    break;
                case 124:
                    symbolHalf = 228;
                    break;
                case 125:
                    symbolHalf = 49;
                    break;
                case 126:
                    symbolHalf = 117;
                    break;
                case 127:
                    symbolHalf = 199;
                    break;
                case 128:
                    symbolHalf = 123;
                    break;
                case 129:
                    symbolHalf = 203;
                    break;
                case 130:
                    symbolHalf = 90;
                    break;
                case 131:
                    symbolHalf = 201;
                    break;
                case 132:
                    symbolHalf = 89;
                    break;
                case 133:
                    symbolHalf = 62;
                    break;
                case 134:
                    symbolHalf = 159;
                    break;
                case 135:
                    symbolHalf = 254;
                    break;
                case 136:
                    symbolHalf = 3;
                    break;
                case 137:
                    symbolHalf = 148;
                    break;
                case 138:
                    symbolHalf = 169;
                    break;
                case 139:
                    symbolHalf = 187;
                    break;
                case 140:
                    symbolHalf = 232;
                    break;
                case 141:
                    symbolHalf = 12;
                    break;
                case 142:
                    symbolHalf = 11;
                    break;
                case 143:
                    symbolHalf = 66;
                    break;
                case 144:
                    symbolHalf = 237;
                    break;
                case 145:
                    symbolHalf = 137;
                    break;
                case 146:
                    symbolHalf = 150;
                    break;
                case 147:
                    symbolHalf = 221;
                    break;
                case 148:
                    symbolHalf = 55;
                    break;
                case 149:
                    symbolHalf = 4;
                    break;
                case 150:
                    symbolHalf = 0;
                    break;
                case 151:
                    symbolHalf = 164;
                    break;
                case 152:
                    symbolHalf = 93;
                    break;
                case 153:
                    symbolHalf = 79;
                    break;
                case 154:
                    symbolHalf = 128;
                    break;
                case 155:
                    symbolHalf = 215;
                    break;
                case 156:
                    symbolHalf = 63;
                    break;
                case 157:
                    symbolHalf = 197;
                    break;
                case 158:
                    symbolHalf = 154;
                    break;
                case 159:
                    symbolHalf = 102;
                    break;
                case 160:
                    symbolHalf = 149;
                    break;
                case 161:
                    symbolHalf = 184;
                    break;
                case 162:
                    symbolHalf = 198;
                    break;
                case 163:
                    symbolHalf = 15;
                    break;
                case 164:
                    symbolHalf = 144;
                    break;
                case 165:
                    symbolHalf = 206;
                    break;
                case 166:
                    symbolHalf = 134;
                    break;
                case 167:
                    symbolHalf = 7;
                    break;
                case 168:
                    symbolHalf = 30;
                    break;
                case 169:
                    symbolHalf = 34;
                    break;
                case 170:
                    symbolHalf = 236;
                    break;
                case 171:
                    symbolHalf = 95;
                    break;
                case 172:
                    symbolHalf = 251;
                    break;
                case 173:
                    symbolHalf = 243;
                    break;
                case 174:
                    symbolHalf = 42;
                    break;
                case 175:
                    symbolHalf = 1;
                    break;
                case 176:
                    symbolHalf = 211;
                    break;
                case 177:
                    symbolHalf = 129;
                    break;
                case 178:
                    symbolHalf = 29;
                    break;
                case 179:
                    symbolHalf = 100;
                    break;
                case 180:
                    symbolHalf = 27;
                    break;
                case 181:
                    symbolHalf = 181;
                    break;
                case 182:
                    symbolHalf = 145;
                    break;
                case 183:
                    symbolHalf = 195;
                    break;
                case 184:
                    symbolHalf = 130;
                    break;
                case 185:
                    symbolHalf = 227;
                    break;
                case 186:
                    symbolHalf = 160;
                    break;
                case 187:
                    symbolHalf = 76;
                    break;
                case 188:
                    symbolHalf = 51;
                    break;
                case 189:
                    symbolHalf = 219;
                    break;
                case 190:
                    symbolHalf = 28;
                    break;
                case 191:
                    symbolHalf = 57;
                    break;
                case 192:
                    symbolHalf = 85;
                    break;
                case 193:
                    symbolHalf = 247;
                    break;
                case 194:
                    symbolHalf = 178;
                    break;
                case 195:
                    symbolHalf = 108;
                    break;
                case 196:
                    symbolHalf = 248;
                    break;
                case 197:
                    symbolHalf = 141;
                    break;
                case 198:
                    symbolHalf = 58;
                    break;
                case 199:
                    symbolHalf = 61;
                    break;
                case 200:
                    symbolHalf = 112;
                    break;
                case 201:
                    symbolHalf = 140;
                    break;
                case 202:
                    symbolHalf = 166;
                    break;
                case 203:
                    symbolHalf = 252;
                    break;
                case 204:
                    symbolHalf = 171;
                    break;
                case 205:
                    symbolHalf = 214;
                    break;
                case 206:
                    symbolHalf = 13;
                    break;
                case 207:
                    symbolHalf = 36;
                    break;
                case 208:
                    symbolHalf = 231;
                    break;
                case 209:
                    symbolHalf = 202;
                    break;
                case 210:
                    symbolHalf = 255;
                    break;
                case 211:
                    symbolHalf = 74;
                    break;
                case 212:
                    symbolHalf = 47;
                    break;
                case 213:
                    symbolHalf = 91;
                    break;
                case 214:
                    symbolHalf = 68;
                    break;
                case 215:
                    symbolHalf = 46;
                    break;
                case 216:
                    symbolHalf = 14;
                    break;
                case 217:
                    symbolHalf = 135;
                    break;
                case 218:
                    symbolHalf = 185;
                    break;
                case 219:
                    symbolHalf = 105;
                    break;
                case 220:
                    symbolHalf = 157;
                    break;
                case 221:
                    symbolHalf = 204;
                    break;
                case 222:
                    symbolHalf = 25;
                    break;
                case 223:
                    symbolHalf = 182;
                    break;
                case 224:
                    symbolHalf = 44;
                    break;
                case 225:
                    symbolHalf = 6;
                    break;
                case 226:
                    symbolHalf = 122;
                    break;
                case 227:
                    symbolHalf = 217;
                    break;
                case 228:
                    symbolHalf = 244;
                    break;
                case 229:
                    symbolHalf = 163;
                    break;
                case 230:
                    symbolHalf = 138;
                    break;
                case 231:
                    symbolHalf = 233;
                    break;
                case 232:
                    symbolHalf = 60;
                    break;
                case 233:
                    symbolHalf = 31;
                    break;
                case 234:
                    symbolHalf = 218;
                    break;
                case 235:
                    symbolHalf = 229;
                    break;
                case 236:
                    symbolHalf = 24;
                    break;
                case 237:
                    symbolHalf = 132;
                    break;
                case 238:
                    symbolHalf = 83;
                    break;
                case 239:
                    symbolHalf = 22;
                    break;
                case 240:
                    symbolHalf = 21;
                    break;
                case 241:
                    symbolHalf = 81;
                    break;
                case 242:
                    symbolHalf = 162;
                    break;
                case 243:
                    symbolHalf = 40;
                    break;
                case 244:
                    symbolHalf = 101;
                    break;
                case 245:
                    symbolHalf = 173;
                    break;
                case 246:
                    symbolHalf = 35;
                    break;
                case 247:
                    symbolHalf = 75;
                    break;
                case 248:
                    symbolHalf = 241;
                    break;
                case 249:
                    symbolHalf = 73;
                    break;
                case 250:
                    symbolHalf = 53;
                    break;
                case 251:
                    symbolHalf = 67;
                    break;
                case 252:
                    symbolHalf = 208;
                    break;
                case 253:
                    symbolHalf = 180;
                    break;
                case 254:
                    symbolHalf = 143;
                    break;
                case 255:
                    symbolHalf = 38;
                    break;
            }

            int half = symbolHalf;
            // Combines symbol with the key; its low byte seeds the even positions and its next
            // byte seeds the odd ones.
            int xor1 = symbol ^ xorKey;
            // Subtraction modulo 256: a low byte of 10 with a table value of 20 gives -10, which
            // is corrected to 246.
            int lo1 = (xor1 & 255) - half;
            if (lo1 < 0) {
                lo1 += 256;
            }

            // Bits 8 to 15 of xor1, reduced by the same table value modulo 256.
            int hi1 = ((xor1 & '\uffff') >>> 8) - half;
            if (hi1 < 0) {
                hi1 += 256;
            }

            // Each position uses the running key for its parity and then updates it, so every char
            // depends on all earlier chars of the same parity.
            for(int i = 0; i < encodedChars.length; ++i) {
                if (i % 2 == 0) {
                    encodedChars[i] = (char)(encodedChars[i] ^ lo1);
                    // The next key is the 8-bit key rotated right by three (1 becomes 32), XORed
                    // with the char just descrambled and cut back to eight bits.
                    lo1 = ((lo1 >>> 3 | lo1 << 5) ^ encodedChars[i]) & 255;
                } else {
                    // Odd positions take the same step with the second running key.
                    encodedChars[i] = (char)(encodedChars[i] ^ hi1);
                    hi1 = ((hi1 >>> 3 | hi1 << 5) ^ encodedChars[i]) & 255;
                }
            }

            // Interned so that callers storing or comparing the result share one instance per
            // content.
            String decodedString = (new String(encodedChars)).intern();
            cache[decodedStringNumberMasked] = decodedString;
        }

        // Both the first call and repeated calls read from cache, so they return the same
        // instance.
        return cache[decodedStringNumberMasked];
    }

    // Throws a checked throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased and never checked, so thrown leaves as itself; the
        // RuntimeException return type lets callers write throw rethrow(thrown) so the compiler
        // sees that path end.
        throw (T) thrown;
    }
}
