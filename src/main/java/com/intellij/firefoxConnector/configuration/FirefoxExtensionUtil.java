/*
 * Checks that the IDE's Firefox connector extension is present and current in the configured
 * Firefox profile, and installs it there if not. The public entry point finds the first Firefox
 * browser and its settings, asks for a profiles.ini file if no extensions directory can be found,
 * and on macOS may also fix the browser's executable path. The flow then reads the installed
 * version from install.rdf and, after an OK/Cancel dialog, unpacks the bundled archive into the
 * profile. Icon and product name are then written into the unpacked files. Each outcome is
 * reported through one shared AsyncPromise, which is resolved on success and rejected on cancel,
 * refusal or error.
 */
package com.intellij.firefoxConnector.configuration;

import com.intellij.CommonBundle;
import com.intellij.firefoxConnector.CannotInstallExtensionException;
import com.intellij.firefoxConnector.FirefoxConnectorBundle;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.browsers.BrowserFamily;
import com.intellij.ide.browsers.BrowserSpecificSettings;
import com.intellij.ide.browsers.WebBrowser;
import com.intellij.ide.browsers.WebBrowserManager;
import com.intellij.ide.browsers.firefox.FirefoxSettings;
import com.intellij.ide.browsers.firefox.FirefoxSettingsConfigurable;
import com.intellij.ide.browsers.firefox.FirefoxUtil;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ApplicationNamesInfo;
import com.intellij.openapi.application.PathManager;
import com.intellij.openapi.application.ex.ApplicationInfoEx;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.util.JDOMUtil;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.io.StreamUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.util.io.ZipUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jetbrains.annotations.NonNls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.concurrency.AsyncPromise;
import org.jetbrains.concurrency.Promise;

/**
 * @noinspection HardCodedStringLiteral
 */
public class FirefoxExtensionUtil {
  /**
   * Compared with the installed install.rdf version by exact string equality, so any different
   * version, older or newer, leads to the update prompt.
   */
  private static final String CURRENT_EXTENSION_VERSION = "0.6.2";
  private static final Logger LOG = Logger.getInstance("#com.intellij.firefoxConnector.configuration.FirefoxExtensionUtil");
  @NonNls private static final String EXTENSION_ID = "firefox-connector@jetbrains.com";
  @NonNls private static final String EXTENSION_FILE_NAME = "jb.xpi";
  @NonNls private static final String DESCRIPTION_ELEMENT = "Description";
  @NonNls private static final String EM_NAMESPACE = "http://www.mozilla.org/2004/em-rdf#";
  @NonNls private static final String RDF_NAMESPACE = "http://www.w3.org/1999/02/22-rdf-syntax-ns#";
  /**
   * Relative path, inside the unpacked extension, of the overlay whose PRODUCT_NAME placeholder is
   * replaced during installation.
   */
  @NonNls private static final String MENU_FILE_PATH = "chrome/chromeFiles/content/browserOverlay.xul";
  /**
   * Used on macOS both as the default executable to try for a relative browser path and as the
   * path that is swapped for the browser family's execution path.
   */
  @NonNls private static final String MAC_OS_DEFAULT_FIREFOX_EXECUTABLE_PATH = "/Applications/Firefox.app/Contents/MacOS/firefox-bin";

  private FirefoxExtensionUtil() {
  }

  /**
   * Returns the version of the extension installed in the profile, or null when the extensions
   * directory, the extension entry or a readable version is missing.
   */
  @Nullable
  private static String getExtensionVersion(final FirefoxSettings firefoxSettings) {
    // The extensions directory is derived from the profile settings; a null or absent directory
    // means "not installed" rather than an error.
    final File extensionsDir = FirefoxUtil.getFirefoxExtensionsDir(firefoxSettings);
    if (extensionsDir != null && extensionsDir.exists()) {
      final File[] children = extensionsDir.listFiles();
      if (children != null) {
        for (File child : children) {
          String name = child.getName();
          if (name.equals(EXTENSION_ID)) {
            // An entry with the extension id may be a real directory or a plain file holding a
            // directory path; both end up as the directory whose install.rdf is read.
            if (child.isFile()) {
              //linked extension: the file holds the path to the extension directory
              try {
                child = new File(FileUtil.loadFile(child).trim());
              }
              catch (IOException e) {
                LOG.info(e);
                // An unreadable link file is logged and treated as "not installed", which leads
                // the caller to offer a fresh install.
                return null;
              }
            }
            return getExtensionVersion(new File(child, "install.rdf"));
          }

          // Side effect of the scan: packed copies seen before the id entry are deleted; the loop
          // returns at the id entry, so copies listed after it stay.
          if (name.equals(EXTENSION_ID + ".xpi")) {   //packed copy of the extension is removed
            child.delete();
          }
        }
      }
      return null;
    }
    return null;
  }

  /**
   * Reads em:version from the RDF Description element of an install.rdf file; returns null if the
   * path is not a regular file, has no Description element or fails to parse.
   */
  @Nullable
  public static String getExtensionVersion(final File child) {
    if (!child.isFile()) {
      return null;
    }
    try {
      // Only a Description element that is a direct child of the root is used, and it is looked up
      // in the RDF namespace, not by local name alone.
      final Element descriptionElement = JDOMUtil
        .load(child).getChild(DESCRIPTION_ELEMENT, Namespace.getNamespace(RDF_NAMESPACE));
      if (descriptionElement == null) return null;
      return descriptionElement.getChildText("version", Namespace.getNamespace(EM_NAMESPACE));
    }
    catch (Exception e) { //various exceptions can be thrown here on broken install.rdf files
      LOG.info(e);
      //noinspection ReturnOfNull
      return null;
    }
  }

  /**
   * Unpacks the bundled extension archive into <extensions dir>/<extension id>, then adds the
   * product icon and name; any missing precondition or I/O failure becomes a
   * CannotInstallExtensionException carrying a message for the user.
   */
  public static void installExtension(final FirefoxSettings firefoxSettings) throws CannotInstallExtensionException {
    final File extensionsBaseDir = FirefoxUtil.getFirefoxExtensionsDir(firefoxSettings);
    if (extensionsBaseDir == null) {
      throw new CannotInstallExtensionException(FirefoxConnectorBundle.message(
        "error.message.cannot.install.extension.firefox.profiles.directory.not.found"));
    }
    // The archive ships in the preinstalled plugins directory; if it is absent nothing is touched
    // in the profile.
    final File extensionFile = getExtensionFile();
    if (!extensionFile.exists()) {
      throw new CannotInstallExtensionException(
        FirefoxConnectorBundle.message("error.message.extension.file.not.found.0", extensionFile.getAbsolutePath()));
    }
    try {
      LOG.debug("installing extension to " + extensionsBaseDir.getAbsolutePath());
      File extensionDir = new File(extensionsBaseDir, EXTENSION_ID);
      if (!extensionDir.exists()) {
        // mkdirs failing is reported with the base directory's path, not the extension
        // directory's.
        if (!extensionDir.mkdirs()) {
          throw new CannotInstallExtensionException(
            FirefoxConnectorBundle.message("error.message.cannot.create.directory", extensionsBaseDir.getAbsolutePath()));
        }
      }

      // Extraction writes over an existing extension directory without clearing it first, so an
      // update only overwrites files that the archive contains.
      ZipUtil.extract(extensionFile, extensionDir, null);
      // Both post-processing steps rely on the extracted layout, so they must run after
      // extraction.
      copyProductIcon(extensionDir);
      substituteProductName(extensionDir);
      LOG.debug("extension installed");
    }
    catch (IOException e) {
      LOG.info(e);
      throw new CannotInstallExtensionException(FirefoxConnectorBundle.message("error.message.cannot.install.extension", e.getMessage()));
    }
  }

  /**
   * Copies the running application's icon to skin/icon.png in the extension; a missing icon
   * resource is only logged and does not fail the install.
   */
  private static void copyProductIcon(final File extensionDir) throws IOException {
    // Without an Application instance the application info is not used, so the icon step is
    // skipped.
    if (ApplicationManager.getApplication() == null) return;
    final String iconUrl = ApplicationInfoEx.getInstanceEx().getIconUrl();
    // The icon URL is resolved as a class resource, so a path without a leading slash would be
    // taken relative to this class's package.
    final InputStream inputStream = FirefoxExtensionUtil.class.getResourceAsStream(iconUrl);
    if (inputStream != null) {
      final File iconFile = new File(extensionDir, "skin" + File.separator + "icon.png");
      FileUtil.createParentDirs(iconFile);
      final FileOutputStream output = new FileOutputStream(iconFile);
      try {
        StreamUtil.copyStreamContent(inputStream, output);
      }
      finally {
        output.close();
        inputStream.close();
      }
    }
    else {
      LOG.info("Application icon not found by path: " + iconUrl);
    }
  }

  /**
   * Replaces every PRODUCT_NAME placeholder in the overlay file with the IDE's full product name
   * and rewrites the file in place.
   */
  private static void substituteProductName(final File extensionDir) throws CannotInstallExtensionException, IOException {
    final File menuFile = new File(extensionDir, FileUtil.toSystemDependentName(MENU_FILE_PATH));
    if (!menuFile.exists()) {
      // Unlike a missing icon, a missing overlay aborts the installation, as the extracted archive
      // is then not the expected layout.
      throw new CannotInstallExtensionException(MENU_FILE_PATH + " not found");
    }
    String text = FileUtil.loadFile(menuFile);
    text = StringUtil.replace(text, "PRODUCT_NAME", ApplicationNamesInfo.getInstance().getFullProductName());
    final Writer w = new BufferedWriter(new FileWriter(menuFile));
    try {
      w.write(text);
    }
    finally {
      w.close();
    }
  }

  /**
   * Location of the bundled archive: <preinstalled plugins>/JavaScriptDebugger/extensions/jb.xpi,
   * converted to the platform's separators.
   */
  private static File getExtensionFile() {
    return new File(PathManager.getPreInstalledPluginsPath(), FileUtil.toSystemDependentName(
      "JavaScriptDebugger/extensions/" + EXTENSION_FILE_NAME));
  }

  /**
   * Starts the check and returns a promise that is settled later when a file chooser is shown, or
   * before returning otherwise; callers should react through the promise rather than assume
   * completion.
   */
  @NotNull
  public static Promise<Void> ensureFirefoxExtensionInstalled(final @Nullable Project project) {
    final WebBrowser browser = WebBrowserManager.getInstance().getFirstBrowser(BrowserFamily.FIREFOX);
    // The cast assumes the Firefox-family browser carries FirefoxSettings; the assert only guards
    // a null value.
    final FirefoxSettings firefoxSettings = (FirefoxSettings)browser.getSpecificSettings();
    assert firefoxSettings != null;

    LOG.debug("Checking Firefox extension, profile = " + firefoxSettings.getProfile() + ", path = " + firefoxSettings.getProfilesIniPath());
    final AsyncPromise<Void> result = new AsyncPromise<Void>();
    // No derivable extensions directory means profiles.ini could not be located, so the user is
    // asked to pick it.
    if (FirefoxUtil.getFirefoxExtensionsDir(firefoxSettings) == null) {
      final FileChooserDescriptor descriptor = FirefoxSettingsConfigurable.createProfilesIniChooserDescriptor();
      descriptor.setTitle(FirefoxConnectorBundle.message("dialog.title.select.profiles.ini.file"));
      descriptor.setDescription(
        FirefoxConnectorBundle.message("chooser.description.profiles.ini.file.not.found.please.specify.path.to.it",
                                       ApplicationNamesInfo.getInstance().getFullProductName()));
      FileChooser.chooseFiles(descriptor, project, null, new FileChooser.FileChooserConsumer() {
        public void consume(final List<VirtualFile> files) {
          // The chosen path is applied to the settings object before validation; it is saved to
          // the browser manager only once it yields an extensions directory.
          firefoxSettings.setProfilesIniPath(files.get(0).getPath());
          if (FirefoxUtil.getFirefoxExtensionsDir(firefoxSettings) == null) {
            Messages.showErrorDialog(FirefoxConnectorBundle.message("error.message.cannot.find.firefox"), CommonBundle.getErrorTitle());
            result.setError("Cannot fin Firefox profiles directory");
          }
          else {
            WebBrowserManager.getInstance().setBrowserSpecificSettings(browser, firefoxSettings);
            ensureExtensionInstalled(project, browser, firefoxSettings, result);
          }
        }

        // Closing the chooser rejects the promise, so waiting callers are not left pending.
        public void cancelled() {
          result.setError("Cancelled");
        }
      });
    }
    else {
      ensureExtensionInstalled(project, browser, firefoxSettings, result);
    }

    //noinspection ConstantConditions
    if (result == null) {
      throw new IllegalStateException("@NotNull method com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil.ensureFirefoxExtensionInstalled must not return null");
    }
    return result;
  }

  /**
   * Resolves which Firefox executable path to save, possibly asking the user, before the version
   * check; non-mac systems pass straight through with no path change.
   */
  private static void ensureExtensionInstalled(final @Nullable Project project,
                                               @NotNull final WebBrowser browser,
                                               @NotNull final FirefoxSettings firefoxSettings,
                                               @NotNull final AsyncPromise<Void> callback) {
    // Each null argument is rejected with an IllegalArgumentException naming the parameter.
    if (browser == null) {
      throw new IllegalArgumentException("Argument for @NotNull parameter '" + "browser" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" + "." + "ensureExtensionInstalled" + " must not be null");
    }
    if (firefoxSettings == null) {
      throw new IllegalArgumentException("Argument for @NotNull parameter '" + "firefoxSettings" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" + "." + "ensureExtensionInstalled" + " must not be null");
    }
    if (callback == null) {
      throw new IllegalArgumentException("Argument for @NotNull parameter '" + "callback" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" + "." + "ensureExtensionInstalled" + " must not be null");
    }

    if (SystemInfo.isMac) {
      final String path = browser.getPath();
      boolean canStartUsingOpenCommand = canStartUsingOpenCommand(firefoxSettings);
      assert path != null;
      // Absolute paths, and any path when the open command can be used, keep the configured path;
      // the only change in this branch is replacing the default executable with the family's
      // execution path.
      if (canStartUsingOpenCommand || path.startsWith("/")) {
        // Example: no additional parameters and path
        // /Applications/Firefox.app/Contents/MacOS/firefox-bin leads to saving the browser
        // family's execution path instead.
        if (canStartUsingOpenCommand && path.equals(MAC_OS_DEFAULT_FIREFOX_EXECUTABLE_PATH)) {
          ensureExtensionInstalled(browser, firefoxSettings, browser.getFamily().getExecutionPath(), callback);
          return;
        }
      }
      else { // relative path: the full path to the executable is needed
        // A relative path with parameters that the open command cannot pass needs a real
        // executable, so the default location is tried before asking the user.
        File firefoxExecutable = new File(MAC_OS_DEFAULT_FIREFOX_EXECUTABLE_PATH);
        if (firefoxExecutable.exists()) {
          ensureExtensionInstalled(browser, firefoxSettings, FileUtil.toSystemIndependentName(firefoxExecutable.getAbsolutePath()), callback);
          return;
        }
        else {
          FileChooserDescriptor descriptor = FileChooserDescriptorFactory.createSingleFileNoJarsDescriptor();
          descriptor.setTitle(FirefoxConnectorBundle.message("dialog.title.select.firefox.executable"));
          descriptor.setDescription(FirefoxConnectorBundle.message(
            "dialog.description.javascript.debugger.need.to.pass.parameters.to.firefox.so.it.requires.full.path.to.firefox.executable"));
          FileChooser.chooseFiles(descriptor, project, null, new FileChooser.FileChooserConsumer() {
            @Override
            public void consume(List<VirtualFile> files) {
              // The user's selection is passed as the suggested path and saved as the browser path
              // before the version check.
              ensureExtensionInstalled(browser, firefoxSettings, files.get(0).getPath(), callback);
            }

            public void cancelled() {
              callback.setError("Cancelled");
            }
          });
          return;
        }
      }
    }

    // Reached on non-mac systems and on mac paths kept as configured; null means the browser path
    // is left unchanged.
    ensureExtensionInstalled(browser, firefoxSettings, null, callback);
  }

  /**
   * Saves the suggested browser path if any, runs the interactive version check and settles the
   * callback: resolved when the extension is ready, otherwise rejected.
   */
  private static void ensureExtensionInstalled(final @NotNull WebBrowser browser,
                                               @NotNull final FirefoxSettings firefoxSettings,
                                               @Nullable final String suggestedPath,
                                               @NotNull final AsyncPromise<Void> callback) {
    if (browser == null) {
      throw new IllegalArgumentException(
        "Argument for @NotNull parameter '" + "browser" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" +
        "." + "ensureExtensionInstalled" + " must not be null");
    }
    if (firefoxSettings == null) {
      throw new IllegalArgumentException(
        "Argument for @NotNull parameter '" + "firefoxSettings" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" +
        "." + "ensureExtensionInstalled" + " must not be null");
    }
    if (callback == null) {
      throw new IllegalArgumentException(
        "Argument for @NotNull parameter '" + "callback" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" +
        "." + "ensureExtensionInstalled" + " must not be null");
    }

    try {
      if (suggestedPath != null) {
        WebBrowserManager.getInstance().setBrowserPath(browser, suggestedPath, true);
      }

      if (ensureExtensionInstalled(firefoxSettings)) {
        callback.setResult(null);
      }
    }
    finally {
      // Covers refusal, install failure and exceptions thrown above: any promise still pending is
      // rejected with an empty message, so it never stays unsettled.
      if (callback.getState() == Promise.State.PENDING) {
        callback.setError("");
      }
    }
  }

  /**
   * Returns true when the profile already has the expected version, or when the user accepts and
   * installation succeeds; returns false if the user declines or installation fails, after showing
   * the failure message.
   */
  private static boolean ensureExtensionInstalled(@NotNull FirefoxSettings firefoxSettings) {
    if (firefoxSettings == null) {
      throw new IllegalArgumentException(
        "Argument for @NotNull parameter '" + "firefoxSettings" + "' of " + "com/intellij/firefoxConnector/configuration/FirefoxExtensionUtil" +
        "." + "ensureExtensionInstalled" + " must not be null");
    }

    try {
      String version = getExtensionVersion(firefoxSettings);
      // No version covers several cases: no extension, an unreadable link file, or a broken
      // install.rdf; all lead to the same install prompt.
      if (version == null) {
        LOG.debug("firefox extension not found for " + firefoxSettings.getProfile() + " profile");
        if (Messages.showOkCancelDialog(FirefoxConnectorBundle.message("message.info.install.extension", ApplicationNamesInfo.getInstance().getFullProductName()),
                                        FirefoxConnectorBundle.message("dialog.title.install.extension"),
                                        Messages.getInformationIcon()) == Messages.OK) {
          installExtension(firefoxSettings);
        }
        else {
          return false;
        }
      }
      else {
        // Example: an installed 0.6.1 or 0.7.0 both differ from 0.6.2 and trigger the update
        // prompt; only exactly 0.6.2 passes silently.
        if (version.equals(CURRENT_EXTENSION_VERSION)) {
          LOG.debug("Firefox extension of version " + version + " found");
        }
        else {
          LOG.debug("firefox extension installed for " + firefoxSettings.getProfile() + " profile has version " + version + ", but " +
                    CURRENT_EXTENSION_VERSION + " expected");
          if (Messages.showOkCancelDialog(FirefoxConnectorBundle.message("message.info.update.extension", ApplicationNamesInfo.getInstance().getFullProductName()),
                                          FirefoxConnectorBundle.message("dialog.title.install.extension"),
                                          Messages.getInformationIcon()) == Messages.OK) {
            installExtension(firefoxSettings);
          }
          else {
            return false;
          }
        }
      }
    }
    catch (CannotInstallExtensionException e) {
      // Install errors are shown to the user here and reported as false, so callers only see a
      // rejected promise without the message.
      Messages.showErrorDialog(e.getMessage(), CommonBundle.getErrorTitle());
      return false;
    }

    return true;
  }

  /**
   * True when there are no extra Firefox arguments to pass, or when the open command can pass
   * arguments; either way the macOS open command is enough to start Firefox.
   */
  private static boolean canStartUsingOpenCommand(BrowserSpecificSettings firefoxSettings) {
    return firefoxSettings.getAdditionalParameters().isEmpty() || BrowserUtil.isOpenCommandSupportArgs();
  }
}
