/*
 * Gson target whose data object holds one MarketingMessage under channelMarketingMessage. That
 * object is null when the reply has no such key. The setters allow the nested object to be built
 * or replaced without parsing.
 */
package com.syneza.syneza.network.json;

import com.syneza.syneza.data.hub.MarketingMessage;

public final class MarketingMessageResponse extends BaseResponse {
    private Data data;

    public final Data getData() {
        return data;
    }

    public final void setData(Data data) {
        this.data = data;
    }

    public static final class Data {
        private MarketingMessage channelMarketingMessage;

        public final MarketingMessage getChannelMarketingMessage() {
            return channelMarketingMessage;
        }

        public final void setChannelMarketingMessage(MarketingMessage channelMarketingMessage) {
            this.channelMarketingMessage = channelMarketingMessage;
        }
    }

}
