/*
 * Runs a two-photo collage screen: the user taps one of two placeholders to pick a gallery photo,
 * and the result is decoded, shown in that slot and handed on to DoubleEditor. Three toggle
 * buttons open drop-down popups that change the container background, change the background of the
 * f90 view, or show draggable sticker views. Save and share both render the collage container into
 * a PNG under DCIM/PhotoCollage. Several views, the last decoded bitmap and the slot flags are
 * static, so they are reachable from outside any instance and are overwritten by each onCreate or
 * pick.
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

public class DoubleView extends Activity {
	
	Button grid;
	Button backgrounds;
	/**
	 * Touch-enabled view assigned in onCreate; being static, it refers to the view of the most
	 * recently created instance.
	 */
	static ImageView textzoom;
	ImageView st1;
	ImageView st2;
	ImageView st3;
	ImageView st4;
	Button share,save;
	Uri selectedImage;
	Button frame,stickers;
	Uri imageUri;
	LinearLayout back;
	/**
	 * First photo slot; stays hidden behind its placeholder until a PICK1 result arrives.
	 */
	static ImageView image1;
	/**
	 * Placeholder views; tapping one launches the gallery picker for its slot and it is hidden
	 * once that slot holds a photo.
	 */
	ImageView blue1,blue2;
	static ImageView image2;
	static ImageView image3;
	/**
	 * Target of the frame popup choices, which set its background rather than its image.
	 */
	static ImageView f90;
	static ImageView textView;
	/**
	 * Most recently decoded photo from either slot; each pick replaces it, so it does not remember
	 * which slot it came from except through i1 and i2.
	 */
	static Bitmap bitmap;

	/**
	 * Slot flags set by the pick handlers; they stay null until the first successful pick because
	 * they are boxed and never initialised here.
	 */
	static Boolean i1;
	static Boolean i2;
	static Boolean i3;

	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to route the
	 * result to the right slot.
	 */
	private static final int PICK1 = 1;
	private static final int PICK2 = 2;
	
	/**
	 * Each popup is rebuilt from its layout on every open, so any state inside it is lost when it
	 * closes.
	 */
	PopupWindow backgroundPopup,framePopup,stickerPopup;
	/**
	 * Collage container: it receives background choices and is the view rendered by save and
	 * share.
	 */
	FrameLayout main_lin;
	Button text;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent starterIntent = getIntent();
		// A missing extra counts as 1, giving layout frame_2; any other value gives frame_3. Both
		// layouts must hold every id looked up below, or the first listener call on a missing view
		// throws.
		int position = starterIntent.getIntExtra("position", 1);
		if (position == 1) {
			setContentView(R.layout.frame_2);
		} else {
			setContentView(R.layout.frame_3);
		}
		st1 = (ImageView) findViewById(R.id.st1);
		st2 = (ImageView) findViewById(R.id.st2);
		st3 = (ImageView) findViewById(R.id.st3);
		st4 = (ImageView) findViewById(R.id.st4);
		// Every view gets its own MultiTouchListener instance, so no gesture state is shared
		// between views.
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
		
		grid.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The grid selector replaces this screen: finish removes it, so going back does
				// not return to the current collage.
				startActivity(new Intent(getApplicationContext(),
						GridSelector.class));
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
		
		text.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// DoubleText is started without finishing, so this collage stays on the back stack
				// underneath it.
				startActivity(new Intent(getApplicationContext(),
					DoubleText.class));

			}
		});
		// The backgrounds button is found under the id text1, not under a name matching the field.
		backgrounds = (Button) findViewById(R.id.text1);
		backgrounds.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				toggleBackgrounds();
				
			}
		});
		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);
		back = (LinearLayout) findViewById(R.id.back);
		save= (Button)findViewById(R.id.save);
		share = (Button)findViewById(R.id.share);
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
		blue1 = (ImageView) findViewById(R.id.image11);
		blue2 = (ImageView) findViewById(R.id.image22);
		blue1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// The picker result comes back through onActivityResult with request code PICK1,
				// which sends it to image.
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PICK1);
			}
		});
		blue2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(intent, PICK2);
			}
		});
	}

	/**
	 * Open counters: 0 means the popup was never opened or was last closed by its button. Each
	 * open adds one, so values above 1 occur, but the code only compares them with 0.
	 */
	int backgroundPopupOpen = 0;
	int framePopupOpen = 0;
	int stickersPopupOpen = 0;
	/**
	 * Handles a PICK1 result: queries the MediaStore DATA column to turn the content Uri into a
	 * file path, decodes that file, shows it in slot one and opens DoubleEditor. Any exception,
	 * such as a null cursor or missing column, propagates to onActivityResult, which prints it and
	 * leaves the slot unchanged.
	 */
	private void image(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		// The path is read from the first row; the query asks for a single Uri, so one row is
		// expected.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		// The file is decoded at a size that covers the screen. decodeFile returns null when the
		// path cannot be decoded.
		bitmap = PhotoDecoder.decodeFile(picturePath);
		// Showing the photo view and hiding the placeholder together keeps exactly one of the pair
		// visible for this slot.
		image1.setVisibility(View.VISIBLE);
		blue1.setVisibility(View.INVISIBLE);
		image1.setImageBitmap(bitmap);
		// Both flags are written so neither keeps a value from an earlier pick of the other slot.
		i1 = true;
		i2 = false;
		// The editor opens right after the slot is filled; this activity stays underneath and
		// keeps the shown photo.
		startActivity(new Intent(this, DoubleEditor.class));
	}

	/**
	 * Mirror of image for the PICK2 result: same path lookup and decode, but it fills slot two and
	 * sets the flags the other way round.
	 */
	private void image4(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image2.setVisibility(View.VISIBLE);
		blue2.setVisibility(View.INVISIBLE);
		image2.setImageBitmap(bitmap);
		i1 = false;
		i2 = true;
		startActivity(new Intent(this, DoubleEditor.class));
	}

	/**
	 * Creates a composite image from the RGB of the first bitmap and the
	 * alpha of the second bitmap.
	 * 
	 * @param rgbDrawable
	 *            the image to use as the RGB source (NOTE: this will be scaled
	 *            to match the bounds of the alphaDrawable)
	 * @param alphaDrawable
	 *            the image to use as the alpha mask
	 * @return the masked image
	 */
	public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable,
			Bitmap alphaDrawable) {

		Bitmap rgbImage = rgbDrawable;
		Bitmap alphaImage = alphaDrawable;

		// scale the RGB image to meet the size of the alpha image
		rgbImage = Bitmap.createScaledBitmap(rgbImage, alphaImage.getWidth(),
				alphaImage.getHeight(), true);

		// Create a Bitmap with the size of the alpha image
		Bitmap composite = Bitmap.createBitmap(alphaImage.getWidth(),
				alphaImage.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas mCanvas = new Canvas(composite);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the pixels already drawn and multiplies their alpha by the mask's alpha:
		// mask alpha 0 leaves them transparent, 255 leaves them unchanged, and 128 leaves them
		// about half visible.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The order matters: the RGB image has to be on the canvas before the mask is drawn,
		// because DST_IN only keeps what is already there.
		mCanvas.drawBitmap(rgbImage, 0, 0, null);
		mCanvas.drawBitmap(alphaImage, 0, 0, paint);
		paint.setXfermode(null);

		return composite;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick or any non-OK result is ignored, leaving both slots as they were;
		// unknown request codes also do nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK1:
				try {
					image(resultCode, data);
				} catch (Exception e) {
					// Failures only reach the log; the user sees no message and the placeholder
					// stays visible.
					e.printStackTrace();
				}
				break;
			case PICK2:
				try {
					image4(resultCode, data);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			}
		}

	}

	@SuppressWarnings("finally")
	void shareI() {
		// The drawing cache must be on for getDrawingCache to return a rendering of the container;
		// the bitmap is taken from it before finally turns the cache off again.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// File treats the leading slash as part of the child name, so the folder is
		// DCIM/PhotoCollage under the public storage root.
		File picFileDir = new File(sdDir, "/PhotoCollage");

		// mkdirs is only tried when the folder is missing; if it fails, the user gets a toast and
		// nothing is written or shared.
		if (!picFileDir.exists() && !picFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
		} else {
			long time = System.currentTimeMillis();

			// The name comes from the current time in milliseconds, for example
			// Picture_1700000000000.png, so two captures in the same millisecond would write to
			// the same file.
			String name = "Picture_" + time + ".png";
			String picFilePath = picFileDir.getPath() + File.separator
					+ name;
			File picFile = new File(picFilePath);
			try (FileOutputStream ostream = new FileOutputStream(picFile)) {
				// PNG is lossless, so the quality value 10 is ignored by the compressor and the
				// output is full quality.
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
				ostream.flush();
				main_lin.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				// Returning here skips sharing a partial file; the finally block still runs first
				// and turns the cache off.
				return;
			} finally {
				main_lin.setDrawingCacheEnabled(false);

			}
			// Sharing starts only after the stream was written and closed without error.
			CollageShare.scanAndShare(DoubleView.this, picFile);
		}

	}

	@SuppressWarnings("finally")
	void saveI() {
		main_lin.setDrawingCacheEnabled(true);
		// Same capture as shareI; the two methods differ only in the confirmation toast and in
		// what they do after the file is written.
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File picFileDir = new File(sdDir, "/PhotoCollage");

		if (!picFileDir.exists() && !picFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
		} else {
			long time = System.currentTimeMillis();

			String name = "Picture_" + time + ".png";
			String picFilePath = picFileDir.getPath() + File.separator
					+ name;
			File picFile = new File(picFilePath);
			try (FileOutputStream ostream = new FileOutputStream(picFile)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
				ostream.flush();
				// Invalidating the container asks for a redraw once the capture has used the
				// cache.
				main_lin.invalidate();
				// This toast is inside the try block, so it shows only when the write did not throw.
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.saved_successfully)
								+ picFilePath, Toast.LENGTH_SHORT)
						.show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				return;
			} finally {
				main_lin.setDrawingCacheEnabled(false);

			}
			// Scanning registers the new file with the media store, which supplies the content Uri
			// that the completion callback opens in a viewer.
			String[] paths = new String[] { picFile.getAbsolutePath() };
			MediaScannerConnection.scanFile(this, paths,
					new String[] { "image/*" },
					new MediaScannerConnection.OnScanCompletedListener() {
						public void onScanCompleted(String path, Uri uri) {
							// The viewer gets the media store Uri from the scan rather than the
							// file path and is told the type is PNG, matching the format written
							// above.
							startActivity(new Intent(Intent.ACTION_VIEW)
									.setDataAndType(uri, "image/png"));
						}
					});

		}

	}

	/**
	 * Opens or closes the background popup anchored under the backgrounds button. Each thumbnail
	 * sets the matching big drawable as the background of the collage container, which is what the
	 * save and share captures pick up.
	 */
	void toggleBackgrounds() {
		// On the first press the counter is 0, so the isShowing call on a still-null popup is
		// short-circuited and never made.
		if (backgroundPopupOpen == 0 || !backgroundPopup.isShowing()) {
			backgroundPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.frame_popup, null);
			backgroundPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that the outside-touch and focus settings can close
			// the popup; a PopupWindow without a background may not react to them.
			backgroundPopup.setBackgroundDrawable(new BitmapDrawable());
			backgroundPopup.setOutsideTouchable(true);
			backgroundPopup.setFocusable(true);
			// A touch outside the popup closes it without resetting backgroundPopupOpen; the next press
			// sees it is not showing and opens it again.
			backgroundPopup.showAsDropDown(backgrounds, 5, 20);
			// Thumbnail ids are offset by one from the drawables: frameK shows lw(K+1) and applies
			// big(K+1), so frame4 shows lw5 and sets big5.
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
			ImageView fr15 = (ImageView) popupView.findViewById(R.id.frame15);
			ImageView fr16 = (ImageView) popupView.findViewById(R.id.frame16);
			ImageView fr17 = (ImageView) popupView.findViewById(R.id.frame17);
			ImageView fr18 = (ImageView) popupView.findViewById(R.id.frame18);
			ImageView fr19 = (ImageView) popupView.findViewById(R.id.frame19);

			fr0.setImageResource(R.drawable.lw1);
			fr1.setImageResource(R.drawable.lw2);
			fr2.setImageResource(R.drawable.lw3);
			fr3.setImageResource(R.drawable.lw4);
			fr4.setImageResource(R.drawable.lw5);
			fr5.setImageResource(R.drawable.lw6);
			fr6.setImageResource(R.drawable.lw7);
			fr7.setImageResource(R.drawable.lw8);
			fr8.setImageResource(R.drawable.lw9);
			fr9.setImageResource(R.drawable.lw10);
			fr10.setImageResource(R.drawable.lw11);
			fr11.setImageResource(R.drawable.lw12);
			fr12.setImageResource(R.drawable.lw13);
			fr13.setImageResource(R.drawable.lw14);
			fr14.setImageResource(R.drawable.lw15);
			fr15.setImageResource(R.drawable.lw16);
			fr16.setImageResource(R.drawable.lw17);
			fr17.setImageResource(R.drawable.lw18);
			fr18.setImageResource(R.drawable.lw19);
			fr19.setImageResource(R.drawable.lw20);
			fr0.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// Choosing a background leaves the popup open, so the user can try several
					// before closing it.
					main_lin.setBackgroundResource(R.drawable.big1);
				}
			});
			fr1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big2);
				}
			});
			fr2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big3);
				}
			});
			fr3.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big4);
				}
			});
			fr4.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big5);
				}
			});
			fr5.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big6);
				}
			});
			fr6.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big7);
				}
			});
			fr7.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big8);
				}
			});
			fr8.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big9);
				}
			});
			fr9.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big10);
				}
			});
			fr10.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big11);
				}
			});
			fr11.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big12);
				}
			});
			fr12.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big13);
				}
			});
			fr13.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big14);
				}
			});
			fr14.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big15);
				}
			});
			fr15.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big16);
				}
			});
			fr16.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big17);
				}
			});
			fr17.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big18);
				}
			});
			fr18.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big19);
				}
			});
			fr19.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big20);
				}
			});
		} else {

			// Pressing the button while the popup is showing closes it and resets the counter, so
			// the next press rebuilds it.
			backgroundPopupOpen = 0;

			backgroundPopup.dismiss();

		}
	}
	/**
	 * Opens or closes the frame popup under the frame button, following the same counter and
	 * isShowing rule as toggleBackgrounds. Each choice sets the background of f90, drawn beneath
	 * any image f90 holds; the popup stays open after a choice.
	 */
	void toggleFrames() {
		if (framePopupOpen == 0 || !framePopup.isShowing()) {
			framePopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater
					.inflate(R.layout.actual_frame, null);
			framePopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			framePopup.setBackgroundDrawable(new BitmapDrawable());
			framePopup.setOutsideTouchable(true);
			framePopup.setFocusable(true);
			framePopup.showAsDropDown(frame, 5, 20);
			
			// This layout uses ids frame2 to frame21, offset by minus one from the drawables:
			// frameK shows fml(K-1) and applies fm(K-1), so frame2 gives fm1 and frame21 gives
			// fm20.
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
					f90.setBackgroundResource(R.drawable.fm1);

				}
			});

			fr3.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm2);
				}
			});
			fr4.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm3);
				}
			});
			fr5.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm4);
				}
			});
			fr6.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm5);
				}
			});
			fr7.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm6);
				}
			});
			fr8.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm7);
				}
			});
			fr9.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm8);
				}
			});
			fr10.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm9);
				}
			});
			fr11.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm10);
				}
			});
			fr12.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm11);
				}
			});
			fr13.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm12);
				}
			});
			fr14.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm13);
				}
			});
			fr15.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm14);
				}
			});
			fr16.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm15);
				}
			});
			fr17.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm16);
				}
			});
			fr18.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm17);
				}
			});
			fr19.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm18);
				}
			});
			fr20.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm19);
				}
			});
			fr21.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					f90.setBackgroundResource(R.drawable.fm20);
				}
			});
			
		} else {

			// Closing through the button resets the counter; closing by an outside touch leaves it
			// set, and the isShowing check then reopens it on the next press.
			framePopupOpen = 0;

			framePopup.dismiss();

		}
	}


	/**
	 * Opens or closes the sticker popup under the stickers button, using the same counter and
	 * isShowing rule as the other toggles. Its 15 thumbnails take their images from the layout and
	 * share four reusable sticker views, so at most four stickers can be shown at a time.
	 */
	void toggleStickers() {
		if (stickersPopupOpen == 0 || !stickerPopup.isShowing()) {
			stickersPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_stickers,
					null);
			stickerPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			stickerPopup.setBackgroundDrawable(new BitmapDrawable());
			stickerPopup.setOutsideTouchable(true);
			stickerPopup.setFocusable(true);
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

			// Slot mapping: st1 takes stickers 1, 5 and 7; st2 takes 2, 9, 11 and 15; st3 takes 3,
			// 6, 10 and 13; st4 takes 4, 8, 12 and 14. Picking a sticker for a slot that is in use
			// replaces its image, and the view keeps its current placement.
			fr0.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					// The sticker views can start hidden, so each choice makes its slot visible
					// before setting its image.
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st1);
				}
			});
			fr1.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st2);
				}
			});
			fr2.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st3);
				}
			});
			fr3.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st4);
				}
			});
			fr4.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st5);
				}
			});
			fr5.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st6);
				}
			});
			fr6.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st7);
				}
			});
			fr7.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st8);
				}
			});
			fr8.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st9);
				}
			});
			fr9.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st10);
				}
			});
			fr10.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st11);
				}
			});
			fr11.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st12);
				}
			});
			fr12.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st13);
				}
			});
			fr13.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st14);
				}
			});
			fr14.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {

					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st15);
				}
			});

		} else {

			// Same reset as the other toggles: only a close made through the button clears the
			// counter.
			stickersPopupOpen = 0;

			stickerPopup.dismiss();

		}
	}

}
