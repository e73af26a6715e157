/*
 * Rows of a security settings list, each tagged with a distinct integer type from 0 to 8. The tag
 * is exposed through the ItemType interface so a list adapter can tell rows apart.
 */
package security.dialog;

import adapter.ItemType;

public enum SecurityOption implements ItemType {
    listInit(0),
    setUserPassword(1),
    setSecurityPassword(2),
    biometricFingerprintSwitch(3),
    biometricAllTypeSwitch(4),
    graphicLockSwitch(5),
    setGraphicLock(6),
    description(7),
    screenShotLockSwitch(8);

    /**
     * Set once by the constructor; for every constant it equals the constant's declaration
     * position.
     */
    private int type;

    @Override
    public int getType() {
        return type;
    }

    SecurityOption(int type) {
        this.type = type;
    }
}
