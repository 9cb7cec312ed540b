/*
 * Represents a local file or directory as one side of a local-versus-remote directory diff. Items
 * the deployment mapping excludes are hidden when the diff settings say excluded files are hidden.
 * Children are built on request from the virtual file, and each child is checked for exclusion and
 * for ignored file types. An upload saves the open document, builds a copy transfer operation to
 * the mapped remote path and hands it to the sync component kept in the diff settings; the
 * operation completes the returned promise in its finally block. Deletion runs locally inside
 * deleteAsync, and one atomic flag per element keeps a copy and a delete from overlapping.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.diff.DiffContentFactory;
import com.intellij.diff.contents.DiffContent;
import com.intellij.ide.diff.AsyncDiffElement;
import com.intellij.ide.diff.DiffElement;
import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.ide.diff.VirtualFileDiffElement;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.WriteAction;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.fileTypes.FileTypeManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.InvalidVirtualFileAccessException;
import com.intellij.openapi.vfs.VFileProperty;
import com.intellij.openapi.vfs.VirtualFile;
import com.jetbrains.plugins.webDeployment.AlwaysAsk;
import com.jetbrains.plugins.webDeployment.AlwaysOverwrite;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.SyncLocalVsRemoteAction;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileUtil;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/**
 * The synchronous copyTo and delete throw, so callers must use the promise-returning copyToAsync
 * and deleteAsync.
 */
public class LocalItemDiffElement extends VirtualFileDiffElement implements AsyncDiffElement {

  private final static Logger LOG = Logger.getInstance(LocalItemDiffElement.class);

  /**
   * Returned as size and timestamp when the element is hidden or its virtual file can no longer be
   * read.
   */
  private final static int UNKNOWN_VALUE = -1;

  /**
   * Shared zero-length result that getChildren returns for hidden elements and symlinks.
   */
  private static final LocalItemDiffElement[] EMPTY = {};

  /**
   * Set by compareAndSet when copyToAsync or deleteAsync starts and cleared when it ends; while it
   * is set, isOperationsEnabled reports false for non-root elements.
   */
  private final AtomicBoolean myOperationRunning = new AtomicBoolean(false);

  private final PublishConfig myConfig;
  /**
   * Fixed at construction by whoever creates the element (getChildren or createLocalElement) and
   * never recomputed here.
   */
  private final boolean myExcluded;
  private final Deployable myServer;
  private final DirDiffSettings mySettings;

  /**
   * Display name returned by getName; it may differ from the virtual file's own name.
   */
  @NotNull
  private final String myName;
  private final Project myProject;
  private final DeploymentPathMapping myMapping;

  /**
   * Root elements always allow operations, and the flag is passed on to the remote element built
   * after a successful upload.
   */
  private final boolean myIsRoot;

  public LocalItemDiffElement(@NotNull VirtualFile value,
                              @NotNull DeploymentPathMapping mapping,
                              final PublishConfig config,
                              @NotNull Deployable server,
                              boolean excluded,
                              final DirDiffSettings settings,
                              @NotNull String name,
                              @Nullable Project project,
                              boolean isRoot) {
    super(value);
    myMapping = mapping;
    myConfig = config;
    myServer = server;
    myExcluded = excluded;
    mySettings = settings;
    myName = name;
    myProject = project;
    myIsRoot = isRoot;
  }

  public LocalItemDiffElement(@NotNull final VirtualFile value,
                              @NotNull final DeploymentPathMapping mapping,
                              final PublishConfig config,
                              @NotNull final Deployable server,
                              boolean excluded,
                              final DirDiffSettings settings,
                              @Nullable Project project,
                              boolean isRoot) {
    // The display name is derived from the file through CompositeDiffElement.getSimpleRootName.
    this(value, mapping, config, server, excluded, settings, CompositeDiffElement.getSimpleRootName(value), project, isRoot);
  }

  @Override
  public LocalItemDiffElement[] getChildren() {
    // A hidden excluded directory shows no contents at all.
    if (shouldBeHidden()) {
      return EMPTY;
    }

    // A symlink is listed but never expanded, so its target's children are not walked.
    if (getValue().is(VFileProperty.SYMLINK)) {
      return EMPTY;
    }

    VirtualFile[] children = getValue().getChildren();
    List<LocalItemDiffElement> childrenList = new ArrayList<>();
    for (VirtualFile chld : children) {
      // Exclusion is checked for each child's own path. Excluded children stay in the list, marked
      // as excluded, unless the settings hide excluded files.
      boolean excluded = SyncUtils.isExcludedLocalOrCorresponding(chld.getPath(), myMapping, myServer, myConfig, mySettings);
      if (excluded && SyncLocalVsRemoteAction.isExcludedFileHidden(mySettings)) {
        continue;
      }
      // Files the IDE's file type manager ignores are dropped whether or not they are excluded.
      if (FileTypeManager.getInstance().isFileIgnored(chld)) {
        continue;
      }
      // Children are never roots, and they share this element's mapping, config, server and
      // settings.
      childrenList.add(new LocalItemDiffElement(chld, myMapping, myConfig, myServer, excluded, mySettings, myProject, false));
    }
    return childrenList.toArray(new LocalItemDiffElement[0]);
  }

  @NotNull
  public DiffContent createDiffContent(@Nullable final Project project, @NotNull ProgressIndicator indicator) throws ProcessCanceledException {
    // Callers must not ask for the content of an element that is hidden.
    LOG.assertTrue(!shouldBeHidden());
    return DiffContentFactory.getInstance().create(project, getValue());
  }

  @Override
  public boolean isOperationsEnabled() {
    // The checks run in order: root, then a running operation, then whether excluded files are
    // shown, then the element's own exclusion flag, and last the mapped remote path.
    if (myIsRoot) {
      return true;
    }
    if (myOperationRunning.get()) {
      return false;
    }
    // When excluded files are shown, even excluded items can be copied or deleted.
    if (!SyncLocalVsRemoteAction.isExcludedFileHidden(mySettings)) {
      return true;
    }
    if (isExcluded()) {
      return false;
    }
    // Even an element not flagged as excluded is checked again against its remote path, both by
    // name and by remote-path rules; if either matches, operations are disabled.
    WebServerConfig.RemotePath path = myMapping.mapToDeployPath(getValue().getPath(), myServer);

    boolean isExcluded = myConfig.isExcludedByName(path.path) ||
                         PublishConfig.isRemotePathExcluded(path, myServer, myConfig);

    return !isExcluded;
  }

  protected boolean isExcluded() {
    return myExcluded;
  }

  @Override
  public long getSize() {
    // A hidden element reports -1 without touching the file.
    if (shouldBeHidden()) {
      return UNKNOWN_VALUE;
    }
    try {
      return super.getSize();
    }
    catch (InvalidVirtualFileAccessException e) {
      return UNKNOWN_VALUE;
    }
  }

  @Override
  public long getTimeStamp() {
    long result;
    if (shouldBeHidden()) {
      result = UNKNOWN_VALUE;
    }
    else {
      try {
        result = super.getTimeStamp();
      }
      catch (InvalidVirtualFileAccessException e) {
        LOG.warn(e);
        result = UNKNOWN_VALUE;
      }
    }
    // The guard avoids building the log string when debug logging is off.
    if (LOG.isDebugEnabled()) {
      LOG.debug("Timestamp of " + getValue().getPath() + " is " + result);
    }
    return result;
  }

  /**
   * Hidden requires both conditions: excluded, and the settings hiding excluded files.
   */
  private boolean shouldBeHidden() {
    return isExcluded() && SyncLocalVsRemoteAction.isExcludedFileHidden(mySettings);
  }

  @Override
  @Nullable
  public byte[] getContent() throws IOException {
    if (shouldBeHidden()) {
      return null;
    }
    // Files that RemoteItemDiffElement.isTooBig rejects yield null, so their bytes are not loaded.
    if (RemoteItemDiffElement.isTooBig(this)) {
      return null;
    }
    try {
      return super.getContent();
    }
    catch (InvalidVirtualFileAccessException e) {
      return null;
    }
  }

  @Override
  @Nullable
  public InputStream getContentStream() throws IOException {
    if (shouldBeHidden()) {
      return null;
    }
    if (RemoteItemDiffElement.isTooBig(this)) {
      return null;
    }

    return super.getContentStream();
  }

  /**
   * @see BackgroundOperatingDiffElement#copyTo(DiffElement, String)
   */
  @Override
  public VirtualFileDiffElement copyTo(DiffElement container, String path) {
    // The synchronous copy is deliberately unsupported.
    throw new UnsupportedOperationException("Use BackgroundOperatingDiffElement.copyTo()");
  }

  /**
   * @see BackgroundOperatingDiffElement#delete()
   */
  @Override
  public boolean delete() {
    throw new UnsupportedOperationException("Use BackgroundOperatingDiffElement.delete()");
  }

  @Override
  @NotNull
  public Promise<DiffElement> copyToAsync(@NotNull final DiffElement container,
                                          @Nullable final DiffElement targetElement,
                                          @NotNull final String path) {
    // This check comes before the flag is taken, so a rejected hidden element never leaves the
    // flag set.
    if (shouldBeHidden()) {
      return Promises.rejectedPromise();
    }
    // Uploads are only valid into a remote container; its connection and project are reused for
    // the result element.
    LOG.assertTrue(container instanceof RemoteDiffElement);
    final RemoteDiffElement remoteElement = (RemoteDiffElement)container;

    // A second call while an operation is running gets a rejected promise. On success the flag is
    // cleared only in the transfer operation's finally block, not here.
    if (!myOperationRunning.compareAndSet(false, true)) {
      LOG.debug("Operation is still running on " + getPresentablePath());
      return Promises.rejectedPromise();
    }

    // Unsaved editor changes are written to disk first, so the upload sends the current text.
    saveDocument();

    // The sync component must have been stored in the settings' custom map under this key by
    // whoever opened the diff.
    SyncLoadComponent syncComponent = (SyncLoadComponent)mySettings.customSettings.get("syncLoadComponent");
    // The destination is this file's local path mapped onto the server.
    WebServerConfig.RemotePath toPath = myMapping.mapToDeployPath(getValue().getPath(), myServer);

    final AsyncPromise<DiffElement> promise = new AsyncPromise<>();
    final TransferOperation copyOperation = new TransferOperation.Copy(DeploymentPathUtils.getLocalFile(getValue().getPath()), toPath) {

      @Override
      public void execute(final ExecutionContext context) throws FileSystemException {
        RemoteItemDiffElement resultElement = null;
        try {
          // A true result switches the context to AlwaysOverwrite for this copy; otherwise it
          // stays AlwaysAsk.
          boolean promptOverwrite = promptOverwriteIgnoreNeeded(context);
          context.setIgnoreOverwritingStrategy(promptOverwrite ? AlwaysOverwrite.INSTANCE : AlwaysAsk.INSTANCE);
          super.execute(context);
          // When the copy finished successfully, the result is a fresh, non-excluded remote
          // element for the copied target.
          if (mySuccessfullyFinished) {
            resultElement = new RemoteItemDiffElement(remoteElement.getConnection(),
                                                      LocalItemDiffElement.this.myServer,
                                                      myTarget,
                                                      remoteElement.getProject(),
                                                      LocalItemDiffElement.this.myConfig,
                                                      false,
                                                      LocalItemDiffElement.this.myMapping,
                                                      LocalItemDiffElement.this.mySettings,
                                                      LocalItemDiffElement.this.myIsRoot);
          }
        }
        catch (FileSystemException e) {
          LocalItemDiffElement.LOG.warn(e);
          promise.setError(WDBundle.message("failed.to.upload.file.0", LocalItemDiffElement.this.getPresentablePath()));
          throw e;
        }
        finally {
          // The context's strategy is reset to AlwaysAsk so later operations on it are not
          // affected by this copy's choice.
          context.setIgnoreOverwritingStrategy(AlwaysAsk.INSTANCE);
          final RemoteItemDiffElement result = resultElement;

          // The promise is completed on the UI thread, with a null result when the copy did not
          // succeed, and only then is the element's flag cleared.
          ApplicationManager.getApplication().invokeAndWait(() -> promise.setResult(result));

          LocalItemDiffElement.this.myOperationRunning.set(false);
        }
      }

      private boolean promptOverwriteIgnoreNeeded(final ExecutionContext context) {
        // With no known target element, or with the prompt mode NONE, the result is false and the
        // AlwaysAsk strategy is used.
        if (targetElement == null ||
            context.getConfig().getPromptOnRemoteOverwrite() == PublishConfig.PromptOnRemoteOverwrite.NONE) {
          return false;
        }
        LocalItemDiffElement.LOG.assertTrue(targetElement instanceof RemoteItemDiffElement);
        final RemoteItemDiffElement remoteTargetElement = (RemoteItemDiffElement)targetElement;
        try {
          // The check runs as a server operation on the target's connection, with null as the
          // second argument.
          return remoteTargetElement.getConnection().executeServerOperation(new ThrowableComputable<Boolean, FileSystemException>() {
            @Override
            public Boolean compute() throws FileSystemException {
              final FileObject remoteTargetFile = remoteTargetElement.getValue();
              // The remote file is refreshed so size, timestamp and bytes reflect the server as it
              // is now, not as it was when the diff loaded.
              DeploymentPathUtils.refreshRemoteFile(remoteTargetFile, context);
              FileContent targetContent = remoteTargetFile.getContent();
              switch (context.getConfig().getPromptOnRemoteOverwrite()) {
                // This returns true only when the cached size equals the current size and the
                // timestamps match within the settings' accuracy. For example, if 1024 bytes are
                // cached but the server now has 1030, it returns false and the element is reset.
                case CHECK_TIMESTAMP: {
                  boolean noNeedToPrompt = true;
                  if (remoteTargetElement.getSize() != targetContent.getSize()) {
                    noNeedToPrompt = false;
                  }
                  boolean accurateTimestamp = context.getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
                  long newTimestamp = targetContent.getLastModifiedTime();
                  noNeedToPrompt &= TransferOperation.areTimestampsEqual(remoteTargetElement.getTimeStamp(),
                                                                         newTimestamp,
                                                                         LocalItemDiffElement.this.mySettings.compareTimestampAccuracy);
                  if (!noNeedToPrompt) {
                    // The element's cached size and timestamp are refreshed so the diff shows what
                    // is on the server now; no content is stored in this mode.
                    remoteTargetElement.reset(targetContent.getSize(), newTimestamp, null);
                  }
                  return noNeedToPrompt;
                }
                // Sizes are compared first, and the remote bytes are downloaded and compared with
                // the cached content only when the sizes match.
                case CHECK_CONTENT: {
                  boolean noNeedToPrompt = true;
                  if (remoteTargetElement.getSize() != targetContent.getSize()) {
                    noNeedToPrompt = false;
                  }
                  byte[] content = null;
                  if (noNeedToPrompt) {
                    try {
                      content = FileUtil.getContent(remoteTargetFile);
                      noNeedToPrompt = Arrays.equals(remoteTargetElement.getContent(), content);
                    }
                    catch (IOException e) {
                      LocalItemDiffElement.LOG.warn(e);
                      // A read failure counts as a change.
                      return false;
                    }
                  }
                  if (!noNeedToPrompt) {
                    boolean accurateTimestamp = context.getServer().getAccurateTimestamps() != AdvancedOptionsConfig.AccurateTimestamps.NEVER;
                    long newTimestamp = targetContent.getLastModifiedTime();
                    // Content that differs needs the prompt, whatever the timestamps say.
                    // The freshly read bytes are cached along with the new size and timestamp;
                    // they are null when the sizes differed.
                    remoteTargetElement.reset(targetContent.getSize(), newTimestamp, content);
                  }
                  return noNeedToPrompt;
                }
              }
              // Any other prompt mode gives false.
              return false;
            }
          }, null);
        }
        catch (FileSystemException e) {
          // If the server operation fails, the result is false and the copy falls back to
          // AlwaysAsk.
          LocalItemDiffElement.LOG.warn(e);
          return false;
        }
      }
    };

    // The operation is queued, and the promise is returned at once and completed later by the
    // operation itself.
    syncComponent.offerTransferOperation(copyOperation, true);

    return promise;
  }

  /**
   * A document is saved only if one is loaded for this file.
   */
  protected void saveDocument() {
    final FileDocumentManager manager = FileDocumentManager.getInstance();
    final Document document = manager.getDocument(getValue());
    if (document != null) {
      manager.saveDocument(document);
    }
  }

  @NotNull
  public Promise<Void> deleteAsync() {

    // Here the flag is taken first, and each early return below releases it again.
    if (!myOperationRunning.compareAndSet(false, true)) {
      LOG.debug("Operation is still running on " + getPresentablePath());
      return Promises.rejectedPromise();
    }
    if (shouldBeHidden()) {
      LOG.debug("Excluded " + getPresentablePath());
      myOperationRunning.set(false);
      return Promises.rejectedPromise();
    }
    // A file that is already gone counts as deleted, so the promise resolves.
    if (!getValue().exists()) {
      myOperationRunning.set(false);
      return Promises.resolvedPromise();
    }
    try {
      // The deletion runs inside a write action with this element as the requestor; any
      // IOException turns into a rejected promise.
      WriteAction.run(() -> getValue().delete(this));
      return Promises.resolvedPromise();
    }
    catch (IOException e) {
      LOG.warn(e);
      // A missing exception message falls back to the bundle's unknown-reason text, which is then
      // lower-cased at its start to fit inside the failure message.
      String reason = StringUtil.notNullize(e.getLocalizedMessage(), WDBundle.message("unknown.reason"));
      return Promises.rejectedPromise(WDBundle.message("failed.to.delete.local.file.0.1", getValue().getPath(), StringUtil.decapitalize(reason)));
    }
    finally {
      // The flag is released on both the success path and the failure path.
      myOperationRunning.set(false);
    }
  }

  @Override
  public LocalItemDiffElement createElement(final VirtualFile file) {
    // Exclusion is recomputed for the new file from this element's mapping, config, server and
    // settings.
    return createLocalElement(file, myMapping, myConfig, myServer, mySettings, myProject);
  }

  static LocalItemDiffElement createLocalElement(final VirtualFile value,
                                                 final DeploymentPathMapping mapping,
                                                 final PublishConfig config,
                                                 final Deployable server,
                                                 final DirDiffSettings settings,
                                                 @Nullable Project project) {
    // The exclusion test matches the one in getChildren, and created elements are never roots.
    boolean excluded = SyncUtils.isExcludedLocalOrCorresponding(value.getPath(), mapping, server, config, settings);
    return new LocalItemDiffElement(value, mapping, config, server, excluded, settings, project, false);
  }

  @Override
  public Callable<DiffElement<VirtualFile>> getElementChooser(final Project project) {
    // A null return means no element chooser is offered for local items.
    return null;
  }

  @NotNull
  @Override
  public String getName() {
    return myName;
  }

  @Override
  public String toString() {
    return "LocalItemDiffElement{" +
           "name=" + getName() +
           '}';
  }
}
