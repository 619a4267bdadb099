package com.rallazo.client;

import com.rallazo.AberrationConstants;
import com.rallazo.network.NetworkHandler;
import com.rallazo.network.PlayerNoisePacket;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * Reads the default microphone on a daemon thread and sends the server one level (0, 1 or 2) per
 * MIC_SAMPLE_INTERVAL_TICKS ticks of audio.
 */
public class MicrophoneMonitor {
    private static final AudioFormat FORMAT = new AudioFormat(16000f, 16, 1, true, false);
    /** One block per interval: 16000 samples/s * 0.05 s/tick * ticks, 2 bytes per sample. */
    private static final int BLOCK_BYTES =
            (int) (16000 * 0.05f * AberrationConstants.MIC_SAMPLE_INTERVAL_TICKS) * 2;

    private static volatile Thread thread;
    private static volatile TargetDataLine line;

    private MicrophoneMonitor() {}

    public static synchronized void start() {
        if (thread != null) {
            return;
        }
        thread = new Thread(MicrophoneMonitor::run, "aberration-microphone");
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * Closing the line ends a read in progress; a thread that is no longer the current one stops.
     */
    public static synchronized void stop() {
        thread = null;
        TargetDataLine current = line;
        if (current != null) {
            current.close();
        }
    }

    private static void run() {
        Thread self = Thread.currentThread();
        try (TargetDataLine opened = AudioSystem.getTargetDataLine(FORMAT)) {
            opened.open(FORMAT);
            opened.start();
            line = opened;
            byte[] block = new byte[BLOCK_BYTES];
            while (thread == self) {
                int read = opened.read(block, 0, block.length);
                if (read <= 0 || thread != self) {
                    break;
                }
                NetworkHandler.CHANNEL.sendToServer(new PlayerNoisePacket(level(block, read)));
            }
        } catch (LineUnavailableException | IllegalArgumentException | SecurityException e) {
            // No microphone: stay off. The microphone is best-effort, like chunk forcing.
        }
    }

    /** RMS of 16-bit little-endian samples on a 0..1 scale, mapped to 0, 1 or 2. */
    private static int level(byte[] block, int length) {
        int samples = length / 2;
        double sum = 0;
        for (int i = 0; i < samples * 2; i += 2) {
            double sample = (short) ((block[i] & 0xFF) | (block[i + 1] << 8)) / 32768.0;
            sum += sample * sample;
        }
        double rms = Math.sqrt(sum / Math.max(1, samples));
        if (rms >= AberrationConstants.MIC_LEVEL_RED_THRESHOLD) {
            return 2;
        }
        return rms >= AberrationConstants.MIC_LEVEL_YELLOW_THRESHOLD ? 1 : 0;
    }
}
