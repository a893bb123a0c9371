/*
 * Interface whose method a turns a b_2 upstream into an f_2.
 */
package v5;

public interface g_2 {

    f_2 a(b_2 upstream);
}
