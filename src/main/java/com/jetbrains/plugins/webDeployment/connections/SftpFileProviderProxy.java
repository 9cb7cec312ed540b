/*
 * Delegates Apache Commons VFS SFTP provider calls to a concrete provider chosen from the SSH
 * backend library configured for web deployment: a PatchedSftpFileProvider for JSCH or a
 * PlatformSftpFileProvider for SSHJ. Every call that needs a provider goes through
 * getOrCreateUnderlyingProvider, which checks the current backend and replaces the cached provider
 * when its class no longer matches. The monitor guards the single cached provider that all methods
 * share. Release-type calls (closeFileSystem, freeUnusedResources) only use an existing provider
 * and never create one.
 */
package com.jetbrains.plugins.webDeployment.connections;

import com.intellij.ssh.SshBackendLibrary;
import com.jetbrains.plugins.webDeployment.connections.platform.PlatformSftpFileProvider;

import java.io.UncheckedIOException;
import java.util.Collection;
import java.util.function.Supplier;

import org.apache.commons.vfs2.Capability;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemConfigBuilder;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.provider.AbstractFileProvider;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SftpFileProviderProxy extends AbstractFileProvider {

    /**
     * Lock guarding every read and write of underlyingProvider, so a swap of providers is seen as
     * a whole by other threads.
     */
    private final Object monitor = new Object();

    /**
     * Null until the first provider-needing call and again after close; otherwise holds a provider
     * that has already been given this proxy's logger and context and has been initialized.
     */
    @Nullable
    private AbstractFileProvider underlyingProvider;

    /**
     * The backend is read again on every call, so a settings change takes effect on the next call.
     * For example, if the field holds a PatchedSftpFileProvider and the backend is now SSHJ,
     * isInstance fails, a PlatformSftpFileProvider is built and initialized, and the old provider
     * is closed. A null field also fails isInstance, which is how the first provider gets created.
     * Any other backend value ends in an IllegalStateException.
     */
    @NotNull
    private AbstractFileProvider getOrCreateUnderlyingProvider() throws FileSystemException {
        AbstractFileProvider oldProvider = null;

        try {
            SshBackendLibrary library = SftpUtil.getSshBackendLibraryForWebDeployment();
            Class<? extends AbstractFileProvider> expectedClass;
            Supplier<? extends AbstractFileProvider> fileProviderSupplier;
            switch (library) {
                case JSCH: {
                    expectedClass = PatchedSftpFileProvider.class;
                    fileProviderSupplier = PatchedSftpFileProvider::new;
                    break;
                }
                case SSHJ: {
                    expectedClass = PlatformSftpFileProvider.class;
                    fileProviderSupplier = PlatformSftpFileProvider::new;
                    break;
                }
                default: {
                    throw new IllegalStateException(library.name());
                }
            }

            // Logger and context must be set before init, and all of this happens under the lock
            // so two threads cannot both replace the provider.
            synchronized (monitor) {
                if (!expectedClass.isInstance(underlyingProvider)) {
                    oldProvider = underlyingProvider;

                    underlyingProvider = fileProviderSupplier.get();
                    underlyingProvider.setLogger(getLogger());
                    underlyingProvider.setContext(getContext());
                    underlyingProvider.init();
                }

                return underlyingProvider;
            }
        } finally {
            // Runs after the lock has been released, so closing the old provider does not block
            // other callers. It also runs when creating or initializing the new provider throws.
            if (oldProvider != null) {
                oldProvider.close();
            }
        }
    }

    @Nullable
    private AbstractFileProvider getUnderlyingProvider() {
        synchronized (monitor) {
            return underlyingProvider;
        }
    }

    @Override
    public FileObject findFile(FileObject baseFile, String uri, FileSystemOptions fileSystemOptions) throws FileSystemException {
        return getOrCreateUnderlyingProvider().findFile(baseFile, uri, fileSystemOptions);
    }

    @Override
    public FileObject createFileSystem(String scheme, FileObject file, FileSystemOptions fileSystemOptions) throws FileSystemException {
        return getOrCreateUnderlyingProvider().createFileSystem(scheme, file, fileSystemOptions);
    }

    /**
     * This override cannot throw the checked FileSystemException, so a failure to create the
     * provider is rethrown unchecked; getCapabilities below does the same.
     */
    @Override
    public FileSystemConfigBuilder getConfigBuilder() {
        try {
            return getOrCreateUnderlyingProvider().getConfigBuilder();
        } catch (FileSystemException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public Collection<Capability> getCapabilities() {
        try {
            return getOrCreateUnderlyingProvider().getCapabilities();
        } catch (FileSystemException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public FileName parseUri(FileName root, String uri) throws FileSystemException {
        return getOrCreateUnderlyingProvider().parseUri(root, uri);
    }

    /**
     * Resolves child names with the underlying provider's parseUri, the same call that parseUri
     * makes.
     */
    public FileName parseChildUri(FileName root, String uri) throws FileSystemException {
        return getOrCreateUnderlyingProvider().parseUri(root, uri);
    }

    /**
     * Looks up the file for the URI with no base file and returns the file system that owns it.
     */
    public FileSystem findOrCreateFileSystem(String uri, FileSystemOptions fileSystemOptions, boolean onlyCached) throws FileSystemException {
        return getOrCreateUnderlyingProvider().findFile(null, uri, fileSystemOptions).getFileSystem();
    }

    /**
     * Creates and initializes the underlying provider eagerly instead of on first use.
     */
    @Override
    public void init() throws FileSystemException {
        getOrCreateUnderlyingProvider();
    }

    /**
     * Uses the existing provider, if any, so closing a file system never creates or initializes a
     * provider. With no provider it does nothing; freeUnusedResources below follows the same rule.
     */
    @Override
    public void closeFileSystem(FileSystem filesystem) {
        AbstractFileProvider provider = getUnderlyingProvider();
        if (provider != null) {
            provider.closeFileSystem(filesystem);
        }
    }

    public boolean tryCloseFileSystem(FileSystem filesystem) {
        AbstractFileProvider provider = getUnderlyingProvider();
        if (provider != null) {
            provider.closeFileSystem(filesystem);
            return true;
        }

        return true;
    }

    @Override
    public void freeUnusedResources() {
        AbstractFileProvider provider = getUnderlyingProvider();
        if (provider != null) {
            provider.freeUnusedResources();
        }
    }

    /**
     * Setting the field to null means the next provider-needing call builds a fresh provider
     * rather than reusing a closed one.
     */
    @Override
    public void close() {
        synchronized (monitor) {
            if (underlyingProvider != null) {
                underlyingProvider.close();
            }
            underlyingProvider = null;
        }
    }
}
