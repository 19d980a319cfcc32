/*
 * Shows the image at a fixed external-storage path as a preview and offers three actions: share it
 * through an app chooser, copy it into the media store and start a media scan, or close the
 * screen. Saving inserts the file into MediaStore and then opens a MediaScannerConnection. Its
 * callbacks scan the file once connected and disconnect when the scan completes. The conn field is
 * shared between startScan and those two callbacks.
 */
package com.talrerio.loveframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;

public class ResuladoCamara extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {
	private final String imageInSD = "/sdcard/loveframes/resultado.png";
	private MediaScannerConnection conn = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultado_camara);

		File imgFile = new File("/sdcard/loveframes/resultado.png");
		// When the file is missing, no bitmap is set and the preview keeps whatever the layout
		// gives it.
		if (imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			ImageView myImage = findViewById(R.id.imagePreview);
			myImage.setImageBitmap(myBitmap);
		}
	}

	public void compartir(View v) {
		final Intent iShare = new Intent(Intent.ACTION_SEND, Uri.parse("mms://"));
		// The stream URI is built from the external storage directory rather than the literal path
		// used in the other methods.
		iShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/loveframes/resultado.png")));
		iShare.setType("image/png");
		startActivity(Intent.createChooser(iShare, "Enviar:"));

	}

	public void guardaragaleria(View v) {
		File fi = new File("/sdcard/loveframes/resultado.png");
		try {
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), fi.getAbsolutePath(), null, null);
			// insertImage returns null when the insert fails; in that case no scan is started and
			// no toast is shown.
			if (path == null) {
				return;
			}
			startScan();

			Toast.makeText(this, "Image has beed copied to gallery", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {

			// Raised when the file cannot be opened for insertion; the user gets no feedback, only
			// a logged trace.
			e.printStackTrace();
		}
	}

	public void volver(View v) {
		this.finish();

	}

	private void startScan() {
		// Any earlier connection is disconnected before the field is overwritten, so only the
		// newest connection stays referenced.
		if (conn != null) {
			conn.disconnect();
		}
		conn = new MediaScannerConnection(this, this);
		conn.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		try {
			// Runs after connect() succeeds and scans the fixed path with a wildcard image type.
			conn.scanFile("/sdcard/loveframes/resultado.png", "image/*");
		} catch (java.lang.IllegalStateException ex) {
			// fail silently
		}

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Ends the connection after its single scan; conn still holds the instance afterwards.
		conn.disconnect();

	}

}
