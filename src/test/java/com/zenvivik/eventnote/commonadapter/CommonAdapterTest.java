/*
 * Checks an attachment adapter wrapped with one header. The header must be laid out first, then
 * each attachment row with the info text for its kind. Click listeners set on the inner adapter
 * must receive positions counted over the whole list, header included. Rows come from measuring
 * and laying out a real RecyclerView at a fixed size rather than from calling the adapter
 * directly.
 */
package com.zenvivik.eventnote.commonadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.zenvivik.eventnote.R;
import com.zenvivik.eventnote.adapter.EditNoteAdapter;
import com.zenvivik.eventnote.commonadapter.wrapper.HeaderAndFooterWrapper;
import com.zenvivik.eventnote.dao.NoteAttach;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CommonAdapterTest {

    @Test
    public void rowsTakeTheirDelegateAfterTheHeaderAndClicksCountTheHeader() {
        // The theme lets layouts that read theme attributes inflate outside an activity.
        final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        // 65000 ms is 65 s, which the audio row should show as 01:05; the video and file lengths
        // are zero.
        List<NoteAttach> attaches = Arrays.asList(
                new NoteAttach(null, null, "file:///n/a.amr", "audio/amr", "a.amr", 65000),
                new NoteAttach(null, null, "file:///n/b.mp4", "video/mp4", "b.mp4", 0),
                new NoteAttach(null, null, "file:///n/c.txt", "file/*", "c.txt", 0));
        // Joined as EditActivity joins them.
        EditNoteAdapter adapter = new EditNoteAdapter(context, attaches);
        HeaderAndFooterWrapper wrapper = new HeaderAndFooterWrapper(adapter);
        View header = new View(context);
        wrapper.addHeaderView(header);
        final List<String> clicks = new ArrayList<>();
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Records the position and whether the view passed in is the row's own itemView,
                // e.g. "click 1true".
                clicks.add("click " + position + (holder.itemView == view));
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                clicks.add("long " + position);
                return true;
            }
        });
        RecyclerView rv = new RecyclerView(context);
        rv.setLayoutManager(new LinearLayoutManager(context));
        rv.setAdapter(wrapper);
        // 1920 px of height is enough for the header and all three rows to be laid out at once.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        ShadowLooper.idleMainLooper();

        assertEquals(4, rv.getChildCount());
        assertSame(header, rv.getChildAt(0));
        // The video and file texts are built with an empty size, so only the part before the size
        // is compared.
        String[] prefixes = {context.getString(R.string.attach_audio_size, "01:05"),
                context.getString(R.string.attach_video_size, ""), context.getString(R.string.attach_file_size, "")};
        for (int i = 0; i < 3; i++) {
            CharSequence info = ((TextView) rv.getChildAt(i + 1).findViewById(R.id.tv_attach_info)).getText();
            assertTrue(info + " / " + prefixes[i], info.toString().startsWith(prefixes[i]));
        }

        // Child 1 is the first attachment; the expected "click 1" shows that the header is counted
        // in the position.
        rv.getChildAt(1).performClick();
        assertTrue(rv.getChildAt(3).performLongClick());
        assertEquals(Arrays.asList("click 1true", "long 3"), clicks);
    }
}
