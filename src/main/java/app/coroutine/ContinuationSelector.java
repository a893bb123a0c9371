package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Base for objects that test values of type {@code F} and hand out continuations for them.
 */
public abstract class ContinuationSelector<F> {

  /**
   * Checks the given value.
   *
   * @param c the value to be checked.
   *
   * @return {@code true} if the value matches. {@code false} otherwise.
   */
  public abstract boolean matches(F c);

  /**
   * Returns the continuations for the given value.
   */
  public abstract Continuation<Unit>[] getChildren(F f);

}
