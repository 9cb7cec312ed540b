/*
 * A common shape for one entry in the deployment server list, which is either a named group of
 * servers or a single ungrouped server. wrap turns a stored WebServerGroupingWrap into this form:
 * a single server becomes a SingleServerGroupedDeployable over an item created with false, and a
 * group becomes a SettingsGroup whose members are created with true. computeGroupedDeployable goes
 * the other way. The single-server wrapper rejects setName, addServer and removeServer with
 * IllegalStateException, so callers must check isSingleServer before changing names or membership.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.UserDataHolder;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SettingsGroupedDeployable {

  String getName();

  void setName(@NotNull String name);

  /**
   * Callers must test this before calling setName, addServer or removeServer, which throw for a
   * single server.
   */
  boolean isSingleServer();

  List<SettingsDeployable> getDeployables();

  /**
   * Neither implementation shown reads providers, project or sharedData; both copy by cloning the
   * contained items.
   */
  SettingsGroupedDeployable cloneGroup(@NotNull final List<DeploymentConfigurableTabProvider> providers, final Project project, final UserDataHolder sharedData);

  void addServer(@NotNull SettingsDeployable server);

  boolean contains(SettingsDeployable server);

  boolean removeServer(@NotNull SettingsDeployable server);

  @NotNull
  WebServerGroupingWrap computeGroupedDeployable();

  boolean isProjectLevel();

  void setIsProjectLevel(boolean isProjectLevel);


  @NotNull
  static SettingsGroupedDeployable wrap(@NotNull WebServerGroupingWrap deployable) {
    if (deployable.isSingleServer()) {
      return wrapDeployable(SettingsDeployable.create(deployable.getAsSingleServer(), false));
    } else {
      final List<WebServerConfig> deployableServers = deployable.getServers();
      final SettingsGroup group = new SettingsGroup();
      group.setName(deployable.getName());
      // The flag is set before any member is added, so it is not pushed onto the members created
      // below; they are stamped with it only when computeGroupedDeployable runs.
      group.setIsProjectLevel(deployable.isProjectLevel());

      for (WebServerConfig deployableServer : deployableServers) {
        group.addServer(SettingsDeployable.create(deployableServer, true));
      }
      return group;
    }
  }

  @NotNull
  static SettingsGroupedDeployable wrapDeployable(@NotNull final SettingsDeployable item) {
    return new SingleServerGroupedDeployable(item);
  }

  /**
   * Adapts one SettingsDeployable to the group interface; name and project-level flag are read
   * from and written to the wrapped item.
   */
  class SingleServerGroupedDeployable implements SettingsGroupedDeployable {
    private final SettingsDeployable myDeployable;

    public SingleServerGroupedDeployable(SettingsDeployable deployable) {
      myDeployable = deployable;
    }

    @Override
    public String getName() {
      return myDeployable.getName();
    }

    @Override
    public boolean isSingleServer() {
      return true;
    }

    @Override
    public List<SettingsDeployable> getDeployables() {
      // A fresh immutable one-element list on each call, so the single member cannot be removed
      // through it.
      return Collections.singletonList(myDeployable);
    }

    @Override
    public SettingsGroupedDeployable cloneGroup(@NotNull final List<DeploymentConfigurableTabProvider> providers, final Project project, final UserDataHolder sharedData) {
      return new SingleServerGroupedDeployable(myDeployable.clone());
    }

    @Override
    public void addServer(@NotNull SettingsDeployable item) {
      throw new IllegalStateException("This is single server. Please check isSingleServer() before invoking this method");
    }

    @Override
    public boolean contains(SettingsDeployable server) {
      // Equality with the wrapped item; by the equals contract a null argument gives false.
      return myDeployable.equals(server);
    }

    @Override
    public boolean removeServer(@NotNull SettingsDeployable server) {
      throw new IllegalStateException("This is single server. Please check isSingleServer() before invoking this method");
    }

    @NotNull
    @Override
    public WebServerGroupingWrap computeGroupedDeployable() {
      // Wraps the single config directly, with no group name.
      return WebServerGroupingWrap.wrap(myDeployable.computeWebServerConfig());
    }

    @Override
    public void setName(@NotNull final String name) {
      throw new IllegalStateException("This is single server. Please check isSingleServer() before invoking this method");
    }

    @Override
    public boolean isProjectLevel() {
      return myDeployable.isProjectLevel();
    }

    @Override
    public void setIsProjectLevel(boolean isProjectLevel) {
      myDeployable.setIsProjectLevel(isProjectLevel);
    }

    @Override
    public String toString() {
      return "SingleServerGroupedDeployable{" + myDeployable.getName() + '}';
    }
  }
}
