// Stand-in for the IDE platform: the IDE's folders: home, config, system, logs and plug-ins. Each can be set
// with a system property (idea.home.path, idea.config.path, idea.system.path, idea.log.path).
package com.intellij.openapi.application;

import java.nio.file.Path;

public final class PathManager {
  private static String base() {
    return System.getProperty("idea.home.path", System.getProperty("user.dir"));
  }

  private static Path dir(String property, String name) {
    String value = System.getProperty(property);
    return value != null ? Path.of(value) : Path.of(base(), "target", "ide", name);
  }

  public static String getHomePath() { return base(); }

  public static Path getConfigDir() { return dir("idea.config.path", "config"); }

  public static String getConfigPath() { return getConfigDir().toString(); }

  public static Path getOriginalConfigDir() { return getConfigDir(); }

  public static Path getSystemDir() { return dir("idea.system.path", "system"); }

  public static String getSystemPath() { return getSystemDir().toString(); }

  public static Path getLogDir() { return dir("idea.log.path", "log"); }

  public static String getLogPath() { return getLogDir().toString(); }

  public static String getPreInstalledPluginsPath() { return Path.of(base(), "plugins").toString(); }
}
