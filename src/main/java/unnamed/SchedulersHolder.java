package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

/**
 * Holds scheduler instances created at class load. Each supplier defers building its instance to
 * its first call(), through a nested holder class.
 */
public final class SchedulersHolder {

  static final io.reactivex.Scheduler mainScheduler = io.reactivex.plugins.RxJavaPlugins.g(new MainSupplier());
  static final io.reactivex.Scheduler ioScheduler = io.reactivex.plugins.RxJavaPlugins.d(new IoSupplier());
  static final io.reactivex.Scheduler newThreadScheduler = io.reactivex.plugins.RxJavaPlugins.e(new NewThreadSupplier());
  /**
   * Built directly, without a supplier, unlike the other four.
   */
  static final io.reactivex.Scheduler trampolineScheduler = j3$o.e();
  static final io.reactivex.Scheduler singleScheduler = io.reactivex.plugins.RxJavaPlugins.f(new SingleSupplier());

  public static io.reactivex.Scheduler getIoScheduler() {
    return io.reactivex.plugins.RxJavaPlugins.n(ioScheduler);
  }

  /**
   * Builds a new object on every call; nothing is cached per executor.
   */
  public static io.reactivex.Scheduler fromExecutor(final Executor executor) {
    return new j3$f(executor, false);
  }

  public static io.reactivex.Scheduler getNewThreadScheduler() {
    return io.reactivex.plugins.RxJavaPlugins.p(newThreadScheduler);
  }

  public static io.reactivex.Scheduler getMainScheduler() {
    return io.reactivex.plugins.RxJavaPlugins.r(mainScheduler);
  }

  /**
   * MainHolder is loaded, and its instance built, only when call() first runs; the JVM makes this
   * happen once.
   */
  static final class MainSupplier implements Callable<io.reactivex.Scheduler> {
    @Override
    public io.reactivex.Scheduler call() throws Exception {
      return MainHolder.instance;
    }
  }

  static final class MainHolder {
    static final io.reactivex.Scheduler instance = new j3$n();
  }

  static final class IoSupplier implements Callable<io.reactivex.Scheduler> {
    @Override
    public io.reactivex.Scheduler call() throws Exception {
      return IoHolder.instance;
    }
  }

  static final class IoHolder {
    static final io.reactivex.Scheduler instance = new j3$d();
  }

  static final class NewThreadSupplier implements Callable<io.reactivex.Scheduler> {
    @Override
    public io.reactivex.Scheduler call() throws Exception {
      return NewThreadHolder.instance;
    }
  }

  static final class NewThreadHolder {
    static final io.reactivex.Scheduler instance = new j3$g();
  }

  static final class SingleSupplier implements Callable<io.reactivex.Scheduler> {
    @Override
    public io.reactivex.Scheduler call() throws Exception {
      return SingleHolder.instance;
    }
  }

  static final class SingleHolder {
    static final io.reactivex.Scheduler instance = new j3$h();
  }
}
