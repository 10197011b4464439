/*
 * Builds a photo-collage editing screen. The launching intent's position picks one of several
 * frame layouts. The user picks a gallery photo into a touch-movable view, then sets a frame
 * background and up to four stickers through popups that toggle on each button press. The picked
 * photo goes from the picker result through a file-path lookup and decoding into the static bitmap
 * and the image1 view, and then another editor activity is started. Saving and sharing both
 * snapshot the same root layout into DCIM/PhotoCollage; save then indexes and opens the file,
 * while share hands it to CollageShare.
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
import android.view.View.OnClickListener;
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

public class RedFirst extends Activity {

	LinearLayout back;
	/**
	 * Four sticker slots; each sticker choice in the popup overwrites one of these, so at most
	 * four stickers show at once.
	 */
	ImageView st1, st2, st3, st4;
	int editorOpen = 0;
	/**
	 * Nonzero after the frame popup has been opened; read together with framePopup.isShowing() to
	 * decide whether the next press opens or closes the popup.
	 */
	int framePopupOpen = 0;
	/**
	 * Same open/close counter as framePopupOpen, but for the sticker popup.
	 */
	int stickerPopupOpen = 0;
	PopupWindow effectPopup, framePopup, stickerPopup;
	FrameLayout main_lin;

	/**
	 * Static, so these views can be reached without a reference to this activity instance; they
	 * are replaced on every onCreate.
	 */
	static ImageView image1, f90, textView, textzoom;

	Uri imageUri;
	Uri selectedImage;
	/**
	 * Request code passed to the gallery picker and matched in onActivityResult.
	 */
	private static final int PICK1 = 1;
	Button grid, frame, stickers, text, save, share;
	ImageView blue1;
	/**
	 * Holds the last decoded gallery photo; it is static and overwritten on each pick.
	 */
	static Bitmap bitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The default of 19 means an intent without a "position" extra gets the first layout,
		// red13.
		int d = getIntent().getIntExtra("position", 19);

		// Positions 19 to 37 map to layouts red13 to red31, an offset of 6; for example, position
		// 25 loads red19. Any other value, including values below 19, falls through to red32.
		if (d == 19) {
			setContentView(R.layout.red13);
		} else if (d == 20) {
			setContentView(R.layout.red14);
		} else if (d == 21) {
			setContentView(R.layout.red15);
		} else if (d == 22) {
			setContentView(R.layout.red16);
		} else if (d == 23) {
			setContentView(R.layout.red17);
		} else if (d == 24) {
			setContentView(R.layout.red18);
		} else if (d == 25) {
			setContentView(R.layout.red19);
		} else if (d == 26) {
			setContentView(R.layout.red20);
		} else if (d == 27) {
			setContentView(R.layout.red21);
		} else if (d == 28) {
			setContentView(R.layout.red22);
		} else if (d == 29) {
			setContentView(R.layout.red23);
		} else if (d == 30) {
			setContentView(R.layout.red24);
		} else if (d == 31) {
			setContentView(R.layout.red25);
		} else if (d == 32) {
			setContentView(R.layout.red26);
		} else if (d == 33) {
			setContentView(R.layout.red27);
		} else if (d == 34) {
			setContentView(R.layout.red28);
		} else if (d == 35) {
			setContentView(R.layout.red29);
		} else if (d == 36) {
			setContentView(R.layout.red30);
		} else if (d == 37) {
			setContentView(R.layout.red31);
		} else {
			setContentView(R.layout.red32);
		}

		// These lookups run after setContentView, so every chosen layout must contain views with
		// these ids, or the listener calls below fail.
		st1 = (ImageView) findViewById(R.id.st1);
		st2 = (ImageView) findViewById(R.id.st2);
		st3 = (ImageView) findViewById(R.id.st3);
		st4 = (ImageView) findViewById(R.id.st4);

		// Each sticker view gets its own listener instance rather than sharing one.
		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());

		grid = (Button) findViewById(R.id.grid);
		frame = (Button) findViewById(R.id.frame);

		stickers = (Button) findViewById(R.id.stickers);
		text = (Button) findViewById(R.id.text);
		f90 = (ImageView) findViewById(R.id.f90);
		textzoom = (ImageView) findViewById(R.id.textzoom);
		textzoom.setOnTouchListener(new MultiTouchListener());

		grid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Finishing after the launch drops this screen from the back stack, so leaving the
				// grid selector does not come back here.
				startActivity(new Intent(getApplicationContext(),
						GridSelector.class));
				finish();
			}
		});
		frame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleFrames();
			}
		});

		stickers.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleStickers();

			}
		});

		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// This activity is not finished here, unlike the grid button, so returning from
				// the text screen resumes the current collage.
				startActivity(new Intent(getApplicationContext(),
						RedFirstText.class));
			}
		});

		// =============== share and save ================

		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);
		// main_lin is the view that both save and share snapshot, so anything outside it is left
		// out of the written image.
		back = (LinearLayout) findViewById(R.id.back);

		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		save.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveI();

			}
		});

		share.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				shareI();

			}
		});		//-------------image 1 click so that user can pick a picture--------------------

		// image1 shows the picked photo and is touch-movable; blue1 is the tap target shown until
		// a photo is picked.
		image1 = (ImageView) findViewById(R.id.image_add1);
		image1.setOnTouchListener(new MultiTouchListener());

		blue1 = (ImageView) findViewById(R.id.image1);

		blue1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The picker answers through onActivityResult with PICK1 as the request code.
				Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
						startActivityForResult(i, PICK1);
			}
		});
	}

	/**
	 * Turns the picker's content URI into a file path by querying the DATA column, then decodes
	 * that path. If the cursor has no row, getString throws, and onActivityResult catches and
	 * prints the exception, so nothing is shown. On success the photo view replaces the
	 * placeholder and REditor2 is started while the static bitmap holds the photo.
	 */
	private void image1(final int resultCode, final Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		// The cursor is closed as soon as the path is read, before the slower decode step.
		cursor.close();
		bitmap = (PhotoDecoder.decodeFile(picturePath));
		image1.setVisibility(View.VISIBLE);
		blue1.setVisibility(View.INVISIBLE);
		image1.setImageBitmap(bitmap);
		Intent i = new Intent(this, REditor2.class);
		startActivity(i);
	}

	 /**
	  * Cuts rgbDrawable to the shape of alphaDrawable. The colour bitmap is first scaled to the
	  * mask's size so the two line up pixel for pixel, then drawn plainly, and then the mask is
	  * drawn over it with DST_IN. DST_IN keeps each existing pixel scaled by the mask pixel's
	  * alpha. So where the mask alpha is 0 the result is transparent, where it is 255 the photo
	  * pixel is kept, and at 128 the pixel is kept at about half opacity. The output is always the
	  * mask's width and height in ARGB_8888.
	  */
	 public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable, Bitmap alphaDrawable) {
         rgbDrawable = Bitmap.createScaledBitmap(rgbDrawable,alphaDrawable.getWidth(), alphaDrawable.getHeight(), true);
         Bitmap composited = Bitmap.createBitmap(alphaDrawable.getWidth(), alphaDrawable.getHeight(), Bitmap.Config.ARGB_8888);
         Canvas mCanvas = new Canvas(composited);
         Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
         // The xfermode is set before the second draw only; the first draw uses a null paint so
         // the photo is copied unchanged.
         paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
         mCanvas.drawBitmap(rgbDrawable, 0, 0, null);
         mCanvas.drawBitmap(alphaDrawable, 0, 0, paint);
         paint.setXfermode(null);
         return composited;
		 }
	 

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and unknown request codes are ignored, and image1 is never called with a
		// missing result.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case PICK1:
				try {
					image1(resultCode, data);
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}
	}

	// ===========================================----------SHARE
	// ------------===========================================
	void shareI() {
		// The cache must be enabled before getDrawingCache; createBitmap copies it so the snapshot
		// stays usable after the cache is turned off in finally.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bm1 = Bitmap.createBitmap(main_lin.getDrawingCache());

		File photo = null;

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		// The folder is created only when missing; if it is missing and mkdirs fails, no file is
		// written and nothing is shared.
		File picFolder = new File(sdDir, "/PhotoCollage");

		if (!picFolder.exists() && !picFolder.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
		} else {
			// The millisecond timestamp gives every capture its own file name.
			long now = System.currentTimeMillis();

			// For example, if now is 123456 the file becomes Picture_123456.png in the
			// PhotoCollage folder.
			String file = "Picture_" + now + ".png";

			String path = picFolder.getPath() + File.separator + file;

			photo = new File(path);

			// try-with-resources closes the stream on both success and failure.
			try (FileOutputStream out = new FileOutputStream(photo)) {
				// PNG is lossless, so the quality argument of 10 does not lower image quality
				// here.
				bm1.compress(Bitmap.CompressFormat.PNG, 10, out);
				out.flush();
				main_lin.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				// Returning on failure skips the share step. The finally block still runs first,
				// so the drawing cache is always disabled again.
				return;
			} finally {
				main_lin.setDrawingCacheEnabled(false);
			}

			// Reached only after the file was written and closed without an exception.
			CollageShare.scanAndShare(RedFirst.this, photo);
		}
	}

	// =============================== SAVE
	// ==========================================
	void saveI() {
		// Same snapshot, folder and file-naming steps as shareI. The difference is that success
		// shows the saved path and opens the file instead of sharing it.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bm2 = Bitmap.createBitmap(main_lin.getDrawingCache());
		File photo = null;
		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		File picFolder = new File(sdDir, "/PhotoCollage");

		if (!picFolder.exists() && !picFolder.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
		} else {
			long now = System.currentTimeMillis();
			String file = "Picture_" + now + ".png";

			String path = picFolder.getPath() + File.separator + file;

			photo = new File(path);

			try (FileOutputStream out = new FileOutputStream(photo)) {
				bm2.compress(Bitmap.CompressFormat.PNG, 10, out);
				out.flush();
				main_lin.invalidate();
				// The toast appends the full file path to the saved message, so the user sees
				// where the image went.
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.saved_successfully)
								+ path, Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				// On failure the method returns before the media scan, so no viewer is opened for
				// a file that was not written.
				return;
			} finally {
				main_lin.setDrawingCacheEnabled(false);
			}

			// once indexed, open the saved picture in a viewer
			MediaScannerConnection.scanFile(this,
					new String[] { photo.getAbsolutePath() },
					new String[] { "image/*" },
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {

							// The viewer is given the URI the scanner produced for the new file,
							// typed as PNG to match the compress format.
							Intent viewImageIntent = new Intent(
									android.content.Intent.ACTION_VIEW)
									.setDataAndType(uri, "image/png");
							startActivity(viewImageIntent);
						}
					});
		}
	}

	// ============== Frame Effect =============
	void toggleFrames() {

		// The counter check comes first so the first press never touches framePopup while it is
		// still null. If the popup was closed by an outside touch, isShowing() is false and the
		// next press builds a fresh popup even though the counter is nonzero.
		if (framePopupOpen == 0 || !framePopup.isShowing()) {
			framePopupOpen++;
			// Each opening inflates a new view and a new PopupWindow, so listeners from earlier
			// openings are not reused.
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.actual_frame, null);
			framePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A background drawable is set along with outside-touchable and focusable, so touches
			// outside can close the popup.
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

			// Thumbnails are offset by one from the view ids: frN shows fmlN-1. For example, fr5
			// shows fml4.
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

			// Each thumbnail sets the f90 frame overlay's background to the matching full frame;
			// frN applies fmN-1, so fr2 applies fm1. A new choice replaces the previous frame.
			fr2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm1);

				}
			});
			fr3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm2);

				}
			});

			fr4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm3);

				}
			});
			fr5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm4);

				}
			});

			fr6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm5);

				}
			});
			fr7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm6);

				}
			});

			fr8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm7);

				}
			});

			fr9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm8);

				}
			});

			fr10.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm9);

				}
			});

			fr11.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm10);

				}
			});

			fr12.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm11);

				}
			});

			fr13.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm12);

				}
			});
			fr14.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm13);

				}
			});

			fr15.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm14);

				}
			});

			fr16.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm15);

				}
			});
			fr17.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm16);

				}
			});
			fr18.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm17);

				}
			});
			fr19.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					f90.setBackgroundResource(R.drawable.fm18);

				}
			});
			fr20.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm19);

				}
			});
			fr21.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm20);

				}
			});
		} else {
			// Reached only while the popup is showing after an earlier opening; resetting the
			// counter lets the next press open it again.
			framePopupOpen = 0;
			framePopup.dismiss();

		}

	}

	// ------------------------ Stickers popup ---------------------------
	void toggleStickers() {

		// Uses the same open/close rule as toggleFrames: the counter check guards the first null
		// popup, and a popup closed by an outside touch is rebuilt on the next press.
		if (stickerPopupOpen == 0 || !stickerPopup.isShowing()) {
			stickerPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater
					.inflate(R.layout.popup_stickers, null);
			stickerPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			stickerPopup.setBackgroundDrawable(new BitmapDrawable());
			stickerPopup.setOutsideTouchable(true);
			stickerPopup.setFocusable(true);
			// The popup is anchored under the stickers button with the same offsets the frame
			// popup uses under its button.
			stickerPopup.showAsDropDown(stickers, 5, 20);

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

			// Each of the fifteen choices writes one sticker image into one of the four slots and
			// makes that slot visible. Slots are shared, so a later choice replaces an earlier
			// one. For example, fr0 puts st1 into slot st1, and a later tap on fr4 replaces it
			// with st5.
			fr0.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st2);

				}
			});

			fr2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st3.setVisibility(View.VISIBLE);

					st3.setImageResource(R.drawable.st3);

				}
			});
			fr3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st4.setVisibility(View.VISIBLE);

					st4.setImageResource(R.drawable.st4);

				}
			});

			// This choice reuses slot st1, the same slot as fr0 and fr6.
			fr4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st1.setVisibility(View.VISIBLE);

					st1.setImageResource(R.drawable.st5);

				}
			});
			// Slot st3 is also used by fr2, fr9 and fr12.
			fr5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);

					st3.setImageResource(R.drawable.st6);

				}
			});
			fr6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st1.setVisibility(View.VISIBLE);

					st1.setImageResource(R.drawable.st7);

				}
			});

			// Slot st4 is also used by fr3, fr11 and fr13.
			fr7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st8);
				}
			});

			// Slot st2 is also used by fr1, fr10 and fr14.
			fr8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st2.setVisibility(View.VISIBLE);

					st2.setImageResource(R.drawable.st9);
				}
			});

			fr9.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);

					st3.setImageResource(R.drawable.st10);
				}
			});

			fr10.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);

					st2.setImageResource(R.drawable.st11);

				}
			});

			fr11.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);

					st4.setImageResource(R.drawable.st12);
				}
			});

			fr12.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st3.setVisibility(View.VISIBLE);

					st3.setImageResource(R.drawable.st13);
				}
			});
			fr13.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);

					st4.setImageResource(R.drawable.st14);

				}
			});

			fr14.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st15);
				}
			});

		} else {
			// Resetting the counter while the popup is showing closes it and lets the next press
			// rebuild it.
			stickerPopupOpen = 0;
			stickerPopup.dismiss();

		}

	}
}
