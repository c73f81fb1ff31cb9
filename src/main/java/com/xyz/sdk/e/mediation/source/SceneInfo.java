package com.xyz.sdk.e.mediation.source;

import java.util.HashMap;
import java.util.Map;

/**
 * The caller's request: page type, the format's slot type and the slot size in pixels. The loaders
 * also ask for extra parameters such as "gametype" and "except", which no caller here sets.
 */
public class SceneInfo {

    private String pgtype;
    private String slotType;
    private int slotWidth;
    private int slotHeight;
    private final Map<String, String> extraParameters = new HashMap<>();

    public String getPgtype() {
        return pgtype;
    }

    public void setPgtype(String pgtype) {
        this.pgtype = pgtype;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public int getSlotWidth() {
        return slotWidth;
    }

    public void setSlotWidth(int slotWidth) {
        this.slotWidth = slotWidth;
    }

    public int getSlotHeight() {
        return slotHeight;
    }

    public void setSlotHeight(int slotHeight) {
        this.slotHeight = slotHeight;
    }

    /**
     * Null when the parameter was not set.
     */
    public String getExtraParameter(String key) {
        return extraParameters.get(key);
    }
}
