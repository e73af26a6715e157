/*
 * Queries an iCash card by serial, using a session that lives in the caller's map, and delivers
 * the outcome through the task result. When the map has no session id, run authenticates first,
 * trying up to two times. It then builds a query key from the serial and the stored IV and queries
 * the card. If that query fails, it authenticates once more and queries again. Each successful
 * reply rewrites the "sessionId" and "nextIv" entries, so the map carries the session from one run
 * to the next.
 */
package app.remote;

import android.text.TextUtils;

import java.util.HashMap;

import retrofit2.Response;

import app.misc.UrlUtils;
import app.openpoint.ui.ServiceRegistry;
import app.task2.CancelableTask;

import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashAppAuth;
import tw.net.zalratec.m.openpoint.api.api_icash.model.response.ICashQueryCard;
import tw.net.zalratec.m.openpoint.api.api_opxas_v2.model.OpxasConvertResponse;
import tw.net.zalratec.mobile.openpoint.util.GlobalApplication;

public class ICashQueryTask extends CancelableTask<ICashQueryTask.Outcome> {

    private int status;
    /**
     * Card serial; UrlUtils.buildQueryKey combines it with the current IV.
     */
    private String serial;
    /**
     * Mutable session store owned by the caller and read and written under the "sessionId" and
     * "nextIv" keys, so the caller sees the refreshed values after run.
     */
    private HashMap<String, String> session;

    public ICashQueryTask(int status, String serial, HashMap<String, String> session) {
        this.status = status;
        this.serial = serial;
        this.session = session;
    }

    private ICashAppAuth requestAuth(Outcome outcome) {
        ICashAppAuth auth = null;
        try {
            // Runs synchronously on the task's thread. Any exception is printed and becomes a null
            // return, so callers can only detect failure by the null.
            Response<ICashAppAuth> response = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().createICashApi().getAppAuth().execute();
            auth = response.body();
            // Overwrites the outcome status, so after run it holds the HTTP code of the last call
            // that completed, or 0 if every call threw.
            outcome.setStatus(response.code());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return auth;
    }

    private ICashQueryCard queryCard(Outcome outcome, String sessionId, String queryKey) {
        ICashQueryCard card = null;
        try {
            // Same failure handling as requestAuth: an exception yields null and leaves the
            // outcome status untouched.
            Response<ICashQueryCard> response = ServiceRegistry.getInstance(GlobalApplication.getAppContext()).getHttpClient().createICashApi().queryCard(sessionId, queryKey, 2).execute();
            card = response.body();
            outcome.setStatus(response.code());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return card;
    }

    private String buildIv(String sesId, String nextIv) {
        final String nullIv = "00000000000000000000000000000000";
        // A null or empty nextIv is replaced by the fixed default before encoding, so
        // UrlUtils.encodeIv never receives an empty IV.
        return UrlUtils.encodeIv(sesId, TextUtils.isEmpty(nextIv) ? nullIv : nextIv);
    }

    /**
     * Both keys are written together, so the stored session id and IV always come from the same
     * reply.
     */
    private void storeSession(String sessionId, String sesId, String nextIv) {
        session.put("sessionId", sessionId);
        session.put("nextIv", buildIv(sesId, nextIv));
    }

    @Override
    public void run(TaskResult<Outcome> result) throws Exception {
        // Locking on the class serializes runs of all instances, so a map shared between tasks is
        // never read and rewritten by two queries at once.
        synchronized (ICashQueryTask.class) {
            Outcome outcome = new Outcome();
            if (TextUtils.isEmpty(getSessionId())) {
                // Up to two attempts. A null reply (the call threw) or a rejected one falls
                // through to the next attempt, and only success breaks out. A rejection leaves a
                // card-less response in the outcome, which stays there if both attempts fail.
                for (int i = 0; i < 2; i++) {
                    ICashAppAuth auth = requestAuth(outcome);
                    if (auth != null) {
                        if (auth.isSuccess()) {
                            storeSession(auth.getSesId(), auth.getNextIv(), "");
                            break;
                        } else {
                            OpxasConvertResponse<CardPayload> response = new OpxasConvertResponse<>();
                            response.setReturnCode("S");
                            response.setReturnMessage(auth.getRcMsg());
                            response.setPayload(new CardPayload(status));
                            outcome.setResponse(response);
                        }
                    }
                }
            }
            // Skipped when authentication never succeeded, leaving the outcome with whatever
            // failure response the loop stored, or none.
            if (getSessionId() != null && getNextIv() != null) {
                // The key uses the IV stored by the previous reply, so the map must be current
                // before every query.
                String queryKey = UrlUtils.buildQueryKey(serial, getNextIv());
                ICashQueryCard card = queryCard(outcome, getSessionId(), queryKey);
                if (card != null && card.isSuccess()) {
                    storeSession(card.getSesId(), card.getNextIv(), getNextIv());
                    OpxasConvertResponse<CardPayload> response = new OpxasConvertResponse<>();
                    // The return code is "S" on every path in run, so success is told apart only
                    // by the payload's card and that card's own success flag.
                    response.setReturnCode("S");
                    response.setReturnMessage(card.getRcMsg());
                    response.setPayload(new CardPayload(status, card));
                    outcome.setResponse(response);
                } else {
                    // The query threw or was rejected, so authenticate once and retry it with the
                    // fresh session and IV.
                    ICashAppAuth auth = requestAuth(outcome);
                    if (auth != null) {
                        if (auth.isSuccess()) {
                            storeSession(auth.getSesId(), auth.getNextIv(), "");
                            queryKey = UrlUtils.buildQueryKey(serial, getNextIv());
                            card = queryCard(outcome, getSessionId(), queryKey);
                            if (card != null && card.isSuccess()) {
                                storeSession(card.getSesId(), card.getNextIv(), getNextIv());
                                OpxasConvertResponse<CardPayload> response = new OpxasConvertResponse<>();
                                response.setReturnCode("S");
                                response.setReturnMessage(card.getRcMsg());
                                response.setPayload(new CardPayload(status, card));
                                outcome.setResponse(response);
                            } else {
                                // card is null here when the retried query threw, so the message
                                // defaults to empty and the payload carries the null card.
                                String rcMsg = card != null ? card.getRcMsg() : "";
                                OpxasConvertResponse<CardPayload> response = new OpxasConvertResponse<>();
                                response.setReturnCode("S");
                                response.setReturnMessage(rcMsg);
                                response.setPayload(new CardPayload(status, card));
                                outcome.setResponse(response);
                            }
                        } else {
                            OpxasConvertResponse<CardPayload> response = new OpxasConvertResponse<>();
                            response.setReturnCode("S");
                            response.setReturnMessage(auth.getRcMsg());
                            response.setPayload(new CardPayload(status));
                            outcome.setResponse(response);
                        }
                    }
                }
            }
            // Always delivered, even when every call failed; the response is then null or a
            // failure response.
            result.setValue(outcome);
        }
    }

    private String getNextIv() {
        return session.get("nextIv");
    }

    private String getSessionId() {
        return session.get("sessionId");
    }

    @Override
    protected void listCall() {

    }

    /**
     * Result of one run: the converted response (null if no branch set one) plus the last HTTP
     * status code.
     */
    public static class Outcome {
        private OpxasConvertResponse<CardPayload> response;
        private int status;

        public OpxasConvertResponse<CardPayload> getResponse() {
            return response;
        }

        public int getStatus() {
            return status;
        }

        public void setResponse(OpxasConvertResponse<CardPayload> response) {
            this.response = response;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * Returns the caller's status together with the card; the one-argument constructor serves the
     * paths where authentication was rejected and no card exists.
     */
    public static class CardPayload {
        private int status;
        private ICashQueryCard card;

        public CardPayload(int status) {
            this.status = status;
        }

        public CardPayload(int status, ICashQueryCard card) {
            this.status = status;
            this.card = card;
        }

        public int getStatus() {
            return status;
        }

        public ICashQueryCard getCard() {
            return card;
        }
    }
}
