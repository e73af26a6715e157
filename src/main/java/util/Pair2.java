/*
 * Mutable pair whose equality and hash depend on both members, with null treated as an ordinary
 * value.
 */
package util;

public class Pair2<F, S> {
    public F first;
    public S second;

    public Pair2(F f, S s) {
        this.first = f;
        this.second = s;
    }

    @Override
    public boolean equals(Object o) {
        // Any Pair2 subclass can equal this pair, since only instanceof is checked.
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return objectsEqual(p.first, this.first) && objectsEqual(p.second, this.second);
    }

    private boolean objectsEqual(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    @Override
    public int hashCode() {
        int firstHash;
        int secondHash = 0;
        if (this.first == null) {
            firstHash = 0;
        } else {
            firstHash = this.first.hashCode();
        }
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        // XOR makes (a, b) and (b, a) hash alike, and two null members give 0.
        return secondHash ^ firstHash;
    }

    @Override
    public String toString() {
        // Example: first 1 and second null give Pair{1 null}.
        return "Pair{" + this.first + " " + this.second + "}";
    }
}
