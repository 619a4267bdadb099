/*
 * Checks the microphone path end to end. A generated WAV file stands in as the client's microphone
 * through the standin.microphone property, and the test reads the noise level the server records
 * for the player. A 0.9-amplitude tone must reach the red level and silence must stay at none.
 * After logout the packet count must stay unchanged, so sending stops then.
 */
package com.rallazo.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.rallazo.data.NoiseTracker;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.PlayerNoisePacket;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.sound.sampled.AudioFileFormat;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;

import net.minecraft.server.level.ServerPlayer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import standin.Host;

class MicrophoneTest {

    /** One second of 16-bit mono audio at 16 kHz: a 440 Hz tone at the given amplitude. */
    private static File recording(double amplitude) throws IOException {
        // 16000 samples of 2 bytes each, one second at 16 kHz.
        byte[] pcm = new byte[32000];
        for (int i = 0; i < 16000; i++) {
            // At amplitude 0.9 the tone's RMS on a 0..1 scale is about 0.9/√2 ≈ 0.64; at 0.0 every
            // sample is zero.
            short s = (short) (amplitude * 32767 * Math.sin(2 * Math.PI * 440 * i / 16000.0));
            // Low byte first, matching the signed little-endian format used for the file and by
            // the monitor.
            pcm[2 * i] = (byte) s;
            pcm[2 * i + 1] = (byte) (s >> 8);
        }
        File file = Files.createTempFile("mic", ".wav").toFile();
        AudioFormat format = new AudioFormat(16000f, 16, 1, true, false);
        AudioSystem.write(new AudioInputStream(new ByteArrayInputStream(pcm), format, 16000), AudioFileFormat.Type.WAVE, file);
        return file;
    }

    /** Plays the recording as the microphone from login for about half a second, then logs out. */
    private static int levelHeard(double amplitude, String name) throws Exception {
        System.setProperty("standin.microphone", recording(amplitude).getPath());
        Host host = Host.start(null, true);
        ServerPlayer player = host.join(name);
        int level = 0;
        // Polls up to 60 times, 20 ms of real time and one tick each, because the audio is read
        // and sent on another thread. It stops at the first nonzero level, so silence runs all 60
        // and returns 0.
        for (int i = 0; i < 60 && level == 0; i++) {
            Thread.sleep(20);
            host.tick();
            level = NoiseTracker.getCurrentLevel(player.m_20148_());
        }
        assertTrue(NetworkHandler.CHANNEL.sentToServer.stream().anyMatch(m -> m instanceof PlayerNoisePacket));
        host.leave(player);
        // 100 ms lets a block already in flight arrive; after that the count must not change for
        // another 500 ms.
        Thread.sleep(100);
        int sent = NetworkHandler.CHANNEL.sentToServer.size();
        Thread.sleep(500);
        assertEquals(sent, NetworkHandler.CHANNEL.sentToServer.size(), "nothing is sent after logout");
        // The tracker is static, so this player's entry is cleared before the next call.
        NoiseTracker.clear(player.m_20148_());
        host.stop();
        return level;
    }

    @AfterEach
    void noMicrophone() {
        // Runs after each test so the next one starts with no microphone file and no recorded
        // packets.
        System.clearProperty("standin.microphone");
        NetworkHandler.CHANNEL.sentToServer.clear();
    }

    @Test
    void loudTalkMakesTheLoudestNoiseAndSilenceNone() throws Exception {
        assertEquals(NoiseTracker.LEVEL_RED, levelHeard(0.9, "Loud"));
        assertEquals(NoiseTracker.LEVEL_NONE, levelHeard(0.0, "Silent"));
    }
}
