package com.intellij.ide.licensing;

/** The handle of a licensed sharing session. */
public interface WrapperItem {
}
