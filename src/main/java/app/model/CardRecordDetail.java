/*
 * Plain data record that groups a VerifySecurityProcess, its VerifySecurityBackType and an id
 * string.
 */
package app.model;

import security.VerifySecurityBackType;
import security.VerifySecurityProcess;

public final class CardRecordDetail {
    public VerifySecurityProcess card;
    public VerifySecurityBackType detail;
    public String id;
}
