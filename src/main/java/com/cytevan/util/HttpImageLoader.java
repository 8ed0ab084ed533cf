/*
 * Downloads an image over HTTP and decodes it into a downsampled RGB_565 Bitmap. downloadBitmap
 * buffers the whole body and runs a bounds-only decode. It derives the sample size with
 * calculateInSampleSize, then decodes the pixels from the same bytes through SkippingInputStream.
 * A non-200 status, a missing body or a caught exception yields null.
 */
package com.cytevan.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class HttpImageLoader
{
	private static final String TAG = "ImageGetFromHttp";

	public static int calculateInSampleSize(BitmapFactory.Options options, int originWidth)
	{
		int inSampleSize = 1;

		if (options.outWidth > originWidth)
		{
			// Rounded ratio of image width to target: 1000 px with originWidth 300 gives
			// round(3.33) = 3, while 400 px gives round(1.33) = 1, so no downsampling.
			inSampleSize = Math.round((float) options.outWidth / (float) originWidth);
		}

		return inSampleSize;
	}

	public static Bitmap downloadBitmap(final String url, final int originWidth)
	{
		Bitmap bitmap = null;
		final HttpClient client = new DefaultHttpClient();
		final HttpGet getRequest = new HttpGet(url);
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = calculateInSampleSize(options, originWidth);
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inInputShareable = true;
		options.inJustDecodeBounds = false;

		try
		{
			final HttpResponse response = client.execute(getRequest);
			final int statusCode = response.getStatusLine().getStatusCode();

			if (statusCode != HttpStatus.SC_OK)
			{
				Log.w(TAG, "Error " + statusCode + " while retrieving bitmap from " + url);
				return bitmap;
			}

			final HttpEntity entity = response.getEntity();

			if (entity != null)
			{
				InputStream inputStream = null;
				try
				{
					inputStream = entity.getContent();

					// Buffered in full because the bytes are decoded twice.
					ByteArrayOutputStream buffer = new ByteArrayOutputStream();
					byte[] chunk = new byte[4096];
					int count;
					while ((count = inputStream.read(chunk)) != -1)
					{
						buffer.write(chunk, 0, count);
					}
					byte[] data = buffer.toByteArray();

					// This pass only fills outWidth and outHeight, without allocating pixels.
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, options);
					options.inSampleSize = calculateInSampleSize(options, originWidth);
					options.inJustDecodeBounds = false;

					// Null if the bytes are not a decodable image.
					return BitmapFactory.decodeStream(new SkippingInputStream(new ByteArrayInputStream(data)), null, options);
				}
				finally
				{
					if (inputStream != null)
					{
						inputStream.close();
					}

					entity.consumeContent();
				}
			}
		} catch (IOException e)
		{
			// Aborting drops the request's connection after a failure.
			getRequest.abort();

			Log.w(TAG, "I/O error while retrieving bitmap from " + url, e);
		} catch (IllegalStateException e)
		{
			getRequest.abort();

			Log.w(TAG, "Incorrect URL: " + url);
		} catch (Exception e)
		{
			getRequest.abort();

			Log.w(TAG, "Error while retrieving bitmap from " + url, e);
		} finally
		{
			// Runs on every exit, the early returns included, shutting down the client that each
			// call creates.
			client.getConnectionManager().shutdown();
		}

		return bitmap;
	}

	// Skips the full count, reading a single byte whenever the wrapped stream skips nothing
	static class SkippingInputStream extends FilterInputStream
	{
		public SkippingInputStream(InputStream in)
		{
			super(in);
		}

		/**
		 * Returns less than total only at end of stream. For example, skip(10) where the wrapped
		 * stream skips 4, then 0, then 5 gives 4, plus one read byte, plus 5, for a total of 10.
		 */
		@Override
		public long skip(long total) throws IOException
		{
			long skipped = 0;

			while (skipped < total)
			{
				long skip = in.skip(total - skipped);
				if (skip == 0)
				{
					if (read() < 0)
					{
						break;
					}
					skip = 1;
				}

				skipped += skip;
			}

			return skipped;
		}
	}

}
