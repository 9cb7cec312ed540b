/*
 * Shows deployment servers, and optionally server groups, in a combo box with a browse button, and
 * reports selection changes to registered ChangeListeners. resetToServerOrGroup rebuilds the whole
 * list from the grouped server configuration, sorted with the project's PublishConfig. It runs
 * again with the current selection on every deployment-config change published on the application
 * message bus. The filter, remote-only flag and project are read only during that rebuild, so
 * changing them takes effect at the next reset. The browse button opens either an add-server
 * dialog or the settings for the current selection, then fires a change.
 */
package com.jetbrains.plugins.webDeployment.ui;

import com.intellij.icons.AllIcons;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.ui.ComboBox;
import com.intellij.openapi.util.Comparing;
import com.intellij.openapi.util.Condition;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.util.text.StringUtil;
import com.intellij.ui.CollectionComboBoxModel;
import com.intellij.ui.ColoredListCellRenderer;
import com.intellij.ui.ComboboxWithBrowseButton;
import com.intellij.ui.LayeredIcon;
import com.intellij.ui.SimpleTextAttributes;
import com.intellij.util.EventDispatcher;
import com.intellij.util.SmartList;
import com.intellij.util.ui.JBInsets;
import com.intellij.util.ui.JBUI;
import com.intellij.util.ui.UIUtil;
import com.jetbrains.plugins.webDeployment.DeploymentConfigChangeListener;
import com.jetbrains.plugins.webDeployment.WDBundle;
import com.jetbrains.plugins.webDeployment.WebDeploymentTopics;
import com.jetbrains.plugins.webDeployment.config.GroupedServersComparer;
import com.jetbrains.plugins.webDeployment.config.GroupedServersConfigManager;
import com.jetbrains.plugins.webDeployment.config.PublishConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerConfig;
import com.jetbrains.plugins.webDeployment.config.WebServerGroupingWrap;
import com.jetbrains.plugins.webDeployment.ui.config.DeploymentConfigurable;
import com.jetbrains.plugins.webDeployment.ui.config.ServerOrGroup;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.Icon;
import javax.swing.JList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class WebServerCombo extends ComboboxWithBrowseButton {

  /**
   * When true, addServerItem admits only servers whose needsTransfer() returns true.
   */
  private final boolean myRemoteServersOnly;
  /**
   * Tab index passed to DeploymentConfigurable.show when the browse button edits an existing
   * selection.
   */
  private final int myEditServerTab;
  /**
   * When true, ITEM_NONE is the first entry and is selected whenever the list is reset with a null
   * selection.
   */
  private final boolean myKeepNoneItem;
  /**
   * When true, each group gets its own entry, and its servers follow it with extra left padding.
   */
  private final boolean myShowGroups;

  /**
   * May be null; then no PublishConfig is read, so there is no default-name lookup and no bold or
   * background highlighting.
   */
  @Nullable
  private Project myProject;
  /**
   * Checked for every server during a rebuild; null admits every server that passes the
   * remote-only check.
   */
  @Nullable
  private Condition<? super WebServerConfig> myWebServerFilter = null;
  private final EventDispatcher<ChangeListener> myEventDispatcher = EventDispatcher.create(ChangeListener.class);

  public WebServerCombo(boolean remoteServersOnly, int editServerTab, boolean keepNoneItem) {
    this(remoteServersOnly, editServerTab, keepNoneItem, false);
  }

  public WebServerCombo(boolean remoteServersOnly, int editServerTab, boolean keepNoneItem, boolean showGroups) {
    super(new ComboBox<>());
    myRemoteServersOnly = remoteServersOnly;
    myEditServerTab = editServerTab;
    myKeepNoneItem = keepNoneItem;
    myShowGroups = showGroups;
    final ComboBox<Item> comboBox = getComboBox();
    comboBox.setRenderer(new ColoredListCellRenderer<Item>() {
      @Override
      protected void customizeCellRenderer(@NotNull final JList<? extends Item> list,
                                           final Item item,
                                           final int index,
                                           final boolean selected,
                                           final boolean hasFocus) {
        clear();
        // ITEM_NONE is matched by identity, so any other item with an empty name still renders
        // through Item.render.
        if (item == null || item == ITEM_NONE) {
          append(WDBundle.message("empty.server"));
          setToolTipText(null);
        }
        else {
          item.render(this, myProject, selected);
        }
      }
    });
    comboBox.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        updateTooltip();
      }
    });
    // Takes a snapshot of the selection when the popup opens and compares it on close, so opening
    // and closing the list without picking a new entry fires no change.
    comboBox.addPopupMenuListener(new PopupMenuListener() {
      private Pair<WebServerGroupingWrap, WebServerConfig> mySelectedElement;

      @Override
      public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
        mySelectedElement = getSelectedElement();
      }

      @Override
      public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        final Pair<WebServerGroupingWrap, WebServerConfig> selectedElement = getSelectedElement();
        if (!Comparing.equal(mySelectedElement, selectedElement)) {
          fireChanged();
        }
        mySelectedElement = null;
      }

      @Override
      public void popupMenuCanceled(final PopupMenuEvent e) {
        // The snapshot is cleared in popupMenuWillBecomeInvisible, which follows this event.
      }
    });
    getButton().addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(final ActionEvent e) {
        // getSomeValidItem returns null only for an empty model, so the add dialog appears only
        // when nothing is listed; otherwise the settings open on the current selection.
        if (getSomeValidItem() == null) {
          final AddServerDialog dialog = new AddServerDialog(WebServerCombo.this, myRemoteServersOnly, myProject);
          if (dialog.showAndGet()) {
            final WebServerConfig newServer = dialog.getResult();
            DeploymentConfigurable.show(newServer, true, myProject, 0);
            // The new server is looked up again by id, so the selection uses the instance the
            // config manager holds after the settings dialog closes, not the dialog's result
            // object.
            final WebServerConfig newSelection = GroupedServersConfigManager.getInstance(myProject).findServer(newServer.getId());
            if (newSelection != null) {
              selectServer(newSelection);
            }
            fireChanged();
          }
        }
        else {
          // Second is null when a group, ITEM_NONE or a stale name entry is selected; the settings
          // then open with no server preselected.
          final WebServerConfig currentSelection = getSelectedElement().getSecond();
          DeploymentConfigurable.show(currentSelection, false, myProject, myEditServerTab);
          // With no server selected before, a default-named, first-server or last item is picked
          // afterwards so the combo does not stay empty.
          if (currentSelection == null) {
            final Item newSelection = getSomeValidItem();
            if (newSelection != null) {
              comboBox.setSelectedItem(newSelection);
            }
          }
          fireChanged();
        }
      }
    });
    // Connected with this component as the parent disposable, so the subscription ends with it;
    // each config change rebuilds the list and keeps the current selection through getSelected.
    ApplicationManager.getApplication().getMessageBus().connect(this).subscribe(WebDeploymentTopics.DEPLOYMENT_CONFIG,
                                                                                new DeploymentConfigChangeListener() {
                                                                                  @Override
                                                                                  public void deploymentConfigChanged() {
                                                                                    resetToServerOrGroup(getSelected());
                                                                                  }
                                                                                });
  }

  private void fireChanged() {
    myEventDispatcher.getMulticaster().stateChanged(new ChangeEvent(this));
  }

  private void updateTooltip() {
    final Item selectedItem = getSelectedItem();
    // Only invalid items show their error as the tooltip; ITEM_NONE is skipped because it carries
    // the stale-server message.
    if (selectedItem != null && selectedItem != ITEM_NONE && !selectedItem.isValid()) {
      getComboBox().setToolTipText(selectedItem.getErrorMessage());
    }
    else {
      getComboBox().setToolTipText(null);
    }
  }

  public void setWebServerFilter(@Nullable final Condition<? super WebServerConfig> webServerFilter) {
    myWebServerFilter = webServerFilter;
  }

  public void setProject(@Nullable Project project) {
    myProject = project;
  }

  /**
   * Matching is by reference, so a config object that is equal to a listed one but not the same
   * instance selects nothing.
   */
  public void selectServer(final WebServerConfig select) {
    if (getSelectedElement().second == select) return;

    for (int i = 0; i < getComboBox().getModel().getSize(); i++) {
      final Item item = getComboBox().getModel().getElementAt(i);
      if (item.server == select) {
        getComboBox().setSelectedItem(item);
      }
    }
  }

  @Deprecated
  public void reset(@Nullable final Pair<String, String> selection) {
    // The pair holds the server id first and the name second, the same order getSelectedIdAndName
    // returns.
    resetToServerOrGroup(selection == null? null : new ServerOrGroup().setServer(selection.first, selection.second));
  }

  public void resetToServerOrGroup(@Nullable final ServerOrGroup selection) {
    // A disposed project leaves the current model untouched.
    if (myProject != null && myProject.isDisposed()) return;
    final List<Item> items = new ArrayList<>();
    if (myKeepNoneItem) {
      items.add(ITEM_NONE);
    }
    Item select = null;
    List<WebServerGroupingWrap> wraps = new ArrayList<>(GroupedServersConfigManager.getInstance(myProject).getGroupedServers());
    PublishConfig publishConfig = myProject == null ? null : PublishConfig.getInstance(myProject);
    GroupedServersComparer.sortWraps(wraps, publishConfig);
    // a pending group item, added only once one of its servers passes the filters
    final Ref<Item> itemToAdd = new Ref<>();
    for (WebServerGroupingWrap wrap : wraps) {
      if (wrap.isSingleServer()) {
        WebServerConfig server = wrap.getAsSingleServer();
        select = addServerItem(selection, items, select, server, false, itemToAdd);
      }
      else {
        List<WebServerConfig> servers = new SmartList<>(wrap.getServers());
        if (myShowGroups) {
          Item item = new Item(wrap);
          // Groups are matched by name, while servers are matched by id in addServerItem.
          if (selection != null && selection.hasGroup() && Objects.equals(selection.getGroupName(), wrap.getName())) {
            select = item;
          }
          // An empty group is listed at once only when no filter is set; otherwise the entry waits
          // until one of its servers passes the filters, so groups without a visible server are
          // hidden.
          if (servers.isEmpty() && myWebServerFilter == null) {
            items.add(item);
          }
          else {
            itemToAdd.set(item);
          }
        }
        GroupedServersComparer.sortServers(servers, publishConfig);
        for (WebServerConfig server : servers) {
          select = addServerItem(selection, items, select, server, myShowGroups, itemToAdd);
        }
        // Drops a header whose servers were all filtered out, so it cannot be flushed in front of
        // the next wrap's servers.
        itemToAdd.set(null);
      }
    }

    if (selection == null && myKeepNoneItem) {
      select = ITEM_NONE;
    }

    // A selected server that is no longer listed, because it was deleted or filtered out, is
    // appended by name as a stale entry carrying an error, so the choice stays visible.
    if (select == null && selection != null && selection.getServerName() != null) {
      items.add(select = new Item(selection.getServerName()));
    }

    // The model is replaced wholesale, so the tooltip is refreshed here explicitly for the new
    // selection.
    getComboBox().setModel(new CollectionComboBoxModel<>(items, select));
    updateTooltip();
  }

  /**
   * Returns select unchanged unless this server is listed and its id equals the selection's server
   * id. A pending group header is flushed just before its first admitted server, so the header
   * always comes before its servers.
   */
  private Item addServerItem(@Nullable final ServerOrGroup selection, final List<Item> items,
                             Item select, final WebServerConfig server,
                             final boolean isFromGroup, final Ref<Item> itemToAdd) {
    if ((!myRemoteServersOnly || server.needsTransfer()) && (myWebServerFilter == null || myWebServerFilter.value(server))) {
      if (!itemToAdd.isNull()) {
        items.add(itemToAdd.get());
        itemToAdd.set(null);
      }
      // validateUrl is true here, so the error comes from the whole server's validateFast rather
      // than only its transfer settings.
      Item item = new Item(server, true, isFromGroup);
      items.add(item);
      if (selection != null && StringUtil.equals(server.getId(), selection.getServerId())) {
        select = item;
      }
    }
    return select;
  }

  @Nullable
  private Item getSelectedItem() {
    return ((Item)getComboBox().getSelectedItem());
  }

  @Nullable
  public WebServerConfig getSelectedServer() {
    return getSelectedElement().second;
  }

  @NotNull
  public Pair<WebServerGroupingWrap, WebServerConfig> getSelectedElement() {
    // First holds the group or second the server; both are null for no selection, ITEM_NONE or a
    // stale name entry.
    final Item selectedItem = getSelectedItem();
    if (selectedItem == null) return Pair.empty();
    if (selectedItem.group != null) return Pair.create(selectedItem.group, null);
    if (selectedItem.server != null) return Pair.create(null, selectedItem.server);
    return Pair.empty();
  }

  /** @deprecated Use getSelected and then .getServerId() and .getServerName() */
  @Deprecated
  @Nullable
  public Pair<String, String> getSelectedIdAndName() {
    ServerOrGroup selected = getSelected();
    if (!selected.hasServer()) return null;
    return Pair.create(selected.getServerId(), selected.getServerName());
  }

  @NotNull
  public ServerOrGroup getSelected() {
    // ITEM_NONE and stale name entries give an empty ServerOrGroup, so a rebuild after a config
    // change does not reselect them.
    ServerOrGroup serverOrGroup = new ServerOrGroup();
    final Item item = getSelectedItem();
    if (item != null) {
      if (item.server != null) {
        serverOrGroup.setServer(item.server.getId(), item.server.getName());
      }
      else if (item.group != null){
        serverOrGroup.setGroup(item.group.getName());
      }
    }
    return serverOrGroup;
  }

  @Nullable
  public String getSelectedErrorMessage() {
    final Item selectedItem = getSelectedItem();
    return selectedItem != null && selectedItem != ITEM_NONE ? selectedItem.getErrorMessage() : null;
  }

  @Nullable
  private Item getSomeValidItem() {
    // Example: with no default name, the first server item is returned. With default name
    // "staging", the first server or group called "staging" wins. Otherwise the last item is
    // returned, which may be a group, ITEM_NONE or a stale entry, since validity is never checked.
    Item someItem = null;
    final String defaultName = myProject == null ? null : PublishConfig.getInstance(myProject).getDefaultServerOrGroupName();
    for (int i = 0; i < getComboBox().getModel().getSize(); i++) {
      final Item item = getComboBox().getModel().getElementAt(i);
      if (defaultName == null && item.server != null) {
        return item;
      }
      // && binds tighter than ||, so this reads as a server-name match or a group-name match.
      if (item.server != null && Comparing.equal(defaultName, item.server.getName()) || item.group != null && Comparing.equal(defaultName, item.group.getName())) {
        return item;
      }
      someItem = item;
    }
    return someItem;
  }

  public void addChangeListener(final ChangeListener listener) {
    myEventDispatcher.addListener(listener);
  }

  @Override
  public ComboBox<Item> getComboBox() {
    // The constructor passes a ComboBox, and only models of Item are set on it, so the cast holds.
    return (ComboBox<Item>)super.getComboBox();
  }

  /**
   * One entry of the list: a group, a server, or a bare server name for a selection with no
   * matching config; exactly one of group, server or serverName is set, apart from ITEM_NONE.
   */
  private static class Item {

    @Nullable private final WebServerGroupingWrap group;
    @Nullable private final WebServerConfig server;
    @Nullable private final String serverName;
    @Nullable private final String errorMessage;
    private final boolean isFromGroup;

    private Item(@Nullable final WebServerGroupingWrap group) {
      this.group = group;
      this.server = null;
      this.serverName = null;
      this.errorMessage = null;
      isFromGroup = false;
    }

    private Item(@NotNull final WebServerConfig server, final boolean validateUrl, final boolean isFromGroup) {
      this.server = server;
      serverName = null;
      // The error message is computed once when the item is built; null means valid.
      errorMessage = validateUrl ? server.validateFast() : server.getFileTransferConfig().validateFast();
      group = null;
      this.isFromGroup = isFromGroup;
    }

    private Item(@NotNull String serverName) {
      server = null;
      this.serverName = serverName;
      // Stale entries are always invalid, so they render with a warning icon and their message as
      // tooltip.
      errorMessage = WDBundle.message("server.not.exists", serverName);
      group = null;
      isFromGroup = false;
    }

    @Nullable
    protected String getErrorMessage() {
      return errorMessage;
    }

    /**
     * Bold marks the entry whose name equals the project's default server or group. An unselected
     * group gets the mapped background when any of its servers is configured, and an unselected
     * server when it is configured itself.
     */
    private void render(ColoredListCellRenderer wrapper, @Nullable Project project, boolean selected) {
      Icon icon;
      String msg;

      PublishConfig config = project == null ? null : PublishConfig.getInstance(project);
      if (group != null) {
        boolean bold = config != null && config.getDefaultServerOrGroupName() != null
                       && config.getDefaultServerOrGroupName().equals(group.getName());
        if (bold) {
          wrapper.append(group.getName(), SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES);
        }
        else {
          wrapper.append(group.getName());
        }
        wrapper.setIcon(AllIcons.Webreferences.Server);
        if (!selected && config != null) {
          for (WebServerConfig groupServer : group.getServers()) {
            if (config.isConfigured(groupServer, true)) {
              wrapper.setBackground(UiConstants.MAPPED_BACKGROUND);
              break;
            }
          }
        }
      }
      else {
        boolean bold = config != null && config.getDefaultServerOrGroupName() != null
                       && config.getDefaultServerOrGroupName().equals(getName());
        if (bold) {
          wrapper.append(getName(), SimpleTextAttributes.REGULAR_BOLD_ATTRIBUTES);
        }
        else {
          wrapper.append(getName());
        }
        if (server == null) {
          wrapper.setIcon(UIUtil.getBalloonWarningIcon());
          wrapper.setToolTipText(getErrorMessage());
        }
        else {
          msg = getErrorMessage();
          icon = server.getIcon();
          if (msg != null) {
            // An invalid server keeps its own icon with a warning decorator laid over it.
            icon = new LayeredIcon(icon, AllIcons.General.WarningDecorator);
          }
          wrapper.setIcon(icon);
          wrapper.setToolTipText(msg);
        }

        if (!selected && config != null && config.isConfigured(server, true)) {
          wrapper.setBackground(UiConstants.MAPPED_BACKGROUND);
        }
      }

      JBInsets insets;
      if (isFromGroup) {
        // Servers inside a group are shifted right by the group icon's width so their text lines
        // up under the group name.
        insets = JBUI.insets(1, 2 + AllIcons.Webreferences.Server.getIconWidth(), 1, 2);
      }
      else {
        insets = JBInsets.create(1, 2);
      }
      wrapper.setIpad(insets);
    }

    @Override
    public String toString() {
      return getName();
    }

    public boolean isValid() {
      return getErrorMessage() == null;
    }

    @NotNull
    public String getName() {
      // Group name first, then server name, then the stale name.
      return group != null? group.getName() : server != null?server.getName():serverName;
    }

  }

  /**
   * Compared by identity throughout; its error message is never shown because updateTooltip and
   * getSelectedErrorMessage both skip it.
   */
  private static final Item ITEM_NONE = new Item("");
}
