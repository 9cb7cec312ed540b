package com.jetbrains.plugins.webDeployment.statistic;

import com.intellij.openapi.diagnostic.Logger;

/** Usage events of the server settings: groups made, auto-detection, level switches, default server choices. */
public final class ServerSettingsUsageTriggerCollector {
  private static final Logger LOG = Logger.getInstance(ServerSettingsUsageTriggerCollector.class);

  /** How a default server was set while automatic upload was on. */
  public enum Decision { CANCELLED, EXPLICIT, SILENT }

  private ServerSettingsUsageTriggerCollector() {
  }

  public static void logGroup(boolean created, boolean projectLevel) {
    LOG.debug("group " + (created ? "created" : "removed") + (projectLevel ? " (project level)" : ""));
  }

  public static void logAutodetect() {
    LOG.debug("root folder autodetected");
  }

  public static void logProjectIDELevelCheckBoxClick() {
    LOG.debug("server level switched");
  }

  public static void logDefaultServerSettingWithAutoUploadOn(boolean autoUploadOn, Decision decision) {
    LOG.debug("default server set, auto upload " + (autoUploadOn ? "on" : "off") + ": " + decision);
  }
}
