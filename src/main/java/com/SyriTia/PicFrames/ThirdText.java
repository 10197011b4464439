/*
 * Lets the user build a text label inside the tex layout, then turns that layout into a bitmap for
 * another screen. onCreate opens the text-entry dialog at once and wires six buttons: re-enter
 * text, background, font, size, color and done. The background, font and size buttons each toggle
 * a PopupWindow of eight choices. Tapping a choice changes tex or item directly and leaves the
 * popup open. The done button snapshots tex into the static dBitmap, shows it in
 * ThirdView.textzoom and closes the activity, so the label ends up as whatever styling was last
 * applied.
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

public class ThirdText extends Activity {

	/**
	 * Container whose drawing cache becomes the output image, so both its background and the child
	 * item appear in the snapshot.
	 */
	RelativeLayout tex;
	TextView item;
	Bitmap mbBitmap;
	LinearLayout layout1, layout2, layout3, layout4, layout5, layout6;
	/**
	 * Static, so the rendered label stays reachable after finish() ends this activity.
	 */
	static Bitmap dBitmap;
	static ImageView imageview, overlay;
	/**
	 * editorEffectPopup belongs to the font chooser; effectPopup is reassigned by both the
	 * background and the size chooser, so it only ever holds the most recently opened one.
	 */
	PopupWindow editorEffectPopup, spareEffectPopup, effectPopup;
	/**
	 * Open counters: 0 means the matching popup was closed by its own button; a positive value
	 * means it was opened by a button press and may still be showing.
	 */
	int editorMenuOpen = 0, spareFlag = 0, effectMenuOpen=0;
	Typeface tt1, tt2, tt3, tt4, tt5, tt6, tt7, tt8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texttoimages);
		
		tex = (RelativeLayout) findViewById(R.id.textview);
		item = (TextView) findViewById(R.id.toptext);
		// Black matches the color picker's starting color, so the default and the picker agree.
		item.setTextColor(Color.BLACK);
		// Only shows the dialog; item keeps its layout text until the user presses ok with
		// non-empty input.
		this.dialogView();	
		
		// Fonts are loaded once here; toggleFonts reuses them both to preview each choice and to
		// apply it to item.
		tt1 = Typeface.createFromAsset(this.getAssets(), "Acidic.TTF");
		tt2 = Typeface.createFromAsset(this.getAssets(), "Angelina.TTF");
		tt3 = Typeface.createFromAsset(this.getAssets(), "CheekyRabbit.ttf");
		tt4 = Typeface.createFromAsset(this.getAssets(), "Escuela.ttf");
		tt5 = Typeface.createFromAsset(this.getAssets(),
				"MarcelleScript.ttf");
		tt6 = Typeface.createFromAsset(this.getAssets(),
				"Metropolis1920.otf");
		tt7 = Typeface.createFromAsset(this.getAssets(), "SoulMission.ttf");
		tt8 = Typeface.createFromAsset(this.getAssets(),
				"TheMockingBird.ttf");
		
		
			
		layout5 = (LinearLayout) findViewById(R.id.button5);
		layout5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView();
			}
		});
		layout6 = (LinearLayout) findViewById(R.id.button6);
		layout6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBackgrounds();
			}
		});
		layout1 = (LinearLayout) findViewById(R.id.button1);
		layout1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFonts();
			}
		});

		layout2 = (LinearLayout) findViewById(R.id.button2);
		layout2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSizes();
			}
		});
		layout3 = (LinearLayout) findViewById(R.id.button3);
		layout3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The picker starts from black on every press, whatever color item has. onCancel
				// is empty, so cancelling keeps the previous color.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(ThirdText.this,
						Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {
							// If user cancels the dialog
							public void onCancel(AmbilWarnaDialog dialog) {
							}

							// If user clicks on OK
							public void onOk(AmbilWarnaDialog dialog, int color) {
								ThirdText.this.item.setTextColor(color);
							}
						});
				dialog.show();
			}
		});
		layout4 = (LinearLayout) findViewById(R.id.button4);
		layout4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				// Hides the text cursor so it is not drawn into the snapshot.
				item.setCursorVisible(false);
				// The cached bitmap covers all of tex, with its background and item, at its
				// current on-screen size.
				tex.buildDrawingCache();  
				Bitmap bmp = tex.getDrawingCache();

				// convert textview bitmap in png
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Encoding to PNG and decoding again yields a separate bitmap, so dBitmap does not
				// share pixels with the drawing cache that is turned off below. The quality 100
				// argument does not matter for lossless PNG.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				dBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out
								.toByteArray()));
				
				// add it to imageview bitmap
				 ThirdView.textzoom.setVisibility(ImageView.VISIBLE);
					ThirdView.textzoom.setImageBitmap(dBitmap);
				tex.setDrawingCacheEnabled(false);

				
				// Closes this screen; the result survives only through dBitmap and the textzoom
				// image.
				finish();
			}
		});
	}

	//filtereffect ... add text BG
	void toggleBackgrounds() {
		// Shares effectMenuOpen with toggleSizes, so while either popup is open, a tap on either
		// button only dismisses the popup currently held in effectPopup.
		if (effectMenuOpen == 0 || !effectPopup.isShowing()) {
			// A fresh PopupWindow and view are built on each open; the earlier instance is not
			// reused.
			++effectMenuOpen;
			
			
			 LayoutInflater layoutInflater = (LayoutInflater)
			 getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			 View popupView = layoutInflater.inflate(R.layout.text_bg, null);
			 effectPopup = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 // Giving the popup a background drawable, together with outside-touchable and
			 // focusable, lets a tap outside it or the back key dismiss it.
			 effectPopup.setBackgroundDrawable(new BitmapDrawable());
			 effectPopup.setOutsideTouchable(true);
			 effectPopup.setFocusable(true);
			 // An outside-tap dismiss does not reset effectMenuOpen, but the next tap on this
			 // button sees the popup is not showing and reopens it.
			 effectPopup.showAsDropDown(layout1, 5, 20);
			
			 ImageView t1 = (ImageView) popupView.findViewById(R.id.tt1);
			 ImageView t2 = (ImageView) popupView.findViewById(R.id.tt2);
			 ImageView t3 = (ImageView) popupView.findViewById(R.id.tt3);
			 ImageView t4 = (ImageView) popupView.findViewById(R.id.tt4);
			 ImageView t5 = (ImageView) popupView.findViewById(R.id.tt5);
			 ImageView t6 = (ImageView) popupView.findViewById(R.id.tt6);
			 ImageView t7 = (ImageView) popupView.findViewById(R.id.tt7);
			 ImageView t8 = (ImageView) popupView.findViewById(R.id.tt8);
			
			
			 
			 // Each of the eight thumbnails sets tex's background to the matching drawable, tb1
			 // through tb8. Taps do not close the popup, so the user can try several in a row.
			 t1.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			 
				 tex.setBackgroundResource(R.drawable.tb1);
			
			 
			 }
			 });
			 
			
			 
			 t2.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 tex.setBackgroundResource(R.drawable.tb2);
			
			 
			 
			 }
			 });
			 t3.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			 
				 tex.setBackgroundResource(R.drawable.tb3);

			 
			 
			 }
			 });
			 t4.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 tex.setBackgroundResource(R.drawable.tb4);
			
			 
			 
			 }
			 });
			 t5.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 tex.setBackgroundResource(R.drawable.tb5);
			
			 
			 
			 }
			 });
			 t6.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 tex.setBackgroundResource(R.drawable.tb6);
			
			 
			 
			 }
			 });
			 t7.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 tex.setBackgroundResource(R.drawable.tb7);
			
			 
			 
			 }
			 });
			 t8.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 
				 tex.setBackgroundResource(R.drawable.tb8);
			
			 
			 
			 }
			 });
			
			
			 }else {
				 // Reached only when the counter is non-zero and effectPopup is showing, so a
				 // second press closes whichever chooser is open and resets the shared counter.
				 effectMenuOpen = 0;
				 effectPopup.dismiss();
			 }
			}
	
	//textsize
	void toggleSizes() {
		// Despite its name, this shows the text size popup; it shares effectMenuOpen and
		// effectPopup with toggleBackgrounds.
		if (effectMenuOpen == 0 || !effectPopup.isShowing()) {
			// Same open/close rule as the background chooser: open when the counter is 0 or the
			// shared popup is not showing.
			++effectMenuOpen;
			
			
			 LayoutInflater layoutInflater = (LayoutInflater)
			 getBaseContext().getSystemService(LAYOUT_INFLATER_SERVICE);
			 View popupView = layoutInflater.inflate(R.layout.popup_textsize, null);
			 effectPopup = new PopupWindow(popupView,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			 effectPopup.setBackgroundDrawable(new BitmapDrawable());
			 effectPopup.setOutsideTouchable(true);
			 effectPopup.setFocusable(true);
			 // The popup drops down 5 px right of and 20 px below the layout6 button.
			 effectPopup.showAsDropDown(layout6, 5, 20);
			
			 ImageView t1 = (ImageView) popupView.findViewById(R.id.tt1);
			 ImageView t2 = (ImageView) popupView.findViewById(R.id.tt2);
			 ImageView t3 = (ImageView) popupView.findViewById(R.id.tt3);
			 ImageView t4 = (ImageView) popupView.findViewById(R.id.tt4);
			 ImageView t5 = (ImageView) popupView.findViewById(R.id.tt5);
			 ImageView t6 = (ImageView) popupView.findViewById(R.id.tt6);
			 ImageView t7 = (ImageView) popupView.findViewById(R.id.tt7);
			 ImageView t8 = (ImageView) popupView.findViewById(R.id.tt8);
			
			 
			 // The eight options set sizes from 22 to 50 in steps of 4; setTextSize(float) reads
			 // them as scaled pixels, so for example t5 gives 38sp.
			 t1.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			 
				 item.setTextSize(22);
			
			 
			 }
			 });
			 
			
			 
			 t2.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 item.setTextSize(26);
			
			 
			 
			 }
			 });
			 t3.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
			 
				 item.setTextSize(30);

			 
			 
			 }
			 });
			 t4.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 item.setTextSize(34);
			
			 
			 
			 }
			 });
			 t5.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 item.setTextSize(38);
			
			 
			 
			 }
			 });
			 t6.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 item.setTextSize(42);
			
			 
			 
			 }
			 });
			 t7.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 item.setTextSize(46);
			
			 
			 
			 }
			 });
			 t8.setOnClickListener(new View.OnClickListener() {
			 public void onClick(View v) {
				 
				 item.setTextSize(50);
			
			 
			 
			 }
			 });
			
			
			 }else {
				 // Closing by button resets the counter, so the next press of either shared button
				 // opens a new popup.
				 effectMenuOpen = 0;
				 effectPopup.dismiss();
			 }
		}
	
	// text style //////////////////////////////////////////////////////////////
	void toggleFonts() {
		// Example: first press finds the counter at 0, sets it to 1 and shows the popup. A second
		// press while it shows resets it to 0 and dismisses it. After an outside-tap dismiss, the
		// counter stays 1 but isShowing() is false, so the next press opens it again.
		if (editorMenuOpen == 0 || !editorEffectPopup.isShowing()) {
			++editorMenuOpen;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_tt, null);
			editorEffectPopup = new PopupWindow(popupView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			editorEffectPopup.setBackgroundDrawable(new BitmapDrawable());
			editorEffectPopup.setOutsideTouchable(true);
			editorEffectPopup.setFocusable(true);
			// The popup drops down 5 px right of and 20 px below the layout2 button.
			editorEffectPopup.showAsDropDown(layout2, 5, 20);

			TextView t1 = (TextView) popupView.findViewById(R.id.t1);
			TextView t2 = (TextView) popupView.findViewById(R.id.t2);
			TextView t3 = (TextView) popupView.findViewById(R.id.t3);
			TextView t4 = (TextView) popupView.findViewById(R.id.t4);
			TextView t5 = (TextView) popupView.findViewById(R.id.t5);
			TextView t6 = (TextView) popupView.findViewById(R.id.t6);
			TextView t7 = (TextView) popupView.findViewById(R.id.t7);
			TextView t8 = (TextView) popupView.findViewById(R.id.t8);
			
			
			// Each option is drawn in its own typeface, so the list previews every font.
			t1.setTypeface(tt1);
			t2.setTypeface(tt2);
			t3.setTypeface(tt3);
			t4.setTypeface(tt4);
			t5.setTypeface(tt5);
			t6.setTypeface(tt6);
			t7.setTypeface(tt7);
			t8.setTypeface(tt8);
			
			
			
		
			
			
			// Taps restyle item with the same Typeface objects loaded in onCreate and leave the
			// popup open.
			t1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					 item.setTypeface(tt1);

				
				}
			});
			
		
			
			t2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				
					 item.setTypeface(tt2);
				
				
				
				}
			});
			t3.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
				
					 item.setTypeface(tt3);
				
				
				
				}
			});
			t4.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 item.setTypeface(tt4);
				
				
				
				}
			});
			t5.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 item.setTypeface(tt5);
				
				
				
				}
			});
			t6.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 item.setTypeface(tt6);
				
				
				
				}
			});
			t7.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					 item.setTypeface(tt7);
					
				
				
				}
			});
			t8.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					
					 item.setTypeface(tt8);
				
				
				
				}
			});
			
			
			
		} else {
			editorMenuOpen = 0;
			editorEffectPopup.dismiss();
		}
	}

	// add text ............................................

	@SuppressLint("NewApi")
	public void dialogView() {
		// The builder constructor taking a theme needs API level 11, which is why NewApi lint is
		// suppressed on this method.
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
		// Declared final so the positive-button listener can read it after the dialog closes.
		final EditText input = new EditText(this);
		input.setHint("Enter Text");
		input.setTextColor(Color.RED);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		alertDialog.setView(input);
		alertDialog.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString();

						// Only a truly empty string is rejected; spaces count as text. Either way
						// the dialog closes, so after the toast the user must press the text
						// button again.
						if (text.equals("")) {
							Toast.makeText(getApplicationContext(),
									"Please Enter Text", Toast.LENGTH_SHORT)
									.show();
						} else {
							item.setText(text);
						}

					}
				});
		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling leaves item's text as it was.
						dialog.cancel();
					}
				});
		alertDialog.show();
	}
}
