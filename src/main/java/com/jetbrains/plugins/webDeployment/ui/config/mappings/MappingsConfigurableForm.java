/*
 * Builds and runs a settings form that edits one deployment server's path mappings, each pairing a
 * local path with a deployment path and a web path. The form edits its own list, myPathMappings,
 * which reset loads from the shared data holder and applyTo writes back; isModified compares that
 * list with the stored one. Below two mappings, a simple panel of three text fields edits the
 * first mapping; with two or more, a sortable table is shown, and updateUi switches between the
 * two. Edits, row removals and project root changes all call updateMessage, which checks every
 * mapping, records per-row warnings for the icon column, and shows the first problem with an
 * optional fix link. reset must load the list before the text fields are edited, because their
 * listeners use it without a null check.
 */
package com.jetbrains.plugins.webDeployment.ui.config.mappings;

import com.intellij.ProjectTopics;
import com.intellij.openapi.fileChooser.FileChooser;
import com.intellij.openapi.fileChooser.FileChooserDescriptor;
import com.intellij.openapi.fileChooser.FileChooserDescriptorFactory;
import com.intellij.openapi.progress.ProgressManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.roots.ModuleRootEvent;
import com.intellij.openapi.roots.ModuleRootListener;
import com.intellij.openapi.roots.ProjectFileIndex;
import com.intellij.openapi.roots.ProjectRootManager;
import com.intellij.openapi.ui.ComponentWithBrowseButton;
import com.intellij.openapi.ui.Messages;
import com.intellij.openapi.ui.TextComponentAccessor;
import com.intellij.openapi.ui.TextFieldWithBrowseButton;
import com.intellij.openapi.ui.panel.ComponentPanelBuilder;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.SystemInfo;
import com.intellij.openapi.util.UserDataHolder;
import com.intellij.openapi.util.io.FileUtil;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.openapi.vfs.LocalFileSystem;
import com.intellij.openapi.vfs.VfsUtilCore;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.openapi.vfs.VirtualFileManager;
import com.intellij.openapi.wm.IdeFocusManager;
import com.intellij.ssh.interaction.ConnectionOwnerFactory;
import com.intellij.ui.DocumentAdapter;
import com.intellij.ui.HyperlinkLabel;
import com.intellij.ui.ToolbarDecorator;
import com.intellij.ui.table.TableView;
import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.intellij.util.ui.AbstractTableCellEditor;
import com.intellij.util.ui.ChangesTrackingTableView;
import com.intellij.util.ui.ColumnInfo;
import com.intellij.util.ui.ListTableModel;
import com.intellij.util.ui.LocalPathCellEditor;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.PublishUtils;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.config.DeploymentPathMapping;
import com.jetbrains.plugins.webDeployment.config.FileTransferConfig;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.ui.ServerBrowserDialog;
import com.jetbrains.plugins.webDeployment.ui.WarningIconCellRenderer;
import com.jetbrains.plugins.webDeployment.ui.auth.AuthHelper;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurableTabProvider;
import com.jetbrains.plugins.webDeployment.ui.config.SettingsDeployable;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NavigableSet;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.HyperlinkEvent;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MappingsConfigurableForm {
  private JPanel myContentPane;
  private TableView<DeploymentPathMapping> myPathsTable;
  private JLabel myMessageLabel;
  private HyperlinkLabel myFixLink;
  private JLabel myLegendLabel;
  private JPanel myComplexViewPanel;
  private JPanel mySimpleViewPanel;
  private JTextField myWebPathField;
  private TextFieldWithBrowseButton myLocalPathField;
  private TextFieldWithBrowseButton myDeployPathField;
  private JLabel myDeployPathLabel;
  private JButton myAddAnotherMappingButton;
  private JPanel myTablePanel;

  /**
   * Working list edited by both views: the simple fields write to index 0 and the table is built
   * over this list. It stays null until reset runs, and validate and rootsChanged skip work while
   * it is null.
   */
  private List<DeploymentPathMapping> myPathMappings;

  private final Project myProject;
  /**
   * Last warning text per mapping, filled by validate and read lazily by the IconColumn renderer.
   * A null value means that row has no warning.
   */
  private final Map<DeploymentPathMapping, String> myWarnings;
  /**
   * Action behind the fix link, set by updateMessage from the validation result. The link is
   * hidden and clicks do nothing while this is null.
   */
  @Nullable
  private Runnable myFixRunnable;
  private final DeploymentConfigurableTabProvider.ServerStateProvider myServerStateProvider;
  private final UserDataHolder mySharedData;

  /**
   * Orders mappings by this column's string value through StringUtil.compare with ignoreCase set
   * to false, so the table sorts by the text each column shows.
   */
  @NotNull
  private static Comparator<DeploymentPathMapping> createComparator(final ColumnInfo<DeploymentPathMapping, String> column) {
    Comparator<DeploymentPathMapping> comparator =
      (o1, o2) -> StringUtil.compare(column.valueOf(o1), column.valueOf(o2), false);
    return comparator;
  }

  /**
   * Called first by $$$setupUI$$$ to create the custom components that the layout code then
   * places. myPathsTable, myTablePanel and myLegendLabel must therefore exist before the
   * constructor adds its listeners.
   */
  private void createUIComponents() {
    myPathsTable = new ChangesTrackingTableView<DeploymentPathMapping>() {
      @Override
      protected void onCellValueChanged(int row, int column, final Object value) {
        final DeploymentPathMapping mapping = myPathMappings.get(myPathsTable.convertRowIndexToModel(row));
        DeploymentPathMapping override = mapping.clone();

        final ListTableModel tableModel = (ListTableModel)myPathsTable.getModel();
        ColumnInfo columnInfo = tableModel.getColumnInfos()[column];
        ((SetterColumn)columnInfo).doSetValue(override, (String)value);
        updateMessage(mapping, override);
      }

      @Override
      protected void onEditingStopped() {
        updateMessage(null, null);
      }
    };
    // Row height is the larger of the warning icon plus 2 pixels and a text field's preferred
    // height, so both the icon and the cell editors fit.
    myPathsTable.setRowHeight(Math.max(UIUtil.getBalloonWarningIcon().getIconHeight() + 2,
                                       new JTextField().getPreferredSize().height));
    myTablePanel = ToolbarDecorator.createDecorator(myPathsTable).setAddAction(button -> addMapping()).setRemoveAction(button -> {
      // Commits any open edit before rows are removed, so the edit does not land on a shifted row.
      myPathsTable.stopEditing();
      // The lowest selected view row is kept so the selection can be restored near the same place
      // after removal.
      int minSelectedIndex = myPathsTable.getSelectionModel().getMinSelectionIndex();
      if (minSelectedIndex == -1) {
        return;
      }
      int[] selectedIndices = myPathsTable.getSelectedRows();
      // Selected view rows are turned into model rows and sorted, because sorting means view order
      // can differ from model order.
      NavigableSet<Integer> modelIndices = new TreeSet<>();
      for (int selectedIndex : selectedIndices) {
        int modelIndex = myPathsTable.convertRowIndexToModel(selectedIndex);
        modelIndices.add(modelIndex);
      }
      // Rows are removed from the highest index down so each removal leaves the lower indices
      // still to remove unchanged. For example, with model rows 1 and 3 selected, row 3 goes
      // first, then row 1; going upward would remove row 1 and then hit what had been row 4.
      modelIndices = modelIndices.descendingSet();
      ListTableModel<DeploymentPathMapping> model = myPathsTable.getListTableModel();
      for (Integer entry : modelIndices) {
        model.removeRow(entry);
      }
      updateUi();
      // Selects the row now at the old lowest position, clamped to the last row. For example,
      // removing rows 2 to 4 of 5 leaves 2 rows, so min(2, 1) selects row 1; an empty table gives
      // -1 and nothing is selected.
      int index = Math.min(minSelectedIndex, myPathsTable.getRowCount() - 1);
      if (index != -1) {
        myPathsTable.setRowSelectionInterval(index, index);
      }
    }).disableUpDownActions().createPanel();

    // Starts with empty text; updateLegend later fills it with the text from getDescription, which
    // contains HTML line breaks.
    myLegendLabel = ComponentPanelBuilder.createCommentComponent("", true);
  }

  /**
   * $$$setupUI$$$ must run first, because every listener added below is attached to a component it
   * creates.
   */
  public MappingsConfigurableForm(Project project,
                                  DeploymentConfigurableTabProvider.ServerStateProvider serverStateProvider,
                                  UserDataHolder sharedData) {
    $$$setupUI$$$();
    myWarnings = new HashMap<>();
    myProject = project;
    myServerStateProvider = serverStateProvider;
    mySharedData = sharedData;
    // Tied to the project's lifetime through connect(project). The unmapped-content-root check
    // depends on the current roots, so a root change triggers validation again once mappings are
    // loaded.
    project.getMessageBus().connect(project).subscribe(ProjectTopics.PROJECT_ROOTS, new ModuleRootListener() {
      @Override
      public void rootsChanged(@NotNull ModuleRootEvent event) {
        if (myPathMappings == null) return;
        updateMessage(null, null);
      }
    });

    myFixLink.setHyperlinkText(WDBundle.message("fix"));
    // Runs whichever fix the last validation supplied, and only on link activation.
    myFixLink.addHyperlinkListener(e -> {
      if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED && myFixRunnable != null) {
        myFixRunnable.run();
      }
    });
    myMessageLabel.setIcon(UIUtil.getBalloonWarningIcon());
    // In the simple view the three fields edit the first mapping directly, creating it if the list
    // is empty, and validate again after each change. The setText calls in updateUi also reach
    // these listeners.
    myLocalPathField.getTextField().getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent documentEvent) {
        if (myPathMappings.isEmpty()) {
          myPathMappings.add(new DeploymentPathMapping());
        }
        myPathMappings.get(0).setLocalPath(myLocalPathField.getText());
        updateMessage(null, null);
      }
    });
    myDeployPathField.getTextField().getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent documentEvent) {
        if (myPathMappings.isEmpty()) {
          myPathMappings.add(new DeploymentPathMapping());
        }
        myPathMappings.get(0).setDeployPath(myDeployPathField.getText());
        updateMessage(null, null);
      }
    });
    myWebPathField.getDocument().addDocumentListener(new DocumentAdapter() {
      @Override
      protected void textChanged(@NotNull DocumentEvent documentEvent) {
        if (myPathMappings.isEmpty()) {
          myPathMappings.add(new DeploymentPathMapping());
        }
        myPathMappings.get(0).setWebPath(myWebPathField.getText());
        updateMessage(null, null);
      }
    });
    // Same action as the table toolbar's add button; adding switches the form to the table view.
    myAddAnotherMappingButton.addActionListener(e -> addMapping());

    // The local path browse button picks one local folder and replaces the whole field text with
    // it.
    final FileChooserDescriptor descriptor = FileChooserDescriptorFactory.createSingleFolderDescriptor();
    myLocalPathField.addActionListener(
      new ComponentWithBrowseButton.BrowseFolderActionListener(null, "", myLocalPathField, myProject, descriptor,
                                                               TextComponentAccessor.TEXT_FIELD_WHOLE_TEXT));
    // The deployment path browse button opens the remote chooser for the current server instead of
    // a local one.
    myDeployPathField.addActionListener(
      e -> chooseRemotePath(myDeployPathField.getTextField(), true, WDBundle.message("choose.deployment.path"), myServerStateProvider,
                            myProject, myContentPane));
  }

  /**
   * An empty list gets two blank rows and a one-row list gets one more, so the size reaches at
   * least two and updateUi builds the table. The new last row is then selected and scrolled into
   * view, and an editor is opened in column 1, the local path column, because the icon column is
   * always column 0. If the first mapping still has no local path, that cell is edited instead.
   * Focus moves to the open editor.
   */
  private void addMapping() {
    // always end up with at least two mappings so that the table view is shown
    myPathMappings.add(new DeploymentPathMapping());
    if (myPathMappings.size() == 1) {
      myPathMappings.add(new DeploymentPathMapping());
    }
    updateUi();
    if (myPathMappings.size() >= 2) {
      int row = myPathMappings.size() - 1;
      myPathsTable.getSelectionModel().setSelectionInterval(row, row);
      myPathsTable.scrollRectToVisible(myPathsTable.getCellRect(row, 0, true));
      if (StringUtil.isEmpty(myPathMappings.get(0).getLocalPath())) {
        myPathsTable.editCellAt(0, 1);
      }
      else {
        myPathsTable.editCellAt(row, 1);
      }
      IdeFocusManager.getInstance(myProject).requestFocus(myPathsTable.getEditorComponent(), true);
    }
  }

  @NotNull
  private static String getDescription(@Nullable SettingsDeployable server) {
    String text = "Local path is absolute. ";
    if (server == null) {
      text += "Web path is relative to the web server URL.<br/>Deployment path is relative to the server root path. ";
    }
    else {
      if (server.needsTransfer()) {
        String rootPath;
        if (server.getAccessType().isProtocolBased()) {
          rootPath = getPresentableText(server.getRootFolder());
        }
        else {
          rootPath = getPresentableText(server.getMountedFolder());
        }
        text += "Deployment path is relative to the server root path (" + rootPath + ").<br/>";
      }
      String url = getPresentableText(server.getUrl());
      String urlPart = "Web path is relative to the web server URL (" + url + ").";
      text += urlPart;
    }
    return text;
  }

  private static String getPresentableText(String text) {
    return StringUtil.isEmptyOrSpaces(text) ? "not provided" : text;
  }

  /**
   * Fewer than two mappings gives the simple view, loaded from the first mapping (or blank
   * fields); two or more gives the table. The deployment path is hidden in the simple view when no
   * server is known or the server needs no transfer. In the table it is left out only when a
   * server is known and needs no transfer, so a null server shows all four columns.
   */
  private void updateUi() {
    final SettingsDeployable server = myServerStateProvider.compute();
    if (myPathMappings.size() < 2) {
      mySimpleViewPanel.setVisible(true);
      myComplexViewPanel.setVisible(false);
      boolean hasDeployPath = server != null && server.needsTransfer();
      myDeployPathLabel.setVisible(hasDeployPath);
      myDeployPathField.setVisible(hasDeployPath);

      myLocalPathField.setText(myPathMappings.isEmpty() ? null : myPathMappings.get(0).getLocalPath());
      myDeployPathField.setText(myPathMappings.isEmpty() ? null : myPathMappings.get(0).getDeployPath());
      myWebPathField.setText(myPathMappings.isEmpty() ? null : myPathMappings.get(0).getWebPath());
      myAddAnotherMappingButton.setVisible(true);
      updateMessage(null, null);
    }
    else {
      // Ends any open edit before the model is replaced, so the edit is committed to the current
      // model rather than lost.
      if (myPathsTable.isEditing()) {
        myPathsTable.stopEditing();
      }
      mySimpleViewPanel.setVisible(false);
      myComplexViewPanel.setVisible(true);
      ColumnInfo[] columns;
      if (server != null && !server.needsTransfer()) {
        columns = new ColumnInfo[]{
          new IconColumn(), new LocalPathColumn(), new WebPathColumn()
        };
      }
      else {
        columns = new ColumnInfo[]{
          new IconColumn(), new LocalPathColumn(), new DeployPathColumn(), new WebPathColumn()
        };
      }
      myPathsTable.setModelAndUpdateColumns(new ListTableModel<>(columns, myPathMappings, -1));
      myAddAnotherMappingButton.setVisible(false);
      updateMessage(null, null);
    }
  }

  public JComponent getContentPane() {
    return myContentPane;
  }

  /**
   * Counts as modified either when an open cell editor holds a value that differs from its row,
   * checked on a clone so nothing is committed, or when the list differs from the stored mappings
   * in size or in any position. Order matters: the same mappings in a different order count as
   * modified.
   */
  public boolean isModified() {
    if (myPathsTable.getCellEditor() != null) {
      // cell editor is in progress: compare the value being edited
      DeploymentPathMapping original = myPathMappings.get(myPathsTable.getEditingRow());
      DeploymentPathMapping override = original.clone();
      ColumnInfo columnInfo = ((ListTableModel)myPathsTable.getModel()).getColumnInfos()[myPathsTable.getEditingColumn()];
      if (columnInfo instanceof SetterColumn) {
        ((SetterColumn)columnInfo).doSetValue(override, (String)myPathsTable.getCellEditor().getCellEditorValue());
        if (!original.equals(override)) return true;
      }
    }
    // Stored mappings for the current server id, read from the shared data holder, the same source
    // reset loads from.
    List<DeploymentPathMapping> configMappings = MappingsConfigurableTabProvider.getMappings(mySharedData, myServerStateProvider.getServerId());
    if (configMappings.size() != myPathMappings.size()) return true;
    for (int i = 0; i < myPathMappings.size(); i++) {
      if (!myPathMappings.get(i).equals(configMappings.get(i))) {
        return true;
      }
    }
    return false;
  }

  /**
   * Saves under the current server's id; the applyTo overloads let a caller save the same list
   * under another server.
   */
  public void apply() {
    applyTo(myServerStateProvider.getServerId());
  }

  public void applyTo(SettingsDeployable server) {
    applyTo(server.getId());
  }

  public void applyTo(String serverId) {
    // Commits an open cell edit first so the value being typed is included in what is stored.
    myPathsTable.stopEditing();
    MappingsConfigurableTabProvider.putMappings(serverId, PublishConfig.cloneMappings(myPathMappings, false), mySharedData);
  }

  /**
   * Loads the current server's stored mappings through PublishConfig.cloneMappings into the
   * working list, rebuilds the view, and refreshes the legend. Unsaved changes in the form are
   * discarded.
   */
  public void reset() {
    myPathsTable.stopEditing();
    List<DeploymentPathMapping> mappings = MappingsConfigurableTabProvider.getMappings(mySharedData, myServerStateProvider.getServerId());
    myPathMappings = PublishConfig.cloneMappings(mappings, false);
    updateUi();
    updateLegend(myServerStateProvider.compute());
  }

  private void updateLegend(@Nullable SettingsDeployable server) {
    myLegendLabel.setText(getDescription(server));
  }

  /**
   * Passing a mapping and its override checks an edit that has not been committed yet; null and
   * null checks the list as it stands. The table is repainted so the icon column shows the new
   * warnings.
   */
  private void updateMessage(@Nullable DeploymentPathMapping mapping, @Nullable DeploymentPathMapping override) {
    Pair<String, Runnable> messageAndFix = validate(mapping, override);
    if (messageAndFix != null) {
      myMessageLabel.setText(messageAndFix.first);
      myMessageLabel.setVisible(true);
      myFixRunnable = messageAndFix.second;
      myFixLink.setVisible(myFixRunnable != null);
    }
    else {
      myMessageLabel.setVisible(false);
      myFixLink.setVisible(false);
      myFixRunnable = null;
    }
    myPathsTable.repaint();
  }

  @Nullable
  private Pair<String, Runnable> validate(@Nullable DeploymentPathMapping original, @Nullable DeploymentPathMapping override) {
    if (myPathMappings == null || myProject.isDisposed()) return null;

    final ProjectFileIndex index = ProjectRootManager.getInstance(myProject).getFileIndex();
    final Set<String> unmappedContentRoots = new HashSet<>();
    for (VirtualFile contentRoot : ProjectRootManager.getInstance(myProject).getContentRoots()) {
      unmappedContentRoots.add(contentRoot.getPresentableUrl());
    }
    final SettingsDeployable server = myServerStateProvider.compute();
    Map<String, DeploymentPathMapping> existing = new HashMap<>();
    String mappingsMessage = null;
    final List<DeploymentPathMapping> mappingsToValidate =
      myPathMappings.isEmpty() ? Collections.singletonList(new DeploymentPathMapping()) : myPathMappings;
    for (DeploymentPathMapping pathMapping : mappingsToValidate) {
      // During a live edit the clone takes the place of its stored row, but warnings are still
      // keyed by the stored row the renderer looks up.
      DeploymentPathMapping effective = pathMapping == original ? override : pathMapping;
      // single is true only when one mapping is being checked, which selects the shorter messages
      // that leave out the local path.
      String message = validate(server, effective, index, unmappedContentRoots, mappingsToValidate.size() == 1);
      myWarnings.put(pathMapping, message);
      if (mappingsMessage == null) {
        mappingsMessage = message;
      }
      // Duplicate local paths are found by their presentable form, lowercased on case-insensitive
      // file systems, so two paths differing only in letter case collide there. A duplicate
      // warning is set only on rows without another warning, and it never becomes the returned
      // message, so duplicates show only as row icons.
      if (StringUtil.isNotEmpty(effective.getLocalPath())) {
        String localPath = effective.getPresentableLocalPath();
        if (!SystemInfo.isFileSystemCaseSensitive) {
          localPath = StringUtil.toLowerCase(localPath);
        }
        DeploymentPathMapping existingMapping = existing.put(localPath, pathMapping);
        if (existingMapping != null) {
          if (myWarnings.get(existingMapping) == null) {
            myWarnings.put(existingMapping, WDBundle.message("duplicate.local.path"));
          }
          if (myWarnings.get(pathMapping) == null) {
            myWarnings.put(pathMapping, WDBundle.message("duplicate.local.path"));
          }
        }
      }
    }
    if (mappingsMessage != null) {
      return Pair.create(mappingsMessage, null);
    }
    // Example: with content roots /a and /b and one valid mapping for /a/src, /b is left over, so
    // the single-root message names /b and the fix adds a mapping with local path /b.
    if (!unmappedContentRoots.isEmpty()) {
      // Ends any open edit, then adds one mapping per unmapped root with only its local path set
      // and rebuilds the view. These new rows have no deployment or web path, so the next check
      // reports them.
      Runnable fix = () -> {
        if (myPathsTable.isEditing()) {
          myPathsTable.stopEditing();
        }
        final Collection<DeploymentPathMapping> missingMappings = new ArrayList<>(unmappedContentRoots.size());
        for (String unmappedContentRoot : unmappedContentRoots) {
          DeploymentPathMapping mapping = new DeploymentPathMapping();
          mapping.setLocalPath(unmappedContentRoot);
          missingMappings.add(mapping);
        }
        myPathMappings.addAll(missingMappings);
        updateUi();
      };
      final String message;
      if (unmappedContentRoots.size() == 1) {
        message = WDBundle.message("content.root.is.not.mapped", unmappedContentRoots.iterator().next());
      }
      else {
        message = WDBundle.message("content.roots.are.not.mapped");
      }
      return Pair.create(message, fix);
    }
    return null;
  }

  @Nullable
  private static String validate(final SettingsDeployable server,
                                 DeploymentPathMapping pathMapping,
                                 @NotNull ProjectFileIndex index,
                                 @Nullable Set<String> unmappedContentRoots,
                                 boolean single) {
    if (StringUtil.isEmpty(pathMapping.getLocalPath())) {
      return WDBundle.message("local.path.is.empty");
    }
    if (server != null && PublishUtils.needsTransfer(server.getAccessType())) {
      if (StringUtil.isEmpty(pathMapping.getDeployPath())) {
        if (single) {
          return WDBundle.message("deploy.path.is.empty");
        }
        return WDBundle.message("deploy.path.is.empty.for", pathMapping.getPresentableLocalPath());
      }
      String deployPathError = DeploymentPathMapping.validateDeployPath(pathMapping.getDeployPath(), server.getAccessType().isProtocolBased());
      if (deployPathError != null) {
        return deployPathError;
      }
    }
    if (StringUtil.isEmpty(pathMapping.getWebPath())) {
      if (single) {
        return WDBundle.message("web.path.is.empty");
      }
      return WDBundle.message("web.path.is.empty.for", pathMapping.getPresentableLocalPath());
    }
    final VirtualFile file = LocalFileSystem.getInstance().findFileByPath(pathMapping.getPresentableLocalPath());
    if (file == null) {
      return WDBundle.message("local.item.not.found", pathMapping.getPresentableLocalPath());
    }
    else {
      final VirtualFile contentRoot = index.getContentRootForFile(file);
      if (contentRoot == null) {
        return WDBundle.message("item.is.out.of.project", pathMapping.getPresentableLocalPath());
      }
      if (unmappedContentRoots != null) {
        unmappedContentRoots.remove(contentRoot.getPresentableUrl());
      }
    }
    return null;
  }

  /**
   * Writes a value into a mapping without validating. onCellValueChanged and isModified use it on
   * clones, while each column's setValue also calls updateMessage.
   */
  private interface SetterColumn {
    void doSetValue(final DeploymentPathMapping item, final String value);
  }

  /**
   * Editable web path column; its editor is a plain text field with no browse button.
   */
  private class WebPathColumn extends ColumnInfo<DeploymentPathMapping, String> implements SetterColumn {
    /**
     * Built per column instance from this column's valueOf, and returned by getComparator for
     * table sorting.
     */
    private final Comparator<DeploymentPathMapping> COMPARATOR = createComparator(this);

    private WebPathColumn() {
      super(WDBundle.message("web.path.column.name"));
    }

    @Override
    public String valueOf(final DeploymentPathMapping item) {
      return item.getWebPath();
    }

    @Override
    public boolean isCellEditable(final DeploymentPathMapping item) {
      return true;
    }

    /**
     * Called when a table edit commits; writes into the stored mapping and validates the whole
     * list again.
     */
    @Override
    public void setValue(final DeploymentPathMapping item, final String value) {
      doSetValue(item, value);
      updateMessage(null, null);
    }

    @Override
    public void doSetValue(final DeploymentPathMapping item, final String value) {
      item.setWebPath(value);
    }

    @Override
    public TableCellEditor getEditor(final DeploymentPathMapping pathMapping) {
      // A new text field is created for each edit, and getCellEditorValue reads that field, so it
      // works only after getTableCellEditorComponent has run.
      return new AbstractTableCellEditor() {
        JTextField myComponent;

        @Override
        public Object getCellEditorValue() {
          return myComponent.getText();
        }

        @Override
        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
          myComponent = new JTextField();
          myComponent.setText((String)value);
          return myComponent;
        }
      };
    }

    @Nullable
    @Override
    public Comparator<DeploymentPathMapping> getComparator() {
      return COMPARATOR;
    }
  }

  /**
   * Editable deployment path column; the browse button in its editor picks a remote folder on the
   * current server.
   */
  private class DeployPathColumn extends ColumnInfo<DeploymentPathMapping, String> implements SetterColumn {
    private final Comparator<DeploymentPathMapping> COMPARATOR = createComparator(this);

    private DeployPathColumn() {
      super(WDBundle.message("deploy.path.column.name"));
    }

    @Override
    public String valueOf(final DeploymentPathMapping item) {
      return item.getDeployPath();
    }

    @Override
    public boolean isCellEditable(final DeploymentPathMapping item) {
      return true;
    }

    @Override
    public void setValue(final DeploymentPathMapping item, final String value) {
      doSetValue(item, value);
      updateMessage(null, null);
    }

    @Override
    public void doSetValue(final DeploymentPathMapping item, final String value) {
      item.setDeployPath(value);
    }

    @Override
    public TableCellEditor getEditor(final DeploymentPathMapping pathMapping) {
      // Uses LocalPathCellEditor's field-and-button component but replaces its browse action with
      // the remote chooser, writing into the editor's own text field.
      return new LocalPathCellEditor(myProject) {
        @Override
        protected ActionListener createActionListener(final JTable table) {
          return e -> chooseRemotePath(myComponent.getChildComponent(), true, WDBundle.message("choose.deployment.path"),
                                       myServerStateProvider, myProject, myContentPane);
        }
      };
    }

    @Nullable
    @Override
    public Comparator<DeploymentPathMapping> getComparator() {
      return COMPARATOR;
    }
  }

  /**
   * Editable local path column whose editor browses the local file system, with a title for the
   * chooser.
   */
  private class LocalPathColumn extends ColumnInfo<DeploymentPathMapping, String> implements SetterColumn {
    private final Comparator<DeploymentPathMapping> COMPARATOR = createComparator(this);

    private LocalPathColumn() {
      super(WDBundle.message("local.path.column.name"));
    }

    @Override
    public String valueOf(final DeploymentPathMapping item) {
      return item.getLocalPath();
    }

    @Override
    public boolean isCellEditable(final DeploymentPathMapping item) {
      return true;
    }

    @Override
    public void setValue(final DeploymentPathMapping item, final String value) {
      doSetValue(item, value);
      updateMessage(null, null);
    }

    @Override
    public void doSetValue(final DeploymentPathMapping item, final String value) {
      item.setLocalPath(value);
    }

    @Override
    public TableCellEditor getEditor(final DeploymentPathMapping pathMapping) {
      return new LocalPathCellEditor(WDBundle.message("mappings.choose.local.path.title"), myProject);
    }

    @Nullable
    @Override
    public Comparator<DeploymentPathMapping> getComparator() {
      return COMPARATOR;
    }
  }

  /**
   * Narrow column with no value whose renderer shows a warning icon. Its width matches the icon
   * plus 2 pixels, as in the row height setting.
   */
  private class IconColumn extends ColumnInfo<DeploymentPathMapping, Object> {
    private IconColumn() {
      super(" ");
    }

    @Override
    public String valueOf(DeploymentPathMapping item) {
      return null;
    }

    @Override
    public int getWidth(JTable table) {
      return UIUtil.getBalloonWarningIcon().getIconWidth() + 2;
    }

    @Override
    public TableCellRenderer getRenderer(DeploymentPathMapping pathMapping) {
      // The warning is looked up at render time through the supplier, so the icon reflects the
      // latest validation without rebuilding the column.
      return new WarningIconCellRenderer(() -> myWarnings.get(pathMapping));
    }
  }

  /**
   * In the table view the table gets focus; otherwise the first empty field in the order local,
   * deployment, web, falling back to the local path field.
   */
  public JComponent getPreferredFocusedComponent() {
    if (myPathMappings.size() > 1) return myPathsTable;
    if (StringUtil.isEmpty(myLocalPathField.getText())) return myLocalPathField.getTextField();
    if (StringUtil.isEmpty(myDeployPathField.getText())) return myDeployPathField.getTextField();
    if (StringUtil.isEmpty(myWebPathField.getText())) return myWebPathField;
    return myLocalPathField.getTextField();
  }

  /**
   * Fills textField with a deployment path picked on the server. The server must pass its quick
   * internal check and have authentication in place, or the method returns with no change.
   * Protocol-based servers use a remote browser dialog; other servers browse the mounted folder on
   * the local file system and store the result relative to it.
   */
  public static void chooseRemotePath(JTextField textField,
                                      boolean foldersOnly,
                                      String title,
                                      DeploymentConfigurableTabProvider.ServerStateProvider serverStateProvider,
                                      Project project,
                                      JPanel contentPane) {
    SettingsDeployable server = serverStateProvider.compute();
    String error = server.validateFastInternal();
    if (error != null) {
      Messages.showErrorDialog(contentPane, WDBundle.message("server.invalid", serverStateProvider.getServerName(), error));
      return;
    }
    if (!AuthHelper.ensureAuthSpecified(project, server, false, ConnectionOwnerFactory.createConnectionOwner(contentPane))) return;
    if (server.getAccessType().isProtocolBased()) {
      WebServerConfig.RemotePath initialPath = new WebServerConfig.RemotePath(textField.getText());
      ServerBrowserDialog browserDialog =
        new ServerBrowserDialog(project, server, title, foldersOnly, FileTransferConfig.Origin.Default, initialPath);
      browserDialog.show();
      // Runs whether or not the dialog was confirmed, so credentials entered while browsing are
      // passed back to the provider.
      serverStateProvider.updateAuth(server);
      if (browserDialog.isOK()) {
        WebServerConfig.RemotePath path = browserDialog.getPath();
        if (path != null) {
          textField.setText(path.path);
        }
      }
    }
    else {
      //noinspection ConstantConditions
      final Ref<VirtualFile> mountedRoot = new Ref<>();
      // The mounted folder is found under a modal progress dialog with cancellation turned off, so
      // the result is set before the code below reads it.
      ProgressManager.getInstance().runProcessWithProgressSynchronously(() -> {
        mountedRoot.set(LocalFileSystem.getInstance().findFileByPath(server.getMountedFolder()));
      }, WDBundle.message("resolving.mounted.root"), false, project);
      if (mountedRoot.isNull() || !mountedRoot.get().isValid()) {
        Messages
          .showErrorDialog(contentPane, WDBundle.message("mounted.folder.not.found", FileUtil.toSystemDependentName(server.getMountedFolder())));
        return;
      }
      // Allows choosing folders only, and only the mounted root itself or folders under it, since
      // isAncestor is not strict.
      final FileChooserDescriptor chooserDescriptor = new FileChooserDescriptor(false, true, false, true, false, false) {
        @Override
        public boolean isFileSelectable(VirtualFile file) {
          return VfsUtilCore.isAncestor(mountedRoot.get(), file, false);
        }
      };
      chooserDescriptor.setTitle(title);
      String relativePath = textField.getText();
      // Opens at the folder named by the current text, relative to the mounted root, and falls
      // back to the root if that folder is not found.
      VirtualFile initialFile = VirtualFileManager.getInstance().findFileByUrl(mountedRoot.get().getUrl() + "/" + relativePath);
      if (initialFile == null) {
        initialFile = mountedRoot.get();
      }
      VirtualFile file = FileChooser.chooseFile(chooserDescriptor, textField, project, initialFile);
      if (file != null) {
        // The chosen file is checked again against the same rule, and a choice outside the mounted
        // root is rejected with a warning and leaves the text unchanged.
        if (!chooserDescriptor.isFileSelectable(file)) {
          Messages.showWarningDialog(project,
                                     WDBundle.message("deployment.path.0.is.out.of.root.folder.1", file.getPath(),
                                                      mountedRoot.get().getPath()),
                                     WDBundle.message("deploy.path.column.name"));
          return;
        }
        // Stored relative to the mounted root with the platform separator. For example, root
        // /mnt/site and choice /mnt/site/htdocs/app give "htdocs/app" on Unix; choosing the root
        // itself gives an empty path, stored as a single separator.
        String newRelativePath = VfsUtilCore.getRelativePath(file, mountedRoot.get(), File.separatorChar);
        if (StringUtil.isEmpty(newRelativePath)) {
          newRelativePath = File.separator;
        }
        textField.setText(newRelativePath);
      }
    }
  }

  public JComponent $$$getRootComponent$$$() {
    return myContentPane;
  }

  /**
   * Builds the layout. The content pane stacks the simple panel, the table panel and a bottom
   * panel holding the legend, the add button, a spacer and a message row with the warning label
   * and fix link. createUIComponents must run first because the table panel and legend label are
   * placed here.
   */
  private void $$$setupUI$$$() {
    createUIComponents();

    final JPanel contentPanel = new JPanel();
    myContentPane = contentPanel;
    contentPanel.setLayout(new GridLayoutManager(3, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    final JPanel complexViewPanel = new JPanel();
    myComplexViewPanel = complexViewPanel;
    complexViewPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
    contentPanel.add(complexViewPanel, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 7, null, null, null));
    complexViewPanel.add(myTablePanel,
           new GridConstraints(0, 0, 1, 1, 0, 3, 3, 7, null, new Dimension(-1, 100), null));
    final JPanel simpleViewPanel = new JPanel();
    mySimpleViewPanel = simpleViewPanel;
    simpleViewPanel.setLayout(new GridLayoutManager(3, 2, new Insets(5, 8, 0, 8), 0, -1, false, false));
    contentPanel.add(simpleViewPanel, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
    final JLabel deployPathLabel = new JLabel();
    myDeployPathLabel = deployPathLabel;
    deployPathLabel.setText("Deployment path:");
    deployPathLabel.setDisplayedMnemonic('E');
    deployPathLabel.setDisplayedMnemonicIndex(1);
    simpleViewPanel.add(deployPathLabel, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));
    final JLabel webPathLabel = new JLabel();
    webPathLabel.setText("Web path:");
    webPathLabel.setDisplayedMnemonic('W');
    webPathLabel.setDisplayedMnemonicIndex(0);
    simpleViewPanel.add(webPathLabel, new GridConstraints(2, 0, 1, 1, 8, 0, 0, 0, null, null, null));
    final JLabel localPathLabel = new JLabel();
    localPathLabel.setText("Local path:");
    localPathLabel.setDisplayedMnemonic('L');
    localPathLabel.setDisplayedMnemonicIndex(0);
    simpleViewPanel.add(localPathLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
    final TextFieldWithBrowseButton localPathField = new TextFieldWithBrowseButton();
    myLocalPathField = localPathField;
    simpleViewPanel.add(localPathField, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 3, null, null, null));
    final TextFieldWithBrowseButton.NoPathCompletion deployPathField = new TextFieldWithBrowseButton.NoPathCompletion();
    myDeployPathField = deployPathField;
    simpleViewPanel.add(deployPathField, new GridConstraints(1, 1, 1, 1, 0, 1, 3, 3, null, null, null));
    final JTextField webPathField = new JTextField();
    myWebPathField = webPathField;
    simpleViewPanel.add(webPathField,
           new GridConstraints(2, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));
    final Container bottomPanel = new JPanel();
    bottomPanel.setLayout(new GridLayoutManager(4, 1, new Insets(5, 8, 5, 8), -1, -1, false, false));
    contentPanel.add(bottomPanel, new GridConstraints(2, 0, 1, 1, 0, 3, 3, 7, null, null, null));
    final JLabel legendLabel = myLegendLabel;
    legendLabel.setText("legend");
    bottomPanel.add(legendLabel, new GridConstraints(0, 0, 1, 1, 0, 1, 3, 3, null, null, null));
    bottomPanel.add(new Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));
    final Container messagePanel = new JPanel();
    messagePanel.setLayout(new GridLayoutManager(1, 3, new Insets(0, 0, 0, 0), -1, -1, false, false));
    bottomPanel.add(messagePanel, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 3, null, null, null));
    final JLabel messageLabel = new JLabel();
    myMessageLabel = messageLabel;
    messageLabel.setText("Label");
    messagePanel.add(messageLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
    messagePanel.add(new Spacer(), new GridConstraints(0, 2, 1, 1, 0, 1, 6, 1, null, null, null));
    final HyperlinkLabel fixLink = new HyperlinkLabel();
    myFixLink = fixLink;
    messagePanel.add(fixLink, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 3, null, null, null));
    final JButton addMappingButton = new JButton();
    myAddAnotherMappingButton = addMappingButton;
    addMappingButton.setText("Add New Mapping");
    addMappingButton.setMnemonic('D');
    addMappingButton.setDisplayedMnemonicIndex(1);
    bottomPanel.add(addMappingButton, new GridConstraints(1, 0, 1, 1, 8, 0, 3, 0, null, null, null));
    webPathLabel.setLabelFor(webPathField);
    localPathLabel.setLabelFor(localPathField);
  }
}
