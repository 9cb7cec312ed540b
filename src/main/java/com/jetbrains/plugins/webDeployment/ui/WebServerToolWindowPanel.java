/*
 * Builds the remote host browser panel. A server combo and toolbar sit on top, and the content
 * area below shows either a live tree of the selected server's files or a message or list of links
 * when no usable server is chosen. Every rebuild goes through constructTree, which fires when the
 * combo selection changes, when the deployment config changes, and once during construction. Each
 * rebuild disposes the previous tree's connection and builder before making new ones. Five
 * persisted toggle actions hold the view options; the tree reads them on demand through
 * ServerTreeViewOptions, and flipping one queues a tree update.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.icons.AllIcons;
import com.intellij.ide.CommonActionsManager;
import com.intellij.ide.IdeBundle;
import com.intellij.ide.TreeExpander;
import com.intellij.ide.actions.CloseTabToolbarAction;
import com.intellij.ide.actions.RefreshAction;
import com.intellij.ide.util.treeView.AbstractTreeStructure;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionToolbar;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.actionSystem.DataProvider;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.PlatformDataKeys;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.SimpleToolWindowPanel;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.openapi.wm.ToolWindow;
import com.intellij.openapi.wm.ToolWindowManager;
import com.intellij.openapi.wm.ex.ToolWindowEx;
import com.intellij.ui.PopupHandler;
import com.intellij.ui.ScrollPaneFactory;
import com.intellij.ui.TreeSpeedSearch;
import com.intellij.ui.components.JBLabel;
import com.intellij.ui.components.labels.LinkLabel;
import com.intellij.ui.treeStructure.Tree;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.EditSourceOnDoubleClickHandler;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.intellij.util.ui.tree.TreeUtil;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.ServerTreeContentListener;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.remoteEdit.EditRemoteFileAction;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeViewOptions;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.WebServerTreeBuilder;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemManager;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebServerToolWindowPanel extends SimpleToolWindowPanel implements Disposable, DataProvider {

  /**
   * Id of the action group installed as the tree's right-click popup menu in constructTree.
   */
  public static final String ACTION_GROUP = "RemoteHostViewPopupMenu";
  /**
   * Returned to the action system from getData when the help id key is requested.
   */
  @NonNls public static final String HELP_ID = "reference.tool.window.remote.host";

  private final Project myProject;
  private WebServerCombo myServerCombo;
  private JPanel myViewContentPanel;
  private JPanel myTopPanel;
  private DefaultActionGroup myActionGroup;

  private ServerTree myTree;
  /**
   * Owns the current tree's connection and builder; constructTree disposes it before building a
   * replacement, and it is registered under this panel so it also goes away on dispose.
   */
  private Disposable myCurrentDisposable;

  private final MyToggleAction myShowSizeAction;
  private final MyToggleAction myShowTimestampAction;
  private final MyToggleAction myShowPermissionsAction;
  private final MyToggleAction myHighlightSymlinksAction;
  private final MyToggleAction myHighlightMappingsAction;

  /**
   * Stays null while no valid server is shown (see the else branch of constructTree), so every
   * user checks it for null first.
   */
  private WebServerTreeBuilder myTreeBuilder;

  private final HiddenPathsManager myHiddenPathsManager;

  public WebServerToolWindowPanel(final Project project, final HiddenPathsManager hiddenPathsManager) {
    super(true);
    myProject = project;
    myHiddenPathsManager = hiddenPathsManager;

    // The toggles are created before constructUi because the tree built there reads their
    // mySelected fields through its view options.
    myShowSizeAction = new MyToggleAction("toolwindow.show.size", false);
    myShowTimestampAction = new MyToggleAction("toolwindow.show.date", false);
    myShowPermissionsAction = new MyToggleAction("toolwindow.show.permissions", false);
    myHighlightSymlinksAction = new MyToggleAction("toolwindow.highlight.symlinks", true);
    myHighlightMappingsAction = new MyToggleAction("toolwindow.highlight.mappings", true);

    constructUi();

    // Any application-wide deployment config change rebuilds the whole tree, since the selected
    // server's settings may have changed or become invalid.
    ApplicationManager.getApplication().getMessageBus().connect(this)
      .subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
        @Override
        public void deploymentConfigChanged() {
          constructTree();
        }
      });
  }

  private void constructUi() {
    // Ties this panel's lifetime to the project, so dispose runs when the project closes.
    Disposer.register(myProject, this);

    JPanel actionGroupPanel = new JPanel(new BorderLayout());

    // The combo is registered under this panel so it is disposed together with it.
    myServerCombo = new WebServerCombo(true, 0, false, true);
    Disposer.register(this, myServerCombo);
    myServerCombo.setProject(myProject);

    myServerCombo.getComboBox().setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));
    myServerCombo.getComboBox().setMinimumAndPreferredWidth(100);
    // Every change of the selected server or group replaces the content area with a fresh tree or
    // message.
    myServerCombo.addChangeListener(new ChangeListener() {
      @Override
      public void stateChanged(ChangeEvent e) {
        constructTree();
      }
    });

    JPanel comboPanel = new JPanel(new BorderLayout());
    comboPanel.setBorder(JBUI.Borders.empty(4));
    comboPanel.add(myServerCombo, BorderLayout.CENTER);

    // GridBag layout: the combo cell has weightx 1 and fills both ways, while the toolbar cell has
    // weightx 0 and no fill, so the combo takes all spare width and the toolbar keeps its natural
    // size.
    myTopPanel = new JPanel(new GridBagLayout());
    myTopPanel.add(comboPanel, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                                                      JBUI.emptyInsets(), 0, 0));
    myTopPanel.add(actionGroupPanel, new GridBagConstraints(1, 0, 1, 1, 0, 1, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                                                            JBUI.emptyInsets(), 0, 0));

    myViewContentPanel = new JPanel();

    setToolbar(myTopPanel);
    setContent(myViewContentPanel);
    setBorder(new ToolWindow.Border(true, false, false, false));

    myActionGroup = new DefaultActionGroup();
    final ActionToolbar toolBar = ActionManager.getInstance().createActionToolbar("WebServerToolwindow", myActionGroup, true);
    toolBar.setSecondaryActionsTooltip(WDBundle.message("server.browser.view.options.label"));
    // The actions are added to myActionGroup, which the toolbar created just above already
    // displays.
    createToolbarActions();

    actionGroupPanel.add(toolBar.getComponent(), BorderLayout.CENTER);

    List<WebServerConfig> defaultServers = PublishConfig.getInstance(myProject).findDefaultServers();
    // Starts on the first default server that needs transfer; if there is none, the combo is reset
    // to no selection and constructTree shows the combo's error message.
    WebServerConfig serverConfig = ContainerUtil.find(defaultServers, s -> s.needsTransfer());
    myServerCombo.resetToServerOrGroup(serverConfig != null ? new ServerOrGroup().setServer(serverConfig) : null);
    myServerCombo.setBorder(BorderFactory.createEmptyBorder());

    constructTree();

    // Routes server-tree events to whichever tree and builder are current, so they keep working
    // across rebuilds.
    ApplicationManager.getApplication().getMessageBus().connect(this)
      .subscribe(WebDeploymentTopics.SERVER_TREE, new DefaultServerTreeContentListener(null, null, null) {
        @Nullable
        @Override
        protected WebServerTreeBuilder getTreeBuilder() {
          return myTreeBuilder;
        }

        @Override
        @Nullable
        protected ServerTree getTree() {
          return myTree;
        }

        @Nullable
        @Override
        protected Deployable getServer() {
          return Deployable.create(myServerCombo.getSelectedElement().getSecond());
        }
      });

    myProject.getMessageBus().connect(this)
      .subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
        @Override
        public void optionsChanged() {
          // Does nothing when no tree is shown or its builder is already disposed, which happens
          // between rebuilds.
          if (myTree == null || myTreeBuilder == null || myTreeBuilder.isDisposed()) return;

          // Remembers the selected node's remote path so the refresh can be asked to keep that
          // selection.
          WebServerConfig.RemotePath path = null;
          TreePath selection = myTree.getSelectionPath();
          if (selection != null) {
            Object node = selection.getLastPathComponent();
            if (node instanceof ServerTreeNode) {
              path = ((ServerTreeNode)node).getPath();
            }
          }
          ServerTreeNode root = myTreeBuilder.getRoot();
          if (root != null) {
            ServerTreeContentListener listener = ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.SERVER_TREE);
            // Refreshes from the root of the currently selected server by sending through the same
            // SERVER_TREE topic, instead of rebuilding the tree.
            listener.refreshSubtree(Deployable.create(myServerCombo.getSelectedElement().getSecond()),
                                    Collections.singleton(root.getPath()),
                                    false,
                                    false,
                                    path,
                                    this);
          }
        }
      });
  }

  private void constructTree() {
    // Releases the previous tree's connection and builder before a new one is created, so
    // connections do not pile up across selection changes.
    if (myCurrentDisposable != null) {
      Disposer.dispose(myCurrentDisposable);
    }

    JComponent treeComponent;
    final Pair<WebServerGroupingWrap, WebServerConfig> selectedElement = myServerCombo.getSelectedElement();
    final WebServerConfig selectedServer = selectedElement.second;
    // validateFast returns null when the transfer config is valid and an error text otherwise
    // (that text is shown at the invalid-host label below), so a tree is built only for a selected
    // server with a valid config.
    if (selectedServer != null && selectedServer.getFileTransferConfig().validateFast() == null) {
      myCurrentDisposable = new Disposable() {
        @Override
        public void dispose() {
          // Guards cover a builder that was never made or has no tree structure yet; otherwise the
          // root node's connection is released before the builder is disposed.
          if (myTreeBuilder == null) return;
          AbstractTreeStructure structure = myTreeBuilder.getTreeStructure();
          if (structure == null) return;
          ServerTreeNode rootElement = (ServerTreeNode)structure.getRootElement();
          rootElement.releaseConnection();
          Disposer.dispose(myTreeBuilder);
        }
      };
      Disposer.register(this, myCurrentDisposable);
      final Deployable deployable = Deployable.create(selectedServer);
      ServerTreeNode root = new ServerTreeNode(myProject, ConnectionOwnerFactory.createConnectionOwner(myProject), deployable,
                                               PublishConfig.getInstance(myProject), false, FileTransferConfig.Origin.Default,
                                               new ServerTreeViewOptions() {
                                                 @Override
                                                 public boolean isShowSize() {
                                                   return myShowSizeAction.mySelected;
                                                 }

                                                 @Override
                                                 public boolean isShowTimestamp() {
                                                   return myShowTimestampAction.mySelected;
                                                 }

                                                 @Override
                                                 public boolean isShowPermissions() {
                                                   return myShowPermissionsAction.mySelected;
                                                 }

                                                 @Override
                                                 public boolean isShowPermissionsAsNumber() {
                                                   return false;
                                                 }

                                                 @Override
                                                 public boolean isHighlightSymlinks() {
                                                   return myHighlightSymlinksAction.mySelected;
                                                 }

                                                 @Override
                                                 public boolean isHighlightMappings() {
                                                   return myHighlightMappingsAction.mySelected;
                                                 }

                                                 @Override
                                                 public boolean isHidden(FileName fileName) {
                                                   // Hidden paths are looked up per server, using the
                                                   // server captured when this tree was built.
                                                   return myHiddenPathsManager.isHidden(selectedServer, fileName);
                                                 }
                                               });
      myTree = new ServerTree(myProject, deployable, root);
      myTreeBuilder = WebServerTreeBuilder.createInstance(root, myTree);
      treeComponent = ScrollPaneFactory.createScrollPane(myTree);
      // TreeSpeedSearch hooks itself onto the tree when constructed, so the new instance does not
      // need to be stored.
      new TreeSpeedSearch(myTree);
      new EditSourceOnDoubleClickHandler.TreeMouseListener(myTree, null) {
        @Override
        protected void processDoubleClick(@NotNull MouseEvent e, @NotNull DataContext dataContext, @NotNull TreePath treePath) {
          // A double-click opens the clicked node's remote file for editing instead of running the
          // default edit-source action.
          EditRemoteFileAction.editRemoteFile(dataContext, TreeUtil.getLastUserObject(ServerTreeNode.class, treePath));
        }
      }.installOn(myTree);

      PopupHandler.installPopupHandler(myTree, ACTION_GROUP, "RemoteHostPopup");
    }
    else { // no server selected, or invalid
      // Clearing both fields disables the refresh and collapse actions and makes the toggles and
      // listeners skip tree updates.
      myTree = null;
      myTreeBuilder = null;
      if (selectedServer != null) {
        String errorText = WDBundle.message("remote.host.invalid", selectedServer.getName(), selectedServer.getFileTransferConfig().validateFast());
        treeComponent = new JLabel(errorText, SwingConstants.CENTER);
      }
      else if (selectedElement.first != null) {
        JPanel linkPanel = new JPanel();
        List<WebServerConfig> servers = selectedElement.getFirst().getServers();
        // Only servers that need transfer are listed, so a group holding only other servers shows
        // the empty-group text.
        servers = ContainerUtil.filter(servers, server -> server.needsTransfer());

        if (servers.isEmpty()) {
          linkPanel.setLayout(new GridLayoutManager(1, 1));
          GridConstraints constraints = new GridConstraints();
          constraints.setRow(0);
          constraints.setAnchor(GridConstraints.ANCHOR_WEST);
          constraints.setFill(GridConstraints.FILL_HORIZONTAL);
          final JBLabel label = new JBLabel("This group contains no servers");
          linkPanel.add(label, constraints);
        }
        else {
          // One grid row per server; for example 3 servers give a 3x1 grid filled at rows 0, 1 and
          // 2 by the loop below.
          linkPanel.setLayout(new GridLayoutManager(servers.size(), 1));
          for (int i = 0; i < servers.size(); i++) {
            GridConstraints constraints = new GridConstraints();
            constraints.setRow(i);
            constraints.setAnchor(GridConstraints.ANCHOR_WEST);
            constraints.setFill(GridConstraints.FILL_HORIZONTAL);
            final WebServerConfig serverConfig = servers.get(i);
            // Each link selects its server in the combo and then rebuilds the content area for it.
            LinkLabel label = new LinkLabel(serverConfig.getName(), null, (aSource, aLinkData) -> {
              myServerCombo.selectServer(serverConfig);
              constructTree();
            });
            linkPanel.add(label, constraints);
          }
        }
        linkPanel.setOpaque(false);
        linkPanel.setBorder(JBUI.Borders.empty(5, 10));
        JPanel mainPanel = new JPanel(new BorderLayout());
        // The links sit at the top and the transparent filler panel takes the rest of the height,
        // so the links are not stretched or centered vertically.
        mainPanel.add(linkPanel, BorderLayout.NORTH);
        JPanel centerPanel = new JPanel();
        centerPanel.setOpaque(false);
        mainPanel.add(centerPanel, BorderLayout.CENTER);
        treeComponent = mainPanel;
      }
      else {
        // Neither a server nor a group is selected, so the combo supplies the reason as text.
        final String errorText = myServerCombo.getSelectedErrorMessage();
        treeComponent = new JLabel(errorText, SwingConstants.CENTER);
      }
    }

    // Applied to all three outcomes so the tree, labels and link list share the tree background
    // and have no border.
    treeComponent.setBackground(UIUtil.getTreeBackground());
    treeComponent.setOpaque(true);
    treeComponent.setBorder(BorderFactory.createEmptyBorder());


    // The old content is removed before the new component is added, so the panel holds exactly one
    // view; revalidate and repaint then lay it out again.
    myViewContentPanel.removeAll();
    UIUtil.removeScrollBorder(treeComponent);
    myViewContentPanel.setLayout(new BorderLayout());
    myViewContentPanel.add(treeComponent, BorderLayout.CENTER);
    myViewContentPanel.revalidate();
    myViewContentPanel.repaint();
    myTopPanel.revalidate();
  }

  private void createToolbarActions() {
    // Clearing first means a repeated call does not add the actions twice.
    myActionGroup.removeAll();

    final CommonActionsManager commonActionsManager = CommonActionsManager.getInstance();
    // Only collapse is offered; canExpand returns false, so the collapse-all action is the only
    // one created from this expander.
    final TreeExpander expander = new TreeExpander() {
      @Override
      public boolean canExpand() {
        return false;
      }

      @Override
      public void collapseAll() {
        final Tree tree = myTree;
        if (tree == null) return;
        // Only the paths to the root's direct children are collapsed, which hides every deeper
        // level beneath them.
        MutableTreeNode root = (MutableTreeNode) tree.getModel().getRoot();
        for (Enumeration e = root.children(); e.hasMoreElements();) {
          final TreePath treePath = new TreePath(new Object[]{root, e.nextElement()});
          tree.collapsePath(treePath);
        }
      }

      @Override
      public boolean canCollapse() {
        // Read each time the action updates, so the action turns disabled whenever no tree is
        // shown.
        return myTree != null;
      }
    };
    AnAction collapseAllAction = commonActionsManager.createCollapseAllAction(expander, this);
    myActionGroup.addAction(collapseAllAction);

    final RefreshAction refreshAction =
      new RefreshAction(IdeBundle.message("action.refresh"), IdeBundle.message("action.refresh"), AllIcons.Actions.Refresh) {
        @Override
        public void update(@NotNull final AnActionEvent e) {
          e.getPresentation().setEnabled(myTree != null);
        }

        @Override
        public void actionPerformed(@NotNull final AnActionEvent e) {
          if (myTreeBuilder == null || myTreeBuilder.isDisposed()) return;
          ServerTreeNode root = myTreeBuilder.getRoot();
          if (root == null) return;
          // Clearing the VFS file cache for the root's file system makes the refresh fetch the
          // remote listing again rather than reuse cached entries; the cache step is skipped when
          // either the root file or the manager is null, and the root is still refreshed.
          final FileObject fileObject = root.getFileObject();
          final FileSystemManager fileSystemManager = PublishUtils.getManager();

          if (fileObject != null && fileSystemManager != null) {
            fileSystemManager.getFilesCache().clear(fileObject.getFileSystem());
          }
          myTreeBuilder.refreshRoot();
        }
      };
    // Binds the refresh shortcut to this panel so it works while focus is inside it.
    refreshAction.registerShortcutOn(this);
    myActionGroup.addAction(refreshAction);

    myActionGroup.addAction(new MyCloseAction());
  }

  /**
   * These five toggles appear only in the tool window's gear menu, not on the toolbar.
   */
  public void installGearActions(final ToolWindowEx toolWindow) {
    final DefaultActionGroup actions = new DefaultActionGroup();
    actions.add(myShowSizeAction);
    actions.add(myShowTimestampAction);
    actions.add(myShowPermissionsAction);
    actions.add(myHighlightSymlinksAction);
    actions.add(myHighlightMappingsAction);
    toolWindow.setAdditionalGearActions(actions);
  }

  /**
   * Dropping the references makes the toolbar actions, toggles and listeners treat the panel as
   * having no tree; the tool window itself is then unregistered.
   */
  public void dispose() {
    myTree = null;
    myTreeBuilder = null;

    ToolWindowManager.getInstance(myProject).unregisterToolWindow(WebServerToolWindowFactory.SERVER_BROWSER_TOOLWINDOW);
  }

  /**
   * Supplies the selected server as a deployable and the help id to actions running in this panel;
   * any other key yields null.
   */
  @Nullable
  public Object getData(@NotNull @NonNls String dataId) {
    if (WebDeploymentDataKeys.DEPLOYABLE.is(dataId)) {
      return Deployable.create(myServerCombo.getSelectedElement().getSecond());
    }
    if (PlatformDataKeys.HELP_ID.is(dataId)) {
      return HELP_ID;
    }
    return null;
  }

  public void selectInServerByName(@Nullable Project project, @NotNull String serverName, @NotNull WebServerConfig.RemotePath path) {
    // Returns without change when the name is unknown or resolves to an entry that has no single
    // server.
    Pair<WebServerGroupingWrap, WebServerConfig> server = GroupedServersConfigManager.getInstance(project).findByName(serverName);
    if (server == null || server.second == null) return;


    myServerCombo.selectServer(server.second);
    // The path is selected and the tree focused only when a tree builder exists.
    if (myTreeBuilder != null) {
      myTreeBuilder.selectPath(path);
      IdeFocusManager.findInstanceByComponent(myTree).requestFocus(myTree, true);
    }
  }

  /**
   * Hides the tool window and, once it is hidden, removes its contents and marks the tool window
   * as unavailable for the project.
   */
  private class MyCloseAction extends CloseTabToolbarAction {
    @Override
    public void actionPerformed(@NotNull AnActionEvent e) {
      final ToolWindowManager manager = ToolWindowManager.getInstance(myProject);
      final ToolWindow toolWindow = manager.getToolWindow(WebServerToolWindowFactory.SERVER_BROWSER_TOOLWINDOW);
      if (toolWindow != null) {
        toolWindow.hide(() -> {
          toolWindow.getContentManager().removeAllContents(true);
          WebServerToolWindowFactory.setAvailable(myProject, false);
        });
      }
    }
  }

  /**
   * A view option whose state lives in mySelected and is persisted per project, and is DumbAware
   * so it stays usable during indexing.
   */
  private class MyToggleAction extends ToggleAction implements DumbAware {

    private boolean mySelected;
    private final PropertyProvider myStoredValue;

    private MyToggleAction(String textKey, String description, Icon icon, boolean defaultValue) {
      super(WDBundle.message(textKey), description, icon);
      // The storage key is the text key with a fixed prefix, for example
      // WebServerToolWindowPanel.toolwindow.show.size, and defaultValue is used when nothing is
      // stored yet.
      myStoredValue = new PropertyProvider(myProject, "WebServerToolWindowPanel." + textKey, Boolean.toString(defaultValue));
      mySelected = Boolean.parseBoolean(myStoredValue.readValue());
    }

    private MyToggleAction(String textKey, boolean defaultValue) {
      this(textKey, null, null, defaultValue);
    }

    public boolean isSelected(@NotNull AnActionEvent e) {
      return mySelected;
    }

    /**
     * The new state is saved first, so even with no tree shown the choice persists and is picked
     * up by the next tree built in constructTree.
     */
    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      mySelected = state;
      myStoredValue.saveValue(Boolean.toString(mySelected));
      if (myTreeBuilder == null) return;
      // Queues a redraw of the existing tree so its labels reflect the new option; the tree is not
      // rebuilt.
      myTreeBuilder.queueUpdate();
    }
  }
}
