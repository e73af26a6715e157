/*
 * Test response holding one Timestamp string. Unlike the other models, it extends no base class.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

public class ResDecTestApi {
    public String Timestamp;
}
