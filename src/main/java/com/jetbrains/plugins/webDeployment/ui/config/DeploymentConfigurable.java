/*
 * Settings page for deployment servers, backed by a DeploymentServersEditor built lazily from the
 * registered tab provider extensions. The page has one child page for publish options. isModified,
 * reset and apply pass through to the editor, so they need createComponent to have run first. The
 * static show helper opens the page and can add a new server, select an entry and pick a tab.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.options.Configurable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.SearchableConfigurable;
import com.intellij.openapi.options.ShowSettingsUtil;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.UserDataHolderBase;
import com.intellij.remote.RemoteMappingsListener;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.PublishOptionsConfigurable;

import java.awt.event.KeyEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeploymentConfigurable implements SearchableConfigurable, Configurable.Composite, Configurable.NoMargin, Configurable.NoScroll, Disposable {
  private static final Logger LOG = Logger.getInstance(DeploymentConfigurable.class);
  /**
   * A null project argument is replaced by the default project, so this field is never null.
   */
  @NotNull private final Project myProject;

  private DeploymentServersEditor myEditor;
  private Configurable[] myChildren;

  public DeploymentConfigurable(@Nullable Project project) {
    myProject = project == null ? ProjectManager.getInstance().getDefaultProject() : project;

  }

  private void createEditor() {
    myEditor = new DeploymentServersEditor(DeploymentConfigurableTabProvider.EP_NAME.getExtensionList(), new UserDataHolderBase(), myProject);
  }

  @Nls
  @Override
  public String getDisplayName() {
    return WDBundle.message("deployment.configurable.name");
  }

  /**
   * Runs inside the editConfigurable callback, after the component exists, so myEditor is set. The
   * entry to select is the given server's name, else the project's default server or group name,
   * else none. A tabIndex of -1 leaves the tab alone.
   */
  public static void show(@Nullable WebServerConfig server, boolean newServer, @Nullable Project project, final int tabIndex) {
    DeploymentConfigurable configurable = new DeploymentConfigurable(project);
    ShowSettingsUtil.getInstance().editConfigurable(project, configurable, ()-> {
      if (newServer) {
        final SettingsDeployable settingsDeployable = SettingsDeployable.create(server, false);

        configurable.myEditor.onItemCreated(settingsDeployable, null);
        configurable.myEditor.getToolbar().dispatchEvent(new KeyEvent(configurable.myEditor.getToolbar(), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_SPACE, ' '));
      }

      final String nameToSelect = server == null
                                  ? (project == null ? null : PublishConfig.getInstance(project).getDefaultServerOrGroupName())
                                  : server.getName();
      if (nameToSelect != null) {
        configurable.myEditor.selectNamedItem(nameToSelect, true);
        Object selectedObject = configurable.myEditor.getSelectedObject();

        // Only a server entry, not a group, has a form with tabs to select.
        if (tabIndex != -1 && selectedObject instanceof SettingsDeployable) {
          DeploymentConfigurableForm f = configurable.myEditor.getServerConfigurable((SettingsDeployable)selectedObject);
          LOG.assertTrue(f != null);
          f.setSelectedTabIndex(tabIndex);
        }
      }
    });
  }

  @NotNull
  @Override
  public String getId() {
    return "web.server";
  }

  @Override
  public String getHelpTopic() {
    return "reference.settings.deployment";
  }

  @Override
  public JComponent createComponent() {
    // The editor and the subscription are created once. The bus connection is bound to this, so
    // disposing it ends the subscription.
    if (myEditor == null) {
      ApplicationManager.getApplication().getMessageBus().connect(this).subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
        @Override
        public void deploymentConfigChanged() {
          // Any change to the deployment config reloads the editor, dropping edits not yet
          // applied.
          reset();
        }
      });
      createEditor();
    }
    return myEditor.createComponent();
  }

  @Override
  public boolean isModified() {
    return myEditor.isModified();
  }

  @Override
  public void reset() {
    myEditor.reset();
  }

  @Override
  public void apply() throws ConfigurationException {
    myEditor.apply();
    // After the editor saves, remote-mapping listeners are told that mappings may have changed.
    ApplicationManager.getApplication().getMessageBus().syncPublisher(RemoteMappingsListener.REMOTE_MAPPINGS_CHANGED).mappingsChanged();
  }

  @Override
  public void disposeUIResources() {
    if (myEditor != null) {
      myEditor.disposeUIResources();
    }
    // Disposing this also disconnects the message bus subscription made in createComponent.
    Disposer.dispose(this);
  }

  @Override
  public void dispose() {
  }

  @NotNull
  @Override
  public Configurable[] getConfigurables() {
    // Built once, so repeated calls return the same array and child instance.
    if (myChildren == null) {
      myChildren = new Configurable[]{new PublishOptionsConfigurable(myProject)};
    }
    return myChildren;
  }

  /**
   * Keeps only entries whose key is the id of a server in one of the groups, and drops null
   * values. Example: elements {a:1, b:2} with groups holding servers a and c gives {a:1}.
   */
  public static <E> Map<String, E> filterExistingServers(Map<String, E> elements, List<? extends SettingsGroupedDeployable> currentGroups) {
    final Map<String, E> result = new HashMap<>();

    for (SettingsGroupedDeployable group : currentGroups) {
      for (final SettingsDeployable server : group.getDeployables()) {
        final String id = server.getId();
        final E e = elements.get(id);
        if (e != null) {
          result.put(id, e);
        }
      }
    }
    return result;
  }
}
