/*
 * Enumerates the fragment-backed pages, each with a numeric id, a title string resource and the
 * fragment class to show. getPageByValue turns a stored integer id back into its constant. The ids
 * run 1 to 11 with none repeated, but not in declaration order, so lookup goes by the field and
 * not by ordinal(). The setters change fields on the shared enum constant, so a change is seen by
 * every user of that constant until the process ends.
 */
package com.evvotix.lvkebangapp.model;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.ui.comment.fragment.CommentJianJieViewPagerFragment;
import com.evvotix.lvkebangapp.ui.find.fragment.GroupViewPagerFragment;
import com.evvotix.lvkebangapp.ui.find.fragment.HuaTiViewPagerFragment;
import com.evvotix.lvkebangapp.ui.find.fragment.JianJieViewPagerFragment;
import com.evvotix.lvkebangapp.ui.find.fragment.UserViewPagerFragment;
import com.evvotix.lvkebangapp.ui.find.fragment.WenDaViewPagerFragment;
import com.evvotix.lvkebangapp.ui.group.fragment.GroupMembersFragment;
import com.evvotix.lvkebangapp.ui.huati.group.GroupHuaTiViewPagerFragment;
import com.evvotix.lvkebangapp.ui.my.fragment.AttentionViewPagerFragment;
import com.evvotix.lvkebangapp.ui.my.fragment.ContactsFragment;
import com.evvotix.lvkebangapp.ui.my.fragment.MyDynameicFragment;

public enum ComplexPage {
    /**
     * For example, FIND_GROUP has id 2 but is declared after id 5, so ordinal() cannot stand in
     * for the id.
     */
    FIND_PEOPLE(1, R.string.find_people_titleBar, UserViewPagerFragment.class),

    FIND_HUATI(3, R.string.find_huati_titleBar, HuaTiViewPagerFragment.class),

    FIND_WENDA(4, R.string.find_wenda_titleBar, WenDaViewPagerFragment.class),

    FIND_JIANJIE(5, R.string.find_jianjie_titleBar, JianJieViewPagerFragment.class),

    FIND_GROUP(2, R.string.find_group_titleBar, GroupViewPagerFragment.class),

    MY_ATTETION(6, R.string.my_attetion_titleBar, AttentionViewPagerFragment.class),

    COMMENT_JIANJIE(8, R.string.actionbar_title_jianjie_comment, CommentJianJieViewPagerFragment.class),

    GROUP_HUATI(9, R.string.my_group_huati_titleBar, GroupHuaTiViewPagerFragment.class),

    MY_FANS(7, R.string.my_funs_titleBar, MyDynameicFragment.class),

    CONTACTS(10, R.string.contacts_titleBar, ContactsFragment.class),

    GROUP_MEMBERS(11, R.string.group_members_titleBar, GroupMembersFragment.class);

    private int value;
    private int title;
    private Class<?> clz;

    /**
     * title is an R.string resource id, not text; turn it into text through a Context or Resources
     * before display.
     */
    private ComplexPage(int value, int title, Class<?> clz) {
        this.value = value;
        this.title = title;
        this.clz = clz;
    }

    public int getTitle() {
        return title;
    }

    /**
     * Changes the single shared constant, not a copy; every later getTitle() call anywhere returns
     * the new id.
     */
    public void setTitle(int title) {
        this.title = title;
    }

    public Class<?> getClz() {
        return clz;
    }

    public void setClz(Class<?> clz) {
        this.clz = clz;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    /**
     * Linear scan over all constants. getPageByValue(9) returns GROUP_HUATI, and
     * getPageByValue(12) returns null. If setValue ever gave two constants the same id, the one
     * declared first would win.
     */
    public static ComplexPage getPageByValue(int value) {
        ComplexPage result = null;
        for (ComplexPage cp : ComplexPage.values()) {
            if (cp.getValue() == value) {
                result = cp;
                break;
            }
        }
        return result;
    }
}
