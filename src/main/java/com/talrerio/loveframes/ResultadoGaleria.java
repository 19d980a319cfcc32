/*
 * Previews the file resultado_galeria.png from external storage and offers three actions: share it
 * through a chooser, insert it into MediaStore and then trigger a media scan, or finish the
 * activity. guardaragaleria calls startScan only after a non-null insert result. The
 * MediaScannerConnection stored in conn links startScan to the connected and completed callbacks,
 * which scan that file and then disconnect.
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

public class ResultadoGaleria extends Activity implements MediaScannerConnection.MediaScannerConnectionClient {
	private final String imageInSD = "/sdcard/loveframes/resultado.png";
	private MediaScannerConnection conn = null;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.resultado_galeria);

		// The path is built from the external storage directory; guardaragaleria and the scan
		// callback use the literal /sdcard path for the same file name instead.
		File imgFile = new File(Environment.getExternalStorageDirectory() + "/loveframes/resultado_galeria.png");
		// If the file does not exist, decoding is skipped and the ImageView keeps its layout
		// content.
		if (imgFile.exists()) {
			Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			ImageView myImage = findViewById(R.id.imagePreview);
			myImage.setImageBitmap(myBitmap);

		}

	}

	public void volver(View v) {
		this.finish();

	}

	public void compartir(View v) {

		// createChooser lets the user pick any app that accepts an image/png stream sent as a file
		// URI.
		final Intent iShare = new Intent(Intent.ACTION_SEND, Uri.parse("mms://"));
		iShare.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/loveframes/resultado_galeria.png")));
		iShare.setType("image/png");
		startActivity(Intent.createChooser(iShare, "Send:"));

	}

	public void guardaragaleria(View v) {
		File fi = new File("/sdcard/loveframes/resultado_galeria.png");
		try {
			String path = MediaStore.Images.Media.insertImage(getContentResolver(), fi.getAbsolutePath(), null, null);
			// A null result means the media store insert failed, so the method returns without
			// scanning or showing the toast.
			if (path == null) {
				return;
			}
			startScan();

			Toast.makeText(this, "Image has beed copied to gallery", Toast.LENGTH_SHORT).show();
		} catch (FileNotFoundException e) {

			// The failure is only printed, with no message shown to the user.
			e.printStackTrace();
		}

	}

	private void startScan() {
		// Disconnects a previous connection before a new one replaces it in conn.
		if (conn != null) {
			conn.disconnect();
		}
		conn = new MediaScannerConnection(this, this);
		conn.connect();
	}

	@Override
	public void onMediaScannerConnected() {
		try {
			// Invoked once the connection is ready; an IllegalStateException thrown here leaves
			// the connection open until onScanCompleted or the next startScan.
			conn.scanFile("/sdcard/loveframes/resultado_galeria.png", "image/*");
		} catch (java.lang.IllegalStateException ex) {
			// fail silently
		}

	}

	@Override
	public void onScanCompleted(String path, Uri uri) {
		// Disconnects after the scan finishes; the field keeps the disconnected instance, which
		// the next startScan disconnects again.
		conn.disconnect();

	}

}
