/*
 * Paints 27 labels evenly down its height. On touch, it maps the finger's y position to a label
 * and scrolls the attached ListView. Scrolling happens only after setListView has been given a
 * list whose adapter implements SectionIndexer and offers a section equal to the touched label.
 * Drawing and touch share the LETTERS array, so label order and touch mapping always match.
 */
package com.evvotix.lvkebangapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;

/**
 * 通讯录右侧的字母索引条：A–Z 与 #，按下某个字母时列表滚动到该字母的分组
 */
public class Sidebar extends View {

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ListView listView;

    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.DKGRAY);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each label gets an equal slice of the height. For example, a height of 540 gives a step
        // of 20.
        float step = (float) getHeight() / LETTERS.length;
        // Text is 80% of a slice but never larger than 12sp, so a tall bar keeps a normal font
        // size.
        paint.setTextSize(Math.min(step * 0.8f, 12 * getResources().getDisplayMetrics().scaledDensity));
        for (int i = 0; i < LETTERS.length; i++) {
            // Each baseline sits at 0.8 of its slice. For example, with a step of 20, label 2 (C)
            // is drawn at 20 * 2.8 = 56.
            canvas.drawText(LETTERS[i], getWidth() / 2f, step * (i + 0.8f), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Every event returns true, including up and cancel. That keeps the whole gesture on this
        // view, while only down and move update the list.
        if (action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_MOVE) {
            return true;
        }
        // For example, y = 110 on a height of 540 gives 110 / 540 * 27 = 5.5, which truncates to 5
        // (F). Touches above the top are clamped to 0, and a touch at the bottom edge (index 27)
        // is clamped to 26 (#).
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            // Sections are compared with equals against the label String, so only String sections
            // with the same text match. A label with no matching section leaves the list where it
            // is.
            for (int i = 0; i < sections.length; i++) {
                if (LETTERS[index].equals(sections[i])) {
                    listView.setSelection(indexer.getPositionForSection(i));
                    break;
                }
            }
        }
        return true;
    }
}
