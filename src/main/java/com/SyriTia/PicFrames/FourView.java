/*
 * Builds a four-photo collage screen. It picks one of several layouts from the "position" extra
 * and lets the user fill four photo slots from the gallery, where each photo view and sticker gets
 * touch handling. Popups choose a background, a frame overlay or stickers, and the whole container
 * can be saved or shared as a PNG. A placeholder tap starts a gallery pick with request code 1 to
 * 4; onActivityResult sends the result to the matching imageN method. That method decodes the file
 * into the static bitmap, shows it, sets exactly one of the static flags i1 to i4 and then starts
 * FourEditor.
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
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class FourView extends Activity {
	/**
	 * Open counters, one per popup: 0 means the popup has never been opened or was last closed by
	 * its button. The toggle methods read each counter together with isShowing() to decide whether
	 * a tap opens or closes.
	 */
	int backgroundMenuOpen = 0;
	int frameMenuOpen = 0;
	int stickerMenuOpen = 0;
	
	
	/**
	 * Each popup is null until its first opening and is replaced by a new PopupWindow on every
	 * later opening. The toggles only call isShowing() once their counter is nonzero, so the null
	 * value is never dereferenced.
	 */
	PopupWindow backgroundPopup,framePopup,stickerPopup;

	Button frame,grid,stickers,text,backgrounds;
	/**
	 * Four sticker slots. Every sticker choice in toggleStickers writes into one of these four
	 * views, so a new sticker replaces whatever image that slot already held.
	 */
	ImageView st1, st2, st3, st4;
	/**
	 * Static, so these references outlive a single instance and can be reached without one from
	 * the package. Each onCreate overwrites them with the views of the newest instance.
	 */
	static ImageView image1,image2,image3,image4,textView,textzoom,f90; 
	/**
	 * Tappable placeholders, one per photo slot. A tap starts the gallery pick for its slot, and
	 * the placeholder is hidden once a photo has been loaded into that slot.
	 */
	ImageView blue1,blue2,blue3,blue4;
	/**
	 * Collage container: background picks are set on it, and its drawing cache is the picture that
	 * saveI and shareI write out.
	 */
	FrameLayout main_lin;
	LinearLayout back;
	/**
	 * Holds the most recently decoded photo. It is replaced on every pick, whichever slot the
	 * photo went to.
	 */
	static Bitmap bitmap;
	/**
	 * Boxed flags, null until the first pick in the process. After any imageN call exactly one is
	 * true, marking the slot just filled; unboxing them before a first pick would throw a
	 * NullPointerException.
	 */
	static Boolean i1, i2, i3, i4;
	Button save,share;
	Uri selectedImage;
	Uri imageUri;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		
		// The default of 7 applies when the extra is absent. Values 7 to 17 select frame_8 through
		// frame18 (for example 12 selects frame_13), and any other value, including numbers below
		// 7, falls through to frame19.
		int pos = getIntent().getIntExtra("position", 7);
		if ( pos ==7 ){
			setContentView(R.layout.frame_8);
		}
		else if (pos == 8){
			setContentView(R.layout.frame_9);
		}
		else if (pos == 9){
			setContentView(R.layout.frame_10);
		}
		else if (pos == 10){
			setContentView(R.layout.frame_11);
		}
		else if (pos == 11){
			setContentView(R.layout.frame_12);
		}
		else if (pos == 12){
			setContentView(R.layout.frame_13);
		}
		else if (pos ==13){
			setContentView(R.layout.frame_14);
		}
		else if (pos == 14){
			setContentView(R.layout.frame_15);
		}
		else if (pos ==15){
			setContentView(R.layout.frame_16);
		}
		
		else if ( pos ==16){
			setContentView(R.layout.frame_17);
		}
		else if ( pos ==17){
			setContentView(R.layout.frame18);
		}
		else {
			setContentView(R.layout.frame19);
		}

//setting view
		st1 = (ImageView) findViewById(R.id.st1);
		// These lookups, like all the ones below, assume that every layout chosen above contains
		// the id. A missing view would come back null, and the next method call on it would throw
		// inside onCreate.
		st2 = (ImageView) findViewById(R.id.st2);
		st3 = (ImageView) findViewById(R.id.st3);
		st4 = (ImageView) findViewById(R.id.st4);

		// Every sticker gets its own MultiTouchListener instance, so the touch state is not shared
		// between views.
		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());

		
		grid = (Button) findViewById(R.id.grid);
		frame = (Button) findViewById(R.id.frame);
		stickers = (Button) findViewById(R.id.stickers);
		text = (Button) findViewById(R.id.text);
		
		// Overlay view: toggleFrames changes its background when a frame is picked.
		f90 = ( ImageView) findViewById(R.id.f90);
		
		textzoom = (ImageView)findViewById(R.id.textzoom);
		textzoom.setOnTouchListener(new MultiTouchListener());
		
		
		// Opens the grid chooser and finishes this screen, so the back button from the chooser
		// does not return to this collage.
		grid.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(getApplicationContext(),
						GridSelector.class));
				finish();
			}
		});

		frame.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				
			

				toggleFrames();
				

			}
		});

		stickers.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
			
				
				toggleStickers();

			}
		});

		// Unlike the grid button, this one does not call finish(), so this collage stays on the
		// back stack underneath FourText.
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(),FourText.class));
				
				
				
			}
		});
		
		
		// The backgrounds button is looked up by the id text1, not by an id named after
		// backgrounds.
		backgrounds = (Button) findViewById(R.id.text1);

		backgrounds.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				toggleBackgrounds();
				

			}
		});

	
		// The container has the id RelativeLayout1 but is cast to FrameLayout. The cast succeeds
		// only if the layout declares a FrameLayout or a subclass under that id.
		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);
		back = (LinearLayout) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		share =(Button)findViewById(R.id.share);
		
		

		// The back control is a LinearLayout with a click listener rather than a Button, and it
		// simply finishes the activity.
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
		});

		
		
		
	
		
		

		// Each photo view gets its own touch listener. The photo only appears in it after imageN
		// makes it visible and sets the bitmap.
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
		
		// Every placeholder starts the same gallery pick; only the request code (PICK1 to PICK4)
		// differs. That code is the sole way onActivityResult knows which slot the returned image
		// belongs to.
		blue1.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, FourView.PICK1);

			}
		});
		
		blue2.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, FourView.PICK2);

			}
		});
		
		blue3.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, FourView.PICK3);

			}
		});
		
		blue4.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(android.content.Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, FourView.PICK4);

			}
		});
		
		
	}// on create end

	/**
	 * Fills slot 1 from a gallery result. It turns the content Uri into a file path through the
	 * MediaStore DATA column and decodes that file. Any exception, such as a null cursor, an empty
	 * cursor or a null path, leaves this method before the view changes, and onActivityResult only
	 * prints it, so the placeholder stays and FourEditor is not started.
	 */
	private void image1(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		// The return value of moveToFirst() is not checked. With an empty result, getString on the
		// next lines throws, and that is handled by the catch in onActivityResult.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		// The cursor is closed only when the lines above succeed; an exception thrown before this
		// point skips the close.
		cursor.close();
		
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image1.setVisibility(View.VISIBLE);
		blue1.setVisibility(View.INVISIBLE);
		image1.setImageBitmap(bitmap);
		
		// Exactly one flag is set to true, after the static bitmap has been assigned. Both
		// therefore describe slot 1 by the time FourEditor is started.
		i1 = true;
		i2 = false;
		i3 = false;
		i4 = false;
		
		// FourEditor is started on top of this screen without finishing it, so the collage is
		// still there when the editor returns.
		startActivity(new Intent(FourView.this,FourEditor.class));
	}

	/**
	 * Same steps as image1 but for slot 2: it shows the bitmap in image2, hides blue2 and makes i2
	 * the only true flag.
	 */
	private void image2(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		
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
		i4 = false;
		
		startActivity(new Intent(FourView.this,FourEditor.class));

	}

	/**
	 * Same steps as image1 but for slot 3: it shows the bitmap in image3, hides blue3 and makes i3
	 * the only true flag.
	 */
	private void image3(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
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
		i4 = false;
		
		startActivity(new Intent(FourView.this,FourEditor.class));
	}

	/**
	 * Same steps as image1 but for slot 4: it shows the bitmap in image4, hides blue4 and makes i4
	 * the only true flag.
	 */
	private void image4(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();

		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image4.setVisibility(View.VISIBLE);
		blue4.setVisibility(View.INVISIBLE);
		image4.setImageBitmap(bitmap);
		
		i1 = false;
		i2 = false;
		i3 = false;
		i4 = true;
		
		startActivity(new Intent(FourView.this,FourEditor.class));
	}

	

	/**
	 * Request codes for the four slots. They must match the case labels in onActivityResult; a
	 * code with no matching case returns without changing anything.
	 */
	private final static int PICK1 = 1;
	private final static int PICK2 = 2;
	private final static int PICK3 = 3;
	private final static int PICK4 = 4;

	
	
	// Scales the image to the mask's size and keeps it only where the mask is opaque.
	public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable,Bitmap alphaDrawable) {
		// Both bitmaps must line up pixel for pixel, so the photo is stretched to the mask's exact
		// size without keeping its aspect ratio. For example, an 800x600 photo with a 400x400 mask
		// becomes 400x400.
		rgbDrawable = Bitmap.createScaledBitmap(rgbDrawable,alphaDrawable.getWidth(), alphaDrawable.getHeight(), true);
		// The result uses ARGB_8888 so it has an alpha channel to hold the transparency taken from
		// the mask.
		Bitmap result = Bitmap.createBitmap(alphaDrawable.getWidth(),alphaDrawable.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the pixels already on the canvas (the photo) and scales their alpha by the
		// mask's alpha. A mask pixel with alpha 0 leaves the result transparent there, and alpha
		// 255 keeps the photo pixel unchanged.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The photo has to be drawn first with no paint so that it is the destination. Drawing the
		// mask afterwards with the DST_IN paint then cuts it out; the reverse order would keep the
		// mask's colours instead.
		mCanvas.drawBitmap(rgbDrawable, 0, 0, null);
		mCanvas.drawBitmap(alphaDrawable, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK, such as a cancelled pick, is ignored, so the slot keeps
		// its placeholder.
		if (resultCode == RESULT_OK)
			switch (requestCode) {
			// Every case breaks in both its try and its catch, so a failure in one slot never
			// falls through into the next case.
			case PICK1:
				try {
					image1(resultCode, data);
					break;
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
			case PICK2:
				try {
					image2(resultCode, data);
					break;
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
			case PICK3:
				try {
					image3(resultCode, data);
					break;
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
			case PICK4:
				try {
					image4(resultCode, data);
					break;
				} catch (Exception e1) {
					e1.printStackTrace();
					break;
				}
			}

	}
	
	/**
	 * Snapshots the collage into a new PNG in DCIM/PhotoCollage and passes the file to
	 * CollageShare. Every failure path shows a toast and returns before sharing.
	 */
	@SuppressWarnings("deprecation")
	void shareI()// it will share the image
	{
		
		Bitmap bitmap;
		// The drawing cache has to be enabled before getDrawingCache() can return a bitmap of the
		// container's current look, including its background, photos, stickers and overlay.
		main_lin.setDrawingCacheEnabled(true);
		bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// Although the child name starts with a slash, java.io.File resolves it against the DCIM
		// directory, which gives DCIM/PhotoCollage.
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		// mkdirs() is only tried when the folder is missing. If creating it fails, the method
		// toasts and returns before writing anything.
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
			return;

		}

		// The file name comes from the current time in milliseconds, as Picture_<millis>.png. Two
		// snapshots in the same millisecond would get the same name, and the second would
		// overwrite the first.
		long time = System.currentTimeMillis();

		String photoFile = "Picture_" + time + ".png";
		String filename = pictureFileDir.getPath() + File.separator + photoFile;
		

		File pictureFile = new File(filename);
		
		

		// try-with-resources closes the stream on every path. On an exception, the catch toasts
		// and returns, so sharing is skipped.
		try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {

			// PNG is lossless, and Bitmap.compress ignores the quality hint for it, so the 10 has
			// no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			
			ostream.flush();
			
			
			// Asks for a redraw of the container after the snapshot; the written file does not
			// depend on it.
			main_lin.invalidate();
			
			

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
			return;
			
			
		} finally {
			// The finally block runs on success, on failure and before the early return in the
			// catch, so the cache never stays enabled after this method.
			main_lin.setDrawingCacheEnabled(false);

		}

		// This line is reached only after the PNG was written without an exception.
		CollageShare.scanAndShare(FourView.this, pictureFile);
		
		
		
	}
	/**
	 * Writes the same kind of snapshot as shareI to DCIM/PhotoCollage. It then confirms with a
	 * toast and hands the file to the media scanner, whose callback opens the scanned image in a
	 * viewer.
	 */
	void saveI() // it will save the image
	{
		
		Bitmap bitmap;
		
		// As in shareI, the cache is enabled just long enough to take the snapshot and is turned
		// off again in the finally block.
		main_lin.setDrawingCacheEnabled(true);
		
		
		
		bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());
		
		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
			return;

		}

		// The name is built in the same way as in shareI, so a save and a share never need
		// different folders or name patterns.
		String photoFile = "Picture_" + System.currentTimeMillis() + ".png";
		String filename = pictureFileDir.getPath() + File.separator + photoFile;
		File pictureFile = new File(filename);

		try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {

			// The quality value is ignored for PNG, just as in shareI.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);

			
			ostream.flush();
			
	
			main_lin.invalidate();
			

			 // The toast shows only when the write finished without an exception.
			 Toast.makeText(getApplicationContext(),getString(R.string.saved_successfully) +  filename,Toast.LENGTH_SHORT).show(); 

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
			// Returning here also skips the media scan, so a failed write never opens a viewer.
			return;

		} finally {
			// This runs before the catch's return takes effect, so the cache is disabled even when
			// saving fails.
			main_lin.setDrawingCacheEnabled(false);
		}
		// The absolute path is handed to the media scanner so the new picture shows up in the
		// gallery.
		String[] PATH = { pictureFile.getAbsolutePath() };

		MediaScannerConnection.scanFile(this, PATH, new String[] { "image/*" },
				new OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String arg0, Uri arg1) {
						// The viewer is started with the content Uri that the scanner returns for
						// the new file, not with the file path.
						startActivity(new Intent(android.content.Intent.ACTION_VIEW).setDataAndType(arg1,
												"image/png"));

					}
				});

	}

	
	
	
	/**
	 * The first tap opens the background picker and every second tap closes it; backgroundMenuOpen
	 * alternates between 0 and 1. The popup is built fresh each time it opens.
	 */
	void toggleBackgrounds() {
		// Short-circuit order matters here. On the first call the counter is 0, so isShowing() is
		// never called on the still-null popup. For example, tap 1 opens (counter 1), and tap 2
		// sees 1 and showing, so it closes (counter 0). After an outside touch, counter 1 with not
		// showing reopens the popup and brings the counter to 2; the next tap then closes it.
		if(backgroundMenuOpen == 0 || !backgroundPopup.isShowing()) {			
			// The counter is incremented, not set to 1, so it can exceed 1. Only zero versus
			// nonzero matters to the check above.
			backgroundMenuOpen++;
			
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the root's own layout params are dropped. The
			// popup's size comes only from the WRAP_CONTENT values passed to the PopupWindow.
			View popupView = layoutInflater.inflate(R.layout.frame_popup, null);
			backgroundPopup = new PopupWindow(popupView,
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			 // A background drawable is set so that setOutsideTouchable can take effect and a
			 // touch outside closes the popup. Closing it that way does not reset backgroundMenuOpen,
			 // but the next tap on the button sees it is not showing and opens it.
			 backgroundPopup.setBackgroundDrawable(new BitmapDrawable());
			backgroundPopup.setOutsideTouchable(true);
			backgroundPopup.setFocusable(true);
			
			// The popup is anchored under the backgrounds button, shifted 5 pixels right and 20
			// pixels down.
			backgroundPopup.showAsDropDown(backgrounds, 5, 20);
				
			// Twenty thumbnails, frame0 to frame19, are bound here. Thumbnail frN shows lw(N+1),
			// and tapping it sets big(N+1) as the container background; for example, fr4 shows lw5
			// and applies big5.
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
			
			// The thumbnails are set in code on each opening, because the popup view is inflated
			// fresh every time.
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
			
			
			// The click handlers do not dismiss the popup, so several backgrounds can be tried
			// while it stays open. Each pick replaces the previous background.
			fr0.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big1);

				}

			});
			
			fr1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big2);

				}

			});
			
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big3);

				}

			});
			
			
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big4);

				}

			});
			
			
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big5);

				}

			});
			
			
			fr5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big6);

				}

			});
			
			
			fr6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big7);

				}

			});
			
			
			fr7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big8);

				}

			});
			
			
			fr8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big9);

				}

			});
			
			fr9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big10);

				}

			});
			
			fr10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big11);

				}

			});

			
			fr11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big12);

				}

			});
			
			fr12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big13);

				}

			});

			
			fr13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big14);

				}

			});
			
			fr14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big15);

				}

			});
			
			fr15.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big16);

				}

			});
			
			fr16.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big17);

				}

			});
			
			fr17.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big18);

				}

			});
			
			fr18.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big19);

				}

			});

			
			fr19.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					main_lin.setBackgroundResource(R.drawable.big20);

				}

			});

			}	else {
						// This branch is reached only when the counter is nonzero and the popup is
						// showing. Resetting the counter to 0 makes the next tap open a new popup.
						backgroundMenuOpen = 0;
						backgroundPopup.dismiss();
			}
		
	
	}
	
	
	
	
	
	
	/**
	 * Works like toggleBackgrounds but for the overlay frame: it toggles with frameMenuOpen and sets
	 * the picked fmN drawable as the background of f90.
	 */
	void toggleFrames() {
		// Same short-circuit as in toggleBackgrounds: with frameMenuOpen at 0, framePopup may
		// still be null, and isShowing() is not called on it.
		if(frameMenuOpen == 0 || !framePopup.isShowing()) {			
			// As with backgrounds, the counter can grow beyond 1 after an outside dismissal; only
			// whether it is zero matters.
			frameMenuOpen++;
			
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			// The frame popup uses its own layout, actual_frame, and is anchored to the frame
			// button further down.
			View popupView = layoutInflater.inflate(R.layout.actual_frame, null);
			framePopup = new PopupWindow(popupView,
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// Lets a touch outside close the popup; the open counter is left unchanged in that
			// case, and the next tap reopens it because it is not showing.
			framePopup.setBackgroundDrawable(new BitmapDrawable());
			framePopup.setOutsideTouchable(true);
			framePopup.setFocusable(true);
			
			framePopup.showAsDropDown(frame, 5, 20);
				
		
			// The ids here run from frame2 to frame21, which is offset by two from the drawables.
			// frK shows thumbnail fml(K-1) and applies fm(K-1); for example, fr2 gives fm1 and
			// fr21 gives fm20.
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
			
			
			
			// Each pick sets the background of the f90 overlay, not of main_lin, so the chosen
			// frame and the chosen background are kept separately.
			fr2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm1);

				}

			});
			
			fr3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm2);

				}

			});
			
			fr4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm3);

				}

			});
			
			
			fr5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm4);

				}

			});
			
			
			fr6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm5);

				}

			});
			
			
			fr7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm6);

				}

			});
			
			
			fr8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm7);

				}

			});
			
			fr9.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm8);

				}

			});
			
			fr10.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm9);

				}

			});

			
			fr11.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm10);

				}

			});
			
			fr12.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm11);

				}

			});

			
			fr13.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm12);

				}

			});
			
			fr14.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm13);

				}

			});
			
			fr15.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm14);

				}

			});
			
			fr16.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm15);

				}

			});
			
			fr17.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm16);

				}

			});
			
			fr18.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm17);

				}

			});

			
			fr19.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm18);

				}

			});
			
			fr20.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm19);

				}

			});
			
			fr21.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					f90.setBackgroundResource(R.drawable.fm20);

				}

			});
			
			
			}	
		else {
						// Closing through the button resets the counter, so the next tap builds
						// and shows a new frame popup.
						frameMenuOpen = 0;
						framePopup.dismiss();
			}


		
	
	}
	
	
	
	
		/**
		 * Toggles the sticker picker with the same counter-and-isShowing rule as the other popups.
		 * Fifteen thumbnails, frame0 to frame14, are bound, and no images are set on them here.
		 * Each pick shows one of the four sticker slots and loads a fixed drawable into it. The
		 * slots are reused: st1 takes st1, st5 or st7; st2 takes st2, st9, st11 or st15; st3 takes
		 * st3, st6, st10 or st13; st4 takes st4, st8, st12 or st14.
		 */
		void toggleStickers() {
			if(stickerMenuOpen == 0 || !stickerPopup.isShowing()) {			
				stickerMenuOpen++;
				
				LayoutInflater layoutInflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
				// popup_stickers is a separate layout whose thumbnail ids reuse the frame0 to
				// frame14 names; they are resolved inside this popup view, not inside the
				// activity.
				View popupView = layoutInflater.inflate(R.layout.popup_stickers, null);
				stickerPopup = new PopupWindow(popupView,
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				 // Same outside-touch setup as the other popups; closing the popup by an outside
				 // touch leaves stickerMenuOpen unchanged, and the next tap reopens it.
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
				
				
				
				// The slot is made visible before its image is set. The sticker then appears as
				// soon as it is picked, at whatever position its touch listener last left the
				// view.
				fr0.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st1.setVisibility(View.VISIBLE);
						st1.setImageResource(R.drawable.st1);

					}

				});
				
				fr1.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st2.setVisibility(View.VISIBLE);
						st2.setImageResource(R.drawable.st2);

					}

				});
				
				fr2.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st3.setVisibility(View.VISIBLE);
						st3.setImageResource(R.drawable.st3);

					}

				});
				
				
				
				fr3.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st4.setVisibility(View.VISIBLE);
						st4.setImageResource(R.drawable.st4);

					}

				});
				

				
				
				
				// This pick writes into st1, the same slot as fr0 and fr6. Choosing it replaces
				// any sticker already shown there instead of adding a fifth one.
				fr4.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st1.setVisibility(View.VISIBLE);
						st1.setImageResource(R.drawable.st5);

					}

				});
				
				
				
				fr5.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st3.setVisibility(View.VISIBLE);
						st3.setImageResource(R.drawable.st6);

					}

				});
				
				
				fr6.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st1.setVisibility(View.VISIBLE);
						st1.setImageResource(R.drawable.st7);

					}

				});
				
				
				fr7.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st4.setVisibility(View.VISIBLE);
						st4.setImageResource(R.drawable.st8);

					}

				});
				
				
				fr8.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st2.setVisibility(View.VISIBLE);
						st2.setImageResource(R.drawable.st9);

					}

				});
				
				fr9.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st3.setVisibility(View.VISIBLE);
						st3.setImageResource(R.drawable.st10);

					}

				});
				
				fr10.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st2.setVisibility(View.VISIBLE);
						st2.setImageResource(R.drawable.st11);

					}

				});

				
				fr11.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st4.setVisibility(View.VISIBLE);
						st4.setImageResource(R.drawable.st12);

					}

				});
				
				fr12.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st3.setVisibility(View.VISIBLE);
						st3.setImageResource(R.drawable.st13);

					}

				});

				
				fr13.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st4.setVisibility(View.VISIBLE);
						st4.setImageResource(R.drawable.st14);

					}

				});
				
				fr14.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {

						st2.setVisibility(View.VISIBLE);
						st2.setImageResource(R.drawable.st15);

					}

				});
				
				
				
				
				
			
				} else {
							// Reached only with a nonzero counter and a showing popup. The counter
							// goes back to 0 and the popup is dismissed; the stickers already
							// placed stay visible.
							stickerMenuOpen = 0;
							stickerPopup.dismiss();
				}
			
		}

		
		
		
	
	
	
}
