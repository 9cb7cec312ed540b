package com.intellij.license.model;

// Missing from the first commit: written from what its callers use.
public class Callback {
}
