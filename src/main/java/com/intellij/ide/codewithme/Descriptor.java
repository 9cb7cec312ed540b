package com.intellij.ide.codewithme;

// Missing from the first commit: written from what its callers use.
public class Descriptor {
}
