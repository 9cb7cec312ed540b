/*
 * Represents one remote file as an editable in-memory virtual file. Its current bytes live in a
 * light binary delegate that serves reads and takes writes. A separate copy of the bytes last
 * synced with the server is kept for change detection, revert and editor decorator updates. Writes
 * go through an inner stream wrapper that, on close, fires before and after content-change events
 * on the owning remote file system and moves the modification stamp. A synthetic read-only
 * directory is the parent, so the file has a one-child tree above it.
 */
package com.jetbrains.plugins.webDeployment.remoteEdit.fs;

import com.intellij.ide.ui.UISettings;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.editor.Document;
import com.intellij.openapi.fileEditor.FileDocumentManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;
import com.intellij.testFramework.BinaryLightVirtualFile;
import com.intellij.testFramework.LightVirtualFileBase;
import com.intellij.util.LocalTimeCounter;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.remoteEdit.notification.RemoteEditEditorDecorator;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteVirtualFile extends VirtualFile {
    private static final Logger LOG = Logger.getInstance(RemoteVirtualFile.class);

    @NotNull
    private final Deployable myServerConfig;
    private final VirtualFile myDelegate;
    private final String myPath;
    private final String myName;
    private final RemoteDeploymentFileSystem myFileSystem;
    private final RemoteConnection myConnection;
    private final FileObject myDestination;
    private final RemoteFileContent myContent;
    /**
     * Starts at the current local time counter value and is changed only when a write stream is
     * closed.
     */
    private long myModificationStamp = LocalTimeCounter.currentTime();
    private final VirtualFile myParent;
    @Nullable
    private final String myPresentableServerName;

    RemoteVirtualFile(
            final RemoteDeploymentFileSystem fileSystem,
            final String path,
            final String name,
            @NotNull final byte[] content,
            @NotNull final Deployable config,
            final RemoteConnection connection,
            final FileObject destination,
            @Nullable final String presentableServerName) {

        myFileSystem = fileSystem;
        myConnection = connection;

        myDestination = destination;

        // Keeps its own clone of the configuration rather than the caller's instance.
        myServerConfig = config.clone();

        // The delegate is seeded with the same bytes that become the last synced content, so
        // comparing the two right after construction finds no difference.
        myDelegate = createDelegateFile(name, content);
        myPath = path;
        myName = name;

        // myContent must exist before updateLastSyncedContent runs, since that call stores into it
        // and then refreshes the editor decorators for this file.
        myContent = new RemoteFileContent();
        myPresentableServerName = presentableServerName;
        updateLastSyncedContent(content);

        // The parent is a non-writable directory whose only child is this file and which reports
        // the same file system as this file.
        myParent = new BinaryLightVirtualFile("") {
            @NotNull
            @Override
            public VirtualFileSystem getFileSystem() {
                return RemoteVirtualFile.this.getFileSystem();
            }

            @Override
            public boolean isWritable() {
                return false;
            }

            @Override
            public boolean isDirectory() {
                return true;
            }

            @Override
            public VirtualFile[] getChildren() {
                return new VirtualFile[] {RemoteVirtualFile.this};
            }
        };
    }

    @NotNull
    private static LightVirtualFileBase createDelegateFile(
            final String name,
            @NotNull final byte[] content) {
        return new BinaryLightVirtualFile(name, content);
    }

    @NotNull
    @Override
    public String getName() {
        return myName;
    }

    @Override
    public String getPresentableName() {
        // In brief: this method is needed to hide extension in IDE panes when it should be hidden
        if (UISettings.getInstance().getHideKnownExtensionInTabs() && !isDirectory()) {
            final String nameWithoutExtension = getNameWithoutExtension();
            // Example: with hiding on, "index.php" shows as "index", while ".htaccess" has an
            // empty name without extension and so keeps its full name.
            return nameWithoutExtension.isEmpty() ? getName() : nameWithoutExtension;
        } else {
            return getName();
        }
    }

    @NotNull
    @Override
    public VirtualFileSystem getFileSystem() {
        return myFileSystem;
    }

    @NotNull
    @Override
    public String getPath() {
        return myPath;
    }

    @Override
    public boolean isWritable() {
        return true;
    }

    @Override
    public boolean isDirectory() {
        return false;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public VirtualFile getParent() {
        return myParent;
    }

    @Override
    public VirtualFile[] getChildren() {
        return EMPTY_ARRAY;
    }

    @NotNull
    @Override
    public OutputStream getOutputStream(
            final Object requestor,
            final long newModificationStamp,
            final long newTimeStamp) throws IOException {
        // Bytes go to the delegate unchanged; the wrapper only adds the event firing and stamp
        // update done in close, so listeners and the stamp see a write only once the stream is
        // closed.
        return new OutputStreamWrapper(myDelegate.getOutputStream(requestor, newModificationStamp, newTimeStamp),
                requestor, newModificationStamp);
    }

    @NotNull
    @Override
    public byte[] contentsToByteArray() throws IOException {
        return myDelegate.contentsToByteArray();
    }

    @Override
    public long getTimeStamp() {
        return myDelegate.getTimeStamp();
    }

    @Override
    public long getLength() {
        return myDelegate.getLength();
    }

    @Override
    public void refresh(
            final boolean asynchronous,
            final boolean recursive,
            @Nullable final Runnable postRunnable) {
        // Content is held in memory, so there is nothing to reload; the callback is run at once on
        // the calling thread, even when an asynchronous refresh is requested.
        if (postRunnable != null) {
            postRunnable.run();
        }
    }

    @Override
    public InputStream getInputStream() throws IOException {
        return myDelegate.getInputStream();
    }

    public long getModificationStamp() {
        return myModificationStamp;
    }

    @Nullable
    public String getPresentableServerName() {
        return myPresentableServerName;
    }

    public Deployable getServerConfig() {
        return myServerConfig;
    }

    public RemoteConnection getClonedConnection() {
        // Each call returns a fresh clone, so callers get their own connection object rather than
        // the shared myConnection.
        return myConnection.clone();
    }

    public FileObject getDestination() {
        return myDestination;
    }

    /**
     * Records the bytes now known to match the server and refreshes this file's editor decorators
     * against the new baseline.
     */
    public void updateLastSyncedContent(final byte[] newContent) {
        myContent.setContent(newContent);
        RemoteEditEditorDecorator.updateDecorators(this);
    }

    public byte[] getLastSyncedContent() {
        return myContent.getContent();
    }

    public void revert(@NotNull final Document document) {
        // Decodes the last synced bytes with the file's charset and normalizes line separators to
        // \n, as a Document expects, before replacing the whole text.
        document.setText(StringUtil.convertLineSeparators(new String(myContent.getContent(), getCharset())));
    }

    /**
     * Indicates whether the <code>VirtualFile</code> is modified
     *
     * @return True if the <code>VirtualFile</code> is modified, False in other case.
     */
    public boolean isChanged() {
        // Unsaved edits in an open document count as changed first; only when there are none are
        // the delegate's bytes compared with the last synced copy. If reading those bytes fails, a
        // warning is logged and the file is reported unchanged.
        if (FileDocumentManager.getInstance().isFileModified(this)) {
            return true;
        } else {
            final byte[] current;
            try {
                current = this.contentsToByteArray();
            } catch (final IOException e) {
                LOG.warn(e);
                return false;
            }
            return this.isChanged(current);
        }
    }

    public boolean isChanged(final byte[] current) {
        // Arrays.equals compares length and each byte; a null on either side equals only another
        // null.
        return !Arrays.equals(current, myContent.getContent());
    }

    public WebServerConfig.RemotePath getRemotePath() {
        // Maps the destination object to a remote path through the cloned configuration.
        return myServerConfig.getRemotePath(myDestination);
    }

    /**
     * Each write and flush is passed straight to the delegate stream; only close adds behavior.
     */
    private class OutputStreamWrapper extends OutputStream {
        private final OutputStream myDelegate;
        private final Object myRequestor;
        private final long myNewModificationStamp;

        private OutputStreamWrapper(
                final OutputStream delegate,
                final Object requestor,
                final long newModificationStamp) {
            myRequestor = requestor;
            myNewModificationStamp = newModificationStamp;
            myDelegate = delegate;
        }

        public void write(final int b) throws IOException {
            myDelegate.write(b);
        }

        public void write(final byte[] b) throws IOException {
            myDelegate.write(b);
        }

        public void write(final byte[] b, final int off, final int len) throws IOException {
            myDelegate.write(b, off, len);
        }

        public void flush() throws IOException {
            myDelegate.flush();
        }

        public void close() throws IOException {
            // The delegate is closed first so its content is final before listeners hear of the
            // change, and the old stamp is captured before replacement so the contents-changed
            // event can carry it.
            myDelegate.close();
            final RemoteDeploymentFileSystem fs = (RemoteDeploymentFileSystem) getFileSystem();
            fs.fireBeforeContentsChange(myRequestor, RemoteVirtualFile.this);
            final long oldModStamp = myModificationStamp;
            // A non-negative requested stamp is taken as is. A negative requested stamp is replaced
            // with the current time.
            myModificationStamp = myNewModificationStamp >= 0 ? myNewModificationStamp : LocalTimeCounter.currentTime();
            // For example, a requested stamp of -1 stores the current time, while 42 is stored as
            // 42; either way the event reports the previous stamp.
            fs.fireContentsChanged(myRequestor, RemoteVirtualFile.this, oldModStamp);
        }

    }

}
