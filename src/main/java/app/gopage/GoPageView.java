/*
 * Lets a caller redraw a view and read its GoPageModel.
 */
package app.gopage;

import tw.net.zalratec.m.openpoint.util.gopage.GoPageModel;

public interface GoPageView {

    void refresh();

    GoPageModel getGoPageModel();

}
