/*
 * Serializable event payload holding the entry point, event type and e-payment account. The
 * constructor sets only the event type, so entranceType and ePaymentAccount stay null until their
 * setters run; WeldeFenAPI fills the account this way before sending an onDeleteAccount event.
 */
package tw.com.quanodex.weldefen.framework.core;

import java.io.Serializable;

/**
 * 事件資料類別。
 * */
public class EventData implements Serializable{

    private EntranceType entranceType;
    private EventType eventType;
    private String ePaymentAccount;

    public EventData(EventType eventType) {
        this.eventType = eventType;
    }

    /**
     * 進入點類別。
     * */
    public EntranceType getEntranceType() {
        return entranceType;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * 電子錢包帳號 (中台 MID)。
     * */
    public String getePaymentAccount() {
        return ePaymentAccount;
    }

    public void setEntranceType(EntranceType entranceType) {
        this.entranceType = entranceType;
    }

    public void setEventType(EventType eventType) {
        this.eventType = eventType;
    }

    public void setePaymentAccount(String ePaymentAccount) {
        this.ePaymentAccount = ePaymentAccount;
    }
}
