// Stand-in for the IDE platform: the start-up phases; the application here counts as fully loaded.
package com.intellij.diagnostic;

public enum LoadingState {
  BOOTSTRAP, CONFIGURATION_STORE_INITIALIZED, COMPONENTS_REGISTERED, COMPONENTS_LOADED, APP_STARTED, APP_READY, PROJECT_OPENED;

  public boolean isOccurred() {
    return true;
  }
}
