/*
 * Menu entry read by Gson, where JSON key "fun" fills function; an entry carries either a function
 * with iboType and buttonId, or a pair of web ids.
 */
package tw.net.zalratec.m.openpoint.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuItem {

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("fun")
    @Expose
    private String function;

    @SerializedName("webEntryId")
    @Expose
    private String webEntryId;

    @SerializedName("webFeatureId")
    @Expose
    private String webFeatureId;

    @SerializedName("iboType")
    @Expose
    private String iboType;

    @SerializedName("buttonId")
    @Expose
    private int buttonId;

    /**
     * Both web ids stay null with this constructor.
     */
    public MenuItem(String name, String function, String iboType, int buttonId) {
        this.name = name;
        this.function = function;
        this.iboType = iboType;
        this.buttonId = buttonId;
    }

    /**
     * Fields this constructor leaves out stay null, and buttonId stays 0.
     */
    public MenuItem(String name, String webFeatureId, String webEntryId) {
        this.name = name;
        this.webFeatureId = webFeatureId;
        this.webEntryId = webEntryId;
    }
    public int getButtonId() {
        return buttonId;
    }

    public String getFunction() {
        return function;
    }

    public String getIboType() {
        return iboType;
    }

    public String getWebEntryId() {
        return webEntryId;
    }

    public String getWebFeatureId() {
        return webFeatureId;
    }
}
