/*
 * Plain name–value pair, filled by direct field assignment.
 */
package tw.com.quanodex.weldefen.framework.api.req.model.item;

public class Options {

    public String OptionName;
    public String OptionValue;
}
