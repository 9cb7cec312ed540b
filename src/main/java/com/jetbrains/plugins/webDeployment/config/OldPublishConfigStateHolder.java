/*
 * Keeps per-project deployment data read from the older settings layout until eraseData clears it.
 * That data is path mappings and excluded paths, in maps keyed by string, plus a default server
 * id. One holder per project is created on the first request and kept in the project's user data.
 * The remaining getters ignore any stored state and return fixed values, which the older layout is
 * treated as having.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.text.StringUtil;
import org.jetbrains.annotations.NotNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Deployment options in the layout of the settings format before server data was keyed by name.
 * It holds what was read from that format; once migrated by PublishConfig it is erased, and with
 * nothing read it holds the defaults.
 */
public class OldPublishConfigStateHolder {
  private final Map<String, List<DeploymentPathMapping>> myPathMappings = new HashMap<>();
  private final Map<String, List<ExcludedPath>> myExcludedPaths = new HashMap<>();
  private String myDefaultServerId;

  @NotNull
  public static OldPublishConfigStateHolder getInstance(@NotNull Project project) {
    // The holder is created on the first call and stored under KEY, so later calls for the same
    // project get that same holder.
    OldPublishConfigStateHolder holder = project.getUserData(KEY);
    if (holder == null) {
      holder = new OldPublishConfigStateHolder();
      project.putUserData(KEY, holder);
    }
    return holder;
  }

  private static final com.intellij.openapi.util.Key<OldPublishConfigStateHolder> KEY = com.intellij.openapi.util.Key.create("OldPublishConfigStateHolder");

  public WebServerConfig findDefaultServer() {
    // With no default server id this returns null without asking the manager; otherwise the id is
    // looked up through the manager obtained with a null project.
    return myDefaultServerId == null ? null : GroupedServersConfigManager.getInstance(null).findServer(myDefaultServerId);
  }

  public Map<String, List<DeploymentPathMapping>> getAllPathMappings() {
    // Returns a read-only view of the live map, so it reflects a later eraseData.
    return Collections.unmodifiableMap(myPathMappings);
  }

  public Map<String, List<ExcludedPath>> getAllExcludedPaths() {
    return Collections.unmodifiableMap(myExcludedPaths);
  }

  /**
   * Clears the contents instead of replacing the maps, so views already handed out by the getters
   * become empty too.
   */
  public void eraseData() {
    myPathMappings.clear();
    myExcludedPaths.clear();
    myDefaultServerId = null;
  }

  public boolean isStopOnFirstError() { return false; }
  public boolean isOverwriteAll() { return true; }
  public boolean isPreserveTimestamps() { return true; }
  public boolean isDeleteMissingItems() { return false; }
  public boolean isCreateEmptyDirectories() { return false; }
  public PublishConfig.TraceLevel getTraceLevel() { return PublishConfig.DEFAULT_TRACE_LEVEL; }
  public boolean isPromptOnLocalOverwrite() { return true; }
  /**
   * Returns a pair of two nulls, not null itself, so callers can read first and second without a
   * null check.
   */
  public Pair<String, String> getUploadOnCheckin() { return Pair.create(null, null); }
  public boolean isPersistUploadOnCheckin() { return true; }
  /**
   * Joins the default exclude patterns with semicolons into one mask string.
   */
  public String getExcludeMask() { return StringUtil.join(PublishConfig.DEFAULT_EXCLUDES, ";"); }
  /**
   * Both permission getters return the marker value meaning existing permissions are kept.
   */
  public int getFilePermissions() { return PublishConfig.PRESERVE_PERMISSIONS; }
  public int getFolderPermissions() { return PublishConfig.PRESERVE_PERMISSIONS; }
  public PublishConfig.AutoUploadState getAutoUploadState() { return PublishConfig.AutoUploadState.NEVER; }
  public boolean isAutoUploadExternalChanges() { return false; }
  public PublishConfig.PromptOnRemoteOverwrite getPromptOnRemoteOverwrite() { return PublishConfig.PromptOnRemoteOverwrite.NONE; }
  public boolean isNotifyRemoteChanges() { return false; }
  public DirDiffSettings.CompareMode getCompareModeInSync() { return DirDiffSettings.CompareMode.CONTENT; }
  public boolean isShowEqualInSync() { return false; }
  public boolean isShowDifferentInSync() { return true; }
  public boolean isShowNewOnSourceInSync() { return true; }
  public boolean isShowNewOnTargetInSync() { return true; }
  public boolean isShowExcludedInSync() { return false; }
}
