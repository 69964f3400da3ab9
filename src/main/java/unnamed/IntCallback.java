/*
 * Package-private single-method callback taking one int, usable as a lambda.
 */
package unnamed;

interface IntCallback {
   void accept(int i);
}
