package model;

/**
 * The page a framework web screen opens: its title and address.
 */
public class WebPageParams {
    public String title;
    public String url;
}
