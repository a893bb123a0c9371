package app.coroutine;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * An empty {@code Array<Continuation<Unit>>}.
 */
public final class EmptyContinuations {

  /**
   * The empty {@code Array<Continuation<Unit>>}.
   */
  public static final  Continuation<Unit>[] EMPTY = new Continuation[0];

  /**
   * Only holds the shared zero-length array and is never instantiated.
   */
  private EmptyContinuations() {
  }
}
