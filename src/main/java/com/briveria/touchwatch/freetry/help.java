/*
 * Shows the help screen: the app bar and window take the chosen app bar color from settings, and
 * the layout gets a radial gradient built from the chosen back color, sized to the screen.
 */
package com.briveria.touchwatch.freetry;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.LinearLayout;

public class help extends ActionBarActivity {

	//layouts
	LinearLayout helpLayout;
	
	//get screen size
	Point size=new Point();
	
	//all scales
	float scalex=1;
	float scaley=1;
	float scaledensity=1;
	float scale=1;// scale for the background gradient
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	

		
		//get screen size
		getWindowManager().getDefaultDisplay().getSize(size);
	    // The scale is the longer screen side over 1024, so a 1080x1920 display gives 1.875 and a
	    // gradient radius of 1125 pixels.
	    if (size.x<size.y)
	    	scale = (float)size.y/1024;	    
	    else
	    	scale = (float)size.x/1024;
		
		
		
		// AppBar
		//get action bar
		GradientDrawable appBarback = new GradientDrawable();
		appBarback.setColor(settings.appBarColorList[settings.appBarColor]);
		getActionBar().setBackgroundDrawable(appBarback);
		getActionBar().setDisplayShowHomeEnabled(false);
		
		getWindow().setBackgroundDrawable(appBarback);
		
		
		helpLayout=(LinearLayout)findViewById(R.id.helpLayout);

		
		// Gradient
		GradientDrawable gradient = new GradientDrawable();
		// The center color adds 50 to each red, green and blue channel of the back color, and the
		// gradient fades out to the back color itself.
		int[] colors = {Color.rgb(Color.red(settings.backColorList[settings.backColor])+50,Color.green(settings.backColorList[settings.backColor])+50,Color.blue(settings.backColorList[settings.backColor])+50), settings.backColorList[settings.backColor]};
		gradient.setColors(colors);
		gradient.setGradientType(GradientDrawable.RADIAL_GRADIENT);
		gradient.setGradientRadius(600*scale);// larger gradient for larger screen
		helpLayout.setBackground(gradient);

		
 	
		      
		}
}
