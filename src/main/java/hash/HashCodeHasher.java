/*
 * Hashes a string to the decimal text of its String.hashCode.
 */
package hash;

public class HashCodeHasher implements StringHasher {
    @Override
    public String hash(String str) {
        return String.valueOf(str.hashCode());
    }
}
