// Stand-in for the Pangle (ByteDance) ad SDK: plain behaviour, no network.
package com.bytedance.sdk.openadsdk;

import java.util.List;

public class DislikeInfo {
    private final List<String> filterWords;

    DislikeInfo(List<String> filterWords) {
        this.filterWords = filterWords;
    }

    public List<String> getFilterWords() {
        return filterWords;
    }
}
