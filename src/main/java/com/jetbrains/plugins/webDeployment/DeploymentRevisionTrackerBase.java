/*
 * Keeps base revisions in memory, one map entry per server and file. getBaseRevision and
 * putBaseRevision build the key the same way, from the server id and the file's path relative to
 * the tracker's root, so a file is found again only under the same server id and an equivalent
 * path. putBaseRevision always drops the old entry first, then keeps the new revision only when it
 * has content within the size limit.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.ThrowableComputable;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Revisions of the files below one local root, kept by server id and the file's path relative to
 * that root. Files larger than {@link #MAX_FILE_SIZE} get no revision.
 */
public class DeploymentRevisionTrackerBase implements DeploymentRevisionTracker {
  private static final Logger LOG = Logger.getInstance(DeploymentRevisionTrackerBase.class);
  /**
   * 1 MiB, that is 1048576 bytes; content of exactly that length is still kept.
   */
  public static final long MAX_FILE_SIZE = 1024 * 1024;

  @Nullable protected final Project myProject;
  private final String myName;
  private final String myRoot;
  /**
   * Entries look like "s1|src/a.php"; a put for the same file and server replaces the earlier
   * entry.
   */
  private final Map<String, Revision> myRevisions = new ConcurrentHashMap<>();

  public DeploymentRevisionTrackerBase(@Nullable Project project, String name, String localRoot) {
    myProject = project;
    myName = name;
    myRoot = FileUtil.toSystemIndependentName(StringUtil.notNullize(localRoot));
  }

  private String key(String localPath, Deployable server) {
    String path = FileUtil.toSystemIndependentName(localPath);
    // With root "/home/p", path "/home/p/src/a.php" and server id "s1" the key is "s1|src/a.php";
    // an empty root, or a null relative path, keys by the whole path instead, and a null server id
    // gives an empty prefix before the bar.
    String relative = myRoot.isEmpty() ? null : FileUtil.getRelativePath(myRoot, path, '/');
    return StringUtil.notNullize(server.getId()) + "|" + (relative != null ? relative : path);
  }

  @Nullable
  @Override
  public Revision getBaseRevision(@NotNull String localPath, @NotNull Deployable server) {
    return myRevisions.get(key(localPath, server));
  }

  @Override
  public void putBaseRevision(@NotNull String localPath, @NotNull Deployable server,
                              @Nullable ThrowableComputable<Revision, IOException> revisionFactory) throws IOException {
    String key = key(localPath, server);
    if (revisionFactory == null) {
      myRevisions.remove(key);
      return;
    }
    // A failing factory leaves no revision behind and is reported to the caller.
    myRevisions.remove(key);
    Revision revision = revisionFactory.compute();
    // A null revision or null content keeps no entry, since the old one was already removed above.
    if (revision != null && revision.content != null && revision.content.length <= MAX_FILE_SIZE) {
      myRevisions.put(key, revision);
    }
    else {
      LOG.debug("No revision of " + localPath + " kept in " + myName);
    }
  }

  /** Forgets every revision. */
  protected void clearFiles() {
    myRevisions.clear();
  }
}
