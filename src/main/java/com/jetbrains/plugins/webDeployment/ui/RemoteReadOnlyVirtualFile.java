/*
 * Presents a fixed snapshot of a remote file or directory, taken from a Commons VFS file object,
 * as a read-only virtual file. Name and path come from the file object's name, content is a byte
 * array given at construction, and the charset is set once. It belongs to a private singleton file
 * system that resolves no path and does no refreshing, while timestamps, modification stamp and
 * parent stay constant.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.openapi.vfs.DeprecatedVirtualFileSystem;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileSystem;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class RemoteReadOnlyVirtualFile extends VirtualFile {
    private final String myName;
    private final String myPath;
    private final byte[] myContent;
    private final boolean myIsDirectory;

    public RemoteReadOnlyVirtualFile(
            final FileObject file,
            final byte[] content,
            final boolean isDirectory,
            @NotNull final Charset charset) {

        // The base name is the last path segment, and the path is the full path within the remote
        // file system, both read from the file object's name.
        myName = file.getName().getBaseName();
        myPath = file.getName().getPath();
        myContent = content;
        myIsDirectory = isDirectory;
        setCharset(charset);
    }

    @NotNull
    @Override
    public String getName() {
        return myName;
    }

    @NotNull
    @Override
    public VirtualFileSystem getFileSystem() {
        return RemoteVirtualFileSystem.INSTANCE;
    }

    @NotNull
    @Override
    public String getPath() {
        return myPath;
    }

    @Override
    public boolean isWritable() {
        return false;
    }

    @Override
    public boolean isDirectory() {
        return myIsDirectory;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Nullable
    @Override
    public VirtualFile getParent() {
        return null;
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
            final long newTimeStamp) {
        // Writing is refused by throwing, matching isWritable returning false.
        throw new UnsupportedOperationException("getOutputStream is not implemented in : " + getClass());
    }

    @NotNull
    @Override
    public byte[] contentsToByteArray() {
        // Returns the stored array itself, the same one that getLength measures and getInputStream
        // copies.
        return myContent;
    }

    @Override
    public long getTimeStamp() {
        // Zero stays fixed because the content cannot change after construction;
        // getModificationStamp does the same.
        return 0;
    }

    @Override
    public long getLength() {
        return myContent.length;
    }

    @Override
    public void refresh(
            final boolean asynchronous,
            final boolean recursive,
            @Nullable final Runnable postRunnable) {
    }

    @Override
    public InputStream getInputStream() {
        // Each stream reads from its own copy, so it is unaffected by changes to the array
        // returned by contentsToByteArray.
        final byte[] content = new byte[myContent.length];
        System.arraycopy(myContent, 0, content, 0, myContent.length);
        return new ByteArrayInputStream(content);
    }

    public long getModificationStamp() {
        return 0;
    }


    /**
     * A singleton used only as the owner reported by getFileSystem; path lookups return null, so
     * these files cannot be found again through it.
     */
    private static class RemoteVirtualFileSystem extends DeprecatedVirtualFileSystem {
        private static final RemoteVirtualFileSystem INSTANCE = new RemoteVirtualFileSystem();

        @NotNull
        @Override
        public String getProtocol() {
            return "rvfs";
        }

        @Nullable
        @Override
        public VirtualFile findFileByPath(@NotNull @NonNls final String path) {
            return null;
        }

        @Override
        public void refresh(final boolean asynchronous) {
        }

        @Nullable
        @Override
        public VirtualFile refreshAndFindFileByPath(@NotNull final String path) {
            return null;
        }
    }
}
