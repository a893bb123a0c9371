/*
 * Transformer interface whose method a turns an l_2 upstream into an n_2 downstream.
 */
package v5;

public interface o_2<Upstream, Downstream> {

    n_2<Downstream> a(l_2<Upstream> upstream);
}
