/*
 * Receives framework broadcasts and reads the EventData stored under the MAIN_DATA extra. For each
 * of four event types it builds a typed event object for the matching listener. Login and logout
 * go to loginListener, while registration completion and account deletion go to
 * memberAccountListener. Both listeners are public fields that the owner sets, and a listener that
 * is null when an event arrives simply drops its events. Each event object carries only the
 * ePayment account copied from the incoming data.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import tw.com.quanodex.weldefen.framework.core.EventData;
import tw.com.quanodex.weldefen.framework.core.WeldeFenLoginStateListener;
import tw.com.quanodex.weldefen.framework.core.WeldeFenMemberAccountStateListener;
import tw.com.quanodex.weldefen.framework.core.OnDeleteAccountICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLoginICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnLogoutICPEventData;
import tw.com.quanodex.weldefen.framework.core.OnRegisterCompletedICPEventData;

public final class LoginEventReceiver extends BroadcastReceiver
{
    /**
     * Receives onLogin and onLogout events. While this is null, those two events are ignored.
     */
    public WeldeFenLoginStateListener loginListener;
    /**
     * Receives onRegisterCompleted and onDeleteAccount events. While this is null, those two
     * events are ignored.
     */
    public WeldeFenMemberAccountStateListener memberAccountListener;

    // Forwards framework events to the registered listeners
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The cast requires the extra under MAIN_DATA to be an EventData.
        EventData eventData = (EventData)intent.getSerializableExtra("MAIN_DATA");
        eventData.getEventType().getType();
        // An event type other than these four matches no case and is ignored.
        switch(eventData.getEventType()) {
            case onLogin:
                if (loginListener != null) {
                    OnLoginICPEventData loginData = new OnLoginICPEventData();
                    loginData.setEPaymentAccount(eventData.getePaymentAccount());
                    loginListener.onLogin(loginData);
                }
                break;
            case onLogout:
                if (loginListener != null) {
                    OnLogoutICPEventData logoutData = new OnLogoutICPEventData();
                    logoutData.setEPaymentAccount(eventData.getePaymentAccount());
                    loginListener.onLogout(logoutData);
                }
                break;
            case onRegisterCompleted:
                if (memberAccountListener != null) {
                    OnRegisterCompletedICPEventData registerData = new OnRegisterCompletedICPEventData();
                    registerData.setEPaymentAccount(eventData.getePaymentAccount());
                    memberAccountListener.onRegisterCompleted(registerData);
                }
                break;
            case onDeleteAccount:
                if (memberAccountListener != null) {
                    OnDeleteAccountICPEventData deleteData = new OnDeleteAccountICPEventData();
                    deleteData.setEPaymentAccount(eventData.getePaymentAccount());
                    memberAccountListener.onDeleteAccount(deleteData);
                }
                break;
        }
    }
}
