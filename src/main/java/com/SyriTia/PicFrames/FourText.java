/*
 * Lets the user compose a caption on a styled panel and hand it to FourView as an image. onCreate
 * loads eight asset typefaces, opens the text-entry dialog at once, and wires six buttons: reopen
 * the dialog, pick a panel background, a font, a text size or a text colour, and finish. Each
 * picker is a popup window toggled by an int flag held in a field; the font popup has its own
 * field and flag, while the background and size popups share one. The finish button renders the
 * panel to a bitmap, keeps it in the static dBitmap, shows it in FourView's static textzoom view
 * and closes this activity.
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
import java.io.InputStream;

import yuku.ambilwarna.AmbilWarnaDialog;

public class FourText extends Activity {
	static ImageView imageview;
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout layout3;
	LinearLayout layout4;
	LinearLayout layout5;
	LinearLayout layout6;
	TextView item;
	PopupWindow editorPopup;
	/**
	 * Counts how many times the font popup has been opened since its button last closed it. Zero
	 * also means editorPopup may still be null.
	 */
	int editorPopupOpen = 0;
	PopupWindow framePopup;
	int framePopupOpen = 0;
	PopupWindow filterPopup;
	/**
	 * Shared by the background and size popups; as with editorPopupOpen, zero means filterPopup
	 * may still be null.
	 */
	int filterPopupOpen = 0;
	RelativeLayout tex;
	static ImageView overlay;
	/**
	 * Static, so the snapshot outlives this activity after finish(). Only the done button writes
	 * it.
	 */
	static Bitmap dBitmap;
	Bitmap mbBitmap;
	/**
	 * Loaded once in onCreate. toggleFonts uses each one both to preview a choice and to apply it
	 * to item.
	 */
	Typeface tt1, tt2, tt3, tt4, tt5, tt6, tt7, tt8;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texttoimages);
		tex = (RelativeLayout) this.findViewById(R.id.textview);
		item = (TextView) this.findViewById(R.id.toptext);
		item.setTextColor(Color.BLACK);
		// Prompts for the caption at once. Its OK handler writes straight into item, which must
		// already be assigned above.
		dialogView();
		tt1 = Typeface
				.createFromAsset(getAssets(), "Acidic.TTF");
		tt2 = Typeface.createFromAsset(getAssets(), "Angelina.TTF");
		tt3 = Typeface.createFromAsset(getAssets(), "CheekyRabbit.ttf");
		tt4 = Typeface.createFromAsset(getAssets(),
				"Escuela.ttf");
		tt5 = Typeface
				.createFromAsset(getAssets(), "MarcelleScript.ttf");
		tt6 = Typeface.createFromAsset(getAssets(),
				"Metropolis1920.otf");
		tt7 = Typeface.createFromAsset(getAssets(), "SoulMission.ttf");
		tt8 = Typeface.createFromAsset(getAssets(),
				"TheMockingBird.ttf");

		layout5 = (LinearLayout) findViewById(R.id.button5);

		layout5.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				dialogView();
			}
		});
		layout6 = (LinearLayout) findViewById(R.id.button6);
		layout6.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggleBackgrounds();
			}
		});
		layout1 = (LinearLayout) findViewById(R.id.button1);
		layout1.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggleFonts();
			}
		});
		layout2 = (LinearLayout) findViewById(R.id.button2);
		layout2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				toggleSizes();

			}
		});
		layout3 = (LinearLayout) findViewById(R.id.button3);

		layout3.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The picker always starts at black, not at item's current colour. Cancelling
				// leaves the colour unchanged.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(FourText.this,Color.BLACK, new AmbilWarnaDialog.OnAmbilWarnaListener() {	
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
			public void onClick(View v) {
				
				// Hidden first so no caret is drawn into the snapshot.
				item.setCursorVisible(false);
				
				// snapshot the text area and hand it to FourView
				tex.buildDrawingCache();
				Bitmap bmp=tex.getDrawingCache();

				ByteArrayOutputStream bytes=new ByteArrayOutputStream();
				// PNG is lossless, so the quality of 100 has no effect. Round-tripping through
				// bytes yields a decoded bitmap that is separate from the view's drawing cache.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, bytes);
				
				InputStream in=new ByteArrayInputStream(bytes.toByteArray());
				dBitmap=BitmapFactory.decodeStream(in);
				
				// Writes into FourView's static textzoom view directly rather than returning a
				// result through an intent.
				FourView.textzoom.setVisibility(View.VISIBLE);
				FourView.textzoom.setImageBitmap(dBitmap);
				// Disabling the cache discards it, which is why dBitmap is a decoded copy rather
				// than bmp itself.
				tex.setDrawingCacheEnabled(false);
				finish();

			}
		});
	}

	/**
	 * The flag is tested first, so on the first press isShowing() is never called on a null
	 * filterPopup. Trace: first press, flag 0, so the popup opens and the flag becomes 1. A press
	 * while it shows sees flag 1 and showing, so the else branch dismisses it and resets the flag
	 * to 0. After an outside dismissal the flag stays 1, but isShowing() is false, so the popup
	 * reopens and the flag becomes 2.
	 */
	void toggleBackgrounds() {
		
		// toggleSizes() uses the same flag and field. While either of these popups is open, pressing
		// either button dismisses the popup that is currently showing instead of opening a new
		// one.
		if (filterPopupOpen == 0 || !filterPopup.isShowing()) {
			// Any non-zero value means opened; the exact count is never read.
			filterPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			// Each opening inflates a new view and PopupWindow, so the listeners below are
			// attached afresh and the previous popup object is replaced in the field.
			View popupView = layoutInflater.inflate(R.layout.text_bg, null);
			filterPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Without a background drawable, a PopupWindow ignores outside touches, so
			// setOutsideTouchable would not close it. An outside dismissal does not reset the
			// flag, but the next press sees the popup is not showing and opens it.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// Anchored below layout1, offset 5 px right and 20 px down.
			filterPopup.showAsDropDown(layout1, 5, 20);
			ImageView t1 = (ImageView) popupView.findViewById(R.id.tt1);
			ImageView t2 = (ImageView) popupView.findViewById(R.id.tt2);
			ImageView t3 = (ImageView) popupView.findViewById(R.id.tt3);
			ImageView t4 = (ImageView) popupView.findViewById(R.id.tt4);
			ImageView t5 = (ImageView) popupView.findViewById(R.id.tt5);
			ImageView t6 = (ImageView) popupView.findViewById(R.id.tt6);
			ImageView t7 = (ImageView) popupView.findViewById(R.id.tt7);
			ImageView t8 = (ImageView) popupView.findViewById(R.id.tt8);

			// Each of the eight thumbnails sets the panel background to the matching tb1–tb8
			// drawable. The popup stays open after a choice, so several can be tried in turn.
			t1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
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
			// Reset before dismissing so the next press takes the opening branch.
			filterPopupOpen = 0;
			filterPopup.dismiss();

		}

	}

	/**
	 * Follows the same toggle trace as toggleBackgrounds, but inflates popup_textsize, anchors
	 * under layout6 and applies a text size to item.
	 */
	void toggleSizes() {

		if (filterPopupOpen == 0 || !filterPopup.isShowing()) {
			filterPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_textsize,
					null);
			filterPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			filterPopup.showAsDropDown(layout6, 5, 20);
			ImageView t1 = (ImageView) popupView.findViewById(R.id.tt1);
			ImageView t2 = (ImageView) popupView.findViewById(R.id.tt2);
			ImageView t3 = (ImageView) popupView.findViewById(R.id.tt3);
			ImageView t4 = (ImageView) popupView.findViewById(R.id.tt4);
			ImageView t5 = (ImageView) popupView.findViewById(R.id.tt5);
			ImageView t6 = (ImageView) popupView.findViewById(R.id.tt6);
			ImageView t7 = (ImageView) popupView.findViewById(R.id.tt7);
			ImageView t8 = (ImageView) popupView.findViewById(R.id.tt8);

			// Sizes rise in steps of 4 from 22 (t1) to 50 (t8). setTextSize(float) reads them as
			// scaled pixels, so they follow the user's font-scale setting.
			t1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(22f);

				}
			});
			t2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(26f);

				}
			});
			t3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(30f);

				}
			});
			t4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(34f);

				}
			});
			t5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(38f);

				}
			});
			t6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(42f);

				}
			});
			t7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(46f);

				}
			});
			t8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					item.setTextSize(50f);

				}
			});

		} else {
			filterPopupOpen = 0;
			filterPopup.dismiss();

		}
	}

	/**
	 * Toggles the font popup with its own editorPopup and editorPopupOpen, independent of the flag
	 * shared by the background and size popups. It anchors under layout2.
	 */
	void toggleFonts() {

		if (editorPopupOpen == 0 || !editorPopup.isShowing()) {
			editorPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_tt, null);
			editorPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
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

			// Each entry is drawn in the typeface it applies, so the list previews every font.
			t1.setTypeface(tt1);
			t2.setTypeface(tt2);
			t3.setTypeface(tt3);
			t4.setTypeface(tt4);
			t5.setTypeface(tt5);
			t6.setTypeface(tt6);
			t7.setTypeface(tt7);
			t8.setTypeface(tt8);

			// Picking t1–t8 sets item to the matching preloaded tt1–tt8; the popup stays open.
			t1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt1);

				}
			});
			
			t2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt2);

				}
			});
			
			t3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt3);

				}
			});
			
			t4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt4);

					
				}
			});
			
			t5.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt5);

				}
			});
			
			t6.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt6);

				}
			});
			
			
			t7.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt7);

				}
			});
			
			
			t8.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					item.setTypeface(tt8);

				}
			});

		} else {
			editorPopupOpen = 0;
			editorPopup.dismiss();

		}

	}

	/**
	 * Silences lint's API-level check for the two-argument Builder constructor that takes a theme.
	 */
	@SuppressLint("NewApi")
	public void dialogView() {

	    AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);

	    // Final so the OK listener can read it after the dialog is shown.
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
	                    // Only the exact empty string is rejected, leaving item's previous text; a
	                    // run of spaces is accepted. Either way, the button closes the dialog.
	                    if (text.equals("")) {
							Toast.makeText(getApplicationContext(),
									"Please Enter Text", Toast.LENGTH_SHORT).show();
						} else {

							item.setText(text);
						}
	                    
	                }
	            });
	    alertDialog.setNegativeButton("Cancel",
	            new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
	                    // Cancel leaves item unchanged.
	                    dialog.cancel();
	                }
	            });
	    alertDialog.show();

	}
}
