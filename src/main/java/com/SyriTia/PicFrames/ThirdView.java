/*
 * Runs a collage editing screen: it shows one of four layouts chosen by the "position" extra, lets
 * the user fill three photo slots from the gallery, and decorates the layout with a background, a
 * frame and stickers picked from popup menus. A slot tap starts a gallery pick with its own
 * request code, and onActivityResult routes the result to image1, image2 or image3. Each of those
 * decodes the photo into its slot, records in static fields which slot changed, and starts
 * ThirdEditor. The decoded bitmap, the slot views, the slot flags and the frame view are static,
 * so other classes can reach them once this activity has set them. saveI and shareI both capture
 * main_lin to a PNG under DCIM/PhotoCollage, then either open it in a viewer or hand it on for
 * sharing.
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

public class ThirdView extends Activity{
	/**
	 * Root of the collage: toggleBackgrounds sets its background, and saveI and shareI capture it,
	 * so everything drawn in it, background included, ends up in the PNG.
	 */
	FrameLayout main_lin;
	/**
	 * Each popup is built anew on every open, so these fields hold only the most recent instance;
	 * the toggle methods call isShowing() and dismiss() on that instance.
	 */
	PopupWindow framePopup,backgroundPopup,stickerPopup;
	/**
	 * One open-state counter per popup: 0 means closed, the toggle methods increment it when they
	 * open the popup, and they reset it to 0 when they dismiss it.
	 */
	int backgroundMenuOpen = 0,frameMenuOpen=0,stickersMenuOpen = 0;
	/**
	 * Only these four sticker views exist, so at most four stickers show at once, and a new pick
	 * aimed at the same view replaces its image.
	 */
	ImageView st1,st2,st3,st4;
	Uri imageUri,selectedImage;
	Button backgrounds,grid,frame,text,stickers,share,save;
	LinearLayout back;
	/**
	 * Holds the last decoded gallery photo, whichever slot it went to; each pick overwrites it,
	 * and being static and package-private, it is readable from any class in the package.
	 */
	static Bitmap  bitmap;
	/**
	 * Static photo slot views, so a reference stays reachable without an instance of this
	 * activity.
	 */
	static ImageView image1,image2, image3;
	static ImageView textzoom,textView;
	
	/**
	 * Tap targets for the three slots; after a pick each is made INVISIBLE, which keeps its space
	 * in the layout while the photo view shows instead.
	 */
	ImageView blue1,blue2,blue3;
	/**
	 * Boxed Booleans that stay null until the first pick; each of image1, image2 and image3 sets
	 * exactly one of them to true, marking the slot that received the latest bitmap.
	 */
	static Boolean i1,i2,i3;
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so each
	 * result reaches the slot whose placeholder was tapped.
	 */
	private static final int PICK1 = 1;
	private static final int PICK2 = 2;
	private static final int PICK3 = 3;
	
	static ImageView f90;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// A missing extra defaults to 3. Trace: 3 gives frame_4, 4 gives frame_5, 5 gives frame_6,
		// and any other value, such as 0 or 6, gives frame_7. All four layouts must contain every
		// id looked up below, because findViewById returns null for an absent id and the next call
		// on that view throws.
		int position = intent.getIntExtra("position", 3);
		if (position == 3) {
			setContentView(R.layout.frame_4);
		} else if (position == 4) {
			setContentView(R.layout.frame_5);
		} else if (position == 5) {
			setContentView(R.layout.frame_6);
		} else {
			setContentView(R.layout.frame_7);
		}

		st1 = (ImageView)findViewById(R.id.st1);
		st2 = (ImageView)findViewById(R.id.st2);
		st3 = (ImageView)findViewById(R.id.st3);
		st4 = (ImageView)findViewById(R.id.st4);
		// Each sticker view gets its own MultiTouchListener instance; none is shared between
		// views.
		st1.setOnTouchListener(new MultiTouchListener());
		st2.setOnTouchListener(new MultiTouchListener());
		st3.setOnTouchListener(new MultiTouchListener());
		st4.setOnTouchListener(new MultiTouchListener());
		
		grid = (Button)findViewById(R.id.grid);
		frame = (Button)findViewById(R.id.frame);
		
		stickers = (Button)findViewById(R.id.stickers);
		text = (Button)findViewById(R.id.text);
		
		// f90 is a static field and receives the frames chosen in toggleFrames().
		f90 = (ImageView)findViewById(R.id.f90);
		textzoom =(ImageView)findViewById(R.id.textzoom);
		textzoom.setOnTouchListener(new MultiTouchListener());
		

		// finish() runs right after GridSelector starts, so this activity leaves the back stack
		// and back from the grid screen does not return to this collage.
		grid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getApplicationContext(), GridSelector.class));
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
		
		// ThirdText starts without finish(), so returning from it resumes this same activity with
		// its views as they were.
		text.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(getApplicationContext(), ThirdText.class);
				startActivity(i);
			}
		});
		// The backgrounds button is the view with id text1.
		backgrounds = (Button) findViewById(R.id.text1);
		backgrounds.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBackgrounds();
			}
		});

		main_lin = (FrameLayout) findViewById(R.id.RelativeLayout1);
		back = (LinearLayout) findViewById(R.id.back);
		save = (Button) findViewById(R.id.save);
		share = (Button) findViewById(R.id.share);

		// Closes the screen without saving; anything not saved through saveI or shareI is lost.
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
		
		// Like the stickers, each photo view gets its own MultiTouchListener instance.
		image1 = (ImageView) findViewById(R.id.image_add1);
		image1.setOnTouchListener(new MultiTouchListener());
		image2 = (ImageView) findViewById(R.id.image_add2);
		image2.setOnTouchListener(new MultiTouchListener());
		image3 = (ImageView) findViewById(R.id.image_add3);
		image3.setOnTouchListener(new MultiTouchListener());
		
		
		blue1 = (ImageView) findViewById(R.id.image1);
		blue2 = (ImageView) findViewById(R.id.image2);
		blue3 = (ImageView) findViewById(R.id.image3);
		
		blue1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// ACTION_PICK on the external images content URI asks a picker app for one image;
				// the answer comes back to onActivityResult with request code PICK1.
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK1);
				
			}
		});
		blue2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK2);
				
			}
		});
		blue3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, PICK3);
			}
		});
	}
		
/**
 * Exceptions thrown here propagate to the try block in onActivityResult; any step completed before
 * the failure stays applied.
 */
private void image1(int resultCode, Intent data ) throws IOException
{
	// Turns the content URI from the gallery into a file path through the DATA column, then
	// decodes that file. The cursor is assumed to return one row. If the query returns null, or
	// moveToFirst() finds no row, the calls that follow fail, and onActivityResult drops the pick.
	Uri selectedImage = data.getData();
    String[] filePathColumn = { MediaStore.Images.Media.DATA };
    Cursor cursor = getContentResolver().query(selectedImage,
            filePathColumn, null, null, null);
    cursor.moveToFirst();

    // getColumnIndex returns -1 when the column is absent, and getString(-1) then throws, which
    // the caller catches.
    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
    String picturePath = cursor.getString(columnIndex);
    // The cursor is closed before decoding, since only the path string is needed from here on.
    cursor.close();
    // decodeFile loads the image at a size that covers the screen and returns null when the path
    // cannot be decoded, in which case the slot is shown empty.
    bitmap = PhotoDecoder.decodeFile(picturePath);
    image1.setVisibility(View.VISIBLE);
    blue1.setVisibility(View.INVISIBLE);
    image1.setImageBitmap(bitmap);
    // Exactly one flag is true afterwards, marking slot 1 as the latest.
    i1=true;
    i2=false;
    i3=false;
	// The slot view, the static bitmap and the flags are all set before ThirdEditor starts, so
	// they already hold this pick when that activity is created.
	Intent intent = new Intent(this, ThirdEditor.class);
	startActivity(intent);
}
/**
 * Same steps as image1, for slot 2: it updates image2, hides blue2 and marks i2.
 */
private void image2(int resultCode, Intent data ) throws IOException
{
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
	i1=false;
    i2=true;
    i3=false;
    Intent intent = new Intent(this, ThirdEditor.class);
	startActivity(intent);
}
/**
 * Same steps as image1, for slot 3: it updates image3, hides blue3 and marks i3.
 */
private void image3(int resultCode, Intent data ) throws IOException
{
	Uri selectedImage = data.getData();
    String[] filePathColumn = { MediaStore.Images.Media.DATA };
    Cursor cursor = getContentResolver().query(selectedImage,
            filePathColumn, null, null, null);
    cursor.moveToFirst();

    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
    String picturePath = cursor.getString(columnIndex);
    cursor.close();
    bitmap = PhotoDecoder.decodeFile(picturePath);
    image3.setVisibility(View.VISIBLE);
    blue3.setVisibility(View.INVISIBLE);
    image3.setImageBitmap(bitmap);
	i1=false;
	i2=false;
	i3=true;
    Intent intent = new Intent(this, ThirdEditor.class);
	startActivity(intent);
}

	// Scales the image to the mask's size and keeps only the pixels where the mask is opaque
	public static Bitmap compositeDrawableWithMask(Bitmap rgbDrawable, Bitmap alphaDrawable) {
		Bitmap original = rgbDrawable;
		Bitmap mask = alphaDrawable;
		// Stretches the photo to exactly the mask's size, without keeping the aspect ratio, and
		// filter=true smooths the resample. Example: a 400x300 photo and a 200x200 mask give a
		// 200x200 photo, shrunk by 2 across and 1.5 down.
		original = Bitmap.createScaledBitmap(original, mask.getWidth(), mask.getHeight(), true);
		// ARGB_8888 has an alpha channel, which the cut-out needs in order to hold transparent
		// pixels.
		Bitmap result = Bitmap.createBitmap(mask.getWidth(), mask.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas mCanvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the destination, the photo already drawn, and multiplies it by the source
		// alpha, the mask. A mask alpha of 0 makes the pixel transparent, 255 keeps it unchanged,
		// and 128 leaves it at about half opacity. The mask's colours are ignored.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
		// The photo must be drawn first so it is the destination; drawing the mask first would
		// leave the mask's colours in the result.
		mCanvas.drawBitmap(original, 0, 0, null);
		// Both bitmaps are drawn at 0,0 with the same size, so each mask pixel lines up with one
		// photo pixel.
		mCanvas.drawBitmap(mask, 0, 0, paint);
		paint.setXfermode(null);
		return result;
	}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data ) {
		
		 // Cancelled picks are ignored, and a request code other than PICK1 to PICK3 matches no
		 // case and does nothing.
		 if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PICK1:
				 								
					// Any exception, including one from a null cursor, is only printed; the pick
					// is then dropped with no message to the user.
					try {
						image1(resultCode,data);
					} catch (Exception e1) {
						e1.printStackTrace();
					}					
				break;
			case PICK2:
											
					try {
						image2(resultCode,data);						
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				
				break;
			case PICK3:
										
					try {
						image3(resultCode,data);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				break;
			}
		}
	}


	void shareI() {
		// With the cache enabled, getDrawingCache returns a bitmap of main_lin as it is currently
		// drawn, including its background and children.
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache());
		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		// File(parent, child) joins the two even though child begins with a separator, giving
		// DCIM/PhotoCollage.
		File pictureFileDir = new File(sdDir, "/PhotoCollage");
		// Returns early only when the folder is missing and mkdirs() fails; a folder that already
		// exists is used as it is.
		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {
			Log.d("", "Can't create directory to save image.");
			Toast.makeText(getApplicationContext(),	"Can't create directory to save image.", Toast.LENGTH_LONG).show();
			return;
		}
		// The name comes from the current time in milliseconds, for example Picture_1234.png. Two
		// captures in the same millisecond get the same name, and the second FileOutputStream
		// truncates and overwrites the first file.
		long l = System.currentTimeMillis();
		String photoFile = "Picture_" + l + ".png";
		String filename = pictureFileDir.getPath() + File.separator + photoFile;
		File pictureFile = new File(filename);

		try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
			// PNG is lossless, so the quality argument 10 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			ostream.flush();
			// Requests a redraw of the collage after the capture.
			main_lin.invalidate();
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
			return;
		} finally {
			// This runs both after a successful write and after the return in the catch block, so
			// the cache is turned off in both cases.
			main_lin.setDrawingCacheEnabled(false);
		}

		// Reached only when the write finished without an exception; the saved file is passed on
		// to be scanned and shared.
		CollageShare.scanAndShare(ThirdView.this, pictureFile);
	}

	/**
	 * Builds the file the same way as shareI, but on success shows a toast with the full path and
	 * then opens the image in a viewer instead of sharing it.
	 */
	void saveI() {
		main_lin.setDrawingCacheEnabled(true);
		Bitmap bitmap = Bitmap.createBitmap(main_lin.getDrawingCache()
				);
		File sdDir = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File pictureFileDir = new File(sdDir, "/PhotoCollage");

		if (!pictureFileDir.exists() && !pictureFileDir.mkdirs()) {

			Log.d("", "Can't create directory to save image.");

			Toast.makeText(getApplicationContext(),"Can't create directory to save image.", Toast.LENGTH_LONG).show();

			return;

		}
		// Same naming scheme as shareI: the millisecond timestamp, then .png.
		String photoFile = "Picture_" + System.currentTimeMillis() + ".png";
		String filename = pictureFileDir.getPath() + File.separator + photoFile;
		final File pictureFile = new File(filename);
		try (FileOutputStream ostream = new FileOutputStream(pictureFile)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 10, ostream);
			ostream.flush();
			main_lin.invalidate();
			// The success toast is shown only when the stream was written without an exception.
			Toast.makeText(getApplicationContext(),getString(R.string.saved_successfully)+ filename,Toast.LENGTH_SHORT).show();

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "Can't save image.", Toast.LENGTH_LONG).show();
			return;
		} finally {
			main_lin.setDrawingCacheEnabled(false);
		}

		// The file is scanned so the gallery indexes it. When the scan completes, a viewer is
		// opened on the URI the scanner returns.
		String[] paths = new String[1];
		paths[0] = pictureFile.getAbsolutePath();
		MediaScannerConnection.scanFile(ThirdView.this, paths,new String[] {"image/*" },new MediaScannerConnection.OnScanCompletedListener() {
					public void onScanCompleted(String path, Uri uri) {

						startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/png"));
					}
				});
	}

	// Creating Popup for backgrounds
	void toggleBackgrounds() {
		// Each counter works as a toggle: 0 means the popup is closed, and 1 means it is open and
		// the next press dismisses it. Because the popup is outside-touchable, it can also close
		// without this counter being reset; the next press then sees it is not showing and opens
		// it.
		if (backgroundMenuOpen == 0 || !backgroundPopup.isShowing()) {
		    // Trace: the first press finds 0, opens the popup and sets the counter to 1. If an
		    // outside touch then closes the popup, the counter stays 1, but isShowing() is false,
		    // so the next press opens it again and sets the counter to 2. A press while it shows
		    // falls to the else branch and resets the counter to 0. The || short-circuits, so
		    // isShowing() runs only once the counter is nonzero, which happens only after this
		    // branch has created the popup.
		    backgroundMenuOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Inflating with a null parent means the popup's size comes from the WRAP_CONTENT
			// values passed to PopupWindow below.
			View popupView = layoutInflater.inflate(R.layout.frame_popup, null);
			backgroundPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// A background drawable is set so that outside touches and the back key can dismiss
			// the popup on platform versions that require one.
			backgroundPopup.setBackgroundDrawable(new BitmapDrawable());
			backgroundPopup.setOutsideTouchable(true);
			// Focusable lets the popup take key events, so back closes the popup before it closes
			// the activity.
			backgroundPopup.setFocusable(true);
			// Shown below the button, shifted 5 pixels right and 20 pixels down; the offsets are
			// raw pixels, not dp.
			backgroundPopup.showAsDropDown(backgrounds, 5, 20);
			// Twenty thumbnails, with ids frame0 to frame19.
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
			
			// Thumbnail lwN goes on frame(N-1), for example lw1 on frame0 and lw20 on frame19.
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
			
			// Each tap replaces main_lin's background; fr0 sets big1, and in general frK sets
			// big(K+1). The popup stays open, so several backgrounds can be tried in a row.
			fr0.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big1);
				}
			});
			fr1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big2);
				}
			});
			fr2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big3);
				}
			});
			fr3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big4);

				}
			});
			fr4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big5);

				}
			});
			fr5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big6);

				}
			});
			fr6.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big7);

				}
			});
			fr7.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big8);

				}
			});
			fr8.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big9);

				}
			});
			fr9.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big10);

				}
			});
			fr10.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big11);

				}
			});
			fr11.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big12);

				}
			});
			fr12.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big13);

				}
			});
			fr13.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big14);

				}
			});
			
			fr14.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big15);

				}
			});
			
			fr15.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big16);

				}
			});
			
			fr16.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big17);

				}
			});
			
			fr17.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big18);

				}
			});
			
			fr18.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big19);

				}
			});
			
			fr19.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					main_lin.setBackgroundResource(R.drawable.big20);

				}
			});
			
			
		}
		
		else {
			
		    // Reached only when the counter is nonzero and the popup is showing.
		    backgroundMenuOpen=0;
			backgroundPopup.dismiss();
		}
	}

	// Creating Popup for frame
	void toggleFrames() {
		// Same toggle scheme as toggleBackgrounds(), using frameMenuOpen and framePopup.
		if (frameMenuOpen == 0 || !framePopup.isShowing()) {
		    // The frame popup shares one counter scheme with the other two popups; the
		    // short-circuit again keeps framePopup from being read before it is created.
		    frameMenuOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.actual_frame, null);
			framePopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			framePopup.setBackgroundDrawable(new BitmapDrawable());
			framePopup.setOutsideTouchable(true);
			framePopup.setFocusable(true);
			// Anchored below the frame button with the same pixel offsets as the background popup.
			framePopup.showAsDropDown(frame, 5, 20);
			
			// The ids frame2 to frame21 are used. Each thumbnail fmlK on frame(K+1) selects
			// background fmK on f90.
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
			
			// Each tap replaces f90's background. The popup stays open, so frames can be swapped
			// in a row, and the last one picked is what the capture shows, as long as f90 is drawn
			// inside main_lin.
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
			
			
		}
		else {

			// Reached only when the counter is nonzero and the popup is showing.
			frameMenuOpen =0;
			framePopup.dismiss();
		}
	}

	
	void toggleStickers() {
		// Same toggle scheme as toggleBackgrounds(), using stickersMenuOpen and stickerPopup.
		if (stickersMenuOpen == 0 || !stickerPopup.isShowing()) {
		    // Sets stickersMenuOpen to 1 on a first open; after an outside dismiss it can climb
		    // higher until a press while showing resets it.
		    stickersMenuOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_stickers, null);
			stickerPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			stickerPopup.setBackgroundDrawable(new BitmapDrawable());
			stickerPopup.setOutsideTouchable(true);
			stickerPopup.setFocusable(true);
			// Anchored below the stickers button with the same pixel offsets as the other popups.
			stickerPopup.showAsDropDown(stickers, 5, 20);
			
			// Fifteen thumbnails, with ids frame0 to frame14; unlike the other popups, no images
			// are set on them here.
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
			
			// The fifteen stickers spread over the four views: st1 shows sticker 1, 5 or 7; st2
			// shows 2, 9, 11 or 15; st3 shows 3, 6, 10 or 13; st4 shows 4, 8, 12 or 14. Each tap
			// makes the view visible and replaces whatever it held.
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
			// Also targets st1, so picking this sticker after fr0 replaces sticker 1 on the
			// screen.
			fr4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					st1.setVisibility(View.VISIBLE);
					st1.setImageResource(R.drawable.st5);

					
				}
			});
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
			fr7.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					st4.setVisibility(View.VISIBLE);
					st4.setImageResource(R.drawable.st8);
					
				}
			});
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
			
			
		}
		else
		{
			// Reached only when the counter is nonzero and the popup is showing.
			stickersMenuOpen =0;
			stickerPopup.dismiss();

		}
	}

}
