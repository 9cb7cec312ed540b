// Stand-in for the IDE platform: gives the mnemonic of each value of a popup step.
package com.intellij.openapi.ui.popup;

public interface MnemonicNavigationFilter<T> {
  /** The text whose mnemonic marks [value], or null for none. */
  String getMnemonicString(T value);
}
