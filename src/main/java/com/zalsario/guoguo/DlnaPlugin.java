/*
 * Bridges Flutter to a screen-casting SDK through a method channel for commands and a message
 * channel for events. handleMethodCall runs each command on a new background thread and replies
 * true at once. Init binds the SDK with the browse, connect and player listeners. Browse results
 * go into browsedDevices and out to Flutter; selectDevice then copies one stored entry into
 * selectedDevice, and startPlay connects to that entry and starts media. Listener events become
 * JSON strings posted on the UI thread through the message channel, and the lock guards
 * browsedDevices between the browse callback and selectDevice.
 */
package com.zalsario.guoguo;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.hpplay.sdk.source.api.IBindSdkListener;
import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkPlayerInfo;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.bean.BrowserConfigBean;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DlnaPlugin {
    /**
     * Event channel to Flutter, created in setup; the listeners send through it, so setup must run
     * before Init.
     */
    private BasicMessageChannel<Object> channel;
    private Activity activity;

    /**
     * Stays null until a browsed entry matches in selectDevice; startPlay does nothing while it is
     * null.
     */
    LelinkServiceInfo selectedDevice = null;
    /**
     * Replaced as a whole on each browse result with code 1 and searched by selectDevice, both
     * under lock.
     */
    List<LelinkServiceInfo> browsedDevices;
    /**
     * Static, so every instance of this class shares one lock.
     */
    private static final Object lock = new Object();
    /**
     * The bind result is accepted but sends no message to Flutter.
     */
    private final IBindSdkListener bindListener = new IBindSdkListener() {
        @Override
        public void onBindCallback(boolean success) {
        }
    };

    /**
     * Connection events send nothing to Flutter; playback reports come only through playListener.
     */
    private final IConnectListener connectListener = new IConnectListener() {
        @Override
        public void onConnect(LelinkServiceInfo info, int errorCode) {
        }

        @Override
        public void onDisconnect(LelinkServiceInfo info, int extra, int errorCode) {
        }
    };

    private final IBrowseListener browseListener = new IBrowseListener() {

        // Both helpers send the same kind of string, so Flutter tells a device list from an empty
        // result by the code inside data.
        private void sendBrowseResult(JSONObject browseResult) {
            channel.send(browseResult.toString());
        }

        private void sendBrowseError(JSONObject browseResult) {
            channel.send(browseResult.toString());
        }

        @Override
        public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
            // Code 1 stores the list and sends each device's name and ip. Code 3 sends an empty
            // device list. Any other code is ignored. Message shape:
            // {"type":"browse","data":{"code":resultCode,"device":[...]}}.
            if (resultCode == 1) {
                // The SDK's list reference is stored as given, and selectDevice later searches
                // that same list.
                synchronized (lock){
                    browsedDevices = list;
                }
                try {
                    JSONObject browseResult = new JSONObject();
                    browseResult.put("code", resultCode);
                    if (list == null) {
                        browseResult.put("device", new JSONArray());
                    }else{
                        JSONArray deviceArray = new JSONArray();
                        for (int j = 0; j < list.size(); j++) {
                            LelinkServiceInfo device = list.get(j);
                            JSONObject deviceObject = new JSONObject();
                            deviceObject.put("name", device.getName());
                            deviceObject.put("ip", device.getIp());
                            deviceArray.put(deviceObject);
                        }
                        browseResult.put("device", deviceArray);
                    }

                    JSONObject browseMsg = new JSONObject();
                    browseMsg.put("type", "browse");
                    browseMsg.put("data", browseResult);
                    // Platform-channel messages go out on the main thread, so the send is posted
                    // through the activity.
                    activity.runOnUiThread(() ->sendBrowseResult(browseMsg));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            } else if (resultCode == 3) {
                try {
                    JSONObject browseResult = new JSONObject();
                    browseResult.put("code", resultCode);
                    browseResult.put("device", new JSONArray());

                    JSONObject browseMsg = new JSONObject();
                    browseMsg.put("type", "browse");
                    browseMsg.put("data", browseResult);
                    activity.runOnUiThread(() -> sendBrowseError(browseMsg));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Forwards start, pause, stop, completion, loading, seek and position events as
     * {"type":...,"data":...} strings; error, info and volume events send nothing.
     */
    final ILelinkPlayerListener playListener = new ILelinkPlayerListener(){
        
        private void sendStart(JSONObject message) {
            channel.send(message.toString());
        }

        private void sendLoading(JSONObject message) {
            channel.send(message.toString());
        }

        private void sendPause(JSONObject message) {
            channel.send(message.toString());
        }

        private void sendStop(JSONObject message) {
            channel.send(message.toString());
        }

        private void sendCompletion(JSONObject message) {
            channel.send(message.toString());
        }

        private void sendPositionUpdate(JSONObject message) {
            channel.send(message.toString());
        }

        private void sendSeekComplete(JSONObject message) {
            channel.send(message.toString());
        }

        @Override
        public void onStart() {
            try {
                JSONObject message = new JSONObject();
                message.put("type", "onStart");
                // JSONObject.put with a null value removes the key, so the sent JSON is just
                // {"type":"onStart"} with no data field. The same holds for pause, stop,
                // completion and loading.
                message.put("data", null);
                activity.runOnUiThread(() -> sendStart(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPause() {
            try {
                JSONObject message = new JSONObject();
                message.put("type", "onPause");
                message.put("data", null);
                activity.runOnUiThread(() -> sendPause(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onStop() {
            try {
                JSONObject message = new JSONObject();
                message.put("type", "onStop");
                message.put("data", null);
                activity.runOnUiThread(() -> sendStop(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onCompletion() {
            try {
                JSONObject message = new JSONObject();
                message.put("type", "onCompletion");
                message.put("data", null);
                activity.runOnUiThread(() -> sendCompletion(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(int type, int extra) {
        }

        @Override
        public void onInfo(int type, int extra) {
        }

        @Override
        public void onLoading() {
            try {
                JSONObject message = new JSONObject();
                message.put("type", "onLoading");
                message.put("data", null);
                activity.runOnUiThread(() -> sendLoading(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onSeekComplete(int pPosition) {
            try {
                JSONObject data = new JSONObject();
                // The seek position is passed on exactly as the SDK reports it, under the key
                // pPosition.
                data.put("pPosition", pPosition);
                JSONObject message = new JSONObject();
                message.put("type", "onSeekComplete");
                message.put("data", data);
                activity.runOnUiThread(() -> sendSeekComplete(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Values go out as the SDK reports them, e.g.
        // {"type":"onPositionUpdate","data":{"position":30,"duration":600}}.
        @Override
        public void onPositionUpdate(long duration, long position) {
            try {
                JSONObject data = new JSONObject();
                data.put("position", position);
                data.put("duration", duration);
                JSONObject message = new JSONObject();
                message.put("type", "onPositionUpdate");
                message.put("data", data);
                activity.runOnUiThread(() -> sendPositionUpdate(message));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onInfo(int type, String data) {
        }

        @Override
        public void onVolumeChanged(float percent) {
        }
        
    };

    /**
     * All four listeners are attached only here, so no browse or playback event reaches Flutter
     * before Init has run.
     */
    private void bindSdk(String appId,String appSecret) {
        LelinkSourceSDK.getInstance().setBindSdkListener(bindListener)
                .setBrowseResultListener(browseListener)
                .setConnectListener(connectListener)
                .setPlayListener(playListener)
                .setSdkInitInfo(this.activity.getApplicationContext(),appId,appSecret).bindSdk();
    }

    /**
     * Every known command runs on a fresh thread so SDK work stays off the platform thread. The
     * reply true only means that thread was started, not that the SDK call succeeded.
     */
    private void handleMethodCall(@NonNull final MethodCall call, @NonNull MethodChannel.Result result) {

        switch (call.method) {
            case "Init": {
                // appId and appSecret are read on the platform thread before the worker starts;
                // startPlay instead reads its arguments from call inside the worker.
                String appId = call.argument("appId");
                String appSecret = call.argument("appSecret");
                Thread  thread = new Thread(() -> {
                    bindSdk(appId,appSecret);
                });
                thread.start();
                result.success(true);
                break;
            }
            case "scan": {
                Thread thread = new Thread(() -> {
                    // Turns on all four discovery modes the config offers; results arrive in
                    // browseListener with code 1 or 3.
                    BrowserConfigBean config = new BrowserConfigBean();
                    config.useLelink= true;
                    config.useDlna= true;
                    config.useBLE= true;
                    config.useSonic= true;

                    LelinkSourceSDK.getInstance().startBrowse(config);
                });
                thread.start();
                result.success(true);
                break;
            }
            case "stopScan": {
                Thread thread = new Thread(()->{
                    LelinkSourceSDK.getInstance().stopBrowse();
                });
                thread.start();
                result.success(true);
                break;
            }
            case "pause": {
                Thread thread = new Thread(() -> {
                    LelinkSourceSDK.getInstance().pause();
                });
                thread.start();
                result.success(true);
                break;
            }
            case "resume": {
                Thread thread = new Thread(() -> {
                    LelinkSourceSDK.getInstance().resume();
                });
                thread.start();
                result.success(true);
                break;
            }
            case "stop": {
                Thread thread = new Thread(() -> {
                    LelinkSourceSDK.getInstance().stopPlay();
                });
                thread.start();
                result.success(true);
                break;
            }
            case "disconnect": {
                Thread thread = new Thread(() -> {
                    disconnectDevice();
                });
                thread.start();
                result.success(true);
                break;
            }
            case "selectDevice": {
                String ip = call.argument("ip");
                String name = call.argument("name");
                Thread thread = new Thread(() -> {
                    selectDevice(ip,name);
                });
                thread.start();
                result.success(true);
                break;
            }
            case "startPlay":{
                Thread  thread = new Thread(()->{
                    startPlay(call);
                });
                thread.start();
                result.success(true);
                break;

            }
            case "seek":{
                Thread thread = new Thread(()->{
                    // A missing time argument skips the seek without any error reply.
                    Integer time = call.argument("time");
                    if (time != null){
                        LelinkSourceSDK.getInstance().seekTo(time);
                    }
                });
                thread.start();
                result.success(true);
                break;   
            }
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * Picks the browsed device whose ip and name both equal the arguments. If several match, the
     * last one wins; if none match, selectedDevice keeps its previous value.
     */
    private void selectDevice(String ip,String name){
        synchronized (lock){
            if (browsedDevices != null){
                for (LelinkServiceInfo device: browsedDevices){
                    if (device.getIp().equals(ip) && device.getName().equals(name)){
                        selectedDevice = device;
                    }
                }
            }
        }
    }

    /**
     * Connects to the selected device and builds player info from the url and the header string.
     * It then stops any current playback, waits 2000 ms and starts the new media. Because it runs
     * on a worker thread, the sleep blocks only that thread.
     */
    private void startPlay(MethodCall call){
        if (selectedDevice != null){
            LelinkSourceSDK.getInstance().connect(selectedDevice);
            String url = call.argument("url");
            String headers = call.argument("headers");
            LelinkPlayerInfo lelinkPlayerInfo = new LelinkPlayerInfo();
            lelinkPlayerInfo.setLelinkServiceInfo(selectedDevice);
            lelinkPlayerInfo.setType(102);
            lelinkPlayerInfo.setUrl(url);
            lelinkPlayerInfo.setHeader(headers);
            // Playback is stopped and two seconds pass before startPlayMedia, so the new url
            // starts only after the current playback has been stopped.
            LelinkSourceSDK.getInstance().stopPlay();
            try{
                Thread.sleep(2000);
            }catch (Exception e){
                e.printStackTrace();
            }
            LelinkSourceSDK.getInstance().startPlayMedia(lelinkPlayerInfo);
        }
    }

    /**
     * selectedDevice is passed as it stands, which is null when nothing was selected.
     */
    private void disconnectDevice(){
        LelinkSourceSDK.getInstance().disconnect(selectedDevice);
    }
    /**
     * The activity is kept for posting to the UI thread and for the application context given to
     * the SDK.
     */
    public void setup(Activity activity, @NonNull FlutterEngine flutterEngine) {
        this.activity = activity;
        channel = new BasicMessageChannel<>(flutterEngine.getDartExecutor(), "www.maoyuncloud.com/dlnamessage", new StandardMessageCodec());

        MethodChannel methodChannel = new MethodChannel(flutterEngine.getDartExecutor(), "www.maoyuncloud.com/dlna");
        methodChannel.setMethodCallHandler((call, result) -> {
            handleMethodCall(call, result);
        });
    }
}
