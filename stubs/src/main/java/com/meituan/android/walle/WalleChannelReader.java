package com.meituan.android.walle;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for Walle (com.meituan.android.walle, not served): reads the install channel that the
 * packaging step wrote into the APK Signing Block of the installed APK (the block's entry
 * 0x71777777 holds JSON with "channel"). An APK without it gives the default.
 */
public class WalleChannelReader {

    private static final int CHANNEL_BLOCK_ID = 0x71777777;
    private static final long EOCD_MIN_SIZE = 22;
    private static final String SIGNING_BLOCK_MAGIC = "APK Sig Block 42";

    public static String getChannel(Context context, String defaultChannel) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getPackageCodePath(), "r")) {
            String payload = channelPayload(apk);
            if (payload != null) {
                String channel = new JSONObject(payload).optString("channel", null);
                if (channel != null && !channel.isEmpty()) {
                    return channel;
                }
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // not a readable APK, or no channel written into it
        }
        return defaultChannel;
    }

    private static String channelPayload(RandomAccessFile apk) throws IOException {
        long length = apk.length();
        // the End of Central Directory record (no archive comment is written by the packager)
        long eocd = length - EOCD_MIN_SIZE;
        if (eocd < 0 || readInt(apk, eocd) != 0x06054b50) {
            return null;
        }
        long centralDirectory = readInt(apk, eocd + 16) & 0xffffffffL;
        // the block ends with its size (8 bytes) and the 16-byte magic just before the central directory
        byte[] magic = new byte[16];
        apk.seek(centralDirectory - 16);
        apk.readFully(magic);
        if (!SIGNING_BLOCK_MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        // the block: its size (8 bytes, not counting itself), the length-prefixed ID-value pairs,
        // the size again, the magic
        long blockSize = readLong(apk, centralDirectory - 24);
        long pairsEnd = centralDirectory - 24;
        long position = centralDirectory - blockSize;
        while (position + 12 <= pairsEnd) {
            long pairLength = readLong(apk, position);
            int id = readInt(apk, position + 8);
            if (id == CHANNEL_BLOCK_ID) {
                byte[] value = new byte[(int) (pairLength - 4)];
                apk.seek(position + 12);
                apk.readFully(value);
                return new String(value, StandardCharsets.UTF_8);
            }
            position += 8 + pairLength;
        }
        return null;
    }

    private static int readInt(RandomAccessFile file, long position) throws IOException {
        byte[] bytes = new byte[4];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }

    private static long readLong(RandomAccessFile file, long position) throws IOException {
        byte[] bytes = new byte[8];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN).getLong();
    }
}
