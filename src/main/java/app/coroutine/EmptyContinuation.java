/*
 * Continuation that ignores any result passed to resumeWith and always reports the empty coroutine
 * context. The single shared INSTANCE serves wherever a continuation object is required but
 * nothing should run on resume.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * An empty {@code Continuation}.
 */
final class EmptyContinuation implements Continuation<Object> {

  /**
   * The singleton instance of {@code EmptyContinuation}.
   */
  public static final EmptyContinuation INSTANCE = new EmptyContinuation();

  private  static  final CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

  private EmptyContinuation() {
  }

  @Override
  public CoroutineContext getContext() {
    return emptyContext;
  }

  @Override
  public void resumeWith(Object result) {

  }
}
