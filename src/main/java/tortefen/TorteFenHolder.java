package tortefen;

import tw.com.quanodex.weldefen.framework.user.TorteFenActivity;

import viewmodel.MinorReviewViewModel;

/**
 * Keeps the minor review activity and its view model together, so one reference reaches both.
 */
public final class TorteFenHolder {
    public TorteFenActivity activity;
    public MinorReviewViewModel controller;

    public TorteFenHolder(TorteFenActivity a, MinorReviewViewModel viewModel) {
        activity = a;
        controller = viewModel;
    }
}
