/*
 * Shows a splash ad: it inflates activity_welcome, looks up the container frame, asks
 * MediationManager for a splash manager keyed by the splash page type, tags a SceneInfo with the
 * same type and starts the load into that container. The callback receives the outcome of the
 * load, but every method body is empty, so an error, timeout, dismiss, skip or click changes
 * nothing in this activity.
 */
package com.alteria.ad.xyz;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.unity3d.player.R;
import com.xyz.sdk.e.mediation.ISplashManager;
import com.xyz.sdk.e.mediation.MediationManager;
import com.xyz.sdk.e.mediation.api.ISplashCallback;
import com.xyz.sdk.e.mediation.source.ISplashMaterial;
import com.xyz.sdk.e.mediation.source.SceneInfo;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        FrameLayout container = findViewById(R.id.container);

        // The page type given here is Constants.PGTYPE_SPLASH, the label
        // ClientDefaultConfigProvider matches to return its default splash entry.
        ISplashManager splashMgr =
                MediationManager.getInstance().createSplashManager(Constants.PGTYPE_SPLASH);
        SceneInfo sceneInfo = new SceneInfo();
        sceneInfo.setPgtype(Constants.PGTYPE_SPLASH);

        splashMgr.loadSplash(
                this,
                container,
                sceneInfo,
                new ISplashCallback() {
                    @Override
                    public void onError() {
                    }

                    @Override
                    public void onAdPresent(ISplashMaterial splashMaterial) {
                        // 加载广告数据成功
                    }

                    @Override
                    public void onTimeout() {
                    }

                    @Override
                    public void onAdDismiss() {
                    }

                    // Receives a coin range string for the splash; it is neither stored nor shown
                    // here.
                    @Override
                    public void onCoinRange(String coinRange) {
                        // 开屏金币区间
                    }

                    @Override
                    public void onAdSkip() {
                    }

                    @Override
                    public void onAdClick() {
                    }
                });
    }
}
