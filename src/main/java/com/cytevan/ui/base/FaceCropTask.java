/*
 * Detects faces in a downscaled copy of the owner's source and prepares the crop highlight. run
 * scales the image to at most 256 pixels wide, finds up to three faces, recycles the copy and
 * posts FaceCropPostTask to the owner's handler. That task reads faceCount and calls cropCenter,
 * which uses the image matrix captured in run.
 */
package com.cytevan.ui.base;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.FaceDetector;

class FaceCropTask
implements Runnable {
	/**
	 * Starts as the downscale factor and is inverted in run. For example, a 1024-pixel-wide source
	 * gives 0.25 and then 4, which maps detector coordinates back to full size.
	 */
	float scale;
	Matrix imageMatrix;
	FaceDetector.Face[] faces;
	int faceCount;
	final ImageCropper owner;

	FaceCropTask(ImageCropper owner) {
		this.owner = owner;
		scale = 1.0F;

		faces = new FaceDetector.Face[3];
	}

	private void cropAroundFace(FaceDetector.Face face) {
		PointF midPoint = new PointF();
		// The half-width of the square is twice the eye distance at full size; an eye distance of
		// 20 at scale 4 gives r = 160.
		int r = ((int) (scale * face.eyesDistance())) * 2;
		face.getMidPoint(midPoint);
		midPoint.x *= scale;
		midPoint.y *= scale;

		int midX = (int) midPoint.x;
		int midY = (int) midPoint.y;

		CropHighlightView hv = new CropHighlightView(owner.cropView);

		int width = owner.source.getWidth();
		int height = owner.source.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		RectF faceRect = new RectF(midX, midY, midX, midY);
		faceRect.inset(-r, -r);
		// Each edge overrun shrinks the square equally on all sides so it stays centred. For
		// example, a midpoint of (50,100) with r = 80 starts at left -30 and ends as
		// (0,50,100,150).
		if (faceRect.left < 0.0F) {
			faceRect.inset(-faceRect.left, -faceRect.left);
		}

		if (faceRect.top < 0.0F) {
			faceRect.inset(-faceRect.top, -faceRect.top);
		}

		if (faceRect.right > imageRect.right) {
			faceRect.inset(faceRect.right - imageRect.right, faceRect.right - imageRect.right);
		}

		if (faceRect.bottom > imageRect.bottom) {
			faceRect.inset(faceRect.bottom - imageRect.bottom, faceRect.bottom - imageRect.bottom);
		}

		hv.setup(imageMatrix, imageRect, faceRect, false, true);

		owner.cropView.addHighlightView(hv);
	}

	final void cropCenter() {
		CropHighlightView cropView = new CropHighlightView(owner.cropView);

		int width = owner.source.getWidth();
		int height = owner.source.getHeight();

		Rect imageRect = new Rect(0, 0, width, height);

		// Make the default size about 4/5 of the width or height
		int cropWidth = Math.min(width, height) * 4 / 5;
		int cropHeight = cropWidth;

		// For a 1000x600 image, the 480-pixel square starts at (260, 60).
		int x = (width - cropWidth) / 2;
		int y = (height - cropHeight) / 2;

		RectF cropRect = new RectF(x, y, x + cropWidth, y + cropHeight);
		cropView.setup(imageMatrix, imageRect, cropRect, false, true);
		owner.cropView.addHighlightView(cropView);

	}

	private Bitmap scaleBitmap() {
		if (owner.source == null) {
			return null;
		}

		// Images 256 pixels wide or narrower keep scale 1, and createBitmap may then return the
		// source itself; this is why run skips recycling when the copy is the source.
		if (owner.source.getWidth() > 256) {
			scale = 256.0F / owner.source.getWidth();
		}

		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);

		Bitmap faceBitmap = Bitmap.createBitmap(owner.source, 0, 0,
				owner.source.getWidth(), owner.source.getHeight(), matrix,
				true);

		return faceBitmap;
	}

	@Override
	public void run() {
		imageMatrix = owner.cropView.getImageMatrix();
		Bitmap faceBitmap = scaleBitmap();
		// When the source is null, scale stays 1, so the inversion leaves it unchanged and
		// faceCount keeps its previous value.
		scale = (1.0F / scale);

		if (faceBitmap != null) {
			FaceDetector detector = new FaceDetector(faceBitmap.getWidth(),
					faceBitmap.getHeight(), faces.length);
			faceCount = detector.findFaces(faceBitmap, faces);
		}

		if ((faceBitmap != null) && (faceBitmap != owner.source)) {
			faceBitmap.recycle();
		}

		owner.handler.post(new FaceCropPostTask(this));
	}
}
