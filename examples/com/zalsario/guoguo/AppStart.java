/*
 * Plays the Dart side of MainActivity's channels from a script file. Each line of the script is
 * one step. Steps can call a channel method, create a platform view, tap a created view, let time
 * pass, or set up host state: casting receivers, installed apps and the device location. All of
 * them go through one DartHost. Each reply, error and message the app sends to Dart is printed in
 * the order it occurs. Created views are kept in a map keyed by the ids the script refers to.
 */
package com.zalsario.guoguo;

import android.view.View;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: launches MainActivity and plays the Dart side from the script named by
 * -Dscript, one step a line (see README), printing every reply and every message the app sends to
 * Dart, in order.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        String script = System.getProperty("script", "examples/start.script");
        DartHost dart = new DartHost();
        // Prints each message the app sends to Dart, with its channel, as it arrives.
        dart.executor.setDartListener((channel, message) -> System.out.println("message " + channel + " " + message));
        Map<Integer, PlatformView> views = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(script), StandardCharsets.UTF_8)) {
            // The limit of 4 keeps the JSON arguments whole when they contain spaces. For example,
            // "call ch m {\"a\": 1}" splits into ["call", "ch", "m", "{\"a\": 1}"].
            String[] words = line.trim().split("\\s+", 4);
            // A blank line trims and splits to [""], so it is skipped here along with lines
            // starting with #.
            if (words[0].isEmpty() || words[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            switch (words[0]) {
                case "call":
                    // The JSON arguments are optional; without them the method is called with
                    // null.
                    call(dart, words[1], words[2], words.length > 3 ? fromJson(words[3]) : null);
                    break;
                case "view": {
                    // A view line is split into 3 parts, so the JSON arguments start right after
                    // the view type.
                    String[] rest = line.trim().split("\\s+", 3);
                    // Views are never removed, so ids run 1, 2, 3… in the order the script creates
                    // them.
                    int id = views.size() + 1;
                    // Without arguments the view gets an empty map, not null.
                    views.put(id, dart.view(id, rest[1], rest.length > 2 ? fromJson(rest[2]) : new HashMap<>()));
                    System.out.println("view " + id + " " + rest[1]);
                    break;
                }
                case "tap": {
                    // The number is an id given above; an unknown id gives null here and the step
                    // throws. The coordinates are in the view's own pixels.
                    View view = views.get(Integer.parseInt(words[1])).getView();
                    dart.tap(view, Float.parseFloat(words[2]), Float.parseFloat(words[3]));
                    break;
                }
                case "wait":
                    // The argument is in milliseconds.
                    dart.waitFor(Long.parseLong(words[1]));
                    break;
                case "receiver":
                    dart.addReceiver(words[1], words[2]);
                    break;
                case "app": {
                    // The app step is split on all whitespace: package, label, versionCode and an
                    // optional link scheme.
                    String[] rest = line.trim().split("\\s+");
                    dart.installApp(rest[1], rest[2], Integer.parseInt(rest[3]), rest.length > 4 ? rest[4] : null);
                    break;
                }
                case "location":
                    // Longitude comes first, then latitude, matching setLocation.
                    dart.setLocation(Double.parseDouble(words[1]), Double.parseDouble(words[2]));
                    break;
                default:
                    // An unknown step throws, which ends the run at that line.
                    throw new IllegalArgumentException("unknown step: " + line);
            }
        }
    }

    /**
     * Output is printed only when the app answers; a method that never replies prints nothing.
     */
    private static void call(DartHost dart, String channel, String method, Object arguments) {
        dart.executor.invokeMethod(channel, method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                System.out.println("reply " + method + " " + result);
            }

            @Override
            public void error(String code, String message, Object details) {
                System.out.println("error " + method + " " + code + " " + message + " " + details);
            }

            @Override
            public void notImplemented() {
                System.out.println("notImplemented " + method);
            }
        });
    }

    /**
     * JSON as StandardMessageCodec gives it: maps, lists, Integer or Long for whole numbers,
     * Double for decimals.
     */
    static Object fromJson(String json) throws Exception {
        // JSONTokener.nextValue reads a single JSON value, and plain then converts it recursively.
        return plain(new JSONTokener(json).nextValue());
    }

    private static Object plain(Object value) throws Exception {
        // Objects become HashMaps whose values are converted in turn.
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            Map<String, Object> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        // Arrays become lists in their original order.
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(plain(array.get(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes null. Strings, booleans and numbers are returned as org.json
        // parsed them.
        return value == JSONObject.NULL ? null : value;
    }
}
