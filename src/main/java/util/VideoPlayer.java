/*
 * Wraps a MediaPlayer used in the order prepare, init, play, release. prepare releases any old
 * player and makes a new one. init binds the player to the TextureView's surface, either now or
 * when the surface appears, and then calls onPrepared. play sets the path and starts playback
 * asynchronously, reporting start and completion to the listener.
 */
package util;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.view.Surface;
import android.view.TextureView;

/**
 * A MediaPlayer that draws on a TextureView's surface once the surface is there. The listener is
 * told when a source may be played, when playback starts and when it completes.
 */
public final class VideoPlayer {
    final Context context;
    MediaPlayer player;
    VideoPlayerListener listener;

    public VideoPlayer(Context context) {
        this.context = context;
    }

    public void prepare() {
        release();
        player = new MediaPlayer();
    }

    public void init(TextureView textureView, VideoPlayerListener listener) {
        this.listener = listener;
        // A surface that already exists gets no onSurfaceTextureAvailable call, so it is attached
        // here directly.
        if (textureView.isAvailable()) {
            player.setSurface(new Surface(textureView.getSurfaceTexture()));
        }
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                if (player != null) {
                    player.setSurface(new Surface(surface));
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // Returning true lets the TextureView release the SurfaceTexture itself.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        // onPrepared runs at once, whether or not a surface was set. player is used above without
        // a check, so prepare must come before init.
        listener.onPrepared();
    }

    public void play(String path) {
        try {
            player.setDataSource(path);
            player.setOnPreparedListener(mp -> {
                mp.start();
                listener.onStart();
            });
            player.setOnCompletionListener(mp -> listener.onComplete());
            // prepareAsync returns at once, and the prepared listener above starts playback and
            // reports onStart.
            player.prepareAsync();
        } catch (Exception e) {
            Logger.printException(e);
        }
    }

    public void release() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public interface VideoPlayerListener {
        void onPrepared();

        void onStart();

        void onComplete();
    }
}
