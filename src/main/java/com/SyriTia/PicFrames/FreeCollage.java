/*
 * Builds a free-form collage screen. Pictures picked from the gallery become movable tiles, each
 * with its own close button. Four preset sticker views take images chosen from a popup, a second
 * popup sets the background of f90, and a third sets the background of main_lin. onCreate wires
 * the buttons, and the pick result comes back through onActivityResult to imageFromGallery, which
 * decodes the image at a reduced sample size and adds a tile to rel. Each popup has a toggle
 * method that keeps an int flag and the last PopupWindow in fields, so a second tap closes what
 * the first opened. Save and share capture main_lin through its drawing cache, write a PNG under
 * DCIM/PhotoCollage, and pass the file to the media scanner.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.thuytrinh.android.collageviews.MultiTouchListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

public class FreeCollage extends Activity {
	// Popup toggle states: 0 means the popup is closed
	int backgroundMenuOpen = 0;
	int frameMenuOpen = 0;
	int stickersMenuOpen = 0;
	/**
	 * Holds only the most recently decoded pick. Each tile keeps its own drawable, so overwriting
	 * this field does not change tiles already added.
	 */
	Bitmap selectedBitmap;
	/**
	 * Each popup field is null until its first open and is replaced by a new PopupWindow on every
	 * later open. The toggle methods read it only when their flag is non-zero.
	 */
	PopupWindow backgroundPopup;
	PopupWindow framePopup;
	PopupWindow stickerPopup;
	Button grid, frame, stickers, text, backgrounds, save, share, color;
	public Button[] btn;
	RelativeLayout rel, main_lin;
	/**
	 * f90 and textzoom are static, so their references are shared by every instance of this
	 * activity and replaced on each onCreate. f90 is the view whose background toggleFrames sets.
	 */
	static ImageView f90;
	static ImageView textzoom;
	public RelativeLayout re[];
	public Bitmap[] bm;
	LinearLayout back;
	ImageView imgv, st1, st2, st3, st4;
	int[] index;
	ImageView myframe;
	/**
	 * Given to every close button that imageFromGallery creates, so all of those buttons share one
	 * id. No handler here looks them up by id.
	 */
	int closeButtonId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must provide every id looked up below. findViewById returns null for a
		// missing id, and the listener calls that follow would then throw.
		setContentView(R.layout.activity_free_collage);

		rel = (RelativeLayout) findViewById(R.id.rel);
		
		textzoom = (ImageView) findViewById(R.id.textzoom);
		// textzoom and the four sticker slots each get their own MultiTouchListener instance
		// rather than sharing one.
		textzoom.setOnTouchListener(new MultiTouchListener());
		f90 = (ImageView) findViewById(R.id.f90);

		st1 = (ImageView) findViewById(R.id.st1);
		st2 = (ImageView) findViewById(R.id.st2);
		st3 = (ImageView) findViewById(R.id.st3);
		st4 = (ImageView) findViewById(R.id.st4);

		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());

		grid = (Button) findViewById(R.id.grid);
		frame = (Button) findViewById(R.id.frame);
		stickers = (Button) findViewById(R.id.stickers);
		text = (Button) findViewById(R.id.text);

		grid.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is sent, but onActivityResult does not check it, so any result
				// that reaches this activity is treated as a picked image.
				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				i.setType("image/*");

				startActivityForResult(Intent.createChooser(i, "pick"), 1);
			}
		});
		frame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleFrames();
			}
		});
		stickers.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleStickers();
			}
		});
		text.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Started without a request code, so nothing from the text screen comes back
				// through onActivityResult.
				startActivity(new Intent(getApplicationContext(), FreeText.class));
			}
		});
		// The backgrounds button is the view with id text1, not the text button found above.
		backgrounds = (Button) findViewById(R.id.text1);
		backgrounds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleBackgrounds();
			}
		});
		// main_lin is both the source that saveI and shareI capture and the view whose background
		// toggleBackgrounds replaces. Only what is drawn inside it ends up in a saved file.
		main_lin = (RelativeLayout) findViewById(R.id.RelativeLayout1);

		back = (LinearLayout) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);
		// Finishing drops the whole collage, and nothing is saved on the way out.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveI();
			}
		});
		share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				shareI();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every result is passed on, including a cancelled one. imageFromGallery receives
		// resultCode but does not test it.
		super.onActivityResult(requestCode, resultCode, data);
		try {
			imageFromGallery(resultCode, data);
		} catch (IOException e) {
			// imageFromGallery catches Exception around its whole body, so an IOException never
			// reaches this handler, which only prints.
			e.printStackTrace();
		}
	}

	

	/**
	 * Decodes the picked image into selectedBitmap and adds it to rel as a new tile: a
	 * RelativeLayout with the bitmap as its background, a close button at its right edge and a
	 * MultiTouchListener. When a pick is cancelled, data can be null, and the NullPointerException
	 * from data.getData() is caught at the end. Any failure before rel.addView leaves rel
	 * unchanged.
	 */
	private void imageFromGallery(int resultCode, Intent data) throws IOException {
		System.out.println("round1");
		try {
			Uri selectedImage = data.getData();
			System.out.println("round2");
			ContentResolver cr = this.getContentResolver();
			System.out.println("round3");
			System.out.println("round4");
			// This stream stays unread during the bounds pass, so the full decode below starts
			// from its first byte.
			InputStream in = cr.openInputStream(selectedImage);
			System.out.println("round5");

			System.out.println("round6");
	        android.graphics.BitmapFactory.Options options = new android.graphics.BitmapFactory.Options();
	        System.out.println("round7");
			// The bounds are read first, from a stream of their own, so that a camera photo is
			// decoded at a fraction of its size that still covers the screen: inSampleSize 2
			// halves each side, e.g. 4000x3000 becomes 2000x1500 with a quarter of the pixels.
			options.inJustDecodeBounds = true;
			// try-with-resources closes this second stream as soon as the bounds have been read.
			try (InputStream bounds = cr.openInputStream(selectedImage)) {
				BitmapFactory.decodeStream(bounds, null, options);
			}
			// The bounds pass filled outWidth and outHeight, which the sample size is computed
			// from. BitmapFactory treats any value of 1 or less as 1 and rounds other values down
			// to a power of two.
			options.inSampleSize = PhotoDecoder.sampleSize(options);
			// Must be cleared before the second decode, or that decode would also return no pixels
			// and only fill in the bounds.
			options.inJustDecodeBounds = false;
			// decodeStream returns null for data it cannot decode, and selectedBitmap then holds
			// null.
			selectedBitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();

			// Each view needs its own LayoutParams object, so the tile and its button get separate
			// ones. Both align right: the tile to the right edge of rel, and the button to the
			// right edge of the tile.
			RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

			RelativeLayout.LayoutParams imParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			imParams1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			final RelativeLayout r = new RelativeLayout(this);
			r.setLayoutParams(imParams);
			
			Button bt = new Button(this);
			bt.setBackgroundResource(R.drawable.close_icon);

			bt.setId(closeButtonId);

			bt.setLayoutParams(imParams1);

			r.addView(bt);

			// The picture is the tile's background rather than a child view, so the close button,
			// the tile's only child, is drawn on top of it.
			Drawable d = new BitmapDrawable(getResources(), selectedBitmap);
			r.setBackgroundDrawable(d);

			// The close button hides the picked image
			bt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// GONE hides the tile and takes it out of layout, so later captures leave it
					// out. It stays a child of rel and keeps its bitmap.
					r.setVisibility(View.GONE);
				}
			});
			
			
			// Each pick adds one more child to rel, so later tiles draw above earlier ones, and
			// every tile starts at the right edge.
			rel.addView(r);

			// The listener goes on the tile, while the close button still handles its own clicks.
			r.setOnTouchListener(new MultiTouchListener());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens a color dialog preset to blue. On OK the chosen color tints imgv with SRC_ATOP, which
	 * colors only the pixels where imgv's image has alpha and leaves transparent areas clear.
	 * Cancel leaves imgv as it was.
	 */
	public void colorpicker() {

		AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, Color.BLUE, new AmbilWarnaDialog.OnAmbilWarnaListener() {

			@Override
			public void onCancel(AmbilWarnaDialog dialog) {

			}

			@Override
			public void onOk(AmbilWarnaDialog dialog, int color) {
				imgv.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
			}
		});
		dialog.show();
	}

	/**
	 * Same capture and write steps as saveI, but it writes a .png and then opens a share chooser
	 * on the scanned file instead of a viewer.
	 */
	void shareI() {
		// The drawing cache is on only for this capture. The finally block below turns it off
		// again, whether or not the write succeeds.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());
		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// The leading slash does not make the child path absolute. File(parent, child) resolves it
		// under DCIM, which gives DCIM/PhotoCollage.
		File pictureFileDir = new File(sdDir, "/PhotoCollage");
		// Short-circuit: mkdirs runs only when the folder is missing, and the error branch is
		// taken only when the folder is missing and cannot be created. An existing folder goes
		// straight to writing.
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
		} else {

			long time = System.currentTimeMillis();

			// The name comes from the current time in milliseconds, e.g. 123456 gives
			// Picture_123456.png. Two captures in the same millisecond get the same name, and the
			// second overwrites the first.
			String photoFile = "Picture_" + time + ".png";
			String filename = pictureFileDir.getPath() + File.separator + photoFile;
			File pictureFile = new File(filename);
			try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
				// PNG is lossless, so Bitmap.compress ignores the quality value 10 here and keeps
				// the full capture.
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
				ostream.flush();
				main_lin.invalidate();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				// Returning from catch still runs finally, so the cache is turned off and sharing
				// is skipped for a file that may be partial or empty.
				return;
			} finally {
				main_lin.setDrawingCacheEnabled(false);
			}

			// Reached only when the write finished without an exception.
			CollageShare.scanAndShare(FreeCollage.this, pictureFile);

		}

	}

	/**
	 * Captures main_lin the same way as shareI and writes Picture_<millis>.png under
	 * DCIM/PhotoCollage. It shows the path in a toast and opens the file with an ACTION_VIEW
	 * intent once the media scanner has indexed it.
	 */
	void saveI() {
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());
		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File pictureFileDir = new File(sdDir, "/PhotoCollage");
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(), "Can't create directory to save image.", Toast.LENGTH_LONG).show();
		} else {

			String photoFile = "Picture_" + System.currentTimeMillis() + ".png";
			String filename = pictureFileDir.getPath() + File.separator + photoFile;
			File pictureFile = new File(filename);
			// try-with-resources closes the file stream after the flush, and also when compress
			// throws.
			try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);

				ostream.flush();
				main_lin.invalidate();

				// The toast shows the string resource followed directly by the full path, with no
				// separator added here.
				Toast.makeText(getApplicationContext(), getString(R.string.saved_successfully) + filename, Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				// As in shareI, this return still runs finally and skips both the scan and the
				// viewer.
				return;
			} finally {
				main_lin.setDrawingCacheEnabled(false);
			}
			// Allow the media file to be indexed.
			String[] paths = new String[] { pictureFile.getAbsolutePath() };
			// The viewer opens only from the scan callback, after a URI exists.
			MediaScannerConnection.scanFile(this, paths, new String[] {

			"image/*" }, new MediaScannerConnection.OnScanCompletedListener() {

				@Override
				public void onScanCompleted(String path, Uri uri) {
					startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png"));
				}
			});
		}

	}

	/**
	 * Toggles the background popup. backgroundMenuOpen goes 0 to 1 on open and back to 0 on close, so a
	 * second tap dismisses the popup built by the first.
	 */
	void toggleBackgrounds() {
		// Short-circuit order matters: while backgroundMenuOpen is 0, the popup field, which is
		// null before the first open, is never read. Only zero versus non-zero counts. If an
		// outside touch closed the popup, the next tap increments again, e.g. from 1 to 2, and
		// only the close branch brings the flag back to 0.
		if (backgroundMenuOpen == 0 || !backgroundPopup.isShowing()) {
			backgroundMenuOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

			// A new view and a new PopupWindow are made on each open, so the thumbnails and their
			// listeners are rebuilt every time, and the field points at the newest popup.
			View popupView = layoutInflater.inflate(R.layout.frame_popup, null);

			backgroundPopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			// An empty BitmapDrawable is set so that setOutsideTouchable can take effect. An
			// outside touch then closes the popup without resetting backgroundMenuOpen, and the next tap
			// on the backgrounds button sees it is not showing and opens it.
			backgroundPopup.setBackgroundDrawable(new BitmapDrawable());

			backgroundPopup.setOutsideTouchable(true);
			// While the popup is focusable it takes key events such as Back, in addition to
			// closing on outside touches.
			backgroundPopup.setFocusable(true);
			// The offsets are in pixels: 5 right and 20 down from the anchor's lower left corner.
			backgroundPopup.showAsDropDown(backgrounds, 5, 20);
			// The frame_popup layout must contain ids frame0 to frame19. The thumbnail with id
			// frameN shows lw(N+1).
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

			// Each thumbnail sets the matching large background on main_lin: frameN gives
			// big(N+1), e.g. frame0 gives big1 and frame19 gives big20. Picking one does not close
			// the popup, so several can be tried in a row, and each replaces the last.
			fr0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big1);
				}
			});
			fr1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big2);
				}
			});
			fr2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big3);
				}
			});
			fr3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big4);
				}
			});
			fr4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big5);
				}
			});
			fr5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big6);
				}
			});
			fr6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big7);
				}
			});
			fr7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big8);
				}
			});
			fr8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big9);
				}
			});
			fr9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big10);
				}
			});
			fr10.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big11);
				}
			});
			fr11.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big12);
				}
			});
			fr12.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big13);
				}
			});
			fr13.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big14);
				}
			});
			fr14.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big15);
				}
			});
			fr15.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big16);
				}
			});
			fr16.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big17);
				}
			});
			fr17.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big18);
				}
			});
			fr18.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big19);
				}
			});
			fr19.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big20);
				}
			});
		}

		else {

			backgroundMenuOpen = 0;
			// backgroundPopup is always set here, because this branch runs only after the open branch has
			// made it.
			backgroundPopup.dismiss();
		}

	}

	/**
	 * Toggles the overlay-frame popup with frameMenuOpen, on the same open and close scheme
	 * as toggleBackgrounds.
	 */
	void toggleFrames() {
		// Uses the same zero-or-not-showing test as toggleBackgrounds, so framePopup is read only
		// after a first open has set it.
		if (frameMenuOpen == 0 || !framePopup.isShowing()) {
			frameMenuOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

			View popupView = layoutInflater.inflate(R.layout.actual_frame, null);

			framePopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			framePopup.setBackgroundDrawable(new BitmapDrawable());

			framePopup.setOutsideTouchable(true);
			framePopup.setFocusable(true);
			framePopup.showAsDropDown(frame, 5, 20);
			// The ids in this layout start at frame2, so each index is offset by one: frame2 shows
			// fml1 and sets fm1, and frame21 shows fml20 and sets fm20.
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

			// The overlay replaces any earlier one as f90's background. The visibility of f90 is
			// not changed here.
			fr2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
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
		}

		else {

			// Resets the flag so that the next tap takes the open branch and builds a new popup.
			frameMenuOpen = 0;
			framePopup.dismiss();
		}

	}

	/**
	 * Toggles the sticker popup with stickersMenuOpen, using the same open and close scheme as the
	 * other two popups. Its fifteen entries add no views. Each entry fills one of the four fixed
	 * slots, st1 to st4, and makes it visible, so a slot shows only the last sticker chosen for
	 * it.
	 */
	void toggleStickers() {
		if (stickersMenuOpen == 0 || !stickerPopup.isShowing()) {
			stickersMenuOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);

			View popupView = layoutInflater.inflate(R.layout.popup_stickers, null);

			stickerPopup = new PopupWindow(popupView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			stickerPopup.setBackgroundDrawable(new BitmapDrawable());

			stickerPopup.setOutsideTouchable(true);
			stickerPopup.setFocusable(true);
			stickerPopup.showAsDropDown(stickers, 5, 20);

			// Unlike the other popups, no images are set on these entries here.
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

			// Slot by entry: st1 for frame0, frame4 and frame6; st2 for frame1, frame8, frame10
			// and frame14; st3 for frame2, frame5, frame9 and frame12; st4 for frame3, frame7,
			// frame11 and frame13. For example, frame0 then frame4 leaves st1 showing st5.
			fr0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Making the slot visible matters only while it is still hidden. The new image
					// replaces any earlier sticker in the same view, and the view keeps the touch
					// listener it got in onCreate.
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
					// The same slot as frame0 and frame6, so this entry replaces whichever of
					// their stickers st1 was showing.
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

		}

		else {

			stickersMenuOpen = 0;
			// As with the other popups, only this tap resets the flag. A popup closed by an
			// outside touch is not showing, so the next tap reopens it.
			stickerPopup.dismiss();
		}

	}

}
