/*
 * Represents one exclusion, either of a local path or of a path on the server, and answers whether
 * a given path lies at or below it. Local checks compare against the path as stored, using the
 * local file system's case rule. Server checks first resolve the stored path through the server's
 * getFullPath and then use the server's case rule. An empty path matches nothing.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import org.apache.commons.vfs2.FileName;

import java.util.Objects;

/** A local folder or a server folder left out of every transfer, with everything below it. */
@Tag("excludedPath")
public class ExcludedPath implements Cloneable {
  private String myPath;
  private boolean myLocal;

  public ExcludedPath() {
    this("", false);
  }

  public ExcludedPath(String path, boolean local) {
    myPath = StringUtil.notNullize(path);
    myLocal = local;
  }

  @Attribute("path")
  public String getPath() {
    return myPath;
  }

  public void setPath(String path) {
    myPath = StringUtil.notNullize(path);
  }

  @Attribute("local")
  public boolean isLocal() {
    return myLocal;
  }

  public void setLocal(boolean local) {
    myLocal = local;
  }

  public boolean isParentForLocalPath(String localPath) {
    // The check is non-strict, so the excluded folder itself matches: with /site/tmp excluded,
    // both /site/tmp and /site/tmp/a.txt match, while a server exclusion never matches here.
    return myLocal && !myPath.isEmpty() && RemotePaths.isAncestor(myPath, localPath, false, SystemInfo.isFileSystemCaseSensitive);
  }

  public boolean isParentForRemotePath(FileName name, boolean strict, Mappable server) {
    // With no access type or with non-protocol access, the file name is turned into a local path
    // so it can be compared against a mounted or local server's full path.
    String path = server.getAccessType() != null && server.getAccessType().isProtocolBased() ? name.getPath() : DeploymentPathUtils.getLocalPath(name);
    return !myLocal && !myPath.isEmpty() && RemotePaths.isAncestor(server.getFullPath(myPath), path, strict, server.isCaseSensitive());
  }

  /** Whether this path is other or a folder above it (both local, or both on the server). */
  public boolean isParent(ExcludedPath other, Mappable server) {
    // A local exclusion never covers a server path, and a server exclusion never covers a local
    // one.
    if (myLocal != other.myLocal) return false;
    // For server paths, the other exclusion is resolved through getFullPath before comparing, the
    // same way this one is, and the non-strict overload is used so an equal path counts.
    return myLocal ? isParentForLocalPath(other.myPath) : isParentForRemotePath(new WebServerConfig.RemotePath(server.getFullPath(other.myPath)), server);
  }

  public boolean isParentForRemotePath(WebServerConfig.RemotePath path, Mappable server) {
    return !myLocal && !myPath.isEmpty() && RemotePaths.isAncestor(server.getFullPath(myPath), path.path, false, server.isCaseSensitive());
  }

  @Override
  public ExcludedPath clone() {
    try {
      return (ExcludedPath)super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new AssertionError(e);
    }
  }

  @Override
  public boolean equals(Object o) {
    // Uses plain string equality, so paths that differ only in case are different exclusions even
    // where the case rule used for matching would treat them alike.
    return o instanceof ExcludedPath && ((ExcludedPath)o).myLocal == myLocal && ((ExcludedPath)o).myPath.equals(myPath);
  }

  @Override
  public int hashCode() {
    return Objects.hash(myPath, myLocal);
  }

  @Override
  public String toString() {
    return (myLocal ? "local:" : "remote:") + myPath;
  }
}
