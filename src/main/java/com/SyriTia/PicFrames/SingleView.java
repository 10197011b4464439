/*
 * An Android screen for building a collage from one photo. Tapping a placeholder opens the gallery
 * picker; the chosen image is decoded into a static bitmap and shown in a touch-movable view, and
 * then SingleEditor is started. Three buttons toggle drop-down popups of thumbnails, which change
 * the background of the canvas layout, set the background of the frame view, or show one of four
 * movable sticker views. Save and share both render the canvas layout's drawing cache to a PNG
 * under DCIM/PhotoCollage. Save then scans the file into the media store and opens a viewer, while
 * share passes the file to CollageShare. Each popup keeps an int counter beside its PopupWindow
 * field, and the two together decide whether a button press opens or closes it.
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

public class SingleView extends Activity {

	/**
	 * Holds the last photo decoded in image11. Because it is static, every instance shares it, and
	 * it stays reachable through the class after this activity finishes.
	 */
	static Bitmap bitmap;
	/**
	 * Request code passed to startActivityForResult for the gallery pick; onActivityResult acts
	 * only on results that carry it.
	 */
	private static final int PICK1 = 1;
	Uri selectedImage;
	LinearLayout back ;
	ImageView blue1;
	PopupWindow backgroundPopup;
	PopupWindow framePopup;
	PopupWindow stickerPopup;
	/**
	 * Four movable sticker slots. The sticker popup never creates views; it only makes one of
	 * these visible and swaps its image, so at most four stickers can be on screen at once.
	 */
	ImageView st1,st2,st3,st4;
	
	Uri imageUri;
	/**
	 * Static like bitmap; it receives the picked photo and takes touches through
	 * MultiTouchListener.
	 */
	static ImageView image1;
	Button grid,frame,text;
	/**
	 * f90 gets its background from the frames popup; textzoom is made touch-movable in onCreate.
	 */
	static ImageView f90,textView,textzoom;
	/**
	 * The layout whose drawing cache saveI and shareI turn into the exported picture, and whose
	 * background the backgrounds popup replaces. What gets exported is whatever this layout draws
	 * at the moment of the press.
	 */
	FrameLayout main_lin;
	Button backgrounds,stickers;
	Button save,share;
	
	/**
	 * Open counters for the three popups. Zero means closed; each toggle method raises its counter
	 * to one when opening and resets it to zero when the button dismisses the popup.
	 */
	int backgroundPopupOpen=0;
	int framePopupOpen=0;
	int stickersPopupOpen=0;
	


	/**
	 * Looks up every view and wires the listeners. The toggle, save and share methods read the
	 * fields set here, and they are reached only through the click handlers registered below, so
	 * they never run before these fields are filled.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.frame_1);

		
		st1= (ImageView) findViewById(R.id.st1);	
		st2= (ImageView) findViewById(R.id.st2);
		st3= (ImageView) findViewById(R.id.st3);
		st4= (ImageView) findViewById(R.id.st4);
		// Each sticker view gets its own MultiTouchListener instance, so touches on one view share
		// no listener state with another.
		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());
		
		
		
		grid=(Button)findViewById(R.id.grid);
		frame=(Button)findViewById(R.id.frame);
		stickers=(Button)findViewById(R.id.stickers);

		text=(Button)findViewById(R.id.text);

		
		f90=(ImageView) findViewById(R.id.f90);
	
		textzoom=(ImageView) findViewById(R.id.textzoom);
		textzoom.setOnTouchListener(new MultiTouchListener());
		
		
		grid.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Calling finish() after starting GridSelector removes this screen from the back
				// stack, so going back from the grid chooser does not return here. The text button
				// below does not finish, so going back from TextFormat returns to this screen with
				// its current state.
				startActivity(new Intent(getApplicationContext(),GridSelector.class));
				finish();
				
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
				startActivity(new Intent(getApplicationContext(),TextFormat.class));

				
			}
		});
		

		// The backgrounds button is the view with id text1.
		backgrounds=(Button)findViewById(R.id.text1);
		backgrounds.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleBackgrounds();
			}
		});

		main_lin=(FrameLayout)findViewById(R.id.RelativeLayout1);
		back = (LinearLayout) findViewById(R.id.back);
		save=(Button)findViewById(R.id.save);
		share=(Button)findViewById(R.id.share);
		// back is a layout used as a button; tapping it closes the activity without saving
		// anything.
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

	
		image1 = (ImageView) findViewById(R.id.image_add1);
		image1.setOnTouchListener(new MultiTouchListener());
		
		blue1 = (ImageView) findViewById(R.id.image1);
		// Tapping the placeholder opens the system picker over the external images collection; the
		// result arrives in onActivityResult with request code PICK1.
		blue1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent i = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

				startActivityForResult(i, PICK1);
			}
		});

	}

	/**
	 * Resolves the picked content URI to a file path through the MediaStore DATA column, decodes
	 * that file with PhotoDecoder into the static bitmap, shows it in image1, hides the
	 * placeholder and starts SingleEditor. Any exception, such as a null Intent or a missing path,
	 * propagates to onActivityResult, which prints it. The steps after the failing one then do not
	 * run, so the placeholder stays visible.
	 */
	private void image11(int resultCode, Intent data) throws IOException {
		Uri selectedImage = data.getData();
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(selectedImage,
				filePathColumn, null, null, null);
		// The query is expected to return one row for the picked item. A missing cursor, row or
		// column throws here, and onActivityResult drops the pick.
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);

		// The cursor is closed before decoding starts, once the path string has been copied out of
		// it.
		cursor.close();
		bitmap = PhotoDecoder.decodeFile(picturePath);
		image1.setImageBitmap(bitmap);
		// INVISIBLE rather than GONE hides the placeholder but keeps its space in the layout.
		blue1.setVisibility(View.INVISIBLE);
		startActivity(new Intent(SingleView.this, SingleEditor.class));
	}
	/**
	 * Cuts the first bitmap to the shape of the second. The colour bitmap is stretched to the
	 * mask's exact size, ignoring aspect ratio, and drawn onto a new canvas; drawing the mask over
	 * it with DST_IN keeps the colour pixels but multiplies their alpha by the mask's alpha. For
	 * example, a 400x400 photo with a 200x300 mask gives a 200x300 result. Where the mask alpha is
	 * 0 the result is transparent, at 255 the photo pixel is unchanged, and at 128 it is about
	 * half opaque.
	 */
	public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable, Bitmap alphaDrawable) {

		rgbDrawable=Bitmap.createScaledBitmap(rgbDrawable, alphaDrawable.getWidth(), alphaDrawable.getHeight(), true);
		// ARGB_8888 gives the result its own alpha channel, which DST_IN needs in order to write
		// the mask's transparency into it.
		Bitmap compositeBitmap = Bitmap.createBitmap(alphaDrawable.getWidth(),alphaDrawable.getHeight(), Bitmap.Config.ARGB_8888);

		Canvas mCanvas = new Canvas(compositeBitmap);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The colour image is drawn with a null paint, which is plain source-over, so it becomes
		// the destination that the masked draw then trims.
		mCanvas.drawBitmap(rgbDrawable, 0, 0, null);

		mCanvas.drawBitmap(alphaDrawable, 0, 0, paint);

		paint.setXfermode(null);

	return compositeBitmap;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A cancelled pick returns a result code other than RESULT_OK and is ignored, which leaves
		// the placeholder in place.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {

			case PICK1:
				try {
					image11(resultCode, data);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				break;
			}
		}
	}

	/**
	 * Exports the current look of main_lin as a PNG and passes the file to CollageShare. The
	 * drawing cache is enabled only for the capture and is disabled in the finally block whether
	 * writing succeeds or fails. If writing fails, the catch shows a toast and returns, so nothing
	 * is shared.
	 */
	void shareI() {

		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap;
		// createBitmap copies the cache, so the copy stays valid after
		// setDrawingCacheEnabled(false) releases the cache.
		bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = android.os.Environment
				.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
		// The file goes into a PhotoCollage folder under the public DCIM directory, the same
		// folder saveI uses.
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		// Work continues when the folder already exists or mkdirs creates it. Only when the folder
		// is missing and cannot be created does the user see the error toast, and then no file is
		// written.
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {

			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
		} else {

			// The current time in milliseconds gives each file a distinct name, so an earlier
			// export is not overwritten.
			long d = System.currentTimeMillis();

			String photoFile = "Picture_" + d + ".png";

			String filename = pictureFileDir.getPath() + File.separator
					+ photoFile;

			File pictureFile = new File(filename);

			// try-with-resources closes the stream on both the success and the failure path, and
			// the finally block runs after that.
			try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
				// PNG is lossless, so compress ignores the quality argument of 10 and the file
				// keeps full quality.
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
				fos.flush();
				main_lin.invalidate();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				return;
			}

			finally {
				main_lin.setDrawingCacheEnabled(false);
			}

			// Reached only when the file was written, because the catch block returns.
			CollageShare.scanAndShare(SingleView.this, pictureFile);

		}
	}

	/**
	 * Writes main_lin to a PNG with the same steps as shareI. It then shows the full path in a
	 * toast, registers the file with the media scanner and, once the scan completes, opens the
	 * image in a viewer.
	 */
	void saveI() {
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap;
		bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());

		File sdDir = android.os.Environment
				.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM);
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {

			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),
					"Can't create directory to save image.",
					Toast.LENGTH_LONG).show();
		} else {

			long d = System.currentTimeMillis();

			String photoFile = "Picture_" + d + ".png";
			String filename = pictureFileDir.getPath() + File.separator
					+ photoFile;

			File pictureFile = new File(filename);

			try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 10, fos);
				fos.flush();
				main_lin.invalidate();

				// The toast shows the saved_successfully string followed directly by the absolute
				// file path.
				Toast.makeText(
						getApplicationContext(),
						getString(R.string.saved_successfully)
								+ filename, Toast.LENGTH_SHORT)
						.show();

			} catch (Exception e) {
				e.printStackTrace();
				Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
				return;
			}

			finally {
				main_lin.setDrawingCacheEnabled(false);
			}
			String[] uripath = new String[] { pictureFile.getAbsolutePath() };

			// Scanning adds the file to the media store so that galleries list it and so that a
			// content URI exists for it. The completion callback uses that URI to open the picture
			// with ACTION_VIEW as image/png.
			MediaScannerConnection.scanFile(SingleView.this, uripath,
					new String[] { "image/*" },
					new MediaScannerConnection.OnScanCompletedListener() {
						@Override
						public void onScanCompleted(String path, Uri uri) {

							startActivity(new Intent(Intent.ACTION_VIEW)
									.setDataAndType(uri, "image/png"));

						}
					});
		}

	}
	
	
/**
 * Builds and shows a popup of 20 background thumbnails below the backgrounds button, or dismisses
 * it if it is already open. The popup view and all its listeners are rebuilt on every opening, and
 * the new PopupWindow replaces the one stored from the last opening.
 */
void toggleBackgrounds(){
		
		// Each press of the button toggles the popup. Zero means no popup of this kind is shown,
		// so it is built and shown; any other value means it is showing, so it is dismissed and
		// the counter goes back to zero. A popup closed by an outside touch leaves the counter at
		// one, but it is not showing, so the next press opens it again.
		if(backgroundPopupOpen==0 || !backgroundPopup.isShowing()){
			backgroundPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
		  View popupView = layoutInflater.inflate(R.layout.frame_popup, null);     
		   backgroundPopup = new PopupWindow(popupView, 
		                     LayoutParams.WRAP_CONTENT,  
		                           LayoutParams.WRAP_CONTENT);
		   // A background drawable is set so that touches outside the popup can dismiss it; on
		   // older releases PopupWindow ignores outside touches without one. Making it focusable
		   // lets the popup take key events, so the back key closes it.
		   backgroundPopup.setBackgroundDrawable(new BitmapDrawable());
		   backgroundPopup.setOutsideTouchable(true);
		   backgroundPopup.setFocusable(true);
		    
		   
		 
		   // Shown below the backgrounds button, shifted 5 px right and 20 px down. The thumbnails
		   // are wired after showing, which works because popupView is already inflated and
		   // findViewById does not need the window to be attached.
		   backgroundPopup.showAsDropDown(backgrounds,5,20);
		   
		   ImageView fr0, fr1, fr2, fr3, fr4, fr5, fr6, fr7, fr8, fr9, fr10, fr11,
	fr12, fr13, fr14, fr15, fr16, fr17, fr18, fr19;
		   fr0 = (ImageView) popupView.findViewById(R.id.frame0);
		   fr1 = (ImageView) popupView.findViewById(R.id.frame1);
		   fr2 = (ImageView) popupView.findViewById(R.id.frame2);
			fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			fr10 = (ImageView) popupView.findViewById(R.id.frame10);
			fr11 = (ImageView) popupView.findViewById(R.id.frame11);
			fr12 = (ImageView) popupView.findViewById(R.id.frame12);
			fr13 = (ImageView) popupView.findViewById(R.id.frame13);
			fr14 = (ImageView) popupView.findViewById(R.id.frame14);
			fr15 = (ImageView) popupView.findViewById(R.id.frame15);
			fr16 = (ImageView) popupView.findViewById(R.id.frame16);
			fr17 = (ImageView) popupView.findViewById(R.id.frame17);
			fr18 = (ImageView) popupView.findViewById(R.id.frame18);
			fr19 = (ImageView) popupView.findViewById(R.id.frame19);
			
			// Thumbnail images run from lw1 to lw20 in order, so the view with id frameN shows
			// lw(N+1).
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
			// Each thumbnail sets one full background on main_lin, offset by one from its view id:
			// frame0 gives big1 and frame19 gives big20. The popup stays open after a choice, so
			// several backgrounds can be tried in turn, each replacing the last.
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
		else{
			// Reached only when the counter is nonzero and the popup is still showing, so dismiss
			// acts on the popup this method created last.
			backgroundPopupOpen=0;
			backgroundPopup.dismiss();
		}
		
		
	}
		/**
		 * Shows 20 frame thumbnails below the frame button. This layout's ids run from frame2 to
		 * frame21, so frameN shows fml(N-1) and, when tapped, sets fm(N-1) as the background of
		 * f90; for example, frame2 gives fm1 and frame21 gives fm20. Each new choice replaces any
		 * earlier frame.
		 */
		void toggleFrames(){
		// Same toggle as the backgrounds popup, using its own counter and framePopup, so this popup
		// and the others open and close independently.
		if(framePopupOpen==0 || !framePopup.isShowing()){
			framePopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
		  View popupView = layoutInflater.inflate(R.layout.actual_frame, null);     
		   framePopup = new PopupWindow(popupView, 
		                     LayoutParams.WRAP_CONTENT,  
		                           LayoutParams.WRAP_CONTENT);
		   framePopup.setBackgroundDrawable(new BitmapDrawable());
		   framePopup.setOutsideTouchable(true);
		   framePopup.setFocusable(true);
		    
		   
		 
		   // Placed below the frame button with the same 5 px and 20 px offsets as the backgrounds
		   // popup.
		   framePopup.showAsDropDown(frame,5,20);
		   
		   ImageView fr2, fr3, fr4, fr5, fr6, fr7, fr8, fr9, fr10, fr11,
				fr12,fr13,fr14,fr15,fr16,fr17,fr18,fr19,fr20,fr21;
		   fr2 = (ImageView) popupView.findViewById(R.id.frame2);
		   fr3 = (ImageView) popupView.findViewById(R.id.frame3);
		   fr4 = (ImageView) popupView.findViewById(R.id.frame4);
		   fr5 = (ImageView) popupView.findViewById(R.id.frame5);
		   fr6 = (ImageView) popupView.findViewById(R.id.frame6);
		   fr7 = (ImageView) popupView.findViewById(R.id.frame7);
		   fr8 = (ImageView) popupView.findViewById(R.id.frame8);
		   fr9 = (ImageView) popupView.findViewById(R.id.frame9);
		   fr10 = (ImageView) popupView.findViewById(R.id.frame10);
		   fr11 = (ImageView) popupView.findViewById(R.id.frame11);
		   fr12 = (ImageView) popupView.findViewById(R.id.frame12);
		   fr13 = (ImageView) popupView.findViewById(R.id.frame13);
		   fr14 = (ImageView) popupView.findViewById(R.id.frame14);
		   fr15 = (ImageView) popupView.findViewById(R.id.frame15);
		   fr16 = (ImageView) popupView.findViewById(R.id.frame16);
		   fr17 = (ImageView) popupView.findViewById(R.id.frame17);
		   fr18 = (ImageView) popupView.findViewById(R.id.frame18);
		   fr19 = (ImageView) popupView.findViewById(R.id.frame19);
		   fr20 = (ImageView) popupView.findViewById(R.id.frame20);
		   fr21 = (ImageView) popupView.findViewById(R.id.frame21);
			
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
		else{
			// Dismisses the popup from the button and resets the counter, so the next press builds
			// a fresh popup.
			framePopupOpen=0;
			framePopup.dismiss();
		}
		}
/**
 * Shows 15 sticker thumbnails below the stickers button. No images are set on them in code, so
 * they keep what the inflated layout gives them. Each choice makes one of the four slots visible
 * and replaces its image, so slots are shared: st1 takes choices 0, 4 and 6; st2 takes 1, 8, 10
 * and 14; st3 takes 2, 5, 9 and 12; st4 takes 3, 7, 11 and 13. Tapping frame0 and then frame4
 * therefore leaves only the st5 drawable, shown in st1.
 */
void toggleStickers(){
		
		// Same toggle scheme, using stickersPopupOpen and stickerPopup.
		if(stickersPopupOpen==0 || !stickerPopup.isShowing()){
			stickersPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
			.getSystemService(LAYOUT_INFLATER_SERVICE);
		  View popupView = layoutInflater.inflate(R.layout.popup_stickers, null);     
		   stickerPopup = new PopupWindow(popupView, 
		                     LayoutParams.WRAP_CONTENT,  
		                           LayoutParams.WRAP_CONTENT);
		   stickerPopup.setBackgroundDrawable(new BitmapDrawable());
		   stickerPopup.setOutsideTouchable(true);
		   stickerPopup.setFocusable(true);
		    
		   
		 
		   stickerPopup.showAsDropDown(stickers,5,20);
		   
		   ImageView fr0, fr1, fr2, fr3, fr4, fr5, fr6, fr7, fr8, fr9, fr10, fr11,fr12, fr13, fr14;
		   fr0 = (ImageView) popupView.findViewById(R.id.frame0);
		   fr1 = (ImageView) popupView.findViewById(R.id.frame1);
		   fr2 = (ImageView) popupView.findViewById(R.id.frame2);
			fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			fr10 = (ImageView) popupView.findViewById(R.id.frame10);
			fr11 = (ImageView) popupView.findViewById(R.id.frame11);
			fr12 = (ImageView) popupView.findViewById(R.id.frame12);
			fr13 = (ImageView) popupView.findViewById(R.id.frame13);
			fr14 = (ImageView) popupView.findViewById(R.id.frame14);
			
			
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
		
		}
		else{
			// Closing from the button resets the counter. Stickers already placed stay visible,
			// because dismissing removes only the popup.
			stickersPopupOpen=0;
			stickerPopup.dismiss();
		}
		
		
	}

}
