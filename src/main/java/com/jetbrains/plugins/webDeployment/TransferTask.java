/*
 * Runs a batch of file transfer operations against a remote host and reports the outcome to the
 * console and in a balloon. executeOperations resolves the remote root and builds an
 * ExecutionContext whose callbacks write counters, byte totals and progress back into this task's
 * fields. It then asks the subclass to prepare operations and pulls them one by one through
 * getNextOperation until null, preparing, executing and printing each. A failure either ends the
 * run or is counted in myFailed and the loop goes on. Overwrite questions go through the context:
 * the current ignore-overwriting strategy answers first, and otherwise a dialog is shown, which
 * for remote files can compare against a recorded base revision and open a three-way merge.
 * ListBased supplies the operations from a list built once during preparation.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.diff.DiffManager;
import com.intellij.diff.DiffRequestFactory;
import com.intellij.diff.InvalidDiffRequestException;
import com.intellij.diff.merge.MergeResult;
import com.intellij.diff.merge.TextMergeRequest;
import com.intellij.diff.util.DiffUserDataKeysEx;
import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.history.LocalHistory;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.diff.DiffBundle;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.MessageType;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.Couple;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ssh.interaction.ConnectionOwner;
import com.intellij.ui.GuiUtils;
import com.intellij.util.Consumer;
import com.intellij.util.WaitForProgressToShow;
import com.intellij.util.xmlb.XmlSerializer;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.OverwriteRemoteWarningDialog;

import java.awt.Component;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import static com.intellij.execution.ui.ConsoleViewContentType.ERROR_OUTPUT;
import static com.intellij.execution.ui.ConsoleViewContentType.NORMAL_OUTPUT;
import static com.intellij.execution.ui.ConsoleViewContentType.SYSTEM_OUTPUT;
import static com.intellij.openapi.util.text.StringUtil.formatDurationApproximate;
import static com.jetbrains.plugins.webDeployment.TransferOperation.areTimestampsEqual;

/**
 * Subclasses decide which operations run and in what order through prepareOperations,
 * getNextOperation and the step counters; this class drives the loop, handles failures and builds
 * the result messages from the shared counters.
 */
public abstract class TransferTask extends RemoteHostTask {
  private static final Logger LOG = Logger.getInstance(TransferTask.class);

  /**
   * True when operations change files on the server; this picks the remote rather than the local
   * overwrite prompt and decides whether local history gets a label or an action.
   */
  private final boolean myIsServerSideModification;
  private final boolean myUpdateLocalHistory;
  protected final PublishConfig myPublishConfig;
  private final boolean myCancellable;
  /**
   * Counts per category, keyed by message bundle key; the case-insensitive TreeMap fixes the order
   * in which categories appear in the result text, and keys that differ only by case share one
   * entry.
   */
  protected final Map<String, Integer> myProcessedCounters = new TreeMap<>((s1, s2) -> s1.compareToIgnoreCase(s2));
  /**
   * Raised once per incCounter call, whatever the category, so it is a count of counter calls, not
   * strictly of operations.
   */
  protected int myTotalProcessed = 0;
  protected int myFailed = 0;
  /**
   * Sum of the byte counts reported through incBytesTransmitted; it is only used to compute the
   * transfer rate in the detailed result message.
   */
  private long myTotalSize = 0;

  public TransferTask(@Nullable Project project, @NotNull ConnectionOwner connectionOwner, boolean serverSideModification,
                      PublishConfig publishConfig, Deployable serverConfig, final String title, boolean updateLocalHistory,
                      boolean background, final boolean cancellable, @NotNull DeploymentRevisionTracker revisionTracker) {
    // Same as the full constructor, with the deployment mode fixed to CUSTOM, which is the only
    // mode in which overwrite prompts are shown.
    this(project, connectionOwner, serverSideModification, publishConfig, serverConfig, title, updateLocalHistory, background,
        cancellable, revisionTracker, DeploymentMode.CUSTOM);
  }

  public TransferTask(@Nullable Project project,
                      @NotNull ConnectionOwner connectionOwner,
                      boolean serverSideModification,
                      PublishConfig publishConfig,
                      Deployable serverConfig,
                      final String title,
                      boolean updateLocalHistory,
                      boolean background,
                      final boolean cancellable,
                      @NotNull DeploymentRevisionTracker revisionTracker,
                      DeploymentMode mode) {
    super(project, connectionOwner, serverConfig, publishConfig, title, background, revisionTracker, mode);
    myIsServerSideModification = serverSideModification;
    myUpdateLocalHistory = updateLocalHistory;
    myCancellable = cancellable;
    // Keeps the result of clone() rather than the caller's instance; the context, the debug dump
    // and stopOnFirstError all read this field.
    myPublishConfig = publishConfig.clone();
  }

  protected boolean isServerSideModification() {
    return myIsServerSideModification;
  }

  /**
   * When this is false, any FileSystemException from an operation ends the whole run instead of
   * being counted and skipped.
   */
  protected abstract boolean isMultipleOperations();

  /**
   * @return true if there is something to operate on
   * @throws FileSystemException could be {@code new FileSystemException("...", new ProcessCanceledException())}
   */
  protected abstract boolean prepareOperations(ExecutionContext context) throws FileSystemException;

  /**
   * Returning null ends the transfer loop, so the implementation must eventually return null.
   */
  protected abstract @Nullable TransferOperation getNextOperation();

  /**
   * Used with getTotalStepsNumber to set the progress fraction, both after each operation and from
   * setCurrentFileFraction.
   */
  protected abstract int getDoneStepsNumber();

  protected abstract int getTotalStepsNumber();

  /**
   * Called once after the loop finishes without an abort, with the final processed and failed
   * totals, as a consistency check.
   */
  protected abstract void assertAllExecuted(int totalProcessed, int failed);

  @Override
  protected boolean executeOperations(final ExecutionContextBase contextBase, RemoteConnection connection) {
    // Taken before file collection, so the total time printed later includes preparation as well
    // as transfer.
    final long startTime = System.currentTimeMillis();
    final ExecutionContext context;
    boolean notEmpty;
    try {
      // Resolved once per run; the context exposes it through getTargetRoot.
      final FileObject remoteRoot = connection.resolveRoot();
      context = new ExecutionContext() {
        // Starts as AlwaysAsk; the ALWAYS and NEVER answers to the local prompt wrap it, and
        // setIgnoreOverwritingStrategy replaces it, for the rest of this run only.
        private @NotNull IgnoreOverwritingStrategy myIgnoreOverwriteStrategy = AlwaysAsk.INSTANCE;
        // Remote overwrite answer kept when the user ticks the remember box; while set, later
        // files in this run skip the warning dialog.
        private OverwriteRemoteWarningDialog.OverwriteOption myOverwriteOption;

        @Override
        public PublishConfig getConfig() {
          return myPublishConfig;
        }

        @Override
        public void incCounter(String name) {
          // A missing key starts at 1, otherwise the stored value grows by one; for example two
          // calls with the same key store 2 and add 2 to myTotalProcessed.
          Integer val = myProcessedCounters.get(name);
          if (val == null) val = 1;
          else //noinspection UnusedDeclaration
            val++;
          myProcessedCounters.put(name, val);
          myTotalProcessed++;
        }

        @Override
        public void incBytesTransmitted(long byteNumber) {
          myTotalSize += byteNumber;
        }

        @Override
        public void console(String text, ConsoleViewContentType type) {
          print(text, type);
        }

        @Override
        public boolean isMultipleOperations() {
          return TransferTask.this.isMultipleOperations();
        }

        @Override
        public void showBalloon(String message, MessageType type) {
          TransferTask.this.showBalloon(type, message, false);
        }

        @Override
        public boolean promptForOverwrite(@Nullable final FileObject source, @NotNull final FileObject target) throws IOException {
          // A non-null answer from the strategy decides without any dialog; null means it has no
          // rule for this file and the user is asked.
          final IgnoreOverwritingStrategy strategy = myIgnoreOverwriteStrategy;
          if (isServerSideModification()) {
            final Boolean res = strategy.ignoreRemoteOverwriting(target);
            if (res != null) {
              return res;
            }
            return promptForRemoteOverwrite(source, target);
          }
          else {
            final Boolean res = strategy.ignoreLocalOverwriting(target);
            if (res != null) {
              return res;
            }
            return promptForLocalOverwrite(target.getName());
          }
        }

        private boolean promptForLocalOverwrite(final @NotNull FileName name) {
          // Outside CUSTOM mode, or when the config turns the local prompt off, local files are
          // overwritten without asking.
          if (myDeploymentMode != DeploymentMode.CUSTOM || !myPublishConfig.isPromptOnLocalOverwrite()) return true;
          final Ref<Integer> result = new Ref<>();
          final Runnable showDialog = () -> {
            final String fileName = DeploymentPathUtils.getLocalPath(name);
            // The returned button index is read as an OverwriteOptions ordinal, so the button
            // order must match the enum order; YES is the default button.
            result.set(Messages.showDialog(myProject, WDBundle.message("overwrite.local.dialog.text", fileName),
                                           WDBundle.message("overwrite.local.dialog.title", getServer().getName()),
                                           OverwriteOptions.getNames(), OverwriteOptions.YES.ordinal(), Messages.getWarningIcon()));
          };
          // Shows the dialog on the UI thread above the progress window and waits, so result is
          // filled in before it is read below.
          WaitForProgressToShow.runOrInvokeAndWaitAboveProgress(showDialog);
          final OverwriteOptions option = OverwriteOptions.fromOrdinal(result.get());
          if (option != null) {
            switch (option) {
              case YES: return true;
              case NO: return false;
              case NEVER:
                // NEVER and ALWAYS wrap the current strategy so later local files get the same
                // answer without a dialog; the current file gets that answer too.
                myIgnoreOverwriteStrategy = new PreserveRemoteChangeLocal(myIgnoreOverwriteStrategy, false);
                return false;
              case ALWAYS:
                myIgnoreOverwriteStrategy = new PreserveRemoteChangeLocal(myIgnoreOverwriteStrategy, true);
                return true;
            }
          }
          // Reached for CANCEL and for any index that maps to no option, such as a closed dialog;
          // the whole task is then cancelled, not just this file.
          throw new ProcessCanceledException();
        }

        private boolean promptForRemoteOverwrite(final FileObject source, final FileObject target) throws IOException {
          // Without a local source there is no base revision to look up, so the remote file is
          // overwritten; likewise when remote checks are off or the mode is not CUSTOM.
          if (source == null ||
              myPublishConfig.getPromptOnRemoteOverwrite() == PublishConfig.PromptOnRemoteOverwrite.NONE ||
              getDeploymentMode() != DeploymentMode.CUSTOM) {
            return true;
          }
          // Kept so the finally block can restore the progress text after the remote check, on
          // every exit path including the early returns.
          final String previousText = getProgressIndicator().getText();
          final DeploymentRevisionTracker.Revision baseRevision = getRevisionTracker().getBaseRevision(
            DeploymentPathUtils.getLocalPath(source), getServer());
          // With no recorded base revision for this file on this server there is nothing to
          // compare the remote file against, so it is overwritten.
          if (baseRevision == null) return true;

          boolean proceed;
          getProgressIndicator().setText(WDBundle.message("checking.remote.revision", target.getName().getBaseName()));
          try {
            boolean accurateTimestamp = getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
            long currentRemoteTimestamp;
            byte[] currentRemoteContent;
            // CHECK_TIMESTAMP tries a cheap test first: if the remote timestamp matches the base
            // within the file system's accuracy and the sizes match, it is taken as unchanged;
            // otherwise the content is downloaded and the dialog follows without a byte
            // comparison. The other mode downloads first and compares bytes.
            if (myPublishConfig.getPromptOnRemoteOverwrite() == PublishConfig.PromptOnRemoteOverwrite.CHECK_TIMESTAMP) {
              currentRemoteTimestamp = target.getContent().getLastModifiedTime();
              long lastModTimeAccuracy = (long)target.getFileSystem().getLastModTimeAccuracy();
              if (areTimestampsEqual(baseRevision.timestamp, currentRemoteTimestamp, lastModTimeAccuracy) &&
                  target.getContent().getSize() == baseRevision.content.length) {
                return true;
              }
              currentRemoteContent = FileTransferUtil.getContent(target, getProgressIndicator());
            }
            else {
              currentRemoteContent = FileTransferUtil.getContent(target, getProgressIndicator());
              if (Arrays.equals(baseRevision.content, currentRemoteContent)) return true;
              currentRemoteTimestamp = target.getContent().getLastModifiedTime();
            }
            final Ref<OverwriteRemoteWarningDialog.OverwriteOption> optionRef = new Ref<>();
            // A remembered answer from an earlier file in this run is reused without showing the
            // dialog.
            if (myOverwriteOption != null) {
              optionRef.set(myOverwriteOption);
            } else {
              final Ref<Boolean> doNotAsk = new Ref<>(false);
              showUi(() -> {
                final OverwriteRemoteWarningDialog dialog =
                  OverwriteRemoteWarningDialog.createInstance(myConnectionOwner, target, getServer(), true);
                dialog.show();
                optionRef.set(dialog.getResult());
                doNotAsk.set(dialog.isRememberForUpload());
              });
              // The answer is stored only when the remember box was ticked, so a single OVERWRITE
              // does not apply to later files.
              if (doNotAsk.get()) myOverwriteOption = optionRef.get();
            }
            switch (optionRef.get()) {
              case OVERWRITE:
                proceed = true;
                break;
              case SKIP:
                proceed = false;
                break;
              case MERGE:
                // The remote file may have changed since the check above; refreshing and comparing
                // timestamp and size decides whether the remote content must be downloaded again
                // before merging.
                DeploymentPathUtils.refreshRemoteFile(target, this);
                long newTimestamp = target.getContent().getLastModifiedTime();
                if (!areTimestampsEqual(newTimestamp, currentRemoteTimestamp, target.getFileSystem().getLastModTimeAccuracy()) ||
                    target.getContent().getSize() != currentRemoteContent.length) {
                  currentRemoteTimestamp = newTimestamp;
                  currentRemoteContent = FileTransferUtil.getContent(target, getProgressIndicator());
                }
                final VirtualFile localFile = LocalFileSystem.getInstance().findFileByPath(DeploymentPathUtils.getLocalPath(source));
                // The merge works on a VirtualFile, so the local source must be known to the VFS
                // and must not be a directory.
                LOG.assertTrue(localFile != null && !localFile.isDirectory(),
                               "virtual file '" + source + "' is not part of VFS while uploading it");
                final byte[] baseContent = baseRevision.content;
                // Loops until a merge is followed by an unchanged remote file (upload), the merge
                // is cancelled (skip), or the user picks skip after the remote changed during the
                // merge.
                for(;;) {
                  // Read again on every pass because the previous merge result was saved into this
                  // local file.
                  final byte[] localContent = localFile.contentsToByteArray();
                  final byte[] remoteContent = currentRemoteContent;
                  final Ref<Boolean> success = new Ref<>();
                  showUi(() -> {
                    final String windowTitle = WDBundle.message("merge.on.upload.title", localFile.getName(), getServer().getName());
                    final List<String> titles = Arrays.asList(WDBundle.message("merge.on.upload.local.version.title", localFile.getPresentableUrl()),
                                                              WDBundle.message("merge.on.upload.result.title"),
                                                              WDBundle.message("merge.on.upload.remote.version.title", getServer().getPresentablePath(target)));
                    // Order local, base, remote matches the titles list; the middle pane is the
                    // result, which the merge then writes to localFile.
                    final List<byte[]> contents = Arrays.asList(localContent, baseContent, remoteContent);
                    // Saving the cached document puts the merged text on disk so the upload and
                    // the next contentsToByteArray see it; any result other than CANCEL counts as
                    // success.
                    final Consumer<MergeResult> callback = mergeResult -> {
                      final Document document = FileDocumentManager.getInstance().getCachedDocument(localFile);
                      if (document != null) {
                        FileDocumentManager.getInstance().saveDocument(document);
                      }
                      success.set(mergeResult != MergeResult.CANCEL);
                    };
                    try {
                      final TextMergeRequest request = DiffRequestFactory.getInstance().createTextMergeRequest(myProject, localFile, contents, windowTitle, titles, callback);
                      request.putUserData(DiffUserDataKeysEx.MERGE_CANCEL_MESSAGE,
                                          Couple.of(DiffBundle.message("cancel.visual.merge.dialog.title"),
                                                    WDBundle.message("merge.dialog.cancel.prompt", localFile.getName())));
                      request.putUserData(DiffUserDataKeysEx.MERGE_ACTION_CAPTIONS, PublishUtils.getMergeResolveCaptions());
                      DiffManager.getInstance().showMerge(myProject, request);
                    }
                    catch (InvalidDiffRequestException e1) {
                      // An invalid request is only logged; success stays unset, so the file is
                      // treated as not merged and skipped.
                      LOG.error(e1);
                    }
                  });
                  // Comparing with Boolean.TRUE also treats an unset ref, when the callback never
                  // ran, as a failed merge.
                  final boolean merged = success.get() == Boolean.TRUE;
                  if (!merged) {
                    proceed = false;
                    break;
                  }
                  // Checks whether the remote file changed while the user was merging; if not, the
                  // merged local file is uploaded, otherwise the new remote content is loaded and
                  // the user is asked what to do.
                  DeploymentPathUtils.refreshRemoteFile(target, this);
                  newTimestamp = target.getContent().getLastModifiedTime();
                  if (!areTimestampsEqual(newTimestamp, currentRemoteTimestamp, target.getFileSystem().getLastModTimeAccuracy()) ||
                      target.getContent().getSize() != currentRemoteContent.length) {
                    currentRemoteTimestamp = newTimestamp;
                    currentRemoteContent = FileTransferUtil.getContent(target, getProgressIndicator());
                  }
                  else {
                    proceed = true;
                    break;
                  }
                  final Ref<Integer> choiceRef = new Ref<>();
                  showUi(() -> {
                    choiceRef.set(
                      showDialog(myConnectionOwner,
                                             WDBundle.message("merge.on.upload.file.changed.while.merge", localFile.getName(), getServer().getName()),
                                             WDBundle.message("merge.on.upload.title", localFile.getName(), getServer().getName()),
                                             new String[]{
                                               WDBundle.message("merge.again"),
                                               WDBundle.message("overwrite.remote.dialog.skip.action.name")
                                             }));
                  });
                  // Index 1 is the skip button; any other value, including the merge-again button,
                  // repeats the merge with the freshly downloaded remote content.
                  if (choiceRef.get() == 1) {
                    proceed = false;
                    break;
                  }
                }
                break;
              default:
                // Logged as unexpected, and the file is then overwritten rather than skipped.
                LOG.error("Unexpected result: " + optionRef.get());
                proceed = true;
            }
          } finally {
            // Restores the text saved before the check, whether the method returns early, finishes
            // or throws.
            getProgressIndicator().setText(previousText);
          }
          return proceed;
        }

        @Override
        public ProgressIndicator getProgressIndicator() {
          return contextBase.getProgressIndicator();
        }

        @Override
        public void addAffectedRoot(FileName fileName, boolean remote) {
          contextBase.addAffectedRoot(fileName, remote);
        }

        @Override
        public boolean isServerSideModification() {
          return TransferTask.this.isServerSideModification();
        }

        @Override
        public Deployable getServer() {
          return contextBase.getServer();
        }

        public FileObject getTargetRoot() {
          return remoteRoot;
        }

        @Override
        public FileObject findRemoteFile(WebServerConfig.RemotePath path, boolean refreshUpRecursively) throws FileSystemException {
          return contextBase.findRemoteFile(path, refreshUpRecursively);
        }

        @Override
        public boolean isTolerateSetPermissionsErrors() {
          return TransferTask.this.isTolerateSetPermissionsErrors();
        }

        @Override
        public Project getProject() {
          return myProject;
        }

        @Override
        public boolean isCancellable() {
          return myCancellable;
        }

        @Override
        public void scheduleForSelection(WebServerConfig.RemotePath path, Object requestor) {
          contextBase.scheduleForSelection(path, requestor);
        }

        @Override
        public void setCurrentFileFraction(double fraction) {
          // Progress combines finished steps with the current file's share; in ListBased, during
          // the third of five operations at half done, getDoneStepsNumber is 2 and the fraction is
          // (2 + 0.5) / 5 = 0.5.
          assert 0 <= fraction;
          assert fraction <= 1;
          getProgressIndicator().setFraction((getDoneStepsNumber() + fraction) / getTotalStepsNumber());
        }

        @Override
        public void setIgnoreOverwritingStrategy(@NotNull IgnoreOverwritingStrategy strategy) {
          myIgnoreOverwriteStrategy = strategy;
        }

        @Override
        public DeploymentMode getDeploymentMode() {
          return myDeploymentMode;
        }

        @Override
        public DeploymentRevisionTracker getRevisionTracker() {
          return myRevisionTracker;
        }
      };
      context.getProgressIndicator().setText(WDBundle.message("collecting.files"));
      notEmpty = prepareOperations(context);
    }
    catch (FileSystemException e) {
      // Cancellation can arrive wrapped in a FileSystemException, as the prepareOperations
      // contract notes; it is unwrapped and rethrown so it ends the task as a cancel, not as a
      // reported failure.
      if (e.getCause() instanceof ProcessCanceledException) throw ((ProcessCanceledException)e.getCause());
      LOG.warn(e);
      final String message = WDBundle.message("collect.files.failed", PublishUtils.getMessage(e, true));
      print(message, ERROR_OUTPUT);
      showBalloon(MessageType.ERROR, message, true);
      return false;
    }
    // Nothing to transfer counts as success: excluded items are reported, a message is shown, and
    // true is returned without touching local history.
    if (!notEmpty) {
      printExcludedMessage();
      print(WDBundle.message("nothing.to.transfer"), ERROR_OUTPUT);
      showBalloon(MessageType.INFO, WDBundle.message("nothing.to.transfer"), true);
      return true;
    }

    // The server description is built from a clone of the context's server, so writing the debug
    // text does not work on the live server object.
    if (LOG.isDebugEnabled()) {
      LOG.debug("Starting " + (isServerSideModification() ? "server-side modification" : "local modification"));
      final XMLOutputter outputter = new XMLOutputter(Format.getPrettyFormat());
      LOG.debug("Publish config:\n" + outputter.outputString(XmlSerializer.serialize(myPublishConfig.getState())));
      LOG.debug(Deployable.getDebugDescription(context.getServer().clone(), outputter));
    }
    // A server-side change gets only a label in local history; a local change starts an action
    // stored in the inherited myLocalHistoryAction field.
    if (myUpdateLocalHistory) {
      if (isServerSideModification()) {
        LocalHistory.getInstance().putSystemLabel(myProject, getTitle());
      }
      else {
        myLocalHistoryAction = LocalHistory.getInstance().startAction(getTitle());
      }
    }

    // Taken after preparation, so the transfer rate uses only the loop's time.
    final long uploadStartTime = System.currentTimeMillis();
    for (;;) {
      final TransferOperation operation = getNextOperation();
      if (operation == null) break;
      // Cancellation is checked before each operation only for cancellable tasks; a
      // non-cancellable task ignores the cancel request here.
      if (myCancellable) context.getProgressIndicator().checkCanceled();
      try {
        operation.prepare(context);
        context.getProgressIndicator().setText(operation.getProgressText(context));
        context.getProgressIndicator().setIndeterminate(false);
        print(operation.getDetailedText(context), NORMAL_OUTPUT);
        operation.execute(context);
        // Set after execute: in ListBased myIndex already points past this operation, so after the
        // first of four operations the fraction is (0 + 1) / 4.
        context.getProgressIndicator().setFraction((getDoneStepsNumber() + 1.0) / getTotalStepsNumber());
      }
      catch (FileSystemException ex) {
        LOG.warn(operation + "failed", ex);
        String text = operation.getErrorMessage(context, PublishUtils.getMessage(ex, true));
        print(text, ERROR_OUTPUT);

        // The run stops at once when errors should not be skipped, when there is only one
        // operation, or when the error is fatal; returning false here skips assertAllExecuted and
        // the summary message.
        if (stopOnFirstError() || !isMultipleOperations() || PublishUtils.isFatal(ex)) {
          final String shortText = operation.getErrorMessage(context, PublishUtils.getMessage(ex, false));
          showBalloon(MessageType.ERROR, WDBundle.message("operation.failed", getTitle(), StringUtil.decapitalize(shortText)), true);
          return false;
        }
        // Counted only when the loop goes on, so myFailed is the number of skipped failed
        // operations.
        myFailed++;
      }
    }
    LOG.debug("finished");
    assertAllExecuted(myTotalProcessed, myFailed);
    // One millisecond is added so the durations are never zero; uploadTime is the divisor in the
    // rate calculation.
    final long time = System.currentTimeMillis() - startTime + 1;
    final long uploadTime = System.currentTimeMillis() - uploadStartTime + 1;
    printResultMessage(time, uploadTime);
    showBalloon(getResultMessageType(), getResultMessage(getTitle(), myProcessedCounters, myFailed, myTotalSize, time, uploadTime, false),
                true);
    // True only if some incCounter call happened during the run; in ListBased the excluded counter
    // from preparation also counts.
    return myTotalProcessed > 0;
  }

  protected boolean stopOnFirstError() {
    return myPublishConfig.isStopOnFirstError();
  }

  protected void printResultMessage(long time, long uploadTime) {
    print(getResultMessage(getTitle(), myProcessedCounters, myFailed, myTotalSize, time, uploadTime, true), SYSTEM_OUTPUT);
  }

  protected void printExcludedMessage() {
    // The same key that ListBased.prepareOperations counts for each excluded path.
    final Integer excluded = myProcessedCounters.get("transfer.details.excluded");
    if (excluded == null || excluded == 0) {
      return;
    }
    print(WDBundle.message("transfer.details.excluded", excluded, excluded), SYSTEM_OUTPUT);
  }

  protected MessageType getResultMessageType() {
    // INFO when nothing failed, WARNING when some items were processed despite failures, ERROR
    // when failures happened and nothing was processed.
    return myFailed == 0 ? MessageType.INFO : (myTotalProcessed > 0 ? MessageType.WARNING : MessageType.ERROR);
  }

  protected boolean isTolerateSetPermissionsErrors() {
    return false;
  }

  protected String getResultMessage(String title, Map<String, Integer> processed, int failed, long totalSize,
                                               long totalTime, long transferTime, boolean detailed) {
    return getResultMessageStatic(title, processed, failed, totalSize, totalTime, transferTime, detailed);
  }

  public static String getResultMessageStatic(String title,
                                              Map<String, Integer> processed,
                                              int failed,
                                              long totalSize,
                                              long totalTime,
                                              long transferTime,
                                              boolean detailed) {
    final StringBuilder statistics = new StringBuilder();
    // Walks categories in the map's order; each key is a bundle key whose third argument is 2 for
    // a plural count and 1 for a count of exactly one.
    for (Map.Entry<String, Integer> entry : processed.entrySet()) {
      if (statistics.length() > 0) {
        statistics.append(", ");
      }
      statistics.append(WDBundle.message(entry.getKey(), entry.getValue(), entry.getValue() > 1 ? 2 : 1));
    }
    if (failed > 0) {
      if (statistics.length() > 0) {
        statistics.append(", ");
      }
      statistics.append(WDBundle.message("transfer.details.failed", getItemsMessage(failed)));
    }
    if (statistics.length() > 0) {
      // The ": " separator goes in only when there is something to list, so a run with no counts
      // shows just the title text.
      statistics.insert(0, ": ");
    }
    final StringBuilder sb = new StringBuilder();
    if (detailed) {
      sb.append(WDBundle.message("operation.finished.in", title, formatDurationApproximate(totalTime), statistics));
    }
    else {
      sb.append(WDBundle.message("operation.finished", title, statistics));
    }
    if (detailed && totalSize > 0) {
      // Bytes per millisecond times 1000 gives bytes per second; for example 500000 bytes over 250
      // ms gives 2000000, which PublishUtils.formatSize turns into text with the given unit keys.
      final float bps = (float)totalSize / transferTime * 1000;
      sb.append(PublishUtils.formatSize(bps, "transfer.bit.p.s", "transfer.kilobit.p.s", "transfer.mega.bit.p.s"));
    }
    return sb.toString();
  }

  /**
   * Runs the code on the UI thread and waits; an exception thrown inside is logged and an
   * interrupt is ignored, so refs set by the runnable may still be empty afterwards.
   */
  private static void showUi(Runnable r) {
    try {
      GuiUtils.runOrInvokeAndWait(r);
    }
    catch (InvocationTargetException e) {
      LOG.error(e.getTargetException());
    }
    catch (InterruptedException ignored) { }
  }

  private static int showDialog(ConnectionOwner connectionOwner, String message, String title, String[] options) {
    final Project project = connectionOwner.getProjectForDialogCreation();
    final Component owner = connectionOwner.getComponentForDialogCreation();
    // The owner component is used as the parent only when there is no project; otherwise the
    // project-based dialog is used, even if the project is null.
    if (project == null && owner != null) {
      return Messages.showDialog(owner, message, title, options, 0, Messages.getWarningIcon());
    }
    else {
      return Messages.showDialog(project, message, title, options, 0, Messages.getWarningIcon());
    }
  }

  /**
   * The ordinals double as dialog button indices: getNames lists titles in declaration order, and
   * fromOrdinal maps the pressed index back, so reordering constants changes what each button
   * does.
   */
  private enum OverwriteOptions {
    YES("&Yes"), NO("&No"), ALWAYS("&Always"), NEVER("N&ever"), CANCEL("Cancel");
    private final String myTitle;

    OverwriteOptions(String title) {
      myTitle = title;
    }

    @Nullable
    static OverwriteOptions fromOrdinal(int ordinal) {
      // Indices outside 0..4, such as a negative value from a closed dialog, give null.
      return Arrays.stream(values()).filter(o -> o.ordinal() == ordinal).findFirst().orElse(null);
    }

    static String[] getNames() {
      return Arrays.stream(values()).map(o -> o.myTitle).toArray(String[]::new);
    }
  }

  /**
   * Holds the operations in a list built once in prepareOperations and walks it with an index;
   * prepare errors do not stop the run but lower the result message type.
   */
  public static abstract class ListBased extends TransferTask {
    private List<? extends TransferOperation> myOperations;
    private boolean myErrorsDuringPrepare;
    /**
     * Index of the next operation to hand out; after operation i is returned it equals i + 1.
     */
    private int myIndex;

    /**
     * Copies the errors and excluded paths into new lists so the result carries its own
     * collections.
     */
    public static class ResultWithErrors {
      public final List<? extends TransferOperation> operations;
      public final Collection<String> errorMessages;
      public final Collection<String> excludedPaths;

      public ResultWithErrors(List<? extends TransferOperation> operations, DeploymentPathUtils.ErrorsAndExclusions errorsAndExclusions) {
        this.operations = operations;
        errorMessages = new ArrayList<>();
        errorMessages.addAll(errorsAndExclusions.getReadOnlyErrors());
        excludedPaths = new ArrayList<>();
        excludedPaths.addAll(errorsAndExclusions.getReadOnlyPaths());
      }
    }

    public ListBased(@NotNull Project project,
                     boolean serverSideModification,
                     PublishConfig publishConfig,
                     Deployable serverConfig,
                     final String title,
                     boolean updateLocalHistory,
                     boolean background,
                     final boolean cancellable,
                     @NotNull DeploymentRevisionTracker revisionTracker) {
      // Builds the connection owner from the project, then uses CUSTOM mode.
      this(project, ConnectionOwnerFactory.createConnectionOwner(project), serverSideModification, publishConfig, serverConfig, title,
        updateLocalHistory, background, cancellable, revisionTracker, DeploymentMode.CUSTOM);
    }

    public ListBased(@Nullable Project project,
                     @NotNull ConnectionOwner connectionOwner,
                     boolean serverSideModification,
                     PublishConfig publishConfig,
                     Deployable serverConfig,
                     final String title,
                     boolean updateLocalHistory,
                     boolean background,
                     final boolean cancellable,
                     @NotNull DeploymentRevisionTracker revisionTracker) {
      this(project, connectionOwner, serverSideModification, publishConfig, serverConfig, title,
        updateLocalHistory, background, cancellable, revisionTracker, DeploymentMode.CUSTOM);
    }

    public ListBased(@Nullable Project project,
                     @NotNull ConnectionOwner connectionOwner,
                     boolean serverSideModification,
                     PublishConfig publishConfig,
                     Deployable serverConfig,
                     final String title,
                     boolean updateLocalHistory,
                     boolean background,
                     final boolean cancellable,
                     @NotNull DeploymentRevisionTracker revisionTracker,
                     @NotNull DeploymentMode mode) {
      super(project, connectionOwner, serverSideModification, publishConfig, serverConfig, title,
            updateLocalHistory, background, cancellable, revisionTracker, mode);
    }

    protected abstract ResultWithErrors buildOperationsList(ExecutionContext context) throws FileSystemException;

    @Override
    protected boolean isMultipleOperations() {
      // Relies on prepareOperations having set the list; a single operation makes the run stop on
      // its first error.
      return myOperations.size() > 1;
    }

    @Override
    protected boolean prepareOperations(ExecutionContext context) throws FileSystemException {
      final ResultWithErrors result = buildOperationsList(context);
      myOperations = result.operations;
      for (String error : result.errorMessages) {
        print(error, ERROR_OUTPUT);
      }
      for (String path : result.excludedPaths) {
        print(WDBundle.message("excluded.message", path), NORMAL_OUTPUT);
        // Each excluded path both prints a line and calls incCounter, so exclusions raise
        // myTotalProcessed and appear in the summary.
        context.incCounter("transfer.details.excluded");
      }
      // Preparation errors are only printed here; they later prefix the balloon text and keep the
      // result type from being INFO.
      myErrorsDuringPrepare = !result.errorMessages.isEmpty();
      // An empty list reports nothing to transfer, even if errors were printed above.
      return !myOperations.isEmpty();
    }

    @Override
    protected String getResultMessage(String title,
                                      Map<String, Integer> processed,
                                      int failed,
                                      long totalSize,
                                      long totalTime,
                                      long transferTime,
                                      boolean detailed) {
      String s = super.getResultMessage(title, processed, failed, totalSize, totalTime, transferTime, detailed);
      // The prefix goes only on the short balloon text; the detailed console text gets it from
      // printResultMessage instead.
      return myErrorsDuringPrepare && !detailed ? WDBundle.message("errors.during.prepare")+"\n"+s : s;
    }

    @Override
    protected void printResultMessage(long time, long uploadTime) {
      if (myErrorsDuringPrepare) {
        print(WDBundle.message("errors.during.prepare"), SYSTEM_OUTPUT);
      }
      super.printResultMessage(time, uploadTime);
    }

    @Override
    protected MessageType getResultMessageType() {
      // Same as the base rule, except that preparation errors also rule out INFO.
      return myFailed == 0 && !myErrorsDuringPrepare ? MessageType.INFO : (myTotalProcessed > 0 ? MessageType.WARNING : MessageType.ERROR);
    }

    @Override
    protected @Nullable TransferOperation getNextOperation() {
      // Post-increment: returns the operation at myIndex and moves the cursor, returning null once
      // the list is exhausted.
      return myIndex < myOperations.size() ? myOperations.get(myIndex++) : null;
    }

    @Override
    protected int getDoneStepsNumber() {
      // myIndex has already moved past the current operation, so subtracting one gives the number
      // finished before it.
      return myIndex - 1;
    }

    @Override
    protected int getTotalStepsNumber() {
      return myOperations.size();
    }

    @Override
    protected void assertAllExecuted(int totalProcessed, int failed) {
      // Holds when each operation either raised at least one counter or was counted as failed; for
      // example three operations with two successes counted once each and one failure give 3 <= 2
      // + 1.
      LOG.assertTrue(myOperations.size() <= myTotalProcessed + myFailed,
                     "total: " + myOperations.size() + ", processed: " + myProcessedCounters);
    }
  }
}
