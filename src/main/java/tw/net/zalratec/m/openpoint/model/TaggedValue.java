/*
 * Pairs an int tag with any object, both fixed at construction and read back through getters.
 */
package tw.net.zalratec.m.openpoint.model;

public class TaggedValue {
    private int tag;
    private Object value;

    public TaggedValue(int tag, Object value) {
        this.tag = tag;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public int getTag() {
        return tag;
    }
}
