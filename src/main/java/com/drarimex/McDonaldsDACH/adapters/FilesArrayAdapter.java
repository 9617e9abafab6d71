/*
 * Shows files by name in a ListView, each row with a remove button. The list is the caller's own
 * object, so removing or clearing here also changes it, and each change calls notifyDataSetChanged
 * to redraw the rows.
 */
package com.drarimex.McDonaldsDACH.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarimex.McDonaldsDACH.App;
import com.drarimex.McDonaldsDACH.R;

import java.io.File;
import java.util.ArrayList;

public class FilesArrayAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<File> files;

    public FilesArrayAdapter(ArrayList<File> data, Context context) {
        this.files = data;
        this.context = context;
    }

    /**
     * Removal is by index; after notifyDataSetChanged the visible rows are bound again, so each
     * button receives its row's new position.
     */
    private void removeFile(final int position, View view) {
        files.remove(position);
        notifyDataSetChanged();
    }

    public void clearFiles() {
        files.clear();
        notifyDataSetChanged();
    }


    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.file_row_layout, null);
        }
        TextView title = rowView.findViewById(R.id.title);
        title.setText(files.get(position).getName());

        // Get the remove button and delegate its click
        TextView buttonRemove = rowView.findViewById(R.id.buttonRemove);
        buttonRemove.setTextColor(App.instance.accentColor);
        // The listener is set again on every call because rows are reused, so a recycled row never
        // keeps the position of the file it showed before.
        buttonRemove.setOnClickListener(v -> {
            removeFile(position, v);
        });

        return rowView;
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

}
