/*
 * Lists four age categories, from underage through adult to oldMan.
 */
package app.auth;

public enum AgeGroup {
    underage, // 未成年
    underage_close_to_adult,
    adult, // 成年
    oldMan;
}
