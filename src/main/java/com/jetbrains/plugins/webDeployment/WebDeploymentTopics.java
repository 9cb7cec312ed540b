/*
 * Declares the message bus topics for deployment config changes and server tree content changes,
 * which deployment code publishes on and subscribes to.
 */
package com.jetbrains.plugins.webDeployment;

import com.intellij.util.messages.Topic;

/** The message bus topics of deployment. */
public final class WebDeploymentTopics {
  public static final Topic<DeploymentConfigChangeListener> DEPLOYMENT_CONFIG =
    Topic.create("deployment config", DeploymentConfigChangeListener.class);
  public static final Topic<ServerTreeContentListener> SERVER_TREE =
    Topic.create("server tree content", ServerTreeContentListener.class);

  private WebDeploymentTopics() {
  }
}
