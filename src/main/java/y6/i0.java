/*
 * Package-private subclass of h0 that adds nothing; d0_2 extends it.
 */
package y6;

class i0 extends h0 {
}
