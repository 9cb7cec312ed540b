/*
 * Holds one choice, either a server or a group. Each setter clears the other kind, so hasServer
 * and hasGroup are never both true. The setters return this for chaining.
 */
package com.jetbrains.plugins.webDeployment.ui.config;

import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import org.jetbrains.annotations.Nullable;

/** A choice of either one server (by id and name) or a group (by name), or of nothing. */
public class ServerOrGroup {
  @Nullable private String myServerId;
  @Nullable private String myServerName;
  @Nullable private String myGroupName;

  public ServerOrGroup setServer(@Nullable String id, @Nullable String name) {
    myServerId = id;
    myServerName = name;
    myGroupName = null;
    return this;
  }

  public ServerOrGroup setServer(@Nullable WebServerConfig server) {
    // A null config clears the choice, leaving neither a server nor a group.
    return server == null ? setServer(null, null) : setServer(server.getId(), server.getName());
  }

  public ServerOrGroup setGroup(@Nullable String name) {
    myGroupName = name;
    myServerId = null;
    myServerName = null;
    return this;
  }

  public boolean hasServer() {
    // Only the id counts: a server set with a name but a null id reads as no server.
    return myServerId != null;
  }

  public boolean hasGroup() {
    return myGroupName != null;
  }

  @Nullable
  public String getServerId() {
    return myServerId;
  }

  @Nullable
  public String getServerName() {
    return myServerName;
  }

  @Nullable
  public String getGroupName() {
    return myGroupName;
  }

  @Override
  public String toString() {
    // Checks the group first; a server with a null id shows as "none" even if it has a name.
    return hasGroup() ? "group " + myGroupName : hasServer() ? "server " + myServerName : "none";
  }
}
