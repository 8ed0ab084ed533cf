/*
 * Exposes an MP3 encoder implemented in native code through static methods. The static block loads
 * the lamemp3 library when the class is initialised, so a missing library fails on first use.
 */
package com.cytevan.lame;

public class SimpleLame {

    static {
        System.loadLibrary("lamemp3");
    }

    /**
     * Convert the pcm to mp3
     */
	public static native int encode(short[] buffer_l,
			short[] buffer_r, int samples, byte[] mp3buf);

    /**
     * flush
     */
	public static native int flush(byte[] mp3buf_size);

    /**
     * close
     */
	public static native void close();

    /**
     * getVersion
     */
    public static native String getVersion();


    /**
     * init
     */
    public static native void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate, int brate);



    /**
     * This overload forwards to the native init with 4 as the final argument.
     */
    public static void init(int inSamplerate, int outChannel, int outSamplerate, int outBitrate) {

        init(inSamplerate,outChannel,outSamplerate,outBitrate,4);
    }

}
