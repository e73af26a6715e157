/*
 * Serializable response that extends BaseDecRes with one boolean flag. The flag is reachable both
 * as a public field and through a getter and setter.
 */
package app.model;

import java.io.Serializable;

import tw.com.quanodex.weldefen.framework.api.res.model.BaseDecRes;

public final class MainKeyResponse extends BaseDecRes implements Serializable {
    public boolean IsMainKey;

    public boolean isMainKey() {
        return IsMainKey;
    }

    public void setMainKey(boolean mainKey) {
        IsMainKey = mainKey;
    }
}
