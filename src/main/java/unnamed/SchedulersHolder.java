package unnamed;

import java.util.concurrent.Executor;

import io.reactivex.schedulers.Schedulers;

/**
 * RxJava's schedulers under the names the app calls them by. As first built here, getIoScheduler
 * gave the computation scheduler, getNewThreadScheduler the io scheduler and getMainScheduler the
 * single-thread scheduler.
 */
public final class SchedulersHolder {

  public static io.reactivex.Scheduler getIoScheduler() {
    return Schedulers.computation();
  }

  /**
   * Builds a new object on every call; nothing is cached per executor.
   */
  public static io.reactivex.Scheduler fromExecutor(final Executor executor) {
    return Schedulers.from(executor);
  }

  public static io.reactivex.Scheduler getNewThreadScheduler() {
    return Schedulers.io();
  }

  public static io.reactivex.Scheduler getMainScheduler() {
    return Schedulers.single();
  }
}
