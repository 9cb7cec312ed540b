// Stand-in for the IDE platform.
package com.intellij.openapi.actionSystem;

/** Names of the places actions are shown in. */
public abstract class ActionPlaces {
  public static final String UNKNOWN = "unknown";
  public static final String MAIN_MENU = "MainMenu";
  public static final String MAIN_TOOLBAR = "MainToolbar";
  public static final String PROJECT_VIEW_POPUP = "ProjectViewPopup";
  public static final String EDITOR_POPUP = "EditorPopup";
  public static final String CHANGES_VIEW_POPUP = "ChangesViewPopup";
  public static final String ACTION_SEARCH = "GoToAction";
  public static final String KEYBOARD_SHORTCUT = "keyboard shortcut";

  /** Context menus: their names end with "Popup". */
  public static boolean isPopupPlace(String place) {
    return place != null && (place.endsWith("Popup") || place.endsWith("popup"));
  }
}
