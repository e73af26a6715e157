package tw.com.quanodex.weldefen.framework.ui;

/**
 * A custom callback for invocation of an action.
 */
public interface ActionCallback {
    /**
     * Invokes the action.
     */
    void invoke();
}
