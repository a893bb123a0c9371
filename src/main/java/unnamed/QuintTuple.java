/*
 * Holds five values of independent types in final fields; equals compares every position through
 * Objects.equals, and toString joins the values with spaces inside "Quint{...}".
 */
package unnamed;

import androidx.annotation.NonNull;

import java.util.Objects;

public class QuintTuple<First, Second, Third, Fourth, Fifth> {

  public final First first;
  public final Second second;
  public final Third third;
  public final Fourth fourth;
  public final Fifth fifth;

  public QuintTuple(
      First first,
      Second second,
      Third third,
      Fourth fourth,
      Fifth fifth) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.fourth = fourth;
    this.fifth = fifth;
  }

  public static <A, B, C, D, E> QuintTuple<A, B, C, D, E> of(
      A a,
      B b,
      C c,
      D d,
      E e) {
    return new QuintTuple<A, B, C, D, E>(a, b, c, d, e);
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof QuintTuple)) {
      return false;
    }

    QuintTuple<?, ?, ?, ?, ?> other = (QuintTuple<?, ?, ?, ?, ?>) o;
    return Objects.equals(other.first, this.first)
            && Objects.equals(other.second, this.second)
            && Objects.equals(other.third, this.third)
            && Objects.equals(other.fourth, this.fourth)
            && Objects.equals(other.fifth, this.fifth);
  }

  @Override
  public int hashCode() {
    int hash = (first == null
            ? 0
            : first.hashCode()) ^ (second == null
            ? 0
            : second.hashCode()) ^ (third == null
            ? 0
            : third.hashCode());
    // fifth only contributes when fourth is set
    int rest = 0;
    // When fourth is null, of(1, 2, 3, null, 5) and of(1, 2, 3, null, null) get the same hash but
    // are not equal; equal tuples still hash alike as long as each part's hashCode agrees with its
    // equals.
    if (fourth != null) {
      rest = fourth.hashCode() ^ (fifth == null
              ? 0
              : fifth.hashCode());
    }
    return hash ^ rest;
  }

  @NonNull
  @Override
  public String toString() {
    // Nulls print as "null", so of("a", null, 1, 2, 3) gives "Quint{a null 1 2 3}".
    return "Quint{"
            + "" + first + " " + second + " " + third + " " + fourth + " " + fifth + "}";
  }
}
