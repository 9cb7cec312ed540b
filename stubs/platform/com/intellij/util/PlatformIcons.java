// Stand-in for the IDE platform.
package com.intellij.util;

import javax.swing.Icon;
import javax.swing.UIManager;

public interface PlatformIcons {
  /**
   * These are Swing look-and-feel icons rather than the IDE's own, and each is null when the look
   * and feel defines no icon under that key.
   */
  Icon FOLDER_ICON = UIManager.getIcon("FileView.directoryIcon");
  Icon LIBRARY_ICON = UIManager.getIcon("FileView.hardDriveIcon");
  Icon FILE_ICON = UIManager.getIcon("FileView.fileIcon");
  Icon UP_DOWN_ARROWS = UIManager.getIcon("Table.ascendingSortIcon");
}
