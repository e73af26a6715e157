/*
 * Draws the large widget that shows the member barcode and the mobile barcode side by side. Each
 * update chooses the full or reduced layout from WidgetHelper's space check, then runs two
 * independent bindings into the same RemoteViews. One binding covers the member barcode views and
 * the other the barcode_mobile views. Each area gets its own intent, alongside six shortcut
 * intents, before the views are pushed. The two callbacks write to disjoint view ids, so neither
 * overwrites the other's output. Both onUpdate and onAppWidgetOptionsChanged route through
 * updateWidget.
 */
package tw.net.zalratec.m.openpoint.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import hi.WidgetHelper;

import tw.net.zalratec.m.openpoint.R;

public class MyAppWidgetLargeTwoBarcodeProvider extends AppWidgetProvider {

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // This provider needs both barcode intents, and all eight factories share the
        // "appwidget_type_large_two_bar" tag.
        PendingIntent barcodeIntent = WidgetHelper.createMemberBarcodeIntent(context, "appwidget_type_large_two_bar");
        PendingIntent mobileBarcodeIntent = WidgetHelper.createMobileBarcodeIntent(context, "appwidget_type_large_two_bar");
        PendingIntent payIntent = WidgetHelper.createPayIntent(context, "appwidget_type_large_two_bar");
        PendingIntent pointIntent = WidgetHelper.createPointIntent(context, "appwidget_type_large_two_bar");
        PendingIntent rewardIntent = WidgetHelper.createRewardIntent(context, "appwidget_type_large_two_bar");
        PendingIntent voucherIntent = WidgetHelper.createVoucherIntent(context, "appwidget_type_large_two_bar");
        PendingIntent pointGiveawayIntent = WidgetHelper.createPointGiveawayIntent(context, "appwidget_type_large_two_bar");
        PendingIntent pointDiscountIntent = WidgetHelper.createPointDiscountIntent(context, "appwidget_type_large_two_bar");

        boolean isEnoughSpace = WidgetHelper.isEnoughSpace(context, appWidgetManager, appWidgetId);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), getLayoutId(isEnoughSpace));

        // Both bindings happen before updateAppWidget so their synchronous writes are included in
        // the pushed views. Their mutual order does not matter because their view ids do not
        // overlap.
        bindBarcode(context, appWidgetManager, appWidgetId, remoteViews);
        bindMobileBarcode(context, appWidgetManager, appWidgetId, remoteViews);
        // Each barcode area gets its own target: barcode_layout opens the member barcode and
        // barcode_mobile_layout opens the mobile one.
        setClickIntent(remoteViews, R.id.barcode_layout, barcodeIntent);
        setClickIntent(remoteViews, R.id.barcode_mobile_layout, mobileBarcodeIntent);
        setClickIntent(remoteViews, R.id.rl_widget_pay_layout, payIntent);
        setClickIntent(remoteViews, R.id.rl_widget_point_layout, pointIntent);
        setClickIntent(remoteViews, R.id.rl_widget_reward_layout, rewardIntent);
        setClickIntent(remoteViews, R.id.rl_widget_voucher_layout, voucherIntent);
        setClickIntent(remoteViews, R.id.rl_widget_point_giveaway_layout, pointGiveawayIntent);
        setClickIntent(remoteViews, R.id.rl_widget_point_discount_layout, pointDiscountIntent);

        appWidgetManager.updateAppWidget(appWidgetId, remoteViews);
    }

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Each id gets its own freshly built RemoteViews, so state from one widget never leaks
        // into another.
        for (int widgetId : appWidgetIds) {
            updateWidget(context, appWidgetManager, widgetId);
        }
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId,
                                          Bundle newOptions) {
        // A resize re-evaluates isEnoughSpace and may swap to the other layout.
        updateWidget(context, appWidgetManager, appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    /**
     * Both layouts must contain every member and mobile view id that the two callbacks and
     * setClickIntent target.
     */
    private int getLayoutId(boolean isEnoughSpace) {
        if (isEnoughSpace) {
            return R.layout.appwidget_large_two_barcode_provider_layout;
        } else {
            return R.layout.appwidget_large_two_barcode_provider_layout_not_enough;
        }
    }

    /**
     * Leaves the view without an action when its intent is null.
     */
    private void setClickIntent(RemoteViews remoteViews, int viewId, PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            remoteViews.setOnClickPendingIntent(viewId, pendingIntent);
        }
    }

    /**
     * Binds the member barcode into the non-mobile view ids.
     */
    private void bindBarcode(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, final RemoteViews remoteViews) {
        WidgetHelper.bindBarcode(context, appWidgetManager, appWidgetId, new WidgetHelper.BarcodeCallback() {
            @Override
            public int getBarcodeSize() {
                // Uses a different dimension resource from the single-barcode widgets, so both
                // barcodes share the space here.
                return context.getResources().getDimensionPixelSize(R.dimen.appwidget_barcode_45);
            }

            @Override
            public void updateLoginState(boolean isLogin) {
                // Same two-state swap as the other widgets: the no-login hint text versus the
                // barcode block.
                if (isLogin) {
                    remoteViews.setViewVisibility(R.id.barcode_logout_text, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_login_layout, View.VISIBLE);
                } else {
                    remoteViews.setTextViewText(R.id.barcode_logout_text, context.getString(R.string.appwidget_no_login_hint));
                    remoteViews.setViewVisibility(R.id.barcode_logout_text, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_login_layout, View.INVISIBLE);
                }
            }

            @Override
            public void setLocationBitmap(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.barcode_for_location_text_img, bitmap);
            }

            @Override
            public void setBarcodeBitmap(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.barcode_img, bitmap);
            }

            @Override
            public void setBarcodeText(String text) {
                remoteViews.setTextViewText(R.id.barcode_text, text);
            }
        });
    }

    /**
     * Binds the mobile barcode into the barcode_mobile ids. Its three states are shown by swapping
     * visibility among an image, a text view and the barcode block, and no text is rewritten.
     */
    private void bindMobileBarcode(final Context context, AppWidgetManager appWidgetManager, int appWidgetId, final RemoteViews remoteViews) {
        WidgetHelper.bindMobileBarcode(context, appWidgetManager, appWidgetId, new WidgetHelper.MobileBarcodeCallback() {
            @Override
            public int getBarcodeSize() {
                // Same dimension as the member barcode, so the two barcodes are drawn at equal
                // size.
                return context.getResources().getDimensionPixelSize(R.dimen.appwidget_barcode_45);
            }

            @Override
            public void updateLoginState(boolean isLogin, boolean hasBarcode) {
                // Exactly one of the three views is visible in each branch. For example, isLogin
                // true with hasBarcode false shows barcode_no_mobile_text and hides the logout
                // image and the barcode block. isLogin false shows the logout image whatever
                // hasBarcode is.
                if (isLogin) {
                    if (hasBarcode) {
                        remoteViews.setViewVisibility(R.id.barcode_mobile_logout_img, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.barcode_no_mobile_text, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.barcode_mobile_login_layout, View.VISIBLE);
                    } else {
                        remoteViews.setViewVisibility(R.id.barcode_mobile_logout_img, View.INVISIBLE);
                        remoteViews.setViewVisibility(R.id.barcode_no_mobile_text, View.VISIBLE);
                        remoteViews.setViewVisibility(R.id.barcode_mobile_login_layout, View.INVISIBLE);
                    }
                } else {
                    remoteViews.setViewVisibility(R.id.barcode_mobile_logout_img, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_no_mobile_text, View.INVISIBLE);
                    remoteViews.setViewVisibility(R.id.barcode_mobile_login_layout, View.INVISIBLE);
                }
            }

            @Override
            public void setLocationBitmap(Bitmap bitmap) {
                // The mobile bitmaps and text go to the mobile ids, keeping them apart from the
                // member barcode's views.
                remoteViews.setImageViewBitmap(R.id.barcode_mobile_for_location_text_img, bitmap);
            }

            @Override
            public void setBarcodeBitmap(Bitmap bitmap) {
                remoteViews.setImageViewBitmap(R.id.barcode_mobile_img, bitmap);
            }

            @Override
            public void setBarcodeText(String text) {
                remoteViews.setTextViewText(R.id.barcode_mobile_text, text);
            }
        });
    }
}
