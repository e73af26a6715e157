/*
 * Plain holder for one district's zip code, value and display text.
 */
package tw.com.quanodex.weldefen.framework.file.model;

public class District {
    public String ZipCode;
    public String Value;
    public String Text;
}
