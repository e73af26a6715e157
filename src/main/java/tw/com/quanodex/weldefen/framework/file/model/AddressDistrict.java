/*
 * Holds a value and display text along with the District entries under it.
 */
package tw.com.quanodex.weldefen.framework.file.model;

import java.util.ArrayList;

public class AddressDistrict {
    public String Value;
    public String Text;
    public ArrayList<District> Data = new ArrayList<>();
}
