package app.coroutine;

import kotlinx.coroutines.internal.Symbol;

/**
 * Marker symbols that stand in for special values.
 */
public final class CoroutineSymbols {

  /**
   * Marker for a null value.
   */
  public static final Symbol NULL_MARK = new Symbol("NULL");

  /**
   * Marker for a value that is not yet set.
   */
  public static final Symbol UNINITIALIZED_MARK = new Symbol("UNINITIALIZED");

  /**
   * Marker for a finished state.
   */
  public static final Symbol DONE_MARK = new Symbol("DONE");

  /**
   * Markers are compared by reference, so reuse these instances rather than new symbols with the
   * same name.
   */
  private CoroutineSymbols() {
  }
}
