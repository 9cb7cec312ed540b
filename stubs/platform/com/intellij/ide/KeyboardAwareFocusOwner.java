// Stand-in for the IDE platform: marks a component that handles its own keys while focused.
package com.intellij.ide;

public interface KeyboardAwareFocusOwner {
}
