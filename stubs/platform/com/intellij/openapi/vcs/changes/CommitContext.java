// Stand-in for the IDE platform.
package com.intellij.openapi.vcs.changes;

/** Values shared by the handlers of one commit. */
public class CommitContext extends com.intellij.openapi.util.UserDataHolderBase {
}
