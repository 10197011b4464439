/*
 * Lets the user compose one line of styled text and turn it into an image. onCreate loads eight
 * asset fonts, asks for the text through dialogView, and wires six buttons: re-enter text,
 * background, font, size, color and done. The background, size and font choices come from popups
 * that the three toggle methods rebuild on each open; each tile in a popup writes straight to the
 * text view or its container. The done button snapshots the container into a bitmap, stores it in
 * dBitmap, shows it in RedThird.textzoom and closes the activity.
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

public class RedThirdText extends Activity {
	
	/**
	 * Button panels: layout5 reopens the text dialog, layout6 opens backgrounds, layout1 fonts,
	 * layout2 sizes, layout3 the color picker, and layout4 finishes; layout1, layout2 and layout6
	 * also serve as popup anchors.
	 */
	LinearLayout layout1, layout2,layout3,layout4,layout5,layout6;
	/**
	 * tex is the container whose background the tiles change and which is captured as the final
	 * image; item is the text drawn inside it.
	 */
	RelativeLayout tex;
	TextView item;
	/**
	 * optionPopupOpen is shared by the background and size popups, and editorPopupOpen belongs to
	 * the font popup; 0 means no popup has been opened since the last toggle-close.
	 */
	int editorPopupOpen = 0,extraPopupOpen = 0,optionPopupOpen =0;
	PopupWindow editorPopup,extraPopup,optionPopup;
	Bitmap mbBitmap;
	/**
	 * Static, so the rendered image stays reachable after finish() destroys this activity.
	 */
	static Bitmap dBitmap;
	/**
	 * Loaded once in onCreate and reused both to preview each font in the font popup and to apply
	 * it to item.
	 */
	Typeface tt1,tt2,tt3,tt4,tt5,tt6,tt7,tt8;
	static ImageView overlay,imageview;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.texttoimages);
		tex =(RelativeLayout) findViewById(R.id.textview);
		item = (TextView)findViewById(R.id.toptext);
		item.setTextColor(Color.BLACK);
		
		// Prompts for text as soon as the screen opens; the dialog only touches item, so it does
		// not depend on the fonts loaded below.
		dialogView();
		

		  // Each file name must match an asset exactly; createFromAsset fails at startup if one is
		  // missing.
		  tt1 = Typeface.createFromAsset(getAssets(), "Acidic.TTF");
		  tt2 = Typeface.createFromAsset(getAssets(), "Angelina.TTF");
		  tt3= Typeface.createFromAsset(getAssets(), "CheekyRabbit.ttf");
		  tt4= Typeface.createFromAsset(getAssets(), "Escuela.ttf");
		  tt5 = Typeface.createFromAsset(getAssets(), "MarcelleScript.ttf");
		  tt6= Typeface.createFromAsset(getAssets(), "Metropolis1920.otf");
		  tt7= Typeface.createFromAsset(getAssets(), "SoulMission.ttf");
		  tt8 = Typeface.createFromAsset(getAssets(), "TheMockingBird.ttf");

		layout5 = (LinearLayout) findViewById(R.id.button5);
		layout5.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				dialogView();
			}
		});

		
		layout6 = (LinearLayout) findViewById(R.id.button6);
		layout6.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				toggleBackgrounds();
				
			}
		});
		
		layout1 = (LinearLayout) findViewById(R.id.button1);
		layout1.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				toggleFonts();
				
			}
		});
		
		layout2 = (LinearLayout) findViewById(R.id.button2);
		layout2.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				toggleSizes();
			}
		});
		
		layout3 = (LinearLayout) findViewById(R.id.button3);
		layout3.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){

				// The picker always starts at black, whatever color item currently has; Cancel
				// leaves the color unchanged.
				AmbilWarnaDialog warnaDialog = new AmbilWarnaDialog(RedThirdText.this, Color.BLACK,
						new OnAmbilWarnaListener() {
							@Override
							public void onOk(AmbilWarnaDialog dialog, int color) {
								item.setTextColor(color);
							}
							@Override
							public void onCancel(AmbilWarnaDialog dialog) {

							}
						});
				warnaDialog.show();


			}
		});
		
		
		layout4 = (LinearLayout) findViewById(R.id.button4);
		
		
		layout4.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				// Keeps any text cursor out of the snapshot.
				item.setCursorVisible(false);
				tex.buildDrawingCache();
				Bitmap bmp = tex.getDrawingCache();
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				// Encoding to PNG and decoding the bytes yields a new Bitmap that is independent
				// of the view's cache bitmap, so releasing the cache two steps later does not
				// affect dBitmap.
				bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
				dBitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
				// The image is handed straight to RedThird's static textzoom view before this
				// activity closes.
				RedThird.textzoom.setVisibility(View.VISIBLE);
				RedThird.textzoom.setImageBitmap(dBitmap);
				// Drops the cache built above so the large snapshot bitmap is not held by the
				// view.
				tex.setDrawingCacheEnabled(false);
				finish();		
			}
		});
	}









	/**
	 * Opens or closes the background popup under layout1. The first check short-circuits while the
	 * flag is 0, so isShowing is never called on a still-null optionPopup. Trace: first tap sets
	 * the flag to 1 and shows the popup; a second tap while it shows takes the else branch and
	 * dismisses it.
	 */
	void toggleBackgrounds(){
		// This flag is shared with toggleSizes, so only one of the two popups is tracked at a time. A
		// tap on either button while one is open dismisses whichever popup is current instead of
		// opening a new one.
		if(optionPopupOpen==0 || !optionPopup.isShowing()){
			optionPopupOpen++;


			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.text_bg, null);
			// A fresh PopupWindow and view are built on every open; the field is simply
			// overwritten, so only the latest popup can be dismissed from here.
			optionPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);


			// A non-null background, outside-touchable and focusable together let the popup close
			// on an outside tap or Back.
			optionPopup.setBackgroundDrawable(new BitmapDrawable());
			optionPopup.setOutsideTouchable(true);
			optionPopup.setFocusable(true);
			// Shown 5 px right and 20 px below layout1.
			optionPopup.showAsDropDown(layout1, 5, 20);


			// The eight tiles map in order to drawables tb1 through tb8; a tap changes tex at once
			// and leaves the popup open.
			ImageView t1=(ImageView)popupView.findViewById(R.id.tt1);
			ImageView t2=(ImageView)popupView.findViewById(R.id.tt2);
			ImageView t3=(ImageView)popupView.findViewById(R.id.tt3);
			ImageView t4=(ImageView)popupView.findViewById(R.id.tt4);
			ImageView t5=(ImageView)popupView.findViewById(R.id.tt5);
			ImageView t6=(ImageView)popupView.findViewById(R.id.tt6);
			ImageView t7=(ImageView)popupView.findViewById(R.id.tt7);
			ImageView t8=(ImageView)popupView.findViewById(R.id.tt8);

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



		}else{
			// Resetting here is the only way this flag returns to 0. A popup closed by an outside
			// touch leaves it at 1, but is not showing, so the next tap opens it.
			optionPopupOpen=0;
			optionPopup.dismiss();
		}	

	}


	/**
	 * Same open-or-close logic as toggleBackgrounds, but the popup holds eight text-size tiles and
	 * drops down under layout6.
	 */
	void toggleSizes(){
		// Same shared flag as toggleBackgrounds; see the note there.
		if(optionPopupOpen==0 || !optionPopup.isShowing()){
			optionPopupOpen++;
			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			View popupView = layoutInflater.inflate(R.layout.popup_textsize, null);
			optionPopup = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);


			optionPopup.setBackgroundDrawable(new BitmapDrawable());
			optionPopup.setOutsideTouchable(true);
			optionPopup.setFocusable(true);
			optionPopup.showAsDropDown(layout6, 5, 20);


			ImageView t1=(ImageView)popupView.findViewById(R.id.tt1);
			ImageView t2=(ImageView)popupView.findViewById(R.id.tt2);
			ImageView t3=(ImageView)popupView.findViewById(R.id.tt3);
			ImageView t4=(ImageView)popupView.findViewById(R.id.tt4);
			ImageView t5=(ImageView)popupView.findViewById(R.id.tt5);
			ImageView t6=(ImageView)popupView.findViewById(R.id.tt6);
			ImageView t7=(ImageView)popupView.findViewById(R.id.tt7);
			ImageView t8=(ImageView)popupView.findViewById(R.id.tt8);

			t1.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sizes are in sp and rise by 4 per tile: tile k sets 18 + 4k, so tile 1 gives
					// 22 and tile 8 gives 50.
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



		}else{
			optionPopupOpen=0;
			optionPopup.dismiss();
		}	

	}

	/**
	 * Opens or closes the font popup under layout2, tracked by its own flag and field, so it can
	 * be open while the background or size popup is tracked. The check short-circuits on a 0 flag
	 * so the still-null editorPopup is not queried on the first tap.
	 */
	void toggleFonts(){
		if(editorPopupOpen==0 || !editorPopup.isShowing()){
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


			TextView t1=(TextView)popupView.findViewById(R.id.t1);
			TextView t2=(TextView)popupView.findViewById(R.id.t2);
			TextView t3=(TextView)popupView.findViewById(R.id.t3);
			TextView t4=(TextView)popupView.findViewById(R.id.t4);
			TextView t5=(TextView)popupView.findViewById(R.id.t5);
			TextView t6=(TextView)popupView.findViewById(R.id.t6);
			TextView t7=(TextView)popupView.findViewById(R.id.t7);
			TextView t8=(TextView)popupView.findViewById(R.id.t8);

			// Each label is drawn in its own font so the popup previews the choices.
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
					// Tiles t1 to t8 apply tt1 to tt8 to item; the popup stays open for further
					// picks.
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



		}else{
			editorPopupOpen=0;
			editorPopup.dismiss();
		}	

	}
	/**
	 * The Builder constructor that takes a theme needs a newer API level than the project's
	 * minimum, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	public void dialogView()
	{
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT);

		// Final so the positive-button listener can read it after the dialog closes.
		final EditText input = new EditText(this);
		input.setHint("Enter Text");
		input.setTextColor(Color.RED);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		input.setLayoutParams(lp);
		alertDialog.setView(input);

		alertDialog.setPositiveButton("ok", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				String text = input.getText().toString();
				// Only an exactly empty string is rejected, with a toast and item unchanged;
				// whitespace-only text is accepted. The dialog closes in both cases.
				if(text.equals(""))		
				{
					Toast.makeText(getApplicationContext(),
							"Please Enter Text", Toast.LENGTH_SHORT).show();

				}
				else{ 
					item.setText(text);
				}
			}

		});

		//Set the Negative "Cancel" Button
		alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				// Cancel leaves item with whatever text it already had.
				dialog.cancel();
			}
		});
		alertDialog.show();

	}

}
