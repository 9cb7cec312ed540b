/*
 * Presents either one WebServerConfig or a named group of configs behind a single interface, so
 * callers can handle both the same way. wrap() adapts one server: its name, list and project level
 * come from that config, while setName and removeServer throw. create() builds a group that keeps
 * its own list of configs and a name that can be changed, while getAsSingleServer throws. Callers
 * must check isSingleServer() before calling any of these three methods. Both variants return a
 * copy() built from cloned configs.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.util.text.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface WebServerGroupingWrap {
  @NotNull
  String getName();

  boolean isSingleServer();

  @NotNull
  WebServerConfig getAsSingleServer();

  @NotNull
  List<WebServerConfig> getServers();

  boolean removeServer(@NotNull WebServerConfig config);

  boolean isProjectLevel();

  void setName(@NotNull String name);

  @NotNull
  WebServerGroupingWrap copy();

  @Nullable
  String validateFileTransferFast();

  default String getPresentableName() {
    return isSingleServer() ? "server" : "group";
  }

  @NotNull
  static WebServerGroupingWrap wrap(WebServerConfig config) {
    return new WebServerGroupingWrap() {
      @NotNull
      @Override
      public String getName() {
        // notNullize turns a null config name into an empty string, so the @NotNull contract of
        // getName holds.
        return StringUtil.notNullize(config.getName());
      }

      @Override
      public boolean isSingleServer() {
        return true;
      }

      @NotNull
      @Override
      public WebServerConfig getAsSingleServer() {
        return config;
      }

      @NotNull
      @Override
      public List<WebServerConfig> getServers() {
        // The singleton list cannot be changed, so a single server cannot be dropped or swapped
        // through this list.
        return Collections.singletonList(config);
      }

      @Override
      public boolean removeServer(@NotNull WebServerConfig config) {
        throw new IllegalStateException("This is wrap with a server, check isSingleServer()");
      }

      @Override
      public boolean isProjectLevel() {
        return config.isProjectLevel();
      }

      @Override
      public void setName(@NotNull String name) {
        throw new IllegalStateException("This is wrap with a server, check isSingleServer()");
      }

      @NotNull
      @Override
      public WebServerGroupingWrap copy() {
        // Wraps a clone rather than the same config instance, so the result does not share that
        // instance with this wrap.
        return wrap(config.clone());
      }

      @Nullable
      @Override
      public String validateFileTransferFast() {
        return config.getFileTransferConfig().validateFast();
      }

      @Override
      public String toString() {
        return "WebServerGroupingWrap{" + "server=\"" + config.getName() + "\"}";
      }
    };
  }

  @NotNull
  static WebServerGroupingWrap create(@NotNull final String groupName,
                                      final List<WebServerConfig> configsOrig,
                                      final boolean isProjectLevel) {
    for (final WebServerConfig config : configsOrig) {
      // Every config must have the same project level as the group flag. A mismatch is reported
      // through the logger assertion, and the loop still checks the remaining configs.
      GroupedServersConfigManagerImpl.LOG.assertTrue(isProjectLevel == config.isProjectLevel());
    }

    // Copying into a new ArrayList means removeServer and getServers work on the group's own list
    // and leave the caller's list unchanged.
    final ArrayList<WebServerConfig> configs = new ArrayList<WebServerConfig>(configsOrig);
    return new WebServerGroupingWrap() {
      @NotNull
      private String myName = groupName;

      @NotNull
      @Override
      public String getName() {
        return myName;
      }

      @Override
      public void setName(@NotNull String name) {
        myName = name;
      }

      @NotNull
      @Override
      public WebServerGroupingWrap copy() {
        // Clones each config and then builds a new group with the current name and level, so the
        // create checks run again on the copy.
        final List<WebServerConfig> copy = new ArrayList<WebServerConfig>(configs.size());
        for (WebServerConfig config : configs) {
          copy.add(config.clone());
        }
        return WebServerGroupingWrap.create(myName, copy, isProjectLevel);
      }

      @Nullable
      @Override
      public String validateFileTransferFast() {
        // Reports only the first error, in list order. It returns null when every config passes or
        // when the group is empty.
        for (WebServerConfig config : configs) {
          String error = config.getFileTransferConfig().validateFast();
          if (error != null) {
            return error;
          }
        }
        return null;
      }

      @Override
      public boolean isSingleServer() {
        return false;
      }

      @NotNull
      @Override
      public WebServerConfig getAsSingleServer() {
        throw new IllegalStateException("This is a group, check isSingleServer()");
      }

      @NotNull
      @Override
      public List<WebServerConfig> getServers() {
        // Returns the internal list itself, not a copy, so changes made through it change the
        // group.
        return configs;
      }

      @Override
      public boolean removeServer(@NotNull WebServerConfig config) {
        return configs.remove(config);
      }

      @Override
      public boolean isProjectLevel() {
        return isProjectLevel;
      }

      @Override
      public String toString() {
        return "WebServerGroupingWrap{" +
               "groupName='" + myName + '\'' +
               '}';
      }
    };
  }
}
