package com.evvotix.lvkebangapp.ui.search.adapter;

import com.evvotix.lvkebangapp.ui.find.adapter.UserAdapter;

/** User rows, as UserAdapter shows them. */
public class SearchUserAdapter extends UserAdapter {
}
