/*
 * Shows the about screen. It scales fonts and inflates the layout, gives the title and every child
 * of the scroll container the application's primary typeface, and then wires the back image to a
 * close listener.
 */
package valnovan.com.dashboard;

import valnovan.com.dashboard.Classes.ClassStaticDashboard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class FormAbout extends Activity {
	  /**
	   * The close listener is built with this activity, and the back image's taps go to it.
	   */
	  private void setupBackButton()
	    {

	        ImageView btnBack=(ImageView)findViewById(R.id.btnBack);
	        {
	        	btnBack.setOnClickListener(new AboutCloseListener(this));
	        }

	    }

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyFontScale(this);
        setContentView(R.layout.activity_about);

        app = (ClassStaticDashboard)getApplication();

        TextView txtTitle=(TextView)findViewById(R.id.txt_title);
        txtTitle.setTypeface(app.getPrimaryTypeface());
        
        LinearLayout container=(LinearLayout)findViewById(R.id.scrollView_contain);
		
		// Every direct child of the container must be a TextView; any other view type makes the
		// cast below throw ClassCastException.
		for(int index=0;index<container.getChildCount();index++)
		{
			TextView txt = (TextView)container.getChildAt(index);
			txt.setTypeface(app.getPrimaryTypeface());
		}
		
		this.setupBackButton();

	}

	private ClassStaticDashboard app;
}
