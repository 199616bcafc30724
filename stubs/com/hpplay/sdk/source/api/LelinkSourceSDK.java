// Stand-in for the Lelink casting SDK: receivers are a list the host fills; no network.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Reports to its listeners on the calling thread. A played media is taken to be MEDIA_DURATION
 * seconds long and starts at the position of the last seek (0 before any).
 */
public class LelinkSourceSDK {
    public static final int BROWSE_SUCCESS = 1;
    public static final int BROWSE_STOP_NOT_BOUND = 3;
    public static final long MEDIA_DURATION = 100;

    private static final LelinkSourceSDK instance = new LelinkSourceSDK();
    private static final List<LelinkServiceInfo> receivers = new ArrayList<>();

    private IBindSdkListener bindListener;
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playListener;
    private String appId;
    private String appSecret;
    private boolean bound;
    private long position;

    public static LelinkSourceSDK getInstance() {
        return instance;
    }

    /**
     * The host's part: a receiver on the network.
     */
    public static void addReceiver(String name, String ip) {
        synchronized (receivers) {
            receivers.add(new LelinkServiceInfo(name, ip));
        }
    }

    public LelinkSourceSDK setBindSdkListener(IBindSdkListener listener) {
        bindListener = listener;
        return this;
    }

    public LelinkSourceSDK setBrowseResultListener(IBrowseListener listener) {
        browseListener = listener;
        return this;
    }

    public LelinkSourceSDK setConnectListener(IConnectListener listener) {
        connectListener = listener;
        return this;
    }

    public LelinkSourceSDK setPlayListener(ILelinkPlayerListener listener) {
        playListener = listener;
        return this;
    }

    public LelinkSourceSDK setSdkInitInfo(Context context, String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        return this;
    }

    public void bindSdk() {
        bound = !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appSecret);
        if (bindListener != null) {
            bindListener.onBindCallback(bound);
        }
    }

    public void startBrowse(BrowserConfigBean config) {
        if (browseListener == null) {
            return;
        }
        if (!bound) {
            browseListener.onBrowse(BROWSE_STOP_NOT_BOUND, null);
            return;
        }
        List<LelinkServiceInfo> found;
        synchronized (receivers) {
            found = new ArrayList<>(receivers);
        }
        browseListener.onBrowse(BROWSE_SUCCESS, found);
    }

    /**
     * Does nothing, since browsing here is one synchronous report, while the real SDK stops its
     * ongoing device scan.
     */
    public void stopBrowse() {
    }

    public void connect(LelinkServiceInfo info) {
        if (info != null && connectListener != null) {
            connectListener.onConnect(info, 0);
        }
    }

    public void disconnect(LelinkServiceInfo info) {
        if (info != null && connectListener != null) {
            connectListener.onDisconnect(info, 0, 0);
        }
    }

    /**
     * The receiver and url are ignored, and only one position update is sent, where the real SDK
     * keeps sending updates while the receiver plays.
     */
    public void startPlayMedia(LelinkPlayerInfo info) {
        if (playListener == null) {
            return;
        }
        playListener.onLoading();
        playListener.onStart();
        playListener.onPositionUpdate(MEDIA_DURATION, position);
    }

    public void pause() {
        if (playListener != null) {
            playListener.onPause();
        }
    }

    public void resume() {
        if (playListener != null) {
            playListener.onStart();
        }
    }

    public void stopPlay() {
        if (playListener != null) {
            playListener.onStop();
        }
    }

    public void seekTo(int time) {
        position = time;
        if (playListener != null) {
            playListener.onSeekComplete(time);
        }
    }
}
