/*
 * Shows twelve frame thumbnails in a grid. A tap opens one of three frame screens with an offset
 * position, then finishes the hosting activity. onCreateView inflates the grid, binds the inner
 * ImageAdapter to imageIDs and installs a click listener. That listener's switch picks RedFirst,
 * RedThird or RedSecond by grid position. ImageAdapter draws each cell from the same array, so the
 * order of imageIDs decides which thumbnail each position shows.
 */
package com.SyriTia.PicFrames;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.app.SherlockFragmentActivity;

public class FragmentTab4 extends SherlockFragment {
	
	Boolean sound, vibrator;
	/**
	 * Set from getActivity() in onCreateView and read by the click listener when building intents,
	 * so it is null before the first view exists.
	 */
	Context appContext;
	
	/**
	 * The drawables are not in numeric order: position 4 shows bx42 and position 7 shows bx41.
	 */
	Integer[] imageIDs = {R.drawable.bx37, R.drawable.bx38, R.drawable.bx39, R.drawable.bx40, 
    		R.drawable.bx42, R.drawable.bx44, R.drawable.bx48, R.drawable.bx41,
    		R.drawable.bx43, R.drawable.bx45, R.drawable.bx46, R.drawable.bx47};
	
	private SharedPreferences pref = null;

	
	public SherlockFragmentActivity getSherlockActivity()
	{
	    return super.getSherlockActivity();
	}
	
	 /* This is called immediately after onCreateView */
		public void onViewCreated(View view, Bundle savedInstanceState) {
		    super.onViewCreated(view, savedInstanceState);
		}
		/**
		 * Builds the grid view, and it sets appContext before the listener that uses it is
		 * installed.
		 */
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
			    Bundle savedInstanceState) {
			//this is where we inflate the layout for each Fragment 
			
			appContext = getActivity();
					
	    	// attachToRoot is false because the fragment framework adds the returned view to the
	    	// container.
	    	View view = inflater.inflate(R.layout.grid_selector, container, false);
			
			/* find the grid view */
			GridView gridView = (GridView) view.findViewById(R.id.gridView);
			
			/* set the list adapter for grid view */
			gridView.setAdapter(new ImageAdapter(appContext, R.layout.grid_item, imageIDs));

			//this block is what gets you to the specific frames
			/* get the selected item */
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				
				
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view,
						int position, long id) {
					
				// Positions 0 to 2 open RedFirst, 3 to 6 open RedThird and 7 to 11 open RedSecond.
				// Any other position matches no case and the tap does nothing.
				switch(position) {
					case 0:
						// load and show page
						Intent bx37 = new Intent(appContext,RedFirst.class);
						// The extra is the grid index plus 36, so the values run from 36 to 47. It
						// follows grid position, not the drawable name, so position 4 shows bx42
						// but sends 40.
						bx37.putExtra("position", (position +36));
	   					startActivity(bx37);
	   					// Started before finishing, and once the host is finished, back navigation
	   					// does not return to this grid.
	   					getActivity().finish();
						break;
					case 1:
						// load and show page
						Intent bx38 = new Intent(appContext,RedFirst.class);
						bx38.putExtra("position", (position +36));
	   					startActivity(bx38);
	   					getActivity().finish();
						break;
					case 2:
						// load and show page
						Intent bx39 = new Intent(appContext,RedFirst.class);
						bx39.putExtra("position", (position +36));
	   					startActivity(bx39);
	   					getActivity().finish();
						break;		
					case 3:
						// load and show page
						Intent bx40 = new Intent(appContext,RedThird.class);
						bx40.putExtra("position", (position +36));
	   					startActivity(bx40);
	   					getActivity().finish();
						break;
					case 4:
						Intent bx42 = new Intent(appContext,RedThird.class);
						bx42.putExtra("position", (position +36));
	   					startActivity(bx42);
	   					getActivity().finish();
						break;
					case 5:
						Intent bx44 = new Intent(appContext,RedThird.class);
						bx44.putExtra("position", (position +36));
						startActivity(bx44);
						getActivity().finish();
						break;
					case 6:
						Intent bx48 = new Intent(appContext,RedThird.class);
						bx48.putExtra("position", (position +36));
						startActivity(bx48);
						getActivity().finish();
						break;
					case 7:
						Intent bx41 = new Intent(appContext,RedSecond.class);
						bx41.putExtra("position", (position +36));
	   					startActivity(bx41);
	   					getActivity().finish();
						break;
					case 8:
						Intent bx43 = new Intent(appContext,RedSecond.class);
						bx43.putExtra("position", (position +36));
	   					startActivity(bx43);
	   					getActivity().finish();
						break;
					case 9:
						Intent bx45 = new Intent(appContext,RedSecond.class);
						bx45.putExtra("position", (position +36));
	   					startActivity(bx45);
	   					getActivity().finish();
						break;
					case 10:
						Intent bx46 = new Intent(appContext,RedSecond.class);
						bx46.putExtra("position", (position +36));
	   					startActivity(bx46);
	   					getActivity().finish();
						break;
					case 11:
						Intent bx47 = new Intent(appContext,RedSecond.class);
						bx47.putExtra("position", (position +36));
	   					startActivity(bx47);
	   					getActivity().finish();
						break;
										
			  }
										
			  }
			});

			
			/* Return the inflated layout for this fragment */
			return view;
			
		}
		
		@Override
		public void onSaveInstanceState(Bundle bundle ) {
			super.onSaveInstanceState( bundle );
			// Runs after the superclass has saved its state, then sets the fragment's user-visible
			// hint to true.
			setUserVisibleHint(true);
			
		}
		
		/**
		 * Maps imageIDs to grid cells. It inflates the given cell layout and reuses recycled cells
		 * through a ViewHolder kept in each cell's tag.
		 */
		public class ImageAdapter extends ArrayAdapter<Object> {
				String TAG = "ImageAdapter";
				private int resource;
				private Integer[] mImgGrid;
				private String[] mTitleText;

				public ImageAdapter(Context context, int resource, Integer[] imgGrid  ) {
					  // Passing the array to ArrayAdapter makes getCount return its length,
					  // twelve, which bounds the positions getView receives.
					  super(context, resource, imgGrid);
					  
					  Log.i(TAG, " in set adapter lstRecipes " + imgGrid.length );
					  this.resource = resource;
					  mImgGrid = imgGrid;
					}
				public View getView(int position, View convertView, ViewGroup parent) {
					 
					 
					 ViewHolder holder;
					 
					  // A null convertView means nothing is recycled, so a cell is inflated and
					  // its ImageView is found once.
					  if (convertView == null) {
						
					      LayoutInflater inflater = LayoutInflater.from(getContext());
					      convertView = inflater.inflate(resource, parent, false);
					      holder = new ViewHolder();
					      
					      holder.imgGrid = (ImageView) convertView.findViewById(R.id.grid_item_image);
					      
					      // Keeping the holder in the tag spares later recycles a findViewById
					      // call.
					      convertView.setTag(holder);
					  }
					  else {

						  // Recycled cells were made by the branch above, so their tag is the
						  // ViewHolder stored there.
						  holder = (ViewHolder) convertView.getTag();  
					  
					  }
					
					// An exception while setting the image is printed and the cell is still
					// returned, and a recycled cell keeps its earlier image.
					try
					{
						holder.imgGrid.setImageResource(mImgGrid[position]);
					}
					catch(Exception ex)
					{
						ex.printStackTrace();
					}
					
					return convertView; 

				}
				 
				  /**
				   * Holds the cell's ImageView so recycled cells skip the lookup.
				   */
				  public class ViewHolder
				    {
				        // image shown in the grid cell
				        private ImageView imgGrid;
				    } 
				
			}
		 
}
