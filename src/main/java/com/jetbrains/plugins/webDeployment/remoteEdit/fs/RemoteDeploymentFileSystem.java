/*
 * Provides a virtual file system, keyed by the "remoteDeploymentFS" protocol, that tracks remote
 * files opened for editing in a concurrent map from URL to file. Files are registered through
 * constructFileByNodeServerAndContent and looked up by URL or path. They are dropped when no
 * editor in any open project shows them any more, or when the user agrees to lose unsaved changes
 * while closing a file or a project. The constructor wires the behaviour: editor open and close
 * events, deployment config changes and project close requests all reach this instance. Copy,
 * move, rename, delete, create and refresh throw UnsupportedOperationException.
 */
package com.jetbrains.plugins.webDeployment.remoteEdit.fs;

import com.intellij.ide.util.PsiNavigationSupport;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.fileEditor.FileEditorManager;
import com.intellij.openapi.fileEditor.FileEditorManagerListener;
import com.intellij.openapi.fileEditor.ex.FileEditorManagerEx;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.project.VetoableProjectManagerListener;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.vfs.DeprecatedVirtualFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileEvent;
import com.intellij.openapi.vfs.VirtualFileListener;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.util.SmartList;
import com.intellij.util.messages.MessageBusConnection;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.remoteEdit.notification.RemoteEditEditorDecorator;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteDeploymentFileSystem extends DeprecatedVirtualFileSystem
  implements FileEditorManagerListener, FileEditorManagerListener.Before {
  @NonNls private static final String PROTOCOL = "remoteDeploymentFS";
  private static final String MESSAGES_TITLE = WDBundle.message("remote.edit.fs.messages.title");

  /* map file URL -> RemoteVirtualFile */
  private final ConcurrentHashMap<String, RemoteVirtualFile> myOpenFiles = new ConcurrentHashMap<String, RemoteVirtualFile>();

  public static RemoteDeploymentFileSystem getInstance() {
    // The cast holds only while this class is the file system registered under PROTOCOL.
    return (RemoteDeploymentFileSystem)VirtualFileManager.getInstance().getFileSystem(PROTOCOL);
  }

  public RemoteDeploymentFileSystem() {
    final MessageBusConnection busConnection = ApplicationManager.getApplication().getMessageBus().connect();
    // Subscribed to both the before and after editor topics because the class implements both
    // listener interfaces.
    busConnection.subscribe(FileEditorManagerListener.Before.FILE_EDITOR_MANAGER, this);
    busConnection.subscribe(FileEditorManagerListener.FILE_EDITOR_MANAGER, this);
    busConnection.subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG, new DeploymentConfigChangeListener() {
      @Override
      public void deploymentConfigChanged() {
        // A config change can alter how remote files are presented, so every remote file open in
        // any open project has its tab presentation refreshed.
        for (Project project : ProjectManager.getInstance().getOpenProjects()) {
          final FileEditorManagerEx fileEditorManagerEx = FileEditorManagerEx.getInstanceEx(project);
          for (VirtualFile file : fileEditorManagerEx.getOpenFiles()) {
            if (file instanceof RemoteVirtualFile) {
              fileEditorManagerEx.updateFilePresentation(file);
            }
          }
        }
      }
    });

    ProjectManager.getInstance().addProjectManagerListener(new VetoableProjectManagerListener() {
      @Override
      public boolean canClose(@NotNull Project project) {
        final java.util.List<RemoteVirtualFile> openFiles = new SmartList<RemoteVirtualFile>();
        final FileEditorManager editorManager = FileEditorManager.getInstance(project);
        for (RemoteVirtualFile file : myOpenFiles.values()) {
          if (editorManager.getEditors(file).length != 0 && file.isChanged()) {
            openFiles.add(file);
          }
        }
        if (openFiles.isEmpty()) {
          return true;
        }

        final String message;
        // One file gets a single-sentence prompt; several files are listed one per line between
        // quotes.
        if (openFiles.size() == 1) {
          message = WDBundle.message("remote.edit.close.project.message", openFiles.get(0).getPresentableName());
        }
        else {
          final StringBuilder messageBuilder = new StringBuilder();
          messageBuilder.append(WDBundle.message("remote.edit.some.remote.files.are.opened.for.editing.and.their.changes.are.not.uploaded"))
            .append("\n");
          for (RemoteVirtualFile file : openFiles) {
            messageBuilder.append('\'').append(file.getPresentableName()).append("'\n");
          }
          messageBuilder.append(WDBundle.message("remote.edit.do.you.want.to.close.the.project.and.lose.them"));
          message = messageBuilder.toString();
        }
        final int choice = Messages.showYesNoDialog(project, message, MESSAGES_TITLE, Messages.getQuestionIcon());
        // Any answer other than No lets the project close.
        if (choice == Messages.NO) {
          return false;
        }

        for (Project openProject : ProjectManager.getInstance().getOpenProjects()) {
          if (openProject != project) {
            final VirtualFile[] files = FileEditorManager.getInstance(openProject).getOpenFiles();
            for (VirtualFile file : files) {
              if (file instanceof RemoteVirtualFile) {
                // files still opened in other projects stay registered
                openFiles.remove(file);
              }
            }
          }
        }
        // Removing through the values view deletes every map entry whose value is one of the
        // remaining listed files.
        myOpenFiles.values().removeAll(openFiles);

        return true;
      }
    });

    // Event propagation is started before the listener is added, so content changes of remote
    // files reach it and refresh their editor decorators.
    startEventPropagation();
    addVirtualFileListener(new VirtualFileListener() {
      public void contentsChanged(@NotNull final VirtualFileEvent event) {
        final VirtualFile file = event.getFile();
        if (!(file instanceof RemoteVirtualFile)) return;
        RemoteEditEditorDecorator.updateDecorators((RemoteVirtualFile)file);
      }

    });
  }

  @NotNull
  public String getProtocol() {
    return PROTOCOL;
  }

  /**
   * Must run on the dispatch thread. Returns the tracked file for the URL only while an editor in
   * some open project still shows it; a stale entry is evicted and null is returned.
   */
  @Nullable
  public RemoteVirtualFile checkAndGetFileIfOpened(final String url) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    final RemoteVirtualFile file = myOpenFiles.get(url);
    if (file == null) {
      return null;
    }

    if (isFileOpenInSomeEditor(file)) {
      return file;
    }
    // no editor shows the file any more, forget it
    myOpenFiles.remove(url);
    return null;
  }

  /**
   * Each call builds a new file, but putIfAbsent keeps the first file registered for the URL. A
   * second open of the same remote path under the same config therefore returns the earlier
   * instance and discards the newly fetched content. The file's path is "<id>/nodePath", and its
   * map key is that path with the protocol prefix.
   */
  @NotNull
  public RemoteVirtualFile constructFileByNodeServerAndContent(@NotNull final FileObject node,
                                                               @NotNull final Deployable config,
                                                               @NotNull final byte[] content,
                                                               final RemoteConnection connection,
                                                               @Nullable final String presentableServerName) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    final String name = node.getName().getBaseName();
    final String nodePath = getPath(node, config);
    final String path = constructIdPath(nodePath, config);
    final String url = constructURL(nodePath, config);
    final RemoteVirtualFile file = new RemoteVirtualFile(this, path, name, content, config, connection, node, presentableServerName);

    final RemoteVirtualFile lastSavedFile = myOpenFiles.putIfAbsent(url, file);
    return (lastSavedFile == null) ? file : lastSavedFile;
  }

  @Nullable
  @Override
  public VirtualFile findFileByPath(@NotNull @NonNls String path) {
    // The path is turned into a URL of this file system and looked up in the URL map, so only a
    // tracked file is found.
    return myOpenFiles.get(PROTOCOL + "://" + path);
  }

  @Override
  public void refresh(boolean asynchronous) {
    throw new UnsupportedOperationException("refresh is not implemented in : " + getClass());
  }

  /**
   * Always returns null, so refresh-based lookups never find remote files; use findFileByPath
   * instead.
   */
  @Nullable
  @Override
  public VirtualFile refreshAndFindFileByPath(@NotNull String path) {
    return null;
  }

  @Override
  protected void deleteFile(Object requestor, @NotNull VirtualFile vFile) {
    throw new UnsupportedOperationException("deleteFile is not implemented in : " + getClass());
  }

  @Override
  protected void moveFile(Object requestor, @NotNull VirtualFile vFile, @NotNull VirtualFile newParent) {
    throw new UnsupportedOperationException("moveFile is not implemented in : " + getClass());
  }

  @Override
  protected void renameFile(Object requestor, @NotNull VirtualFile vFile, @NotNull String newName) {
    throw new UnsupportedOperationException("renameFile is not implemented in : " + getClass());
  }

  @NotNull
  @Override
  public VirtualFile createChildFile(Object requestor, @NotNull VirtualFile vDir, @NotNull String fileName) {
    throw new UnsupportedOperationException("createChildFile is not implemented in : " + getClass());
  }

  @NotNull
  @Override
  public VirtualFile createChildDirectory(Object requestor, @NotNull VirtualFile vDir, @NotNull String dirName) {
    throw new UnsupportedOperationException("createChildDirectory is not implemented in : " + getClass());
  }

  @NotNull
  @Override
  public VirtualFile copyFile(Object requestor, @NotNull VirtualFile virtualFile, @NotNull VirtualFile newParent, @NotNull String copyName) {
    throw new UnsupportedOperationException("copyFile is not implemented in : " + getClass());
  }

  /**
   * Both overloads end in constructIdURL, so URLs built here match the keys stored in the
   * open-file map.
   */
  public static String constructURL(@NotNull FileObject fileObject, @NotNull Deployable config) {
    return constructURL(getPath(fileObject, config), config);
  }

  public static String constructURL(@NotNull String nodePath, @NotNull Deployable config) {
    return constructIdURL(nodePath, config);
  }

  public boolean isReadOnly() {
    return false;
  }

  /**
   * Re-declared public so code outside the base class's package can fire content change events for
   * remote files.
   */
  @Override
  public void fireBeforeContentsChange(Object requestor, @NotNull VirtualFile file) {
    super.fireBeforeContentsChange(requestor, file);
  }

  @Override
  public void fireContentsChanged(Object requestor, @NotNull VirtualFile file, long oldModificationStamp) {
    super.fireContentsChanged(requestor, file, oldModificationStamp);
  }

  private static String constructIdURL(@NotNull String nodePath, @NotNull Deployable config) {
    return PROTOCOL + "://" + constructIdPath(nodePath, config);
  }

  private static String constructIdPath(@NotNull String nodePath, @NotNull Deployable config) {
    return "<" + config.getId() + ">/" + nodePath;
  }

  /**
   * Strips every leading slash or backslash from the remote path: "//var/a" gives "var/a", and a
   * path made only of separators gives "", which makes the id path "<id>/".
   */
  private static String getPath(@NotNull final FileObject fileObject, @NotNull final Deployable config) {
    String path = config.getRemotePath(fileObject).toString();
    int start = 0;
    while (start < path.length() && (path.charAt(start) == '\\' || path.charAt(start) == '/')) {
      start++;
    }
    return path.substring(start);
  }

  @Override
  public void fileOpened(@NotNull final FileEditorManager source, @NotNull final VirtualFile file) {
    if (!(file instanceof RemoteVirtualFile)) {
      return;
    }
    RemoteEditEditorDecorator.updateDecorators(source, (RemoteVirtualFile)file);
  }

  @Override
  public void fileClosed(@NotNull final FileEditorManager source, @NotNull final VirtualFile file) {
    ApplicationManager.getApplication().assertIsDispatchThread();

    final Project project = source.getProject();
    if (!(file instanceof RemoteVirtualFile) || !project.isOpen()) return;

    final RemoteVirtualFile remoteVirtualFile = (RemoteVirtualFile)file;
    if (!remoteVirtualFile.isChanged()) return;

    final String message =
      WDBundle.message("remote.edit.remote.file.0.was.closed.and", remoteVirtualFile.getPresentableName());
    final int choice = Messages.showYesNoDialog(project, message, MESSAGES_TITLE, Messages.getQuestionIcon());
    if (choice == Messages.NO) {
      if (isFileOpenInSomeEditor(file)) {
        return;
      }
      myOpenFiles.remove(file.getUrl());
    }
    else {
      // Offset -1 opens the file without moving to a specific position.
      PsiNavigationSupport.getInstance().createNavigatable(project, file, -1).navigate(true);
    }
  }

  /**
   * Checks the editors of every open project, not only the one that fired the event.
   */
  private static boolean isFileOpenInSomeEditor(@NotNull final VirtualFile file) {
    for (Project project : ProjectManager.getInstance().getOpenProjects()) {
      if (FileEditorManager.getInstance(project).isFileOpen(file)) {
        return true;
      }
    }
    return false;
  }

  /**
   * The before-open and before-close callbacks are left empty; they exist only to satisfy the
   * Before listener interface.
   */
  @Override
  public void beforeFileOpened(@NotNull final FileEditorManager source, @NotNull final VirtualFile file) {
  }

  @Override
  public void beforeFileClosed(@NotNull final FileEditorManager source, @NotNull final VirtualFile file) {
  }

}
