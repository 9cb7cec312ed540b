// Stand-in for the IDE platform.
package com.intellij.openapi.diff;

public final class DiffBundle {
}
