/*
 * Presents a remote file or directory, held as a Commons VFS FileObject, as one node of the IDE's
 * directory diff, supplying its size, timestamp, children, content, icon, file type and charset.
 * The constructor reads type, size and timestamp from the server once; refresh re-reads them and
 * reset overwrites them, and both drop the cached children and content. Children and content are
 * fetched lazily over the RemoteConnection and cached, the content only through a soft reference.
 * Download and delete are asynchronous: an atomic flag allows one operation per element, the work
 * is queued as a TransferOperation on the SyncLoadComponent found in the diff settings, and the
 * promise is completed on the UI thread. When an element is excluded and the settings hide
 * excluded files, it reports unknown size and timestamp, no children and no content.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.diff.DiffContentFactory;
import com.intellij.diff.chains.DiffRequestProducerException;
import com.intellij.diff.contents.DiffContent;
import com.intellij.icons.AllIcons;
import com.intellij.ide.diff.AsyncDiffElement;
import com.intellij.ide.diff.DiffElement;
import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Computable;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.encoding.EncodingProjectManager;
import com.intellij.reference.SoftReference;
import com.intellij.ui.LayeredIcon;
import com.intellij.util.ObjectUtils;
import com.intellij.util.PlatformIcons;
import com.intellij.util.ThrowableRunnable;
import com.jetbrains.plugins.webDeployment.AlwaysAsk;
import com.jetbrains.plugins.webDeployment.AlwaysOverwrite;
import com.jetbrains.plugins.webDeployment.CustomFileSystemException;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.ExecutionContext;
import com.jetbrains.plugins.webDeployment.FileTransferUtil;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.TransferOperation;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.actions.SyncLocalVsRemoteAction;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.ui.remotebrowser.ServerTreeNode;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.Icon;

import org.apache.commons.vfs2.FileContent;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileType;
import org.apache.commons.vfs2.FilesCache;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/**
 * Diff element whose value is the remote FileObject; it also serves as the source side of async
 * copy and delete in the sync view.
 */
public class RemoteItemDiffElement extends DiffElement<FileObject> implements AsyncDiffElement, RemoteDiffElement {
  private static final Logger LOG = Logger.getInstance(RemoteItemDiffElement.class);

  /**
   * Shared empty result for hidden elements, symlinks and empty listings.
   */
  private static final RemoteItemDiffElement[] EMPTY = new RemoteItemDiffElement[0];
  /**
   * Reported as size and timestamp of hidden elements and stored as the timestamp of a file that
   * does not exist on the server.
   */
  public static final int UNKNOWN_VALUE = -1;
  /**
   * One mebibyte, 1,048,576 bytes; isTooBig uses a strict greater-than, so a file of exactly this
   * size is still diffed.
   */
  private static final long MAX_SIZE = 1 * 1024 * 1024;

  /**
   * Set by compareAndSet in copyToAsync and deleteAsync and cleared when the queued operation
   * finishes or an early exit returns; while set, isOperationsEnabled is false for non-root
   * elements.
   */
  private final AtomicBoolean myOperationRunning = new AtomicBoolean(false);

  private final Project myProject;
  private final RemoteConnection myConnection;
  private final PublishConfig myConfig;
  private final Deployable myServer;

  private final FileObject myFile;
  private final FileType myFileType;

  private final DirDiffSettings mySettings;
  private final String myName;
  private final boolean myIsRoot;

  /**
   * Size, timestamp and exclusion are mutable because refresh and reset replace them in place.
   */
  private long mySize;
  private long myLastModified;
  private boolean myExcluded;

  private final DeploymentPathMapping myMapping;

  /**
   * Soft reference lets the garbage collector drop large content; getContent then downloads it
   * again.
   */
  private SoftReference<byte[]> myCachedContent;
  /**
   * Null means not yet listed; non-excluded children only.
   */
  private RemoteItemDiffElement[] myCachedChildren;
  /**
   * Excluded children, filled only by a listing made while excluded files are shown.
   */
  private RemoteItemDiffElement[] myCachedExcludedChildren;

  /**
   * Reads the file's type and content attributes from the server, so construction itself can throw
   * FileSystemException.
   */
  public RemoteItemDiffElement(RemoteConnection connection,
                               Deployable server,
                               FileObject file,
                               Project project,
                               PublishConfig config,
                               boolean excluded,
                               DeploymentPathMapping mapping,
                               DirDiffSettings settings,
                               @NotNull String name,
                               boolean isRoot) throws FileSystemException {
    myConnection = connection;
    myServer = server;
    myFile = file;
    myProject = project;
    myExcluded = excluded;
    myMapping = mapping;
    myConfig = config;
    mySettings = settings;
    myName = name;
    myIsRoot = isRoot;

    myFileType = ServerTreeNode.getFileType(file);
    // IMAGINARY marks a file that does not exist, so its content attributes are not read.
    if (FileType.IMAGINARY != myFileType) {
      final FileContent content = file.getContent();

      myLastModified = content.getLastModifiedTime();
      // Only types with content have a size; a directory gets 0.
      mySize = myFileType.hasContent() ? content.getSize() : 0;
    }
    else {
      myLastModified = UNKNOWN_VALUE;
      mySize = 0;
    }
  }

  /**
   * Same as the main constructor, with the display name taken from the file by
   * CompositeDiffElement.getSimpleRootName.
   */
  public RemoteItemDiffElement(RemoteConnection connection,
                               Deployable server,
                               FileObject file,
                               Project project,
                               PublishConfig config,
                               boolean excluded,
                               DeploymentPathMapping mapping,
                               DirDiffSettings settings,
                               boolean isRoot) throws FileSystemException {
    this(connection, server, file, project, config, excluded, mapping, settings, CompositeDiffElement.getSimpleRootName(file), isRoot);
  }

  public String getPath() {
    return myServer.getPresentablePath(myFile);
  }

  /**
   * Adds the server name to the short path for titles and messages.
   */
  public String getPresentablePath() {
    return WDBundle.message("remote.diff.title.0.on.server.1", getShortPresentablePath(), myServer.getName());
  }

  protected String getShortPresentablePath() {
    return myServer.getPresentablePath(myFile);
  }

  @NotNull
  public String getName() {
    return myName;
  }

  public long getSize() {
    if (shouldBeHidden()) {
      return UNKNOWN_VALUE;
    }
    return mySize;
  }

  /**
   * Hidden needs both conditions: this element is excluded and the settings hide excluded files.
   */
  private boolean shouldBeHidden() {
    return myExcluded && SyncLocalVsRemoteAction.isExcludedFileHidden(mySettings);
  }

  public long getTimeStamp() {
    // The debug line logs the stored timestamp even when -1 is returned because the element is
    // hidden.
    final long result = shouldBeHidden() ? UNKNOWN_VALUE : myLastModified;

    if (LOG.isDebugEnabled()) {
      LOG.debug("Timestamp of " + myServer.getPresentablePath(myFile) + " is " + myLastModified);
    }

    return result;
  }

  public boolean isContainer() {
    return myFileType.hasChildren();
  }

  /**
   * Lists the directory on first use and returns the cached arrays afterwards, appending excluded
   * children when they are shown.
   */
  public RemoteItemDiffElement[] getChildren() throws IOException {
    LOG.assertTrue(isContainer());

    if (shouldBeHidden()) {
      return EMPTY;
    }

    final boolean showExcluded = !SyncLocalVsRemoteAction.isExcludedFileHidden(mySettings);

    // Rebuilds when nothing is cached, or when excluded files are now shown but were hidden at the
    // last listing, so their array was never built.
    if (myCachedChildren == null || showExcluded && myCachedExcludedChildren == null) {
      // symlink
      if (myFile.isSymbolicLink()) {
        // Symlinked directories are cached as empty, so they are never expanded and never listed
        // again until caches are cleared.
        myCachedChildren = new RemoteItemDiffElement[0];
        myCachedExcludedChildren = new RemoteItemDiffElement[0];
        return EMPTY;
      }

      final FileObject[] children;
      try {
        children = ServerTreeNode.getChildren(myFile, myServer, () -> myConnection);
      }
      catch (CustomFileSystemException e) {
        // The custom exception is wrapped so callers only handle IOException.
        throw new IOException(e.getMessage(), e);
      }

      // An empty listing is not cached, so the next call asks the server again.
      if (children.length == 0) {
        return EMPTY;
      }

      final List<RemoteItemDiffElement> result = new ArrayList<>(children.length);
      final List<RemoteItemDiffElement> excludedResult = new ArrayList<>(children.length);
      try {
        for (final FileObject child : children) {
          // Each child's exclusion check and element construction run inside a server operation; a
          // FileSystemException from any child aborts the whole listing and leaves the caches
          // unchanged.
          myConnection.executeServerOperation(
            (ThrowableRunnable<FileSystemException>)() -> {
              final boolean excluded = SyncUtils.isExcludedRemoteOrCorresponding(child, myMapping, myServer, myConfig, mySettings);

              if (!excluded) {
                result.add(new RemoteItemDiffElement(myConnection, myServer, child, myProject, myConfig, excluded, myMapping, mySettings, false));
              }
              else if (showExcluded) {
                excludedResult.add(new RemoteItemDiffElement(myConnection, myServer, child, myProject, myConfig, excluded, myMapping, mySettings, false));
              }
            }, null);
        }
      }
      catch (FileSystemException e) {
        throw new IOException(e.getMessage(), e);
      }

      myCachedChildren = result.toArray(new RemoteItemDiffElement[0]);

      // Written only when shown; while hidden, the excluded cache keeps its previous value, which
      // may be null and so forces a rebuild later.
      if (showExcluded) {
        myCachedExcludedChildren = excludedResult.toArray(new RemoteItemDiffElement[0]);
      }
    }

    if (!showExcluded) {
      return myCachedChildren;
    }

    // Non-excluded children come first, then excluded ones: with 3 and 2 the result has 5 entries,
    // the excluded ones at indices 3 and 4.
    RemoteItemDiffElement[] result = new RemoteItemDiffElement[myCachedChildren.length + myCachedExcludedChildren.length];

    System.arraycopy(myCachedChildren, 0, result, 0, myCachedChildren.length);
    System.arraycopy(myCachedExcludedChildren, 0, result, myCachedChildren.length, myCachedExcludedChildren.length);

    return result;
  }

  @Nullable
  public byte[] getContent() throws IOException {
    if (shouldBeHidden()) {
      return null;
    }
    if (myFileType == FileType.IMAGINARY) {
      throw new IOException(WDBundle.message("file.0.can.not.be.found", myServer.getPresentablePath(myFile)));
    }

    // Here getSize returns mySize, because the hidden case has already returned.
    if (isTooBig(this)) {
      return null;
    }

    byte[] result = getCachedRemoteContent();

    if (result == null) {
      // A Computable cannot throw a checked exception, so the IOException travels out in the Pair
      // and is rethrown after the server operation.
      final Pair<byte[], IOException> resultPair = myConnection.executeServerOperationSilently((Computable<Pair<byte[], IOException>>)() -> {
        try {
          return new Pair<>(FileTransferUtil.getContent(myFile, null), null);
        }
        catch (IOException e) {
          return new Pair<>(null, e);
        }
      }, null);

      if (resultPair.getSecond() != null) {
        throw resultPair.getSecond();
      }

      result = resultPair.getFirst();
      // Keeps the downloaded bytes for later calls until they are collected, refresh runs or reset
      // replaces them.
      myCachedContent = new SoftReference<>(result);
    }
    return result;
  }

  public FileObject getValue() {
    return myFile;
  }

  public Icon getIcon() {
    // Containers use the folder icon; files use the icon of the file type resolved through the
    // local mapping.
    final Icon basicIcon = isContainer() ? PlatformIcons.FOLDER_ICON : getFileType().getIcon();

    if (myFileType == FileType.IMAGINARY) {
      // A missing remote file keeps its base icon with a warning overlay.
      return new LayeredIcon(basicIcon, AllIcons.General.WarningDecorator);
    }
    return basicIcon;
  }

  /**
   * The type comes from the mapped local file when one exists, so remote and local sides match;
   * otherwise the base class decides.
   */
  public com.intellij.openapi.fileTypes.FileType getFileType() {
    final String localPath = myMapping.mapToLocalPath(myFile, myServer);

    final VirtualFile localFile = LocalFileSystem.getInstance().findFileByPath(localPath);

    if (localFile != null) {
      return localFile.getFileType();
    }
    return super.getFileType();
  }

  /**
   * Same lookup as getFileType; falls back to the project's default encoding when there is no
   * local counterpart.
   */
  @NotNull
  public Charset getCharset() {
    final String localPath = myMapping.mapToLocalPath(myFile, myServer);

    final VirtualFile localFile = LocalFileSystem.getInstance().findFileByPath(localPath);

    if (localFile != null) {
      return localFile.getCharset();
    }

    return EncodingProjectManager.getInstance(myProject).getDefaultCharset();
  }

  /**
   * Checks size before existence, then loads the content; each failure becomes a
   * DiffRequestProducerException with a message.
   */
  @NotNull
  public DiffContent createDiffContent(@Nullable Project project, @NotNull ProgressIndicator indicator)
    throws DiffRequestProducerException, ProcessCanceledException {
    try {
      LOG.assertTrue(!shouldBeHidden());

      if (isTooBig(this)) {
        final String message =
          WDBundle.message("can.not.build.diff.for.file.0.file.is.too.big.and.there.are.too.many.changes", getPath());

        throw new DiffRequestProducerException(message);
      }
      if (myFileType == FileType.IMAGINARY) {
        final String message = WDBundle.message("can.not.provide.content.of.file.0.probably.it.s.a.recursive.symlink", getPath());

        throw new DiffRequestProducerException(message);
      }

      final byte[] content = getContent();
      // Guards the null that getContent returns for hidden or oversized elements.
      if (content == null) {
        throw new DiffRequestProducerException("Can't get content");
      }
      // The bytes are wrapped in a read-only virtual file that carries the charset from
      // getCharset.
      return DiffContentFactory.getInstance().create(project, getVirtualFile(content));
    }
    catch (IOException e) {
      // Download failures from getContent are reported to the diff framework through the same
      // exception type.
      throw new DiffRequestProducerException(e);
    }
  }

  @NotNull
  public Project getProject() {
    return myProject;
  }

  /**
   * Downloads this remote item to its mapped local path and resolves with the new local element.
   */
  @NotNull
  public Promise<DiffElement> copyToAsync(@NotNull final DiffElement container,
                                                           @Nullable final DiffElement targetElement,
                                                           @NotNull final String path) {
    // Both rejections here come before the flag is taken, so they need not clear it.
    if (shouldBeHidden()) {
      return Promises.rejectedPromise();
    }

    final String errorMessage = DeploymentPathUtils.getErrorMessageForUnsupportedName(myFile.getName(), myServer);
    if (errorMessage != null) {
      return Promises.rejectedPromise(errorMessage);
    }

    LOG.assertTrue(container instanceof LocalItemDiffElement ||
                   container instanceof CompositeDiffElement.LocalCompositeDiffElement, container.getClass());

    // Only one operation per element: a second call while a transfer is queued or running is
    // rejected at once.
    if (!myOperationRunning.compareAndSet(false, true)) {
      LOG.debug("Operation is still running on " + getShortPresentablePath());
      return Promises.rejectedPromise();
    }

    // The destination is always the mapping of the remote path; the container and path arguments
    // do not pick it.
    final String localPath = myMapping.mapToLocalPath(myFile, myServer);

    final VirtualFile childFile = LocalFileSystem.getInstance().findFileByPath(localPath);

    final FileDocumentManager documentManager = FileDocumentManager.getInstance();
    // Pending editor changes of the local file are saved to disk before the download replaces it.
    final Document document = childFile == null? null :documentManager.getDocument(childFile);
    if (document != null) {
      documentManager.saveDocument(document);
    }

    final SyncLoadComponent component =
      (SyncLoadComponent)mySettings.customSettings.get("syncLoadComponent");

    final FileObject target = DeploymentPathUtils.getLocalFile(localPath);

    // No local target could be resolved, so the skip is reported, the flag released and the
    // promise rejected.
    if (target == null) {
      LOG.warn("No child for download");
      final String message = getErrorMessage();
      component.reportSkipping(message);
      myOperationRunning.set(false);
      return Promises.rejectedPromise(message);
    }

    final AsyncPromise<DiffElement> promise = new AsyncPromise<>();
    // execute runs later, when the load component processes its queue.
    final TransferOperation operation = new TransferOperation.Copy(myFile, target) {
      @Override
      public void execute(ExecutionContext context) throws FileSystemException {
        DiffElement newElement = null;
        try {
          // When a local element already exists the copy overwrites without asking; the finally
          // block restores AlwaysAsk.
          if (targetElement != null) {
            context.setIgnoreOverwritingStrategy(AlwaysOverwrite.INSTANCE);
          }
          super.execute(context);
          // Refreshing the local file system makes the downloaded file visible to the IDE.
          final VirtualFile child = LocalFileSystem.getInstance().refreshAndFindFileByPath(localPath);
          if (child == null) {
            promise.setError(WDBundle.message("failed.to.create.local.file.0", localPath));
          }
          else {
            // The new element describes the downloaded file and becomes the promise's result.
            newElement = LocalItemDiffElement.createLocalElement(child, myMapping, myConfig, myServer, mySettings, myProject);
          }
        }
        catch (FileSystemException e) {
          LOG.warn(e);
          promise.setError(WDBundle.message("failed.to.download.file.0", RemoteItemDiffElement.this.getPresentablePath()));
          throw e;
        }
        finally {
          // Runs on success and failure: restores the prompt strategy, releases the flag and posts
          // the result, which is null if no element was built.
          context.setIgnoreOverwritingStrategy(AlwaysAsk.INSTANCE);
          myOperationRunning.set(false);
          DiffElement finalNewElement = newElement;
          ApplicationManager.getApplication().invokeAndWait(() -> promise.setResult(finalNewElement));
        }
      }
    };

    // Copies pass false to offerTransferOperation, deletes pass true.
    component.offerTransferOperation(operation, false);

    return promise;
  }

  private String getErrorMessage() {
    return WDBundle.message("failed.to.copy.file.0.1", getShortPresentablePath(),
                            WDBundle.message("destination.differs.from.mapped.destination"));
  }

  /**
   * Deletes the remote item through the load component; unlike copy, the flag is taken before the
   * hidden check.
   */
  @NotNull
  public Promise<Void> deleteAsync() {
    if (!myOperationRunning.compareAndSet(false, true)) {
      LOG.debug("Operation is still running on " + getShortPresentablePath());
      return Promises.rejectedPromise();
    }

    if (shouldBeHidden()) {
      LOG.debug("Excluded " + getPresentablePath());
      // The flag was already taken, so this early exit must release it.
      myOperationRunning.set(false);
      return Promises.rejectedPromise();
    }
    final AsyncPromise<Void> promise = new AsyncPromise<>();
    final SyncLoadComponent component =
      (SyncLoadComponent)mySettings.customSettings.get("syncLoadComponent");

    final TransferOperation operation = new TransferOperation.Delete(myFile, false, true) {
      @Override
      public void execute(ExecutionContext context) throws FileSystemException {
        try {
          super.execute(context);
        }
        catch (FileSystemException e) {
          LOG.warn(e);
          // The error is recorded on the promise and the exception rethrown to the component.
          promise.setError(WDBundle.message("failed.to.delete.remote.file.0", RemoteItemDiffElement.this.getPresentablePath()));
          throw e;
        }
        finally {
          myOperationRunning.set(false);
          // The promise is completed with null on the UI thread after success or failure, and the
          // flag released first.
          ApplicationManager.getApplication().invokeAndWait(() -> promise.setResult(null));
        }
      }
    };

    component.offerTransferOperation(operation, true);

    return promise;
  }

  @NotNull
  public RemoteConnection getConnection() {
    return myConnection;
  }

  @Nullable
  public byte[] getCachedRemoteContent() {
    return SoftReference.dereference(myCachedContent);
  }

  /**
   * Checks in order: the root is always enabled; a running operation or missing file disables;
   * shown excluded files are enabled; a hidden excluded element is disabled; otherwise its mapped
   * local path must pass name, path and project exclusion.
   */
  public boolean isOperationsEnabled() {
    // general rule - incorrect remote path disables any operations
    if (myIsRoot) {
      return true;
    }
    if (myOperationRunning.get() || myFileType == FileType.IMAGINARY) {
      return false;
    }

    if (!SyncLocalVsRemoteAction.isExcludedFileHidden(mySettings)) {
      return true;
    }
    if (isExcluded()) {
      return false;
    }

    final String localPath = myMapping.mapToLocalPath(myFile, myServer);

    return !(myConfig.isExcludedByName(localPath) || PublishConfig.isLocalPathExcluded(localPath, myServer, myConfig) ||
             SyncUtils.isLocalPathExcludedFromProject(localPath, mySettings));
  }

  /**
   * Synchronous copy is not supported; copyToAsync is the way in.
   */
  public DiffElement<?> copyTo(final DiffElement container, final String relativePath)  {
    throw new UnsupportedOperationException("Use BackgroundOperatingDiffElement.copyTo()");
  }

  /**
   * Synchronous delete is not supported; deleteAsync is the way in.
   */
  public boolean delete() {
    throw new UnsupportedOperationException("Use BackgroundOperatingDiffElement.delete()");
  }

  protected boolean isExcluded() {
    return myExcluded;
  }

  /**
   * Acts only on user request and only for files that exist; it clears VFS cache entries, re-reads
   * attributes from the server and drops every cache.
   */
  public void refresh(final boolean userInitiated) throws IOException {
    if (userInitiated && myFileType != FileType.IMAGINARY) {
      try {
        myConnection.executeServerOperation(
          (ThrowableRunnable<FileSystemException>)() -> {
            final FileSystemManager manager = ObjectUtils.notNull(PublishUtils.getManager());
            final FilesCache cache = manager.getFilesCache();
            final FileSystem fs = myFile.getFileSystem();

            // Must run before myFile.refresh so fresh data is read, and before the children cache
            // is nulled, because the recursion walks that cache.
            clearFileSystemCache(this, cache, fs);

            myFile.refresh();

            final FileContent content = myFile.getContent();
            myLastModified = content.getLastModifiedTime();
            mySize = myFileType.hasContent() ? content.getSize() : 0;
            myCachedChildren = null;
            myCachedExcludedChildren = null;
            myCachedContent = null;
            // set current excluded status
            myExcluded = Boolean.TRUE.equals(myConfig.isExcludedByName(myServer.getPresentablePath(myFile)));
          }, null);
      }
      catch (FileSystemException e) {
        LOG.warn(e);
        // The file system error is turned into an IOException with a readable message.
        throw new IOException(PublishUtils.getMessage(e, true), e);
      }
    }
  }

  /**
   * Removes the element and its cached non-excluded descendants, depth first, from the Commons VFS
   * files cache; excluded children and unlisted directories are skipped.
   */
  private static void clearFileSystemCache(final RemoteItemDiffElement element, final FilesCache cache, final FileSystem fileSystem) {
    cache.removeFile(fileSystem, element.getValue().getName());
    if (element.isContainer() && element.myCachedChildren != null) {
      for (RemoteItemDiffElement child : element.myCachedChildren) {
        clearFileSystemCache(child, cache, fileSystem);
      }
    }
  }

  /**
   * Sets size, timestamp and content from the caller without asking the server, and clears the
   * children caches; exclusion is unchanged.
   */
  public void reset(long size, long timestamp, @Nullable byte[] content) {
    mySize = size;
    myLastModified = timestamp;
    if (content != null) {
      myCachedContent = new SoftReference<>(content);
    }
    else {
      myCachedContent = null;
    }
    myCachedChildren = null;
    myCachedExcludedChildren = null;
  }

  private VirtualFile getVirtualFile(final byte[] content) {
    return new RemoteReadOnlyVirtualFile(myFile, content, false, getCharset());
  }

  /**
   * Works on any DiffElement through getSize; a hidden remote element reports -1 and so never
   * counts as too big.
   */
  public static boolean isTooBig(final DiffElement element) {
    return element.getSize() > MAX_SIZE;
  }

  /**
   * Shows only the display name, which may differ from the remote path.
   */
  public String toString() {
    return "RemoteItemDiffElement{name=" + getName() + '}';
  }
}
