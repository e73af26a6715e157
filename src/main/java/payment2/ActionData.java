/*
 * Serializable holder for one action: its ActionType, a function id string and a parameter string.
 * The getters and setters read and write the fields with no checks, so any field may be null.
 */
package payment2;

import java.io.Serializable;

public final class ActionData implements Serializable {
    private ActionType actionType;
    private String functionId;
    private String param;

    public ActionType getActionType() {
        return this.actionType;
    }

    public String getFunctionId() {
        return this.functionId;
    }

    public String getParam() {
        return this.param;
    }

    public void setActionType(ActionType actionType) {
        this.actionType = actionType;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public void setParam(String param) {
        this.param = param;
    }
}
