/*
 * Abstract hook that binds data onto a given item view.
 */
package app.ui.form;

import android.view.View;

public abstract class ViewBinder {
    public abstract void bindView(View itemView);
}
