/*
 * Builds and pushes the home-screen widget's view for each widget id. Both a system update and an
 * options change go through updateWidget. It makes seven launch PendingIntents from WidgetHelper,
 * all tagged with the same type string. It creates a fresh RemoteViews and hands it to
 * WidgetHelper.bindBarcode through a callback that writes the login state, barcode image, location
 * image and barcode text into that same RemoteViews. It then attaches each non-null intent to its
 * tappable area and passes the views to AppWidgetManager.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hi.WidgetHelper;

import tw.net.zalratec.m.openpoint.R;

public class MyAppWidgetProvider extends AppWidgetProvider {
    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        // An options change, such as a resize, rebuilds this one widget completely before the
        // superclass is notified.
        updateWidget(context,appWidgetManager,appWidgetId);
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // The superclass runs first; after that, every id in the batch is rebuilt the same way as
        // a single option change.
        updateWidgets(context, appWidgetManager, appWidgetIds);
    }

    private int getLayoutId(){
        return  R.layout.appwidget_provider_layout;
    }

    private void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        // All seven intents carry the same type string, so whatever handles them sees a single
        // medium-member widget type.
        PendingIntent pendingBarcodeJump = WidgetHelper.createMemberBarcodeIntent(context, "appwidget_type_medium_member");
        PendingIntent pendingPayJump = WidgetHelper.createPayIntent(context, "appwidget_type_medium_member");
        PendingIntent pendingPointJump = WidgetHelper.createPointIntent(context, "appwidget_type_medium_member");
        PendingIntent pendingRewardJump = WidgetHelper.createRewardIntent(context, "appwidget_type_medium_member");
        PendingIntent pendingVoucherJump = WidgetHelper.createVoucherIntent(context, "appwidget_type_medium_member");
        PendingIntent pendingGiveawayJump = WidgetHelper.createPointGiveawayIntent(context, "appwidget_type_medium_member");
        PendingIntent pendingDiscountJump = WidgetHelper.createPointDiscountIntent(context, "appwidget_type_medium_member");

        // Each update starts from a new RemoteViews, so every click binding and barcode field must
        // be set again here; nothing carries over from the previous update.
        RemoteViews views = new RemoteViews(context.getPackageName(), getLayoutId());
        // The barcode callback is wired before the click bindings, and both write into the same
        // views object that updateAppWidget receives below.
        loadBarcode(context, appWidgetManager, appWidgetId,views);

        {
            // bind button events
            bindClickIntent(views, R.id.barcode_layout, pendingBarcodeJump);
            bindClickIntent(views, R.id.rl_widget_pay_layout, pendingPayJump);
            bindClickIntent(views, R.id.rl_widget_point_layout, pendingPointJump);
            bindClickIntent(views, R.id.rl_widget_reward_layout, pendingRewardJump);
            bindClickIntent(views, R.id.rl_widget_voucher_layout, pendingVoucherJump);
            bindClickIntent(views, R.id.rl_widget_point_giveaway_layout, pendingGiveawayJump);
            bindClickIntent(views, R.id.rl_widget_point_discount_layout, pendingDiscountJump);
        }
        // updateAppWidget applies only what has been written into views by this point.
        appWidgetManager.updateAppWidget(appWidgetId, views);
    }

    private void updateWidgets(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // An empty id array leaves every widget untouched.
        for (int appWidgetId: appWidgetIds) {
            updateWidget(context, appWidgetManager, appWidgetId);
        }
    }

    private void bindClickIntent(@NonNull RemoteViews views, int viewId, @Nullable PendingIntent pendingIntent) {
        // A null intent leaves that area with no click action instead of failing.
        if (pendingIntent != null)
            views.setOnClickPendingIntent(viewId, pendingIntent);
    }

    private void loadBarcode(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId,
                                    final RemoteViews views) {
        WidgetHelper.bindBarcode(context, appWidgetManager, appWidgetId, new WidgetHelper.BarcodeCallback() {
            @Override
            public int getBarcodeSize() {
                // The barcode size is read from a dimension resource as whole pixels, which scale
                // with screen density.
                return context.getResources().getDimensionPixelSize(R.dimen.appwidget_barcode_40);
            }
            @Override
            public void updateLoginState(boolean isLoggedIn) {
                if(isLoggedIn){
                    // INVISIBLE rather than GONE keeps the hidden view's space, so the layout does
                    // not shift when the login state flips.
                    views.setViewVisibility(R.id.barcode_logout_text, View.INVISIBLE);
                    views.setViewVisibility(R.id.barcode_login_layout, View.VISIBLE);
                }else{
                    // When logged out, the hint string is written into the text view before the
                    // view is shown, and the barcode layout is hidden.
                    views.setTextViewText(R.id.barcode_logout_text,
                            context.getString(R.string.appwidget_no_login_hint));
                    views.setViewVisibility(R.id.barcode_logout_text, View.VISIBLE);
                    views.setViewVisibility(R.id.barcode_login_layout, View.INVISIBLE);
                }
            }
            @Override
            public void setLocationBitmap(Bitmap bitmap) {
                views.setImageViewBitmap(R.id.barcode_for_location_text_img, bitmap);
            }
            @Override
            public void setBarcodeBitmap(Bitmap bitmap) {
                views.setImageViewBitmap(R.id.barcode_img, bitmap);
            }
            @Override
            public void setBarcodeText(String text) {
                views.setTextViewText(R.id.barcode_text, text);
            }
        });
    }

}
