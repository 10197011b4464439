/*
 * Runs one photo-collage editing screen. onCreate picks one of five layouts from the "position"
 * extra, then wires the buttons, three photo slots, four sticker slots and a text overlay. Tapping
 * a placeholder opens the gallery picker, and onActivityResult routes the reply by request code to
 * image1, image2 or image3, which fill that slot and open REditor3. The frame and sticker buttons
 * toggle popups whose thumbnails change the f90 background or fill a sticker view. saveI and
 * shareI both render the RelativeLayout1 container to a PNG under DCIM/PhotoCollage; saveI then
 * scans and opens the file, while shareI passes it to CollageShare.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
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

public class RedSecond extends Activity {

	PopupWindow framePopup;
	/**
	 * These fields are static, so they hold the last decoded photo and the slot flags across
	 * instances. Each image method sets exactly one of i1, i2 and i3 to true and the other two to
	 * false just before starting REditor3. All three flags stay null until the first pick.
	 */
	static Bitmap bitmap;
	static Boolean i1;
	static Boolean i2;
	static Boolean i3;
	PopupWindow effectPopup;


	/**
	 * Request codes for the gallery picks. onActivityResult uses them to tell which of the three
	 * slots asked, so each code must stay distinct.
	 */
	private static final int PICK1 = 1; 
	private static final int PICK2 = 2; 
	private static final int PICK3 = 3;
	ImageView st1, st2, st3, st4;
	PopupWindow stickerPopup;
	int spare=0;
	Uri selectedImage;
	Uri imageUri;
	ImageView blue1, blue2, blue3;
	/**
	 * These are assigned in each onCreate from the current layout. Because they are static, they
	 * refer to the views of the most recently created instance.
	 */
	static ImageView image1;
	static ImageView image2;
	static ImageView image3;
	/**
	 * Each counter records how many times its popup has been opened. Zero also tells the toggles
	 * that no popup object exists yet.
	 */
	int frameShowing = 0;
	int stickerShowing = 0;
	Button frame, stickers, text, grid;
	LinearLayout back;
	FrameLayout main_lin;
	Button save;
	Button share;
	static ImageView f90;
	static ImageView textView;
	static ImageView textzoom;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A missing extra falls back to 43, so the default screen is red5. Example: position 44
		// gives red6, while 47 or any other value outside 43 to 46 gives red9.
		final int frame_type = getIntent().getIntExtra("position", 43);

		if(frame_type==43)
		{
			setContentView(R.layout.red5);
		}
		else if(frame_type==44)
		{
			setContentView(R.layout.red6);
		}
		else if(frame_type==45)
		{
			setContentView(R.layout.red7);
		}
		else if(frame_type==46)
		{
			setContentView(R.layout.red8);
		}
		else
		{
			setContentView(R.layout.red9);
		}


		// Every one of the five layouts must contain these ids and the ones looked up below. A
		// missing view comes back null, and the next setOnTouchListener call would throw.
		st1=(ImageView)findViewById(R.id.st1);
		st2=(ImageView)findViewById(R.id.st2);
		st3=(ImageView)findViewById(R.id.st3);
		st4=(ImageView)findViewById(R.id.st4);

		// The sticker views start with whatever visibility the layout gives them. The sticker
		// popup makes each one visible when a sticker is chosen for it.
		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());

		grid=(Button)findViewById(R.id.grid);
		frame=(Button)findViewById(R.id.frame);
		stickers=(Button)findViewById(R.id.stickers);
		text=(Button)findViewById(R.id.text);
		f90=(ImageView)findViewById(R.id.f90);
		textzoom=(ImageView)findViewById(R.id.textzoom);
		textzoom.setOnTouchListener(new MultiTouchListener());

		// Starting GridSelector and then finishing removes this screen from the back stack, so
		// leaving the grid picker does not return here.
		grid.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(),
						GridSelector.class));
				finish();

			}// END OF onClick()
		});

		frame.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				toggleFrames();

			}// END OF onClick()
		});
		stickers.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				toggleStickers();

			}// END OF onClick()
		});
		// Unlike the grid button, this leaves the activity running, so closing the text screen
		// returns here.
		text.setOnClickListener(new OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(),
						RedSecondText.class));

			}// END OF onClick()
		});




		// saveI and shareI render this container to a bitmap, so only what is drawn inside it ends
		// up in the PNG.
		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);

		back = (LinearLayout) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);

		// The back area only finishes this activity, which returns to whatever screen started it.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				finish();

			}
		});

		save.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				saveI();

			}
		});

		share.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {

				shareI();
			}
		});


		// The image_add views hold the chosen photos and can be moved. The image views are the
		// placeholders that open the picker, and each is hidden once its slot is filled.
		image1 = (ImageView) findViewById(R.id.image_add1);
		image1.setOnTouchListener(new MultiTouchListener());

		image2 = (ImageView) findViewById(R.id.image_add2);
		image2.setOnTouchListener(new MultiTouchListener());

		image3 = (ImageView) findViewById(R.id.image_add3);
		image3.setOnTouchListener(new MultiTouchListener());


		blue1=(ImageView)findViewById(R.id.image1);
		blue2=(ImageView)findViewById(R.id.image2);
		blue3=(ImageView)findViewById(R.id.image3);
		blue1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// ACTION_PICK on the external images collection returns a content URI in the
				// result's data. image1 to image3 resolve that URI to a file path.
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, PICK1);

			}
		});

		blue2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, PICK2);

			}
		});

		blue3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, PICK3);

			}
		});



	}

	/**
	 * Resolves the picked URI to a path by querying its DATA column, decodes the file through
	 * PhotoDecoder and swaps the placeholder for the filled slot. If the query returns null or no
	 * row, a later call throws; onActivityResult then logs it and the slot stays unchanged. The
	 * flags and the shared bitmap are set before REditor3 starts.
	 */
	private void image1(int resultCode, Intent imageReturnedIntent) throws IOException 
	{
		Uri selectedImage = imageReturnedIntent.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		// The decoded bitmap goes into the static field, so it replaces whatever an earlier pick
		// left there, even a pick for a different slot.
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image1.setVisibility(View.VISIBLE);
		// The placeholder is made invisible rather than removed. An invisible view gets no taps,
		// so this slot cannot be picked again from it.
		blue1.setVisibility(View.INVISIBLE);
		image1.setImageBitmap(bitmap);
		i1 = true;
		i2 = false;
		i3 = false;
		startActivity(new Intent(this,REditor3.class));

	}

	/**
	 * Same steps as image1, but for the second slot, so only i2 ends up true.
	 */
	private void image2(int resultCode, Intent imageReturnedIntent) throws IOException 
	{
		Uri selectedImage = imageReturnedIntent.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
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
		i3 = false;
		startActivity(new Intent(this,REditor3.class));

	}

	/**
	 * Same steps as image1, but for the third slot, so only i3 ends up true.
	 */
	private void image3(int resultCode, Intent imageReturnedIntent) throws IOException 
	{

		Uri selectedImage = imageReturnedIntent.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		cursor.moveToFirst();

		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image3.setVisibility(View.VISIBLE);
		blue3.setVisibility(View.INVISIBLE);
		image3.setImageBitmap(bitmap);
		i1 = false;
		i2 = false;
		i3 = true;
		startActivity(new Intent(this,REditor3.class));

	}

	/**
	 * Cuts rgbDrawable to the shape of alphaDrawable. The photo is first scaled to the mask's size
	 * and drawn. The mask is then drawn over it with DST_IN, which keeps the existing colours and
	 * multiplies their alpha by the mask's alpha. Example: where the mask alpha is 255 the photo
	 * pixel stays as it is, where it is 0 the pixel becomes fully transparent, and at 128 it is
	 * about half transparent. The result is a new ARGB_8888 bitmap, and neither argument is drawn
	 * on.
	 */
	public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable, Bitmap alphaDrawable) {
		rgbDrawable = Bitmap.createScaledBitmap(rgbDrawable, alphaDrawable.getWidth(), alphaDrawable.getHeight(), true);
		Bitmap properlySizedBitmap = Bitmap.createBitmap(alphaDrawable.getWidth(), alphaDrawable.getHeight(), Config.ARGB_8888);
		Canvas mCanvas = new Canvas(properlySizedBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(Mode.DST_IN));
		mCanvas.drawBitmap(rgbDrawable, 0, 0, null);
		mCanvas.drawBitmap(alphaDrawable, 0, 0, paint);
		paint.setXfermode(null);
		return properlySizedBitmap;

	}

	/**
	 * Cancelled picks are ignored. A failure in the image helpers, such as a null cursor, is only
	 * logged, and the pick is dropped.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) { 

		// A request code other than the three pick codes matches no case and is ignored.
		switch(requestCode) { 
		case PICK1:
			if(resultCode == RESULT_OK){ 
				try {
					image1(resultCode, imageReturnedIntent);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} 
			break;
		case PICK2:
			if(resultCode == RESULT_OK){ 
				try {
					image2(resultCode, imageReturnedIntent);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} 
			break;
		case PICK3:
			if(resultCode == RESULT_OK){ 
				try {
					image3(resultCode, imageReturnedIntent);
				} catch (Exception e) {
					e.printStackTrace();
				} 
			} 
			break;

		}
	}


	void shareI() {

		// With the cache enabled, getDrawingCache returns a rendering of the container at its
		// current size. The finally block below turns the cache off again after writing.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		// Files go into a PhotoCollage subfolder of the public DCIM folder, the same folder saveI
		// uses.
		File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		// The chooser is only reached when the folder exists or can be created. If writing the
		// file fails, nothing is shared.
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();

		} else {

			// The millisecond timestamp keeps file names distinct, so two saves in the same
			// millisecond would overwrite each other.
			Long tsLong = System.currentTimeMillis();
			// Example: a timestamp of 12345 gives Picture_12345.png inside that folder.
			String photoFile = "Picture_" + tsLong + ".png";

			String filename = pictureFileDir.getPath() + File.separator
					+ photoFile;
			File pictureFile = new File(filename);
			try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
				// PNG is lossless, so compress ignores the quality value 10 and writes the full
				// image.
				bitmap.compress(CompressFormat.PNG, 10, ostream);
				ostream.flush();

				main_lin.invalidate();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				// The finally block still runs before this return, so the drawing cache is turned
				// off even on failure.
				return;
			} finally{
				main_lin.setDrawingCacheEnabled(false);
			}

			// This is reached only after the stream has closed without error, so the file is
			// complete when it is passed on.
			CollageShare.scanAndShare(RedSecond.this, pictureFile);
		}

	}

	/**
	 * Renders and writes the container the same way shareI does, then reports the full path in a
	 * toast. Instead of sharing, it asks the media scanner to index the file and opens it in a
	 * viewer once scanning finishes.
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

			Long tsLong = System.currentTimeMillis();
			String photoFile = "Picture_" + tsLong + ".png";

			String filename = pictureFileDir.getPath() + File.separator + photoFile;
			File pictureFile = new File(filename);
			try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
				bitmap.compress(CompressFormat.PNG, 10, ostream);
				ostream.flush();

				main_lin.invalidate();
				// The toast shows the saved_successfully string followed directly by the full
				// path, with nothing in between.
				Toast.makeText(getApplicationContext(),
						getString(R.string.saved_successfully) + filename, Toast.LENGTH_SHORT).show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				return;
			} finally{
				main_lin.setDrawingCacheEnabled(false);
			}

			// Let the media scanner index the saved file, then open it
			String[] FileToBescanned = { pictureFile.getAbsolutePath() };
			// The view intent uses the content URI that the scanner returns, not the file path.
			// Its type is set to PNG to match what compress wrote.
			MediaScannerConnection.scanFile(RedSecond.this, FileToBescanned, new String[]{"image/*"}, 
					new MediaScannerConnection.OnScanCompletedListener() {

				@Override
				public void onScanCompleted(String path, Uri uri) {
					startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png"));
				} 
			});

		}
	}


	/**
	 * This toggles the frame picker popup. The first tap inflates and shows it, and the next tap
	 * dismisses it. Tapping outside also dismisses it without resetting frameShowing; the
	 * following tap sees the popup is not showing and reopens it.
	 */
	void toggleFrames(){

		// The zero check comes first and short-circuits, so the first call never reads framePopup
		// while it is still null.
		if(frameShowing == 0 || !framePopup.isShowing()){
			frameShowing ++;
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			// Every opening builds a new layout, popup and set of listeners. Nothing from an
			// earlier popup is reused.
			View layout = inflater.inflate(R.layout.actual_frame, null);
			framePopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			// A background drawable is set so that, together with the two flags below, the popup
			// can react to touches outside it and close.
			framePopup.setBackgroundDrawable(new BitmapDrawable());
			framePopup.setOutsideTouchable(true);
			framePopup.setFocusable(true);

			// The popup is anchored under the frame button, shifted 5 pixels right and 20 pixels
			// down.
			framePopup.showAsDropDown(frame, 5, 20);


			final ImageView fr2, fr3, fr4, fr5, fr6, fr7;
			final ImageView fr8, fr9, fr10, fr11, fr12, fr13, fr14, fr15, fr16, fr17, fr18, fr19, fr20, fr21;
			fr2 = (ImageView) layout.findViewById(R.id.frame2);
			fr3 = (ImageView) layout.findViewById(R.id.frame3);
			fr4 = (ImageView) layout.findViewById(R.id.frame4);
			fr5 = (ImageView) layout.findViewById(R.id.frame5);
			fr6 = (ImageView) layout.findViewById(R.id.frame6);
			fr7 = (ImageView) layout.findViewById(R.id.frame7);
			fr8 = (ImageView) layout.findViewById(R.id.frame8);
			fr9 = (ImageView) layout.findViewById(R.id.frame9);
			fr10= (ImageView)layout.findViewById(R.id.frame10);
			fr11= (ImageView)layout.findViewById(R.id.frame11);
			fr12= (ImageView)layout.findViewById(R.id.frame12);
			fr13= (ImageView)layout.findViewById(R.id.frame13);
			fr14= (ImageView)layout.findViewById(R.id.frame14);
			fr15= (ImageView)layout.findViewById(R.id.frame15);
			fr16= (ImageView)layout.findViewById(R.id.frame16);
			fr17= (ImageView)layout.findViewById(R.id.frame17);
			fr18= (ImageView)layout.findViewById(R.id.frame18);
			fr19= (ImageView)layout.findViewById(R.id.frame19);
			fr20= (ImageView)layout.findViewById(R.id.frame20);
			fr21= (ImageView)layout.findViewById(R.id.frame21);

			// Each thumbnail frN shows fml(N-1) and is wired below to the frame drawable fm(N-1).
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




			// Choosing a frame only replaces the background of f90. The popup stays open, so
			// another frame can be tried straight away.
			fr2.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm1);

				}// END OF onClick()
			});

			fr3.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm2);

				}// END OF onClick()
			});

			fr4.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm3);

				}// END OF onClick()
			});

			fr5.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm4);

				}// END OF onClick()
			});

			fr6.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm5);

				}// END OF onClick()
			});

			fr7.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm6);

				}// END OF onClick()
			});

			fr8.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm7);

				}// END OF onClick()
			});

			fr9.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm8);

				}// END OF onClick()
			});

			fr10.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					f90.setBackgroundResource(R.drawable.fm9);

				}// END OF onClick()
			});

			fr11.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm10);	
				}// END OF onClick()
			});
			fr12.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm11);	

				}// END OF onClick()
			});
			fr13.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm12);		
				}// END OF onClick()
			});
			fr14.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm13);		
				}// END OF onClick()
			});
			fr15.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm14);	

				}// END OF onClick()
			});

			fr16.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm15);

				}// END OF onClick()
			});


			fr17.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm16);	

				}// END OF onClick()
			});

			fr18.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm17);		
				}// END OF onClick()
			});

			fr19.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm18);		
				}// END OF onClick()
			});

			fr20.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm19);		
				}// END OF onClick()
			});
			fr21.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					f90.setBackgroundResource(R.drawable.fm20);		
				}// END OF onClick()
			});

		}//=========IF ENDED==============

		else{

			// This branch runs only when the counter is non-zero and the popup is showing.
			// Resetting the counter makes the next tap open a new popup.
			frameShowing = 0;
			framePopup.dismiss();
		}
	}
	/**
	 * This toggles the sticker popup in the same way as toggleFrames, including the same counter
	 * behaviour when the popup is dismissed by an outside touch.
	 */
	void toggleStickers(){

		// As in toggleFrames, the zero check short-circuits, so stickerPopup is never read before
		// it has been created.
		if(stickerShowing == 0 || !stickerPopup.isShowing()){
			stickerShowing ++;
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);

			View layout = inflater.inflate(R.layout.popup_stickers, null);
			stickerPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);

			stickerPopup.setBackgroundDrawable(new BitmapDrawable());
			stickerPopup.setOutsideTouchable(true);
			stickerPopup.setFocusable(true);

			stickerPopup.showAsDropDown(stickers, 5, 20);


			// The ids frame0 to frame14 are looked up inside the sticker layout only, so they do
			// not clash with the frame popup's views of the same names.
			final ImageView fr0, fr1, fr2, fr3, fr4, fr5, fr6, fr7;
			final ImageView fr8, fr9, fr10, fr11, fr12, fr13, fr14;
			fr0 = (ImageView) layout.findViewById(R.id.frame0);
			fr1 = (ImageView) layout.findViewById(R.id.frame1);
			fr2 = (ImageView) layout.findViewById(R.id.frame2);
			fr3 = (ImageView) layout.findViewById(R.id.frame3);
			fr4 = (ImageView) layout.findViewById(R.id.frame4);
			fr5 = (ImageView) layout.findViewById(R.id.frame5);
			fr6 = (ImageView) layout.findViewById(R.id.frame6);
			fr7 = (ImageView) layout.findViewById(R.id.frame7);
			fr8 = (ImageView) layout.findViewById(R.id.frame8);
			fr9 = (ImageView) layout.findViewById(R.id.frame9);
			fr10= (ImageView)layout.findViewById(R.id.frame10);
			fr11= (ImageView)layout.findViewById(R.id.frame11);
			fr12= (ImageView)layout.findViewById(R.id.frame12);
			fr13= (ImageView)layout.findViewById(R.id.frame13);
			fr14= (ImageView)layout.findViewById(R.id.frame14);


			// Fifteen thumbnails share four movable views. st1 takes stickers 1, 5 and 7; st2
			// takes 2, 9, 11 and 15; st3 takes 3, 6, 10 and 13; st4 takes 4, 8, 12 and 14.
			// Choosing a sticker for a view that is already filled replaces its picture, so at
			// most four stickers show at once. Example: tapping fr0 and then fr4 leaves st1
			// showing st5.
			fr0.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st1);

				}// END OF onClick()
			});

			fr1.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st2);

				}// END OF onClick()
			});

			fr2.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st3);

				}// END OF onClick()
			});

			fr3.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st4);

				}// END OF onClick()
			});

			fr4.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st5);

				}// END OF onClick()
			});

			fr5.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st6);

				}// END OF onClick()
			});

			fr6.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st7);

				}// END OF onClick()
			});

			fr7.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st8);

				}// END OF onClick()
			});

			fr8.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st9);

				}// END OF onClick()
			});

			fr9.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {

					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st10);

				}// END OF onClick()
			});

			fr10.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st11);	

				}// END OF onClick()
			});
			fr11.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st12);	

				}// END OF onClick()
			});
			fr12.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					st3.setVisibility(View.VISIBLE);
					st3.setImageResource(R.drawable.st13);		
				}// END OF onClick()
			});
			fr13.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st14);		
				}// END OF onClick()
			});
			fr14.setOnClickListener(new OnClickListener() {
				public void onClick(View view) {
					st2.setVisibility(View.VISIBLE);
					st2.setImageResource(R.drawable.st15);	

				}// END OF onClick()
			});

		}//=========IF ENDED==============

		else{

			// Same reset as in the frame toggle, so the next tap builds a new sticker popup.
			stickerShowing = 0;
			stickerPopup.dismiss();
		}
	}

}
