// Stand-in for a microphone: a Java Sound capture device that plays back a WAV file.
package standin.sound;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.MixerProvider;

/**
 * Lists one capture mixer while the system property {@code standin.microphone} names a WAV file,
 * and none otherwise, as on a machine without a microphone. Its line delivers the file converted
 * to the format it is opened with, then silence, no faster than real time.
 */
public class WavMicrophoneProvider extends MixerProvider {
    public static final String PROPERTY = "standin.microphone";

    private static final Mixer.Info MIXER_INFO = new Mixer.Info("WAV microphone", "standin",
            "Capture device playing back the WAV file named by " + PROPERTY, "1.0") {};
    /** Signed PCM of any rate, size and channel count; zero bytes are silence in it. */
    private static final DataLine.Info LINE_INFO = new DataLine.Info(TargetDataLine.class,
            new AudioFormat[] {anySignedPcm(false), anySignedPcm(true)},
            AudioSystem.NOT_SPECIFIED, AudioSystem.NOT_SPECIFIED);
    private static final WavMixer MIXER = new WavMixer();

    @Override
    public Mixer.Info[] getMixerInfo() {
        return wavFile() != null ? new Mixer.Info[] {MIXER_INFO} : new Mixer.Info[0];
    }

    /** There is no default mixer here, so null is refused like any unknown info. */
    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (MIXER_INFO.equals(info) && wavFile() != null) {
            return MIXER;
        }
        throw new IllegalArgumentException("Mixer not supported: " + info);
    }

    /** The file the property names, or null when it names no file. Read on each call. */
    private static File wavFile() {
        String path = System.getProperty(PROPERTY);
        if (path == null || path.isBlank()) {
            return null;
        }
        File file = new File(path);
        return file.isFile() ? file : null;
    }

    private static AudioFormat anySignedPcm(boolean bigEndian) {
        int any = AudioSystem.NOT_SPECIFIED;
        return new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, any, any, any, any, any, bigEndian);
    }

    /** Opens the file as a stream in the given format, going through 16-bit PCM if needed. */
    private static AudioInputStream openConverted(File file, AudioFormat format)
            throws IOException, UnsupportedAudioFileException {
        AudioInputStream source = AudioSystem.getAudioInputStream(file);
        try {
            AudioFormat sourceFormat = source.getFormat();
            if (!AudioSystem.isConversionSupported(format, sourceFormat)) {
                AudioFormat pcm = new AudioFormat(sourceFormat.getSampleRate(), 16,
                        sourceFormat.getChannels(), true, false);
                source = AudioSystem.getAudioInputStream(pcm, source);
            }
            return AudioSystem.getAudioInputStream(format, source);
        } catch (IllegalArgumentException e) {
            source.close();
            throw e;
        }
    }

    /** The part shared by mixer and line: no controls, listeners kept in a list. */
    private abstract static class BaseLine implements Line {
        private final List<LineListener> listeners = new CopyOnWriteArrayList<>();

        void fire(LineEvent.Type type, long framePosition) {
            LineEvent event = new LineEvent(this, type, framePosition);
            for (LineListener listener : listeners) {
                listener.update(event);
            }
        }

        @Override
        public Control[] getControls() {
            return new Control[0];
        }

        @Override
        public boolean isControlSupported(Control.Type type) {
            return false;
        }

        @Override
        public Control getControl(Control.Type type) {
            throw new IllegalArgumentException("Unsupported control type: " + type);
        }

        @Override
        public void addLineListener(LineListener listener) {
            if (listener != null) {
                listeners.add(listener);
            }
        }

        @Override
        public void removeLineListener(LineListener listener) {
            listeners.remove(listener);
        }
    }

    /** Has no source lines and hands out a new capture line on each getLine. */
    private static final class WavMixer extends BaseLine implements Mixer {
        private final List<WavLine> openLines = new CopyOnWriteArrayList<>();
        private volatile boolean open;

        @Override
        public Mixer.Info getMixerInfo() {
            return MIXER_INFO;
        }

        @Override
        public Line.Info getLineInfo() {
            return new Line.Info(Mixer.class);
        }

        @Override
        public Line.Info[] getSourceLineInfo() {
            return new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo() {
            return new Line.Info[] {LINE_INFO};
        }

        @Override
        public Line.Info[] getSourceLineInfo(Line.Info info) {
            return new Line.Info[0];
        }

        @Override
        public Line.Info[] getTargetLineInfo(Line.Info info) {
            return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0];
        }

        /** Checks the line class and, for a DataLine.Info, its formats. */
        @Override
        public boolean isLineSupported(Line.Info info) {
            return info.matches(LINE_INFO);
        }

        @Override
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) {
                throw new IllegalArgumentException("Line not supported: " + info);
            }
            return new WavLine(this);
        }

        @Override
        public int getMaxLines(Line.Info info) {
            return isLineSupported(info) ? AudioSystem.NOT_SPECIFIED : 0;
        }

        @Override
        public Line[] getSourceLines() {
            return new Line[0];
        }

        @Override
        public Line[] getTargetLines() {
            return openLines.toArray(new Line[0]);
        }

        @Override
        public void synchronize(Line[] lines, boolean maintainSync) {
            throw new IllegalArgumentException("Synchronization not supported");
        }

        @Override
        public void unsynchronize(Line[] lines) {
            throw new IllegalArgumentException("Synchronization not supported");
        }

        @Override
        public boolean isSynchronizationSupported(Line[] lines, boolean maintainSync) {
            return false;
        }

        @Override
        public void open() {
            if (!open) {
                open = true;
                fire(LineEvent.Type.OPEN, 0);
            }
        }

        /** Closing a mixer closes its lines. */
        @Override
        public void close() {
            for (WavLine line : openLines) {
                line.close();
            }
            if (open) {
                open = false;
                fire(LineEvent.Type.CLOSE, 0);
            }
        }

        /** Open explicitly, or implicitly while one of its lines is open. */
        @Override
        public boolean isOpen() {
            return open || !openLines.isEmpty();
        }
    }

    /**
     * Serves the converted file, then zeros. Bytes are due at the format's frame rate from start(),
     * and read() waits until the bytes it returns are due, as a real capture line would.
     */
    private static final class WavLine extends BaseLine implements TargetDataLine {
        private static final AudioFormat DEFAULT_FORMAT = new AudioFormat(44100f, 16, 2, true, false);

        private final WavMixer mixer;
        private AudioFormat format = DEFAULT_FORMAT;
        private int bufferSize = AudioSystem.NOT_SPECIFIED;
        /** Null before open, after close and once the file has ended. */
        private AudioInputStream stream;
        private boolean open;
        private boolean running;
        private long startNanos;
        private long bytesSinceStart;
        private long framesRead;

        WavLine(WavMixer mixer) {
            this.mixer = mixer;
        }

        @Override
        public Line.Info getLineInfo() {
            return LINE_INFO;
        }

        @Override
        public void open() throws LineUnavailableException {
            open(DEFAULT_FORMAT);
        }

        @Override
        public void open(AudioFormat format) throws LineUnavailableException {
            open(format, AudioSystem.NOT_SPECIFIED);
        }

        @Override
        public synchronized void open(AudioFormat format, int bufferSize)
                throws LineUnavailableException {
            if (format.getFrameSize() <= 0 || format.getFrameRate() <= 0
                    || !LINE_INFO.isFormatSupported(format)) {
                throw new IllegalArgumentException("Unsupported or incomplete format: " + format);
            }
            if (open) {
                if (!format.matches(this.format)) {
                    throw new IllegalStateException("Line already open with " + this.format);
                }
                return;
            }
            File file = wavFile();
            if (file == null) {
                throw new LineUnavailableException("No WAV file named by " + PROPERTY);
            }
            try {
                stream = openConverted(file, format);
            } catch (IOException | UnsupportedAudioFileException e) {
                LineUnavailableException failure =
                        new LineUnavailableException("Cannot read " + file + ": " + e.getMessage());
                failure.initCause(e);
                throw failure;
            }
            int frameSize = format.getFrameSize();
            int frames = bufferSize > 0 ? bufferSize / frameSize : Math.round(format.getFrameRate() / 2);
            this.format = format;
            this.bufferSize = Math.max(1, frames) * frameSize;
            framesRead = 0;
            open = true;
            mixer.openLines.add(this);
            fire(LineEvent.Type.OPEN, 0);
        }

        @Override
        public synchronized void close() {
            if (!open) {
                return;
            }
            running = false;
            open = false;
            closeStream();
            mixer.openLines.remove(this);
            notifyAll();
            fire(LineEvent.Type.CLOSE, framesRead);
        }

        @Override
        public synchronized boolean isOpen() {
            return open;
        }

        @Override
        public synchronized void start() {
            if (open && !running) {
                running = true;
                restartClock();
                fire(LineEvent.Type.START, framesRead);
            }
        }

        @Override
        public synchronized void stop() {
            if (running) {
                running = false;
                notifyAll();
                fire(LineEvent.Type.STOP, framesRead);
            }
        }

        /** Returns -1 when not open, and 0 when stopped before the bytes were due. */
        @Override
        public synchronized int read(byte[] b, int off, int len) {
            if (!open) {
                return -1;
            }
            if (len % format.getFrameSize() != 0) {
                throw new IllegalArgumentException("len is not a whole number of frames: " + len);
            }
            try {
                long wait;
                while (running && (wait = dueNanos(bytesSinceStart + len) - System.nanoTime()) > 0) {
                    TimeUnit.NANOSECONDS.timedWait(this, wait);
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
            if (!open) {
                return -1;
            }
            if (!running) {
                return 0;
            }
            int filled = 0;
            while (stream != null && filled < len) {
                int n;
                try {
                    n = stream.read(b, off + filled, len - filled);
                } catch (IOException e) {
                    n = -1;
                }
                if (n <= 0) {
                    closeStream();
                } else {
                    filled += n;
                }
            }
            Arrays.fill(b, off + filled, off + len, (byte) 0);
            bytesSinceStart += len;
            framesRead += len / format.getFrameSize();
            return len;
        }

        /** System.nanoTime() at which the first {@code bytes} bytes since start() are due. */
        private long dueNanos(long bytes) {
            double seconds = bytes / (format.getFrameSize() * (double) format.getFrameRate());
            return startNanos + (long) (seconds * 1e9);
        }

        private void restartClock() {
            startNanos = System.nanoTime();
            bytesSinceStart = 0;
        }

        private void closeStream() {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                    // Nothing more is read from it either way.
                }
                stream = null;
            }
        }

        /** Nothing is buffered ahead, so there is nothing to wait for. */
        @Override
        public void drain() {
        }

        /** Drops the backlog of due bytes a slow reader has not taken yet. */
        @Override
        public synchronized void flush() {
            restartClock();
        }

        @Override
        public synchronized boolean isRunning() {
            return running;
        }

        @Override
        public synchronized boolean isActive() {
            return running;
        }

        @Override
        public synchronized AudioFormat getFormat() {
            return format;
        }

        @Override
        public synchronized int getBufferSize() {
            return bufferSize;
        }

        /** The due bytes not yet read, at most a buffer's worth, in whole frames. */
        @Override
        public synchronized int available() {
            if (!running) {
                return 0;
            }
            int frameSize = format.getFrameSize();
            double seconds = (System.nanoTime() - startNanos) / 1e9;
            long due = (long) (seconds * format.getFrameRate()) * frameSize - bytesSinceStart;
            return (int) Math.max(0, Math.min(bufferSize, due));
        }

        @Override
        public synchronized int getFramePosition() {
            return (int) framesRead;
        }

        @Override
        public synchronized long getLongFramePosition() {
            return framesRead;
        }

        @Override
        public synchronized long getMicrosecondPosition() {
            return (long) (framesRead * 1e6 / format.getFrameRate());
        }

        @Override
        public float getLevel() {
            return AudioSystem.NOT_SPECIFIED;
        }
    }
}
