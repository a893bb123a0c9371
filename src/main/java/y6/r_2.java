/*
 * Package-private subclass of q that declares no members of its own.
 */
package y6;

class r_2 extends q {
}
