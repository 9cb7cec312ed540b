/*
 * Runs a wizard step in which the user either picks an existing server configuration from a table
 * or chooses to add a new one, for the local, FTP/SFTP or mounted scenario held in the shared
 * CreateProjectModel. doInit fills the table with the model's servers for the current scenario,
 * picks the columns by scenario and preselects a row. The radio-button and table-selection
 * listeners keep the selection, the wizard's completeness state and the warning label in step.
 * isComplete and validate decide whether the user may move on, and a forward commit tests the
 * chosen server's connection before storing it in the model.
 */
package com.jetbrains.plugins.webDeployment.actions.createproject;

import com.intellij.icons.AllIcons;
import com.intellij.ide.wizard.CommitStepCancelledException;
import com.intellij.ide.wizard.CommitStepException;
import com.intellij.openapi.diagnostic.Logger;
import com.intellij.openapi.progress.ProcessCanceledException;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.components.JBScrollPane;
import com.intellij.ui.table.TableView;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.Deployable;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;

import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

import org.apache.commons.vfs2.FileSystemException;
import org.jetbrains.annotations.Nls;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ChooseServerStep extends BaseStep {
  private static final Logger LOG = Logger.getInstance(ChooseServerStep.class);

  public static final Object ID = ChooseServerStep.class;
  private JRadioButton myUseExistingServerRB;
  private JRadioButton myAddNewServerRB;
  private TableView<WebServerConfig> myServersTable;
  private JPanel myContentPane;
  private JCheckBox myDontCheckHttpCheckBox;
  private JLabel myMessageLabel;
  /**
   * Scenarios for which doInit has run; isComplete reports the step complete for any scenario not
   * yet in this set, so an unvisited step never blocks the wizard.
   */
  private final Set<CreateProjectModel.Scenario> myWasEverShownFor;
  /**
   * Row that was selected before switching to "add new", restored when switching back; -1 means no
   * row is remembered, and doInit resets it to -1.
   */
  private int myLastSelected;

  private static final ColumnInfo NAME_COLUMN = new ColumnInfo<WebServerConfig,String>(
    WDBundle.message("create.web.project.server.table.name.column")) {
    // Each column builds its own comparator bound to its own valueOf, so sorting compares exactly
    // the strings the column displays.
    private final Comparator<WebServerConfig> COMPARATOR = createComparator(this);

    public String valueOf(WebServerConfig item) {
      return item.getName();
    }

    @Override
    public TableCellRenderer getRenderer(final WebServerConfig item) {
      return new DefaultTableCellRenderer(){
        @Override
        public JLabel getTableCellRendererComponent(JTable table,
                                                    Object value,
                                                    boolean isSelected,
                                                    boolean hasFocus,
                                                    int row,
                                                    int column) {
          JLabel label = (JLabel)super.getTableCellRendererComponent(table, value, isSelected,hasFocus, row, column);
          Icon icon = item.getIcon();
          if (item.validateFast() != null) {
            // Any validateFast message, whatever its text, adds the warning decorator on top of
            // the server's own icon; the same icon is set as the disabled icon so the warning
            // still shows on a disabled label.
            icon = new LayeredIcon(icon, AllIcons.General.WarningDecorator);
          }
          label.setIcon(icon);
          label.setDisabledIcon(icon);
          return label;
        }
      };
    }

    @Nullable
    public Comparator<WebServerConfig> getComparator() {
      return COMPARATOR;
    }
  };

  /**
   * Shows the file transfer display name; doInit uses this column only in the FTP/SFTP scenario.
   */
  private static final ColumnInfo HOST_COLUMN = new ColumnInfo<WebServerConfig,String>(
    WDBundle.message("create.web.project.server.table.host.column")) {
    private final Comparator<WebServerConfig> COMPARATOR = createComparator(this);

    public String valueOf(WebServerConfig item) {
      return item.getFileTransferConfig().getDisplayName();
    }

    @Override
    public TableCellRenderer getRenderer(WebServerConfig webServerConfig) {
      return new DefaultTableCellRenderer();
    }

    @Nullable
    public Comparator<WebServerConfig> getComparator() {
      return COMPARATOR;
    }
  };

  private static final ColumnInfo URL_COLUMN = new ColumnInfo<WebServerConfig,String>(
    WDBundle.message("create.web.project.server.table.url.column")) {
    private final Comparator<WebServerConfig> COMPARATOR = createComparator(this);

    public String valueOf(WebServerConfig item) {
      return item.getUrl();
    }

    @Override
    public TableCellRenderer getRenderer(WebServerConfig webServerConfig) {
      return new DefaultTableCellRenderer();
    }

    @Nullable
    public Comparator<WebServerConfig> getComparator() {
      return COMPARATOR;
    }
  };

  /**
   * Shows the mounted folder; doInit uses this column for every scenario other than local and
   * FTP/SFTP.
   */
  private static final ColumnInfo MOUNTED_FOLDER_COLUMN = new ColumnInfo<WebServerConfig,String>(
    WDBundle.message("create.web.project.server.table.mounted.folder.column")) {
    private final Comparator<WebServerConfig> COMPARATOR = createComparator(this);

    public String valueOf(WebServerConfig item) {
      return item.getFileTransferConfig().getMountedFolder();
    }

    @Override
    public TableCellRenderer getRenderer(WebServerConfig webServerConfig) {
      return new DefaultTableCellRenderer();
    }

    @Nullable
    public Comparator<WebServerConfig> getComparator() {
      return COMPARATOR;
    }
  };

  /**
   * Null rows sort first; otherwise the two valueOf strings are compared ignoring case, so "alpha"
   * sorts before "Beta".
   */
  private static Comparator<WebServerConfig> createComparator(final ColumnInfo<WebServerConfig, String> info) {
    return (object1, object2) -> {
      if (object1 == null && object2 == null) return 0;
      if (object1 == null) return -1;
      if (object2 == null) return 1;

      return StringUtil.compare(info.valueOf(object1), info.valueOf(object2), true);
    };
  }

  public ChooseServerStep(CreateProjectModel model) {
    super(getTitle(model.scenario), model);
    // Must run first: it creates every component that the following lines configure.
    $$$setupUI$$$();

    myWasEverShownFor = EnumSet.noneOf(CreateProjectModel.Scenario.class);
    myServersTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Every selection change re-evaluates completeness and refreshes the mounted-folder warning,
    // since both depend on the selected row.
    myServersTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        fireStateChanged();
        updateMessage();
      }
    });

    ActionListener listener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // updateUi runs before fireStateChanged so that isComplete sees the selection already
        // saved or restored.
        updateUi();
        fireStateChanged();
      }
    };
    myUseExistingServerRB.addActionListener(listener);
    myAddNewServerRB.addActionListener(listener);
    myMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());
  }

  private static String getTitle(CreateProjectModel.Scenario scenario) {
    return WDBundle.message(scenario == CreateProjectModel.Scenario.LocalServer
                            ? "create.web.project.choose.local.server.step.title"
                            : "create.web.project.choose.remote.server.step.title"
    );
  }

  /**
   * Example: row 2 selected, user clicks "add new": myLastSelected becomes 2 and the selection is
   * cleared; clicking "use existing" reselects row 2. With no row selected, getSelectedRow gives
   * -1 and nothing is restored later.
   */
  private void updateUi() {
    if (myUseExistingServerRB.isSelected()) {
      if (myLastSelected != -1) {
        myServersTable.getSelectionModel().setSelectionInterval(myLastSelected, myLastSelected);
      }
    }
    else {
      myLastSelected = myServersTable.getSelectedRow();
      myServersTable.getSelectionModel().clearSelection();
    }
  }

  @NotNull
  public Object getStepId() {
    return ID;
  }

  /**
   * An existing server skips straight to the path step for the scenario; otherwise the wizard
   * moves to the step that adds a server.
   */
  public Object getNextStepId() {
    if (myUseExistingServerRB.isSelected()) {
      return myModel.scenario == CreateProjectModel.Scenario.LocalServer ? ChooseWebPathStep.ID : ChooseRemotePathStep.ID;
    }
    return AddServerStep.ID;
  }

  public Object getPreviousStepId() {
    if (myModel.scenario == CreateProjectModel.Scenario.LocalServer) {
      return FileChooserStep.ID_LOCAL_SERVER;
    }
    return myModel.isDefaultConfigUsed() ? SpecifyLocalPathStep.ID : PublishOptionsStep.ID;
  }

  /**
   * Checks run in order: NoServer and a scenario this step has not yet shown are always complete,
   * as is "add new"; otherwise there must be no validation error and a selected row.
   */
  public boolean isComplete() {
    if (myModel.scenario == CreateProjectModel.Scenario.NoServer) {
      return true;
    }

    if (!myWasEverShownFor.contains(myModel.scenario)) {
      return true;
    }
    if (myAddNewServerRB.isSelected()) {
      return true;
    }
    return validate() == null && myServersTable.getSelectedRowCount() > 0;
  }

  @Nullable
  protected String validate() {
    // Applies only to the mounted scenario with an existing server selected; the other cases have
    // no error.
    if (myModel.scenario == CreateProjectModel.Scenario.MountedServer &&
        myUseExistingServerRB.isSelected() &&
        myServersTable.getSelectedObject() != null) {
      File mountedFolder = new File(myServersTable.getSelectedObject().getFileTransferConfig().getMountedFolder());
      File path = new File(myModel.localPath);
      // Non-strict ancestry also rejects a local path equal to the mounted folder. Example:
      // mounted folder /mnt/www with local path /mnt/www/site returns the message.
      if (VfsUtilCore.isAncestor(mountedFolder, path, false)) {
        return WDBundle.message("path.is.under.mounted.folder", mountedFolder);
      }
    }
    return null;
  }

  public void commit(CommitType commitType) throws CommitStepException {
    // Going back skips the connection check and leaves the model's server unchanged.
    if (commitType == CommitType.Prev) return;

    if (myUseExistingServerRB.isSelected()) {
      WebServerConfig server = myServersTable.getSelectedObject();
      // The checkbox is inverted: HTTP is checked unless the box is ticked. A failed check throws,
      // so setServer runs only after the check passes.
      checkConnection(Deployable.create(server), myContentPane, !myDontCheckHttpCheckBox.isSelected());

      myModel.setServer(server);
    }
  }

  /**
   * Fails fast on a validateFast message, asks for credentials only when the server needs file
   * transfer (throwing cancel if the user declines), then tests the connection. A
   * FileSystemException is logged, offered a login dialog and turned into a CommitStepException
   * with the capitalised reason; a cancelled progress becomes a cancelled commit.
   */
  public static void checkConnection(Deployable server, JComponent parentComponent, boolean checkHttp) throws CommitStepException {
    String s = server.validateFast();
    if (s != null) {
      throw new CommitStepException(WDBundle.message("server.invalid", server.getName(), s));
    }

    if (server.needsTransfer() &&
        !AuthHelper.ensureAuthSpecified(null, server, parentComponent)) throw new CommitStepCancelledException();

    try {
      String title = WDBundle.message("checking.connection", server.getName());
      PublishUtils.testConnection(server, parentComponent, title, checkHttp);
    }
    catch (FileSystemException e) {
      LOG.warn(e);
      PublishUtils.showLoginDialogAfterAuthFail(e, server);
      throw new CommitStepException(WDBundle.message("connection.to.failed", server.getName(),
                                                     StringUtil.capitalize(PublishUtils.getMessage(e, false))));
    } catch (ProcessCanceledException e) {
      throw new CommitStepCancelledException();
    }
  }

  public JComponent getInnerComponent() {
    return myContentPane;
  }

  public JComponent getPreferredFocusedComponent() {
    // Focuses the table when picking an existing server, or the "add new" button otherwise.
    return myUseExistingServerRB.isSelected() ? myServersTable : myAddNewServerRB;
  }

  public void doInit() {
    setTitle(getTitle(myModel.scenario));
    myAddNewServerRB.setText(WDBundle.message(myModel.scenario == CreateProjectModel.Scenario.LocalServer
                                                ? "create.web.project.add.local.server.rb.text"
                                                : "create.web.project.add.remote.server.rb.text"
    ));

    // Recording the scenario here is what makes isComplete start requiring a valid selection for
    // it.
    myWasEverShownFor.add(myModel.scenario);
    List<WebServerConfig> servers = myModel.getServersForCurrentScenario();
    ColumnInfo[] columns;
    // Column sets by scenario: local shows name and URL, FTP/SFTP adds host, and the rest add the
    // mounted folder.
    if (myModel.scenario == CreateProjectModel.Scenario.LocalServer) {
      columns = new ColumnInfo[] {NAME_COLUMN, URL_COLUMN};
    }
    else if (myModel.scenario == CreateProjectModel.Scenario.FtpSftpServer) {
      columns = new ColumnInfo[] {NAME_COLUMN, HOST_COLUMN, URL_COLUMN};
    }
    else {
      columns = new ColumnInfo[] {NAME_COLUMN, MOUNTED_FOLDER_COLUMN, URL_COLUMN};
    }
    myServersTable.setModelAndUpdateColumns(new ListTableModel(columns, servers, 0));

    // Preselects the model's server if it is listed, else the first row, else nothing. Example:
    // the model's server is absent from three servers, so indexOf gives -1 and row 0 is selected.
    int select = myModel.getServer() != null
                 ? servers.indexOf(myModel.getServer())
                 : -1;
    if (select == -1 && !servers.isEmpty()) select = 0;
    myUseExistingServerRB.setSelected(true);
    if (select != -1) myServersTable.getSelectionModel().setSelectionInterval(select, select);
    // With "use existing" selected and myLastSelected at -1, the updateUi call below leaves the
    // selection made above untouched.
    myLastSelected = -1;
    updateUi();
  }

  public String getHelpId() {
    return myModel.scenario == CreateProjectModel.Scenario.LocalServer
           ? "reference.dialogs.new.project.from.existing.files.specify.local.server" : "reference.dialogs.new.project.from.existing.files.specify.remote.server";
  }

  @Nls
  @NotNull
  @Override
  protected String getSummaryText() {
    return WDBundle.message(myModel.scenario == CreateProjectModel.Scenario.LocalServer
                            ? "create.web.project.choose.local.server.step.summary"
                            : "create.web.project.choose.remote.server.step.summary");
  }

  /**
   * The label is hidden whenever validate returns null and shows the error text otherwise.
   */
  private void updateMessage() {
    String errorMessage = validate();
    myMessageLabel.setText(errorMessage);
    myMessageLabel.setVisible(errorMessage != null);
  }

    /**
     * Builds the form's components and layout.
     *
     * @noinspection ALL
     */
    private void $$$setupUI$$$() {
        myContentPane = new JPanel();
        // Five rows in one column: "add new" at row 0, "use existing" at 1, the table at 2, the
        // HTTP checkbox at 3, the message label at 4.
        myContentPane.setLayout(new GridLayoutManager(5, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        myUseExistingServerRB = new JRadioButton();
        myUseExistingServerRB.setSelected(true);
        myUseExistingServerRB.setText("Use existing server:");
        myUseExistingServerRB.setMnemonic('U');
        myUseExistingServerRB.setDisplayedMnemonicIndex(0);
        myContentPane.add(myUseExistingServerRB, new GridConstraints(1, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final JScrollPane scrollPane1 = new JBScrollPane();
        myContentPane.add(scrollPane1, new GridConstraints(2, 0, 1, 1, GridConstraints.ANCHOR_CENTER, GridConstraints.FILL_BOTH, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW | GridConstraints.SIZEPOLICY_WANT_GROW, null, null, null));
        myServersTable = new TableView();
        scrollPane1.setViewportView(myServersTable);
        myAddNewServerRB = new JRadioButton();
        // Placeholder text; doInit replaces it with scenario-specific text.
        myAddNewServerRB.setText("Add new remote server");
        myAddNewServerRB.setMnemonic('A');
        myAddNewServerRB.setDisplayedMnemonicIndex(0);
        myContentPane.add(myAddNewServerRB, new GridConstraints(0, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        myDontCheckHttpCheckBox = new JCheckBox();
        myDontCheckHttpCheckBox.setText("Don't check HTTP connection to server");
        myDontCheckHttpCheckBox.setMnemonic('D');
        myDontCheckHttpCheckBox.setDisplayedMnemonicIndex(0);
        myContentPane.add(myDontCheckHttpCheckBox, new GridConstraints(3, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_CAN_SHRINK | GridConstraints.SIZEPOLICY_CAN_GROW, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        myMessageLabel = new JLabel();
        myMessageLabel.setText("Label");
        myContentPane.add(myMessageLabel, new GridConstraints(4, 0, 1, 1, GridConstraints.ANCHOR_WEST, GridConstraints.FILL_NONE, GridConstraints.SIZEPOLICY_FIXED, GridConstraints.SIZEPOLICY_FIXED, null, null, null));
        final ButtonGroup buttonGroup;
        // The group makes the two radio buttons mutually exclusive, which updateUi and
        // getNextStepId rely on.
        buttonGroup = new ButtonGroup();
        buttonGroup.add(myUseExistingServerRB);
        buttonGroup.add(myAddNewServerRB);
    }

  /**
   * @noinspection ALL
   */
  public JComponent $$$getRootComponent$$$() {
    // Returns the same panel as getInnerComponent.
    return myContentPane;
  }
}
