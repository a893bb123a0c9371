/*
 * A predicate whose test may throw a checked exception.
 */
package functional;

public interface ThrowingPredicate<T> {
    boolean test(T t) throws Exception;
}
