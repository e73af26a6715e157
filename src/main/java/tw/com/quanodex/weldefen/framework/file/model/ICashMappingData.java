/*
 * Plain holder that pairs a mapping id with a name.
 */
package tw.com.quanodex.weldefen.framework.file.model;

public class ICashMappingData {
    public String MappingId;
    public String Name;
}
