/*
 * Plain data record that holds a setting's name, its enabled flag and its string value.
 */
package app.model;

public final class SettingsRecord {
    public String name;
    public boolean enabled;
    public String value;
}
