package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.Disposable;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.util.Disposer;
import com.intellij.util.xmlb.XmlSerializer;
import org.jdom.Element;
import org.jetbrains.annotations.NonNls;
import com.jetbrains.plugins.webDeployment.config.sftp.SftpAdvancedOptions;
import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stored servers of one level: application-wide ones ({@link App}) or those of one project
 * ({@link Project}), kept as groups and single servers in their order.
 */
public abstract class WebServersConfigManagerBaseImpl implements PersistentStateComponent<Element> {
  @NonNls private static final String SERVERS_TAG = "servers";
  @NonNls private static final String GROUP_TAG = "group";
  @NonNls private static final String NAME_ATTRIBUTE = "name";

  public interface Listener extends EventListener {
    void serversLoaded();
  }

  private final List<WebServerGroupingWrap> myGroupedServers = new CopyOnWriteArrayList<>();
  private final List<Listener> myListeners = new CopyOnWriteArrayList<>();
  private SftpAdvancedOptions mySftpAdvancedOptions = new SftpAdvancedOptions();

  /** Groups and single servers, in order. */
  @NotNull
  public List<WebServerGroupingWrap> getGroupedServers() {
    return myGroupedServers;
  }

  /** Every server, those of groups included. */
  @NotNull
  public List<WebServerConfig> getServers() {
    List<WebServerConfig> result = new ArrayList<>();
    for (WebServerGroupingWrap wrap : myGroupedServers) {
      result.addAll(wrap.getServers());
    }
    return result;
  }

  public void addServer(@NotNull WebServerConfig server) {
    myGroupedServers.add(WebServerGroupingWrap.wrap(server));
  }

  public void addGroup(@NotNull WebServerGroupingWrap wrap) {
    myGroupedServers.add(wrap);
  }

  /** Removes the server (by id) from the single servers or from its group; true if it was there. */
  public boolean removeServer(@NotNull WebServerConfig server) {
    for (WebServerGroupingWrap wrap : myGroupedServers) {
      for (WebServerConfig c : wrap.getServers()) {
        if (c.getId() != null && c.getId().equals(server.getId())) {
          if (wrap.isSingleServer()) {
            myGroupedServers.remove(wrap);
          }
          else {
            wrap.removeServer(c);
          }
          return true;
        }
      }
    }
    return false;
  }

  public void clearServersAndGroups() {
    myGroupedServers.clear();
  }

  public void addListener(@NotNull Listener listener, @NotNull Disposable parent) {
    myListeners.add(listener);
    Disposer.register(parent, () -> myListeners.remove(listener));
  }

  /** Tells the listeners that a new list of servers was read. */
  public void fireServersLoaded() {
    for (Listener listener : myListeners) {
      listener.serversLoaded();
    }
  }

  private final java.util.Set<String> myToReauth = java.util.concurrent.ConcurrentHashMap.newKeySet();

  /** Forgets which servers are to be asked for credentials again after a failed login. */
  public void resetReauthCache() {
    myToReauth.clear();
  }

  /** Marks the server so that the next transfer asks for credentials again. */
  public void setDeployableToReauth(@NotNull Deployable deployable) {
    if (deployable.getId() != null) myToReauth.add(deployable.getId());
  }

  public boolean shouldReauth(@NotNull Deployable deployable) {
    return deployable.getId() != null && myToReauth.contains(deployable.getId());
  }

  public void noMoreReauth(@NotNull Deployable deployable) {
    if (deployable.getId() != null) myToReauth.remove(deployable.getId());
  }

  @NotNull
  public SftpAdvancedOptions getSftpAdvancedOptions() {
    return mySftpAdvancedOptions;
  }

  public void setSftpAdvancedOptions(@NotNull SftpAdvancedOptions options) {
    mySftpAdvancedOptions = options;
  }

  /** Whether the servers of this manager belong to one project. */
  protected abstract boolean isProjectLevel();

  /** The servers and groups as an element: groups hold their servers, credentials are not written. */
  @Override
  public Element getState() {
    Element state = new Element(SERVERS_TAG);
    for (WebServerGroupingWrap wrap : myGroupedServers) {
      if (wrap.isSingleServer()) {
        state.addContent(XmlSerializer.serialize(wrap.getAsSingleServer()));
      }
      else {
        Element group = new Element(GROUP_TAG).setAttribute(NAME_ATTRIBUTE, wrap.getName());
        for (WebServerConfig server : wrap.getServers()) group.addContent(XmlSerializer.serialize(server));
        state.addContent(group);
      }
    }
    XmlSerializer.serializeInto(mySftpAdvancedOptions, state);
    return state;
  }

  /** Replaces the servers and groups with those of the element, then tells the listeners. */
  @Override
  public void loadState(@NotNull Element state) {
    List<WebServerGroupingWrap> wraps = new ArrayList<>();
    for (Object c : state.getChildren()) {
      Element child = (Element)c;
      if (GROUP_TAG.equals(child.getName())) {
        List<WebServerConfig> servers = new ArrayList<>();
        for (Object serverElement : child.getChildren()) servers.add(readServer((Element)serverElement));
        wraps.add(WebServerGroupingWrap.create(child.getAttributeValue(NAME_ATTRIBUTE, ""), servers, isProjectLevel()));
      }
      else {
        wraps.add(WebServerGroupingWrap.wrap(readServer(child)));
      }
    }
    SftpAdvancedOptions options = new SftpAdvancedOptions();
    XmlSerializer.deserializeInto(options, state);
    mySftpAdvancedOptions = options;
    myGroupedServers.clear();
    myGroupedServers.addAll(wraps);
    fireServersLoaded();
  }

  private WebServerConfig readServer(Element element) {
    WebServerConfig server = XmlSerializer.deserialize(element, WebServerConfig.class);
    server.setIsProjectLevel(isProjectLevel());
    return server;
  }

  /** The application-wide servers. */
  public static class App extends WebServersConfigManagerBaseImpl {
    @Override
    protected boolean isProjectLevel() {
      return false;
    }

    @NotNull
    public static App getInstance() {
      return ApplicationManager.getApplication().getService(App.class);
    }
  }

  /** The servers of one project. */
  public static class Project extends WebServersConfigManagerBaseImpl {
    @Override
    protected boolean isProjectLevel() {
      return true;
    }

    @NotNull
    public static Project getInstance(@NotNull com.intellij.openapi.project.Project project) {
      return ServiceManager.getService(project, Project.class);
    }
  }
}
