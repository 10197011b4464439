/*
 * Lets the user make a text image: enter text, style it, place it on a background, then hand a
 * bitmap of it to SingleView. item is the text and tex is the area that contains it; every handler
 * changes one of them, and the button4 handler captures tex as drawn. Font, size and background
 * options appear in popups that toggle open and closed, with the background and size popups
 * sharing one PopupWindow field and one flag. The eight typefaces are loaded in onCreate before
 * any button can open the font popup that reads them. Finishing the activity returns to the
 * previous screen, with the captured bitmap already set on SingleView.textzoom.
 */
package com.SyriTia.PicFrames;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import yuku.ambilwarna.AmbilWarnaDialog;
import yuku.ambilwarna.AmbilWarnaDialog.OnAmbilWarnaListener;

public class TextFormat extends Activity {
	/**
	 * Toolbar buttons: button1 opens fonts, button2 opens sizes, button3 opens color, button4
	 * saves, button5 edits the text and button6 opens backgrounds.
	 */
	LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
	static ImageView imageview, overlay;
	/**
	 * editorPopup holds the font popup, and effectPopup holds whichever of the background and size
	 * popups was opened last.
	 */
	PopupWindow editorPopup, effectPopup, popup1;
	/**
	 * Only zero versus nonzero matters in these flags. A popup closed by an outside touch keeps
	 * its count, so the next open raises it to 2 or more.
	 */
	int editorOpen = 0, popupOpen1 = 0, effectOpen = 0;
	/**
	 * item is the only text that is styled; tex is the area that becomes the saved image.
	 */
	TextView item;
	RelativeLayout tex;
	Bitmap mbBitmap;
	static Bitmap dBitmap;
	/**
	 * tt1 to tt8 pair in order with the font popup's options t1 to t8 in toggleFonts.
	 */
	Typeface tt1, tt2, tt3, tt4, tt5, tt6, tt7, tt8;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texttoimages);
		
		tex= (RelativeLayout) findViewById(R.id.textview);
		item = (TextView) findViewById(R.id.toptext);
		// Black matches the starting color of the color dialog opened by button3.
		item.setTextColor(Color.BLACK);
		
		// Asks for the text at once. The dialog runs asynchronously, and its OK handler touches
		// only item, so loading fonts afterwards is fine.
		dialogView();
		
		// createFromAsset throws if a named file is missing from assets, so each name must match
		// an asset exactly or onCreate fails.
		tt1= Typeface.createFromAsset(getAssets(),"Acidic.TTF");
		tt2= Typeface.createFromAsset(getAssets(),"Angelina.TTF");
		tt3= Typeface.createFromAsset(getAssets(),"CheekyRabbit.ttf");
		tt4= Typeface.createFromAsset(getAssets(),"Escuela.ttf");
		tt5= Typeface.createFromAsset(getAssets(),"MarcelleScript.ttf");
		tt6= Typeface.createFromAsset(getAssets(),"Metropolis1920.otf");
		tt7= Typeface.createFromAsset(getAssets(),"SoulMission.ttf");
		tt8= Typeface.createFromAsset(getAssets(),"TheMockingBird.ttf");
		
		// Each press builds a fresh text dialog. OK with non-empty text replaces item's text and
		// keeps its font, size and color.
		layout5 = (LinearLayout) findViewById(R.id.button5);
		layout5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView();
			}
			
		});
		
		layout6 = (LinearLayout) findViewById(R.id.button6);
		layout6.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleBackgrounds();
			}

		});
		
		layout1 = (LinearLayout) findViewById(R.id.button1);
		layout1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleFonts();
			}

		});

		layout2 = (LinearLayout) findViewById(R.id.button2);
		layout2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleSizes();
			}
		});
		
		layout3 = (LinearLayout) findViewById(R.id.button3);
		layout3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		         // The picker always starts from black rather than from item's current color.
		         // Cancel leaves the color unchanged.
		         AmbilWarnaDialog dialog = new AmbilWarnaDialog(TextFormat.this,Color.BLACK, new OnAmbilWarnaListener() {
		            @Override
		            public void onOk(AmbilWarnaDialog dialog, int color) {
		            	item.setTextColor(color);
		            }
		                       
		            @Override
		            public void onCancel(AmbilWarnaDialog dialog) {
		            }
		    });
		dialog.show();
			}
			
		});
		
		layout4 = (LinearLayout) findViewById(R.id.button4);		
		layout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the cursor so it does not get drawn into the captured image.
				item.setCursorVisible(false);
				// The drawing cache holds tex as drawn, including its background and item with the
				// chosen font, size and color.
				tex.buildDrawingCache();
				Bitmap bmp = tex.getDrawingCache();
				ByteArrayOutputStream stream  = new ByteArrayOutputStream();
				// PNG is lossless, so the quality value of 100 has no effect here.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
				// Compressing to PNG and decoding again gives a bitmap separate from the drawing
				// cache. The cache is released below, and dBitmap must outlive it and this
				// activity.
				dBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(stream.toByteArray()));
				// Assumes SingleView.textzoom already holds a view when this runs. It is shown and
				// given the new bitmap before this activity closes.
				SingleView.textzoom.setVisibility(ImageView.VISIBLE);
				SingleView.textzoom.setImageBitmap(dBitmap);
				tex.setDrawingCacheEnabled(false);
				// Closing the activity returns to the previous screen, where textzoom now shows
				// the text image.
				finish();	
			}
		});
	}

	void toggleBackgrounds() {
		// effectOpen is shared by toggleBackgrounds and toggleSizes. While either popup is up, pressing
		// either button only dismisses the open one and resets the flag. It opens nothing new.
		if (effectOpen == 0 || !effectPopup.isShowing()) {
			// When effectOpen is 0 the isShowing check is skipped. This matters on the first
			// press, when effectPopup is still null.
			effectOpen++;
			// Every open inflates a new layout and builds a new PopupWindow, so the option
			// listeners below are attached afresh each time.
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.text_bg, null);
			effectPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// An empty BitmapDrawable background is what lets setOutsideTouchable close the popup
			// on a touch outside it. A popup closed that way leaves its flag at 1, but the next
			// press of its button sees it is not showing and opens it.
			effectPopup.setBackgroundDrawable(new BitmapDrawable());
			effectPopup.setOutsideTouchable(true);
			// Focusable lets the popup take key events, so the back key closes it as well as an
			// outside touch.
			effectPopup.setFocusable(true);
			// This popup is anchored under layout1 even though button6 opens it. toggleSizes anchors
			// under layout6 and toggleFonts under layout2.
			effectPopup.showAsDropDown(layout1, 5, 20);

			// Options tt1 to tt8 in text_bg map in order to drawables tb1 to tb8.
			ImageView t1 = (ImageView) popupView.findViewById(R.id.tt1);
			ImageView t2 = (ImageView) popupView.findViewById(R.id.tt2);
			ImageView t3 = (ImageView) popupView.findViewById(R.id.tt3);
			ImageView t4 = (ImageView) popupView.findViewById(R.id.tt4);
			ImageView t5 = (ImageView) popupView.findViewById(R.id.tt5);
			ImageView t6 = (ImageView) popupView.findViewById(R.id.tt6);
			ImageView t7 = (ImageView) popupView.findViewById(R.id.tt7);
			ImageView t8 = (ImageView) popupView.findViewById(R.id.tt8);

			t1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Choosing an option does not close the popup, so several backgrounds can be
					// tried in a row. The last one chosen is the one captured.
					tex.setBackgroundResource(R.drawable.tb1);
				}
			});

			t2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb2);
				}
			});

			t3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb3);
				}
			});

			t4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb4);
				}
			});

			t5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb5);
				}
			});

			t6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb6);
				}
			});

			t7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb7);
				}
			});

			t8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					tex.setBackgroundResource(R.drawable.tb8);
				}
			});
		} else {
			// Back to 0 so the next press of either background or size button opens a new popup.
			effectOpen = 0;
			effectPopup.dismiss();
		}
	}
	
	/**
	 * The name says background, but this popup sets the text size. Background images are chosen in
	 * toggleBackgrounds.
	 */
	void toggleSizes() {
		if (effectOpen == 0 || !effectPopup.isShowing()) {
			effectOpen++;
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			// popup_textsize reuses the option ids tt1 to tt8 from text_bg, so the same lookups
			// work for both.
			View popupView = inflater.inflate(R.layout.popup_textsize, null);
			effectPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			effectPopup.setBackgroundDrawable(new BitmapDrawable());
			effectPopup.setOutsideTouchable(true);
			effectPopup.setFocusable(true);
			effectPopup.showAsDropDown(layout6, 5, 20);
		
			ImageView t1 = (ImageView) popupView.findViewById(R.id.tt1);
			ImageView t2 = (ImageView) popupView.findViewById(R.id.tt2);
			ImageView t3 = (ImageView) popupView.findViewById(R.id.tt3);
			ImageView t4 = (ImageView) popupView.findViewById(R.id.tt4);
			ImageView t5 = (ImageView) popupView.findViewById(R.id.tt5);
			ImageView t6 = (ImageView) popupView.findViewById(R.id.tt6);
			ImageView t7 = (ImageView) popupView.findViewById(R.id.tt7);
			ImageView t8 = (ImageView) popupView.findViewById(R.id.tt8);

			// Sizes rise by 4 per option from 22 to 50 in sp. For example t3 gives 22 + 2 × 4 = 30
			// and t8 gives 22 + 7 × 4 = 50.
			t1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(22);
				}
			});

			t2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(26);
				}
			});

			t3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(30);
				}
			});

			t4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(34);
				}
			});

			t5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(38);
				}
			});

			t6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(42);
				}
			});

			t7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(46);
				}
			});

			t8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTextSize(50);
				}
			});
		} else {
			effectOpen = 0;
			effectPopup.dismiss();
		}
	}
	
	/**
	 * This method has its own editorOpen flag, apart from the other two popups.
	 */
	void toggleFonts() {
		// The zero test comes first so isShowing is never called on editorPopup while it is still
		// null.
		if (editorOpen == 0 || !editorPopup.isShowing()) {
			editorOpen++;
			LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = inflater.inflate(R.layout.popup_tt, null);
			editorPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			editorPopup.setBackgroundDrawable(new BitmapDrawable());
			editorPopup.setOutsideTouchable(true);
			editorPopup.setFocusable(true);
			editorPopup.showAsDropDown(layout2, 5, 20);
		
			TextView t1 = (TextView) popupView.findViewById(R.id.t1);
			TextView t2 = (TextView) popupView.findViewById(R.id.t2);
			TextView t3 = (TextView) popupView.findViewById(R.id.t3);
			TextView t4 = (TextView) popupView.findViewById(R.id.t4);
			TextView t5 = (TextView) popupView.findViewById(R.id.t5);
			TextView t6 = (TextView) popupView.findViewById(R.id.t6);
			TextView t7 = (TextView) popupView.findViewById(R.id.t7);
			TextView t8 = (TextView) popupView.findViewById(R.id.t8);

			// Each option is drawn in its own typeface, so the popup previews how the text will
			// look.
			t1.setTypeface(tt1);
			t2.setTypeface(tt2);
			t3.setTypeface(tt3);
			t4.setTypeface(tt4);
			t5.setTypeface(tt5);
			t6.setTypeface(tt6);
			t7.setTypeface(tt7);
			t8.setTypeface(tt8);
			
			t1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only the typeface changes; item's size and color stay as they were.
					item.setTypeface(tt1);
				}
			});

			t2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt2);
				}
			});

			t3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt3);
				}
			});

			t4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt4);
				}
			});

			t5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt5);
				}
			});

			t6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt6);
				}
			});

			t7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt7);
				}
			});

			t8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					item.setTypeface(tt8);
				}
			});
		} else {
			// Back to 0 so the next press of button1 opens a new font popup.
			editorOpen = 0;
			editorPopup.dismiss();
		}
	}
	
	@SuppressLint("NewApi")
    public void dialogView() {
    	// The two-argument Builder constructor needs API level 11, which the annotation on this
    	// method keeps lint from flagging.
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);
    	// final so the OK handler can read the field's text after the dialog closes.
    	final EditText input = new EditText(this);
    	input.setHint("Enter Text");
    	input.setTextColor(Color.RED);
    	LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
    	input.setLayoutParams(lp);
    	alertDialog.setView(input);
    	
    	alertDialog.setPositiveButton("ok",
    	                new DialogInterface.OnClickListener() {
    	                    public void onClick(DialogInterface dialog, int which) {
    	                       String text = input.getText().toString();
    	                       // Only the exact empty string is refused. Spaces alone pass, so "
    	                       // " becomes item's text.
    	                       if(text.equals("")){
    	                    	   // The dialog still closes after this toast, and item keeps its
    	                    	   // previous text.
    	                    	   Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();
    	                       }
    	                       else{
    	                      item.setText(text);
    	                        }
    	                    }
    	                });
    	                        alertDialog.setNegativeButton("Cancel",
    	                    new DialogInterface.OnClickListener() {
    	                        public void onClick(DialogInterface dialog, int which) {
    	                            // Closes the dialog without touching item.
    	                            dialog.cancel();
    	                        }
    	                    });
    	 alertDialog.show();
    }
}
