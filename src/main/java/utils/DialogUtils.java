/*
 * Provides static helpers for dialogs and outbound intents: sharing the app, opening a store page,
 * an about box, a single progress dialog kept in a static field, and Material alert dialogs. These
 * alert dialogs report button presses to a DialogButtonListener as EnumDialogButtonClick values.
 * Three of them embed a Facebook ad that loads after the dialog is already open: a loading text
 * shows until the ad arrives, the ad area is hidden on error, and the ad object is destroyed when
 * the dialog is dismissed. None of the button dialogs can be cancelled with Back, so each one ends
 * through a button.
 */
package utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import emum.EnumDialogButtonClick;

import i2tech.diwaliphotoframes.R;

import interfaces.DialogButtonListener;

import java.util.ArrayList;
import java.util.List;

public class DialogUtils {
    /**
     * Holds only the dialog from the latest showProgressDialog call, so dismissProgressDialog acts
     * on that one alone.
     */
    private static ProgressDialog progressDialog;

    public static void shareAppLink(Activity activity) {
        // The message is strEmailBody followed by the store details address for this app, built
        // from getPackageName, so it points to whichever package is running.
        String shareMessage = Constants.strEmailBody + " https://play.google.com/store/apps/details?id=" + activity.getPackageName();
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, Constants.strEmailSubject);
        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareMessage);
        // Any failure to start the chooser is printed and swallowed; the user just sees nothing
        // happen.
        try {
            activity.startActivity(Intent.createChooser(sharingIntent, "Share app link..."));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void openAppLink(Activity activity, String packageName) {
        // The market scheme is handled by an installed store app; if none exists,
        // ActivityNotFoundException triggers the web page instead, which opens in a browser.
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    public static void openDialogAboutUs(Activity activity) {
        // Html.fromHtml turns the HTML string resource into styled text, so the markup is rendered
        // rather than shown.
        Spanned body = Html.fromHtml(activity.getResources().getString(R.string.about_body_html));

        new MaterialDialog.Builder(activity)
                .title(R.string.about_title)
                .content(body)
                .contentLineSpacing(1.6f)
                .show();
    }

    public static void showProgressDialog(Activity activity, String title) {
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(title);
        // Back cannot close it, so every caller must end with dismissProgressDialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog() {
        // Does nothing if no dialog was ever shown or if the last one is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public static void openDialogOK(Activity activity, String title, String msg, DialogButtonListener buttonListener) {
        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        // With cancel off, OK is the only way out, so the listener always hears about the close.
        alertDialog.setCancelable(false);

        // Reports the value of EnumDialogButtonClick.OK; the dialog then closes itself after the
        // callback.
        alertDialog.setPositiveButton(activity.getString(R.string.strOk), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.OK.getButtonClicked()));

        alertDialog.show();
    }

    public static void openDialogRectangleAd_YES_NO_DISMISS(Activity activity, String title, String msg, DialogButtonListener buttonListener) {
        // Inflated with no parent, because the builder attaches the view to the dialog later.
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_fb_ad_rectangle, null);
        RelativeLayout rlAdRectangle = dialogView.findViewById(R.id.ad_rectangle);
        TextView tvAdLoading = dialogView.findViewById(R.id.tvAdLoading);

        // Clears whatever the layout holds in the ad area, so only the new AdView sits there.
        rlAdRectangle.removeAllViews();

        // A fresh AdView on each call, with a rectangle height of 250 dp, bound to the
        // FB_RECTANGLE placement.
        AdView rectangleAdView = new AdView(activity, AdConfig.FB_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
        rlAdRectangle.addView(rectangleAdView);

        AdView.AdViewLoadConfig loadAdConfig = rectangleAdView.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // On error the ad area collapses and the loading text becomes invisible
                        // but keeps its space in the layout.
                        Log.e("FB Ad==> ", "Ract onError");
                        rlAdRectangle.setVisibility(View.GONE);
                        tvAdLoading.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("FB Ad==> ", "Ract onAdLoaded");
                        // A loaded ad takes the place of the loading text, which is removed from
                        // the layout.
                        rlAdRectangle.setVisibility(View.VISIBLE);
                        tvAdLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                })
                .build();
        // Loading is asynchronous; the dialog is built and shown without waiting, so the ad
        // appears inside an already open dialog.
        rectangleAdView.loadAd(loadAdConfig);


        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);
        alertDialog.setView(dialogView);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        alertDialog.setCancelable(false);

        // Each button forwards its enum value, and the dialog then closes on its own, which fires
        // the dismiss listener below.
        alertDialog.setPositiveButton(activity.getString(R.string.strYes), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.YES.getButtonClicked()));

        alertDialog.setNegativeButton(activity.getString(R.string.strNo), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.NO.getButtonClicked()));

        // The neutral button reports DISMISS; unlike the two exit dialogs, this one offers no RATE
        // choice.
        alertDialog.setNeutralButton(activity.getString(R.string.strDismiss), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.DISMISS.getButtonClicked()));

        // The ad view is released once the dialog is gone.
        alertDialog.setOnDismissListener(dialog -> rectangleAdView.destroy());
        alertDialog.show();
    }

    /**
     * Follows the same flow as openDialogRectangleAd_YES_NO_DISMISS; only the neutral button
     * differs, reporting RATE instead of DISMISS.
     */
    public static void openExitDialogRectangleAd(Activity activity, String title, String msg, DialogButtonListener buttonListener) {
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_fb_ad_rectangle, null);
        RelativeLayout rlAdRectangle = dialogView.findViewById(R.id.ad_rectangle);
        TextView tvAdLoading = dialogView.findViewById(R.id.tvAdLoading);

        rlAdRectangle.removeAllViews();

        AdView rectangleAdView = new AdView(activity, AdConfig.FB_RECTANGLE, AdSize.RECTANGLE_HEIGHT_250);
        rlAdRectangle.addView(rectangleAdView);

        AdView.AdViewLoadConfig loadAdConfig = rectangleAdView.buildLoadAdConfig()
                .withAdListener(new InterstitialAdListener() {
                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // Error and load handling match the dialog above: the ad area collapses on
                        // error, and the loading text is swapped out on load.
                        Log.e("FB Ad==> ", "Ract onError");
                        rlAdRectangle.setVisibility(View.GONE);
                        tvAdLoading.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        Log.e("FB Ad==> ", "Ract onAdLoaded");
                        rlAdRectangle.setVisibility(View.VISIBLE);
                        tvAdLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }

                })
                .build();
        // Started before the dialog is shown, so a load that finishes before the dialog appears
        // still lands on views that already exist.
        rectangleAdView.loadAd(loadAdConfig);


        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);
        alertDialog.setView(dialogView);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        // Not cancelable, so the dialog ends only through Yes, No or Rate.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(activity.getString(R.string.strYes), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.YES.getButtonClicked()));

        alertDialog.setNegativeButton(activity.getString(R.string.strNo), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.NO.getButtonClicked()));

        alertDialog.setNeutralButton(activity.getString(R.string.strRate), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.RATE.getButtonClicked()));

        // Destroying the ad on dismiss covers every button, since each one closes the dialog.
        alertDialog.setOnDismissListener(dialog -> rectangleAdView.destroy());
        alertDialog.show();
    }

    /**
     * Native-ad version of the exit dialog: the ad is loaded for row_fb_native_ad_dialog, and
     * showNativeAd fills its views once the ad arrives.
     */
    public static void openExitDialogNativeAd(Activity activity, String title, String msg, DialogButtonListener buttonListener) {
        // Inflate the native ad layout shown inside the dialog
        final View customLayout = activity.getLayoutInflater().inflate(R.layout.row_fb_native_ad_dialog, null);
        final NativeAdLayout nativeAdLayout = customLayout.findViewById(R.id.fb_native_ad_container);
        final MediaView mvAdMedia = customLayout.findViewById(R.id.native_ad_media);
        LinearLayout ad_unit = customLayout.findViewById(R.id.ad_unit);

        // Bound to the FB_NATIVE placement; the listener below decides whether the ad area is
        // filled or hidden.
        final NativeAd nativeAd = new NativeAd(activity, AdConfig.FB_NATIVE);
        // Set a listener to get notified on changes or when the user interact with the ad.
        nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // On error, both the ad unit and the loading text are removed from the layout.
                ad_unit.setVisibility(View.GONE);
                customLayout.findViewById(R.id.tvAdLoading).setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores a callback for any ad other than the one this dialog created.
                if (nativeAd != ad) {
                    return;
                }

                // customLayout is the same inflated tree that holds the dialog's view, so filling
                // it updates the open dialog.
                showNativeAd(activity, customLayout, nativeAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        }).build());

        // Let cover images added to the media view keep their aspect ratio
        mvAdMedia.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                if (child instanceof ImageView) {
                    ImageView adCoverImage = (ImageView) child;
                    adCoverImage.setAdjustViewBounds(true);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        MaterialAlertDialogBuilder alertDialog = new MaterialAlertDialogBuilder(activity);
        // Only nativeAdLayout, found inside customLayout, becomes the dialog's view.
        alertDialog.setView(nativeAdLayout);
        alertDialog.setTitle(title);
        alertDialog.setMessage(msg);
        // Back cannot close it, so nativeAd.destroy runs only after a button press.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(activity.getString(R.string.strYes), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.YES.getButtonClicked()));

        alertDialog.setNegativeButton(activity.getString(R.string.strNo), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.NO.getButtonClicked()));

        alertDialog.setNeutralButton(activity.getString(R.string.strRate), (dialog, which) ->
                buttonListener.ButtonClicked(EnumDialogButtonClick.RATE.getButtonClicked()));
        // The native ad and the views registered with it are released once the dialog is gone.
        alertDialog.setOnDismissListener(dialog -> nativeAd.destroy());
        alertDialog.show();
    }

    /**
     * Fills the native ad views of customLayout (row_fb_native_ad_dialog) with the loaded ad.
     */
    public static void showNativeAd(Context context, View customLayout, NativeAd nativeAd) {
        // Looks every view up again from customLayout, so the caller needs to pass only the
        // inflated tree.
        final NativeAdLayout nativeAdLayout = customLayout.findViewById(R.id.fb_native_ad_container);
        final MediaView mvAdMedia = customLayout.findViewById(R.id.native_ad_media);
        final TextView tvAdTitle = customLayout.findViewById(R.id.native_ad_title);
        final TextView tvAdBody = customLayout.findViewById(R.id.native_ad_body);
        final TextView tvAdSocialContext = customLayout.findViewById(R.id.native_ad_social_context);
        final TextView tvAdSponsoredLabel = customLayout.findViewById(R.id.native_ad_sponsored_label);
        final Button btnAdCallToAction = customLayout.findViewById(R.id.native_ad_call_to_action);
        // The icon is a MediaView because registerViewForInteraction takes the icon in that form.
        MediaView ivAdIcon = customLayout.findViewById(R.id.native_ad_icon);
        LinearLayout adChoicesContainer = customLayout.findViewById(R.id.ad_choices_container);
        LinearLayout ad_unit = customLayout.findViewById(R.id.ad_unit);

        // Show the ad unit and hide the loading text
        ad_unit.setVisibility(View.VISIBLE);
        customLayout.findViewById(R.id.tvAdLoading).setVisibility(View.GONE);

        // Setting the Text
        tvAdTitle.setText(nativeAd.getAdvertiserName());
        tvAdBody.setText(nativeAd.getAdBodyText());
        tvAdSocialContext.setText(nativeAd.getAdSocialContext());
        // The sponsored label comes from a string resource, not from the ad.
        tvAdSponsoredLabel.setText(R.string.sponsored);
        btnAdCallToAction.setText(nativeAd.getAdCallToAction());

        // Hide native ad call to action button if not needed
        btnAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);

        // Views that respond to clicks on the ad
        List<View> clickableViews = new ArrayList<>();
        // Only the icon, media and button are clickable; the title, body and social text do not
        // open the ad.
        clickableViews.add(ivAdIcon);
        clickableViews.add(mvAdMedia);
        clickableViews.add(btnAdCallToAction);

        // A new AdOptionsView is made on each call; clearing the container first keeps repeated
        // calls from stacking them.
        AdOptionsView adOptionsView = new AdOptionsView(context, nativeAd, null);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView);

        // Binds the ad to its layout, media and icon, so the SDK records impressions and routes
        // clicks from clickableViews.
        nativeAd.registerViewForInteraction(
                nativeAdLayout, mvAdMedia, ivAdIcon, clickableViews);
    }
}
