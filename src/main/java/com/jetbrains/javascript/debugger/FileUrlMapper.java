package com.jetbrains.javascript.debugger;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.fileEditor.OpenFileDescriptor;
import com.intellij.openapi.fileTypes.FileType;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.pom.Navigatable;
import com.intellij.util.Url;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * Maps between the URLs a browser or runtime loads and the project's files, for one way of serving
 * them (a deployment server, a dev server...).
 */
public abstract class FileUrlMapper {
  public static final ExtensionPointName<FileUrlMapper> EP_NAME = ExtensionPointName.create("JavaScriptDebugger.fileUrlMapper");

  /** The URLs the file is served under; none by default. */
  @NotNull
  public List<Url> getUrls(@NotNull VirtualFile file, @NotNull Project project, @Nullable String currentAuthority) {
    return Collections.emptyList();
  }

  /** The project file served under the URL, or null when this mapper does not know it. */
  @Nullable
  public abstract VirtualFile getFile(@NotNull Url url, @NotNull Project project, @Nullable Url requestor);

  /** Where to go for the URL in the editor, or null when this mapper does not know it. */
  @Nullable
  public Navigatable getNavigatable(@NotNull Url url, @NotNull Project project, @Nullable Url requestor) {
    VirtualFile file = getFile(url, project, requestor);
    if (file == null) return null;
    OpenFileDescriptor descriptor = new OpenFileDescriptor(project, file);
    return descriptor::navigate;
  }

  /**
   * Picks, for a project file, which source of a source map it is (among the map's canonical source URLs); null when this
   * mapper does not know the file.
   */
  @Nullable
  public SourceResolver createSourceResolver(@NotNull VirtualFile file, @NotNull Project project) {
    return null;
  }

  /** Picks the index of a source among the source URLs mapped to their indexes; -1 for none. */
  public interface SourceResolver {
    int resolve(@NotNull com.intellij.util.containers.ObjectIntHashMap<Url> map, @NotNull Project project);
  }

  /** The type of the file behind the URL, when the URL alone tells it. */
  @Nullable
  public FileType getFileType(@NotNull Url url) {
    return null;
  }
}
