/*
 * Holds three values of independent types in final fields; it equals another TripleTuple when
 * Objects.equals matches at each position.
 */
package unnamed;

import java.util.Objects;

public class TripleTuple<First, Second, Third> {
  public final First first;
  public final Second second;
  public final Third third;

  public TripleTuple(First first, Second second, Third third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  public static <A, B, C> TripleTuple<A, B, C> of(A a, B b, C c) {
    return new TripleTuple<>(a, b, c);
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof TripleTuple)) {
      return false;
    }

    TripleTuple<?, ?, ?> other = (TripleTuple<?, ?, ?>) obj;
    return Objects.equals(other.first, this.first)
            && Objects.equals(other.second, this.second)
            && Objects.equals(other.third, this.third);
  }

  @Override
  public int hashCode() {
    // Nulls count as 0 and XOR ignores order, so of("a", "a", "b") has the hash "b".hashCode(),
    // and of(1, 2, 3) hashes the same as of(3, 2, 1).
    return (first == null
            ? 0
            : first.hashCode()) ^ (second == null
            ? 0
            : second.hashCode()) ^ (third == null
            ? 0
            : third.hashCode());
  }

  @Override
  public String toString() {
    // For example, of("x", null, 3) prints "Triple{x null 3}".
    return "Triple{" + "" + first + " " + second + " " + third + "}";
  }
}
