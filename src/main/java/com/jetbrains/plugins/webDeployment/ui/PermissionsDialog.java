/*
 * Shows Unix permission bits as a grid of check boxes, either one panel for one kind of item or
 * two tabbed panels for files and folders. The chosen bits are read back as an int after the
 * dialog closes. Each subclass builds its panels before calling init, because DialogWrapper.init
 * calls createCenterPanel, which returns those fields.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.ui.DialogWrapper;
import com.jetbrains.plugins.webDeployment.WDBundle;
import org.jetbrains.annotations.NotNull;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import java.awt.Component;
import java.awt.GridLayout;

/** Asks for Unix permissions (read, write, execute for owner, group and others) of files, or of files and folders. */
public abstract class PermissionsDialog extends DialogWrapper {
  protected PermissionsDialog(Component parent, String title) {
    super(parent, true);
    setTitle(title);
  }

  /** Nine check boxes for the bits of one kind of item. */
  static final class PermissionsPanel extends JPanel {
    /**
     * Box k stands for bit 8 - k: owner read, write and execute first, then group, then others.
     */
    private final JCheckBox[] myBoxes = new JCheckBox[9];

    PermissionsPanel(int permissions) {
      // Four by four cells filled row by row: an empty corner and three column headers, then each
      // row's label and its three boxes, sixteen cells in all.
      super(new GridLayout(4, 4));
      String[] who = {"owner", "group", "others"};
      add(new JLabel(""));
      for (String what : new String[]{"read", "write", "execute"}) add(new JLabel(WDBundle.message("permissions." + what)));
      for (int i = 0; i < 3; i++) {
        add(new JLabel(WDBundle.message("permissions." + who[i])));
        for (int j = 0; j < 3; j++) {
          myBoxes[i * 3 + j] = new JCheckBox();
          // Row i, column j tests bit 8 - (i*3 + j); for 0755 (493) the owner gets all three
          // boxes, and group and others get read and execute. A negative value leaves every box
          // clear.
          myBoxes[i * 3 + j].setSelected(permissions >= 0 && (permissions & (1 << (8 - (i * 3 + j)))) != 0);
          add(myBoxes[i * 3 + j]);
        }
      }
    }

    int getPermissions() {
      int result = 0;
      // Rebuilds only the nine low bits, so higher bits of the constructor's value are not
      // returned.
      for (int k = 0; k < 9; k++) if (myBoxes[k].isSelected()) result |= 1 << (8 - k);
      return result;
    }
  }

  /** Permissions of one kind of item. */
  public static class Single extends PermissionsDialog {
    private final PermissionsPanel myPanel;

    public Single(Component parent, String title, int permissions) {
      super(parent, title);
      myPanel = new PermissionsPanel(permissions);
      init();
    }

    @Override
    protected JComponent createCenterPanel() {
      return myPanel;
    }

    public int getPermissions() {
      return myPanel.getPermissions();
    }
  }

  /** Permissions of files and of folders, on two tabs. */
  public static class Tabs extends PermissionsDialog {
    private final PermissionsPanel myFiles;
    private final PermissionsPanel myFolders;

    public Tabs(Component parent, String title, int filesPermissions, int foldersPermissions) {
      super(parent, title);
      myFiles = new PermissionsPanel(filesPermissions);
      myFolders = new PermissionsPanel(foldersPermissions);
      init();
    }

    @NotNull
    @Override
    protected JComponent createCenterPanel() {
      JTabbedPane tabs = new JTabbedPane();
      tabs.addTab(WDBundle.message("permissions.files"), myFiles);
      tabs.addTab(WDBundle.message("permissions.folders"), myFolders);
      return tabs;
    }

    public int getFilesPermissions() {
      return myFiles.getPermissions();
    }

    public int getFoldersPermissions() {
      return myFolders.getPermissions();
    }
  }
}
