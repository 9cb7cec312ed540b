/*
 * Builds a Swing form panel with a labelled text field, several buttons and two stacked component
 * panels, wrapped in a LoadingDecorator that fills the panel. Nearly every member is reached
 * through MemberTable: a field or method is looked up by a numeric id plus a long key, and each
 * call site derives its own key from the key it was given by XOR with a constant. The constructor
 * wires button actions and two model listeners, which copy values from CardEvent objects into
 * boolean fields and then invoke refresh methods. The private update methods below recompute the
 * loading overlay and the enabled state of the controls from such fields. Display strings come
 * from decodeString, whose tables the static initializer fills, and each reflective failure is
 * unwrapped from InvocationTargetException and rethrown through rethrow.
 */
package com.intellij.ide.codewithme.ui;

import com.intellij.ide.codewithme.SessionFlag;
import com.intellij.ide.remote.FormState;
import com.intellij.ide.remote.SessionContext;
import com.intellij.ide.codewithme.status.CardEvent;
import com.intellij.ide.codewithme.status.ConnectionModel;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.ui.LoadingDecorator;
import com.intellij.openapi.util.Pair;
import com.intellij.ui.components.JBPanel;
import com.intellij.ui.components.JBTextField;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.StatusText;
import com.jetbrains.codeWithMe.model.MemberTable;

import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.BiConsumer;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Extends ModelPanel for a ConnectionModel. The superclass receives the model and a key derived
 * from the constructor key, and the result of its static flags() method is checked for null at
 * many branches below.
 */
class ConnectionFormPanel extends ModelPanel<ConnectionModel> {
  @NotNull private final FormState state = new FormState();
  @NotNull private final JButton connectButton;

  /**
   * May be null. updateButtons reads a button field and skips enabling it when that read yields
   * null.
   */
  @Nullable private final JButton secondaryButton;
  @NotNull private final JButton pasteButton;
  @NotNull private final JButton retryButton;
  @NotNull private final JBTextField codeField;
  @NotNull private final JButton copyButton;
  /**
   * Wraps the content panel built in the constructor; the constructor adds the decorator's
   * component, not the content panel itself, to this panel.
   */
  @NotNull private final LoadingDecorator loadingDecorator;

  /**
   * None of these seven boolean fields is referenced by name in the code shown. Every read and
   * write goes through a MemberTable field lookup by id, so a search by name will not find their
   * uses.
   */
  private boolean connected;
  private boolean inviteEnabled;
  private boolean pending;
  private boolean hasErrors;
  private boolean sharing;
  private boolean cancelled;
  private boolean closing;

  /**
   * Chunks filled by the static initializer, one per slot. decodeString reads a slot here only
   * while the matching cache slot is still null.
   */
  private static final String[] encodedStrings;
  /**
   * Cache parallel to encodedStrings, also with 16 slots. A slot stays null until decodeString
   * first decodes it, and afterwards holds the interned result.
   */
  private static final String[] decodedStrings;

  // Builds the encoded string table used by decodeString.
  static {
    // Fixed capacity of 16 slots. count advances once per chunk across both passes, so the two
    // passes together must yield at most 16 chunks or the store throws
    // ArrayIndexOutOfBoundsException.
    String[] encoded = new String[16];
    int count = 0;
    // Packed source for the first pass. After the first chunk, each chunk is preceded by one char
    // whose value is that chunk's length.
    String data = "";
    int dataLength = ""
      .length();
    // The first chunk's length is not stored in data, so the walk starts from this fixed length.
    // offset begins at -1 so that the first offset++ lands on position 0.
    char chunkLength = '\u0018';
    int offset = -1;
    readChunks:
    while (true) {
      // Seed for the first pass. Each char of a chunk is XORed with this seed combined with a mask
      // that depends on the char's position.
      int seed = 11;
      offset++;
      // Cuts exactly chunkLength chars starting at offset. After the chunk is stored, offset +
      // chunkLength lands on the char holding the next chunk's length.
      String chunk = data.substring(offset, offset + chunkLength);
      // -1 marks a first-pass chunk and routes the finished chunk to the default branch of the
      // switch; the second pass sets this to 0.
      int nextMode = -1;
      while (true) {
        int mode = nextMode;
        int modeCopy = nextMode;
        char[] chars = chunk.toCharArray();
        int charCount = chars.length;
        int index = 0;
        int limit = charCount;
        char[] buffer = chars;
        int chunkSeed = seed;
        int decoding;
        // A one-char chunk goes straight to the XOR step. A longer chunk starts in the end-check
        // state, which finds index below limit and falls through to XOR, so both cases process the
        // first char the same way.
        if (charCount <= 1) {
          decoding = 0;
        }
        else {
          decoding = 1;
        }
        while (true) {
          if (decoding != 0) {
            int limitCopy = limit;
            char[] bufferCopy = buffer;
            int seedCopy = chunkSeed;
            limit = limitCopy;
            // The chunk is finished once index reaches its length. index advances by one per XOR
            // step, so each char is XORed exactly once.
            if (limitCopy <= index) {
              // Interning makes equal chunks share one String instance.
              String decoded = new String(buffer).intern();
              int decodedLimit = limit;
              // mode tells the two passes apart. The default branch handles first-pass chunks and
              // switches to the second source when data runs out; case 0 handles second-pass
              // chunks and publishes the tables when its data ends.
              switch (mode) {
                case 0:
                  encoded[count++] = decoded;
                  // offset now points at the char after this chunk, which holds the next chunk's
                  // length while data continues.
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    break;
                  }
                  // Both static tables are assigned only here, after the last second-pass chunk,
                  // so decodeString sees the complete chunk array.
                  encodedStrings = encoded;
                  decodedStrings = new String[16];
                  break readChunks;
                // continue readChunks restarts the outer loop, which resets the seed to 11 and
                // steps past the length char before cutting the next first-pass chunk.
                default:
                  encoded[count++] = decoded;
                  if ((offset += chunkLength) < dataLength) {
                    chunkLength = data.charAt(offset);
                    continue readChunks;
                  }
                  // End of the first source. The code switches to the second source and resets
                  // chunkLength and offset exactly as at the start, so its first chunk again has
                  // the fixed length.
                  data = "";
                  dataLength = ""
                    .length();
                  chunkLength = '\u0018';
                  offset = -1;
                  break;
              }
              // Second-pass chunks use seed 91 and mode 0. The break leaves the XOR loop, so the
              // middle loop picks up the new chunk with mode taken from nextMode.
              seed = 91;
              offset++;
              chunk = data.substring(offset, offset + chunkLength);
              nextMode = 0;
              break;
            }
            decoding = 0;
            continue;
          }
          int maskSeed = chunkSeed;
          char[] target = buffer;
          int position = index;
          while (true) {
            char[] destination = target;
            int destinationIndex = position;
            int xorSeed = maskSeed;
            char original = target[position];
            int mask;
            // The mask cycles with period 7 over the char position, so positions 0 and 7 share 75.
            // With seed 11, position 0 is XORed with 11 ^ 75 = 64 and position 1 with 11 ^ 83 =
            // 88; with seed 91, position 0 uses 91 ^ 75 = 16.
            switch (index % 7) {
              case 0:
                mask = 75;
                break;
              case 1:
                mask = 83;
                break;
              case 2:
                mask = 1;
                break;
              case 3:
                mask = 94;
                break;
              case 4:
                mask = 103;
                break;
              case 5:
                mask = 33;
                break;
              default:
                mask = 119;
                break;
            }
            // XOR in place on the chunk's own char array, so buffer holds the decoded chunk when
            // the end check runs.
            destination[destinationIndex] = (char) (original ^ (xorSeed ^ mask));
            index++;
            // With a nonzero seed, as both passes use, every XOR step returns to the end check.
            // The lines after this block run only when chunkSeed is 0.
            if (chunkSeed != 0) {
              decoding = 1;
              break;
            }
            maskSeed = chunkSeed;
            target = buffer;
            position = chunkSeed;
          }
        }
      }
    }
  }

  // Members are resolved reflectively through MemberTable; the long key selects each lookup.
  ConnectionFormPanel(@NotNull SessionContext sessionContext, @NotNull ConnectionModel model, @NotNull long key,
                      @NotNull Disposable parentDisposable) {
    // Each local key below is the caller's key XORed with a fixed constant, so every reflective
    // call gets its own key while all of them still depend on the single key passed in. The
    // superclass gets a derived key of its own.
    super(key ^ 0x4f09892daa2fL, model);
    long panelKey = key ^ 0x4e2c33f713feL;
    long messageKey = key ^ 0x413271b65036L;
    long fieldKey = key ^ 0x6a57c6aa15f0L;
    long connectKey = key ^ 0x2e8cfa3f7ef5L;
    long secondaryKey = key ^ 0x54ebd74de876L;
    long linkKey = key ^ 0xbabc9dc01fdL;
    long copyKey = key ^ 0x7e61b882b6c7L;
    long componentKey = key ^ 0x3e2229e941eL;
    long inputKey = key ^ 0x1d270fd75c55L;
    long cardKey = key ^ 0x44a494e96b5dL;
    long stateKey = key ^ 0x4d8248590b2aL;
    // Captured once. The null check near the end of the constructor decides whether SessionFlag is
    // read and written back.
    int[] flags = ModelPanel.flags();
    try {
      // Builds the content panel through a static method resolved by id, passing a GridBagLayout
      // and panelKey. The GroupLayout set below replaces that layout on the same panel.
      Object[] panelArgs = MemberTable.args(new GridBagLayout(), panelKey);
      Method createPanel = MemberTable.method(-5427234466262712981L, key);
      JBPanel contentPanel;
      try {
        contentPanel = (JBPanel) createPanel.invoke(null, panelArgs);
      }
      catch (InvocationTargetException e) {
        // Unwraps the reflective wrapper, so the outer catch rethrows the method's own exception
        // rather than InvocationTargetException. Every reflective call in this class repeats this
        // pattern.
        throw e.getTargetException();
      }
      // A 1x1 GridLayout makes the single child, the decorator's component, fill this panel.
      setLayout(new GridLayout(1, 1));
      // The decorator is tied to parentDisposable and given a 300 ms start delay. It is assigned
      // before the reflective reads below that cast a field to LoadingDecorator.
      loadingDecorator = new LoadingDecorator(contentPanel, parentDisposable, 300);
      // Reads back, through MemberTable, a field cast to LoadingDecorator; the text resolved next
      // becomes its loading text.
      LoadingDecorator decorator = (LoadingDecorator) MemberTable.field(-5347820991640289972L, key)
        .get(this);
      // Resolves a display string in two steps. decodeString yields a table entry using the int
      // part of key, and a static method resolved by id turns that entry, with messageKey and no
      // further arguments, into the text.
      Object[] loadingTextArgs = MemberTable.args(decodeString(-119273700 + -(char) -12663,
                                                               -119273700 + -(char) -23729, (int) key), messageKey, new Object[0]);
      Method loadingTextMethod = MemberTable.method(-5237057804229924828L, key);
      String loadingText;
      try {
        loadingText = (String) loadingTextMethod.invoke(null, loadingTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      decorator.setLoadingText(loadingText);
      // Adds the decorator's component, which contains the content panel, as the only child of
      // this panel.
      add(((LoadingDecorator) MemberTable.field(-5347820991640289972L, key).get(this))
            .getComponent());

      // GroupLayout replaces the layout on contentPanel. Every component placed below joins
      // through the horizontal and vertical groups rather than through add.
      GroupLayout layout = new GroupLayout(contentPanel);
      contentPanel.setLayout(layout);

      // Two sequential groups. Horizontally: the label, a gap, then a column of the field and the
      // panels. Vertically: a baseline row, then the stacked panels.
      GroupLayout.SequentialGroup horizontalGroup = layout.createSequentialGroup();
      GroupLayout.SequentialGroup verticalGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(horizontalGroup);
      layout.setVerticalGroup(verticalGroup);

      // Same resolution path as the loading text but with a different table entry; the result
      // becomes the label's text.
      Object[] labelTextArgs = MemberTable.args(decodeString(-119273700 + -(char) -12662, 119273700 + (char) -23642,
                                                             (int) key), messageKey, new Object[0]);
      Method labelTextMethod = MemberTable.method(-5237057804229924828L, key);
      String labelText;
      try {
        labelText = (String) labelTextMethod.invoke(null, labelTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      JLabel label = new JLabel(labelText);

      // Sized for 30 columns. It is assigned before the reflective reads below that cast a field
      // to JBTextField.
      codeField = new JBTextField(30);
      // Passes a JBTextField-typed field and fieldKey to a static method resolved by id, before
      // the hint text, the label link or any listener is attached.
      Object[] fieldArgs = MemberTable.args(MemberTable.field(-5347772733867603311L, key).get(this), fieldKey);
      Method fieldMethod = MemberTable.method(-5427434647558876492L, key);
      try {
        fieldMethod.invoke(null, fieldArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The empty-text hint shows inside the field while the field holds no text.
      StatusText emptyText = ((JBTextField) MemberTable.field(-5347772733867603311L, key).get(this))
        .getEmptyText();
      Object[] hintArgs = MemberTable.args(decodeString(-119273700 + -(char) -12661, -119273700 + -(char) -9388,
                                                        (int) key), messageKey, new Object[0]);
      Method hintMethod = MemberTable.method(-5237057804229924828L, key);
      String hintText;
      try {
        hintText = (String) hintMethod.invoke(null, hintArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      emptyText.setText(hintText);
      // setLabelFor ties the label to the field for mnemonics and accessibility.
      label.setLabelFor((JBTextField) MemberTable.field(-5347772733867603311L, key).get(this));

      Object[] connectTextArgs = MemberTable.args(decodeString(-119273700 + -(char) -12660, -119273700 + -(char) -1368,
                                                               (int) key), messageKey, new Object[0]);
      Method connectTextMethod = MemberTable.method(-5237057804229924828L, key);
      Object connectText;
      try {
        connectText = connectTextMethod.invoke(null, connectTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A static method resolved by id receives the model alone, before any button is created.
      Object[] modelArgs = MemberTable.args(model);
      Method modelMethod = MemberTable.method(-5424962763800032684L, key);
      try {
        modelMethod.invoke(null, modelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The connect action is a Runnable that calls model.performAction(). The button comes from
      // an instance method resolved by id, which receives the resolved text, that Runnable and
      // connectKey.
      Object[] connectArgs = MemberTable.args(connectText, (Runnable) () -> model.performAction(), connectKey);
      Method connectMethod = MemberTable.method(-5419561464706706936L, key);
      JButton createdConnectButton;
      try {
        createdConnectButton = (JButton) connectMethod.invoke(this, connectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The final field is assigned before the next line, which reads a JButton-typed field
      // reflectively and disables it, so the form starts with that button off.
      connectButton = createdConnectButton;
      ((JButton) MemberTable.field(-5347711639080959726L, key).get(this)).setEnabled(false);

      // The secondary button comes from an instance method resolved by id that receives only
      // secondaryKey. Its result may be null, which matches the @Nullable field.
      Object[] secondaryArgs = MemberTable.args(secondaryKey);
      Method secondaryMethod = MemberTable.method(-5418550003140376885L, key);
      JButton createdSecondaryButton;
      try {
        createdSecondaryButton = (JButton) secondaryMethod.invoke(this, secondaryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      secondaryButton = createdSecondaryButton;

      Object[] pasteTextArgs = MemberTable.args(decodeString(-119273700 + -(char) -12667, 119273700 + (char) -2536,
                                                             (int) key), messageKey, new Object[0]);
      Method pasteTextMethod = MemberTable.method(-5237057804229924828L, key);
      Object pasteText;
      try {
        pasteText = pasteTextMethod.invoke(null, pasteTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The paste and retry buttons come from the same factory method id, each called with linkKey
      // and its own resolved text.
      Object[] pasteArgs = MemberTable.args(linkKey, pasteText);
      Method pasteMethod = MemberTable.method(-5401065990705159240L, key);
      JButton createdPasteButton;
      try {
        createdPasteButton = (JButton) pasteMethod.invoke(this, pasteArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      pasteButton = createdPasteButton;

      Object[] retryTextArgs = MemberTable.args(decodeString(-119273700 + -(char) -12666, 119273700 + (char) -9308,
                                                             (int) key), messageKey, new Object[0]);
      Method retryTextMethod = MemberTable.method(-5237057804229924828L, key);
      Object retryText;
      try {
        retryText = retryTextMethod.invoke(null, retryTextArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] retryArgs = MemberTable.args(linkKey, retryText);
      Method retryMethod = MemberTable.method(-5401065990705159240L, key);
      JButton createdRetryButton;
      try {
        createdRetryButton = (JButton) retryMethod.invoke(this, retryArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // After this assignment a JButton-typed field is disabled; the action listener added later
      // uses the same field id.
      retryButton = createdRetryButton;
      ((JButton) MemberTable.field(-5347658731016693772L, key).get(this)).setEnabled(false);

      // The copy button is built by a static method that receives only copyKey.
      Object[] copyArgs = MemberTable.args(copyKey);
      Method copyMethod = MemberTable.method(-5347600933061512118L, key);
      JButton createdCopyButton;
      try {
        createdCopyButton = (JButton) copyMethod.invoke(null, copyArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      copyButton = createdCopyButton;

      // The top and bottom panels come from two calls to the same static method, each with
      // componentKey and an empty component array. Both calls happen before the layout groups that
      // reference them.
      Object[] topPanelArgs = MemberTable.args(componentKey,
                                               new JComponent[]{});
      Method topPanelMethod = MemberTable.method(-5435371639398145148L, key);
      JComponent topPanel;
      try {
        topPanel = (JComponent) topPanelMethod.invoke(null, topPanelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A horizontal separator between the top and bottom panels, coloured from the current
      // theme's separator colour.
      JSeparator separator = new JSeparator(SwingConstants.HORIZONTAL);
      separator.setForeground(JBUI.CurrentTheme.LicenseDialog.LicenseServer.getSeparatorColor());
      Object[] bottomPanelArgs = MemberTable.args(componentKey,
                                                  new JComponent[]{});
      Method bottomPanelMethod = MemberTable.method(-5435371639398145148L, key);
      JComponent bottomPanel;
      try {
        bottomPanel = (JComponent) bottomPanelMethod.invoke(null, bottomPanelArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      boolean sessionFlag;
      try {
        // Horizontal group: the label, a gap of 4 scaled pixels, then a leading-aligned column of
        // the field, the top panel, the separator and the bottom panel.
        horizontalGroup
          .addComponent(label)
          .addGap(JBUI.scale(4))
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                      .addComponent((JBTextField) MemberTable.field(-5347772733867603311L, key).get(this))
                      .addComponent(topPanel)
                      .addComponent(separator)
                      .addComponent(bottomPanel)
          );

        // Vertical group: the label and field share a baseline row capped at preferred height, and
        // each stacked component follows after a gap of 8 scaled pixels.
        verticalGroup
          .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                      .addComponent(label, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                      .addComponent((JBTextField) MemberTable.field(-5347772733867603311L, key).get(this),
                                    GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
          .addGap(JBUI.scale(8))
          .addComponent(topPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(JBUI.scale(8))
          .addComponent(separator, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
          .addGap(JBUI.scale(8))
          .addComponent(bottomPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE);

        // linkSize gives the top panel, the separator and the bottom panel the same width.
        layout.linkSize(SwingConstants.HORIZONTAL, new Component[]{topPanel, separator, bottomPanel});

        // An instance method resolved by id receives the text field and inputKey. The document
        // listener is added only after that call returns.
        Object[] inputArgs = MemberTable.args(MemberTable.field(-5347772733867603311L, key).get(this), inputKey);
        Method inputMethod = MemberTable.method(-5419595741519404104L, key);
        try {
          inputMethod.invoke(this, inputArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        ((JBTextField) MemberTable.field(-5347772733867603311L, key).get(this)).getDocument()
          .addDocumentListener(new InputWatcher(this));

        ((JButton) MemberTable.field(-5605274193375803721L, key).get(this))
          .addActionListener(event -> {
            try {
              // Each listener uses a fixed constant as its key rather than one derived from the
              // constructor key, so the lookups inside the lambda do not depend on the key the
              // panel was built with.
              long lambdaKey = 53133355833471L;
              Object[] actionArgs = MemberTable.args(lambdaKey ^ 0x49491d8af92cL);
              Method actionMethod = MemberTable.method(-2559067324612076946L, lambdaKey);
              try {
                // The action runs a method on the model. An exception escaping it is unwrapped and
                // rethrown through rethrow from inside the listener.
                actionMethod.invoke(model, actionArgs);
                return;
              }
              catch (InvocationTargetException targetException) {
                throw targetException.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });

        ((JButton) MemberTable.field(-5347658731016693772L, key).get(this))
          .addActionListener(event -> {
            try {
              long lambdaKey = 118518263188572L;
              Object[] cancelArgs = MemberTable.args(lambdaKey ^ 0x36c1fba5f374L);
              Method cancelMethod = MemberTable.method(601483295842379672L, lambdaKey);
              try {
                // Runs an instance method of this panel when the button with the field id disabled
                // above is pressed.
                cancelMethod.invoke(this, cancelArgs);
                return;
              }
              catch (InvocationTargetException targetException) {
                throw targetException.getTargetException();
              }
            }
            catch (Throwable thrown) {
              throw rethrow(thrown);
            }
          });

        // Registers a card listener on the model. The arguments are a static field value, the
        // consumer and cardKey, passed to a method resolved by id.
        Object[] cardArgs = MemberTable.args(MemberTable.field(-5457326033012151222L, key).get(null),
                                             (Consumer<CardEvent>) card -> {
          try {
            long lambdaKey = 65112289183448L;
            long textKey = lambdaKey ^ 0x3f012be28825L;
            long matchKey = lambdaKey ^ 0x26bf7c72766fL;
            long refreshKey = lambdaKey ^ 0x1d5383dedcddL;
            long fieldTextKey = lambdaKey ^ 0xa83363044eaL;
            // The consumer takes the card's text, or an empty string, and feeds it to a matcher.
            // It stores the boolean result, refreshes, and then passes the text to an instance
            // method.
            int[] cardFlags = ModelPanel.flags();
            String text = "";
            resolveText:
            {
              try {
                // Returns before touching any state when ModelPanel.flags() yields null.
                if (cardFlags == null) {
                  return;
                }
                // A null card skips the text lookup, so text stays the empty string.
                if (card == null) {
                  break resolveText;
                }
              }
              catch (IllegalArgumentException caught) {
                throw wrapError(caught);
              }
              Object[] textArgs = MemberTable.args(textKey);
              Method textMethod = MemberTable.method(339980264853505136L, lambdaKey);
              Object result;
              try {
                // The text method is invoked on the card itself, and its result is cast to String.
                result = textMethod.invoke(card, textArgs);
              }
              catch (InvocationTargetException targetException) {
                throw targetException.getTargetException();
              }
              String cardText = (String) result;
              try {
                if (cardFlags == null) {
                  return;
                }
                // A null result from the card keeps the empty string, so the matcher and the final
                // call receive non-null text.
                if (cardText != null) {
                  text = cardText;
                }
              }
              catch (IllegalArgumentException caught) {
                throw wrapError(caught);
              }
            }
            // Reads an object field of this panel and invokes a boolean method on it with matchKey
            // and the text; the Boolean result is unboxed into matches.
            Object formState = MemberTable.field(205418062091015095L, lambdaKey).get(this);
            Object[] matchArgs = MemberTable.args(matchKey, text);
            Method matchMethod = MemberTable.method(205510988926402991L, lambdaKey);
            boolean matches;
            try {
              matches = (Boolean) matchMethod.invoke(formState, matchArgs);
            }
            catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
            // The match result is stored before the refresh call, so a refresh that reads this
            // field sees the new value.
            MemberTable.field(205362405774425781L, lambdaKey).setBoolean(this, matches);
            Object[] refreshArgs = MemberTable.args(refreshKey);
            Method refreshMethod = MemberTable.method(205283543813341660L, lambdaKey);
            try {
              refreshMethod.invoke(this, refreshArgs);
            }
            catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
            Object[] fieldTextArgs = MemberTable.args(fieldTextKey, text);
            Method fieldTextMethod = MemberTable.method(205598117946721291L, lambdaKey);
            try {
              // Last step: an instance method receives fieldTextKey and the text, after the
              // refresh has run.
              fieldTextMethod.invoke(this, fieldTextArgs);
              return;
            }
            catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        }, cardKey);
        Method cardMethod = MemberTable.method(-5453556669121929875L, key);
        try {
          cardMethod.invoke(model, cardArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }

        // Registers a second listener on the model. Its arguments are two static field values,
        // stateKey and a consumer of Pair, and it uses a different method id from the card
        // listener's.
        Object[] stateArgs = MemberTable.args(MemberTable.field(-5451130251104397088L, key).get(null), stateKey,
                                              MemberTable.field(-5457326033012151222L, key).get(null),
                                              (Consumer<Pair>) pair -> {
          try {
            long lambdaKey = 10466658421288L;
            long flagKey = lambdaKey ^ 0x7b6a87f24b3fL;
            long refreshKey = lambdaKey ^ 0x5c13ba00551L;
            // Pair.first and Pair.second are cast to CardEvent, and each one is turned into a
            // single boolean.
            CardEvent first = (CardEvent) pair.first;
            int[] pairFlags = ModelPanel.flags();
            CardEvent second = (CardEvent) pair.second;
            boolean firstEnabled;
            firstDone:
            {
              firstMissing:
              {
                CardEvent current;
                try {
                  current = first;
                  // With flags present, a null event counts as false without any call. Otherwise a
                  // boolean method resolved by id is invoked on the event.
                  if (pairFlags != null) {
                    if (current == null) {
                      break firstMissing;
                    }
                    current = first;
                  }
                }
                catch (IllegalArgumentException caught) {
                  throw wrapError(caught);
                }
                try {
                  Object[] flagArgs = MemberTable.args(flagKey);
                  Method flagMethod = MemberTable.method(601719212312127576L, lambdaKey);
                  CardEvent target = current;
                  try {
                    firstEnabled = (Boolean) flagMethod.invoke(target, flagArgs);
                  }
                  catch (InvocationTargetException targetException) {
                    throw targetException.getTargetException();
                  }
                  if (pairFlags == null) {
                    break firstDone;
                  }
                  // Example: a first event that answers true gives true, while one that answers
                  // false, or a null event, reaches the false assignment after the block.
                  if (firstEnabled) {
                    firstEnabled = true;
                    break firstDone;
                  }
                }
                catch (IllegalArgumentException caught) {
                  throw wrapError(caught);
                }
              }
              firstEnabled = false;
            }
            boolean secondEnabled;
            secondDone:
            {
              secondMissing:
              {
                CardEvent current;
                try {
                  // The first result is written to its field before the second event is examined,
                  // so both fields are set before the refresh at the end.
                  MemberTable.field(1020847753759243037L, lambdaKey)
                    .setBoolean(this, firstEnabled);
                  current = second;
                  if (pairFlags != null) {
                    if (current == null) {
                      break secondMissing;
                    }
                    current = second;
                  }
                }
                catch (IllegalArgumentException caught) {
                  throw wrapError(caught);
                }
                try {
                  Object[] flagArgs = MemberTable.args(flagKey);
                  Method flagMethod = MemberTable.method(601719212312127576L, lambdaKey);
                  CardEvent target = current;
                  try {
                    secondEnabled = (Boolean) flagMethod.invoke(target, flagArgs);
                  }
                  catch (InvocationTargetException targetException) {
                    throw targetException.getTargetException();
                  }
                  if (pairFlags == null) {
                    break secondDone;
                  }
                  if (secondEnabled) {
                    secondEnabled = true;
                    break secondDone;
                  }
                }
                catch (IllegalArgumentException caught) {
                  throw wrapError(caught);
                }
              }
              // A null second event, or one that answers false, ends here with false.
              secondEnabled = false;
            }
            // The second result goes to a different boolean field, and the refresh below runs only
            // after both writes.
            MemberTable.field(1020918375036671063L, lambdaKey).setBoolean(this, secondEnabled);
            Object[] refreshArgs = MemberTable.args(refreshKey);
            Method refreshMethod = MemberTable.method(1020796015528352314L, lambdaKey);
            try {
              refreshMethod.invoke(this, refreshArgs);
              return;
            }
            catch (InvocationTargetException targetException) {
              throw targetException.getTargetException();
            }
          }
          catch (Throwable thrown) {
            throw rethrow(thrown);
          }
        });
        // The state listener is registered after the card listener; both are registered on the
        // model.
        Method stateMethod = MemberTable.method(-5426871925220642158L, key);
        try {
          stateMethod.invoke(model, stateArgs);
        }
        catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // With flags present the constructor ends here, so SessionFlag is touched only when flags
        // is null.
        if (flags != null) {
          return;
        }
        // Reads the current SessionFlag value; after the try block that same value is passed to
        // SessionFlag.set.
        sessionFlag = SessionFlag.get();
      }
      catch (IllegalArgumentException caught) {
        // wrapError returns its argument unchanged, so this inner catch rethrows the same
        // IllegalArgumentException.
        try {
          throw wrapError(caught);
        }
        catch (IllegalArgumentException wrapped) {
          throw wrapError(wrapped);
        }
      }
      SessionFlag.set(sessionFlag);
    }
    catch (Throwable thrown) {
      // Any Throwable, checked or not, leaves the constructor unchanged through rethrow.
      throw rethrow(thrown);
    }
  }

  /**
   * Marks a boolean field true, refreshes, and asks the model for an object that accepts a
   * completion callback. The callback clears the flag and runs an update; it ignores both the
   * result and the error, so the flag is cleared the same way on success and on failure.
   */
  private void connect(long key) {
    try {
      long refreshKey = key ^ 0x514e9b8af051L;
      long futureKey = key ^ 0x554853bb587bL;
      // Set before the refresh, so a refresh that reads this flag runs with it true.
      MemberTable.field(-348009638510158059L, key).setBoolean(this, true);
      Object[] refreshArgs = MemberTable.args(refreshKey);
      Method refreshMethod = MemberTable.method(-348241587826233542L, key);
      try {
        refreshMethod.invoke(this, refreshArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      ConnectionModel model = (ConnectionModel) MemberTable.field(-166597504416553836L, key).get(this);
      Object[] connectArgs = MemberTable.args(futureKey);
      Method connectMethod = MemberTable.method(-347912169749883412L, key);
      Object future;
      try {
        // The model call returns the object on which the completion callback is registered below.
        future = connectMethod.invoke(model, connectArgs);
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The callback's arguments are a result and a Throwable. Neither is read, so completing with
      // an error takes the same path as success.
      Object[] completionArgs = MemberTable.args((BiConsumer<Void, Throwable>) (result, error) -> {
        try {
          long lambdaKey = 138283678115242L;
          long updateKey = lambdaKey ^ 0x718163562ad3L;
          // Uses a fixed lambdaKey, independent of the key passed to connect.
          MemberTable.field(2425680826582451607L, lambdaKey).setBoolean(this, false);
          Object[] updateArgs = MemberTable.args(updateKey);
          Method updateMethod = MemberTable.method(2425448781954004408L, lambdaKey);
          try {
            updateMethod.invoke(this, updateArgs);
            return;
          }
          catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
        }
        catch (Throwable thrown) {
          throw rethrow(thrown);
        }
      });
      // Registers the callback on the returned object through a method resolved by id.
      Method completionMethod = MemberTable.method(-278931912713254077L, key);
      try {
        completionMethod.invoke(future, completionArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Decides from three boolean fields whether loading should show. It starts or stops the
   * decorator only when that decision differs from a stored loading flag.
   */
  private void updateLoading(long key) {
    try {
      long applyKey = key ^ 0x2a2e6fd5d57cL;
      // When flags is null the method takes shortcuts: it uses the first field alone, skips the
      // change check and does not call the apply method.
      int[] flags = ModelPanel.flags();
      boolean active;
      resolved:
      {
        busy:
        {
          IllegalArgumentException thirdError;
          IllegalArgumentException lastError;
          thirdFailed:
          {
            IllegalArgumentException secondError;
            secondFailed:
            {
              IllegalArgumentException firstError;
              firstFailed:
              {
                try {
                  // First of three boolean fields. They are checked in order, and the first one
                  // that is true makes active true without reading the rest.
                  active = MemberTable.field(827468668474703436L, key).getBoolean(this);
                  if (flags == null) {
                    break resolved;
                  }
                  if (active) {
                    break busy;
                  }
                }
                catch (IllegalArgumentException caught) {
                  try {
                    throw wrapError(caught);
                  }
                  catch (IllegalArgumentException wrapped) {
                    firstError = wrapped;
                    break firstFailed;
                  }
                }
                try {
                  try {
                    active = MemberTable.field(826975798091763974L, key).getBoolean(this);
                    if (flags == null) {
                      break resolved;
                    }
                  }
                  catch (IllegalArgumentException caught) {
                    firstError = caught;
                    break firstFailed;
                  }
                  if (active) {
                    break busy;
                  }
                }
                catch (IllegalArgumentException caught) {
                  secondError = caught;
                  break secondFailed;
                }
                try {
                  try {
                    active = MemberTable.field(827200381573033796L, key).getBoolean(this);
                    if (flags == null) {
                      break resolved;
                    }
                  }
                  catch (IllegalArgumentException caught) {
                    thirdError = caught;
                    break thirdFailed;
                  }
                  if (active) {
                    break busy;
                  }
                }
                catch (IllegalArgumentException caught) {
                  lastError = caught;
                  throw wrapError(lastError);
                }
                // All three fields are false, so loading should be off. Example: false, true,
                // false yields true at the second check.
                active = false;
                break resolved;
              }
              try {
                // wrapError returns its argument unchanged, so these catch-and-rethrow steps pass
                // the first IllegalArgumentException out as is.
                throw wrapError(firstError);
              }
              catch (IllegalArgumentException wrapped) {
                secondError = wrapped;
              }
            }
            try {
              throw wrapError(secondError);
            }
            catch (IllegalArgumentException wrapped) {
              thirdError = wrapped;
            }
          }
          try {
            throw wrapError(thirdError);
          }
          catch (IllegalArgumentException wrapped) {
            lastError = wrapped;
          }
          throw wrapError(lastError);
        }
        active = true;
      }
      // Snapshot of the combined result, used both for the comparison and for the stored flag.
      boolean shouldLoad = active;
      Object target;
      stop:
      {
        fetchDecorator:
        {
          boolean loading;
          applied:
          {
            IllegalArgumentException error;
            IllegalArgumentException lastError;
            failed:
            {
              try {
                // The stored loading flag. With a positive key and flags present, an unchanged
                // value returns at once, so repeated calls do not restart the decorator.
                loading = MemberTable.field(827916387341140820L, key).getBoolean(this);
                if (key <= 0L || flags == null) {
                  break applied;
                }
                if (loading == shouldLoad) {
                  return;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw wrapError(caught);
                }
                catch (IllegalArgumentException wrapped) {
                  error = wrapped;
                  break failed;
                }
              }
              try {
                try {
                  // The new state is stored before the apply method and the decorator call, so the
                  // flag already holds the new value if those throw.
                  MemberTable.field(827916387341140820L, key).setBoolean(this, shouldLoad);
                  target = this;
                  if (key < 0L) {
                    break stop;
                  }
                  if (flags == null) {
                    break fetchDecorator;
                  }
                }
                catch (IllegalArgumentException caught) {
                  error = caught;
                  break failed;
                }
                Object[] applyArgs = MemberTable.args(applyKey);
                Method applyMethod = MemberTable.method(826524014577010813L, key);
                Object receiver = target;
                try {
                  // An instance method resolved by id runs with applyKey after the store. loading
                  // then takes the new value, which chooses between start and stop.
                  applyMethod.invoke(receiver, applyArgs);
                  loading = shouldLoad;
                  break applied;
                }
                catch (InvocationTargetException targetException) {
                  throw targetException.getTargetException();
                }
              }
              catch (IllegalArgumentException caught) {
                lastError = caught;
                throw wrapError(lastError);
              }
            }
            try {
              throw wrapError(error);
            }
            catch (IllegalArgumentException wrapped) {
              lastError = wrapped;
            }
            throw wrapError(lastError);
          }
          IllegalArgumentException error;
          try {
            // A true value starts the decorator with startLoading(false); with flags present the
            // method returns right after.
            if (loading) {
              ((LoadingDecorator) MemberTable.field(902877062450021379L, key).get(this))
                .startLoading(false);
              if (flags != null) {
                return;
              }
            }
          }
          catch (IllegalArgumentException caught) {
            try {
              throw wrapError(caught);
            }
            catch (IllegalArgumentException wrapped) {
              error = wrapped;
              throw wrapError(error);
            }
          }
          try {
            target = this;
            break fetchDecorator;
          }
          catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw wrapError(error);
        }
        // False path: the decorator field is read from this panel and stopLoading is called on it.
        target = MemberTable.field(902877062450021379L, key).get(target);
      }
      ((LoadingDecorator) target).stopLoading();
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets the enabled state of the buttons and the text field from two boolean fields. With flags
   * present and a non-negative key, the two gated buttons are enabled only when the first field is
   * true and the second false, and every other control is enabled exactly when the second field is
   * false. Example: first true and second false enables everything, and second true disables
   * everything.
   */
  private void updateButtons(long key) {
    try {
      int[] flags = ModelPanel.flags();
      JButton gatedButton;
      boolean gatedEnabled;
      gatedResolved:
      {
        gatedDisabled:
        {
          int[] checkFlags;
          IllegalArgumentException error;
          flagsChecked:
          {
            flagsReloaded:
            {
              IllegalArgumentException firstError;
              try {
                // The first gated button and its gating field. The second field is read only when
                // the gating field is true.
                gatedButton = (JButton) MemberTable.field(-2739835137850610399L, key)
                  .get(this);
                gatedEnabled = MemberTable.field(-2448685690322836888L, key).getBoolean(this);
                checkFlags = flags;
                if (key < 0L) {
                  break flagsChecked;
                }
                if (checkFlags == null) {
                  break flagsReloaded;
                }
                // With the gate off, the button is disabled without reading the second field.
                if (!gatedEnabled) {
                  break gatedDisabled;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw wrapError(caught);
                }
                catch (IllegalArgumentException wrapped) {
                  firstError = wrapped;
                  throw wrapError(firstError);
                }
              }
              try {
                gatedEnabled = MemberTable.field(-2449549457249511896L, key).getBoolean(this);
                break flagsReloaded;
              }
              catch (IllegalArgumentException caught) {
                firstError = caught;
              }
              throw wrapError(firstError);
            }
            try {
              checkFlags = flags;
            }
            catch (IllegalArgumentException caught) {
              error = caught;
              throw wrapError(error);
            }
          }
          try {
            if (checkFlags == null) {
              break gatedResolved;
            }
            // A true second field disables the gated button; a false one enables it.
            if (gatedEnabled) {
              break gatedDisabled;
            }
            gatedEnabled = true;
            break gatedResolved;
          }
          catch (IllegalArgumentException caught) {
            error = caught;
          }
          throw wrapError(error);
        }
        gatedEnabled = false;
      }
      JButton idleButton;
      boolean idleEnabled;
      try {
        gatedButton.setEnabled(gatedEnabled);
        idleButton = (JButton) MemberTable.field(-2448504384863622524L, key).get(this);
        // The second field, negated when flags is present, drives this button, the optional
        // button, the text field and the last button.
        idleEnabled = MemberTable.field(-2449549457249511896L, key).getBoolean(this);
        if (flags != null) {
          idleEnabled = !idleEnabled;
        }
      }
      catch (IllegalArgumentException caught) {
        throw wrapError(caught);
      }
      Object target;
      IllegalArgumentException error;
      fieldLoaded:
      {
        fieldReady:
        {
          optionalDone:
          {
            IllegalArgumentException firstError;
            IllegalArgumentException secondError;
            optionalFailed:
            {
              try {
                idleButton.setEnabled(idleEnabled);
                target = this;
                if (key < 0L) {
                  break fieldLoaded;
                }
                if (flags == null) {
                  break fieldReady;
                }
                // The optional button field may be null; in that case its step is skipped and the
                // text field is read next.
                if ((JButton) MemberTable.field(-2739640491978171552L, key).get(target)
                    == null) {
                  break optionalDone;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw wrapError(caught);
                }
                catch (IllegalArgumentException wrapped) {
                  firstError = wrapped;
                  break optionalFailed;
                }
              }
              JButton optionalButton;
              boolean optionalEnabled;
              try {
                try {
                  optionalButton = (JButton) MemberTable.field(-2739640491978171552L, key)
                    .get(this);
                  optionalEnabled = MemberTable.field(-2449549457249511896L, key).getBoolean(this);
                  if (flags != null) {
                    optionalEnabled = !optionalEnabled;
                  }
                }
                catch (IllegalArgumentException caught) {
                  firstError = caught;
                  break optionalFailed;
                }
              }
              catch (IllegalArgumentException caught) {
                secondError = caught;
                throw wrapError(secondError);
              }
              optionalButton.setEnabled(optionalEnabled);
              break optionalDone;
            }
            try {
              throw wrapError(firstError);
            }
            catch (IllegalArgumentException wrapped) {
              secondError = wrapped;
            }
            throw wrapError(secondError);
          }
          target = this;
        }
        try {
          // Reads the text field from this panel. target is this on both paths that reach this
          // read.
          target = MemberTable.field(-2739349769853786462L, key).get(target);
        }
        catch (IllegalArgumentException caught) {
          error = caught;
          throw wrapError(error);
        }
      }
      JBTextField inputField;
      boolean inputEnabled;
      try {
        inputField = (JBTextField) target;
        inputEnabled = MemberTable.field(-2449549457249511896L, key).getBoolean(this);
        if (flags != null) {
          inputEnabled = !inputEnabled;
        }
      }
      catch (IllegalArgumentException caught) {
        error = caught;
        throw wrapError(error);
      }
      JButton otherGatedButton;
      boolean otherGatedEnabled;
      otherResolved:
      {
        otherDisabled:
        {
          int[] checkFlags;
          IllegalArgumentException otherError;
          otherChecked:
          {
            otherReloaded:
            {
              IllegalArgumentException firstError;
              try {
                // The text field follows the same negated second field as the idle button.
                inputField.setEnabled(inputEnabled);
                otherGatedButton = (JButton) MemberTable.field(-2739747293381542969L, key)
                  .get(this);
                // The second gated button repeats the first one's rule with the same two fields:
                // enabled only when the gate is true and the second field is false.
                otherGatedEnabled = MemberTable.field(-2448685690322836888L, key).getBoolean(this);
                checkFlags = flags;
                if (key < 0L) {
                  break otherChecked;
                }
                if (checkFlags == null) {
                  break otherReloaded;
                }
                if (!otherGatedEnabled) {
                  break otherDisabled;
                }
              }
              catch (IllegalArgumentException caught) {
                try {
                  throw wrapError(caught);
                }
                catch (IllegalArgumentException wrapped) {
                  firstError = wrapped;
                  throw wrapError(firstError);
                }
              }
              try {
                otherGatedEnabled = MemberTable.field(-2449549457249511896L, key).getBoolean(this);
                break otherReloaded;
              }
              catch (IllegalArgumentException caught) {
                firstError = caught;
              }
              throw wrapError(firstError);
            }
            try {
              checkFlags = flags;
            }
            catch (IllegalArgumentException caught) {
              otherError = caught;
              throw wrapError(otherError);
            }
          }
          try {
            if (checkFlags == null) {
              break otherResolved;
            }
            if (otherGatedEnabled) {
              break otherDisabled;
            }
            otherGatedEnabled = true;
            break otherResolved;
          }
          catch (IllegalArgumentException caught) {
            otherError = caught;
          }
          throw wrapError(otherError);
        }
        otherGatedEnabled = false;
      }
      JButton visibleButton;
      boolean visibleEnabled;
      try {
        otherGatedButton.setEnabled(otherGatedEnabled);
        visibleButton = (JButton) MemberTable.field(-2448412627708450929L, key).get(this);
        visibleEnabled = MemberTable.field(-2449549457249511896L, key).getBoolean(this);
        if (flags != null) {
          visibleEnabled = !visibleEnabled;
        }
      }
      catch (IllegalArgumentException caught) {
        throw wrapError(caught);
      }
      // The last button gets the same enabled state as the others, and setVisible(true) runs on
      // every call that gets this far.
      visibleButton.setEnabled(visibleEnabled);
      ((JButton) MemberTable.field(-2448412627708450929L, key).get(this)).setVisible(true);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Passes text to the model under a reentrancy guard. A boolean field stays true for the duration
   * of the model call and is cleared afterwards, on normal return and on exception alike. With
   * flags present, a call that finds the guard set, or that has a key of zero or less, returns
   * without doing anything.
   */
  private void setConnecting(@NotNull long key, @NotNull String text) {
    try {
      long textKey = key ^ 0x1881100e1c13L;
      int[] flags = ModelPanel.flags();
      ConnectionFormPanel panel;
      apply:
      {
        boolean busy;
        checked:
        {
          IllegalArgumentException error;
          failed:
          {
            IllegalArgumentException firstError;
            try {
              // Guard read. With flags present a true value returns at once, and a false value is
              // followed by a read of a second boolean field that also blocks the update when
              // true.
              busy = MemberTable.field(6988602455759795817L, key).getBoolean(this);
              if (flags == null) {
                break checked;
              }
              try {
                if (!busy) {
                  try {
                    if (key > 0L) {
                      panel = this;
                      if (flags != null) {
                        busy = MemberTable.field(6988861875968702233L, key)
                          .getBoolean(panel);
                        break checked;
                      }
                      break apply;
                    }
                    return;
                  }
                  catch (IllegalArgumentException caught) {
                    error = caught;
                    break failed;
                  }
                }
                return;
              }
              catch (IllegalArgumentException caught) {
                firstError = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              try {
                throw wrapError(caught);
              }
              catch (IllegalArgumentException wrapped) {
                firstError = wrapped;
              }
            }
            try {
              throw wrapError(firstError);
            }
            catch (IllegalArgumentException wrapped) {
              error = wrapped;
            }
          }
          throw wrapError(error);
        }
        if (busy) {
          return;
        }
        // Set before the model call, so any call that reaches this method while the model call
        // runs sees the guard and returns.
        MemberTable.field(6988602455759795817L, key).setBoolean(this, true);
        try {
          ConnectionModel model = (ConnectionModel) MemberTable.field(7378091139780738880L, key).get(this);
          // A static field value and the text, converted by a static method, are passed with
          // textKey to a method on the model.
          Object kind = MemberTable.field(7388702541938982528L, key).get(null);
          Object[] textArgs = MemberTable.args(text);
          Method convertMethod = MemberTable.method(7389474389533651097L, key);
          Object converted;
          try {
            converted = convertMethod.invoke(null, textArgs);
          }
          catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
          Object[] statusArgs = MemberTable.args(kind, converted, textKey);
          Method statusMethod = MemberTable.method(7391764533048984228L, key);
          try {
            statusMethod.invoke(model, statusArgs);
            panel = this;
          }
          catch (InvocationTargetException targetException) {
            throw targetException.getTargetException();
          }
        }
        catch (Throwable thrown) {
          // On failure the guard is cleared before the throwable propagates, so later calls are
          // not blocked.
          MemberTable.field(6988602455759795817L, key).setBoolean(this, false);
          throw thrown;
        }
      }
      // Normal completion clears the guard.
      MemberTable.field(6988602455759795817L, key).setBoolean(panel, false);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Sets the text field's content under the same kind of guard as setConnecting, with its own
   * boolean field. Here a key of zero is accepted, because with flags present only a negative key
   * returns early.
   */
  private void setFieldText(@NotNull long key, @NotNull String text) {
    try {
      int[] flags = ModelPanel.flags();
      ConnectionFormPanel panel;
      apply:
      {
        boolean busy;
        checked:
        {
          IllegalArgumentException error;
          failed:
          {
            IllegalArgumentException firstError;
            try {
              // Guard read. While it is true, calls leave the field untouched.
              busy = MemberTable.field(5058420712802177495L, key).getBoolean(this);
              if (flags == null) {
                break checked;
              }
              try {
                if (!busy) {
                  try {
                    if (key >= 0L) {
                      panel = this;
                      if (flags != null) {
                        busy = MemberTable.field(5058372403589222567L, key)
                          .getBoolean(panel);
                        break checked;
                      }
                      break apply;
                    }
                    return;
                  }
                  catch (IllegalArgumentException caught) {
                    error = caught;
                    break failed;
                  }
                }
                return;
              }
              catch (IllegalArgumentException caught) {
                firstError = caught;
              }
            }
            catch (IllegalArgumentException caught) {
              try {
                throw wrapError(caught);
              }
              catch (IllegalArgumentException wrapped) {
                firstError = wrapped;
              }
            }
            try {
              throw wrapError(firstError);
            }
            catch (IllegalArgumentException wrapped) {
              error = wrapped;
            }
          }
          throw wrapError(error);
        }
        if (busy) {
          return;
        }
        // Set before setText, so a call that reaches this method while setText runs returns
        // without setting the text again.
        MemberTable.field(5058420712802177495L, key).setBoolean(this, true);
        try {
          ((JBTextField) MemberTable.field(4741384639044632213L, key).get(this)).setText(text);
          panel = this;
        }
        catch (Throwable thrown) {
          // Cleared before rethrowing, so a failed setText does not leave the guard set.
          MemberTable.field(5058420712802177495L, key).setBoolean(this, false);
          throw thrown;
        }
      }
      MemberTable.field(5058420712802177495L, key).setBoolean(panel, false);
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Attaching does nothing in this panel.
   */
  @Override
  void onAttached(long key) {
  }

  /**
   * Reads the model field and invokes a method on it with cancelKey. A failure inside that method
   * surfaces as the method's own exception through rethrow.
   */
  void cancelSession(long key) {
    try {
      long cancelKey = key ^ 0x1db6be65c373L;
      ConnectionModel model = (ConnectionModel) MemberTable.field(-5745412881080866464L, key).get(this);
      Object[] cancelArgs = MemberTable.args(cancelKey);
      Method cancelMethod = MemberTable.method(-5271384343589173406L, key);
      try {
        cancelMethod.invoke(model, cancelArgs);
        return;
      }
      catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    }
    catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns its argument unchanged, so each throw wrapError(e) in this class throws e itself.
   */
  private static IllegalArgumentException wrapError(IllegalArgumentException e) {
    return e;
  }

  // Decodes an entry of the string table once and caches it.
  private static String decodeString(int id, int seed, int key) {
    // Keeps the low 16 bits of id XORed with key and a constant. The result indexes both 16-slot
    // tables, so only combinations that land in 0 to 15 are valid.
    int index = (id ^ key ^ 0xffff8ea5) & 0xffff;
    // A null slot is the only trigger for decoding. A filled slot is returned directly, whatever
    // seed the caller passes.
    if (decodedStrings[index] == null) {
      char[] chars = encodedStrings[index].toCharArray();
      int shift;
      // The shift comes from a fixed table keyed by the low byte of the chunk's first encoded
      // char; the byte value 255 takes the default case.
      switch (chars[0] & 0xff) {
        case 0:
          shift = 159;
          break;
        case 1:
          shift = 28;
          break;
        case 2:
          shift = 110;
          break;
        case 3:
          shift = 148;
          break;
        case 4:
          shift = 193;
          break;
        case 5:
          shift = 149;
          break;
        case 6:
          shift = 25;
          break;
        case 7:
          shift = 226;
          break;
        case 8:
          shift = 84;
          break;
        case 9:
          shift = 29;
          break;
        case 10:
          shift = 208;
          break;
        case 11:
          shift = 155;
          break;
        case 12:
          shift = 23;
          break;
        case 13:
          shift = 163;
          break;
        case 14:
          shift = 115;
          break;
        case 15:
          shift = 118;
          break;
        case 16:
          shift = 132;
          break;
        case 17:
          shift = 31;
          break;
        case 18:
          shift = 152;
          break;
        case 19:
          shift = 4;
          break;
        case 20:
          shift = 224;
          break;
        case 21:
          shift = 214;
          break;
        case 22:
          shift = 11;
          break;
        case 23:
          shift = 196;
          break;
        case 24:
          shift = 246;
          break;
        case 25:
          shift = 3;
          break;
        case 26:
          shift = 50;
          break;
        case 27:
          shift = 58;
          break;
        case 28:
          shift = 136;
          break;
        case 29:
          shift = 123;
          break;
        case 30:
          shift = 177;
          break;
        case 31:
          shift = 151;
          break;
        case 32:
          shift = 90;
          break;
        case 33:
          shift = 231;
          break;
        case 34:
          shift = 244;
          break;
        case 35:
          shift = 153;
          break;
        case 36:
          shift = 87;
          break;
        case 37:
          shift = 19;
          break;
        case 38:
          shift = 194;
          break;
        case 39:
          shift = 44;
          break;
        case 40:
          shift = 74;
          break;
        case 41:
          shift = 220;
          break;
        case 42:
          shift = 108;
          break;
        case 43:
          shift = 134;
          break;
        case 44:
          shift = 97;
          break;
        case 45:
          shift = 53;
          break;
        case 46:
          shift = 7;
          break;
        case 47:
          shift = 215;
          break;
        case 48:
          shift = 83;
          break;
        case 49:
          shift = 242;
          break;
        case 50:
          shift = 210;
          break;
        case 51:
          shift = 185;
          break;
        case 52:
          shift = 179;
          break;
        case 53:
          shift = 245;
          break;
        case 54:
          shift = 169;
          break;
        case 55:
          shift = 69;
          break;
        case 56:
          shift = 15;
          break;
        case 57:
          shift = 186;
          break;
        case 58:
          shift = 103;
          break;
        case 59:
          shift = 230;
          break;
        case 60:
          shift = 236;
          break;
        case 61:
          shift = 204;
          break;
        case 62:
          shift = 167;
          break;
        case 63:
          shift = 142;
          break;
        case 64:
          shift = 239;
          break;
        case 65:
          shift = 66;
          break;
        case 66:
          shift = 206;
          break;
        case 67:
          shift = 91;
          break;
        case 68:
          shift = 47;
          break;
        case 69:
          shift = 64;
          break;
        case 70:
          shift = 127;
          break;
        case 71:
          shift = 36;
          break;
        case 72:
          shift = 86;
          break;
        case 73:
          shift = 72;
          break;
        case 74:
          shift = 247;
          break;
        case 75:
          shift = 65;
          break;
        case 76:
          shift = 137;
          break;
        case 77:
          shift = 20;
          break;
        case 78:
          shift = 168;
          break;
        case 79:
          shift = 24;
          break;
        case 80:
          shift = 117;
          break;
        case 81:
          shift = 221;
          break;
        case 82:
          shift = 234;
          break;
        case 83:
          shift = 205;
          break;
        case 84:
          shift = 180;
          break;
        case 85:
          shift = 166;
          break;
        case 86:
          shift = 6;
          break;
        case 87:
          shift = 62;
          break;
        case 88:
          shift = 150;
          break;
        case 89:
          shift = 38;
          break;
        case 90:
          shift = 233;
          break;
        case 91:
          shift = 133;
          break;
        case 92:
          shift = 60;
          break;
        case 93:
          shift = 33;
          break;
        case 94:
          shift = 197;
          break;
        case 95:
          shift = 96;
          break;
        case 96:
          shift = 113;
          break;
        case 97:
          shift = 178;
          break;
        case 98:
          shift = 225;
          break;
        case 99:
          shift = 158;
          break;
        case 100:
          shift = 78;
          break;
        case 101:
          shift = 172;
          break;
        case 102:
          shift = 217;
          break;
        case 103:
          shift = 200;
          break;
        case 104:
          shift = 0;
          break;
        case 105:
          shift = 209;
          break;
        case 106:
          shift = 70;
          break;
        case 107:
          shift = 162;
          break;
        case 108:
          shift = 216;
          break;
        case 109:
          shift = 235;
          break;
        case 110:
          shift = 249;
          break;
        case 111:
          shift = 18;
          break;
        case 112:
          shift = 37;
          break;
        case 113:
          shift = 49;
          break;
        case 114:
          shift = 255;
          break;
        case 115:
          shift = 128;
          break;
        case 116:
          shift = 42;
          break;
        case 117:
          shift = 222;
          break;
        case 118:
          shift = 17;
          break;
        case 119:
          shift = 201;
          break;
        case 120:
          shift = 114;
          break;
        case 121:
          shift = 212;
          break;
        case 122:
          shift = 143;
          break;
        case 123:
          shift = 1;
          break;
        case 124:
          shift = 176;
          break;
        case 125:
          shift = 41;
          break;
        case 126:
          shift = 52;
          break;
        case 127:
          shift = 161;
          break;
        case 128:
          shift = 238;
          break;
        case 129:
          shift = 48;
          break;
        case 130:
          shift = 199;
          break;
        case 131:
          shift = 5;
          break;
        case 132:
          shift = 59;
          break;
        case 133:
          shift = 30;
          break;
        case 134:
          shift = 63;
          break;
        case 135:
          shift = 182;
          break;
        case 136:
          shift = 16;
          break;
        case 137:
          shift = 71;
          break;
        case 138:
          shift = 160;
          break;
        case 139:
          shift = 146;
          break;
        case 140:
          shift = 126;
          break;
        case 141:
          shift = 189;
          break;
        case 142:
          shift = 94;
          break;
        case 143:
          shift = 145;
          break;
        case 144:
          shift = 121;
          break;
        case 145:
          shift = 85;
          break;
        case 146:
          shift = 171;
          break;
        case 147:
          shift = 211;
          break;
        case 148:
          shift = 99;
          break;
        case 149:
          shift = 81;
          break;
        case 150:
          shift = 164;
          break;
        case 151:
          shift = 107;
          break;
        case 152:
          shift = 120;
          break;
        case 153:
          shift = 240;
          break;
        case 154:
          shift = 104;
          break;
        case 155:
          shift = 27;
          break;
        case 156:
          shift = 10;
          break;
        case 157:
          shift = 54;
          break;
        case 158:
          shift = 191;
          break;
        case 159:
          shift = 198;
          break;
        case 160:
          shift = 102;
          break;
        case 161:
          shift = 203;
          break;
        case 162:
          shift = 130;
          break;
        case 163:
          shift = 119;
          break;
        case 164:
          shift = 213;
          break;
        case 165:
          shift = 141;
          break;
        case 166:
          shift = 95;
          break;
        case 167:
          shift = 76;
          break;
        case 168:
          shift = 138;
          break;
        case 169:
          shift = 188;
          break;
        case 170:
          shift = 101;
          break;
        case 171:
          shift = 56;
          break;
        case 172:
          shift = 252;
          break;
        case 173:
          shift = 109;
          break;
        case 174:
          shift = 73;
          break;
        case 175:
          shift = 92;
          break;
        case 176:
          shift = 183;
          break;
        case 177:
          shift = 223;
          break;
        case 178:
          shift = 154;
          break;
        case 179:
          shift = 61;
          break;
        case 180:
          shift = 45;
          break;
        case 181:
          shift = 111;
          break;
        case 182:
          shift = 89;
          break;
        case 183:
          shift = 67;
          break;
        case 184:
          shift = 192;
          break;
        case 185:
          shift = 139;
          break;
        case 186:
          shift = 157;
          break;
        case 187:
          shift = 79;
          break;
        case 188:
          shift = 227;
          break;
        case 189:
          shift = 187;
          break;
        case 190:
          shift = 80;
          break;
        case 191:
          shift = 22;
          break;
        case 192:
          shift = 129;
          break;
        case 193:
          shift = 229;
          break;
        case 194:
          shift = 250;
          break;
        case 195:
          shift = 248;
          break;
        case 196:
          shift = 131;
          break;
        case 197:
          shift = 13;
          break;
        case 198:
          shift = 174;
          break;
        case 199:
          shift = 35;
          break;
        case 200:
          shift = 40;
          break;
        case 201:
          shift = 43;
          break;
        case 202:
          shift = 251;
          break;
        case 203:
          shift = 46;
          break;
        case 204:
          shift = 181;
          break;
        case 205:
          shift = 124;
          break;
        case 206:
          shift = 218;
          break;
        case 207:
          shift = 82;
          break;
        case 208:
          shift = 26;
          break;
        case 209:
          shift = 237;
          break;
        case 210:
          shift = 241;
          break;
        case 211:
          shift = 32;
          break;
        case 212:
          shift = 195;
          break;
        case 213:
          shift = 232;
          break;
        case 214:
          shift = 55;
          break;
        case 215:
          shift = 190;
          break;
        case 216:
          shift = 75;
          break;
        case 217:
          shift = 243;
          break;
        case 218:
          shift = 2;
          break;
        case 219:
          shift = 219;
          break;
        case 220:
          shift = 170;
          break;
        case 221:
          shift = 8;
          break;
        case 222:
          shift = 116;
          break;
        case 223:
          shift = 202;
          break;
        case 224:
          shift = 77;
          break;
        case 225:
          shift = 9;
          break;
        case 226:
          shift = 173;
          break;
        case 227:
          shift = 12;
          break;
        case 228:
          shift = 147;
          break;
        case 229:
          shift = 125;
          break;
        case 230:
          shift = 122;
          break;
        case 231:
          shift = 156;
          break;
        case 232:
          shift = 207;
          break;
        case 233:
          shift = 34;
          break;
        case 234:
          shift = 57;
          break;
        case 235:
          shift = 135;
          break;
        case 236:
          shift = 253;
          break;
        case 237:
          shift = 105;
          break;
        case 238:
          shift = 68;
          break;
        case 239:
          shift = 165;
          break;
        case 240:
          shift = 140;
          break;
        case 241:
          shift = 39;
          break;
        case 242:
          shift = 93;
          break;
        case 243:
          shift = 144;
          break;
        case 244:
          shift = 100;
          break;
        case 245:
          shift = 112;
          break;
        case 246:
          shift = 21;
          break;
        case 247:
          shift = 254;
          break;
        case 248:
          shift = 98;
          break;
        case 249:
          shift = 175;
          break;
        case 250:
          shift = 106;
          break;
        case 251:
          shift = 51;
          break;
        case 252:
          shift = 14;
          break;
        case 253:
          shift = 228;
          break;
        case 254:
          shift = 88;
          break;
        default:
          shift = 184;
          break;
      }
      int offset = shift;
      int mixed;
      // Two running keys start from the low byte and the second byte of seed ^ key, each reduced
      // by the shift modulo 256. Example: a low byte of 16 with a shift of 32 gives 16 - 32 = -16,
      // corrected to 240.
      int evenKey = ((mixed = seed ^ key) & 0xff) - offset;
      if (evenKey < 0) {
        evenKey += 256;
      }
      // Masking with 0xffff and then shifting right by 8 keeps only the second byte, 0 to 255,
      // before the subtraction.
      int oddKey = ((mixed & 0xffff) >>> 8) - offset;
      if (oddKey < 0) {
        oddKey += 256;
      }
      // Even positions use evenKey and odd positions use oddKey, and each key evolves only from
      // the chars at its own parity.
      for (int position = 0; position < chars.length; position++) {
        int parity = position % 2;
        int charIndex = position;
        char current = chars[charIndex];
        if (parity == 0) {
          chars[charIndex] = (char) (current ^ evenKey);
          // After the XOR, chars[position] holds the decoded char, so the next key depends on
          // decoded output: the key is rotated right by 3 within a byte and XORed with that char.
          // Example: 0x81 rotates to 0x30, and with a decoded 0x41 the new key is 0x71.
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[position]) & 0xff;
        }
        else {
          chars[charIndex] = (char) (current ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[position]) & 0xff;
        }
      }
      // Interned and stored in the slot, so equal strings share one instance across calls.
      decodedStrings[index] = new String(chars).intern();
    }
    return decodedStrings[index];
  }

  /**
   * Throws any Throwable without declaring it: the cast to T is unchecked and erased, so checked
   * exceptions pass through unchanged. The RuntimeException return type lets callers write throw
   * rethrow(t), so the compiler treats that path as ending, and the method itself never returns.
   */
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
