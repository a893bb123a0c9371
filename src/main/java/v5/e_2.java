/*
 * Single-method interface whose method a receives a c_2 and may throw.
 */
package v5;

public interface e_2 {

    void a(c_2 emitter) throws Exception;
}
