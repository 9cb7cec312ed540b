package com.intellij.ide.P.i;

import com.intellij.ide.P.A;
import com.intellij.ide.P.u;
import kotlinx.coroutines.Deferred;

/** A licence session of a thin client: its state, messages and the launch of its work. */
public abstract class Q {
  private static final u[] GUARDS = new u[0];
  protected final K4 state;

  protected Q(K4 state, long key) {
    this.state = state;
  }

  /** The session's flow guards (set: the ordinary path). */
  public static u[] P() {
    return GUARDS;
  }

  protected abstract boolean q(long key);

  public abstract com.intellij.ide.P.x P_3(long key);

  public abstract com.intellij.ide.P.W P_14(long key);

  public abstract String P_16(long key);

  public abstract com.intellij.ide.P.y P_18(long key);

  protected abstract boolean s(long key);

  /** Starts the session's work with the given launcher. */
  public abstract void P(long key, A launcher);

  protected abstract void l(long key);

  protected abstract void i_3(long key);

  /** The session's result, once it has one (none by default). */
  public Deferred P_19(long key) {
    return null;
  }

  /** Ends the session (nothing is held here). */
  protected void b_3(long key) {
  }
}
