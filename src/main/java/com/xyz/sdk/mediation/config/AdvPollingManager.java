/*
 * Keeps the mediation ad config current by sending a request to the polling URL, decrypting and
 * parsing the reply into PollingConfigHolder, and scheduling the next request. All timing runs
 * through one WeakHandler message, MSG_POLL, whose handleMsg calls poll. poll starts only after
 * XMPollingExtHelper reports its ext info ready, and it does nothing while a request is already in
 * flight. A reply re-arms the timer with the server interval, and a failure re-arms it with a 30
 * second retry. registerLifecycle ties resume and pause to app foreground and background, so the
 * timer is only queued while the app is visible.
 */
package com.xyz.sdk.mediation.config;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.xyz.sdk.e.CoreShadow;
import com.xyz.sdk.e.ICustomParams;
import com.xyz.sdk.e.biz.common.IEncryptFunction;
import com.xyz.sdk.e.biz.config.IBuildConfig;
import com.xyz.sdk.e.biz.config.ILinksProvider;
import com.xyz.sdk.e.biz.params.ICommonParams;
import com.xyz.sdk.e.biz.params.IPresetParams;
import com.xyz.sdk.e.checker.ClassChecker;
import com.xyz.sdk.e.common.AppStateCallback;
import com.xyz.sdk.e.common.IActivityLifecycleObservable;
import com.xyz.sdk.e.common.ISPUtils;
import com.xyz.sdk.e.common.WeakHandler;
import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.network.core.RequestQueue;
import com.xyz.sdk.e.network.core.Response;
import com.xyz.sdk.e.network.request.StringRequest;
import com.xyz.sdk.e.utils.IStringUtils;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Singleton that fetches the ad config from the polling URL on a timer while the app is in the
 * foreground, and retries after 30 seconds on failure, up to three times in a row.
 */
public class AdvPollingManager implements WeakHandler.Callback {

    private static final String POLLING_INTERVAL_KEY = "adv_polling_interval"; //秒
    private static final long UNIT_MS = 1000L;
    /**
     * Floor for the server interval: a reply of 20 seconds becomes 20000 ms and is then raised to
     * 60000 ms.
     */
    private static final long MIN_INTERVAL_MS = 60 * 1000L;

    private static final int MSG_POLL = 1;

    /**
     * Set from the start of poll until its callback ends; compareAndSet stops a second poll from
     * starting a parallel request, so every exit path must clear it or no later poll can run.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    /**
     * Wall-clock time the next poll is due, or 0 before the first schedule; resume compares the
     * current time against it to choose between polling now and waiting.
     */
    private long nextPollTime;
    private long pollingIntervalMs = 30 * UNIT_MS * 60;//默认半小时。实际拉取数据后动态计算
    /**
     * Counts consecutive failed requests and is reset only when a reply reaches onResponse.
     */
    private int failCount;
    private static final int MAX_RETRY_COUNT = 3;
    private WeakHandler handler = new WeakHandler(this);
    private boolean paused = false;
    /**
     * Guards nextPollTime, paused and the queued MSG_POLL, so scheduling, resume and pause do not
     * interleave.
     */
    private Object lock = new Object();

    private IStringUtils stringUtils = CM.use(IStringUtils.class);
    private IEncryptFunction encryptFunction = CM.use(IEncryptFunction.class);
    private ICommonParams commonParams = CM.use(ICommonParams.class);
    private ISPUtils spUtils = CM.use(ISPUtils.class);

    @Override
    public void handleMsg(Message msg) {
        if (msg.what == MSG_POLL) {
            poll();
        }
    }

    private static class SingletonHolder {
        private static AdvPollingManager instance = new AdvPollingManager();
    }

    private AdvPollingManager() {
    }

    public static AdvPollingManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * The due time is recorded before the paused check, so a poll that finishes in background
     * still leaves resume a deadline to measure against, though no message is queued until then.
     */
    private void scheduleDelayedPoll() {
        synchronized (lock) {
            nextPollTime = System.currentTimeMillis() + pollingIntervalMs;
            //只有处于resume状态下，开启定时拉取
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, pollingIntervalMs);
        }
    }

    /**
     * Works like scheduleDelayedPoll but with a fixed 30 second delay; it is used after a failed
     * request.
     */
    private void scheduleRetry() {
        synchronized (lock) {
            nextPollTime = System.currentTimeMillis() + 30 * UNIT_MS;
            //只有处于resume状态下，开启定时拉取
            if (paused) {
                return;
            }
            handler.removeMessages(MSG_POLL);
            handler.sendEmptyMessageDelayed(MSG_POLL, 30 * UNIT_MS);
        }
    }

    public void poll() {
        if (!requesting.compareAndSet(false, true))
            return;
        XMPollingExtHelper.getInstance().requestExtInfo(new XMPollingExtHelper.ExtInfoCallback() {
            @Override
            public void onExtInfoReady() {
                // The URL is resolved only once ext info is ready. A non-http URL ends the attempt
                // without scheduling anything, so the next poll waits for another call to poll,
                // such as the one resume posts.
                String url = CM.use(ILinksProvider.class).pollingUrl(CoreShadow.getInstance().getContext());
                if (!stringUtils.isHttpUrl(url)) {
                    requesting.set(false);
                    return;
                }
                StringRequest stringRequest = new StringRequest(1, url, new Response.Callback<String>() {
                    @Override
                    public void onErrorResponse(Response<String> error) {
                        // With MAX_RETRY_COUNT at 3, failures one to three each queue a 30 second
                        // retry. The fourth leaves failCount at 4, and because only a reply resets
                        // it, later failures skip the retry as well.
                        failCount++;
                        // Retries used up: none is scheduled, but the flag is cleared so the next
                        // foreground or pollingAdvConfig call polls again.
                        if (failCount > MAX_RETRY_COUNT) {
                            requesting.set(false);
                            return;
                        }
                        scheduleRetry();
                        requesting.set(false);
                    }

                    @Override
                    public void onResponse(Response<String> response) {
                        // The counter is reset before parsing, so a reply that fails to parse
                        // still counts as a success for retry purposes.
                        failCount = 0;
                        try {
                            String text = response.body;
                            if (encryptFunction != null) {
                                text = encryptFunction.decrypt(text);
                            }
                            JSONObject jo = new JSONObject(text);
                            // A missing key falls back to 1800 seconds; multiplying by the long
                            // UNIT_MS makes the product a long.
                            int pollingIntervalSec = jo.optInt(POLLING_INTERVAL_KEY, 30 * 60);//默认30分钟
                            pollingIntervalMs = pollingIntervalSec * UNIT_MS;
                            pollingIntervalMs = Math.max(pollingIntervalMs, MIN_INTERVAL_MS);
                            JSONObject planJson = jo.optJSONObject("advs");
                            String did = jo.optString("did");
                            String callback = jo.optString("callback");
                            spUtils.putString(CoreShadow.getInstance().getContext(), "callback", callback);
                            // A reply without an advs object throws here. The catch swallows the
                            // exception, PollingConfigHolder keeps its previous JSON, and control
                            // still reaches scheduleDelayedPoll with the interval already updated.
                            JSONObject mediationJson = planJson.optJSONObject("adv_position");
                            //用户did字段
                            if (mediationJson != null && !TextUtils.isEmpty(did)) {
                                mediationJson.put("did", did);
                            }
                            //最大视屏加载数量
                            int videoMax = jo.optInt("adv_tries_limit", -1);
                            if (mediationJson != null) {
                                // When adv_tries_limit is absent, -1 is stored, so readers of
                                // video_max see -1 instead of a missing key.
                                mediationJson.put("video_max", videoMax);
                            }

                            PollingConfigHolder configHolder = PollingConfigHolder.getInstance();
                            configHolder.setJson(mediationJson);
                            ClassChecker.check(configHolder.getExtraParameters());
                            ClassChecker.verify(configHolder.getExtraParameters());
                        } catch (Exception e) {
                            if (CM.use(IBuildConfig.class).isDebug()) {
                                e.printStackTrace();
                            }
                        }
                        // Reached after both parsed replies and replies that failed to parse, so
                        // one bad reply does not stop the periodic timer.
                        scheduleDelayedPoll();
                        requesting.set(false);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() {
                        IPresetParams presetParams = CM.use(IPresetParams.class);
                        Map<String, String> map = commonParams.commonParamMap();
                        map.put("province", stringUtils.notNull(presetParams.province()));
                        map.put("city", stringUtils.notNull(presetParams.city()));
                        map.put("position", stringUtils.notNull(presetParams.position()));
                        map.put("srcplat", stringUtils.notNull(presetParams.srcplat()));
                        map.put("srcqid", stringUtils.notNull(presetParams.srcqid()));
                        map.put("getsrctime", "" + presetParams.srcTime());
                        map.put("ext", stringUtils.notNull(XMPollingExtHelper.getInstance().getExt()));
                        map.put("userflag", stringUtils.notNull(CM.use(ICustomParams.class).userflag()));
                        map.put("callback", stringUtils.notNull(spUtils.getString(CoreShadow.getInstance().getContext(), "callback", "")));
                        return encryptFunction != null ? encryptFunction.encryptParams(map) : map;
                    }
                };
                RequestQueue queue = RequestQueue.getInstance(CoreShadow.getInstance().getContext());
                queue.enqueue(stringRequest);
            }
        });
    }

    public void registerLifecycle() {
        CM.use(IActivityLifecycleObservable.class).addAppStateCallback(lifecycleCallback);
    }

    private AppStateCallback lifecycleCallback = new AppStateCallback() {
        @Override
        public void onAppForeground(Activity activity) {
            AdvPollingManager.this.resume();
        }

        @Override
        public void onAppBackground(Activity activity) {
            AdvPollingManager.this.pause();
        }

    };

    /**
     * Example: with a 30 min interval and nextPollTime 10 min ahead, delta is minus 10 min and the
     * poll is queued in 10 min. A due time that has passed, or was never set (0), polls at once.
     * The min caps the wait at one interval.
     */
    public void resume() {
        synchronized (lock) {
            if (nextPollTime == 0) {
                handler.removeMessages(MSG_POLL);
                handler.sendEmptyMessage(MSG_POLL);
            } else {
                long delta = System.currentTimeMillis() - nextPollTime;
                if (delta > 0) {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessage(MSG_POLL);
                } else {
                    handler.removeMessages(MSG_POLL);
                    handler.sendEmptyMessageDelayed(MSG_POLL, Math.min(pollingIntervalMs, -delta));
                }
            }
            paused = false;
        }
    }

    /**
     * Setting paused makes later schedule calls record the due time without queueing a message.
     */
    public void pause() {
        synchronized (lock) {
            handler.removeCallbacksAndMessages(MSG_POLL);
            paused = true;
        }
    }

}
