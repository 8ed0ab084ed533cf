package com.cytevan.lame;

import java.io.OutputStream;

/**
 * Holds the two interfaces a recording view and its presenter implement.
 */
public class RecordingProtocol {

    public interface View {

        /**
         * start recording
         */
        void onStartRecording();

        /**
         * recording error
         */
        void onRecordingError(String msg );

        /**
         * cancel recording
         */
        void onCancelRecording();

        /**
         * finished recording
         */
        void onFinishedRecording();

        /**
         * Recording Volume Changed
         */
        void onVolumeChanged(int volume);

        /**
         * recording status
         */
        boolean isRecording();

        /**
         * Reported apart from onRecordingError, for failure to create the MP3 output file.
         */
        void onCreateMp3FileError();

    }


    public interface Presenter {

        /**
         * start recording with output stream
         */
        void startRecording(OutputStream out);

        /**
         * start recording with file output stream
         */
        void startRecordingWithFileOutputStream(String path);

        /**
         * stop recording
         */
        void stopRecording();

        /**
         * cancel recording
         */
        void cancelRecording();

        /**
         * Recording status
         */
        boolean isRecording();

        /**
         * got mp3 file path
         */
        String getMp3FilePath();

    }

}
