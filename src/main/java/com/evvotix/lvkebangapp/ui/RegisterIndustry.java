/*
 * Shows a fixed list of five industries and returns the chosen one to the activity that started
 * this screen. getMLvIndustry fills mylist with one map per industry from IndustryEnum and wraps
 * it in a SimpleAdapter. The item click listener reads that same list by position, puts the name
 * and id into the result intent with RESULT_OK, and finishes.
 */
package com.evvotix.lvkebangapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.evvotix.lvkebangapp.R;
import com.evvotix.lvkebangapp.base.BaseActivity;
import com.evvotix.lvkebangapp.enums.IndustryEnum;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 选择所属行业
 *
 */
public class RegisterIndustry extends BaseActivity implements View.OnClickListener {

    private ListView mLvIndustry;
    private int resultCode = 0;

    private SimpleAdapter adapter;
    /**
     * Backing data for the adapter; the click handler indexes it by list position, so it must be
     * the same list the adapter was built from.
     */
    private ArrayList<HashMap<String, String>> mylist;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register_step_industry;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.select_industry;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
    }

    private void initViews() {
        mLvIndustry = (ListView) findViewById(R.id.lv_industry);
        // getMLvIndustry builds mylist and the adapter in one call, and calling it again would
        // replace mylist, so it is called once here.
        mLvIndustry.setAdapter(getMLvIndustry());
        /**
         * 为ListView添加一个操作事件
         */
        mLvIndustry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //获取Map数据
                String industry_name = mylist.get(position).get("tv_industry_name");
                String industry_id = mylist.get(position).get("tv_industry_id");
                Intent intent = new Intent();
                intent.putExtra("industry_name", industry_name);
                intent.putExtra("industry_id", industry_id);
                // The caller receives these two extras in onActivityResult; leaving with the back
                // button instead returns no data.
                RegisterIndustry.this.setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public SimpleAdapter getMLvIndustry() {
        // Each map holds a display name and an id, and rows are added in the order NONGYE, SHIPIN,
        // SHENGWU, JIANKANG, HUANBAO, which is the order shown on screen.
        mylist = new ArrayList<HashMap<String, String>>();
        HashMap<String, String> temp0 = new HashMap<String, String>();
        temp0.put("tv_industry_name", IndustryEnum.NONGYE.getMessage());
        temp0.put("tv_industry_id", IndustryEnum.NONGYE.getValue());
        mylist.add(temp0);
        HashMap<String, String> temp1 = new HashMap<String, String>();
        temp1.put("tv_industry_name", IndustryEnum.SHIPIN.getMessage());
        temp1.put("tv_industry_id", IndustryEnum.SHIPIN.getValue());
        mylist.add(temp1);

        HashMap<String, String> temp2 = new HashMap<String, String>();
        temp2.put("tv_industry_name", IndustryEnum.SHENGWU.getMessage());
        temp2.put("tv_industry_id", IndustryEnum.SHENGWU.getValue());
        mylist.add(temp2);

        HashMap<String, String> temp3 = new HashMap<String, String>();
        temp3.put("tv_industry_name", IndustryEnum.JIANKANG.getMessage());
        temp3.put("tv_industry_id", IndustryEnum.JIANKANG.getValue());
        mylist.add(temp3);

        HashMap<String, String> temp4 = new HashMap<String, String>();
        temp4.put("tv_industry_name", IndustryEnum.HUANBAO.getMessage());
        temp4.put("tv_industry_id", IndustryEnum.HUANBAO.getValue());
        mylist.add(temp4);

        // Only the name key is bound to a view, so the id is never displayed but stays in each map
        // for the click handler.
        adapter = new SimpleAdapter(this, mylist, R.layout.industry_list_item, new String[]{"tv_industry_name"}, new int[]{R.id.tv_industry_name});
        return adapter;
    }
}
