package com.jetbrains.plugins.webDeployment.config;

import org.apache.commons.vfs2.FileName;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.Nullable;

/** A server that path mappings and excluded paths refer to, by id. */
public interface Mappable {
  String getId();

  @Nls
  String getName();

  AccessType getAccessType();

  /** Case-sensitive comparison of remote paths. */
  boolean isCaseSensitive();

  String getUrl();

  @Nullable
  String validateUrl();

  String getPresentablePath(FileName name);

  String getPresentablePath(WebServerConfig.RemotePath path);

  WebServerConfig.RemotePath getRootPath();

  /** The path of a deploy path as the file system of the connection sees it. */
  String getFullPath(String deployPath);

  /** The local folder the server is mounted at (for mounted and local access). */
  String getMountedFolder();
}
