/*
 * Runs a screen where the user types a caption and styles it before turning it into a picture.
 * onCreate loads eight asset fonts, wires six buttons and opens the text-entry dialog at once. The
 * buttons reopen that dialog, open a picker popup for font, size or background, show a color
 * picker, or export. The pickers change only topText or textLayout, so all styling lives in those
 * two views until export. Export renders textLayout into the static dBitmap, shows it in
 * DoubleView's static textzoom view and finishes this activity, so textzoom must already be set
 * when that button is tapped.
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

public class DoubleText extends Activity {

	/**
	 * editorPopup holds the font picker, and effectPopup holds whichever of the background or size
	 * pickers was opened last. Each open replaces the field with a new PopupWindow.
	 */
	PopupWindow editorPopup;
	PopupWindow extraPopup;
	PopupWindow effectPopup;

	LinearLayout button1;
	LinearLayout button2;
	LinearLayout button3;
	LinearLayout button4;
	LinearLayout button5;
	LinearLayout button6;

	RelativeLayout textLayout;

	Typeface typeface1;
	Typeface typeface2;
	Typeface typeface3;
	Typeface typeface4;
	Typeface typeface5;
	Typeface typeface6;
	Typeface typeface7;
	Typeface typeface8;

	static ImageView imageview;

	Bitmap mbBitmap;
	/**
	 * dBitmap is static, so the exported image stays reachable through the class after finish()
	 * closes this activity.
	 */
	static Bitmap dBitmap;
	static ImageView overlay;
	TextView topText;

	/**
	 * A nonzero value means a toggle opened the matching popup. After an outside tap closes a
	 * popup, the count can grow past 1, which the isShowing check in each toggle allows for.
	 */
	int editorPopupOpen = 0;
	int extraPopupOpen = 0;
	int effectPopupOpen = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texttoimages);

		textLayout = (RelativeLayout) findViewById(R.id.textview);
		topText = (TextView) findViewById(R.id.toptext);
		topText.setTextColor(Color.BLACK);
		// The caption is asked for before any styling is possible; button5 shows the same prompt
		// again later.
		dialogView();

		// The order pairs fonts with rows: typefaceN is rendered on row tN of the font popup and
		// applied when that row is tapped.
		typeface1 = Typeface.createFromAsset(getAssets(), "Acidic.TTF");
		typeface2 = Typeface.createFromAsset(getAssets(), "Angelina.TTF");
		typeface3 = Typeface.createFromAsset(getAssets(), "CheekyRabbit.ttf");
		typeface4 = Typeface.createFromAsset(getAssets(), "Escuela.ttf");
		typeface5 = Typeface
				.createFromAsset(getAssets(), "MarcelleScript.ttf");
		typeface6 = Typeface.createFromAsset(getAssets(), "Metropolis1920.otf");
		typeface7 = Typeface.createFromAsset(getAssets(), "SoulMission.ttf");
		typeface8 = Typeface.createFromAsset(getAssets(), "TheMockingBird.ttf");

		button5 = (LinearLayout) findViewById(R.id.button5);
		button5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogView();
			}

		});

		button6 = (LinearLayout) findViewById(R.id.button6);
		button6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleBackgrounds();
			}

		});

		button1 = (LinearLayout) findViewById(R.id.button1);
		button1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleFonts();
			}

		});

		button2 = (LinearLayout) findViewById(R.id.button2);
		button2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleSizes();
			}
		});

		button3 = (LinearLayout) findViewById(R.id.button3);
		button3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The picker always starts at black, not at the current text color. onCancel is
				// empty, so cancelling leaves the color unchanged.
				AmbilWarnaDialog dialog = new AmbilWarnaDialog(DoubleText.this,
						Color.BLACK, new OnAmbilWarnaListener() {
							@Override
							public void onCancel(AmbilWarnaDialog dialog) {
							}

							@Override
							public void onOk(AmbilWarnaDialog dialog, int color) {
								topText.setTextColor(color);
							}
						});
				dialog.show();
			}
		});

		button4 = (LinearLayout) findViewById(R.id.button4);
		button4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caret is hidden first so that it stays out of the captured image.
				topText.setCursorVisible(false);
				textLayout.buildDrawingCache();
				Bitmap bmp = textLayout.getDrawingCache();
				ByteArrayOutputStream stream = new ByteArrayOutputStream();
				// Compressing to PNG and decoding back gives a bitmap separate from the view's
				// drawing cache, so disabling the cache below cannot clear dBitmap. PNG is
				// lossless, so the quality value 100 has no effect.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, stream);
				dBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(
						stream.toByteArray()));
				DoubleView.textzoom.setVisibility(View.VISIBLE);
				DoubleView.textzoom.setImageBitmap(dBitmap);
				textLayout.setDrawingCacheEnabled(false);
				// Closing right after the handoff means later edits on this screen never reach
				// dBitmap; a new export needs this screen opened again.
				finish();
			}
		});
	}

	void toggleBackgrounds() {
		// A counter used as a toggle: 0 means no popup is showing, so this opens one; any other
		// value dismisses it and resets to 0. A popup closed by a tap outside is no longer
		// showing, so the next tap opens it again.
		if (effectPopupOpen == 0 || !effectPopup.isShowing()) {
			effectPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.text_bg, null);
			effectPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// The background drawable, outside-touchable and focusable settings together let a tap
			// outside close the popup.
			effectPopup.setBackgroundDrawable(new BitmapDrawable());
			effectPopup.setOutsideTouchable(true);
			effectPopup.setFocusable(true);
			// The background popup hangs below button1, offset 5 px right and 20 px down.
			effectPopup.showAsDropDown(button1, 5, 20);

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
					// Each tile tN sets drawable tbN as the background and replaces the previous
					// one. The popup stays open after a pick, so the user can try several.
					textLayout.setBackgroundResource(R.drawable.tb1);
				}

			});

			t2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb2);
				}

			});

			t3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb3);
				}

			});

			t4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb4);
				}

			});

			t5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb5);
				}

			});

			t6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb6);
				}

			});

			t7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb7);
				}

			});

			t8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					textLayout.setBackgroundResource(R.drawable.tb8);
				}

			});

		} else {
			effectPopupOpen = 0;
			effectPopup.dismiss();
		}
	}

	void toggleSizes() {
		// This shares effectPopupOpen and effectPopup with toggleBackgrounds, so while either popup is
		// open, tapping the other button closes that one instead of opening its own.
		if (effectPopupOpen == 0 || !effectPopup.isShowing()) {
			effectPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_textsize,
					null);
			effectPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			effectPopup.setBackgroundDrawable(new BitmapDrawable());
			effectPopup.setOutsideTouchable(true);
			effectPopup.setFocusable(true);
			// The size popup hangs below button6, with the same 5 px and 20 px offsets as the
			// other pickers.
			effectPopup.showAsDropDown(button6, 5, 20);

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
					// setTextSize with a bare number is taken in sp. The eight rows step by 4 from
					// 22 to 50, so t3 gives 22 + 2 × 4 = 30 sp.
					topText.setTextSize(22);
				}

			});

			t2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(26);
				}

			});

			t3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(30);
				}

			});

			t4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(34);
				}

			});

			t5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(38);
				}

			});

			t6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(42);
				}

			});

			t7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(46);
				}

			});

			t8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTextSize(50);
				}

			});

		} else {
			effectPopupOpen = 0;
			effectPopup.dismiss();
		}
	}

	void toggleFonts() {
		// The font picker keeps its own flag and popup, separate from effectPopupOpen, so it never
		// closes or blocks the size or background picker. It hangs below button2.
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
			editorPopup.showAsDropDown(button2, 5, 20);

			TextView t1 = (TextView) popupView.findViewById(R.id.t1);
			TextView t2 = (TextView) popupView.findViewById(R.id.t2);
			TextView t3 = (TextView) popupView.findViewById(R.id.t3);
			TextView t4 = (TextView) popupView.findViewById(R.id.t4);
			TextView t5 = (TextView) popupView.findViewById(R.id.t5);
			TextView t6 = (TextView) popupView.findViewById(R.id.t6);
			TextView t7 = (TextView) popupView.findViewById(R.id.t7);
			TextView t8 = (TextView) popupView.findViewById(R.id.t8);

			// Each row is drawn in its own font as a preview, and tapping the row applies that
			// same typeface to topText.
			t1.setTypeface(typeface1);
			t2.setTypeface(typeface2);
			t3.setTypeface(typeface3);
			t4.setTypeface(typeface4);
			t5.setTypeface(typeface5);
			t6.setTypeface(typeface6);
			t7.setTypeface(typeface7);
			t8.setTypeface(typeface8);

			t1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface1);
				}

			});

			t2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface2);
				}

			});

			t3.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface3);
				}

			});

			t4.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface4);
				}

			});

			t5.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface5);
				}

			});

			t6.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface6);
				}

			});

			t7.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface7);
				}

			});

			t8.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					topText.setTypeface(typeface8);
				}

			});

		} else {
			editorPopupOpen = 0;
			editorPopup.dismiss();
		}
	}

	/**
	 * The lint suppression covers the themed AlertDialog.Builder constructor, which needs a newer
	 * API level than the one-argument form.
	 */
	@SuppressLint("NewApi")
	public void dialogView() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				DoubleText.this, AlertDialog.THEME_HOLO_LIGHT);
		// A fresh EditText is built on every call, so the prompt always starts empty. Confirmed
		// text replaces topText entirely rather than adding to it.
		final EditText input = new EditText(this);
		input.setHint("Enter Text");
		input.setTextColor(Color.RED);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		input.setLayoutParams(lp);
		alertDialog.setView(input);

		alertDialog.setPositiveButton("ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						String text = input.getText().toString();
						// Only an exactly empty string is rejected: the toast shows and topText
						// keeps its old text. A string of spaces such as "  " passes and replaces
						// the caption. In both cases the dialog closes.
						if (text.equals("")) {
							Toast.makeText(getApplicationContext(),
									"Please Enter Text", Toast.LENGTH_SHORT)
									.show();
						} else {
							topText.setText(text);
						}
					}
				});

		alertDialog.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cancelling only closes the dialog and leaves topText as it was.
						dialog.cancel();
					}
				});
		alertDialog.show();

	}
}
