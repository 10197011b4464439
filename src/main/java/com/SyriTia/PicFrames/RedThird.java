/*
 * Runs a four-slot photo collage screen. onCreate picks one of four layouts from the "position"
 * extra, wires the buttons and attaches MultiTouchListener to the slot images, stickers and text
 * overlay. Tapping a placeholder opens the gallery, and onActivityResult routes the request code
 * to image1..image4. Each of those decodes the file into the static bitmap, shows it in its slot,
 * flags the slot in i1..i4 and starts REditor4. The frame and sticker buttons toggle popups that
 * restyle f90 or fill st1..st4. saveI and shareI render main_lin into a PNG under
 * DCIM/PhotoCollage, then open it in a viewer or hand it to CollageShare.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class RedThird extends Activity {
	/**
	 * Request codes for the gallery picker; onActivityResult uses them to tell which of the four
	 * slots a result belongs to, so each placeholder must keep its own code.
	 */
	private static final int PICK1 = 1;
	private static final int PICK2 = 2;
	private static final int PICK3 = 3;
	private static final int PICK4 = 4;
	/**
	 * Holds the most recently decoded pick, written by image1..image4 just before REditor4 is
	 * started; being static, it is shared by every instance of this class and is not tied to one
	 * activity's lifetime.
	 */
	static Bitmap bitmap;

	Button grid, frame, save, share, stickers,text;
	int gridPopupOpen = 0;
	/**
	 * framePopupOpen and stickersPopupOpen drive the toggles: 0 means the popup was never opened
	 * or the last toggle closed it, and the matching popup field may then still be null; a
	 * positive value means a toggle opened it.
	 */
	int framePopupOpen = 0;
	int stickersPopupOpen = 0;
	PopupWindow framePopup, stickerPopup,effectPopup;
	/**
	 * Slot flags written by image1..image4: after a successful pick exactly one is true, naming
	 * the slot that received bitmap. Being boxed Booleans, they are null until the first pick.
	 */
	static Boolean i1, i2, i3, i4;
	ImageView st1, st2, st3, st4;
	/**
	 * Static, so the frame overlay f90 and the four slot images are reachable through the class
	 * rather than an instance; each onCreate replaces them with the views of the layout it just
	 * inflated.
	 */
	static ImageView f90, image1, image2, image3, image4,
	textView,textzoom;
	/**
	 * Tap-to-pick placeholders; each one is hidden once its slot's image has been shown.
	 */
	ImageView blue1, blue2, blue3, blue4;
	Uri selectedImage, imageUri;
	LinearLayout back;
	FrameLayout main_lin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Layout choice: 40 selects red2 and 41 selects red3. Either 39 or a missing extra selects
		// red1, since the default is 39. Any other value, for example 7, falls through to red4.
		// Every layout must define all ids looked up below, or findViewById returns null and the
		// next call on that view throws.
		int intValue = getIntent().getIntExtra("position", 39);
		if (intValue == 39)
			setContentView(R.layout.red1);
		else if (intValue == 40)
			setContentView(R.layout.red2);
		else if (intValue == 41)
			setContentView(R.layout.red3);
		else
			setContentView(R.layout.red4);

		st1 = (ImageView) findViewById(R.id.st1);
		st2 = (ImageView) findViewById(R.id.st2);
		st3 = (ImageView) findViewById(R.id.st3);
		st4 = (ImageView) findViewById(R.id.st4);

		// Each sticker view, and below the text overlay and each slot image, gets its own
		// MultiTouchListener instance rather than one shared object.
		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());

		grid = (Button) findViewById(R.id.grid);
		frame = (Button) findViewById(R.id.frame);
		stickers = (Button) findViewById(R.id.stickers);
		text=(Button)findViewById(R.id.text);
		f90 = (ImageView) findViewById(R.id.f90);
		textzoom = (ImageView) findViewById(R.id.textzoom);
		textzoom.setOnTouchListener(new MultiTouchListener());

		// The grid button finishes this activity after starting GridSelector, so this collage is
		// not left in the back stack beneath the selector.
		grid.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(getApplicationContext(),
						GridSelector.class);
				startActivity(intent);
				finish();
			}
		});

		frame.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				toggleFrames();
			}
		});

		stickers.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				toggleStickers();
			}
		});
		
		// Unlike the grid button, this does not finish the activity; RedThirdText opens on top and
		// this screen is still there when it closes.
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				startActivity(new Intent(
						getApplicationContext(), RedThirdText.class));
			}
		});

		// main_lin is the view rendered into the PNG by saveI and shareI, so anything drawn
		// outside it is not part of the saved image.
		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);
		back = (LinearLayout) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);

		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		save.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				saveI();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				shareI();
			}
		});

		image1 = (ImageView) findViewById(R.id.image_add1);
		image1.setOnTouchListener(new MultiTouchListener());
		image2 = (ImageView) findViewById(R.id.image_add2);
		image2.setOnTouchListener(new MultiTouchListener());
		image3 = (ImageView) findViewById(R.id.image_add3);
		image3.setOnTouchListener(new MultiTouchListener());
		image4 = (ImageView) findViewById(R.id.image_add4);
		image4.setOnTouchListener(new MultiTouchListener());

		blue1 = (ImageView) findViewById(R.id.image1);
		blue2 = (ImageView) findViewById(R.id.image2);
		blue3 = (ImageView) findViewById(R.id.image3);
		blue4 = (ImageView) findViewById(R.id.image4);

		// Each placeholder starts the gallery picker with its own request code, PICK1..PICK4,
		// which is the only link between a returned result and its slot.
		blue1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK1);
			}
		});
		blue2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK2);
			}
		});
		blue3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK3);
			}
		});
		blue4.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent i = new Intent(
						Intent.ACTION_PICK,
						android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK4);
			}
		});

	}

	/**
	 * Handles a PICK1 result. It resolves the picked content Uri to a file path through the
	 * MediaStore DATA column and decodes that file with PhotoDecoder into the shared bitmap. It
	 * then swaps placeholder blue1 for image1, marks slot 1 in the flags and opens REditor4. A
	 * null data intent throws on the first line and is swallowed by onActivityResult.
	 */
	private void image1(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		// query can return null, and moveToFirst can fail on an empty cursor. In either case the
		// later calls throw, and onActivityResult drops the pick.
		Cursor cursor1 = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor1.moveToFirst();

		int columnIndex = cursor1.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor1.getString(columnIndex);
		cursor1.close();

		// bitmap is assigned before REditor4 is started, so by the time that activity runs the
		// field already holds this pick rather than an earlier one.
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image1.setVisibility(View.VISIBLE);

		blue1.setVisibility(View.INVISIBLE);
		image1.setImageBitmap(bitmap);
		// All four flags are written, not only this slot's, so an earlier pick's flag cannot stay
		// true next to this one.
		i1 = true;
		i2 = false;
		i3 = false;
		i4 = false;
		startActivity(new Intent(this, REditor4.class));

	}

	/**
	 * Same steps as image1 for slot 2: the path lookup and decode are identical, then blue2 is
	 * hidden, image2 shown and i2 made the only true flag.
	 */
	private void image2(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor2 = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor2.moveToFirst();

		int columnIndex = cursor2.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor2.getString(columnIndex);
		cursor2.close();

		bitmap = PhotoDecoder.decodeFile(picturePath);
		image2.setVisibility(View.VISIBLE);

		blue2.setVisibility(View.INVISIBLE);
		image2.setImageBitmap(bitmap);
		i1 = false;
		i2 = true;
		i3 = false;
		i4 = false;
		startActivity(new Intent(this, REditor4.class));

	}

	/**
	 * Same steps as image1 for slot 3, ending with i3 as the only true flag before REditor4
	 * starts.
	 */
	private void image3(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor3 = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor3.moveToFirst();

		int columnIndex = cursor3.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor3.getString(columnIndex);
		cursor3.close();

		bitmap = PhotoDecoder.decodeFile(picturePath);
		image3.setVisibility(View.VISIBLE);

		blue3.setVisibility(View.INVISIBLE);
		image3.setImageBitmap(bitmap);
		i1 = false;
		i2 = false;
		i3 = true;
		i4 = false;
		startActivity(new Intent(this, REditor4.class));

	}

	/**
	 * Same steps as image1 for slot 4, ending with i4 as the only true flag before REditor4
	 * starts.
	 */
	private void image4(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };

		Cursor cursor4 = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor4.moveToFirst();

		int columnIndex = cursor4.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor4.getString(columnIndex);
		cursor4.close();

		bitmap = PhotoDecoder.decodeFile(picturePath);
		image4.setVisibility(View.VISIBLE);

		blue4.setVisibility(View.INVISIBLE);
		image4.setImageBitmap(bitmap);
		i1 = false;
		i2 = false;
		i3 = false;
		i4 = true;
		startActivity(new Intent(this, REditor4.class));

	}
	
	/**
	 * Masks rgbDrawable by alphaDrawable. The colour bitmap is scaled to the mask's size and drawn
	 * onto a fresh ARGB_8888 bitmap. The mask is then drawn over it with DST_IN, which keeps the
	 * colours and multiplies their alpha by the mask's alpha. Example: an opaque red pixel under a
	 * mask pixel of alpha 128 ends up red at alpha about 128, and under alpha 0 it becomes fully
	 * transparent. The output always has the mask's size, and neither input is drawn into.
	 */
	public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable, Bitmap alphaDrawable) {
        Bitmap alphaBitmap = alphaDrawable;
        Bitmap rgbBitmap = rgbDrawable;
        // Width and height are forced independently, so a 200x100 photo against a 400x400 mask
        // becomes 400x400 and its aspect ratio is not kept; filtering smooths the stretch.
        rgbBitmap = Bitmap.createScaledBitmap(rgbBitmap, alphaBitmap.getWidth(), alphaBitmap.getHeight(), true);
        //Define a bitmap with the same size as the 2 other ones
        Bitmap outBitmap =  Bitmap.createBitmap (alphaBitmap.getWidth(), alphaBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        //Draw both bitmaps on the new one
        Canvas mCanvas = new Canvas(outBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Order matters: the photo is drawn first with a null paint, then the mask with DST_IN.
        // Drawing the mask first would leave an empty destination and a fully transparent result.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCanvas.drawBitmap(rgbBitmap, 0, 0, null);
        mCanvas.drawBitmap(alphaBitmap, 0, 0, paint);
        paint.setXfermode(null);

        //Return the result
        return outBitmap;
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {


		// Any result code other than RESULT_OK, such as a cancelled picker, leaves the slots
		// untouched, and an unknown request code matches no case and does nothing.
		if (resultCode == RESULT_OK) {

			switch (requestCode) {
			case PICK1:
				// An exception from a slot handler, such as a null cursor, is printed and
				// swallowed; if it happens before the views are updated, the slot keeps its
				// placeholder and REditor4 is not started.
				try {
					image1(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case PICK2:
				try {
					image2(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case PICK3:
				try {
					image3(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			case PICK4:
				try {
					image4(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}

		}
	}

	/**
	 * Captures main_lin through its drawing cache and writes it as Picture_<millis>.png under
	 * DCIM/PhotoCollage, creating that folder if needed. Only on a successful write does it pass
	 * the file to CollageShare.scanAndShare; each failure shows a toast and returns first.
	 */
	void shareI() {

		// The drawing cache must be enabled for getDrawingCache to return the view's rendering;
		// the finally block below turns it off again after the write attempt, whether or not it
		// succeeded.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		// File(parent, child) resolves the leading slash as a subfolder of DCIM, giving
		// DCIM/PhotoCollage.
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		if (!pictureFileDir.exists()) {

			boolean isDirectoryCreated = pictureFileDir.mkdirs();
			if (!isDirectoryCreated) {
				Log.d("", "Can't create directory to save image.");
				Toast.makeText(getApplicationContext(),
						"Can't create directory to save image.",
						Toast.LENGTH_LONG).show();
				return;

			}
		}
		// The millisecond timestamp makes each press write a new name; two captures within the
		// same millisecond would target the same file.
		long currentTimeMillis = System.currentTimeMillis();
		String photoFile = "Picture_" + currentTimeMillis + ".png";

		String filename = pictureFileDir.getPath() + File.separator + photoFile;
		File pictureFile = new File(filename);

		try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
			// PNG is lossless, so Bitmap.compress ignores the quality argument for this format and
			// the 10 does not lower image quality.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			ostream.flush();
			main_lin.invalidate();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
			return;
		} finally {
			main_lin.setDrawingCacheEnabled(false);

		}

		// Reached only after the try finished without an exception, because the catch returns
		// early.
		CollageShare.scanAndShare(RedThird.this, pictureFile);
	}

	/**
	 * Writes the same PNG as shareI, with a success toast instead of sharing. It then asks the
	 * media scanner to index the file and, once the scan completes, opens the result with an
	 * ACTION_VIEW intent of type image/png.
	 */
	void saveI() {

		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		if (!pictureFileDir.exists()) {

			boolean isDirectoryCreated = pictureFileDir.mkdirs();
			if (!isDirectoryCreated) {
				Log.d("", "Can't create directory to save image.");
				Toast.makeText(getApplicationContext(),
						"Can't create directory to save image.",
						Toast.LENGTH_LONG).show();
				return;

			}
		}
		long currentTimeMillis = System.currentTimeMillis();
		String photoFile = "Picture_" + currentTimeMillis + ".png";

		String filename = pictureFileDir.getPath() + File.separator + photoFile;
		final File pictureFile = new File(filename);

		try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			ostream.flush();
			main_lin.invalidate();
			// The success toast shows only when the stream was written without an exception.
			Toast.makeText(getApplicationContext(), getString(R.string.saved_successfully)
					+ filename, Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
			return;
		} finally {
			main_lin.setDrawingCacheEnabled(false);

		}

		// The scan starts only after a successful write, because the catch returns; the callback's
		// uri is the scanner's entry for this exact path.
		String[] toBeScanned = { pictureFile.getAbsolutePath() };
		// The scan's callback may run off the main thread. If the scan fails, uri can be null, and
		// the viewer intent is still started.
		MediaScannerConnection.scanFile(this, toBeScanned,
				new String[] { "image/*" },
				new MediaScannerConnection.OnScanCompletedListener() {

					public void onScanCompleted(String path, Uri uri) {

						startActivity(new Intent(Intent.ACTION_VIEW)
								.setDataAndType(uri, "image/png"));
						
					}
				});

	}

	/**
	 * This toggles the frame popup. When the counter is 0, it builds and shows the popup, and the
	 * next call dismisses it. Taps outside close the popup without resetting the counter, and the
	 * next press reopens it because it is not showing.
	 */
	void toggleFrames() {
		// Short-circuit order matters: on the first press the counter is 0 and framePopup is still
		// null, so isShowing is never reached on a null reference.
		if (framePopupOpen == 0 || !framePopup.isShowing()) {

			framePopupOpen = framePopupOpen + 1;

			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View popupView = layoutInflater.inflate(R.layout.actual_frame,
					null);

			// A new PopupWindow and view are built on every open, so the listeners below always
			// belong to the current inflation. Setting a background drawable together with
			// outside-touchable lets taps outside the window dismiss it.
			framePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			framePopup.setBackgroundDrawable(new BitmapDrawable());
			framePopup.setOutsideTouchable(true);
			framePopup.setFocusable(true);
			framePopup.showAsDropDown(frame, 5, 20);

			ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2);
			ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			ImageView fr10 = (ImageView) popupView.findViewById(R.id.frame10);
			ImageView fr11 = (ImageView) popupView.findViewById(R.id.frame11);
			ImageView fr12 = (ImageView) popupView.findViewById(R.id.frame12);
			ImageView fr13 = (ImageView) popupView.findViewById(R.id.frame13);
			ImageView fr14 = (ImageView) popupView.findViewById(R.id.frame14);
			ImageView fr15 = (ImageView) popupView.findViewById(R.id.frame15);
			ImageView fr16 = (ImageView) popupView.findViewById(R.id.frame16);
			ImageView fr17 = (ImageView) popupView.findViewById(R.id.frame17);
			ImageView fr18 = (ImageView) popupView.findViewById(R.id.frame18);
			ImageView fr19 = (ImageView) popupView.findViewById(R.id.frame19);
			ImageView fr20 = (ImageView) popupView.findViewById(R.id.frame20);
			ImageView fr21 = (ImageView) popupView.findViewById(R.id.frame21);

			// Thumbnails are offset by one: ids frame2..frame21 show fml1..fml20, and each click
			// applies the matching fmN. For example, frame2 shows fml1 and applies fm1, and
			// frame21 shows fml20 and applies fm20.
			fr2.setImageResource(R.drawable.fml1);
			fr3.setImageResource(R.drawable.fml2);
			fr4.setImageResource(R.drawable.fml3);
			fr5.setImageResource(R.drawable.fml4);
			fr6.setImageResource(R.drawable.fml5);
			fr7.setImageResource(R.drawable.fml6);
			fr8.setImageResource(R.drawable.fml7);
			fr9.setImageResource(R.drawable.fml8);
			fr10.setImageResource(R.drawable.fml9);
			fr11.setImageResource(R.drawable.fml10);
			fr12.setImageResource(R.drawable.fml11);
			fr13.setImageResource(R.drawable.fml12);
			fr14.setImageResource(R.drawable.fml13);
			fr15.setImageResource(R.drawable.fml14);
			fr16.setImageResource(R.drawable.fml15);
			fr17.setImageResource(R.drawable.fml16);
			fr18.setImageResource(R.drawable.fml17);
			fr19.setImageResource(R.drawable.fml18);
			fr20.setImageResource(R.drawable.fml19);
			fr21.setImageResource(R.drawable.fml20);

			fr2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only f90's background changes and the popup stays open, so several frames
					// can be tried in a row; each click replaces the previous background.
					f90.setBackgroundResource(R.drawable.fm1);

				}
			});

			fr3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm2);

				}
			});

			fr4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm3);

				}
			});

			fr5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm4);

				}
			});

			fr6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm5);

				}
			});

			fr7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm6);

				}
			});

			fr8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm7);

				}
			});

			fr9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm8);

				}
			});

			fr10.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm9);

				}
			});

			fr11.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm10);

				}
			});

			fr12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm11);

				}
			});

			fr13.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm12);

				}
			});

			fr14.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm13);

				}
			});

			fr15.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm14);

				}
			});

			fr16.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm15);

				}
			});

			fr17.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm16);

				}
			});

			fr18.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm17);

				}
			});

			fr19.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm18);

				}
			});

			fr20.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm19);

				}
			});

			fr21.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm20);

				}
			});

		} else {

			// Resetting to 0 makes the next press build and show a fresh popup instead of touching
			// the dismissed one.
			framePopupOpen = 0;
			framePopup.dismiss();

		}

	}

	/**
	 * This toggles the sticker popup with the same counter rule as toggleFrames, using stickerPopup
	 * anchored on the stickers button.
	 */
	void toggleStickers() {
		if (stickersPopupOpen == 0 || !stickerPopup.isShowing()) {
			stickersPopupOpen = stickersPopupOpen + 1;

			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View popupView = layoutInflater.inflate(
					R.layout.popup_stickers, null);

			stickerPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			stickerPopup.setBackgroundDrawable(new BitmapDrawable());
			stickerPopup.setOutsideTouchable(true);
			stickerPopup.setFocusable(true);
			stickerPopup.showAsDropDown(stickers, 5, 20);

			// These frame0..frame14 ids are looked up in the popup_stickers view, so they are
			// separate from the frame popup's views of the same names.
			ImageView fr0 = (ImageView) popupView.findViewById(R.id.frame0);
			ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
			ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2);
			ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			ImageView fr10 = (ImageView) popupView.findViewById(R.id.frame10);
			ImageView fr11 = (ImageView) popupView.findViewById(R.id.frame11);
			ImageView fr12 = (ImageView) popupView.findViewById(R.id.frame12);
			ImageView fr13 = (ImageView) popupView.findViewById(R.id.frame13);
			ImageView fr14 = (ImageView) popupView.findViewById(R.id.frame14);

			// Fifteen choices share four sticker views. st1 shows st1, st5 or st7; st2 shows st2,
			// st9, st11 or st15; st3 shows st3, st6, st10 or st13; and st4 shows st4, st8, st12 or
			// st14. Choosing a sticker whose view already holds one replaces the earlier image.
			fr0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st1);

				}
			});

			fr1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st2);

				}
			});

			fr2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st3);

				}
			});

			fr3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st4);

				}
			});

			fr4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st5);

				}
			});

			fr5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st6);

				}
			});

			fr6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st7);

				}
			});

			fr7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st8);

				}
			});

			fr8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st9);

				}
			});

			fr9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st10);

				}
			});

			fr10.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st11);

				}
			});

			fr11.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st12);

				}
			});

			fr12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st13);

				}
			});

			fr13.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st14);

				}
			});

			fr14.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st15);

				}
			});

		} else {

			// Same reset as in toggleFrames; stickers already made visible stay on screen after
			// the popup is dismissed.
			stickersPopupOpen = 0;
			stickerPopup.dismiss();

		}

	}

}
