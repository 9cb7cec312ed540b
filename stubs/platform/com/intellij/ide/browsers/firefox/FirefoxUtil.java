// Stand-in for the IDE platform: finds a Firefox profile's folders from its profiles.ini.
package com.intellij.ide.browsers.firefox;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirefoxUtil {
  private FirefoxUtil() {
  }

  /** The "extensions" folder of the chosen (or default) profile, or null when the profile is not found. */
  public static File getFirefoxExtensionsDir(FirefoxSettings settings) {
    File profile = findProfileDirectory(settings);
    return profile == null ? null : new File(profile, "extensions");
  }

  private static File findProfileDirectory(FirefoxSettings settings) {
    // With no path set, only the Linux default location is tried; the platform also looks in the
    // macOS and Windows Firefox folders.
    File ini = settings.getProfilesIniPath() == null
               ? new File(System.getProperty("user.home"), ".mozilla/firefox/profiles.ini")
               : new File(settings.getProfilesIniPath());
    if (!ini.isFile()) return null;
    List<Map<String, String>> profiles = new ArrayList<>();
    try {
      Map<String, String> section = null;
      for (String line : Files.readAllLines(ini.toPath())) {
        line = line.trim();
        if (line.startsWith("[")) {
          section = line.startsWith("[Profile") ? new HashMap<>() : null;
          if (section != null) profiles.add(section);
        }
        else if (section != null && line.contains("=")) {
          section.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
        }
      }
    }
    catch (IOException e) {
      return null;
    }
    Map<String, String> chosen = null;
    for (Map<String, String> profile : profiles) {
      boolean wanted = settings.getProfile() != null ? settings.getProfile().equals(profile.get("Name")) : "1".equals(profile.get("Default"));
      if (wanted || (chosen == null && settings.getProfile() == null && profiles.size() == 1)) chosen = profile;
    }
    if (chosen == null || chosen.get("Path") == null) return null;
    File dir = "1".equals(chosen.get("IsRelative")) ? new File(ini.getParentFile(), chosen.get("Path")) : new File(chosen.get("Path"));
    return dir.isDirectory() ? dir : null;
  }
}
