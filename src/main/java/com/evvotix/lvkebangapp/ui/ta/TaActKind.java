/*
 * Lists the four tabs of the profile screen, each pairing a position, label, icon resource and the
 * fragment class shown for it; TaMainActivity adds them in declaration order.
 */
package com.evvotix.lvkebangapp.ui.ta;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.ui.ta.fragment.TaGroupFragment;
import com.evvotix.lvkebangapp.ui.ta.fragment.TaQaFragment;
import com.evvotix.lvkebangapp.ui.ta.fragment.TaTopicFragment;
import com.evvotix.lvkebangapp.ui.ta.fragment.TaViewFragment;

public enum TaActKind {

    TOPIC(0, "TA话题", R.drawable.ta_tab_icon_topic, TaTopicFragment.class),
    VIEW(1, "TA见解", R.drawable.ta_tab_icon_view, TaViewFragment.class),
    GROUP(2, "TA群组", R.drawable.ta_tab_icon_group, TaGroupFragment.class),
    QA(3, "TA问答", R.drawable.ta_tab_icon_qa, TaQaFragment.class);


    private int index;
    /**
     * Also the tab tag in TaMainActivity, so names must stay distinct.
     */
    private String name;
    private int icon;
    /**
     * Instantiated by the tab host when its tab is shown.
     */
    private Class<?> clz;

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public int getIcon() {
        return icon;
    }

    public Class<?> getClz() {
        return clz;
    }

    TaActKind(int index, String name, int icon, Class clz) {
        this.index = index;
        this.name = name;
        this.icon = icon;
        this.clz = clz;
    }
}
