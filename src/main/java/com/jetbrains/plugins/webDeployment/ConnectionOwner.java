package com.jetbrains.plugins.webDeployment;

/**
 * The connection owner in the form deployment hands around; every platform owner can be brought
 * into it with {@link LegacyConnectionOwnerUtil#adapt}.
 */
public interface ConnectionOwner extends com.intellij.ssh.interaction.ConnectionOwner {
}
