/*
 * Declares the contract for plugins that connect the IDE to a web browser; implementations
 * register under an extension point and are looked up by the browser kind they accept. A
 * WebBrowser is first narrowed by family to a qualifier, then the first registered connector that
 * accepts that qualifier is used.
 */
package com.jetbrains.browserConnection;

import com.intellij.ide.browsers.WebBrowser;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.util.ArrayUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.Promise;

public abstract class BrowserConnector {
  static final ExtensionPointName<BrowserConnector> EP_NAME = ExtensionPointName.create("com.jetbrains.browserConnector");

  public abstract boolean canHandle(@NotNull BrowserQualifier browserQualifier);

  @NotNull
  public abstract Promise<?> ensureExtensionInstalled(@NotNull WebBrowser browser, @Nullable Project project);

  /**
   * The default adds no extra browser launch arguments; subclasses may override it to supply their
   * own.
   */
  public String[] getLaunchParameters() {
    return ArrayUtil.EMPTY_STRING_ARRAY;
  }

  public abstract void checkVersion(@NotNull WebBrowser browser, @Nullable String targetId, @Nullable Project project);

  @Nullable
  static BrowserConnector get(@NotNull BrowserQualifier browserQualifier) {
    for (BrowserConnector connector : EP_NAME.getExtensions()) {
      if (connector.canHandle(browserQualifier)) {
        return connector;
      }
    }
    return null;
  }

  @Nullable
  static BrowserConnector get(@NotNull WebBrowser browser) {
    // Chrome and Opera both resolve through the CHROME qualifier and Firefox through FIREFOX; any
    // other family returns null without consulting the extensions.
    switch (browser.getFamily()) {
      case CHROME:
      case OPERA:
        return get(BrowserQualifier.CHROME);

      case FIREFOX:
        return get(BrowserQualifier.FIREFOX);

      default:
        return null;
    }
  }
}
