package com.intellij.ide.codewithme.status;

/** The root model of a sharing session. */
public interface RootNode extends Callback {
}
