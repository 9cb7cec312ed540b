// Stand-in for the IDE platform.
package com.intellij.ui;

import javax.swing.DefaultComboBoxModel;

/** The constants of an enum as the items of a combo box. */
public class EnumComboBoxModel<E extends Enum<E>> extends DefaultComboBoxModel<E> {
  public EnumComboBoxModel(Class<E> enumClass) {
    super(enumClass.getEnumConstants());
  }

  @SuppressWarnings("unchecked")
  public E getSelectedItem() {
    return (E)super.getSelectedItem();
  }
}
