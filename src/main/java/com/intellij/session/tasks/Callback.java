package com.intellij.session.tasks;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
