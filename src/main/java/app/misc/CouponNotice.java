package app.misc;

/**
 * A notice text of a coupon and the API it came from (such as "CUN001" or "CUN007").
 */
public class CouponNotice {
    private final String source;
    private final String content;

    public CouponNotice(String source, String content) {
        this.source = source;
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public String getContent() {
        return content;
    }
}
