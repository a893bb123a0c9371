/*
 * Source interface whose method a subscribes an observer of T or a supertype.
 */
package v5;

public interface n_2<T> {

    void a(m_2<? super T> observer);
}
