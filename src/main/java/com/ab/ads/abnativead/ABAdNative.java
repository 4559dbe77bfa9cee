/*
 * Holds one native ad's data and placement id, builds its video view, and wires touch and click
 * handling onto views the caller supplies. bindInteractionViews has each view's touch listener
 * store raw touch-down and touch-up coordinates in shared fields. Its click listener then reads
 * those coordinates and the view's measured size to report the click through the ClickHandler.
 * Unless the ad is a splash ad, the click is then routed by interact type to a landing page, an
 * external URL or the download service. setAbAdData, setPlacementId and setAbAdNativeUnit should
 * be called before binding, since the click path reads abAdData and abAdNativeUnit without null
 * checks. Only placementId and abAdData are written to a Parcel.
 */
package com.ab.ads.abnativead;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ab.ads.abadinterface.configs.ABAdNativeVideoPolicy;
import com.ab.ads.abadinterface.entity.ABAdNativeData;
import com.ab.ads.abadinterface.enums.ClickType;
import com.ab.ads.abadinterface.listener.ABAdDialogListener;
import com.ab.ads.abadinterface.listener.ABAdInteractionListener;
import com.ab.ads.abadinterface.listener.ABAdLandingPageListener;
import com.ab.ads.bellalor.BellaLorManager;
import com.ab.ads.entity.ABAdData;
import com.ab.ads.entity.AdData;
import com.ab.ads.entity.AdReportListener;
import com.ab.ads.landing.AdLandingCallbackHolder;
import com.ab.ads.landing.AdUrlHandler;
import com.ab.ads.service.DownloadService;
import com.ab.ads.view.ADVideoView;
import com.bellalor.commonlib.utils.CheckPermissionUtils;
import com.bellalor.commonlib.utils.ClickUtils;
import com.bellalor.commonlib.utils.LogUtils;

import java.lang.ref.WeakReference;
import java.util.Map;

public class ABAdNative implements Parcelable {

    private static final String TAG = "";

    private ABAdData abAdData;

    private String placementId;

    /**
     * Reports shows and clicks and supplies the click URL for the placement; the click path calls
     * it without a null check.
     */
    private ClickHandler abAdNativeUnit;

    /**
     * Raw screen coordinates of the last ACTION_DOWN. They are shared by every bound view, so a
     * click reports whichever view was last touched.
     */
    private float downX;

    private float downY;

    /**
     * Raw screen coordinates of the last ACTION_UP, read by the click listener just after the
     * touch sequence ends.
     */
    private float upX;

    private float upY;

    /**
     * Measured size of the clicked view, captured at click time and sent with the click report.
     */
    private int viewWidth;

    private int viewHeight;

    private boolean isSplash = false;

    public void setSplash(boolean isS) {
        isSplash = isS;
    }

    /**
     * Notified when the download dialog is shown, cancelled or confirmed; while null, those
     * callbacks are skipped.
     */
    private ABAdDialogListener mAbAdDialogListener;

    private ABAdInteractionListener abAdInteractionListener;

    /**
     * Policy from the latest createView call, copied into the landing page data for video
     * creatives (creative type 3).
     */
    private ABAdNativeVideoPolicy policy;

    /**
     * Held weakly so this object does not keep the view alive; handleClick reads the playback
     * position only if the view is still reachable.
     */
    private WeakReference<ADVideoView> ad_video_view;

    public ABAdNative() {
    }

    /**
     * Builds the video view from the current abAdData, so setAbAdData must come first. Each call
     * replaces the stored policy and view reference, so only the last created view's position is
     * passed on a click.
     */
    public View createView(Context context, ABAdNativeVideoPolicy policy) {
        this.policy = policy;


        ADVideoView videView = new ADVideoView(context, getAbAdData(), policy);

        ad_video_view = new WeakReference<>(videView);

        return videView;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }

    public void setAbAdNativeUnit(ClickHandler abAdNativeUnit) {
        this.abAdNativeUnit = abAdNativeUnit;
    }

    public ClickHandler getAbAdNativeUnit() {
        return abAdNativeUnit;
    }

    public ABAdData getAbAdData() {
        return abAdData;
    }

    public void setAbAdData(ABAdData abAdData) {
        this.abAdData = abAdData;
    }

    /**
     * Gives each click view a touch listener and a click listener, then reports the show once.
     * onAdShow is called even when clickViews is null or the show report is skipped, so listener
     * must not be null.
     */
    public void bindInteractionViews(boolean isSplash,
                                     boolean checkAdDialog, ViewGroup container,
                                     Map<ClickType, View> clickViews,
                                     final AdReportListener callback,
                                     final ABAdInteractionListener listener) {
        abAdInteractionListener = listener;

        // bind click events
        if (clickViews != null) {
            for (final Map.Entry<ClickType, View> entry : clickViews.entrySet()) {
                // Null entries are skipped; the remaining entries must have a non-null view.
                if (entry == null) {
                    continue;
                }

                final View clickView = entry.getValue();
                clickView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            downX = event.getRawX();
                            downY = event.getRawY();
                            LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""),
                                    com.StringDecoder.decode(new byte[]{}, "") + event.getRawX(), true);
                            LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""),
                                    com.StringDecoder.decode(new byte[]{}, "") + event.getRawY(), true);
                        } else if (event.getAction() == MotionEvent.ACTION_UP) {
                            upX = event.getRawX();
                            upY = event.getRawY();
                            LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""),
                                    com.StringDecoder.decode(new byte[]{}, "") + event.getRawX(), true);
                            LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""),
                                    com.StringDecoder.decode(new byte[]{}, "") + event.getRawY(), true);
                        }
                        // Returning false leaves the event unconsumed, so the view's own handling
                        // still runs and onClick fires after ACTION_UP.
                        return false;
                    }
                });
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When ClickUtils.isDoubleClick, given 1000, flags a repeat click, the
                        // method returns at once: no report, no routing and no onAdClicked.
                        if (ClickUtils.isDoubleClick(1000)) {
                            return;
                        }

                        viewWidth = clickView.getMeasuredWidth();
                        viewHeight = clickView.getMeasuredHeight();
                        LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""),
                                com.StringDecoder.decode(new byte[]{}, "") + clickView.getMeasuredWidth(), true);
                        LogUtils.e(com.StringDecoder.decode(new byte[]{}, ""),
                                com.StringDecoder.decode(new byte[]{}, "") + clickView.getMeasuredHeight(), true);
                        // The float coordinates are truncated by the int casts, for example downX
                        // 123.7 becomes 123. The flag comes from the ClickType key that this view
                        // was bound under.
                        abAdNativeUnit.reportClick(placementId, callback, entry.getKey().getFlag(), viewWidth, viewHeight, (int) downX, (int) downY, (int) upX, (int) upY);
                        LogUtils.e(TAG, com.StringDecoder.decode(new byte[]{}, ""), true);
                        // Splash ads skip routing, but the click is still reported and onAdClicked
                        // still fires.
                        if (!isSplash) {
                            handleClick(clickView, checkAdDialog, listener);
                        }
                        // The listener receives a summary built from abAdData after any routing
                        // has started.
                        ABAdNativeData nativeAdData = new ABAdNativeData();
                        nativeAdData.setLandingUrl(abAdData.getLandingUrl());
                        nativeAdData.setDownloadUrl(abAdData.getAppDownloadUrl());
                        nativeAdData.setInteractType(abAdData.getInteractType());
                        listener.onAdClicked(v, nativeAdData);
                    }
                });
            }
        }
        LogUtils.e(TAG, com.StringDecoder.decode(new byte[]{}, "") + placementId, true);
        // The show is reported only when both the handler and the placement id are set; otherwise
        // it is skipped without notice.
        if (abAdNativeUnit != null && placementId != null) {
            abAdNativeUnit.reportShow(container, placementId, callback);
        }
        listener.onAdShow(null);
    }

    /**
     * Routes a click by interact type: 0 opens the landing URL and 1 handles app download. Any
     * other value does nothing.
     */
    private void handleClick(final View v, boolean checkAdDialog, ABAdInteractionListener listener) {
        if (abAdData.getInteractType() == 0) {//H5 直接跳转落地页
            AdData adData = new AdData();
            adData.SetLandingUrl(abAdData.getLandingUrl());
            adData.SetClickUrl(abAdNativeUnit.getClickUrl(placementId));
            // Only the first image is used as the shown image; a null or empty list leaves it
            // unset.
            if (abAdData.getImages() != null && abAdData.getImages().size() > 0) {
                adData.SetShowImgUrl(abAdData.getImages().get(0).getUrl());
            }
            // Video creatives also carry the policy, the video URL, the current playback position
            // and the first image as the cover.
            if (abAdData.getCreativeType() == 3) {
                adData.SetVideoPolicy(policy);
                adData.SetVideoUrl(abAdData.getVideoUrl());
                // The reference may be cleared between the two get() calls, so the local copy is
                // checked again before use.
                if (ad_video_view != null && ad_video_view.get() != null) {
                    ADVideoView adVideoView = ad_video_view.get();
                    if (adVideoView != null) {
                        adData.SetVideoPos(adVideoView.getCurrentPosition());
                    }
                }
                if (abAdData.getImages() != null && abAdData.getImages().size() > 0) {
                    adData.SetCoverImage(abAdData.getImages().get(0));
                }
            }

            // A landing URL starting with either decoded prefix opens the in-app landing page; any
            // other URL goes to AdUrlHandler. In this branch the URL is read without a null check.
            if ((abAdData.getLandingUrl().startsWith(com.StringDecoder.decode(new byte[]{}, "")))
                    || (abAdData.getLandingUrl().startsWith(com.StringDecoder.decode(new byte[]{}, "")))) {
                // Uses the QB landing page when the SDK config reports isHasQbSdk.
                if (BellaLorManager.getInstance().getConfig().isHasQbSdk()) {
                    AdLandingCallbackHolder.openQbLandingPage(v.getContext(), adData);
                } else {
                    AdLandingCallbackHolder.openLandingPage(v.getContext(), adData);
                }
                // The landing page listener is registered only if the interaction listener also
                // implements ABAdLandingPageListener.
                if (listener instanceof ABAdLandingPageListener) {
                    AdLandingCallbackHolder.setLandingPageListener((ABAdLandingPageListener) (listener));
                }
            } else {
                AdUrlHandler.openUrl(v.getContext(), abAdData.getLandingUrl());
            }
        } else if (abAdData.getInteractType() == 1) {//应用下载
            // A non-null landing URL that does not end with the decoded suffix is handled like a
            // landing page but carries app details. Otherwise control falls to the direct download
            // path.
            if (abAdData.getLandingUrl() != null && !abAdData.getLandingUrl().endsWith(com.StringDecoder.decode(new byte[]{}, ""))) {
                AdData adData = new AdData();
                adData.SetLandingUrl(abAdData.getLandingUrl());
                adData.SetClickUrl(abAdNativeUnit.getClickUrl(placementId));
                adData.SetDownloadUrl(abAdData.getAppDownloadUrl());
                adData.SetIconUrl(abAdData.getIconUrl());
                adData.SetTitle(abAdData.getTitle());
                adData.SetDesc(abAdData.getDescription());
                adData.SetAppName(abAdData.getAppName());
                adData.SetPkgName(abAdData.getAppPkg());
                if (abAdData.getImages() != null && abAdData.getImages().size() > 0) {
                    adData.SetShowImgUrl(abAdData.getImages().get(0).getUrl());
                }
                if (abAdData.getCreativeType() == 3) {
                    adData.SetVideoPolicy(policy);
                    adData.SetVideoUrl(abAdData.getVideoUrl());
                    if (ad_video_view != null && ad_video_view.get() != null) {
                        ADVideoView adVideoView = ad_video_view.get();
                        if (adVideoView != null) {
                            adData.SetVideoPos(adVideoView.getCurrentPosition());
                        }
                    }
                    if (abAdData.getImages() != null && abAdData.getImages().size() > 0) {
                        adData.SetCoverImage(abAdData.getImages().get(0));
                    }
                }
                if ((abAdData.getLandingUrl().startsWith(com.StringDecoder.decode(new byte[]{}, "")))
                        || (abAdData.getLandingUrl().startsWith(com.StringDecoder.decode(new byte[]{}, "")))) {
                    if (BellaLorManager.getInstance().getConfig().isHasQbSdk()) {
                        AdLandingCallbackHolder.openQbLandingPage(v.getContext(), adData);
                    } else {
                        AdLandingCallbackHolder.openLandingPage(v.getContext(), adData);
                    }
                    if (listener instanceof ABAdLandingPageListener) {
                        AdLandingCallbackHolder.setLandingPageListener((ABAdLandingPageListener) (listener));
                    }
                } else {
                    AdUrlHandler.openUrl(v.getContext(), abAdData.getLandingUrl());
                }
            } else {
                // With a null landing URL, a download-type click does nothing.
                if (abAdData.getLandingUrl() != null) {
                    // checkAdDialog asks for confirmation first; without it the download starts at
                    // once.
                    if (checkAdDialog) {
                        DialogBuilder builder = new DialogBuilder(v.getContext());
                        final DialogBuilder alertDialog = builder.create();
                        alertDialog.reset()
                                .setTitle(com.StringDecoder.decode(new byte[]{}, ""))
                                .setMessage(com.StringDecoder.decode(new byte[]{}, ""))
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setNegativeButton(com.StringDecoder.decode(new byte[]{}, ""), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (mAbAdDialogListener != null) {
                                            mAbAdDialogListener.onDialogCancel();
                                        }
                                    }
                                }).setPositiveButton(com.StringDecoder.decode(new byte[]{}, ""), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        if (mAbAdDialogListener != null) {
                                            mAbAdDialogListener.onDialogComfirm();
                                        }
                                        // Casts the view's context to Activity, so the view must
                                        // be hosted in an Activity. If the storage permission
                                        // check fails, no download starts.
                                        if (CheckPermissionUtils.verifyStoragePermissions((Activity) v.getContext())) {
                                            Intent service = new Intent(v.getContext(), DownloadService.class);

                                            // Passes the download URL, package and app name to
                                            // DownloadService under the decoded extra keys.
                                            service.putExtra(com.StringDecoder.decode(new byte[]{}, ""),
                                                    abAdData.getAppDownloadUrl());
                                            service.putExtra(com.StringDecoder.decode(new byte[]{}, ""),
                                                    abAdData.getAppPkg());
                                            service.putExtra(com.StringDecoder.decode(new byte[]{}, ""),
                                                    abAdData.getAppName());

                                            v.getContext().startService(service);
                                        }
                                    }
                                });
                        // onDialogShow fires after show, so it follows the dialog actually
                        // appearing.
                        alertDialog.show();
                        if (mAbAdDialogListener != null) {
                            mAbAdDialogListener.onDialogShow();
                        }
                    } else {
                        if (CheckPermissionUtils.verifyStoragePermissions((Activity) v.getContext())) {
                            Intent service = new Intent(v.getContext(), DownloadService.class);

                            service.putExtra(com.StringDecoder.decode(new byte[]{}, ""),
                                    abAdData.getAppDownloadUrl());
                            service.putExtra(com.StringDecoder.decode(new byte[]{}, ""),
                                    abAdData.getAppPkg());
                            service.putExtra(com.StringDecoder.decode(new byte[]{}, ""),
                                    abAdData.getAppName());

                            v.getContext().startService(service);
                        }
                    }
                }
            }
        }
    }

    public void setAdDialogListener(ABAdDialogListener listener) {
        this.mAbAdDialogListener = listener;
    }


    /**
     * Reads in the same order that writeToParcel writes, placementId then abAdData. The handler,
     * listeners, coordinates, policy and view reference come back at their defaults.
     */
    protected ABAdNative(Parcel in) {
        placementId = in.readString();
        abAdData = in.readParcelable(ABAdData.class.getClassLoader());
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor, or the fields would be read back into
        // the wrong places.
        dest.writeString(placementId);
        dest.writeParcelable(abAdData, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ABAdNative> CREATOR = new Creator<ABAdNative>() {
        @Override
        public ABAdNative createFromParcel(Parcel in) {
            return new ABAdNative(in);
        }

        @Override
        public ABAdNative[] newArray(int size) {
            return new ABAdNative[size];
        }
    };


}
