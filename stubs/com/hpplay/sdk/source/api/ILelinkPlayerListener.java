// Stand-in for the Lelink casting SDK: receivers are a list the host fills; no network.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    void onSeekComplete(int position);

    void onInfo(int what, int extra);

    void onInfo(int what, String data);

    void onError(int what, int extra);

    void onVolumeChanged(float percent);

    /**
     * The first argument is the media's duration, the second the position reached.
     */
    void onPositionUpdate(long duration, long position);
}
