/*
 * Deployment environment, each constant paired with a fixed int code.
 */
package tw.com.quanodex.weldefen.framework.core;

/**
 * 環境類別。
 * */
public enum EnvType {

    /** 測試環境 */
    Beta(0),
    /** 預備環境 */
    Stage(1),
    /** iCash 預備環境 */
    iCashStage(2),
    /** iCash 正式環境 */
    iCashProd(3);

    private int type;

    private EnvType(int type) {
        this.type = type;
    }

    /**
     * Maps an int code back to its constant by checking each in turn; parseInt(2) gives
     * iCashStage, and any code outside 0 to 3 gives null.
     */
    public static EnvType parseInt(int type) {
        EnvType result = null;

        if (type == EnvType.Beta.getType()) {
            result = EnvType.Beta;
        }
        else if (type == EnvType.Stage.getType()) {
            result = EnvType.Stage;
        }
        else if (type == EnvType.iCashStage.getType()) {
            result = EnvType.iCashStage;
        }
        else if (type == EnvType.iCashProd.getType()) {
            result = EnvType.iCashProd;
        }

        return result;
    }

    public int getType() {
        return this.type;
    }
}
