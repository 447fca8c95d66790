package com.evvotix.lvkebangapp.adapter;

import com.evvotix.lvkebangapp.ui.find.adapter.UserAdapter;

/** User rows, as UserAdapter shows them. */
public class FansAdapter extends UserAdapter {
}
