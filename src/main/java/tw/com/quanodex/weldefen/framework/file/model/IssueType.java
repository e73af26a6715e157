/*
 * Plain holder for a value and its display text, with public mutable fields.
 */
package tw.com.quanodex.weldefen.framework.file.model;

public class IssueType {
    public String Value;
    public String Text;
}
