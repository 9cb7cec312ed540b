package com.jetbrains.quirksmode;

import javax.swing.BoxLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jetbrains.annotations.NotNull;

/**
 * One check box per browser; ticking one turns its checks on in the bean at once.
 */
class QuirksModeSettingsPanel extends JPanel {
  QuirksModeSettingsPanel(@NotNull final SupportedBrowsersBean bean) {
    setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    add(new JLabel("Check for the quirks of:"));
    for (final Browser browser : Browser.ALL_BROWSERS) {
      final JCheckBox checkBox = new JCheckBox(browser.getName(), bean.isEnabled(browser));
      checkBox.addActionListener(e -> bean.setEnabled(browser, checkBox.isSelected()));
      add(checkBox);
    }
  }
}
