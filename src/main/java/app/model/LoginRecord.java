/*
 * Plain data record that holds an id, a name and an active flag.
 */
package app.model;

public final class LoginRecord {
    public String id;
    public String name;
    public boolean active;
}
