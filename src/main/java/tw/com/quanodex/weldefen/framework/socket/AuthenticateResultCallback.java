/*
 * Handles the acknowledgement the server sends back for an authenticate emit. The first argument
 * is read as a boolean. When a second argument is present it is parsed as JSON, and error.code and
 * error.message are read from it. A JSONException is only printed.
 */
package tw.com.quanodex.weldefen.framework.socket;

import io.socket.client.Ack;

import org.json.JSONException;
import org.json.JSONObject;

public final class AuthenticateResultCallback implements Ack {
    @Override
    public void call(final Object... args) {
         args[0].toString();
        // Boolean.valueOf(String) is true only for "true" in any letter case. Any other text, such
        // as "1" or "yes", takes the failure branch.
        Boolean authenticateResult = Boolean.valueOf(args[0].toString());
        JSONObject obj = null;
        String rtnCode = "";
        String rtnMessage ="";

        try{
            // authenticate successfully
            if(authenticateResult){
                if (args.length > 1 && args[1] != null) {

                    obj = new JSONObject(args[1].toString());
                    rtnCode = obj.getJSONObject("error").getString("code");
                    rtnMessage = obj.getJSONObject("error").getString("message");
                }
            }
            // authenticate failure.
            else{
                obj = new JSONObject(args[1].toString());
                rtnCode = obj.getJSONObject("error").getString("code");
                rtnMessage = obj.getJSONObject("error").getString("message");
            }

        }catch (JSONException e){
            e.printStackTrace();
        }
    }



}
