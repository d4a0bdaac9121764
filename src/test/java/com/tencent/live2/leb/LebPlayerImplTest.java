/*
 * Checks LebPlayerImpl under Robolectric by recording each observer callback as a short string and
 * comparing the whole sequence. Work posted to the main looper runs only when a test idles it.
 * Each test therefore starts play, idles for a set time, and then asserts on isPlaying() and the
 * events. JUnit creates a new instance for each test, so both the events list and the player start
 * fresh every time.
 */
package com.tencent.live2.leb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LebPlayerImplTest {
    private final List<String> events = new ArrayList<>();
    private final LebPlayerImpl player = new LebPlayerImpl(null, RuntimeEnvironment.getApplication());

    private void observe() {
        // Only these six callbacks are recorded; any other callback keeps the observer's default
        // body and adds nothing to the list.
        player.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onConnected(V2TXLivePlayer p, Bundle info) {
                // The expected serverip is the host of the played URL, live.example.
                events.add("connected " + info.getString("serverip"));
            }

            @Override
            public void onAudioPlaying(V2TXLivePlayer p, boolean first, Bundle info) {
                events.add("audio " + first);
            }

            @Override
            public void onVideoPlaying(V2TXLivePlayer p, boolean first, Bundle info) {
                events.add("video " + first);
            }

            @Override
            public void onVideoResolutionChanged(V2TXLivePlayer p, int width, int height) {
                events.add("size " + width + "x" + height);
            }

            @Override
            public void onStatisticsUpdate(V2TXLivePlayer p, V2TXLiveDef.V2TXLivePlayerStatistics s) {
                events.add("stats " + s.width + "x" + s.height);
            }

            @Override
            public void onError(V2TXLivePlayer p, int code, String msg, Bundle info) {
                events.add("error " + code);
            }
        });
    }

    @Test
    public void playsAStreamAndReportsThroughTheObserverUntilStopped() {
        observe();
        player.setRenderView(new TXCloudVideoView(RuntimeEnvironment.getApplication()));
        assertEquals(0, player.startPlay("webrtc://live.example/live/room1"));
        // Runs the tasks already due on the main looper, after which the player is expected to
        // report that it is playing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, player.isPlaying());
        // Advances the looper clock two seconds and runs the delayed tasks. The test expects, in
        // order, a connect, the first audio, a resolution change, the first video and two
        // statistics updates matching that size.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(List.of("connected live.example", "audio true", "size 720x1280", "video true",
                "stats 720x1280", "stats 720x1280"), events);

        player.stopPlay();
        events.clear();
        // Four idle seconds after stopPlay with no new events: the test expects nothing the player
        // scheduled to fire after it stops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(0, player.isPlaying());
        assertEquals(List.of(), events);
    }

    @Test
    public void aUrlWithoutHostFailsToConnectAndStops() {
        observe();
        // The URL has no host; the test expects error -8 and a player that is not playing.
        player.startPlay("room1");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, player.isPlaying());
        assertTrue(events.contains("error -8"));
    }
}
