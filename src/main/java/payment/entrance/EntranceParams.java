/*
 * Groups a numeric code, a name and an EntranceType; the fields are public and can change after
 * construction.
 */
package payment.entrance;

import tw.com.quanodex.weldefen.framework.core.EntranceType;

public final class EntranceParams {
    public int code;
    public String name;
    public EntranceType entranceType;

    public EntranceParams(int code, String name, EntranceType entranceType) {
        this.code = code;
        this.name = name;
        this.entranceType = entranceType;
    }
}
