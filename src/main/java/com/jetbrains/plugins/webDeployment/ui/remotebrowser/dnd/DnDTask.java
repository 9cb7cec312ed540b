/*
 * Builds the transfer operations for a drag-and-drop in a server browser tree: copying or moving
 * items between two server locations, or uploading or downloading between local and remote.
 * buildOperationsList resolves the dragged sources and drops any source nested under another
 * selected source. For each remaining source it resolves the child of the target folder with the
 * same base name, then hands the pair to addPureRemote for server-to-server work or to
 * addLoadOperations for local/remote work. Both recurse into folders, appending to one shared
 * operation list and one shared message list, which are returned together. Remote name clashes
 * prompt the user on the UI thread, and a "do not ask" answer is remembered for the rest of the
 * task.
 */
package com.jetbrains.plugins.webDeployment.ui.remotebrowser.dnd;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.keymap.impl.IdeKeyEventDispatcher;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.DialogWrapper;
import com.intellij.openapi.ui.MessageDialogBuilder;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.treeStructure.Tree;
import com.jetbrains.plugins.webDeployment.AlwaysOverwrite;
import com.jetbrains.plugins.webDeployment.ConnectionOwnerFactory;
import com.jetbrains.plugins.webDeployment.DeploymentPathChecker;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.ExtendedNotificationBrowserTask;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.TransferTask;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.WebDeploymentDataKeys;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTree;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.NameScope;
import org.jetbrains.annotations.NotNull;

final class DnDTask extends ExtendedNotificationBrowserTask {
  private final static Logger LOG = Logger.getInstance(DnDTask.class);

  private final Tree myTree;
  private final Deployable myServer;
  private final RemoteMoveProvider.SourceFilesData mySourceFilesData;
  private final FileObject myTarget;
  private final boolean myRemoteSource;
  private final boolean myRemoteTarget;
  private final boolean myMoving;
  private final RemoteConnection myConnection;

  /**
   * Created lazily by getDoNotAskOption and kept for the life of the task, so a remembered answer
   * for folders (or files) applies to every later clash of that kind across all recursive
   * addPureRemote calls.
   */
  private MyDoNotAskOption myFoldersDoNotAsk;
  private MyDoNotAskOption myFilesDoNotAsk;

  DnDTask(Project project, final ServerTree tree, final Deployable server,
          @NotNull final RemoteMoveProvider.SourceFilesData sourceFilesData,
          FileObject target, final boolean remoteSource, final boolean remoteTarget, final boolean moving) {
    // The titles come from static helpers because fields are not yet set when the super
    // constructor runs; with no project, a PublishConfig built from null is used.
    super(project, ConnectionOwnerFactory.createConnectionOwner(project, tree),
          project != null ? PublishConfig.getInstance(project) : new PublishConfig(null), server,
          getTaskTitle(remoteSource, remoteTarget, moving), IdeKeyEventDispatcher.isModalContext(tree), tree,
          getErrorTitle(remoteSource, remoteTarget, server, sourceFilesData, target, moving), DeploymentRevisionTracker.DEAF, remoteTarget);
    myTree = tree;
    myServer = server;

    mySourceFilesData = sourceFilesData;
    myTarget = target;
    myRemoteSource = remoteSource;
    myRemoteTarget = remoteTarget;
    myMoving = moving;
    // Read from the tree's data context here and handed back by getExistingConnection.
    myConnection = WebDeploymentDataKeys.REMOTE_CONNECTION.getData(tree);
  }

  /**
   * Keeps only files with no ancestor in the same collection, comparing every pair. For {/a, /a/b,
   * /c}, /a/b is dropped because /a is its ancestor, leaving /a and /c. A file is not its own
   * ancestor, so it never removes itself.
   */
  private static Collection<FileObject> filterChildren(final Collection<FileObject> files) {
    final Collection<FileObject> result = new ArrayList<>();

    for (FileObject file : files) {
      boolean add = true;
      final FileName fileName = file.getName();

      for (FileObject probableParent : files) {
        if (fileName.isAncestor(probableParent.getName())) {
          add = false;
          break;
        }
      }
      if (add) {
        result.add(file);
      }
    }

    return result;
  }

  private static String getErrorTitle(
      final boolean remoteSource,
      final boolean remoteTarget,
      final Deployable serverConfig,
      final RemoteMoveProvider.SourceFilesData sourceFilesData,
      final FileObject targetFile,
      final boolean moving) {
    final String sourceFilesDescription = sourceFilesData.getFilesDescription(serverConfig, true, remoteSource);
    final String targetDescription = RemoteMoveProvider.getFileDescription(targetFile, serverConfig, true, remoteTarget);
    return WDBundle.message("0.1.to.2", getActionName(remoteSource, remoteTarget, moving), sourceFilesDescription, targetDescription);
  }

  /**
   * Picks the verb from the direction; for example remoteSource=true, remoteTarget=false,
   * moving=false gives the download label. Both sides local throws, so every caller must have at
   * least one remote side.
   */
  private static String getActionName(
      final boolean remoteSource,
      final boolean remoteTarget,
      final boolean moving) {
    if (remoteSource && remoteTarget) {
      return moving ? WDBundle.message("action.move") : WDBundle.message("action.copy");
    }
    else if (remoteSource) {
      return moving ? WDBundle.message("action.move.from.server") : WDBundle.message("action.download");
    }
    else if (remoteTarget) {
      return moving ? WDBundle.message("action.move.to.server") : WDBundle.message("action.upload");
    }
    else {
      throw new IllegalStateException("Totally local operations have nothing to do with deployment.");
    }
  }

  /**
   * Server-to-server uses the move or copy titles; a one-sided move uses its own from-server or
   * to-server key; anything else formats the action name into the items message, which still
   * throws when both sides are local.
   */
  private static String getTaskTitle(final boolean remoteSource, final boolean remoteTarget, final boolean moving) {
    if (remoteSource && remoteTarget) {
      return WDBundle.message(moving ? "move.error.title" : "copy.error.title");
    }
    else if (remoteSource && moving) {
      return WDBundle.message("action.move.items.from.server");
    }
    else if (remoteTarget && moving) {
      return WDBundle.message("action.move.items.to.server");
    }
    else {
      return WDBundle.message("0.items", getActionName(remoteSource, remoteTarget, moving));
    }
  }

  @Override
  protected TransferTask.ListBased.ResultWithErrors buildOperationsList(final ExecutionContext context) {
    // Checks for cancellation before any file is resolved.
    context.getProgressIndicator().checkCanceled();
    final int size = mySourceFilesData.getSize();
    context.getProgressIndicator().setText(WDBundle.message("processing.0", WDBundle.message("files", size, size)));

    // Registers AlwaysOverwrite with the context before operations are built; the only clash
    // question this class asks is the one in addPureRemote.
    context.setIgnoreOverwritingStrategy(AlwaysOverwrite.INSTANCE);
    final List<TransferOperation> operations = new LinkedList<>();
    final List<String> messages = new LinkedList<>();

    // Sources that cannot be resolved are reported through messages instead of failing the whole
    // build.
    Collection<FileObject> sourceFiles = mySourceFilesData.resolveFiles(context, messages);
    sourceFiles = filterChildren(sourceFiles);
    for (final FileObject source : sourceFiles) {
      String errorMessage = DeploymentPathUtils.getErrorMessageForUnsupportedName(source.getName(), myServer);
      if (errorMessage != null) {
        messages.add(errorMessage);
        continue;
      }
      try {
        final FileObject newFile = myTarget.resolveFile(source.getName().getBaseName(), NameScope.CHILD);
        addOperations(source, newFile, operations, context, messages);
      }
      catch (FileSystemException ex) {
        String sourcePath;
        if (myRemoteSource) {
          sourcePath = context.getServer().getPresentablePath(source);
        }
        else {
          sourcePath = DeploymentPathUtils.getLocalPath(source);
        }
        messages.add(getFailureMessage(sourcePath));
      }
    }
    return new TransferTask.ListBased.ResultWithErrors(operations, DeploymentPathUtils.ErrorsAndExclusions.reportErrors(messages));
  }

  private String getFailureMessage(final String sourcePath) {
    // The action name is lower-cased so it reads inside the sentence.
    return WDBundle.message("failed.to.0.1", StringUtil.toLowerCase(getActionName(myRemoteSource, myRemoteTarget, myMoving)), sourcePath);
  }

  private void addOperations(
      final FileObject source, final FileObject target, final List<TransferOperation> operations,
      @NotNull final ExecutionContext context,
      @NotNull final List<String> messages)
    throws FileSystemException {


    if (myRemoteSource && myRemoteTarget) {
      addPureRemote(source, target, operations, context, messages);
    }
    else if (myRemoteSource != myRemoteTarget) {
      // A fresh checker per top-level source, so duplicate detection only covers paths met inside
      // that one dragged tree.
      final DeploymentPathChecker checker = new DeploymentPathChecker();
      checker.initProcessing();
      addLoadOperations(source, target, operations, checker, messages);
    }
    else {
      throw new IllegalStateException("Totally local operations have nothing to do with deployment.");
    }
  }

  private void addLoadOperations(
      final FileObject source,
      final FileObject target,
      final List<TransferOperation> operations,
      @NotNull final DeploymentPathChecker checker,
      final List<String> messages) throws FileSystemException {
    // A source already seen in this tree is taken as a symlink loop; it is only logged, not added
    // to messages, so it never shows up as a reported error.
    final FileObject prev = checker.getAlreadyProcessedFileObject(source);
    if (prev != null){
      final String errorMessage = "Skipping duplicate path: " + source.getName().getPath() + " looks like a recursive symlink to " + prev.getName().getPath();
      LOG.warn(errorMessage);
      return;
    }

    String errorMessage = DeploymentPathUtils.getErrorMessageForUnsupportedName(source.getName(), myServer);
    if (errorMessage != null) {
      messages.add(errorMessage);
      return ;
    }
    errorMessage = DeploymentPathUtils.getErrorMessageForUnsupportedName(target.getName(), myServer);
    if (errorMessage != null) {
      messages.add(errorMessage);
      return ;
    }
    final FileType type = source.getType();
    if (type == FileType.FILE) {
      // After the copy runs, the new remote item is scheduled for selection in the tree; downloads
      // select nothing.
      operations.add(new TransferOperation.Copy(source, target) {
        @Override
        public void execute(final ExecutionContext context) throws FileSystemException {
          super.execute(context);

          if (myRemoteTarget) {
            context.scheduleForSelection(myServer.getRemotePath(target), myTree);
          }
        }
      });

      // A move is a copy followed by a delete of the source; the delete is appended after the copy
      // so it runs only after the copy is in the list ahead of it.
      if (myMoving) {
        operations.add(new TransferOperation.Delete(source, false, false) {
          @Override
          public void execute(final ExecutionContext context) throws FileSystemException {
            super.execute(context);
            context.addAffectedParentRoot(source.getName(), myRemoteSource);
          }
        });
      }

    }
    else if (type == FileType.IMAGINARY) {
      // An imaginary source does not exist, so nothing is scheduled for it.
      return;
    }

    else {
      // The folder is created only when missing and before its children's operations, so their
      // copies have a parent to land in.
      if (!target.exists()) {
        operations.add(new TransferOperation.CreateFolder(target));
      }
      for (FileObject child : source.getChildren()) {
        final FileObject newFile = target.resolveFile(child.getName().getBaseName(), NameScope.CHILD);
        addLoadOperations(child, newFile, operations, checker, messages);
      }

      // The folder delete is appended after every child operation, so it comes after all of their
      // copies and deletes.
      if (myMoving) {
        operations.add(new TransferOperation.Delete(source, true, false) {
          @Override
          public void execute(final ExecutionContext context) throws FileSystemException {
            super.execute(context);
            context.addAffectedParentRoot(source.getName(), myRemoteSource);
          }
        });
      }
    }
  }

  /**
   * Returns true when the source is fully scheduled and false when it or any descendant is
   * skipped; a merging parent uses this to decide whether it may delete itself.
   */
  private boolean addPureRemote(final FileObject source, final FileObject target, final List<TransferOperation> operations,
                                final ExecutionContext context,
                                final List<String> messages)
    throws FileSystemException {
    // Moving or copying an item onto itself schedules nothing and counts as skipped.
    if (target.equals(source)) {
      return false;
    }
    String errorMessage = DeploymentPathUtils.getErrorMessageForUnsupportedName(source.getName(), myServer);
    if (errorMessage != null) {
      messages.add(errorMessage);
      return false;
    }
    errorMessage = DeploymentPathUtils.getErrorMessageForUnsupportedName(target.getName(), myServer);
    if (errorMessage != null) {
      messages.add(errorMessage);
      return false;
    }

    // Base names are compared according to the server's case sensitivity; on a case-insensitive
    // server "A.txt" and "a.txt" count as equal.
    boolean equalNames;
    if (context.getServer().isCaseSensitive()) {
      equalNames = source.getName().getBaseName().equals(target.getName().getBaseName());
    } else {
      equalNames = source.getName().getBaseName().equalsIgnoreCase(target.getName().getBaseName());
    }

    if (equalNames && target.exists()) {
      final boolean isFolder = source.getType() == FileType.FOLDER;
      final Ref<Integer> resultRef = new Ref<>();
      final MyDoNotAskOption doNotAskOption = getDoNotAskOption(isFolder);
      // A remembered answer replaces the dialog for this kind of item.
      if (doNotAskOption.isSelected) {
        resultRef.set(doNotAskOption.exitCode);
      }
      else {
        // invokeAndWait blocks this background thread until the user answers; ModalityState.any
        // lets the dialog appear even while a modal dialog is open.
        ApplicationManager.getApplication().invokeAndWait(() -> {
          final String key = isFolder ? "merge.folder.message" : "overwrite.file.message";
          final String message = WDBundle.message(key, context.getServer().getPresentablePath(target));
          final String title = WDBundle.message(myMoving ? "move.error.title" : "copy.error.title");
          resultRef.set(
            MessageDialogBuilder.yesNoCancel(title, message).project(getProject()).doNotAsk(doNotAskOption).show());
        }, ModalityState.any());
      }
      if (resultRef.get() == Messages.YES) {
        boolean totalMove = true;
        // Agreeing for a folder means merging: each child is handled on its own instead of
        // overwriting the whole folder.
        if (isFolder) {
          for (FileObject child : source.getChildren()) {
            final FileObject newFile = target.resolveFile(child.getName().getBaseName(), NameScope.CHILD);
            // The &= makes one skipped child leave totalMove false, while every child is still
            // visited.
            totalMove &= addPureRemote(child, newFile, operations, context, messages);
          }
          // the merged source folder is only removed when moving
          if (totalMove && myMoving) {
            operations.add(new TransferOperation.Delete(source, true, false));
          }
          // Returning totalMove means a parent merge also keeps its own folder when anything
          // deeper was skipped.
          return totalMove;
        }
        // The true argument marks this as an overwrite of the existing target.
        final TransferOperation.RemoteMoveOrCopy overwriteOperation =
          new TransferOperation.RemoteMoveOrCopy(source, target, source.getType() == FileType.FOLDER, true, myMoving) {
            @Override
            public void execute(final ExecutionContext context) throws FileSystemException {
              super.execute(context);
              context.scheduleForSelection(myServer.getRemotePath(target), myTree);
            }
          };
        operations.add(overwriteOperation);
        return true;
      }
      else if (resultRef.get() == Messages.CANCEL) {
        // Cancel aborts building the whole list, not just this item.
        throw new ProcessCanceledException();
      }
      else {
        // No, or any other answer, skips this item and returns false so an enclosing merged folder
        // is not deleted.
        return false;
      }
    }

    // No clash: a plain server-side move or copy without overwrite, after which the new item is
    // selected.
    final TransferOperation.RemoteMoveOrCopy operation =
      new TransferOperation.RemoteMoveOrCopy(source, target, source.getType() == FileType.FOLDER, false, myMoving) {
        @Override
        public void execute(final ExecutionContext context) throws FileSystemException {
          super.execute(context);
          context.scheduleForSelection(myServer.getRemotePath(target), myTree);
        }
      };
    operations.add(operation);
    return true;
  }

  @Override
  protected RemoteConnection getExistingConnection() {
    return myConnection;
  }

  @Override
  protected boolean stopOnFirstError() {
    return true;
  }

  private MyDoNotAskOption getDoNotAskOption(final boolean isFolder) {
    if (isFolder) {
      if (myFoldersDoNotAsk == null) {
        myFoldersDoNotAsk = new MyDoNotAskOption(true);
      }
      return myFoldersDoNotAsk;
    } else {
      if (myFilesDoNotAsk == null) {
        myFilesDoNotAsk = new MyDoNotAskOption(false);
      }
      return myFilesDoNotAsk;
    }
  }

  /**
   * Records whether the user ticked the "do not ask" box and which button closed the dialog, so
   * later clashes of the same kind reuse that answer.
   */
  private static class MyDoNotAskOption implements DialogWrapper.DoNotAskOption {
    private boolean isSelected;
    private int exitCode;
    private final boolean myIsFolder;

    private MyDoNotAskOption(final boolean isFolder) {
      myIsFolder = isFolder;
    }

    @Override
    public boolean isToBeShown() {
      return true;
    }

    @Override
    public void setToBeShown(final boolean value, final int exitCode) {
      // The dialog passes false when the box is ticked; the exit code is kept as the answer to
      // reuse.
      isSelected = !value;
      this.exitCode = exitCode;
    }

    @Override
    public boolean canBeHidden() {
      return true;
    }

    @Override
    public boolean shouldSaveOptionsOnCancel() {
      // Cancelling with the box ticked is not remembered.
      return false;
    }

    @NotNull
    @Override
    public String getDoNotShowMessage() {
      // Passes 1 for folders and 0 for files as the message argument.
      return WDBundle.message("use.it.for.all.0", myIsFolder ? 1 : 0);
    }
  }
}
