package com.solvavo.api.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.SpinnerAdapter;

/**
 * The cover flow: a horizontal gallery of its adapter's views, the selected one centred. It tells its
 * listener of a click on an item, of the item that became selected and of a selection that went away.
 */
public class CoverFlow2 extends Gallery {
    public interface ItemSelectedListener {
        void onItemClicked(int position);

        void onItemSelected(int position);

        void onNothingSelected();
    }

    public CoverFlow2(Context context) {
        super(context);
    }

    /** The adapter's item views, with their sizes as the gallery's layout parameters. */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        super.setAdapter(adapter == null ? null : new ItemViews(adapter));
    }

    private static class ItemViews extends BaseAdapter {
        private final SpinnerAdapter items;

        ItemViews(SpinnerAdapter items) {
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.getCount();
        }

        @Override
        public Object getItem(int position) {
            return items.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return items.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = items.getView(position, convertView, parent);
            ViewGroup.LayoutParams params = view.getLayoutParams();
            if (params != null && !(params instanceof LayoutParams)) {
                view.setLayoutParams(new LayoutParams(params.width, params.height));
            }
            return view;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            items.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            items.unregisterDataSetObserver(observer);
        }
    }

    public void setItemSelectedListener(final ItemSelectedListener listener) {
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClicked(position);
            }
        });
        setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingSelected();
            }
        });
    }

    /** The space between the items, in pixels; laid out again at once when asked. */
    public void setChildSpacing(int spacing, boolean relayout) {
        super.setSpacing(spacing);
        if (relayout) requestLayout();
    }
}
