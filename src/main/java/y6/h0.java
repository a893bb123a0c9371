/*
 * Package-private subclass of g0 that adds nothing; i0 extends it.
 */
package y6;

class h0 extends g0 {
}
