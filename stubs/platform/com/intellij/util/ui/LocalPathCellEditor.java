// Stand-in for the IDE platform: a table cell editor for a path, with a "..." button that picks a local folder.
package com.intellij.util.ui;

import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.openapi.ui.TextComponentAccessor;

import java.awt.Component;
import java.awt.event.ActionListener;
import javax.swing.JTable;
import javax.swing.JTextField;

public class LocalPathCellEditor extends AbstractTableCellEditor {
  private final String myTitle;
  private final Project myProject;
  protected ComponentWithBrowseButton<JTextField> myComponent;

  public LocalPathCellEditor(String title, Project project) {
    myTitle = title;
    myProject = project;
  }

  public LocalPathCellEditor() {
    this(null, null);
  }

  public LocalPathCellEditor(Project project) {
    this(null, project);
  }

  @Override
  public Object getCellEditorValue() {
    return myComponent.getChildComponent().getText();
  }

  @Override
  public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
    myComponent = new ComponentWithBrowseButton<>(new JTextField(), null);
    myComponent.addActionListener(createActionListener(table));
    myComponent.getChildComponent().setText((String)value);
    return myComponent;
  }

  /** What the "..." button does: by default, picks a local folder for the cell. */
  protected ActionListener createActionListener(JTable table) {
    return new ComponentWithBrowseButton.BrowseFolderActionListener<>(myTitle, null, myComponent, myProject,
                                                                      FileChooserDescriptorFactory.createSingleFolderDescriptor(),
                                                                      TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT);
  }
}
