/*
 * Presents the application-wide server store and an optional project store as one list of
 * deployment server groups, with project entries first. When a real project is given, a listener
 * on both stores re-runs collision resolution whenever servers load, and one pass also runs on a
 * pooled thread. That pass renames project-level groups and servers whose names clash with global
 * ones and gives new ids to clashing servers. setGroupedServers clears both stores, refills them
 * and drops saved credentials of servers that disappeared; addServer and removeServer publish a
 * deployment-config-changed message.
 */
package com.jetbrains.plugins.webDeployment.config;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.project.ProjectManager;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ultimate.PluginVerifier;
import com.intellij.util.ObjectUtils;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.sftp.SftpAdvancedOptions;
import com.jetbrains.plugins.webDeployment.statistic.ServerSettingsUsageTriggerCollector;

import gnu.trove.THashMap;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class GroupedServersConfigManagerImpl implements GroupedServersConfigManager
{
    static final Logger LOG = Logger.getInstance(GroupedServersConfigManagerImpl.class);

    private final WebServersConfigManagerBaseImpl.App myAppManager;
    /**
     * Null when there is no project or it is the default project; every project-level operation
     * asserts it is present.
     */
    @Nullable private final WebServersConfigManagerBaseImpl.Project myProjectManager;

    public GroupedServersConfigManagerImpl(@Nullable final Project project)
    {
        PluginVerifier.verifyUltimatePlugin();

        myAppManager = WebServersConfigManagerBaseImpl.App.getInstance();
        // A default project gets no project store, so only application-level servers are visible
        // through this instance.
        if (project == null || project.isDefault()) {
            myProjectManager = null;
        } else {
            myProjectManager = WebServersConfigManagerBaseImpl.Project.getInstance(project);
            // The same listener is registered on both stores, so a load event from either one
            // triggers a collision pass.
            final WebServersConfigManagerBaseImpl.Listener serversListener = new WebServersConfigManagerBaseImpl.Listener() {
                @Override
                public void serversLoaded() {
                    resolvePossibleServerCollisions(project);
                }
            };
            myProjectManager.addListener(serversListener, project);
            myAppManager.addListener(serversListener, project);

            // One pass also runs on a pooled thread without waiting for a load event.
            ApplicationManager.getApplication().executeOnPooledThread(() -> resolvePossibleServerCollisions(project));
        }
    }

    /**
     * Two passes over a snapshot: the first gathers global names and ids and project names, the
     * second renames and re-ids clashing project entries. Example: a global server "prod" and a
     * project server "prod" make the project one "prod (project level)".
     */
    private void resolvePossibleServerCollisions(@NotNull Project project)
    {
        LOG.assertTrue(myProjectManager != null);
        // A mutable copy, because wraps and servers are renamed in place and then written back
        // through setGroupedServers.
        List<WebServerGroupingWrap> wraps = new ArrayList<>(getGroupedServers());
        Set<String> globalGroupAndServerNames = new HashSet<>();
        Set<String> globalServerIds = new HashSet<>();
        Set<String> projectGroupAndServerNames = new HashSet<>();
        for (WebServerGroupingWrap wrap : wraps)
        {
            if (wrap.isProjectLevel()) {
                projectGroupAndServerNames.add(wrap.getName());
                for (WebServerConfig server : wrap.getServers()) {
                    projectGroupAndServerNames.add(StringUtil.notNullize(server.getName()));
                }
            } else {
                globalGroupAndServerNames.add(wrap.getName());
                for (WebServerConfig server : wrap.getServers()) {
                    globalServerIds.add(server.getId());
                    globalGroupAndServerNames.add(StringUtil.notNullize(server.getName()));
                }
            }
        }
        // Ids of project servers already handled, so two project servers sharing an id also get
        // separated, not only project-versus-global clashes.
        Set<String> previousProjectServerIds = new HashSet<>();

        Map<WebServerConfig, WebServerConfig> oldToNewServers = new HashMap<>();
        Map<String, String> oldToNewGroupNames = new HashMap<>();
        for (WebServerGroupingWrap wrap : wraps)
        {
            if (!wrap.isProjectLevel()) continue;

            String groupName = wrap.getName();
            if (!wrap.isSingleServer()) // name collision can't be for single server!
            {
                if (globalGroupAndServerNames.contains(groupName)) {
                    String newGroupName = getNewName(globalGroupAndServerNames, projectGroupAndServerNames, wrap.getName());
                    wrap.setName(newGroupName);
                    projectGroupAndServerNames.add(newGroupName);
                    oldToNewGroupNames.put(groupName, newGroupName);
                }
            }

            for (WebServerConfig server : wrap.getServers())
            {
                String oldServerName = StringUtil.notNullize(server.getName());
                if (globalGroupAndServerNames.contains(oldServerName) || globalServerIds.contains(server.getId()) ||
                    previousProjectServerIds.contains(server.getId()))
                {
                    // The clone keeps the old name and id, serving both as the map key for the
                    // notification and as the source of credentials.
                    WebServerConfig oldServer = server.clone();
                    if (globalGroupAndServerNames.contains(oldServerName))
                    {
                        String serverName = getNewName(globalGroupAndServerNames, projectGroupAndServerNames, oldServerName);
                        server.setName(serverName);
                        projectGroupAndServerNames.add(serverName);
                    }

                    // Loops until the id is unused by global servers and earlier project servers;
                    // credentials are copied again for each new id tried.
                    while (globalServerIds.contains(server.getId()) || previousProjectServerIds.contains(server.getId()))
                    {
                        server.setId(WebServerConfig.getNextId());
                        WebDeploymentCredentialHelper.copyServerCredentials(oldServer, server);
                    }

                    oldToNewServers.put(oldServer, server);
                }

                // Recorded after any re-id, so later servers are compared against the final id.
                previousProjectServerIds.add(server.getId());
            }
        }

        // Writes back and notifies only when something changed, so a load event with no clashes
        // leaves the stores alone.
        if (!oldToNewServers.isEmpty() || !oldToNewGroupNames.isEmpty()) {
            setGroupedServers(wraps);

            PublishConfig.getInstance(project).notifyServersPatched(oldToNewServers, getFlattenedServers(), oldToNewGroupNames);
        }
    }

    /**
     * Old groups and servers are captured and both stores cleared before refilling, so the given
     * list replaces the whole configuration; a project-level group without a project store trips
     * the assertion.
     */
    @Override
    public void setGroupedServers(@NotNull List<WebServerGroupingWrap> groups) {
        Map<String, WebServerGroupingWrap> oldWraps = new THashMap<>();
        Map<String, WebServerConfig> oldServers = new THashMap<>();

        if (myProjectManager != null) {
            collectOldData(myProjectManager, oldWraps, oldServers);
        }
        collectOldData(myAppManager, oldWraps, oldServers);

        myAppManager.resetReauthCache();

        for (WebServerGroupingWrap wrap : groups)
        {
            if (wrap.isProjectLevel()) {
                assert myProjectManager != null;
                // The stores receive copies, keeping the caller's wraps separate from stored ones.
                myProjectManager.addGroup(wrap.copy());
            } else {
                myAppManager.addGroup(wrap.copy());
            }
        }
        // Usage logging by group name: an unseen name counts as a new group, a name that existed
        // at the other level counts as moved. Because application data is collected last, an
        // application group overrides a same-named project group in oldWraps.
        for (WebServerGroupingWrap groupingWrap : groups) {
            WebServerGroupingWrap oldGroup = oldWraps.get(groupingWrap.getName());
            if (oldGroup == null) {
                // new
                ServerSettingsUsageTriggerCollector.logGroup(true, groupingWrap.isProjectLevel());
            } else if (oldGroup.isProjectLevel() != groupingWrap.isProjectLevel()) {
                ServerSettingsUsageTriggerCollector.logGroup(false, groupingWrap.isProjectLevel());
            }
        }
        // Servers still present after refilling are removed from oldServers, so only deleted
        // servers lose their credentials.
        updateData(getFlattenedServers(), oldServers);
    }

    /**
     * Fills name- and id-keyed maps from one store, where later entries with the same key
     * overwrite earlier ones, and then empties that store.
     */
    private static void collectOldData(WebServersConfigManagerBaseImpl manager,
                                       Map<String, WebServerGroupingWrap> oldWraps, Map<String, WebServerConfig> oldServers)
    {
        List<WebServerGroupingWrap> wraps = manager.getGroupedServers();

        for (WebServerGroupingWrap wrap : wraps) {
            oldWraps.put(wrap.getName(), wrap);
        }

        List<WebServerConfig> servers = manager.getServers();
        for (WebServerConfig server : servers)
        {
           // mark 'old' servers for removal
           oldServers.put(server.getId(), server);
        }

        manager.clearServersAndGroups();
    }

    @Override
    public void addServer(final WebServerConfig newServer)
    {
        // Adding a project-level server is only allowed when a project store exists.
        assert myProjectManager != null || !newServer.isProjectLevel();
        if (newServer.isProjectLevel()) {
            // The store receives the result of clone(), so later edits to newServer are not stored
            // automatically.
            ObjectUtils.assertNotNull(myProjectManager).addServer(newServer.clone());
        } else {
            myAppManager.addServer(newServer.clone());
        }

        ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG).deploymentConfigChanged();
    }

    @Override
    public boolean removeServer(@Nullable final String serverId) {
        if (serverId == null) return false;

        // The id is resolved to a server first; an unknown or null id returns false without
        // publishing anything.
        final WebServerConfig server = findServer(serverId);
        if (server == null) {
            return false;
        }

        boolean found = false;
        if (myProjectManager != null) {
            // The project store is tried first and the application store only if the project store
            // did not remove the server.
            found = myProjectManager.removeServer(server);
        }
        if (!found) {
            found = myAppManager.removeServer(server);
        }
        if (found) {
            ApplicationManager.getApplication().getMessageBus().syncPublisher(WebDeploymentTopics.DEPLOYMENT_CONFIG)
                    .deploymentConfigChanged();
        }
        return found;
    }

    /**
     * Toggles a server between levels: it is removed from its current store, its flag is flipped,
     * and addServer stores a clone in the other store; the same object is returned with the new
     * flag. Requires a project store.
     */
    @Override
    public WebServerConfig moveServer(WebServerConfig config) {
        LOG.assertTrue(myProjectManager != null);

        if (config.isProjectLevel()) {
            boolean remove = myProjectManager.removeServer(config);
            LOG.assertTrue(remove, "Can't find server '" + config.getName() + "'");
            config.setIsProjectLevel(false);
            addServer(config);
        } else {
            boolean remove = myAppManager.removeServer(config);
            LOG.assertTrue(remove, "Can't find server '" + config.getName() + "'");
            config.setIsProjectLevel(true);
            addServer(config);
        }
        return config;
    }

    @Override
    public boolean hasServers(final boolean remoteOnly)
    {
        // The project store is checked first; with remoteOnly only servers whose needsTransfer()
        // is true count.
        return myProjectManager != null && hasServers(myProjectManager.getServers(), remoteOnly) ||
               hasServers(myAppManager.getServers(), remoteOnly);
    }

    private static boolean hasServers(List<WebServerConfig> servers, final boolean remoteOnly)
    {
        for(WebServerConfig server: servers)
        {
            if (!remoteOnly || server.needsTransfer()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Example: old ids {a, b} and new servers {a} leave only b, whose credentials are saved as
     * null.
     */
    private static void updateData(@NotNull final List<WebServerConfig> servers,
                                   @NotNull final Map<String, WebServerConfig> oldServers)
    {
        for(WebServerConfig server: servers)
        {
            // still present, keep its credentials
            oldServers.remove(server.getId());
        }

        // remove credentials for deleted servers
        if (oldServers.isEmpty()) {
            return;
        }
        for(WebServerConfig server: oldServers.values())
        {
            WebDeploymentCredentialHelper.saveCredentials(server, false, null);
        }
    }

    /**
     * Appends " (project level)" and then a counter until the name is unused at both levels.
     * Example: if "prod (project level)" is taken, the result is "prod (project level) (1)", then
     * "(2)".
     */
    @NotNull
    private static String getNewName(Set<String> globalGroupAndServerNames, Set<String> projectGroupAndServerNames, String baseName) {
        String serverNameBase = baseName + " (project level)";
        int i = 1;
        String serverName = serverNameBase;
        while (globalGroupAndServerNames.contains(serverName) || projectGroupAndServerNames.contains(serverName)) {
            serverName = serverNameBase + " (" + i + ")";
            i++;
        }
        return serverName;
    }

    @Override
    @NotNull
    public List<WebServerGroupingWrap> getGroupedServers()
    {
        if (myProjectManager == null) {
            return Collections.unmodifiableList(myAppManager.getGroupedServers());
        }
        // The wrapper reads through to the two lists on every access rather than copying them.
        return new UnmodifiableWrapper<>(myProjectManager.getGroupedServers(), myAppManager.getGroupedServers());
    }

    @Deprecated
    @NotNull
    @Override
    public List<WebServerConfig> getFlattenedServers(boolean remoteOnly) {
        // The remoteOnly flag is ignored; all servers are returned.
        return getFlattenedServers();
    }

    @NotNull
    @Override
    public List<WebServerConfig> getFlattenedServers()
    {
        if (myProjectManager == null) {
            return Collections.unmodifiableList(myAppManager.getServers());
        }
        return new UnmodifiableWrapper<>(myProjectManager.getServers(), myAppManager.getServers());
    }

    @NotNull
    @Override
    public SftpAdvancedOptions getSftpAdvancedOptions() {
        return myAppManager.getSftpAdvancedOptions();
    }

    @Override
    public void setSftpAdvancedOptions(@NotNull final SftpAdvancedOptions options) {
        myAppManager.setSftpAdvancedOptions(options);
    }

    @NotNull
    public static List<WebServerConfig> getServersFromAllOpenProjects(boolean remoteOnly) {
        List<WebServerConfig> result = new ArrayList<>();
        addServers(remoteOnly, result, WebServersConfigManagerBaseImpl.App.getInstance().getServers());
        for (Project project : ProjectManager.getInstance().getOpenProjects()) {
            addServers(remoteOnly, result, WebServersConfigManagerBaseImpl.Project.getInstance(project).getServers());
        }
        return result;
    }

    private static void addServers(boolean remoteOnly, List<WebServerConfig> result, List<WebServerConfig> servers) {
        if (remoteOnly) {
            for (WebServerConfig server : servers) {
                if (server.needsTransfer()) {
                    result.add(server);
                }
            }
        } else {
            result.addAll(servers);
        }
    }

    @Deprecated
    @NotNull static Map<String, WebServerConfig> collectUnpatchedServers(@Nullable Project project) {
        Map<String, WebServerConfig> result = new HashMap<>();

        WebServersConfigManagerBaseImpl.App appService = WebServersConfigManagerBaseImpl.App.getInstance();

        for (WebServerConfig server : appService.getServers()) {
            result.put(server.getId(), server);
        }

        if (project != null && !project.isDefault()) {
            WebServersConfigManagerBaseImpl.Project projectService =
                    WebServersConfigManagerBaseImpl.Project.getInstance(project);

            for (WebServerConfig server : projectService.getServers()) {
                result.put(server.getId(), server);
            }
        }
        return result;
    }

    /**
     * Read-only concatenation of two lists; AbstractList rejects set, add and remove. Example:
     * sizes 2 and 3 give size 5, index 3 maps to the second list's index 1, and index 5 throws.
     */
    private static class UnmodifiableWrapper<T> extends AbstractList<T> {
        private final List<T> myFirstList;
        private final List<T> mySecondList;

        private UnmodifiableWrapper(List<T> firstList, List<T> secondList) {
            myFirstList = firstList;
            mySecondList = secondList;
        }

        @Override
        public T get(int index) {
            if (index < 0) {
                throw new IndexOutOfBoundsException("Negative index " + index);
            } else if (index < myFirstList.size()) {
                return myFirstList.get(index);
            } else if (index < myFirstList.size() + mySecondList.size()) {
                return mySecondList.get(index - myFirstList.size());
            } else {
                throw new IndexOutOfBoundsException("Too large index " + index + " for size " + size());
            }
        }

        @Override
        public int size() {
            return myFirstList.size() + mySecondList.size();
        }
    }
}
