/*
 * The dlna channel is driven through DartHost, and the JSON strings it posts on the dlnamessage
 * channel are read back, each with a type and data. The main test adds a receiver, then inits,
 * scans, selects the receiver, seeks, plays, pauses, resumes, stops and disconnects, checking the
 * order of message types. The other tests check the scan code when appId is empty, and that
 * startPlay posts nothing when the selected receiver was never added.
 */
package com.zalsario.guoguo;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DlnaPluginTest {
    static final String CHANNEL = "www.maoyuncloud.com/dlna";

    DartHost dart = new DartHost();

    /** The "type" of each casting message, from the index-th on. */
    String typesFrom(int index) throws Exception {
        StringBuilder types = new StringBuilder();
        List<Object> messages = dart.messages("www.maoyuncloud.com/dlnamessage");
        // subList skips the messages already checked. Types are joined with spaces and trimmed, so
        // an empty range gives an empty string.
        for (Object message : messages.subList(index, messages.size())) {
            types.append(new JSONObject((String) message).getString("type")).append(' ');
        }
        return types.toString().trim();
    }

    JSONObject message(int index) throws Exception {
        return new JSONObject((String) dart.messages("www.maoyuncloud.com/dlnamessage").get(index));
    }

    @Test
    public void castsToTheSelectedReceiver() throws Exception {
        dart.addReceiver("Bedroom", "127.0.0.2");
        // Each wait leaves time for replies to be posted before the messages are read.
        dart.call(CHANNEL, "Init", DartHost.args("appId", "a1", "appSecret", "s1"));
        dart.waitFor(100);
        dart.call(CHANNEL, "scan", null);
        dart.waitFor(100);
        // Message 0 is the scan result: code 1, with the added receiver listed by name and ip.
        JSONObject browse = message(0).getJSONObject("data");
        assertEquals(1, browse.getInt("code"));
        String devices = browse.getJSONArray("device").toString();
        assertEquals(true, devices.contains("{\"name\":\"Bedroom\",\"ip\":\"127.0.0.2\"}"));

        dart.call(CHANNEL, "stopScan", null);
        dart.call(CHANNEL, "selectDevice", DartHost.args("ip", "127.0.0.2", "name", "Bedroom"));
        dart.waitFor(100);
        // seek comes before startPlay, and its 30 comes back in the first position update, against
        // a duration of 100.
        dart.call(CHANNEL, "seek", DartHost.args("time", 30));
        dart.waitFor(100);
        dart.call(CHANNEL, "startPlay", DartHost.args("url", "http://127.0.0.1/a.mp4", "headers", ""));
        // 2400 ms lets playback reach its first position update. The messages run 1 onSeekComplete
        // through 5 onPositionUpdate, which is why typesFrom starts at 1 and message 5 is read.
        dart.waitFor(2400);
        assertEquals("onSeekComplete onStop onLoading onStart onPositionUpdate", typesFrom(1));
        JSONObject position = message(5).getJSONObject("data");
        assertEquals(30, position.getInt("position"));
        assertEquals(100, position.getInt("duration"));

        // Every control call answers true. pause, resume and stop post messages 6 to 8 (resume
        // posts onStart), and disconnect posts nothing after them.
        for (String method : new String[]{"pause", "resume", "stop", "disconnect"}) {
            assertEquals(true, dart.call(CHANNEL, method, null));
            dart.waitFor(100);
        }
        assertEquals("onPause onStart onStop", typesFrom(6));
        // cast is not a method of this channel.
        assertEquals(DartHost.NOT_IMPLEMENTED, dart.call(CHANNEL, "cast", null));
    }

    @Test
    public void scanWithoutABoundSdkSendsAnEmptyList() throws Exception {
        // An empty appId makes scan answer code 3 with an empty device list.
        dart.call(CHANNEL, "Init", DartHost.args("appId", "", "appSecret", "s1"));
        dart.waitFor(100);
        dart.call(CHANNEL, "scan", null);
        dart.waitFor(100);
        JSONObject browse = message(0).getJSONObject("data");
        assertEquals(3, browse.getInt("code"));
        assertEquals(0, browse.getJSONArray("device").length());
    }

    @Test
    public void startPlayWaitsForASelectedReceiver() throws Exception {
        dart.call(CHANNEL, "Init", DartHost.args("appId", "a1", "appSecret", "s1"));
        dart.call(CHANNEL, "selectDevice", DartHost.args("ip", "127.0.0.9", "name", "Nobody"));
        dart.waitFor(100);
        dart.call(CHANNEL, "startPlay", DartHost.args("url", "http://127.0.0.1/a.mp4"));
        dart.waitFor(2400);
        assertEquals("", typesFrom(0));
    }
}
