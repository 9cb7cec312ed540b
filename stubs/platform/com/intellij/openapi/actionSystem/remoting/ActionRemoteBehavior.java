// Stand-in for the IDE platform: where an action runs in a split (frontend/backend) session.
package com.intellij.openapi.actionSystem.remoting;

public enum ActionRemoteBehavior { FrontendOnly, FrontendThenBackend, BackendOnly, Duplicated, Disabled }
