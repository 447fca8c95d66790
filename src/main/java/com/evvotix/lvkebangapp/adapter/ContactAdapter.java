/*
 * Shows contacts in a ListView grouped by the first letter of each contact's firstLetters. The
 * first row of each group carries a letter header, and a fast-scroll index is built from the same
 * letters. Rows come from the attached ContactsFragment's current list when one is set, otherwise
 * from the list given to the constructor. Two marker rows are recognised by contact name and drawn
 * with a fixed label and the group icon instead of a user avatar.
 */
package com.evvotix.lvkebangapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.framework.Constant;
import com.evvotix.lvkebangapp.model.User;
import com.evvotix.lvkebangapp.ui.my.fragment.ContactsFragment;
import com.evvotix.lvkebangapp.utils.UserUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录列表，按首字母分组；行首的 "item_groups"、"notice_group" 两行是我的群组和消息通知入口
 */
public class ContactAdapter extends ArrayAdapter<User> implements SectionIndexer {

    /**
     * Layout inflated for every new row; it must contain the avatar, name, header and
     * nameContainer ids.
     */
    private int resource;
    private ContactsFragment fragment;
    /**
     * Distinct group letters in list order; rebuilt by getSections and read by the two position
     * lookups.
     */
    private List<String> sections = new ArrayList<>();

    public ContactAdapter(Context context, int resource, List<User> users) {
        super(context, resource, users);
        this.resource = resource;
    }

    /**
     * 设置后列表读取 fragment 当前的联系人（刷新时 fragment 会换成新的列表），
     * 头像和名字区域以 User 为 tag，点击交给 fragment 处理
     */
    public void setFragment(ContactsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // With a fragment attached, both count and items follow the fragment's list, and the list
        // handed to the constructor is ignored.
        return fragment != null ? fragment.getContactUsers().size() : super.getCount();
    }

    @Override
    public User getItem(int position) {
        return fragment != null ? fragment.getContactUsers().get(position) : super.getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }
        User user = getItem(position);
        ImageView avatar = (ImageView) convertView.findViewById(R.id.avatar);
        TextView name = (TextView) convertView.findViewById(R.id.name);
        TextView header = (TextView) convertView.findViewById(R.id.header);
        View nameContainer = convertView.findViewById(R.id.nameContainer);

        String letter = getLetter(user);
        // A header shows only where the letter changes from the previous row. For letters A, A, B,
        // rows 0 and 2 get headers and row 1 hides it. Rows with no letter never show one.
        if (letter != null && (position == 0 || !letter.equals(getLetter(getItem(position - 1))))) {
            header.setText(letter);
            header.setVisibility(View.VISIBLE);
        } else {
            header.setVisibility(View.GONE);
        }

        // Marker rows are matched by contact name, not by user id.
        if (Constant.GROUP_USERNAME.equals(user.getContactName())) {
            name.setText(R.string.my_group);
            avatar.setImageResource(R.drawable.groups_icon);
        } else if (Constant.NOTICE_GROUP.equals(user.getContactName())) {
            name.setText(R.string.actionbar_title_notice_group);
            avatar.setImageResource(R.drawable.groups_icon);
        } else {
            name.setText(user.getContactName());
            UserUtils.setUserAvatar(getContext(), user.getImage(), avatar);
        }

        if (fragment != null) {
            // The User tag lets the fragment's single onClick tell which row's avatar or name was
            // tapped.
            avatar.setTag(user);
            avatar.setOnClickListener(fragment);
            nameContainer.setTag(user);
            nameContainer.setOnClickListener(fragment);
        }
        return convertView;
    }

    /**
     * 分组字母：firstLetters 的首字母大写，非字母归入 "#"；标记行没有字母
     */
    private static String getLetter(User user) {
        if (TextUtils.isEmpty(user.getFirstLetters())) {
            return null;
        }
        char c = Character.toUpperCase(user.getFirstLetters().charAt(0));
        // For example, "li" gives "L" and "3abc" gives "#". Only the ASCII letters A to Z count as
        // letters.
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    @Override
    public Object[] getSections() {
        // Rebuilt from scratch on every call, keeping first-seen order and skipping duplicates and
        // rows without a letter.
        sections.clear();
        for (int i = 0; i < getCount(); i++) {
            String letter = getLetter(getItem(i));
            if (letter != null && !sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections.toArray();
    }

    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // Reads the letters from the last getSections call, so section must be an index into
            // that list. Returns the first row with a matching letter, or 0 if none matches.
            if (sections.get(section).equals(getLetter(getItem(i)))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // A row whose letter is not in the list, such as a marker row, maps to section 0, because
        // indexOf gives -1 and max lifts it to 0.
        return Math.max(0, sections.indexOf(getLetter(getItem(position))));
    }
}
