/*
 * A settings screen listing two rows, one for colors and one for the tutorial and help, built by
 * the adapter's getView. The color buttons open dialogs backed by two adapters that paint each
 * entry from the static palettes backColorList and appBarColorList, which onCreate fills. The
 * chosen indices are static, and main reads them in its own onCreate, so a choice shows once that
 * screen is created again. The tutorial checkbox writes main.tutorial and main.tapMode directly,
 * and openFile deletes a file from the app's files directory.
 */
package com.briveria.touchwatch.freetry;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class settings extends ActionBarActivity {

	ListView listView;
	TextView head;
	LinearLayout layout;
	/**
	 * Index into backColorList; 64 is the slot main refills at random on each launch.
	 */
	static int backColor = 0;
	/**
	 * Index into appBarColorList; 216 is the random slot and 217, the default, is transparent.
	 */
	static int appBarColor = 217;
	float scale = 1;
	static int inputAfterTimer = 0;
	String[] headString = { "Colors" },
			desString = { "" };
	int[] visiblity = {View.GONE};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);

		GradientDrawable actionBarbackground = new GradientDrawable();
		// Uses the static palette as it stands before the loops below refill it.
		actionBarbackground.setColor(appBarColorList[appBarColor]);
		this.getActionBar().setBackgroundDrawable(actionBarbackground);
		this.getActionBar().setDisplayShowHomeEnabled(false);
		this.getWindow().setBackgroundDrawable(actionBarbackground);
		
		Toast toast = Toast.makeText(this, "Some changes comes true after restarting the app", Toast.LENGTH_LONG);
		toast.getView().setBackgroundResource(R.drawable.selected_list_item);
		toast.show();
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.settings);
		Point size = new Point();
		getWindowManager().getDefaultDisplay().getSize(size);
		if (size.x < size.y)
			scale = (float)size.y/1024;
		else
			scale = (float)size.x/1024;
		GradientDrawable background = new GradientDrawable();
        background.setColors(new int[] {Color.rgb(Color.red(backColorList[backColor])+50,Color.green(backColorList[backColor])+50,Color.blue(backColorList[backColor]+50)), backColorList[backColor]});
        background.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        background.setGradientRadius(600*scale);
        this.getWindow().setBackgroundDrawable(background);
        mainLayout.setBackground(background);
        // Four levels per channel (0, 50, 100, 150) give 64 colors at i*16+j*4+k; for example i=1,
        // j=2, k=3 is index 27, rgb(50,100,150). Slot 64 is not written here, so it keeps main's
        // random pick.
        for (int i = 0; i < 4; i++)
			for (int j = 0; j < 4; j++)
				for (int k = 0; k < 4; k++)
					backColorList[(i*16+j*4+k)] = Color.rgb(i*50,j*50,k*50);
		// Six levels per channel (0 to 250) at alpha 75 give 216 colors at i*36+j*6+k; for example
		// i=5, j=0, k=1 is index 181, argb(75,250,0,50).
		for (int i = 0; i < 6; i++)
			for (int j = 0; j < 6; j++)
				for (int k = 0; k < 6; k++)
					appBarColorList[(i*6*6+j*6+k)] = Color.argb(75,i*50,j*50,k*50);
		appBarColorList[217] = Color.TRANSPARENT;
		
		TypedValue tv =  new TypedValue();
		this.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
		listView = (ListView) findViewById(R.id.settingList);
		listView.setPadding(0, TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics()), 0, 0);
		listView.setVerticalFadingEdgeEnabled(true);
		listView.setFadingEdgeLength(50);
		listView.setAdapter(adapter);
		// The 64 strings are all null and only set the row count; each row is painted from the
		// palette by position, so the dialog offers slots 0 to 63 and not the random slot.
		backColorAdapter = new ArrayAdapter<String>(this,R.layout.colors,new String[64]) {
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				View rowView = convertView;
				if (rowView == null)
					rowView = getLayoutInflater().inflate(R.layout.color_text_view,null, false);
				rowView.setBackgroundColor(backColorList[position]);
				return rowView;
			}
		};
		// Likewise 216 rows, leaving out slots 216 and 217, which the dialog's buttons choose
		// instead.
		appBarColorAdapter = new ArrayAdapter<String>(this,R.layout.colors,new String[216]) {
			@Override
			public View getView(int position, View convertView,ViewGroup parent) {
				View rowView = convertView;
				if (rowView == null)
					rowView = getLayoutInflater().inflate(R.layout.color_text_view,null, false);
				rowView.setBackgroundColor(appBarColorList[position]);
				return rowView;
			}
		};
		// Two rows: position 0 is the color chooser and position 1 is the tutorial and help row.
		adapter = new ArrayAdapter<String>(this, R.layout.colors,new String[2]) {
			@Override
            public View getView(int position, View convertView, ViewGroup parent)
            {
                View rowView = convertView;
                // A row is built only when no view is recycled; a recycled view is returned
                // unchanged.
                if (rowView == null)
                    switch(position){
                    case 0:
                    rowView = getLayoutInflater().inflate(R.layout.colors, null);
                    // configure view holder
                    sets viewHolder = new sets();
                    viewHolder.headView = (TextView) rowView.findViewById(R.id.headView);
                    viewHolder.b1 = (Button) rowView.findViewById(R.id.backcolor);
                    viewHolder.b2 = (Button) rowView.findViewById(R.id.barcolor);
                    viewHolder.b1.setBackgroundColor(backColorList[backColor]);
                    viewHolder.b2.setBackgroundColor(appBarColorList[appBarColor]);
                    viewHolder.headView.setText("Colors");
					viewHolder.b1.setOnClickListener(new View.OnClickListener(){ 
						@Override
						public void onClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(settings.this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
						// Because the adapter rows map one-to-one onto the palette, which is the
						// palette index.
						builder.setTitle("Set Background Color").setAdapter(backColorAdapter,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The 'which' argument contains the index
										// of the selected item
										backColor = which;
										viewHolder.b1.setBackgroundColor(backColorList[backColor]);
										// This is the same threshold main uses for its timer text:
										// backgrounds with green above 99 get black text, others white.
										if (android.graphics.Color.green(backColorList[backColor]) > 99)
											viewHolder.b1.setTextColor(Color.BLACK);
										else
											viewHolder.b1.setTextColor(Color.WHITE);
									}
								});
						// Selects slot 64, so the button shows whatever color main last drew at
						// random there.
						builder.setPositiveButton("Set random color on each launch", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								backColor = 64;
								viewHolder.b1.setBackgroundColor(backColorList[backColor]);
								if (android.graphics.Color.green(backColorList[backColor]) > 99)
									viewHolder.b1.setTextColor(Color.BLACK);
								else
									viewHolder.b1.setTextColor(Color.WHITE);
							}
						});
						final AlertDialog dialog = builder.create();
						dialog.getWindow().setBackgroundDrawableResource(R.drawable.selected_list_item);
						dialog.getListView().setPadding(8,8,8,8);
						dialog.show();
					}});
					viewHolder.b2.setOnClickListener(new View.OnClickListener(){ 
						@Override
						public void onClick(View arg0) {
						AlertDialog.Builder builder = new AlertDialog.Builder(settings.this,AlertDialog.THEME_DEVICE_DEFAULT_DARK);
						builder.setTitle("Set Appbar Color").setAdapter(appBarColorAdapter,new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										// The 'which' argument contains the index
										// of the selected item
										appBarColor = which;
										viewHolder.b2.setBackgroundColor(appBarColorList[appBarColor]);
										if (android.graphics.Color.green(backColorList[backColor]) > 99)
											viewHolder.b2.setTextColor(Color.BLACK);
									}
								});
						builder.setPositiveButton("Set random color on each launch", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								appBarColor = 216;
								viewHolder.b2.setBackgroundColor(appBarColorList[appBarColor]);
							}
						});
						builder.setNegativeButton("Transparent", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								appBarColor = 217;
								viewHolder.b2.setBackgroundColor(appBarColorList[appBarColor]);
							}
						});
						final AlertDialog dialog = builder.create();
						dialog.getWindow().setBackgroundDrawableResource(R.drawable.selected_list_item);
						dialog.getListView().setPadding(8,8,8,8);
						dialog.show();
					}});
                    // Dark text on backgrounds whose green is above 99; otherwise the layout's own
                    // text colors stay.
                    if (android.graphics.Color.green(backColorList[backColor]) > 99){
                    	viewHolder.b1.setTextColor(Color.BLACK);
                    	viewHolder.b2.setTextColor(Color.BLACK);
                    	viewHolder.headView.setTextColor(Color.BLACK);
                    }
                    break;
                    case 1:
                        rowView = getLayoutInflater().inflate(R.layout.input_data, null);
                        // configure view holder
                        sets viewHolder2 = new sets();
                        viewHolder2.headView = (TextView) rowView.findViewById(R.id.headView);
                        viewHolder2.headView.setText("Help & Tutorial");
                        viewHolder2.check = (CheckBox) rowView.findViewById(R.id.checkView);
                        viewHolder2.check.setText("Turn on Tutorial");
                        // Only step 1 counts as on, so a tutorial at step 2 shows unchecked.
                        if (main.tutorial == 1)
                        	viewHolder2.check.setChecked(true);
                        else
                        	viewHolder2.check.setChecked(false);
                        viewHolder2.b1 = (Button) rowView.findViewById(R.id.helpFile);
                        viewHolder2.b1.setOnClickListener(new View.OnClickListener(){
    						@Override
    						public void onClick(View arg0) {
    							Intent intent = new Intent(settings.this, help.class);
    					    	startActivity(intent);
    						}
    					});
                        
                        // Attached after setChecked, so setting the initial state does not fire
                        // it.
                        viewHolder2.check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
							@Override
							public void onCheckedChanged(CompoundButton arg0, boolean checked) {
								// Checking restarts the tutorial at step 1 in hold mode, and
								// main's onResume then shows the first hint; unchecking ends it.
								if (checked){
									main.tutorial = 1;
									main.tapMode = 0;
								}
								else
									main.tutorial = 0;
						}});
                        
                        if (android.graphics.Color.green(backColorList[backColor]) > 99){
                        	viewHolder2.headView.setTextColor(Color.BLACK);
                        	viewHolder2.b1.setTextColor(Color.BLACK);
                        	viewHolder2.check.setTextColor(Color.BLACK);
                        }

                        break;
                    }
                return rowView;
            }
        };
		listView.setAdapter(adapter);
		}
	/**
	 * Deletes the named file from the app's files directory and reports this in a toast. Anything
	 * thrown, and a file that could not be deleted, is shown as a toast instead.
	 */
	public void openFile(String Filename){
		try {
        	File file= new File(this.getFilesDir(),Filename);
        	// File.delete reports failure by returning false, so it is turned into an exception to
        	// reach the single error toast.
        	if (!file.delete())
        		throw new IOException(Filename + " could not be deleted");
        	// The file name is bold and the rest is silver.
        	Toast toast = Toast.makeText(this, Html.fromHtml("<b>"+Filename+"</b><font color=\"Silver\"> is deleted successfully</font>") ,	Toast.LENGTH_SHORT);
        	toast.getView().setBackgroundResource(R.drawable.selected_list_item);
        	toast.show();
        } catch (Throwable e) {
        	Toast toast = Toast.makeText(this, e.getMessage(),	Toast.LENGTH_LONG);
        	toast.getView().setBackgroundResource(R.drawable.selected_list_item);
        	toast.show();
        }
	}
	/**
	 * Holds the views of one row so the click and check listeners built in getView can reach them.
	 */
	static class sets{
		public TextView headView,description;
		public LinearLayout body;
		public Button b1,b2;
		public CheckBox check;
		public SeekBar seekBar;
	}
	ArrayAdapter<String> adapter,backColorAdapter,appBarColorAdapter;
	/**
	 * 64 palette colors plus slot 64 for the random-on-launch choice.
	 */
	static int[] backColorList = new int[65];
	/**
	 * 216 palette colors, slot 216 for the random choice and slot 217 for transparent.
	 */
	static int[] appBarColorList = new int[218];
}
