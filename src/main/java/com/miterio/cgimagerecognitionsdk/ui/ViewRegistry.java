/*
 * Holds a list of distinct views, with register and unregister synchronized on the instance.
 */
package com.miterio.cgimagerecognitionsdk.ui;

import android.view.View;

import java.util.ArrayList;

public class ViewRegistry {
    private ArrayList<View> views = new ArrayList<>();

    /**
     * Returns true if the view was already present (nothing is added), otherwise adds it and
     * returns false.
     */
    public boolean register(View view) {
        boolean exist = true;
        synchronized (this) {
            if (!views.contains(view)) {
                exist = false;
                views.add(view);
            }
        }
        return exist;
    }

    public void unregister(View view) {
        synchronized (this) {
            views.remove(view);
        }
    }
}
