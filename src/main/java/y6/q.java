/*
 * Package-private subclass of p_2 that adds nothing; r_2 extends it.
 */
package y6;

class q extends p_2 {
}
