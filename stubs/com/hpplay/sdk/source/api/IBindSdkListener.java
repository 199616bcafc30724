// Stand-in for the Lelink casting SDK: receivers are a list the host fills; no network.
package com.hpplay.sdk.source.api;

public interface IBindSdkListener {
    void onBindCallback(boolean success);
}
