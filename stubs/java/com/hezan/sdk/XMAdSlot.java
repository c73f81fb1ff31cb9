// Stand-in for the Hezan ad SDK's XMAdSlot: the request of one load; the tag id picks the inventory slot.
package com.hezan.sdk;

public class XMAdSlot {
    String tagId;
    int adCount;

    /** The stand-in serves by tag id and count; the other settings change nothing. */
    public static class Builder {
        private final XMAdSlot slot = new XMAdSlot();

        public Builder setPgtype(String pgtype) {
            return this;
        }

        public Builder setGametype(String gametype) {
            return this;
        }

        public Builder setExcept(String except) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            slot.adCount = adCount;
            return this;
        }

        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setTriggerId(String triggerId) {
            return this;
        }

        public Builder setTagId(String tagId) {
            slot.tagId = tagId;
            return this;
        }

        public Builder setSlotWidth(int slotWidth) {
            return this;
        }

        public Builder setSlotHeight(int slotHeight) {
            return this;
        }

        public Builder setVivoVideoStyle(int vivoVideoStyle) {
            return this;
        }

        public Builder setDid(String did) {
            return this;
        }

        public Builder setPid(String pid) {
            return this;
        }

        public Builder setPreload(boolean preload) {
            return this;
        }

        public XMAdSlot build() {
            return slot;
        }
    }
}
