/*
 * Builds a Swing panel for a Pn model and keeps it current. P_8 creates the panel and subscribes
 * three listeners on the model; each listener invokes a reflectively resolved method on this with
 * the panel. P(JPanel, long) reads a card, an X client and a Boolean from the model. It then
 * rebuilds a GroupLayout with a header made by PA and, when the Boolean is true, adds two buttons
 * in a row. P(X, long) fills a yes/no MessageDialogBuilder dialog and calls a confirm method on
 * the model when the user accepts. Reflective failures are unwrapped and rethrown unchecked, and
 * strings come from a table unscrambled at class load and read through decode.
 */
package com.intellij.ide.P.P.l;

import com.intellij.P.l.l;
import com.intellij.ide.P.X;
import com.intellij.ide.P.x;
import com.intellij.ide.P.P.g;
import com.intellij.ide.P.P.P.P4;
import com.intellij.ide.P.P.P.Pn;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.p;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Members of this class and of its collaborators are reached through p, which resolves them from an id and the key.
class T extends a<Pn> {
  /**
   * The g passed to the constructor, assigned once and kept for the instance's lifetime.
   */
  @NotNull
  private final g U;

  /**
   * The x object returned by the second reflective call in the constructor, which is invoked on
   * the provider the first call returned; it is assigned once, so a failure in either call aborts
   * construction instead of leaving it unset.
   */
  @NotNull
  private final x q;

  /**
   * Scrambled string table filled by the static initializer; decode reads its entries by slot
   * number.
   */
  private static final String[] encoded;
  /**
   * Cache parallel to encoded: slot i stays null until decode first unscrambles encoded[i], then
   * holds the interned result for every later call.
   */
  private static final String[] decoded;

  static {
    // Capacity 11 bounds how many chunks the two blobs may hold together; a twelfth chunk would
    // not fit in the array.
    String[] strings = new String[11];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    int chunkLength = 13;
    // Starts at -1 because the loop pre-increments, so the first chunk begins at index 0 with no
    // length prefix; its length comes from chunkLength instead.
    int position = -1;
    // The per-character mask is xorKey XOR one of seven constants chosen by position modulo 7; for
    // index 0 of the first blob that is 102 ^ 101 = 3.
    int xorKey = 102;
    boolean lastBlob = false;
    // Each blob holds length-prefixed chunks; every chunk is unscrambled into one entry.
    while (true) {
      // Skips the length-prefix character read at the end of the previous pass. With a first chunk
      // of 13 characters at 0..12, position becomes 13, the character there gives the next length
      // L, and this increment moves to 14, so the next chunk spans 14..13+L.
      position++;
      // toCharArray returns a fresh array, so unscrambling in place leaves the blob untouched.
      char[] chars = blob.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int mask;
        switch (index % 7) {
          case 0:
            mask = 101;
            break;
          case 1:
            mask = 69;
            break;
          case 2:
            mask = 118;
            break;
          case 3:
            mask = 107;
            break;
          case 4:
            mask = 41;
            break;
          case 5:
            mask = 74;
            break;
          default:
            mask = 110;
            break;
        }
        chars[index] = (char) (chars[index] ^ (xorKey ^ mask));
        index++;
      } while (index < chars.length);
      // Interning lets equal entries share one String instance, matching how decode stores its
      // results.
      strings[count++] = new String(chars).intern();
      position += chunkLength;
      // Characters left in the current blob mean a prefix character follows; its char value is the
      // length of the next chunk.
      if (position < blobLength) {
        chunkLength = blob.charAt(position);
        continue;
      }
      // Ends after the second blob; after the first, it switches to the second blob, which opens
      // with a prefix-free chunk of 6 characters and uses xor key 113.
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = 6;
      position = -1;
      xorKey = 113;
      lastBlob = true;
    }
    encoded = strings;
    // Same size as encoded so decode can index both arrays with one slot number.
    decoded = new String[11];
  }

  /**
   * Gives the superclass a key-derived value and derives a separate key for each reflective call,
   * so every callee receives key XOR its own constant rather than key itself.
   */
  T(@NotNull Pn root, @NotNull g host, long key) {
    super(root, key ^ 0x2c7c0dae90ddL);
    long providerKey = key ^ 0x4d18a939feacL;
    long sessionKey = key ^ 0x372046d21e8L;
    try {
      U = host;
      // The provider comes from a static method invoked with a null receiver, and the x object is
      // then fetched from that provider; the order is fixed because the second call uses the first
      // result as its receiver.
      Object[] providerArgs = p.a(providerKey);
      Method providerGetter = p.d(-1825217455008831174L, key);
      Object provider;
      try {
        provider = providerGetter.invoke(null, providerArgs);
      } catch (InvocationTargetException e) {
        // Method.invoke wraps whatever the target throws; unwrapping surfaces the target's own
        // exception so callers see the real cause instead of InvocationTargetException.
        throw e.getTargetException();
      }
      Object[] sessionArgs = p.a(sessionKey);
      Method sessionGetter = p.d(-1847777812609444298L, key);
      x session;
      try {
        // The cast to x aborts construction if the resolved method returns a different type.
        session = (x) sessionGetter.invoke(provider, sessionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      q = session;
    } catch (Throwable thrown) {
      // rethrow passes checked throwables through without the constructor declaring them; the
      // other reflective methods and every listener lambda use the same pattern.
      throw rethrow(thrown);
    }
  }

  @Override
  @NotNull
  JPanel P_8(long key) {
    try {
      long panelKey = key ^ 0x540670955471L;
      // One subscribe key is shared by all three subscriptions, which also resolve the same
      // subscribe method id.
      long subscribeKey = key ^ 0x23584831d20dL;
      Object[] panelArgs = p.a(panelKey);
      Method panelFactory = p.d(1007756321681709239L, key);
      JBPanel panel;
      try {
        panel = (JBPanel) panelFactory.invoke(null, panelArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Re-layout the panel whenever one of the three watched values changes.
      Pn cardModel = (Pn) p.c(1008249973819774170L, key).get(this);
      // The static field passed here selects which model value this listener watches. The listener
      // ignores the new value and invokes on this, with the panel, a method resolved by p.d, so
      // the redraw reads fresh state itself.
      Object[] cardArgs = p.a(p.c(939517387836875184L, key).get(null), (Consumer<P4>) ignored -> {
        try {
          // The lambdas carry fixed keys instead of the enclosing key, which they do not capture;
          // each listener has its own constant pair for its argument array and method lookup.
          long refreshKey = 68517413303987L;
          Object[] refreshArgs = p.a(panel, refreshKey ^ 0x2f580beba50cL);
          Method refresh = p.d(-5382532436515625983L, refreshKey);
          try {
            refresh.invoke(this, refreshArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow(error);
        }
      }, subscribeKey);
      // The subscription is registered on the model just read from this; that field is re-read
      // before each of the three subscriptions.
      Method cardSubscribe = p.d(937158730177242173L, key);
      try {
        cardSubscribe.invoke(cardModel, cardArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Same model field as above, this time watching the X-typed value.
      Pn clientModel = (Pn) p.c(1008249973819774170L, key).get(this);
      Object[] clientArgs = p.a(p.c(945640422837068493L, key).get(null), (Consumer<X>) ignored -> {
        try {
          long refreshKey = 53043644239613L;
          Object[] refreshArgs = p.a(panel, refreshKey ^ 0x2136d06d9d42L);
          Method refresh = p.d(-8285663257990931377L, refreshKey);
          try {
            refresh.invoke(this, refreshArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow(error);
        }
      }, subscribeKey);
      Method clientSubscribe = p.d(937158730177242173L, key);
      try {
        clientSubscribe.invoke(clientModel, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Third subscription, watching a Boolean value; since all three listeners share the redraw
      // path, a change to any one of them rebuilds the whole panel.
      Pn pausedModel = (Pn) p.c(1008249973819774170L, key).get(this);
      Object[] pausedArgs = p.a(p.c(901753662659531704L, key).get(null), (Consumer<Boolean>) ignored -> {
        try {
          long refreshKey = 128514254723367L;
          Object[] refreshArgs = p.a(panel, refreshKey ^ 0x65eaf17f4a98L);
          Method refresh = p.d(6546314070828714901L, refreshKey);
          try {
            refresh.invoke(this, refreshArgs);
          } catch (InvocationTargetException failure) {
            throw failure.getTargetException();
          }
        } catch (Throwable error) {
          throw rethrow(error);
        }
      }, subscribeKey);
      Method pausedSubscribe = p.d(937158730177242173L, key);
      try {
        pausedSubscribe.invoke(pausedModel, pausedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // The returned panel stays linked to the model through the three listeners; nothing here
      // unsubscribes them.
      return panel;
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Rebuilds the panel from current model state: it reads three values, gives the panel a fresh
   * GroupLayout, adds a header built from the card content and, when the Boolean is true, a row of
   * two buttons. A null result from y.P() means no card read, no removal of old children, and a
   * return right after the header without revalidating.
   */
  private void P(@NotNull JPanel panel, long key) {
    try {
      // All three state reads share stateKey and one getter id; only the static field passed
      // alongside differs, and it selects which value comes back.
      long stateKey = key ^ 0x7ed8d59bded8L;
      long contentKey = key ^ 0x1531f6c39d42L;
      long builderKey = key ^ 0x2e1945235135L;
      long clientKey = key ^ 0x53c368fe26b1L;
      long fontKey = key ^ 0x4709aba9b4cL;
      long optionKey = key ^ 0x392e06b980caL;
      long extraOptionKey = key ^ 0x2860339c9362L;
      long buildKey = key ^ 0x684c9093f758L;
      long primaryTextKey = key ^ 0x5a5953f32005L;
      long buttonKey = key ^ 0x625313fa474L;
      long secondaryTextKey = key ^ 0x74d164f0ab62L;
      // Only whether flags is null matters in this method; its contents are never read.
      int[] flags = y.P();

      Object cardValue = panel;
      if (flags != null) {
        Pn cardModel = (Pn) p.c(1236075853082265603L, key).get(this);
        Object[] cardArgs = p.a(stateKey, p.c(1283733031591017833L, key).get(null));
        Method cardGetter = p.d(1286800993950858996L, key);
        try {
          cardValue = cardGetter.invoke(cardModel, cardArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      P4 card = (P4) cardValue;

      // Read unconditionally, unlike the card; this X value is also what the builder, both
      // button-text lookups and the second button's action receive.
      Pn clientModel = (Pn) p.c(1236075853082265603L, key).get(this);
      Object[] clientArgs = p.a(stateKey, p.c(1280988798440652308L, key).get(null));
      Method clientGetter = p.d(1286800993950858996L, key);
      Object clientValue;
      try {
        clientValue = clientGetter.invoke(clientModel, clientArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      X client = (X) clientValue;

      Pn pausedModel = (Pn) p.c(1236075853082265603L, key).get(this);
      Object[] pausedArgs = p.a(stateKey, p.c(1178472366343294817L, key).get(null));
      Method pausedGetter = p.d(1286800993950858996L, key);
      Object pausedValue;
      try {
        pausedValue = pausedGetter.invoke(pausedModel, pausedArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      // The later if (paused) unboxes this value, so the model must supply a non-null Boolean when
      // flags is set.
      Boolean paused = (Boolean) pausedValue;

      // The content object is taken from the card and later handed to the header build.
      Object[] contentArgs = p.a(contentKey);
      Method contentGetter = p.d(1283789841957228823L, key);
      Object contentValue;
      try {
        contentValue = contentGetter.invoke(card, contentArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      l content = (l) contentValue;
      // A null content returns before any change, so the previous components stay on screen.
      // Otherwise old children are removed, so the rebuilt layout does not stack on top of them.
      if (flags != null) {
        if (content == null) {
          return;
        }
        panel.removeAll();
      }

      // A new GroupLayout replaces any earlier one on each rebuild. Components go into a
      // leading-aligned parallel group horizontally and a sequential group vertically, so they
      // stack top to bottom with left edges aligned.
      GroupLayout layout = new GroupLayout(panel);
      panel.setLayout(layout);
      GroupLayout.ParallelGroup hGroup = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
      GroupLayout.SequentialGroup vGroup = layout.createSequentialGroup();
      layout.setHorizontalGroup(hGroup);
      layout.setVerticalGroup(vGroup);

      // The factory receives its own builderKey plus a g value read from this through p.c.
      PA factory = new PA(builderKey, (g) p.c(1172054088807489404L, key).get(this));
      // Builder chain: a builder for the client, then a regular font enlarged by 7, then two
      // setters taking only keys, then a build call with the content and true. Each step is
      // invoked on the previous step's result, so reordering changes which object each call
      // reaches.
      Object[] builderArgs = p.a(client, clientKey);
      Method builderGetter = p.d(1206644886531042601L, key);
      Object builder;
      try {
        builder = builderGetter.invoke(factory, builderArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] fontArgs = p.a(fontKey, JBFont.regular().biggerOn(7.0F));
      Method fontSetter = p.d(1171554502829260897L, key);
      Object styledBuilder;
      try {
        styledBuilder = fontSetter.invoke(builder, fontArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] optionArgs = p.a(optionKey);
      Method optionSetter = p.d(1171607795303509263L, key);
      Object adjustedBuilder;
      try {
        adjustedBuilder = optionSetter.invoke(styledBuilder, optionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] extraOptionArgs = p.a(extraOptionKey);
      Method extraOptionSetter = p.d(1171676147214635705L, key);
      Object readyBuilder;
      try {
        readyBuilder = extraOptionSetter.invoke(adjustedBuilder, extraOptionArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      Object[] buildArgs = p.a(content, true, buildKey);
      Method build = p.d(1206612067996855919L, key);
      JComponent header;
      try {
        header = (JComponent) build.invoke(readyBuilder, buildArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      hGroup.addComponent(header);
      // The 18-pixel gap below the header is scaled for the current display by JBUI.scale, as is
      // the 16-pixel gap between the buttons.
      vGroup.addComponent(header).addGap(JBUI.scale(18));
      // Without flags the header alone stays and the method leaves without revalidate or repaint.
      if (flags == null) {
        return;
      }

      // Both buttons take their labels from one text holder field, looked up with the client, and
      // are created by the same factory method on this with the same buttonKey.
      if (paused) {
        Object texts = p.c(1172270235809142688L, key).get(this);
        Object[] primaryTextArgs = p.a(primaryTextKey, client);
        Method primaryTextGetter = p.d(1323239336973734943L, key);
        Object primaryText;
        try {
          primaryText = primaryTextGetter.invoke(texts, primaryTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] resumeArgs = p.a(buttonKey, primaryText);
        Method resumeFactory = p.d(1189656832594986545L, key);
        JButton resume;
        try {
          resume = (JButton) resumeFactory.invoke(this, resumeArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The first button's action invokes a method on a Pn field of this with just a key; it
        // does not use the client.
        resume.addActionListener(event -> {
          try {
            long actionKey = 31046946317883L;
            long callKey = actionKey ^ 0x3ba6382a1290L;
            Pn owner = (Pn) p.c(-1971625266440307321L, actionKey).get(this);
            Object[] actionArgs = p.a(callKey);
            Method action = p.d(-1889608486450262852L, actionKey);
            try {
              action.invoke(owner, actionArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        });

        Object secondTexts = p.c(1172270235809142688L, key).get(this);
        Object[] secondaryTextArgs = p.a(secondaryTextKey, client);
        Method secondaryTextGetter = p.d(1323408383621319052L, key);
        Object secondaryText;
        try {
          secondaryText = secondaryTextGetter.invoke(secondTexts, secondaryTextArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        Object[] shareArgs = p.a(buttonKey, secondaryText);
        Method shareFactory = p.d(1189656832594986545L, key);
        JButton share;
        try {
          share = (JButton) shareFactory.invoke(this, shareArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
        // The second button's action invokes a method on this with the client captured during this
        // rebuild, so it acts on the value read at layout time, not at click time.
        share.addActionListener(event -> {
          try {
            long actionKey = 8839192059281L;
            Object[] actionArgs = p.a(client, actionKey ^ 0x70e5b9653e69L);
            Method action = p.d(2193011333087897040L, actionKey);
            try {
              action.invoke(this, actionArgs);
            } catch (InvocationTargetException failure) {
              throw failure.getTargetException();
            }
          } catch (Throwable error) {
            throw rethrow(error);
          }
        });

        // Horizontally the buttons sit in sequence with a gap between them; vertically they share
        // one baseline-aligned parallel group, so they form a single row under the header.
        hGroup.addGroup(layout.createSequentialGroup().addComponent(resume).addGap(JBUI.scale(16)).addComponent(share));
        vGroup.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE).addComponent(resume).addComponent(share));
      }

      // Needed because children and layout changed on a live panel; Swing neither lays it out
      // again nor redraws it on its own.
      panel.revalidate();
      panel.repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Shows a yes/no dialog whose title and message are built for the given client, with a details
   * string from the model folded into the message, and on acceptance invokes a confirm method on
   * the model. client may be null; it is only passed on to the text lookups.
   */
  private void P(@Nullable X client, long key) {
    try {
      long detailsKey = key ^ 0x173f9be6ee9fL;
      long yesKey = key ^ 0x666f2fa0a513L;
      long noKey = key ^ 0x45940903efa5L;
      long titleKey = key ^ 0x3453126f2198L;
      long messageKey = key ^ 0x110218008f0aL;
      long defaultYesKey = key ^ 0x1d362a8d9b25L;
      long defaultNoKey = key ^ 0x255bc728c5f8L;
      long confirmKey = key ^ 0x88203c7b012L;
      // Only whether flags is null matters: a non-null value enables the fallback button texts
      // below.
      int[] flags = y.P();

      // The details string is read from the model the same way as the layout state: a getter
      // taking a key and a static field that selects the value.
      Pn model = (Pn) p.c(2404928347987851332L, key).get(this);
      Object[] detailsArgs = p.a(detailsKey, p.c(2405418652861511173L, key).get(null));
      Method detailsGetter = p.d(2422034213532487347L, key);
      Object detailsValue;
      try {
        detailsValue = detailsGetter.invoke(model, detailsArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }
      String details = (String) detailsValue;

      // One text holder field supplies the yes, no, title, message and fallback yes texts; each
      // lookup re-reads the field and passes the client, with key and client in a different
      // argument order per method.
      Object yesTexts = p.c(2306921040709150695L, key).get(this);
      Object[] yesArgs = p.a(yesKey, client);
      Method yesGetter = p.d(2306844398258259605L, key);
      String yes;
      try {
        yes = (String) yesGetter.invoke(yesTexts, yesArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object noTexts = p.c(2306921040709150695L, key).get(this);
      Object[] noArgs = p.a(noKey, client);
      Method noGetter = p.d(2307063951641656594L, key);
      String no;
      try {
        no = (String) noGetter.invoke(noTexts, noArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object titleTexts = p.c(2306921040709150695L, key).get(this);
      Object[] titleArgs = p.a(client, titleKey);
      Method titleGetter = p.d(2457464975054076917L, key);
      String title;
      try {
        title = (String) titleGetter.invoke(titleTexts, titleArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      Object messageTexts = p.c(2306921040709150695L, key).get(this);
      Object[] messageArgs = p.a(client, messageKey, details);
      Method messageGetter = p.d(2457672587423853499L, key);
      String message;
      try {
        message = (String) messageGetter.invoke(messageTexts, messageArgs);
      } catch (InvocationTargetException e) {
        throw e.getTargetException();
      }

      // Each setter's return value is kept and the next setter is called on it, so both texts end
      // up on the builder that is finally asked.
      MessageDialogBuilder.YesNo dialog = MessageDialogBuilder.yesNo(title, message);

      // Fall back to default button texts when none were provided.
      String yesText = yes;
      if (flags != null && yesText == null) {
        Object defaultTexts = p.c(2306921040709150695L, key).get(this);
        Object[] defaultYesArgs = p.a(defaultYesKey, client);
        Method defaultYesGetter = p.d(2457515203134814667L, key);
        try {
          yesText = (String) defaultYesGetter.invoke(defaultTexts, defaultYesArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withYes = dialog.yesText(yesText);

      String noText = no;
      // The no fallback differs from the yes one: it calls a static method with a string from
      // decode and an empty Object array instead of going through the text holder.
      if (flags != null && noText == null) {
        // decode picks its slot from the first argument XOR the low 32 bits of key, so the string
        // fetched here depends on the key the caller passed.
        Object[] defaultNoArgs = p.a(decode(-1316860290 - 19945, -1316860290 - -5471, (int) key), defaultNoKey, new Object[0]);
        Method defaultNoGetter = p.d(2493973593909542378L, key);
        try {
          noText = (String) defaultNoGetter.invoke(null, defaultNoArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
      MessageDialogBuilder.YesNo withNo = withYes.noText(noText);

      // The dialog appears only for a positive key: && short-circuits, so with key <= 0 nothing is
      // shown and nothing is confirmed. ask shows the dialog modally and returns true only when
      // the user picks the yes button.
      if (key > 0L && withNo.ask(this)) {
        // The model is read from this again at confirmation time, after the dialog has closed.
        Pn confirmModel = (Pn) p.c(2404928347987851332L, key).get(this);
        Object[] confirmArgs = p.a(confirmKey);
        Method confirm = p.d(2307035907655889470L, key);
        try {
          confirm.invoke(confirmModel, confirmArgs);
        } catch (InvocationTargetException e) {
          throw e.getTargetException();
        }
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  /**
   * Returns the string in slot (id ^ key ^ 0x236d) & 0xffff, unscrambling it on first use and
   * caching it in decoded. Later calls whose arguments map to the same slot get the cached string
   * whatever their seed. Callers must pick arguments that land in 0..10, or the array access
   * throws.
   */
  private static String decode(int id, int seed, int key) {
    int index = (id ^ key ^ 0x236d) & 0xffff;
    if (decoded[index] == null) {
      char[] act = encoded[index].toCharArray();
      int firstCharKey;
      // The low byte of the first scrambled character selects a value from a 256-entry table; that
      // value offsets both starting keys below.
      switch (act[0] & 0xff) {
        case 0:
          firstCharKey = 94;
          break;
        case 1:
          firstCharKey = 163;
          break;
        case 2:
          firstCharKey = 101;
          break;
        case 3:
          firstCharKey = 51;
          break;
        case 4:
          firstCharKey = 87;
          break;
        case 5:
          firstCharKey = 165;
          break;
        case 6:
          firstCharKey = 151;
          break;
        case 7:
          firstCharKey = 6;
          break;
        case 8:
          firstCharKey = 205;
          break;
        case 9:
          firstCharKey = 97;
          break;
        case 10:
          firstCharKey = 113;
          break;
        case 11:
          firstCharKey = 76;
          break;
        case 12:
          firstCharKey = 142;
          break;
        case 13:
          firstCharKey = 159;
          break;
        case 14:
          firstCharKey = 186;
          break;
        case 15:
          firstCharKey = 133;
          break;
        case 16:
          firstCharKey = 2;
          break;
        case 17:
          firstCharKey = 7;
          break;
        case 18:
          firstCharKey = 103;
          break;
        case 19:
          firstCharKey = 144;
          break;
        case 20:
          firstCharKey = 1;
          break;
        case 21:
          firstCharKey = 190;
          break;
        case 22:
          firstCharKey = 120;
          break;
        case 23:
          firstCharKey = 152;
          break;
        case 24:
          firstCharKey = 176;
          break;
        case 25:
          firstCharKey = 244;
          break;
        case 26:
          firstCharKey = 164;
          break;
        case 27:
          firstCharKey = 16;
          break;
        case 28:
          firstCharKey = 129;
          break;
        case 29:
          firstCharKey = 232;
          break;
        case 30:
          firstCharKey = 155;
          break;
        case 31:
          firstCharKey = 22;
          break;
        case 32:
          firstCharKey = 243;
          break;
        case 33:
          firstCharKey = 34;
          break;
        case 34:
          firstCharKey = 170;
          break;
        case 35:
          firstCharKey = 187;
          break;
        case 36:
          firstCharKey = 143;
          break;
        case 37:
          firstCharKey = 20;
          break;
        case 38:
          firstCharKey = 216;
          break;
        case 39:
          firstCharKey = 228;
          break;
        case 40:
          firstCharKey = 130;
          break;
        case 41:
          firstCharKey = 88;
          break;
        case 42:
          firstCharKey = 81;
          break;
        case 43:
          firstCharKey = 62;
          break;
        case 44:
          firstCharKey = 192;
          break;
        case 45:
          firstCharKey = 5;
          break;
        case 46:
          firstCharKey = 12;
          break;
        case 47:
          firstCharKey = 26;
          break;
        case 48:
          firstCharKey = 184;
          break;
        case 49:
          firstCharKey = 100;
          break;
        case 50:
          firstCharKey = 118;
          break;
        case 51:
          firstCharKey = 3;
          break;
        case 52:
          firstCharKey = 146;
          break;
        case 53:
          firstCharKey = 127;
          break;
        case 54:
          firstCharKey = 18;
          break;
        case 55:
          firstCharKey = 61;
          break;
        case 56:
          firstCharKey = 252;
          break;
        case 57:
          firstCharKey = 49;
          break;
        case 58:
          firstCharKey = 33;
          break;
        case 59:
          firstCharKey = 73;
          break;
        case 60:
          firstCharKey = 199;
          break;
        case 61:
          firstCharKey = 43;
          break;
        case 62:
          firstCharKey = 223;
          break;
        case 63:
          firstCharKey = 156;
          break;
        case 64:
          firstCharKey = 148;
          break;
        case 65:
          firstCharKey = 168;
          break;
        case 66:
          firstCharKey = 195;
          break;
        case 67:
          firstCharKey = 71;
          break;
        case 68:
          firstCharKey = 111;
          break;
        case 69:
          firstCharKey = 38;
          break;
        case 70:
          firstCharKey = 158;
          break;
        case 71:
          firstCharKey = 149;
          break;
        case 72:
          firstCharKey = 45;
          break;
        case 73:
          firstCharKey = 233;
          break;
        case 74:
          firstCharKey = 224;
          break;
        case 75:
          firstCharKey = 183;
          break;
        case 76:
          firstCharKey = 77;
          break;
        case 77:
          firstCharKey = 23;
          break;
        case 78:
          firstCharKey = 107;
          break;
        case 79:
          firstCharKey = 112;
          break;
        case 80:
          firstCharKey = 48;
          break;
        case 81:
          firstCharKey = 68;
          break;
        case 82:
          firstCharKey = 31;
          break;
        case 83:
          firstCharKey = 162;
          break;
        case 84:
          firstCharKey = 238;
          break;
        case 85:
          firstCharKey = 214;
          break;
        case 86:
          firstCharKey = 80;
          break;
        case 87:
          firstCharKey = 249;
          break;
        case 88:
          firstCharKey = 21;
          break;
        case 89:
          firstCharKey = 194;
          break;
        case 90:
          firstCharKey = 63;
          break;
        case 91:
          firstCharKey = 79;
          break;
        case 92:
          firstCharKey = 239;
          break;
        case 93:
          firstCharKey = 210;
          break;
        case 94:
          firstCharKey = 222;
          break;
        case 95:
          firstCharKey = 206;
          break;
        case 96:
          firstCharKey = 17;
          break;
        case 97:
          firstCharKey = 177;
          break;
        case 98:
          firstCharKey = 196;
          break;
        case 99:
          firstCharKey = 4;
          break;
        case 100:
          firstCharKey = 110;
          break;
        case 101:
          firstCharKey = 95;
          break;
        case 102:
          firstCharKey = 135;
          break;
        case 103:
          firstCharKey = 56;
          break;
        case 104:
          firstCharKey = 230;
          break;
        case 105:
          firstCharKey = 169;
          break;
        case 106:
          firstCharKey = 85;
          break;
        case 107:
          firstCharKey = 247;
          break;
        case 108:
          firstCharKey = 136;
          break;
        case 109:
          firstCharKey = 134;
          break;
        case 110:
          firstCharKey = 167;
          break;
        case 111:
          firstCharKey = 15;
          break;
        case 112:
          firstCharKey = 114;
          break;
        case 113:
          firstCharKey = 235;
          break;
        case 114:
          firstCharKey = 72;
          break;
        case 115:
          firstCharKey = 219;
          break;
        case 116:
          firstCharKey = 105;
          break;
        case 117:
          firstCharKey = 128;
          break;
        case 118:
          firstCharKey = 175;
          break;
        case 119:
          firstCharKey = 9;
          break;
        case 120:
          firstCharKey = 181;
          break;
        case 121:
          firstCharKey = 69;
          break;
        case 122:
          firstCharKey = 226;
          break;
        case 123:
          firstCharKey = 178;
          break;
        case 124:
          firstCharKey = 102;
          break;
        case 125:
          firstCharKey = 154;
          break;
        case 126:
          firstCharKey = 166;
          break;
        case 127:
          firstCharKey = 10;
          break;
        case 128:
          firstCharKey = 86;
          break;
        case 129:
          firstCharKey = 220;
          break;
        case 130:
          firstCharKey = 255;
          break;
        case 131:
          firstCharKey = 37;
          break;
        case 132:
          firstCharKey = 14;
          break;
        case 133:
          firstCharKey = 185;
          break;
        case 134:
          firstCharKey = 225;
          break;
        case 135:
          firstCharKey = 115;
          break;
        case 136:
          firstCharKey = 227;
          break;
        case 137:
          firstCharKey = 57;
          break;
        case 138:
          firstCharKey = 251;
          break;
        case 139:
          firstCharKey = 35;
          break;
        case 140:
          firstCharKey = 131;
          break;
        case 141:
          firstCharKey = 24;
          break;
        case 142:
          firstCharKey = 0;
          break;
        case 143:
          firstCharKey = 89;
          break;
        case 144:
          firstCharKey = 201;
          break;
        case 145:
          firstCharKey = 30;
          break;
        case 146:
          firstCharKey = 250;
          break;
        case 147:
          firstCharKey = 157;
          break;
        case 148:
          firstCharKey = 109;
          break;
        case 149:
          firstCharKey = 180;
          break;
        case 150:
          firstCharKey = 231;
          break;
        case 151:
          firstCharKey = 104;
          break;
        case 152:
          firstCharKey = 66;
          break;
        case 153:
          firstCharKey = 93;
          break;
        case 154:
          firstCharKey = 212;
          break;
        case 155:
          firstCharKey = 53;
          break;
        case 156:
          firstCharKey = 221;
          break;
        case 157:
          firstCharKey = 240;
          break;
        case 158:
          firstCharKey = 253;
          break;
        case 159:
          firstCharKey = 140;
          break;
        case 160:
          firstCharKey = 248;
          break;
        case 161:
          firstCharKey = 139;
          break;
        case 162:
          firstCharKey = 55;
          break;
        case 163:
          firstCharKey = 65;
          break;
        case 164:
          firstCharKey = 98;
          break;
        case 165:
          firstCharKey = 60;
          break;
        case 166:
          firstCharKey = 8;
          break;
        case 167:
          firstCharKey = 229;
          break;
        case 168:
          firstCharKey = 171;
          break;
        case 169:
          firstCharKey = 74;
          break;
        case 170:
          firstCharKey = 242;
          break;
        case 171:
          firstCharKey = 119;
          break;
        case 172:
          firstCharKey = 207;
          break;
        case 173:
          firstCharKey = 150;
          break;
        case 174:
          firstCharKey = 204;
          break;
        case 175:
          firstCharKey = 52;
          break;
        case 176:
          firstCharKey = 108;
          break;
        case 177:
          firstCharKey = 189;
          break;
        case 178:
          firstCharKey = 39;
          break;
        case 179:
          firstCharKey = 215;
          break;
        case 180:
          firstCharKey = 47;
          break;
        case 181:
          firstCharKey = 188;
          break;
        case 182:
          firstCharKey = 191;
          break;
        case 183:
          firstCharKey = 241;
          break;
        case 184:
          firstCharKey = 124;
          break;
        case 185:
          firstCharKey = 13;
          break;
        case 186:
          firstCharKey = 123;
          break;
        case 187:
          firstCharKey = 54;
          break;
        case 188:
          firstCharKey = 209;
          break;
        case 189:
          firstCharKey = 70;
          break;
        case 190:
          firstCharKey = 182;
          break;
        case 191:
          firstCharKey = 91;
          break;
        case 192:
          firstCharKey = 121;
          break;
        case 193:
          firstCharKey = 32;
          break;
        case 194:
          firstCharKey = 161;
          break;
        case 195:
          firstCharKey = 137;
          break;
        case 196:
          firstCharKey = 208;
          break;
        case 197:
          firstCharKey = 126;
          break;
        case 198:
          firstCharKey = 153;
          break;
        case 199:
          firstCharKey = 99;
          break;
        case 200:
          firstCharKey = 83;
          break;
        case 201:
          firstCharKey = 193;
          break;
        case 202:
          firstCharKey = 50;
          break;
        case 203:
          firstCharKey = 25;
          break;
        case 204:
          firstCharKey = 64;
          break;
        case 205:
          firstCharKey = 90;
          break;
        case 206:
          firstCharKey = 36;
          break;
        case 207:
          firstCharKey = 75;
          break;
        case 208:
          firstCharKey = 179;
          break;
        case 209:
          firstCharKey = 200;
          break;
        case 210:
          firstCharKey = 213;
          break;
        case 211:
          firstCharKey = 46;
          break;
        case 212:
          firstCharKey = 245;
          break;
        case 213:
          firstCharKey = 117;
          break;
        case 214:
          firstCharKey = 78;
          break;
        case 215:
          firstCharKey = 236;
          break;
        case 216:
          firstCharKey = 82;
          break;
        case 217:
          firstCharKey = 173;
          break;
        case 218:
          firstCharKey = 141;
          break;
        case 219:
          firstCharKey = 197;
          break;
        case 220:
          firstCharKey = 160;
          break;
        case 221:
          firstCharKey = 198;
          break;
        case 222:
          firstCharKey = 174;
          break;
        case 223:
          firstCharKey = 44;
          break;
        case 224:
          firstCharKey = 116;
          break;
        case 225:
          firstCharKey = 122;
          break;
        case 226:
          firstCharKey = 19;
          break;
        case 227:
          firstCharKey = 84;
          break;
        case 228:
          firstCharKey = 27;
          break;
        case 229:
          firstCharKey = 237;
          break;
        case 230:
          firstCharKey = 202;
          break;
        case 231:
          firstCharKey = 145;
          break;
        case 232:
          firstCharKey = 172;
          break;
        case 233:
          firstCharKey = 67;
          break;
        case 234:
          firstCharKey = 96;
          break;
        case 235:
          firstCharKey = 59;
          break;
        case 236:
          firstCharKey = 132;
          break;
        case 237:
          firstCharKey = 106;
          break;
        case 238:
          firstCharKey = 203;
          break;
        case 239:
          firstCharKey = 254;
          break;
        case 240:
          firstCharKey = 147;
          break;
        case 241:
          firstCharKey = 11;
          break;
        case 242:
          firstCharKey = 218;
          break;
        case 243:
          firstCharKey = 234;
          break;
        case 244:
          firstCharKey = 211;
          break;
        case 245:
          firstCharKey = 40;
          break;
        case 246:
          firstCharKey = 28;
          break;
        case 247:
          firstCharKey = 41;
          break;
        case 248:
          firstCharKey = 138;
          break;
        case 249:
          firstCharKey = 125;
          break;
        case 250:
          firstCharKey = 29;
          break;
        case 251:
          firstCharKey = 92;
          break;
        case 252:
          firstCharKey = 246;
          break;
        case 253:
          firstCharKey = 217;
          break;
        case 254:
          firstCharKey = 58;
          break;
        default:
          firstCharKey = 42;
          break;
      }

      // Both starting keys come from seed ^ key: pk from its low byte and sk from the next byte,
      // each minus firstCharKey and wrapped into 0..255. A low byte of 16 with firstCharKey 94
      // gives 16 - 94 = -78, wrapped to 178.
      int mixed = seed ^ key;
      int pk = (mixed & 0xff) - firstCharKey;
      if (pk < 0) {
        pk += 256;
      }

      // Masking with 0xffff before the shift keeps only bits 8..15 for sk.
      int sk = ((mixed & 0xffff) >>> 8) - firstCharKey;
      if (sk < 0) {
        sk += 256;
      }

      // Even and odd positions use separate rolling keys fed by the decoded characters.
      for (int i = 0; i < act.length; i++) {
        // After each character its key is rotated right by 3 within 8 bits and XORed with the
        // just-decoded character. From pk = 178 (10110010) the rotation gives 01010110 = 86, which
        // is then XORed with the character's low byte.
        if (i % 2 == 0) {
          act[i] = (char) (act[i] ^ pk);
          pk = ((pk >>> 3 | pk << 5) ^ act[i]) & 0xff;
        } else {
          act[i] = (char) (act[i] ^ sk);
          sk = ((sk >>> 3 | sk << 5) ^ act[i]) & 0xff;
        }
      }

      // The cache is written only after the full pass, so a failure above leaves the slot null and
      // a later call retries.
      decoded[index] = new String(act).intern();
    }

    return decoded[index];
  }

  // Throws a checked throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <E extends Throwable> RuntimeException rethrow(Throwable t) throws E {
    // Declared to return RuntimeException so callers can write throw rethrow(t), which tells the
    // compiler the path ends; the method never returns normally. The cast to E is erased, so the
    // original throwable, checked or not, propagates as is.
    throw (E) t;
  }
}
