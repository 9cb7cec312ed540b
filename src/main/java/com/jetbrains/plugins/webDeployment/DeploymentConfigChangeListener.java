package com.jetbrains.plugins.webDeployment;

import java.util.EventListener;

/** Told when the deployment servers, the deployment options or the excluded paths change. */
public interface DeploymentConfigChangeListener extends EventListener {
  default void deploymentConfigChanged() {
  }

  default void optionsChanged() {
  }

  default void excludedPathsChanged() {
  }
}
