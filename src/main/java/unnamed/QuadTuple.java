/*
 * Holds four values of independent types in final fields and compares them by value: equals checks
 * each position with Objects.equals, and hashCode XORs the four hashes, counting null as 0.
 */
package unnamed;

import java.util.Objects;

public class QuadTuple<First, Second, Third, Fourth> {

  public final First first;
  public final Second second;
  public final Third third;
  public final Fourth fourth;

  public QuadTuple(First first, Second second, Third third, Fourth fourth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
  }

  public static <A, B, C, D> QuadTuple<A, B, C, D> of(A first, B second, C third, D fourth) {
    return new QuadTuple<A, B, C, D>(first, second, third, fourth);
  }

  @Override
  public boolean equals(Object o) {
    // Because the check uses instanceof, subclass instances pass it, and a null argument returns
    // false.
    if (!(o instanceof QuadTuple)) {
      return false;
    }

    QuadTuple<?, ?, ?, ?> other = (QuadTuple<?, ?, ?, ?>) o;
    return Objects.equals(other.first, this.first)
        && Objects.equals(other.second, this.second)
        && Objects.equals(other.third, this.third)
        && Objects.equals(other.fourth, this.fourth);
  }

  @Override
  public int hashCode() {
    // XOR ignores position, so of(1, 2, x, y) and of(2, 1, x, y) hash alike, and two equal parts
    // cancel out: of("a", "a", null, null) hashes to 0.
    return (first == null ? 0 : first.hashCode())
        ^ (second == null ? 0 : second.hashCode())
        ^ (third == null ? 0 : third.hashCode())
        ^ (fourth == null ? 0 : fourth.hashCode());
  }

  @Override
  public String toString() {
    return "Quad{" + "" + first + " " + second + " " + third + " " + fourth + "}";
  }
}
