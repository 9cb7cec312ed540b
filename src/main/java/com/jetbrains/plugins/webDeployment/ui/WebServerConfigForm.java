/*
 * Edits one deployment server's settings in a Swing form: reset copies the bound
 * SettingsDeployable into the fields, apply writes them back through applyTo, and getCurrentState
 * builds an edited clone for validation and connection tests. The selected access type and auth
 * type decide which inputs are shown: updateOnAccessTypeChange sets the broad visibility, and
 * updateOnAuthTypeChange then narrows the credential inputs. User edits reach fireChanged, which
 * runs updateWarning's staged validation, enables the connection buttons only when fast validation
 * passes, and hands the effective state to registered listeners. The myMuted flag suppresses those
 * notifications and the host-to-URL sync while the form fills itself. A password-safe subscription
 * keeps the save checkboxes and credential fields in step with the credential store until
 * disposeUIResources.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.application.Topics;
import com.intellij.credentialStore.Credentials;
import com.intellij.credentialStore.OneTimeString;
import com.intellij.credentialStore.PasswordSafeSettings;
import com.intellij.credentialStore.PasswordSafeSettingsListener;
import com.intellij.credentialStore.ProviderType;
import com.intellij.icons.AllIcons;
import com.intellij.ide.BrowserUtil;
import com.intellij.ide.DataManager;
import com.intellij.ide.passwordSafe.PasswordSafe;
import com.intellij.openapi.Disposable;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ModalityState;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.options.UnnamedConfigurable;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.ex.MultiLineLabel;
import com.intellij.openapi.ui.panel.ComponentPanelBuilder;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Disposer;
import com.intellij.openapi.util.Iconable;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.remote.AuthType;
import com.intellij.ssh.Ssh;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.ssh.ui.SshUIUtil;
import com.intellij.ui.CollectionComboBoxModel;
import com.intellij.ui.ColoredListCellRenderer;
import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.EnumComboBoxModel;
import com.intellij.ui.HideableTitledPanel;
import com.intellij.ui.HoverHyperlinkLabel;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.SimpleListCellRenderer;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.ui.UserActivityListener;
import com.intellij.ui.UserActivityWatcher;
import com.intellij.ui.components.JBCheckBox;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ArrayUtil;
import com.intellij.util.EventDispatcher;
import com.intellij.util.UriUtil;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.AccessType;
import com.jetbrains.plugins.webDeployment.config.AdvancedOptionsConfig;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.connections.SftpUtil;
import com.jetbrains.plugins.webDeployment.statistic.ServerSettingsUsageTriggerCollector;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsDeployable;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.SystemColor;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventListener;
import java.util.List;
import java.util.concurrent.TimeoutException;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Implements UnnamedConfigurable so a settings dialog can drive createComponent, isModified, apply
 * and reset. Implements Iconable so the entry shows the access type's icon, with a warning overlay
 * while a warning is displayed.
 */
@SuppressWarnings("FieldCanBeLocal")
public class WebServerConfigForm implements UnnamedConfigurable, Iconable {
  private static final Logger LOG = Logger.getInstance(WebServerConfigForm.class);
  /**
   * Milliseconds granted to validateSlow and to the non-blocking key check during routine
   * validation; a forced revalidation passes -1 instead.
   */
  private static final long VALIDATE_TIMEOUT = 200;
  /**
   * Milliseconds allowed for the passphrase check after the key path changes; a timeout is treated
   * as "passphrase needed".
   */
  private static final long CHECK_PASSPHRASE_TIMEOUT_MS = 100;
  private JPanel myContentPane;
  private JTextField myHostField;
  private JTextField myPortField;
  private JTextField myUsernameField;
  private JPasswordField myPasswordField;
  private JCheckBox mySavePasswordCheckBox;
  private MultiLineLabel myMessageLabel;
  private JButton myTestConnectionButton;
  private JCheckBox myAnonymousCheckBox;
  private TextFieldWithBrowseButton myUrlField;
  private JLabel myPasswordLabel;
  private TextFieldWithBrowseButton myPrivateKeyFileField;
  private JLabel myPrivateKeyFileLabel;
  private JPasswordField myPassphraseField;
  private JLabel myPassphraseLabel;
  private JComboBox<AuthType> myAuthTypeCombo;
  private JLabel myAuthTypeLabel;
  private JCheckBox mySavePassphraseCheckbox;
  private JComboBox<AccessType> myAccessTypeCombo;
  private JLabel myHostLabel;
  private JLabel myRootFolderLabel;
  private TextFieldWithBrowseButton.NoPathCompletion myRootFolderField;
  private JButton myAutodetectButton;
  private TextFieldWithBrowseButton myMountedFolderField;
  private JLabel myMountedFolderLabel;
  private JLabel myPortLabel;
  private JLabel myUsernameLabel;
  private JLabel myAccessTypeLabel;
  private HoverHyperlinkLabel myFixLink;
  private JLabel myAccessTypeDescriptionLabel;
  private JBCheckBox myProjectLevelCheckBox;
  private JPanel myUploadPanel;
  private AdvancedOptionsForm myAdvancedOptionsForm;
  private HideableTitledPanel myAdvancedSettingsPanel;
  private JPanel mySftpsSpacer;
  /**
   * Set when a routine validation run exceeded VALIDATE_TIMEOUT. While it is set, updateWarning
   * skips validation entirely, so typing does not repeat the slow checks. It is cleared by reset,
   * by choosing a mounted folder, by a successful slow validation and by a forced run.
   */
  private boolean mySlowValidationTimedOut;
  /**
   * The server being edited; apply writes into it, while getCurrentState works only on clones of
   * it.
   */
  private SettingsDeployable myItem;
  private final EventDispatcher<Listener> myEventDispatcher;
  private final EventDispatcher<AccessTypeChangeListener> myAccessTypeEventDispatcher;
  /**
   * The access type before the latest change, read by updateOnAccessTypeChange to tell whether the
   * root folder still holds that type's default.
   */
  private AccessType myPreviousAccessType;
  /**
   * Local path that must not lie inside the mounted folder; null or empty disables that check.
   */
  private String myForbiddenChildPath;
  /**
   * Host text as of the last document event, compared with the URL to decide whether the URL still
   * mirrors the host.
   */
  private String myPreviousHostValue;
  /**
   * True while the form fills itself: fireChanged ignores events and the host listener stops
   * rewriting the URL.
   */
  private boolean myMuted;
  /**
   * Parent for the password-safe subscription; disposing it in disposeUIResources ends that
   * subscription.
   */
  private final Disposable myDisposable;

  /**
   * Builds the components, wires the listeners, then subscribes to password-safe changes. Apart
   * from the password-safe reload below, the constructor loads no values from the item into the
   * fields; reset and setItem do that.
   */
  public WebServerConfigForm(SettingsDeployable item, @Nullable final Project project) {
    // Must run first, because every component field used below is created inside it.
    $$$setupUI$$$();
    myEventDispatcher = EventDispatcher.create(Listener.class);
    myAccessTypeEventDispatcher = EventDispatcher.create(AccessTypeChangeListener.class);

    myDisposable = Disposer.newDisposable(getClass().getName());
    myItem = item;

    myMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());

    // The project-level choice is offered only for a real, non-default project and an item outside
    // a group; applyTo writes it only while the checkbox is visible.
    myProjectLevelCheckBox.setVisible(project != null && !project.isDefault() && !myItem.isInGroup());

    // With no arguments every AccessType is offered. This also runs the first visibility pass
    // before any listener is attached.
    updateAccessTypes();
    myAccessTypeCombo.addActionListener(e -> {
      final AccessType newAccessType = getSelectedAccessType();
      // Re-selecting the current type returns here, so the port and root-folder defaults are not
      // applied again.
      if (newAccessType == myPreviousAccessType) {
        return;
      }
      // Runs before myPreviousAccessType moves, because updateOnAccessTypeChange compares the root
      // folder with the previous type's default; with the order swapped it would compare against
      // the new type's default.
      updateOnAccessTypeChange();
      myPreviousAccessType = newAccessType;
      // Access-type listeners are told only after the form has been rearranged for the new type.
      myAccessTypeEventDispatcher.getMulticaster().changed();
    });

    // A null value, such as an empty selection, leaves the cell blank.
    myAccessTypeCombo.setRenderer(SimpleListCellRenderer.create((label, value, index) -> {
      if (value != null) {
        label.setText(value.getTitle());
        label.setIcon(value.getIcon());
      }
    }));
    myAnonymousCheckBox.addActionListener(e -> updateOnAnonymousChange());
    // Edits inside the content pane end in fireChanged. myMuted keeps changes made while reset or
    // updateAuth fill the fields from being reported.
    final UserActivityWatcher watcher = new UserActivityWatcher();
    watcher.register(myContentPane);
    watcher.addUserActivityListener(new UserActivityListener() {
      @Override
      public void stateChanged() {
        fireChanged();
      }
    });

    myTestConnectionButton.addActionListener(e -> {
      // The dialog title names the type selected in the form, taken from getCurrentState rather
      // than from the stored item.
      final String title = WDBundle.message("test.connection", getCurrentState().getAccessType().getTitle());
      testConnection(title, false, project);
    });

    myPrivateKeyFileLabel.setLabelFor(myPrivateKeyFileField.getTextField());
    // Each edit of the key path re-runs updateNeedsPassphrase, which can wait up to
    // CHECK_PASSPHRASE_TIMEOUT_MS per edit.
    myPrivateKeyFileField.getTextField().getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent e) {
        updateNeedsPassphrase();
      }
    });
    myPrivateKeyFileField.addActionListener(SshUIUtil.createBrowseListenerForPrivateKey(myPrivateKeyFileField));
    // Replaces the empty placeholder model from the layout code; every AuthType value is listed,
    // with PASSWORD selected.
    myAuthTypeCombo.setModel(new CollectionComboBoxModel<>(Arrays.asList(AuthType.values()), AuthType.PASSWORD));
    myAuthTypeCombo.addActionListener(e -> updateOnAuthTypeChange());
    myAuthTypeCombo.setRenderer(new ColoredListCellRenderer<AuthType>() {
      @Override
      protected void customizeCellRenderer(@NotNull final JList<? extends AuthType> list, final AuthType value, final int index,
                                           final boolean selected, final boolean hasFocus) {
        // KEY_PAIR gets a gray hint naming the accepted key formats; other types show their
        // display name.
        if (value == AuthType.KEY_PAIR) {
          append("Key pair ").append("OpenSSH or PuTTY", SimpleTextAttributes.GRAYED_ATTRIBUTES);
        } else {
          append(value.getDisplayName());
        }
      }
    });
    myRootFolderLabel.setLabelFor(myRootFolderField.getTextField());
    // Browses the remote file system to pick the root path. Credentials are ensured first, and the
    // handler returns if none are supplied. The dialog works on an edited clone, and only an OK
    // result with a non-null path changes the field.
    myRootFolderField.addActionListener(e -> {
      final SettingsDeployable server = getCurrentState();
      if (!AuthHelper.ensureAuthSpecified(project, server, false, ConnectionOwnerFactory.createConnectionOwner(myContentPane))) return;

      final String title = WDBundle.message("choose.root.path", server.getName(), server.getHost());
      ServerBrowserDialog browser;
      final WebServerConfig.RemotePath rootPath = new WebServerConfig.RemotePath(myRootFolderField.getText());
      // The project is taken from the field's data context when one is there; otherwise the field
      // itself parents the dialog.
      final Project origProject = CommonDataKeys.PROJECT.getData(DataManager.getInstance().getDataContext(myRootFolderField));
      if (origProject != null) {
        browser = new ServerBrowserDialog(origProject, server, title, true, FileTransferConfig.Origin.ForceRoot, rootPath);
      }
      else {
        browser = new ServerBrowserDialog(myRootFolderField, server, title, true, FileTransferConfig.Origin.ForceRoot, rootPath);
      }

      browser.show();
      // Runs whether or not the dialog was accepted, so credentials entered while browsing show up
      // in the fields.
      updateAuth(server);

      if (browser.isOK()) {
        WebServerConfig.RemotePath path = browser.getPath();
        if (path != null) {
          myRootFolderField.setText(path.path);
        }
      }
    });
    // Autodetect reuses testConnection in home-path mode, which skips the success dialog. A null
    // result (cancel, failure or no credentials) leaves the root path untouched, while usage is
    // logged in every case.
    myAutodetectButton.addActionListener(e -> {
      final String title = WDBundle.message("autodetect.root.path");
      final String homePath = testConnection(title, true, project);
      if (homePath != null) {
        myRootFolderField.setText(homePath);
      }
      ServerSettingsUsageTriggerCollector.logAutodetect();
    });

    myUrlField.addActionListener(e -> {
      final String url = myUrlField.getText();
      // The button opens the URL only when validateUrl reports no problem by returning null.
      if (PublishUtils.validateUrl(url) == null) {
        BrowserUtil.browse(url);
      }
    });
    myUrlField.getButton().setText("Browse");
    // Picking a local folder clears the timeout flag, so the next validation runs the slow checks
    // again for the new folder.
    myMountedFolderField
      .addBrowseFolderListener(new BrowseMountedFolderActionListener(new FileChooserDescriptor(false, true, false, true, false, false),
                                                                     null) {
        @Override
        protected void onFileChosen(@NotNull VirtualFile chosenFile) {
          super.onFileChosen(chosenFile);
          mySlowValidationTimedOut = false;
        }
      });
    myHostField.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent e) {
        final String prevUrl = StringUtil.trimStart(StringUtil.notNullize(myUrlField.getText()), "http://");
        final String newHost = myHostField.getText();
        if (!myMuted && Comparing.equal(prevUrl, myPreviousHostValue)) {
          myUrlField.setText(newHost.startsWith("http://") || newHost.startsWith("https://") ? newHost : "http://" + newHost);
        }
        // Updated even while muted, so after reset the comparison uses the loaded host.
        myPreviousHostValue = newHost;
      }
    });
    // Clicking the refresh link forces a full slow validation with no timeout, under a modal
    // progress dialog that cannot be cancelled.
    getFixLink().addHyperlinkListener(new HyperlinkListener() {
      public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
          ProgressManager.getInstance().runProcessWithProgressSynchronously(() -> {
            ProgressManager.getInstance().getProgressIndicator().setIndeterminate(true);
            updateWarning(true);
          }, WDBundle.message("validating.server"), false, null, myContentPane);
        }
      }
    });
    // When the password safe keeps secrets in memory only, both save boxes are hidden and the
    // item's credentials are reloaded from the safe.
    final boolean passwordSafeSaves = showSaveCheckboxed();
    mySavePasswordCheckBox.setVisible(passwordSafeSaves);
    mySavePassphraseCheckbox.setVisible(passwordSafeSaves);
    if (!passwordSafeSaves) {
      myItem.updateCredentialsFromPasswordSafe();
    }

    myProjectLevelCheckBox.addActionListener(event -> ServerSettingsUsageTriggerCollector.logProjectIDELevelCheckBoxClick());

    // The subscription lives until myDisposable is disposed in disposeUIResources.
    Topics.subscribe(PasswordSafeSettings.TOPIC, myDisposable, new PasswordSafeSettingsListener() {
      @Override
      public void typeChanged(@NotNull ProviderType oldValue, @NotNull ProviderType newValue) {
        if (oldValue == newValue) {
          return;
        }
        // Only the keychain provider shows a save box, and only the one that matches the
        // selection: the password box for FTP and FTPS, and for SFTP the password or passphrase
        // box according to the auth type. Any other provider hides both.
        boolean savePassword = false;
        boolean saveKey = false;
        if (newValue == ProviderType.KEYCHAIN) {
          AccessType type = getSelectedAccessType();
          if (type == AccessType.FTP || type == AccessType.FTPS) {
            savePassword = true;
          }
          else if (type == AccessType.SFTP) {
            Object authType = myAuthTypeCombo.getSelectedItem();
            savePassword = authType == AuthType.PASSWORD;
            saveKey = authType == AuthType.KEY_PAIR;
          }
        }

        // A hidden box is also unticked, so applyTo and isModified do not read a stale save
        // choice.
        mySavePasswordCheckBox.setVisible(savePassword);
        if (!savePassword) mySavePasswordCheckBox.setSelected(false);

        mySavePassphraseCheckbox.setVisible(saveKey);
        if (!saveKey) mySavePassphraseCheckbox.setSelected(false);
      }

      @Override
      public void credentialStoreCleared() {
        myUsernameField.setText(null);
        myPassphraseField.setText(null);
        mySavePassphraseCheckbox.setSelected(false);
        myPasswordField.setText(null);
        mySavePasswordCheckBox.setSelected(false);
        myItem.updateCredentialsFromPasswordSafe();
      }
    });
  }

  /**
   * The save boxes are offered only when the password safe is not memory-only.
   */
  private static boolean showSaveCheckboxed() {
    return !PasswordSafe.getInstance().isMemoryOnly();
  }

  /**
   * Copies credentials from server into the fields without firing change events. The secret goes
   * into the passphrase field for SFTP key-pair auth, into the password field for other
   * protocol-based types, and nowhere for the rest. The user name is written in every case, and it
   * is null when credentials are null.
   */
  public void updateAuth(@NotNull SettingsDeployable server) {
    myMuted = true;
    try {
      Credentials credentials = server.getCredentials();
      final String password = credentials == null ? null : credentials.getPasswordAsString();
      if (server.getAccessType() == AccessType.SFTP && server.getAuthType() == AuthType.KEY_PAIR) {
        myPassphraseField.setText(password);
      }
      else if (server.getAccessType().isProtocolBased()) {
        myPasswordField.setText(password);
      }
      final String userName = credentials == null ? null : credentials.getUserName();
      myUsernameField.setText(userName);
    }
    finally {
      myMuted = false;
    }
  }

  /**
   * Ignored while muted; otherwise it revalidates the form and passes the effective state to each
   * Listener.
   */
  public void fireChanged() {
    if (!myMuted) {
      final SettingsDeployable effective = updateUi();
      myEventDispatcher.getMulticaster().changed(effective);
    }
  }

  /**
   * Rebuilds the type list from the given types in AccessType declaration order, not argument
   * order, and selects the first of them; with no arguments all types are offered. The combo and
   * its label are hidden when one type or fewer remains. Both visibility passes run afterwards,
   * because the selected type may have changed.
   */
  public void updateAccessTypes(final AccessType... accessTypes) {
    ComboBoxModel<AccessType> filtered;
    if (accessTypes.length == 0) {
      filtered = new EnumComboBoxModel<>(AccessType.class);
    }
    else {
      final List<AccessType> arrayList = new ArrayList<>();
      for (final AccessType accessType : AccessType.values()) {
        if (ArrayUtil.contains(accessType, accessTypes)) {
          arrayList.add(accessType);
        }
      }
      filtered = new CollectionComboBoxModel<>(arrayList, arrayList.get(0));
    }
    myAccessTypeCombo.setVisible(filtered.getSize() > 1);
    myAccessTypeLabel.setVisible(filtered.getSize() > 1);
    myAccessTypeCombo.setModel(filtered);
    updateOnAccessTypeChange();
    updateOnAuthTypeChange();
  }

  /**
   * Switches the form to another item and reloads every field from it.
   */
  public void setItem(SettingsDeployable item) {
    myItem = item;
    reset();
  }

  @Nullable
  private String testConnection(final String title, final boolean detectHomePath, final Project project) {
    final SettingsDeployable serverConfig = getCurrentState();

    if (!AuthHelper.ensureAuthSpecified(project, serverConfig, false, ConnectionOwnerFactory.createConnectionOwner(myContentPane))) return null;
    try {
      String homePath = PublishUtils.testConnection(serverConfig, myContentPane, title, false);
      // The success dialog appears only in plain test mode; autodetect shows nothing on success.
      if (!detectHomePath) {
        Messages.showInfoMessage(WDBundle.message("connection.to.successful", serverConfig.getHost()), title);
      }
      // Credentials held by the tested clone are written back. The secret goes to the passphrase
      // or password field by auth type, and the matching save box is ticked unless the clone is
      // memory-only. These setText calls are not muted, so they can trigger fireChanged.
      if (!serverConfig.isAnonymous()) {
        final Credentials credentials = serverConfig.getCredentials();
        final String password = credentials == null ? null : credentials.getPasswordAsString();
        final boolean isStorePassword = !serverConfig.isPassMemoryOnly();
        myUsernameField.setText(credentials == null ? null : credentials.getUserName());
        if (serverConfig.getAccessType() == AccessType.SFTP && serverConfig.getAuthType() == AuthType.KEY_PAIR) {
          myPassphraseField.setText(password);
          mySavePassphraseCheckbox.setSelected(isStorePassword);
        }
        else {
          myPasswordField.setText(password);
          mySavePasswordCheckBox.setSelected(isStorePassword);
        }
      }
      return homePath;
    }
    catch (FileSystemException e) {
      LOG.warn(e);
      Messages.showErrorDialog(WDBundle.message("connection.to.failed", serverConfig.getHost(), StringUtil.capitalize(PublishUtils.getMessage(e, false))), title);
      return null;
    }
    catch (ProcessCanceledException e) {
      return null;
    }
  }

  /**
   * Enables the passphrase inputs only when the key file may need a passphrase; with no key path,
   * the password inputs follow the anonymous box instead. The check runs
   * Ssh.isPassphraseMayBeRequired within CHECK_PASSPHRASE_TIMEOUT_MS, and a timeout is taken to
   * mean a passphrase is needed.
   */
  private void updateNeedsPassphrase() {
    String keyPath = myPrivateKeyFileField.getText();
    if (StringUtil.isEmpty(keyPath)) {
      final boolean anonymous = myAnonymousCheckBox.isSelected();
      myPasswordField.setEnabled(!anonymous);
      mySavePasswordCheckBox.setEnabled(!anonymous);
      return;
    }
    boolean needsKeyPassphrase;
    try {
      needsKeyPassphrase = Util.runWithTimeout(CHECK_PASSPHRASE_TIMEOUT_MS, () -> Ssh.isPassphraseMayBeRequired(keyPath, SftpUtil.getSshBackendLibraryForWebDeployment()));
    }
    catch (TimeoutException e) {
      LOG.warn("Failed to check key for passphrase: " + keyPath);
      needsKeyPassphrase = true;
    }

    if (needsKeyPassphrase) {
      // A field that is already enabled keeps its text, so a passphrase typed earlier is not wiped
      // on every key-path edit.
      if (!myPassphraseField.isEnabled()) {
        myPassphraseField.setText(null);
        myPassphraseField.setEnabled(true);
        mySavePassphraseCheckbox.setEnabled(true);
      }
    }
    else {
      // A key that needs no passphrase clears and disables the field and unticks its save box, so
      // no stale passphrase is applied.
      myPassphraseField.setText(null);
      myPassphraseField.setEnabled(false);
      mySavePassphraseCheckbox.setSelected(false);
      mySavePassphraseCheckbox.setEnabled(false);
    }
  }

  /**
   * Narrows the credential inputs to the selected auth type; it does nothing for types that are
   * not protocol-based. Inputs for the other methods are cleared as they are hidden, so hidden
   * fields keep no stale secrets.
   */
  private void updateOnAuthTypeChange() {
    if (!getSelectedAccessType().isProtocolBased()) {
      return;
    }
    if (myAuthTypeCombo.getSelectedItem() == AuthType.PASSWORD) {
      myPasswordLabel.setVisible(true);
      myPasswordField.setVisible(true);
      mySavePasswordCheckBox.setVisible(showSaveCheckboxed());

      myPrivateKeyFileLabel.setVisible(false);
      myPrivateKeyFileField.setText(null);
      // The password label takes the key label's width as its minimum, so the label column keeps
      // its width while the key label is hidden.
      int width = myPrivateKeyFileLabel.getPreferredSize().width;
      myPasswordLabel.setMinimumSize(new Dimension(width, myPasswordLabel.getMinimumSize().height));
      myPrivateKeyFileField.setVisible(false);

      myPassphraseLabel.setVisible(false);
      myPassphraseField.setText(null);
      myPassphraseField.setVisible(false);
      mySavePassphraseCheckbox.setVisible(false);
      mySavePassphraseCheckbox.setSelected(false);
    }
    else if (myAuthTypeCombo.getSelectedItem() == AuthType.KEY_PAIR) {
      myPasswordLabel.setVisible(false);
      myPasswordField.setText(null);
      myPasswordField.setVisible(false);
      mySavePasswordCheckBox.setSelected(false);
      mySavePasswordCheckBox.setVisible(false);

      myPrivateKeyFileLabel.setVisible(true);
      myPrivateKeyFileField.setVisible(true);

      myPassphraseLabel.setVisible(true);
      myPassphraseField.setVisible(true);
      mySavePassphraseCheckbox.setVisible(showSaveCheckboxed());
      // Re-enabled here; updateNeedsPassphrase can disable it again when the key needs no
      // passphrase.
      myPassphraseField.setEnabled(true);
      mySavePassphraseCheckbox.setEnabled(true);
    }
    else {
      // Any other auth type hides and clears every credential input except the user name.
      myPasswordLabel.setVisible(false);
      myPasswordField.setText(null);
      myPasswordField.setVisible(false);
      mySavePasswordCheckBox.setSelected(false);
      mySavePasswordCheckBox.setVisible(false);

      myPrivateKeyFileLabel.setVisible(false);
      myPrivateKeyFileField.setText(null);
      myPrivateKeyFileField.setVisible(false);

      myPassphraseLabel.setVisible(false);
      myPassphraseField.setText(null);
      myPassphraseField.setVisible(false);
      mySavePassphraseCheckbox.setVisible(false);
      mySavePassphraseCheckbox.setSelected(false);
    }
  }

  @NotNull
  private AccessType getSelectedAccessType() {
    // The method is annotated @NotNull, so callers assume some access type is always selected.
    return (AccessType) myAccessTypeCombo.getSelectedItem();
  }

  /**
   * Anonymous login disables every credential input, sets the user name to "anonymous", clears the
   * secrets and the key path, and forces PASSWORD auth. Leaving anonymous mode clears the user
   * name, so the fixed "anonymous" text is not kept as a real user.
   */
  private void updateOnAnonymousChange() {
    final boolean isAnonymous = myAnonymousCheckBox.isSelected();
    myUsernameField.setEnabled(!isAnonymous);
    myPasswordField.setEnabled(!isAnonymous);
    myPassphraseField.setEnabled(!isAnonymous);
    myPrivateKeyFileField.setEnabled(!isAnonymous);
    mySavePasswordCheckBox.setEnabled(!isAnonymous);
    mySavePassphraseCheckbox.setEnabled(!isAnonymous);
    myAuthTypeCombo.setEnabled(!isAnonymous);
    if (isAnonymous) {
      myUsernameField.setText("anonymous");
      myPasswordField.setText(null);
      mySavePasswordCheckBox.setSelected(false);
      myPrivateKeyFileField.setText(null);
      myPassphraseField.setText(null);
      mySavePassphraseCheckbox.setSelected(false);
      myAuthTypeCombo.setSelectedItem(AuthType.PASSWORD);
    }
    else {
      myUsernameField.setText(null);
    }
  }

  /**
   * Lays out the form for the selected type in three steps: type-specific resets, a shared
   * visibility pass driven by isUpload, then port and root-folder defaults. Only FTP, SFTP and
   * FTPS count as upload types. MOUNT shows the mounted-folder input instead, and any other type
   * hides the upload panel entirely.
   */
  private void updateOnAccessTypeChange() {
    final AccessType accessType = getSelectedAccessType();
    boolean isUpload;
    // FTP has no key auth, so auth is forced to PASSWORD and the key path, passphrase and
    // passphrase save box are cleared.
    if (accessType == AccessType.FTP) {
      myAuthTypeLabel.setVisible(false);
      myAuthTypeCombo.setVisible(false);
      myAuthTypeCombo.setSelectedItem(AuthType.PASSWORD);
      myPrivateKeyFileField.setText(null);
      myPassphraseField.setText(null);
      mySavePassphraseCheckbox.setSelected(false);
      isUpload = true;

      myUploadPanel.setVisible(true);
    }
    else if (accessType == AccessType.SFTP) {
      final boolean isAnonymous = myAnonymousCheckBox.isSelected();
      // SFTP has no anonymous login, so the checkbox is cleared along with the "anonymous" user
      // name, and the credential inputs are enabled again.
      if (isAnonymous) {
        myAnonymousCheckBox.setSelected(false);
        updateOnAnonymousChange();
      }
      myUsernameField.setEnabled(true);
      myPasswordField.setEnabled(true);
      mySavePasswordCheckBox.setEnabled(true);
      myAuthTypeLabel.setVisible(true);
      myAuthTypeCombo.setVisible(true);
      isUpload = true;

      myUploadPanel.setVisible(true);
    }
    else if (accessType == AccessType.FTPS) {
      myAuthTypeLabel.setVisible(false);
      myAuthTypeCombo.setVisible(false);
      myAuthTypeCombo.setSelectedItem(AuthType.PASSWORD);
      myPrivateKeyFileField.setText(null);
      myPrivateKeyFileField.setVisible(false);
      myPassphraseField.setText(null);
      mySavePassphraseCheckbox.setSelected(false);
      isUpload = true;

      myUploadPanel.setVisible(true);
    }
    else if (accessType == AccessType.MOUNT) {
      myAuthTypeLabel.setVisible(false);
      myAuthTypeCombo.setVisible(false);
      isUpload = false;

      myUploadPanel.setVisible(true);
      final String url = myUrlField.getText();
      if (StringUtil.isEmptyOrSpaces(url) || "http://".equalsIgnoreCase(url)) {
        myUrlField.setText("http://localhost");
      }
    }
    else {
      isUpload = false;
      myUploadPanel.setVisible(false);
      final String url = myUrlField.getText();
      if (StringUtil.isEmptyOrSpaces(url) || "http://".equalsIgnoreCase(url)) {
        myUrlField.setText("http://localhost");
      }
    }

    myTestConnectionButton.setVisible(isUpload);
    myHostLabel.setVisible(isUpload);
    myHostField.setVisible(isUpload);
    myPortLabel.setVisible(isUpload);
    myPortField.setVisible(isUpload);

    myRootFolderLabel.setVisible(isUpload);
    myRootFolderField.setVisible(isUpload);
    myAutodetectButton.setVisible(isUpload);
    myUsernameLabel.setVisible(isUpload);
    myUsernameField.setVisible(isUpload);
    // Only FTP and FTPS offer anonymous login.
    myAnonymousCheckBox.setVisible(accessType == AccessType.FTP || accessType == AccessType.FTPS);
    // The password rows here, and the key rows below, are shown for every upload type;
    // updateOnAuthTypeChange at the end hides whichever the auth type does not use.
    myPasswordLabel.setVisible(isUpload);
    myPasswordField.setVisible(isUpload);

    myPassphraseLabel.setVisible(accessType == AccessType.SFTP);
    myPassphraseField.setVisible(accessType == AccessType.SFTP);

    mySavePasswordCheckBox.setVisible(isUpload && showSaveCheckboxed());
    mySavePassphraseCheckbox.setVisible(accessType == AccessType.SFTP && showSaveCheckboxed());
    myAdvancedSettingsPanel.setVisible(isUpload);

    myPrivateKeyFileLabel.setVisible(isUpload);
    myPrivateKeyFileField.setVisible(isUpload);
    mySftpsSpacer.setVisible(isUpload);

    myMountedFolderLabel.setVisible(!isUpload);
    myMountedFolderField.setVisible(!isUpload);
    if (isUpload) {
      // The port is reset to the type's default on every switch, overwriting a typed port; reset
      // writes the stored port after calling this method.
      myPortField.setText("" + accessType.getDefaultPort());
      // The root folder is replaced only when it is empty or still equal to the previous type's
      // default, so a path the user typed survives the switch. Example: switching from FTP to SFTP
      // while the FTP default is still in place puts in the SFTP default.
      if (StringUtil.isEmpty(myRootFolderField.getText()) ||
          myPreviousAccessType != null && myPreviousAccessType.getDefaultRootFolder().equals(myRootFolderField.getText())) {
        myRootFolderField.setText(accessType.getDefaultRootFolder());
      }
      updateOnAuthTypeChange();
    }
    myAccessTypeDescriptionLabel.setText(accessType.getDescription());
    // The advanced-options form adjusts its own inputs to the type as well.
    myAdvancedOptionsForm.updateOnAccessTypeChange(accessType);
  }

  public JComponent createComponent() {
    return myContentPane;
  }

  @Override
  public boolean isModified() {
    // Checks the fields in a fixed order and returns true at the first one that differs from
    // myItem.
    if (!Comparing.equal(myItem.getUrl(), myUrlField.getText())) return true;
    if (myItem.isProjectLevel() != myProjectLevelCheckBox.isSelected()) return true;
    if (myItem.getAccessType() != myAccessTypeCombo.getSelectedItem()) return true;
    // The host is compared after trailing slashes are trimmed, matching what applyTo would store.
    if (!Comparing.strEqual(myItem.getHost(), getHost())) return true;
    if (!Comparing.strEqual(myItem.getLiteralPort(), myPortField.getText())) return true;
    if (myItem.isAnonymous() != myAnonymousCheckBox.isSelected()) return true;
    // Credentials and auth settings are compared only when the stored item is not anonymous; a
    // change of the anonymous box itself was caught above.
    if (!myItem.isAnonymous()) {
      final Credentials credentials = myItem.getCredentials();
      final String formUserName = StringUtil.notNullize(myUsernameField.getText()).trim();
      if (!Comparing.strEqual(credentials == null ? null: credentials.getUserName(), formUserName)) return true;
      if (myItem.getAuthType() != getSelectedAuthType()) return true;
      if (!Comparing.strEqual(myItem.getPrivateKeyFile(), myPrivateKeyFileField.getText())) return true;

      // The secret is read from the passphrase or password field according to the stored item's
      // auth type.
      final String formPassword = new String(getPassword(myItem));
      if (!Comparing.strEqual(credentials == null ? null : credentials.getPasswordAsString(), formPassword)) return true;

      // The stored flag means memory-only while the box means save, so equal values signal a
      // change. Example: memory-only true with the box ticked gives true == true, which is
      // reported as modified.
      boolean isFormPassSaved = myAuthTypeCombo.getSelectedItem() == AuthType.KEY_PAIR ? mySavePassphraseCheckbox.isSelected() : mySavePasswordCheckBox.isSelected();
      if (myItem.isPassMemoryOnly() == isFormPassSaved) return true;
    }
    if (myAdvancedOptionsForm.isModified(myItem)) return true;
    // A null root folder on the item counts as empty text.
    if (!Comparing.equal(StringUtil.notNullize(myItem.getRootFolder()), myRootFolderField.getText())) return true;
    //noinspection SimplifiableIfStatement
    if (!Comparing.equal(StringUtil.notNullize(myItem.getMountedFolder()), StringUtil.notNullize(getMountedFolder()))) return true;
    return false;
  }

  @NotNull
  private AuthType getSelectedAuthType() {
    // Annotated @NotNull like getSelectedAccessType; the constructor's model starts with PASSWORD
    // selected.
    return (AuthType) myAuthTypeCombo.getSelectedItem();
  }

  public void apply() {
    // Writes into myItem with credentials applied, unlike getCurrentState.
    applyTo(myItem, true);
  }

  @Nullable
  private String getHost() {
    // Trailing slashes are trimmed, so "srv/" becomes "srv"; null stays null.
    String host = myHostField.getText();
    if (host != null) {
      host = UriUtil.trimTrailingSlashes(host);
    }
    return host;
  }

  /**
   * Writes the form into serverConfig. With isApplyCredentials false, as getCurrentState() uses
   * it, credentials are set on the copy without being applied. Types that are not protocol-based
   * get their remote settings reset to defaults, and their stored credentials are erased from the
   * password safe when credentials are applied.
   */
  public void applyTo(@NotNull SettingsDeployable serverConfig, boolean isApplyCredentials) {
    serverConfig.setUrl(myUrlField.getText());
    // Written only while the checkbox is visible, so a default project or a grouped item keeps its
    // stored level.
    if (myProjectLevelCheckBox.isVisible()) {
      serverConfig.setIsProjectLevel(myProjectLevelCheckBox.isSelected());
    }

    final AccessType accessType = getSelectedAccessType();
    serverConfig.setAccessType(accessType);

    if (accessType.isProtocolBased()) {
      serverConfig.setHost(getHost());
      serverConfig.setLiteralPort(myPortField.getText());
      serverConfig.setAuthType(getSelectedAuthType());
      // The key path is kept only for KEY_PAIR auth; other auth types store null.
      serverConfig.setPrivateKeyFile(serverConfig.getAuthType() == AuthType.KEY_PAIR ? myPrivateKeyFileField.getText() : null);
      if (myAnonymousCheckBox.isSelected()) {
        serverConfig.setAnonymous(true);
        // Anonymous login stores null credentials.
        serverConfig.setCredentials(null, false, isApplyCredentials, false);
      }
      else {
        serverConfig.setAnonymous(false);
        char[] chars = getPassword(serverConfig);
        // When isMemoryOnly returns true and the secret field is empty, null replaces the empty
        // array.
        boolean savePassword = isMemoryOnly(serverConfig);
        if (savePassword && chars.length == 0) {
          chars = null;
        }
        // nullize turns an empty user name into null.
        final String userName = StringUtil.nullize(myUsernameField.getText());
        final Credentials credentials = new Credentials(userName, chars);
        serverConfig.setCredentials(credentials, savePassword, isApplyCredentials, false);
      }
      myAdvancedOptionsForm.apply(serverConfig);
      // The root path is copied as typed, and the mounted folder is cleared for protocol types.
      serverConfig.setRootFolder(myRootFolderField.getText());
      serverConfig.setMountedFolder(null);
    }
    else {
      // Stored secrets are erased only on a real apply; the clones from getCurrentState leave the
      // password safe alone.
      if (isApplyCredentials) {
        serverConfig.eraseCredentialsFromPasswordSafe();
      }
      // Remote-only settings go back to defaults: no host, port 0, no anonymous login, password
      // auth, no key path, a fresh FileTransferConfig's root folder and fresh advanced options.
      serverConfig.setHost(null);
      serverConfig.setPort(0);
      serverConfig.setAnonymous(false);
      serverConfig.setRootFolder(new FileTransferConfig().getRootFolder());
      serverConfig.setAuthType(AuthType.PASSWORD);
      serverConfig.setPrivateKeyFile(null);
      serverConfig.setAdvancedOptions(new AdvancedOptionsConfig());

      // Only MOUNT keeps a mounted folder, stored as the absolute path from getMountedFolder.
      if (accessType == AccessType.MOUNT) {
        serverConfig.setMountedFolder(getMountedFolder());
      }
      else {
        serverConfig.setMountedFolder(null);
      }
    }
  }

  @NotNull
  private char[] getPassword(@NotNull SettingsDeployable serverConfig) {
    // Returns the passphrase field's content for KEY_PAIR and the password field's for PASSWORD;
    // any other type gives an empty array.
    switch (serverConfig.getAuthType()) {
      case KEY_PAIR:
        return myPassphraseField.getPassword();
      case PASSWORD:
        return myPasswordField.getPassword();
    }
    return new char[0];
  }

  private boolean isMemoryOnly(@NotNull SettingsDeployable serverConfig) {
    // True means the secret is not to be saved. For KEY_PAIR and PASSWORD it is the inverse of the
    // matching save box; any other auth type is treated as memory-only.
    switch (serverConfig.getAuthType()) {
      case KEY_PAIR:
        return !mySavePassphraseCheckbox.isSelected();
      case PASSWORD:
        return !mySavePasswordCheckBox.isSelected();
    }
    return true;
  }

  @SuppressWarnings("ConstantConditions")
  public String getMountedFolder() {
    // Returns the mounted folder as an absolute path; a null or empty field is returned unchanged.
    // A relative path resolves against the process working directory, so "site" becomes "<working
    // dir>/site".
    final String path = myMountedFolderField.getText();
    if (StringUtil.isEmpty(path)) {
      return path;
    }
    return new File(path).getAbsolutePath();
  }

  public void reset() {
    // Reloads every field from myItem while muted, then refreshes the warning.
    // updateOnAccessTypeChange runs before the stored values are written, because it resets the
    // port and root folder to type defaults that the stored values must override.
    myMuted = true;
    try {
      myAccessTypeCombo.setSelectedItem(myItem.getAccessType());
      updateOnAccessTypeChange();
      myUrlField.setText(myItem.getUrl());
      myProjectLevelCheckBox.setSelected(myItem.isProjectLevel());
      myRootFolderField.setText(myItem.getRootFolder());
      myHostField.setText(myItem.getHost());
      // Resets the host baseline, so later host edits go on mirroring into the URL only if the
      // loaded URL matches the loaded host.
      myPreviousHostValue = myHostField.getText();
      myPortField.setText(myItem.getLiteralPort());
      myAnonymousCheckBox.setSelected(myItem.isAnonymous());
      // Brings the inputs' enabled state in line with the anonymous box; for an anonymous item it
      // also fills in "anonymous" as the user name.
      updateOnAnonymousChange();
      if (!myItem.isAnonymous()) {
        // The safe is consulted before the credentials are read, so saved secrets appear in the
        // fields.
        myItem.updateCredentialsFromPasswordSafe();
        Credentials credentials = myItem.getCredentials();
        final String userName = credentials == null ? "" : credentials.getUserName();
        myUsernameField.setText(userName);

        final String password = credentials == null ? "" : credentials.getPasswordAsString();
        // The secret goes into both fields; updateOnAuthTypeChange below clears the one the auth
        // type does not use.
        myPasswordField.setText(password);
        myPassphraseField.setText(password);

        final boolean isStorePassword = !myItem.isPassMemoryOnly();
        mySavePasswordCheckBox.setSelected(isStorePassword);
        mySavePassphraseCheckbox.setSelected(isStorePassword);
      }
      myPrivateKeyFileField.setText(myItem.getPrivateKeyFile());
      AuthType authType = myItem.getAuthType();
      myAuthTypeCombo.setSelectedItem(authType);
      myAdvancedOptionsForm.reset(myItem);
      myMountedFolderField.setText(myItem.getMountedFolder());
      updateOnAuthTypeChange();
      // Runs after the key path is loaded, so the passphrase inputs reflect the loaded key file.
      updateNeedsPassphrase();
      // The advanced section is opened only when the item differs from the defaults.
      myAdvancedSettingsPanel.setOn(!isDefaultAdvancedSettings(myItem));
      // The timeout flag is cleared, so this refresh tries the slow checks again.
      mySlowValidationTimedOut = false;
      updateUi();
    }
    finally {
      myMuted = false;
    }
  }

  /**
   * True when the item's advanced options equal those of a freshly initialised WebServerConfig;
   * types other than FTP, FTPS and SFTP always count as default. Shared options are compared for
   * all three types, followed by the FTP/FTPS, FTPS-only and SFTP-only options.
   */
  private static boolean isDefaultAdvancedSettings(@NotNull SettingsDeployable item) {
    AccessType type = item.getAccessType();
    if (type != AccessType.FTP && type != AccessType.FTPS && type != AccessType.SFTP) {
      return true;
    }

    final WebServerConfig config = new WebServerConfig();
    config.initializeNewCreatedServer(false);

    if (type == AccessType.FTPS) {
      if (item.isFtpsExplicit() != config.getFileTransferConfig().isFtpsExplicit()) return false;
    }

    final AdvancedOptionsConfig options = item.getAdvancedOptions();
    final AdvancedOptionsConfig defaultOptions = config.getFileTransferConfig().getAdvancedOptions();
    if (options.getMaxConnections() != defaultOptions.getMaxConnections()) return false;
    if (!StringUtil.equals(options.getControlEncoding(), defaultOptions.getControlEncoding())) return false;
    if (options.getKeepAliveTimeout() != defaultOptions.getKeepAliveTimeout()) return false;

    if (type == AccessType.FTP || type == AccessType.FTPS) {
      if (options.isPassiveMode() != defaultOptions.isPassiveMode()) return false;
      if (options.isShowHiddenFiles() != defaultOptions.isShowHiddenFiles()) return false;
      if (options.getAccurateTimestamps() != defaultOptions.getAccurateTimestamps()) return false;
      if (options.isCompatibilityMode() != defaultOptions.isCompatibilityMode()) return false;
      if (options.isForceListCommand() != defaultOptions.isForceListCommand()) return false;
      if (!Comparing.equal(options.getKeepAliveFtpCommand(), defaultOptions.getKeepAliveFtpCommand())) return false;
    }

    if (type == AccessType.FTPS) {
      if (options.getDataChannelProtectionLevel() != defaultOptions.getDataChannelProtectionLevel()) return false;
      if (options.isShareSslContext() != defaultOptions.isShareSslContext()) return false;
    }

    if (type == AccessType.SFTP) {
      if (options.isMuteSftpMessages() != defaultOptions.isMuteSftpMessages()) return false;
    }
    return true;
  }

  public JComponent getPreferredFocusedComponent() {
    JComponent[] focusesFields =
      new JComponent[]
        {myHostField, myPortField, myRootFolderField, myUsernameField, myPasswordField, myPrivateKeyFileField, myPassphraseField,
          myMountedFolderField, myUrlField};

    for (JComponent field : focusesFields) {
      String value = field instanceof TextFieldWithBrowseButton ?
                     ((TextFieldWithBrowseButton)field).getText() :
                     ((JTextField)field).getText();
      if (field == myUrlField && "http://".equals(value)) value = null;
      if (field.isEnabled() && field.isVisible() && StringUtil.isEmpty(value)) {
        return field instanceof TextFieldWithBrowseButton ? ((TextFieldWithBrowseButton)field).getTextField() : field;
      }
    }

    for (JComponent field : focusesFields) {
      if (field.isVisible()) {
        return field;
      }
    }

    return focusesFields[0];
  }

  @NotNull
  private SettingsDeployable updateUi() {
    // Runs updateWarning without forcing the slow checks and falls back to a fresh getCurrentState
    // when validation stopped early. Test Connection, Autodetect and the root-path browse button
    // are enabled only when validateFastInternal returns null, and the state is returned for
    // listeners.
    final SettingsDeployable currentState = updateWarning(false);
    SettingsDeployable serverConfig = currentState == null ? getCurrentState() : currentState;

    boolean good = serverConfig.validateFastInternal(false) == null;
    myTestConnectionButton.setEnabled(good);
    myAutodetectButton.setEnabled(good);
    myRootFolderField.getButton().setEnabled(good);
    return serverConfig;
  }

  public void setForbiddenChildPath(String forbiddenChildPath) {
    // A non-empty path makes updateWarning warn when that path lies inside the mounted folder.
    myForbiddenChildPath = forbiddenChildPath;
  }

  @SuppressWarnings("ConstantConditions")
  @Nullable
  private SettingsDeployable updateWarning(final boolean forceSlow) {
    // After a timeout, routine calls skip every check and leave the previous warning shown; only
    // forceSlow gets past this point.
    if (!forceSlow && mySlowValidationTimedOut) {
      return null;
    }
    String warning = null;

    if (!myAnonymousCheckBox.isSelected() && StringUtil.isEmpty(myUsernameField.getText()) && getSelectedAccessType().isProtocolBased()) {
      warning = WDBundle.message("username.is.empty");
    }
    if (warning == null) warning = myAdvancedOptionsForm.getErrorMessage();

    SettingsDeployable currentState = null;
    if (warning == null) {
      currentState = getCurrentState();

      try {
        // When forced, -1 is passed in place of VALIDATE_TIMEOUT; a run that returns clears the
        // timeout flag.
        warning = currentState.validateSlow(forceSlow ? -1 : VALIDATE_TIMEOUT);
        mySlowValidationTimedOut = false;
      }
      catch (TimeoutException e) {
        warning = WDBundle.message("validation.took.more.than.expected");
        // A routine timeout sets the flag, which shows the refresh link; a timeout during a forced
        // run leaves the flag cleared.
        mySlowValidationTimedOut = !forceSlow;
      }
      if (StringUtil.isEmpty(warning) && !StringUtil.isEmpty(myForbiddenChildPath)) {

        File mounted = new File(getMountedFolder());
        File forbiddenChild = new File(myForbiddenChildPath);

        // The ancestor test is not strict, so the warning also applies when the forbidden path
        // equals the mounted folder. Example: mounted "/srv/www" and forbidden "/srv/www/app"
        // gives the warning.
        if (VfsUtilCore.isAncestor(mounted, forbiddenChild, false)) {
          warning = WDBundle.message("path.is.under.mounted.folder", mounted);
        }
      }

      if (StringUtil.isEmpty(warning)) {
        try {
          warning = getNonBlockingWarnings(currentState, forceSlow ? -1 : VALIDATE_TIMEOUT);
        }
        catch (TimeoutException e) {
          warning = WDBundle.message("validation.took.more.than.expected");
          mySlowValidationTimedOut = !forceSlow;
        }
      }
    }

    final String finalWarning = warning;
    final Runnable runnable = () -> {
      if (finalWarning != null) {
        getMessageLabel().setText("<html>" + finalWarning + "</html>");
        getMessageLabel().setVisible(true);
        // The refresh link appears only alongside a warning, and only when the last routine
        // validation timed out.
        getFixLink().setVisible(mySlowValidationTimedOut);
      }
      else {
        getMessageLabel().setText(null);
        getMessageLabel().setVisible(false);
        getFixLink().setVisible(false);
      }
    };

    // Label updates run directly on the event thread; from any other thread they go through
    // invokeLater with the pane's modality, so they can run while the dialog holding the form is
    // shown.
    if (ApplicationManager.getApplication().isDispatchThread()) {
      runnable.run();
    }
    else {
      ApplicationManager.getApplication().invokeLater(runnable, ModalityState.stateForComponent(myContentPane));
    }
    return currentState;
  }

  private static String getNonBlockingWarnings(@NotNull SettingsDeployable currentState, final long msTimeout) throws TimeoutException {
    // Returns the item's own non-blocking warning first. Otherwise, for SFTP with a key file and
    // no stored passphrase, it asks within msTimeout whether the key may need one. A
    // TimeoutException goes to the caller, which turns it into the timeout warning.
    String warning = currentState.getNonBlockingWarnings();
    if (warning != null) {
      return warning;
    }

    if (currentState.getAccessType() == AccessType.SFTP && !StringUtil.isEmpty(currentState.getPrivateKeyFile())) {
      final Credentials credentials = currentState.getCredentials();
      final OneTimeString password = credentials == null ? null : credentials.getPassword();
      if (StringUtil.isEmpty(password)) {
        boolean needsKeyPassphrase = Util.runWithTimeout(msTimeout,
            () -> Ssh.isPassphraseMayBeRequired(currentState.getPrivateKeyFile(), SftpUtil.getSshBackendLibraryForWebDeployment()));
        if (needsKeyPassphrase) {
          return "Provided private key requires a passphrase";
        }
      }
    }

    return null;
  }

  @Nullable
  public String getCurrentWarning() {
    // Text of the message label; updateWarning sets it to null when there is no warning.
    return getMessageLabel().getText();
  }

  @Override
  public Icon getIcon(final int flags) {
    Icon icon = getSelectedAccessType().getIcon();
    // A warning decorator is layered over the type icon while the label holds text.
    if (getCurrentWarning() != null) {
      icon = new LayeredIcon(icon, AllIcons.General.WarningDecorator);
    }
    return icon;
  }

  public void addListener(Listener listener, Disposable disposable) {
    // The listener is removed when the given disposable is disposed.
    myEventDispatcher.addListener(listener, disposable);
  }

  @NotNull
  public SettingsDeployable getCurrentState() {
    // Returns a new clone of myItem with the form applied but credentials not applied, leaving
    // myItem unchanged for validation and connection tests.
    SettingsDeployable serverConfig = myItem.clone();
    serverConfig.setAccessType(myItem.getAccessType());
    applyTo(serverConfig, false);
    return serverConfig;
  }



  /**
   * Receives the effective state from fireChanged after each unmuted edit.
   */
  public interface Listener extends EventListener{
    void changed(@NotNull SettingsDeployable serverConfig);
  }

  /**
   * Notified after the access type changes and the form has been rearranged for it.
   */
  public interface AccessTypeChangeListener extends EventListener{
    void changed();
  }

  //UI definitions

  private void createUIComponents() {
    // Creates the components that the layout code only configures and places; the layout method
    // calls this first, so these fields exist before they are used there.
    myFixLink = new HoverHyperlinkLabel(WDBundle.message("revalidate"));
    // The URL field shows the web icon both idle and hovered; the constructor labels its button
    // "Browse".
    myUrlField = new TextFieldWithBrowseButton.NoPathCompletion() {
      @NotNull
      protected Icon getDefaultIcon() {
        return AllIcons.Toolwindows.WebToolWindow;
      }

      @NotNull
      protected Icon getHoveredIcon() {
        return AllIcons.Toolwindows.WebToolWindow;
      }
    };
    myAccessTypeDescriptionLabel = ComponentPanelBuilder.createCommentComponent("", true);
    myAdvancedOptionsForm = new AdvancedOptionsForm();
    // Wraps the advanced options form in a collapsible titled panel; reset decides whether it is
    // open.
    myAdvancedSettingsPanel = new HideableTitledPanel("Advanced", false, myAdvancedOptionsForm.getContentPane(), false);
  }

  /**
   * updateWarning reaches the label and the link only through these accessors, so an override
   * changes where warnings appear.
   */
  protected JLabel getMessageLabel() {
    return myMessageLabel;
  }

  protected HoverHyperlinkLabel getFixLink() {
    return myFixLink;
  }

  @Override
  public void disposeUIResources() {
    // Ends the password-safe subscription; listeners added through addListener follow their own
    // disposables.
    Disposer.dispose(myDisposable);
  }

  /**
   * Builds the form's component tree and layout.
   *
   * @noinspection ALL
   */
  private void $$$setupUI$$$() {
// Custom components come first, because the placement steps below configure and add them.
createUIComponents();
myContentPane = new JPanel();
// The main grid has 8 rows and 4 columns: project checkbox, type, description, upload panel, URL,
// warning row and advanced panel, then a spacer that takes the spare height.
myContentPane.setLayout(new GridLayoutManager(8, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
final Spacer spacer1 = new Spacer();
myContentPane.add(spacer1, new GridConstraints(7, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_VERTICAL, GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
myProjectLevelCheckBox = new JBCheckBox();
myProjectLevelCheckBox.setText("Visible only for this project");
myContentPane.add(myProjectLevelCheckBox, new GridConstraints(0, 0, 1, 4, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myAccessTypeCombo = new JComboBox<>();
myContentPane.add(myAccessTypeCombo, new GridConstraints(1, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(200, -1), null, null));
myAccessTypeLabel = new JLabel();
myAccessTypeLabel.setText("Type:");
myAccessTypeLabel.setDisplayedMnemonic('T');
myAccessTypeLabel.setDisplayedMnemonicIndex(0);
myContentPane.add(myAccessTypeLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myAccessTypeDescriptionLabel.setForeground(SystemColor.textInactiveText);
// Placeholder; updateOnAccessTypeChange replaces it with the type's description.
myAccessTypeDescriptionLabel.setText("Description");
myContentPane.add(myAccessTypeDescriptionLabel, new GridConstraints(2, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 1));
final JLabel label1 = new JLabel();
label1.setText("Web server URL:");
label1.setDisplayedMnemonic('W');
label1.setDisplayedMnemonicIndex(0);
myContentPane.add(label1, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myUrlField.setText("");
myContentPane.add(myUrlField, new GridConstraints(4, 1, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(150, -1), null));
myUploadPanel = new JPanel();
// The upload panel is a 10-row grid: mounted folder in row 0, host and port in 1, user name with
// the anonymous box in 2, auth type in 3, password in 4, key path in 5, passphrase in 6, Test
// Connection in 7, a spacer panel in 8 and root path in 9.
myUploadPanel.setLayout(new GridLayoutManager(10, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
myContentPane.add(myUploadPanel, new GridConstraints(3, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null, 0, true));
myHostLabel = new JLabel();
myHostLabel.setText("Host:");
myHostLabel.setDisplayedMnemonic('O');
myHostLabel.setDisplayedMnemonicIndex(1);
myUploadPanel.add(myHostLabel, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myUsernameLabel = new JLabel();
myUsernameLabel.setText("User name:");
myUsernameLabel.setDisplayedMnemonic('U');
myUsernameLabel.setDisplayedMnemonicIndex(0);
myUploadPanel.add(myUsernameLabel, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myUsernameField = new JTextField();
myUploadPanel.add(myUsernameField, new GridConstraints(2, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, -1), null));
myAnonymousCheckBox = new JCheckBox();
myAnonymousCheckBox.setText("Login as anonymous");
myAnonymousCheckBox.setMnemonic('N');
myAnonymousCheckBox.setDisplayedMnemonicIndex(10);
myUploadPanel.add(myAnonymousCheckBox, new GridConstraints(2, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(122, 22), null));
myAuthTypeLabel = new JLabel();
myAuthTypeLabel.setText("Authentication:");
myUploadPanel.add(myAuthTypeLabel, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myPasswordLabel = new JLabel();
myPasswordLabel.setText("Password:");
myPasswordLabel.setDisplayedMnemonic('S');
myPasswordLabel.setDisplayedMnemonicIndex(2);
myUploadPanel.add(myPasswordLabel, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myPasswordField = new JPasswordField();
myUploadPanel.add(myPasswordField, new GridConstraints(4, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, 22), null));
myPrivateKeyFileLabel = new JLabel();
myPrivateKeyFileLabel.setText("Private key path:");
myPrivateKeyFileLabel.setDisplayedMnemonic('K');
myPrivateKeyFileLabel.setDisplayedMnemonicIndex(8);
myUploadPanel.add(myPrivateKeyFileLabel, new GridConstraints(5, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myPrivateKeyFileField = new TextFieldWithBrowseButton();
myUploadPanel.add(myPrivateKeyFileField, new GridConstraints(5, 1, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myPassphraseLabel = new JLabel();
myPassphraseLabel.setText("Passphrase:");
myPassphraseLabel.setDisplayedMnemonic('S');
myPassphraseLabel.setDisplayedMnemonicIndex(2);
myUploadPanel.add(myPassphraseLabel, new GridConstraints(6, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myPassphraseField = new JPasswordField();
myUploadPanel.add(myPassphraseField, new GridConstraints(6, 1, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(200, 22), null));
myAuthTypeCombo = new JComboBox<>();
final DefaultComboBoxModel defaultComboBoxModel1 = new DefaultComboBoxModel();
// Empty placeholder model; the constructor replaces it with the AuthType model.
myAuthTypeCombo.setModel(defaultComboBoxModel1);
myUploadPanel.add(myAuthTypeCombo, new GridConstraints(3, 1, 1, 3, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
mySavePassphraseCheckbox = new JCheckBox();
mySavePassphraseCheckbox.setText("Save passphrase");
mySavePassphraseCheckbox.setMnemonic('V');
mySavePassphraseCheckbox.setDisplayedMnemonicIndex(2);
myUploadPanel.add(mySavePassphraseCheckbox, new GridConstraints(6, 2, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
mySavePasswordCheckBox = new JCheckBox();
mySavePasswordCheckBox.setText("Save password");
mySavePasswordCheckBox.setMnemonic('V');
mySavePasswordCheckBox.setDisplayedMnemonicIndex(2);
myUploadPanel.add(mySavePasswordCheckBox, new GridConstraints(4, 2, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(122, 22), null));
myRootFolderLabel = new JLabel();
myRootFolderLabel.setText("Root path:");
myRootFolderLabel.setDisplayedMnemonic('R');
myRootFolderLabel.setDisplayedMnemonicIndex(0);
myUploadPanel.add(myRootFolderLabel, new GridConstraints(9, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myMountedFolderLabel = new JLabel();
myMountedFolderLabel.setText("Folder:");
myMountedFolderLabel.setDisplayedMnemonic('F');
myMountedFolderLabel.setDisplayedMnemonicIndex(0);
myUploadPanel.add(myMountedFolderLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myMountedFolderField = new TextFieldWithBrowseButton();
myUploadPanel.add(myMountedFolderField, new GridConstraints(0, 1, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
// The root path field and the Autodetect button share one row.
final JPanel panel1 = new JPanel();
panel1.setLayout(new GridLayoutManager(1, 2, new Insets(0, 0, 0, 0), -1, -1, false, false));
myUploadPanel.add(panel1, new GridConstraints(9, 1, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
myRootFolderField = new TextFieldWithBrowseButton.NoPathCompletion();
panel1.add(myRootFolderField, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myAutodetectButton = new JButton();
myAutodetectButton.setText("Autodetect");
myAutodetectButton.setToolTipText("Configure root folder according to the user home folder on the server.");
panel1.add(myAutodetectButton, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
final JPanel panel2 = new JPanel();
// The host spans two columns, with the port label and field to its right.
panel2.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
myUploadPanel.add(panel2, new GridConstraints(1, 1, 1, 3, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
myPortLabel = new JLabel();
myPortLabel.setText("Port:");
myPortLabel.setDisplayedMnemonic('P');
myPortLabel.setDisplayedMnemonicIndex(0);
panel2.add(myPortLabel, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
myPortField = new JTextField();
myPortField.setText("");
panel2.add(myPortField, new GridConstraints(0, 3, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, new Dimension(70, 22), null));
myHostField = new JTextField();
panel2.add(myHostField, new GridConstraints(0, 0, 1, 2, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_FIXED, new Dimension(100, -1), null, null));
// Shown and hidden together with the upload inputs in updateOnAccessTypeChange.
mySftpsSpacer = new JPanel();
mySftpsSpacer.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
myUploadPanel.add(mySftpsSpacer, new GridConstraints(8, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
final Spacer spacer2 = new Spacer();
myUploadPanel.add(spacer2, new GridConstraints(2, 3, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
myTestConnectionButton = new JButton();
myTestConnectionButton.setText("Test Connection");
myTestConnectionButton.setMnemonic('C');
myTestConnectionButton.setDisplayedMnemonicIndex(5);
myUploadPanel.add(myTestConnectionButton, new GridConstraints(7, 1, 1, 2, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
final JPanel panel3 = new JPanel();
panel3.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
myContentPane.add(panel3, new GridConstraints(5, 0, 1, 4, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
// Overrides the text set in createUIComponents; the link is visible only while a timed-out
// validation is waiting for a forced rerun.
myFixLink.setText("Refresh");
myFixLink.setToolTipText("Force server revalidation");
panel3.add(myFixLink, new GridConstraints(0, 1, 1, 1, GridConstraints.ANCHOR_EAST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
myMessageLabel = new MultiLineLabel();
// Placeholder; updateWarning sets or clears this text.
myMessageLabel.setText("Label");
panel3.add(myMessageLabel, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
final Spacer spacer3 = new Spacer();
panel3.add(spacer3, new GridConstraints(0, 2, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
myContentPane.add(myAdvancedSettingsPanel, new GridConstraints(6, 0, 1, 4, GridConstraints.ANCHOR_NORTH, GridConstraints.FILL_HORIZONTAL, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_CAN_SHRINK, null, null, null));
// These label links let each label's mnemonic move focus to its input.
myAccessTypeLabel.setLabelFor(myAccessTypeCombo);
label1.setLabelFor(myUrlField);
myHostLabel.setLabelFor(myHostField);
myUsernameLabel.setLabelFor(myUsernameField);
myAuthTypeLabel.setLabelFor(myAuthTypeCombo);
myPasswordLabel.setLabelFor(myPasswordField);
myPrivateKeyFileLabel.setLabelFor(myAuthTypeCombo);
myPassphraseLabel.setLabelFor(myPassphraseField);
myMountedFolderLabel.setLabelFor(myMountedFolderField);
myPortLabel.setLabelFor(myPortField);
}

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    // Returns the same pane as createComponent.
    return myContentPane;
  }
}
