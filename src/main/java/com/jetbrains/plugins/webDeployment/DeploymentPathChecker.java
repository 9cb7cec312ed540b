package com.jetbrains.plugins.webDeployment;

import org.apache.commons.vfs2.FileObject;
import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nullable;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Notices a path met twice in one pass over a tree, which happens when a symbolic link points at
 * one of its own ancestors: local files are compared by their real path.
 */
public class DeploymentPathChecker {
  private final Map<String, FileObject> myProcessed = new HashMap<>();

  public void initProcessing() {
    myProcessed.clear();
  }

  /** The object first met under the same real path, or null when this path is new (and now recorded). */
  @Nullable
  public FileObject getAlreadyProcessedFileObject(FileObject file) {
    String key = canonicalKey(file);
    FileObject previous = myProcessed.get(key);
    if (previous != null) return previous;
    myProcessed.put(key, file);
    return null;
  }

  private static String canonicalKey(FileObject file) {
    if ("file".equals(file.getName().getScheme())) {
      try {
        return "file:" + new File(DeploymentPathUtils.getLocalPath(file)).getCanonicalPath();
      }
      catch (IOException ignored) {
      }
    }
    return file.getName().getURI();
  }
}
