// Stand-in for a microphone: a Java Sound capture device that plays back the WAV file named by -Dstandin.microphone.
package standin.sound;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Control;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.Line;
import javax.sound.sampled.LineListener;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.Mixer;
import javax.sound.sampled.TargetDataLine;
import javax.sound.sampled.UnsupportedAudioFileException;
import javax.sound.sampled.spi.MixerProvider;

/** Lists one capture mixer while the property names a file, none otherwise (a machine with no microphone). */
public class WavMicrophoneProvider extends MixerProvider {
    private static final Mixer.Info INFO = new Mixer.Info("WAV microphone", "standin", "Plays back a WAV file", "1") {};
    private static final int ANY = AudioSystem.NOT_SPECIFIED;
    /** Signed PCM only: zero bytes are silence in it. */
    private static final DataLine.Info LINE = new DataLine.Info(TargetDataLine.class, new AudioFormat[] {
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, ANY, ANY, ANY, ANY, ANY, false),
            new AudioFormat(AudioFormat.Encoding.PCM_SIGNED, ANY, ANY, ANY, ANY, ANY, true)}, ANY, ANY);

    private static File file() {
        String path = System.getProperty("standin.microphone");
        return path != null && new File(path).isFile() ? new File(path) : null;
    }

    @Override public Mixer.Info[] getMixerInfo() { return file() != null ? new Mixer.Info[] {INFO} : new Mixer.Info[0]; }

    @Override
    public Mixer getMixer(Mixer.Info info) {
        if (!INFO.equals(info) || file() == null) throw new IllegalArgumentException("No such mixer: " + info);
        return new WavMixer();
    }

    /** The part mixer and line share: no controls, no listeners. */
    private abstract static class Plain implements Line {
        @Override public Control[] getControls() { return new Control[0]; }
        @Override public boolean isControlSupported(Control.Type type) { return false; }
        @Override public Control getControl(Control.Type type) { throw new IllegalArgumentException("No controls"); }
        /**
         * Listeners are dropped here, unlike Java Sound lines, which send open, start, stop and
         * close events to them.
         */
        @Override public void addLineListener(LineListener l) {}
        @Override public void removeLineListener(LineListener l) {}
    }

    private static final class WavMixer extends Plain implements Mixer {
        @Override public Mixer.Info getMixerInfo() { return INFO; }
        @Override public Line.Info getLineInfo() { return new Line.Info(Mixer.class); }
        @Override public Line.Info[] getSourceLineInfo() { return new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo() { return new Line.Info[] {LINE}; }
        @Override public Line.Info[] getSourceLineInfo(Line.Info info) { return new Line.Info[0]; }
        @Override public Line.Info[] getTargetLineInfo(Line.Info info) { return isLineSupported(info) ? getTargetLineInfo() : new Line.Info[0]; }
        @Override public boolean isLineSupported(Line.Info info) { return info.matches(LINE); }
        @Override public int getMaxLines(Line.Info info) { return isLineSupported(info) ? ANY : 0; }
        @Override public Line[] getSourceLines() { return new Line[0]; }
        @Override public Line[] getTargetLines() { return new Line[0]; }
        @Override public void synchronize(Line[] lines, boolean sync) { throw new IllegalArgumentException("No synchronization"); }
        @Override public void unsynchronize(Line[] lines) { throw new IllegalArgumentException("No synchronization"); }
        @Override public boolean isSynchronizationSupported(Line[] lines, boolean sync) { return false; }
        /**
         * Opening and closing do nothing and isOpen is always true, unlike a Java Sound mixer,
         * which reports whether it is open.
         */
        @Override public void open() {}
        @Override public void close() {}
        @Override public boolean isOpen() { return true; }

        @Override
        public Line getLine(Line.Info info) {
            if (!isLineSupported(info)) throw new IllegalArgumentException("No such line: " + info);
            return new WavLine();
        }
    }

    /** Serves the file converted to the format it is opened with, then silence, no faster than real time. */
    private static final class WavLine extends Plain implements TargetDataLine {
        private AudioFormat format = new AudioFormat(16000f, 16, 1, true, false);
        private AudioInputStream stream;
        private boolean open, running;
        private long startNanos, bytesServed;

        @Override
        public synchronized void open(AudioFormat format, int bufferSize) throws LineUnavailableException {
            File file = file();
            if (file == null) throw new LineUnavailableException("No WAV file named");
            try {
                AudioInputStream source = AudioSystem.getAudioInputStream(file);
                AudioFormat pcm = new AudioFormat(source.getFormat().getSampleRate(), 16, source.getFormat().getChannels(), true, false);
                stream = AudioSystem.getAudioInputStream(format, AudioSystem.getAudioInputStream(pcm, source));
            } catch (IOException | UnsupportedAudioFileException e) {
                throw (LineUnavailableException) new LineUnavailableException("Cannot read " + file).initCause(e);
            }
            this.format = format;
            open = true;
        }

        @Override public void open(AudioFormat format) throws LineUnavailableException { open(format, ANY); }
        @Override public void open() throws LineUnavailableException { open(format, ANY); }

        @Override
        public synchronized void close() {
            open = running = false;
            notifyAll();
            try {
                if (stream != null) stream.close();
            } catch (IOException ignored) {
                // Closed either way.
            }
        }

        @Override
        public synchronized void start() {
            running = true;
            startNanos = System.nanoTime();
            // The position goes back to 0 on every start, and on flush, which calls start, so
            // frames count again from zero after a stop, unlike a Java Sound line, whose frame
            // position counts from opening.
            bytesServed = 0;
        }

        @Override public synchronized void stop() { running = false; notifyAll(); }

        /** Waits until the bytes asked for are due at the format's rate; -1 once closed. */
        @Override
        public synchronized int read(byte[] b, int off, int len) {
            try {
                long wait;
                while (running && (wait = startNanos + (long) ((bytesServed + len) * 1e9 / bytesPerSecond()) - System.nanoTime()) > 0) {
                    wait(wait / 1_000_000, (int) (wait % 1_000_000));
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            // This gives -1 once closed and 0 once stopped, unlike TargetDataLine, which returns
            // the bytes read so far; a length that is not a whole number of frames is not refused
            // here, though TargetDataLine throws for it.
            if (!open) return -1;
            if (!running) return 0;
            int filled = 0;
            try {
                for (int n; filled < len && (n = stream.read(b, off + filled, len - filled)) > 0; ) filled += n;
            } catch (IOException e) {
                // The file's end: silence from here on.
            }
            Arrays.fill(b, off + filled, off + len, (byte) 0);
            bytesServed += len;
            return len;
        }

        private double bytesPerSecond() { return format.getFrameSize() * (double) format.getFrameRate(); }

        @Override public Line.Info getLineInfo() { return LINE; }
        @Override public synchronized boolean isOpen() { return open; }
        @Override public synchronized boolean isRunning() { return running; }
        @Override public synchronized boolean isActive() { return running; }
        @Override public synchronized AudioFormat getFormat() { return format; }
        @Override public int getBufferSize() { return (int) bytesPerSecond() / 2; }
        /**
         * This is always 0, unlike TargetDataLine, which reports how many captured bytes can be
         * read without blocking.
         */
        @Override public int available() { return 0; }
        @Override public void drain() {}
        @Override public synchronized void flush() { start(); }
        @Override public synchronized int getFramePosition() { return (int) getLongFramePosition(); }
        @Override public synchronized long getLongFramePosition() { return bytesServed / format.getFrameSize(); }
        @Override public long getMicrosecondPosition() { return (long) (getLongFramePosition() * 1e6 / format.getFrameRate()); }
        @Override public float getLevel() { return AudioSystem.NOT_SPECIFIED; }
    }
}
