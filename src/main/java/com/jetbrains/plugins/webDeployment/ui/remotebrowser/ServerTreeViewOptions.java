package com.jetbrains.plugins.webDeployment.ui.remotebrowser;

/** What the tree of a server's files shows besides the names. */
public interface ServerTreeViewOptions {
  default boolean isShowSize() {
    return false;
  }

  default boolean isShowTimestamp() {
    return false;
  }

  default boolean isShowPermissions() {
    return false;
  }

  default boolean isShowPermissionsAsNumber() {
    return false;
  }

  default boolean isHighlightSymlinks() {
    return false;
  }

  default boolean isHighlightMappings() {
    return false;
  }

  /** Whether the item is left out of the tree. */
  default boolean isHidden(org.apache.commons.vfs2.FileName fileName) {
    return false;
  }
}
