/*
 * Transfers one file between its local and deployed copies, but first checks whether both sides
 * changed and, if so, lets the user resolve it in a three-way merge window. execute handles a
 * missing target with a yes/no prompt, and uses the inherited plain copy when the target still
 * matches the stored base revision. With no revision and both sides equal (by bytes, or by
 * timestamp and size), it only records a new base revision. Otherwise mergeFiles builds and shows
 * a merge request on the event dispatch thread, and a callback saves the local document, stores
 * the remote bytes as the new base and reports success through a Ref.
 */
package com.jetbrains.plugins.webDeployment.conflicts;

import com.intellij.CommonBundle;
import com.intellij.diff.DiffManager;
import com.intellij.diff.DiffRequestFactory;
import com.intellij.diff.InvalidDiffRequestException;
import com.intellij.diff.merge.MergeResult;
import com.intellij.diff.merge.TextMergeRequest;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.Consumer;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.DeploymentRevisionTrackerBase;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.ProjectDeploymentRevisionTracker;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;

import java.io.IOException;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Content of source and target files differs, so opens diff dialog to review changes and
 * see whether merge is possible
 */
public class MergeTransferOperation extends TransferOperation.Copy
{
  private static final Logger LOG = Logger.getInstance(MergeTransferOperation.class);

  /**
   * Number of trailing characters from which getPresentableUrl starts looking for a path separator
   * when shortening the merge window title.
   */
  private static final int MAX_STRING_LENGTH = 10;

  private final FileObject mySource;
  /**
   * Not final because onLocalMove replaces it when a containing folder moves locally.
   */
  private FileObject myTarget;
  /**
   * Base revision from the last sync, or null when none is known; null changes the missing-target
   * path, the up-to-date shortcut and the middle pane of the merge.
   */
  private final DeploymentRevisionTracker.Revision myRevision;
  /**
   * Copied from the context in mergeFiles so the merge callback can later tell which of source and
   * target is the remote file.
   */
  private boolean myServerSideModification;

  public MergeTransferOperation(@NotNull FileObject source,
                                @NotNull FileObject target,
                                @Nullable DeploymentRevisionTracker.Revision revision)
  {
    super(source,target);
    mySource = source;
    myTarget = target;
    myRevision = revision;
  }

  @Override
  public String getProgressText(ExecutionContext context)
  {
    // When the context is a server-side modification the target is the deployed file, so a server
    // path is shown; otherwise the target is local.
    return WDBundle.message("merging.0",
        context.isServerSideModification() ?
        context.getServer().getPresentablePath(myTarget) : DeploymentPathUtils.getLocalPath(myTarget));
  }

  @Override
  public String getDetailedText(ExecutionContext context)
  {
    if (context.isServerSideModification())
    {
      return WDBundle.message("merging.0.with.1",
          context.getServer().getPresentablePath(myTarget),
          DeploymentPathUtils.getLocalPath(mySource));
    }
    else
    {
      // Here the direction is reversed: the target is local and the source is the deployed file.
      return WDBundle.message("merging.0.with.1",
          DeploymentPathUtils.getLocalPath(myTarget),
          context.getServer().getPresentablePath(mySource)
      );
    }
  }

  @Override
  public void execute(ExecutionContext context) throws FileSystemException
  {
    // With no target there is nothing to merge against, so the user decides whether to transfer.
    if (!myTarget.exists())
    {
      targetNotExist(context);
      return;
    }

    final boolean justLoad;
    try
    {
      // Target content equal to the base revision means that side is unchanged since the last
      // sync, so the plain copy below runs with no prompt; IOException is rewrapped because
      // execute only declares FileSystemException.
      justLoad = myRevision != null && RemoteChangeNotifier.isFileEqualToRevision(myTarget, myRevision, context);
    }
    catch (IOException e)
    {
      LOG.warn(e);
      throw new CustomFileSystemException(WDBundle.message("failed.to.load.local.file.0.content", myTarget.getName().getPath()));
    }
    if (justLoad)
    {
      super.execute(context);
      return;
    }

    // Whichever file is on the local side gives the VirtualFile used as merge editor file,
    // revision key and notification target; under server-side modification that is the source.
    final FileObject localFile = context.isServerSideModification() ? mySource : myTarget;
    final URL url = localFile.getURL();
    final VirtualFile fileByURL = VfsUtil.findFileByURL(url);
    LOG.assertTrue(fileByURL != null, "Failed to find file with url " + url);

    // Both files are read fully before any comparison; the boolean only selects the wording of the
    // error if reading fails.
    final byte[] targetFileContent = getContent(myTarget, true, context.getProgressIndicator());
    final Project project = context.getProject();
    final byte[] sourceFileContent = getContent(mySource, false, context.getProgressIndicator());

    // Checked after the reads so a cancelled run neither records a revision nor opens a merge
    // window.
    context.getProgressIndicator().checkCanceled();
    // The equality shortcut applies only without a base revision; with one that did not match, the
    // code goes on to merge even when both sides hold the same bytes.
    if (myRevision == null && isFileUpToDate(context, sourceFileContent, targetFileContent))
    {
      // Under server-side modification the target is remote, so its bytes and file object form the
      // revision; otherwise the source's do.
      createNewRevision(context.isServerSideModification() ? targetFileContent : sourceFileContent,
          context.isServerSideModification() ? myTarget : mySource, fileByURL, project, context.getServer());
      if (project != null && !project.isDefault())
      {
        RemoteChangeNotifier.getInstance(project).updateNotifications(fileByURL, context.getConfig(), context.getServer());
      }
      LOG.debug("Up-to-date, creating revision: "  + fileByURL.getPath());
      context.console(WDBundle.message("equal.content.just.making.revision"), ConsoleViewContentType.NORMAL_OUTPUT);
      context.incCounter("transfer.details.upToDate");
      return;
    }


    // Reached when the target diverged from its base revision, or when there is no revision and
    // the two sides differ.
    mergeFiles(context, fileByURL, targetFileContent, sourceFileContent);

  }

  private void mergeFiles(@NotNull final ExecutionContext context,
                          @NotNull final VirtualFile fileByURL,
                          @NotNull final byte[] targetFileContent,
                          @NotNull final byte[] sourceFileContent)
  {
    // Filled only by the merge callback; it stays null if the request could not be built or the
    // callback never ran, and that counts as skipped below.
    final Ref<Boolean> result = new Ref<Boolean>();
    myServerSideModification = context.isServerSideModification();
    final Project project = context.getProject();
    // The request is built and shown on the event dispatch thread; invokeAndWait blocks this
    // worker thread until that runnable returns, and only then is result read.
    ApplicationManager.getApplication().invokeAndWait(() ->
    {
      // The left pane always gets the local bytes and the right the remote ones; for an upload
      // that is source then target, for a download target then source.
      byte[] leftContent = context.isServerSideModification() ? sourceFileContent : targetFileContent;
      byte[] rightContent = context.isServerSideModification() ? targetFileContent : sourceFileContent;
      final TextMergeRequest diffData = createMergeRequest(leftContent, rightContent, myRevision, fileByURL, context.getServer(),
          project, result);

      if (diffData != null)
      {
        DiffManager.getInstance().showMerge(project, diffData);
      }
    }, ModalityState.NON_MODAL);

    // Both null (no callback) and false (merge cancelled) fall into the skipped branch.
    if (Boolean.TRUE == result.get())
    {
      final String message = WDBundle.message("file.merged", fileByURL.getPath());
      context.console(message, ConsoleViewContentType.NORMAL_OUTPUT);
      LOG.debug("Merged by user: " + fileByURL.getPath());
      context.incCounter("transfer.details.merged");
    }
    else
    {
      final String message = WDBundle.message("file.merge.skipped", fileByURL.getPath());
      context.console(message, ConsoleViewContentType.NORMAL_OUTPUT);
      LOG.debug("Merge skipped by user: " + fileByURL.getPath());
      context.incCounter("transfer.details.skippedByUser");
    }

    // Notifications are refreshed after either outcome, except for a null or default project.
    if (project != null && !project.isDefault()) {
      RemoteChangeNotifier.getInstance(project).updateNotifications(fileByURL, context.getConfig(), context.getServer());
    }
  }

  @NotNull
  private static byte[] getContent(FileObject file, boolean isLocal, ProgressIndicator pi) throws CustomFileSystemException
  {
    final byte[] content;
    try
    {
      content = FileTransferUtil.getContent(file, pi);
    }
    catch (IOException e)
    {
      LOG.warn(e);
      throw new CustomFileSystemException(WDBundle.message(isLocal ? "failed.to.load.local.file.0.content" :
                                                           "failed.to.load.remote.file.0.content", file.getName().getPath()));
    }
    return content;
  }

  /**
   * With a base revision, a missing target means the other side deleted the file while this side
   * changed it, so the user is asked; without one the copy runs without asking.
   */
  private void targetNotExist(final ExecutionContext context) throws FileSystemException
  {
    Ref<Boolean> load = new Ref<Boolean>();
    // The Ref is fresh, so its value is always null here and only myRevision decides whether the
    // dialog appears.
    if (load.get() == null && myRevision != null)
    {
      ApplicationManager.getApplication().invokeAndWait(() ->
      {
        final String dialogMessage = context.isServerSideModification() ?
                                     WDBundle.message("deployed.file.0.was.deleted.and.corresponding.local.file.was.changed.upload.it",
                                         context.getServer().getPresentablePath(myTarget)) :
                                     WDBundle.message("local.file.0.was.deleted.and.corresponding.deployed.file.was.changed.download.it",
                                         DeploymentPathUtils.getLocalPath(myTarget));
        final String title =  context.isServerSideModification() ?
                              WDBundle.message("upload.to.0", context.getServer().getName()) :
                              WDBundle.message("update.from.0", context.getServer().getName());
        final int loadCode = Messages.showDialog(context.getProject(), dialogMessage, title,
            new String[]{CommonBundle.getYesButtonText(), CommonBundle.getNoButtonText()},
            0, Messages.getQuestionIcon());
        // Only option 0, Yes, loads; any other return code counts as declining.
        load.set(0 == loadCode);
      }, ModalityState.NON_MODAL);
    }

    if (myRevision == null || Boolean.TRUE == load.get())
    {
      super.execute(context);
    }
    else
    {
      final String message = WDBundle.message("file.skipped",
          context.isServerSideModification() ? context.getServer().getPresentablePath(myTarget) :
          DeploymentPathUtils.getLocalPath(myTarget));
      context.console(message, ConsoleViewContentType.NORMAL_OUTPUT);
      context.incCounter("transfer.details.skippedByUser");
    }
  }

  /**
   * Under CHECK_TIMESTAMP the byte arrays are ignored: the files count as equal when their
   * modification times match within the two file systems' accuracies added together and their
   * sizes match. With accuracies of 1000 and 2000 the tolerance passed is 3000. In every other
   * mode the full contents are compared byte by byte.
   */
  private boolean isFileUpToDate(ExecutionContext context, byte[] remoteFileContent, byte[] localFileContent)
      throws FileSystemException
  {
    if (context.getConfig().getPromptOnRemoteOverwrite() == PublishConfig.PromptOnRemoteOverwrite.CHECK_TIMESTAMP)
    {
      final boolean accurateTimestamp = context.getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
      final long currentRemoteTimestamp = mySource.getContent().getLastModifiedTime();
      final long currentLocalTimestamp = myTarget.getContent().getLastModifiedTime();

      return TransferOperation.areTimestampsEqual(currentLocalTimestamp, currentRemoteTimestamp,
          mySource.getFileSystem().getLastModTimeAccuracy() + myTarget.getFileSystem().getLastModTimeAccuracy()) &&
          mySource.getContent().getSize() == myTarget.getContent().getSize();
    }
    else
    {
      return Arrays.equals(remoteFileContent, localFileContent);
    }
  }

  @Override
  @NotNull
  public String getErrorMessage(ExecutionContext context, @NotNull String reason)
  {
    return WDBundle.message("failed.to.merge.file.0.1",
        DeploymentPathUtils.getLocalPath(myTarget), StringUtil.decapitalize(reason));
  }


  @Override
  public void onLocalMove(FileObject sourceFrom, FileObject sourceTo) throws FileSystemException
  {
    // Rewrites the target's path when a moved folder contains it; the source is final and stays as
    // it is.
    myTarget = updateOnParentMove(myTarget, sourceFrom, sourceTo);
  }

  /**
   * Records the given remote bytes and the remote file's last-modified time as the base revision
   * for the local path and the server. Content larger than MAX_FILE_SIZE is not stored and only
   * logged. An IOException from building the revision is logged, not thrown, so the caller goes on
   * either way.
   */
  private static void createNewRevision(final byte[] remoteFileContent,
                                        final FileObject remoteItem, final VirtualFile localFile,
                                        final Project project, final Deployable server)
  {
    final DeploymentRevisionTracker tracker = ProjectDeploymentRevisionTracker.getInstance(project);
    if (remoteFileContent.length <= DeploymentRevisionTrackerBase.MAX_FILE_SIZE)
    {
      try
      {
        // The revision is built lazily by the tracker through this factory, so reading the remote
        // timestamp happens inside putBaseRevision.
        final ThrowableComputable<DeploymentRevisionTracker.Revision, IOException> revisionFactory = () ->
        {
          final boolean accurate = server.getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
          return new DeploymentRevisionTracker.Revision(remoteItem.getContent().getLastModifiedTime(), remoteFileContent);
        };
        tracker.putBaseRevision(localFile.getPath(), server.clone(), revisionFactory);
      }
      catch (IOException e)
      {
        LOG.warn("Failed to load content of remote file " + remoteItem.getName().getPath(), e);
      }
    }
    else
    {
      LOG.warn("File " + localFile.getPath() + "  is larger than " +
        DeploymentRevisionTrackerBase.MAX_FILE_SIZE + " bytes, its base revision will not be stored");
    }
  }

  /**
   * Builds a three-pane request: local text on the left, remote on the right and the result in the
   * middle, which starts from the base revision or, without one, from the local text. Returns null
   * after logging if the diff framework rejects the request.
   */
  @Nullable
  private TextMergeRequest createMergeRequest(@NotNull byte[] localFileContent, @NotNull final byte[] remoteContentBytes,
                                              @Nullable final DeploymentRevisionTracker.Revision revision,
                                              @NotNull final VirtualFile localFile, @NotNull final Deployable server,
                                              @Nullable final Project project,
                                              @NotNull final Ref<Boolean> successRef)
  {
    final byte[] middleContent = revision == null ? localFileContent : revision.content;
    final String windowTitle = WDBundle.message("title.merge.file.0.1", getPresentableUrl(localFile), server.getName());
    List<String> titles = Arrays.asList(WDBundle.message("local.file"),
                                        WDBundle.message("merge.on.upload.result.title"),
                                        WDBundle.message("remote.file"));
    List<byte[]> byteContents = Arrays.asList(localFileContent, middleContent, remoteContentBytes);
    // Runs when the merge window closes. The cached document of the local file is saved first so
    // the merged text reaches disk, then any outcome other than cancel makes the remote bytes the
    // new base revision.
    Consumer<MergeResult> callback = mergeResult ->
    {
      final Document document = FileDocumentManager.getInstance().getCachedDocument(localFile);
      if (document != null)
      {
        FileDocumentManager.getInstance().saveDocument(document);
      }
      if (mergeResult != MergeResult.CANCEL)
      {
        // Under server-side modification the target is the remote file, otherwise the source.
        createNewRevision(remoteContentBytes, myServerSideModification ? myTarget : mySource, localFile, project, server);
      }
      successRef.set(mergeResult != MergeResult.CANCEL);
    };

    try
    {
      return DiffRequestFactory.getInstance().createTextMergeRequest(project, localFile,
          byteContents, windowTitle, titles, callback);
    }
    catch (InvalidDiffRequestException e)
    {
      LOG.error(e);
      return null;
    }
  }

  /**
   * Keeps the tail of a long path from the first separator at or after the last ten characters.
   * "/home/u/project/src/a.txt" has length 25, the search starts at 15, finds '/' there, and gives
   * ".../src/a.txt". Without a separator in that range the last one is used, and with none at all
   * the full path is returned.
   */
  private static String getPresentableUrl(VirtualFile localFile)
  {
    final String presentableUrl = localFile.getPresentableUrl();

    // long paths are shortened to their trailing segments for the window title
    if (presentableUrl.length() > MAX_STRING_LENGTH)
    {
      final int beginIdx = presentableUrl.length() - MAX_STRING_LENGTH;
      int forward = presentableUrl.indexOf('/', beginIdx);
      if (forward == -1)
      {
        forward = presentableUrl.lastIndexOf('/');
      }
      int back = presentableUrl.indexOf('\\', beginIdx);
      if (back == -1)
      {
        back = presentableUrl.lastIndexOf('\\');
      }
      final int index;
      // If only one separator kind is found, the found index wins; if both are, the earlier one
      // keeps more of the path.
      if (forward == -1 || back == -1)
      {
        index = Math.max(forward, back);
      }
      else
      {
        index = Math.min(forward, back);
      }
      if (index != -1)
      {
        return  "..." + presentableUrl.substring(index);
      }
    }
    return presentableUrl;
  }

  @Override
  public String toString()
  {
    return WDBundle.message("merging.0.with.1", DeploymentPathUtils.getLocalPath(myTarget), mySource.getName().getPath());
  }
}
