/*
 * Shared Robolectric tests for two result screens: each subclass passes the activity class, an
 * image file name under /sdcard/loveframes and the share chooser title it expects. Before each
 * test the storage root is pointed at /sdcard and the image file is deleted, so only tests that
 * call escribirImagen have an image. Each test opens the activity, clicks buttons found by their
 * text, and checks the preview drawable, the started chooser intent, content resolver inserts,
 * toasts or finishing. The image is always written before abrir, because the preview is read right
 * after setup.
 */
package com.talrerio.loveframes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The jobs that both result screens share, run on the screen and file that each test class names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PantallaResultado {
	private final Class<? extends Activity> pantalla;
	private final File imagen;
	private final String titulo;
	private Activity actividad;

	PantallaResultado(Class<? extends Activity> pantalla, String archivo, String titulo) {
		this.pantalla = pantalla;
		// Built once per test instance and reused by escribirImagen, the delete in preparar and
		// the expected share URI.
		this.imagen = new File("/sdcard/loveframes/" + archivo);
		this.titulo = titulo;
	}

	@Before
	public void preparar() {
		ShadowEnvironment.setExternalStorageDirectory(Paths.get("/sdcard"));
		// Leaves the file absent by default, which the no-image tests rely on.
		imagen.delete();
	}

	private void escribirImagen() throws Exception {
		// Creates the loveframes folder, since the deleted file's parent may not exist yet.
		imagen.getParentFile().mkdirs();
		// A 4x3 bitmap filled red gives exact size and pixel values to check against the preview.
		Bitmap bitmap = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		try (FileOutputStream salida = new FileOutputStream(imagen)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, salida);
		}
	}

	private void abrir() {
		actividad = Robolectric.buildActivity(pantalla).setup().get();
	}

	private void pulsar(String texto) {
		ArrayList<View> vistas = new ArrayList<>();
		actividad.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
		// Clicks the first view whose text matches; if none matches, get(0) throws and the test
		// fails.
		vistas.get(0).performClick();
	}

	private ImageView vistaPrevia() {
		return actividad.findViewById(R.id.imagePreview);
	}

	@Test
	public void muestraLaImagen() throws Exception {
		escribirImagen();
		abrir();
		// The cast fails if the preview holds anything other than a bitmap drawable, such as the
		// placeholder.
		Bitmap mostrado = ((BitmapDrawable) vistaPrevia().getDrawable()).getBitmap();
		assertEquals(4, mostrado.getWidth());
		assertEquals(3, mostrado.getHeight());
		assertEquals(Color.RED, mostrado.getPixel(1, 1));
	}

	@Test
	public void sinImagenQuedaElMarcador() {
		abrir();
		// With no file, the preview must keep this color drawable placeholder.
		assertEquals(0xFF808080, ((ColorDrawable) vistaPrevia().getDrawable()).getColor());
	}

	@Test
	public void compartir() {
		abrir();
		pulsar("Compartir");
		// Share needs no image file, only the chooser intent the click starts.
		Intent selector = shadowOf(actividad).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		assertEquals(titulo, selector.getStringExtra(Intent.EXTRA_TITLE));
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("image/png", envio.getType());
		// The stream extra must be the file URI of this class's image path.
		assertEquals(Uri.fromFile(imagen), envio.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void guardaEnLaGaleria() throws Exception {
		escribirImagen();
		abrir();
		pulsar("Guardar");
		// The first recorded insert must target the external images collection.
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				shadowOf(actividad.getContentResolver()).getInsertStatements().get(0).getUri());
		assertEquals("Image has beed copied to gallery", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void sinImagenNoGuarda() {
		abrir();
		pulsar("Guardar");
		assertTrue(shadowOf(actividad.getContentResolver()).getInsertStatements().isEmpty());
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void siLaGaleriaRechazaNoAvisa() throws Exception {
		escribirImagen();
		abrir();
		ShadowContentResolver resolver = shadowOf(actividad.getContentResolver());
		// Fixes the inserted row id at 1, so the URI below matches the row the save creates.
		resolver.setNextDatabaseIdForInserts(1);
		// Writing to that row throws SecurityException, and the test then expects no toast.
		resolver.registerOutputStreamSupplier(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), () -> {
			throw new SecurityException();
		});
		pulsar("Guardar");
		assertNull(ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void volver() {
		abrir();
		pulsar("Volver");
		assertTrue(actividad.isFinishing());
	}
}
