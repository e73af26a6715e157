package tw.net.zalratec.m.openpoint.model;

/**
 * One page of the member guide: its title and its address.
 */
public class Guild {

    private String title;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
