// Stand-in for the IDE platform: the virtual file systems by protocol (the local one and those registered in
// plugin.xml as com.intellij.virtualFileSystem with a key), URLs of the form protocol://path, and the VFS change topic.
package com.intellij.openapi.vfs;

import com.intellij.ide.plugins.PluginDescriptor;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.vfs.newvfs.BulkFileListener;
import com.intellij.util.messages.Topic;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

public class VirtualFileManager {
  public static final Topic<BulkFileListener> VFS_CHANGES = new Topic<>("NewVirtualFileSystem changes", BulkFileListener.class);

  private static final String SEPARATOR = "://";
  private static final VirtualFileManager INSTANCE = new VirtualFileManager();

  public static @NotNull VirtualFileManager getInstance() {
    return INSTANCE;
  }

  /** The file system for [protocol]: the local one for "file", else the registered extension with that key. */
  public @Nullable VirtualFileSystem getFileSystem(@Nullable String protocol) {
    if (protocol == null) return null;
    if (LocalFileSystem.PROTOCOL.equals(protocol)) return LocalFileSystem.getInstance();
    PluginDescriptor descriptor = PluginDescriptor.current();
    List<PluginDescriptor.ExtensionElement> registered = descriptor.getExtensions().get("com.intellij.virtualFileSystem");
    if (registered == null) return null;
    List<Object> instances = descriptor.getExtensions("com.intellij.virtualFileSystem", ApplicationManager.getApplication());
    for (int i = 0; i < registered.size(); i++) {
      if (protocol.equals(registered.get(i).getAttributes().get("key"))) return (VirtualFileSystem)instances.get(i);
    }
    return null;
  }

  public @Nullable VirtualFile findFileByUrl(@NotNull String url) {
    VirtualFileSystem fileSystem = getFileSystem(extractProtocol(url));
    return fileSystem == null ? null : fileSystem.findFileByPath(extractPath(url));
  }

  public static @NotNull String constructUrl(@NotNull String protocol, @NotNull String path) {
    return protocol + SEPARATOR + path;
  }

  public static @Nullable String extractProtocol(@NotNull String url) {
    int index = url.indexOf(SEPARATOR);
    return index < 0 ? null : url.substring(0, index);
  }

  public static @NotNull String extractPath(@NotNull String url) {
    int index = url.indexOf(SEPARATOR);
    return index < 0 ? url : url.substring(index + SEPARATOR.length());
  }
}
