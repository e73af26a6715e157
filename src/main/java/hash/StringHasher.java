/*
 * Declares a single operation that maps a string to its hashed string.
 */
package hash;

public interface StringHasher{
    String hash(String str);
}
