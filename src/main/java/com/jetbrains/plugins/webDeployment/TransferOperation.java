/*
 * Models the single steps of a deployment run between local files and a remote server as objects
 * that a caller prepares, describes and then executes against an ExecutionContext. Each concrete
 * step builds its own progress, detail and error texts and hands the real work to shared static
 * helpers that create folders, copy content, move, delete and set permissions through Commons VFS
 * FileObjects. The context supplies the direction (upload when isServerSideModification is true,
 * download otherwise), the publish configuration, counters, overwrite prompts and the revision
 * tracker. After a tolerated failure, some helpers turn off permission or timestamp handling in
 * that shared configuration, so later steps of the same run skip it. Steps whose texts read state
 * filled in by prepare need prepare to run first, and the copy helpers assert they are off the
 * event dispatch thread outside unit tests.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.conflicts.RemoteChangeNotifier;
import com.jetbrains.plugins.webDeployment.ui.CancellableAllFileSelector;
import com.jetbrains.plugins.webDeployment.ui.Util;

import java.awt.EventQueue;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSelector;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.NameScope;
import org.apache.commons.vfs2.Selectors;
import org.jetbrains.annotations.NotNull;

/**
 * Base type of one transfer step. Subclasses that resolve a remote path lazily keep the resolved
 * FileObject in a field, so a repeated execute reuses the first resolution.
 */
public abstract class TransferOperation {
  private static final Logger LOG = Logger.getInstance(TransferOperation.class);

  /**
   * Hook run before execute; the default does nothing. RemoteMoveOrUpload and RemoteMoveOrCopy
   * override it to look up or check remote state that their text and execute methods depend on.
   */
  public void prepare(ExecutionContext context) throws FileSystemException { }

  public abstract String getProgressText(ExecutionContext context);

  public abstract String getDetailedText(ExecutionContext context);

  public abstract void execute(ExecutionContext context) throws FileSystemException;

  /**
   * Subclasses decapitalize the given message so it reads as the tail of their own sentence naming
   * the path involved.
   */
  public abstract @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message);

  /**
   * Receives the old and new location of a moved local folder so a pending step can retarget local
   * paths that lay under it; steps holding no local path ignore it.
   */
  public abstract void onLocalMove(FileObject sourceFrom, FileObject sourceTo) throws FileSystemException;

  /**
   * Rebases file when it lies below parentFrom: for /a/b/c.txt with parentFrom /a and parentTo /x,
   * the relative name b/c.txt is resolved under /x, giving /x/b/c.txt. NameScope.DESCENDENT makes
   * resolution fail rather than step outside parentTo. Files outside parentFrom come back
   * unchanged.
   */
  protected static FileObject updateOnParentMove(FileObject file, FileObject parentFrom, FileObject parentTo) throws FileSystemException {
    if (file.getName().isAncestor(parentFrom.getName())) {
      return parentTo.resolveFile(parentFrom.getName().getRelativeName(file.getName()), NameScope.DESCENDENT);
    }
    return file;
  }

  /**
   * String form of the rebase working on the VFS paths of the two folders; caseSensitive decides
   * how the old folder prefix is matched.
   */
  public static String updateOnParentMove(String path, FileObject parentFrom, FileObject parentTo, boolean caseSensitive) {
    return updateOnParentMove(path, parentFrom.getName().getPath(), parentTo.getName().getPath(), caseSensitive);
  }

  /**
   * A non-null remainder from getPathRemainder means path lies under parentFrom, and that
   * remainder is joined onto parentTo; a null remainder returns path as given.
   */
  public static String updateOnParentMove(String path, String parentFrom, String parentTo, boolean caseSensitive) {
    String remainder = DeploymentPathUtils.getPathRemainder(parentFrom, path, caseSensitive);
    if (remainder != null) {
      return DeploymentPathUtils.join(parentTo, remainder);
    }
    return path;
  }

  /**
   * Counts a copy as current when the target exists, sizes match and modification times differ by
   * less than the summed timestamp accuracy of both file systems. With accuracies 1000 and 0 ms
   * the window is 1000, so stamps 10500 and 10000 (delta 500) pass while a delta of 1000 fails. A
   * missing target is never current. RemoteMoveOrUpload also calls it with a remote file as the
   * target.
   */
  public static boolean isUpToDate(FileObject source, FileObject target, Deployable server) throws FileSystemException {
    if (!target.exists()) {
      return false;
    }
    // Sizes are compared in both modes, so in unit tests the answer rests on size alone.
    long sourceSize = source.getContent().getSize();
    long targetSize = target.getContent().getSize();
    long sourceTimestamp;
    long targetTimestamp;
    if (ApplicationManager.getApplication().isUnitTestMode()) {
      // timestamps are not compared in unit test mode
      sourceTimestamp = 0;
      targetTimestamp = 0;
    } else {
      boolean accurateTimestamp = server.getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
      sourceTimestamp = source.getContent().getLastModifiedTime();
      targetTimestamp = target.getContent().getLastModifiedTime();
    }
    // Guarded so the long message is only concatenated when debug logging is enabled.
    if (LOG.isDebugEnabled()) {
      LOG.debug(source.getName().getPath() +
                " source timestamp=" + sourceTimestamp + ", target timestamp=" + targetTimestamp + ", delta=" + (sourceTimestamp - targetTimestamp) +
                ", source size=" + sourceSize + ", target size=" + targetSize);
    }
    // Size is checked first, so the file systems' accuracies are only queried for files of equal
    // size.
    return sourceSize == targetSize &&
           areTimestampsEqual(sourceTimestamp,
                              targetTimestamp,
                              source.getFileSystem().getLastModTimeAccuracy() +
                              target.getFileSystem().getLastModTimeAccuracy());
  }

  /**
   * Writes a given string as a remote file in UTF-8; it holds no local path, so local moves leave
   * it unchanged.
   */
  public static class CreateRemoteFile extends TransferOperation {
    private final String myContent;
    private final FileObject myTarget;

    public CreateRemoteFile(@NotNull String fileContent, FileObject target) {
      myContent = fileContent;
      myTarget = target;
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      return WDBundle.message("creating.0", myTarget.getName().getBaseName());
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      return WDBundle.message("create.0.detailed", context.getServer().getPresentablePath(myTarget));
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      return WDBundle.message("create.failed",
                              context.getServer().getPresentablePath(myTarget),
                              StringUtil.decapitalize(message));
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) { }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      // The step targets the server side; the parent root below is recorded with the remote flag
      // set accordingly.
      LOG.assertTrue(context.isServerSideModification());
      // A folder at the target path is reported as an error instead of being replaced by a file.
      if (myTarget.getType() == FileType.FOLDER) {
        throw new CustomFileSystemException(WDBundle.message("path.represents.a.folder", context.getServer().getPresentablePath(myTarget)));
      }
      // The writer encodes as UTF-8 explicitly, so the bytes written do not depend on the platform
      // default charset.
      OutputStreamWriter writer = new OutputStreamWriter(myTarget.getContent().getOutputStream(), StandardCharsets.UTF_8);
      // A failed write is rethrown, so permissions, counters and affected roots are not updated
      // after such a failure.
      try {
        writer.write(myContent);
        writer.flush();
      }
      catch (IOException e) {
        throw new FileSystemException(e);
      }
      finally {
        // A failure while closing is only logged; by then the content has been written and
        // flushed.
        try {
          writer.close();
        }
        catch (IOException e) {
          LOG.warn(e);
        }
      }
      // Applies the configured file permissions with tolerance for non-fatal errors; a configured
      // value of -1 sets nothing.
      setPermissions(myTarget, false, context, true);
      LOG.debug("File " + myTarget.getName().getURI() + " was created with given content");
      context.incCounter("transfer.details.transferred");
      context.incBytesTransmitted(myContent.length());
      // The true flag marks the name as remote, matching the other helpers, which pass
      // isServerSideModification for names on the server end.
      context.addAffectedParentRoot(myTarget.getName(), true);
    }

    @Override
    public String toString() {
      return "Create file at " + myTarget.getName().getURI();
    }
  }

  /**
   * Copies one file in the direction set by the context: local source to remote target on upload,
   * remote source to local target on download. The target is given either as a FileObject or as a
   * RemotePath resolved on the first execute.
   */
  public static class Copy extends TransferOperation {
    protected FileObject mySource;
    protected FileObject myTarget;
    private WebServerConfig.RemotePath myTargetPath;
    /**
     * Result of copyFile: true after a copy or when the target was already current, false when the
     * user declined to overwrite; false before execute runs.
     */
    protected boolean mySuccessfullyFinished;

    public Copy(FileObject source, FileObject target) {
      mySource = source;
      myTarget = target;
    }

    /**
     * Leaves myTarget null; execute resolves the path through findRemoteFile and keeps the result.
     */
    public Copy(FileObject source, WebServerConfig.RemotePath targetPath) {
      mySource = source;
      myTargetPath = targetPath;
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) throws FileSystemException {
      mySource = updateOnParentMove(mySource, sourceFrom, sourceTo);
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      // The message key follows the direction, while the name shown is the source's base name in
      // both cases.
      return WDBundle.message(context.isServerSideModification() ? "uploading.0" : "downloading.0", mySource.getName().getBaseName());
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      // Upload shows the local source path and the presentable server path of the target; download
      // shows the presentable server path of the source and the local target path.
      if (context.isServerSideModification()) {
        String targetPath = myTarget != null ? context.getServer().getPresentablePath(myTarget) :
                            context.getServer().getPresentablePath(myTargetPath);
        return WDBundle.message("upload.0.to.1", DeploymentPathUtils.getLocalPath(mySource), targetPath);
      } else {
        return WDBundle.message("download.0.to.1", context.getServer().getPresentablePath(mySource), DeploymentPathUtils.getLocalPath(myTarget));
      }
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      if (myTarget == null) {
        myTarget = context.findRemoteFile(myTargetPath, true);
      }
      // copyFile throws on folders or failed transfers, so the flag is only set when it returns
      // normally.
      mySuccessfullyFinished = copyFile(mySource, myTarget, context);

      // Conflict notifications are refreshed for the local end of the copy: the source on upload,
      // the target on download. Skipped when the project is null, default or disposed.
      Project project = context.getProject();
      if (project != null && !project.isDefault() && !project.isDisposed()) {
        RemoteChangeNotifier notifier = RemoteChangeNotifier.getInstance(project);
        if (context.isServerSideModification()) {
          notifier.updateNotificationsForLocalItem(mySource, context);
        } else {
          notifier.updateNotificationsForLocalItem(myTarget, context);
        }
      }
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      // Names the source: its local path when uploading, its presentable server path when
      // downloading.
      String path;
      if (context.isServerSideModification()) {
        path = DeploymentPathUtils.getLocalPath(mySource);
      }
      else {
        path = context.getServer().getPresentablePath(mySource);
      }
      return WDBundle.message("file.transfer.failed", path, StringUtil.decapitalize(message));
    }

    @Override
    public String toString() {
      return "Copy: " + mySource.getName().getURI() + " to " + (myTarget != null ? myTarget.getName().getURI() : myTargetPath);
    }
  }

  /**
   * Deletes a file or a whole folder tree. isDirectory only chooses singular or plural wording,
   * passed as 2 or 1 to the bundle, and deleteRevision asks the delete helper to clear the stored
   * base revision.
   */
  public static class Delete extends TransferOperation {
    private FileObject myTarget;
    private WebServerConfig.RemotePath myTargetPath;
    private final boolean myIsDirectory;
    private final boolean myDeleteRevision;

    public Delete(FileObject target, boolean isDirectory, boolean deleteRevision) {
      myTarget = target;
      myIsDirectory = isDirectory;
      myDeleteRevision = deleteRevision;
    }

    public Delete(WebServerConfig.RemotePath targetPath, boolean isDirectory, boolean deleteRevision) {
      myTargetPath = targetPath;
      myIsDirectory = isDirectory;
      myDeleteRevision = deleteRevision;
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) { }

    @Override
    public String getProgressText(ExecutionContext context) {
      String name = myTarget != null ? myTarget.getName().getBaseName() : DeploymentPathUtils.getFileName(myTargetPath);
      return WDBundle.message("deleting.0", name);
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      String path;
      if (context.isServerSideModification()) {
        path = myTarget != null ? context.getServer().getPresentablePath(myTarget) : context.getServer().getPresentablePath(myTargetPath);
      } else {
        // For a local deletion built from a RemotePath, the raw path string is shown.
        path = myTarget != null ? DeploymentPathUtils.getLocalPath(myTarget) : myTargetPath.path;
      }
      return WDBundle.message("delete.0.detailed", myIsDirectory ? 2 : 1, path);
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      //TODO is it an appropriate check?
      if (myTarget == null) {
        // Resolves the RemotePath when no FileObject was given and keeps the result in myTarget.
        myTarget = context.findRemoteFile(myTargetPath, true);
      }
      // The helper may return without deleting when the user declines the prompt; the notifier
      // below is refreshed for the target in either case.
      delete(myTarget, context, myDeleteRevision);

      Project project = context.getProject();
      if (project != null && !project.isDefault() && !project.isDisposed()) {
        RemoteChangeNotifier.getInstance(project).updateNotificationsForRemoteItem(myTarget, context.getConfig(), context.getServer());
      }
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      // Prefers the presentable server path when the step was built from a RemotePath, the local
      // path of the FileObject otherwise.
      String path = myTargetPath != null ? context.getServer().getPresentablePath(myTargetPath) :
                    DeploymentPathUtils.getLocalPath(myTarget);
      return WDBundle.message("failed.to.delete", myIsDirectory ? 2 : 1, path, StringUtil.decapitalize(message));
    }

    @Override
    public String toString() {
      return "Delete " + (myTarget != null ? myTarget.getName().getURI() : myTargetPath);
    }
  }

  /**
   * Creates one folder; like Delete it takes a FileObject or a RemotePath resolved in execute, and
   * the helper applies configured folder permissions and counts the folder.
   */
  public static class CreateFolder extends TransferOperation {
    private FileObject myTarget;
    private WebServerConfig.RemotePath myTargetPath;

    public CreateFolder(FileObject target) {
      myTarget = target;
    }

    public CreateFolder(WebServerConfig.RemotePath targetPath) {
      myTargetPath = targetPath;
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) { }

    @Override
    public String getProgressText(ExecutionContext context) {
      String name = myTarget != null ? myTarget.getName().getBaseName() : DeploymentPathUtils.getFileName(myTargetPath);
      return WDBundle.message("creating.folder.0", name);
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      String path;
      if (context.isServerSideModification()) {
        path = myTarget != null ? context.getServer().getPresentablePath(myTarget) : context.getServer().getPresentablePath(myTargetPath);
      } else {
        // On the local side the folder is described by its local path.
        path = DeploymentPathUtils.getLocalPath(myTarget);
      }
      return WDBundle.message("create.folder.0.detailed", path);
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      if (myTarget == null) {
        myTarget = context.findRemoteFile(myTargetPath, true);
      }
      createFolder(myTarget, context);
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      String path = myTargetPath != null ? context.getServer().getPresentablePath(myTargetPath) :
                    DeploymentPathUtils.getLocalPath(myTarget);
      return WDBundle.message("failed.to.create.folder", path, StringUtil.decapitalize(message));
    }

    @Override
    public String toString() {
      return "Create folder " + (myTarget != null ? myTarget.getName().getURI() : myTargetPath);
    }
  }

  /**
   * Such operation allows to upload and move remote files: it uploads the local file in the remote file's place if there's no remote file with given path,
   * and moves remote file elsewhere if it exists.
   */
  public static class RemoteMoveOrUpload extends TransferOperation {
    /**
     * Local file uploaded when needed; the only field onLocalMove changes.
     */
    private String myLocalTargetPath;
    private final WebServerConfig.RemotePath myRemoteSourcePath;
    private final WebServerConfig.RemotePath myRemoteTargetPath;
    private final boolean myIsDirectory;
    /**
     * True when source and target remote paths share a parent, compared with case-sensitive
     * equals: /www/a/old.php to /www/a/new.php is a rename, /www/a/old.php to /www/b/old.php a
     * move. It only changes wording.
     */
    private final boolean myIsRename;
    /**
     * Set by prepare; before that it is false, so texts and execute take the upload or
     * create-folder branch.
     */
    private boolean myRemoteSourceExists;
    private FileObject myRemoteSource;
    private FileObject myRemoteTarget;

    public RemoteMoveOrUpload(String localTargetPath, WebServerConfig.RemotePath remoteSourcePath, WebServerConfig.RemotePath remoteTargetPath, boolean isDirectory) {
      myLocalTargetPath = localTargetPath;
      myRemoteSourcePath = remoteSourcePath;
      myRemoteTargetPath = remoteTargetPath;
      myIsDirectory = isDirectory;
      myIsRename = DeploymentPathUtils.getParentPath(myRemoteSourcePath).equals(DeploymentPathUtils.getParentPath(myRemoteTargetPath));
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) {
      // The local path is a plain string, so it is remapped by prefix using the local file
      // system's case sensitivity.
      myLocalTargetPath = updateOnParentMove(myLocalTargetPath, sourceFrom, sourceTo, SystemInfo.isFileSystemCaseSensitive);
    }

    @Override
    public void prepare(ExecutionContext context) throws FileSystemException {
      // Looks up the remote source before execute so the progress, detail and error texts can
      // already tell a move from an upload.
      myRemoteSource = context.findRemoteFile(myRemoteSourcePath, true);
      myRemoteSourceExists = myRemoteSource.exists();
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      // Three outcomes: an existing remote source is renamed or moved, a missing folder is
      // created, and a missing file is uploaded from the local path.
      if (myRemoteSourceExists) {
        return WDBundle.message(myIsRename ? "renaming.0" : "moving.0", DeploymentPathUtils.getFileName(myRemoteSourcePath));
      }
      else if (myIsDirectory) {
        return WDBundle.message("creating.folder.0", DeploymentPathUtils.getFileName(myRemoteTargetPath));
      }
      else {
        return WDBundle.message("uploading.0", DeploymentPathUtils.getFileName(myRemoteTargetPath));
      }
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      String targetPath = context.getServer().getPresentablePath(myRemoteTargetPath);
      if (myRemoteSourceExists) {
        String sourcePath = context.getServer().getPresentablePath(myRemoteSourcePath);
        return WDBundle.message(myIsRename ? "rename.0.1.to.2" : "move.0.1.to.2", WDBundle.message(myIsDirectory ? "folder" : "file"), sourcePath, targetPath);
      } else if (myIsDirectory) {
        return WDBundle.message("create.folder.0.detailed", targetPath);
      } else {
        return WDBundle.message("upload.0.to.1", myLocalTargetPath, targetPath);
      }
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      LOG.assertTrue(context.isServerSideModification());
      // The local file is opened from its stored path, which onLocalMove may have rebased.
      FileObject localTarget = DeploymentPathUtils.getLocalFile(myLocalTargetPath);
      // Resolved on each execute, unlike the remote source, which is looked up once in prepare.
      myRemoteTarget = context.findRemoteFile(myRemoteTargetPath, true);
      RemoteChangeNotifier notifier = null;
      Project project = context.getProject();
      // Stays null without a project or for the default project, which skips all notification
      // updates below.
      if (project != null && !project.isDefault()) {
        notifier = RemoteChangeNotifier.getInstance(project);
      }
      if (myRemoteSourceExists) {
        // The target's parent is created first, so both the move and the upload have a folder to
        // write into.
        FileObject remoteTargetParent = myRemoteTarget.getParent();
        if (!remoteTargetParent.exists()) {
          // create parent path
          createFolder(remoteTargetParent, context);
        }
        // isUpToDate is called with the local file as the source and the remote source as the
        // target. The stale remote copy is deleted after a successful upload, so no orphan is left
        // behind. Folders always take the move branch.
        if (!myIsDirectory && !isUpToDate(localTarget, myRemoteSource, context.getServer())) {
          // The old remote source is removed only when copyFile reports success and the two paths
          // differ; a declined overwrite leaves it in place, as does an upload onto the same path.
          if (copyFile(localTarget, myRemoteTarget, context) &&
              !myRemoteSource.getName().equals(myRemoteTarget.getName())) {
            delete(myRemoteSource, context, false);
          }
          if (notifier != null) {
            notifier.updateNotificationsForRemoteItem(myRemoteSource, context.getConfig(), context.getServer());
            notifier.updateNotificationsForRemoteItem(myRemoteTarget, context.getConfig(), context.getServer());
          }
        }
        else {
          // Folders and files whose remote copy already matches the local one are moved on the
          // server instead of uploaded again; moving onto an identical name does nothing inside
          // moveOrCopy.
          moveOrCopy(context, myRemoteSource, myRemoteTarget, true);
          if (notifier != null) {
            notifier.updateNotificationsForRemoteItem(myRemoteSource, context.getConfig(), context.getServer());
            notifier.updateNotificationsForRemoteItem(myRemoteTarget, context.getConfig(), context.getServer());
          }
        }
      }
      else if (myIsDirectory) {
        // With no remote source, a folder step only creates the target folder; nothing is uploaded
        // into it.
        createFolder(myRemoteTarget, context);
      }
      else {
        // A plain upload, so the notifier is refreshed from the local file rather than from remote
        // paths.
        copyFile(localTarget, myRemoteTarget, context);
        if (notifier != null) {
          notifier.updateNotificationsForLocalItem(localTarget, context);
        }
      }
    }

    /**
     * Returns the remote source resolved in prepare, or null before prepare has run.
     */
    public FileObject getSource() {
      return myRemoteSource;
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      // The error wording mirrors the three branches of getProgressText.
      String targetPath = context.getServer().getPresentablePath(myRemoteTargetPath);
      if (myRemoteSourceExists) {
        String sourcePath = context.getServer().getPresentablePath(myRemoteSourcePath);
        return WDBundle.message(myIsRename ? "rename.failed" : "move.failed", WDBundle.message(myIsDirectory ? "folder" : "file"), sourcePath, targetPath, StringUtil.decapitalize(message));
      } else if (myIsDirectory) {
        return WDBundle.message("failed.to.create.folder", targetPath,  StringUtil.decapitalize(message));
      } else {
        return WDBundle.message("file.transfer.failed", targetPath, StringUtil.decapitalize(message));
      }
    }

    @Override
    public String toString() {
      return "Remote move or upload: " + myRemoteSourcePath + " to " + myRemoteTargetPath;
    }
  }

  /**
   * Moves or copies an item that already lives on the server to another server path, without
   * touching local files.
   */
  public static class RemoteMoveOrCopy extends TransferOperation {
    private final boolean myIsDirectory;
    private final FileObject myRemoteSource;
    private final FileObject myRemoteTarget;
    private final boolean myForceOverriding;
    private final boolean myIsRename;
    private final boolean myIsMoving;

    public RemoteMoveOrCopy(FileObject remoteSource, FileObject remoteTarget, boolean isDirectory, boolean forceOverwriting, boolean isMoving) {
      myIsDirectory = isDirectory;
      myRemoteSource = remoteSource;
      myRemoteTarget = remoteTarget;
      myForceOverriding = forceOverwriting;
      // Rename means same parent folder. A copy into the same folder would also match, so the
      // assertion below requires such a step to be a move.
      myIsRename = DeploymentPathUtils.getParentPath(myRemoteSource.getName().getPath()).equals(DeploymentPathUtils.getParentPath(myRemoteTarget.getName().getPath()));
      myIsMoving = isMoving;
      LOG.assertTrue(!myIsRename || myIsMoving);
    }

    @Override
    public void prepare(ExecutionContext context) throws FileSystemException {
      // Without forceOverwriting, an existing target stops the step in prepare before anything on
      // the server changes; with it, execute proceeds onto the existing target.
      if (!myForceOverriding && myRemoteTarget.exists()) {
        throw new CustomFileSystemException(WDBundle.message("file.0.already.exists", StringUtil.capitalize(WDBundle.message(myIsDirectory ? "folder" : "file")),
                         context.getServer().getPresentablePath(myRemoteTarget)));
      }
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      // Rename wording takes precedence over move, and move over copy.
      return WDBundle.message(myIsRename ? "renaming.0" : myIsMoving ? "moving.0" : "copying.0", myRemoteSource.getName().getBaseName());
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      String targetPath = context.getServer().getPresentablePath(myRemoteTarget);
      String sourcePath = context.getServer().getPresentablePath(myRemoteSource);
      return WDBundle.message(myIsRename ? "rename.0.1.to.2" : myIsMoving ? "move.0.1.to.2" : "copy.0.1.to.2", WDBundle.message(myIsDirectory ? "folder" : "file"), sourcePath, targetPath);
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      // Notifications are refreshed for both paths afterwards, since a move changes both and a
      // copy changes the target.
      moveOrCopy(context, myRemoteSource, myRemoteTarget, myIsMoving);

      Project project = context.getProject();
      if (project != null && !project.isDefault()) {
        RemoteChangeNotifier notifier = RemoteChangeNotifier.getInstance(project);
        notifier.updateNotificationsForRemoteItem(myRemoteSource, context.getConfig(), context.getServer());
        notifier.updateNotificationsForRemoteItem(myRemoteTarget, context.getConfig(), context.getServer());
      }
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      String targetPath = context.getServer().getPresentablePath(myRemoteTarget);
      String sourcePath = context.getServer().getPresentablePath(myRemoteSource);
      return WDBundle.message(myIsRename ? "rename.failed" : myIsMoving ? "move.failed" : "copy.failed", WDBundle.message(myIsDirectory ? "folder" : "file"), sourcePath, targetPath,  StringUtil.decapitalize(message));
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) { }

    @Override
    public String toString() {
      return "Remote move or copy " + (myIsMoving ? "(move) :" : "(copy) :")
             + myRemoteSource.getName().getPath() + " to " + myRemoteTarget.getName().getPath();
    }
  }

  /**
   * Shared by the two remote move steps. Both parent roots are recorded before acting, so they
   * reach the context even if moveTo or the copy throws. Moving onto an identical name skips
   * moveTo but is still counted as moved.
   */
  private static void moveOrCopy(ExecutionContext context, FileObject remoteSource, FileObject remoteTarget, boolean isMoving) throws FileSystemException {
    LOG.assertTrue(context.isServerSideModification());
    context.addAffectedParentRoot(remoteSource.getName(), true);
    context.addAffectedParentRoot(remoteTarget.getName(), true);
    if (isMoving) {
      if (!remoteSource.getName().equals(remoteTarget.getName())) {
        remoteSource.moveTo(remoteTarget);
      }
    } else {
      // A copy walks the source tree through copyFrom, whose first argument is the target; the
      // selector carries the progress indicator and the cancellable flag.
      CancellableAllFileSelector selector = new CancellableAllFileSelector(context.getProgressIndicator(), "copying.0", context.isCancellable());
      copyFrom(remoteTarget, remoteSource, selector, context);
    }
    context.incCounter(isMoving ? "transfer.details.moved" : "transfer.details.copied");
  }

  /**
   * Reapplies the configured file or folder permissions to an existing remote item.
   */
  public static class ChangePermissions extends TransferOperation {
    private final FileObject myTarget;
    private final boolean myIsDirectory;

    public ChangePermissions(FileObject target) throws FileSystemException {
      myTarget = target;
      // The kind is read from the file system at construction, so building the step may throw;
      // anything that is not a folder is treated as a file.
      myIsDirectory = myTarget.getType() == FileType.FOLDER;
    }

    @Override
    public String getProgressText(ExecutionContext context) {
      return WDBundle.message("changing.0.permissions", myTarget.getName().getBaseName());
    }

    @Override
    public String getDetailedText(ExecutionContext context) {
      // Shows the configured permission value for the item's kind, with 2 or 1 choosing plural or
      // singular wording.
      return WDBundle.message("change.permissions.detailed", myIsDirectory ? 2 : 1, context.getServer().getPresentablePath(myTarget),
                              Util.getPermissionsAsString(myIsDirectory ? context.getConfig().getFolderPermissions() : context.getConfig().getFilePermissions()));
    }

    @Override
    public void execute(ExecutionContext context) throws FileSystemException {
      // Tolerance of non-fatal errors comes from the context here, while the other callers in this
      // class pass true.
      setPermissions(myTarget, myIsDirectory, context, context.isTolerateSetPermissionsErrors());
      context.incCounter("transfer.details.processed");
      context.addAffectedParentRoot(myTarget.getName(), context.isServerSideModification());
    }

    @Override
    public @NotNull String getErrorMessage(ExecutionContext context, @NotNull String message) {
      return WDBundle.message("failed.to.change.permissions", myIsDirectory ? 2 : 1,
                              context.getServer().getPresentablePath(myTarget), StringUtil.decapitalize(message));
    }

    @Override
    public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) {}

    @Override
    public String toString() {
      return "Chmod " + myTarget.getName().getURI();
    }
  }

  /**
   * Applies permissions after a copy or to an up-to-date file and reports whether any were set;
   * downloads are left alone. With preservation off, the configured file permissions apply. With
   * it on, the source mode is copied, but only on Unix hosts and when FilePermissions.get does not
   * return -1. Otherwise, and on a read failure, nothing is set and false is returned.
   */
  private static boolean preserveOrSetFilePermissions(FileObject source, FileObject target, ExecutionContext context) throws FileSystemException {
    if (!context.isServerSideModification()) {
      return false;
    }
    if (!context.getConfig().preserveOriginalFilePermissions()) {
      return setPermissions(target, false, context, true);
    }
    if (SystemInfo.isUnix) {
      try {
        int permissions = FilePermissions.get(source);
        if (permissions == -1) {
          return false;
        }
        return setPermissions(target, permissions, false, context, true);
      }
      catch (FileSystemException e) {
        // A read failure is logged and falls through to false instead of failing the copy.
        LOG.warn("Cannot get permissions of source file", e);
      }
    }
    return false;
  }

  /**
   * Picks the configured folder or file permissions; a value of -1 or a download skips the change
   * and returns false.
   */
  private static boolean setPermissions(FileObject target, boolean isDirectory, ExecutionContext context, boolean tolerate)
          throws FileSystemException {
    int permissions = isDirectory ? context.getConfig().getFolderPermissions() : context.getConfig().getFilePermissions();
    if (context.isServerSideModification() && permissions != -1) {
      return setPermissions(target, permissions, isDirectory, context, tolerate);
    } else {
      return false;
    }
  }

  /**
   * Returns true once FilePermissions.set succeeds. A non-fatal failure with tolerate set is
   * reported and returns false; a fatal one, or any failure without tolerate, is rethrown.
   */
  private static boolean setPermissions(FileObject target, int permissions, boolean isDirectory, ExecutionContext context, boolean tolerate) throws FileSystemException {
    if (LOG.isDebugEnabled()) {
      LOG.debug("Changing permissions of " + target.getName().getURI() + " to " + Util.getPermissionsAsString(permissions) +
                " (" + Integer.toOctalString(permissions) + ")");
    }
    try {
      FilePermissions.set(target, permissions);
      return true;
    } catch (FileSystemException e) {
      // eat exception if an error considered non fatal
      if (tolerate && !PublishUtils.isFatal(e)) {
        // Clearing both configured values to -1 makes later config-driven calls stop at the -1
        // check instead of failing again on each file.
        context.getConfig().setFilePermissions(-1);
        context.getConfig().setFolderPermissions(-1);
        LOG.warn("Failed to change permissions of " + target.getName().getPath(), e);
        String message =
                WDBundle.message("failed.to.change.permissions", isDirectory ? 2 : 1, context.getServer().getPresentablePath(target),
                                 StringUtil.decapitalize(PublishUtils.getMessage(e, false)));
        context.console(message, ConsoleViewContentType.ERROR_OUTPUT);
        // With several operations in the run, the balloon adds that permissions will not be
        // changed further.
        if (context.isMultipleOperations()) {
          message += "\n" + WDBundle.message("permissions.wont.be.changed");
        }
        context.showBalloon(message, MessageType.WARNING);
        return false;
      }
      throw e;
    }
  }

  /**
   * Creates the folder, applies folder permissions with tolerance, counts it and records its
   * parent root.
   */
  private static void createFolder(FileObject target, ExecutionContext context) throws FileSystemException {
    LOG.debug("Creating folder " + target.getName().getPath());
    target.createFolder();
    setPermissions(target, true, context, true);
    context.incCounter("transfer.details.foldersCreated");
    context.addAffectedParentRoot(target.getName(), context.isServerSideModification());
  }

  /**
   * Copies one file in either direction and returns false only when the user declines to
   * overwrite. A current target, with overwriteAll off, is left as is but still returns true after
   * its revision is recorded and permissions possibly set. After a real copy it sets permissions,
   * optionally copies the timestamp, stores a base revision for conflict checks and updates the
   * counters.
   */
  private static boolean copyFile(FileObject source, FileObject target, ExecutionContext context) throws FileSystemException {
    if (source.getType() == FileType.FOLDER) {
      throw new CustomFileSystemException(WDBundle.message("path.represents.a.folder", DeploymentPathUtils.getLocalPath(source)));
    }
    // Both ends must be files; a folder is reported through getLocalPath for the source and the
    // presentable server path for the target.
    if (target.getType() == FileType.FOLDER) {
      throw new CustomFileSystemException(WDBundle.message("path.represents.a.folder", context.getServer().getPresentablePath(target)));
    }
    // overwriteAll bypasses the up-to-date check, so matching files are copied anyway.
    if (!context.getConfig().isOverwriteAll() && isUpToDate(source, target, context.getServer())) {
      createNewRevision(source, target, context);
      String message = WDBundle.message("file.up.to.date", context.getServer().getPresentablePath(target));
      context.console(message, ConsoleViewContentType.NORMAL_OUTPUT);
      LOG.debug("Up to date: " + target.getName().getPath());
      context.incCounter("transfer.details.upToDate");

      // An up-to-date file counts as affecting its parent roots only when permissions were
      // actually set on it.
      boolean affected = preserveOrSetFilePermissions(source, target, context);
      if (affected) {
        context.addAffectedParentRoot(source.getName(), !context.isServerSideModification());
        context.addAffectedParentRoot(target.getName(), context.isServerSideModification());
      }
      return true;
    }

    try {
      // Only an existing target triggers the prompt; declining skips this file and counts it as
      // skipped by the user.
      if (target.exists() && !context.promptForOverwrite(source, target)) {
        String message = WDBundle.message("file.skipped", context.getServer().getPresentablePath(target));
        context.console(message, ConsoleViewContentType.NORMAL_OUTPUT);
        LOG.debug("Skipped by user: " + target.getName().getPath());
        context.incCounter("transfer.details.skippedByUser");
        return false;
      }
    }
    catch (IOException e) {
      // Prompt I/O errors are wrapped with the VFS copy-file message key and both file objects.
      throw new FileSystemException("vfs.provider/copy-file.error", e, new Object[] {source, target});
    }
    copyFileFrom(target, source, context);

    preserveOrSetFilePermissions(source, target, context);
    // The target gets the source modification time; a non-fatal failure turns preserveTimestamps
    // off in the shared config so later files don't retry, and reports it through console and
    // balloon.
    if (context.getConfig().isPreserveTimestamps()) {
      boolean accurateTimestamp = context.getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
      long sourceTimestamp = source.getContent().getLastModifiedTime();
      try {
        target.getContent().setLastModifiedTime(sourceTimestamp);
      } catch (FileSystemException e) {
        if (PublishUtils.isFatal(e)) {
          throw e;
        } else {
          context.getConfig().setPreserveTimestamps(false);
          LOG.warn("Failed to set timestamp of a file " + target.getName().getPath(), e);
          String path = context.isServerSideModification() ? context.getServer().getPresentablePath(target) :
                        DeploymentPathUtils.getLocalPath(target);
          String message = WDBundle.message("failed.to.set.timestamp", path);
          context.console(message, ConsoleViewContentType.ERROR_OUTPUT);
          if (context.isMultipleOperations()) {
            message += "\n" + WDBundle.message("timestamps.wont.be.preserved");
          }
          context.showBalloon(message, MessageType.WARNING);
        }
      }
    }
    // With conflict prompts enabled, a base revision is stored for the local file from the remote
    // side's modification time and the local content. The content is read lazily through
    // revisionFactory; above MAX_FILE_SIZE the factory is null and, as the warning says, no base
    // revision is stored.
    if (context.getConfig().getPromptOnRemoteOverwrite() != PublishConfig.PromptOnRemoteOverwrite.NONE) {
      boolean accurateTimestamp = context.getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
      try {
        // Local and remote ends swap with the direction: the source is local on upload, the target
        // on download.
        FileObject localFile = context.isServerSideModification() ? source : target;
        FileObject remotefile = context.isServerSideModification() ? target : source;
        long timestamp = remotefile.getContent().getLastModifiedTime();
        ThrowableComputable<DeploymentRevisionTracker.Revision, IOException> revisionFactory;
        if (localFile.getContent().getSize() <= DeploymentRevisionTrackerBase.MAX_FILE_SIZE) {
          revisionFactory = () -> new DeploymentRevisionTracker.Revision(timestamp, FileTransferUtil
                  .getContent(localFile, context.getProgressIndicator()));
        } else {
          LOG.warn("File " + DeploymentPathUtils.getLocalPath(localFile) + "  is larger than " + DeploymentRevisionTrackerBase.MAX_FILE_SIZE
                   + " bytes, its base revision will not be stored");
          revisionFactory = null;
        }
        context.getRevisionTracker().putBaseRevision(DeploymentPathUtils.getLocalPath(localFile), context.getServer(), revisionFactory);
      }
      catch (IOException e) {
        LOG.warn("Failed to load content of local file " + source.getName().getPath(), e);
      }
    }
    LOG.debug("Transferred: " + source.getName().getPath());
    context.incCounter("transfer.details.transferred");
    // Counts the source size in bytes as transmitted.
    context.incBytesTransmitted(source.getContent().getSize());
    context.addAffectedParentRoot(target.getName(), context.isServerSideModification());
    return true;
  }

  /**
   * Used for up-to-date files: records the local content as a revision stamped with the remote
   * side's modification time. Without a project nothing is recorded, and read failures are only
   * logged.
   */
  private static void createNewRevision(FileObject source, FileObject target,
                                        @NotNull ExecutionContext context) throws FileSystemException {
    Project project = context.getProject();
    if (project == null) {
      return;
    }
    FileObject local = context.isServerSideModification() ? source : target;
    boolean accurateTimestamp = context.getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
    long timestamp = (context.isServerSideModification() ? target : source).getContent().getLastModifiedTime();
    try {
      RemoteChangeNotifier.createRevision(project, DeploymentPathUtils.getLocalPath(local), RemoteChangeNotifier
              .getContent(local, context.getProgressIndicator(), true), timestamp, context.getServer());
    }
    catch (IOException e) {
      LOG.warn("Failed to create revision of of local file " + source.getName().getPath(), e);
    }
  }

  /**
   * Single-file transfer with the target as first argument. A missing source fails with the VFS
   * copy-missing-file key; an existing target of another type is deleted with everything under it
   * before content is copied.
   */
  private static void copyFileFrom(FileObject target, FileObject source, ExecutionContext context) throws FileSystemException {
    LOG.assertTrue(!EventQueue.isDispatchThread() || ApplicationManager.getApplication().isUnitTestMode(),
                   "No remote server interactions in dispatch thread!");
    if (!source.exists()) {
      throw new FileSystemException("vfs.provider/copy-missing-file.error", source);
    }
    // Java assertion, checked only when assertions are enabled; the callers here have already
    // rejected folder sources.
    assert source.getType() == FileType.FILE : "Came " + source.getType();
    if (target.exists() && target.getType() != source.getType()) {
      target.delete(Selectors.SELECT_ALL);
    }
    try {
      FileTransferUtil.copyContent(source, target, context);
    }
    catch (IOException e) {
      throw new FileSystemException("vfs.provider/copy-file.error", e, new Object[] {source, target});
    }
  }

  /**
   * Recursive copy used for server-side copies. With depthwise false, findFiles lists a folder
   * before its contents, so destination folders are created before files are written into them. An
   * entry for the source root resolves to target itself, which DESCENDENT_OR_SELF allows.
   */
  private static void copyFrom(FileObject target,
                       final FileObject source,
                       final FileSelector selector,
                       final ExecutionContext context) throws FileSystemException {
    LOG.assertTrue(!EventQueue.isDispatchThread() || ApplicationManager.getApplication().isUnitTestMode(),
                   "No remote server interactions in dispatch thread!");

    if (!source.exists()) {
      throw new FileSystemException("vfs.provider/copy-missing-file.error", source);
    }

    ArrayList<FileObject> files = new ArrayList<FileObject>();
    source.findFiles(selector, false, files);
    ProgressIndicator progressIndicator = context.getProgressIndicator();
    for (FileObject srcFile : files) {
      // Cancellation is checked before each entry, so a cancelled copy stops between files.
      progressIndicator.checkCanceled();
      String relPath = source.getName().getRelativeName(srcFile.getName());
      FileObject destFile = target.resolveFile(relPath, NameScope.DESCENDENT_OR_SELF);
      // A destination of a different type is removed recursively before the entry is written.
      if (destFile.exists() && destFile.getType() != srcFile.getType()) {
        destFile.deleteAll();
      }

      try {
        if (srcFile.getType().hasContent()) {
          FileTransferUtil.copyContent(srcFile, destFile, context);
        } else if (srcFile.getType().hasChildren()) {
          destFile.createFolder();
        }
      }
      catch (IOException e) {
        // An I/O error caused by cancellation is logged and turned into a ProcessCanceledException
        // by checkCanceled instead of a copy error.
        if (progressIndicator.isCanceled()) {
          LOG.warn(e);
          progressIndicator.checkCanceled();
        }
        throw new FileSystemException("vfs.provider/copy-file.error", e, new Object[] {srcFile, destFile});
      }
    }
  }

  /**
   * Deletes target recursively after confirming through promptForOverwrite, with a null source
   * marking a deletion. A missing target is not touched but still counted as deleted and recorded
   * as affected; a declined prompt returns before counting.
   */
  private static void delete(FileObject target, ExecutionContext context, boolean removeRevision) throws FileSystemException {
    if (target.exists()) {
      LOG.debug("Deleting (recursively) " + target.getName().getPath());
      try {
        if (!context.promptForOverwrite(null, target)) {
          String message = WDBundle.message("file.skipped", context.getServer().getPresentablePath(target));
          context.console(message, ConsoleViewContentType.NORMAL_OUTPUT);
          LOG.debug("Skipped by user: " + target.getName().getPath());
          context.incCounter("transfer.details.skippedByUser");
          return;
        }
      }
      catch (IOException e) {
        throw new FileSystemException("vfs.provider/delete.error", target, e);
      }

      // a single deletion shows indeterminate progress
      if (!context.isMultipleOperations()) {
        context.getProgressIndicator().setIndeterminate(true);
      }
      try {
        // The selector lets the user cancel partway through a tree.
        target.delete(new CancellableAllFileSelector(context.getProgressIndicator(), "deleting.0", context.isCancellable()));
        // With removeRevision and conflict prompts on, the stored base revision is cleared by
        // passing a null factory. For remote targets the local path comes from the nearest
        // mapping; without a mapping nothing is cleared.
        if (removeRevision && context.getConfig().getPromptOnRemoteOverwrite() != PublishConfig.PromptOnRemoteOverwrite.NONE) {
          String localPath;
          if (context.isServerSideModification()) {
            DeploymentPathMapping mapping = context.getConfig().getNearestMappingDeploy2Local(target, false, context.getServer()).getFirst();
            if (mapping != null) {
              localPath = mapping.mapToLocalPath(target, context.getServer());
            } else {
              localPath = null;
            }
          } else {
            localPath = DeploymentPathUtils.getLocalPath(target);
          }
          if (localPath != null) {
            try {
              context.getRevisionTracker().putBaseRevision(localPath, context.getServer(), null);
            }
            catch (IOException e) {
              // A failure to clear is logged as an error but does not fail the deletion.
              LOG.error(e);
            }
          }
        }
      }
      catch (FileSystemException e) {
        // A cancellation wrapped in a FileSystemException is rethrown as ProcessCanceledException,
        // so callers see a cancel rather than a deletion error.
        if (PublishUtils.isProcessCanceledException(e)) {
          throw new ProcessCanceledException();
        }
        throw e;
      }
    }
    context.incCounter("transfer.details.deleted");
    context.addAffectedParentRoot(target.getName(), context.isServerSideModification());
  }

  /**
   * Equal when the difference is strictly below a positive accuracy, or exactly zero otherwise:
   * with accuracy 2000, stamps 5000 and 3500 match (1500 < 2000) but 5000 and 3000 do not.
   */
  public static boolean areTimestampsEqual(long ts1, long ts2, double accuracy) {
    long delta = Math.abs(ts1 - ts2);
    return accuracy > 0 ? delta < accuracy : delta == 0;
  }

}
