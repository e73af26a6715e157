/*
 * Holds a title and a link as two public strings.
 */
package tw.com.quanodex.weldefen.framework.api.res.model.item;

@SuppressWarnings("WeakerAccess")
public class XMLUrl {
    /**
     * 標題
     */
    public String title;

    /**
     * 連結網址
     */
    public String link;
}
