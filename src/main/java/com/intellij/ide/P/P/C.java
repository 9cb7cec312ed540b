/*
 * Builds a DialogWrapper whose title, center panel, bottom row, OK button text and closing steps
 * come from methods and fields looked up through p and called by reflection. Each step follows one
 * pattern: p.d or p.c returns a Method or field handle for a long constant and key, p.a or p.d
 * supplies the arguments, an InvocationTargetException is unwrapped to its cause, and any
 * throwable leaves unchecked through sneakyThrow. The constructor sets the title, stores three
 * collaborators and makes a no-argument call on itself. init then builds the panels and wires
 * callbacks that relabel OK and close the dialog.
 */
package com.intellij.ide.P.P;

import com.intellij.ide.P.b.l;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.ui.components.JBBox;
import com.jetbrains.codeWithMe.model.p;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Supplier;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.Border;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members of this class are reached reflectively through p, so their names stay as they are.
public class C extends DialogWrapper {
  /**
   * Final reference set once by the four-argument constructor from its licenseController argument,
   * before that constructor's closing reflective call on this.
   */
  private final com.intellij.ide.P.P.P.c P;
  /**
   * Set from the settings argument; the three-argument constructor also passes this same object
   * into the Pc it creates, so K and l are built from one settings object.
   */
  private final y K;
  /**
   * Set from the handler argument; with the three-argument constructor this is the new Pc built
   * from the settings and a derived key.
   */
  private final g l;
  /**
   * Table of 13 entries filled once by the static initializer; a(int, int, int) reads entries from
   * here and never writes to it.
   */
  private static final String[] a;
  /**
   * Cache parallel to a: a slot stays null until its entry is first requested, after which a(int,
   * int, int) returns the stored interned string.
   */
  private static final String[] b;

  // Unpacks the encoded string table read by a(int, int, int).
  static {
    // Holds at most 13 entries across both parts; a 14th segment would make strings[count++] throw
    // ArrayIndexOutOfBoundsException.
    String[] strings = new String[13];
    int count = 0;
    String packed = "";
    // packedLength bounds the walk, segmentLength (stored as a char) is the first segment's
    // length, and position starts at -1 because each pass begins with position++.
    int packedLength = "".length();
    char segmentLength = '!';
    int position = -1;
    boolean secondPart = false;
    while (true) {
      // The first part combines the mask with 127 and the second with 56, so the same characters
      // decode differently in each part.
      int key = secondPart ? 56 : 127;
      // Steps over the length character that precedes every segment after the first; for the first
      // segment it moves from -1 to 0.
      position++;
      String segment = packed.substring(position, position + segmentLength);
      char[] chars = segment.toCharArray();
      int charIndex = 0;
      do {
        int mask;
        // The mask cycles with period 7 over the character index. For example index 8 gives 8 % 7
        // = 1 and mask 90, so in the first part that character is XORed with 127 ^ 90 = 37.
        switch (charIndex % 7) {
          case 0:
            mask = 45;
            break;
          case 1:
            mask = 90;
            break;
          case 2:
            mask = 94;
            break;
          case 3:
            mask = 26;
            break;
          case 4:
            mask = 55;
            break;
          case 5:
            mask = 42;
            break;
          default:
            mask = 55;
            break;
        }
        chars[charIndex] = (char) (chars[charIndex] ^ (key ^ mask));
        charIndex++;
      } while (charIndex < chars.length);
      // Interning lets equal entries share one instance.
      strings[count++] = new String(chars).intern();
      // Moves past the segment; if text remains, the character there is the next segment's length,
      // and the next pass's position++ skips it.
      position += segmentLength;
      if (position < packedLength) {
        segmentLength = packed.charAt(position);
        continue;
      }
      // Stops after the second part; after the first, the block below reloads the source, sets
      // segment length 16 and switches to key 56.
      if (secondPart) {
        break;
      }
      packed = "";
      packedLength = "".length();
      segmentLength = '\u0010';
      position = -1;
      // count is not reset, so entries from the second part follow those of the first in strings.
      secondPart = true;
    }
    // b gets the same size as a so that one index addresses both.
    a = strings;
    b = new String[13];
  }

  C(long _token_, com.intellij.ide.P.P.P.c licenseController, y settings) {
    // Delegates with a key XORed by a constant and a new Pc made from the same settings and a
    // second derived key.
    this(_token_ ^ 0xc016be92d6dL, licenseController, settings, new Pc(settings, _token_ ^ 0x417494c7046L));
  }

  C(long _token_, com.intellij.ide.P.P.P.c licenseController, y settings, g handler) {
    // DialogWrapper(boolean canBeParent) with true lets this dialog serve as the parent of dialogs
    // opened from it.
    super(true);
    try {
      // Derived keys for the two calls below that take one; the lookups through p.d receive the
      // raw _token_.
      long _token1_ = _token_ ^ 0x6df4c3c72bd9L;
      long _token12_ = _token_ ^ 0x282b44dbd4aaL;
      // A static call with one derived key returns the object whose boolean method picks the
      // title; a failure inside it is rethrown as its own cause, not the reflective wrapper.
      Object[] args = p.a(_token1_);
      Method method = p.d(3737607849424321615L, _token_);
      Object target;
      try {
        target = method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] flagArgs = p.d();
      Method flagMethod = p.d(3515200162300403753L, _token_);
      boolean flag;
      try {
        flag = (Boolean) flagMethod.invoke(target, flagArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String title;
      // Both branches call the same static method (same p.d constant) with _token12_ and an empty
      // varargs array; they differ only in which table entry is passed.
      if (flag) {
        Object[] titleArgs = p.a(a(846318990 - (char) -15309,
          846318990 - (char) -31766, (int) _token_), _token12_, new Object[0]);
        Method titleMethod = p.d(3733012081228491960L, _token_);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        Object[] titleArgs = p.a(a(846318990 - (char) -15308,
          846318990 - (char) -21962, (int) _token_), _token12_, new Object[0]);
        Method titleMethod = p.d(3733012081228491960L, _token_);
        try {
          title = (String) titleMethod.invoke(null, titleArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // The title is set before the fields are assigned, and nothing between reads them.
      setTitle(title);
      P = licenseController;
      K = settings;
      l = handler;

      // Disabled before the reflective call below; init later hides this action's button as well.
      getCancelAction().setEnabled(false);
      Object[] initArgs = p.d();
      // Runs a no-argument method on this only after P, K and l are assigned, so anything it
      // reaches that reads them sees them set.
      Method initMethod = p.d(3515123082624735965L, _token_);
      try {
        initMethod.invoke(this, initArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      // Every throwable, checked or not, is rethrown unchanged; the throw keyword only satisfies
      // the compiler, because sneakyThrow never returns.
      throw sneakyThrow(thrown);
    }
  }

  /**
   * super.init() must run first: it builds the panels through createCenterPanel and
   * createSouthPanel and creates the buttons, so getButton can only find the cancel button
   * afterwards. It then hands this::P as a Consumer<Boolean>, together with a static value, to a
   * method of an instance field; each call of that consumer relabels the OK button.
   */
  @Override
  protected void init() {
    try {
      long _token_ = 45639483885994L;
      long _token1_ = _token_ ^ 0x71a0d6cc54c1L;
      super.init();
      // get(this) reads an instance field; the second handle reads a static field, hence
      // get(null).
      Object target = p.c(-8373470628773531349L, _token_).get(this);
      Object[] args = p.a(p.c(-8372461930238096537L, _token_).get(null), (Consumer<Boolean>) this::P, _token1_);
      Method method = p.d(-8372994218621967631L, _token_);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // createSouthPanel moved the cancel button into the rebuilt bottom row, so hiding it here
      // removes it from that row.
      getButton(getCancelAction()).setVisible(false);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The static call gets an instance field and a derived key and must run before super.show(),
   * which displays the dialog and, for a modal dialog, returns only when it closes.
   */
  @Override
  public void show() {
    try {
      long _token_ = 81724825849466L;
      Object[] args = p.a(p.c(-3739859020371243033L, _token_).get(this), _token_ ^ 0x4b2153b4ba4cL);
      Method method = p.d(-3738054615276301928L, _token_);
      try {
        method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      super.show();
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returns the boolean from a method on an instance field, called with a derived key and a static
   * field value; unboxing the result means a null result would throw NullPointerException.
   */
  public boolean P(long _token_) {
    try {
      long _token1_ = _token_ ^ 0x51a1f1f64d6fL;
      Object target = p.c(-9049592985047369591L, _token_).get(this);
      Object[] args = p.a(_token1_, p.c(-9048543330177760571L, _token_).get(null));
      Method method = p.d(-9048701598726689469L, _token_);
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return (Boolean) result;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Returning null leaves the content pane without the border DialogWrapper would otherwise add;
   * createSouthPanel puts the default border back on its rebuilt panel.
   */
  @Override
  protected @Nullable Border createContentPaneBorder() {
    return null;
  }

  /**
   * Does not call super.doCancelAction. It calls a method on this with 1 and a derived key, the
   * argument shape of l(int, long); 1 equals DialogWrapper.CANCEL_EXIT_CODE.
   */
  @Override
  public void doCancelAction() {
    try {
      long _token_ = 86725201980024L;
      Object[] args = p.a(1, _token_ ^ 0x73d78748f0fbL);
      Method method = p.d(7502868296118128508L, _token_);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Same route as doCancelAction but with 0, DialogWrapper.OK_EXIT_CODE; since super.doOKAction is
   * not called, closing depends on the invoked method.
   */
  @Override
  protected void doOKAction() {
    try {
      long _token_ = 1267170390932L;
      Object[] args = p.a(0, _token_ ^ 0x3c10c6ae2917L);
      Method method = p.d(-5623934691597904240L, _token_);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Lets the base class build the standard bottom panel. Unless d.P() returns non-null, it then
   * empties that panel and rebuilds it from a horizontal box (a component from this, a 20-pixel
   * gap, every right-side button) plus a PB, each placed with a layout constraint decoded from the
   * table.
   */
  @Override
  protected @NotNull JPanel createSouthPanel(@NotNull List<? extends JButton> leftButtons,
                                             @NotNull List<? extends JButton> rightButtons,
                                             boolean showContextHelp) {
    try {
      long _token_ = 104442593256991L;
      long _token1_ = _token_ ^ 0x46527ec04a68L;
      long _token12_ = _token_ ^ 0x202e8fc93430L;
      // Only null versus non-null matters: non-null skips the argument checks and stops the
      // rebuild after the first button.
      String[] str1 = d.P();
      List<? extends JButton> buttons = leftButtons;
      // Null checks for the two lists: a null list calls a static method through p with 0 or 1,
      // the argument shape of P(int).
      if (str1 == null) {
        if (buttons == null) {
          Object[] args = p.a(0);
          Method method = p.d(-6593573381586181383L, _token_);
          try {
            method.invoke(null, args);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        buttons = rightButtons;
      }
      if (buttons == null) {
        Object[] args = p.a(1);
        Method method = p.d(-6593573381586181383L, _token_);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Built before the box so that the buttons exist; each one added to southPanel below leaves
      // its old parent, since a Swing component has only one parent.
      JPanel panel = super.createSouthPanel(leftButtons, rightButtons, showContextHelp);

      JBBox southPanel = JBBox.createHorizontalBox();
      // The component comes from a method on this that takes one derived key, the shape of
      // P_3(long).
      Object[] componentArgs = p.a(_token1_);
      Method componentMethod = p.d(-6593691800296991343L, _token_);
      JComponent component;
      try {
        component = (JComponent) componentMethod.invoke(this, componentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      southPanel.add(component);
      southPanel.add(Box.createHorizontalStrut(20));

      // rightButtons is walked through reflective iterator, hasNext and next calls, with the
      // Method looked up again on each pass.
      Object[] iteratorArgs = p.d();
      Method iteratorMethod = p.d(-6392561679203162446L, _token_);
      Iterator<?> iterator;
      try {
        iterator = (Iterator<?>) iteratorMethod.invoke(rightButtons, iteratorArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      while (true) {
        Object[] hasNextArgs = p.d();
        Method hasNextMethod = p.d(-6392030033773065927L, _token_);
        boolean hasNext;
        try {
          hasNext = (Boolean) hasNextMethod.invoke(iterator, hasNextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        if (hasNext) {
          Object[] nextArgs = p.d();
          Method nextMethod = p.d(-6392090101008573349L, _token_);
          Object next;
          try {
            next = nextMethod.invoke(iterator, nextArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          JButton button = (JButton) next;
          southPanel.add(button);
          // With str1 non-null the loop stops after the first right button, and the base panel is
          // returned as built, without southPanel attached.
          if (str1 != null) {
            break;
          }
          continue;
        }

        // removeAll clears what the base panel still holds, such as the left side; the moved
        // buttons already sit in southPanel.
        panel.removeAll();
        // PB receives a derived key and the field typed com.intellij.ide.P.P.P.c, read through
        // p.c; both components get constraints decoded from the table with seed (int)_token_.
        panel.add(new PB(_token12_,
          (com.intellij.ide.P.P.P.c) p.c(-6593828763793138018L, _token_).get(this)),
          a(1873514580 + 3480, 1873514580 + 7521, (int) _token_));
        panel.add(southPanel, a(1873514580 + 3481, 1873514580 + 21011, (int) _token_));
        // createDefaultBorder restores DialogWrapper's default spacing here, because
        // createContentPaneBorder returns null.
        panel.setBorder(createDefaultBorder());
        break;
      }

      // Calls the same static method as the checks above, with 2, if the panel is null.
      if (panel == null) {
        Object[] args = p.a(2);
        Method method = p.d(-6593573381586181383L, _token_);
        try {
          method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      return panel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * The center panel comes from a static method given three instance fields and a derived key; the
   * cast requires its result to be a JPanel or null.
   */
  @Override
  protected @Nullable JComponent createCenterPanel() {
    try {
      long _token_ = 95913495764774L;
      Object[] args = p.a(p.c(2109666401872045991L, _token_).get(this), _token_ ^ 0x18e5fd5f8c70L,
        p.c(2109170506293157563L, _token_).get(this),
        p.c(2108003643537297180L, _token_).get(this));
      Method method = p.d(2108244836742606700L, _token_);
      try {
        return (JPanel) method.invoke(null, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Builds the left component of the bottom row. A PY comes from a method on an instance field and
   * receives this::P_4 with a static value; a static method turns it into an L, which receives
   * this::P as a Runnable and is returned.
   */
  private JComponent P_3(long _token_) {
    try {
      // One derived key for each key-taking call below.
      long _token1_ = _token_ ^ 0x777f3b0f2110L;
      long _token12_ = _token_ ^ 0x22a4ab14d447L;
      long _token13_ = _token_ ^ 0x3ab20ca1fff0L;
      long _token14_ = _token_ ^ 0x1a287cbd6baeL;
      Object target = p.c(-1290767282907441930L, _token_).get(this);
      Object[] args = p.a(_token1_, p.c(-1291698209994535650L, _token_).get(null));
      Method method = p.d(-1291500616142847684L, _token_);
      Object result;
      try {
        result = method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // A result of another type throws ClassCastException; the PY is first a call target, then
      // the argument of the static method.
      PY actionItem = (PY) result;
      Object[] actionArgs = p.a(p.c(-1292185442391366321L, _token_).get(null), _token12_,
        (Supplier<Runnable>) this::P_4);
      Method actionMethod = p.d(-1292159819227839859L, _token_);
      try {
        actionMethod.invoke(actionItem, actionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] panelArgs = p.a(actionItem, _token13_);
      Method panelMethod = p.d(-1292070971199557519L, _token_);
      com.intellij.ide.P.P.l.L statisticsPanel;
      try {
        statisticsPanel = (com.intellij.ide.P.P.l.L) panelMethod.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] listenerArgs = p.a((Runnable) this::P, _token14_);
      Method listenerMethod = p.d(-1292035556675106834L, _token_);
      try {
        listenerMethod.invoke(statisticsPanel, listenerArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      return statisticsPanel;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Closes with exitCode after recording the choice. Breaking recordChoice runs the event block at
   * its end, breaking notifySettings jumps to the notify call, and breaking closeDialog goes
   * straight to close. The only path that returns without closing is a false confirmation.
   */
  private void l(int exitCode, long _token_) {
    try {
      long _token1_ = _token_ ^ 0x52e7e5f757e4L;
      long _token12_ = _token_ ^ 0x5508caa8c086L;
      long _token13_ = _token_ ^ 0x59a70bc5e2cbL;
      long _token14_ = _token_ ^ 0x8895e86edfcL;
      long _token15_ = _token_ ^ 0x62f40687406dL;
      long _token16_ = _token_ ^ 0x700a126097adL;
      String[] str2 = d.P();
      closeDialog:
      {
        notifySettings:
        {
          recordChoice:
          {
            // When d.P() is non-null, or the state method on the instance field returns true, no
            // confirmation is asked; the flow goes to the event block, the notify call and close.
            if (str2 != null) {
              break recordChoice;
            }
            Object state = p.c(-7430270442253622782L, _token_).get(this);
            Object[] stateArgs = p.a(_token1_, p.c(-7429216938556434354L, _token_).get(null));
            Method stateMethod = p.d(-7428812308557334584L, _token_);
            Object stateResult;
            try {
              stateResult = stateMethod.invoke(state, stateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if ((Boolean) stateResult) {
              break recordChoice;
            }

            // A static call gets the field read with -7430889448245683426L, the root pane and a
            // key; false returns early, so the dialog stays open and nothing else runs.
            Object[] confirmArgs = p.a(p.c(-7430889448245683426L, _token_).get(this), getRootPane(), _token12_);
            Method confirmMethod = p.d(-7428745092536191478L, _token_);
            boolean confirmed;
            try {
              confirmed = (Boolean) confirmMethod.invoke(null, confirmArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (!confirmed) {
              return;
            }

            // Read with the same field handle as the confirmation's first argument.
            y settings = (y) p.c(-7430889448245683426L, _token_).get(this);
            Object source;
            // Only reached with str2 null, so a non-positive key would pass null as the source of
            // the update below.
            if (_token_ <= 0L) {
              source = str2;
            } else {
              Object[] enabledArgs = p.a(_token13_);
              Method enabledMethod = p.d(-7430430846923492191L, _token_);
              boolean enabled;
              try {
                enabled = (Boolean) enabledMethod.invoke(settings, enabledArgs);
              } catch (InvocationTargetException e) {
                throw e.getTargetException();
              }
              // When the y method returns true, runs the same steps as the event block after
              // recordChoice and, with a positive key, goes to the notify call, skipping the
              // update.
              if (enabled) {
                Object owner = p.c(-7430889448245683426L, _token_).get(this);
                Object kind = p.c(-7434997482377361918L, _token_).get(null);
                Object currentState = p.c(-7430270442253622782L, _token_).get(this);
                Object[] eventArgs = p.a(_token1_, p.c(-7429116666556405815L, _token_).get(null));
                Method eventMethod = p.d(-7428812308557334584L, _token_);
                Object clickEvent;
                try {
                  clickEvent = eventMethod.invoke(currentState, eventArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                Object[] logArgs = p.a(owner, kind, _token14_, (l) clickEvent);
                Method logMethod = p.d(-7428912532518193365L, _token_);
                try {
                  logMethod.invoke(null, logArgs);
                } catch (InvocationTargetException e) {
                  throw e.getTargetException();
                }
                if (_token_ <= 0L) {
                  break closeDialog;
                }
                break notifySettings;
              }
              // Otherwise re-reads the field and uses a static value as the update source.
              settings = (y) p.c(-7430889448245683426L, _token_).get(this);
              source = p.c(-7434997482377361918L, _token_).get(null);
            }
            // A static update gets settings, source and a derived key. Afterwards a positive key
            // goes on to the notify call, and a non-positive one closes without it.
            Object[] updateArgs = p.a(settings, source, _token15_);
            Method updateMethod = p.d(-7428889010806158559L, _token_);
            try {
              updateMethod.invoke(null, updateArgs);
            } catch (InvocationTargetException e) {
              throw e.getTargetException();
            }
            if (_token_ > 0L) {
              break notifySettings;
            }
            break closeDialog;
          }
          // Event block: it reads the instance field, a static value and the instance state. It
          // asks the state for an object for a static argument, casts that object to l, and passes
          // all of them with a key to one static method.
          Object owner = p.c(-7430889448245683426L, _token_).get(this);
          Object kind = p.c(-7434997482377361918L, _token_).get(null);
          Object currentState = p.c(-7430270442253622782L, _token_).get(this);
          Object[] eventArgs = p.a(_token1_, p.c(-7429116666556405815L, _token_).get(null));
          Method eventMethod = p.d(-7428812308557334584L, _token_);
          Object clickEvent;
          try {
            clickEvent = eventMethod.invoke(currentState, eventArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
          Object[] logArgs = p.a(owner, kind, _token14_, (l) clickEvent);
          Method logMethod = p.d(-7428912532518193365L, _token_);
          try {
            logMethod.invoke(null, logArgs);
          } catch (InvocationTargetException e) {
            throw e.getTargetException();
          }
        }
        // Every path with a positive key that gets past the confirmation runs this call, with a
        // derived key and the same instance field.
        Object[] notifyArgs = p.a(_token16_, p.c(-7430889448245683426L, _token_).get(this));
        Method notifyMethod = p.d(-7430711773828243835L, _token_);
        try {
          notifyMethod.invoke(null, notifyArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      // exitCode is the 0 or 1 sent by doOKAction, doCancelAction or l().
      close(exitCode);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Runnable given to the L in P_3. It gets a target from a static call and a static value,
   * derives another value from an instance field, then calls the target with both and a key.
   */
  private void P() {
    try {
      long _token_ = 36360368971416L;
      long _token1_ = _token_ ^ 0x4ecfa130230cL;
      long _token12_ = _token_ ^ 0x6ec03cffe31eL;
      long _token13_ = _token_ ^ 0x4408a5f99860L;
      Object[] targetArgs = p.a(_token1_);
      Method targetMethod = p.d(6863100973808999218L, _token_);
      Object target;
      try {
        target = targetMethod.invoke(null, targetArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object kind = p.c(6686307266880766489L, _token_).get(null);
      Object[] valueArgs = p.a(p.c(6699522536772773401L, _token_).get(this), _token12_);
      Method valueMethod = p.d(6700044900137790486L, _token_);
      Object value;
      try {
        value = valueMethod.invoke(null, valueArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] args = p.a(kind, value, _token13_);
      Method method = p.d(6700156301898199143L, _token_);
      try {
        method.invoke(target, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Body of the Supplier used in P_3: each get returns a Runnable bound to this that runs l(),
   * since only the no-argument overload fits Runnable.
   */
  private Runnable P_4() {
    return this::l;
  }

  /**
   * Calls a method on this with 0 and a derived key, the same shape doOKAction uses, so the
   * Runnable from P_4 takes the OK route.
   */
  private void l() {
    try {
      long _token_ = 24666487548761L;
      Object[] args = p.a(0, _token_ ^ 0x2b58d2a9f1daL);
      Method method = p.d(7583730243820080733L, _token_);
      try {
        method.invoke(this, args);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  /**
   * Consumer registered in init that sets the OK button text. True gives a table string formatted
   * by a static method. False, when d.P() is null, asks the y from an instance field: true gives
   * the same table string, false a string from a static method given that y.
   */
  private void P(Boolean isOnPairingPage) {
    try {
      long _token_ = 123398130569019L;
      long _token1_ = _token_ ^ 0x14aa19eb7773L;
      long _token12_ = _token_ ^ 0x2d8eab17e93bL;
      long _token13_ = _token_ ^ 0x443073c411efL;
      String[] str2 = d.P();
      // Unboxing a null Boolean throws NullPointerException here, so callers must pass TRUE or
      // FALSE.
      boolean useDefaultText = isOnPairingPage;
      // With d.P() non-null and a false argument, the y method is not called and the y-based text
      // is used.
      if (str2 == null && !useDefaultText) {
        y service = (y) p.c(961624519333678758L, _token_).get(this);
        Object[] args = p.a(_token1_);
        Method method = p.d(961944642858492185L, _token_);
        try {
          useDefaultText = (Boolean) method.invoke(service, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      String okButtonText;
      if (useDefaultText) {
        Object[] args = p.a(a(-574741950 + -(char) -4748,
          574741950 + (char) -722, (int) _token_), _token12_, new Object[0]);
        Method method = p.d(1035642166825816361L, _token_);
        try {
          okButtonText = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      } else {
        y service = (y) p.c(961624519333678758L, _token_).get(this);
        Object[] args = p.a(_token13_, service);
        Method method = p.d(962043422536682564L, _token_);
        try {
          okButtonText = (String) method.invoke(null, args);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }

      // Relabels the OK action, so each call of the consumer updates the visible button.
      setOKButtonText(okButtonText);
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // Formats a message from the decoded strings for the given case and throws it.
  private static void P(int reason) {
    // Every path ends in a throw: reason 2 gives IllegalStateException and any other value
    // IllegalArgumentException, each with a message built by String.format from a table template.
    long _token_ = 11840727278865L;
    String[] str2 = d.P();
    String message;
    switch (reason) {
      case 2:
        message = a(-497541720 - 16066, -497541720 - 22664, (int) _token_);
        break;
      default:
        message = a(-497541720 - 16067, -497541720 - 21815, (int) _token_);
    }

    // With d.P() null, the array has 2 slots for reason 2 and 3 otherwise. For example reason 1
    // fills args[0] with its case entry and args[1] and args[2] with the default entries, then
    // formats all three.
    int argCount = reason;
    if (str2 == null) {
      argCount = reason == 2 ? 2 : 3;
    }
    Object[] args = new Object[argCount];
    if (str2 == null) {
      switch (reason) {
        case 1:
          args[0] = a(-497541720 - 16064, 497541720 + 14195, (int) _token_);
          break;
        case 2:
          args[0] = a(-497541720 - 16063, 497541720 + 25337, (int) _token_);
          break;
        default:
          args[0] = a(-497541720 - 16065, -497541720 - 26117, (int) _token_);
      }
    }

    // Reason 2 always uses one fixed args[1]. Other reasons use a different entry unless d.P() is
    // non-null, in which case they take the reason-2 entry.
    switch (reason) {
      case 2:
        args[1] = a(-497541720 - 16061, 497541720 + (char) -27651, (int) _token_);
        break;
      default:
        args[1] = a(-497541720 - 16062, -497541720 - 28870, (int) _token_);
        if (str2 != null) {
          args[1] = a(-497541720 - 16061, 497541720 + (char) -27651, (int) _token_);
        }
    }

    // Reason 2 has only two slots, so args[2] is filled only for the other reasons.
    switch (reason) {
      case 2:
        break;
      default:
        args[2] = a(-497541720 - 16060, -497541720 - 23157, (int) _token_);
    }

    message = String.format(message, args);

    switch (reason) {
      case 2:
        throw new IllegalStateException(message);
      default:
        throw new IllegalArgumentException(message);
    }
  }

  // Decodes and caches the table entry selected by the given keys.
  private static String a(int indexKey, int key, int seed) {
    // The index is indexKey XOR seed XOR 0x3bf1, masked to 16 bits, and must fall in 0..12 or the
    // array access throws. Callers pass (int)_token_ as seed, so each call site always maps to the
    // same entry.
    final int index = (indexKey ^ seed ^ 0x3bf1) & 0xFFFF;
    // Each index is decoded only once; later calls return the cached string.
    if (b[index] == null) {
      final char[] chars = a[index].toCharArray();
      final int v;
      // The first character's low byte selects a base value from this table, and 255 falls to the
      // default of 64; the first character is itself decoded afterwards.
      switch (chars[0] & 0xFF) {
        case 0:
          v = 197;
          break;
        case 1:
          v = 20;
          break;
        case 2:
          v = 25;
          break;
        case 3:
          v = 243;
          break;
        case 4:
          v = 182;
          break;
        case 5:
          v = 119;
          break;
        case 6:
          v = 161;
          break;
        case 7:
          v = 13;
          break;
        case 8:
          v = 18;
          break;
        case 9:
          v = 165;
          break;
        case 10:
          v = 0;
          break;
        case 11:
          v = 81;
          break;
        case 12:
          v = 121;
          break;
        case 13:
          v = 80;
          break;
        case 14:
          v = 215;
          break;
        case 15:
          v = 212;
          break;
        case 16:
          v = 37;
          break;
        case 17:
          v = 43;
          break;
        case 18:
          v = 193;
          break;
        case 19:
          v = 241;
          break;
        case 20:
          v = 49;
          break;
        case 21:
          v = 6;
          break;
        case 22:
          v = 104;
          break;
        case 23:
          v = 141;
          break;
        case 24:
          v = 156;
          break;
        case 25:
          v = 205;
          break;
        case 26:
          v = 194;
          break;
        case 27:
          v = 189;
          break;
        case 28:
          v = 128;
          break;
        case 29:
          v = 234;
          break;
        case 30:
          v = 53;
          break;
        case 31:
          v = 112;
          break;
        case 32:
          v = 150;
          break;
        case 33:
          v = 35;
          break;
        case 34:
          v = 44;
          break;
        case 35:
          v = 106;
          break;
        case 36:
          v = 40;
          break;
        case 37:
          v = 105;
          break;
        case 38:
          v = 135;
          break;
        case 39:
          v = 157;
          break;
        case 40:
          v = 168;
          break;
        case 41:
          v = 52;
          break;
        case 42:
          v = 147;
          break;
        case 43:
          v = 120;
          break;
        case 44:
          v = 174;
          break;
        case 45:
          v = 184;
          break;
        case 46:
          v = 22;
          break;
        case 47:
          v = 127;
          break;
        case 48:
          v = 95;
          break;
        case 49:
          v = 67;
          break;
        case 50:
          v = 163;
          break;
        case 51:
          v = 180;
          break;
        case 52:
          v = 31;
          break;
        case 53:
          v = 16;
          break;
        case 54:
          v = 91;
          break;
        case 55:
          v = 89;
          break;
        case 56:
          v = 115;
          break;
        case 57:
          v = 110;
          break;
        case 58:
          v = 26;
          break;
        case 59:
          v = 225;
          break;
        case 60:
          v = 144;
          break;
        case 61:
          v = 230;
          break;
        case 62:
          v = 54;
          break;
        case 63:
          v = 253;
          break;
        case 64:
          v = 158;
          break;
        case 65:
          v = 136;
          break;
        case 66:
          v = 146;
          break;
        case 67:
          v = 19;
          break;
        case 68:
          v = 47;
          break;
        case 69:
          v = 143;
          break;
        case 70:
          v = 236;
          break;
        case 71:
          v = 65;
          break;
        case 72:
          v = 87;
          break;
        case 73:
          v = 34;
          break;
        case 74:
          v = 178;
          break;
        case 75:
          v = 195;
          break;
        case 76:
          v = 130;
          break;
        case 77:
          v = 103;
          break;
        case 78:
          v = 188;
          break;
        case 79:
          v = 125;
          break;
        case 80:
          v = 251;
          break;
        case 81:
          v = 240;
          break;
        case 82:
          v = 62;
          break;
        case 83:
          v = 192;
          break;
        case 84:
          v = 33;
          break;
        case 85:
          v = 30;
          break;
        case 86:
          v = 74;
          break;
        case 87:
          v = 209;
          break;
        case 88:
          v = 160;
          break;
        case 89:
          v = 213;
          break;
        case 90:
          v = 36;
          break;
        case 91:
          v = 41;
          break;
        case 92:
          v = 148;
          break;
        case 93:
          v = 59;
          break;
        case 94:
          v = 142;
          break;
        case 95:
          v = 138;
          break;
        case 96:
          v = 8;
          break;
        case 97:
          v = 71;
          break;
        case 98:
          v = 191;
          break;
        case 99:
          v = 211;
          break;
        case 100:
          v = 200;
          break;
        case 101:
          v = 233;
          break;
        case 102:
          v = 154;
          break;
        case 103:
          v = 183;
          break;
        case 104:
          v = 98;
          break;
        case 105:
          v = 109;
          break;
        case 106:
          v = 15;
          break;
        case 107:
          v = 51;
          break;
        case 108:
          v = 2;
          break;
        case 109:
          v = 124;
          break;
        case 110:
          v = 72;
          break;
        case 111:
          v = 210;
          break;
        case 112:
          v = 196;
          break;
        case 113:
          v = 70;
          break;
        case 114:
          v = 23;
          break;
        case 115:
          v = 39;
          break;
        case 116:
          v = 176;
          break;
        case 117:
          v = 7;
          break;
        case 118:
          v = 152;
          break;
        case 119:
          v = 129;
          break;
        case 120:
          v = 218;
          break;
        case 121:
          v = 149;
          break;
        case 122:
          v = 145;
          break;
        case 123:
          v = 24;
          break;
        case 124:
          v = 134;
          break;
        case 125:
          v = 122;
          break;
        case 126:
          v = 232;
          break;
        case 127:
          v = 171;
          break;
        case 128:
          v = 5;
          break;
        case 129:
          v = 68;
          break;
        case 130:
          v = 248;
          break;
        case 131:
          v = 179;
          break;
        case 132:
          v = 162;
          break;
        case 133:
          v = 29;
          break;
        case 134:
          v = 28;
          break;
        case 135:
          v = 187;
          break;
        case 136:
          v = 237;
          break;
        case 137:
          v = 99;
          break;
        case 138:
          v = 155;
          break;
        case 139:
          v = 113;
          break;
        case 140:
          v = 201;
          break;
        case 141:
          v = 114;
          break;
        case 142:
          v = 235;
          break;
        case 143:
          v = 170;
          break;
        case 144:
          v = 82;
          break;
        case 145:
          v = 14;
          break;
        case 146:
          v = 216;
          break;
        case 147:
          v = 92;
          break;
        case 148:
          v = 244;
          break;
        case 149:
          v = 164;
          break;
        case 150:
          v = 94;
          break;
        case 151:
          v = 199;
          break;
        case 152:
          v = 86;
          break;
        case 153:
          v = 198;
          break;
        case 154:
          v = 48;
          break;
        case 155:
          v = 21;
          break;
        case 156:
          v = 55;
          break;
        case 157:
          v = 38;
          break;
        case 158:
          v = 108;
          break;
        case 159:
          v = 177;
          break;
        case 160:
          v = 167;
          break;
        case 161:
          v = 227;
          break;
        case 162:
          v = 185;
          break;
        case 163:
          v = 132;
          break;
        case 164:
          v = 50;
          break;
        case 165:
          v = 100;
          break;
        case 166:
          v = 32;
          break;
        case 167:
          v = 219;
          break;
        case 168:
          v = 159;
          break;
        case 169:
          v = 9;
          break;
        case 170:
          v = 186;
          break;
        case 171:
          v = 83;
          break;
        case 172:
          v = 46;
          break;
        case 173:
          v = 202;
          break;
        case 174:
          v = 207;
          break;
        case 175:
          v = 206;
          break;
        case 176:
          v = 111;
          break;
        case 177:
          v = 169;
          break;
        case 178:
          v = 93;
          break;
        case 179:
          v = 238;
          break;
        case 180:
          v = 27;
          break;
        case 181:
          v = 66;
          break;
        case 182:
          v = 12;
          break;
        case 183:
          v = 123;
          break;
        case 184:
          v = 245;
          break;
        case 185:
          v = 252;
          break;
        case 186:
          v = 231;
          break;
        case 187:
          v = 96;
          break;
        case 188:
          v = 249;
          break;
        case 189:
          v = 221;
          break;
        case 190:
          v = 247;
          break;
        case 191:
          v = 220;
          break;
        case 192:
          v = 78;
          break;
        case 193:
          v = 254;
          break;
        case 194:
          v = 88;
          break;
        case 195:
          v = 60;
          break;
        case 196:
          v = 126;
          break;
        case 197:
          v = 1;
          break;
        case 198:
          v = 222;
          break;
        case 199:
          v = 10;
          break;
        case 200:
          v = 56;
          break;
        case 201:
          v = 214;
          break;
        case 202:
          v = 61;
          break;
        case 203:
          v = 166;
          break;
        case 204:
          v = 131;
          break;
        case 205:
          v = 75;
          break;
        case 206:
          v = 173;
          break;
        case 207:
          v = 102;
          break;
        case 208:
          v = 217;
          break;
        case 209:
          v = 223;
          break;
        case 210:
          v = 190;
          break;
        case 211:
          v = 226;
          break;
        case 212:
          v = 250;
          break;
        case 213:
          v = 172;
          break;
        case 214:
          v = 73;
          break;
        case 215:
          v = 139;
          break;
        case 216:
          v = 17;
          break;
        case 217:
          v = 58;
          break;
        case 218:
          v = 76;
          break;
        case 219:
          v = 133;
          break;
        case 220:
          v = 107;
          break;
        case 221:
          v = 175;
          break;
        case 222:
          v = 151;
          break;
        case 223:
          v = 242;
          break;
        case 224:
          v = 90;
          break;
        case 225:
          v = 224;
          break;
        case 226:
          v = 246;
          break;
        case 227:
          v = 77;
          break;
        case 228:
          v = 239;
          break;
        case 229:
          v = 57;
          break;
        case 230:
          v = 153;
          break;
        case 231:
          v = 11;
          break;
        case 232:
          v = 208;
          break;
        case 233:
          v = 42;
          break;
        case 234:
          v = 255;
          break;
        case 235:
          v = 4;
          break;
        case 236:
          v = 45;
          break;
        case 237:
          v = 229;
          break;
        case 238:
          v = 140;
          break;
        case 239:
          v = 3;
          break;
        case 240:
          v = 137;
          break;
        case 241:
          v = 97;
          break;
        case 242:
          v = 228;
          break;
        case 243:
          v = 117;
          break;
        case 244:
          v = 79;
          break;
        case 245:
          v = 181;
          break;
        case 246:
          v = 63;
          break;
        case 247:
          v = 85;
          break;
        case 248:
          v = 101;
          break;
        case 249:
          v = 69;
          break;
        case 250:
          v = 84;
          break;
        case 251:
          v = 204;
          break;
        case 252:
          v = 118;
          break;
        case 253:
          v = 203;
          break;
        case 254:
          v = 116;
          break;
        default:
          v = 64;
      }

      final int k1 = v;
      // Two starting keys from key XOR seed: the low byte minus the base and the next byte minus
      // the base, each wrapped into 0..255. For example 0x1234 with base 20 gives k3 = 0x34 - 20 =
      // 32 and k4 = 0x12 - 20 = -2, wrapped to 254.
      int k2 = key ^ seed;
      int k3 = (k2 & 0xff) - k1;
      if (k3 < 0) {
        k3 += 256;
      }
      int k4 = ((k2 & 0xffff) >>> 8) - k1;
      if (k4 < 0) {
        k4 += 256;
      }
      // Even positions use k3 and odd ones k4. After each character, its key is rotated right by 3
      // bits within a byte and XORed with the decoded character, so later keys depend on earlier
      // output of the same parity. For example k3 = 32 rotates to 4, then becomes (4 ^ char) &
      // 0xFF.
      for (int charIndex = 0; charIndex < chars.length; charIndex++) {
        if (charIndex % 2 == 0) {
          chars[charIndex] = (char) (chars[charIndex] ^ k3);
          k3 = ((k3 >>> 3 | k3 << 5) ^ chars[charIndex]) & 0xFF;
        } else {
          chars[charIndex] = (char) (chars[charIndex] ^ k4);
          k4 = ((k4 >>> 3 | k4 << 5) ^ chars[charIndex]) & 0xFF;
        }
      }
      // Interned and stored in b, so later calls for this index skip decoding.
      b[index] = new String(chars).intern();
    }
    return b[index];
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at each call site, so checked exceptions pass through
    // callers that do not declare them. The cast is erased at runtime, so the original throwable
    // is thrown as is.
    throw (T) thrown;
  }
}
