package com.solvavo.api.ui.flex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.flex.KonyFlexLayout.FlexUtils;
import com.solvavo.api.ui.flex.KonyFlexLayout.LayoutParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.bridge.FlexLayoutManager;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h600dp-port-xhdpi")
public class FlexLayoutManagerTest {

    @Test
    public void placesTheItemsInViewAndScrollsOverTheRest() {
        final KonyMain main = Robolectric.buildActivity(KonyMain.class).setup().get();
        final List<LayoutParams> items = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            LayoutParams p = new LayoutParams(0, 0);
            p.left = FlexUtils.parseLength("0dp");
            p.top = FlexUtils.parseLength((i * 150) + "dp");
            p.flexWidth = FlexUtils.parseLength("100%");
            p.flexHeight = FlexUtils.parseLength("100dp");
            items.add(p);
        }
        RecyclerView list = new RecyclerView(main);
        FlexLayoutManager manager = new FlexLayoutManager(1, FlexUtils.UNIT_DP, items);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(new KonyFlexLayout(main)) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((KonyFlexLayout) holder.itemView).setFlexLayoutParams(new LayoutParams(items.get(position)));
            }

            @Override
            public int getItemCount() {
                return items.size();
            }
        });
        main.setCurrentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        // 1200 px show the items at 0, 300, ..., 900 px
        assertEquals(4, list.getChildCount());
        View second = list.getChildAt(1);
        assertEquals("0,300 800x200", second.getLeft() + "," + second.getTop() + " " + second.getWidth() + "x" + second.getHeight());

        list.scrollBy(0, 1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1500, manager.getScrollY());
        assertEquals(-1500 + 1500, manager.getChildFrame(5).top);
        assertTrue(list.getChildCount() >= 4);
    }
}
