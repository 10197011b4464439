/*
 * Shows the picture that FourView.bitmap holds, lets the user change it through two toggle popups,
 * and hands the result back to FourView. The popup under layout1 offers ten filter thumbnails, and
 * tapping one redraws main_imageview from mbBitmap with that filter. The popup under layout2 sets
 * one of ten drawables on the overlay view. Tapping imageview captures main_rel as a bitmap, puts
 * it into one of FourView's four image views and finishes the activity.
 */
package com.SyriTia.PicFrames;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import cn.Ragnarok.BitmapFilter;

public class FourEditor extends Activity {

	/**
	 * Shows mbBitmap, or the last filtered copy of it; the filter popup's listeners reach it
	 * through this field.
	 */
	static ImageView main_imageview;

	/**
	 * Tapping this view captures main_rel, hands the bitmap to FourView and ends the activity.
	 */
	static ImageView imageview;
	LinearLayout layout1, layout2;
	RelativeLayout main_rel;

	/**
	 * Receives the drawable picked in the overlay popup; only its image changes, never
	 * main_imageview's.
	 */
	static ImageView overlay;

	/**
	 * Sample picture decoded once, then used for the thumbnails in both popups.
	 */
	Bitmap draw;

	PopupWindow editorPopup, sparePopup, filterPopup;
	// toggle counters: 0 means the matching popup is closed
	int editorShown = 0, spareCount = 0, filterShown = 0;

	/**
	 * mbBitmap is the untouched source, and every filter starts from it; changeBitmap holds only
	 * the most recent filter result.
	 */
	Bitmap mbBitmap, changeBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.editor);

		main_rel = (RelativeLayout) findViewById(R.id.main_rel);

		// Decoded here so that reopening a popup reuses the same sample instead of decoding it
		// again.
		draw = BitmapFactory.decodeResource(getResources(),
				(R.drawable.icon_beauty));

		layout1 = (LinearLayout) findViewById(R.id.button1);
		layout1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				filterEffect();
			}
		});

		layout2 = (LinearLayout) findViewById(R.id.button2);
		layout2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				editorEffect();
			}
		});

		overlay = (ImageView) findViewById(R.id.overlay);

		// Read once at creation, so FourView must set its bitmap before this activity starts;
		// later changes there are not picked up.
		mbBitmap = FourView.bitmap;

		main_imageview = (ImageView) findViewById(R.id.main_imageview);
		main_imageview.setImageBitmap(mbBitmap);

		imageview = (ImageView) findViewById(R.id.imageview);
		imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Enables the drawing cache so getDrawingCache returns main_rel as it is drawn,
				// filter and overlay included, rather than the bare mbBitmap.
				main_rel.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(main_rel.getDrawingCache());

				// The order of these checks decides the target: the first of FourView.i1, i2, i3
				// that is true wins, and if none is true the capture goes to image4.
				if (FourView.i1 == true) {
					FourView.image1.setImageBitmap(bitmap);
					finish();
				} else if (FourView.i2 == true) {
					FourView.image2.setImageBitmap(bitmap);
					finish();
				} else if (FourView.i3 == true) {
					FourView.image3.setImageBitmap(bitmap);
					finish();
				} else {
					FourView.image4.setImageBitmap(bitmap);
					finish();
				}
			}
		});
	}

	/**
	 * Opens the filter popup on the first tap and closes it on the next. A popup dismissed by an
	 * outside touch leaves filterShown at 1, but it is not showing, so the next tap on layout1
	 * opens it again.
	 */
	void filterEffect() {
		// filterShown is tested first so that the first tap never calls isShowing on filterPopup
		// while it is still unassigned.
		if (filterShown == 0 || !filterPopup.isShowing()) {
			filterShown++;

			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View popupView = layoutInflater.inflate(
					R.layout.filter_effect, null);
			// Each open builds a new PopupWindow and inflated view, replacing the field, so
			// nothing carries over from the last popup.
			filterPopup = new PopupWindow(popupView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			// On older Android versions a PopupWindow with no background ignores outside touches
			// and the back key, so an empty BitmapDrawable is set to make the two settings below
			// take effect.
			filterPopup.setBackgroundDrawable(new BitmapDrawable());
			filterPopup.setOutsideTouchable(true);
			filterPopup.setFocusable(true);
			// Drops the popup below layout1, shifted 5 pixels right and 20 pixels down.
			filterPopup.showAsDropDown(layout1, 5, 20);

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

			// fr0 shows the sample unfiltered, matching its listener, which restores the original
			// image.
			fr0.setImageBitmap(draw);

			// Each thumbnail uses the same style and strength as its own listener, so the preview
			// matches the result; for example, fr1 uses 14 at 0.6 here and again on mbBitmap
			// below.
			int styleType = 14;
			double strength = 0.6;
			// All nine filtered thumbnails are computed again on every open, because the popup
			// view is new each time.
			fr1.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 11;
			strength = 0.6;
			fr2.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 17;
			strength = 0.6;
			fr3.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 5;
			strength = 0.6;
			fr4.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 12;
			strength = 0.6;
			fr5.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 1;
			strength = 0.6;
			fr6.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 10;
			strength = 0.6;
			fr7.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 16;
			strength = 0.6;
			fr8.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			styleType = 19;
			strength = 0.6;
			fr9.setImageBitmap(BitmapFilter.changeStyle(draw, styleType,
					strength));

			fr0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Undoes any filter by showing the source bitmap again; changeBitmap keeps its
					// old value.
					main_imageview.setImageBitmap(mbBitmap);
				}
			});

			fr1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Filtering mbBitmap rather than changeBitmap makes filters replace each
					// other; picking fr2 after fr1 gives style 11 alone, not 11 on top of 14.
					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 14, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 11, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 17, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 5, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 12, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 1, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 10, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 16, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});

			fr9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					changeBitmap = BitmapFilter.changeStyle(mbBitmap, 19, 0.6);
					main_imageview.setImageBitmap(changeBitmap);
				}
			});
		}

		// -------------CLOSE THE POPUP------------//
		else {
			// Resetting to zero makes the next tap take the open branch.
			filterShown = 0;
			filterPopup.dismiss();
		}
	}

	/**
	 * Same open/close toggle as filterEffect, for the overlay popup anchored under layout2; an
	 * outside-touch dismissal likewise leaves editorShown at 1 and the next tap reopens it.
	 */
	void editorEffect() {
		// The same order of checks keeps isShowing from running on an unassigned editorPopup the
		// first time.
		if (editorShown == 0 || !editorPopup.isShowing()) {
			editorShown++;

			LayoutInflater layoutInflater = (LayoutInflater) getBaseContext()
					.getSystemService(LAYOUT_INFLATER_SERVICE);
			final View popupView = layoutInflater.inflate(
					R.layout.poppup_effect, null);
			editorPopup = new PopupWindow(popupView,
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			editorPopup.setBackgroundDrawable(new BitmapDrawable());
			editorPopup.setOutsideTouchable(true);
			editorPopup.setFocusable(true);
			editorPopup.showAsDropDown(layout2, 5, 20);

			// Every overlay thumbnail shows the same sample, so the thumbnails do not preview
			// their overlays.
			ImageView fr0 = (ImageView) popupView.findViewById(R.id.frame0);
			fr0.setImageBitmap(draw);

			ImageView fr1 = (ImageView) popupView.findViewById(R.id.frame1);
			fr1.setImageBitmap(draw);

			ImageView fr2 = (ImageView) popupView.findViewById(R.id.frame2);
			fr2.setImageBitmap(draw);

			ImageView fr3 = (ImageView) popupView.findViewById(R.id.frame3);
			fr3.setImageBitmap(draw);

			ImageView fr4 = (ImageView) popupView.findViewById(R.id.frame4);
			fr4.setImageBitmap(draw);

			ImageView fr5 = (ImageView) popupView.findViewById(R.id.frame5);
			fr5.setImageBitmap(draw);

			ImageView fr6 = (ImageView) popupView.findViewById(R.id.frame6);
			fr6.setImageBitmap(draw);

			ImageView fr7 = (ImageView) popupView.findViewById(R.id.frame7);
			fr7.setImageBitmap(draw);

			ImageView fr8 = (ImageView) popupView.findViewById(R.id.frame8);
			fr8.setImageBitmap(draw);

			ImageView fr9 = (ImageView) popupView.findViewById(R.id.frame9);
			fr9.setImageBitmap(draw);

			fr0.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Setting a resource replaces the previous overlay, and no thumbnail here
					// clears it; the filtered main image is left alone, so the capture combines
					// both.
					overlay.setImageResource(R.drawable.gpng);
				}
			});

			fr1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					overlay.setImageResource(R.drawable.overlay2);
				}
			});

			fr2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay3);
				}
			});

			fr3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay5);
				}
			});

			fr4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay6);
				}
			});

			fr5.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay10);
				}
			});

			fr6.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay13);
				}
			});

			fr7.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay18);
				}
			});

			fr8.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay20);
				}
			});

			fr9.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					overlay.setImageResource(R.drawable.overlay21);
				}
			});
		}

		// -------------CLOSE THE POPUP------------//
		else {
			// Resetting to zero makes the next tap on layout2 open a new popup.
			editorShown = 0;
			editorPopup.dismiss();
		}
	}
}
