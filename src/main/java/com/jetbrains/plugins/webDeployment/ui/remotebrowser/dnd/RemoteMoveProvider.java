/*
 * Lets remote files be copied, cut, pasted and dragged between a server tree and the local project
 * view, or within the server tree. The selected remote paths travel inside an empty plain-text PSI
 * element as user data (the paths, the owning ServerTree and a drag flag), so the IDE's PSI
 * clipboard and tree-node transferables can carry them. Each paste or drop entry point reads those
 * keys back, moves a file target up to its directory, wraps the sources as SourceFilesData and
 * queues a DnDTask. SourceFilesData holds either resolved FileObjects or bare paths that are
 * resolved later inside the task's ExecutionContext.
 */
package com.jetbrains.plugins.webDeployment.ui.remotebrowser.dnd;

import com.intellij.ide.PsiCopyPasteManager;
import com.intellij.ide.dnd.DnDDragStartBean;
import com.intellij.ide.dnd.DnDEvent;
import com.intellij.ide.dnd.TransferableWrapper;
import com.intellij.ide.projectView.impl.AbstractProjectViewPane;
import com.intellij.ide.util.treeView.AbstractTreeBuilder;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.PlainTextLanguage;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.packageDependencies.ui.FileNode;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiFileFactory;
import com.intellij.psi.PsiFileSystemItem;
import com.intellij.psi.util.PsiTreeUtil;
import com.intellij.psi.util.PsiUtilBase;
import com.intellij.util.ObjectUtils;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DistinctRootsCollections;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.WebServerTreeBuilder;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteMoveProvider {
    private static final Logger LOG = Logger.getInstance(RemoteMoveProvider.class);
    /**
     * User-data keys written onto the carrier element by createPsiElementWithData; every reader in
     * this class expects all three to be set together on the same element.
     */
    private static final Key<Collection<WebServerConfig.RemotePath>> REMOTE_PATHS_KEY = new Key<>("Deployment.dnd.remotePaths");
    private static final Key<ServerTree> REMOTE_SERVER_TREE_KEY = new Key<>("Deployment.dnd.remoteServerTree");
    /**
     * True when the carrier was built for a drag rather than a clipboard copy or cut;
     * performRemoteToLocalPaste uses it to turn a drag into a copy.
     */
    static final Key<Boolean> DRAGGED_FILES_KEY = new Key<>("Deployment.dnd.isDragged");

    private RemoteMoveProvider() {}

    /**
     * Null or empty input yields false. With rootAllowed any non-empty array passes; otherwise a
     * single root node among the selection makes the whole check fail.
     */
    public static boolean checkNotEmpty(ServerTreeNode[] nodesToMove, boolean rootAllowed) {
        if (nodesToMove == null || nodesToMove.length == 0) {
            return false;
        }

        if (rootAllowed) {
            return true;
        }

        for (ServerTreeNode selectedNode : nodesToMove) {
            if (selectedNode.isRoot()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns false for a null or empty source and whenever DeploymentPathUtils.isAncestor reports
     * a source path as an ancestor of the target, which keeps a folder from being moved or copied
     * into its own subtree. Case sensitivity comes from the server, so on a case-insensitive
     * server "/A" is treated as an ancestor of "/a/b".
     */
    public static boolean isRemoteTargetValid(@Nullable Collection<? extends WebServerConfig.RemotePath> source, WebServerConfig.RemotePath targetNode, boolean isCaseSensitive) {
        if (source == null || source.isEmpty()) {
            return false;
        }

        for (WebServerConfig.RemotePath path : source) {
            if (DeploymentPathUtils.isAncestor(path.path, targetNode.path, isCaseSensitive)) {
                return false;
            }
        }
        return true;
    }

    /**
     * More than one file gives the pluralised "items" message, with the count passed twice for the
     * bundle's number and plural form. Otherwise the first element is described, so callers must
     * pass at least one file.
     */
    public static String getFilesDescription(@NotNull Collection<? extends FileObject> files, Deployable server, boolean needQuotes, boolean remote) {
        int numberOfFiles = files.size();
        if (numberOfFiles > 1) return WDBundle.message("items", numberOfFiles, numberOfFiles);
        
        return getFileDescription(files.iterator().next(), server, needQuotes, remote);
    }

    /**
     * Remote files use the server's presentable path and local files their local path; for example
     * "/www/a.txt" becomes "'/www/a.txt'" when needQuotes is set.
     */
    public static String getFileDescription(@NotNull FileObject file, Deployable server, boolean needQuotes, boolean remote) {
        String path = remote ? server.getPresentablePath(file) : DeploymentPathUtils.getLocalPath(file);
        return needQuotes ? "'" + path + "'" : path;
    }

    /**
     * Entry point for pasting from the clipboard carrier element; it does nothing when the element
     * lacks its tree or carries no paths.
     */
    public static void performRemoteToRemotePaste(PsiElement elementWithData, ServerTreeNode targetNode, boolean moving, boolean fromDnD) {
        ServerTree tree = REMOTE_SERVER_TREE_KEY.get(elementWithData);
        if (tree == null) {
            return;
        }
        
        Collection<WebServerConfig.RemotePath> paths = REMOTE_PATHS_KEY.get(elementWithData);
        if (paths == null || paths.isEmpty()) {
            return;
        }

        performRemoteToRemotePaste(paths, targetNode, tree, tree.getProject(), tree.getServer(), moving, fromDnD);
    }
    
    /**
     * A null target or empty source list does nothing. A file target is replaced by its parent
     * folder, and the paste is dropped if that parent has no server node.
     */
    public static void performRemoteToRemotePaste(Collection<WebServerConfig.RemotePath> sourcePaths, ServerTreeNode targetNode, ServerTree tree, @Nullable Project project, Deployable serverConfig, boolean moving, boolean fromDnD) {
        if (targetNode == null || sourcePaths.isEmpty()) {
            return;
        }
        
        if (!targetNode.isDirectory()) {
            targetNode = ServerTree.getServerTreeNode(tree.getPath(targetNode).getParentPath());
            if (targetNode == null) {
                return;
            }
        }

        FileObject targetFile = targetNode.getFileObject();
        // Paths whose nodes can no longer be found are left out, so the size check below can stop
        // a paste even when sourcePaths was non-empty.
        SourceFilesData data = RemoteMoveProvider.createSourceFileData(sourcePaths, tree);
        if (data.getSize() == 0) {
            return;
        }

        // The settings holder needs a project, so the default project stands in when none is
        // given; the dialog call below still picks its overload from the original nullable
        // project.
        final Project nonNullProject = project == null ? ProjectManager.getInstance().getDefaultProject() : project;
        // Confirmation is asked only for moves started by drag and drop, and only while the
        // project setting allows it; plain copies and clipboard pastes skip it.
        if (moving && fromDnD && PublishConfig.getInstance(nonNullProject).isShowDialogOnRemoteDnD()) {
            String title = WDBundle.message("move.remote.items.title");
            String message = WDBundle.message("moving.0.to.1", data.getFilesDescription(serverConfig, false, true), serverConfig.getPresentablePath(targetFile));
            DialogWrapper.DoNotAskOption.Adapter notAskOption = new DialogWrapper.DoNotAskOption.Adapter() {
                public void rememberChoice(boolean isSelected, int exitCode) {
                    // The "do not ask" choice is stored only when the box is ticked and the user
                    // confirmed with OK (exit code 0), so cancelling never turns the dialog off.
                    if (isSelected && exitCode == 0) {
                        PublishConfig.getInstance(nonNullProject).setShowDialogOnRemoteDnD(false);
                    }
                }
            };

            int result = project == null ?
                Messages.showOkCancelDialog(message, title, Messages.OK_BUTTON, Messages.CANCEL_BUTTON, null, notAskOption) :
                Messages.showOkCancelDialog(project, message, title, Messages.OK_BUTTON, Messages.CANCEL_BUTTON, null, notAskOption);
            if (result != 0) {
                return;
            }
        }

        // The two flags before moving are true/true here, true/false for remote-to-local and
        // false/true for local-to-remote pastes, matching the direction of each call.
        new DnDTask(project, tree, serverConfig, data, targetFile, true, true, moving).queue();
    }
    
    /**
     * The source tree and paths come from the carrier's user data. A missing drag flag trips the
     * logged assertion before it is unboxed.
     */
    public static void performRemoteToLocalPaste(PsiElement fileWithData, PsiElement target, boolean moving) {
        ServerTree tree = REMOTE_SERVER_TREE_KEY.get(fileWithData);
        if (tree == null) {
            return;
        }
        
        Collection<WebServerConfig.RemotePath> paths = REMOTE_PATHS_KEY.get(fileWithData);
        if (paths == null || paths.isEmpty()) {
            return;
        }
        
        Boolean isFromDragNDrop = DRAGGED_FILES_KEY.get(fileWithData);
        LOG.assertTrue(isFromDragNDrop != null);
        // Dragging remote items into the project always copies them; only a clipboard cut can move
        // remote files to the local side.
        moving = moving && !isFromDragNDrop;
        
        if (target == null) {
            return;
        }
        
        // A directory target is used as is. Any other element resolves to the directory of its
        // containing file, and elements without one end the paste.
        PsiDirectory dir = null;
        if (target instanceof PsiDirectory) {
            dir = (PsiDirectory) target;
        } else {
            PsiFile file = target.getContainingFile();
            if (file != null) {
                dir = file.getContainingDirectory();
            }
        }
        
        if (dir == null) {
            return;
        }

        // The local folder is turned into a FileObject from its VirtualFile path, so DnDTask works
        // with FileObjects on both sides.
        FileObject targetFile = DeploymentPathUtils.getLocalFile(dir.getVirtualFile().getPath());
        SourceFilesData sourceFileData = createSourceFileData(paths, tree);
        if (sourceFileData.getSize() == 0) {
            return;
        }
        
        // Project, tree and server all come from the carrier's tree, not from the drop site.
        new DnDTask(tree.getProject(), tree, tree.getServer(), sourceFileData, targetFile, true, false, moving).queue();
    }

    /**
     * Uploads local files to the server tree; the project is required here, unlike in the
     * remote-to-remote path.
     */
    public static void performLocalToRemotePaste(Collection<VirtualFile> sourceFiles, final ServerTreeNode targetNode, final ServerTree tree, @NotNull Project project, Deployable serverConfig, boolean moving) {
        if (targetNode == null) {
            return;
        }

        if (sourceFiles.isEmpty()) {
            return;
        }

        // Unsaved editor changes are written to disk first, inside a write action as document
        // saving requires, so the upload reads current content instead of stale files.
        WriteAction.run(() -> {
            FileDocumentManager instance = FileDocumentManager.getInstance();
            for (VirtualFile file : sourceFiles) {
                Document document = instance.getDocument(file);
                if (document != null) {
                    instance.saveDocument(document);
                }
            }
        });

        // As in the remote paste, a file target is swapped for its parent folder node; with no
        // parent node nothing is uploaded.
        ServerTreeNode containingFolder = targetNode;
        if (!containingFolder.isDirectory()) {
            containingFolder = ServerTree.getServerTreeNode(tree.getPath(containingFolder).getParentPath());
            if (containingFolder == null) {
                return;
            }
        }

        FileObject targetFile = containingFolder.getFileObject();
        // Files that cannot be opened as local FileObjects are dropped, and if none remain no task
        // is queued.
        FilesSourceData sourceData = FilesSourceData.createFromLocal(sourceFiles);
        if (sourceData.getSize() == 0) {
            return;
        }

        new DnDTask(project, tree, serverConfig, sourceData, targetFile, false, true, moving).queue();
    }
    
    /**
     * Returns null, not an empty list, when the tree has no live WebServerTreeBuilder, which lets
     * createSourceFileData tell "cannot resolve" apart from "nothing found". Paths with no
     * matching node are skipped.
     */
    @Nullable
    public static Collection<ServerTreeNode> getServerNodes(Collection<? extends WebServerConfig.RemotePath> remotePaths, JTree tree) {
        Collection<ServerTreeNode> sourceNodes = new LinkedList<>();
        WebServerTreeBuilder webServerTreeBuilder = (WebServerTreeBuilder) AbstractTreeBuilder.getBuilderFor(tree);
        if (webServerTreeBuilder == null || webServerTreeBuilder.isDisposed()) {
            return null;
        }

        for (WebServerConfig.RemotePath sourcePath : remotePaths) {
            ServerTreeNode node = webServerTreeBuilder.findNode(sourcePath);
            if (node != null) {
                sourceNodes.add(node);
            }
        }
        return sourceNodes;
    }

    /**
     * The target must be a file or directory in the same project as the first source, and the
     * sources must be the single carrier element.
     */
    public static boolean isValidLocalTarget(PsiElement psiElement, PsiElement[] sources) {
        if (!(psiElement instanceof PsiDirectory || psiElement instanceof PsiFile)) {
            return false;
        }
        if (sources.length == 0 || sources[0].getProject() != psiElement.getProject()) {
            return false;
        }

        return isValidRemoteSource(sources);
    }

    /**
     * A valid remote source is exactly one element that carries the remote paths key.
     */
    public static boolean isValidRemoteSource(PsiElement[] sources) {
        return sources.length == 1 &&
               RemoteMoveProvider.getPaths(sources[0]) != null;
    }

    /**
     * The carrier element goes into a single DefaultMutableTreeNode; extractPaths later reads it
     * back from the first node's user object.
     */
    private static TreeNode[] getTreeNodes(ServerTree serverTree, boolean isFromDragNDrop) {
        PsiElement element = createPsiElementWithData(serverTree, isFromDragNDrop);
        TreeNode node = new DefaultMutableTreeNode(element);
        return new TreeNode[]{node};
    }

    @NotNull
    static PsiElement createPsiElementWithData(ServerTree serverTree, boolean isFromDragNDrop) {
        // The selection passes through DistinctRootsCollections.ServerTreeNodes with the server's
        // case sensitivity before its paths are collected.
        Collection<ServerTreeNode> nodes = new DistinctRootsCollections.ServerTreeNodes(serverTree.getSelectedNodes(), serverTree.getServer().isCaseSensitive());
        Collection<WebServerConfig.RemotePath> paths = new ArrayList<>();
        for (ServerTreeNode node : nodes) {
            paths.add(node.getPath());
        }
        Project project = serverTree.getProject();
        if (project == null) {
            project = ProjectManager.getInstance().getDefaultProject();
        }
        // An empty throwaway plain-text file supplies a real PsiElement that can hold the user
        // data; the default project is used when the tree has none.
        PsiFile file = PsiFileFactory.getInstance(project).createFileFromText("tempRemote", PlainTextLanguage.INSTANCE, "");
        PsiElement element = PsiTreeUtil.firstChild(file);
        element.putUserData(REMOTE_PATHS_KEY, paths);
        element.putUserData(REMOTE_SERVER_TREE_KEY, serverTree);
        element.putUserData(DRAGGED_FILES_KEY, isFromDragNDrop);
        return element;
    }

    /**
     * Only carrier elements have the paths key, so this tells remote carriers apart from ordinary
     * project PSI elements.
     */
    private static boolean isPsiFileFromRemoteHost(@NotNull PsiElement element) {
        return element.getUserData(REMOTE_PATHS_KEY) != null;
    }
    
    /**
     * Succeeds only when the clipboard holds exactly one element and it carries remote paths. The
     * optional array receives PsiCopyPasteManager's copied-versus-cut flag.
     */
    @Nullable
    public static PsiElement getPsiElementWithData(@Nullable boolean[] copied) {
        PsiElement[] elements = PsiCopyPasteManager.getInstance().getElements(copied);
        if (elements == null || elements.length != 1) {
            return null;
        }
        
        PsiElement element = elements[0];
        if (element.getUserData(REMOTE_PATHS_KEY) == null) {
            return null;
        }
        
        return element;
    }
    
    @Nullable
    public static PsiElement getCutPsiElementWithData() {
        // The one-element array captures the copied flag; true means the content was copied, so no
        // cut element is returned.
        boolean[] copied = new boolean[1];
        PsiElement element = getPsiElementWithData(copied);
        if (copied[0]) {
            return null;
        }
        return element;
    }

    @Nullable
    public static Collection<WebServerConfig.RemotePath> getPaths(PsiElement fileWithData) {
        return REMOTE_PATHS_KEY.get(fileWithData);
    }

    @Nullable
    public static ServerTree getTree(PsiElement elementWithData) {
        return REMOTE_SERVER_TREE_KEY.get(elementWithData);
    }

    /**
     * For pastes to the local side it is enough that the clipboard carrier has a tree, matches the
     * context's project and has paths. Pastes to the remote side also need exactly one selected
     * server node that passes isRemoteTargetValid.
     */
    static boolean isFromRemotePasteEnabled(DataContext dataContext, boolean isToRemote) {
        PsiElement element = getPsiElementWithData(new boolean[1]);
        if (element == null) {
            return false;
        }

        ServerTree tree = REMOTE_SERVER_TREE_KEY.get(element);
        if (tree == null) {
            return false;
        }

        Project project = CommonDataKeys.PROJECT.getData(dataContext);
        if (project != element.getProject()) {
            return false;
        }

        Collection<WebServerConfig.RemotePath> remoteSourcePaths = REMOTE_PATHS_KEY.get(element);
        if (remoteSourcePaths == null || remoteSourcePaths.isEmpty()) {
            return false;
        }

        if (!isToRemote) {
            return true;
        }

        ServerTreeNode[] treeNodes = WebDeploymentDataKeys.SERVER_NODES.getData(dataContext);
        if (treeNodes == null || treeNodes.length != 1) {
            return false;
        }

        return isRemoteTargetValid(remoteSourcePaths, treeNodes[0].getPath(), tree.getServer().isCaseSensitive());
    }

    /**
     * Only drags wrapped in a TransferableWrapper, such as the one built by createDragBean, yield
     * tree nodes.
     */
    @Nullable
    static TreeNode[] extractNodes(DnDEvent event) {
        Object attachedObject = event.getAttachedObject();
        if (!(attachedObject instanceof TransferableWrapper)) {
            return null;
        }

        return ((TransferableWrapper) attachedObject).getTreeNodes();
    }

    /**
     * Only the first node is inspected. It must wrap a PSI element from the given project, and its
     * paths key is returned, which is null for ordinary project elements.
     */
    @Nullable
    public static Collection<WebServerConfig.RemotePath> extractPaths(TreeNode[] nodes, Project project) {
        if (nodes == null || nodes.length == 0) {
            return null;
        }

        if (!(nodes[0] instanceof DefaultMutableTreeNode)) {
            return null;
        }

        Object userObject = ((DefaultMutableTreeNode) nodes[0]).getUserObject();
        if (!(userObject instanceof PsiElement)) {
            return null;
        }

        PsiElement element = (PsiElement) userObject;
        if (element.getProject() != project) {
            return null;
        }

        return REMOTE_PATHS_KEY.get(element);
    }

    /**
     * All or nothing: any node that is not a DefaultMutableTreeNode, has no PSI element, is a
     * remote carrier, or maps to a missing or invalid VirtualFile makes the whole result null.
     */
    @Nullable
    public static Collection<VirtualFile> extractVirtualFiles(TreeNode[] nodes) {
        if (nodes == null || nodes.length == 0) {
            return null;
        }

        Collection<VirtualFile> result = new ArrayList<>();

        for (TreeNode node : nodes) {
            if (!(node instanceof DefaultMutableTreeNode)) {
                return null;
            }

            // Project view nodes yield their value through AbstractProjectViewPane;
            // dependency-view FileNodes carry the element themselves.
            PsiElement psiElement = ObjectUtils.tryCast(AbstractProjectViewPane.extractValueFromNode(node), PsiElement.class);
            if (psiElement == null && node instanceof FileNode) {
                psiElement = ((FileNode) node).getPsiElement();
            }
            if (psiElement == null) {
                return null;
            }

            // Rejecting carriers stops a remote drag from being treated as a local upload source.
            if (isPsiFileFromRemoteHost(psiElement)) {
                return null;
            }

            PsiElement element;
            // Elements inside a file, such as a method, map to their containing file so the whole
            // file is transferred.
            if (psiElement instanceof PsiFileSystemItem) {
                element = (PsiFileSystemItem) psiElement;
            } else {
                element = psiElement.getContainingFile();
            }
            VirtualFile file = PsiUtilBase.asVirtualFile(element);
            if (file == null || !file.isValid()) {
                return null;
            }

            result.add(file);
        }
        return result;
    }

    static DnDDragStartBean createDragBean(final Point dragOrigin, final ServerTree tree) {
        // Tree nodes are built only when a drop target asks for them, from the selection at that
        // moment, and with the drag flag set. No PSI elements and no file list are exposed, so
        // other drop targets do not see regular files.
        TransferableWrapper wrapper = new TransferableWrapper() {
            @Override
            public TreeNode[] getTreeNodes() {
                return RemoteMoveProvider.getTreeNodes(tree, true);
            }

            @Override
            public PsiElement[] getPsiElements() {
                return PsiElement.EMPTY_ARRAY;
            }

            @Override
            @Nullable
            public List<File> asFileList() {
                return null;
            }
        };

        return new DnDDragStartBean(wrapper, dragOrigin);
    }


    /**
     * Every file must be on the local file system; null or empty input is rejected.
     */
    public static boolean isValidLocalSource(@Nullable Collection<? extends VirtualFile> elements) {
        if (elements == null || elements.isEmpty()) {
            return false;
        }
        for (VirtualFile element : elements) {
            if (!element.isInLocalFileSystem()) {
                return false;
            }
        }
        return true;
    }

    // Falls back to bare paths when the tree has no live builder to resolve nodes.
    static SourceFilesData createSourceFileData(Collection<WebServerConfig.RemotePath> paths, JTree tree) {
        Collection<ServerTreeNode> nodes = getServerNodes(paths, tree);
        // The node-based data keeps only the nodes the builder found, while the path fallback
        // keeps every path and resolves it later.
        if (nodes != null) {
            return FilesSourceData.createFromNodes(nodes);
        }
        return new PathsSourceData(paths);
    }

    /**
     * getSize decides whether a task is queued, getFilesDescription fills the move dialog, and
     * resolveFiles runs inside the task to produce the FileObjects to transfer.
     */
    static interface SourceFilesData {
        int getSize();
        String getFilesDescription(Deployable server, boolean needQuotes, boolean remote);
        Collection<FileObject> resolveFiles(ExecutionContext context, List<String> errorMessages);
    }

    /**
     * Holds FileObjects that were already resolved, from server nodes or from local paths.
     */
    private static class FilesSourceData implements SourceFilesData {
        private final List<FileObject> myFiles;

        /**
         * FileObjects are collected in the iteration order of the nodes, one for each node.
         */
        public static FilesSourceData createFromNodes(@NotNull Collection<ServerTreeNode> nodes) {
            List<FileObject> fileObjects = new ArrayList<>(nodes.size());
            Iterator<ServerTreeNode> iterator = nodes.iterator();
            if (iterator.hasNext()) {
                ServerTreeNode node = iterator.next();
                fileObjects.add(node.getFileObject());
                while (iterator.hasNext()) {
                    node = iterator.next();
                    fileObjects.add(node.getFileObject());
                }
            }

            return new FilesSourceData(fileObjects);
        }

        public static FilesSourceData createFromLocal(@NotNull Collection<VirtualFile> localFiles) {
            List<FileObject> fileObjects = new ArrayList<>(localFiles.size());
            Iterator<VirtualFile> iterator = localFiles.iterator();
            if (iterator.hasNext()) {
                VirtualFile file = iterator.next();
                FileObject fileObject = DeploymentPathUtils.getLocalFile(file.getPath());
                if (fileObject != null) {
                    fileObjects.add(fileObject);
                }
                while (iterator.hasNext()) {
                    file = iterator.next();
                    fileObject = DeploymentPathUtils.getLocalFile(file.getPath());
                    if (fileObject != null) {
                        fileObjects.add(fileObject);
                    }
                }
            }

            return new FilesSourceData(fileObjects);
        }

        private FilesSourceData(@NotNull List<FileObject> files) {
            myFiles = files;
        }

        @Override
        public int getSize() {
            return myFiles.size();
        }

        @Override
        public String getFilesDescription(Deployable server, boolean needQuotes, boolean remote) {
            return RemoteMoveProvider.getFilesDescription(myFiles, server, needQuotes, remote);
        }

        /**
         * The files are already resolved, so the context and error list go unused and the stored
         * list itself is returned.
         */
        @Override
        public Collection<FileObject> resolveFiles(ExecutionContext context, List<String> errorMessages) {
            return myFiles;
        }
    }

    /**
     * Holds bare remote paths that are looked up only when the task runs.
     */
    private static class PathsSourceData implements SourceFilesData {
        private final Collection<WebServerConfig.RemotePath> myPaths;

        private PathsSourceData(@NotNull Collection<WebServerConfig.RemotePath> paths) {
            myPaths = paths;
        }

        @Override
        public int getSize() {
            return myPaths.size();
        }

        @Override
        public String getFilesDescription(Deployable server, boolean needQuotes, boolean remote) {
            // More than one path gives the pluralised count; otherwise the single path is shown
            // quoted via its string form, or unquoted as its raw path.
            int numberOfFiles = myPaths.size();
            if (numberOfFiles > 1) {
                return WDBundle.message("items", numberOfFiles, numberOfFiles);
            }

            WebServerConfig.RemotePath path = myPaths.iterator().next();
            return needQuotes ? "'" + path + "'" : path.path;
        }

        @Override
        public Collection<FileObject> resolveFiles(ExecutionContext context, List<String> errorMessages) {
            // Each lookup checks for cancellation first. A path the server no longer has is
            // skipped quietly, while a FileSystemException is logged and reported through
            // errorMessages, and the loop moves on to the remaining paths.
            List<FileObject> files = new ArrayList<>(myPaths.size());

            for (WebServerConfig.RemotePath path : myPaths) {
                context.getProgressIndicator().checkCanceled();

                try {
                    FileObject file = context.findRemoteFile(path, false);
                    if (file != null) {
                        files.add(file);
                    }
                } catch (FileSystemException e) {
                    LOG.warn(e);
                    errorMessages.add("Failed to resolve '" + path.path + "'");
                }
            }
            return files;
        }
    }
}
