// Stand-in for the IDE platform: type-to-select in a combo box: typed text selects the first item whose text contains it.
package com.intellij.ui;

import javax.swing.JComboBox;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

public class ComboboxSpeedSearch {
  private final StringBuilder myTyped = new StringBuilder();

  public ComboboxSpeedSearch(JComboBox<?> comboBox) {
    comboBox.addKeyListener(new KeyAdapter() {
      @Override
      public void keyTyped(KeyEvent e) {
        myTyped.append(e.getKeyChar());
        for (int i = 0; i < comboBox.getItemCount(); i++) {
          String text = getElementText(comboBox.getItemAt(i));
          if (text != null && text.toLowerCase().contains(myTyped.toString().toLowerCase())) {
            comboBox.setSelectedIndex(i);
            return;
          }
        }
      }
    });
  }

  protected String getElementText(Object element) {
    return element == null ? null : element.toString();
  }
}
