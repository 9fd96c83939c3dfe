/*
 * Full-screen activity without a title bar that shows the text passed as the description extra in
 * the asset font, with a close view that finishes it.
 */
package reuben.android.hospitech;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DescriptionDetails extends Activity
{
    String description;
    TextView title;
    TextView close;
    Typeface titlefont;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window features must be requested before content is set, so these steps come before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_description_details);
        title = (TextView) findViewById(R.id.title);
        close = (TextView) findViewById(R.id.close);
        // The starting intent must carry extras, since getExtras() returns null when it has none.
        description = getIntent().getExtras().getString("description");
        titlefont = Typeface.createFromAsset(getBaseContext().getAssets(), "fonts/CAMBRIAI.TTF");
        title.setTypeface(titlefont);
        close.setTypeface(titlefont);
        title.setText(description);
        close.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                    finish();
            }
        });
    }
}
