package com.jetbrains.firefox.rdp

/** The names bound in an environment: one map per call's arguments, and the variables. */
interface Bindings {
  fun arguments(): List<Map<String, PropertyDescriptor>>?

  fun variables(): Map<String, PropertyDescriptor>?
}
