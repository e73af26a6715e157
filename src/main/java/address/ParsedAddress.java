package address;

/**
 * An address split into city (縣市), district (鄉鎮市區) and the rest of the street detail.
 */
public final class ParsedAddress {
    public String city;
    public String district;
    public String detail;
}
