/*
 * Builds an ISlotConfig for one ad slot from the JSON last stored in PollingConfigHolder, looking
 * the slot up by its internal id. Each entry in the slot's plan array becomes a ConfigPlan.
 * Entries are filtered by platform support and price, tagged with a slot type from
 * resolveSlotType, and filed into a bucket by weight. A missing internal slot, stored config or
 * slot entry yields null, and so does any exception thrown while parsing, instead of a partial
 * config.
 */
package com.xyz.sdk.mediation.config;

import android.text.TextUtils;

import com.xyz.sdk.e.components.CM;
import com.xyz.sdk.e.mediation.api.PollingConfig;
import com.xyz.sdk.e.utils.AdSlotUtils;
import com.xyz.sdk.e.utils.IStringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class SlotConfigFactory {

    public static ISlotConfig createSlotConfig(String slot, String formatAdType) {
        try {
            String internalSlot = AdSlotUtils.getInternalSlot(slot);
            if (TextUtils.isEmpty(internalSlot))
                return null;

            PollingConfig configHolder = PollingConfigHolder.getInstance();
            JSONObject json = configHolder.getJson();
            if (json == null) {
                return null;
            }
            // did and video_max are read from the top level of the stored object, where
            // AdvPollingManager inserts them into adv_position before storing it.
            String did = json.optString("did");
            JSONObject slotJson = json.optJSONObject(internalSlot);
            if (slotJson == null)
                return null;

            BaseSlotConfig slotConfig = new SlotConfigImpl();
            slotConfig.setVersion(configHolder.getTimestamp());
            slotConfig.setSlot(slot);
            // onoff, pid, advtype, interval, ot and numOfReq are read once per slot and apply to
            // every plan; numOfReq defaults to 1.
            slotConfig.setConfigOn(slotJson.optBoolean("onoff"));
            String pid = slotJson.optString("pid");
            int advtype = slotJson.optInt("advtype");
            slotConfig.setInterval(CM.use(IStringUtils.class).intValue(slotJson.optString("interval"), 0));
            slotConfig.setOverTime(CM.use(IStringUtils.class).longValue(slotJson.optString("ot"), 0L));
            slotConfig.setNumOfReq(slotJson.optInt("numOfReq", 1));
            slotConfig.setCoinRange(slotJson.optString("coinrange"));
            slotConfig.setUseTest(slotJson.optString("useTest"));
            // A slot without a plan array throws on length(), and the outer catch turns that into
            // a null config.
            JSONArray planArray = slotJson.optJSONArray("plan");
            int count = planArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject itemJson = planArray.getJSONObject(i);
                String platform = itemJson.optString("platform");
                if (!AdSlotUtils.isPlatformSupported(platform)) {
                    continue;
                }

                boolean istemplate = itemJson.optInt("istemplate") == 1;
                String formatSlotType = resolveSlotType(formatAdType, advtype, istemplate);
                ConfigPlan plan = new ConfigPlan(platform, formatAdType, formatSlotType);
                plan.weight = CM.use(IStringUtils.class).intValue(itemJson.optString("weights"), 0);
                // Example for the filter below: weight 50 with lowprice 80 drops the plan, while a
                // lowprice of 0 or a weight of 0 or less skips the check.
                plan.lowPrice = CM.use(IStringUtils.class).intValue(itemJson.optString("lowprice"), 0);

                //check isValid
                // lowprice > weight 则不参与计策
                if (plan.weight > 0 && plan.lowPrice > 0 && plan.lowPrice > plan.weight) {
                    continue;
                }

                plan.appId = itemJson.optString("appid");
                plan.positionId = itemJson.optString("tagid");
                // Server levels 1, 2 and 3 map to 1, 2 and 4; any other value leaves plan.level
                // unset here.
                int level = itemJson.optInt("level");
                if (level == 1) {
                    plan.level = 1;//自有
                } else if (level == 2) {
                    plan.level = 2;//mix
                } else if (level == 3) {
                    plan.level = 4;//第三方
                }
                plan.group = itemJson.optString("group");
                plan.numbers = CM.use(IStringUtils.class).intValue(itemJson.optString("numbers"), 1);
                plan.platform = platform;
                plan.platformType = AdSlotUtils.getPlatformType(platform);
                plan.did = did;
                plan.pid = pid;

                // Weight selects the bucket: -2 marks the OCPA plan, which is kept only when it
                // has a tagid; other negative weights go to the unpriced list, positive weights go
                // to the priced list, and a weight of 0 is dropped.
                if (plan.weight == -2) {
                    if (!TextUtils.isEmpty(plan.positionId)) {
                        slotConfig.setOCPAPlan(plan);
                    }
                } else if (plan.weight < 0) {
                    slotConfig.addUnPricePlan(plan);
                } else if (plan.weight > 0) {
                    slotConfig.addPlan(plan);
                }
            }
            slotConfig.setVideoMaxNum(json.optInt("video_max"));
            return slotConfig;
        } catch (Exception e) {//这里防止解析异常
            return null;
        }
    }

    /**
     * Maps the request's ad format to the plan's slot type; only reward_video and feed change with
     * the istemplate flag, and any unrecognised format becomes unknown.
     */
    private static String resolveSlotType(String formatAdType, int advType, boolean isTemplateAdvType) {
        String type;
        if ("splash".equals(formatAdType)) {
            type = "splash";
        } else if ("reward_video".equals(formatAdType)) {
            if (isTemplateAdvType) {
                type = "reward_video2";
            } else {
                type = "reward_video";
            }
        } else if ("feed".equals(formatAdType)) {
            if (isTemplateAdvType) {
                type = "feed_template";
            } else {
                type = "feed";
            }
        } else if ("draw_video_feed".equals(formatAdType)) {
            type = "draw_video_feed";
        } else if ("interstitial".equals(formatAdType)) {
            type = "interstitial";
        } else if ("interstitial_full_video".equals(formatAdType)) {
            type = "interstitial_fullscreen_video";
        } else if ("banner".equals(formatAdType)) {
            type = "banner";
        } else {
            type = "unknown";
        }
        return type;
    }


}
