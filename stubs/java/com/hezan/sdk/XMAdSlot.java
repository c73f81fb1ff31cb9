// Stand-in for the Hezan ad SDK's XMAdSlot: the request of one load; the tag id picks the inventory slot.
package com.hezan.sdk;

public class XMAdSlot {
    String pgtype, gametype, except, appId, triggerId, tagId, did, pid;
    int adCount, slotWidth, slotHeight, vivoVideoStyle;
    boolean preload;

    public static class Builder {
        private final XMAdSlot slot = new XMAdSlot();

        public Builder setPgtype(String pgtype) {
            slot.pgtype = pgtype;
            return this;
        }

        public Builder setGametype(String gametype) {
            slot.gametype = gametype;
            return this;
        }

        public Builder setExcept(String except) {
            slot.except = except;
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAppId(String appId) {
            slot.appId = appId;
            return this;
        }

        public Builder setTriggerId(String triggerId) {
            slot.triggerId = triggerId;
            return this;
        }

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setSlotWidth(int slotWidth) {
            slot.slotWidth = slotWidth;
            return this;
        }

        public Builder setSlotHeight(int slotHeight) {
            slot.slotHeight = slotHeight;
            return this;
        }

        public Builder setVivoVideoStyle(int vivoVideoStyle) {
            slot.vivoVideoStyle = vivoVideoStyle;
            return this;
        }

        public Builder setDid(String did) {
            slot.did = did;
            return this;
        }

        public Builder setPid(String pid) {
            slot.pid = pid;
            return this;
        }

        public Builder setPreload(boolean preload) {
            slot.preload = preload;
            return this;
        }

        public XMAdSlot build() {
            return slot;
        }
    }
}
