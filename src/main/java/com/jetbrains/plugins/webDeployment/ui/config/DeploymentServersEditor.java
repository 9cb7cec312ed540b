/*
 * Edits the project's deployment servers and server groups as a master-details tree. The tree has
 * one node per multi-server group, with that group's servers as children, and a server node
 * directly under the root for each single-server entry. Selecting a node shows a form whose tabs
 * come from the supplied tab providers. reset clones the persisted grouped servers into myItems,
 * and every add, duplicate, rename, delete and drag-and-drop move then updates myItems and the
 * tree nodes together. apply turns myItems back into WebServerGroupingWrap objects, stores them
 * with GroupedServersConfigManager, writes the default server name to PublishConfig, lets each
 * provider persist its data and publishes a config-changed event. The default server or group name
 * is kept in the shared UserDataHolder, and the static accessors let other code holding the same
 * holder read or change it.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.icons.AllIcons;
import com.intellij.ide.dnd.DnDAction;
import com.intellij.ide.dnd.DnDDragStartBean;
import com.intellij.ide.dnd.DnDEvent;
import com.intellij.ide.dnd.DnDEventImpl;
import com.intellij.ide.dnd.DnDManager;
import com.intellij.ide.dnd.DnDSource;
import com.intellij.ide.dnd.DnDTarget;
import com.intellij.ide.util.PropertiesComponent;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionPopupMenu;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CommonShortcuts;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.Presentation;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.options.ConfigurationException;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.DumbAwareAction;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.InputValidator;
import com.intellij.openapi.ui.InputValidatorEx;
import com.intellij.openapi.ui.MasterDetailsComponent;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.NamedConfigurable;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.awt.RelativeRectangle;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.util.IconUtil;
import com.intellij.util.ObjectUtils;
import com.intellij.util.containers.hash.HashSet;
import com.intellij.util.ui.tree.TreeUtil;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.GroupedServersComparer;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.statistic.ServerSettingsUsageTriggerCollector;

import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Master-details editor over SettingsGroupedDeployable entries. Tree nodes and myItems must be
 * changed in step, because apply and isModified read only myItems.
 */
class DeploymentServersEditor extends MasterDetailsComponent {
  /**
   * Holder key for the name of the default server or group. A null value means no default is
   * chosen.
   */
  private static final Key<String> DEFAULT_SERVER_OR_GROUP_NAME = Key.create("default_server_or_group_name");
  /**
   * Application-wide PropertiesComponent flag. Once it is true, MyCautiousDeleteAction deletes
   * without asking for confirmation.
   */
  private static final String DELETE_SERVERS_SILENTLY_KEY = "webDeployment.deleteServersSilently";

  @NotNull
  private final Comparator<MyNode> myComparator;
  @NotNull
  private final Project myProject;
  private final List<DeploymentConfigurableTabProvider> myProviders;
  private final UserDataHolder myDataHolder;

  /**
   * Working list of top-level entries in the order they were added. A single-server entry wraps
   * exactly one deployable, and a group entry can hold several.
   */
  private final List<SettingsGroupedDeployable> myItems = new ArrayList<>();
  /**
   * View of the persisted grouped servers taken at construction. Every reset rebuilds the working
   * list from clones of these entries.
   */
  private final List<SettingsGroupedDeployable> myOriginalItems;
  /**
   * Index of the last tab selected in any server form, shared by all server forms so switching
   * servers keeps the same tab open. -1 means no tab has been chosen yet.
   */
  private int myTabIndex = -1;
  /**
   * Baseline that isModified compares myItems against. It starts as the persisted list and is
   * replaced by clones after each apply.
   */
  private List<SettingsGroupedDeployable> myResultItems;

  DeploymentServersEditor(@NotNull List<DeploymentConfigurableTabProvider> providers,
                          UserDataHolder dataHolder,
                          @NotNull Project project) {
    super();
    // The original list and the baseline start out as the same list object.
    final List<SettingsGroupedDeployable> items = getServersWithCredentials(project);
    myOriginalItems = items;
    myResultItems = items;
    myProject = project;
    myComparator = new NodeComparator(myProject);
    myProviders = providers;
    myDataHolder = dataHolder;
    // reset already uses myProviders, myDataHolder and the comparator through cloneGroup and
    // addNode, so these fields are assigned before it runs.
    reset();
    initTree();

    getTree().getEmptyText().setText(WDBundle.message("deployment.not.configured"));
  }

  @Override
  protected void initTree() {
    super.initTree();

    // The same tree is registered as both drag source and drop target, so servers can only be
    // dragged between positions inside this tree.
    DnDManager.getInstance().registerTarget(new MyDnDTarget(), myTree);
    DnDManager.getInstance().registerSource(new MyDnDSource(myTree), myTree);
  }


  /**
   * Builds the form for a single server. Its tabs come from every provider that returns a non-null
   * tab for this form.
   */
  private NamedConfigurable createConfigurable(final SettingsDeployable item) {
    return new DeploymentConfigurableForm(item, myProject, TREE_UPDATER) {
      @Override
      protected void setUpComponent() {
        final List<DeploymentConfigurableTab> tabs = new ArrayList<>();
        for (DeploymentConfigurableTabProvider provider : myProviders) {
          final DeploymentConfigurableTab tab = provider.createTab(myProject, this, myDataHolder);
          if (tab != null) {
            tabs.add(tab);
          }
        }
        // Tabs are ordered by ascending weight; for weights 20, 5 and 10 the order becomes 5, 10,
        // 20. Collections.sort is stable, so tabs with equal weights keep provider order.
        Collections.sort(tabs, Comparator.comparingInt(DeploymentConfigurableTab::getWeight));
        for (DeploymentConfigurableTab tab : tabs) {
          addTab(tab);
        }
        // Each tab switch is recorded in the shared index, so the next server form that opens
        // selects the same tab.
        addTabChangeListener(new ChangeListener() {
          public void stateChanged(final ChangeEvent e) {
            myTabIndex = getSelectedTabIndex();
          }
        });
        // Opens the new form on the tab last used in any server form, when one has been recorded.
        if (myTabIndex != -1) {
          setSelectedTabIndex(myTabIndex);
        }
        // Any change notification from the form calls runUpdater, which refreshes the tree only
        // while a node with a configurable is selected.
        addListener(new ChangeListener() {
          public void stateChanged(final ChangeEvent e) {
            runUpdater();
          }
        }, this);
        // Loads the item's values after all tabs have been added, so every tab receives them.
        reset();
      }

      // Focus goes to the component of the last-used tab; with -1 the form's own choice applies.
      public JComponent getPreferredFocusedComponent() {
        return getPreferredFocusedComponent(myTabIndex);
      }
    };
  }

  /**
   * Groups get a GroupConfigurableForm; server forms come from createConfigurable.
   */
  protected GroupConfigurableForm createGroupedConfigurable(SettingsGroupedDeployable item) {
    return new GroupConfigurableForm(item, this, TREE_UPDATER, myDataHolder, myProject);
  }

  @Nls
  public String getDisplayName() {
     return WDBundle.message("deployment.configurable.name");
  }

  public void apply() throws ConfigurationException {
    super.apply();
    // After a successful apply the edited list becomes the baseline, so isModified reports false
    // until the next edit. myResultItems then holds copies of the edited items, and a later reset
    // restores it to myOriginalItems.
    final List<SettingsGroupedDeployable> resultItems = new ArrayList<>(myItems.size());
    for (SettingsGroupedDeployable item : myItems) {
      resultItems.add(cloneGroup(item));
    }
    myResultItems = resultItems;

    // Conversion reads the live working entries, not the clones just stored as the baseline.
    List<SettingsGroupedDeployable> settingsGroupedDeployables = myItems;
    final List<WebServerGroupingWrap> groupedServers = new ArrayList<>(settingsGroupedDeployables.size());
    for (SettingsGroupedDeployable deployable : settingsGroupedDeployables) {
      groupedServers.add(deployable.computeGroupedDeployable());
    }
    // The whole converted list goes through WebServerConfig.fixDuplicatingNames before it is
    // handed to the config manager.
    WebServerConfig.fixDuplicatingNames(groupedServers);
    GroupedServersConfigManager.getInstance(myProject).setGroupedServers(groupedServers);

    // The default name is kept only if it still matches a top-level entry name or the name of a
    // server inside a multi-server group. Otherwise it is stored as null; for example, after
    // deleting the default server "prod", no entry matches and the stored default is cleared.
    final String defaultServerName = getDefaultServerOrGroupName();
    PublishConfig config = PublishConfig.getInstance(myProject);
    boolean found = false;
    if (defaultServerName != null) {
      for (SettingsGroupedDeployable settingsGroupedDeployable : settingsGroupedDeployables) {
        if (StringUtil.equals(settingsGroupedDeployable.getName(), defaultServerName)) {
          found = true;
          break;
        }
        // The inner break leaves only the inner loop; the outer loop keeps scanning, but found
        // stays true once set.
        if (!settingsGroupedDeployable.isSingleServer()) {
          for (SettingsDeployable deployable : settingsGroupedDeployable.getDeployables()) {
            if (StringUtil.equals(deployable.getName(), defaultServerName)) {
              found = true;
              break;
            }
          }
        }
      }
    }
    config.setDefaultGroupOrServerName(found ? defaultServerName : null);

    // Providers persist their own data after the server list and default name have been stored,
    // and they receive the same working entries.
    for (DeploymentConfigurableTabProvider provider : myProviders) {
        provider.apply(myProject, settingsGroupedDeployables, myDataHolder);
    }
    // Listeners on the application message bus are notified synchronously, once everything above
    // has been written.
    ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG).deploymentConfigChanged();
  }

  public void reset() {
    // Every existing node's form releases its UI before the nodes are cleared and rebuilt below.
    for (TreeNode next : TreeUtil.treeNodeTraverser(myRoot)) {
      if (next instanceof MyNode) {
        ((MyNode)next).getConfigurable().disposeUIResources();
      }
    }

    final PublishConfig publishConfig = PublishConfig.getInstance(myProject);
    // Loads the persisted default into the holder. Bold flags are recomputed later, as addNode
    // marks the rebuilt nodes.
    setDefaultServerOrGroupName(publishConfig.getDefaultServerOrGroupName());

    for (DeploymentConfigurableTabProvider provider : myProviders) {
      provider.reset(myProject, myDataHolder);
    }

    // The baseline goes back to the original list, so edits that were applied but not persisted
    // again compare against the loaded data.
    myResultItems = myOriginalItems;
    myItems.clear();
    clearChildren();
    // Each entry is cloned through the providers, so editing works on the result of cloneGroup and
    // not on the entries of myOriginalItems.
    for (SettingsGroupedDeployable item : myOriginalItems) {
        addNewNode(cloneGroup(item));
    }

    // The parent reset runs after the nodes exist, and the tree is then fully expanded.
    super.reset();
    TreeUtil.expandAll(myTree);
  }

  public boolean isModified() {
    // Entries are compared by position, so reordering also counts as a change: [A, B] against [B,
    // A] reports modified.
    if (myResultItems.size() != myItems.size()) return true;
    for (int i = 0; i < myItems.size(); i++) {
      if (!areGroupsEqual(myItems.get(i), myResultItems.get(i))) return true;
    }
    // Covers unsaved edits that are still only in the node forms.
    if (super.isModified()) return true;
    // The default name is not compared in the default project, where the toggle action is hidden.
    if (!myProject.isDefault()) {
      PublishConfig config = PublishConfig.getInstance(myProject);
      if (!Comparing.equal(getDefaultServerOrGroupName(), config.getDefaultServerOrGroupName())) return true;
    }
    return false;
  }

  protected String getEmptySelectionString() {
    // With no entries at all a welcome message is shown; otherwise a prompt to select an item.
    return WDBundle.message(getCurrentItems().isEmpty() ? "deployment.config.welcome.message" : "deployment.config.unselected.message");
  }

  void selectNamedItem(final String name, final boolean requestFocus) {
    if (StringUtil.isEmpty(name)) return;
    // Matches on the configurable's display name; an empty or null name selects nothing.
    selectNodeInTree(findNodeByCondition(myRoot, configurable -> name.equals(configurable.getDisplayName())), requestFocus);
  }

  void onItemCreated(final SettingsDeployable newItem,
                     @Nullable SettingsGroupedDeployable groupToAdd) {
    final List<SettingsGroupedDeployable> items = getCurrentItems();
    // The first server created in an empty editor becomes the default automatically.
    if (items.isEmpty()) {
      setDefaultServerOrGroupName(newItem.getName());
    }

    for (DeploymentConfigurableTabProvider provider : myProviders) {
      provider.onItemCreated(myProject, newItem, myDataHolder);
    }

    // New items open on the first tab rather than the last-used one.
    myTabIndex = 0;
    // The server joins the group's model only for a multi-server group. For a single-server target
    // or null, addNewNode wraps it as a new top-level entry instead.
    if (groupToAdd != null && !groupToAdd.isSingleServer()) {
      groupToAdd.addServer(newItem);
    }
    addNewNode(newItem, groupToAdd);
    selectNodeInTree(newItem);
  }

  private void onGroupCreated(final SettingsGroupedDeployable newItem) {
    final List<SettingsGroupedDeployable> items = getCurrentItems();
    // Same rule as for servers: the first group created in an empty editor becomes the default.
    if (items.isEmpty()) {
      setDefaultServerOrGroupName(newItem.getName());
    }

    myTabIndex = 0;
    addNewNode(newItem);
    selectNodeInTree(newItem);
  }

  protected void onItemDeleted(Object item) {
    // The deleted item's form releases its UI before the model is updated.
    final UnnamedConfigurable c = getItemConfigurable(item);
    if (c != null) {
      c.disposeUIResources();
    }

    String name;
    if (item instanceof SettingsDeployable) {
      SettingsDeployable server = (SettingsDeployable)item;
      name = server.getName();
      boolean found = false;
      // Finds the entry that owns the server and stops at the first match. A single-server wrapper
      // is dropped from myItems as a whole, while a group only loses that server; entries that do
      // not contain it are skipped by continue.
      for (SettingsGroupedDeployable group : myItems) {
        if (group.isSingleServer()) {
          if (group.contains(server)) {
            myItems.remove(group);
            found = true;
          }
          else continue;
        }
        else {
          if (group.removeServer(server)) found =true;
          else continue;
        }
        break;
      }
      // Logs an assertion error if no entry contained the server; the provider and default-name
      // steps below still run.
      LOG.assertTrue(found, "Didn't find parent group " + server);

      // Each provider drops the data it keeps for the removed server.
      for (DeploymentConfigurableTabProvider provider : myProviders) {
        provider.onItemDeleted(myProject, server, myDataHolder);
      }
    }
    else if (item instanceof SettingsGroupedDeployable) {
      // Removing a group removes its entry, and providers are told about every server it
      // contained, one call per server and provider.
      name = ((SettingsGroupedDeployable)item).getName();
      myItems.remove(item);
      for (final SettingsDeployable deployable : ((SettingsGroupedDeployable)item).getDeployables()) {
        for (final DeploymentConfigurableTabProvider provider : myProviders) {
          provider.onItemDeleted(myProject, deployable, myDataHolder);
        }
      }
    }
    else throw new IllegalStateException("Inexpected item " + item);

    // If the deleted item was the default, the default is cleared. Matching is by name only, so a
    // server and a group with the same name both count.
    if (!myProject.isDefault() && Comparing.equal(getDefaultServerOrGroupName(), name)) {
      setDefaultServerOrGroupName(null);
    }
  }

  @Nullable
  protected List<AnAction> createActions(final boolean fromPopup) {
    // The toolbar gets Add, Delete and the default toggle; the popup menu also gets Duplicate and
    // Rename, placed before the toggle.
    List<AnAction> result = new ArrayList<>();
    result.add(new AddAction(fromPopup));
    result.add(new MyCautiousDeleteAction());
    if (fromPopup) {
      result.add(new CopyAction());
      result.add(new MyRenameAction());
    }

    result.add(new MyToggleDefaultServerAction(fromPopup));
    return result;
  }

  protected void updateSelection(@Nullable final NamedConfigurable configurable) {
    // For a server, the shared tab index is applied to its form before the parent switches the
    // details panel. Groups pass a null function and are left unchanged.
    if (configurable != null) {
      handleEditableObject(configurable, server -> {
        final DeploymentConfigurableForm f = getServerConfigurable(server);
        LOG.assertTrue(f != null);
        if (myTabIndex != -1) {
          f.setSelectedTabIndex(myTabIndex);
        }
        return null;
      }, null);
    }
    super.updateSelection(configurable);
  }

  @Override
  protected void removeNodes(List<? extends MyNode> nodes) {
    // With several nodes selected, a node whose parent is already in the list is skipped, so a
    // server is not removed again after its group. For example, [G, S in G] becomes [G]. The
    // parent must come earlier in the list to be detected.
    if (nodes.size() > 1) {
      final List<MyNode> toRemove = new ArrayList<>(nodes.size());
      for (MyNode node : nodes) {
        if (node.getParent() != null && toRemove.contains(node.getParent())) {
          continue;
        }
        toRemove.add(node);
      }
      nodes = toRemove;
    }
    super.removeNodes(nodes);
  }

  /**
   * Dispatches on the editable object's type: servers go to the first function and groups to the
   * second. A null function yields null, and any other object type throws IllegalStateException.
   */
  private static <T> T handleEditableObject(@NotNull NamedConfigurable configurable,
                                   @Nullable Function<SettingsDeployable, T> serverFunction,
                                   @Nullable Function<SettingsGroupedDeployable, T> groupFunction) {
    final Object editableObject = configurable.getEditableObject();
    if (editableObject instanceof SettingsDeployable) {
      return serverFunction == null ? null : serverFunction.apply((SettingsDeployable)editableObject);
    }
    else if (editableObject instanceof SettingsGroupedDeployable) {
      return groupFunction == null ? null : groupFunction.apply((SettingsGroupedDeployable)editableObject);
    }
    throw new IllegalStateException("Unexpected editable object " + editableObject);
  }

  @Override
  protected void addNode(final MyNode nodeToAdd, final MyNode parent) {
    if (!myProject.isDefault()) {
      // Marks the node bold when its server or group name equals the current default. In the
      // default project nothing is marked bold.
      final String name = handleEditableObject(nodeToAdd.getConfigurable(), server -> server.getName(), group -> group.getName());
      if (name != null && Comparing.equal(getDefaultServerOrGroupName(), name)) {
        nodeToAdd.setDisplayInBold(true);
      }
    }
    super.addNode(nodeToAdd, parent);
  }

  private void runUpdater() {
    // The tree updater runs only when a selected node has a configurable.
    if (myTree.getSelectionPath() != null) {
      final MyNode node = (MyNode)myTree.getSelectionPath().getLastPathComponent();
      if (node != null && node.getConfigurable() != null) {
        TREE_UPDATER.run();
      }
    }
  }

  /**
   * Sorting of sibling nodes is delegated to NodeComparator.
   */
  protected Comparator<MyNode> getNodeComparator() {
    return myComparator;
  }

  @Nullable
  private String getDefaultServerOrGroupName() {
    return getDefaultServerOrGroupName(myDataHolder);
  }

  @Nullable
  static String getDefaultServerOrGroupName(@NotNull UserDataHolder dataHolder) {
    return dataHolder.getUserData(DEFAULT_SERVER_OR_GROUP_NAME);
  }

  static void setDefaultServerOrGroupName(@NotNull UserDataHolder dataHolder, @Nullable String name) {
    dataHolder.putUserData(DEFAULT_SERVER_OR_GROUP_NAME, name);
  }


  private void setDefaultServerOrGroupName(@Nullable String name) {
    setDefaultServerOrGroupName(myDataHolder, name);
    // Recomputes bold for every node except the root: a node is bold exactly when its server or
    // group name equals the new default. For example, with default "dev" a server "dev" and a
    // group "dev" would both be bold. A null name clears bold everywhere.
    final boolean bold = name != null;
    for (final TreeNode node : TreeUtil.treeNodeTraverser(myRoot).traverse()) {
      if (node instanceof MyNode && myRoot != node) {
        boolean nodeBold = bold;
        if (nodeBold) {
          // name cannot be null here, because nodeBold starts true only for a non-null name.
          nodeBold = handleEditableObject(((MyNode)node).getConfigurable(), s -> name.equals(s.getName()),
                                                   g -> name.equals(g.getName()));
        }
        ((MyNode)node).setDisplayInBold(nodeBold);
      }
    }
    // Refreshes the tree so the new bold state is shown.
    runUpdater();
  }

  private void tryUpdateDefaultName(@NotNull String oldDefault, @Nullable String newDefault) {
    // Moves the default only when the renamed item was the default. If the default is "a",
    // renaming "a" to "b" makes "b" the default; if the default is "c", nothing changes.
    if (!oldDefault.equals(getDefaultServerOrGroupName())) return;
    setDefaultServerOrGroupName(newDefault);
  }

  protected boolean wasObjectStored(Object editableObject) {
    // Every object is reported as stored.
    return true;
  }


  @Nullable
  private String askForServerName(String titlePattern) {
    // Fills {0} of the title pattern with the localized word for web server, for example "Create
    // new {0}".
    String title = MessageFormat.format(titlePattern, WDBundle.message("web.server"));
    return Messages.showInputDialog("New server name:", title, Messages.getQuestionIcon(), "", new InputValidator() {
      public boolean checkInput(String s) {
        // Accepts only non-empty names not already used by any server in any entry, grouped or
        // not. The dialog returns null on cancel.
        return s.length() > 0 && findDeployableByName(s) == null;
      }

      public boolean canClose(String s) {
        return checkInput(s);
      }
    });
  }

  @Nullable
  private String askForGroupName(final String titlePattern) {
    final String title = MessageFormat.format(titlePattern, "group");
    return Messages.showInputDialog("New group name:", title, Messages.getQuestionIcon(), "", new InputValidator() {
      public boolean checkInput(String s) {
        // Only top-level entry names are checked, so a group may not reuse the name of a
        // single-server entry but may reuse a name used only inside a group.
        return s.length() > 0 && findGroupByName(s) == null;
      }

      public boolean canClose(String s) {
        return checkInput(s);
      }
    });
  }

  @Nullable
  protected SettingsDeployable findDeployableByName(final String name) {
    // Scans servers in every entry and returns the first with an equal name, or null.
    for (SettingsGroupedDeployable item : myItems) {
      for (SettingsDeployable deployable : item.getDeployables()) {
        if (Comparing.equal(name, deployable.getName())) {
          return deployable;
        }
      }
    }
    return null;
  }

  @Nullable
  protected SettingsGroupedDeployable findGroupByName(final String name) {
    for (SettingsGroupedDeployable item : myItems) {
      if (Comparing.equal(name, item.getName())) {
        return item;
      }
    }
    return null;
  }

  private void addNewNode(final SettingsGroupedDeployable item) {
    // A multi-server entry gets its own node under the root and its servers go under it. A
    // single-server entry adds only its server node directly under the root.
    MyNode root = myRoot;
    if (!item.isSingleServer()) {
      MyNode groupedNode = new MyNode(createGroupedConfigurable(item));
      addNode(groupedNode, myRoot);
      root = groupedNode;
    }
    for (SettingsDeployable deployable : item.getDeployables()) {
      addServerNode(deployable, root);
    }
    myItems.add(item);
  }

  private void addServerNode(@NotNull final SettingsDeployable deployable, @NotNull final MyNode root) {
    addNode(new MyNode(createConfigurable(deployable)), root);
  }

  private void addNewNode(final SettingsDeployable newItem, @Nullable SettingsGroupedDeployable groupToAdd) {
    // Used when the server has already been added to the group's model; this step only creates the
    // tree node under that group's existing node.
    if (groupToAdd != null && !groupToAdd.isSingleServer()) {
      MyNode node = findNodeByObject(myRoot, groupToAdd);
      LOG.assertTrue(node != null);
      addServerNode(newItem, node);
    }
    else {
      addNewNode(SettingsGroupedDeployable.wrapDeployable(newItem));
    }
  }

  @Nullable
  private UnnamedConfigurable getItemConfigurable(Object item) {
    final MyNode node = findNodeByObject(myRoot, item);
    if (node != null) {
      return node.getConfigurable();
    }
    return null;
  }

  @Nullable
  DeploymentConfigurableForm getServerConfigurable(final SettingsDeployable deployable) {
    // Returns null both when no node holds the object and when the node's form is not a server
    // form.
    final UnnamedConfigurable configurable = getItemConfigurable(deployable);
    if (!(configurable instanceof DeploymentConfigurableForm)) {
      return null;
    }

    return (DeploymentConfigurableForm)configurable;
  }

  protected List<SettingsGroupedDeployable> getCurrentItems() {
    // Read-only view; callers cannot change the working list through it.
    return Collections.unmodifiableList(myItems);
  }

  private void moveServerBetweenGroups(@NotNull SettingsDeployable server,
                                       @Nullable SettingsGroupedDeployable targetGroup,
                                       @Nullable SettingsGroupedDeployable sourceGroup) {

    // A null source means the server is a top-level single-server entry, so its wrapper is removed
    // from myItems. Otherwise only the source group loses it.
    MyNode serverNode = findNodeByObject(myRoot, server);
    LOG.assertTrue(serverNode != null);
    if (sourceGroup == null) {
      final Iterator<SettingsGroupedDeployable> iterator = myItems.iterator();
      boolean found = false;
      while (iterator.hasNext()) {
        SettingsGroupedDeployable next = iterator.next();
        if (next.isSingleServer() && next.contains(server)) {
          iterator.remove();
          found = true;
          break;
        }
      }
      LOG.assertTrue(found);
    }
    else {
      boolean removed = sourceGroup.removeServer(server);
      LOG.assertTrue(removed);
    }

    ((DefaultTreeModel)myTree.getModel()).removeNodeFromParent(serverNode);

    // The same node and form are reattached, so the server's unsaved form edits survive the move.
    // A null target makes the server a new top-level entry under the root.
    MyNode parentNode;
    if (targetGroup == null) {
      myItems.add(SettingsGroupedDeployable.wrapDeployable(server));
      parentNode = myRoot;
    }
    else {
      targetGroup.addServer(server);
      parentNode = findNodeByObject(myRoot, targetGroup);
      LOG.assertTrue(parentNode != null);
    }
    // Calls the parent addNode directly, so this class's bold check is skipped and the node keeps
    // the bold flag it already had.
    super.addNode(serverNode, parentNode);
    TreeUtil.selectInTree(serverNode, true, myTree);
  }

  private static boolean shouldDeleteServersAndGroupsSilently() {
    // Defaults to false, so confirmation is shown until the user opts out.
    return PropertiesComponent.getInstance().getBoolean(DELETE_SERVERS_SILENTLY_KEY, false);
  }

  private static void setDeleteServersAndGroupsSilently() {
    PropertiesComponent.getInstance().setValue(DELETE_SERVERS_SILENTLY_KEY, true);
  }

  private DialogWrapper.DoNotAskOption createAutoUploadDoNotAskOption() {
    // Ticking the do-not-ask box turns off the auto-upload warning for this project.
    return new DialogWrapper.DoNotAskOption.Adapter() {
      public void rememberChoice(boolean isSelected, int exitCode) {
        PublishConfig.getInstance(myProject).setShowAutoUploadWarning(!isSelected);
      }
    };
  }

  @NotNull
  private static List<SettingsGroupedDeployable> getServersWithCredentials(final Project project) {
    final List<WebServerGroupingWrap> servers = GroupedServersConfigManager.getInstance(project).getGroupedServers();
    return new MyWrappingList(servers);
  }

  /**
   * Adapts a server to GroupedServersComparer, delegating name, configured state and level to the
   * deployable and reporting it as not a group.
   */
  private static GroupedServersComparer.ComparisonWrapper wrap(@NotNull final SettingsDeployable deployable) {
    return new GroupedServersComparer.ComparisonWrapper() {
      @Nullable
      @Override
      public String getName() {
        return deployable.getName();
      }

      @Override
      public boolean isConfigured(@NotNull PublishConfig config, boolean deploymentOnly) {
        return config.isConfigured(deployable.computeWebServerConfig(), deploymentOnly);
      }

      @Override
      public boolean isProjectLevel() {
        return deployable.isProjectLevel();
      }

      @Override
      public boolean isGroup() {
        return false;
      }
    };
  }

  /**
   * Adapts a group: it counts as configured when at least one of its servers is configured, and it
   * reports itself as a group.
   */
  private static GroupedServersComparer.ComparisonWrapper wrap(@NotNull final SettingsGroupedDeployable group) {
    return new GroupedServersComparer.ComparisonWrapper() {
      @Nullable
      @Override
      public String getName() {
        return group.getName();
      }

      @Override
      public boolean isConfigured(@NotNull PublishConfig config, boolean deploymentOnly) {
        for (SettingsDeployable deployable : group.getDeployables()) {
          if (config.isConfigured(deployable.computeWebServerConfig(), deploymentOnly)) {
            return true;
          }
        }
        return false;
      }

      @Override
      public boolean isProjectLevel() {
        return group.isProjectLevel();
      }

      @Override
      public boolean isGroup() {
        return true;
      }
    };
  }

  @NotNull
  private SettingsGroupedDeployable cloneGroup(SettingsGroupedDeployable item) {
      return item.cloneGroup(myProviders, myProject, myDataHolder);
  }

  @NotNull
  private SettingsDeployable copyDeployable(SettingsDeployable item) {
    // The copy gets a fresh id. The source server's form is created and initialised if needed,
    // then writes its current UI values into the copy, so the duplicate includes unapplied edits.
    // The source must have a tree node, or the assertion fails.
    final SettingsDeployable copy = item.clone();
    copy.setId(WebServerConfig.getNextId());
    DeploymentConfigurableForm f = getServerConfigurable(item);
    LOG.assertTrue(f != null);
    f.createComponent();
    ensureInitialized(f);
    f.applyTo(copy, false);
    return copy;
  }


  private boolean areServersEqual(SettingsDeployable o1, SettingsDeployable o2) {
    // Servers match when their names are equal and every provider reports its data equal; the
    // first mismatch returns false.
    if (!Comparing.equal(o1.getName(), o2.getName())) return false;

    for (DeploymentConfigurableTabProvider provider : myProviders) {
      if (!provider.dataIsEqual(myProject, o1, o2, myDataHolder)) return false;
    }

    return true;
  }

  private boolean areGroupsEqual(SettingsGroupedDeployable o1, SettingsGroupedDeployable o2) {
    if (!Comparing.equal(o1.getName(), o2.getName())) return false;

    // A single-server entry never equals a group, even if both hold the same one server.
    if (o1.isSingleServer() != o2.isSingleServer()) return false;

    List<SettingsDeployable> o1Deployables = o1.getDeployables();
    List<SettingsDeployable> o2Deployables = o2.getDeployables();

    // Servers are compared pairwise in order, so the same servers in a different order count as
    // different.
    if (o1Deployables.size() != o2Deployables.size()) return false;
    for (int i = 0; i < o1Deployables.size(); i++) {
      if (!areServersEqual(o1Deployables.get(i), o2Deployables.get(i))) return false;
    }

    return true;
  }

  /**
   * Lets other code offer adding a server of the given access type straight into a chosen group.
   */
  AnAction createAddServerAction(@NotNull AccessType type, @Nullable SettingsGroupedDeployable groupedDeployable) {
    return new AddServerAction(type, groupedDeployable);
  }

  @Nullable
  private static Pair<SettingsGroupedDeployable, SettingsDeployable> getGroupAndServer(@Nullable final TreePath path, @NotNull final Object root) {
    // Maps a tree path to a (group, server) pair. It returns null for a null path or a non-node,
    // (null, null) for the root, (group, null) for a group node, (group, server) for a server
    // under a group and (null, server) for a top-level server.
    if (path == null) return null;
    final Object component = path.getLastPathComponent();
    Pair<SettingsGroupedDeployable, SettingsDeployable> groupAndServer = null;
    if (component instanceof MyNode) {
      // The root is recognised by identity with the root passed in, which differs between the
      // target and source callers.
      if (component == root) {
        return Pair.create(null, null);
      }
      groupAndServer = handleEditableObject(((MyNode)component).getConfigurable(), s -> {
        final TreePath parentPath = path.getParentPath();
        if (parentPath != null) {
          Object parentPathLastPathComponent = parentPath.getLastPathComponent();
          // The root node is excluded as a parent, so a top-level server yields a null group.
          if (parentPathLastPathComponent instanceof MyNode && !(parentPathLastPathComponent instanceof MyRootNode)) {
            Object editableObject = ((MyNode)parentPathLastPathComponent).getConfigurable().getEditableObject();
            if (editableObject instanceof SettingsGroupedDeployable) {
              return Pair.create((SettingsGroupedDeployable)editableObject, s);
            }
          }
        }
        return Pair.create(null, s);
      }, g -> Pair.create(g, null));
    }
    return groupAndServer;
  }

  @Nullable
  private static Pair<SettingsGroupedDeployable, SettingsDeployable> getTransferredDara(final DnDEvent event) {
    try {
      final Object attachedObject = event.getTransferData(DnDEventImpl.ourDataFlavor);
      // Rejects payloads that are not a Pair, whose parts have the wrong types, or that are empty
      // in both parts. A failed transfer also returns null.
      if (!(attachedObject instanceof Pair)) return null;
      Object first = ((Pair)attachedObject).first;
      if (first != null && !(first instanceof SettingsGroupedDeployable)) return null;
      Object second = ((Pair)attachedObject).second;
      if (second != null && !(second instanceof SettingsDeployable)) return null;
      if (first == null && second == null) {
        return null;
      }
      //noinspection unchecked
      return ((Pair<SettingsGroupedDeployable, SettingsDeployable>) attachedObject);
    }
    catch (UnsupportedFlavorException | IOException e) {
      return null;
    }
  }

  /**
   * Duplicates the selected server or group, bound to Ctrl+D on the tree.
   */
  private class CopyAction extends DumbAwareAction {
    private CopyAction() {
      super("Duplicate", "Duplicate", COPY_ICON);
      registerCustomShortcutSet(new CustomShortcutSet(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.CTRL_MASK)), myTree);
    }
    public void actionPerformed(@NotNull AnActionEvent e) {
      final NamedConfigurable configurable = getSelectedConfigurable();
      if (configurable == null) return;
      // A server copy always becomes a new top-level entry, even when the original sits inside a
      // group. Cancelling the name dialog returns null and nothing is added.
      Object clonedNode = handleEditableObject(configurable, server -> {
        String profileName = askForServerName("Duplicate {0}");
        if (profileName == null) return null;

        SettingsDeployable clone = copyDeployable(server);
        clone.setName(profileName);
        addNewNode(clone, null);
        return clone;
      }, group -> {
        String profileName = askForGroupName("Duplicate {0}");
        if (profileName == null) return null;

        SettingsGroupedDeployable clone;
        List<SettingsDeployable> deployables = group.getDeployables();
        if (group.isSingleServer()) {
          SettingsDeployable copyServer = copyDeployable(deployables.get(0));
          clone = SettingsGroupedDeployable.wrapDeployable(copyServer);
        }
        else {
          // A group copy gets the new name and the original's level. Each server is copied with
          // the group name appended, so server "web1" copied into group "Stage" becomes "web1
          // (Stage)".
          clone = new SettingsGroup();
          clone.setName(profileName);
          clone.setIsProjectLevel(group.isProjectLevel());
          for (SettingsDeployable deployable : deployables) {
            SettingsDeployable item = copyDeployable(deployable);
            item.setName(item.getName() + " (" + profileName + ")");
            clone.addServer(item);
          }
        }
        addNewNode(clone);
        return clone;
      });
      if (clonedNode != null) selectNodeInTree(clonedNode);
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
      super.update(e);
      // Enabled only while some configurable is selected.
      e.getPresentation().setEnabled(getSelectedConfigurable() != null);
    }
  }

  private class MyToggleDefaultServerAction extends ToggleAction implements DumbAware {
    private final boolean myFromPopup;

    private MyToggleDefaultServerAction(final boolean fromPopup) {
      super(WDBundle.message("use.as.default.action.text"), WDBundle.message("use.as.default.action.description"), AllIcons.Actions.SetDefault);
      myFromPopup = fromPopup;
    }

    /**
     * Any auto-upload state other than NEVER counts as enabled, including the temporary state.
     */
    public boolean isAutoUploadEnabled() {
      return PublishConfig.getInstance(myProject).getAutoUploadStateIncludingTemp() != PublishConfig.AutoUploadState.NEVER;
    }

    @Override
    public void update(@NotNull final AnActionEvent e) {
      super.update(e);
      Presentation presentation = e.getPresentation();
      // The default server cannot be chosen in the default project, so the action is hidden there.
      if (myProject.isDefault()) {
        presentation.setEnabledAndVisible(false);
        return;
      }
      String selectedName = getSelectedName();
      boolean enabled = selectedName != null;
      final boolean selected = isSelected(e);

      String text = selected ? WDBundle.message("dont.use.as.default.action.text") : WDBundle.message("use.as.default.action.text");
      presentation.setText(text);

      String description = selected ?
                           WDBundle.message("dont.use.as.default.action.description") : WDBundle.message("use.as.default.action.description");
      presentation.setDescription(description);

      // The popup hides the action unless exactly one node is selected; the toolbar keeps it
      // visible but disabled.
      if (myFromPopup) presentation.setVisible(enabled);
      presentation.setEnabled(enabled);
    }

    @Nullable
    private String getSelectedName() {
      // A name is returned only for exactly one selected node that has a configurable.
      final TreePath[] paths = myTree.getSelectionPaths();
      if (paths == null || paths.length != 1) return null;
      Object component = paths[0].getLastPathComponent();
      if (!(component instanceof MyNode)) return null;
      final NamedConfigurable configurable = ((MyNode)component).getConfigurable();
      if (configurable == null) return null;
      return handleEditableObject(configurable, s -> s.getName(), g -> g.getName());
    }

    public boolean isSelected(@NotNull AnActionEvent e) {
      String selectedName = getSelectedName();
      return selectedName != null && selectedName.equals(getDefaultServerOrGroupName());
    }

    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      if (state) {
        final String defaultServerOrGroupName = getDefaultServerOrGroupName();
        String name = getSelectedName();
        // A warning is considered only when replacing an existing default while auto-upload is on;
        // setting the first default never prompts.
        if (defaultServerOrGroupName != null && isAutoUploadEnabled()) {
          if (PublishConfig.getInstance(myProject).isShowAutoUploadWarning()) {
            final int ok = Messages.showOkCancelDialog("Changed files will now be automatically uploaded to '" + name
                                                       + "' instead of '" + defaultServerOrGroupName + "'",
                                                       "Change Default Server", "Proceed", Messages.CANCEL_BUTTON,
                                                       null, createAutoUploadDoNotAskOption());
            // Cancelling keeps the previous default. Each outcome is logged as cancelled, explicit
            // or silent, with true meaning a default was being set.
            if (ok != Messages.OK) {
              ServerSettingsUsageTriggerCollector.logDefaultServerSettingWithAutoUploadOn(
                true, ServerSettingsUsageTriggerCollector.Decision.CANCELLED);
              return;
            }
            ServerSettingsUsageTriggerCollector.logDefaultServerSettingWithAutoUploadOn(
              true, ServerSettingsUsageTriggerCollector.Decision.EXPLICIT);
          }
          else {
            ServerSettingsUsageTriggerCollector.logDefaultServerSettingWithAutoUploadOn(
              true, ServerSettingsUsageTriggerCollector.Decision.SILENT);
          }
        }
        // Replaces the default, which recomputes bold for all nodes.
        setDefaultServerOrGroupName(name);
      }
      else {
        // Clearing the default follows the same warning and logging path, logged with false.
        if (isAutoUploadEnabled()) {
          if (PublishConfig.getInstance(myProject).isShowAutoUploadWarning()) {
            final int ok = Messages.showOkCancelDialog("Changed files will no longer be automatically uploaded to this server",
                                                       "Stop Using Server as Default", "Proceed", Messages.CANCEL_BUTTON,
                                                       null, createAutoUploadDoNotAskOption());
            if (ok != Messages.OK) {
              ServerSettingsUsageTriggerCollector.logDefaultServerSettingWithAutoUploadOn(
                false, ServerSettingsUsageTriggerCollector.Decision.CANCELLED);
              return;
            }
            ServerSettingsUsageTriggerCollector.logDefaultServerSettingWithAutoUploadOn(
              false, ServerSettingsUsageTriggerCollector.Decision.EXPLICIT);
          }
          else {
            ServerSettingsUsageTriggerCollector.logDefaultServerSettingWithAutoUploadOn(
              false, ServerSettingsUsageTriggerCollector.Decision.SILENT);
          }
        }
        setDefaultServerOrGroupName(null);
      }
    }
  }

  /**
   * Renames the single selected server or group, using the platform rename shortcut.
   */
  private class MyRenameAction extends AnAction implements DumbAware {
    private MyRenameAction() {
      super("Rename");
      registerCustomShortcutSet(CommonShortcuts.getRename(), myTree);
    }

    public void update(@NotNull final AnActionEvent e) {
      TreePath[] paths = myTree.getSelectionPaths();
      e.getPresentation().setEnabled(paths != null && paths.length == 1);
    }

    public void actionPerformed(@NotNull final AnActionEvent e) {
      TreePath[] paths;
      paths = myTree.getSelectionPaths();
      if (paths == null || paths.length != 1) return;

      final MyNode node = (MyNode)paths[0].getLastPathComponent();
      final Pair<String, String> pair = handleEditableObject(node.getConfigurable(),
                                                                                  server -> Pair.create(server.getName(), "server"),
                                                                                  group -> Pair.create(group.getName(), "group"));
      final String initialName = pair.first;
      // Names that are taken are all top-level entry names plus the server names inside
      // multi-server groups.
      Set<String> allNames = new HashSet<>();
      for (SettingsGroupedDeployable item : getCurrentItems()) {
        allNames.add(item.getName());
        if (!item.isSingleServer()) {
          for (SettingsDeployable deployable : item.getDeployables()) {
            allNames.add(deployable.getName());
          }
        }
      }

      // Empty or blank input and any taken name are refused. The item's own current name is always
      // allowed.
      String name = Messages.showInputDialog(getTree(), "New name:", "Rename", null, initialName, new InputValidatorEx() {
        @Nullable
        public String getErrorText(final String inputString) {
          if (StringUtil.isEmptyOrSpaces(inputString)) return "Provide a name for the " + pair.second;
          if (banned(inputString)) return "Server or group named '" + inputString + "' already exists";
          return null;
        }

        public boolean checkInput(final String inputString) {
          return !StringUtil.isEmptyOrSpaces(inputString) && !banned(inputString);
        }

        public boolean canClose(final String inputString) {
          return !StringUtil.isEmptyOrSpaces(inputString) && !banned(inputString);
        }

        private boolean banned(@NotNull String inputString) {
          // Example: renaming "a" when "b" exists refuses "b" but accepts "a" unchanged.
          return !inputString.equals(initialName) && allNames.contains(inputString);
        }
      });
      // Cancel or an unchanged name leaves everything as it was.
      if (name == null || name.equals(initialName)) return;
      // Moves the default to the new name before the object itself is renamed.
      tryUpdateDefaultName(initialName, name);
      // For a server, the form's change notification triggers runUpdater to refresh the tree
      // label. A group's form reloads its name and the tree is refreshed directly.
      handleEditableObject(node.getConfigurable(), server -> {
        server.setName(name);
        final DeploymentConfigurableForm f = getServerConfigurable(server);
        if (f != null) {
          f.fireChanged();
        }
        return null;
      }, group -> {
        group.setName(name);
        final UnnamedConfigurable configurable = getItemConfigurable(group);
        assert configurable instanceof GroupConfigurableForm;
        ((GroupConfigurableForm) configurable).reloadName();
        runUpdater();
        return null;
      });
    }
  }

  /**
   * Delete action that asks for confirmation before the parent delete action runs, unless the
   * silent-delete flag is set.
   */
  private class MyCautiousDeleteAction extends MyDeleteAction {
    private MyCautiousDeleteAction() {
      super(DeploymentServersEditor.this);
    }

    @Override
    public void actionPerformed(@NotNull final AnActionEvent e) {
      // With the flag set, deletion proceeds straight to the parent action without any dialog.
      if (!shouldDeleteServersAndGroupsSilently()) {
        final TreePath[] paths = myTree.getSelectionPaths();
        if (paths == null || paths.length == 0) return;
        final Ref<Object> appLevelEntity = Ref.create();
        final Ref<Object> groupEntity = Ref.create();
        // Scans the selection, remembering the last application-level item and the last group
        // found.
        for (TreePath path : paths) {
          MyNode node = (MyNode)path.getLastPathComponent();
          handleEditableObject(node.getConfigurable(), server -> {
            if (!server.isProjectLevel()) appLevelEntity.set(server);
            return null;
          }, group -> {
            if (!group.isProjectLevel()) appLevelEntity.set(group);
            groupEntity.set(group);
            return null;
          });
        }

        // Only project-level servers selected means no dialog. Otherwise the message warns about
        // other projects for application-level items, about the contained servers for groups, or
        // about both.
        if (!appLevelEntity.isNull() || !groupEntity.isNull()) {
          String message;
          if (groupEntity.isNull()) {
            message = "Delete selected items?\nApplication-level servers might be used in other projects. " +
                      "This operation cannot be undone.";
          }
          else {
            if (appLevelEntity.isNull()) {
              message = "Delete selected items?\nAll servers in groups will also be deleted. This operation cannot be undone.";
            }
            else {
              message = "Delete selected items?\nApplication-level servers and groups might be used in other projects." +
                      " All servers in groups will also be deleted. This operation cannot be undone.";
            }
          }
          int yesNo = Messages.showYesNoDialog(message, "Delete", Messages.YES_BUTTON, Messages.NO_BUTTON, Messages.getQuestionIcon(),
                                               new DialogWrapper.DoNotAskOption() {
                                                 public boolean isToBeShown() {
                                                   return true;
                                                 }

                                                 public void setToBeShown(boolean toBeShown, int exitCode) {
                                                   // The silent flag is saved only when the user
                                                   // answered Yes with the do-not-ask box ticked.
                                                   if (exitCode == Messages.YES && !toBeShown) {
                                                     setDeleteServersAndGroupsSilently();
                                                   }
                                                 }

                                                 public boolean canBeHidden() {
                                                   return true;
                                                 }

                                                 // Cancelling never saves the do-not-ask choice.
                                                 public boolean shouldSaveOptionsOnCancel() {
                                                   return false;
                                                 }

                                                 @NotNull
                                                 public String getDoNotShowMessage() {
                                                   return WDBundle.message("deployment.configurable.remove.servers.delete.silently.dont.ask");
                                                 }
                                               });
          // Only an explicit No stops the deletion here.
          if (yesNo == Messages.NO) return;
        }
      }
      // The parent delete action removes the selected nodes, which leads to removeNodes and
      // onItemDeleted.
      super.actionPerformed(e);
    }
  }

  /**
   * Add menu with one entry per access type, a separator and a server group entry. It is bound to
   * the Insert shortcut on the tree.
   */
  private class AddAction extends DefaultActionGroup implements DumbAware {
    private AddAction(boolean fromPopup) {
      super("Add", fromPopup);
      getTemplatePresentation().setIcon(IconUtil.getAddIcon());
      registerCustomShortcutSet(CommonShortcuts.INSERT, myTree);

      add(new AddServerAction(AccessType.FTP, null));
      add(new AddServerAction(AccessType.FTPS, null));
      add(new AddServerAction(AccessType.SFTP, null));
      add(new AddServerAction(AccessType.MOUNT, null));
      add(new AddServerAction(AccessType.LOCAL, null));

      addSeparator();

      add(new AddGroupAction());
    }

    /**
     * When triggered as a plain action, for example by shortcut, the group opens its entries as a
     * popup at the tree's top-left corner.
     */
    public void actionPerformed(@NotNull AnActionEvent e) {
      ActionPopupMenu popupMenu =
        ActionManager.getInstance().createActionPopupMenu("DeploymentSettings.Add.Popup", this);
      popupMenu.getComponent().show(myTree, 0, 0);
    }
  }

  /**
   * Creates a server of a fixed access type, optionally placed into a predefined group.
   */
  private class AddServerAction extends AnAction implements DumbAware {
    final AccessType myAccessType;
    @Nullable private final SettingsGroupedDeployable myPredefinedParentGroup;

    private AddServerAction(@NotNull AccessType type, @Nullable SettingsGroupedDeployable groupedDeployable) {
      super(type.getTitle(), null, type.getIcon());
      myAccessType = type;
      myPredefinedParentGroup = groupedDeployable;
    }

    public void actionPerformed(@NotNull AnActionEvent e) {
      String name = askForServerName("Create new {0}");
      if (name == null) return;

      // The new server gets a fresh id and default settings for the current project kind, then the
      // access type's default port. MOUNT servers also get a localhost URL.
      WebServerConfig server = new WebServerConfig(WebServerConfig.getNextId());
      server.initializeNewCreatedServer(myProject.isDefault());
      server.setName(name);
      server.getFileTransferConfig().setAccessType(myAccessType);
      server.getFileTransferConfig().setPort(myAccessType.getDefaultPort());
      if (myAccessType == AccessType.MOUNT) {
        server.setUrl("http://localhost");
      }

      // Without a predefined group, the server goes into the selected group only if a multi-server
      // group node itself is selected. A selected server inside a group does not count.
      SettingsGroupedDeployable groupToAdd = myPredefinedParentGroup;
      if (groupToAdd == null) {
        TreePath path = myTree.getSelectionPath();
        if (path != null) {
          Object component = path.getLastPathComponent();
          if (component instanceof MyNode) {
            Object editableObject = ((MyNode)component).getConfigurable().getEditableObject();
            if (editableObject instanceof SettingsGroupedDeployable && !((SettingsGroupedDeployable)editableObject).isSingleServer()) {
              groupToAdd = (SettingsGroupedDeployable)editableObject;
            }
          }
        }
      }

      // The flag tells SettingsDeployable.create whether the server goes into a group.
      final SettingsDeployable newItem = SettingsDeployable.create(server, groupToAdd != null);
      onItemCreated(newItem, groupToAdd);
    }
  }

  private class AddGroupAction extends AnAction implements DumbAware {
    private AddGroupAction() {
      super("Server group", null, AllIcons.Webreferences.Server);
    }

    public void actionPerformed(@NotNull AnActionEvent e) {
      String name = askForGroupName("Create new {0}");
      if (name == null) return;

      SettingsGroup group = new SettingsGroup();
      group.setName(name);
      // In the default project new groups are always application-level.
      if (myProject.isDefault()) {
        group.setIsProjectLevel(false);
      }
      onGroupCreated(group);
    }
  }

  /**
   * Carries the dragged (group, server) pair, offered only under the IDE's drag-and-drop flavor.
   */
  private static class MyTransferable implements Transferable {

    @NotNull private final Pair<SettingsGroupedDeployable,SettingsDeployable> myGroupAndServer;

    MyTransferable(@NotNull final Pair<SettingsGroupedDeployable, SettingsDeployable> groupAndServer) {
      myGroupAndServer = groupAndServer;
    }

    public DataFlavor[] getTransferDataFlavors() {
      return new DataFlavor[]{DnDEventImpl.ourDataFlavor};
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
      // Checks the flavor by identity, while getTransferData below uses equals.
      return DnDEventImpl.ourDataFlavor == flavor;
    }

    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
      if (DnDEventImpl.ourDataFlavor.equals(flavor)) {
        return myGroupAndServer;
      }
      throw new UnsupportedFlavorException(flavor);
    }
  }

  private class MyDnDTarget implements DnDTarget  {

    public void cleanUpOnLeave() {
    }

    public void updateDraggedImage(Image image, Point dropPoint, Point imageOffset) {
    }

    /**
     * Drops only servers and routes the move through moveServerBetweenGroups.
     */
    public void drop(DnDEvent event) {
      final Pair<SettingsGroupedDeployable, SettingsDeployable> draggedGroupAndServer = getTransferredDara(event);
      // A payload without a server, such as a dragged group, is ignored.
      if (draggedGroupAndServer == null || draggedGroupAndServer.second == null) return;
      SettingsDeployable server = draggedGroupAndServer.second;
      final TreePath targetPath = getTargetPath(event);
      final Pair<SettingsGroupedDeployable, SettingsDeployable> targetGroupAndServer = getGroupAndServer(targetPath, myRoot);
      if (targetGroupAndServer == null) return;
      // Moving a top-level server onto empty space or another top-level server changes nothing, so
      // it is ignored.
      if (draggedGroupAndServer.first == null && targetGroupAndServer.first == null) return;
      // Dropping a server onto its own group or a sibling is ignored. For example, server S from
      // group G dropped on the empty tree area gets target (null, null) and becomes a top-level
      // entry; dropped onto a server of group H it joins H.
      if (draggedGroupAndServer.first != null && draggedGroupAndServer.first == targetGroupAndServer.first) return;
      moveServerBetweenGroups(server, targetGroupAndServer.first, draggedGroupAndServer.first);
    }

    /**
     * Repeats the drop rules to decide whether a drop is allowed, and highlights the target
     * group's row or the whole visible tree.
     */
    public boolean update(DnDEvent event) {
      boolean dropPossible = myTree == event.getHandlerComponent();
      if (dropPossible) {
        final Pair<SettingsGroupedDeployable, SettingsDeployable> draggedGroupAndServer = getTransferredDara(event);
        if (draggedGroupAndServer == null) {
          dropPossible = false;
        }
        else {
          final TreePath targetPath = getTargetPath(event);
          final Pair<SettingsGroupedDeployable, SettingsDeployable> targetGroupAndServer = getGroupAndServer(targetPath, myRoot);
          if (targetGroupAndServer == null) {
            dropPossible = false;
          }
          if (dropPossible) {
            if (draggedGroupAndServer.first == null && targetGroupAndServer.first == null) {
              dropPossible = false;
            }
            else if (draggedGroupAndServer.first != null && draggedGroupAndServer.first == targetGroupAndServer.first) {
              dropPossible = false;
            }
          }
          if (dropPossible) {
            final RelativeRectangle rectangle;
            // When hovering a server inside a group, the group's row is highlighted via the parent
            // path; the row bounds are clipped to the visible area.
            if (targetGroupAndServer.first != null) {
              final TreePath groupPath = targetGroupAndServer.second == null ? targetPath : targetPath.getParentPath();
              final Rectangle bounds = ObjectUtils.assertNotNull(myTree.getPathBounds(groupPath));
              rectangle = new RelativeRectangle(myTree, bounds.intersection(myTree.getVisibleRect()));
            }
            else {
              // A drop onto the root highlights the whole visible area of the tree.
              final Rectangle bounds = myTree.getVisibleRect();
              rectangle = new RelativeRectangle(myTree, bounds);
              event.hideHighlighter();
            }
            event.setHighlighting(rectangle, DnDEvent.DropTargetHighlightingType.RECTANGLE);
          }
          else {
            event.hideHighlighter();
          }
        }
      }

      event.setDropPossible(dropPossible, "result");
      // Returning false tells the DnD manager that this target has handled the event.
      return false;
    }

    private TreePath getTargetPath(final DnDEvent event) {
      final Point point = event.getPointOn(myTree);
      final TreePath path = myTree.getPathForLocation(point.x, point.y);
      // A point over empty space maps to the root path, which getGroupAndServer turns into (null,
      // null), meaning top level.
      if (path == null) return new TreePath(myRoot);
      return path;
    }
  }

  private static class MyDnDSource implements DnDSource {
    private final Tree myTree;

    private MyDnDSource(final Tree tree) {
      myTree = tree;
    }

    /**
     * Dragging starts only on the tree itself and only with exactly one node selected.
     */
    public boolean canStartDragging(DnDAction action, Point dragOrigin) {
      if (myTree != myTree.getComponentAt(dragOrigin)) {
        return false;
      }
      return myTree.getSelectionCount() == 1;
    }

    public DnDDragStartBean startDragging(DnDAction action, Point dragOrigin) {
      final TreePath path = myTree.getSelectionPath();
      Pair<SettingsGroupedDeployable, SettingsDeployable> groupAndServer = getGroupAndServer(path, myTree.getModel().getRoot());
      // Only server nodes produce a transferable; a group or the root starts the drag with no
      // data, and the target rejects it.
      if (groupAndServer.second == null) groupAndServer = null;
      return new DnDDragStartBean(groupAndServer == null ? null : new MyTransferable(groupAndServer), dragOrigin);
    }

    @Nullable
    public Pair<Image, Point> createDraggedImage(DnDAction action, Point dragOrigin, @NotNull final DnDDragStartBean bean) {
      return null;
    }

    public void dragDropEnd() {
    }

    public void dropActionChanged(int gestureModifiers) {
    }

  }

  private static class NodeComparator implements Comparator<MyNode> {
    private final PublishConfig myConfig;

    private NodeComparator(@Nullable final Project project) {
      myConfig = project == null ? null : PublishConfig.getInstance(project);
    }

    /**
     * Without a PublishConfig, or when both editable objects are null, nodes sort by
     * case-insensitive display name. A node with a null object sorts after one with an object.
     */
    public int compare(final MyNode o1, final MyNode o2) {
      final NamedConfigurable configurable1 = o1.getConfigurable();
      Object object1 = configurable1.getEditableObject();
      final NamedConfigurable configurable2 = o2.getConfigurable();
      Object object2 = configurable2.getEditableObject();
      if (object1 == null && object2 == null || myConfig == null) {
        return o1.getDisplayName().compareToIgnoreCase(o2.getDisplayName());
      }
      else if (object1 == null) {
        return 1;
      }
      else if (object2 == null) {
        return -1;
      }
      // Otherwise both nodes are wrapped and ordered by GroupedServersComparer using the project's
      // PublishConfig.
      final GroupedServersComparer.ComparisonWrapper wrap1 = handleEditableObject(configurable1, s -> wrap(s), g -> wrap(g));
      final GroupedServersComparer.ComparisonWrapper wrap2 = handleEditableObject(configurable2, s -> wrap(s), g -> wrap(g));
      return GroupedServersComparer.compareServers(wrap1, wrap2, myConfig);
    }
  }
  /**
   * Read-only list view over the persisted grouped servers. Its size always follows the wrapped
   * list.
   */
  private static class MyWrappingList extends AbstractList<SettingsGroupedDeployable> {
    @NotNull private final List<WebServerGroupingWrap> myList;
    private final Map<WebServerGroupingWrap, SettingsGroupedDeployable> myWraps = new HashMap<>();

    private MyWrappingList(@NotNull final List<WebServerGroupingWrap> list) {
      myList = list;
    }

    @Override
    public SettingsGroupedDeployable get(final int index) {
      final WebServerGroupingWrap serverConfig = myList.get(index);
      // Each wrap object is wrapped once on first access and cached in a HashMap keyed by that
      // object, so repeated get calls return the same SettingsGroupedDeployable.
      SettingsGroupedDeployable settingsDeployable = myWraps.get(serverConfig);
      if (settingsDeployable == null) {
        settingsDeployable = SettingsGroupedDeployable.wrap(serverConfig);
        myWraps.put(serverConfig, settingsDeployable);
      }
      return settingsDeployable;
    }

    @Override
    public int size() {
      return myList.size();
    }
  }
}
