/*
 * Describes a deployment target by joining the connection, mapping and server-description
 * contracts. It adds default helpers that turn a file of the server's file system into its
 * server-side path. create wraps a stored server configuration in the nested implementation, which
 * reads and writes credentials through the credential helper keyed by that server. That
 * implementation can also be copied into a read-only form whose setCredentials refuses to run.
 * getDebugDescription renders selected settings as a one-element XML string.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.credentialStore.Credentials;
import com.intellij.openapi.util.text.StringUtil;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import javax.swing.Icon;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/** A server that files can be deployed to: where it is, how to connect and how paths map onto it. */
public interface Deployable extends Connectable, Mappable, com.intellij.ssh.common.ServerDescription {
  @Override
  @Nls
  String getName();

  @Nls
  String getRootNodePresentableDescription(boolean showRootFolder);

  @Nullable
  String getMountedFolder();

  @NotNull
  WebServerConfig computeWebServerConfig();

  @Override
  @NotNull
  Deployable clone();

  @Override
  @NotNull
  Deployable copyToImmutable();

  /** The server-side path of a file of this server's file system. */
  default WebServerConfig.RemotePath getRemotePath(FileName name) {
    // Protocol-based access already works in server paths, so the file name's own path is used as
    // is; for any other access the presentable path is used instead.
    return new WebServerConfig.RemotePath(getAccessType().isProtocolBased() ? name.getPath() : getPresentablePath(name));
  }

  default WebServerConfig.RemotePath getRemotePath(FileObject file) {
    return getRemotePath(file.getName());
  }

  default String getPresentablePath(FileObject file) {
    return getPresentablePath(file.getName());
  }

  @NotNull
  static Deployable create(@NotNull WebServerConfig server) {
    return new ServerDeployable(server);
  }

  /** The server settings, without secrets, written as XML for the debug log. */
  static String getDebugDescription(@NotNull Deployable deployable, @NotNull XMLOutputter outputter) {
    // notNullize turns a null name, host, port or root address into an empty attribute, while
    // String.valueOf writes a null access or auth type as the text null.
    Element element = new Element("server");
    element.setAttribute("name", StringUtil.notNullize(deployable.getName()));
    element.setAttribute("accessType", String.valueOf(deployable.getAccessType()));
    element.setAttribute("host", StringUtil.notNullize(deployable.getHost()));
    element.setAttribute("port", StringUtil.notNullize(deployable.getLiteralPort()));
    element.setAttribute("authType", String.valueOf(deployable.getAuthType()));
    element.setAttribute("rootUri", StringUtil.notNullize(deployable.getRootUri()));
    element.setAttribute("maxConnections", String.valueOf(deployable.getMaxConnections()));
    return outputter.outputString(element);
  }

  /** The deployable of a stored server: credentials live in the credential store, keyed by the server. */
  final class ServerDeployable extends ServerBaseDeployable {
    /**
     * Set to true only by copyToImmutable and checked only in setCredentials.
     */
    private final boolean myImmutable;

    ServerDeployable(@NotNull WebServerConfig server) {
      this(server, false);
    }

    private ServerDeployable(@NotNull WebServerConfig server, boolean immutable) {
      super(server);
      myImmutable = immutable;
    }

    @NotNull
    @Override
    public Icon getIcon() {
      return myServer.getIcon();
    }

    @Nullable
    @Override
    public Credentials getCredentials() {
      return WebDeploymentCredentialHelper.getCredentials(myServer);
    }

    @Override
    public void setCredentials(Credentials credentials,
                               boolean storeLoginWithServer,
                               boolean storePasswordWithServer,
                               boolean storeKeyPassphraseWithServer) {
      // A read-only copy refuses any credential change by throwing, so the stored credentials stay
      // as they were.
      if (myImmutable) throw new IllegalStateException("immutable deployable " + getName());
      // The helper's second argument is the inverse of storePasswordWithServer.
      WebDeploymentCredentialHelper.saveCredentials(myServer, !storePasswordWithServer, credentials);
    }

    @NotNull
    @Override
    public ServerDeployable clone() {
      return (ServerDeployable)super.clone();
    }

    @NotNull
    @Override
    public Deployable copyToImmutable() {
      // Wraps a clone of the server rather than the server itself, and marks the new wrapper
      // read-only.
      return new ServerDeployable(myServer.clone(), true);
    }
  }
}
