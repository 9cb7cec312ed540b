package com.jetbrains.plugins.webDeployment;

import com.intellij.openapi.util.ThrowableComputable;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.io.IOException;

/**
 * Remembers, for a local file and a server, the content and time the file had on the server when
 * it was last transferred: the base against which later remote changes are detected.
 */
public interface DeploymentRevisionTracker extends com.intellij.openapi.Disposable {
  /** Frees what the tracker holds; most trackers hold nothing. */
  @Override
  default void dispose() {
  }

  /** Content and server timestamp of a file as last transferred. */
  final class Revision {
    public final long timestamp;
    public final byte[] content;

    public Revision(long timestamp, byte[] content) {
      this.timestamp = timestamp;
      this.content = content;
    }
  }

  /** Tracks nothing: every question gets "never transferred". */
  DeploymentRevisionTracker DEAF = new DeploymentRevisionTracker() {
    @Override
    public Revision getBaseRevision(@NotNull String localPath, @NotNull Deployable server) {
      return null;
    }

    @Override
    public void putBaseRevision(@NotNull String localPath, @NotNull Deployable server,
                                @Nullable ThrowableComputable<Revision, IOException> revisionFactory) {
    }
  };

  @Nullable
  Revision getBaseRevision(@NotNull String localPath, @NotNull Deployable server);

  /** Records the revision the factory makes; a null factory forgets the file. */
  void putBaseRevision(@NotNull String localPath, @NotNull Deployable server,
                       @Nullable ThrowableComputable<Revision, IOException> revisionFactory) throws IOException;
}
