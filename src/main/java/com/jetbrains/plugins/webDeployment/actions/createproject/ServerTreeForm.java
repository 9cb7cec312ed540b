/*
 * Builds a Swing panel that shows a remote server's file tree and lets the user pick a project
 * root folder and mark folders for the remote action types listed in ChooseRemotePathStep. The
 * chosen root is not kept in a field: it is the deploy path of a temporary mapping found among the
 * publish config's path mappings for the server, so each root change edits that mapping in place
 * and writes the whole list back. Marked folders live in a multimap keyed by action type, which
 * the decorated tree nodes read to pick their icons. The constructor builds the tree and toolbar,
 * initialize must then be called before the tree has content, and dispose releases the root node's
 * connection. Registered listeners hear rootChanged on every tree selection change and every root
 * change.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.icons.AllIcons;
import com.intellij.ide.projectView.PresentationData;
import com.intellij.ide.ui.ProductIcons;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.ActionStub;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.AnActionEvent;
import com.intellij.openapi.actionSystem.CustomShortcutSet;
import com.intellij.openapi.actionSystem.DefaultActionGroup;
import com.intellij.openapi.actionSystem.IdeActions;
import com.intellij.openapi.actionSystem.KeyboardShortcut;
import com.intellij.openapi.actionSystem.ToggleAction;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.DumbAware;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.ui.PopupHandler;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.roots.ToolbarPanel;
import com.intellij.util.EventDispatcher;
import com.intellij.util.containers.MultiMap;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.actions.ToggleRemoteExclusionAction;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.Mappable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.DefaultServerTreeContentListener;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeContext;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeViewOptions;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.WebServerTreeBuilder;

import java.awt.BorderLayout;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileType;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Disposable so that the tree shortcuts and the message bus connection, all registered with this
 * form as parent, go away when the form is disposed.
 */
public class ServerTreeForm implements Disposable {
  private JPanel myContentPane;
  private ServerTree myTree;
  private JBScrollPane myScrollPane;

  private WebServerTreeBuilder myTreeBuilder;

  private WebServerConfig myServer;
  private PublishConfig myConfig;

  public interface RootChangedListener extends EventListener {
    void rootChanged();
  }

  /**
   * Keys are action type keys and values are the paths the user toggled on. Recursive types also
   * cover descendants of a stored path (see isActionApplied).
   */
  private final MultiMap<String, WebServerConfig.RemotePath> myActionPaths;
  /**
   * Fired on every tree selection change and after the project root is set or cleared.
   */
  private final EventDispatcher<RootChangedListener> myEventDispatcher;

  /**
   * setupUI has to run first because it creates myTree and myScrollPane, which the toolbar panel
   * below wraps.
   */
  ServerTreeForm() {
    setupUI();
    myActionPaths = new MultiMap<String, WebServerConfig.RemotePath>();
    myEventDispatcher = EventDispatcher.create(RootChangedListener.class);

    final DefaultActionGroup actionGroup = new DefaultActionGroup();
    actionGroup.addAction(new SetRootFolderAction());
    actionGroup.addAction(new ToggleRemoteExclusionAction(AllIcons.Actions.Cancel));

    // One toolbar toggle per remote action type, in the list's order.
    for (ActionTypeDescription.Remote actionTypeDescription : ChooseRemotePathStep.REMOTE_ACTION_TYPE_DESCRIPTIONS) {
      actionGroup.addAction(new ParametrizedAction(actionTypeDescription));
    }

    myContentPane.add(new ToolbarPanel(myScrollPane, actionGroup), BorderLayout.CENTER);
  }

  /**
   * Called from setupUI before the panel exists. The tree starts with null arguments, and its
   * server and config are set later in initialize.
   */
  private void createUIComponents() {
    myTree = new ServerTree(null, null, null);
    myTree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
    final DefaultActionGroup actionGroup = new DefaultActionGroup();
    // Reuses the IDE's remote host popup menu, cast on the assumption that the registered action
    // is a DefaultActionGroup.
    final DefaultActionGroup group = (DefaultActionGroup)ActionManager.getInstance().getAction("RemoteHostViewPopupMenu");
    for (AnAction action : group.getChildActionsOrStubs()) {
      // The exclusion item may still be an unloaded ActionStub, so the stub's class name is
      // compared as well. The matching item is replaced by a separator and four form-specific
      // actions, and every other item is copied unchanged.
      if (action instanceof ToggleRemoteExclusionAction ||
          action instanceof ActionStub && ToggleRemoteExclusionAction.class.getName().equals(((ActionStub)action).getClassName())) {
        actionGroup.addSeparator();
        final SetRootFolderAction setRootFolderAction = new SetRootFolderAction();
        actionGroup.add(setRootFolderAction);
        // The shortcut works only while the tree has focus and is unregistered when this form is
        // disposed.
        setRootFolderAction.registerCustomShortcutSet(setRootFolderAction.getShortcutSet(), myTree, this);

        ToggleRemoteExclusionAction excludeFolderAction = new ToggleRemoteExclusionAction();
        // Alt+D toggles exclusion from within the tree.
        excludeFolderAction.registerCustomShortcutSet(new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_D, InputEvent.ALT_DOWN_MASK), null)), myTree, this);
        actionGroup.add(excludeFolderAction);

        final ParametrizedAction resourceRootAction = new ParametrizedAction(ActionTypeDescription.REMOTE_RESOURCE_ROOTS_ACTION_DESCRIPTION);
        actionGroup.add(resourceRootAction);
        resourceRootAction.registerCustomShortcutSet(resourceRootAction.getShortcutSet(), myTree, this);


        final ParametrizedAction excludeAction = new ParametrizedAction(ActionTypeDescription.REMOTE_EXCLUDE_FOLDERS_ACTION_DESCRIPTION);
        actionGroup.add(excludeAction);
        excludeAction.registerCustomShortcutSet(excludeAction.getShortcutSet(), myTree, this);
      }
      else {
        actionGroup.add(action);
      }
    }

    PopupHandler.installPopupHandler(myTree, actionGroup, "RemoteHostDialogPopup", ActionManager.getInstance());
  }

  /**
   * Must be called once, before getSelectedPath or the root queries can return anything.
   * initialPath, when given and resolvable, becomes the first selection.
   */
  public void initialize(@NotNull final WebServerConfig server,
                         final boolean foldersOnly,
                         final PublishConfig config,
                         @Nullable WebServerConfig.RemotePath initialPath) {
    myConfig = config;
    myServer = server;
    // Hides size, timestamp, permissions and symlink styling. Only mapping highlighting stays on,
    // so mapped folders stand out while the user picks a root.
    ServerTreeViewOptions viewOptions = new ServerTreeViewOptions() {
      public boolean isShowSize() {
        return false;
      }

      public boolean isShowTimestamp() {
        return false;
      }

      public boolean isShowPermissions() {
        return false;
      }

      public boolean isShowPermissionsAsNumber() {
        return false;
      }

      public boolean isHighlightSymlinks() {
        return false;
      }

      @Override
      public boolean isHighlightMappings() {
        return true;
      }

      public boolean isHidden(FileName fileName) {
        return false;
      }
    };
    final Deployable deployable = Deployable.create(server);
    // The connection owner is tied to the content pane, and dispose releases the connection
    // through this root node.
    final ServerTreeNode root =
            new DecoratedServerTreeNode(null, ConnectionOwnerFactory.createConnectionOwner(myContentPane), deployable, config, foldersOnly,
                                        viewOptions);
    myTreeBuilder = WebServerTreeBuilder.createInstance(root, myTree);
    myTree.setServer(deployable);
    myTree.setConfig(config);

    // Makes the global delete, cut and paste shortcuts work inside the tree for this form's
    // lifetime.
    registerActionShortcut(IdeActions.ACTION_DELETE);
    registerActionShortcut(IdeActions.ACTION_CUT);
    registerActionShortcut(IdeActions.ACTION_PASTE);

    if (initialPath != null) {
      final ServerTreeNode selection = root.createForSelection(initialPath);
      // createForSelection can return null, in which case nothing is preselected.
      if (selection != null) myTreeBuilder.select(selection);
    }

    myTree.addTreeSelectionListener(new TreeSelectionListener() {
      public void valueChanged(TreeSelectionEvent e) {
        // Fires on any selection change, even when the root did not change, so listeners re-read
        // the form's state.
        myEventDispatcher.getMulticaster().rootChanged();
      }
    });

    // The bus connection is parented to this form, so the subscription ends on dispose.
    ApplicationManager.getApplication().getMessageBus().connect(this).subscribe(WebDeploymentTopics.SERVER_TREE,
                                                                                new DefaultServerTreeContentListener(myTree,
                                                                                                                     myTreeBuilder,
                                                                                                                     deployable));
  }

  private void registerActionShortcut(final String actionId) {
    final AnAction action = ActionManager.getInstance().getAction(actionId);
    action.registerCustomShortcutSet(action.getShortcutSet(), myTree, this);
  }

  @Nullable
  WebServerConfig.RemotePath getSelectedPath() {
    if (myTreeBuilder == null) return null;

    final Set<Object> selection = myTreeBuilder.getSelectedElements();
    if (selection.isEmpty()) return null;

    final Object o = selection.iterator().next();
    return o instanceof ServerTreeNode ? ((ServerTreeNode)o).getPath() : null;
  }

  public void dispose() {
    // Guards against dispose being called before initialize or a second time.
    if (myTreeBuilder == null || myTreeBuilder.isDisposed()) return;

    final ServerTreeNode rootElement = (ServerTreeNode)myTreeBuilder.getTreeStructure().getRootElement();
    // The connection is released before the builder is disposed, while the root element can still
    // be reached through the tree structure.
    rootElement.releaseConnection();
    Disposer.dispose(myTreeBuilder);
  }

  /**
   * Checked when the selected folder is the current project root. Toggling it sets or clears the
   * root.
   */
  private class SetRootFolderAction extends ToggleAction implements DumbAware {
    private SetRootFolderAction() {
      super(WDBundle.message("project.root.action.text"),
              WDBundle.message("project.root.action.description"),
              ProductIcons.getInstance().getProjectIcon());
      setShortcutSet(new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(KeyEvent.VK_J, InputEvent.ALT_DOWN_MASK), null)));
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
      super.update(e);
      // Enabled only when exactly one element is selected.
      e.getPresentation().setEnabled(myTreeBuilder != null && myTreeBuilder.getSelectedElements().size() == 1);
    }

    public boolean isSelected(@NotNull AnActionEvent e) {
      final WebServerConfig.RemotePath path = getSelectedPath();
      if (path == null) return false;

      // Converted to mount-relative form so it compares with the deploy path stored in the temp
      // mapping.
      final String pathToCheck = getMountedServerRelativePath(path.path, myServer);
      final DeploymentPathMapping tempMapping = getTempMapping().getFirst();
      // An empty remainder means the selected path and the root are the same path under the
      // server's case rule, for example root "/www" and selection "/www".
      return !StringUtil.isEmpty(tempMapping.getDeployPath())
             && "".equals(DeploymentPathUtils.getPathRemainder(tempMapping.getDeployPath(), pathToCheck, myServer.isCaseSensitive()));
    }

    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      setSelectedPathAsProjectRoot(state);
    }

    public boolean displayTextInToolbar() {
      return true;
    }
  }

  /**
   * state true makes the selected folder the root and state false clears it. In both cases the
   * temp mapping is edited in place and the whole mapping list is committed.
   */
  private void setSelectedPathAsProjectRoot(boolean state)  {
    final WebServerConfig.RemotePath path = getSelectedPath();
    if (path == null) return;
    final String pathToCheck = getMountedServerRelativePath(path.path, myServer);

    Pair<DeploymentPathMapping, List<DeploymentPathMapping>> tempMapping = getTempMapping();

    // Selection is already the root. Setting it again does nothing, while clearing it nulls the
    // deploy path, refreshes the node and notifies listeners. After clearing, the state check
    // below is false, so nothing more runs.
    if (tempMapping.getFirst() != null
            && "".equals(DeploymentPathUtils.getPathRemainder(tempMapping.getFirst().getDeployPath(), pathToCheck, myServer.isCaseSensitive()))) {
      if (state) return;
      tempMapping.getFirst().setDeployPath(null);
      commitTempMapping(tempMapping.getSecond());
      myTreeBuilder.refreshSubtree(Collections.singleton(path), false, false, path);
      myEventDispatcher.getMulticaster().rootChanged();
    }

    if (state) {

      // The old root is captured before it is overwritten so its node can be refreshed and lose
      // its root icon. For mounted (non-protocol) access the stored path is relative to the
      // mounted folder, so it is joined back into a tree path, for example "/mnt/srv" plus "www"
      // becomes "/mnt/srv/www".
      String oldPath = tempMapping.getFirst().getDeployPath();
      if (oldPath != null && !myServer.getFileTransferConfig().getAccessType().isProtocolBased()) {
        oldPath = DeploymentPathUtils.join(myServer.getFileTransferConfig().getMountedFolder(),
                                                                oldPath,
                                                                File.separatorChar);
      }

      tempMapping.getFirst().setDeployPath(pathToCheck);

      commitTempMapping(tempMapping.getSecond());

      Collection<WebServerConfig.RemotePath> pathsToRefresh = new ArrayList<WebServerConfig.RemotePath>(2);
      pathsToRefresh.add(path);
      // When there was no previous root, oldPath is null and a RemotePath with a null path is
      // added.
      pathsToRefresh.add(new WebServerConfig.RemotePath(oldPath));

      myTreeBuilder.refreshSubtree(pathsToRefresh, false, false, null);
      myEventDispatcher.getMulticaster().rootChanged();
    }
  }

  /**
   * Toggles whether the selected paths are stored under this action type's key in myActionPaths.
   */
  private class ParametrizedAction extends ToggleAction implements DumbAware {
    private final ActionTypeDescription.Remote myDescription;

    private ParametrizedAction(final ActionTypeDescription.Remote description) {
      super(description.title, description.description, description.closedIcon);
      myDescription = description;
      // Alt plus the keystroke given by the action type.
      setShortcutSet(new CustomShortcutSet(new KeyboardShortcut(KeyStroke.getKeyStroke(description.keystroke, InputEvent.ALT_DOWN_MASK), null)));
    }

    @Override
    public void update(@NotNull AnActionEvent e) {
      super.update(e);
      // Enabled only when a root is set and the selected path is reached by a mapping.
      final boolean underRoot = isSelectionMapped(getSelectedPath());
      e.getPresentation().setEnabled(underRoot);
    }

    public boolean isSelected(@NotNull AnActionEvent e) {
      final WebServerConfig.RemotePath path = getSelectedPath();
      if (!isSelectionMapped(getSelectedPath())) return false;
      return isActionApplied(myDescription, path);
    }

    public void setSelected(@NotNull AnActionEvent e, boolean state) {
      final Collection<WebServerConfig.RemotePath> selectedPaths = new ArrayList<WebServerConfig.RemotePath>();
      for (Object o : myTreeBuilder.getSelectedElements()) {
        if (!(o instanceof ServerTreeNode)) continue;
        selectedPaths.add(((ServerTreeNode)o).getPath());
      }
      // Adding skips paths already stored under the key, so each path is stored once.
      if (state) {
        final Collection<WebServerConfig.RemotePath> paths = myActionPaths.get(myDescription.key);

        for (WebServerConfig.RemotePath path : selectedPaths) {
          if (!paths.contains(path)) myActionPaths.putValue(myDescription.key, path);
        }
      } else {
        for (WebServerConfig.RemotePath path : selectedPaths) {
          myActionPaths.remove(myDescription.key, path);
        }
      }

      // Refreshes only the toggled nodes so their icons update. Listeners are not notified.
      myTreeBuilder.refreshSubtree(selectedPaths, false, false, null);
    }

    public boolean displayTextInToolbar() {
      return true;
    }
  }

  public JComponent getPreferredFocusedComponent() {
    return myTree;
  }

  @NotNull
  Pair<DeploymentPathMapping, List<DeploymentPathMapping>> getTempMapping() {
    ChooseRemotePathStep.TempDeploymentPathMapping tempMapping = null;
    List<DeploymentPathMapping> pathMappings = myConfig.getPathMappings(myServer.getId());
    for (DeploymentPathMapping mapping : pathMappings) {
      if (mapping instanceof ChooseRemotePathStep.TempDeploymentPathMapping) {
        tempMapping = (ChooseRemotePathStep.TempDeploymentPathMapping)mapping;
      }
    }
    assert tempMapping != null;
    return Pair.create(tempMapping, pathMappings);
  }

  /**
   * False for a null path or when no root is set. Otherwise true when the config finds a mapping
   * from the deploy path to a local path.
   */
  private boolean isSelectionMapped(final WebServerConfig.RemotePath path) {
    if (path == null || path.path == null) return false;
    final DeploymentPathMapping tempMapping = getTempMapping().getFirst();
    if (tempMapping != null
            && !StringUtil.isEmpty(tempMapping.getDeployPath()))
        return myConfig.getNearestMappingDeploy2Local(path, false, myServer).getFirst() != null;
    else
      return false;
  }

  /**
   * Writes the list back, carrying any in-place change to the temp mapping into the config.
   */
  private void commitTempMapping(List<DeploymentPathMapping> mappings) {
    myConfig.setPathMappings(myServer.getId(), mappings);
  }

  @Nullable
  public String getProjectRootPath() {
    if (myConfig == null) return null;
    final String deployPath = getTempMapping().getFirst().getDeployPath();
    if (deployPath == null) return null;

    if (!myServer.getFileTransferConfig().getAccessType().isProtocolBased()) {
      return DeploymentPathUtils.join(myServer.getFileTransferConfig().getMountedFolder(),
                                                              deployPath,
                                                              File.separatorChar);
    } else {
      return deployPath;
    }
  }

  @Nullable
  public String getProjectRootPathOrCommitSelectedPath() {
    String projectRooPath = getProjectRootPath();
    if (projectRooPath != null) {
      return projectRooPath;
    } else {
      setSelectedPathAsProjectRoot(true);
      return getProjectRootPath();
    }
  }

  /**
   * Tree node that swaps in icons for the project root and for marked folders. createChildNode
   * builds every child as this type too, so the whole tree is decorated.
   */
  private class DecoratedServerTreeNode extends ServerTreeNode {
    private DecoratedServerTreeNode(@Nullable Project project,
                                    @NotNull ConnectionOwner connectionOwner,
                                    Deployable serverConfig,
                                    @Nullable PublishConfig publishConfig,
                                    boolean foldersOnly,
                                    @NotNull ServerTreeViewOptions viewOptions) {
      super(project, connectionOwner, serverConfig, publishConfig, foldersOnly, FileTransferConfig.Origin.Default, viewOptions);
    }

    private DecoratedServerTreeNode(ServerTreeNode parent, @NotNull final FileObject file, FileType fileType, @NotNull ServerTreeContext treeContext) {
      super(parent, file, fileType, treeContext);
    }

    @Override
    protected void update(@NotNull PresentationData presentation) {
      super.update(presentation);
      final WebServerConfig.RemotePath path = getPath();
      // The root icon takes precedence over any action type icon.
      final String rootPath = getProjectRootPath();
      if (rootPath != null && "".equals(DeploymentPathUtils.getPathRemainder(path.path, rootPath, myServer.isCaseSensitive()))) {
        presentation.setIcon(ProductIcons.getInstance().getProjectNodeIcon());
        return;
      }
      if (!isSelectionMapped(path)) return;
      // The first action type in list order that applies to the path decides the icon.
      for (final ActionTypeDescription.Remote desc : ChooseRemotePathStep.REMOTE_ACTION_TYPE_DESCRIPTIONS) {
        if (!isActionApplied(desc, path)) continue;
        presentation.setIcon(desc.closedIcon);
        return;
      }
    }

    @NotNull
    @Override
    protected ServerTreeNode createChildNode(FileType childType,
                                              FileObject child,
                                              ServerTreeContext context) {
      return new DecoratedServerTreeNode(this, child, childType, context);
    }
  }

  /**
   * For recursive types, true when any stored path is an ancestor of the path. For other types,
   * true only when the path itself is stored, which relies on RemotePath equality.
   */
  private boolean isActionApplied(ActionTypeDescription.Remote desc, WebServerConfig.RemotePath path) {
    if (desc.isRecursive) {
      for (final WebServerConfig.RemotePath remotePath : myActionPaths.get(desc.key)) {
        if (DeploymentPathUtils.isAncestor(remotePath.path, path.path, myServer.isCaseSensitive())) {
          return true;
        }
      }
    } else {
      if (myActionPaths.get(desc.key).contains(path)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Listeners are notified through the dispatcher on selection and root changes.
   */
  public void addStateChangedListener(RootChangedListener listener) {
    myEventDispatcher.addListener(listener);
  }

  /**
   * Returns the live map, not a copy. Later toggles show up for callers, and changes made by
   * callers affect icons and toggle state.
   */
  public MultiMap<String, WebServerConfig.RemotePath> getActionPaths() {
    return myActionPaths;
  }

  /**
   * Protocol-based access returns the path unchanged. Mounted access strips the mounted folder
   * prefix, and a path equal to the mounted folder itself yields File.separator. For example,
   * mount "/mnt/srv" with path "/mnt/srv" gives "", which becomes "/" on Unix.
   */
  public static String getMountedServerRelativePath(String path, Mappable serverConfig) {
    String pathToCheck = path;
    if (!serverConfig.getAccessType().isProtocolBased()) {
      pathToCheck = DeploymentPathUtils.getPathRemainder(serverConfig.getMountedFolder(),
                                                                           path,
                                                                           serverConfig.isCaseSensitive());
      if ("".equals(pathToCheck)) {
        pathToCheck = File.separator;
      }
    }
    return pathToCheck;
  }

  private void setupUI() {
      // createUIComponents runs first so myTree exists before it becomes the scroll pane's
      // viewport.
      createUIComponents();
      final JPanel panel;
      panel = new JPanel();
      myContentPane = panel;
      panel.setLayout(new BorderLayout(0, 0));
      final JBScrollPane scrollPane;
      scrollPane = new JBScrollPane();
      myScrollPane = scrollPane;
      panel.add(scrollPane, BorderLayout.CENTER);
      scrollPane.setViewportView(myTree);
  }

  /** @noinspection ALL */
  public JComponent $$$getRootComponent$$$() {
      // This is the same panel the constructor adds the toolbar to, with the scroll pane inside.
      return myContentPane;
  }
}
