/*
 * Response model carrying a single token string in its public Token field.
 */
package tw.com.quanodex.weldefen.framework.api.res.model;

@SuppressWarnings("unused")
public class ResDecGetJWTInfo extends BaseDecRes {
    public String Token;
}
