/*
 * Response model wrapping one private IsOpPointOpen flag, read through isOpPointOpen and written
 * through setOpPointOpen.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecQueryMemberPointSwitch extends BaseDecRes {

    /**
     * As a boolean field, this is false until the setter is called.
     */
    private boolean IsOpPointOpen;

    public boolean isOpPointOpen() {
        return IsOpPointOpen;
    }

    public void setOpPointOpen(boolean opPointOpen) {
        IsOpPointOpen = opPointOpen;
    }
}
