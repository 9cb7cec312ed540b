package com.intellij.ide.codewithme.ui;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.util.Disposer;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBUI;
import com.jetbrains.codeWithMe.model.p;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Consumer;

import javax.accessibility.AccessibleContext;
import javax.swing.DefaultListModel;
import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Panel with a scrollable license list on the left and a panel for the selected entry on the right.
 */
class R
  extends n<com.intellij.ide.P.P.P.c> 
  implements r
{
  @NotNull
  private final com.intellij.ide.P.P.g owner;
  
  @NotNull
  private final DefaultListModel<com.intellij.ide.P.X> listModel = new DefaultListModel<>();

  @NotNull
  private final b licenseList;

  @NotNull
  private final JPanel contentPanel;

  @NotNull
  private final Disposable disposable;
   
   R(@NotNull com.intellij.ide.P.P.P.c controller,
     @NotNull com.intellij.ide.P.P.y registry,
     @NotNull long key,
     @NotNull com.intellij.ide.P.P.g callback) throws IllegalAccessException {
     super((com.intellij.ide.P.P.a) p.c(2881979657788606524L, key).get(null), controller, key ^ 0x32fa50693fbbL);
     try {
       this.contentPanel = (JBPanel) invokeReflected(null, p.a(key ^ 0x91ab2637e6eL),
                                                     p.d(2874167469005091496L, key));
       this.disposable = Disposer.newDisposable();
       this.owner = callback;
       DefaultListModel ref = (DefaultListModel) p.c(2797971127511681991L, key).get(this);
       this.licenseList = new b(ref, key ^ 0x787c794ae8bL, registry);
       invokeReflected(null,
                       p.a(p.c(2798035252052921955L, key).get(this), key ^ 0x50b7d88486bfL),
                       p.d(2874099280924475899L, key));
       ((b) p.c(2798035252052921955L, key).get(this)).setSelectionMode(0);
       ((b) p.c(2798035252052921955L, key).get(this)).setExpandableItemsEnabled(true);
       
       AccessibleContext accessiblecontext = ((b) p.c(2798035252052921955L, key).get(this))
         .getAccessibleContext();
       
       String name = (String) invokeReflected(null,
                                              p.a(decodeString(422700750 + 27828, 422700750 + 20883, (int) key),
                                                  key ^ 0x7bd26f98c379L, new Object[0]),
                                              p.d(2602237587911261035L, key));
       accessiblecontext.setAccessibleName(name);
       
       JScrollPane jscrollpane = (JScrollPane) invokeReflected(null,
                                                               p.a(key ^ 0x1f24c4258fe7L,
                                                                   p.c(2798035252052921955L, key).get(this)),
                                                               p.d(2846898928326552281L, key));
       jscrollpane.setHorizontalScrollBarPolicy(31);
       jscrollpane.setBorder(JBUI.Borders.compound(
         JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 1), 
         JBUI.Borders.emptyTop(4)));
       
       ((JPanel) p.c(2798804628270579024L, key).get(this)).setBorder(JBUI.Borders.compound(
         JBUI.Borders.customLine(JBUI.CurrentTheme.LicenseDialog.getSeparatorColor(), 1, 0, 1, 0), 
         JBUI.Borders.emptyRight(20)));
       GroupLayout layout = new GroupLayout(this);
       setLayout(layout);
       GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
       GroupLayout.ParallelGroup vertical = layout.createParallelGroup(GroupLayout.Alignment.LEADING);
       layout.setHorizontalGroup(horizontal);
       layout.setVerticalGroup(vertical);
       
       horizontal.addComponent(jscrollpane, -2, -2, -2)
         .addComponent((JPanel) p.c(2798804628270579024L, key).get(this));
       vertical.addComponent(jscrollpane)
         .addComponent((JPanel) p.c(2798804628270579024L, key).get(this));
       ((b) p.c(2798035252052921955L, key).get(this)).getSelectionModel().addListSelectionListener(event -> {
         try {
           long lambdaKey = 4720042047847L;
           invokeReflected(controller,
                           p.a(p.c(-405437261722587077L, lambdaKey).get(null),
                               (com.intellij.ide.P.X) ((b) p.c(-375280840634183043L, lambdaKey).get(this))
                                 .getSelectedValue(),
                               lambdaKey ^ 0x5f7e6ee28188L),
                           p.d(-355901663814623425L, lambdaKey));
         } catch (Throwable thrown) {
           throw rethrow(thrown);
         }
       });
       
       invokeReflected(controller, p.a(p.c(2756213886537201290L, key).get(null), (Consumer<List>) list -> {
         try {
           long lambdaKey = 32371060707331L;
           long argKey = lambdaKey ^ 0x15327da538c5L;
           int[] flags = y.P();
           List licenses = list;
           if (flags != null && licenses == null) {
             licenses = (List) invokeReflected(null, p.d(), p.d(1266622968799278822L, lambdaKey));
           }
           invokeReflected(this, p.a(argKey, licenses), p.d(1417932784654997022L, lambdaKey));
         } catch (Throwable thrown) {
           throw rethrow(thrown);
         }
       }, key ^ 0x7e448ac7f812L), p.d(2818736573060271650L, key));
       
       invokeReflected(controller, p.a(p.c(2756689890330455077L, key).get(null),
                                       (Consumer<com.intellij.ide.P.X>) license -> {
         try {
           long lambdaKey = 104835427233530L;
           invokeReflected(this, p.a(lambdaKey ^ 0x5d45998bffaaL, license),
                           p.d(7878357781882649979L, lambdaKey));
         } catch (Throwable thrown) {
           throw rethrow(thrown);
         }
       }, key ^ 0x7e448ac7f812L), p.d(2818736573060271650L, key));
       
       invokeReflected(controller, p.a(p.c(2756599245343257357L, key).get(null),
                                       (Consumer<com.intellij.ide.P.P.P.l>) item -> {
         try {
           long lambdaKey = 120156667742783L;
           invokeReflected(this, p.a(lambdaKey ^ 0x7e91e8382979L, item),
                           p.d(-8534093522721181118L, lambdaKey));
         } catch (Throwable thrown) {
           throw rethrow(thrown);
         }
       }, key ^ 0x7e448ac7f812L), p.d(2818736573060271650L, key));
     } catch (Throwable thrown) {
       throw rethrow(thrown);
     }
  }
    
  @Override
  void k(long key) {
  }

  @Override
  public void removeNotify() {
    try {
      Disposer.dispose((Disposable) p.c(2195621108271618360L, 73439218834903L).get(this));
      super.removeNotify();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public void P_5(long key) {
    try {
      long argKey = key ^ 0x13b327821880L;
      com.intellij.ide.P.P.P.c controller =
        (com.intellij.ide.P.P.P.c) p.c(-2912691700289319248L, key).get(this);
      invokeReflected(controller, p.a(argKey), p.d(-2980622758460508687L, key));
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  @SuppressWarnings("unchecked")
  private void updateLicenses(@NotNull long key, @NotNull final List licenses) {
    try {
      long argKey = key ^ 0x6792ae52e5a1L;
      long updateKey = key ^ 0x32d07eb1fe40L;
      int[] flags = y.P();
      Object selected = licenses;
      if (flags != null) {
        com.intellij.ide.P.P.P.c controller =
          (com.intellij.ide.P.P.P.c) p.c(3053006489399669626L, key).get(this);
        selected = invokeReflected(controller,
                                   p.a(argKey, p.c(3170135002466394522L, key).get(null)),
                                   p.d(3072224491645322637L, key));
      }
      com.intellij.ide.P.X selectedLicense = (com.intellij.ide.P.X) selected;
      ((DefaultListModel) p.c(3128679913669133944L, key).get(this)).clear();
      ((DefaultListModel) p.c(3128679913669133944L, key).get(this)).addAll(licenses);
      invokeReflected(p.c(3128787984047309788L, key).get(this), p.a(updateKey),
                      p.d(3127794816973360074L, key));
      // when this ends up false, the first entry gets selected
      boolean keepSelection;
      if (key < 0L) {
        keepSelection = (Boolean) (Object) selectedLicense;
      } else if (selectedLicense == null) {
        keepSelection = (Boolean) invokeReflected(licenses, p.d(), p.d(2979861469765918846L, key));
      } else {
        keepSelection = (Boolean) invokeReflected(licenses, p.a(selectedLicense),
                                                  p.d(3083986077554532940L, key));
        if (flags != null && key > 0L) {
          if (keepSelection) {
            ((b) p.c(3128787984047309788L, key).get(this)).setSelectedValue(selectedLicense, true);
            return;
          }
          keepSelection = (Boolean) invokeReflected(licenses, p.d(), p.d(2979861469765918846L, key));
        }
      }
      if (!keepSelection) {
        ((b) p.c(3128787984047309788L, key).get(this)).setSelectedIndex(0);
      }
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  private void selectLicense(@Nullable long key, @Nullable com.intellij.ide.P.X license) {
    try {
      Object list = license;
      if (key >= 0L) {
        if (list == null) {
          return;
        }
        list = p.c(-7854917357377078710L, key).get(this);
      }
      ((b) list).setSelectedValue(license, true);
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }
  
  private void rebuildLicenseItems(@Nullable long key, @Nullable com.intellij.ide.P.P.P.l item) {
    try {
      long itemKey = key ^ 0x339cf87b9387L;
      ((JPanel) p.c(-6852107790077592721L, key).get(this)).removeAll();
      GroupLayout panelLayout = new GroupLayout((JPanel) p.c(-6852107790077592721L, key).get(this));
      ((JPanel) p.c(-6852107790077592721L, key).get(this)).setLayout(panelLayout);
      GroupLayout.SequentialGroup horizontal2 = panelLayout.createSequentialGroup();
      int[] flags = y.P();
      GroupLayout.SequentialGroup vertical2 = panelLayout.createSequentialGroup();
      panelLayout.setHorizontalGroup(horizontal2);
      panelLayout.setVerticalGroup(vertical2);
      horizontal2.addGap(JBUI.scale(20));
      vertical2.addGap(JBUI.scale(20));
      if (flags == null) {
        return;
      }
      Object toRepaint = item;
      if (key > 0L) {
        if (item != null) {
          y itemView = (y) invokeReflected(null,
                                           p.a(item, itemKey,
                                               p.c(-6851822443793555770L, key).get(this),
                                               p.c(-6851882888000198743L, key).get(this)),
                                           p.d(-6911773157692587568L, key));
          horizontal2.addComponent(itemView);
          vertical2.addComponent(itemView);
        }
        vertical2.addGap(JBUI.scale(8));
        ((JPanel) p.c(-6852107790077592721L, key).get(this)).revalidate();
        toRepaint = p.c(-6852107790077592721L, key).get(this);
      }
      ((JPanel) toRepaint).repaint();
    } catch (Throwable thrown) {
      throw rethrow(thrown);
    }
  }

  // Invokes a resolved method and rethrows whatever the invoked code threw, unwrapped.
  private static Object invokeReflected(Object target, Object[] args, Method method) throws Throwable {
    try {
      return method.invoke(target, args);
    } catch (InvocationTargetException e) {
      throw e.getTargetException();
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }


  /*
    Runtime strings decoding starts here
   */
  private static final String[] encodedStrings;
  private static final String[] decodedStrings;

  static {
    String[] strings = new String[9];
    int count = 0;
    String blob = "";
    int blobLength = "".length();
    char chunkLength = '"';
    int offset = -1;
    int seed = 111;
    boolean lastBlob = false;
    while (true) {
      offset++;
      char[] chars = blob.substring(offset, offset + chunkLength).toCharArray();
      int pos = 0;
      do {
        int mask;
        switch (pos % 7) {
          case 0: mask = 111; break;
          case 1: mask = 27; break;
          case 2: mask = 34; break;
          case 3: mask = 79; break;
          case 4: mask = 111; break;
          case 5: mask = 70; break;
          default: mask = 7; break;
        }
        chars[pos] = (char) (chars[pos] ^ (seed ^ mask));
        pos++;
      } while (pos < chars.length);
      strings[count++] = new String(chars).intern();
      if ((offset += chunkLength) < blobLength) {
        chunkLength = blob.charAt(offset);
        continue;
      }
      if (lastBlob) {
        break;
      }
      blob = "";
      blobLength = "".length();
      chunkLength = '\u0006';
      offset = -1;
      seed = 50;
      lastBlob = true;
    }
    encodedStrings = strings;
    decodedStrings = new String[9];
  }

  private static String decodeString(int stringId, int in, int key) {
    int decoderId = (stringId ^ 0x76fb ^ key) & 0xffff;
    if (decodedStrings[decoderId] == null) {
      char[] chars = encodedStrings[decoderId].toCharArray();
      int zmkMask = 0x0;
      switch (chars[0] & 0xff) {
        case 0: zmkMask = 0xc4; break;
        case 1: zmkMask = 0xb5; break;
        case 2: zmkMask = 0xae; break;
        case 3: zmkMask = 0xfb; break;
        case 4: zmkMask = 0xaa; break;
        case 5: zmkMask = 0x76; break;
        case 6: zmkMask = 0x06; break;
        case 7: zmkMask = 0x03; break;
        case 8: zmkMask = 0x7d; break;
        case 9: zmkMask = 0x60; break;
        case 10: zmkMask = 0xbb; break;
        case 11: zmkMask = 0x1e; break;
        case 12: zmkMask = 0xd8; break;
        case 13: zmkMask = 0x0d; break;
        case 14: zmkMask = 0xda; break;
        case 15: zmkMask = 0x84; break;
        case 16: zmkMask = 0x71; break;
        case 17: zmkMask = 0x43; break;
        case 18: zmkMask = 0xa9; break;
        case 19: zmkMask = 0xfe; break;
        case 20: zmkMask = 0x8b; break;
        case 21: zmkMask = 0x2c; break;
        case 22: zmkMask = 0x52; break;
        case 23: zmkMask = 0xdd; break;
        case 24: zmkMask = 0xcf; break;
        case 25: zmkMask = 0x5f; break;
        case 26: zmkMask = 0x6f; break;
        case 27: zmkMask = 0xb4; break;
        case 28: zmkMask = 0x31; break;
        case 29: zmkMask = 0xf1; break;
        case 30: zmkMask = 0xd3; break;
        case 31: zmkMask = 0x91; break;
        case 32: zmkMask = 0xb6; break;
        case 33: zmkMask = 0x00; break;
        case 34: zmkMask = 0x3e; break;
        case 35: zmkMask = 0x3b; break;
        case 36: zmkMask = 0xe3; break;
        case 37: zmkMask = 0xa1; break;
        case 38: zmkMask = 0xc5; break;
        case 39: zmkMask = 0x18; break;
        case 40: zmkMask = 0x58; break;
        case 41: zmkMask = 0xa0; break;
        case 42: zmkMask = 0xe6; break;
        case 43: zmkMask = 0x28; break;
        case 44: zmkMask = 0xe2; break;
        case 45: zmkMask = 0x96; break;
        case 46: zmkMask = 0x2e; break;
        case 47: zmkMask = 0x1c; break;
        case 48: zmkMask = 0x89; break;
        case 49: zmkMask = 0xd7; break;
        case 50: zmkMask = 0x5e; break;
        case 51: zmkMask = 0xd9; break;
        case 52: zmkMask = 0x49; break;
        case 53: zmkMask = 0x64; break;
        case 54: zmkMask = 0x67; break;
        case 55: zmkMask = 0x90; break;
        case 56: zmkMask = 0xff; break;
        case 57: zmkMask = 0x02; break;
        case 58: zmkMask = 0x40; break;
        case 59: zmkMask = 0xb2; break;
        case 60: zmkMask = 0x10; break;
        case 61: zmkMask = 0x2a; break;
        case 62: zmkMask = 0xa8; break;
        case 63: zmkMask = 0x0e; break;
        case 64: zmkMask = 0x88; break;
        case 65: zmkMask = 0xec; break;
        case 66: zmkMask = 0x6c; break;
        case 67: zmkMask = 0x3a; break;
        case 68: zmkMask = 0x4b; break;
        case 69: zmkMask = 0x77; break;
        case 70: zmkMask = 0x0f; break;
        case 71: zmkMask = 0x13; break;
        case 72: zmkMask = 0x48; break;
        case 73: zmkMask = 0xc8; break;
        case 74: zmkMask = 0x5b; break;
        case 75: zmkMask = 0xc7; break;
        case 76: zmkMask = 0x05; break;
        case 77: zmkMask = 0x47; break;
        case 78: zmkMask = 0x69; break;
        case 79: zmkMask = 0x57; break;
        case 80: zmkMask = 0x2f; break;
        case 81: zmkMask = 0x59; break;
        case 82: zmkMask = 0x7b; break;
        case 83: zmkMask = 0xc9; break;
        case 84: zmkMask = 0xd5; break;
        case 85: zmkMask = 0x29; break;
        case 86: zmkMask = 0xed; break;
        case 87: zmkMask = 0x92; break;
        case 88: zmkMask = 0xd6; break;
        case 89: zmkMask = 0xf6; break;
        case 90: zmkMask = 0x83; break;
        case 91: zmkMask = 0x85; break;
        case 92: zmkMask = 0x3f; break;
        case 93: zmkMask = 0x95; break;
        case 94: zmkMask = 0x9c; break;
        case 95: zmkMask = 0x09; break;
        case 96: zmkMask = 0x7e; break;
        case 97: zmkMask = 0xd0; break;
        case 98: zmkMask = 0x8f; break;
        case 99: zmkMask = 0x5c; break;
        case 100: zmkMask = 0xbf; break;
        case 101: zmkMask = 0x14; break;
        case 102: zmkMask = 0xef; break;
        case 103: zmkMask = 0xea; break;
        case 104: zmkMask = 0xaf; break;
        case 105: zmkMask = 0x78; break;
        case 106: zmkMask = 0xb0; break;
        case 107: zmkMask = 0x72; break;
        case 108: zmkMask = 0xb8; break;
        case 109: zmkMask = 0xbc; break;
        case 110: zmkMask = 0x80; break;
        case 111: zmkMask = 0xab; break;
        case 112: zmkMask = 0x23; break;
        case 113: zmkMask = 0x16; break;
        case 114: zmkMask = 0x9e; break;
        case 115: zmkMask = 0x07; break;
        case 116: zmkMask = 0x39; break;
        case 117: zmkMask = 0xc0; break;
        case 118: zmkMask = 0x34; break;
        case 119: zmkMask = 0xac; break;
        case 120: zmkMask = 0x94; break;
        case 121: zmkMask = 0xf2; break;
        case 122: zmkMask = 0xa2; break;
        case 123: zmkMask = 0xc1; break;
        case 124: zmkMask = 0xe4; break;
        case 125: zmkMask = 0x01; break;
        case 126: zmkMask = 0x38; break;
        case 127: zmkMask = 0xe0; break;
        case 128: zmkMask = 0x68; break;
        case 129: zmkMask = 0x6b; break;
        case 130: zmkMask = 0xe9; break;
        case 131: zmkMask = 0xf9; break;
        case 132: zmkMask = 0x33; break;
        case 133: zmkMask = 0x32; break;
        case 134: zmkMask = 0xcc; break;
        case 135: zmkMask = 0xdc; break;
        case 136: zmkMask = 0xbd; break;
        case 137: zmkMask = 0x1f; break;
        case 138: zmkMask = 0x0a; break;
        case 139: zmkMask = 0x74; break;
        case 140: zmkMask = 0xad; break;
        case 141: zmkMask = 0x5a; break;
        case 142: zmkMask = 0x81; break;
        case 143: zmkMask = 0x22; break;
        case 144: zmkMask = 0x56; break;
        case 145: zmkMask = 0xcb; break;
        case 146: zmkMask = 0x1b; break;
        case 147: zmkMask = 0xb9; break;
        case 148: zmkMask = 0x0c; break;
        case 149: zmkMask = 0x19; break;
        case 150: zmkMask = 0x37; break;
        case 151: zmkMask = 0xc6; break;
        case 152: zmkMask = 0x9d; break;
        case 153: zmkMask = 0x97; break;
        case 154: zmkMask = 0x9b; break;
        case 155: zmkMask = 0xfd; break;
        case 156: zmkMask = 0x1d; break;
        case 157: zmkMask = 0xdb; break;
        case 158: zmkMask = 0xcd; break;
        case 159: zmkMask = 0x6d; break;
        case 160: zmkMask = 0x45; break;
        case 161: zmkMask = 0x9f; break;
        case 162: zmkMask = 0xb3; break;
        case 163: zmkMask = 0xc2; break;
        case 164: zmkMask = 0x70; break;
        case 165: zmkMask = 0xf8; break;
        case 166: zmkMask = 0x8a; break;
        case 167: zmkMask = 0x04; break;
        case 168: zmkMask = 0x99; break;
        case 169: zmkMask = 0x30; break;
        case 170: zmkMask = 0x86; break;
        case 171: zmkMask = 0x98; break;
        case 172: zmkMask = 0xe1; break;
        case 173: zmkMask = 0xdf; break;
        case 174: zmkMask = 0x12; break;
        case 175: zmkMask = 0xd4; break;
        case 176: zmkMask = 0x8e; break;
        case 177: zmkMask = 0x62; break;
        case 178: zmkMask = 0x7a; break;
        case 179: zmkMask = 0x8d; break;
        case 180: zmkMask = 0x73; break;
        case 181: zmkMask = 0x46; break;
        case 182: zmkMask = 0x08; break;
        case 183: zmkMask = 0x17; break;
        case 184: zmkMask = 0x15; break;
        case 185: zmkMask = 0x2d; break;
        case 186: zmkMask = 0x8c; break;
        case 187: zmkMask = 0xb1; break;
        case 188: zmkMask = 0x3d; break;
        case 189: zmkMask = 0xe8; break;
        case 190: zmkMask = 0x21; break;
        case 191: zmkMask = 0x65; break;
        case 192: zmkMask = 0xd1; break;
        case 193: zmkMask = 0x42; break;
        case 194: zmkMask = 0x6a; break;
        case 195: zmkMask = 0xf5; break;
        case 196: zmkMask = 0xee; break;
        case 197: zmkMask = 0x66; break;
        case 198: zmkMask = 0xe7; break;
        case 199: zmkMask = 0x26; break;
        case 200: zmkMask = 0xfc; break;
        case 201: zmkMask = 0xba; break;
        case 202: zmkMask = 0xa4; break;
        case 203: zmkMask = 0x4c; break;
        case 204: zmkMask = 0x63; break;
        case 205: zmkMask = 0xd2; break;
        case 206: zmkMask = 0x61; break;
        case 207: zmkMask = 0xfa; break;
        case 208: zmkMask = 0x11; break;
        case 209: zmkMask = 0xf7; break;
        case 210: zmkMask = 0xeb; break;
        case 211: zmkMask = 0xe5; break;
        case 212: zmkMask = 0x54; break;
        case 213: zmkMask = 0x35; break;
        case 214: zmkMask = 0xb7; break;
        case 215: zmkMask = 0xf3; break;
        case 216: zmkMask = 0xa6; break;
        case 217: zmkMask = 0xa3; break;
        case 218: zmkMask = 0x25; break;
        case 219: zmkMask = 0x79; break;
        case 220: zmkMask = 0xbe; break;
        case 221: zmkMask = 0x4d; break;
        case 222: zmkMask = 0x1a; break;
        case 223: zmkMask = 0x3c; break;
        case 224: zmkMask = 0xc3; break;
        case 225: zmkMask = 0x44; break;
        case 226: zmkMask = 0x24; break;
        case 227: zmkMask = 0xde; break;
        case 228: zmkMask = 0x7f; break;
        case 229: zmkMask = 0x93; break;
        case 230: zmkMask = 0xca; break;
        case 231: zmkMask = 0x4a; break;
        case 232: zmkMask = 0xa7; break;
        case 233: zmkMask = 0xa5; break;
        case 234: zmkMask = 0x4f; break;
        case 235: zmkMask = 0x0b; break;
        case 236: zmkMask = 0xf0; break;
        case 237: zmkMask = 0x55; break;
        case 238: zmkMask = 0x27; break;
        case 239: zmkMask = 0x5d; break;
        case 240: zmkMask = 0x51; break;
        case 241: zmkMask = 0x75; break;
        case 242: zmkMask = 0x6e; break;
        case 243: zmkMask = 0x50; break;
        case 244: zmkMask = 0x4e; break;
        case 245: zmkMask = 0x36; break;
        case 246: zmkMask = 0x82; break;
        case 247: zmkMask = 0x41; break;
        case 248: zmkMask = 0x7c; break;
        case 249: zmkMask = 0x53; break;
        case 250: zmkMask = 0xf4; break;
        case 251: zmkMask = 0x9a; break;
        case 252: zmkMask = 0x20; break;
        case 253: zmkMask = 0x87; break;
        case 254: zmkMask = 0xce; break;
        default: zmkMask = 0x2b; break;
      }
      in ^= key;
      int s1 = (in & 0xff) - zmkMask;
      if (s1 < 0) s1 += 256;
      int s2 = ((in & 0xffff) >>> 8) - zmkMask;
      if (s2 < 0) s2 += 256;

      for (int i = 0; i < chars.length; i++) {
        if (i % 2 != 0) {
          chars[i] = (char)(chars[i] ^ s2);
          s2 = (s2 >>> 3 | s2 << 5) & 0xff;
          s2 ^= chars[i];
          s2 &= 0xff;
        } else {
          chars[i] = (char)(chars[i] ^ s1);
          s1 = (s1 >>> 3 | s1 << 5) & 0xff;
          s1 ^= chars[i];
          s1 &= 0xff;
        }
      }
      decodedStrings[decoderId] = new String(chars).intern();
    }
    return decodedStrings[decoderId];
  }
}
