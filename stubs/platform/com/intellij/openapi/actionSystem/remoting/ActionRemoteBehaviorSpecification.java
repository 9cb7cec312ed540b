// Stand-in for the IDE platform: an action that declares where it runs in a split session.
package com.intellij.openapi.actionSystem.remoting;

public interface ActionRemoteBehaviorSpecification {
  ActionRemoteBehavior getBehavior();

  /** The behaviour the action declares, or null when it declares none. */
  static ActionRemoteBehavior getActionBehavior(Object action, boolean backend) {
    return action instanceof ActionRemoteBehaviorSpecification spec ? spec.getBehavior() : null;
  }

  /** An action that runs on the frontend only. */
  interface Frontend extends ActionRemoteBehaviorSpecification {
    @Override
    default ActionRemoteBehavior getBehavior() { return ActionRemoteBehavior.FrontendOnly; }
  }
}
