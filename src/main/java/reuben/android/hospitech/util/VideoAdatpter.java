/*
 * Supplies an AdapterView such as a list or spinner with one row per string in the array given to
 * the constructor, each row showing that string in the video_name text view.
 */
package reuben.android.hospitech.util;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import reuben.android.hospitech.R;

public class VideoAdatpter extends BaseAdapter {

    String[] category = null;
    Spinner spinner;
    String imgUrl;
    private Context context;
    private LayoutInflater mInflater;

    //Video Adapter
    public VideoAdatpter(Context context, String[] vdo) {
        this.context = context;
        mInflater = LayoutInflater.from(this.context);
        category = vdo;
    }


    /**
     * Reads length directly, so a null array passed to the constructor makes this throw.
     */
    public int getCount() {
        return category.length;
    }

    @Override
    public Object getItem(int i) {
        // Callers get null here, so a row's text must be read from the array by position rather
        // than through getItem.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflates a fresh row on every call and ignores the recycled view passed in, so each
        // displayed row costs one inflation.
        view = inflater.inflate(R.layout.videoview, viewGroup, false);


        TextView textView = (TextView) view.findViewById(R.id.video_name);

        textView.setText(category[i]);

        Log.i("image name", category[i]);

        return view;
    }

}
