package com.intellij.ide.codewithme.ui;

import com.intellij.ide.IdeBundle;
import com.intellij.ide.codewithme.status.ActionDescriptor;
import com.intellij.ide.codewithme.status.ActionHandle;
import com.intellij.ide.codewithme.status.BannerId;
import com.intellij.ide.codewithme.status.Callback;
import com.intellij.openapi.util.NlsContexts;
import com.intellij.openapi.util.NlsSafe;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.HtmlChunk;
import com.intellij.ui.EditorNotificationPanel;
import com.intellij.ui.InlineBanner;
import com.intellij.ui.components.JBPanel;
import com.intellij.util.ui.JBFont;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.accessibility.AccessibleAnnouncerUtil;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.function.Consumer;

import javax.swing.GroupLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

abstract class SettingsBannerPanel<T extends Callback> extends BasePanel<T> {
  private final @Nullable @NlsContexts.DialogTitle String title;
  private JLabel titleLabel;
  private static final String[] encryptedStrings;
  private static final String[] decryptedStrings;

  // Builds the encrypted string table used by decodeString.
  static {
    String[] strings = new String[17];
    int count = 0;
    String data = "";
    int dataLength = "".length();
    char chunkLength = '\u0005';
    int position = -1;
    int xorKey = 110;
    boolean lastBlock = false;
    while (true) {
      position++;
      char[] chars = data.substring(position, position + chunkLength).toCharArray();
      int index = 0;
      do {
        int salt = switch (index % 7) {
          case 0 -> 101;
          case 1 -> 60;
          case 2 -> 60;
          case 3 -> 118;
          case 4 -> 34;
          case 5 -> 16;
          default -> 9;
        };
        chars[index] = (char) (chars[index] ^ (xorKey ^ salt));
        index++;
      } while (index < chars.length);
      strings[count++] = new String(chars).intern();
      if ((position += chunkLength) < dataLength) {
        chunkLength = data.charAt(position);
        continue;
      }
      if (lastBlock) {
        break;
      }
      data = "";
      dataLength = "".length();
      chunkLength = '\u0006';
      position = -1;
      xorKey = 39;
      lastBlock = true;
    }
    encryptedStrings = strings;
    decryptedStrings = new String[17];
  }

  SettingsBannerPanel(@NotNull Callback callback, long key) {
    this(key ^ 0x3fc171198761L, callback, null);
  }

  SettingsBannerPanel(long key, @NotNull Callback callback, @Nullable @NlsContexts.DialogTitle String title) {
    super(key ^ 0x2f5dc3465fbcL, callback);
    this.title = title;
    this.setLayout(new BorderLayout());
  }

  static @NotNull JBFont createBoldFont(long key) {
    JBFont boldFont = JBFont.regular().biggerOn(7.0f).asBold();
    return boldFont;
  }

  void updateLabelVisibility(boolean isCompact, long key) {
    this.titleLabel.setVisible(isCompact && this.titleLabel.getText() != null);
  }

  @Override
  final void initComponents(long key) {
    this.titleLabel = this.createTitleLabel(key ^ 0x36383d5558e8L);
    this.add(this.titleLabel, decodeString(-2032895700 - -23681, 2032895700 - 22120, (int) key));
    JPanel content = this.createPanel(key ^ 0x3b1a2ef1ebeL);
    this.add(content, decodeString(-2032895700 - -23680, -2032895700 - -21632, (int) key));
    JPanel bannersPanel = this.createBannersPanel(key ^ 0x1f3ba7589c6L, content);
    if (bannersPanel != null) {
      this.add(bannersPanel, decodeString(-2032895700 - -23683, 2032895700 - 6017, (int) key));
    }
  }

  @NotNull JLabel createTitleLabel(long key) {
    JLabel label = new JLabel(this.title);
    label.setFont(SettingsBannerPanel.createBoldFont(key ^ 0x5e1d1d1c25b5L));
    label.setBorder(JBUI.Borders.empty(24, this.getSidePadding(key ^ 0x178a1aee6ea6L), 20, 0));
    label.setVisible(false);
    return label;
  }

  abstract @NotNull JPanel createPanel(long key);

  protected boolean isSkippable() {
    return false;
  }

  @Nullable JPanel createBannersPanel(long key, @Nullable JPanel content) {
    JBPanel bannersPanel = createBannerContainer(key ^ 0x5644680fc309L);
    // Shows the error banner first, the info banner otherwise, or clears the banners.
    this.callback.subscribe(Callback.ERROR_ACTIONS, key ^ 0x283c8c1b2502L, Callback.INFO_ACTIONS, (Consumer<Pair>) pair -> {
      long bannerKey = 51546711466416L ^ 0x63b399ff648L;
      ActionDescriptor error = (ActionDescriptor) pair.first;
      ActionDescriptor info = (ActionDescriptor) pair.second;
      if (error != null) {
        this.showBanner(error, bannersPanel, content, BannerId.ERROR, EditorNotificationPanel.Status.Error, bannerKey);
      } else if (info != null) {
        this.showBanner(info, bannersPanel, content, BannerId.INFO, EditorNotificationPanel.Status.Info, bannerKey);
      } else {
        this.showBanner(null, bannersPanel, content, null, null, bannerKey);
      }
    });
    bannersPanel.setBorder(JBUI.Borders.empty(1));
    return bannersPanel;
  }

  private void showBanner(@NlsSafe @Nullable ActionDescriptor action, @NotNull JPanel bannersPanel, @Nullable JComponent content, @Nullable BannerId bannerId, @Nullable EditorNotificationPanel.Status status, long key) {
    bannersPanel.removeAll();
    GroupLayout layout = new GroupLayout(bannersPanel);
    bannersPanel.setLayout(layout);
    GroupLayout.SequentialGroup horizontal = layout.createSequentialGroup();
    GroupLayout.SequentialGroup vertical = layout.createSequentialGroup();
    layout.setHorizontalGroup(horizontal);
    layout.setVerticalGroup(vertical);
    int sidePadding = this.isSkippable() ? 0 : this.getSidePadding(key ^ 0x71a3c062f06eL);
    if (content != null) {
      content.setBorder(JBUI.Borders.empty(0, sidePadding));
    }
    if (action != null && bannerId != null && status != null) {
      int maxTextWidth = switch (this.layoutMode) {
        case LARGE -> 450;
        case SMALL -> 320;
      };
      int bannerWidth = JBUI.scale(switch (this.layoutMode) {
        case LARGE -> 660;
        case SMALL -> 480;
      });
      String text = action.getText();
      String html = HtmlChunk.raw(text).wrapWith(HtmlChunk.div(decodeString(1628282610 - (char) -29852, 1628282610 - 28634, (int) key) + maxTextWidth + decodeString(1628282610 - (char) -29847, 1628282610 - 10490, (int) key))).wrapWith(HtmlChunk.html()).toString();
      InlineBanner statusBanner = new StatusBanner(this, html, status);
      ActionHandle[] secondaryActions = action.secondaryActions();
      for (ActionHandle actionHandle : secondaryActions) {
        statusBanner.addAction(actionHandle.getText(), () -> {
          long contextKey = 77943065167988L ^ 0x2933a2d28513L;
          actionHandle.getAction().perform(this.callback.createContext(contextKey, Callback.BANNER_PLACE));
        });
      }
      configureBanner(statusBanner, key ^ 0x5e0b5f44743eL);
      boolean isClosable = action.isClosable();
      if (isClosable) {
        statusBanner.setCloseAction(() -> this.callback.hide(bannerId, null, 121009551432615L ^ 0x353a2ddca348L));
      }
      statusBanner.showCloseButton(isClosable);
      horizontal.addComponent(statusBanner, bannerWidth, bannerWidth, bannerWidth);
      vertical.addComponent(statusBanner);
      if (content != null && this.isOverlayBanner()) {
        // Keeps the content below the banners while they overlap it.
        content.setBorder(JBUI.Borders.empty(JBInsets.create(() -> new Insets(bannersPanel.getHeight(), sidePadding, 0, sidePadding), new Insets(0, 0, 0, 0))));
      }
      if (AccessibleAnnouncerUtil.isAnnouncingAvailable()) {
        AccessibleAnnouncerUtil.announce(statusBanner, IdeBundle.message(decodeString(1628282610 - (char) -29846, -1628282610 - -16648, (int) key), new Object[0]) + decodeString(1628282610 - (char) -29849, -1628282610 - -17967, (int) key) + text, false);
      }
    }
    this.revalidate();
    this.repaint();
  }

  // Decrypts one entry of the string table and caches it.
  private static String decodeString(int index, int seed, int key) {
    int slot = (index ^ key ^ 0xffffc475) & 0xFFFF;
    if (decryptedStrings[slot] == null) {
      char[] chars = encryptedStrings[slot].toCharArray();
      int shift = switch (chars[0] & 0xFF) {
        case 0 -> 254;
        case 1 -> 134;
        case 2 -> 252;
        case 3 -> 38;
        case 4 -> 153;
        case 5 -> 27;
        case 6 -> 62;
        case 7 -> 209;
        case 8 -> 8;
        case 9 -> 104;
        case 10 -> 5;
        case 11 -> 19;
        case 12 -> 147;
        case 13 -> 113;
        case 14 -> 192;
        case 15 -> 151;
        case 16 -> 239;
        case 17 -> 168;
        case 18 -> 240;
        case 19 -> 133;
        case 20 -> 161;
        case 21 -> 3;
        case 22 -> 97;
        case 23 -> 176;
        case 24 -> 237;
        case 25 -> 174;
        case 26 -> 243;
        case 27 -> 219;
        case 28 -> 39;
        case 29 -> 232;
        case 30 -> 196;
        case 31 -> 107;
        case 32 -> 214;
        case 33 -> 51;
        case 34 -> 149;
        case 35 -> 175;
        case 36 -> 112;
        case 37 -> 152;
        case 38 -> 41;
        case 39 -> 0;
        case 40 -> 52;
        case 41 -> 210;
        case 42 -> 182;
        case 43 -> 98;
        case 44 -> 180;
        case 45 -> 249;
        case 46 -> 63;
        case 47 -> 74;
        case 48 -> 31;
        case 49 -> 187;
        case 50 -> 37;
        case 51 -> 154;
        case 52 -> 125;
        case 53 -> 114;
        case 54 -> 130;
        case 55 -> 25;
        case 56 -> 123;
        case 57 -> 238;
        case 58 -> 242;
        case 59 -> 206;
        case 60 -> 204;
        case 61 -> 40;
        case 62 -> 29;
        case 63 -> 122;
        case 64 -> 140;
        case 65 -> 14;
        case 66 -> 89;
        case 67 -> 167;
        case 68 -> 199;
        case 69 -> 225;
        case 70 -> 251;
        case 71 -> 197;
        case 72 -> 143;
        case 73 -> 68;
        case 74 -> 16;
        case 75 -> 66;
        case 76 -> 99;
        case 77 -> 57;
        case 78 -> 172;
        case 79 -> 230;
        case 80 -> 215;
        case 81 -> 45;
        case 82 -> 156;
        case 83 -> 233;
        case 84 -> 171;
        case 85 -> 15;
        case 86 -> 245;
        case 87 -> 82;
        case 88 -> 91;
        case 89 -> 87;
        case 90 -> 157;
        case 91 -> 186;
        case 92 -> 162;
        case 93 -> 26;
        case 94 -> 42;
        case 95 -> 96;
        case 96 -> 183;
        case 97 -> 49;
        case 98 -> 135;
        case 99 -> 224;
        case 100 -> 54;
        case 101 -> 142;
        case 102 -> 132;
        case 103 -> 208;
        case 104 -> 159;
        case 105 -> 105;
        case 106 -> 116;
        case 107 -> 7;
        case 108 -> 79;
        case 109 -> 170;
        case 110 -> 18;
        case 111 -> 146;
        case 112 -> 92;
        case 113 -> 181;
        case 114 -> 129;
        case 115 -> 11;
        case 116 -> 212;
        case 117 -> 28;
        case 118 -> 22;
        case 119 -> 6;
        case 120 -> 198;
        case 121 -> 72;
        case 122 -> 177;
        case 123 -> 59;
        case 124 -> 83;
        case 125 -> 255;
        case 126 -> 106;
        case 127 -> 194;
        case 128 -> 150;
        case 129 -> 1;
        case 130 -> 121;
        case 131 -> 12;
        case 132 -> 95;
        case 133 -> 185;
        case 134 -> 30;
        case 135 -> 173;
        case 136 -> 34;
        case 137 -> 241;
        case 138 -> 53;
        case 139 -> 35;
        case 140 -> 101;
        case 141 -> 70;
        case 142 -> 141;
        case 143 -> 200;
        case 144 -> 23;
        case 145 -> 179;
        case 146 -> 131;
        case 147 -> 58;
        case 148 -> 126;
        case 149 -> 203;
        case 150 -> 235;
        case 151 -> 80;
        case 152 -> 69;
        case 153 -> 144;
        case 154 -> 163;
        case 155 -> 165;
        case 156 -> 191;
        case 157 -> 120;
        case 158 -> 21;
        case 159 -> 2;
        case 160 -> 56;
        case 161 -> 81;
        case 162 -> 207;
        case 163 -> 32;
        case 164 -> 218;
        case 165 -> 86;
        case 166 -> 47;
        case 167 -> 221;
        case 168 -> 136;
        case 169 -> 20;
        case 170 -> 77;
        case 171 -> 73;
        case 172 -> 205;
        case 173 -> 247;
        case 174 -> 17;
        case 175 -> 118;
        case 176 -> 148;
        case 177 -> 188;
        case 178 -> 193;
        case 179 -> 139;
        case 180 -> 119;
        case 181 -> 166;
        case 182 -> 234;
        case 183 -> 109;
        case 184 -> 90;
        case 185 -> 50;
        case 186 -> 160;
        case 187 -> 61;
        case 188 -> 216;
        case 189 -> 244;
        case 190 -> 55;
        case 191 -> 4;
        case 192 -> 248;
        case 193 -> 36;
        case 194 -> 10;
        case 195 -> 211;
        case 196 -> 48;
        case 197 -> 155;
        case 198 -> 44;
        case 199 -> 229;
        case 200 -> 158;
        case 201 -> 189;
        case 202 -> 164;
        case 203 -> 13;
        case 204 -> 178;
        case 205 -> 9;
        case 206 -> 33;
        case 207 -> 43;
        case 208 -> 246;
        case 209 -> 128;
        case 210 -> 137;
        case 211 -> 76;
        case 212 -> 236;
        case 213 -> 184;
        case 214 -> 217;
        case 215 -> 64;
        case 216 -> 190;
        case 217 -> 100;
        case 218 -> 103;
        case 219 -> 93;
        case 220 -> 138;
        case 221 -> 201;
        case 222 -> 67;
        case 223 -> 111;
        case 224 -> 145;
        case 225 -> 60;
        case 226 -> 110;
        case 227 -> 222;
        case 228 -> 220;
        case 229 -> 195;
        case 230 -> 78;
        case 231 -> 102;
        case 232 -> 65;
        case 233 -> 202;
        case 234 -> 84;
        case 235 -> 223;
        case 236 -> 85;
        case 237 -> 108;
        case 238 -> 169;
        case 239 -> 127;
        case 240 -> 226;
        case 241 -> 227;
        case 242 -> 88;
        case 243 -> 115;
        case 244 -> 124;
        case 245 -> 213;
        case 246 -> 228;
        case 247 -> 94;
        case 248 -> 46;
        case 249 -> 253;
        case 250 -> 75;
        case 251 -> 117;
        case 252 -> 71;
        case 253 -> 231;
        case 254 -> 250;
        default -> 24;
      };
      int mixed = seed ^ key;
      int evenKey = (mixed & 0xFF) - shift;
      if (evenKey < 0) {
        evenKey += 256;
      }
      int oddKey = ((mixed & 0xFFFF) >>> 8) - shift;
      if (oddKey < 0) {
        oddKey += 256;
      }
      for (int i = 0; i < chars.length; ++i) {
        if (i % 2 == 0) {
          chars[i] = (char) (chars[i] ^ evenKey);
          evenKey = ((evenKey >>> 3 | evenKey << 5) ^ chars[i]) & 0xFF;
        } else {
          chars[i] = (char) (chars[i] ^ oddKey);
          oddKey = ((oddKey >>> 3 | oddKey << 5) ^ chars[i]) & 0xFF;
        }
      }
      decryptedStrings[slot] = new String(chars).intern();
    }
    return decryptedStrings[slot];
  }
}
