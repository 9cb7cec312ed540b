/*
 * Holds a project's deployment settings as a persistent component stored in deployment.xml: global
 * transfer options, the name of the default server or group, and per-server path mappings and
 * excluded paths. On load, server data stored under server ids or names is resolved against the
 * known servers into a runtime map keyed by server id. getState reverses that on a copy, re-keying
 * the data by server name. The lookup methods first check a path against the compiled name-exclude
 * patterns and the server's excluded paths, then walk that server's mappings to pick the nearest
 * parent mapping or to collect child mappings for a local, remote or web path. Nested State,
 * ServerData and enum types carry the serialized fields and option values.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.execution.ui.ConsoleViewContentType;
import com.intellij.ide.actions.SaveAllAction;
import com.intellij.ide.actions.SaveDocumentAction;
import com.intellij.ide.diff.DirDiffSettings;
import com.intellij.openapi.actionSystem.ActionManager;
import com.intellij.openapi.actionSystem.AnAction;
import com.intellij.openapi.actionSystem.Shortcut;
import com.intellij.openapi.actionSystem.ShortcutSet;
import com.intellij.openapi.components.PersistentStateComponent;
import com.intellij.openapi.components.ServiceManager;
import com.intellij.openapi.components.Storage;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.keymap.KeymapUtil;
import com.intellij.openapi.module.Module;
import com.intellij.openapi.module.ModuleManager;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootManager;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.ultimate.PluginVerifier;
import com.intellij.util.ArrayUtil;
import com.intellij.util.containers.ContainerUtil;
import com.intellij.util.xmlb.annotations.Attribute;
import com.intellij.util.xmlb.annotations.Tag;
import com.intellij.util.xmlb.annotations.Transient;
import com.intellij.util.xmlb.annotations.XCollection;
import com.intellij.util.xmlb.annotations.XMap;
import com.jetbrains.plugins.webDeployment.DeploymentPathUtils;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.StringTokenizer;

import org.apache.commons.vfs2.FileName;
import org.apache.commons.vfs2.FileObject;
import org.apache.oro.text.regex.MalformedPatternException;
import org.apache.oro.text.regex.Pattern;
import org.apache.oro.text.regex.PatternCompiler;
import org.apache.oro.text.regex.Perl5Compiler;
import org.apache.oro.text.regex.Perl5Matcher;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * The live settings sit in one State object that loadState swaps out as a whole, while every
 * setter writes into the current instance in place; a State returned by getState is a separate
 * copy and does not follow later changes.
 */
@com.intellij.openapi.components.State(
  name = "PublishConfigData",
  storages = { @Storage("deployment.xml") }
)
public class PublishConfig implements PersistentStateComponent<PublishConfig.State>, Cloneable {
  public static final int DEFAULT_FILE_PERMISSIONS = 420;
  public static final int DEFAULT_FOLDER_PERMISSIONS = 493;
  // Assigned in the static initializer at the end of the class, which runs before any State is
  // constructed, so State's constructor always reads DETAILS here.
  public static final PublishConfig.TraceLevel DEFAULT_TRACE_LEVEL;
  private static final Logger LOG;
  // Separator of the exclude mask: State joins DEFAULT_EXCLUDES with ';' and updatePatterns splits
  // the mask on ';'.
  public static final String EXCLUDE_DELIM = ";";
  // Wildcard name masks that form the default exclude mask; normalizeWildcards turns "*.hprof"
  // into the regex ".*\.hprof", matched against single path components.
  @NonNls
  public static final String[] DEFAULT_EXCLUDES;
  @Nullable
  private final Project myProject;
  // Override for the auto-upload mode that lives outside State, so it is not persisted;
  // getAutoUploadStateIncludingTemp prefers it while it is non-null.
  @Nullable
  private AutoUploadState myTempAutoUploadState;
  private volatile PublishConfig.State myState;
  // Legacy settings read in the constructor; doLoadState merges them once into the next loaded
  // state and then sets this to null.
  private volatile PublishConfig.State myOldFashionedState;
  // Compiled from the exclude mask by updatePatterns and rebuilt on every load and every
  // setExcludeMask call; isExcludedByName reads only this list, not the mask text.
  private final Collection<Pattern> myExcludePatterns;
  // State's constructor starts file and folder permissions at -1, the same value as this constant.
  public static final int PRESERVE_PERMISSIONS = -1;

  public static PublishConfig getInstance(@NotNull Project project) {
    return ServiceManager.getService(project, PublishConfig.class);
  }

  // For a non-default project the constructor imports the legacy settings both as the current
  // state and as a pending merge source for the next loadState call, then erases the legacy store.
  public PublishConfig(@Nullable Project project) {
    this.myExcludePatterns = new ArrayList();
    PluginVerifier.verifyUltimatePlugin();
    this.myProject = project;
    this.myState = new PublishConfig.State();
    if (project != null && !project.isDefault()) {
      // migrate settings stored in the legacy format
      OldPublishConfigStateHolder oldConfig = OldPublishConfigStateHolder.getInstance(project);
      this.myOldFashionedState = new PublishConfig.State();
      this.myOldFashionedState.loadOldData(oldConfig, project);
      // myOldFashionedState is nulled for the duration of this doLoadState so the legacy state is
      // not merged into a clone of itself.
      PublishConfig.State tmp = this.myOldFashionedState;
      this.myOldFashionedState = null;
      // A clone is loaded so that later edits to the live state do not touch the legacy snapshot
      // kept in tmp; server ids are resolved against collectUnpatchedServers.
      this.doLoadState(tmp.clone(), GroupedServersConfigManagerImpl.collectUnpatchedServers(this.myProject));
      // Restored so that the following loadState, which brings the stored XML state, adds legacy
      // per-server data only for names the stored state lacks; doLoadState clears it afterwards.
      this.myOldFashionedState = tmp;
      oldConfig.eraseData();
    }

    // Needed here as well, because for a null or default project no doLoadState runs and the
    // default mask would otherwise stay uncompiled.
    this.updatePatterns();
  }

  @NotNull
  public PublishConfig.State getState() {
    // The default project persists only global options: copyForDefaultProject empties all server
    // maps and the default server name, while other projects get a deep copy.
    PublishConfig.State copiedState = this.myProject != null && this.myProject.isDefault() ? this.myState.copyForDefaultProject() : this.myState.clone();
    // Drops server entries that have no excluded paths and whose mappings all report themselves
    // effectively empty, so such entries are not written.
    copiedState.removeEffectivelyEmptyServerData(this.myProject);
    GroupedServersConfigManager manager = GroupedServersConfigManager.getInstance(this.myProject);
    // Moves the runtime id-keyed data into the name-keyed map, because names are what the XML
    // stores; this runs on the copy, so the live state keeps its id keys.
    copiedState.serializeEffectiveServerData(manager);
    return copiedState;
  }

  // Builds an id-to-server map from the flattened server list; when two servers share an id, the
  // later one wins.
  public void loadState(@NotNull PublishConfig.State state) {
    List<WebServerConfig> servers = GroupedServersConfigManager.getInstance(this.myProject).getFlattenedServers();
    Map<String, WebServerConfig> idToServer = new HashMap();
    Iterator iterator = servers.iterator();

    while(iterator.hasNext()) {
      WebServerConfig server = (WebServerConfig)iterator.next();
      idToServer.put(server.getId(), server);
    }

    this.doLoadState(state, idToServer);
  }

  // Converts every serialized form into myServerData keyed by id: id-keyed entries become
  // name-keyed, legacy data is merged in, names are resolved to ids, each known server receives
  // data, and stored local paths are rewritten last.
  private void doLoadState(PublishConfig.State state, Map<String, WebServerConfig> idToServer) {
    // Assigned first because getServerData and updatePatterns below read myState.
    this.myState = state;
    Iterator iterator = this.myState.myIdServerData.entrySet().iterator();

    Entry<String, PublishConfig.ServerData> oldEntry;
    WebServerConfig server;
    while(iterator.hasNext()) {
      oldEntry = (Entry)iterator.next();
      String id = oldEntry.getKey();
      server = idToServer.get(id);
      if (server == null) {
        continue;
      }

      // When an entry exists under both the id and the name of a server, the name-keyed entry
      // wins.
      if (!this.myState.myNameServerData.containsKey(server.getName())) {
        this.myState.myNameServerData.put(server.getName(), oldEntry.getValue());
      }
    }

    // Emptied once converted, so getState never writes the id-keyed form back.
    this.myState.myIdServerData.clear();
    if (this.myOldFashionedState != null) {
      iterator = this.myOldFashionedState.myNameServerData.entrySet().iterator();

      while(iterator.hasNext()) {
        oldEntry = (Entry)iterator.next();
        // Legacy entries fill only names the loaded state lacks, and are cloned so the legacy
        // object shares no lists with the new state.
        if (!this.myState.myNameServerData.containsKey(oldEntry.getKey())) {
          this.myState.myNameServerData.put(oldEntry.getKey(), oldEntry.getValue().clone());
        }
      }

      iterator = this.myOldFashionedState.myIdServerData.entrySet().iterator();

      while(iterator.hasNext()) {
        oldEntry = (Entry)iterator.next();
        String oldId = oldEntry.getKey();
        server = idToServer.get(oldId);
        if (server != null && !this.myState.myNameServerData.containsKey(server.getName())) {
          this.myState.myNameServerData.put(server.getName(), oldEntry.getValue().clone());
        }
      }

      // The legacy default name is taken only when the stored one is null, empty or whitespace.
      if (StringUtil.isEmptyOrSpaces(this.myState.myDefaultServerName)) {
        this.myState.myDefaultServerName = this.myOldFashionedState.myDefaultServerName;
      }

      // Cleared so the legacy merge happens only on the first load after construction.
      this.myOldFashionedState = null;
    }

    // Keeps only names that match a current server; for example, stored names {"prod", "old"} with
    // one server "prod" whose id is "a" give myServerData {"a": prod's data}, and "old" is
    // dropped.
    this.myState.loadEffectiveServerData(idToServer);
    this.myState.myIdServerData.clear();
    this.myState.myNameServerData.clear();
    this.updatePatterns();
    iterator = idToServer.values().iterator();

    // Called for its side effect: a server with no data gets a new ServerData that holds one
    // mapping per project content root.
    while(iterator.hasNext()) {
      server = (WebServerConfig)iterator.next();
      this.getServerData(server.getId());
    }

    iterator = this.myState.myServerData.values().iterator();

    while(true) {
      while(iterator.hasNext()) {
        PublishConfig.ServerData data = (PublishConfig.ServerData)iterator.next();
        Iterator mappingIterator = data.myPathMappings.iterator();

        while(mappingIterator.hasNext()) {
          DeploymentPathMapping mapping = (DeploymentPathMapping)mappingIterator.next();
          // Each mapping's local path is reset from its presentable form, for loaded and default
          // mappings alike.
          mapping.setLocalPath(mapping.getPresentableLocalPath());
        }
      }

      return;
    }
  }

  // Re-keys per-server data after servers or groups are replaced. An old key that still names a
  // server in the new list keeps its data and the new key gets a clone; otherwise the entry is
  // moved. For example, copying server "A" to "B" gives "B" a clone, while renaming "A" to "B"
  // moves A's data to "B".
  public void notifyServersPatched(Map<WebServerConfig, WebServerConfig> oldToNew, List<WebServerConfig> servers, Map<String, String> oldToNewGroupNames) {
    List<String> allServerNames = new ArrayList();
    List<String> allServerIds = new ArrayList();
    Iterator serverIterator = servers.iterator();

    while(serverIterator.hasNext()) {
      WebServerConfig server = (WebServerConfig)serverIterator.next();
      allServerNames.add(server.getName());
      allServerIds.add(server.getId());
    }

    // A null default name counts as already handled, so nothing is rewritten.
    boolean defaultServerNamePatched = this.myState.myDefaultServerName == null;
    String newDefaultServerName;
    if (!defaultServerNamePatched) {
      // A group rename takes precedence: when the default name is a renamed group, server renames
      // no longer touch it.
      newDefaultServerName = oldToNewGroupNames.get(this.myState.myDefaultServerName);
      if (newDefaultServerName != null) {
        this.myState.myDefaultServerName = newDefaultServerName;
        defaultServerNamePatched = true;
      }
    }

    Iterator entryIterator = oldToNew.entrySet().iterator();

    while(entryIterator.hasNext()) {
      Entry<WebServerConfig, WebServerConfig> entry = (Entry)entryIterator.next();
      String oldName = entry.getKey().getName();
      String serverName = entry.getValue().getName();
      String oldId = entry.getKey().getId();
      String serverId = entry.getValue().getId();
      if (!defaultServerNamePatched && StringUtil.equals(oldName, this.myState.myDefaultServerName)) {
        this.myState.myDefaultServerName = serverName;
      }

      PublishConfig.ServerData data = this.myState.myNameServerData.get(oldName);
      if (data != null) {
        if (allServerNames.contains(oldName)) {
          data = data.clone();
          this.myState.myNameServerData.put(serverName, data);
        } else {
          this.myState.myNameServerData.remove(oldName);
          this.myState.myNameServerData.put(serverName, data);
        }
      }

      // The same copy-or-move rule for the runtime id-keyed map, using the list of current ids.
      data = this.myState.myServerData.get(oldId);
      if (data != null) {
        if (allServerIds.contains(oldId)) {
          data = data.clone();
          this.myState.myServerData.put(serverId, data);
        } else {
          this.myState.myServerData.remove(oldId);
          this.myState.myServerData.put(serverId, data);
        }
      }
    }

  }

  // Creates data on first access, so even read-only calls such as getPathMappings or the
  // nearest-mapping lookups add an entry with default content-root mappings for an unknown id.
  private PublishConfig.ServerData getServerData(String serverId) {
    PublishConfig.ServerData data = this.getAllServerData().get(serverId);
    if (data == null) {
      data = new PublishConfig.ServerData();
      this.getAllServerData().put(serverId, data);
      addDefaultMappings(this.myProject, data.myPathMappings);
    }

    return data;
  }

  private Map<String, PublishConfig.ServerData> getAllServerData() {
    return this.myState.myServerData;
  }

  // Adds one mapping per content root, using the root's presentable URL as local path and "/" as
  // web path; a null or default project adds nothing.
  public static void addDefaultMappings(@Nullable Project project, List<? super DeploymentPathMapping> result) {
    if (project != null && !project.isDefault()) {
      Iterator iterator = collectContentRoots(project).iterator();

      while(iterator.hasNext()) {
        VirtualFile root = (VirtualFile)iterator.next();
        DeploymentPathMapping mapping = new DeploymentPathMapping();
        mapping.setSerializedLocalPath(root.getPresentableUrl());
        mapping.setWebPath("/");
        result.add(mapping);
      }

    }
  }

  @NotNull
  private static Collection<VirtualFile> collectContentRoots(Project project) {
    VirtualFile baseDir = project.getBaseDir();
    if (baseDir == null) {
      Object tmp = Collections.emptyList();
      return (Collection)tmp;
    } else {
      ModuleManager manager = ModuleManager.getInstance(project);
      Module[] modules = manager.getModules();
      if (modules.length == 0) {
        Set<VirtualFile> tmp = Collections.singleton(baseDir);
        return (Collection)tmp;
      } else {
        VirtualFile[] contentRoots = ModuleRootManager.getInstance(modules[0]).getContentRoots();
        if (contentRoots.length == 0) {
          Set<VirtualFile> tmp = Collections.singleton(baseDir);
          return (Collection)tmp;
        } else {
          Collection<VirtualFile> result = new ArrayList();
          Collections.addAll(result, contentRoots);
          if (!((Collection)result).contains(baseDir)) {
            ((Collection)result).add(baseDir);
          }

          return result;
        }
      }
    }
  }

  // Copies every mapping list with filterEmpty false, so degenerate mappings stay, and callers may
  // edit the result without changing the stored state.
  public Map<String, List<DeploymentPathMapping>> getAllPathMappings() {
    Map<String, List<DeploymentPathMapping>> result = new HashMap();
    Iterator iterator = this.getAllServerData().entrySet().iterator();

    while(iterator.hasNext()) {
      Entry<String, PublishConfig.ServerData> entry = (Entry)iterator.next();
      result.put(entry.getKey(), cloneMappings(entry.getValue().myPathMappings, false));
    }

    return result;
  }

  // cloneExcludedPaths leaves out entries whose path is null or empty.
  public Map<String, List<ExcludedPath>> getAllExcludedPaths() {
    Map<String, List<ExcludedPath>> result = new HashMap();
    Iterator iterator = this.getAllServerData().entrySet().iterator();

    while(iterator.hasNext()) {
      Entry<String, PublishConfig.ServerData> entry = (Entry)iterator.next();
      result.put(entry.getKey(), cloneExcludedPaths(entry.getValue().myExcludedPaths));
    }

    return result;
  }

  public List<DeploymentPathMapping> getPathMappings(String serverId) {
    return cloneMappings(this.getServerData(serverId).myPathMappings, false);
  }

  public List<ExcludedPath> getExcludedPaths(String serverId) {
    return cloneExcludedPaths(this.getServerData(serverId).myExcludedPaths);
  }

  // Every existing server's mappings are cleared first, so a server missing from the map ends with
  // no mappings rather than the default ones, since its ServerData already exists.
  public void setPathMappings(Map<String, List<DeploymentPathMapping>> mappings) {
    Iterator iterator = this.getAllServerData().values().iterator();

    while(iterator.hasNext()) {
      PublishConfig.ServerData data = (PublishConfig.ServerData)iterator.next();
      data.myPathMappings.clear();
    }

    iterator = mappings.entrySet().iterator();

    while(iterator.hasNext()) {
      Entry<String, List<DeploymentPathMapping>> entry = (Entry)iterator.next();
      // An id not yet known gets ServerData with default mappings through getServerData, which the
      // given list then replaces.
      this.setPathMappings(entry.getKey(), (List)entry.getValue());
    }

  }

  public void setPathMappings(String serverId, List<DeploymentPathMapping> mappings) {
    // Stores a copy, so later edits to the caller's list have no effect.
    this.getServerData(serverId).myPathMappings = cloneMappings(mappings, false);
  }

  // Clears the excluded paths of every server first; servers missing from the map end with none.
  public void setExcludedPaths(Map<String, List<ExcludedPath>> excludedPaths) {
    Iterator iterator = this.getAllServerData().values().iterator();

    while(iterator.hasNext()) {
      PublishConfig.ServerData data = (PublishConfig.ServerData)iterator.next();
      data.myExcludedPaths.clear();
    }

    iterator = excludedPaths.entrySet().iterator();

    while(iterator.hasNext()) {
      Entry<String, List<ExcludedPath>> entry = (Entry)iterator.next();
      this.setExcludedPaths(entry.getKey(), (List)entry.getValue());
    }

  }

  public void setExcludedPaths(String serverId, List<ExcludedPath> excludedPaths) {
    this.getServerData(serverId).myExcludedPaths = cloneExcludedPaths(excludedPaths);
  }

  // Keeps the input order and clones each mapping; with filterEmpty set, mappings that report
  // isDegenerate are skipped.
  public static List<DeploymentPathMapping> cloneMappings(List<? extends DeploymentPathMapping> pathMappings, boolean filterEmpty) {
    List<DeploymentPathMapping> result = new ArrayList(pathMappings.size());
    Iterator iterator = pathMappings.iterator();

    while(iterator.hasNext()) {
      DeploymentPathMapping pathMapping = (DeploymentPathMapping)iterator.next();
      if (!filterEmpty || !pathMapping.isDegenerate()) {
        result.add(pathMapping.clone());
      }
    }

    return result;
  }

  // Entries with a null or empty path are dropped here, and therefore also whenever State or
  // ServerData is cloned.
  public static List<ExcludedPath> cloneExcludedPaths(@NotNull List<? extends ExcludedPath> excludedPaths) {
    List<ExcludedPath> result = new ArrayList(excludedPaths.size());
    Iterator iterator = excludedPaths.iterator();

    while(iterator.hasNext()) {
      ExcludedPath pathMapping = (ExcludedPath)iterator.next();
      if (!StringUtil.isEmpty(pathMapping.getPath())) {
        result.add(pathMapping.clone());
      }
    }

    return result;
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingForLocal(FileObject local, boolean strict, boolean checkDeployPath, boolean checkWebPath, Mappable server) {
    return this.getNearestMappingForLocal(DeploymentPathUtils.getLocalPath(local), strict, checkDeployPath, checkWebPath, server, false);
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingForLocal(String localPath, boolean strict, boolean checkDeployPath, boolean checkWebPath, Mappable server) {
    return this.getNearestMappingForLocal(localPath, strict, checkDeployPath, checkWebPath, server, false);
  }

  // Returns the chosen mapping and whether the path was rejected by an excluded path. A null or
  // name-excluded path gives (null, false), an excluded path gives (null, true), and otherwise the
  // mapping with the deepest local root that passes the optional deploy and web path checks is
  // returned.
  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingForLocal(String localPath, boolean strict, boolean checkDeployPath, boolean checkWebPath, Mappable server, boolean ignoreExcludedPaths) {
    if (localPath != null && !this.isExcludedByName(localPath)) {
      // The name check runs first, so a path that is both name-excluded and path-excluded reports
      // false as its second value.
      if (!ignoreExcludedPaths && isLocalPathExcluded(localPath, server, this)) {
        return Pair.create(null, true);
      } else {
        DeploymentPathMapping result = null;
        Iterator iterator = this.getServerData(server.getId()).myPathMappings.iterator();

        while(true) {
          DeploymentPathMapping mapping;
          do {
            do {
              do {
                if (!iterator.hasNext()) {
                  return Pair.create(result, false);
                }

                mapping = (DeploymentPathMapping)iterator.next();
              } while(!mapping.isParentForLocalPath(localPath, strict));
            } while(checkDeployPath && !mapping.isDeployPathValid(server.getAccessType().isProtocolBased()));
          } while(checkWebPath && !mapping.isWebPathValid());

          // Takes the candidate only when the current best is a strict parent of the candidate's
          // local path; with mappings "/p" and "/p/web" and path "/p/web/a.php", "/p/web" wins in
          // either order, and of two equal roots the first listed is kept.
          if (result == null || result.isParentForLocalPath(mapping.getLocalPath(), true)) {
            result = mapping;
          }
        }
      }
    } else {
      return Pair.create(null, false);
    }
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingDeploy2Local(FileObject deploy, boolean strict, Mappable mappable) {
    return this.getNearestMappingDeploy2Local(deploy.getName(), strict, mappable, false);
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingDeploy2Local(FileObject deploy, boolean strict, Mappable server, boolean ignoreExcludedPaths) {
    return this.getNearestMappingDeploy2Local(deploy.getName(), strict, server, ignoreExcludedPaths);
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingDeploy2Local(FileName deploy, boolean strict, Mappable mappable) {
    return this.getNearestMappingDeploy2Local(deploy, strict, mappable, false);
  }

  // The remote counterpart: it considers only mappings with a valid local path and keeps the one
  // with the deepest deploy path, comparing paths with the server's case sensitivity.
  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingDeploy2Local(FileName deploy, boolean strict, Mappable mappable, boolean ignoreExcludedPaths) {
    // In this overload the name check runs even when ignoreExcludedPaths is set; only the
    // excluded-path check is skipped.
    if (this.isExcludedByName(mappable.getPresentablePath(deploy))) {
      return Pair.create(null, false);
    } else if (!ignoreExcludedPaths && isRemotePathExcluded(deploy, mappable, this)) {
      return Pair.create(null, true);
    } else {
      DeploymentPathMapping result = null;
      Iterator iterator = this.getServerData(mappable.getId()).myPathMappings.iterator();

      while(true) {
        DeploymentPathMapping mapping;
        do {
          do {
            if (!iterator.hasNext()) {
              return Pair.create(result, false);
            }

            mapping = (DeploymentPathMapping)iterator.next();
          } while(!mapping.isLocalPathValid());
        } while(!mapping.isParentForDeployPath(deploy, strict, mappable));

        if (result == null || result.isParentByDeployPath(mapping, mappable.isCaseSensitive())) {
          result = mapping;
        }
      }
    }
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingDeploy2Local(WebServerConfig.RemotePath deploy, boolean strict, Mappable mappable) {
    // Uses the defaults of checking local paths but not web paths, and applies exclusion.
    return this.getNearestMappingDeploy2Local(deploy, strict, mappable, false, true, false);
  }

  @NotNull
  public Pair<DeploymentPathMapping, Boolean> getNearestMappingDeploy2Local(WebServerConfig.RemotePath deploy, boolean strict, Mappable mappable, boolean ignoreExcluded, boolean checkLocalPath, boolean checkWebPath) {
    // Unlike the FileName overloads, ignoreExcluded here skips both the name check and the
    // excluded-path check.
    if (!ignoreExcluded && this.isExcludedByName(mappable.getPresentablePath(deploy))) {
      return Pair.create(null, false);
    } else if (!ignoreExcluded && isRemotePathExcluded(deploy, mappable, this)) {
      return Pair.create(null, true);
    } else {
      DeploymentPathMapping result = null;
      Iterator iterator = this.getServerData(mappable.getId()).myPathMappings.iterator();

      while(true) {
        DeploymentPathMapping mapping;
        do {
          do {
            do {
              do {
                if (!iterator.hasNext()) {
                  return Pair.create(result, false);
                }

                mapping = (DeploymentPathMapping)iterator.next();
              } while(checkLocalPath && !mapping.isLocalPathValid());
            } while(checkWebPath && !mapping.isWebPathValid());
          } while(!mapping.isParentForDeployPath(deploy, strict, mappable));
        } while(result != null && !result.isParentByDeployPath(mapping, mappable.isCaseSensitive()));

        // The loop reaches this assignment only for the first match or for a match that lies
        // deeper by deploy path than the current best, so the deepest match is returned.
        result = mapping;
      }
    }
  }

  @NotNull
  public Pair<List<DeploymentPathMapping>, Boolean> getChildMappingsDeploy2Local(FileObject deploy, Mappable mappable) {
    return this.getChildMappingsDeploy2Local(deploy.getName(), mappable);
  }

  // Collects every mapping with a valid local path whose deploy path is a strict child of
  // deployPath, in list order; exclusion cannot be turned off here.
  @NotNull
  public Pair<List<DeploymentPathMapping>, Boolean> getChildMappingsDeploy2Local(FileName deployPath, Mappable mappable) {
    if (this.isExcludedByName(mappable.getPresentablePath(deployPath))) {
      return Pair.create(Collections.emptyList(), false);
    }

    if (isRemotePathExcluded(deployPath, mappable, this)) {
      return Pair.create(Collections.emptyList(), true);
    } else {
      List<DeploymentPathMapping> result = new ArrayList();
      Iterator iterator = this.getServerData(mappable.getId()).myPathMappings.iterator();

      while(true) {
        DeploymentPathMapping mapping;
        do {
          do {
            if (!iterator.hasNext()) {
              return Pair.create(result, false);
            }

            mapping = (DeploymentPathMapping)iterator.next();
          } while(!mapping.isLocalPathValid());
        } while(!mapping.isChildForDeployPath(deployPath, true, mappable));

        result.add(mapping);
      }
    }
  }

  @NotNull
  public Pair<List<DeploymentPathMapping>, Boolean> getChildMappingsForLocal(FileObject local, boolean checkDeployPath, boolean checkWebPath, Mappable mappable) {
    return this.getChildMappingsForLocal(DeploymentPathUtils.getLocalPath(local), checkDeployPath, checkWebPath, mappable);
  }

  // Collects every mapping whose local path is a strict child of localPath and passes the optional
  // deploy and web path checks, in list order.
  @NotNull
  public Pair<List<DeploymentPathMapping>, Boolean> getChildMappingsForLocal(String localPath, boolean checkDeployPath, boolean checkWebPath, Mappable mappable) {
    if (this.isExcludedByName(localPath)) {
      return Pair.create(Collections.emptyList(), false);
    } else if (isLocalPathExcluded(localPath, mappable, this)) {
      return Pair.create(Collections.emptyList(), true);
    } else {
      List<DeploymentPathMapping> result = new ArrayList();
      Iterator iterator = this.getServerData(mappable.getId()).myPathMappings.iterator();

      while(true) {
        DeploymentPathMapping mapping;
        do {
          do {
            do {
              if (!iterator.hasNext()) {
                return Pair.create(result, false);
              }

              mapping = (DeploymentPathMapping)iterator.next();
            } while(!mapping.isChildForLocalPath(localPath, true));
          } while(checkDeployPath && !mapping.isDeployPathValid(mappable.getAccessType().isProtocolBased()));
        } while(checkWebPath && !mapping.isWebPathValid());

        result.add(mapping);
      }
    }
  }

  // Returns true on the first local excluded path that is a parent of localPath; remote entries
  // are skipped. Through getServerData it may create data for the server.
  public static boolean isLocalPathExcluded(String localPath, Mappable mappable, PublishConfig config) {
    Iterator iterator = config.getServerData(mappable.getId()).myExcludedPaths.iterator();

    ExcludedPath excludedPath;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      excludedPath = (ExcludedPath)iterator.next();
    } while(!excludedPath.isLocal() || !excludedPath.isParentForLocalPath(localPath));

    LOG.debug("Local path is really excluded: " + localPath);
    return true;
  }

  // Only remote entries are tested, with strict set to false when asking whether each is a parent.
  public static boolean isRemotePathExcluded(FileName remotePath, Mappable mappable, PublishConfig config) {
    Iterator iterator = config.getServerData(mappable.getId()).myExcludedPaths.iterator();

    ExcludedPath excludedPath;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      excludedPath = (ExcludedPath)iterator.next();
    } while(excludedPath.isLocal() || !excludedPath.isParentForRemotePath(remotePath, false, mappable));

    LOG.debug("Remote path is really excluded: " + remotePath.getPath());
    return true;
  }

  // Same test as the FileName overload, for a RemotePath.
  public static boolean isRemotePathExcluded(WebServerConfig.RemotePath remotePath, Mappable mappable, PublishConfig config) {
    Iterator iterator = config.getServerData(mappable.getId()).myExcludedPaths.iterator();

    ExcludedPath excludedPath;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      excludedPath = (ExcludedPath)iterator.next();
    } while(excludedPath.isLocal() || !excludedPath.isParentForRemotePath(remotePath, mappable));

    LOG.debug("Remote path is really excluded: " + remotePath.path);
    return true;
  }

  @Deprecated
  @NotNull
  public Pair<String, String> getDefaultServerIdAndName() {
    if (this.myState.myDefaultServerName == null) {
      return Pair.create(null, null);
    } else {
      Pair<WebServerGroupingWrap, WebServerConfig> server = GroupedServersConfigManager.getInstance(this.myProject).findByName(this.myState.myDefaultServerName);
      return Pair.create(server != null && server.second != null ? server.getSecond().getId() : null, this.myState.myDefaultServerName);
    }
  }

  @Nullable
  public String getDefaultServerOrGroupName() {
    return this.myState.myDefaultServerName;
  }

  @Deprecated
  public void setDefaultServer(@Nullable WebServerConfig server, @Nullable String serverName) {
    this.myState.myDefaultServerName = serverName;
  }

  @Deprecated
  public void setDefaultServerIdAndName(@Nullable String serverId, @Nullable String serverName) {
    this.myState.myDefaultServerName = serverName;
  }

  @Deprecated
  public void setDefaultServer(@Nullable WebServerConfig server) {
    if (server == null) {
      this.myState.myDefaultServerName = null;
    } else {
      this.myState.myDefaultServerName = server.getName();
      if (this.myState.myDefaultServerName == null) {
        LOG.warn(new RuntimeException("Empty server name for default server"));
      }
    }

  }

  // The name may denote a server or a group; lookups resolve it later through
  // GroupedServersConfigManager.
  public void setDefaultGroupOrServerName(@Nullable String name) {
    this.myState.myDefaultServerName = name;
  }

  @Deprecated
  @Nullable
  public WebServerConfig findDefaultServer() {
    Pair<WebServerGroupingWrap, WebServerConfig> server = GroupedServersConfigManager.getInstance(this.myProject).findByName(this.myState.myDefaultServerName);
    // Returns only the server part of the lookup, so a name that matches only a group gives null.
    return server == null ? null : server.getSecond();
  }

  @Nullable
  public WebServerGroupingWrap findDefaultServerOrGroupAsWrap() {
    Pair<WebServerGroupingWrap, WebServerConfig> pair = this.findDefaultServerOrGroup();
    if (pair == null) {
      return null;
    } else {
      // A single server is wrapped so callers always receive a WebServerGroupingWrap.
      return pair.second != null ? WebServerGroupingWrap.wrap(pair.second) : pair.first;
    }
  }

  @Nullable
  public Pair<WebServerGroupingWrap, WebServerConfig> findDefaultServerOrGroup() {
    return GroupedServersConfigManager.getInstance(this.myProject).findByName(this.myState.myDefaultServerName);
  }

  @NotNull
  public List<WebServerConfig> findValidDefaultTransferableServers() {
    Pair<WebServerGroupingWrap, WebServerConfig> pair = GroupedServersConfigManager.getInstance(this.myProject).findByName(this.myState.myDefaultServerName);
    if (pair == null) {
      Object tmp = Collections.emptyList();
      return (List)tmp;
    } else {
      List list;
      if (pair.second != null) {
        list = pair.second.needsTransfer() && pair.second.validateFastInternal() == null ? Collections.singletonList(pair.second) : Collections.emptyList();
        return list;
      } else {
        List<WebServerConfig> servers = pair.getFirst().getServers();
        List<WebServerConfig> filtered = ContainerUtil.filter(servers, (server) -> {
          return server.needsTransfer() && server.validateFastInternal() == null;
        });
        return filtered;
      }
    }
  }

  @NotNull
  public List<WebServerConfig> findDefaultServers() {
    Pair<WebServerGroupingWrap, WebServerConfig> pair = GroupedServersConfigManager.getInstance(this.myProject).findByName(this.myState.myDefaultServerName);
    if (pair == null) {
      Object tmp = Collections.emptyList();
      return (List)tmp;
    } else if (pair.second != null) {
      List<WebServerConfig> tmp = Collections.singletonList(pair.second);
      return (List)tmp;
    } else {
      List<WebServerConfig> tmp = pair.getFirst().getServers();
      return (List)tmp;
    }
  }

  @Deprecated
  public Collection<WebServerConfig> findSuitableServers(Collection<String> localPaths, boolean checkDeployPath, boolean checkWebPath, boolean returnAll) {
    Collection<WebServerConfig> result = new ArrayList();
    WebServerConfig defaultServer = this.findDefaultServer();
    if (defaultServer != null) {
      Iterator pathIterator = localPaths.iterator();

      while(pathIterator.hasNext()) {
        String localPath = (String)pathIterator.next();
        if (!PublishUtils.needsTransfer(defaultServer.getAccessType()) || this.getNearestMappingForLocal(localPath, false, checkDeployPath, checkWebPath, defaultServer).getFirst() != null) {
          ((Collection)result).add(defaultServer);
          break;
        }
      }
    }

    if (((Collection)result).isEmpty() || returnAll) {
      Iterator serverIterator = GroupedServersConfigManager.getInstance(this.myProject).getFlattenedServers().iterator();

      while(serverIterator.hasNext()) {
        WebServerConfig server = (WebServerConfig)serverIterator.next();
        if (server != defaultServer) {
          Iterator pathIterator = localPaths.iterator();

          while(pathIterator.hasNext()) {
            String localPath = (String)pathIterator.next();
            // Other servers apply the deploy path check only when they need transfer.
            if (this.getNearestMappingForLocal(localPath, false, checkDeployPath && server.needsTransfer(), checkWebPath, server).getFirst() != null) {
              ((Collection)result).add(server);
              if (!returnAll) {
                return (Collection)result;
              }
              break;
            }
          }
        }
      }
    }

    return (Collection)result;
  }

  @Nullable
  public String mapToWebPath(String localPath, @Nullable Mappable server) {
    if (server != null && server.validateUrl() == null) {
      Pair<DeploymentPathMapping, Boolean> mapping = this.getNearestMappingForLocal(localPath, false, false, true, server);
      if (mapping.getFirst() == null) {
        return null;
      } else {
        String webPath = mapping.getFirst().mapToWebPath(localPath);
        if (webPath == null) {
          return null;
        } else {
          String url = server.getUrl();
          return DeploymentPathUtils.joinWebPath(url, webPath);
        }
      }
    } else {
      return null;
    }
  }

  // Splits the path on '/' after converting separators and tests each component, last first,
  // against every pattern. Perl5Matcher.matches needs the whole component to match, so "\.git"
  // hits ".git" in "/p/.git/config" but not ".gitignore". A pattern that throws during matching is
  // logged and skipped.
  public boolean isExcludedByName(String path) {
    String[] components = FileUtil.toSystemIndependentName(path).split("/");

    for(int i = components.length - 1; i >= 0; --i) {
      String component = components[i];
      Iterator iterator = this.myExcludePatterns.iterator();

      while(iterator.hasNext()) {
        Pattern pattern = (Pattern)iterator.next();

        try {
          if ((new Perl5Matcher()).matches(component, pattern)) {
            return true;
          }
        } catch (Throwable t) {
          LOG.error("Failed to check name \"" + component + "\" against pattern \"" + pattern.getPattern() + "\"", t);
        }
      }
    }

    return false;
  }

  public boolean isStopOnFirstError() {
    return this.myState.myStopOnFirstError;
  }

  public void setStopOnFirstError(boolean stopOnFirstError) {
    this.myState.myStopOnFirstError = stopOnFirstError;
  }

  public boolean isOverwriteAll() {
    return this.myState.myOverwriteAll;
  }

  public void setOverwriteAll(boolean overwriteAll) {
    this.myState.myOverwriteAll = overwriteAll;
  }

  public boolean isPreserveTimestamps() {
    return this.myState.myPreserveTimestamps;
  }

  public void setPreserveTimestamps(boolean preserveTimestamps) {
    this.myState.myPreserveTimestamps = preserveTimestamps;
  }

  public boolean isShowDialogOnRemoteDnD() {
    return this.myState.myShowDialogOnRemoteDnD;
  }

  public void setShowDialogOnRemoteDnD(boolean show) {
    this.myState.myShowDialogOnRemoteDnD = show;
  }

  // The constructor runs again, including the legacy import for a non-default project; loadState
  // then replaces the state with a copy of this instance's serialized form.
  public PublishConfig clone() {
    PublishConfig clone = new PublishConfig(this.myProject);
    clone.loadState(this.getState().clone());
    return clone;
  }

  public boolean isDeleteMissingItems() {
    return this.myState.myDeleteMissingItems;
  }

  public void setDeleteMissingItems(boolean value) {
    this.myState.myDeleteMissingItems = value;
  }

  public boolean isCreateEmptyDirectories() {
    return this.myState.myCreateEmptyDirectories;
  }

  public void setCreateEmptyDirectories(boolean value) {
    this.myState.myCreateEmptyDirectories = value;
  }

  public boolean isPromptOnLocalOverwrite() {
    return this.myState.myPromptOnLocalOverwrite;
  }

  public void setPromptOnLocalOverwrite(boolean value) {
    this.myState.myPromptOnLocalOverwrite = value;
  }

  @NotNull
  public ServerOrGroup getUploadOnCheckin() {
    // A group name takes precedence over the stored server id and name.
    ServerOrGroup serverOrGroup;
    if (this.myState.myUploadOnCheckinGroupName != null) {
      serverOrGroup = (new ServerOrGroup()).setGroup(this.myState.myUploadOnCheckinGroupName);
      return serverOrGroup;
    } else {
      serverOrGroup = (new ServerOrGroup()).setServer(this.myState.myUploadOnCheckinId, this.myState.myUploadOnCheckinName);
      return serverOrGroup;
    }
  }

  public void setUploadOnCheckin(@NotNull ServerOrGroup serverOrGroup) {
    this.myState.myUploadOnCheckinId = serverOrGroup.getServerId();
    this.myState.myUploadOnCheckinName = serverOrGroup.getServerName();
    this.myState.myUploadOnCheckinGroupName = serverOrGroup.getGroupName();
  }

  public String getExcludeMask() {
    return this.myState.myExcludeMask;
  }

  public void setExcludeMask(String value) {
    // Patterns are rebuilt at once; writing myExcludeMask on State directly would leave the
    // compiled patterns stale until the next load.
    this.myState.myExcludeMask = value;
    this.updatePatterns();
  }

  public boolean preserveOriginalFilePermissions() {
    return this.myState.myPreserveFilePermissions;
  }

  public void setPreserveOriginalFilePermissions(boolean value) {
    this.myState.myPreserveFilePermissions = value;
  }

  public int getFilePermissions() {
    return this.myState.myFilePermissions;
  }

  public void setFilePermissions(int value) {
    this.myState.myFilePermissions = value;
  }

  public int getFolderPermissions() {
    return this.myState.myFolderPermissions;
  }

  public void setFolderPermissions(int value) {
    this.myState.myFolderPermissions = value;
  }

  public PublishConfig.AutoUploadState getAutoUploadState() {
    return this.myState.myAutoUpload;
  }

  public PublishConfig.AutoUploadState getAutoUploadStateIncludingTemp() {
    return this.myTempAutoUploadState == null ? this.getAutoUploadState() : this.myTempAutoUploadState;
  }

  public void setTempAutoUploadState(@Nullable PublishConfig.AutoUploadState autoUploadState) {
    this.myTempAutoUploadState = autoUploadState;
  }

  public void setAutoUploadState(PublishConfig.AutoUploadState state) {
    this.myState.myAutoUpload = state;
  }

  public boolean isAutoUploadExternalChanges() {
    return this.myState.myAutoUploadExternalChanges;
  }

  public void setAutoUploadExternalChanges(boolean value) {
    this.myState.myAutoUploadExternalChanges = value;
  }

  public PublishConfig.TraceLevel getTraceLevel() {
    return this.myState.myTraceLevel;
  }

  public void setTraceLevel(PublishConfig.TraceLevel value) {
    this.myState.myTraceLevel = value;
  }

  // Splits the trimmed mask on ';', trims each token, converts it to a regex and compiles it; a
  // token that fails to compile is skipped without a log entry.
  private void updatePatterns() {
    this.myExcludePatterns.clear();
    if (!StringUtil.isEmpty(this.getExcludeMask())) {
      StringTokenizer tokenizer = new StringTokenizer(this.myState.myExcludeMask.trim(), ";");

      while(tokenizer.hasMoreTokens()) {
        String mask = tokenizer.nextToken().trim();
        mask = normalizeWildcards(mask);
        mask = optimize(mask);

        try {
          this.myExcludePatterns.add(compilePattern(mask));
        } catch (MalformedPatternException e) {
        }
      }

    }
  }

  // Order matters: '.' is escaped before '*' becomes ".*", otherwise the inserted dots would be
  // escaped too. "*?" and "?*" become ".+" before the single forms are handled. For example
  // "*.pyc" becomes ".*\.pyc" and "a?*" becomes "a.+". Other regex characters pass through
  // unchanged.
  private static String normalizeWildcards(String wildcardPattern) {
    wildcardPattern = StringUtil.replace(wildcardPattern, "\\!", "!");
    wildcardPattern = StringUtil.replace(wildcardPattern, ".", "\\.");
    wildcardPattern = StringUtil.replace(wildcardPattern, "*?", ".+");
    wildcardPattern = StringUtil.replace(wildcardPattern, "?*", ".+");
    wildcardPattern = StringUtil.replace(wildcardPattern, "*", ".*");
    wildcardPattern = StringUtil.replace(wildcardPattern, "?", ".");
    return wildcardPattern;
  }

  // Collapses runs of ".*" into one, so "**" turned into ".*.*" becomes ".*". The input is wrapped
  // in a char sequence that throws ProcessCanceledException after 1000 ms, in which case the
  // unoptimized pattern is returned.
  private static String optimize(String wildcardPattern) {
    try {
      java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("(?:\\.\\*)+");
      java.util.regex.Matcher matcher = pattern.matcher(StringUtil.newBombedCharSequence(wildcardPattern, 1000L));
      return matcher.replaceAll(".*");
    } catch (ProcessCanceledException e) {
      return wildcardPattern;
    }
  }

  private static Pattern compilePattern(@NonNls String s) throws MalformedPatternException {
    PatternCompiler compiler = new Perl5Compiler();
    // On file systems that are not case-sensitive the pattern is compiled with option 1; otherwise
    // with no options.
    return SystemInfo.isFileSystemCaseSensitive ? compiler.compile(s) : compiler.compile(s, 1);
  }

  public void copyTo(PublishConfig config) {
    // Copies through the serialized form, so the target resolves server names against its own
    // project's servers.
    config.loadState(this.getState());
  }

  @Nullable
  public DeploymentPathMapping getNearestMappingForWeb(String webPath, boolean strict, boolean checkLocalPath, boolean checkDeployPath, Mappable server) {
    DeploymentPathMapping result = null;
    Iterator iterator = this.getServerData(server.getId()).myPathMappings.iterator();

    while(true) {
      while(true) {
        DeploymentPathMapping mapping;
        do {
          do {
            do {
              if (!iterator.hasNext()) {
                return result;
              }

              mapping = (DeploymentPathMapping)iterator.next();
            } while(!mapping.isParentForWebPath(webPath, strict));
          } while(checkLocalPath && !mapping.isLocalPathValid());
        } while(checkDeployPath && !mapping.isDeployPathValid(server.getAccessType().isProtocolBased()));

        if (result == null || result.isParentByWebPath(mapping)) {
          result = mapping;
        }
      }
    }
  }

  // True when any mapping has both a valid local path and a deploy path valid for the access type
  // of the server's file transfer config. getPathMappings may first create default mappings for
  // the server.
  private boolean hasValidMapping(@NotNull WebServerConfig server) {
    List<DeploymentPathMapping> mappings = this.getPathMappings(server.getId());
    if (mappings != null && !mappings.isEmpty()) {
      boolean isProtocolBased = server.getFileTransferConfig().getAccessType().isProtocolBased();
      Iterator iterator = mappings.iterator();

      DeploymentPathMapping mapping;
      do {
        if (!iterator.hasNext()) {
          return false;
        }

        mapping = (DeploymentPathMapping)iterator.next();
      } while(!mapping.isLocalPathValid() || !mapping.isDeployPathValid(isProtocolBased));

      return true;
    } else {
      return false;
    }
  }

  // A group qualifies when any member has a valid mapping; an empty group does not.
  public boolean hasValidMapping(@NotNull WebServerGroupingWrap wrap) {
    Iterator iterator = wrap.getServers().iterator();

    WebServerConfig server;
    do {
      if (!iterator.hasNext()) {
        return false;
      }

      server = (WebServerConfig)iterator.next();
    } while(!this.hasValidMapping(server));

    return true;
  }

  public PublishConfig.PromptOnRemoteOverwrite getPromptOnRemoteOverwrite() {
    return this.myState.myPromptOnRemoteOverwrite;
  }

  public void setPromptOnRemoteOverwrite(PublishConfig.PromptOnRemoteOverwrite value) {
    this.myState.myPromptOnRemoteOverwrite = value;
  }

  public boolean isPersistUploadOnCheckin() {
    return this.myState.myPersistUploadOnCheckin;
  }

  public void setPersistUploadOnCheckin(boolean value) {
    this.myState.myPersistUploadOnCheckin = value;
  }

  public boolean isNotifyRemoteChanges() {
    return this.myState.myNotifyRemoteChanges;
  }

  public void setNotifyRemoteChanges(boolean notifyRemoteChanges) {
    this.myState.myNotifyRemoteChanges = notifyRemoteChanges;
  }

  public DirDiffSettings.CompareMode getCompareModeInSync() {
    return this.myState.myCompareModeInSync;
  }

  public void setCompareModeInSync(DirDiffSettings.CompareMode compareModeInSync) {
    this.myState.myCompareModeInSync = compareModeInSync;
  }

  public boolean isShowEqualInSync() {
    return this.myState.myShowEqualInSync;
  }

  public void setShowEqualInSync(boolean show) {
    this.myState.myShowEqualInSync = show;
  }

  public boolean isShowDifferentInSync() {
    return this.myState.myShowDifferentInSync;
  }

  public void setShowDifferentInSync(boolean show) {
    this.myState.myShowDifferentInSync = show;
  }

  public boolean isShowNewOnSourceInSync() {
    return this.myState.myShowNewOnSourceInSync;
  }

  public void setShowNewOnSourceInSync(boolean show) {
    this.myState.myShowNewOnSourceInSync = show;
  }

  public boolean isShowNewOnTargetInSync() {
    return this.myState.myShowNewOnTargetInSync;
  }

  public void setShowNewOnTargetInSync(boolean show) {
    this.myState.myShowNewOnTargetInSync = show;
  }

  public boolean isShowExcludedInSync() {
    return this.myState.myShowExcludedInSync;
  }

  public void setShowExcludedInSync(boolean show) {
    this.myState.myShowExcludedInSync = show;
  }

  public void setShowAutoUploadWarning(boolean state) {
    this.myState.showAutoUploadWarning = state;
  }

  public boolean isShowAutoUploadWarning() {
    return this.myState.showAutoUploadWarning;
  }

  // Compares names only, so a server and a group with the same name both count as default; a null
  // deployable or name gives false.
  public boolean isDefault(@Nullable Deployable deployable) {
    if (deployable == null) {
      return false;
    } else {
      String name = deployable.getName();
      return name == null ? false : name.equals(this.getDefaultServerOrGroupName());
    }
  }

  public boolean isConfigured(@Nullable WebServerConfig server, boolean deployPathOnly) {
    return server == null ? false : server.isUsedInProject(this.myProject, this, deployPathOnly);
  }

  static {
    // Runs after all field initializers; State instances are created only after it completes, so
    // they read the values set here.
    DEFAULT_TRACE_LEVEL = PublishConfig.TraceLevel.DETAILS;
    LOG = Logger.getInstance(PublishConfig.class);
    DEFAULT_EXCLUDES = new String[]{".svn", ".cvs", ".idea", ".DS_Store", ".git", ".hg", "*.hprof", "*.pyc"};
  }

  // The serialized and runtime shapes of the settings. After a load the live instance keeps
  // per-server data only in the transient myServerData, keyed by id, while a copy from getState
  // carries it only in myNameServerData, keyed by server name; myIdServerData is read on load and
  // then emptied.
  public static class State implements Cloneable {
    @Attribute("serverName")
    public String myDefaultServerName;
    @XMap(
      propertyElementName = "servers",
      keyAttributeName = "id",
      entryTagName = "server"
    )
    public Map<String, PublishConfig.ServerData> myIdServerData = new HashMap();
    @XMap(
      propertyElementName = "serverData",
      keyAttributeName = "name",
      entryTagName = "paths"
    )
    public Map<String, PublishConfig.ServerData> myNameServerData = new HashMap();
    /**
     * Runtime map keyed by server id; it is not serialized and is filled from the name-keyed map
     * by loadEffectiveServerData.
     */
    @Transient
    public Map<String, PublishConfig.ServerData> myServerData = new HashMap();
    @Attribute("stopOnFirstError")
    public boolean myStopOnFirstError = false;
    @Attribute("overwriteAll")
    public boolean myOverwriteAll = true;
    @Attribute("preserveTimestamps")
    public boolean myPreserveTimestamps = true;
    @Attribute("deleteMissingItems")
    public boolean myDeleteMissingItems = false;
    @Attribute("createEmptyFolders")
    public boolean myCreateEmptyDirectories = false;
    @Attribute("traceLevel")
    public PublishConfig.TraceLevel myTraceLevel;
    @Attribute("promptOnLocalOverwrite")
    public boolean myPromptOnLocalOverwrite;
    @Attribute("uploadOnCheckin")
    public String myUploadOnCheckinId;
    public String myUploadOnCheckinName;
    @Attribute("uploadOnCheckinGroup")
    public String myUploadOnCheckinGroupName;
    @Attribute("persistUploadOnCheckin")
    public boolean myPersistUploadOnCheckin;
    @Attribute("exclude")
    public String myExcludeMask;
    @Attribute("preserveFilePermissions")
    boolean myPreserveFilePermissions;
    @Attribute("filePermissions")
    public int myFilePermissions;
    @Attribute("folderPermissions")
    public int myFolderPermissions;
    public PublishConfig.AutoUploadState myAutoUpload;
    @Attribute("showDialogOnRemoteDnD")
    public boolean myShowDialogOnRemoteDnD;
    @Attribute("autoUploadExternalChanges")
    public boolean myAutoUploadExternalChanges;
    /**
     * Serialized as its constant name through the getter and setter below; an unknown stored name
     * falls back to NONE.
     */
    private PublishConfig.PromptOnRemoteOverwrite myPromptOnRemoteOverwrite;
    @Attribute("promptOnRemoteOverwrite")
    public String getPromptOnRemoteOverwrite() {
      return this.myPromptOnRemoteOverwrite.name();
    }

    public void setPromptOnRemoteOverwrite(String promptOnRemoteOverwrite) {
      try {
        this.myPromptOnRemoteOverwrite = PublishConfig.PromptOnRemoteOverwrite.valueOf(promptOnRemoteOverwrite);
      } catch (IllegalArgumentException e) {
        this.myPromptOnRemoteOverwrite = PublishConfig.PromptOnRemoteOverwrite.NONE;
      }

    }

    @Attribute("notifyRemoteChanges")
    public boolean myNotifyRemoteChanges;
    @Attribute("compareModeInSync")
    public DirDiffSettings.CompareMode myCompareModeInSync;
    @Attribute("showEqualInSync")
    public boolean myShowEqualInSync;
    @Attribute("showDifferentInSync")
    public boolean myShowDifferentInSync;
    @Attribute("showNewOnSourceInSync")
    public boolean myShowNewOnSourceInSync;
    @Attribute("showNewOnTargetInSync")
    public boolean myShowNewOnTargetInSync;
    @Attribute("showExcludedInSync")
    public boolean myShowExcludedInSync;
    @Attribute("showAutoUploadSettingsWarning")
    public boolean showAutoUploadWarning;

    /**
     * Permissions start at -1, the value of PRESERVE_PERMISSIONS, and the exclude mask starts as
     * DEFAULT_EXCLUDES joined with ';'.
     */
    public State() {
      this.myTraceLevel = PublishConfig.DEFAULT_TRACE_LEVEL;
      this.myPromptOnLocalOverwrite = true;
      this.myPersistUploadOnCheckin = true;
      this.myExcludeMask = StringUtil.join(PublishConfig.DEFAULT_EXCLUDES, ";");
      this.myPreserveFilePermissions = false;
      this.myFilePermissions = -1;
      this.myFolderPermissions = -1;
      this.myAutoUpload = PublishConfig.AutoUploadState.NEVER;
      this.myShowDialogOnRemoteDnD = true;
      this.myPromptOnRemoteOverwrite = PublishConfig.PromptOnRemoteOverwrite.NONE;
      this.myCompareModeInSync = DirDiffSettings.CompareMode.CONTENT;
      this.myShowEqualInSync = false;
      this.myShowDifferentInSync = true;
      this.myShowNewOnSourceInSync = true;
      this.myShowNewOnTargetInSync = true;
      this.myShowExcludedInSync = false;
      this.showAutoUploadWarning = true;
    }

    @Attribute("autoUpload")
    public String getAutoUpload() {
      return this.myAutoUpload.getSerializableName();
    }

    public void setAutoUpload(String autoUploadName) {
      this.myAutoUpload = PublishConfig.AutoUploadState.fromName(autoUploadName);
    }

    /**
     * super.clone copies the scalar fields, and the three maps are rebuilt with cloned ServerData,
     * so no lists are shared. Cloned ServerData loses excluded paths whose path is empty. The
     * catch branch cannot run, since State implements Cloneable.
     */
    protected PublishConfig.State clone() {
      try {
        PublishConfig.State clone = (PublishConfig.State)super.clone();
        clone.myIdServerData = new HashMap(this.myIdServerData.size());
        Iterator iterator = this.myIdServerData.entrySet().iterator();

        while(iterator.hasNext()) {
          Entry<String, PublishConfig.ServerData> entry = (Entry)iterator.next();
          clone.myIdServerData.put(entry.getKey(), entry.getValue().clone());
        }

        clone.myNameServerData = new HashMap(this.myNameServerData.size());
        iterator = this.myNameServerData.entrySet().iterator();

        while(iterator.hasNext()) {
          Entry<String, PublishConfig.ServerData> entry = (Entry)iterator.next();
          clone.myNameServerData.put(entry.getKey(), entry.getValue().clone());
        }

        clone.myServerData = new HashMap(this.myServerData.size());
        iterator = this.myServerData.entrySet().iterator();

        while(iterator.hasNext()) {
          Entry<String, PublishConfig.ServerData> entry = (Entry)iterator.next();
          clone.myServerData.put(entry.getKey(), entry.getValue().clone());
        }

        return clone;
      } catch (CloneNotSupportedException e) {
        return null;
      }
    }

    @NotNull
    private PublishConfig.State copyForDefaultProject() {
      PublishConfig.State clone;
      try {
        clone = (PublishConfig.State)super.clone();
        clone.myIdServerData = new HashMap();
        clone.myNameServerData = new HashMap();
        clone.myServerData = new HashMap();
        clone.myDefaultServerName = null;
      } catch (CloneNotSupportedException e) {
        return null;
      }

      return clone;
    }

    /**
     * Keeps legacy data only for ids that appear in the mapping or excluded-path maps and belong
     * to a known unpatched server, storing it under that server's name. The global options are
     * then copied one by one from the legacy holder.
     */
    private void loadOldData(OldPublishConfigStateHolder config, @NotNull Project project) {
      WebServerConfig defaultServer = config.findDefaultServer();
      this.myDefaultServerName = defaultServer == null ? null : defaultServer.getName();
      Map<String, List<DeploymentPathMapping>> allMappings = config.getAllPathMappings();
      Map<String, List<ExcludedPath>> allExcludedPaths = config.getAllExcludedPaths();
      Set<String> knownIds = new HashSet();
      knownIds.addAll(allMappings.keySet());
      knownIds.addAll(allExcludedPaths.keySet());
      this.myIdServerData.clear();
      this.myNameServerData.clear();
      this.myServerData.clear();
      if (!knownIds.isEmpty()) {
        Map<String, WebServerConfig> idToServerMap = GroupedServersConfigManagerImpl.collectUnpatchedServers(project);
        Iterator iterator = knownIds.iterator();

        while(iterator.hasNext()) {
          String serverId = (String)iterator.next();
          WebServerConfig server = idToServerMap.get(serverId);
          if (server != null) {
            PublishConfig.ServerData data = new PublishConfig.ServerData();
            List<DeploymentPathMapping> mappings = (List)allMappings.get(serverId);
            if (mappings != null) {
              data.myPathMappings.addAll(mappings);
            }

            List<ExcludedPath> excludedPaths = (List)allExcludedPaths.get(serverId);
            if (excludedPaths != null) {
              data.myExcludedPaths.addAll(excludedPaths);
            }

            this.myNameServerData.put(server.getName(), data);
          }
        }
      }

      this.myStopOnFirstError = config.isStopOnFirstError();
      this.myOverwriteAll = config.isOverwriteAll();
      this.myPreserveTimestamps = config.isPreserveTimestamps();
      this.myDeleteMissingItems = config.isDeleteMissingItems();
      this.myCreateEmptyDirectories = config.isCreateEmptyDirectories();
      this.myTraceLevel = config.getTraceLevel();
      this.myPromptOnLocalOverwrite = config.isPromptOnLocalOverwrite();
      Pair<String, String> onCheckin = config.getUploadOnCheckin();
      this.myUploadOnCheckinId = Pair.getFirst(onCheckin);
      this.myUploadOnCheckinName = Pair.getSecond(onCheckin);
      this.myPersistUploadOnCheckin = config.isPersistUploadOnCheckin();
      this.myExcludeMask = config.getExcludeMask();
      this.myFilePermissions = config.getFilePermissions();
      this.myFolderPermissions = config.getFolderPermissions();
      this.myAutoUpload = config.getAutoUploadState();
      this.myAutoUploadExternalChanges = config.isAutoUploadExternalChanges();
      this.myPromptOnRemoteOverwrite = config.getPromptOnRemoteOverwrite();
      this.myNotifyRemoteChanges = config.isNotifyRemoteChanges();
      this.myCompareModeInSync = config.getCompareModeInSync();
      this.myShowEqualInSync = config.isShowEqualInSync();
      this.myShowDifferentInSync = config.isShowDifferentInSync();
      this.myShowNewOnSourceInSync = config.isShowNewOnSourceInSync();
      this.myShowNewOnTargetInSync = config.isShowNewOnTargetInSync();
      this.myShowExcludedInSync = config.isShowExcludedInSync();
    }

    /**
     * Resolves names to ids for the given servers; two servers with the same name would both point
     * at one ServerData object. Names with no matching server are discarded when the name map is
     * cleared.
     */
    private void loadEffectiveServerData(Map<String, WebServerConfig> idToServer) {
      this.myServerData.clear();
      Iterator iterator = idToServer.values().iterator();

      while(iterator.hasNext()) {
        WebServerConfig serverConfig = (WebServerConfig)iterator.next();
        PublishConfig.ServerData data = this.myNameServerData.get(serverConfig.getName());
        if (data != null) {
          this.myServerData.put(serverConfig.getId(), data);
        }
      }

      this.myNameServerData.clear();
    }

    /**
     * Re-keys by server name through the manager; data for ids the manager no longer knows is
     * dropped with a debug log, and if two ids resolve to one name the later entry overwrites the
     * earlier one.
     */
    private void serializeEffectiveServerData(GroupedServersConfigManager manager) {
      this.myNameServerData.clear();
      Iterator iterator = this.myServerData.entrySet().iterator();

      while(iterator.hasNext()) {
        Entry<String, PublishConfig.ServerData> entry = (Entry)iterator.next();
        String id = entry.getKey();
        WebServerConfig serverConfig = manager.findServer(id);
        if (serverConfig != null) {
          this.myNameServerData.put(serverConfig.getName(), entry.getValue());
        } else {
          PublishConfig.LOG.debug("Failed to find server with id " + id);
        }
      }

      this.myServerData.clear();
    }

    private void removeEffectivelyEmptyServerData(@Nullable Project project) {
      removeEffectivelyEmptyServerData(this.myIdServerData, project);
      removeEffectivelyEmptyServerData(this.myNameServerData, project);
      removeEffectivelyEmptyServerData(this.myServerData, project);
    }

    private static void removeEffectivelyEmptyServerData(Map<String, PublishConfig.ServerData> map, @Nullable Project project) {
      Iterator<Entry<String, PublishConfig.ServerData>> it = map.entrySet().iterator();

      while(it.hasNext()) {
        Entry<String, PublishConfig.ServerData> entry = (Entry)it.next();
        if (isEffectivelyEmpty(entry.getValue(), project)) {
          it.remove();
        }
      }

    }

    /**
     * Empty means no excluded paths and every mapping effectively empty for the project, which
     * includes having no mappings at all.
     */
    private static boolean isEffectivelyEmpty(PublishConfig.ServerData data, Project project) {
      if (!data.myExcludedPaths.isEmpty()) {
        return false;
      } else {
        Iterator iterator = data.myPathMappings.iterator();

        DeploymentPathMapping next;
        do {
          if (!iterator.hasNext()) {
            return true;
          }

          next = (DeploymentPathMapping)iterator.next();
        } while(next.isEffectivelyEmpty(project));

        return false;
      }
    }
  }

  @Tag("serverdata")
  public static class ServerData implements Cloneable {
    @XCollection(
      propertyElementName = "mappings"
    )
    public List<DeploymentPathMapping> myPathMappings = new ArrayList();
    @XCollection(
      propertyElementName = "excludedPaths"
    )
    public List<ExcludedPath> myExcludedPaths = new ArrayList();

    /**
     * Deep-copies both lists; cloneExcludedPaths drops excluded paths that have an empty path.
     */
    protected PublishConfig.ServerData clone() {
      try {
        PublishConfig.ServerData clone = (PublishConfig.ServerData)super.clone();
        clone.myPathMappings = PublishConfig.cloneMappings(this.myPathMappings, false);
        clone.myExcludedPaths = PublishConfig.cloneExcludedPaths(this.myExcludedPaths);
        return clone;
      } catch (CloneNotSupportedException e) {
        return null;
      }
    }
  }

  // Stored in XML by constant name through State's promptOnRemoteOverwrite accessor pair.
  public static enum PromptOnRemoteOverwrite {
    NONE,
    CHECK_TIMESTAMP,
    CHECK_CONTENT;

    private PromptOnRemoteOverwrite() {
    }
  }

  // Each level enables the output types of the levels above it plus one more: ERRORS shows only
  // error output, BRIEF adds system output, and DETAILS also shows normal output.
  public static enum TraceLevel {
    ERRORS(new ConsoleViewContentType[]{ConsoleViewContentType.ERROR_OUTPUT}),
    BRIEF(new ConsoleViewContentType[]{ConsoleViewContentType.ERROR_OUTPUT, ConsoleViewContentType.SYSTEM_OUTPUT}),
    DETAILS(new ConsoleViewContentType[]{ConsoleViewContentType.ERROR_OUTPUT, ConsoleViewContentType.SYSTEM_OUTPUT, ConsoleViewContentType.NORMAL_OUTPUT});

    private final ConsoleViewContentType[] myEnabledTypes;

    private TraceLevel(ConsoleViewContentType... enabledTypes) {
      this.myEnabledTypes = enabledTypes;
    }

    /**
     * True when the content type is in this level's array; for example BRIEF rejects
     * NORMAL_OUTPUT.
     */
    public boolean enabled(ConsoleViewContentType type) {
      return ArrayUtil.contains(type, this.myEnabledTypes);
    }
  }

  // Each value has a localized label for the UI and a fixed serializable name that State writes
  // and fromName reads.
  public static enum AutoUploadState {
    ALWAYS {
      public String getPresentableName() {
        return WDBundle.message("auto.upload.options.always");
      }

      @NonNls
      public String getSerializableName() {
        return "Always";
      }
    },
    ON_EXPLICIT_SAVE {
      public String getPresentableName() {
        // Shortcuts are used only when the registered action is the expected save action class and
        // has at least one shortcut.
        AnAction saveDocAction = ActionManager.getInstance().getAction("SaveDocument");
        Shortcut[] saveDocShortcuts = null;
        if (saveDocAction instanceof SaveDocumentAction) {
          ShortcutSet set = saveDocAction.getShortcutSet();
          if (set.getShortcuts().length > 0) {
            saveDocShortcuts = set.getShortcuts();
          }
        }

        AnAction saveAllAction = ActionManager.getInstance().getAction("SaveAll");
        Shortcut[] saveAllShortcuts = null;
        if (saveAllAction instanceof SaveAllAction) {
          ShortcutSet set = saveAllAction.getShortcutSet();
          if (set.getShortcuts().length > 0) {
            saveAllShortcuts = set.getShortcuts();
          }
        }

        String shortcuts;
        // With both sets present, the Save All shortcuts come first and the Save Document ones
        // follow, all joined by ", " into one message. The other branches use only the set that
        // exists, or a label without shortcuts.
        if (saveAllShortcuts != null && saveDocShortcuts != null) {
          shortcuts = KeymapUtil.getShortcutText(saveAllShortcuts[0]);
          StringBuilder sb = new StringBuilder(shortcuts);

          for(int i = 1; i < saveAllShortcuts.length; ++i) {
            sb.append(", ");
            sb.append(KeymapUtil.getShortcutText(saveAllShortcuts[i]));
          }

          for(Shortcut shortcut : saveDocShortcuts) {
            sb.append(", ");
            sb.append(KeymapUtil.getShortcutText(shortcut));
          }

          return WDBundle.message("auto.upload.options.on.explicit.save.action.0", sb);
        } else if (saveAllShortcuts != null) {
          shortcuts = KeymapUtil.getShortcutText(saveAllShortcuts[0]);
          StringBuilder sb = new StringBuilder(shortcuts);

          for(int i = 1; i < saveAllShortcuts.length; ++i) {
            sb.append(", ");
            sb.append(KeymapUtil.getShortcutText(saveAllShortcuts[i]));
          }

          return WDBundle.message("auto.upload.options.on.explicit.save.action.0", sb);
        } else if (saveDocShortcuts != null) {
          shortcuts = KeymapUtil.getShortcutText(saveDocShortcuts[0]);
          StringBuilder sb = new StringBuilder(shortcuts);

          for(int i = 1; i < saveDocShortcuts.length; ++i) {
            sb.append(", ");
            sb.append(KeymapUtil.getShortcutText(saveDocShortcuts[i]));
          }

          return WDBundle.message("auto.upload.options.on.explicit.save.action.file.save.all.or.0", sb);
        } else {
          return WDBundle.message("auto.upload.options.on.explicit.save.action.file.save.all");
        }
      }

      @NonNls
      public String getSerializableName() {
        return "On explicit save action";
      }
    },
    NEVER {
      public String getPresentableName() {
        return WDBundle.message("auto.upload.options.never");
      }

      @NonNls
      public String getSerializableName() {
        return "Never";
      }
    };

    private AutoUploadState() {
    }

    public abstract String getPresentableName();

    @NonNls
    public abstract String getSerializableName();

    /**
     * Exact serializable names are tried first; the prefix check that follows accepts any longer
     * name beginning with "On explicit save action"; anything else throws IllegalStateException,
     * which propagates out of State.setAutoUpload.
     */
    private static PublishConfig.AutoUploadState fromName(String name) {
      PublishConfig.AutoUploadState[] states = values();
      int count = states.length;

      for(int i = 0; i < count; ++i) {
        PublishConfig.AutoUploadState state = states[i];
        if (state.getSerializableName().equals(name)) {
          return state;
        }
      }

      if (name.startsWith("On explicit save action")) {
        return ON_EXPLICIT_SAVE;
      } else {
        throw new IllegalStateException("Unexpected AutoUploadState name: " + name);
      }
    }
  }
}
