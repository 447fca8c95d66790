/*
 * Shows the entry screen built from activity_fragment_find, with six clickable items. The fragment
 * registers itself as the click listener for each item and routes clicks by view id. Five items
 * open other screens through UIHelper, and the sixth builds and shows a QcAppLinkDialog.
 */
package com.evvotix.lvkebangapp.ui.find.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseFragment;
import com.evvotix.lvkebangapp.ui.dialog.QcAppLinkDialog;
import com.evvotix.lvkebangapp.utils.UIHelper;

public class FindViewPagerFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View item = inflater.inflate(R.layout.activity_fragment_find,
                container,
                false);
        // The listeners are wired before the view is returned, so the items respond as soon as
        // they are displayed.
        initViews(item);
        return item;
    }

    private void initViews(View item) {
        // Passing this compiles only because the fragment type is a View.OnClickListener, which is
        // why onClick below carries @Override.
        item.findViewById(R.id.find_fragment_people).setOnClickListener(this);
        item.findViewById(R.id.find_fragment_group).setOnClickListener(this);
        item.findViewById(R.id.find_fragment_huati).setOnClickListener(this);
        item.findViewById(R.id.find_fragment_wenda).setOnClickListener(this);
        item.findViewById(R.id.find_fragment_jianjie).setOnClickListener(this);
        item.findViewById(R.id.find_fragment_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each case starts a screen from the clicked view's context; ids not listed fall through
        // and do nothing.
        int id = v.getId();
        switch (id) {
            case R.id.find_fragment_people:
                UIHelper.showFindPeople(v.getContext());
                break;
            case R.id.find_fragment_group:
                UIHelper.showFindGroup(v.getContext());
                break;
            case R.id.find_fragment_huati:
                UIHelper.showFindHuaTi(v.getContext());
                break;
            case R.id.find_fragment_wenda:
                UIHelper.showFindWenDa(v.getContext());
                break;
            case R.id.find_fragment_jianjie:
                UIHelper.showFindJianJie(v.getContext());
                break;
            case R.id.find_fragment_friend:
                // A new dialog is made on every click with the host Activity as its context, so
                // getActivity must be non-null here.
                QcAppLinkDialog mDialog = new QcAppLinkDialog(getActivity());
                // Both the back key and a touch outside the dialog dismiss it.
                mDialog.setCancelable(true);
                mDialog.setTitle(R.string.qc_applink_dialog_title);
                mDialog.setCanceledOnTouchOutside(true);
                mDialog.show();
                break;
        }
    }
}
