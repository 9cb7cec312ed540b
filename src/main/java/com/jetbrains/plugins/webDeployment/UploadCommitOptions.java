/*
 * Shows a label and a combo of server and group names, with an empty first item that stands for no
 * upload. restoreState fills the combo and selects the current choice. saveState turns the
 * selected name back into a server or group; it stores that in the deployment options only when
 * they persist it, while the temporary choice passed in is always updated.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vcs.ui.RefreshableOnComponent;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;
import org.jetbrains.annotations.NotNull;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The "Upload files to" choice of the commit dialog: no server, a server or a group. The choice is
 * kept in the deployment options when they persist it, otherwise only for this commit.
 */
public class UploadCommitOptions implements RefreshableOnComponent {
  private static final String NONE = "";
  private final Project myProject;
  private final PublishConfig myConfig;
  private final ServerOrGroup myTempSelected;
  private final JPanel myPanel = new JPanel();
  private final JComboBox<String> myCombo = new JComboBox<>();

  public UploadCommitOptions(@NotNull Project project, @NotNull PublishConfig config, @NotNull ServerOrGroup tempSelected) {
    myProject = project;
    myConfig = config;
    myTempSelected = tempSelected;
    myPanel.setLayout(new BoxLayout(myPanel, BoxLayout.X_AXIS));
    myPanel.add(new JLabel(WDBundle.message("upload.files.to")));
    myPanel.add(myCombo);
  }

  @Override
  public JComponent getComponent() {
    return myPanel;
  }

  @Override
  public void refresh() {
    // Cleared first, so that repeated calls do not duplicate names.
    myCombo.removeAllItems();
    myCombo.addItem(NONE);
    for (WebServerGroupingWrap wrap : GroupedServersConfigManager.getInstance(myProject).getGroupedServers()) {
      myCombo.addItem(wrap.getName());
    }
  }

  @Override
  public void saveState() {
    String name = (String)myCombo.getSelectedItem();
    ServerOrGroup choice = new ServerOrGroup();
    if (name != null && !NONE.equals(name)) {
      var found = GroupedServersConfigManager.getInstance(myProject).findByName(name);
      // A found entry with a server becomes that server and one without a server becomes a group
      // of that name; an unknown name or the empty item leaves the choice empty.
      if (found != null && found.second != null) {
        choice.setServer(found.second);
      }
      else if (found != null) {
        choice.setGroup(name);
      }
    }
    if (myConfig.isPersistUploadOnCheckin()) {
      myConfig.setUploadOnCheckin(choice);
    }
    // An empty choice takes the server branch, passing its unset id and name on as they are.
    if (choice.hasGroup()) myTempSelected.setGroup(choice.getGroupName());
    else myTempSelected.setServer(choice.getServerId(), choice.getServerName());
  }

  @Override
  public void restoreState() {
    // The items must be in place before one of them can be selected.
    refresh();
    ServerOrGroup current = myConfig.isPersistUploadOnCheckin() ? myConfig.getUploadOnCheckin() : myTempSelected;
    String name = current.hasGroup() ? current.getGroupName() : current.getServerName();
    // A missing name selects the empty item, meaning no upload.
    myCombo.setSelectedItem(name == null ? NONE : name);
  }
}
