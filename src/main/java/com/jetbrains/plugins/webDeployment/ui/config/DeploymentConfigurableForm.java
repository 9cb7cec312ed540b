/*
 * Builds one server's settings page lazily. The first createOptionsPanel call creates the tabbed
 * pane and makes the connection form tab 0, then lets the subclass add tabs through
 * setUpComponent. isModified, apply, applyTo and reset go to the connection form first, then to
 * each added tab in insertion order. Connection edits are rebroadcast to this page's listeners
 * through fireChanged. disposeUIResources tears the tabs and form down and clears the pane, so a
 * later createOptionsPanel builds everything anew.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.NamedConfigurable;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.EventDispatcher;
import com.jetbrains.plugins.webDeployment.ui.WebServerConfigForm;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.border.Border;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * The page of one server in the deployment settings: the "Connection" tab (the server's access
 * settings) and one tab per tab provider (added by setUpComponent). It edits a SettingsDeployable
 * and tells its listeners when the server changes.
 */
public abstract class DeploymentConfigurableForm extends NamedConfigurable<SettingsDeployable>
  implements DeploymentConfigurableTabProvider.ServerStateProvider, Disposable {
  @NotNull private final SettingsDeployable myDeployable;
  @NotNull protected final Project myProject;
  private final List<DeploymentConfigurableTab> myTabs = new ArrayList<>();
  private final EventDispatcher<ChangeListener> myDispatcher = EventDispatcher.create(ChangeListener.class);
  private JTabbedPane myTabbedPane;
  private WebServerConfigForm myConnectionForm;

  protected DeploymentConfigurableForm(@NotNull SettingsDeployable deployable, @NotNull Project project, @NotNull Runnable treeUpdater) {
    // Passing true makes the display name editable in NamedConfigurable; treeUpdater refreshes the
    // settings tree when the name changes.
    super(true, treeUpdater);
    myDeployable = deployable;
    myProject = project;
  }

  /** Adds the tabs and listeners; called once, when the page's component is first made. */
  protected abstract void setUpComponent();

  public static Border createConfigurableBorder() {
    // 5 pixels at the top and bottom, 10 at the left and right.
    return BorderFactory.createEmptyBorder(5, 10, 5, 10);
  }

  @Override
  public JComponent createOptionsPanel() {
    // The pane doubles as the built-once flag. Repeated calls return the same component until
    // disposeUIResources sets it back to null.
    if (myTabbedPane == null) {
      myTabbedPane = new JTabbedPane();
      myTabbedPane.setBorder(createConfigurableBorder());
      myConnectionForm = new WebServerConfigForm(myDeployable, myProject);
      // Connection edits are forwarded to this page's listeners, with this form as the
      // registration's parent Disposable.
      myConnectionForm.addListener(server -> fireChanged(), this);
      myTabbedPane.addTab("Connection", myConnectionForm.createComponent());
      // Runs after the connection tab exists, so provider tabs get indices 1, 2 and so on. addTab
      // and addTabChangeListener need the pane, so they work only from here on.
      setUpComponent();
    }
    return myTabbedPane;
  }

  protected void addTab(@NotNull DeploymentConfigurableTab tab) {
    myTabs.add(tab);
    // myTabs and the pane stay in step: pane index i holds myTabs entry i - 1.
    myTabbedPane.addTab(tab.getTitle(), tab.getComponent());
  }

  protected void addTabChangeListener(@NotNull ChangeListener listener) {
    myTabbedPane.addChangeListener(listener);
  }

  public int getSelectedTabIndex() {
    // -1 before the pane exists, or when no tab is selected.
    return myTabbedPane == null ? -1 : myTabbedPane.getSelectedIndex();
  }

  public void setSelectedTabIndex(int index) {
    // Out-of-range indices are ignored, for example an index saved from a page that had more tabs.
    if (myTabbedPane != null && index >= 0 && index < myTabbedPane.getTabCount()) {
      myTabbedPane.setSelectedIndex(index);
    }
  }

  /** Listens to changes of the edited server until parent is disposed. */
  public void addListener(@NotNull ChangeListener listener, @NotNull Disposable parent) {
    myDispatcher.addListener(listener, parent);
  }

  public void fireChanged() {
    // Each call sends a new event, with this page as its source, to every listener still
    // registered.
    myDispatcher.getMulticaster().stateChanged(new ChangeEvent(this));
  }

  @Nullable
  protected JComponent getPreferredFocusedComponent(int tabIndex) {
    // Tab 0 is the connection tab; the providers' tabs follow it.
    if (tabIndex > 0 && tabIndex <= myTabs.size()) {
      // For tabIndex 2 this asks myTabs.get(1), the second provider tab, for its focus component.
      return myTabs.get(tabIndex - 1).getPreferredFocusedComponent();
    }
    // Index 0, a negative index or one past the last tab falls back to the connection form. Before
    // the page is built the result is null.
    return myConnectionForm == null ? null : myConnectionForm.getPreferredFocusedComponent();
  }

  @Override
  public SettingsDeployable getEditableObject() {
    return myDeployable;
  }

  @Override
  public String getBannerSlogan() {
    return myDeployable.getName();
  }

  @Override
  public String getDisplayName() {
    return myDeployable.getName();
  }

  @Override
  public void setDisplayName(String name) {
    myDeployable.setName(name);
  }

  @Override
  public boolean isModified() {
    // Stops at the first modified part; before the page is built, nothing counts as modified.
    if (myConnectionForm != null && myConnectionForm.isModified()) return true;
    for (DeploymentConfigurableTab tab : myTabs) {
      if (tab.isModified()) return true;
    }
    return false;
  }

  @Override
  public void apply() throws ConfigurationException {
    // Connection settings are written first, then each tab in the order it was added.
    if (myConnectionForm != null) myConnectionForm.apply();
    for (DeploymentConfigurableTab tab : myTabs) {
      tab.apply();
    }
  }

  /**
   * Writes what the page shows into another server's settings (e.g. a duplicate); with
   * isApplyCredentials the typed credentials are also stored for it.
   */
  public void applyTo(@NotNull SettingsDeployable server, boolean isApplyCredentials) {
    // Only the connection form receives isApplyCredentials; the tabs get just the target server.
    if (myConnectionForm != null) myConnectionForm.applyTo(server, isApplyCredentials);
    for (DeploymentConfigurableTab tab : myTabs) {
      tab.applyTo(server);
    }
  }

  @Override
  public void reset() {
    if (myConnectionForm != null) myConnectionForm.reset();
    for (DeploymentConfigurableTab tab : myTabs) {
      tab.reset();
    }
  }

  /** The server as the page shows it now, including edits not applied yet. */
  @NotNull
  @Override
  public SettingsDeployable compute() {
    // Before the page is built, the stored copy stands in for the current state.
    return myConnectionForm == null ? myDeployable : myConnectionForm.getCurrentState();
  }

  @Override
  public String getServerId() {
    return myDeployable.getId();
  }

  @Override
  public String getServerName() {
    return myDeployable.getName();
  }

  @Override
  public void updateAuth(@NotNull SettingsDeployable server) {
    if (myConnectionForm != null) {
      myConnectionForm.updateAuth(server);
    }
  }

  @Override
  public void disposeUIResources() {
    for (DeploymentConfigurableTab tab : myTabs) {
      // Tabs are disposed through Disposer, while the connection form gets disposeUIResources.
      Disposer.dispose(tab);
    }
    myTabs.clear();
    if (myConnectionForm != null) {
      myConnectionForm.disposeUIResources();
      myConnectionForm = null;
    }
    // Nulling the pane lets the next createOptionsPanel rebuild the page from scratch.
    myTabbedPane = null;
    super.disposeUIResources();
  }

  /**
   * Releases nothing itself; the Swing parts are released in disposeUIResources.
   */
  @Override
  public void dispose() {
  }
}
