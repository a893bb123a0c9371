/*
 * Package-private class that declares no fields, constructors or methods.
 */
package y6;

class e0 {
}
