package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Holds scheduler instances created at class load. Each supplier defers building its instance to
 * its first call(), through a nested holder class.
 */
public final class SchedulersHolder {

  static final v5.u_2 mainScheduler = p6.a_2.g(new MainSupplier());
  static final v5.u_2 ioScheduler = p6.a_2.d(new IoSupplier());
  static final v5.u_2 newThreadScheduler = p6.a_2.e(new NewThreadSupplier());
  /**
   * Built directly, without a supplier, unlike the other four.
   */
  static final v5.u_2 trampolineScheduler = j3$o.e();
  static final v5.u_2 singleScheduler = p6.a_2.f(new SingleSupplier());

  public static v5.u_2 getIoScheduler() {
    return p6.a_2.n(ioScheduler);
  }

  /**
   * Builds a new object on every call; nothing is cached per executor.
   */
  public static v5.u_2 fromExecutor(final Executor executor) {
    return new j3$f(executor, false);
  }

  public static v5.u_2 getNewThreadScheduler() {
    return p6.a_2.p(newThreadScheduler);
  }

  public static v5.u_2 getMainScheduler() {
    return p6.a_2.r(mainScheduler);
  }

  /**
   * MainHolder is loaded, and its instance built, only when call() first runs; the JVM makes this
   * happen once.
   */
  static final class MainSupplier implements Callable<v5.u_2> {
    @Override
    public v5.u_2 call() throws Exception {
      return MainHolder.instance;
    }
  }

  static final class MainHolder {
    static final v5.u_2 instance = new j3$n();
  }

  static final class IoSupplier implements Callable<v5.u_2> {
    @Override
    public v5.u_2 call() throws Exception {
      return IoHolder.instance;
    }
  }

  static final class IoHolder {
    static final v5.u_2 instance = new j3$d();
  }

  static final class NewThreadSupplier implements Callable<v5.u_2> {
    @Override
    public v5.u_2 call() throws Exception {
      return NewThreadHolder.instance;
    }
  }

  static final class NewThreadHolder {
    static final v5.u_2 instance = new j3$g();
  }

  static final class SingleSupplier implements Callable<v5.u_2> {
    @Override
    public v5.u_2 call() throws Exception {
      return SingleHolder.instance;
    }
  }

  static final class SingleHolder {
    static final v5.u_2 instance = new j3$h();
  }
}
