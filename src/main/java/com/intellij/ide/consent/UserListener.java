package com.intellij.ide.consent;

// Missing from the first commit: written from what its callers use.
public class UserListener {
}
