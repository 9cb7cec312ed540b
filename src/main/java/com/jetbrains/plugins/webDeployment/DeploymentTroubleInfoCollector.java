/*
 * Builds a plain-text report of the project's deployment settings for troubleshooting output, as
 * "key : value" lines. collectInfo calls collectDeployment with additional settings on. If the
 * plugin is not installed or not enabled, the report stops after its header line. Otherwise it
 * prints the default server, then a block for each grouped-server entry, with groups wrapped in
 * header and footer lines, and finally the global options when additional settings are requested.
 * writeServerStatus prints each server's connection, mappings, exclusions and, for remote
 * protocols, advanced options.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.ide.plugins.IdeaPluginDescriptor;
import com.intellij.ide.plugins.PluginManagerCore;
import com.intellij.openapi.extensions.PluginId;
import com.intellij.openapi.project.Project;
import com.intellij.troubleshooting.TroubleInfoCollector;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.ExcludedPath;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DeploymentTroubleInfoCollector implements TroubleInfoCollector {
  @NotNull
  @Override
  public String collectInfo(@NotNull Project project) {
    // The capacity is only a sizing hint; longer reports still grow the builder.
    StringBuilder output = new StringBuilder(2000);
    collectDeployment(project, output, true);
    return output.toString();
  }

  @Override
  public String toString() {
    return "Deployment";
  }

  /**
   * additionalSettings controls both the global ADDITIONAL SETTINGS section and each server's
   * protocol options. The method is public so callers can append into their own builder.
   */
  public static void collectDeployment(@NotNull Project project, @NotNull StringBuilder output, boolean additionalSettings) {
    output.append("=====DEPLOYMENT SETTINGS=====\n");
    PluginId id = PluginId.getId("com.jetbrains.plugins.webDeployment");
    IdeaPluginDescriptor ideaPluginDescriptor = PluginManagerCore.getPlugin(id);
    // The header is already written, so a disabled plugin still leaves that one line.
    if (!PluginManagerCore.isPluginInstalled(id) || ideaPluginDescriptor == null || !ideaPluginDescriptor.isEnabled()) {
      return;
    }

    PublishConfig publishConfig = PublishConfig.getInstance(project);
    List<WebServerGroupingWrap> wraps = GroupedServersConfigManager.getInstance(project).getGroupedServers();
    // A null name appears as the text "null", since StringBuilder appends null strings that way.
    appendEntry("Default Server", publishConfig.getDefaultServerOrGroupName(), output);
    for (WebServerGroupingWrap wrap : wraps) {
      // Single servers print without group markers; group members print between the group header
      // and the asterisk line.
      if (wrap.isSingleServer()) {
        WebServerConfig server = wrap.getAsSingleServer();
        writeServerStatus(output, additionalSettings, publishConfig, server);
      }
      else {
        output.append("** Group ").append(wrap.getName()).append("**\n");
        appendEntry("Project level", wrap.isProjectLevel(), output);
        for (WebServerConfig server : wrap.getServers()) {
          writeServerStatus(output, additionalSettings, publishConfig, server);
        }
        output.append("*********\n");
      }
    }

    if (additionalSettings) {
      output.append("=====ADDITIONAL SETTINGS=====\n");
      appendEntry("Exclude items by name", publishConfig.getExcludeMask(), output);
      appendEntry("Operations logging", publishConfig.getTraceLevel().name(), output);
      appendEntry("Stop operation on the first error", publishConfig.isStopOnFirstError(), output);
      appendEntry("Overwrite up-to-date files", publishConfig.isOverwriteAll(), output);
      appendEntry("Preserve file timestamps", publishConfig.isPreserveTimestamps(), output);
      appendEntry("Delete target items when source do not exist", publishConfig.isDeleteMissingItems(), output);
      appendEntry("Create empty directories", publishConfig.isCreateEmptyDirectories(), output);
      appendEntry("Prompt when overwriting or deleting local items", publishConfig.isPromptOnLocalOverwrite(), output);
      appendEntry("Upload changed files automatically", publishConfig.getAutoUploadState().getPresentableName(), output);
      appendEntry("Upload external changes", publishConfig.isAutoUploadExternalChanges(), output);
      appendEntry("Override default permissions on files", publishConfig.getFilePermissions(), output);
      appendEntry("Override default permissions on folders", publishConfig.getFolderPermissions(), output);
      appendEntry("Warn when uploading over newer file", publishConfig.getPromptOnRemoteOverwrite().name(), output);
      appendEntry("Notify of remote changes", publishConfig.isNotifyRemoteChanges(), output);
    }
  }

  /**
   * Writes one server block starting with a dashed separator. Mappings and excluded paths come
   * from the publish config, looked up by server id.
   */
  private static void writeServerStatus(@NotNull StringBuilder output,
                                        boolean additionalSettings,
                                        PublishConfig publishConfig,
                                        WebServerConfig server) {
    output.append("------------------------\n");
    FileTransferConfig transferConfig = server.getFileTransferConfig();
    appendEntry("Server name", server.getName(), output);
    appendEntry("Server type", transferConfig.getAccessType().getTitle(), output);
    appendEntry("Project level", server.isProjectLevel(), output);
    appendEntry("Host", transferConfig.getHost(), output);
    appendEntry("Port", transferConfig.getPort(), output);
    // Quoting makes empty values and leading or trailing spaces visible in the report.
    appendEscapedEntry("Root path", transferConfig.getRootFolder(), output);
    appendEscapedEntry("Web URL", server.getUrl(), output);

    List<DeploymentPathMapping> mappings = publishConfig.getPathMappings(server.getId());

    // A header entry with an empty value, followed by one quoted line per mapping.
    appendEntry("Mappings", "", output);
    for (DeploymentPathMapping mapping: mappings) {
      appendEscapedMappingEntry(mapping.getLocalPath(), mapping.getDeployPath(), output);
    }
    appendEntry("Excluded paths", "", output);

    List<ExcludedPath> excludedMappings = publishConfig.getExcludedPaths(server.getId());

    for (ExcludedPath mapping: excludedMappings) {
      // Excluded paths reuse the mapping format with an empty right side, giving lines such as
      // "\"/tmp\" : \"\"".
      appendEscapedMappingEntry(mapping.getPath(), "", output);
    }

    AccessType serverType = server.getFileTransferConfig().getAccessType();

    // LOCAL and MOUNT servers get no advanced options. Other types print the options that match
    // their protocol, then the shared encoding, connection and keep-alive entries.
    if (additionalSettings &&
        serverType != AccessType.LOCAL &&
        serverType != AccessType.MOUNT){
      if (serverType == AccessType.SFTP) {
        appendEntry("Auth Type", server.getFileTransferConfig().getAuthType().toString(), output);
        appendEntry("Ignore info messages", transferConfig.getAdvancedOptions().isMuteSftpMessages(), output);
      }
      if (serverType == AccessType.FTP) {
        appendEntry("Compatibility mode", transferConfig.getAdvancedOptions().isCompatibilityMode(), output);
      }
      if (serverType == AccessType.FTPS) {
        appendEntry("Protect data chanel", transferConfig.getAdvancedOptions().getDataChannelProtectionLevel().getPresentableValue(), output);
      }
      // FTP and FTPS share these options; FTPS also printed its data-channel protection above.
      if (serverType == AccessType.FTP ||
          serverType == AccessType.FTPS) {
        appendEntry("Passive mode", transferConfig.getAdvancedOptions().isPassiveMode(), output);
        appendEntry("Show and process hidden files", transferConfig.getAdvancedOptions().isShowHiddenFiles(), output);
        appendEntry("Retrieve accurate files timestamps", transferConfig.getAdvancedOptions().getAccurateTimestamps().name(), output);
        appendEntry("Use keep alive command", transferConfig.getAdvancedOptions().getKeepAliveFtpCommand().getCommand(), output);
        appendEntry("Always use LIST command", transferConfig.getAdvancedOptions().isForceListCommand(), output);
      }

      appendEntry("Control encoding", transferConfig.getAdvancedOptions().getControlEncoding(), output);
      int connections = transferConfig.getAdvancedOptions().getMaxConnections();
      // an unlimited number of connections is reported as 0
      appendEntry("Limit concurrent connections", (connections == Integer.MAX_VALUE ? 0 : connections), output);
      // Integer division truncates, for example 30500 becomes 30.
      appendEntry("Send keep alive messages each (s)", transferConfig.getAdvancedOptions().getKeepAliveTimeout() / 1000, output);
    }
  }

  /**
   * The overloads for int and boolean convert with String.valueOf and delegate here, so all
   * entries share one line format.
   */
  public static void appendEntry(@Nullable String key, @Nullable String value, @NotNull StringBuilder output) {
    output.append(key).append(" : ").append(value).append("\n");
  }

  private static void appendEntry(@Nullable String key, int value, @NotNull StringBuilder output) {
    appendEntry(key, String.valueOf(value), output);
  }

  private static void appendEntry(@Nullable String key, boolean value, @NotNull StringBuilder output) {
    appendEntry(key, String.valueOf(value), output);
  }

  private static void appendEscapedEntry(@Nullable String key, @Nullable String value, @NotNull StringBuilder output) {
    output.append(key).append(" : \"").append(value).append("\"\n");
  }

  /**
   * Example: "/local" and "/remote" give "\"/local\" : \"/remote\"" followed by a newline.
   */
  private static void appendEscapedMappingEntry(@Nullable String key, @Nullable String value, @NotNull StringBuilder output) {
    output.append("\"").append(key).append("\" : \"").append(value).append("\"\n");
  }
}
