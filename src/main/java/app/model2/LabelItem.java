/*
 * A value built once through the constructor from four strings; title, subtitle and code have
 * getters, while note is stored but has no accessor.
 */
package app.model2;

public class LabelItem {
    private String title;
    private String subtitle;
    private String code;
    private String note;

    public LabelItem(String title, String subtitle, String code, String note) {
        this.title = title;
        this.subtitle = subtitle;
        this.code = code;
        this.note = note;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public String getTitle() {
        return this.title;
    }

    public String getCode() {
        return this.code;
    }
}
