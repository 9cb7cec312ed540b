package com.jetbrains.browserConnection;

import com.intellij.ide.browsers.BrowserLauncher;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.openapi.project.Project;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;
import org.jetbrains.concurrency.Promises;

/**
 * Gets a browser ready for debugging: the browser's connector (chosen by its family) installs its
 * extension, and the browser is then started with the connector's launch parameters.
 */
public final class BrowserConnectionManager {
  private static final BrowserConnectionManager INSTANCE = new BrowserConnectionManager();

  private BrowserConnectionManager() {
  }

  @NotNull
  public static BrowserConnectionManager getInstance() {
    return INSTANCE;
  }

  /** A browser without a connector needs no extension, so the promise is already resolved. */
  @NotNull
  public Promise<?> ensureExtensionInstalled(@NotNull WebBrowser browser, @Nullable Project project) {
    BrowserConnector connector = BrowserConnector.get(browser);
    return connector == null ? Promises.resolvedPromise() : connector.ensureExtensionInstalled(browser, project);
  }

  public void launchBrowser(@NotNull WebBrowser browser, @Nullable Project project) {
    BrowserConnector connector = BrowserConnector.get(browser);
    BrowserLauncher.getInstance().browseUsingPath(null, null, browser, project, connector == null ? new String[0] : connector.getLaunchParameters());
  }
}
