/*
 * Connects a recording view to the shared MJBRecorder instance. It builds timestamped mp3 paths in
 * the temp sounds directory, opens or accepts an output stream, registers the view as the
 * recorder's listener, and then starts, stops or cancels recording. Failures from the recorder are
 * caught and reported to the view through its callbacks instead of being thrown to the caller.
 */
package com.cytevan.lame.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.cytevan.lame.RecordingProtocol;
import com.cytevan.lame.model.MJBRecorder;
import com.cytevan.lame.utils.RecordingFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MJBRecordingPresenter implements RecordingProtocol.Presenter {

    private Context context;
    private RecordingProtocol.View view;

    public MJBRecordingPresenter(Context context, @NonNull RecordingProtocol.View view) {
        this.context = context;
        this.view = view;
    }


    @Override
    public String getMp3FilePath() {
        // The path is the temp sounds directory, then DIR_NAME, an underscore, the current
        // milliseconds and ".mp3", giving ".../mjb_temp_mp3/mjb_temp_mp3_<millis>.mp3". Two calls
        // in the same millisecond yield the same path.
        return RecordingFileUtils.getTempSoundsPath(context) + File.separator + RecordingFileUtils.DIR_NAME + "_" + System.currentTimeMillis() + ".mp3";
    }

    @Override
    public void startRecording(OutputStream mp3FileOutputStream) {
        try {
            // The view is set as the listener in the same chained call, before startRecording
            // runs.
            MJBRecorder.getInstance().setRecordingListener(view).startRecording(mp3FileOutputStream, context);
        } catch (IOException e) {
            e.printStackTrace();
            view.onRecordingError(e.getLocalizedMessage());
        }
    }

    @Override
    public boolean isRecording() {
        return MJBRecorder.getInstance().isRecording();
    }

    @Override
    public void startRecordingWithFileOutputStream(String mp3FilePath) {
        File file = new File(mp3FilePath);
        FileOutputStream fos = null;
        // A file is created when nothing exists yet at this path, then opened. If creation or
        // opening fails, the view is told and recording is not started.
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
        } catch (IOException e) {
            e.printStackTrace();
            view.onCreateMp3FileError();
            return;
        }
        // On success the stream stays open here for the recorder. If starting throws, it is closed
        // first, so a failed start leaves no open file handle.
        try {
            MJBRecorder.getInstance().setRecordingListener(view).startRecording(fos, context);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            view.onRecordingError(e.getLocalizedMessage());
        }
    }

    @Override
    public void stopRecording() {
        try {
            // The false argument marks a normal stop, while cancelRecording passes true.
            MJBRecorder.getInstance().stopRecording(false);
        } catch (Exception e) {
            e.printStackTrace();
            view.onRecordingError(e.getLocalizedMessage());
        }
    }

    @Override
    public void cancelRecording() {
        // onCancelRecording reaches the view only from the catch branch, and no error message is
        // passed to it.
        try {
            MJBRecorder.getInstance().stopRecording(true);
        } catch (Exception e) {
            view.onCancelRecording();
        }
    }
}
