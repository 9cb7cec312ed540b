/*
 * Shows a warning that an IDE-level remote SDK needs its deployment server stored in IDE settings
 * as well, with two links that fix this for a project-level server. The Create link clones the
 * server into a new IDE-level config and copies its excluded paths and path mappings to the new
 * id. The Move link hands the server to the manager's move operation. Both actions look the server
 * up by the id given through setWebServerConfigId in the manager for the current project, so that
 * id must be set before a link is clicked. Each result goes to the Listener, and callers can put
 * extra controls in the custom action panel.
 */
package com.jetbrains.plugins.remotesdk.ui;

import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.help.HelpManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.remote.ui.BundleAccessor;
import com.intellij.ui.HyperlinkAdapter;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.labels.ActionLink;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.JBUI;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.HyperlinkEvent;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeploymentProjectLevelSetupForm {
  private static final Logger LOG = Logger.getInstance(DeploymentProjectLevelSetupForm.class);
  private JPanel myMainPanel;
  private JPanel myDeploymentProjectLevelServerSetupPanel;
  private HyperlinkLabel myDeploymentLevelWarningLabel;
  private ActionLink myDeploymentCreateAppLevelSeverLink;
  private JBLabel myDeploymentCreateAppLevelLabel;
  private ActionLink myDeploymentMoveServerLink;
  private JBLabel myDeploymentMoveServerLabel;
  private JPanel myCustomActionPanel;
  /**
   * May be null. It is passed straight to GroupedServersConfigManager.getInstance, and only the
   * publish-config lookup replaces null with the default project.
   */
  @Nullable
  private Project myProject;
  @NotNull
  private final Listener myListener;
  /**
   * Read only when a link is clicked, so setting a new id later changes which server the links act
   * on.
   */
  @Nullable
  private String myWebServerConfigId;
  /**
   * Sole source of the entity name in the warning; when it is null the text falls back to "Remote
   * SDK".
   */
  @Nullable
  private final BundleAccessor myBundleAccessor;

  public DeploymentProjectLevelSetupForm(@Nullable Project project, @Nullable BundleAccessor bundleAccessor, @NotNull Listener listener) {
    myProject = project;
    myBundleAccessor = bundleAccessor;
    myListener = listener;

    String createTooltip = "Created deployment server will be visible for all projects";
    // Must run before the tooltip calls, because it creates the labels and panels used below. It
    // starts with createUIComponents, so the two links exist before it sets their text.
    $$$setupUI$$$();
    myDeploymentCreateAppLevelLabel.setToolTipText(createTooltip);
    myDeploymentCreateAppLevelSeverLink.setToolTipText(createTooltip);
    String moveTooltip = "Deployment server will be visible for all projects";
    myDeploymentMoveServerLink.setToolTipText(moveTooltip);
    myDeploymentMoveServerLabel.setToolTipText(moveTooltip);
    // Top padding of 10 separates the warning block from whatever the form is placed under.
    myDeploymentProjectLevelServerSetupPanel.setBorder(JBUI.Borders.empty(10, 0, 0, 0));

    configureDeploymentLevelWarning();
  }

  private void configureDeploymentLevelWarning() {
    String sdkEntityName = myBundleAccessor == null ? null : myBundleAccessor.messageOrNull("remote.interpreter.entity.name");
    String message = "{0} is saved in <a href=#>IDE settings</a>, so it needs "+
                      "the deployment server to be saved there too. Which do you prefer?";
    // The name fills the {0} slot. For example, when the accessor is null or has no such key, the
    // label reads "Remote SDK is saved in IDE settings, so it needs...". The anchor opens the help
    // topic registered below.
    myDeploymentLevelWarningLabel.setHtmlText(MessageFormat.format(message, StringUtil.notNullize(sdkEntityName, "Remote SDK")));
    myDeploymentLevelWarningLabel.addHyperlinkListener(new HyperlinkAdapter() {
      @Override
      protected void hyperlinkActivated(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          HelpManager.getInstance().invokeHelp("concepts.project.settings");
        }
      }
    });
  }

  /**
   * Builds the two links with anonymous actions that read myProject and myWebServerConfigId at
   * click time rather than at construction.
   */
  protected void createUIComponents() {
    myDeploymentCreateAppLevelSeverLink = new ActionLink("Create", new AnAction() {

      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        GroupedServersConfigManager instance = GroupedServersConfigManager.getInstance(myProject);
        WebServerConfig server = instance.findServer(myWebServerConfigId);
        LOG.assertTrue(server != null, "Server with id " + myWebServerConfigId + " not found");
        LOG.assertTrue(server.isProjectLevel(), "IDE-level server with actions shown");
        // The clone gets a fresh id and credentials, so the IDE-level copy is stored as a separate
        // server. Renaming it and then calling setUniqueName keeps it from clashing with an
        // existing name.
        WebServerConfig global = server.cloneWithNewIdAndCredentials();
        global.setIsProjectLevel(false);
        global.setName("Copy of project-level server '" + global.getName() + "'");
        instance.setUniqueName(global);

        // Publish settings are keyed by server id, so excluded paths and mappings are read under
        // the old id and written under the copy's id. Without this step the copy would start with
        // neither.
        PublishConfig publishConfig = PublishConfig.getInstance(myProject == null ? ProjectManager.getInstance().getDefaultProject() : myProject);
        List<ExcludedPath> oldPaths = publishConfig.getExcludedPaths(server.getId());
        publishConfig.setExcludedPaths(global.getId(), oldPaths);

        List<DeploymentPathMapping> oldMappings = publishConfig.getPathMappings(server.getId());
        publishConfig.setPathMappings(global.getId(), oldMappings);

        // The server is registered only after its publish settings exist, and the listener is told
        // last, with the new IDE-level config.
        instance.addServer(global);
        myListener.onConfigCopied(global);
      }
    });

    myDeploymentMoveServerLink = new ActionLink("Move", new AnAction() {
      @Override
      public void actionPerformed(@NotNull AnActionEvent e) {
        GroupedServersConfigManager instance = GroupedServersConfigManager.getInstance(myProject);
        WebServerConfig server = instance.findServer(myWebServerConfigId);
        LOG.assertTrue(server != null, "Server with id " + myWebServerConfigId + " not found");
        LOG.assertTrue(server.isProjectLevel(), "IDE-level server with actions shown");

        // The server returned by moveServer is what the listener receives.
        WebServerConfig newServer = instance.moveServer(server);
        myListener.onConfigMoved(newServer);
      }
    });
  }
  
  /**
   * The same panel is returned by $$$getRootComponent$$$.
   */
  @NotNull
  public JPanel getMainPanel() {
    return myMainPanel;
  }

  /**
   * Empty on creation. It sits in the third row under the Move link and uses a left-aligned flow
   * layout, so added components line up after the built-in links.
   */
  @NotNull
  public JPanel getCustomActionPanel() {
    return myCustomActionPanel;
  }

  @NotNull
  public ActionLink getDeploymentMoveServerLink() {
    return myDeploymentMoveServerLink;
  }

  @NotNull
  public HyperlinkLabel getDeploymentLevelWarningLabel() {
    return myDeploymentLevelWarningLabel;
  }

  @NotNull
  public JBLabel getDeploymentMoveServerLabel() {
    return myDeploymentMoveServerLabel;
  }

  public void setWebServerConfigId(@Nullable String webServerConfigId) {
    myWebServerConfigId = webServerConfigId;
  }

  public void setProject(@Nullable Project project) {
    myProject = project;
  }

  // Builds the component tree of the form layout
  private void $$$setupUI$$$() {
    createUIComponents();
    JPanel mainPanel = new JPanel();
    myMainPanel = mainPanel;
    mainPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    JPanel setupPanel = new JPanel();
    myDeploymentProjectLevelServerSetupPanel = setupPanel;
    setupPanel.setLayout(new GridLayoutManager(2, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
    mainPanel.add(setupPanel, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
    HyperlinkLabel warningLabel = new HyperlinkLabel();
    myDeploymentLevelWarningLabel = warningLabel;
    setupPanel.add(warningLabel, new GridConstraints(0, 0, 1, 2, 8, 0, 0, 0, null, null, null));
    Container actionsPanel = new JPanel();
    actionsPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    setupPanel.add(actionsPanel, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null, 1));
    Container createPanel = new JPanel();
    // FlowLayout with alignment 0 (left) and 5-pixel gaps lets each link read together with its
    // label as one phrase.
    createPanel.setLayout(new FlowLayout(0, 5, 5));
    actionsPanel.add(createPanel, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
    // Replaces the text given when the link was built with the same caption. The Move link below
    // does the same.
    myDeploymentCreateAppLevelSeverLink.setText("Create");
    createPanel.add(myDeploymentCreateAppLevelSeverLink);
    JBLabel createLabel = new JBLabel();
    myDeploymentCreateAppLevelLabel = createLabel;
    createLabel.setText("copy of this deployment server in IDE settings");
    createPanel.add(createLabel);
    Container movePanel = new JPanel();
    movePanel.setLayout(new FlowLayout(0, 5, 5));
    actionsPanel.add(movePanel, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
    myDeploymentMoveServerLink.setText("Move");
    movePanel.add(myDeploymentMoveServerLink);
    JBLabel moveLabel = new JBLabel();
    myDeploymentMoveServerLabel = moveLabel;
    moveLabel.setText("this server to IDE settings");
    movePanel.add(moveLabel);
    JPanel customActionPanel = new JPanel();
    myCustomActionPanel = customActionPanel;
    customActionPanel.setLayout(new FlowLayout(0, 5, 5));
    actionsPanel.add(customActionPanel, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 3, null, null, null));
    // The spacer in column 1 takes up the spare width, so the actions column stays at its
    // preferred size on the left.
    setupPanel.add(new Spacer(), new GridConstraints(1, 1, 1, 1, 0, 1, 6, 1, null, null, null));
  }

  public JComponent $$$getRootComponent$$$() {
    return myMainPanel;
  }

  /**
   * Callbacks for the two links; each receives the IDE-level config that the Create or Move action
   * produced.
   */
  public interface Listener {
    void onConfigCopied(@NotNull WebServerConfig config);
    void onConfigMoved(@NotNull WebServerConfig config);
  }
}
