package com.miterio.cgimagerecognitioncore.control.license;

import java.util.HashMap;

/**
 * The type Recognizer.
 */
public class Recognizer {
    private HashMap<String, Types> Types;

    /**
     * Instantiates a new Recognizer.
     */
    public Recognizer() {
        Types = new HashMap<>();
    }

    /**
     * Gets types.
     *
     * @return the hash map
     */
    public HashMap<String, Types> getTypes() {
        // Returns the live map, so changes made through it alter isAllow.
        return Types;
    }

    /**
     * Is console allowed.
     *
     * @param featureID the feature id
     * @param consoleId the console id
     * @return the boolean
     */
    public boolean isAllow(int featureID, int consoleId) {
        // Consoles are keyed by their decimal string, so consoleId 3 looks up "3"; an unknown
        // console denies every feature.
        Types types = Types.get(String.valueOf(consoleId));
        if (types == null) {
            return false;
        }
        return types.isAllow(featureID);
    }

    /**
     * Sets types.
     *
     * @param types the types
     */
    public void setTypes(HashMap<String, Types> types) {
        Types = types;
    }
}
