/*
 * Configures the socket factories that the SFTP, FTP and FTPS file-system options use, but only
 * when a force-disconnect dispatcher is supplied or the host needs the macOS IPv6 workaround. When
 * neither applies, the options are left untouched. `getProperAddressIfNeeded` gives the package's
 * socket classes an IPv6 address scoped to a chosen network interface, and
 * `hasProperEqualsAndHash` recognises the factory objects these methods install.
 */
package com.jetbrains.plugins.webDeployment.config.sockets;

import com.intellij.ssh.ForceDisconnectListener;
import com.intellij.ssh.sockets.MySftpSocketFactory;
import com.intellij.ssh.sockets.SocketUtils;
import com.intellij.util.EventDispatcher;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.connections.platform.PlatformSftpFileSystemConfigBuilder;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

import org.apache.commons.vfs2.FileSystemOptions;
import org.apache.commons.vfs2.provider.ftp.FtpFileSystemConfigBuilder;
import com.jetbrains.plugins.webDeployment.config.JBFtpOptions;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Static-only helper: the private constructor blocks instantiation.
 */
public class DeploymentSocketUtils {
  private DeploymentSocketUtils() { }

  public static void patchSftpSockets(@NotNull FileSystemOptions options, @NotNull FileTransferConfig ftc,
                                      @Nullable EventDispatcher<ForceDisconnectListener> disconnectTrigger) {
    // In the IPv6-only case `disconnectTrigger` is null, so the builder still gets a call, with a
    // null dispatcher.
    if (disconnectTrigger != null || shouldPatchSocketsOnMacForIPv6(ftc)) {
      final PlatformSftpFileSystemConfigBuilder builder = PlatformSftpFileSystemConfigBuilder.getInstance();
      builder.setForceDisconnectListenerDispatcher(options, disconnectTrigger);
    }
  }

  public static void patchFtpSocketsIfNeeded(@NotNull FileSystemOptions options, @NotNull FileTransferConfig ftc,
                                             @Nullable EventDispatcher<ForceDisconnectListener> disconnectTrigger) {
    // The client socket factory is installed for either condition, but the server socket factory
    // below is installed only when a dispatcher exists.
    if (disconnectTrigger != null || shouldPatchSocketsOnMacForIPv6(ftc)) {
      JBFtpOptions.FTP.setSocketFactory(options, new MyFtpSocketFactoryBase(disconnectTrigger));
    }
    if (disconnectTrigger != null) {
      JBFtpOptions.FTP.setServerSocketFactory(options, MyFtpServerSocketFactoryBase.createInstance(disconnectTrigger));
    }
  }

  public static void patchFtpsSocketsIfNeeded(@NotNull FileSystemOptions options, @NotNull FileTransferConfig ftc,
                                              @Nullable EventDispatcher<ForceDisconnectListener> disconnectTrigger) {
    if (disconnectTrigger != null || shouldPatchSocketsOnMacForIPv6(ftc)) {
      // For FTPS the TLS wrapper gets the dispatcher, while the plain FTP socket factory in the
      // same options is reset to the JVM default factory.
      final MyFtpsSocketFactoryWrapper socketFactoryWrapper = new MyFtpsSocketFactoryWrapper(disconnectTrigger);
      JBFtpOptions.FTPS.setSocketFactoryWrapper(options, socketFactoryWrapper);
      JBFtpOptions.FTP.setSocketFactory(options, SocketFactory.getDefault());
    }
    if (disconnectTrigger != null) {
      JBFtpOptions.FTPS.
        setServerSocketFactoryWrapper(options, new MyFtpsServerSocketFactoryWrapper(disconnectTrigger));
    }
  }

  /**
   * True for instances of the wrapper and factory types these methods install, and for the JVM's
   * default `SocketFactory` instance matched by identity; false for null and for anything else.
   */
  public static boolean hasProperEqualsAndHash(Object value) {
    return (value instanceof MySftpSocketFactory) ||
           (value instanceof MyFtpSocketFactoryBase) ||
           (value instanceof MyFtpServerSocketFactoryBase) ||
           (value == SocketFactory.getDefault()) ||
           (value instanceof MyFtpsSocketFactoryWrapper) ||
           (value instanceof MyFtpsServerSocketFactoryWrapper);
  }

  private static boolean shouldPatchSocketsOnMacForIPv6(final FileTransferConfig fileTransferConfig) {
    // Only the configured host name decides this, so two configs with the same host always give
    // the same answer.
    return SocketUtils.shouldPatchSocketsOnMacForIPv6(fileTransferConfig.getHost());
  }

  /**
   * Returns null, which means "keep the given address", in three cases: the system is not
   * patchable, the address is IPv4, or no suitable IPv6 interface is found. Otherwise it returns a
   * copy scoped to that interface.
   */
  static InetAddress getProperAddressIfNeeded(@NotNull InetAddress inetAddress) throws SocketException, UnknownHostException {
    if (SocketUtils.systemIsPatchable()) {
      if (inetAddress instanceof Inet6Address) {
        // patch
        final NetworkInterface networkInterface = SocketUtils.findProperIpv6HostNetworkInterface();
        if (networkInterface != null) {
          return createAddressForInterface(networkInterface, (Inet6Address) inetAddress);
        }
      }
    }
    return null;
  }

  @NotNull
  private static InetAddress createAddressForInterface(@NotNull NetworkInterface anInterface,
                                                Inet6Address address) throws UnknownHostException {
    // Keeps the original host string and its 16 raw bytes and sets the scope id to the interface
    // index. For example, index 4 yields an address that prints with a "%4" suffix.
    final Inet6Address byAddress =
      Inet6Address.getByAddress(address.getHostAddress(), address.getAddress(), anInterface.getIndex());
    return byAddress;
  }
}
