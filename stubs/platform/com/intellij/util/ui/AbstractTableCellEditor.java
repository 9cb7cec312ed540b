// Stand-in for the IDE platform: a base for table cell editors.
package com.intellij.util.ui;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

public abstract class AbstractTableCellEditor extends AbstractCellEditor implements TableCellEditor {
}
