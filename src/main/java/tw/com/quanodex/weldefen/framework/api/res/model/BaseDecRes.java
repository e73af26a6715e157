/*
 * Base for the decrypted response models, adding a single Timestamp field.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

import java.util.Date;

public class BaseDecRes {
    public Date Timestamp;
}
