package com.miterio.cgimagerecognitioncore.control.license;

/**
 * The type Types.
 */
public class Types {
    private int AllowedCore;

    /**
     * Instantiates a new Types.
     */
    public Types() {
    }

    /**
     * Gets allowed core.
     *
     * @return the allowed core
     */
    public int getAllowedCore() {
        return AllowedCore;
    }

    /**
     * Is allowed boolean.
     *
     * @param coreId the core id
     * @return the boolean
     */
    public boolean isAllow(int coreId) {
        // Zero would pass the mask test for any AllowedCore, so it is refused.
        if (coreId == 0) {
            return false;
        }

        // Every bit of coreId must be allowed: AllowedCore 6 (0b110) allows 4 but not 5 (0b101).
        return (AllowedCore & coreId) == coreId;
    }

    /**
     * Sets allowed core.
     *
     * @param allowedCore the allowed core
     */
    public void setAllowedCore(int allowedCore) {
        AllowedCore = allowedCore;
    }
}
