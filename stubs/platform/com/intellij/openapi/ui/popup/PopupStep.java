// Stand-in for the IDE platform: one step of a (possibly nested) popup: its title and what choosing a value does.
package com.intellij.openapi.ui.popup;

public interface PopupStep<T> {
  /** Returned by {@link #onChosen} when the choice ends the popup. */
  PopupStep<?> FINAL_CHOICE = null;

  String getTitle();

  /** What choosing [selectedValue] does; the next step to show, or {@link #FINAL_CHOICE}. */
  PopupStep<?> onChosen(T selectedValue, boolean finalChoice);

  boolean hasSubstep(T selectedValue);

  /** Called when the popup is closed without a choice. */
  default void canceled() {
  }

  default boolean isMnemonicsNavigationEnabled() {
    return false;
  }

  /** Finds values by their mnemonic; null when the step has none. */
  default MnemonicNavigationFilter<T> getMnemonicNavigationFilter() {
    return null;
  }

  default boolean isSpeedSearchEnabled() {
    return false;
  }

  /** Runs after the popup closed on a final choice; null for none. */
  default Runnable getFinalRunnable() {
    return null;
  }
}
