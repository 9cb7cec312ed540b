package com.intellij.ide.codewithme.licensing;

// Missing from the first commit: written from what its callers use.
public class ProductCatalog {
}
