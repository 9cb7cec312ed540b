package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.Transient;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Objects;

/**
 * Maps a local folder to a folder on a deployment server (the deploy path, relative to the
 * server's root folder) and to a path of the server's web address (the web path).
 */
@Tag("mapping")
public class DeploymentPathMapping implements Cloneable {
  private String myLocalPath = "";
  private String myDeployPath = "";
  private String myWebPath = "";

  public DeploymentPathMapping() {
  }

  public DeploymentPathMapping(String localPath, String deployPath, String webPath) {
    setLocalPath(localPath);
    myDeployPath = StringUtil.notNullize(deployPath);
    myWebPath = StringUtil.notNullize(webPath);
  }

  /** The local folder, with this system's separators. */
  @Transient
  public String getLocalPath() {
    return FileUtil.toSystemDependentName(myLocalPath);
  }

  public void setLocalPath(String localPath) {
    myLocalPath = FileUtil.toSystemIndependentName(StringUtil.notNullize(localPath));
  }

  @Attribute("local")
  public String getSerializedLocalPath() {
    return myLocalPath;
  }

  public void setSerializedLocalPath(String localPath) {
    setLocalPath(localPath);
  }

  @Transient
  public String getPresentableLocalPath() {
    return getLocalPath();
  }

  @Attribute("deploy")
  public String getDeployPath() {
    return myDeployPath;
  }

  public void setDeployPath(String deployPath) {
    myDeployPath = StringUtil.notNullize(deployPath);
  }

  @Attribute("web")
  public String getWebPath() {
    return myWebPath;
  }

  public void setWebPath(String webPath) {
    myWebPath = StringUtil.notNullize(webPath);
  }

  public boolean isLocalPathValid() {
    return !StringUtil.isEmptyOrSpaces(myLocalPath);
  }

  public boolean isDeployPathValid(boolean protocolBased) {
    return validateDeployPath(myDeployPath, protocolBased) == null;
  }

  public boolean isWebPathValid() {
    return !StringUtil.isEmptyOrSpaces(myWebPath);
  }

  /** Nothing filled in: such rows of the settings table are dropped. */
  public boolean isDegenerate() {
    return StringUtil.isEmptyOrSpaces(myLocalPath) && StringUtil.isEmptyOrSpaces(myDeployPath) && StringUtil.isEmptyOrSpaces(myWebPath);
  }

  /** Neither a deploy path nor a web path: the mapping maps nothing for the project. */
  public boolean isEffectivelyEmpty(@Nullable Project project) {
    return StringUtil.isEmptyOrSpaces(myDeployPath) && StringUtil.isEmptyOrSpaces(myWebPath);
  }

  /** Null when the deploy path is usable; otherwise why not. */
  @Nullable
  @Nls
  public static String validateDeployPath(@Nullable String deployPath, boolean protocolBased) {
    if (StringUtil.isEmptyOrSpaces(deployPath)) {
      return WDBundle.message("deployment.path.empty");
    }
    if (protocolBased && deployPath.indexOf('\\') >= 0) {
      return WDBundle.message("deployment.path.invalid", deployPath);
    }
    return null;
  }

  /** A deploy path as a path below the server's root folder: no leading or trailing separators. */
  @NotNull
  public static String ensureRelative(@Nullable String deployPath) {
    return RemotePaths.normalize(deployPath);
  }

  /** The part of path below parent on the server, or null if path is not below parent. */
  @Nullable
  public static String getPathRemainderForRemotePath(WebServerConfig.RemotePath path, @NotNull Mappable server, String parent) {
    return getPathRemainderForRemotePath(path.path, server, parent);
  }

  @Nullable
  public static String getPathRemainderForRemotePath(String path, @NotNull Mappable server, String parent) {
    return RemotePaths.remainder(parent, path, server.isCaseSensitive());
  }

  @NotNull
  public WebServerConfig.RemotePath getFullDeployPath(@NotNull Mappable server) {
    return new WebServerConfig.RemotePath(server.getFullPath(myDeployPath));
  }

  private static boolean localCaseSensitive() {
    return SystemInfo.isFileSystemCaseSensitive;
  }

  public boolean isParentForLocalPath(String localPath, boolean strict) {
    return isLocalPathValid() && RemotePaths.isAncestor(myLocalPath, localPath, strict, localCaseSensitive());
  }

  public boolean isChildForLocalPath(String localPath, boolean strict) {
    return isLocalPathValid() && RemotePaths.isAncestor(localPath, myLocalPath, strict, localCaseSensitive());
  }

  private String remotePathOf(FileName name, Mappable server) {
    return server.getAccessType() != null && server.getAccessType().isProtocolBased() ? name.getPath() : DeploymentPathUtils.getLocalPath(name);
  }

  public boolean isParentForDeployPath(FileName name, boolean strict, @NotNull Mappable server) {
    return RemotePaths.isAncestor(server.getFullPath(myDeployPath), remotePathOf(name, server), strict, server.isCaseSensitive());
  }

  public boolean isParentForDeployPath(WebServerConfig.RemotePath path, boolean strict, @NotNull Mappable server) {
    return RemotePaths.isAncestor(server.getFullPath(myDeployPath), path.path, strict, server.isCaseSensitive());
  }

  public boolean isChildForDeployPath(FileName name, boolean strict, @NotNull Mappable server) {
    return RemotePaths.isAncestor(remotePathOf(name, server), server.getFullPath(myDeployPath), strict, server.isCaseSensitive());
  }

  public boolean isParentByDeployPath(DeploymentPathMapping other, boolean caseSensitive) {
    return RemotePaths.isAncestor(myDeployPath, other.myDeployPath, false, caseSensitive);
  }

  public boolean isParentForWebPath(String webPath, boolean strict) {
    return isWebPathValid() && RemotePaths.isAncestor(myWebPath, webPath, strict, true);
  }

  public boolean isParentByWebPath(DeploymentPathMapping other) {
    return isParentForWebPath(other.myWebPath, false);
  }

  /** The server path of a local file below this mapping's local folder. */
  @NotNull
  public WebServerConfig.RemotePath mapToDeployPath(String localPath, @NotNull Mappable server) {
    String remainder = RemotePaths.remainder(myLocalPath, localPath, localCaseSensitive());
    String base = server.getFullPath(myDeployPath);
    return new WebServerConfig.RemotePath(remainder == null || remainder.isEmpty() ? base : DeploymentPathUtils.join(base, remainder));
  }

  @NotNull
  public WebServerConfig.RemotePath mapToDeployPath(FileObject local, @NotNull Mappable server) {
    return mapToDeployPath(DeploymentPathUtils.getLocalPath(local), server);
  }

  /** The local path of a server file below this mapping's deploy path. */
  @NotNull
  public String mapToLocalPath(FileName remote, @NotNull Mappable server) {
    return mapToLocalPath(new WebServerConfig.RemotePath(remotePathOf(remote, server)), server);
  }

  /** The local path of a server path below this mapping's deploy path. */
  @NotNull
  public String mapToLocalPath(WebServerConfig.RemotePath remote, @NotNull Mappable server) {
    String remainder = RemotePaths.remainder(server.getFullPath(myDeployPath), remote.path, server.isCaseSensitive());
    String local = remainder == null || remainder.isEmpty() ? myLocalPath : DeploymentPathUtils.join(myLocalPath, remainder);
    return FileUtil.toSystemDependentName(local);
  }

  @NotNull
  public String mapToLocalPath(FileObject remote, @NotNull Mappable server) {
    return mapToLocalPath(remote.getName(), server);
  }

  @Nullable
  public FileObject mapToLocalFile(FileObject remote, @NotNull Mappable server) {
    return DeploymentPathUtils.getLocalFile(mapToLocalPath(remote.getName(), server));
  }

  /** The web path of a local file below this mapping's local folder. */
  @NotNull
  public String mapToWebPath(String localPath) {
    String remainder = RemotePaths.remainder(myLocalPath, localPath, localCaseSensitive());
    return remainder == null || remainder.isEmpty() ? myWebPath : DeploymentPathUtils.join(myWebPath, remainder);
  }

  /** The part of a web path below this mapping's web path (the file's path below the local folder), or null if not below it. */
  @Nullable
  public String getPathRemainderForWeb(String webPath) {
    return RemotePaths.remainder(myWebPath, webPath, true);
  }

  @Override
  public DeploymentPathMapping clone() {
    try {
      return (DeploymentPathMapping)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof DeploymentPathMapping)) return false;
    DeploymentPathMapping that = (DeploymentPathMapping)o;
    return myLocalPath.equals(that.myLocalPath) && myDeployPath.equals(that.myDeployPath) && myWebPath.equals(that.myWebPath);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myLocalPath, myDeployPath, myWebPath);
  }

  @Override
  public String toString() {
    return myLocalPath + " -> " + myDeployPath + " (" + myWebPath + ")";
  }
}
