// Stand-in for the IDE platform: refills a list component with items found in the background.
package com.intellij.openapi.ui;

public interface GenericListComponentUpdater<T> {
}
