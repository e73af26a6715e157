package result;

import java.io.Serializable;

/**
 * The outcome that the add-bank-account screens hand back to their caller (extra RTN_DATA).
 */
public class ReturnData implements Serializable {
    public final boolean isSuccessful;

    public ReturnData(boolean isSuccessful) {
        this.isSuccessful = isSuccessful;
    }
}
