/*
 * Pairs a TorteFenActivity with its MinorReviewModel so both travel as one object.
 */
package tortefen;

import tw.com.quanodex.weldefen.framework.user.TorteFenActivity;

import viewmodel.MinorReviewModel;

public final class TorteFenHolder {
    public TorteFenActivity activity;
    public MinorReviewModel model;

    public TorteFenHolder(TorteFenActivity a, MinorReviewModel viewModel) {
        activity = a;
        model = viewModel;
    }
}
