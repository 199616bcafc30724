// Stand-in for the Lelink casting SDK: receivers are a list the host fills; no network.
package com.hpplay.sdk.source.api;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

public class LelinkPlayerInfo {
    LelinkServiceInfo serviceInfo;
    int type;
    String url;
    String header;

    public void setLelinkServiceInfo(LelinkServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
