// Stand-in for the IDE platform: a table view that reports each change of an edited cell's text while typing.
package com.intellij.util.ui;

import com.intellij.ui.table.TableView;

import java.awt.Component;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;
import javax.swing.text.JTextComponent;

public abstract class ChangesTrackingTableView<T> extends TableView<T> {
  protected abstract void onCellValueChanged(int row, int column, Object value);

  protected abstract void onEditingStopped();

  @Override
  public Component prepareEditor(TableCellEditor editor, int row, int column) {
    Component component = super.prepareEditor(editor, row, column);
    // Only a component that is itself a text component is tracked here, and its listener stays
    // after editing ends; the platform also tracks fields inside browse-button wrappers and drops
    // the listener.
    if (component instanceof JTextComponent) {
      JTextComponent text = (JTextComponent)component;
      text.getDocument().addDocumentListener(new DocumentListener() {
        @Override
        public void insertUpdate(DocumentEvent e) { onCellValueChanged(row, column, text.getText()); }

        @Override
        public void removeUpdate(DocumentEvent e) { onCellValueChanged(row, column, text.getText()); }

        @Override
        public void changedUpdate(DocumentEvent e) { onCellValueChanged(row, column, text.getText()); }
      });
    }
    return component;
  }

  @Override
  public void editingStopped(ChangeEvent e) {
    super.editingStopped(e);
    onEditingStopped();
  }

  @Override
  public void editingCanceled(ChangeEvent e) {
    super.editingCanceled(e);
    onEditingStopped();
  }
}
