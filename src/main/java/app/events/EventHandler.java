/*
 * Receives a dialog button model; onEvent ignores it and does nothing.
 */
package app.events;

import model.DialogButtonModel;

public class EventHandler {
    public void onEvent(DialogButtonModel dialogButtonModel) {

    }
}
