/*
 * Interface whose method b takes a d_2 observer.
 */
package v5;

public interface f_2 {

    void b(d_2 observer);
}
