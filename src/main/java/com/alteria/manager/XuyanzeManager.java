/*
 * Static bridge between the Unity game and two SDKs: NumberOneGameSDK handles anti-addiction,
 * login and logout, and XYZAdSdk handles rewarded video, interstitial and banner ads. Results go
 * back to Unity as UnitySendMessage calls with empty payloads, sent to the "XuyanzeController" or
 * "XuyanzeAdsControl" object. Each ad type follows a load-then-show order. The SDK's load callback
 * stores the material in a static field, and the ready checks only test that field for null. The
 * show methods use that material, and rewarded video and interstitial then clear it, so each load
 * allows at most one show.
 */
package com.alteria.manager;

import android.app.Activity;
import android.view.Gravity;

import androidx.appcompat.app.AppCompatActivity;

import com.alteria.ad.xyz.Constants;
import com.alteria.ad.xyz.utils.Utils;
import com.nog.nog_sdk.NOGEnumerate;
import com.nog.nog_sdk.NumberOneGameSDK;
import com.nog.nog_sdk.bean.gameuse.LoginParameter;
import com.nog.nog_sdk.bean.gameuse.LoginType;
import com.nog.nog_sdk.bean.gameuse.UserInfo;
import com.nog.nog_sdk.callback.NOGCallbackListener;
import com.nog.nog_sdk.callback.NOGMultiCallbackListener;
import com.unity3d.player.UnityPlayer;
import com.xm.xmantiaddiction.bean.AntiAddictionMsg;
import com.xyz.sdk.e.XYZAdSdk;
import com.xyz.sdk.e.mediation.api.IInterstitialListener;
import com.xyz.sdk.e.mediation.api.IMaterialInteractionListener;
import com.xyz.sdk.e.mediation.api.IRewardVideoListener;
import com.xyz.sdk.e.mediation.api.MediationAdListener;
import com.xyz.sdk.e.mediation.interfaces.IMediationManager;
import com.xyz.sdk.e.mediation.source.IBannerMaterial;
import com.xyz.sdk.e.mediation.source.IInterstitialMaterial;
import com.xyz.sdk.e.mediation.source.IRewardVideoMaterial;
import com.xyz.sdk.e.mediation.source.LoadMaterialError;
import com.xyz.sdk.e.mediation.source.RewardVideoError;
import com.xyz.sdk.e.mediation.source.RewardVideoResult;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class XuyanzeManager {

    /**
     * These fields are the shared state between the load callbacks and the show and remove
     * methods. Null means nothing is loaded; a non-null value is the most recent material
     * delivered by onLoad.
     */
    private static IRewardVideoMaterial rewardVideoMaterial;
    private static IInterstitialMaterial interstitialMaterial;
    private static IBannerMaterial bannerMaterial;

    // 初始化
    public static void initYHSDKJ(final Activity activity) {
        // Registers one anti-addiction listener with the SDK. Of its branches, only the
        // confirmed-exit case acts; it leads to logoutJ, which reports LogoutSuccess to Unity if
        // the logout succeeds.
        NumberOneGameSDK.defaultSDK().addAntiAddictionListener(new NOGMultiCallbackListener<AntiAddictionMsg, AntiAddictionMsg>() {

            @Override
            public void callback(NOGEnumerate nogEnumerate, String msg, AntiAddictionMsg antiAddictionMsg) {
                if (nogEnumerate == NOGEnumerate.NOG_SDK_EXIT_GAME_SURE) {
                    //用户确认退出，开发者调用此接口退出游戏。
                    XuyanzeManager.logoutJ(activity);
                } else if (NOGEnumerate.NOG_SDK_NO_VERIFY_STATUS != nogEnumerate
                        && nogEnumerate != NOGEnumerate.NOG_SDK_VERIFY_STATUS_NONAGE
                        && nogEnumerate != NOGEnumerate.NOG_SDK_VERIFY_STATUS_VERIFYING) {
                    NOGEnumerate verifySuccess = NOGEnumerate.NOG_SDK_VERIFY_STATUS_SUCCESS;
                }
            }

            @Override
            public void listener(NOGEnumerate nogEnumerate, String msg, AntiAddictionMsg antiAddictionMsg) {
                if (nogEnumerate != NOGEnumerate.NOG_SDK_ANTI_ADDICTION_OVERTIME
                        && nogEnumerate != NOGEnumerate.NOG_SDK_ANTI_ADDICTION_NORMAL
                        && nogEnumerate != NOGEnumerate.NOG_SDK_ANTI_ADDICTION_MINORS) {
                    NOGEnumerate unauthorized = NOGEnumerate.NOG_SDK_ANTI_ADDICTION_UNAUTHORIZED;
                }
            }
        });
    }

    // 登录
    public static void loginJ(Activity activity) {
        // Login is offered through both account login and quick login.
        LoginParameter loginParameter = LoginParameter.addLoginType(LoginType.ACCOUNT, LoginType.QUICK_LOGIN);
        // The SDK receives UnityPlayer.currentActivity rather than the activity argument. The cast
        // throws ClassCastException if the Unity activity is not an AppCompatActivity.
        NumberOneGameSDK.defaultSDK().login((AppCompatActivity) UnityPlayer.currentActivity, loginParameter, new NOGCallbackListener<UserInfo>() {
            @Override
            public void callback(NOGEnumerate nogEnumerate, String msg, UserInfo userInfo) {

                // Five different success codes all send the same LoginSuccess message. Any other
                // code sends nothing to Unity.
                if (nogEnumerate == NOGEnumerate.NOG_SDK_LOGIN_ACCOUNT_LOGIN_SUCCESS) {
                    UnityPlayer.UnitySendMessage("XuyanzeController", "LoginSuccess", "");
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_PHONE_LONGIN_SUCCESS) {
                    UnityPlayer.UnitySendMessage("XuyanzeController", "LoginSuccess", "");
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_REGISTER_ACCOUNT_REGISTER_SUCCESS) {
                    UnityPlayer.UnitySendMessage("XuyanzeController", "LoginSuccess", "");
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_VISITOR_LOGIN_SUCCESS) {
                    UnityPlayer.UnitySendMessage("XuyanzeController", "LoginSuccess", "");
                } else if (nogEnumerate == NOGEnumerate.NOG_SDK_LOGGIN_IN_SUCCESS) {
                    UnityPlayer.UnitySendMessage("XuyanzeController", "LoginSuccess", "");
                }
            }
        });
    }

    public static void logoutJ(final Activity activity) {
        NumberOneGameSDK.defaultSDK().logout(new NOGCallbackListener<String>() {
            @Override
            public void callback(NOGEnumerate nogEnumerate, String msg, String data) {
                // Only a successful logout is reported to Unity, as LogoutSuccess.
                if (nogEnumerate == NOGEnumerate.NOG_SDK_LOGOUT_SUCCESS) {
                    UnityPlayer.UnitySendMessage("XuyanzeController", "LogoutSuccess", "");
                } else {
                    NOGEnumerate requestError = NOGEnumerate.NOG_SDK_API_REQUEST_ERROR;
                }
            }
        });
    }

    // 激励视频
    public static void loadRewardVideoJ() {
        IMediationManager manager = XYZAdSdk.getAdManager();
        // The scene's pgtype tells the mediation layer which placement is being loaded. Each ad
        // type uses its own Constants value.
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(Constants.PGTYPE_REWARD_VIDEO);
        manager.loadRewardVideoMaterial(sceneInfo, new MediationAdListener<IRewardVideoMaterial>() {
            @Override
            public boolean onLoad(IRewardVideoMaterial rewardVideoMaterial) {
                if (rewardVideoMaterial != null) {
                    // Stored through the class name because the parameter shadows the static
                    // field.
                    XuyanzeManager.rewardVideoMaterial = rewardVideoMaterial;
                } else {
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onRewardedVideoAdLoadFail", "");
                }
                return false;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onRewardedVideoAdLoadFail", "");
            }
        });
    }

    /**
     * If nothing is loaded this returns without sending any message. For example, after one load,
     * a first call shows the ad and a second call does nothing, because the field was cleared.
     */
    public static void showRewardVideoJ() {
        if (isRewardVideoReadyJ()) {
            rewardVideoMaterial.show(UnityPlayer.currentActivity, new IRewardVideoListener() {
                @Override
                public void onComplete(RewardVideoResult rewardVideoResult) {
                    // A verified result sends onReward, and an unverified one sends
                    // onRewardedVideoAdPlayFail. Either way onRewardedVideoAdPlayClosed follows,
                    // so Unity gets two messages per completed play.
                    if (rewardVideoResult.isVerified()) {
                        UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onReward", "");
                    } else {
                        UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onRewardedVideoAdPlayFail", "");
                    }
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onRewardedVideoAdPlayClosed", "");
                }

                @Override
                public void onError(RewardVideoError rewardVideoError) {
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onRewardedVideoAdPlayFail", "");
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onRewardedVideoAdPlayClosed", "");
                }
            });
            // The field is cleared as soon as show is requested, not in a callback, so the same
            // material cannot be shown twice. The listener above still fires later.
            // loadRewardVideoJ must run again before the next show.
            rewardVideoMaterial = null;
        }
    }

    /**
     * Only tests that a material was stored. Nothing here checks whether that material is still
     * valid with the SDK.
     */
    public static boolean isRewardVideoReadyJ() {
        return rewardVideoMaterial != null;
    }

// 插屏
    public static void loadInterstitialJ(int w, int h) {
        IMediationManager manager = XYZAdSdk.getAdManager();
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(Constants.PGTYPE_INTERSTITIAL);
        manager.loadInterstitialMaterial(sceneInfo, new MediationAdListener<IInterstitialMaterial>() {
            @Override
            public boolean onLoad(IInterstitialMaterial interstitialMaterial) {
                if (interstitialMaterial != null) {
                    XuyanzeManager.interstitialMaterial = interstitialMaterial;
                } else {
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onInterstitialAdLoadFail", "");
                }
                return false;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onInterstitialAdLoadFail", "");
            }
        });
    }

    public static void showInterstitialJ() {
        if (isInterstitialReadyJ()) {
            // Of the three callbacks, only close is forwarded to Unity. Show and click produce no
            // message.
            interstitialMaterial.show(UnityPlayer.currentActivity, new IInterstitialListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onAdClose() {
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onInterstitialAdClose", "");
                }
            });
            // Cleared once shown, as the reward video is, so each loaded interstitial shows once.
            interstitialMaterial = null;
        }
    }

    public static boolean isInterstitialReadyJ() {
        return interstitialMaterial != null;
    }

    /**
     * The full-screen ad methods report "not ready" every time, and their load and show do
     * nothing.
     */
    public static boolean isFullScreenAdReadyJ() {
        return false;
    }

    public static void loadFullScreenAdJ() {
    }

    public static void showFullScreenAdJ() {
    }

// Banner
    public static void loadBannerJ(int w, int h) {
        IMediationManager manager = XYZAdSdk.getAdManager();
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(Constants.PGTYPE_BANNER);
        // The loaded banner is only stored here, not displayed. A later load replaces the field
        // with the new material.
        manager.loadBannerMaterial(sceneInfo, new MediationAdListener<IBannerMaterial>() {
            @Override
            public boolean onLoad(IBannerMaterial bannerMaterial) {
                if (bannerMaterial != null) {
                    XuyanzeManager.bannerMaterial = bannerMaterial;
                } else {
                    UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onBannerAdLoadFail", "");
                }
                return false;
            }

            @Override
            public void onError(LoadMaterialError loadMaterialError) {
                UnityPlayer.UnitySendMessage("XuyanzeAdsControl", "onBannerAdLoadFail", "");
            }
        });
    }

    public static void showBannerJ() {
        if (bannerMaterial != null) {
            // Places the banner at the bottom of the Unity activity with a 0 horizontal offset and
            // a 20dp vertical offset, converted to pixels by Utils.dp2px. Unlike the other ad
            // types, the field is not cleared, so removeBannerJ can still dismiss it.
            bannerMaterial.show(UnityPlayer.currentActivity, Gravity.BOTTOM, 0, Utils.dp2px(UnityPlayer.currentActivity, 20), true, new IMaterialInteractionListener() {
                @Override
                public void onAdShow() {

                }

                @Override
                public void onAdClick() {

                }

                @Override
                public void onCreativeButtonClick() {

                }

                @Override
                public void onAdvClose() {

                }
            });
        }
    }

    public static void removeBannerJ() {
        if (bannerMaterial == null) {
            return;
        }
        // The banner is dismissed and then the reference is dropped, so showBannerJ does nothing
        // until a new banner loads.
        bannerMaterial.dismiss();
        bannerMaterial = null;
    }

    /**
     * Hiding the banner is the same as removing it: the material is discarded, so showing a banner
     * again needs a fresh load.
     */
    public static void hideBannerJ() {
        removeBannerJ();
    }

    public static void reShowBannerJ() {
        // This only starts a load, passing 0 for both size arguments. The banner appears only when
        // showBannerJ is called after the load callback has stored the material.
        loadBannerJ(0, 0);
    }


}
