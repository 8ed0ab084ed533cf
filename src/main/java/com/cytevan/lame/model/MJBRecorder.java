package com.cytevan.lame.model;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.cytevan.lame.RecordingProtocol;
import com.cytevan.lame.SimpleLame;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Records the microphone as 16-bit mono PCM and encodes it to MP3 with LAME (SimpleLame), writing
 * to the given stream on a worker thread. One recording runs at a time; the listener hears start,
 * volume, finish, cancel and errors on the main thread.
 */
public class MJBRecorder {

    private static final int SAMPLE_RATE = 44100;
    private static final int OUT_CHANNELS = 1;
    private static final int OUT_BITRATE = 32;

    private static final MJBRecorder INSTANCE = new MJBRecorder();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean recording;
    private volatile boolean cancelled;
    private volatile boolean busy;
    private RecordingProtocol.View listener;

    public static MJBRecorder getInstance() {
        return INSTANCE;
    }

    public MJBRecorder setRecordingListener(RecordingProtocol.View listener) {
        this.listener = listener;
        return this;
    }

    public boolean isRecording() {
        return recording;
    }

    /**
     * Starts a recording into out (closed when the recording ends). A second start while one runs
     * is ignored.
     */
    public void startRecording(final OutputStream out, Context context) throws IOException {
        if (out == null) throw new IOException("no output stream to record into");
        if (recording || busy) return;
        busy = true;
        recording = true;
        cancelled = false;
        final RecordingProtocol.View view = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                record(out, view);
            }
        }, "MJBRecorder").start();
    }

    /**
     * Ends the running recording; cancel tells the listener it was cancelled instead of finished.
     */
    public void stopRecording(boolean cancel) {
        cancelled = cancel;
        recording = false;
    }

    private void record(OutputStream out, final RecordingProtocol.View view) {
        AudioRecord audioRecord = null;
        boolean lameOpen = false;
        try {
            int minBufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                    AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, Math.max(minBufferSize, SAMPLE_RATE) * 2);
            SimpleLame.init(SAMPLE_RATE, OUT_CHANNELS, SAMPLE_RATE, OUT_BITRATE);
            lameOpen = true;
            short[] pcm = new short[SAMPLE_RATE / 10];
            // LAME's worst case for one buffer: 1.25 * samples + 7200 bytes
            byte[] mp3 = new byte[(int) (1.25 * pcm.length) + 7200];

            audioRecord.startRecording();
            post(view, new Callback() {
                @Override
                public void call(RecordingProtocol.View v) {
                    v.onStartRecording();
                }
            });
            while (recording) {
                int read = audioRecord.read(pcm, 0, pcm.length);
                if (read <= 0) continue;
                int encoded = SimpleLame.encode(pcm, pcm, read, mp3);
                if (encoded > 0) out.write(mp3, 0, encoded);
                final int volume = volumeOf(pcm, read);
                post(view, new Callback() {
                    @Override
                    public void call(RecordingProtocol.View v) {
                        v.onVolumeChanged(volume);
                    }
                });
            }
            int flushed = SimpleLame.flush(mp3);
            if (flushed > 0) out.write(mp3, 0, flushed);
            out.flush();
            final boolean wasCancelled = cancelled;
            post(view, new Callback() {
                @Override
                public void call(RecordingProtocol.View v) {
                    if (wasCancelled) v.onCancelRecording();
                    else v.onFinishedRecording();
                }
            });
        } catch (final Throwable e) {
            // e.g. no microphone permission, or the lamemp3 native library is missing
            recording = false;
            post(view, new Callback() {
                @Override
                public void call(RecordingProtocol.View v) {
                    v.onRecordingError(e.getLocalizedMessage());
                }
            });
        } finally {
            if (audioRecord != null) {
                try {
                    audioRecord.stop();
                } catch (IllegalStateException ignored) {
                    // never started
                }
                audioRecord.release();
            }
            if (lameOpen) SimpleLame.close();
            try {
                out.close();
            } catch (IOException ignored) {
                // the recording is over either way
            }
            busy = false;
        }
    }

    /** The loudness of a PCM buffer in decibels (0 for silence). */
    private static int volumeOf(short[] pcm, int length) {
        double sum = 0;
        for (int i = 0; i < length; i++) sum += (double) pcm[i] * pcm[i];
        double mean = sum / length;
        return mean > 1 ? (int) (10 * Math.log10(mean)) : 0;
    }

    private interface Callback {
        void call(RecordingProtocol.View view);
    }

    private void post(final RecordingProtocol.View view, final Callback callback) {
        if (view == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.call(view);
            }
        });
    }
}
