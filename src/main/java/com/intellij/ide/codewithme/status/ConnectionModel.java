package com.intellij.ide.codewithme.status;

/** The model of the connection form: its action joins the session. */
public interface ConnectionModel extends Callback {
  void performAction();
}
