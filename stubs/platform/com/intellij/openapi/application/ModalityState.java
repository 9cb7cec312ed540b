// Stand-in for the IDE platform: which modal dialogs a queued runnable may run under (one level here).
package com.intellij.openapi.application;

public class ModalityState {
  public static final ModalityState NON_MODAL = new ModalityState("NON_MODAL");
  private static final ModalityState ANY = new ModalityState("ANY");
  private final String name;

  private ModalityState(String name) {
    this.name = name;
  }

  public static ModalityState any() { return ANY; }

  public static ModalityState nonModal() { return NON_MODAL; }

  public static ModalityState defaultModalityState() { return NON_MODAL; }

  public static ModalityState current() { return NON_MODAL; }

  public static ModalityState stateForComponent(java.awt.Component component) { return NON_MODAL; }

  @Override
  public String toString() { return name; }

  /** Whether code waiting for the given state may run now: here every state is the non-modal one. */
  public boolean accepts(ModalityState requestedModality) { return true; }
}
