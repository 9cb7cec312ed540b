/*
 * Helpers for web deployment: testing a server connection under a modal progress dialog, turning
 * nested VFS exceptions into short user-facing messages, classifying failures (fatal connect
 * errors, authentication failures, cancellation), and owning a lazily built Commons VFS file
 * system manager shared by the whole process. testConnection validates on the progress thread,
 * then connects and checks the URL on a pooled thread while the progress thread polls for
 * cancellation; results come back through Ref holders. getMessage, isFatal and isAuthFail each
 * walk a throwable's cause chain. getManager builds the manager once under the class lock and
 * clears it on application disposal, and findFile maps a configured remote path to a FileObject.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.diff.merge.MergeResult;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressIndicator;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.util.ClassLoaderUtil;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.SshTransportException;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.util.EventDispatcher;
import com.intellij.util.Function;
import com.intellij.util.concurrency.Semaphore;
import com.intellij.util.io.HttpRequests;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.Connectable;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnection;
import com.jetbrains.plugins.webDeployment.connections.RemoteConnectionManager;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.concurrent.TimeoutException;

import javax.net.ssl.SSLHandshakeException;
import javax.swing.JComponent;

import org.apache.commons.net.ftp.FTPConnectionClosedException;
import org.apache.commons.vfs2.CacheStrategy;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystem;
import org.apache.commons.vfs2.FileSystemException;
import org.apache.commons.vfs2.FileSystemManager;
import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.cache.SoftRefFilesCache;
import org.apache.commons.vfs2.impl.DefaultFileSystemManager;
import org.apache.commons.vfs2.impl.StandardFileSystemManager;
import org.apache.commons.vfs2.provider.local.DefaultLocalFileProvider;
import org.apache.commons.vfs2.provider.local.LocalFileName;
import org.apache.commons.vfs2.provider.local.LocalFileSystem;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class PublishUtils
{
	private final static Logger LOG = Logger.getInstance(PublishUtils.class);

	/**
	 * Built on the first getManager call and set back to null when the application is disposed, so
	 * a later call would build a new one.
	 */
	private static DefaultFileSystemManager ourFilesystemManager;
	/**
	 * Read once from the system property at class load; true selects ON_RESOLVE caching and turns
	 * off the per-resolve refresh in RefreshingLocalFileProvider, false uses MANUAL caching with
	 * that refresh.
	 */
	public static boolean DISABLE_FILESYSTEM_CACHE = Boolean.getBoolean("com.jetbrains.plugins.webDeployment.noCache");
	/**
	 * Milliseconds the progress thread waits on the worker between cancellation checks.
	 */
	private static final long TEST_CONNECTION_POLL_TIMEOUT = 100;


	/**
	 * Returns the server's current directory after connecting, or null for access types that are
	 * not protocol-based because homePath is then never set; rethrows the worker's
	 * FileSystemException, or throws ProcessCanceledException when the dialog is cancelled.
	 */
	@Nullable
	public static String testConnection(final Deployable server, final JComponent parentComponent, final String title, final boolean checkUrl) throws FileSystemException
	{
		// Refs carry results out of the lambdas, which may only capture effectively final locals.
		final Ref<FileSystemException> error = new Ref<FileSystemException>();
		final Ref<String> homePath = new Ref<String>();

		final Runnable runnable = () -> {
			final ProgressIndicator pi = ProgressManager.getInstance().getProgressIndicator();

			// Callers must already have passed the fast validation; only the slow one runs here.
			LOG.assertTrue(server.validateFastInternal(false) == null);
			try
			{
				pi.setText(WDBundle.message("validating.server"));
				// A non-null message ends the test before any connection is attempted.
				final String error1 = server.validateInternalSlow(-1, false);
				if (error1 != null)
				{
					error.set(new CustomFileSystemException(error1));
					return;
				}
			}
			catch (TimeoutException e)
			{
				// A timeout is only logged and the test goes on to connect.
				LOG.error(e);
			}

			// Taken down once so waitFor blocks until the worker's finally calls up, on success or
			// on any exception.
			final Semaphore done = new Semaphore();
			done.down();

			final EventDispatcher<ForceDisconnectListener> forceDisconnectDispatcher =
				EventDispatcher.create(ForceDisconnectListener.class);
			// Connecting runs on a pooled thread so this progress thread stays free to poll for
			// cancellation and fire forceDisconnect to the dispatcher handed to openConnection.
			ApplicationManager.getApplication().executeOnPooledThread(
				() -> {
					try
					{
						if (server.getAccessType().isProtocolBased())
						{
							pi.setText(WDBundle.message("connecting.by.0", server.getAccessType().getTitle()));
							final RemoteConnection connection = RemoteConnectionManager.getInstance().
								openConnection(ConnectionOwnerFactory.createConnectionOwner(parentComponent), title,
									(Connectable)server, FileTransferConfig.Origin.Unchanged, forceDisconnectDispatcher, pi);

							try
							{
								connection.executeServerOperation(
									() -> homePath.set(connection.getCurrentDir()),
									pi);
							}
							finally
							{
								// Released in finally so the connection is returned even when
								// reading the directory throws.
								connection.release();
							}
						}
						if (checkUrl)
						{
							doCheckUrl(server, pi);
						}
					}
					catch (FileSystemException e)
					{
						error.set(e);
					}
					finally
					{
						done.up();
					}
				});

			// Cancellation broadcasts forceDisconnect and stops waiting; the worker is left to
			// finish on its own.
			while (!done.waitFor(TEST_CONNECTION_POLL_TIMEOUT))
			{
				if (pi.isCanceled())
				{
					forceDisconnectDispatcher.getMulticaster().forceDisconnect();
					break;
				}
			}
		};

		// The true argument makes the dialog cancellable; a false result means the user cancelled,
		// which takes precedence over any captured error.
		final boolean complete = ProgressManager.getInstance().
			runProcessWithProgressSynchronously(runnable, title, true, null, parentComponent);
		if (!complete)
		{
			throw new ProcessCanceledException();
		}

		if (!error.isNull())
		{
			throw error.get();
		}
		return homePath.get();
	}

	private static void doCheckUrl(final Deployable server, final ProgressIndicator pi) throws FileSystemException
	{
		pi.setText(WDBundle.message("connecting.by.0", server.getUrl().startsWith("https:") ? "HTTPS" : "HTTP"));
		try {
			// Any IOException from the connection attempt is rethrown as a page-not-found error
			// carrying the original as its cause.
			HttpRequests
					.request(DeploymentPathUtils.joinWebPath(server.getUrl(), ""))
					.productNameAsUserAgent()
					.tryConnect();
		}
		catch (IOException e) {
			throw new CustomFileSystemException(WDBundle.message("page.not.found"), e);
		}
	}

	/**
	 * Unwraps to the innermost FileSystemException of a chain of them, picks a reason from network
	 * causes, certificate failures or the message itself, and falls back to an unknown-reason
	 * text. With full, message "Could not connect" and reason "host not found" give "Could not
	 * connect (host not found)"; otherwise only the reason, with line breaks removed.
	 */
	@NotNull
	public static String getMessage(final Throwable throwable, final boolean full)
	{
		Throwable throwable1 = throwable;
		while (throwable1.getCause() instanceof FileSystemException && throwable1.getCause() != throwable1)
		{
			throwable1 = throwable1.getCause();
		}
		// An FTP closed-connection cause is taken one step further so its own message and cause
		// drive the reason.
		if (throwable1.getCause() instanceof FTPConnectionClosedException)
		{
			throwable1 = throwable1.getCause();
		}
		// Permission-setting failures are reported through their underlying cause instead.
		if (throwable1 instanceof FileSystemException &&
			"vfs.provider/set-permissions.error".equals(((FileSystemException)throwable1).getCode()) &&
			throwable1.getCause() != null)
		{
			throwable1 = throwable1.getCause();
		}

		String reason = throwable1.getMessage();

		if (throwable1.getCause() != throwable1)
		{
			if (throwable1.getCause() instanceof SftpException ||
				throwable1.getCause() instanceof JSchException ||
				throwable1.getCause() instanceof ConnectException ||
				throwable1.getCause() instanceof UnknownHostException ||
				throwable1.getCause() instanceof SshTransportException)
			{
				// The grandcause is preferred: a JSchException wrapping an UnknownHostException
				// yields the host-not-found text. The direct cause is used when there is no
				// grandcause or its message is null.
				if (throwable1.getCause().getCause() != null)
				{
					reason = getNetworkExceptionMessage(throwable1.getCause().getCause());
				}
				if (reason == null || throwable1.getCause().getCause() == null)
				{
					reason = getNetworkExceptionMessage(throwable1.getCause());
				}

				if (reason == null)
				{
					reason = throwable1.getMessage();
				}
			}

		}

		if (throwable1.getCause() instanceof SSLHandshakeException)
		{
			final Throwable handshakeCause = throwable1.getCause().getCause();

			// A certificate cause overrides any earlier reason: an expired certificate with
			// message m gives "Expired certificate. m".
			if (handshakeCause instanceof CertificateException &&
				! StringUtil.isEmptyOrSpaces(handshakeCause.getMessage()))
			{
				if (handshakeCause instanceof CertificateExpiredException)
				{
					reason = "Expired certificate. ";
				}
				else
				{
					reason = "Invalid certificate. ";
				}
				reason += handshakeCause.getMessage();
			}
		}

		if (reason == null)
		{
			reason = WDBundle.message("unknown.reason");
		}

		if (full)
		{
			if (! reason.equals(throwable1.getMessage()))
			{
				return MessageFormat.format("{0} ({1})", throwable1.getMessage(), reason);
			}

			return throwable1.getMessage().replace("\n", "").replace("\r", "");
		}
		else
		{
			return reason.replace("\n", "").replace("\r", "");
		}
	}

	private static String getNetworkExceptionMessage(final Throwable t)
	{
		if (t instanceof UnknownHostException)
		{
			return WDBundle.message("host.not.found");
		}
		return t.getMessage();
	}

	/**
	 * True when the given throwable or any FileSystemException reached from it has a code
	 * containing "connect.error"; the walk stops at the first non-FileSystemException, a null
	 * cause or a self-referencing cause.
	 */
	public static boolean isFatal(Throwable throwable)
	{
		while (throwable instanceof FileSystemException)
		{
			String code = ((FileSystemException) throwable).getCode();
			if (code != null && code.contains("connect.error"))
			{
				return true;
			}
			if (throwable.getCause() == throwable)
			{
				break;
			}
			throwable = throwable.getCause();
		}
		return false;
	}

	/**
	 * Returns the shared manager, building it under the class lock on first use; a failed init
	 * logs, returns null and leaves the field null so the next call tries again.
	 */
	public synchronized static FileSystemManager getManager()
	{
		if (ourFilesystemManager == null)
		{
			ourFilesystemManager = new StandardFileSystemManager()
			{
				@Override
				public void init() throws FileSystemException
				{
					// Provider definitions come from a resource next to this class.
					setConfiguration(PublishUtils.class.getResource("commons-vfs-providers.xml"));
					setCacheStrategy(DISABLE_FILESYSTEM_CACHE ? CacheStrategy.ON_RESOLVE : CacheStrategy.MANUAL);
					// Clearing this cache leaves file systems open instead of closing them.
					setFilesCache(new SoftRefFilesCache()
					{
						protected boolean shouldCloseFilesystemOnClear(Map files)
						{
							return false;
						}
					});
					super.init();
				}
			};

			Disposer.register(ApplicationManager.getApplication(), new Disposable()
			{
				public void dispose()
				{
					ourFilesystemManager = null;
				}
			});

			try
			{
				// Init runs with this plugin's class loader so the providers named in the XML can
				// be loaded.
				ClassLoaderUtil.runWithClassLoader(PublishUtils.class.getClassLoader(), () -> ourFilesystemManager.init());
			}
			catch (FileSystemException e)
			{
				LOG.error("Failed to initialize filesystem manager", e);
				ourFilesystemManager = null;
				return null;
			}

			ourFilesystemManager.setLogger(new LogWrapper(LOG));
		}
		return ourFilesystemManager;
	}

	/**
	 * Only the direct cause is checked, not the whole chain.
	 */
	public static boolean isProcessCanceledException(final FileSystemException throwable)
	{
		return throwable.getCause() instanceof ProcessCanceledException;
	}

	/**
	 * Recognises two shapes after unwrapping nested FileSystemExceptions: an SSH transport cause
	 * with the exact message "Auth fail", or the FTP login error code.
	 */
	private static boolean isAuthFail(Throwable throwable)
	{
		Throwable throwable1 = throwable;
		while (throwable1.getCause() instanceof FileSystemException && throwable1.getCause() != throwable1)
		{
			throwable1 = throwable1.getCause();
		}
		if (throwable1.getCause() instanceof SshTransportException && "Auth fail".equals(throwable1.getCause().getMessage()))
		{
			return true;
		}

		if (throwable1 instanceof FileSystemException &&
			"vfs.provider.ftp/login.error".equals(((FileSystemException)throwable1).getCode()))
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/**
	 * Only marks the deployable for re-authentication; anonymous and non-protocol deployables are
	 * never marked.
	 */
	public static void showLoginDialogAfterAuthFail(@NotNull final Throwable throwable, @NotNull final Deployable deployable)
	{
		if (deployable.getAccessType().isProtocolBased() && !deployable.isAnonymous() && isAuthFail(throwable))
		{
			AuthHelper.setDeployableToReAuth(deployable);
		}
	}

	/**
	 * @deprecated use FileObject findFile(final RemoteConnection connection, WebServerConfig.RemotePath remotePath, Connectable connectable)
	 */
	@Deprecated
	public static FileObject findFile(@NotNull final FileSystem fs,
	                                  @NotNull final WebServerConfig.RemotePath remotePath,
									  @NotNull final Connectable connectable) throws FileSystemException
	{
		// Protocol-based access resolves the configured path unchanged.
		if (connectable.getAccessType().isProtocolBased())
		{
			return fs.resolveFile(remotePath.path);
		}

		String path = remotePath.path;
		if (SystemInfo.isWindows)
		{
			// on Windows the drive prefix is stripped and must match the filesystem root
			final String drive = remotePath.path.substring(0, 2);
			// On Windows, "C:/www/site" keeps drive "C:" and resolves "www/site" relative to the
			// file system root.
			path = path.substring(3);
			final String rootUri = fs.getRootURI();
			LOG.assertTrue(drive.equals(rootUri.substring(8, 10))); // drive letter with colon
		}
		return fs.resolveFile(path);
	}

	/**
	 * Same mapping as the deprecated overload, taking the root URI from the connection's root
	 * name.
	 */
	public static FileObject findFile(@NotNull final RemoteConnection connection,
	                                  @NotNull final WebServerConfig.RemotePath remotePath,
									  @NotNull final Connectable connectable) throws FileSystemException
	{
		if (connectable.getAccessType().isProtocolBased())
		{
			return connection.resolveFile(remotePath.path);
		}

		String path = remotePath.path;
		if (SystemInfo.isWindows)
		{
			// on Windows the drive prefix is stripped and must match the filesystem root
			final String drive = remotePath.path.substring(0, 2);
			path = path.substring(3);
			final String rootUri = connection.getRootName().getRootURI();
			LOG.assertTrue(drive.equals(rootUri.substring(8, 10))); // drive letter with colon
		}
		return connection.resolveFile(path);
	}

	/**
	 * CANCEL maps to null; any result without a case throws, so new MergeResult constants need a
	 * caption here.
	 */
	@NotNull
	public static Function<MergeResult, String> getMergeResolveCaptions()
	{
		return result -> {
			switch (result)
			{
				case CANCEL:
					return null;
				case LEFT:
					return WDBundle.message("merge.on.upload.left.button");
				case RIGHT:
					return WDBundle.message("merge.on.upload.right.button");
				case RESOLVED:
					return WDBundle.message("merge.on.upload.ok.button");
				default:
					throw new IllegalStateException(result.name());
			}
		};
	}

	/**
	 * Every access type except LOCAL needs files transferred.
	 */
	public static boolean needsTransfer(@NotNull final AccessType accessType)
	{
		return accessType != AccessType.LOCAL;
	}

	/**
	 * Uses decimal units: 2500 goes to kbKey with 2.5, and 3000000 goes to mbKey with 3.0.
	 */
	public static String formatSize(final float size, final String bKey, final String kbKey, final String mbKey)
	{
		if (size < 1000)
		{
			return WDBundle.message(bKey, size);
		}
		if (size < 1000 * 1000)
		{
			return WDBundle.message(kbKey, size / 1000);
		}
		return WDBundle.message(mbKey, size / 1000 / 1000);
	}

	/**
	 * Local provider whose file systems refresh each resolved file, so MANUAL caching does not
	 * hand back stale file state.
	 */
	public static class RefreshingLocalFileProvider extends DefaultLocalFileProvider
	{
		protected FileSystem doCreateFileSystem(final FileName name, final FileSystemOptions fileSystemOptions)
		{
			final LocalFileName rootName = (LocalFileName)name;
			return new LocalFileSystem(rootName, rootName.getRootFile(), fileSystemOptions)
			{
				@Override
				public synchronized FileObject resolveFile(final FileName name) throws FileSystemException
				{
					final FileObject file = super.resolveFile(name);
					// No refresh when caching is disabled, since ON_RESOLVE already resolves
					// afresh.
					if (!DISABLE_FILESYSTEM_CACHE && file != null)
					{
						file.refresh();
					}
					return file;
				}
			};
		}
	}

	@Nullable
	public static String validateUrl(final String url)
	{
		if (StringUtil.isEmptyOrSpaces(url) || "http://".equalsIgnoreCase(url))
		{
			return WDBundle.message("url.is.empty");
		}
		final String lowercaseUrl = StringUtil.toLowerCase(url);
		if (!lowercaseUrl.startsWith("http://") &&
			!lowercaseUrl.startsWith("https://"))
		{
			return WDBundle.message("url.is.invalid");
		}
		return null;
	}
}
