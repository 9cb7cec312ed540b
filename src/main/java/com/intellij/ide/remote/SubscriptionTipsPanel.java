/*
 * Builds a Swing panel for one client that holds up to two check boxes, a row with an arrow action
 * and a link, and an HTML pane that the link shows and hides. The constructor asks an
 * ActionRegistry, through methods resolved from MemberLookup keys, for the client's name, the
 * registry's current client and a per-client yes/no answer. It also reads ApplicationInfoEx to
 * decide whether tips apply, and it may return before adding anything, which leaves the panel
 * empty. isPrimaryChecked, isSecondaryChecked and getSubscriptionMessages later read boolean
 * fields set during construction, together with the check boxes. Text keys and tag names come from
 * a table that the static initializer fills and decode() turns into strings on demand, both driven
 * by the long key passed into each call.
 */
package com.intellij.ide.remote;

import com.intellij.icons.AllIcons;
import com.intellij.ide.remote.ClientRef;
import com.intellij.openapi.application.ApplicationInfo;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.application.impl.ApplicationInfoImpl;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.text.HtmlBuilder;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.BrowserHyperlinkListener;
import com.intellij.ui.DarculaColors;
import com.intellij.ui.JBColor;
import com.intellij.ui.components.JBBox;
import com.intellij.util.ui.GridBag;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.SwingHelper;
import com.intellij.util.ui.UIUtil;

import java.awt.Color;
import java.awt.GridBagLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Consumer;

import javax.swing.Box;
import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Fields and methods are reached through MemberLookup by numeric keys.
class SubscriptionTipsPanel extends JPanel {
    /**
     * Built in the constructor from a message fetched with a decoded key and no format arguments.
     */
    private final JCheckBox secondaryCheckBox;
    /**
     * Built in the constructor from a message whose only format argument is the client name
     * returned by the registry.
     */
    private final JCheckBox primaryCheckBox;
    /**
     * These three flags are plain booleans. The shown code reaches the panel's booleans only
     * through MemberLookup keys: it sets three of them to false at the start of the constructor,
     * then sets them true as check boxes are added or tips are enabled.
     */
    private boolean primaryShown;
    private boolean secondaryShown;
    private boolean tipsEnabled;
    /**
     * Given a fresh empty ArrayList in the constructor before any early return, so it is non-null
     * on every panel whose constructor completes.
     */
    private final List<Runnable> listeners;
    /**
     * Filled once by the static initializer with 11 entries that are still encoded; decode()
     * indexes into it.
     */
    private static final String[] encoded;
    /**
     * Parallel to encoded and of the same size. A slot stays null until decode() first computes
     * that entry, and afterwards holds the interned result.
     */
    private static final String[] decoded;

    // Fills the encoded string table; entries are decoded lazily by decode().
    static {
        // Eleven slots, matching the size of the decoded array created when unpacking ends.
        String[] strings = new String[11];
        int count = 0;
        // First segment of packed data and its length. When this segment runs out, the second
        // segment replaces both values.
        String data = "";
        int dataLength = ""
                .length();
        // Length of the first chunk in the first segment. Every later chunk's length is read from
        // the char just before it, which is why offset is advanced by one before each substring is
        // taken.
        char chunk = '\u0015';
        // Starts at -1 so that the increment below lands on index 0.
        int offset = -1;
        table: while (true) {
            // The XOR salt for the first segment is 127; the second segment uses 12 (see the step
            // after the switch).
            int salt = 127;
            offset++;
            String piece = data.substring(offset, offset + chunk);
            // A pass of -1 marks the first segment and sends finished chunks to the default branch
            // of the switch below; the second segment sets pass to 0.
            int pass = -1;
            while (true) {
                int mode = pass;
                int modeCopy = pass;
                char[] chars = piece.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int limit = charCount;
                char[] buffer = chars;
                int mask = salt;
                int ready;
                // A chunk of one char skips the end test and goes straight to the XOR step, which
                // handles it and then sets ready. Longer chunks run the end test first.
                if (charCount <= 1) {
                    ready = 0;
                } else {
                    ready = 1;
                }
                while (true) {
                    if (ready != 0) {
                        int limitCopy = limit;
                        char[] bufferCopy = buffer;
                        int maskCopy = mask;
                        limit = limitCopy;
                        // The end test: once pos has reached the chunk length, every char has been
                        // XORed and the chunk is stored as an interned string.
                        if (limitCopy <= pos) {
                            String value = new String(buffer).intern();
                            int end = limit;
                            // In mode 0 (second segment), the chunk is stored and either the next
                            // chunk's length is read or, when the data is exhausted, both tables
                            // are published. In mode -1 (first segment), the chunk is stored and
                            // the loop either restarts with salt 127 for the next chunk or
                            // switches to the second segment.
                            switch (mode) {
                                case 0:
                                    strings[count++] = value;
                                    if ((offset += chunk) < dataLength) {
                                        chunk = data.charAt(offset);
                                        break;
                                    }
                                    // Publishing happens only after the second segment is
                                    // exhausted, so both static arrays are assigned exactly once,
                                    // at the end of the initializer.
                                    encoded = strings;
                                    decoded = new String[11];
                                    break table;
                                default:
                                    strings[count++] = value;
                                    if ((offset += chunk) < dataLength) {
                                        chunk = data.charAt(offset);
                                        continue table;
                                    }
                                    // The second segment restarts the count: its first chunk
                                    // length is the literal below, and offset resets to -1 so the
                                    // increment after the switch lands on 0.
                                    data = "";
                                    dataLength = ""
                                            .length();
                                    chunk = '\u0016';
                                    offset = -1;
                                    break;
                            }
                            // Reached after the second segment starts and after each later chunk
                            // in mode 0. It sets salt 12, skips the length char, cuts the next
                            // piece and leaves this loop with pass 0 for the next chunk.
                            salt = 12;
                            offset++;
                            piece = data.substring(offset, offset + chunk);
                            pass = 0;
                            break;
                        }
                        ready = 0;
                        continue;
                    }
                    int keyValue = mask;
                    char[] target = buffer;
                    int index = pos;
                    while (true) {
                        char[] current = target;
                        int at = index;
                        int keyNow = keyValue;
                        char ch = target[index];
                        int shift;
                        // The key for a char depends on its position modulo 7. For example, pos 9
                        // gives 9 % 7 = 2, so shift 33. With salt 127 the char is XORed with 127 ^
                        // 33 = 94; with salt 12 it is XORed with 12 ^ 33 = 45.
                        switch (pos % 7) {
                            case 0:
                                shift = 52;
                                break;
                            case 1:
                                shift = 94;
                                break;
                            case 2:
                                shift = 33;
                                break;
                            case 3:
                                shift = 54;
                                break;
                            case 4:
                                shift = 61;
                                break;
                            case 5:
                                shift = 84;
                                break;
                            default:
                                shift = 49;
                                break;
                        }
                        current[at] = (char) (ch ^ (keyNow ^ shift));
                        pos++;
                        // Because mask is the nonzero salt, each pass decodes exactly one char and
                        // then returns to the end test.
                        if (mask != 0) {
                            ready = 1;
                            break;
                        }
                        keyValue = mask;
                        target = buffer;
                        index = mask;
                    }
                }
            }
        }
    }

    /**
     * Looks up a theme color through JBColor.namedColor using a decoded name. The fallback is a
     * JBColor whose light variant is new Color(2388147) and whose dark variant is
     * DarculaColors.BLUE, so the lookup has a value even when the name is unset.
     */
    @NotNull
    private static JBColor getNamedColor(long key) {
        try {
            try {
                JBColor color = JBColor.namedColor(decode(-1812304890 + -(char) -11101, -1812304890 + -(char) -27959,
                        (int) key), new JBColor(new Color(2388147), DarculaColors.BLUE));
                // When key is non-negative and the lookup still yields null, a static method
                // resolved by key is invoked with the single argument 0 before the color is
                // returned.
                if (key >= 0L && color == null) {
                    Object[] failArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(0);
                    Method failMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-1386783877687912310L, key);
                    try {
                        failMethod.invoke(null, failArgs);
                    } catch (InvocationTargetException invocation) {
                        // Unwraps the reflective wrapper so that the callee's own exception
                        // reaches the caller, not an InvocationTargetException.
                        throw invocation.getTargetException();
                    }
                }
                return color;
            } catch (IllegalStateException caught) {
                throw propagate(caught);
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, leaves through rethrow unchanged and without
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    /**
     * Builds the panel in steps. It creates both check boxes, then decides whether tips are
     * enabled; a negative decision returns with nothing added. Next it adds the check boxes, then
     * the link row and the hidden HTML pane, in that order, with GridBag lines. Every reflective
     * call needs the same key, and the XOR-derived keys below come from it.
     */
    SubscriptionTipsPanel(ActionRegistry registry, long key, ClientRef clientRef) {
        super(new GridBagLayout());
        // Each derived key is key XORed with a fixed constant and is passed to one group of
        // reflective calls. A caller must therefore pass the key these lookups expect, because
        // changing it shifts every derived key together.
        long messageKey = key ^ 0xada34aa5a8bL;
        long clientKey = key ^ 0x3c5600a789L;
        long infoKey = key ^ 0x46cb9fc5558bL;
        long trialKey = key ^ 0x5b0ee0f7aa90L;
        long paneKey = key ^ 0x1a59280619a9L;
        long linkKey = key ^ 0xa1ecde788c9L;
        // On the usual path this array is null. Wherever a branch below tests it, a non-null array
        // skips the decision that follows.
        String[] flags = NotificationUtil.getDecodedStrings();
        try {
            String[] currentFlags = flags;
            // Three booleans of this panel, reached by key, are cleared first. Later steps set
            // them true, so an early return leaves all three false.
            com.jetbrains.codeWithMe.model.MemberLookup.field(-4662683872014405721L, key).setBoolean(this, false);
            com.jetbrains.codeWithMe.model.MemberLookup.field(-4662743683106766303L, key).setBoolean(this, false);
            com.jetbrains.codeWithMe.model.MemberLookup.field(-4662859450594635859L, key).setBoolean(this, false);
            this.listeners = new ArrayList<>();
            // Format pattern for the first check box. Its single placeholder is filled with the
            // client name fetched next.
            String pattern = decode(1107410430 - (char) -1773, 1107279360 + (char) -12853, (int) key);
            Object[] patternArgs = new Object[1];
            Object[] nameArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(clientRef);
            Method nameMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4703633055918925678L, key);
            String clientName;
            try {
                // Asks the registry, through a method resolved by key, for a display name of
                // clientRef.
                clientName = (String) nameMethod.invoke(registry, nameArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            patternArgs[0] = clientName;
            Object[] primaryArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(pattern, messageKey, patternArgs);
            Method primaryMessage = com.jetbrains.codeWithMe.model.MemberLookup.method(-4760462840195964263L, key);
            String primaryText;
            try {
                // One static message method, resolved by the same key each time, serves all four
                // texts in this constructor. It takes a decoded key, messageKey and an array of
                // format arguments.
                primaryText = (String) primaryMessage.invoke(null, primaryArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            primaryCheckBox = new JCheckBox(primaryText);
            Object[] secondaryArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(decode(1107410430 - (char) -1770,
                    1107279360 + (char) -10442, (int) key), messageKey, new Object[0]);
            Method secondaryMessage = com.jetbrains.codeWithMe.model.MemberLookup.method(-4760462840195964263L, key);
            String secondaryText;
            try {
                secondaryText = (String) secondaryMessage.invoke(null, secondaryArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            secondaryCheckBox = new JCheckBox(secondaryText);
            // Stays true unless the application-info branch below reads a different value. For
            // example, when key is not positive that branch is skipped and the value stays true.
            boolean tipsAvailable = true;
            resolved: {
                enableTips: {
                    boolean eligible;
                    decided: {
                        IllegalStateException failure;
                        otherClient: {
                            try {
                                Object[] currentArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(clientKey);
                                Method currentMethod = com.jetbrains.codeWithMe.model.MemberLookup
                                        .method(-4714273966187758274L, key);
                                ClientRef currentClient;
                                try {
                                    // Fetches the registry's current client so it can be compared
                                    // with the client this panel describes.
                                    currentClient = (ClientRef) currentMethod.invoke(registry, currentArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                // clientRef.equals runs on the panel's client, so a null
                                // currentClient simply gives false rather than an error.
                                eligible = clientRef.equals(currentClient);
                                if (currentFlags != null) {
                                    break decided;
                                }
                                // Any other client skips the application checks and is judged only
                                // by the registry's per-client call further down.
                                if (!eligible) {
                                    break otherClient;
                                }
                            } catch (IllegalStateException caught) {
                                throw propagate(caught);
                            }
                            Object[] infoArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(infoKey);
                            Method infoMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4663059700187054465L, key);
                            ApplicationInfoEx info;
                            try {
                                // For the current client, ApplicationInfoEx is obtained through a
                                // static method resolved by infoKey.
                                info = (ApplicationInfoEx) infoMethod.invoke(null, infoArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            availability: {
                                ApplicationInfoEx tipsInfo;
                                readTips: {
                                    hasForm: {
                                        IllegalStateException infoFailure;
                                        try {
                                            // A non-positive key leaves the availability block
                                            // without reading the flag, so tipsAvailable keeps its
                                            // default of true.
                                            if (key <= 0L) {
                                                break availability;
                                            }
                                            tipsInfo = info;
                                            if (currentFlags != null) {
                                                break readTips;
                                            }
                                            // With a subscription form id present, control
                                            // continues to the tips flag. Without one, the
                                            // constructor returns at once, so the panel stays
                                            // empty and every flag stays false.
                                            if (tipsInfo.getSubscriptionFormId() != null) {
                                                break hasForm;
                                            }
                                        } catch (IllegalStateException caught) {
                                            try {
                                                throw propagate(caught);
                                            } catch (IllegalStateException again) {
                                                infoFailure = again;
                                                throw propagate(infoFailure);
                                            }
                                        }
                                        try {
                                            return;
                                        } catch (IllegalStateException caught) {
                                            infoFailure = caught;
                                        }
                                        throw propagate(infoFailure);
                                    }
                                    tipsInfo = info;
                                }
                                // Decides whether the first check box is added later.
                                tipsAvailable = tipsInfo.areSubscriptionTipsAvailable();
                            }
                            try {
                                // A non-positive key skips setting the tips-enabled flag, although
                                // the components are still built below.
                                if (key <= 0L) {
                                    break resolved;
                                }
                                if (currentFlags == null) {
                                    break enableTips;
                                }
                            } catch (IllegalStateException caught) {
                                failure = caught;
                                throw propagate(failure);
                            }
                        }
                        try {
                            // Only clients other than the current one get here on the usual path.
                            // The registry answers through a method resolved by key, called with
                            // trialKey and clientRef.
                            Object[] trialArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(trialKey, clientRef);
                            Method trialMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4732384250374999580L, key);
                            try {
                                eligible = (Boolean) trialMethod.invoke(registry, trialArgs);
                                break decided;
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                        } catch (IllegalStateException caught) {
                            failure = caught;
                        }
                        throw propagate(failure);
                    }
                    // A false answer ends construction with nothing added.
                    if (!eligible) {
                        return;
                    }
                }
                // Sets the flag that makes getSubscriptionMessages return a list instead of null.
                com.jetbrains.codeWithMe.model.MemberLookup.field(-4662859450594635859L, key).setBoolean(this, true);
            }
            // Anchor 18 and fill 2 are the GridBagConstraints values NORTHWEST and HORIZONTAL, and
            // weightx 1 lets each row take the panel's full width.
            GridBag bag = new GridBag().setDefaultAnchor(18).setDefaultWeightX(1.0).setDefaultFill(2);
            Object text;
            hintText: {
                checkBoxesAdded: {
                    primaryAdded: {
                        IllegalStateException failure;
                        try {
                            text = currentFlags;
                            // A negative key adds no check boxes and passes the still-null flags
                            // value as the pane text.
                            if (key < 0L) {
                                break hintText;
                            }
                            if (text != null) {
                                break checkBoxesAdded;
                            }
                            // When tips are unavailable, only the second check box is added.
                            if (!tipsAvailable) {
                                break primaryAdded;
                            }
                        } catch (IllegalStateException caught) {
                            try {
                                throw propagate(caught);
                            } catch (IllegalStateException again) {
                                failure = again;
                                throw propagate(failure);
                            }
                        }
                        try {
                            // The first check box goes on its own line with 15 pixels below it,
                            // and its boolean flag is set to record that it was added.
                            add((JCheckBox) com.jetbrains.codeWithMe.model.MemberLookup.field(-4663182789130137926L, key)
                                    .get(this), bag.nextLine().insetBottom(15));
                            com.jetbrains.codeWithMe.model.MemberLookup.field(-4662683872014405721L, key).setBoolean(this, true);
                            break primaryAdded;
                        } catch (IllegalStateException caught) {
                            failure = caught;
                        }
                        throw propagate(failure);
                    }
                    // This check box is added on every path that reaches check-box placement, and
                    // a second flag records that.
                    add((JCheckBox) com.jetbrains.codeWithMe.model.MemberLookup.field(-4662928153115728109L, key).get(this),
                            bag.nextLine());
                    com.jetbrains.codeWithMe.model.MemberLookup.field(-4662743683106766303L, key).setBoolean(this, true);
                }
                // Hint text for the HTML pane, fetched from the same message method with no format
                // arguments.
                Object[] hintArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(decode(1107410430 - (char) -1771,
                        -1107410430 - -(char) -15840, (int) key), messageKey, new Object[0]);
                Method hintMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4760462840195964263L, key);
                try {
                    text = hintMethod.invoke(null, hintArgs);
                } catch (InvocationTargetException invocation) {
                    throw invocation.getTargetException();
                }
            }
            Object[] paneArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(text, paneKey);
            // A static method resolved by key turns the text and paneKey into a JEditorPane.
            Method paneMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4663008572874335053L, key);
            JEditorPane pane;
            try {
                pane = (JEditorPane) paneMethod.invoke(null, paneArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            JEditorPane tipsPanel = pane;
            // Links inside the hint open in the browser.
            tipsPanel.addHyperlinkListener(new BrowserHyperlinkListener());
            // Starts hidden. The action and the link listener below toggle it.
            tipsPanel.setVisible(false);
            // Shared open or closed state. The same instance goes to both the link listener and
            // the arrow action, so the two stay in step.
            AtomicBoolean show = new AtomicBoolean(false);
            Object[] linkArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(decode(1107410430 - (char) -1776,
                    1107279360 + (char) -14903, (int) key), messageKey, new Object[0]);
            Method linkMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4760462840195964263L, key);
            Object linkTitle;
            try {
                linkTitle = linkMethod.invoke(null, linkArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            Object[] expandingArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(linkTitle, paneKey);
            Method expandingMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4663008572874335053L, key);
            JEditorPane link;
            try {
                link = (JEditorPane) expandingMethod.invoke(null, expandingArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            JEditorPane expandingLink = link;
            // Clicks on the link are handled by ToggleLinkListener, which receives this panel, the
            // shared state and the pane it controls.
            expandingLink.addHyperlinkListener(new ToggleLinkListener(this, show, tipsPanel));
            expandingLink.setFont(JBUI.Fonts.smallFont());
            // Arguments for a static factory resolved by key: a null first value, the down-arrow
            // icon, linkKey and the runnable below.
            Object[] actionArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(null, AllIcons.General.ArrowDown, linkKey,
                    (Runnable) () -> {
                        try {
                            // The lambda uses its own fixed key, so the toggle's lookups do not
                            // depend on the key passed to the constructor.
                            long lambdaKey = 127431934907402L;
                            String[] lambdaFlags = NotificationUtil.getDecodedStrings();
                            boolean visible;
                            try {
                                Object[] getArgs = com.jetbrains.codeWithMe.model.MemberLookup.noArgs();
                                Method getMethod = com.jetbrains.codeWithMe.model.MemberLookup
                                        .method(-7677962261325096730L, lambdaKey);
                                try {
                                    // Reads the shared state through a method resolved by key on
                                    // the AtomicBoolean. On the usual path (null flags) the value
                                    // is then inverted, which turns each run into a toggle.
                                    visible = (Boolean) getMethod.invoke(show, getArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                if (lambdaFlags == null) {
                                    visible = !visible;
                                }
                            } catch (IllegalStateException caught) {
                                throw propagate(caught);
                            }
                            // Writes the new value back and then reads it again, so the pane's
                            // visibility follows what the AtomicBoolean actually holds.
                            Object[] setArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(visible);
                            Method setMethod = com.jetbrains.codeWithMe.model.MemberLookup
                                    .method(-7671864985295868850L, lambdaKey);
                            try {
                                setMethod.invoke(show, setArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            Object[] stateArgs = com.jetbrains.codeWithMe.model.MemberLookup.noArgs();
                            Method stateMethod = com.jetbrains.codeWithMe.model.MemberLookup
                                    .method(-7677962261325096730L, lambdaKey);
                            boolean shown;
                            try {
                                shown = (Boolean) stateMethod.invoke(show, stateArgs);
                            } catch (InvocationTargetException invocation) {
                                throw invocation.getTargetException();
                            }
                            // After the pane's visibility changes, each Runnable in a list field
                            // of this panel, reached by key, runs in list order on the calling
                            // thread.
                            tipsPanel.setVisible(shown);
                            ((List) com.jetbrains.codeWithMe.model.MemberLookup.field(-7508777563393163661L, lambdaKey)
                                    .get(this)).forEach((Consumer<Runnable>) Runnable::run);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                    });
            Method actionMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4626884400388826550L, key);
            ActionLink2 action;
            try {
                // The factory returns an ActionLink2 that carries the arrow icon and the toggle
                // runnable.
                action = (ActionLink2) actionMethod.invoke(null, actionArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            ActionLink2 expandAction = action;
            // The arrow action and the link sit side by side in one horizontal box, below the
            // check boxes with 15 pixels of space above.
            Box linkBox = JBBox.createHorizontalBox();
            linkBox.add(expandAction);
            linkBox.add(expandingLink);
            add(linkBox, bag.nextLine().insetTop(15));
            // The HTML pane goes last, under the link row, and stays hidden until the first
            // toggle.
            add(tipsPanel, bag.nextLine().insetTop(10));
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * On the usual path (null flags, non-negative key) the result is a boolean field of this panel
     * AND the selection state of a check box, both reached by key, so an unplaced box counts as
     * unchecked. A negative key, or a non-null flags array, returns the field's value alone.
     */
    boolean isPrimaryChecked(long key) {
        try {
            String[] flags = NotificationUtil.getDecodedStrings();
            boolean checked;
            String[] currentFlags;
            IllegalStateException failure;
            evaluated: {
                selected: {
                    IllegalStateException selectFailure;
                    try {
                        // Reads the flag first; when it is false the check box is never consulted.
                        checked = com.jetbrains.codeWithMe.model.MemberLookup.field(-780828631555693116L, key).getBoolean(this);
                        currentFlags = flags;
                        if (key < 0L) {
                            break evaluated;
                        }
                        if (currentFlags != null) {
                            break selected;
                        }
                        if (!checked) {
                            checked = false;
                            return checked;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw propagate(caught);
                        } catch (IllegalStateException again) {
                            selectFailure = again;
                            throw propagate(selectFailure);
                        }
                    }
                    try {
                        // Only reached with the flag true, so the result here is simply whether
                        // the box is selected.
                        checked = ((JCheckBox) com.jetbrains.codeWithMe.model.MemberLookup.field(-780765189176392487L, key)
                                .get(this)).isSelected();
                        break selected;
                    } catch (IllegalStateException caught) {
                        selectFailure = caught;
                    }
                    throw propagate(selectFailure);
                }
                try {
                    currentFlags = flags;
                } catch (IllegalStateException caught) {
                    failure = caught;
                    throw propagate(failure);
                }
            }
            try {
                // A non-null flags array returns the value as read. Otherwise false and true are
                // returned as themselves.
                if (currentFlags != null) {
                    return checked;
                }
                if (!checked) {
                    checked = false;
                    return checked;
                }
                return true;
            } catch (IllegalStateException caught) {
                failure = caught;
            }
            throw propagate(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Same logic as isPrimaryChecked, applied to a different field and check box. Here the early
     * exit that returns the field's value alone happens when key is zero or negative, not only
     * when it is negative.
     */
    boolean isSecondaryChecked(long key) {
        try {
            String[] flags = NotificationUtil.getDecodedStrings();
            boolean checked;
            String[] currentFlags;
            IllegalStateException failure;
            evaluated: {
                selected: {
                    IllegalStateException selectFailure;
                    try {
                        checked = com.jetbrains.codeWithMe.model.MemberLookup.field(4603739018215752328L, key).getBoolean(this);
                        currentFlags = flags;
                        if (key <= 0L) {
                            break evaluated;
                        }
                        if (currentFlags != null) {
                            break selected;
                        }
                        if (!checked) {
                            checked = false;
                            return checked;
                        }
                    } catch (IllegalStateException caught) {
                        try {
                            throw propagate(caught);
                        } catch (IllegalStateException again) {
                            selectFailure = again;
                            throw propagate(selectFailure);
                        }
                    }
                    try {
                        checked = ((JCheckBox) com.jetbrains.codeWithMe.model.MemberLookup.field(4602868901787527098L, key)
                                .get(this)).isSelected();
                        break selected;
                    } catch (IllegalStateException caught) {
                        selectFailure = caught;
                    }
                    throw propagate(selectFailure);
                }
                try {
                    currentFlags = flags;
                } catch (IllegalStateException caught) {
                    failure = caught;
                    throw propagate(failure);
                }
            }
            try {
                if (currentFlags != null) {
                    return checked;
                }
                if (!checked) {
                    checked = false;
                    return checked;
                }
                return true;
            } catch (IllegalStateException caught) {
                failure = caught;
            }
            throw propagate(failure);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Does not schedule anything itself. It takes an object stored in a field of this panel,
     * reached by key, and passes the runnable to a method on it that is resolved by key, so the
     * call does whatever that method does with it.
     */
    void invokeLater(long key, Runnable runnable) {
        try {
            Object target = com.jetbrains.codeWithMe.model.MemberLookup.field(-5110437408412348244L, key).get(this);
            Object[] addArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(runnable);
            Method addMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-4937509342914215672L, key);
            try {
                addMethod.invoke(target, addArgs);
                return;
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns null when a boolean field reached by key is false. Otherwise it returns a new list
     * holding up to two decoded strings: the first when the primary check method called on this
     * panel returns true, the second when the secondary one does. For example, if only the
     * secondary check is true, the list holds just the second string.
     */
    @Nullable
    List getSubscriptionMessages(long key) {
        try {
            long primaryKey = key ^ 0xba441fdb519L;
            long secondaryKey = key ^ 0x750e4e177fd3L;
            String[] flags = NotificationUtil.getDecodedStrings();
            try {
                // The flag is read before the list is allocated, so a panel whose constructor
                // returned early gets null rather than an empty list.
                if (!com.jetbrains.codeWithMe.model.MemberLookup.field(4625223666581254359L, key).getBoolean(this)) {
                    return null;
                }
            } catch (IllegalStateException caught) {
                throw propagate(caught);
            }
            // A new list is built on each call, so callers may keep or change it without affecting
            // the panel.
            ArrayList messages = new ArrayList<>();
            IllegalStateException failure;
            IllegalStateException rethrown;
            collected: {
                boolean checked;
                String[] currentFlags;
                secondary: {
                    flagsRead: {
                        primaryDone: {
                            IllegalStateException addFailure;
                            try {
                                Object[] primaryArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(primaryKey);
                                Method primaryMethod = com.jetbrains.codeWithMe.model.MemberLookup
                                        .method(4730288950207341141L, key);
                                try {
                                    // Calls a method resolved by key on this panel with primaryKey
                                    // and unboxes its Boolean.
                                    checked = (Boolean) primaryMethod.invoke(this, primaryArgs);
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                                currentFlags = flags;
                                // With a key that is not positive, the first string and the second
                                // check are skipped, and the second string is then added if the
                                // first check's result is true.
                                if (key <= 0L) {
                                    break secondary;
                                }
                                if (currentFlags != null) {
                                    break flagsRead;
                                }
                                if (!checked) {
                                    break primaryDone;
                                }
                            } catch (IllegalStateException caught) {
                                try {
                                    throw propagate(caught);
                                } catch (IllegalStateException again) {
                                    addFailure = again;
                                    throw propagate(addFailure);
                                }
                            }
                            try {
                                // Adds a decoded string through a list method resolved by key and
                                // called on messages.
                                Object[] addArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(decode(
                                        -822726390 + -(char) -2699, 822726390 + (char) -8302, (int) key));
                                Method addMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(4782292102566311980L, key);
                                try {
                                    addMethod.invoke(messages, addArgs);
                                    break primaryDone;
                                } catch (InvocationTargetException invocation) {
                                    throw invocation.getTargetException();
                                }
                            } catch (IllegalStateException caught) {
                                addFailure = caught;
                            }
                            throw propagate(addFailure);
                        }
                        Object[] secondaryArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(secondaryKey);
                        Method secondaryMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(4730225604378403045L, key);
                        try {
                            // Only reached after the primary step. The secondary check's result
                            // replaces checked and decides whether the second string is added.
                            checked = (Boolean) secondaryMethod.invoke(this, secondaryArgs);
                        } catch (InvocationTargetException invocation) {
                            throw invocation.getTargetException();
                        }
                    }
                    try {
                        currentFlags = flags;
                    } catch (IllegalStateException caught) {
                        failure = caught;
                        break collected;
                    }
                }
                try {
                    try {
                        // A non-null flags array or a false check returns the list as it stands.
                        if (currentFlags != null || !checked) {
                            return messages;
                        }
                    } catch (IllegalStateException caught) {
                        failure = caught;
                        break collected;
                    }
                    Object[] addArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(decode(-822726390 + -(char) -2700,
                            822726390 + (char) -13877, (int) key));
                    Method addMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(4782292102566311980L, key);
                    try {
                        ((Boolean) addMethod.invoke(messages, addArgs)).booleanValue();
                        // The Boolean returned by the add call is unboxed but not used, and the
                        // list is returned with both entries where both checks passed.
                        return messages;
                    } catch (InvocationTargetException invocation) {
                        throw invocation.getTargetException();
                    }
                } catch (IllegalStateException caught) {
                    rethrown = caught;
                    throw propagate(rethrown);
                }
            }
            try {
                throw propagate(failure);
            } catch (IllegalStateException caught) {
                rethrown = caught;
            }
            throw propagate(rethrown);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Wraps the given text in an HTML document styled with the small font, the disabled-label
     * color and a link color. The text is inserted raw, so callers must pass well-formed HTML with
     * its own escaping.
     */
    private static JEditorPane createHtmlPane(@NlsContexts.DetailedDescription String text, long key) {
        try {
            // Derived from the caller's key and passed to the color lookup below.
            long colorKey = key ^ 0x71baf9ff4a20L;
            JEditorPane htmlPane = new SwingHelper.HtmlViewerBuilder().create();
            HtmlBuilder htmlBuilder = new HtmlBuilder();
            // Creates an element whose tag name comes from the decoded table. The CSS font
            // declaration is then added to it as raw content.
            HtmlChunk.Element tag = HtmlChunk.tag(decode(1778882040 - (char) -18252, -1778882040 - -(char) -7429,
                    (int) key));
            JBFont font = JBUI.Fonts.smallFont();
            Color labelDisabledForeground = UIUtil.getLabelDisabledForeground();
            Object[] colorArgs = com.jetbrains.codeWithMe.model.MemberLookup.args(colorKey);
            // A static method resolved by key supplies the link color passed to the CSS
            // declaration.
            Method colorMethod = com.jetbrains.codeWithMe.model.MemberLookup.method(-6421816747762580974L, key);
            JBColor linkColor;
            try {
                linkColor = (JBColor) colorMethod.invoke(null, colorArgs);
            } catch (InvocationTargetException invocation) {
                throw invocation.getTargetException();
            }
            // The trailing null is the optional extra argument of UIUtil.getCssFontDeclaration,
            // left empty here.
            htmlBuilder.append(tag.addRaw(UIUtil.getCssFontDeclaration(font, labelDisabledForeground, linkColor, null)));
            htmlBuilder.append(HtmlChunk.raw(text).wrapWith(HtmlChunk.body()));
            // The pane receives the full html document in one setText call, so any previous
            // content is replaced.
            htmlPane.setText(htmlBuilder.wrapWith(HtmlChunk.html()).toString());
            return htmlPane;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Prefers the running application's ApplicationInfo. When no application exists, and flags is
     * null, it falls back to ApplicationInfoImpl.getShadowInstance(). The result is cast to
     * ApplicationInfoEx.
     */
    private static ApplicationInfoEx getApplicationInfo(long key) {
        String[] flags = NotificationUtil.getDecodedStrings();
        ApplicationInfo applicationInfo = null;
        String[] currentFlags = flags;
        // ApplicationInfo.getInstance is only reached while an application exists.
        if (ApplicationManager.getApplication() != null) {
            applicationInfo = ApplicationInfo.getInstance();
        }
        ApplicationInfo result;
        done: {
            known: {
                try {
                    result = applicationInfo;
                    // A non-null flags array returns whatever was found, which can be null when no
                    // application exists.
                    if (currentFlags != null) {
                        break done;
                    }
                    if (result != null) {
                        break known;
                    }
                } catch (IllegalStateException caught) {
                    throw propagate(caught);
                }
                // Reached only when no instance was found, so the fallback never replaces a live
                // application's info.
                applicationInfo = ApplicationInfoImpl.getShadowInstance();
            }
            result = applicationInfo;
        }
        return (ApplicationInfoEx) result;
    }

    /**
     * Always throws an IllegalStateException whose message is built with String.format from three
     * decoded strings. The index parameter plays no part in the message.
     */
    private static void fail(int index) {
        long key = 59341561885059L;
        String message = String.format(decode(-2001307830 - -(char) -28000, 2001307830 - (char) -2331, (int) key),
                decode(-2001307830 - -(char) -27999, 2001307830 - (char) -27380, (int) key),
                decode(-2001307830 - -(char) -28002, 2001307830 - (char) -3796, (int) key));
        throw new IllegalStateException(message);
    }

    /**
     * Returns its argument unchanged, so a call site can write throw propagate(e) and the compiler
     * sees the throw.
     */
    private static IllegalStateException propagate(IllegalStateException exception) {
        return exception;
    }

    // Decodes and caches an entry of the encoded string table.
    private static String decode(int id, int seed, int key) {
        // The slot comes from mixing id, key and a fixed constant, keeping the low 16 bits. For
        // the result to be usable, callers must pass an id and key that land on 0 to 10; any other
        // value fails on the array access.
        int index = (id ^ key ^ 0x7861) & 0xffff;
        // Each entry is decoded at most once per slot, and later calls return the cached interned
        // string.
        if (SubscriptionTipsPanel.decoded[index] == null) {
            char[] chars = encoded[index].toCharArray();
            int mix;
            // The low byte of the entry's first encoded char selects a starting offset from a
            // fixed 256-way table. Values above 254 fall to the default of 179.
            switch (chars[0] & 0xff) {
                case 0: mix = 223; break;
                case 1: mix = 167; break;
                case 2: mix = 195; break;
                case 3: mix = 251; break;
                case 4: mix = 16; break;
                case 5: mix = 120; break;
                case 6: mix = 151; break;
                case 7: mix = 211; break;
                case 8: mix = 93; break;
                case 9: mix = 164; break;
                case 10: mix = 202; break;
                case 11: mix = 162; break;
                case 12: mix = 90; break;
                case 13: mix = 184; break;
                case 14: mix = 127; break;
                case 15: mix = 96; break;
                case 16: mix = 204; break;
                case 17: mix = 78; break;
                case 18: mix = 216; break;
                case 19: mix = 163; break;
                case 20: mix = 243; break;
                case 21: mix = 60; break;
                case 22: mix = 158; break;
                case 23: mix = 237; break;
                case 24: mix = 191; break;
                case 25: mix = 31; break;
                case 26: mix = 254; break;
                case 27: mix = 200; break;
                case 28: mix = 59; break;
                case 29: mix = 19; break;
                case 30: mix = 241; break;
                case 31: mix = 152; break;
                case 32: mix = 57; break;
                case 33: mix = 206; break;
                case 34: mix = 212; break;
                case 35: mix = 85; break;
                case 36: mix = 116; break;
                case 37: mix = 15; break;
                case 38: mix = 112; break;
                case 39: mix = 240; break;
                case 40: mix = 83; break;
                case 41: mix = 103; break;
                case 42: mix = 39; break;
                case 43: mix = 27; break;
                case 44: mix = 33; break;
                case 45: mix = 0; break;
                case 46: mix = 230; break;
                case 47: mix = 6; break;
                case 48: mix = 231; break;
                case 49: mix = 187; break;
                case 50: mix = 174; break;
                case 51: mix = 218; break;
                case 52: mix = 222; break;
                case 53: mix = 43; break;
                case 54: mix = 100; break;
                case 55: mix = 207; break;
                case 56: mix = 148; break;
                case 57: mix = 35; break;
                case 58: mix = 201; break;
                case 59: mix = 44; break;
                case 60: mix = 3; break;
                case 61: mix = 250; break;
                case 62: mix = 95; break;
                case 63: mix = 146; break;
                case 64: mix = 203; break;
                case 65: mix = 34; break;
                case 66: mix = 248; break;
                case 67: mix = 188; break;
                case 68: mix = 98; break;
                case 69: mix = 58; break;
                case 70: mix = 17; break;
                case 71: mix = 169; break;
                case 72: mix = 177; break;
                case 73: mix = 117; break;
                case 74: mix = 209; break;
                case 75: mix = 89; break;
                case 76: mix = 20; break;
                case 77: mix = 97; break;
                case 78: mix = 53; break;
                case 79: mix = 22; break;
                case 80: mix = 10; break;
                case 81: mix = 255; break;
                case 82: mix = 74; break;
                case 83: mix = 234; break;
                case 84: mix = 233; break;
                case 85: mix = 147; break;
                case 86: mix = 135; break;
                case 87: mix = 130; break;
                case 88: mix = 56; break;
                case 89: mix = 122; break;
                case 90: mix = 92; break;
                case 91: mix = 67; break;
                case 92: mix = 225; break;
                case 93: mix = 168; break;
                case 94: mix = 144; break;
                case 95: mix = 4; break;
                case 96: mix = 62; break;
                case 97: mix = 73; break;
                case 98: mix = 159; break;
                case 99: mix = 150; break;
                case 100: mix = 178; break;
                case 101: mix = 235; break;
                case 102: mix = 99; break;
                case 103: mix = 252; break;
                case 104: mix = 236; break;
                case 105: mix = 5; break;
                case 106: mix = 124; break;
                case 107: mix = 181; break;
                case 108: mix = 88; break;
                case 109: mix = 1; break;
                case 110: mix = 246; break;
                case 111: mix = 139; break;
                case 112: mix = 125; break;
                case 113: mix = 219; break;
                case 114: mix = 156; break;
                case 115: mix = 166; break;
                case 116: mix = 171; break;
                case 117: mix = 215; break;
                case 118: mix = 105; break;
                case 119: mix = 26; break;
                case 120: mix = 75; break;
                case 121: mix = 176; break;
                case 122: mix = 48; break;
                case 123: mix = 107; break;
                case 124: mix = 247; break;
                case 125: mix = 37; break;
                case 126: mix = 213; break;
                case 127: mix = 229; break;
                case 128: mix = 18; break;
                case 129: mix = 221; break;
                case 130: mix = 8; break;
                case 131: mix = 114; break;
                case 132: mix = 193; break;
                case 133: mix = 76; break;
                case 134: mix = 133; break;
                case 135: mix = 9; break;
                case 136: mix = 79; break;
                case 137: mix = 190; break;
                case 138: mix = 245; break;
                case 139: mix = 232; break;
                case 140: mix = 249; break;
                case 141: mix = 47; break;
                case 142: mix = 119; break;
                case 143: mix = 153; break;
                case 144: mix = 49; break;
                case 145: mix = 182; break;
                case 146: mix = 208; break;
                case 147: mix = 227; break;
                case 148: mix = 170; break;
                case 149: mix = 51; break;
                case 150: mix = 61; break;
                case 151: mix = 154; break;
                case 152: mix = 81; break;
                case 153: mix = 77; break;
                case 154: mix = 108; break;
                case 155: mix = 137; break;
                case 156: mix = 128; break;
                case 157: mix = 118; break;
                case 158: mix = 109; break;
                case 159: mix = 101; break;
                case 160: mix = 189; break;
                case 161: mix = 173; break;
                case 162: mix = 70; break;
                case 163: mix = 24; break;
                case 164: mix = 228; break;
                case 165: mix = 161; break;
                case 166: mix = 205; break;
                case 167: mix = 140; break;
                case 168: mix = 123; break;
                case 169: mix = 11; break;
                case 170: mix = 110; break;
                case 171: mix = 199; break;
                case 172: mix = 132; break;
                case 173: mix = 217; break;
                case 174: mix = 91; break;
                case 175: mix = 126; break;
                case 176: mix = 160; break;
                case 177: mix = 226; break;
                case 178: mix = 52; break;
                case 179: mix = 210; break;
                case 180: mix = 50; break;
                case 181: mix = 155; break;
                case 182: mix = 175; break;
                case 183: mix = 66; break;
                case 184: mix = 65; break;
                case 185: mix = 71; break;
                case 186: mix = 121; break;
                case 187: mix = 197; break;
                case 188: mix = 136; break;
                case 189: mix = 55; break;
                case 190: mix = 2; break;
                case 191: mix = 138; break;
                case 192: mix = 84; break;
                case 193: mix = 72; break;
                case 194: mix = 198; break;
                case 195: mix = 30; break;
                case 196: mix = 214; break;
                case 197: mix = 46; break;
                case 198: mix = 45; break;
                case 199: mix = 253; break;
                case 200: mix = 82; break;
                case 201: mix = 25; break;
                case 202: mix = 64; break;
                case 203: mix = 87; break;
                case 204: mix = 106; break;
                case 205: mix = 142; break;
                case 206: mix = 143; break;
                case 207: mix = 28; break;
                case 208: mix = 41; break;
                case 209: mix = 40; break;
                case 210: mix = 242; break;
                case 211: mix = 115; break;
                case 212: mix = 80; break;
                case 213: mix = 180; break;
                case 214: mix = 69; break;
                case 215: mix = 145; break;
                case 216: mix = 102; break;
                case 217: mix = 42; break;
                case 218: mix = 134; break;
                case 219: mix = 104; break;
                case 220: mix = 54; break;
                case 221: mix = 94; break;
                case 222: mix = 86; break;
                case 223: mix = 68; break;
                case 224: mix = 14; break;
                case 225: mix = 29; break;
                case 226: mix = 13; break;
                case 227: mix = 183; break;
                case 228: mix = 192; break;
                case 229: mix = 38; break;
                case 230: mix = 32; break;
                case 231: mix = 157; break;
                case 232: mix = 111; break;
                case 233: mix = 239; break;
                case 234: mix = 165; break;
                case 235: mix = 186; break;
                case 236: mix = 141; break;
                case 237: mix = 63; break;
                case 238: mix = 36; break;
                case 239: mix = 131; break;
                case 240: mix = 244; break;
                case 241: mix = 238; break;
                case 242: mix = 21; break;
                case 243: mix = 196; break;
                case 244: mix = 220; break;
                case 245: mix = 224; break;
                case 246: mix = 172; break;
                case 247: mix = 149; break;
                case 248: mix = 23; break;
                case 249: mix = 12; break;
                case 250: mix = 113; break;
                case 251: mix = 185; break;
                case 252: mix = 194; break;
                case 253: mix = 129; break;
                case 254: mix = 7; break;
                default: mix = 179; break;
            }
            int offset = mix;
            int combined;
            // Two 8-bit keys come from the low and high bytes of seed ^ key, each reduced by the
            // offset modulo 256. For example, a low byte of 10 with an offset of 20 gives -10,
            // which wraps to 246.
            int even = ((combined = seed ^ key) & 0xff) - offset;
            if (even < 0) {
                even += 256;
            }
            int odd = ((combined & 0xffff) >>> 8) - offset;
            if (odd < 0) {
                odd += 256;
            }
            // Chars at even positions are XORed with one rolling key and chars at odd positions
            // with the other, so neighbouring chars decode independently.
            for (int pos = 0; pos < chars.length; pos++) {
                int parity = pos % 2;
                int at = pos;
                char ch = chars[at];
                if (parity == 0) {
                    chars[at] = (char) (ch ^ even);
                    // After decoding, the key rotates right by 3 within 8 bits and is XORed with
                    // the decoded char, so each key depends on every earlier char at the same
                    // parity. For example, a key of 1 rotates to 32 before the XOR.
                    even = ((even >>> 3 | even << 5) ^ chars[pos]) & 0xff;
                } else {
                    chars[at] = (char) (ch ^ odd);
                    odd = ((odd >>> 3 | odd << 5) ^ chars[pos]) & 0xff;
                }
            }
            // Interned so that repeated decodes of equal text share one String instance.
            SubscriptionTipsPanel.decoded[index] = new String(chars).intern();
        }
        return SubscriptionTipsPanel.decoded[index];
    }

    /**
     * Throws any Throwable without wrapping it. Because T is erased, the cast is not checked at
     * runtime and checked exceptions pass through undeclared. The RuntimeException return type
     * lets callers write throw rethrow(t), but the method never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
