/*
 * Orders servers and server groups for display through a single comparison that sees each item
 * through a small adapter. sortWraps and sortServers sort a list in place and wrap both elements
 * anew on every comparison. A null config skips the configured-first rule, leaving only the level
 * and name rules. A group counts as configured when any of its servers is.
 */
package com.jetbrains.plugins.webDeployment.config;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * The order servers and groups are listed in: those configured for deployment in the project come
 * first, then project-level before application-level ones, then by name ignoring case.
 */
public final class GroupedServersComparer {
  private GroupedServersComparer() {
  }

  /** What the order looks at, for a server or a group. */
  public interface ComparisonWrapper {
    @Nullable
    String getName();

    boolean isConfigured(@NotNull PublishConfig config, boolean deploymentOnly);

    boolean isProjectLevel();

    boolean isGroup();
  }

  public static int compareServers(@NotNull ComparisonWrapper o1, @NotNull ComparisonWrapper o2, @Nullable PublishConfig config) {
    if (config != null) {
      boolean configured1 = o1.isConfigured(config, true);
      boolean configured2 = o2.isConfigured(config, true);
      // Only configuration for deployment counts here, since true is passed for deploymentOnly; a
      // configured item sorts before an unconfigured one.
      if (configured1 != configured2) return configured1 ? -1 : 1;
    }
    // Project-level items come before application-level ones whenever the configured rule ties or
    // is skipped.
    if (o1.isProjectLevel() != o2.isProjectLevel()) return o1.isProjectLevel() ? -1 : 1;
    String name1 = o1.getName();
    String name2 = o2.getName();
    // A missing name sorts after any present name, and two missing names compare as equal.
    if (name1 == null || name2 == null) return name1 == null ? (name2 == null ? 0 : 1) : -1;
    // Case is ignored, so alpha comes before Beta, and two names that differ only in case compare
    // as 0.
    return name1.compareToIgnoreCase(name2);
  }

  public static void sortWraps(@NotNull List<WebServerGroupingWrap> wraps, @Nullable PublishConfig config) {
    wraps.sort((w1, w2) -> compareServers(wrap(w1), wrap(w2), config));
  }

  public static void sortServers(@NotNull List<WebServerConfig> servers, @Nullable PublishConfig config) {
    servers.sort((s1, s2) -> compareServers(wrap(s1), wrap(s2), config));
  }

  private static ComparisonWrapper wrap(@NotNull WebServerGroupingWrap wrap) {
    return new ComparisonWrapper() {
      @Override
      public String getName() {
        return wrap.getName();
      }

      @Override
      public boolean isConfigured(@NotNull PublishConfig config, boolean deploymentOnly) {
        // Stops at the first configured server, and a group with no servers is never configured.
        for (WebServerConfig server : wrap.getServers()) {
          if (config.isConfigured(server, deploymentOnly)) return true;
        }
        return false;
      }

      @Override
      public boolean isProjectLevel() {
        return wrap.isProjectLevel();
      }

      @Override
      public boolean isGroup() {
        return !wrap.isSingleServer();
      }
    };
  }

  private static ComparisonWrapper wrap(@NotNull WebServerConfig server) {
    return new ComparisonWrapper() {
      @Override
      public String getName() {
        return server.getName();
      }

      @Override
      public boolean isConfigured(@NotNull PublishConfig config, boolean deploymentOnly) {
        return config.isConfigured(server, deploymentOnly);
      }

      @Override
      public boolean isProjectLevel() {
        return server.isProjectLevel();
      }

      @Override
      public boolean isGroup() {
        return false;
      }
    };
  }
}
