package com.intellij.ide.P.i;

import java.io.File;
import java.util.Collection;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

// Missing from the first commit: written from what its callers use.
/** The licence session of a thin client joined to a standalone host product: the client session plus the product's edition and build. */
public class g extends n {
  private final String edition;
  private final String build;

  public g(com.intellij.ide.P.X host, int mode, String sessionName, String edition, long key, String build, Collection candidates,
           String sessionId, Future projectFuture, BiConsumer projectOpener, BiConsumer licenseOpener, File projectFile) {
    super(host, mode, sessionName, candidates, sessionId, projectFuture, projectOpener, licenseOpener, projectFile, key);
    this.edition = edition;
    this.build = build;
  }
}
